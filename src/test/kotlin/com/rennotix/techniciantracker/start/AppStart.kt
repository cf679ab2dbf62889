package com.rennotix.techniciantracker.start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.job.JobScheduler
import android.content.Intent
import android.location.*
import android.net.Uri
import android.os.*
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.*
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import java.io.File
import java.time.Duration
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.*
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * The README's start command (see README.md for the steps): the app from its launcher activity against the stand-in
 * server. It is the user's hands and the device: it opens what the app starts, answers its camera, scanner and
 * system prompts, follows -Dsteps=FILE and prints the screen's text after each step. Runs only when named.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>() // with the request it answers
    private val services = HashMap<String, ServiceController<out Service>>()
    private val requests = ArrayList<Pair<Activity, Intent>>() // for a device app
    private var toasts = 0
    private val answered = HashSet<Any>() // the device's location dialogs

    @Test fun start() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        settle(0)
        show("start")
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty().map { it.trim() }
        for (line in steps.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            if (stack.isEmpty()) break
            val (verb, arg) = line.substringBefore(' ') to line.substringAfter(' ', "")
            runCatching { step(verb, arg) }.onFailure { println("! $line: ${it.message?.lineSequence()?.first()}") }
            settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 2.0).times(1000).toLong() else 0)
            show(line)
        }
    }

    private fun step(verb: String, arg: String) {
        when (verb) {
            "tap" -> tapCompose(arg)
            "type" -> compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore(" = ")))
                .onFirst().performTextReplacement(arg.substringAfter(" = "))
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> {}
            "allow", "deny" -> {
                val ok = verb == "allow"
                val p = prompt() ?: error("nothing asked")
                if (p is IntentSenderRequest) { // the device's dialog that turns location on
                    answered += p
                    if (ok) shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(GPS, true)
                    (top() as ComponentActivity).activityResultRegistry.dispatchResult(p.requestCode, if (ok) -1 else 0, null)
                } else answer(PERMS) {
                    val names = it.getStringArrayExtra(NAMES)!!
                    if (ok) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
                    Intent().putExtra(NAMES, names).putExtra(NAMES.replace("NAMES", "RESULTS"), IntArray(names.size) { if (ok) 0 else -1 })
                }
            }
            "camera" -> answer(MediaStore.ACTION_IMAGE_CAPTURE) {
                @Suppress("DEPRECATION") val out = it.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                app.contentResolver.openOutputStream(out)!!.use { o -> o.write(File(arg).readBytes()) }
                null
            }
            "scan" -> answer(SCAN) { Intent().putExtra("SCAN_RESULT", arg) }
            "location" -> {
                val (lat, lng) = arg.split(' ').map { it.toDouble() }
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(GPS).apply {
                    latitude = lat; longitude = lng; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            "work" -> { // 15 minutes pass and the device's job scheduler runs the app's jobs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
                app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.forEach {
                    val id = WorkGenerationalId(it.extras.getString("EXTRA_WORK_SPEC_ID")!!, it.extras.getInt("EXTRA_WORK_SPEC_GENERATION"))
                    WorkManagerImpl.getInstance(app).startWork(StartStopToken(id))
                }
            }
            else -> error("unknown step")
        }
    }

    private fun answer(action: String, data: (Intent) -> Intent?) {
        val (asker, intent) = requests.lastOrNull { it.second.action == action } ?: error("no $action request is pending")
        requests.remove(asker to intent)
        shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, data(intent))
    }

    private fun tapCompose(text: String) {
        fun m(sub: Boolean) = hasText(text, substring = sub) or hasContentDescription(text, substring = sub)
        val hit = listOf(m(false) and hasClickAction(), m(false), m(true) and hasClickAction(), m(true))
            .firstNotNullOfOrNull { compose.onAllNodes(it).fetchSemanticsNodes().firstOrNull() } ?: error("not on the screen")
        val row = hit.boundsInRoot // a label whose control (a switch) sits beside it in its row: that control
        val target = hit.takeIf { OnClick in it.config } ?: hit.parent?.children
            ?.firstOrNull { OnClick in it.config && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top } ?: hit
        compose.onNode(SemanticsMatcher("tap") { it.id == target.id }).performClick()
    }

    private fun top() = stack.last().first.get()

    private fun prompt(): Any? = requests.lastOrNull { it.second.action == PERMS }?.second
        ?: shadowOf(top()).lastIntentSenderRequest?.takeIf { it !in answered }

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
                    if (started.action != PERMS) println("(the app opens ${started.action} ${started.data ?: ""})")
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
        val below = stack.lastOrNull()?.first?.takeIf { !it.get().isFinishing }
        below?.pause()
        val activity = Robolectric.buildActivity(type<Activity>(intent.component!!.className), intent)
        try {
            activity.setup()
        } catch (e: RuntimeException) {
            below?.resume()
            return println("(${intent.component!!.shortClassName} can't run here: ${e.message?.lineSequence()?.first()})")
        }
        stack += activity to request
        below?.stop()
    }

    /** The visible text: Compose's semantics text (fields in [ ], icons in < >, switches in ( )). */
    private fun screen(): List<String> {
        if (stack.isEmpty()) return listOf("(the app has closed)")
        val out = ArrayList<String>()
        fun walk(n: SemanticsNode): Unit = with(SemanticsProperties) {
            n.config.getOrNull(ContentDescription)?.forEach { out += "<$it>" }
            n.config.getOrNull(Text)?.forEach { out += it.text }
            n.config.getOrNull(EditableText)?.let { out += "[$it]" }
            n.config.getOrNull(ToggleableState)?.let { out += "($it)" }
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
        val p = if (stack.isEmpty()) null else prompt()
        if (p != null) println("  (asks: ${(p as? Intent)?.getStringArrayExtra(NAMES)?.joinToString() ?: "turn on location"}; allow or deny)")
    }

    companion object {
        private const val SCAN = "com.google.zxing.client.android.SCAN"
        private const val GPS = LocationManager.GPS_PROVIDER
        private const val PERMS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun serve() {
            server = StandInServer.start(port = 0)
            System.setProperty("tt.server.url", server.baseUrl)
        }

        @JvmStatic @AfterClass fun stop() = server.stop()
    }
}
