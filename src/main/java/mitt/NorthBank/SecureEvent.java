/*
 * Pairs an event name with a process type and acts as both the message and its own process info:
 * getAction returns this object, and getSecureToken returns the event name.
 */
package mitt.NorthBank;

public class SecureEvent implements TelnenorMessage,  SecureProcessInfo{
	
	String eventName;
	SecureProcessInfo.ProcessType code;

	public SecureEvent(String eventName, SecureProcessInfo.ProcessType code) {
		this.eventName = eventName;
		this.code = code;
	}
	
	@Override
	public Class<? extends TelnenorMessage> getType()
	 {
	    // This cast always holds because every instance implements TelnenorMessage.
	    return (Class<? extends TelnenorMessage>)getClass();
	 }

	@Override
	public SecureProcessInfo.ProcessType getProcessType()
	 {
	   return this.code;
	 }

	@Override
	public String getSecureToken() {
		return eventName;
	}

	
	@Override
	public SecureProcessInfo getAction()
	 {
	   return this;
	 }

}
