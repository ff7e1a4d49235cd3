/*
 * Checks first-start registration with the local news server, and the headers RestAdapter puts on
 * each call. Launches go through SplashActivity with the app's launch intent. playStoreReferrer
 * registers a store package whose bound referrer service returns a fixed referrer and counts its
 * calls in referrerAsked, so a second launch can be shown not to ask again. headersOfOneCall
 * points the API at a loopback HttpServer through the newsplay.api.url system property, captures
 * the request headers, and restores the property to the news server's url afterwards.
 */
package ma.safe.newsplay2

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Build
import android.preference.PreferenceManager
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.messaging.FirebaseMessaging
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.net.InetAddress
import java.net.InetSocketAddress

/** The device and user registered with the server from the start, and the install referrer sent once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegistrationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPref(app)

    /**
     * JUnit builds a new test instance for each test, so the count starts at zero in every test.
     */
    private var referrerAsked = 0

    @Before fun setUp() = Harness.startServer()
    @After fun tearDown() = Harness.stopServer()

    /** The Play Store's install-referrer service, answering as the store does for an install from a campaign link. */
    private fun playStoreReferrer(referrer: String, installBegin: Long) {
        // Binding resolves only if this exact package and service class are registered below.
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        // Installing the package makes it known to the package manager before its service is
        // added.
        pm.installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        // The service and its intent filter are registered so a bind with that action resolves to
        // the component.
        pm.addServiceIfNotPresent(store)
        pm.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Any bind to the store component receives this Stub as its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            // The body ignores the request, counts the call and returns the referrer string and
            // the install-begin seconds under the keys the caller reads.
            override fun c(request: Bundle) = Bundle().apply {
                referrerAsked++
                putString("install_referrer", referrer)
                putLong("install_begin_timestamp_seconds", installBegin)
            }
        })
    }

    /**
     * Built as SplashActivity with the launcher intent, like a start from the home screen.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    @Test fun registerDeviceAndUserThenSendReferrerOnce() {
        playStoreReferrer("utm_source=newsletter", 1_700_000_000L)
        // a login kept by the older version of the app, which Migrate carries into the new user
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("userid", 42).putBoolean("IsConnected", true)
            .putString("FullName", "Aina Rahman").putString("Email", "aina@example.org").commit()
        // A language is chosen before the first launch.
        pref.lang = "en"

        val splash = launch()
        // Waits for both the server's id and the referrer check.
        assertTrue(Harness.idleUntil { pref.user.iduser > 0 && pref.checkedInstallReferrer })
        val user = pref.user
        val token = FirebaseMessaging.getInstance().token.result
        // The device's push token is stored on the user.
        assertEquals(token, user.fcmuser)
        assertFalse(pref.isNeedRegister())
        assertFalse(pref.isNeedNewUserId())
        // The subscription to the "news" topic is recorded in the messaging preferences.
        assertTrue(app.getSharedPreferences("firebase_messaging", 0).getStringSet("topics", null)!!.contains("news"))
        // The migration flag is set, and the old name, email and logged-in flag now live on the
        // new user.
        assertTrue(pref.getMigrate())
        assertEquals("Aina Rahman", user.name)
        assertEquals("aina@example.org", user.email)
        assertTrue(pref.isLogged)
        // the server holds the user under that id with this device's push token
        val held = RestAdapter.createAPI(app).updateUserInfo(user.iduser.toInt(), null, null, null, null, null, null)
            .execute().body()!!.user
        // The server and the device agree on the push token.
        assertEquals(token, held.fcmuser)

        // the referrer read at the start goes to the server from MainActivity, once
        assertEquals("utm_source=newsletter", pref.referrerUrl)
        // The install-begin value is stored unchanged.
        assertEquals(1_700_000_000L, pref.appTimeInstall)
        // MainActivity is built with the intent the splash started; the referrer sent flag turns
        // true only after this.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        assertTrue(Harness.idleUntil { pref.referrer })

        // a later start neither registers again nor asks for the referrer again
        launch()
        // Gives the second launch time to do any registration or referrer work before the checks.
        Harness.idleUntil(1000)
        assertEquals(user.iduser, pref.user.iduser)
        // The referrer service was called once across both launches.
        assertEquals(1, referrerAsked)
    }

    /** The headers the server receives with one API call made through RestAdapter. */
    private fun headersOfOneCall(): Headers {
        // Filled in by the server's handler once the single request arrives.
        var got: Headers? = null
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The "/" context matches every path, answering 200 with the two-byte body "{}".
        server.createContext("/") { ex ->
            got = ex.requestHeaders
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        try {
            // Set just before createAPI; the finally block restores the news server's url even if
            // the call throws.
            System.setProperty("newsplay.api.url", "http://localhost:${server.address.port}/")
            RestAdapter.createAPI(app).newUser(UserBody(1L, "x")).execute()
        } finally {
            server.stop(0)
            System.setProperty("newsplay.api.url", newsserver.NewsServer.url())
        }
        // Fails if no request reached the server.
        return got!!
    }

    @Test fun interceptor_sendsIdentityHeaders() {
        var h = headersOfOneCall()
        assertEquals("900225", h.getFirst("AppVersion"))
        assertEquals("-1", h.getFirst("UserAuth"))   // not registered yet
        // Language, countries and regid are empty strings before any are stored.
        assertEquals("", h.getFirst("Language"))
        assertEquals("", h.getFirst("Countries"))
        assertEquals("", h.getFirst("regid"))
        assertTrue(h.getFirst("device_id")!!.isNotBlank())
        assertEquals(Build.VERSION.RELEASE, h.getFirst("os_version"))
        assertEquals("900225 (9.0.225)", h.getFirst("app_version"))

        // Saving a user and setting a language and countries change the headers sent on the next
        // call.
        pref.saveUser(User().apply { iduser = 12; fcmuser = "tok-12" })
        pref.lang = "ms"
        pref.setCountries("MA")
        // The device_name header joins the manufacturer and model with a space.
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setModel("Redmi Nöte 8")
        h = headersOfOneCall()
        assertEquals("12", h.getFirst("UserAuth"))
        assertEquals("ms", h.getFirst("Language"))
        assertEquals("MA", h.getFirst("Countries"))
        assertEquals("tok-12", h.getFirst("regid"))
        // a name with a non-ASCII letter is still sent, made ASCII
        assertEquals("Xiaomi Redmi N?te 8", h.getFirst("device_name"))
    }
}
