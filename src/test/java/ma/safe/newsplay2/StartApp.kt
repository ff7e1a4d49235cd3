package ma.safe.newsplay2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, run by tools/start.sh (not a test of the suite): the launcher activity from the manifest's
 * MAIN/LAUNCHER intent, then every activity the start opens, each saved as a PNG under target/screenshots/.
 * The news server is the one tools/start.sh started (-Dnewsplay.api.url).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null && n < 5) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            Harness.idleUntil(3000)
            val file = Harness.shot(activity, "${++n}-${cls.simpleName}")
            println("SCREEN ${cls.simpleName}: ${file.absolutePath}")
            intent = shadowOf(activity).nextStartedActivity
                ?: shadowOf(app).nextStartedActivity
            intent?.component?.let { intent!!.component = ComponentName(app, it.className) }
        }
    }
}
