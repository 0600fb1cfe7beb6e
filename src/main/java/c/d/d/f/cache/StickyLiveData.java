/*
 * MutableLiveData holding the latest event for one class. Whenever an observer is removed it asks
 * the bus to drop the entry for that event's class, which the bus does only once no observers
 * remain.
 */
package c.d.d.f.cache;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

/**
 * Event LiveData kept by {@link StickyEventBus}.
 * @param <T> 实际的粘性事件类型
 */
public class StickyLiveData<T extends LiveEvent> extends MutableLiveData<T> {
    @Override
    public void removeObserver(Observer<? super T> observer) {
        super.removeObserver(observer);
        LiveEvent value = (LiveEvent) getValue();
        // Until a value has been set, removing observers leaves the bus entry in place.
        if (value != null) {
            StickyEventBus.Holder.INSTANCE.remove(value.getClass());
        }
    }
}
