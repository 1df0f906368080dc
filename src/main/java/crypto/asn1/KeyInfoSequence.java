/*
 * Models an ASN.1 sequence of a version, an algorithm identifier, an octet-string payload and an
 * optional tagged set, and converts it in both directions. fromSequence parses that layout from a
 * primitive. toASN1Primitive writes it back as DER with version 0 and implicit tag 0 on the set.
 * parsePayload decodes the payload octets as a further ASN.1 object.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.BERSet;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DLSet;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.BERTaggedObject;

import app.asn1.AlgorithmId;

import java.io.IOException;
import java.util.Enumeration;

import app.security.StringDecryptor;

public final class KeyInfoSequence extends ASN1Object {
  public ASN1OctetString payload;
  public AlgorithmId algorithm;
  public ASN1Set body;

  public KeyInfoSequence() {
  }

  /**
   * Null input gives null. Elements are read in a fixed order, so a wrongly shaped sequence fails
   * on a cast or when an element runs out.
   */
  public static KeyInfoSequence fromSequence(ASN1Primitive primitive) {
    if (primitive != null) {
      ASN1Sequence sequence = ASN1Sequence.getInstance(primitive);
      KeyInfoSequence info = new KeyInfoSequence();
      Enumeration elements = sequence.getObjects();
      int version = ((ASN1Integer)elements.nextElement()).getValue().intValue();
      // Only version 0 is accepted, which is the version toASN1Primitive writes.
      if (version != 0) {
        String message = StringDecryptor.getDecryptedString("}xt{z");
        throw new IllegalArgumentException(message);
      } else {
        info.algorithm = AlgorithmId.fromObject(elements.nextElement());
        info.payload = ASN1OctetString.getInstance(elements.nextElement());
        // The fourth element is optional. When it is present it must be a tagged object, or the
        // cast throws ClassCastException.
        if (elements.hasMoreElements()) {
          ASN1TaggedObject taggedObject = (ASN1TaggedObject)elements.nextElement();
          ASN1Primitive content = null;
          ASN1Encodable value = taggedObject.getBaseObject();
          if (value != null) content = value.toASN1Primitive();


          ASN1Set result;
          // With explicit tagging the inner element is a single value, so it is wrapped in a
          // one-element set. The set stays BER when the tag was BER.
          if (taggedObject.isExplicit()) {
            if (taggedObject instanceof BERTaggedObject) {
              result = new BERSet(content);
            } else {
              DLSet lazySequence = new DLSet(content);
              result = lazySequence;
            }
          } else if (content instanceof ASN1Set) {
            result = (ASN1Set) content;
          } else {
            if (!(content instanceof ASN1Sequence)) {
              String className = taggedObject.getClass().getName();
              String message = StringDecryptor.getDecryptedString("}yv|z").concat(className);
              throw new IllegalArgumentException(message);
            }

            ASN1Sequence contentSequence = (ASN1Sequence) content;
            if (taggedObject instanceof BERTaggedObject) {
              ASN1Encodable[] items = contentSequence.toArray();
              result = new BERSet(items);
            } else {
              ASN1Encodable[] items = contentSequence.toArray();
              DLSet lazySequence = new DLSet(items);
              result = lazySequence;
            }
          }

          info.body = result;

        }

        return info;
      }
    } else {
      return null;
    }
  }

  @Override
  public final ASN1Primitive toASN1Primitive() {
    ASN1EncodableVector vector = new ASN1EncodableVector();
    vector.add(new ASN1Integer(0L));
    vector.add(algorithm);
    vector.add(payload);

    // The set is written with implicit tag 0 (false means not explicit) and left out entirely when
    // body is null.
    if (body != null) vector.add(new DERTaggedObject(false, 0, body));

    return new DERSequence(vector);
  }

  /**
   * Throws IOException when the payload bytes are not valid ASN.1.
   */
  public final ASN1Primitive parsePayload() throws IOException {
    return ASN1Primitive.fromByteArray(payload.getOctets());
  }

  public KeyInfoSequence(AlgorithmId algorithm, ASN1Object payload) throws IOException {
    // Stores the given object's encoding as octets. The body stays null, so encoding this object
    // gives three elements.
    this.payload = new DEROctetString(payload.toASN1Primitive().getEncoded(StringDecryptor.getDecryptedString("~yz|")));
    this.algorithm = algorithm;
    this.body = null;
  }
}
