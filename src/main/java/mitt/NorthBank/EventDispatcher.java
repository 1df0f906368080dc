/*
 * Queues posted SecureEvent messages and delivers each one, on a background thread, to the
 * listener registered for that message's class. getInstance lazily creates one shared dispatcher.
 * Every construction starts its own polling thread, which loops with no exit. register fills the
 * class-to-handler map, post adds to the queue, and the thread takes one message per pass.
 */
package mitt.NorthBank;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventDispatcher implements EventBus<SecureEvent> {
	public static EventDispatcher mDispatcherInstance = null;
	private Map<Class<? extends TelnenorMessage>, MessageListener> telnenorHandlers = new HashMap<Class<? extends TelnenorMessage>, MessageListener>();
	private BlockingQueue<TelnenorMessage> telnenorEvents = new LinkedBlockingQueue<TelnenorMessage>();
	
	public static EventDispatcher getInstance() {
		if (mDispatcherInstance == null) {
			mDispatcherInstance = new EventDispatcher();
		}
		return mDispatcherInstance;
	}
	
	public EventDispatcher() {
		eventLoop();
	}
	
	@Override
	public void register(Class contentType, MessageListener channel) {
		((Map) telnenorHandlers).put(contentType, (SecurityMessageHandler) channel);
	}

	// Polls the queue and hands each message to the handler registered for its class
	private void eventLoop() {
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						if (!telnenorEvents.isEmpty()) {
							SecureEvent aTelnenorEvent = (SecureEvent) telnenorEvents.poll();
							if (aTelnenorEvent != null) {
								// The lookup uses the message's exact runtime class, so a subclass
								// of a registered class finds no handler.
								SecurityMessageHandler aHandler = (SecurityMessageHandler) telnenorHandlers.get(aTelnenorEvent.getClass());
								aHandler.handle(aTelnenorEvent);
							}
						}
						// Each pass handles at most one message and then sleeps 10 ms, so delivery
						// tops out near 100 messages a second.
						Thread.sleep(10);
					} catch (Exception error) {

					}
				}
			}

		});
		th.start();
	}

	@Override
	public synchronized void post(SecureEvent content) {
		((BlockingQueue) telnenorEvents).offer(content);
	}

}
