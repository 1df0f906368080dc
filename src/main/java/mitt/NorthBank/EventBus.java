/*
 * Defines a bus where listeners register per message class and posted messages are delivered to
 * them.
 */
package mitt.NorthBank;

public interface EventBus<E extends TelnenorMessage> {
	void register(Class contentType, MessageListener channel);
	void post(E instance);
}
