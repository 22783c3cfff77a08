/*
 * Rebuilds UserMetadata from a parcel by reading tagged fields until the end of the object. Field
 * 1 becomes the last sign-in time and field 2 the creation time.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long lastSignInTimestamp = 0;
        int end = SafeParcelReader.M(parcel);
        long creationTimestamp = 0;
        // Ids other than 1 and 2 go to the branch that sets neither timestamp. A field missing
        // from the parcel leaves its timestamp at 0; for example, a parcel holding only id 2 gives
        // a last sign-in time of 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.w(header);
            if (fieldId == 1) {
                lastSignInTimestamp = SafeParcelReader.H(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.L(parcel, header);
            } else {
                creationTimestamp = SafeParcelReader.H(parcel, header);
            }
        }
        SafeParcelReader.v(parcel, end);
        return new UserMetadata(lastSignInTimestamp, creationTimestamp);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; the slots start out null.
        return new UserMetadata[i];
    }
}
