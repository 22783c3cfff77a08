/*
 * Parcelable pair of timestamps, last sign-in and creation, with conversion to and from JSON. The
 * parcel layout puts the last sign-in time under field id 1 and the creation time under id 2,
 * which UserMetadataCreator reads back. Values are stored exactly as supplied, with no unit
 * conversion.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.auth.FirebaseUserMetadata;

import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class
public final class UserMetadata implements FirebaseUserMetadata {
    @SafeParcelable.Field
    private long lastSignInTimestamp;

    @SafeParcelable.Field
    private long creationTimestamp;

    public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();

    @SafeParcelable.Constructor
    public UserMetadata(@SafeParcelable.Param long lastSignInTimestamp, @SafeParcelable.Param long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    public final long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public final long getLastSignInTimestamp() {
        return this.lastSignInTimestamp;
    }

    /**
     * Returns null instead of throwing when the input is null or when either key is missing or not
     * readable as a long. Example: {"lastSignInTimestamp":5,"creationTimestamp":3} gives (5, 3);
     * dropping either key gives null.
     */
    public static UserMetadata fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new UserMetadata(json.getLong("lastSignInTimestamp"), json.getLong("creationTimestamp"));
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Writes the same two keys that fromJson reads, so a round trip through toJson and fromJson
     * keeps both values.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastSignInTimestamp", this.lastSignInTimestamp);
            json.put("creationTimestamp", this.creationTimestamp);
        } catch (JSONException unused) {
        }
        return json;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = SafeParcelWriter.a(parcel);
        // Ids 1 and 2 must stay in step with the ids read in UserMetadataCreator.
        SafeParcelWriter.x(parcel, 1, getLastSignInTimestamp());
        SafeParcelWriter.x(parcel, 2, getCreationTimestamp());
        SafeParcelWriter.b(parcel, header);
    }
}
