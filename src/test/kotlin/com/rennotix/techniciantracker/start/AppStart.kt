/*
 * Drives the whole app under Robolectric as a scripted session: start opens the launcher activity,
 * then for each step line runs step, calls settle and prints the result with show. settle advances
 * the main looper and calls follow, which turns what the app started into entries of stack and
 * services, sends a finished activity's result to the one below it, and parks requests aimed
 * outside the app in requests until a step such as camera, scan, crop or allow answers them.
 * screen and show read the top activity's Compose semantics and Views, toasts, notifications and
 * the pending prompt. The companion starts one StandInServer for the class and publishes its base
 * URL as the tt.server.url property.
 */
package com.rennotix.techniciantracker.start

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobScheduler
import android.content.Intent
import android.graphics.Rect
import android.location.*
import android.net.Uri
import android.os.*
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.*
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.rennotix.techniciantracker.NoExit
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.Provider
import java.io.File
import java.lang.reflect.ParameterizedType
import java.util.Locale
import java.time.Duration
import org.junit.*
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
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
    /** The app's own exit (the store's update) ends the run; the compose rule reports that exit again after it. */
    @get:Rule(order = 0) val exit = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Only a SecurityException thrown after NoExit has recorded an exit is dropped;
                // any other one still fails the test.
                try { base.evaluate() } catch (e: SecurityException) { if (!NoExit.exited) throw e }
            }
        }
    }
    /**
     * Order 1 puts this rule inside the exit rule, so an exit that the compose rule rethrows while
     * finishing is still caught by the try above.
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Bottom to top. The Intent is the request the activity was started for when a result is
     * expected, and null otherwise, so follow knows whether to hand a result down when it
     * finishes.
     */
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent?>>() // with the request it answers
    /**
     * Keyed by service class name, so a second start reuses the created controller and only
     * delivers another start command.
     */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * Each entry pairs the activity that asked for a result with the request it sent; answer
     * removes the newest matching one, and closeApp drops them all.
     */
    private val requests = ArrayList<Pair<Activity, Intent>>() // for a device app
    /**
     * Toasts already reported, so show prints the latest toast only when the count has grown.
     */
    private var toasts = 0
    private val news = ArrayList<String>() // what a step reports, shown with the screen
    /**
     * The shadow keeps returning its last IntentSenderRequest, so prompt skips any request stored
     * here.
     */
    private val answered = HashSet<Any>() // the device's location dialogs

    @Test fun start() {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        settle(0)
        show("start")
        // With no steps property the list is empty and the run only shows the start screen; lines
        // are trimmed before blank and # lines are filtered out.
        val steps = System.getProperty("steps")?.let { File(it).readLines() }.orEmpty().map { it.trim() }
        for (line in steps.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // Once every screen has closed, the remaining steps are skipped.
            if (stack.isEmpty()) break
            // The verb is the text before the first space and the argument is the rest; "back"
            // gives ("back", ""), and "wait 0.5" gives ("wait", "0.5").
            val (verb, arg) = line.substringBefore(' ') to line.substringAfter(' ', "")
            // NoExit is installed for the step alone and cleared in also, before onFailure runs,
            // whether the step fails or not.
            System.setSecurityManager(NoExit)
            runCatching { step(verb, arg) }.also { System.setSecurityManager(null) }
                .onFailure { if (!NoExit.exited) println("! $line: ${it.message?.lineSequence()?.first()}") }
            // An exit during the step finishes every screen, which empties the stack and ends the
            // loop at the next line.
            if (NoExit.exited) closeApp()
            // wait settles for at least its argument in seconds, or 2 when the argument is missing
            // or not a number: "wait 0.5" gives 500 ms. Every other verb settles with no minimum.
            settle(if (verb == "wait") (arg.toDoubleOrNull() ?: 2.0).times(1000).toLong() else 0)
            show(line)
        }
    }

    private fun step(verb: String, arg: String) {
        // type takes "Label = text": "type Title = Fix pump" replaces the text of the field
        // showing Title with "Fix pump", and a line without " =" sets an empty text.
        when (verb) {
            "tap" -> tapCompose(arg)
            "type" -> field(arg.substringBefore(" =")).performTextReplacement(arg.substringAfter(" =", "").removePrefix(" "))
            "enter" -> field(arg).performImeAction()
            "icon" -> { // an icon button with no label, inside the field or beside it
                // The field is found by its text; the icon is then looked for first in the field's
                // own subtree and then among its siblings.
                val f = find(hasSetTextAction() and hasText(arg)) ?: error("not on the screen")
                // Flattens the subtree depth first, starting with the node itself.
                fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
                val button = (f.all() + f.parent?.children.orEmpty()).firstOrNull {
                    // The field itself is excluded because it can be clickable too. Any node with
                    // text or a content description counts as a labelled control, not as the icon.
                    it.id != f.id && OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
                } ?: error("no icon button at $arg")
                click(button)
            }
            "relaunch" -> {
                // Only the screens are closed; started services stay in services and run on into
                // the new launch.
                closeApp()
                open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
            }
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> {}
            "allow", "deny" -> {
                val ok = verb == "allow"
                val p = prompt() ?: error("nothing asked")
                // An IntentSenderRequest is the location-settings resolution. Its result goes
                // straight to the top activity's registry: -1 is RESULT_OK and 0 is
                // RESULT_CANCELED.
                if (p is IntentSenderRequest) { // the device's dialog that turns location on
                    answered += p
                    // On allow, the GPS provider is switched on so that later settings checks find
                    // location enabled.
                    if (ok) shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(GPS, true)
                    (top() as ComponentActivity).activityResultRegistry.dispatchResult(p.requestCode, if (ok) -1 else 0, null)
                } else answer(PERMS) {
                    val names = it.getStringArrayExtra(NAMES)!!
                    if (ok) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
                    // The grant array has one entry per permission name, 0 (granted) or -1
                    // (denied). Its extra key is built from NAMES by replacing NAMES with RESULTS.
                    Intent().putExtra(NAMES, names).putExtra(NAMES.replace("NAMES", "RESULTS"), IntArray(names.size) { if (ok) 0 else -1 })
                }
            }
            "crop" -> answer(CROP) { // the photo as taken, copied into a file
                // The crop request carries its source Uri inside a nested bundle, not as a
                // top-level extra.
                @Suppress("DEPRECATION") val source = it.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE)!!
                val copy = File.createTempFile("cropped", ".jpg", app.cacheDir)
                app.contentResolver.openInputStream(source)!!.use { i -> copy.outputStream().use { o -> i.copyTo(o) } }
                // The result points to a copy of the uncropped photo and carries no error.
                Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(source, Uri.fromFile(copy), null, floatArrayOf(), Rect(), 0, Rect(), 1))
            }
            "camera" -> answer(MediaStore.ACTION_IMAGE_CAPTURE) {
                @Suppress("DEPRECATION") val out = it.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                // Writes the bytes of the file named by the argument to the output Uri the app
                // supplied. The result carries no data, because the photo is already at that Uri.
                app.contentResolver.openOutputStream(out)!!.use { o -> o.write(File(arg).readBytes()) }
                null
            }
            "scan" -> answer(SCAN) { Intent().putExtra("SCAN_RESULT", arg) }
            "location" -> {
                val parts = arg.split(' ', limit = 3)
                val (lat, lng) = parts.take(2).map { it.toDouble() }
                val address = parts.getOrNull(2)?.let { line ->
                    Address(Locale.getDefault()).apply { latitude = lat; longitude = lng; setAddressLine(0, line) }
                }
                // Without an address the geocoder answers with an empty list.
                shadowOf(geocoder()).setFromLocation(listOfNotNull(address))
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(GPS).apply {
                    latitude = lat; longitude = lng; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            "work" -> { // 15 minutes pass and the device's job scheduler runs the app's jobs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
                app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.forEach {
                    // Each pending job names its WorkManager work spec and generation in its
                    // extras, and startWork runs that work directly.
                    val id = WorkGenerationalId(it.extras.getString("EXTRA_WORK_SPEC_ID")!!, it.extras.getInt("EXTRA_WORK_SPEC_GENERATION"))
                    WorkManagerImpl.getInstance(app).startWork(StartStopToken(id))
                }
                // Lets the started work finish before its state is read.
                settle(0)
                WorkManager.getInstance(app).getWorkInfosByTag("location_share_worker").get().forEach { // the worker shows nothing itself
                    // A run attempt count above zero is reported as a retry; the server's fix
                    // count shows how many uploads arrived.
                    news += "(work) location upload " + (if (it.runAttemptCount > 0) "failed, retried later" else "done") + "; the server holds ${server.coordinates.size} fixes"
                }
            }
            else -> error("unknown step")
        }
    }

    /**
     * Picks the newest pending request whose action equals action, or whose component class does
     * when the request has no action. data builds the reply from the request, and the asker always
     * gets RESULT_OK, even when data returns null.
     */
    private fun answer(action: String, data: (Intent) -> Intent?) {
        val (asker, intent) = requests.lastOrNull { it.second.what() == action } ?: error("no $action request is pending")
        // The request is removed before the reply is delivered, so the same request can't be
        // answered twice.
        requests.remove(asker to intent)
        shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, data(intent))
    }

    private fun tapCompose(text: String) {
        fun m(sub: Boolean) = hasText(text, substring = sub) or hasContentDescription(text, substring = sub)
        // Candidates are tried from strictest to loosest: exact text or description on a clickable
        // node, exact on any node, substring on a clickable node, then substring on any node.
        val hit = find(m(false) and hasClickAction(), m(false), m(true) and hasClickAction(), m(true)) ?: error("not on the screen")
        val row = hit.boundsInRoot // a label whose control (a switch) sits beside it in its row: that control
        // When the hit itself is not clickable, the first clickable sibling whose bounds overlap
        // the hit's row vertically is tapped; if there is none, the hit is clicked anyway.
        val target = hit.takeIf { OnClick in it.config } ?: hit.parent?.children
            ?.firstOrNull { OnClick in it.config && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top } ?: hit
        click(target)
    }

    /**
     * Looks a field up by the text it shows and scrolls it into view.
     */
    private fun field(label: String) = (find(hasSetTextAction() and hasText(label)) ?: error("not on the screen")).let(::scrolledTo)

    private fun click(node: SemanticsNode) = scrolledTo(node).performClick()

    /** The node, scrolled into view where a list holds it. */
    private fun scrolledTo(node: SemanticsNode) = compose.onNode(SemanticsMatcher("this") { it.id == node.id }).also { runCatching { it.performScrollTo() } }

    /**
     * The last node that the first matching matcher finds: TTBox composes its content twice, and the copy drawn on top
     * is the last. A lazy list composes only what shows, so the screen's lists are scrolled until one holds it.
     */
    private fun find(vararg matchers: SemanticsMatcher): SemanticsNode? {
        // The first matcher that matches anything wins, and of its nodes the last one is taken.
        fun now() = matchers.firstNotNullOfOrNull { compose.onAllNodes(it).fetchSemanticsNodes().lastOrNull() }
        now()?.let { return it }
        // Scrollable containers are tried from last to first. The first one that can scroll to any
        // matcher ends the search, and the nodes are queried again.
        for (list in compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().asReversed()) {
            val scrolled = matchers.any { runCatching { compose.onNode(SemanticsMatcher("list") { it.id == list.id }).performScrollToNode(it) }.isSuccess }
            if (scrolled) return now()
        }
        return null
    }

    /** The app's exit (the store's update) or the user closing it: its screens end (a started service runs on). */
    private fun closeApp() {
        // Every screen is finished and destroyed from the top down. Only the top one is paused and
        // stopped first, because open already paused and stopped those below it.
        stack.asReversed().forEach { (c, _) -> c.get().finish(); if (c === stack.last().first) c.pause().stop(); c.destroy() }
        stack.clear()
        requests.clear()
    }

    /**
     * Identifies an Intent by its action, or by its component class when it has none; requests are
     * matched and printed by this value.
     */
    private fun Intent.what() = action ?: component?.className

    /** The Hilt graph's Geocoder, which the device's geocoder shadow answers for. */
    private fun geocoder() = (app as GeneratedComponentManager<*>).generatedComponent().let { graph ->
        graph.javaClass.declaredFields.first { (it.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() == Geocoder::class.java }
            .apply { isAccessible = true }.get(graph) as Provider<*>
    }.get() as Geocoder

    private fun top() = stack.last().first.get()

    /**
     * A pending permission request comes first; otherwise the top activity's last
     * IntentSenderRequest, unless it has already been answered.
     */
    private fun prompt(): Any? = requests.lastOrNull { it.second.action == PERMS }?.second
        ?: shadowOf(top()).lastIntentSenderRequest?.takeIf { it !in answered }

    @Suppress("UNCHECKED_CAST") private fun <T> type(name: String) = Class.forName(name) as Class<T>

    /** The device: time passes, what the app starts opens, what finishes closes. */
    private fun settle(atLeastMs: Long) {
        // Stops after 30 s of wall time at most. Each round advances the looper by 100 ms, follows
        // starts and finishes, waits for Compose to go idle and compares the screen text. It
        // returns once the text has stayed the same for 1.5 s and atLeastMs of wall time has
        // passed, or at once when the stack empties.
        val start = System.nanoTime()
        var last = ""
        var stableSince = start
        while (System.nanoTime() - start < 30e9) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            if (stack.isEmpty()) return
            // Failures to reach idle are ignored, so a screen with no Compose content doesn't end
            // the run.
            runCatching { compose.waitForIdle() }
            Thread.sleep(50)
            val now = screen().joinToString("\n")
            if (now != last) { last = now; stableSince = System.nanoTime() }
            else if (System.nanoTime() - stableSince > 1.5e9 && System.nanoTime() - start > atLeastMs * 1e6) return
        }
    }

    private fun follow() {
        // Handles one change per pass, in this order: a started activity, a started service, a
        // stopped service, a finishing activity. It returns only when none is left.
        while (true) {
            val started = shadowOf(app).nextStartedActivity
            if (started != null) {
                val asker = stack.lastOrNull()?.first?.get()
                // A start counts as being for a result only when the shadow's next for-result
                // entry holds this very Intent object; that entry is then taken off the shadow's
                // queue.
                val forResult = asker?.let { shadowOf(it).peekNextStartedActivityForResult() }?.takeIf { it.intent === started }
                    ?.also { shadowOf(asker).nextStartedActivityForResult }
                // Scan and crop requests stay outside even when they resolve inside the package,
                // so that the scan and crop steps can answer them.
                val inApp = started.component?.packageName == app.packageName && started.action != SCAN && started.what() != CROP
                if (inApp) open(started, forResult?.intent)
                else {
                    if (started.action != PERMS) println("(the app opens ${started.what()} ${started.data ?: ""})")
                    // An outside start that expects no result is only printed.
                    if (forResult != null) requests += asker to started
                }
                continue
            }
            val s = shadowOf(app).nextStartedService
            if (s != null) {
                val name = s.component!!.className
                // The start command is delivered with flags 0 and start id 1.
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
            // Only when the finished activity was the top one does the activity below get its
            // result and come back through restart and resume. A finishing activity lower down is
            // removed without either.
            if (finished == stack.size && stack.isNotEmpty()) {
                val back = stack.last().first
                if (request != null) shadowOf(back.get()).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                back.restart().resume()
            }
        }
    }

    private fun open(intent: Intent, request: Intent?) {
        // An activity that is already finishing is neither paused nor stopped.
        val below = stack.lastOrNull()?.first?.takeIf { !it.get().isFinishing }
        below?.pause()
        val activity = Robolectric.buildActivity(type<Activity>(intent.component!!.className), intent)
        try {
            // When setup throws, the activity below is resumed again and the new one never enters
            // the stack.
            activity.setup()
        } catch (e: RuntimeException) {
            below?.resume()
            return println("(${intent.component!!.shortClassName} can't run here: ${e.message?.lineSequence()?.first()})")
        }
        stack += activity to request
        // The activity below is stopped only after the new one has been set up.
        below?.stop()
    }

    /** The visible text: Compose's semantics text (fields in [ ], icons in < >, switches in ( )), then that of Views ({ }). */
    private fun screen(): List<String> {
        if (stack.isEmpty()) return listOf("(the app has closed)")
        val out = ArrayList<String>()
        // Each node lists its content descriptions, its text, its editable text and its toggle
        // state in that order, then its children do the same.
        fun walk(n: SemanticsNode): Unit = with(SemanticsProperties) {
            n.config.getOrNull(ContentDescription)?.forEach { out += "<$it>" }
            n.config.getOrNull(Text)?.forEach { out += it.text }
            n.config.getOrNull(EditableText)?.let { out += "[$it]" }
            n.config.getOrNull(ToggleableState)?.let { out += "($it)" }
            n.children.forEach(::walk)
        }
        // Reads the unmerged tree without requiring a root, so a screen with no Compose content
        // lists nothing here.
        runCatching { compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(false).forEach(::walk) }
        // Each shown TextView is printed with its lines joined by " | ": a map box holding "Map"
        // and "Task A" prints as {Map | Task A}.
        fun views(v: View): Unit = if (v is TextView && v.isShown) out += "{${v.text.lines().joinToString(" | ")}}" else (v as? ViewGroup)?.children?.forEach(::views) ?: Unit
        views(top().window.decorView) // Views inside the Compose screen (the map)
        return out.filter { it.isNotBlank() }
    }

    private fun show(step: String) {
        println("--- $step" + (stack.lastOrNull()?.let { " (" + it.first.get().javaClass.simpleName + ")" } ?: ""))
        screen().forEach { println("  $it") }
        // Only the latest toast is printed, even when several have appeared since the last step.
        if (ShadowToast.shownToastCount() > toasts) println("  (toast) ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        news.forEach { println("  $it") }
        news.clear()
        app.getSystemService(NotificationManager::class.java)!!.activeNotifications.forEach {
            println("  (notification) ${it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        val p = if (stack.isEmpty()) null else prompt()
        // A permission request prints its permission names; an IntentSenderRequest prints "turn on
        // location".
        if (p != null) println("  (asks: ${(p as? Intent)?.getStringArrayExtra(NAMES)?.joinToString() ?: "turn on location"}; allow or deny)")
    }

    companion object {
        private const val SCAN = "com.google.zxing.client.android.SCAN"
        private val CROP = CropImageActivity::class.java.name
        private const val GPS = LocationManager.GPS_PROVIDER
        /**
         * The platform's action and extra key for runtime permission requests, matched in follow
         * and answered by allow and deny.
         */
        private const val PERMS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        private lateinit var server: StandInServer

        @JvmStatic @BeforeClass fun serve() {
            // Port 0 lets the server take any free port, and its base URL is published under the
            // property name tt.server.url.
            server = StandInServer.start(port = 0)
            System.setProperty("tt.server.url", server.baseUrl)
        }

        @JvmStatic @AfterClass fun stop() = server.stop()
    }
}
