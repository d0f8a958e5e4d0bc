package app.util;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    public static class Counter {
        int events;

        @Subscribe
        public void onEvent(RubbishEvent event) {
            events++;
        }
    }

    @Test
    public void busRegistrySkipsASecondRegisterAndAnUnknownUnregister() {
        Counter counter = new Counter();
        BusRegistry.unregister(counter);
        BusRegistry.register(counter);
        BusRegistry.register(counter);
        BusRegistry.post(new RubbishEvent(262));
        assertEquals(1, counter.events);
        BusRegistry.unregister(counter);
        BusRegistry.post(new RubbishEvent(262));
        assertEquals(1, counter.events);
    }

    @Test
    public void fileSizeFormatterUnits() {
        assertEquals("0B", FileSizeFormatter.format(0));
        assertEquals("0B", FileSizeFormatter.format(-5));
        assertEquals("512.0B", FileSizeFormatter.format(512));
        assertEquals("1.5KB", FileSizeFormatter.format(1536));
        assertEquals("976.6KB", FileSizeFormatter.format(1000000));
        assertEquals("1.0MB", FileSizeFormatter.format(1048576));
        assertEquals("1.00GB", FileSizeFormatter.format(1048576L * 1024));
    }
}
