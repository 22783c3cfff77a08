/*
 * Fixes Play Core's state listener to InstallState, so implementers need not repeat the type
 * argument.
 */
package install;

import com.google.android.play.core.install.InstallState;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface InstallStateListener extends StateUpdatedListener<InstallState> {
}
