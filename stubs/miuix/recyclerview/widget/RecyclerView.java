// Stand-in for the phone maker's miuix.recyclerview.widget.RecyclerView: the AndroidX RecyclerView.
// Its spring over-scroll becomes the AndroidX over-scroll effect, which setSpringEnabled turns on
// or off.
package miuix.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpringEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }
}
