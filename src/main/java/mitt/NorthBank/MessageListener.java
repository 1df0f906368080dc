/*
 * Declares the callback through which one message of type E is received.
 */
package mitt.NorthBank;

public interface MessageListener<E extends TelnenorMessage> {
	void handle(E message);
}
