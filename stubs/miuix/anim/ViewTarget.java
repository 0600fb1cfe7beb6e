// Stand-in for the phone maker's folme view target (miuix.anim.ViewTarget): an AnimTarget that is
// a View and runs tasks on the view's message queue.
package miuix.anim;

import android.view.View;

public class ViewTarget extends AnimTarget {
    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public void post(Runnable task) {
        view.post(task);
    }
}
