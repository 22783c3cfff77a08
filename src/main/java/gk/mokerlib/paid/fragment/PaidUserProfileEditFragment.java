/*
 * Paid-module profile screen built on BaseProfileFragment, which supplies the fields, the edit
 * flow and validation; this class tunes it through the hooks it overrides. It uses its own layout,
 * turns off the edit switch, closes when editing ends, keeps the default validation alert, and
 * sends the edit button to PaidUserProfileActivity. onViewCreated wires two gender tiles that
 * respond only when the profile is editable, plus an upload-picture link, and preselects gender
 * from the stored "user_gender" value.
 */
package gk.mokerlib.paid.fragment;

import android.os.Bundle;
import android.view.View;

import com.helper.util.BaseUtil;
import com.login.fragment.BaseProfileFragment;
import com.login.util.LoginSharedPrefUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidUserProfileActivity;

public class PaidUserProfileEditFragment extends BaseProfileFragment {
    private boolean isShowActionBar;
    private View llGenderMale;
    private View llGenderFemale;

    private void changeBackground(boolean isEdit, View... views) {
    }

    /**
     * set gender tab selection
     *
     * @param isMale true to select male otherwise select female
     */
    private void selectGender(boolean isMale) {
        // Only rbFemale is set, checked as the inverse of isMale, while the two tiles swap their
        // selected state so that exactly one is highlighted.
        rbFemale.setChecked(!isMale);
        if (isMale) {
            llGenderFemale.setSelected(false);
            llGenderMale.setSelected(true);
        } else {
            llGenderFemale.setSelected(true);
            llGenderMale.setSelected(false);
        }
    }

    @Override
    protected int getLayoutFile() {
        return R.layout.paid_fragment_user_profile;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }

    @Override
    protected void onEditButtonClicked() {
        // Edit is handled by opening PaidUserProfileActivity with both flags true.
        PaidUserProfileActivity.open(activity, true, true);
    }

    @Override
    protected void onEditModeUpdate(boolean isEdit) {
        changeBackground(isEdit, tvEmail, tvPhone, tvName, tvPinCode, tvAddress, tvBirth, tvGender, tvState, tvAboutMe);
        if (ivEditImage != null) {
            // Guarded because ivEditImage comes from the base class and may be null; it is visible
            // only in edit mode.
            ivEditImage.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        if (tvBirth != null) {
            // Birth date stays unfocusable in every mode, so it cannot take input focus.
            tvBirth.setFocusable(false);
        }
    }

    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
        // An absent key hides the action bar in onViewCreated.
        isShowActionBar = bundle.getBoolean("show_action_bar", false);
    }

    @Override
    protected void onLoginUpdateStatus(boolean isLoggedIn) {

    }

    @Override
    protected void onProfileConfigurationUpdate() {
        setRoundedTransform(false);
        setPlaceHolderIcon(R.drawable.ic_paid_mcq_user_profile);
    }

    @Override
    protected boolean onValidationNotPassed() {
        return false;
    }

    @Override
    protected void onViewCreated(View view) {
        View tvPinCodeMessage = view.findViewById(R.id.tv_pin_code_message);
        View layoutActionBar = view.findViewById(R.id.layout_action_bar);
        llGenderMale = view.findViewById(R.id.ll_gender_male);
        llGenderFemale = view.findViewById(R.id.ll_gender_female);
        if (tvBirth != null) {
            tvBirth.setFocusable(false);
        }
        // The pin code hint and gender taps apply only to an editable profile; each tap records
        // userGender and then updates the tiles.
        if (isProfileTypeEditable) {
            tvPinCodeMessage.setVisibility(View.VISIBLE);
            llGenderMale.setOnClickListener(v -> {
                userGender = GENDER_MALE;
                selectGender(true);
            });
            llGenderFemale.setOnClickListener(v -> {
                userGender = GENDER_FEMALE;
                selectGender(false);
            });
        } else {
            tvPinCodeMessage.setVisibility(View.GONE);
        }
        layoutActionBar.setVisibility(isShowActionBar ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.tv_upload_new_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When editable, the tap is passed to the image edit control's own click;
                // otherwise a toast is the only response.
                if (isProfileTypeEditable) {
                    ivEditImage.performClick();
                } else {
                    BaseUtil.showToast(activity, "Please enable edit button first.");
                }
            }
        });

        // Values above 1 pick female and anything else male; for example, 2 selects female, and 0
        // or 1 selects male.
        int gender = LoginSharedPrefUtil.getInt("user_gender");
        if (gender > 1) {
            selectGender(false);
        } else {
            selectGender(true);
        }
    }


}
