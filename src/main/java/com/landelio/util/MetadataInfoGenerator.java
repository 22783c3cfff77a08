/*
 * Builds a MetadataInfo stamped with this app's package name, the version reported by ConfigUtil
 * and the current time as text.
 */
package com.landelio.util;

import android.content.Context;

import com.config.util.ConfigUtil;
import com.landelio.bean.MetadataInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MetadataInfoGenerator {
    private Context context;

    public MetadataInfoGenerator(Context context) {
        this.context = context;
    }


    public MetadataInfo build() {
        MetadataInfo metadataInfo = new MetadataInfo();
        metadataInfo.setApplication_id(context.getPackageName());
        metadataInfo.setApp_version(ConfigUtil.getAppVersion(context));

        // A new formatter is built on each call, using the device's default locale and time zone,
        // so the stamp reads like "yyyy-MM-dd HH:mm:ss" in local time.
        SimpleDateFormat formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        metadataInfo.setCreated_at_ist(formatted.format(new Date()));

        return metadataInfo;
    }
}
