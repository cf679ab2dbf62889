package com.rennotix.techniciantracker.start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * The README's start command: the stand-in server, then the app from its launcher activity. It is the user's hands
 * and the device: it opens what the app starts, answers camera, scanner and permission requests, follows the steps
 * file -Dsteps=FILE and prints the screen's text after each step. Steps (# comments): tap TEXT | type LABEL = TEXT |
 * back | wait [SECONDS] | allow | deny | camera IMAGE_FILE | scan TEXT | location LAT LNG | work (15 minutes pass).
 * Runs only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>() // with the request it answers
    private val services = HashMap<String, ServiceController<out Service>>()
    private val requests = ArrayList<Pair<Activity, Intent>>() // for a device app
    private var toasts = 0
    private var permissionAsked: Any? = null

    @Test fun start() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        settle(0)
        show("start")
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty().map { it.trim() }
        for (line in steps.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            if (stack.isEmpty()) break
            val verb = line.substringBefore(' ')
            val arg = line.substringAfter(' ', "")
            runCatching { step(verb, arg) }.onFailure { println("! $line: ${it.message?.lineSequence()?.first()}") }
            settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 2.0).times(1000).toLong() else 0)
            show(line)
        }
    }

    private fun step(verb: String, arg: String) {
        when (verb) {
            "tap" -> if (composes(top().window.decorView)) tapCompose(arg) else tapView(top(), arg)
            "type" -> compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore(" = ")))
                .onFirst().performTextReplacement(arg.substringAfter(" = "))
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> {}
            "allow", "deny" -> {
                val asked = shadowOf(top()).lastRequestedPermission?.takeIf { it !== permissionAsked } ?: error("nothing asked")
                permissionAsked = asked
                val perms = asked.requestedPermissions
                val allow = verb == "allow"
                if (allow) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
                top().onRequestPermissionsResult(asked.requestCode, perms, IntArray(perms.size) { if (allow) 0 else -1 })
            }
            "camera" -> answer(MediaStore.ACTION_IMAGE_CAPTURE) {
                @Suppress("DEPRECATION") val out = it.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                app.contentResolver.openOutputStream(out)!!.use { o -> o.write(File(arg).readBytes()) }
                null
            }
            "scan" -> answer(SCAN) { Intent().putExtra("SCAN_RESULT", arg).putExtra("SCAN_RESULT_FORMAT", "QR_CODE") }
            "location" -> {
                val (lat, lng) = arg.split(' ').map { it.toDouble() }
                val lm = shadowOf(app.getSystemService(LocationManager::class.java))
                lm.setLocationEnabled(true)
                lm.setProviderEnabled(GPS, true)
                lm.simulateLocation(Location(GPS).apply {
                    latitude = lat; longitude = lng; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            "work" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
            else -> error("unknown step")
        }
    }

    private fun answer(action: String, data: (Intent) -> Intent?) {
        val (asker, intent) = requests.lastOrNull { it.second.action == action } ?: error("no $action request is pending")
        requests.remove(asker to intent)
        shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, data(intent))
    }

    private fun tapCompose(text: String) {
        val exact = hasText(text) or hasContentDescription(text)
        val part = hasText(text, substring = true) or hasContentDescription(text, substring = true)
        listOf(exact and hasClickAction(), exact, part and hasClickAction(), part).map { compose.onAllNodes(it) }
            .firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst()?.performClick() ?: error("not on the screen")
    }

    /** A screen of views (a library's activity): its menu, then its views. */
    private fun tapView(a: Activity, text: String) = menu(a).firstOrNull { it.title?.toString() == text }?.let { a.onOptionsItemSelected(it) }
        ?: views(a.window.decorView).first { it is TextView && it.text.toString() == text }.performClick()

    private fun menu(activity: Activity) = MenuBuilder(activity).let { m ->
        activity.onCreateOptionsMenu(m)
        activity.onPrepareOptionsMenu(m)
        (0 until m.size()).map { m.getItem(it) }.filter { it.isVisible }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun composes(v: View) = views(v).any { it is AbstractComposeView }

    private fun top() = stack.last().first.get()

    @Suppress("UNCHECKED_CAST") private fun <T> type(name: String) = Class.forName(name) as Class<T>

    /** The device: time passes, what the app starts opens, what finishes closes. */
    private fun settle(atLeastMs: Long) {
        val start = System.nanoTime()
        var last = ""
        var stableSince = start
        while (System.nanoTime() - start < 30e9) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            if (stack.isEmpty()) return
            runCatching { compose.waitForIdle() }
            Thread.sleep(50)
            val now = screen().joinToString("\n")
            if (now != last) { last = now; stableSince = System.nanoTime() }
            else if (System.nanoTime() - stableSince > 1.5e9 && System.nanoTime() - start > atLeastMs * 1e6) return
        }
    }

    private fun follow() {
        while (true) {
            val started = shadowOf(app).nextStartedActivity
            if (started != null) {
                val asker = stack.lastOrNull()?.first?.get()
                val forResult = asker?.let { shadowOf(it).peekNextStartedActivityForResult() }?.takeIf { it.intent === started }
                    ?.also { shadowOf(asker).nextStartedActivityForResult }
                val inApp = started.component?.packageName == app.packageName && started.action != SCAN
                if (inApp) open(started, forResult?.intent)
                else {
                    println("(the app opens ${started.action} ${started.data ?: ""})")
                    if (forResult != null) requests += asker to started
                }
                continue
            }
            val s = shadowOf(app).nextStartedService
            if (s != null) {
                val name = s.component!!.className
                services.getOrPut(name) { Robolectric.buildService(type<Service>(name), s).create() }.withIntent(s).startCommand(0, 1)
                continue
            }
            val stopped = shadowOf(app).nextStoppedService?.component?.className
                ?: services.keys.firstOrNull { shadowOf(services[it]!!.get()).isStoppedBySelf }
            if (stopped != null) { services.remove(stopped)?.destroy(); continue }
            val finished = stack.indexOfLast { it.first.get().isFinishing }
            if (finished < 0) return
            val (done, request) = stack.removeAt(finished)
            done.pause().stop().destroy()
            if (finished == stack.size && stack.isNotEmpty()) {
                val back = stack.last().first
                if (request != null) shadowOf(back.get()).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                back.restart().resume()
            }
        }
    }

    private fun open(intent: Intent, request: Intent?) {
        val below = stack.lastOrNull()?.first
        below?.takeIf { !it.get().isFinishing }?.pause()
        val activity = Robolectric.buildActivity(type<Activity>(intent.component!!.className), intent)
        stack += activity to request
        activity.setup()
        below?.takeIf { !it.get().isFinishing }?.stop()
    }

    /** The visible text: Compose's semantics text (fields in [ ], icons in < >), or a view screen's menu and text. */
    private fun screen(): List<String> {
        if (stack.isEmpty()) return listOf("(the app has closed)")
        val activity = top()
        if (!composes(activity.window.decorView)) {
            return menu(activity).map { "<${it.title}>" } +
                views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        }
        val out = ArrayList<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "<$it>" }
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[$it]" }
            n.children.forEach(::walk)
        }
        runCatching { compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(false).forEach(::walk) }
        return out.filter { it.isNotBlank() }
    }

    private fun show(step: String) {
        println("--- $step" + (stack.lastOrNull()?.let { " (" + it.first.get().javaClass.simpleName + ")" } ?: ""))
        screen().forEach { println("  $it") }
        if (ShadowToast.shownToastCount() > toasts) println("  (toast) ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        val asked = stack.lastOrNull()?.let { shadowOf(it.first.get()).lastRequestedPermission }
        if (asked != null && asked !== permissionAsked) println("  (asks for ${asked.requestedPermissions.joinToString()}: allow or deny)")
    }

    companion object {
        private const val SCAN = "com.google.zxing.client.android.SCAN"
        private const val GPS = LocationManager.GPS_PROVIDER
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun serve() {
            server = StandInServer.start(port = 0)
            System.setProperty("tt.server.url", server.baseUrl)
            println("stand-in server: ${server.baseUrl}")
        }

        @JvmStatic @AfterClass fun stop() = server.stop()
    }
}
