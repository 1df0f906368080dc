package compat;

/**
 * An ASN.1 value (or a parser of one) that gives its primitive form.
 */
public interface Asn1Encodable extends Asn1Source {
}
