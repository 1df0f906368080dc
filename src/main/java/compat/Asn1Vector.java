/*
 * Elements stay in insertion order, which sequences encode as is; get throws for an index outside
 * the list.
 */
package compat;

import java.util.Vector;

/**
 * The values of a constructed ASN.1 value, in order.
 */
public final class Asn1Vector {
    public final Vector<Asn1Encodable> elements = new Vector<>();

    public void add(Asn1Encodable element) {
        elements.add(element);
    }

    public Asn1Encodable get(int index) {
        return elements.get(index);
    }
}
