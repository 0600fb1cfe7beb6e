// Stand-in for the phone maker's miuix.animation.IFolme: the styles Folme.useAt gives for views.
package miuix.animation;

public interface IFolme {
    ITouchStyle touch();

    IVisibleStyle visible();
}
