/*
 * Arguments are read and the subclass hooks run before the subclass layout is inflated. Each known
 * view is then looked up by id, filled from the stored user, and put into the starting mode. The
 * edit button toggles between view and edit mode, which enables the text fields and shows the save
 * button. A successful save either finishes the activity or returns to view mode.
 */
package com.login.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.config.R;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.util.CircleTransform;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;

/**
 * Profile view and edit screen of the app: shows the stored user and, in edit mode, saves name,
 * email, phone, birth date, gender and photo to the login server (update-user-profile-v2). The
 * subclass gives the layout; every view below is optional in it.
 */
public abstract class BaseProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Gender codes as stored in the user record; any other value is shown as an empty gender.
     */
    protected static final int GENDER_MALE = 1;
    protected static final int GENDER_FEMALE = 2;

    protected Activity activity;
    protected View view;
    /**
     * isProfileTypeEditable holds the current mode, starting from the isOpenEditProfile argument;
     * isRegComplete is refreshed on every resume.
     */
    protected boolean isProfileTypeEditable, isRegComplete;
    protected int userGender;
    protected ImageView ivProfilePic, ivEditImage;
    protected View btnProfileEdit, btnSave;
    protected TextView tvEmail, tvPhone, tvName, tvPinCode, tvAddress, tvBirth, tvGender, tvState, tvAboutMe;
    protected RadioButton rbFemale;
    private boolean isRoundedTransform = true;
    private int placeHolderIcon = R.drawable.lib_login_ic_profile_thumbnail;
    /**
     * Content URI string of the photo picked in this session, null until one is picked; it is sent
     * with the next save.
     */
    private String imagePath;

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires registration before the STARTED state.
     */
    private final ActivityResultLauncher<String> imagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onImagePicked);

    protected abstract int getLayoutFile();

    protected abstract boolean isDisableProfileEditSwitchOption();

    protected abstract boolean isFinishWhenEditCompleted();

    protected abstract boolean isHideDefaultValidationAlert();

    protected abstract boolean onValidationNotPassed();

    protected abstract void onEditButtonClicked();

    protected abstract void onEditModeUpdate(boolean isEditMode);

    protected abstract void onGetDataFromArguments(Bundle bundle);

    protected abstract void onLoginUpdateStatus(boolean isLoggedIn);

    protected abstract void onProfileConfigurationUpdate();

    protected abstract void onViewCreated(View view);

    protected void setRoundedTransform(boolean isRoundedTransform) {
        this.isRoundedTransform = isRoundedTransform;
    }

    protected void setPlaceHolderIcon(int placeHolderIcon) {
        this.placeHolderIcon = placeHolderIcon;
    }

    protected void disableViewTouch(View view) {
        if (view != null) {
            view.setEnabled(false);
            view.setFocusable(false);
            view.setClickable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isProfileTypeEditable = args.getBoolean("isOpenEditProfile", false);
        // Both subclass hooks run before inflation, so settings such as the placeholder icon or
        // rounded images can be made in them.
        onGetDataFromArguments(args);
        onProfileConfigurationUpdate();
        view = inflater.inflate(getLayoutFile(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivProfilePic = view.findViewById(R.id.iv_profile_pic);
        ivEditImage = view.findViewById(R.id.iv_edit_image);
        btnProfileEdit = view.findViewById(R.id.btn_profile_edit);
        btnSave = view.findViewById(R.id.btn_profile_save);
        tvName = view.findViewById(R.id.tv_profile_name);
        tvEmail = view.findViewById(R.id.tv_profile_email);
        tvPhone = view.findViewById(R.id.tv_profile_phone);
        tvPinCode = view.findViewById(R.id.tv_profile_pin_code);
        tvAddress = view.findViewById(R.id.tv_profile_address);
        tvBirth = view.findViewById(R.id.tv_profile_birth);
        tvGender = view.findViewById(R.id.tv_profile_gender);
        tvState = view.findViewById(R.id.tv_profile_state);
        tvAboutMe = view.findViewById(R.id.tv_profile_about_me);
        rbFemale = view.findViewById(R.id.rb_profile_female);
        // Any of these views may be absent from the layout, so only those found get a click
        // listener.
        for (View v : new View[]{btnProfileEdit, btnSave, ivEditImage}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        // Order matters: the user's values are bound first, the subclass hook then sees filled
        // views, and edit mode is applied last so its enabled states win.
        bindUser();
        onViewCreated(view);
        updateEditMode(isProfileTypeEditable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration status is read again on each resume, so a change made on another screen
        // reaches the subclass.
        onLoginUpdateStatus(isRegComplete = LoginSdk.getInstance().isRegComplete());
    }

    private void bindUser() {
        LibLoginModelLoginUser user = LoginSharedPrefUtil.getUserDetail();
        setText(tvName, user.getName());
        setText(tvEmail, user.getEmail());
        setText(tvPhone, LoginSdk.getUserPhoneNumber(activity));
        setText(tvBirth, user.getDob());
        userGender = user.getGender();
        // Example: gender 2 shows Female, 1 shows Male, and 0 or any other code shows an empty
        // text.
        setText(tvGender, userGender == GENDER_FEMALE ? "Female" : userGender == GENDER_MALE ? "Male" : "");
        loadImage(LoginSdk.getInstance().getUserImage());
    }

    private void loadImage(String url) {
        if (ivProfilePic == null) {
            return;
        }
        // An empty URL shows the placeholder directly. Otherwise Picasso shows the placeholder
        // while loading and, when rounded, applies CircleTransform.
        if (TextUtils.isEmpty(url)) {
            ivProfilePic.setImageResource(placeHolderIcon);
        } else if (isRoundedTransform) {
            LoginSdk.getInstance().getPicasso().load(url).placeholder(placeHolderIcon).transform(new CircleTransform()).into(ivProfilePic);
        } else {
            LoginSdk.getInstance().getPicasso().load(url).placeholder(placeHolderIcon).into(ivProfilePic);
        }
    }

    private static void setText(TextView textView, String text) {
        // Empty values are skipped, so the text already in the layout stays instead of being
        // cleared.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void updateEditMode(boolean isEditMode) {
        isProfileTypeEditable = isEditMode;
        // Email and gender are not in this list, so they stay as they are in either mode.
        for (TextView textView : new TextView[]{tvName, tvPhone, tvBirth, tvPinCode, tvAddress, tvAboutMe}) {
            if (textView != null) {
                textView.setEnabled(isEditMode);
            }
        }
        if (btnSave != null) {
            btnSave.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        }
        onEditModeUpdate(isEditMode);
    }

    private void onImagePicked(Uri uri) {
        // GetContent gives null when the user cancels the picker; the earlier photo is then kept.
        if (uri != null) {
            imagePath = uri.toString();
            loadImage(imagePath);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnProfileEdit) {
            // A subclass that disables the switch gets the click instead, and the mode is left
            // unchanged.
            if (isDisableProfileEditSwitchOption()) {
                onEditButtonClicked();
            } else {
                updateEditMode(!isProfileTypeEditable);
            }
        } else if (v == ivEditImage && isProfileTypeEditable) {
            imagePicker.launch("image/*");
        } else if (v == btnSave) {
            saveProfile();
        }
    }

    private String getText(TextView textView) {
        // Missing views read as an empty string, and text is trimmed, so a name of only spaces
        // counts as empty.
        return textView == null ? "" : textView.getText().toString().trim();
    }

    /**
     * The name is required (the e-mail is the sign-in's, not typed); the entered values are stored,
     * then sent with the picked photo.
     */
    private void saveProfile() {
        if (TextUtils.isEmpty(getText(tvName))) {
            if (!isHideDefaultValidationAlert()) {
                BaseUtil.showToast(activity, "Please fill name.");
            }
            // The save stops here whatever the hook returns.
            onValidationNotPassed();
            return;
        }
        LibLoginModelLoginUser user = LoginSharedPrefUtil.getUserDetail();
        user.setName(getText(tvName));
        user.setEmail(getText(tvEmail));
        user.setDob(getText(tvBirth));
        if (rbFemale != null) {
            // With the radio button present, unchecked means male, even when neither gender was
            // chosen.
            userGender = rbFemale.isChecked() ? GENDER_FEMALE : GENDER_MALE;
        }
        user.setGender(userGender);
        // The user is written through LoginSharedPrefUtil before the request is sent, so that
        // write happens whether or not the request then succeeds.
        LoginSharedPrefUtil.setUserDetail(user);
        if (!TextUtils.isEmpty(getText(tvPhone))) {
            // The phone is stored only when one is entered, so clearing the field keeps the
            // previous value.
            LoginSharedPrefUtil.setString("userPhoneVerified", getText(tvPhone));
        }
        LoginNetworkManager.requestUpdateProfile(activity, user, imagePath, true, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser response) {
                LoginToast.success(activity, "Profile updated.");
                // On success the activity closes, or the screen goes back to view mode and hides
                // the save button.
                if (isFinishWhenEditCompleted()) {
                    activity.finish();
                } else {
                    updateEditMode(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                LoginToast.failure(activity, e.getMessage());
            }
        });
    }
}
