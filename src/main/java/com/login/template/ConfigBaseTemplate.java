/*
 * Resolves themed resource ids from a ConfigTemplateEntity and applies them to views. getResource
 * returns the entity's default id, or, when the design type read from LoginSdk equals 1, its
 * self-study id unless that is 0. getColor, getDrawable and getLayout all go through getResource.
 * The view setters resolve an id, turn color ids into ARGB values with ContextCompat, and then set
 * a background, image, tint or text color. Both 0 and IGNORE_DESIGN mean the style's own value is
 * kept, so most setters do nothing for them, while the two color-filter setters still apply a
 * filter with color 0.
 */
package com.login.template;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.login.LoginSdk;

import compat.BlendModeFilters;
import compat.BlendModeSupport;

public class ConfigBaseTemplate {

    /**
     * Sentinel an entity can return instead of a resource id to keep the style's own value; it is
     * checked wherever an id or color is about to be applied.
     */
    public static final int IGNORE_DESIGN = -99999999;
    /**
     * Design type captured once in the constructor from LoginSdk; getResource compares it with 1,
     * and it is not re-read afterwards, though the public field can be reassigned.
     */
    public int selectedTheme;
    

    public ConfigBaseTemplate() {
        this.selectedTheme = LoginSdk.getInstance().getDesignType();
    }

    /**
     * Maps the resource id to an ARGB value; 0 or IGNORE_DESIGN become 0, which callers read as
     * "use the style color", so a color resource that resolves to fully transparent 0x00000000 is
     * also skipped by them.
     */
    public int getColor(Context context, ConfigTemplateEntity configTemplateEntity) {
        int color = getColor(configTemplateEntity);
        if (color != 0 && color != IGNORE_DESIGN)
            color = ContextCompat.getColor(context, color);
        else {
            // cuando se usa el color del style
            color = 0;
        }
        return color;
    }

    public int getDrawable(ConfigTemplateEntity configTemplateEntity) {
        return getResource(configTemplateEntity);
    }

    public int getLayout(ConfigTemplateEntity configTemplateEntity) {
        return getResource(configTemplateEntity);
    }

    /**
     * Example: with selectedTheme 1, getSelfStudy 0 and getDefault R.color.a, the result is
     * R.color.a; with getSelfStudy R.color.b it is R.color.b. Any other theme value returns the
     * default, which may itself be 0 or IGNORE_DESIGN.
     */
    public int getResource(ConfigTemplateEntity configTemplateEntity) {
        int id;
        if (selectedTheme != 1) {
            id = configTemplateEntity.getDefault();
        } else {
            // puede que el self study no:
            //      exista = 0
            //      que quieran jalar algo exactamente del self study
            //      o que usen el defaultValue
            id = configTemplateEntity.getSelfStudy() == 0 ?
                    configTemplateEntity.getDefault()
                    : configTemplateEntity.getSelfStudy();
        }

        return id;
    }

    public void setBackgroundColor(View view, ConfigTemplateEntity configTemplateEntity) {
        if (view == null)
            return;
        Context context = view.getContext();

        int primary = getColor(context, configTemplateEntity);
        // A 0 result means the style color is kept, so the existing background is left untouched.
        if (primary != 0)
            view.setBackgroundColor(primary);
    }

    public void setBackgroundResource(View view, ConfigTemplateEntity configTemplateEntity) {
        if (view == null)
            return;
        int id = getResource(configTemplateEntity);
        if (id != 0 && id != IGNORE_DESIGN) {
            view.setBackgroundResource(id);
        }
    }

    public void setColorFilter(ImageView image, ConfigTemplateEntity configTemplateEntity) {
        if (image == null)
            return;
        int primary = getColor(image.getContext(), configTemplateEntity);
        setColorFilter(image, primary);
    }

    public void setColorFilterBackground(View view, ConfigTemplateEntity configTemplateEntity) {
        if (view == null)
            return;
        int primary = getColor(view.getContext(), configTemplateEntity);
        // A missing color still sets a filter, using color 0, so a tint from an earlier call is
        // replaced rather than left in place.
        if (primary != 0) {
            // Q and later build the filter from a BlendMode through the compat helpers, after
            // BlendModeSupport.prepare(); older versions use the PorterDuff overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeSupport.prepare();
                view.getBackground().setColorFilter(
                        BlendModeFilters.create(primary, BlendMode.SRC_ATOP)
                );
            } else {
                //noinspection deprecation
                view.getBackground().setColorFilter(primary,
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeSupport.prepare();
                view.getBackground().setColorFilter(
                        BlendModeFilters.create(0, BlendMode.SRC_ATOP)
                );
            } else {
                //noinspection deprecation
                view.getBackground().setColorFilter(0,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public void setImageResource(ImageView imageView, ConfigTemplateEntity configTemplateEntity) {
        if (imageView == null)
            return;
        int id = getResource(configTemplateEntity);
        if (id != 0 && id != IGNORE_DESIGN)
            imageView.setImageResource(id);
    }

    public void setTextColor(TextView textView, ConfigTemplateEntity configTemplateEntity) {
        if (textView == null)
            return;
        int primary = getColor(textView.getContext(), configTemplateEntity);
        setTextColor(textView, primary);
    }

    public int getColor(ConfigTemplateEntity configTemplateEntity) {
        return getResource(configTemplateEntity);
    }

    public void setColorFilter(ImageView image, int color) {
        if (image == null)
            return;
        // The color normally arrives already resolved, so the IGNORE_DESIGN check matters when a
        // caller passes raw values directly.
        if (color != 0 && color != IGNORE_DESIGN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeSupport.prepare();
                image.setColorFilter(BlendModeFilters.create(color, BlendMode.SRC_ATOP));
            } else {
                //noinspection deprecation
                image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // ImageView.setColorFilter(int) installs a SRC_ATOP filter with color 0 here,
            // replacing any earlier tint.
            image.setColorFilter(0);
        }
    }

    public void setTextColor(TextView textView, int color) {
        if (textView == null)
            return;
        // Without a usable color the TextView keeps the color from its style.
        if (color != 0 && color != IGNORE_DESIGN)
            textView.setTextColor(color);
    }
}
