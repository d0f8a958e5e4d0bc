package app.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AppConfigManagerTest {

    @Test
    public void deliversToEveryObserverOfTheKeyUntilUnregistered() {
        AppConfigManager bus = AppConfigManager.getInstance();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        Observable<Object> a = bus.register("bus_test_key");
        a.subscribe(first::add);
        Observable<Object> b = bus.observe("bus_test_key");
        b.subscribe(second::add);
        bus.get("bus_test_other").subscribe(other::add);

        bus.put("bus_test_key", true);
        bus.unregister("bus_test_key", a);
        bus.post("bus_test_key", 2);

        assertEquals(1, first.size());
        assertEquals(true, first.get(0));
        assertEquals(2, second.size());
        assertEquals(2, second.get(1));
        assertTrue("another key hears nothing", other.isEmpty());
        bus.unregister("bus_test_key", b);
    }
}
