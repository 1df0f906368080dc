/*
 * Requires messages to expose their runtime class and their associated process info.
 */
package mitt.NorthBank;

public abstract interface TelnenorMessage {
	
	public abstract Class<? extends TelnenorMessage> getType();
	
	public abstract SecureProcessInfo getAction();
	
}
