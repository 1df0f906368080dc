/*
 * Abstract MessageDispatcher base that exposes one shared Sentinel instance.
 */
package window.layout;

import dispatch.MessageDispatcher;

public abstract class SentinelHolder implements MessageDispatcher {

  public static final Sentinel sentinel = new Sentinel(0);
}
