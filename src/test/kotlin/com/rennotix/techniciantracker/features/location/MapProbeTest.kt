package com.rennotix.techniciantracker.features.location

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [device.ShadowMapView::class, device.ShadowCameraUpdateFactory::class])
class MapProbeTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Test
    fun probe() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                Text("above")
                val cam = rememberCameraPositionState()
                androidx.compose.runtime.LaunchedEffect(Unit) { cam.animate(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(com.google.android.gms.maps.model.CameraPosition(LatLng(23.8, 90.4), 13f, 0f, 0f)), 1000); println("PROBE animated " + cam.position) }
                GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cam) {
                    Marker(state = MarkerState(LatLng(23.8, 90.4)), title = "Dhaka marker")
                }
            }
        }
        compose.waitForIdle()
        Thread.sleep(2000)
        compose.waitForIdle()
        println("PROBE " + compose.onRoot(useUnmergedTree = true).printToString())
        println("PROBE views " + dump(activity.window.decorView, 0))
    }
    private fun dump(v: android.view.View, d: Int): String = " ".repeat(d) + v.javaClass.name + (if (v is android.widget.TextView) "'" + v.text + "'" else "") + "\n" +
        (if (v is android.view.ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), d + 1) } else "")
}
