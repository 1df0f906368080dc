/*
 * All ten fields are mutable public strings that start null, and the field order sets the list
 * order.
 */
package app.codec;

/** The ten text fields that ValueCodec sends as one list, in this order. */
public final class DeviceInfo {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String tenth;
}
