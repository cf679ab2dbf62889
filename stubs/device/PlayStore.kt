// Stand-in for the Play Store's in-app update service (not the real store): under Robolectric, AppUpdateManagerFactory gives the app-update library's own FakeAppUpdateManager.
package device

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Reports an update only when the system property tt.store.update names its version code. Registered in src/test/resources/robolectric.properties. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply {
            System.getProperty("tt.store.update")?.toIntOrNull()?.let { setUpdateAvailable(it) }
        }
    }
}
