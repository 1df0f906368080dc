/*
 * Contract for items that expose a name and an enabled flag.
 */
package keystore;

public interface SignatureSpec {
    String getName();

    boolean isEnabled();
}
