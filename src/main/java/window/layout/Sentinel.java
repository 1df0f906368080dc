/*
 * Stateless marker type; the int constructor ignores its argument.
 */
package window.layout;

public final class Sentinel {

  private Sentinel() {
  }

  public Sentinel(int marker) {
    this();
  }
}
