package ma.safe.newsplay2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ma.safe.newsplay2.Shared.SharedPref
import newsserver.NewsServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Shared by the tests: the news-server replacement in-process, waiting on the main looper, screenshots. */
object Harness {
    fun startServer() {
        NewsServer.start(0)
        System.setProperty("newsplay.api.url", NewsServer.url())
    }

    fun stopServer() = NewsServer.stop()

    /** Runs the main looper until [done] holds (answers from the server arrive on other threads) or time runs out. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Like [idleUntil], moving the main looper's clock on too (the lists wait 500 ms before each request). */
    fun waitFor(ms: Long = 8000, done: () -> Boolean) =
        idleUntil(ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** MainActivity as a returning user opens it: a language chosen, and the countries (unless null). */
    fun openMain(countries: String? = "MA"): MainActivity {
        val pref = SharedPref(RuntimeEnvironment.getApplication())
        pref.lang = "en"
        if (countries != null) pref.setCountries(countries)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The fragment the bottom navigation shows. */
    fun current(a: MainActivity): Fragment? =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** A pull-to-refresh gesture on [v]. */
    fun pull(v: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (y in 120..900 step 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100f, 900f, 0))
        // Robolectric draws no frames: the spinner's settle animation is ended as its last frame would.
        val end = View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
        (0 until v.childCount).map { v.getChildAt(it) }.filter { it.animation != null }.forEach { end.invoke(it) }
    }

    fun shot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        val f = File(dir, "$name.png")
        FileOutputStream(f).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f
    }
}
