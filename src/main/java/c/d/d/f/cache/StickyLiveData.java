package c.d.d.f.cache;

import b.n.p;
import b.n.q;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

/**
 * Event LiveData kept by {@link StickyEventBus}.
 * @param <T> 实际的粘性事件类型
 */
public class StickyLiveData<T extends LiveEvent> extends p<T> {
    /**
     * Registers the observer first, then asks the bus to release this event type's entry; the bus
     * decides whether to drop it.
     */
    @Override
    public void b(q<? super T> observer) {
        super.b(observer);
        LiveEvent value = (LiveEvent) a();
        if (value != null) {
            StickyEventBus.Holder.INSTANCE.remove(value.getClass());
        }
    }
}
