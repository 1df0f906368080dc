/*
 * Runs WindowLayoutConsumer against a fake component that only records its listeners, so the tests
 * can fire layout updates by hand and count registrations. One test checks three things: callbacks
 * for one context share a single listener, an update reaches each of them, and onMessage drops the
 * listener and empties both lookup maps only with the context's last callback. The other checks
 * that a late callback is given the last layout, and that StubLayoutCallback answers at once with
 * an empty layout.
 */
package window.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutConsumerTest {

    /** Plays the device's component: keeps the listeners registered with it. */
    static final class Component implements WindowLayoutComponent {
        final List<Consumer<WindowLayoutInfo>> listeners = new ArrayList<>();

        @Override
        public void addWindowLayoutInfoListener(Context context, Consumer<WindowLayoutInfo> consumer) {
            listeners.add(consumer);
        }

        @Override
        public void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer) {
            listeners.remove(consumer);
        }
    }

    @Test
    public void oneListenerPerContextFeedsEveryCallback() {
        Context context = RuntimeEnvironment.getApplication();
        Component component = new Component();
        WindowLayoutConsumer consumer = new WindowLayoutConsumer(component);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        androidx.core.util.Consumer firstCallback = first::add;
        androidx.core.util.Consumer secondCallback = second::add;
        // Runnable::run runs each delivery on the calling thread, so the lists are filled before
        // the asserts read them.
        consumer.handle(context, Runnable::run, firstCallback);
        consumer.handle(context, Runnable::run, secondCallback);
        assertEquals(1, component.listeners.size());

        WindowLayoutInfo info = new WindowLayoutInfo(Collections.emptyList());
        component.listeners.get(0).accept(info);
        assertEquals(List.of(info), first);
        assertEquals(List.of(info), second);

        consumer.onMessage(firstCallback);
        // secondCallback still uses the context, so its one listener stays registered.
        assertEquals(1, component.listeners.size());
        // Removing firstCallback a second time must not throw, and the state still empties once
        // secondCallback goes.
        consumer.onMessage(firstCallback);
        consumer.onMessage(secondCallback);
        assertTrue(component.listeners.isEmpty());
        assertTrue(consumer.listenersByContext.isEmpty());
        assertTrue(consumer.contextByListener.isEmpty());
    }

    @Test
    public void lateCallbacksGetTheLastLayoutAndTheStubAnswersAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        Component component = new Component();
        WindowLayoutConsumer consumer = new WindowLayoutConsumer(component);
        consumer.handle(context, Runnable::run, value -> { });
        WindowLayoutInfo info = new WindowLayoutInfo(Collections.emptyList());
        component.listeners.get(0).accept(info);
        List<Object> late = new ArrayList<>();
        // No update is fired after this handle, so late can only hold info if the consumer replays
        // the last layout it saw for the context.
        consumer.handle(context, Runnable::run, late::add);
        assertEquals(List.of(info), late);

        List<Object> stub = new ArrayList<>();
        new StubLayoutCallback().handle(context, Runnable::run, stub::add);
        assertTrue(((WindowLayoutInfo) stub.get(0)).getDisplayFeatures().isEmpty());
    }
}
