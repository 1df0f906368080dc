/*
 * Bundles ten nested request parts, from the relying-party entity to the attestation preference,
 * into one immutable safe-parcel object. The constructor stores its arguments without checks, so
 * any member may be null. equals, hashCode and writeToParcel all walk the members in the same
 * order, with the user entity before the challenge. The parcel gives them ids 2 to 11 in that
 * order.
 */
package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * Request options, written as a safe parcelable.
 */
public final class RequestOptions extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<RequestOptions> CREATOR = new RequestOptionsCreator();
    public final RelyingPartyEntity rpEntity;
    public final ChallengeData challenge;
    public final UserEntity userEntity;
    public final PubKeyParams pubKeyParams;
    public final TimeoutData timeout;
    public final ExcludeList excludeList;
    public final AuthenticatorExtras extras;
    public final SelectionCriteria criteria;
    public final ClientMetadata metadata;
    public final AttestationPreference preference;
    /**
     * Parameters follow the parcel id order (user at id 3 before challenge at id 4), not the order
     * the fields are declared in. The parameters entity, data and list are stored in rpEntity,
     * challenge and excludeList.
     */
    public RequestOptions(RelyingPartyEntity entity, UserEntity user, ChallengeData data, PubKeyParams params,
        TimeoutData timeout, ExcludeList list, AuthenticatorExtras extras, SelectionCriteria criteria,
        ClientMetadata metadata, AttestationPreference preference)
    {
        rpEntity = entity;
        challenge = data;
        userEntity = user;
        pubKeyParams = params;
        this.timeout = timeout;
        excludeList = list;
        this.extras = extras;
        this.criteria = criteria;
        this.metadata = metadata;
        this.preference = preference;
    }
    @Override public boolean equals(Object other)
    {
        if (!(other instanceof RequestOptions))
            return false;
        RequestOptions s = (RequestOptions) other;
        // Objects.equal accepts null, so two requests whose matching members are both null still
        // compare equal.
        boolean result = Objects.equal(rpEntity, s.rpEntity) && Objects.equal(userEntity, s.userEntity)
            && Objects.equal(challenge, s.challenge) && Objects.equal(pubKeyParams, s.pubKeyParams)
            && Objects.equal(timeout, s.timeout) && Objects.equal(excludeList, s.excludeList)
            && Objects.equal(extras, s.extras) && Objects.equal(criteria, s.criteria)
            && Objects.equal(metadata, s.metadata) && Objects.equal(preference, s.preference);
        return result;
    }
    @Override public int hashCode()
    {
        // The array order mirrors equals. Arrays.hashCode uses 0 for each null member, so partly
        // filled requests still hash without error.
        Object[] objects = new Object[10];
        objects[0] = rpEntity;
        objects[1] = userEntity;
        objects[2] = challenge;
        objects[3] = pubKeyParams;
        objects[4] = timeout;
        objects[5] = excludeList;
        objects[6] = extras;
        objects[7] = criteria;
        objects[8] = metadata;
        objects[9] = preference;
        return Arrays.hashCode(objects);
    }
    /**
     * Id 1 is unused and the members take ids 2 to 11. With writeNull false, a null member emits
     * no field. Changing an id here would send that member to a different slot when existing
     * parcels are read back.
     */
    @Override public void writeToParcel(Parcel out, int flags)
    {
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, rpEntity, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, userEntity, flags, false);
        SafeParcelWriter.writeParcelable(out, 4, challenge, flags, false);
        SafeParcelWriter.writeParcelable(out, 5, pubKeyParams, flags, false);
        SafeParcelWriter.writeParcelable(out, 6, timeout, flags, false);
        SafeParcelWriter.writeParcelable(out, 7, excludeList, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, extras, flags, false);
        SafeParcelWriter.writeParcelable(out, 9, criteria, flags, false);
        SafeParcelWriter.writeParcelable(out, 10, metadata, flags, false);
        SafeParcelWriter.writeParcelable(out, 11, preference, flags, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
