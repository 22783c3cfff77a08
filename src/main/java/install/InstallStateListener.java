package install;

import com.google.android.play.core.install.InstallState;

import listener.StateListener;

/**
 * Specialises the generic state listener to install state updates.
 */
public interface InstallStateListener extends StateListener<InstallState> {
}
