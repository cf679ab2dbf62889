/*
 * Context and Activity helpers for checking the call and camera permissions, placing a phone call,
 * and finding the Activity behind a Context.
 */
package com.rennotix.techniciantracker.core.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat

fun Context.hasCallPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED

fun Context.hasCameraPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * ACTION_CALL dials at once. Without the CALL_PHONE grant checked by hasCallPermission,
 * startActivity throws a SecurityException.
 */
fun Activity.makePhoneCall(phone: String) {
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
}

/**
 * Follows baseContext through wrapper contexts until it meets an Activity. If it reaches a context
 * that is not a wrapper, it throws IllegalStateException.
 */
fun findActivity(context: Context): Activity {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    throw IllegalStateException("No Activity in the context chain")
}
