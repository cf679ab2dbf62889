/*
 * Drives LocationBottomSheet on a plain ComponentActivity under Robolectric, counting its
 * onSuccess calls while answering each switch by hand. The GPS provider is turned off before the
 * sheet is shown, then the settings resolution is accepted, location permission is denied and then
 * granted, and finally the third switch is granted. answerSwitch taps a switch by position, reads
 * the permissions the tap requested, and feeds a matching result back through the activity's
 * result path, so the order of taps decides which request each answer reaches.
 */
package com.rennotix.techniciantracker.features.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.rennotix.techniciantracker.features.location.ui.LocationBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J7: the sheet stays open until location permission, GPS and notifications are all on, then reports success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationBottomSheetTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private var successes = 0

    /** Taps switch [index] and answers the permission request it makes with [grant]. */
    private fun answerSwitch(index: Int, grant: Boolean) {
        // Switches are found by position among the toggleable nodes, so indexes 0, 1 and 2 depend
        // on the order the sheet lays them out; the test uses 0 for location permission, 1 for GPS
        // and 2 for the last switch.
        compose.onAllNodes(isToggleable())[index].performClick()
        // Reads whatever permissions this tap just asked for, so the same helper serves any
        // switch.
        val names = shadowOf(activity).lastRequestedPermission.requestedPermissions
        // Granting in the shadow application first makes later permission checks agree with the
        // result delivered below; on a denial nothing is granted.
        if (grant) shadowOf(activity.application).grantPermissions(*names)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The system's permission dialog answers the activity it was started for.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result })
        )
        // Lets recomposition run so the sheet has reacted to the answer before the caller asserts.
        compose.waitForIdle()
    }

    @Test
    fun closesWithSuccessOnlyOnceEverythingIsOn() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With GPS off, the sheet cannot succeed on permission alone, which is why the flow starts
        // with the GPS switch.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        activity.setContent { LocationBottomSheet(onDismiss = {}, onSuccess = { successes++ }) }
        compose.waitForIdle()
        compose.onAllNodesWithText("অনুগ্রহ করে লোকেশন পারমিশন দিন").assertCountEquals(1)

        // GPS off: the settings check asks to resolve; the user accepts and GPS comes on.
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForIdle()
        // The settings check starts an IntentSender for resolution; its request code is the one
        // the result registry expects back.
        val resolution = shadowOf(activity).lastIntentSenderRequest
        // GPS is switched on before RESULT_OK is dispatched, so any re-check after the result sees
        // the provider enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.activityResultRegistry.dispatchResult(resolution.requestCode, Activity.RESULT_OK, null)
        compose.waitForIdle()

        // A denial must leave the sheet's text on screen and success uncounted.
        answerSwitch(0, grant = false)
        compose.onAllNodesWithText("অনুগ্রহ করে লোকেশন পারমিশন দিন").assertCountEquals(1)
        assertEquals(0, successes)

        answerSwitch(0, grant = true)
        // The permission switch asks for fine and coarse location together, in that order.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Permission and GPS alone still give no success; it waits for the third switch.
        assertEquals(0, successes)

        answerSwitch(2, grant = true)
        // Exactly one success once every switch is on, and the sheet's text has gone.
        assertEquals(1, successes)
        compose.onAllNodesWithText("অনুগ্রহ করে লোকেশন পারমিশন দিন").assertCountEquals(0)
    }
}
