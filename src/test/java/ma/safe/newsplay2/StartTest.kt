/*
 * Robolectric tests that drive the app's start from the launcher: the language screen, the main
 * screen's bottom navigation, consent and ads, the double back press that exits, and the rules
 * behind `LangActivity.setupCountries`, `Lang` and `Tools.setLanguage`. Each test runs with the
 * server `Harness` starts beforehand and stops afterwards. Screens are chained: `open` builds the
 * activity an intent names, and `next` takes the intent that activity started, which the following
 * step opens in turn.
 */
package ma.safe.newsplay2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.enums.Lang
import ma.safe.newsplay2.ui.LangActivity
import ma.safe.newsplay2.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** The start, the language screen, leaving the app, and the start's routing and language rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /**
     * These are getters, so each access fetches the current application and wraps it in a new
     * `SharedPref`; nothing is kept between reads.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val pref get() = SharedPref(app)

    @Before fun setUp() = Harness.startServer()
    @After fun tearDown() = Harness.stopServer()

    /**
     * A manifest with no MAIN/LAUNCHER activity fails here with a NullPointerException from `!!`.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity an intent names, as the system would. */
    private fun open(intent: Intent): Activity {
        // The component's class name is loaded by reflection, so an intent with no component fails
        // at `!!`.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // `setup()` takes the activity through create, start and resume and makes it visible, so
        // its views can be found and clicked at once.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * `nextStartedActivity` takes the oldest started intent not yet read and removes it. The
     * non-null return type makes a missing intent fail right here instead of at a later use.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    @Test fun launcherOpensLanguageFirstThenMainWithBottomNav() {
        // No language is stored yet, so the splash routes to the language screen.
        val splash = open(launcher())
        assertTrue(splash is SplashActivity)
        assertEquals(LangActivity::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)

        pref.lang = "en"
        // Once a language is stored, the splash goes straight on; the cast below fails if it
        // opened anything but `MainActivity`.
        val again = open(launcher())
        val main = open(next(again)) as MainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Item ids are collected in menu order, so the comparison checks both the five tabs and
        // their order.
        val items = (0 until nav.menu.size()).map { nav.menu.getItem(it).itemId }
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_following, R.id.navigation_live,
            R.id.navigation_notifications, R.id.navigation_me), items)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
    }

    @Test fun firstLaunchAsksForConsentThenStartsAds() {
        pref.lang = "en"
        val consent = UserMessagingPlatform.getConsentInformation(app)
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consent.consentStatus)
        open(MainActivity.navigateBase(app))
        // Idling runs the work posted during start, which the two assertions below depend on.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consent.consentStatus)
        assertTrue(ShadowLog.getLogsForTag("MobileAds").isNotEmpty())
    }

    @Test fun chooseLanguageFirstRunThenChangeItFromSettings() {
        // The launcher opens the splash, and its next intent is the language screen, since nothing
        // is stored.
        val lang = open(next(open(launcher())))
        // The tap alone stores "ms" and applies it, both to the activity's resources and to the
        // JVM's default locale.
        lang.findViewById<View>(R.id.rlt_layout_ms).performClick()
        assertEquals("ms", pref.lang)
        assertEquals("ms", lang.resources.configuration.locales[0].language)
        assertEquals("ms", Locale.getDefault().language)
        lang.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("MA", pref.getCountries())
        val main = open(next(lang)) as MainActivity

        // Later: Me tab -> "SETTINGS_LANG" -> zh -> Next -> MainActivity restarts itself
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        // The tab switch is committed only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // This expects the settings fragment to be the first child of the navigation host.
        val settings = host.childFragmentManager.fragments.first() as PreferenceFragmentCompat
        settings.findPreference<Preference>("SETTINGS_LANG")!!.performClick()
        val again = open(next(main))
        assertTrue(again is LangActivity)
        again.findViewById<View>(R.id.rlt_layout_zh).performClick()
        again.findViewById<View>(R.id.btn_next).performClick()
        // The restart of `MainActivity` is posted, so it shows only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("zh", pref.lang)
        assertEquals(MainActivity::class.java.name, next(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test fun secondBackWithinTwoSecondsClosesTheApp() {
        pref.lang = "en"
        val main = open(MainActivity.navigateBase(app)) as MainActivity
        // The first press only shows the toast and starts nothing.
        main.onBackPressed()
        assertEquals(main.getString(R.string.please_click_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // 2100 ms is past the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressed()
        assertNull(shadowOf(main).nextStartedActivity)   // the first press had timed out
        main.onBackPressed()
        val exit = next(main)
        assertTrue(exit.getBooleanExtra("EXIT", false))
        // The exit intent must carry `FLAG_ACTIVITY_CLEAR_TOP` and `EXIT=true`; opened, the
        // activity finishes itself at once.
        assertTrue(exit.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(open(exit).isFinishing)
    }

    @Test fun setupCountries_routesOnLanguageAndForcesTheSingleCountry() {
        // no language: the language screen, countries untouched
        val first = Robolectric.buildActivity(LangActivity::class.java).setup().get()
        // `setupCountries` is called directly here, not through the splash.
        first.setupCountries()
        assertEquals(LangActivity::class.java.name, next(first).component!!.className)
        assertTrue(first.isFinishing)
        // With no language, countries stay at their empty default.
        assertEquals("", pref.getCountries())

        // a language and another stored country: this build's single country "MA", then MainActivity
        pref.lang = "zh"
        // "DZ" is overwritten by the single country "MA" before routing.
        pref.setCountries("DZ")
        val later = Robolectric.buildActivity(LangActivity::class.java).setup().get()
        later.setupCountries()
        assertEquals("MA", pref.getCountries())
        assertEquals(MainActivity::class.java.name, next(later).component!!.className)
        assertTrue(later.isFinishing)
    }

    @Test fun lang_countriesMapToLocalesAndNextDefaultsToEnglish() {
        // Case does not matter: "ma" and "MA"-style codes map alike. "in" gives "hi", "id" gives
        // "in", and "fr" gives "en" just as "EN" does.
        val map = listOf("ma", "DZ", "eg", "IQ", "sa", "SD", "in", "PK", "id", "EN", "fr")
            .map { Lang.valueOf(true, it).lang }
        assertEquals(listOf("ar", "ar", "ar", "ar", "ar", "ar", "hi", "ur", "in", "en", "en"), map)
        // `toInt` numbers the entries 0 to 9 in this order, with `DEFAULT` last at 9.
        assertEquals((0..9).toList(), listOf(Lang.DZ, Lang.EG, Lang.IQ, Lang.MA, Lang.SA, Lang.SD,
            Lang.IN, Lang.PK, Lang.ID, Lang.DEFAULT).map { it.toInt() })

        // with no language chosen, the stored country's language is applied, right to left for "ar"
        pref.setCountries("MA")
        // With `lang` unset, the stored country "MA" decides: its "ar" locale also flips the
        // layout right to left.
        Tools.setLanguage(app)
        assertEquals("ar", app.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, app.resources.configuration.layoutDirection)
        // a chosen language wins over the country's
        pref.lang = "zh"
        Tools.setLanguage(app)
        assertEquals("zh", Locale.getDefault().language)
        assertEquals(View.LAYOUT_DIRECTION_LTR, app.resources.configuration.layoutDirection)

        // Next with no tile tapped on a first run stores "en" and opens MainActivity
        pref.lang = ""
        val screen = Robolectric.buildActivity(LangActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("en", pref.lang)
        assertEquals(MainActivity::class.java.name, next(screen).component!!.className)
    }
}
