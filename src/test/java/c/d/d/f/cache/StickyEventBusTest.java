package c.d.d.f.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.miui.smarttravel.common.bus.event.ActivityLifeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyEventBusTest {

    @Test
    public void lateObserverGetsTheLastEventAndTheEntryGoesWithItsLastObserver() {
        StickyEventBus bus = StickyEventBus.Holder.INSTANCE;
        // Nobody registered the type yet: the event is dropped.
        assertFalse(bus.post(new ActivityLifeEvent(false)));

        StickyLiveData<ActivityLifeEvent> live = bus.getOrCreate(ActivityLifeEvent.class);
        assertTrue(bus.post(new ActivityLifeEvent(true)));
        List<ActivityLifeEvent> received = new ArrayList<>();
        Observer<ActivityLifeEvent> observer = received::add;
        live.observeForever(observer);
        assertEquals(1, received.size());
        assertTrue(received.get(0).isKillSelf());

        live.removeObserver(observer);
        assertFalse(bus.post(new ActivityLifeEvent(true)));
    }
}
