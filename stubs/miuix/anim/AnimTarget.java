// Stand-in for the phone maker's folme animation target (miuix.anim.AnimTarget): the object an
// animation style works on, which runs tasks on its thread.
package miuix.anim;

public abstract class AnimTarget {

    public abstract void post(Runnable task);
}
