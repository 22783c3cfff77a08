/*
 * Produces a blurred, smaller copy of a bitmap using RenderScript's intrinsic blur.
 */
package com.landelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Util class that blurs the given Bitmap image
 */
public class BlurBuilder {
    /**
     * The output is 40% of the input size: a 1000×500 bitmap becomes 400×200 after rounding.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * ScriptIntrinsicBlur accepts a radius above 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 7.5f;

    public static Bitmap blur(Context context, Bitmap image) {
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE),
                Math.round(image.getHeight() * BITMAP_SCALE), false);
        // A separate copy of the scaled bitmap serves as output, so the blur does not read and
        // write the same buffer.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 expects four 8-bit channels per pixel.
        ScriptIntrinsicBlur intrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        intrinsic.setRadius(BLUR_RADIUS);
        intrinsic.setInput(tmpIn);
        intrinsic.forEach(tmpOut);
        // forEach writes only to the allocation; without this copy, outputBitmap would keep the
        // unblurred pixels.
        tmpOut.copyTo(outputBitmap);

        return outputBitmap;
    }
}
