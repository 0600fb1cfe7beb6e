package app.main.cards;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.smarttravel.main.MainRecycleView;

public class MainItemAnimator extends e.h.a.j {
    /**
     * The view passed in is not used.
     */
    public MainItemAnimator(MainRecycleView view) {
    }

    @Override
    public boolean b(RecyclerView.x viewHolder) {
        return true;
    }
}
