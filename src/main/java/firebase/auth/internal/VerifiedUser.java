/*
 * MultiFactorResolver built from a zzym response. fromResponse splits the response's
 * MultiFactorInfo list into its F_2 entries and its J_2 entries. It wraps the full list and a
 * second response value in a UserInfoHolder, which serves as the session. It also records the app
 * name, the attestation result and the user cast to DefaultUser. The parcel writes these six
 * values under ids 1 to 6 in constructor-parameter order. All fields are final, so an instance
 * does not change after construction.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzym;
import com.google.firebase.auth.F_2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.J_2;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorResolver;
import com.google.firebase.auth.MultiFactorSession;

import java.util.ArrayList;
import java.util.List;

@SafeParcelable.Class
public final class VerifiedUser extends MultiFactorResolver {

    @SafeParcelable.Field
    private final List<F_2> userInfos;

    @SafeParcelable.Field
    private final UserInfoHolder userInfoHolder;

    @SafeParcelable.Field
    private final String appName;

    @SafeParcelable.Field
    private final com.google.firebase.auth.j0_2 attestationResult;

    @SafeParcelable.Field
    private final DefaultUser user;

    @SafeParcelable.Field
    private final List<J_2> multiFactorInfos;

    public static final Parcelable.Creator<VerifiedUser> CREATOR = new VerifiedUserCreator();

    @SafeParcelable.Constructor
    public VerifiedUser(
        @SafeParcelable.Param List<F_2> userInfos,
        @SafeParcelable.Param UserInfoHolder userInfoHolder,
        @SafeParcelable.Param String appName,
        @SafeParcelable.Param com.google.firebase.auth.j0_2 attestationResult,
        @SafeParcelable.Param DefaultUser user,
        @SafeParcelable.Param List<J_2> multiFactorInfos)
    {
        // Four of the six arguments go through Preconditions calls; attestationResult and user are
        // stored as given.
        this.userInfos = Preconditions.m(userInfos);
        this.userInfoHolder = Preconditions.m(userInfoHolder);
        this.appName = Preconditions.g(appName);
        this.attestationResult = attestationResult;
        this.user = user;
        this.multiFactorInfos = Preconditions.m(multiFactorInfos);
    }

    public static VerifiedUser fromResponse(zzym response,
                                            FirebaseAuth instance,
                                            FirebaseUser user)
    {
        List<MultiFactorInfo> infos = response.zzc();
        ArrayList<F_2> userInfo = new ArrayList<>();

        // An entry of neither type is left out of both filtered lists. Example: [F_2, J_2, other]
        // gives one entry in userInfo and one in mfaInfo.
        for (MultiFactorInfo info : infos) {
            if (info instanceof F_2) {
                userInfo.add((F_2) info);
            }
        }

        List<MultiFactorInfo> infos2 = response.zzc();
        ArrayList<J_2> mfaInfo = new ArrayList<>();

        for (MultiFactorInfo info : infos2) {
            if (info instanceof J_2) {
                mfaInfo.add((J_2) info);
            }
        }

        // The holder gets the full, unfiltered list, including entries that the loops above left
        // out.
        UserInfoHolder userInfoHolder = UserInfoHolder.create(response.zzc(), response.zzb());
        return new VerifiedUser(
                userInfo,
                userInfoHolder,
                instance.e().n(),
                response.zza(),
                (DefaultUser) user,
                mfaInfo);
    }

    @Override
    public final MultiFactorSession u1() {
        // The holder doubles as the session and as parcel field 2.
        return this.userInfoHolder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        int header = SafeParcelWriter.a(parcel);
        // Ids 1 to 6 match the order of the annotated constructor's parameters.
        SafeParcelWriter.I(parcel, 1, this.userInfos, false);
        SafeParcelWriter.C(parcel, 2, u1(), flag, false);
        SafeParcelWriter.E(parcel, 3, this.appName, false);
        SafeParcelWriter.C(parcel, 4, this.attestationResult, flag, false);
        SafeParcelWriter.C(parcel, 5, this.user, flag, false);
        SafeParcelWriter.I(parcel, 6, this.multiFactorInfos, false);
        SafeParcelWriter.b(parcel, header);
    }
}
