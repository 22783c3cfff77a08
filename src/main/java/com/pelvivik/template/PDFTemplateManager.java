/*
 * Resolves one integer out of a PDFTemplateEntity according to a numeric template type, and
 * applies the result to Android views as a background, image, text color or tint. One shared
 * instance holds the current type: it starts at 0 and is changed through setTemplateType. Each
 * view helper resolves the value for the current type first and does nothing when the result is 0.
 * The color helpers turn the resolved id into a color through ContextCompat before using it.
 */
package com.pelvivik.template;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import compat.BlendModeFilters;
import compat.BlendModeSupport;

public class PDFTemplateManager {

  /**
   * Shared instance, created on the first call to get().
   */
  private static PDFTemplateManager instance = null;
  /**
   * Selects which slot of the entity getResource reads: 1 to 5 pick a themed slot, and 0 or any
   * other value picks the default.
   */
  private int templateType;

  private PDFTemplateManager(int type) {
    this.templateType = type;
  }

  /**
   * Inside the lock, the second null check stops two threads that both saw null from each building
   * an instance. Every caller gets the same object, so a type set through setTemplateType is seen
   * by all of them.
   */
  public static PDFTemplateManager get() {
    if (instance == null) {
      synchronized (PDFTemplateManager.class) {
        if (instance == null) {
          instance = new PDFTemplateManager(0);
        }
      }
    }
    return instance;
  }

  /**
   * Resolves the resource id for the current type, then turns that color resource id into a color
   * value for the view setters below.
   */
  private int getColor(Context context, PDFTemplateEntity ids) {
    return ContextCompat.getColor(context, getColor(ids));
  }

  /**
   * getColor, getDrawable and getLayout all return getResource unchanged, so the kind of id the
   * caller stored decides what the number means.
   */
  public int getColor(PDFTemplateEntity ids) {
    return getResource(ids);
  }

  public int getDrawable(PDFTemplateEntity ids) {
    return this.getResource(ids);
  }

  public int getLayout(PDFTemplateEntity ids) {
    return getResource(ids);
  }

  /**
   * A themed slot wins only when it is non-zero. For example, with templateType 3, a tri value of
   * 0 returns the default, while a non-zero tri value is returned as is.
   */
  public int getResource(PDFTemplateEntity ids) {
    switch (this.templateType) {
      case 1:
        return ids.getMono() != 0 ? ids.getMono() : ids.getDefault();
      case 2:
        return ids.getDi() != 0 ? ids.getDi() : ids.getDefault();
      case 3:
        return ids.getTri() != 0 ? ids.getTri() : ids.getDefault();
      case 4:
        return ids.getQuartz() != 0 ? ids.getQuartz() : ids.getDefault();
      case 5:
        return ids.getSelfStudy() != 0 ? ids.getSelfStudy() : ids.getDefault();
      default:
        return ids.getDefault();
    }
  }

  public int getTemplateType() {
    return this.templateType;
  }

  /**
   * The check compares the resolved color, not the id, so a color that resolves to 0 leaves the
   * background as it was.
   */
  public void setBackgroundColor(View view, PDFTemplateEntity ids) {
    int color = getColor(view.getContext(), ids);
    if (color != 0) {
      view.setBackgroundColor(color);
    }
  }

  public void setBackgroundResource(View view, PDFTemplateEntity ids) {
    int color = getResource(ids);
    if (color != 0) {
      view.setBackgroundResource(color);
    }
  }

  /**
   * On Q and later the filter is built through BlendModeFilters, after BlendModeSupport.prepare()
   * is called. Older versions use the PorterDuff SRC_ATOP overload.
   */
  public void setColorFilter(ImageView view, PDFTemplateEntity ids) {
    int color = getColor(view.getContext(), ids);
    if (color != 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeSupport.prepare();
        view.setColorFilter(BlendModeFilters.create(color, BlendMode.SRC_ATOP));
      } else {
        view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
    }
  }

  /**
   * Tints the view's current background drawable in place and never sets a new background.
   */
  public void setColorFilterBackground(View view, PDFTemplateEntity ids) {
    int color = getColor(view.getContext(), ids);
    if (color != 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Drawable drawable = view.getBackground();
        BlendModeSupport.prepare();
        drawable.setColorFilter(BlendModeFilters.create(color, BlendMode.SRC_ATOP));
      } else {
        //noinspection deprecation
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
    }
  }

  public void setImageResource(ImageView view, PDFTemplateEntity ids) {
    int color = getResource(ids);
    if (color != 0) {
      view.setImageResource(color);
    }
  }

  /**
   * Returns this, so a caller can chain it, as in get().setTemplateType(theme).
   */
  public PDFTemplateManager setTemplateType(int templateType) {
    this.templateType = templateType;
    return this;
  }

  public void setTextColor(TextView view, PDFTemplateEntity ids) {
    int color = getColor(view.getContext(), ids);
    if (color != 0) {
      view.setTextColor(color);
    }
  }
}
