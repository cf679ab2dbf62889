// Stand-in for the device's Google Maps (not the real map): under Robolectric, a MapView draws a plain box listing its markers' titles, and camera updates only move a remembered camera.
package device

import android.os.Bundle
import android.os.IInterface
import android.widget.TextView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzd as CancelableCallbackDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/** What an unserved call answers: nothing, zero, false, or a quiet stand-in of a delegate it hands out. */
private fun quiet(method: Method): Any? = when (val type = method.returnType) {
    // Delegate calls that this stub doesn't serve do nothing and return false, zero or null,
    // whereas the real map acts on them.
    java.lang.Boolean.TYPE -> false
    Integer.TYPE -> 0
    java.lang.Float.TYPE -> 0f
    java.lang.Long.TYPE -> 0L
    java.lang.Double.TYPE -> 0.0
    else -> if (IInterface::class.java.isAssignableFrom(type)) serve(type) { m, _ -> quiet(m) } else null
}

/** Registered in src/test/resources/robolectric.properties. */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    /**
     * Unlike a real MapView, which draws map tiles, this stub adds one TextView that shows "Map"
     * followed by each marker's title on its own line.
     */
    private val markers = mutableListOf<Array<String?>>()
    private var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
    private val box by lazy { TextView(realViewGroup.context).also { realViewGroup.addView(it) } }

    private fun draw() {
        box.text = (listOf("Map") + markers.mapNotNull { it[0] }).joinToString("\n")
    }

    /**
     * In this stub onCreate only draws the text box, unlike the real MapView, which starts
     * creating the map.
     */
    @Implementation
    fun onCreate(savedInstanceState: Bundle?) = draw()

    /** Markers keep their titles (play-services-maps 19.2.0 names: zzA sets, zzm reads, zzo removes, zzE/zzg compare; zzc finishes). */
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        val delegate = serve(IGoogleMapDelegate::class.java) { method, args ->
            when (method.name) {
                "addMarker" -> {
                    val marker = arrayOf((args[0] as MarkerOptions).title)
                    markers += marker
                    draw()
                    var self: Any? = null
                    serve(method.returnType) { m, a ->
                        when (m.name) {
                            "zzA" -> { marker[0] = a[0] as String?; draw() }
                            "zzm" -> marker[0]
                            "zzo" -> { markers.remove(marker); draw() }
                            "zzE" -> a[0] === self
                            "zzg" -> System.identityHashCode(marker)
                            else -> quiet(m)
                        }
                    }.also { self = it }
                }
                "getCameraPosition" -> camera
                "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                    (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as? CameraPosition)?.let { camera = it }
                    (args.last() as? CancelableCallbackDelegate)?.zzc()
                }
                else -> quiet(method)
            }
        }
        // In this stub onMapReady runs before getMapAsync returns, not once a real map has loaded.
        callback.onMapReady(GoogleMap(delegate))
    }
}

/** Registered in src/test/resources/robolectric.properties. */
@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        /** Each update carries the camera it moves to. */
        @JvmStatic
        @Implementation
        fun zzb(): ICameraUpdateFactoryDelegate = serve(ICameraUpdateFactoryDelegate::class.java) { method, args ->
            ObjectWrapper.wrap<Any>(
                when (method.name) {
                    "newCameraPosition" -> args[0]!!
                    "newLatLng" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, 0f)
                    "newLatLngZoom" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, args[1] as Float)
                    else -> Unit
                }
            )
        }
    }
}
