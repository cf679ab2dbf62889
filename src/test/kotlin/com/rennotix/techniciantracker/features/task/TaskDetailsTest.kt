/*
 * Drives TaskDetailsScreen with a hand-built TaskDetailsScreenViewModel over the repositories from
 * LoggedInBackend, checking outcomes against what StandInServer reports through its own API. open
 * builds the view model from a SavedStateHandle holding the task id and sets it as the activity
 * content, so calling it again reloads the screen from the server. The helpers wait on visible
 * text under real-time limits, tap the last matching clickable node, and read task status and
 * saved step notes back over HTTP with the stored bearer token. LocationShareService's static
 * sharing fields are set by hand and reset after each test, because they outlive a single test.
 */
package com.rennotix.techniciantracker.features.task

import com.rennotix.techniciantracker.LoggedInBackend
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.canhub.cropper.CropImage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.client.android.Intents
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.locationshare.LocationShareService
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAAreaListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAClassListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBSTListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetCarrierTypeListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskDetailsByIdUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTerminalDataByBSTUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.UpdateTaskByIdUseCase
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreen
import com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenViewModel
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J14-J16: the details screen over its view model, the real repositories, Room in memory and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the lazy list composes every step.
@Config(application = Application::class, qualifiers = "w400dp-h2400dp")
class TaskDetailsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * LoggedInBackend supplies the server and the task and attendance repositories; it is closed
     * in tearDown.
     */
    private val backend = LoggedInBackend(app)
    private val server = backend.server
    private val tasks = backend.tasks
    private val attendance = backend.attendance
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun tearDown() {
        backend.close()
        // These fields are static, so they are cleared here; otherwise the next test would start
        // already sharing.
        LocationShareService.isLocationSharing = false
        LocationShareService.lastSharedLocationLatLng = null
    }

    /** The details screen as its destination opens it: a view model whose saved state holds the task id. */
    private fun open(taskId: Long) {
        // The use cases all wrap the same repositories and are passed in the order the constructor
        // takes them; the saved-state key id carries the task id as a Long.
        val vm = TaskDetailsScreenViewModel(SavedStateHandle(mapOf("id" to taskId)), GetTaskDetailsByIdUseCase(tasks),
            GetAttendanceByDateUseCase(attendance), UpdateTaskByIdUseCase(tasks), StartLocationShareUseCase(app), GetCarrierTypeListUseCase(tasks),
            GetTerminalDataByBSTUseCase(tasks), GetBSTListUseCase(tasks), GetBRTAClassListUseCase(tasks), GetBRTAAreaListUseCase(tasks))
        // Replacing the content with a new view model makes the screen fetch the task again, which
        // the tests use after changing server state.
        activity.setContent { TaskDetailsScreen(EmptyDestinationsNavigator, vm) }
    }

    /**
     * Waits up to 60 s for some node whose text contains the given text as a substring, or, with
     * present false, for none to remain.
     */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(60_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
    }

    /** The toast comes through the screen's effect, so real time has to pass between idles. */
    private fun waitForToast(text: String) {
        // Polls ShadowToast every 100 ms against a 60 s deadline and fails with the toast text if
        // it never shows.
        val end = System.currentTimeMillis() + 60_000
        while (!ShadowToast.showedToast(text)) {
            assertTrue("no toast: $text", System.currentTimeMillis() < end)
            Thread.sleep(100)
            compose.waitForIdle()
        }
    }

    // TTBox composes its content twice; the visible copy is the last.
    private fun tap(text: String) = waitFor(text).let { compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick() }
    /**
     * Like tap, but returns the last node with that text whether clickable or not, for text input
     * or clicks on fields.
     */
    private fun field(text: String) = waitFor(text).let { compose.onAllNodes(hasText(text)).onLast() }

    /** The stand-in server, called with the token the app stored at login. */
    private fun api(method: String, path: String, form: String? = null): JsonObject {
        // Reads the token from the same preferences file and key the app writes at login; a
        // missing token is sent as "Bearer null".
        val token = app.getSharedPreferences("user_preferences", 0).getString("bearer_token", null)
        // baseUrl is joined directly with api/, so it has to end in a slash.
        val c = URL(server.baseUrl + "api/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        // With a form, the request carries it as URL-encoded body data; without one, no body is
        // written.
        form?.let {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { o -> o.write(it.toByteArray()) }
        }
        // A non-2xx response makes inputStream throw, so a failed call fails the test right here.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * The id inside the task's status object, as the server returns it.
     */
    private fun status(taskId: Int) = api("GET", "technician/tasks/$taskId")["data"].asJsonObject["status"].asJsonObject["id"].asInt
    /**
     * The note of the completed step with that id; first throws if the step was never stored.
     */
    private fun savedNote(taskId: Int, stepId: Int) = api("GET", "technician/tasks/$taskId")["data"].asJsonObject["completed_steps"].asJsonArray
        .map { it.asJsonObject }.first { it["id"].asInt == stepId }["note"].asString

    private fun onDutyAndSharing() {
        // Checks in on the server and marks sharing on with a last location, the two conditions
        // the start tap needs in these tests.
        api("POST", "technician/attendances", "in_time=09:00:00&latitude=23.78&longitude=90.40")
        LocationShareService.isLocationSharing = true
        LocationShareService.lastSharedLocationLatLng = LatLng(23.78, 90.40)
    }

    @Test
    fun j14_detailsAskForCheckInThenStartAsksForSharingStartsAndCancelsAfterConfirm() {
        open(101)
        waitFor("Jamal Ahmed")
        waitFor("Installation")
        waitFor("Vehicle photo")
        waitFor("Remarks")
        waitFor("অনুগ্রহ করে প্রথমে চেক ইন করুন তারপর কাজ শুরু করুন")
        // Checking in on the server and reopening the screen is what lets the next start tap reach
        // the sharing check.
        api("POST", "technician/attendances", "in_time=09:00:00&latitude=23.78&longitude=90.40")
        open(101)
        tap("কাজ শুরু করুন")
        waitFor("অনুগ্রহ করে লোকেশন শেয়ার চালু করুন")
        // With sharing off, the start is refused and the server status stays 1.
        assertEquals(1, status(101))
        tap("ঠিক আছে")
        // Sharing is set on by hand rather than through the service, so the second start tap goes
        // through and the status becomes 2.
        LocationShareService.isLocationSharing = true
        LocationShareService.lastSharedLocationLatLng = LatLng(23.78, 90.40)
        tap("কাজ শুরু করুন")
        waitFor("কাজ বাতিল করুন")
        assertEquals(2, status(101))
        tap("কাজ বাতিল করুন")
        waitFor("আপনি কি নিশ্চিত? আপনি এই টাস্ক বাতিল করতে চান")
        tap("হ্যাঁ")
        waitFor("কাজ বাতিল করা হয়েছে")
        // Status 4 on the server shows the confirmed cancel reached the backend.
        assertEquals(4, status(101))
    }

    @Test
    fun j15_stepsAreStoredReadBackAndTheLastStepCompletesTheTask() {
        onDutyAndSharing()
        // A photo step: camera permission, the camera, then the cropper, each answered here.
        open(101)
        tap("কাজ শুরু করুন")
        tap("ছবি তুলুন")
        compose.waitForIdle()
        // The camera permission request is answered by calling onRequestPermissionsResult directly
        // with its request code.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The screen has made exactly one file under cacheDir/images for the camera to write into;
        // single fails if there is none or more than one, and three bytes are written so the
        // upload has content.
        val photo = File(File(app.cacheDir, "images").listFiles()!!.single().path).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        compose.waitForIdle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        // A CropImage result built by hand: its original uri is the camera's EXTRA_OUTPUT and its
        // cropped uri points at the written photo.
        val cropped = CropImage.ActivityResult(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Uri.fromFile(photo), null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
        tap("পরিবর্তন")
        waitFor("Attachment")
        // After submitting, the first completed step's image_path points under /api/uploads/,
        // showing the image was uploaded.
        assertTrue(api("GET", "technician/tasks/101")["data"].asJsonObject["completed_steps"].asJsonArray[0].asJsonObject["image_path"].asString.contains("/api/uploads/"))
        // Note steps on another task, up to the one that ends it.
        open(102)
        tap("কাজ শুরু করুন")
        waitFor("কাজ বাতিল করুন")
        tap("হ্যাঁ")
        waitFor("জমা দিন")
        tap("জমা দিন")
        waitFor("এখন মেইনটেনেন্স")
        // The note is stored as a JSON string; step 3 holds maintenance_now true while the task is
        // still at status 2.
        assertEquals(true, JsonParser.parseString(savedNote(102, 3)).asJsonObject["maintenance_now"].asBoolean)
        assertEquals(2, status(102))
        // Step 7: no answer, no submit.
        waitFor("জমা দিন", present = false)
        tap("হ্যাঁ")
        tap("জমা দিন")
        waitFor("কাজ সম্পন্ন হয়েছে")
        // Answering step 7 stores its note and moves the task to status 3.
        assertEquals("{\"maintenance_success\":true}", savedNote(102, 7))
        assertEquals(3, status(102))
    }

    @Test
    fun j16_verifyShowsTheTerminalAndAnUnknownTerminalShowsTheMessage() {
        onDutyAndSharing()
        open(103)
        // Step 6 first: carrier and chassis.
        field("নির্বাচন করুন").performClick()
        tap("Pickup")
        field("চেসিস নম্বর").performTextInput("CH-7788")
        tap("জমা দিন")
        waitFor("\u09a8\u09be\u09ae: Pickup")
        waitFor("BST আইডি")
        // The stored note for step 6 records the chosen carrier's id, 3.
        assertTrue(savedNote(103, 6).contains("\"carrier_type_id\":3"))
        // Step 11: BST and a scanned SIM, then verify.
        field("বিএসটি নির্বাচন করুন").performClick()
        tap("BST 1001")
        // The scan button is found as a clickable node under the editable SIM field; the last copy
        // is the visible one.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("সিম নম্বর") and hasSetTextAction())).onLast().performClick()
        compose.waitForIdle()
        // The scanner result comes back through the activity with the ZXing result extra, and the
        // scanned number must then show on screen.
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "8988000011112222"))
        waitFor("8988000011112222")
        tap("যাচাই করুন")
        waitFor("জিএসএম চালু")
        waitFor("অবস্থানের তথ্য পাওয়া গেছে!")
        waitFor("সর্বশেষ তথ্য পাওয়া গেছে")
        // Tapping the field that now shows 1001 reopens the BST choice.
        field("1001").performClick()
        tap("BST 1004")
        tap("যাচাই করুন")
        // An unknown terminal is reported only through a toast, so this waits on ShadowToast
        // rather than on screen text.
        waitForToast("\u099f\u09bf\u09a1\u09bf\u098f\u09b8-\u098f \u09a1\u09bf\u09ad\u09be\u0987\u09b8 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf (L9D)")
    }
}
