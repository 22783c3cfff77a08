/*
 * Parcelable FirebaseUser built from a list of per-provider UserInfo entries. One entry is kept as
 * the primary provider, and getters such as e0, i, v1, w1, A1, B1 and E1 delegate to it. The token
 * response, MFA enrollments, metadata, attestation result and multi-factor holder are attached
 * later through N1, P1, setMetadata, setAttestationResult and R1. The anonymous flag is computed
 * on demand in F1 and cached. writeToParcel and the annotated constructor carry the same thirteen
 * values, so a parceled user can be rebuilt with the same state.
 */
package firebase.auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SafeParcelable.Class
public class DefaultUser extends FirebaseUser {

    /**
     * P1 replaces a null list with an empty one, but the parcel constructor stores whatever it
     * receives.
     */
    @SafeParcelable.Field
    private List<zzaft> mfaEnrollments;

    @SafeParcelable.Field
    private zzafm response;

    /**
     * Holds the entry whose provider id is "firebase", or else the first entry of the list given
     * to M1. Most identity getters read through it.
     */
    @SafeParcelable.Field
    private ProviderUser firebaseProvider;

    @SafeParcelable.Field
    private String userClassName;

    @SafeParcelable.Field
    private List<ProviderUser> providerData;

    /**
     * Holds the ids of every entry except the "firebase" one, in list order.
     */
    @SafeParcelable.Field
    private List<String> providerIds;

    @SafeParcelable.Field
    private String appName;

    /**
     * The public constructor sets this to "2"; withVersion can overwrite it afterwards.
     */
    @SafeParcelable.Field
    private String version;

    @SafeParcelable.Field
    private com.google.firebase.auth.j0_2 attestationResult;

    /**
     * Null means the flag has not been computed yet. F1 fills it in, and O1 pins it to FALSE.
     */
    @SafeParcelable.Field
    private Boolean anonymous;

    @SafeParcelable.Field
    private boolean mfaEnabled;

    public static final Parcelable.Creator<DefaultUser> CREATOR = new DefaultUserCreator();

    @SafeParcelable.Field
    private UserMetadata metadata;

    @SafeParcelable.Field
    private MultiFactorInfoHolder multiFactor;

    /**
     * Only the app's name is stored; L1 looks the app up again by that name. The M1 call requires
     * a non-empty list whenever no entry has the "firebase" id.
     */
    public DefaultUser(FirebaseApp app, List<? extends UserInfo> list) {
        Preconditions.m(app);

        this.appName = app.n();
        this.userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        M1(list);
    }

    @Override
    public final FirebaseApp L1() {
        return FirebaseApp.m(appName);
    }

    @Override
    public final synchronized FirebaseUser M1(List<? extends UserInfo> list) {
        Preconditions.m(list);
        providerData = new ArrayList<>(list.size());
        providerIds = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            UserInfo userInfo = list.get(i);
            // Example: for [firebase, google.com], firebaseProvider is the first entry,
            // providerIds is ["google.com"], and providerData holds both entries.
            if (userInfo.e0().equals("firebase")) {
                firebaseProvider = (ProviderUser) userInfo;
            } else {
                providerIds.add(userInfo.e0());
            }

            // Every entry goes into providerData, including the "firebase" one, so C1's size
            // counts it.
            providerData.add((ProviderUser) userInfo);
        }

        // Without a "firebase" entry the first provider stands in for it
        if (firebaseProvider == null) {
            // An empty list reaches this line with providerData empty, so get(0) throws
            // IndexOutOfBoundsException.
            firebaseProvider = providerData.get(0);
        }

        return this;
    }

    @Override
    public final void N1(zzafm response) {
        this.response = Preconditions.m(response);
    }

    @Override
    public final FirebaseUser O1() {
        // Pins the flag to FALSE. F1 recomputes only when the flag is null or TRUE, so the FALSE
        // stays cached.
        this.anonymous = Boolean.FALSE;
        return this;
    }

    @Override
    public final void P1(List<zzaft> list) {
        // A null argument becomes a new empty list, so S1 returns a non-null list after any P1
        // call.
        if (list == null) {
            mfaEnrollments = new ArrayList<>();
        } else {
            mfaEnrollments = list;
        }
    }

    @Override
    public final zzafm Q1() {
        return this.response;
    }

    @Override
    public final void R1(List<MultiFactorInfo> list) {
        // Replaces any earlier holder. getMultiFactorInfo and MultiFactorInfoProvider read from
        // this holder.
        multiFactor = MultiFactorInfoHolder.fromList(list);
    }

    @Override
    public final List<zzaft> S1() {
        return this.mfaEnrollments;
    }

    public final DefaultUser withVersion(String version) {
        this.version = version;
        return this;
    }

    public final void setAttestationResult(com.google.firebase.auth.j0_2 attestationResult) {
        this.attestationResult = attestationResult;
    }

    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    public final void setMfaEnabled(boolean enabled) {
        mfaEnabled = enabled;
    }

    public final com.google.firebase.auth.j0_2 getAttestationResult() {
        return this.attestationResult;
    }

    public final List<MultiFactorInfo> getMultiFactorInfo() {
        // With no holder set, each call returns a new empty list, so changes to that list are not
        // kept.
        return multiFactor != null ? multiFactor.getList() : new ArrayList<MultiFactorInfo>();
    }

    public final List<ProviderUser> getProviderData() {
        return providerData;
    }

    public final boolean isMfaEnabled() {
        return mfaEnabled;
    }

    @Override
    public String e0() {
        return firebaseProvider.e0();
    }

    @Override
    public boolean i() {
        return firebaseProvider.i();
    }

    @Override
    public String v1() {
        // The delegation is shifted by one name: v1 reads u1 from the primary provider.
        return firebaseProvider.u1();
    }

    @Override
    public String w1() {
        // Likewise, w1 reads v1 from the primary provider.
        return firebaseProvider.v1();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Field ids 1 to 13 follow the order of the annotated constructor's parameters.
        int beginObjectHeader = SafeParcelWriter.a(parcel);
        SafeParcelWriter.C(parcel, 1, Q1(), flag, false);
        SafeParcelWriter.C(parcel, 2, this.firebaseProvider, flag, false);
        SafeParcelWriter.E(parcel, 3, this.appName, false);
        SafeParcelWriter.E(parcel, 4, this.userClassName, false);
        SafeParcelWriter.I(parcel, 5, this.providerData, false);
        SafeParcelWriter.G(parcel, 6, zzg(), false);
        SafeParcelWriter.E(parcel, 7, this.version, false);
        // Calling F1 here writes the computed anonymous flag rather than a possibly null field,
        // and it also caches the result on this user.
        SafeParcelWriter.i(parcel, 8, F1(), false);
        SafeParcelWriter.C(parcel, 9, y1(), flag, false);
        SafeParcelWriter.g(parcel, 10, this.mfaEnabled);
        SafeParcelWriter.C(parcel, 11, this.attestationResult, flag, false);
        SafeParcelWriter.C(parcel, 12, this.multiFactor, flag, false);
        SafeParcelWriter.I(parcel, 13, S1(), false);
        SafeParcelWriter.b(parcel, beginObjectHeader);
    }

    /**
     * Stores every value as given, without the checks or derivation the public constructor
     * performs. firebaseProvider comes from the parcel instead of being picked out of
     * providerData.
     */
    @SafeParcelable.Constructor
    DefaultUser(
        @SafeParcelable.Param zzafm response,
        @SafeParcelable.Param ProviderUser firebaseProvider,
        @SafeParcelable.Param String appName,
        @SafeParcelable.Param String userClassName,
        @SafeParcelable.Param List<ProviderUser> providerData,
        @SafeParcelable.Param List<String> providerIds,
        @SafeParcelable.Param String version,
        @SafeParcelable.Param Boolean anonymous,
        @SafeParcelable.Param UserMetadata metadata,
        @SafeParcelable.Param boolean mfaEnabled,
        @SafeParcelable.Param com.google.firebase.auth.j0_2 attestationResult,
        @SafeParcelable.Param MultiFactorInfoHolder multiFactor,
        @SafeParcelable.Param List<zzaft> mfaEnrollments) {

        this.response = response;
        this.firebaseProvider = firebaseProvider;
        this.appName = appName;
        this.userClassName = userClassName;
        this.providerData = providerData;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.mfaEnabled = mfaEnabled;
        this.attestationResult = attestationResult;
        this.multiFactor = multiFactor;
        this.mfaEnrollments = mfaEnrollments;
    }

    @Override
    public String E1() {
        return this.firebaseProvider.y1();
    }

    @Override
    public String D1() {
        zzafm response = this.response;
        String str = null;
        if (response != null && response.zzc() != null) {
            // The tenant id sits inside the "firebase" claim of the token
            Map<String, Object> firebaseClaims =
                    (Map<String, Object>) CredentialFactory.fromProto(this.response.zzc()).a().get("firebase");
            // Example: claims {"firebase": {"tenant": "t1"}} give "t1". A missing "firebase"
            // claim, a missing "tenant" key or a missing response all give null.
            if (firebaseClaims != null) {
                str = (String) firebaseClaims.get("tenant");
            }
        }
        return str;
    }

    @Override
    public final String zzd() {
        // Goes through Q1, so it needs a response set by N1 or the parcel; with none, the call
        // throws NullPointerException.
        return Q1().zzc();
    }

    @Override
    public final String zze() {
        // Like zzd, this needs a non-null response.
        return this.response.zzf();
    }

    @Override
    public String A1() {
        return this.firebaseProvider.w1();
    }

    @Override
    public Uri B1() {
        return this.firebaseProvider.x1();
    }

    @Override
    public List<? extends UserInfo> C1() {
        return this.providerData;
    }

    @Override
    public final List<String> zzg() {
        return this.providerIds;
    }

    @Override
    public boolean F1() {
        Boolean bool = this.anonymous;
        // The flag is recomputed when it is null or TRUE. A cached TRUE is therefore checked again
        // on every call, while a FALSE stays fixed.
        if (bool == null || bool.booleanValue()) {
            zzafm response = this.response;
            String str = "";

            // The string compared with "custom" is whatever c() returns on the token result; it
            // stays at its default when there is no response or no parsed result.
            if (response != null) {
                GetTokenResult tokenResult = CredentialFactory.fromProto(response.zzc());
                if (tokenResult != null) {
                    str = tokenResult.c();
                }
            }

            // Anonymous only with at most one provider and no custom-token sign-in
            this.anonymous = Boolean.valueOf(C1().size() <= 1 && (str == null || !str.equals("custom")));
        }

        return this.anonymous.booleanValue();
    }

    @Override
    public MultiFactor z1() {
        // Builds a new wrapper on every call. The wrapper reads live data from this user rather
        // than taking a copy.
        return new MultiFactorInfoProvider(this);
    }

    @Override
    public FirebaseUserMetadata y1() {
        return this.metadata;
    }
}
