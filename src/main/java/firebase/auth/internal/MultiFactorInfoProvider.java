/*
 * MultiFactor view over a DefaultUser. It asks the user for its multi-factor info on each call to
 * a(), so a later R1 on the user shows up without creating a new view.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

public final class MultiFactorInfoProvider extends MultiFactor {
    private final DefaultUser user;
    public MultiFactorInfoProvider(DefaultUser user) {
        this.user = Preconditions.m(user);
    }

    @Override
    public final List<MultiFactorInfo> a() {
        return user.getMultiFactorInfo();
    }
}
