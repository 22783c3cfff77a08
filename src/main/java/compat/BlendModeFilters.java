package compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

/**
 * Builds the API 29+ colour filter from a colour and a BlendMode.
 */
public class BlendModeFilters {

    /**
     * BlendModeColorFilter exists only from API 29, so call this only there.
     */
    public static ColorFilter create(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
