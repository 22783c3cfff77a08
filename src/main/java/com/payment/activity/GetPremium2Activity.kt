/*
 * Open activity that only shows the activity_get_premium layout, and subclasses may extend its
 * onCreate.
 */
package com.payment.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.config.R

open class GetPremium2Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_premium)
    }
}
