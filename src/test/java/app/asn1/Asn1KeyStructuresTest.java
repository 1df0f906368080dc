/*
 * Takes the ASN.1 key structures through Bouncy Castle's DER encoding and back. parse() rebuilds a
 * sequence from bytes, so each structure is read by its own parsing code rather than reused as
 * built. sequenceOf builds raw sequences in shapes the constructors would not produce, including
 * the malformed ones in the last test.
 */
package app.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.keyformat.KeyPairRecord;
import app.keyformat.KeyRecord;
import crypto.asn1.KeyInfoSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DLBitString;
import org.bouncycastle.asn1.DLSet;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each structure is built, encoded to DER and parsed back through its own fromObject or sequence
 * constructor; malformed sequences are refused as the code has it.
 */
@RunWith(RobolectricTestRunner.class)
public class Asn1KeyStructuresTest {
    private static final ASN1ObjectIdentifier RSA = new ASN1ObjectIdentifier("1.2.840.113549.1.1.1");

    /**
     * fromByteArray reads one DER object and getInstance throws unless it is a sequence, so a
     * structure that encodes as anything else fails here.
     */
    private static ASN1Sequence parse(byte[] der) throws Exception {
        return ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(der));
    }

    private static ASN1Sequence sequenceOf(org.bouncycastle.asn1.ASN1Encodable... items) {
        return new DERSequence(items);
    }

    @Test
    public void algorithmIdAndEncryptedDataInfoEncodeAndParseBack() throws Exception {
        AlgorithmId id = new AlgorithmId(RSA, DERNull.INSTANCE);
        // Fixed DER bytes pin down the exact encoding, including the explicit NULL parameters,
        // which a round trip alone would not.
        assertEquals("300d06092a864886f70d0101010500", Hex.toHexString(id.getEncoded()));

        // The content is an arbitrary sequence; decryptedContent must parse it back equal to what
        // went in.
        ASN1Sequence content = sequenceOf(new ASN1Integer(7), new DEROctetString(new byte[] {1, 2}));
        byte[] der = new EncryptedDataInfo(id, content).getEncoded();
        EncryptedDataInfo parsed = EncryptedDataInfo.fromObject(parse(der));
        assertEquals(RSA, parsed.algorithmId.algorithm);
        assertEquals(DERNull.INSTANCE, parsed.algorithmId.parameters);
        assertEquals(content, parsed.decryptedContent());

        // One element re-encodes without parameters.
        assertNull(AlgorithmId.fromObject(parse(new AlgorithmId(RSA).getEncoded())).parameters);
    }

    @Test
    public void keyRecordsEncodeAndParseBack() throws Exception {
        // Five distinct one-byte parts make any mix-up between fields fail its own assertion.
        KeyRecord record = new KeyRecord(1, new byte[] {1}, new byte[] {2}, new byte[] {3}, new byte[] {4}, new byte[] {5});
        KeyRecord parsed = new KeyRecord(parse(record.getEncoded()));
        assertEquals(1, parsed.version);
        assertArrayEquals(new byte[] {1}, parsed.firstPart);
        assertArrayEquals(new byte[] {2}, parsed.secondPart);
        assertArrayEquals(new byte[] {3}, parsed.thirdPart);
        assertArrayEquals(new byte[] {4}, parsed.fourthPart);
        assertArrayEquals(new byte[] {5}, parsed.extraPart);
        // Without the tagged third element there is no extra part, and the record re-encodes with two elements.
        KeyRecord shorter = new KeyRecord(sequenceOf(new ASN1Integer(0), parse(record.getEncoded()).getObjectAt(1)));
        assertNull(shorter.extraPart);
        assertEquals(2, parse(shorter.getEncoded()).size());

        // Parts of different lengths show that each byte array keeps its own length through the
        // encoding.
        KeyPairRecord pair = new KeyPairRecord(parse(new KeyPairRecord(new byte[] {9}, new byte[] {8, 7}).getEncoded()));
        assertArrayEquals(new byte[] {9}, pair.firstPart);
        assertArrayEquals(new byte[] {8, 7}, pair.secondPart);
    }

    @Test
    public void keyInfoSequenceKeepsItsOptionalTaggedBody() throws Exception {
        ASN1Sequence key = sequenceOf(new ASN1Integer(42));
        // Without a body the info parses back with body null, and parsePayload recovers the key
        // sequence.
        KeyInfoSequence info = new KeyInfoSequence(new AlgorithmId(RSA), key);
        KeyInfoSequence plain = KeyInfoSequence.fromSequence(ASN1Primitive.fromByteArray(info.getEncoded()));
        assertEquals(RSA, plain.algorithm.algorithm);
        assertEquals(key, plain.parsePayload());
        assertNull(plain.body);

        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(new ASN1Integer(1));
        attributes.add(new ASN1Integer(2));
        // body is a public, mutable field, so setting it after construction changes the next
        // getEncoded.
        info.body = new DLSet(attributes);
        KeyInfoSequence withBody = KeyInfoSequence.fromSequence(ASN1Primitive.fromByteArray(info.getEncoded()));
        assertEquals(2, withBody.body.size());
        // The order of the elements survives, so the second integer is still at index 1.
        assertEquals(new ASN1Integer(2), withBody.body.getObjectAt(1));

        // An explicit tag makes its whole content one element of the body.
        ASN1Sequence pair = sequenceOf(new ASN1Integer(1), new ASN1Integer(2));
        // Built by hand in the order version 0, algorithm, the key's encoding inside an octet
        // string, then an explicit [0] tag around a two-integer sequence.
        KeyInfoSequence explicit = KeyInfoSequence.fromSequence(sequenceOf(new ASN1Integer(0), new AlgorithmId(RSA),
                new DEROctetString(key.getEncoded()), new DERTaggedObject(true, 0, pair)));
        assertEquals(1, explicit.body.size());
        assertEquals(pair, explicit.body.getObjectAt(0));
    }

    @Test
    public void malformedStructuresAreRefused() throws Exception {
        ASN1Integer zero = new ASN1Integer(0);
        ASN1Integer one = new ASN1Integer(1);
        // Three elements are refused even though the first is a valid identifier.
        assertThrows(IllegalArgumentException.class, () -> AlgorithmId.fromObject(sequenceOf(RSA, zero, one)));
        // One element is too few and three are too many; both fail with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> EncryptedDataInfo.fromObject(sequenceOf(new AlgorithmId(RSA))));
        assertThrows(IllegalArgumentException.class, () -> EncryptedDataInfo.fromObject(sequenceOf(new AlgorithmId(RSA), new DERBitString(new byte[1]), one)));
        // The leading integer of both key records must be 0.
        assertThrows(IllegalArgumentException.class, () -> new KeyPairRecord(sequenceOf(one, new DEROctetString(new byte[1]), new DEROctetString(new byte[1]))));
        // A key record holding only its version integer is refused.
        assertThrows(IllegalArgumentException.class, () -> new KeyRecord(sequenceOf(zero)));
        // A version 1 followed by an inner sequence holding only zero is refused as well.
        assertThrows(IllegalArgumentException.class, () -> new KeyRecord(sequenceOf(one, sequenceOf(zero))));
        // A KeyInfoSequence whose leading integer is 1 is refused.
        assertThrows(IllegalArgumentException.class, () -> KeyInfoSequence.fromSequence(sequenceOf(one, new AlgorithmId(RSA), new DEROctetString(new byte[1]))));
        // Content is parsed only from a bit string of whole bytes.
        EncryptedDataInfo info = EncryptedDataInfo.fromObject(sequenceOf(new AlgorithmId(RSA), new DERBitString(new byte[] {(byte) 0x80}, 7)));
        assertThrows(IllegalStateException.class, info::decryptedContent);
        // A DL bit string is rebuilt as DER with its pad bits kept.
        assertThrows(IllegalStateException.class, EncryptedDataInfo.fromObject(
                sequenceOf(new AlgorithmId(RSA), new DLBitString(new byte[] {(byte) 0x80}, 7)))::decryptedContent);
    }
}
