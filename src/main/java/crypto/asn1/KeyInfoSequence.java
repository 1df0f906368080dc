package crypto.asn1;

import compat.Asn1Encodable;
import compat.Asn1ImplicitTagged;
import compat.Asn1Integer;
import compat.Asn1LazySequence;
import compat.Asn1Object;
import compat.Asn1OctetString;
import compat.Asn1Primitive;
import compat.Asn1Sequence;
import compat.Asn1Tagged;
import compat.Asn1TaggedObject;
import compat.Asn1TaggedObjectDer;
import compat.Asn1Vector;
import compat.ByteChunk;
import compat.DerSequence;
import compat.TrackGroupReader;

import app.asn1.AlgorithmId;

import java.io.IOException;
import java.util.Enumeration;

import app.security.StringDecryptor;

/**
 * Fields in order: version, algorithm, octet-string payload, optional tagged body. toDer writes
 * them in that same order.
 */
public final class KeyInfoSequence extends Asn1Object {
  public Asn1OctetString payload;
  public AlgorithmId algorithm;
  public Asn1Tagged body;

  public KeyInfoSequence() {
  }

  /**
   * Returns null for null input. Otherwise it reads elements in a fixed order, and a first element
   * that is not an integer fails the cast.
   */
  public static KeyInfoSequence fromSequence(Asn1Primitive primitive) {
    if (primitive != null) {
      Asn1Sequence sequence = Asn1Sequence.parseSequence(primitive);
      KeyInfoSequence info = new KeyInfoSequence();
      Enumeration elements = sequence.elements();
      int version = ((Asn1Integer)elements.nextElement()).toInteger().intValue();
      // Only version 0 is accepted, which is the value toDer always writes.
      if (version != 0) {
        String message = StringDecryptor.getDecryptedString("}xt{z");
        throw new IllegalArgumentException(message);
      } else {
        info.algorithm = AlgorithmId.fromObject(elements.nextElement());
        info.payload = Asn1OctetString.parseOctets(elements.nextElement());
        // The fourth element is optional. Anything after it is never read.
        if (elements.hasMoreElements()) {
          Asn1TaggedObject taggedObject = (Asn1TaggedObject)elements.nextElement();
          Asn1Primitive content = null;
          Asn1Encodable value = taggedObject.value;
          if (value != null) content = value.toPrimitive();


          Asn1Tagged result;
          // With an explicit tag, the whole content becomes one element of the body.
          if (taggedObject.explicit) {
            if (taggedObject instanceof TrackGroupReader) {
              result = new Asn1ImplicitTagged(content);
            } else {
              Asn1LazySequence lazySequence = new Asn1LazySequence(content);
              result = lazySequence;
              lazySequence.encodedLength = -1;
            }
          } else if (content instanceof Asn1Tagged) {
            result = (Asn1Tagged) content;
          } else {
            if (!(content instanceof Asn1Sequence)) {
              String className = taggedObject.getClass().getName();
              String message = StringDecryptor.getDecryptedString("}yv|z").concat(className);
              throw new IllegalArgumentException(message);
            }

            Asn1Sequence contentSequence = (Asn1Sequence) content;
            if (taggedObject instanceof TrackGroupReader) {
              Asn1Encodable[] items = contentSequence.items();
              result = new Asn1ImplicitTagged(items);
            } else {
              Asn1Encodable[] items = contentSequence.items();
              Asn1LazySequence lazySequence = new Asn1LazySequence(items);
              result = lazySequence;
              lazySequence.encodedLength = -1;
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
  public final Asn1Primitive toDer() {
    Asn1Vector vector = new Asn1Vector();
    vector.add(new Asn1Integer(0L));
    vector.add(algorithm);
    vector.add(payload);

    // A null body is left out entirely, so parsing the output leaves body null again.
    if (body != null) vector.add(new Asn1TaggedObjectDer(false, 0, body, 0));

    return new DerSequence(vector);
  }

  /**
   * The payload octets are parsed again on every call.
   */
  public final Asn1Primitive parsePayload() throws IOException {
    return Asn1Primitive.parsePrimitive(payload.getOctets());
  }

  /**
   * This constructor always leaves body null, so toDer writes only three elements.
   */
  public KeyInfoSequence(AlgorithmId algorithm, Asn1Object payload) throws IOException {
    this.payload = new ByteChunk(payload.toDer().getEncoded(StringDecryptor.getDecryptedString("~yz|")));
    this.algorithm = algorithm;
    this.body = null;
  }
}
