/*
 * Round-trips FIDO2 value classes through an Android Parcel, and checks constructor validation and
 * the enum creators' failures. roundTrip writes a value, rewinds the parcel and reads it back with
 * the given creator. Every comparison after it therefore sees an object rebuilt from the bytes,
 * not the one passed in. The assertions then read the rebuilt object's fields directly.
 */
package app.fido.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FidoParcelsTest {

    /**
     * Rewinding with setDataPosition(0) is needed because writing leaves the position at the end
     * of the data; without it the creator would start reading past everything written.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    // FIDO2 parcels: a credential with its registration response, error and client outputs comes
    // back from a parcel as it went in.
    @Test
    public void credentialSurvivesAParcel() {
        AssertionResponse registration = new AssertionResponse(new byte[] {1}, new byte[] {2}, new byte[] {3},
                new String[] {"usb", "nfc"});
        // Built from the timeout code's int; after the round trip the type field holds
        // ErrorCode.TIMEOUT_ERR again, as checked below.
        CredentialDescriptor error = new CredentialDescriptor(ErrorCode.TIMEOUT_ERR.getCode(), "late", 7);
        CredentialOptions outputs = new CredentialOptions(new AttestationConveyance(), null, new BooleanFlag(true), null);
        AuthenticatorResponse credential = new AuthenticatorResponse("id", "public-key", new byte[] {9}, registration,
                null, error, outputs, "platform");

        AuthenticatorResponse back = roundTrip(credential, AuthenticatorResponse.CREATOR);

        assertEquals("id", back.name);
        assertEquals("public-key", back.title);
        assertArrayEquals(new byte[] {9}, back.id);
        // The comparison goes through the value classes' own equals; the transport array is also
        // compared element by element, since arrays themselves compare by identity.
        assertEquals(registration, back.assertion);
        assertArrayEquals(new String[] {"usb", "nfc"}, back.assertion.transports);
        assertNull(back.attestation);
        assertEquals(error, back.descriptor);
        assertEquals(ErrorCode.TIMEOUT_ERR, back.descriptor.type);
        assertEquals(outputs, back.creation);
        assertEquals("platform", back.type);
    }

    // FIDO2 parcels: a sign request keeps its allowed credentials with their transports, its
    // boxed numbers (null stays null) and its extensions.
    @Test
    public void signRequestSurvivesAParcel() {
        TransportInfo allowed = new TransportInfo("public-key", new byte[] {4, 2},
                Collections.singletonList(Transport.NFC));
        RequestOptions extensions = new RequestOptions(new RelyingPartyEntity(), null, new ChallengeData(), null, null,
                null, null, null, null, new AttestationPreference());
        // Boxed values go in as 30.0 and 77L and must come back as equal boxed values; a null
        // boxed field must come back null rather than zero, as the check on code shows.
        ResultData request = new ResultData(new byte[] {5}, 30.0, "rp.example", Arrays.asList(allowed), null,
                new ResultDetails(), "required", extensions, 77L);

        ResultData back = roundTrip(request, ResultData.CREATOR);

        assertArrayEquals(new byte[] {5}, back.signature);
        assertEquals(Double.valueOf(30.0), back.number);
        assertEquals("rp.example", back.name);
        assertEquals(Transport.NFC, back.list.get(0).transports.get(0));
        assertArrayEquals(new byte[] {4, 2}, back.list.get(0).id);
        assertNull(back.code);
        assertEquals(extensions, back.options);
        assertEquals(Long.valueOf(77L), back.timeout);
    }

    // The error response takes only known error codes; the other responses need their arrays.
    @Test
    public void invalidResponsesAreRefused() {
        // 12345 is not one of the known error codes, so construction throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CredentialDescriptor(12345, null, 0));
        // A null in the second array slot makes construction throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new AttestationResponse(new byte[0], null, new byte[0], new byte[0], null));
        AttestationResponse assertion = new AttestationResponse(new byte[] {1}, new byte[] {2}, new byte[] {3}, new byte[] {4}, null);
        // A response with all four arrays set and only its last argument null compares equal after
        // the round trip.
        assertEquals(assertion, roundTrip(assertion, AttestationResponse.CREATOR));
    }

    // The enum creators: no file names the enums' values, so a text is refused, and the refusal
    // leaves the creator unchecked with its cause kept; a missing transport text is replaced by
    // the default before it is parsed.
    @Test
    public void enumCreatorsRefuseUnknownTexts() {
        // One parcel feeds both creators in turn: the algorithm creator consumes the first string,
        // and the transport creator then reads the null that follows it.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("ES256");
        parcel.writeString(null);
        parcel.setDataPosition(0);
        // assertThrows accepts any RuntimeException here, so the class of the wrapped cause is
        // checked on the next line.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> new AlgorithmCreator().createFromParcel(parcel));
        assertEquals(InvalidAlgorithmException.class, refused.getCause().getClass());
        refused = assertThrows(RuntimeException.class, () -> new TransportTypeCreator().createFromParcel(parcel));
        assertEquals(InvalidTransportTypeException.class, refused.getCause().getClass());
        // The message carries a text in place of the null that was written, which shows the
        // substitution happened before the parse.
        assertEquals("Unknown transport type: }y", refused.getCause().getMessage());
        // Recycled only after both creators have read from it, since they share the one parcel.
        parcel.recycle();
        // fromString throws the checked InvalidProtocolException itself, unlike the creators
        // above, which wrap their failures.
        assertThrows(InvalidProtocolException.class, () -> ProtocolVersion.fromString("U2F_V2"));
    }
}
