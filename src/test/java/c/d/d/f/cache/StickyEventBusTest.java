/*
 * Checks that StickyEventBus keeps a live-data entry per event class only while it is wanted. post
 * reports false and drops the event when the class has no entry, getOrCreate adds one, and the
 * entry goes once its last observer is removed.
 */
package c.d.d.f.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyEventBusTest {
    /** An event of this test's own, which no screen of an earlier test in this JVM has registered. */
    static final class ProbeEvent implements LiveEvent {
    }

    @Test
    public void lateObserverGetsTheLastEventAndTheEntryGoesWithItsLastObserver() {
        StickyEventBus bus = StickyEventBus.Holder.INSTANCE;
        // Nobody registered the type yet: the event is dropped.
        assertFalse(bus.post(new ProbeEvent()));

        StickyLiveData<ProbeEvent> live = bus.getOrCreate(ProbeEvent.class);
        ProbeEvent last = new ProbeEvent();
        assertTrue(bus.post(last));
        List<ProbeEvent> received = new ArrayList<>();
        Observer<ProbeEvent> observer = received::add;
        // Sticky delivery: the observer, added after the post, receives the held event at once.
        live.observeForever(observer);
        assertEquals(1, received.size());
        assertSame(last, received.get(0));

        live.removeObserver(observer);
        // False again: removing the only observer removed the entry, so the class counts as
        // unregistered once more.
        assertFalse(bus.post(new ProbeEvent()));
    }
}
