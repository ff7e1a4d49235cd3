/*
 * Tests the Me tab of MainActivity, the rating dialog and its launch counter, the notification
 * request sheet, and the about, help and feedback screens under Robolectric. setUp starts the
 * Harness server, builds the API client, sets English and stores a user returned by api.newUser
 * before any activity is launched. Most tests follow the same order: launch, then me() to select
 * the tab and find its SettingsFragment, then click preferences by key and inspect SharedPref,
 * started intents, requested permissions or shown dialogs. ShadowDialog's list keeps growing
 * across launches within one test, so dialog counts are compared before and after each step.
 */
package ma.safe.newsplay2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.ui.AboutActivity
import ma.safe.newsplay2.ui.ActivityWebView
import ma.safe.newsplay2.ui.FeedbackActivity
import ma.safe.newsplay2.ui.HelpActivity
import ma.safe.newsplay2.ui.HistoryActivity
import ma.safe.newsplay2.ui.LangActivity
import ma.safe.newsplay2.ui.SavedActivity
import ma.safe.newsplay2.ui.menuSheet.ContactInfoDialog
import ma.safe.newsplay2.ui.menuSheet.NotificationRequestDialog
import ma.safe.newsplay2.ui.settings.SettingsFragment
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

/** The Me tab, rating and feedback, the notification request, the about/help/feedback/contact screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    /**
     * Read once per test instance; JUnit builds a new instance for every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so a new SharedPref is made on every access.
     */
    private val pref get() = SharedPref(app)
    private lateinit var api: API

    @Before fun setUp() {
        Harness.startServer()
        api = RestAdapter.createAPI(app)
        pref.lang = "en"
        // The stored user is needed before launch; the Me-tab test reads pref.user.iduser from it.
        pref.saveUser(api.newUser(UserBody(-1L, "token")).execute().body()!!.user)
    }

    @After fun tearDown() = Harness.stopServer()

    /**
     * setup() creates and resumes MainActivity; the idle that follows lets start-up work, such as
     * the rating and notification dialogs, appear before the caller checks it.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { Harness.idleUntil(200) }

    private fun me(main: MainActivity): SettingsFragment {
        // Selecting the bottom-navigation item swaps the nav host's child fragment.
        // SettingsFragment is then looked up among the nav host's children, and single() fails if
        // there is none or more than one.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        Harness.idleUntil(200)
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Fails if no preference has this key; the idle lets the click's effects land before the
     * caller checks them.
     */
    private fun SettingsFragment.click(key: String) { findPreference<Preference>(key)!!.performClick(); Harness.idleUntil(100) }

    /** The activity the last click started (earlier ones drained). */
    private fun MainActivity.started(): String? {
        var last: String? = null
        while (true) last = (shadowOf(this).nextStartedActivity ?: return last).component?.className
    }

    /**
     * A rate dialog is recognised by containing the rating bar. ShadowDialog keeps every dialog
     * shown in the test, dismissed ones included, so this list only grows.
     */
    private fun rateDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.AppCompatRatingBar_dialog_rating_app) != null }
    private fun Dialog.rate(stars: Float) = findViewById<RatingBar>(R.id.AppCompatRatingBar_dialog_rating_app).let {
        it.onRatingBarChangeListener.onRatingChanged(it, stars, true) // as a touch on the bar reports it
    }

    private fun requestDialog(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("NotificationRequestDialog") as NotificationRequestDialog?

    @Suppress("UNCHECKED_CAST")
    private fun serverSuggestions(): List<Any> {
        val store = NewsServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        return store.javaClass.getDeclaredField("suggestions").apply { isAccessible = true }.get(store) as List<Any>
    }

    @Test fun meTab_profileHeaderAndEachSettingOpensItsScreen() {
        // Renames the user on the server, stores the returned user and marks it logged in, so the
        // header shows the logged-in layout with the nickname.
        pref.saveUser(api.updateUserInfo(pref.user.iduser.toInt(), "Amina", "Amina", null, null, null, "phone").execute().body()!!.user)
        pref.setLogged(true)
        val main = launch().get()
        val fragment = me(main)
        val header = fragment.requireView()
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.logged_ll).visibility)
        assertEquals(View.GONE, header.findViewById<View>(R.id.login_cl).visibility)
        assertEquals("Amina", header.findViewById<TextView>(R.id.nickname).text.toString())

        mapOf("SETTINGS_SAVED" to SavedActivity::class, "SETTINGS_HISTORY" to HistoryActivity::class,
            "SETTINGS_LANG" to LangActivity::class, "SETTINGS_ABOUT" to AboutActivity::class,
            "SETTINGS_HELP_CENTER" to HelpActivity::class, "SETTINGS_PRIVACY_POLICY" to ActivityWebView::class
        ).forEach { (key, screen) -> main.started(); fragment.click(key); assertEquals(key, screen.java.name, main.started()) }

        // weather: switching it on asks for the location permission; refused turns it off, granted keeps it on
        fragment.click("SETTINGS_WEATHER")
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(Constant.ACCESS_LOCATION_REQUEST_CODE, asked.requestCode)
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED. With both permissions denied, the
        // switch turns off. The second result reports the first requested permission granted after
        // ACCESS_FINE_LOCATION has been granted to the app, and the switch stays on.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1, -1))
        assertFalse(pref.getSETTINGS_WEATHER())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, -1))
        assertTrue(pref.getSETTINGS_WEATHER())

        // contact us: the contact sheet with its text; Close dismisses it
        fragment.click("SETTINGS_CONTACT_US")
        // The contact sheet is added to the fragment's child manager under the tag test1.
        val contact = fragment.childFragmentManager.findFragmentByTag("test1") as ContactInfoDialog
        assertTrue(contact.requireDialog().isShowing)
        assertEquals(View.VISIBLE, contact.requireView().findViewById<View>(R.id.content).visibility)
        contact.requireView().findViewById<View>(R.id.cancel).performClick()
        Harness.idleUntil(100)
        assertNull(fragment.childFragmentManager.findFragmentByTag("test1"))

        // support us: the rating dialog
        val shown = rateDialogs().size
        fragment.click("SETTINGS_SUPPORT_US")
        assertEquals(shown + 1, rateDialogs().size)
        assertTrue(rateDialogs().last().isShowing)
    }

    @Test fun settingsSwitches_darkModeSetsNightMode_pushFollowsThePermission() {
        val ctl = launch()
        var fragment = me(ctl.get())
        // AppCompat recreates every activity still alive in this JVM on a night-mode change: keep only this test's
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null)
            as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== ctl.get().delegate }
        fragment.click("SETTINGS_DARKMODE")
        assertTrue(pref.getSETTINGS_DARKMODE())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The night-mode change recreates the activity, so the old fragment is stale and me()
        // finds the new one.
        fragment = me(ctl.get())
        fragment.click("SETTINGS_DARKMODE")
        assertFalse(pref.getSETTINGS_DARKMODE())
        // Turning dark mode off returns to following the system, not to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // push: off while notifications are not allowed; the switch asks for the permission
        fragment = me(ctl.get())
        val push = fragment.findPreference<SwitchPreference>("SETTINGS_PUSH_NOTIF")!!
        assertFalse(push.isChecked)
        fragment.click("SETTINGS_PUSH_NOTIF")
        assertTrue(shadowOf(ctl.get()).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        ctl.pause().resume() // refused: back to off
        assertFalse(push.isChecked)
        assertFalse(pref.getPushNotification())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Resuming again after the grant makes the switch and the stored preference turn on
        // without another click.
        ctl.pause().resume()
        assertTrue(push.isChecked)
        assertTrue(pref.getPushNotification())
    }

    @Test fun rateAndFeedback_lowRatingSendsFeedback_highRatingOpensTheStore() {
        val main = launch().get()
        val fragment = me(main)
        fragment.click("SETTINGS_SUPPORT_US")
        var dialog = rateDialogs().last()
        dialog.rate(2f)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.linear_layout_feedback).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.linear_layout_rate).visibility)
        dialog.findViewById<EditText>(R.id.edit_text_feed_back).setText("More local news please")
        dialog.findViewById<View>(R.id.buttun_send_feedback).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(app.getString(R.string.thanks_for_sharing_your_feedback_with_us), ShadowToast.getTextOfLatestToast())
        assertTrue(Harness.idleUntil { serverSuggestions().any { it.toString().contains("More local news please") } })

        // Drains the intents from the first round, so the store intent is the next one read.
        main.started()
        fragment.click("SETTINGS_SUPPORT_US")
        dialog = rateDialogs().last()
        dialog.rate(5f)
        assertFalse(dialog.isShowing)
        var store: String? = null
        // Each poll keeps the last non-null data string, so an empty poll after the intent was
        // read does not lose it.
        assertTrue(Harness.idleUntil { store = shadowOf(main).nextStartedActivity?.dataString ?: store; store != null })
        assertEquals("market://details?id=${app.packageName}", store)
    }

    /**
     * Traced with Constant.rateNumber as N: starting at N-1, the first launch raises the counter
     * to N without a dialog. The second launch sees N, shows the dialog and resets the counter to
     * 0. Later leaves neverAskAgainForRate false, and the third launch counts from 0 to 1 with no
     * new dialog.
     */
    @Test fun rateCounter_everyRateNumberLaunches_laterAndNever() {
        pref.rateNumber = Constant.rateNumber - 1
        launch()
        assertEquals(0, rateDialogs().size)
        assertEquals(Constant.rateNumber, pref.rateNumber)
        launch() // the counter reached rateNumber: the dialog, and counting starts again
        assertEquals(1, rateDialogs().size)
        assertEquals(0, pref.rateNumber)
        rateDialogs().last().findViewById<View>(R.id.button_later).performClick()
        assertFalse(rateDialogs().last().isShowing)
        assertFalse(pref.neverAskAgainForRate)
        launch()
        assertEquals(1, rateDialogs().size)
        assertEquals(1, pref.rateNumber)

        // Forced back to N to reach the dialog again. Never sets neverAskAgainForRate, after which
        // a launch at N neither shows the dialog nor changes the counter.
        pref.rateNumber = Constant.rateNumber
        launch()
        assertEquals(2, rateDialogs().size)
        rateDialogs().last().findViewById<View>(R.id.button_never).performClick()
        assertTrue(pref.neverAskAgainForRate)
        pref.rateNumber = Constant.rateNumber
        launch() // never: no dialog, the counter stays
        assertEquals(2, rateDialogs().size)
        assertEquals(Constant.rateNumber, pref.rateNumber)
    }

    /**
     * The sheet is shown at launch while notifications are not granted. Enable stamps the current
     * time as the last reminder, asks for POST_NOTIFICATIONS and removes the sheet.
     */
    @Test fun notificationRequest_shownWhenOff_enableAsksThePermission() {
        val main = launch().get()
        val sheet = requestDialog(main)!!
        assertTrue(sheet.requireDialog().isShowing)
        val before = System.currentTimeMillis()
        sheet.requireView().findViewById<View>(R.id.enable).performClick()
        Harness.idleUntil(100)
        assertTrue(pref.REMINDER_NOTIFICATIONS_LASTTIME >= before)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        assertNull(requestDialog(main))
    }

    /**
     * Remind later stamps REMINDER_NOTIFICATIONS_LASTTIME. A stamp 23 hours old (23 * 3600000 ms)
     * still blocks the sheet, while one 25 hours old lets it show. Never then blocks it whatever
     * the time, and once never is cleared, a granted permission blocks it too.
     */
    @Test fun notificationRequest_24HourRuleAndNever() {
        val main = launch().get()
        requestDialog(main)!!.requireView().findViewById<View>(R.id.reminder).performClick()
        Harness.idleUntil(100)
        // Asks MainActivity to show the sheet and returns whether a sheet with that tag is present
        // afterwards.
        val show = { main.showNotificationRequestDialog(); Harness.idleUntil(100); requestDialog(main) != null }
        assertFalse(show()) // reminded just now
        pref.REMINDER_NOTIFICATIONS_LASTTIME = System.currentTimeMillis() - 23 * 3600_000L
        assertFalse(show())
        pref.REMINDER_NOTIFICATIONS_LASTTIME = System.currentTimeMillis() - 25 * 3600_000L
        assertTrue(show())
        requestDialog(main)!!.requireView().findViewById<View>(R.id.never).performClick()
        Harness.idleUntil(100)
        assertTrue(pref.getNeverAskAgain(NotificationRequestDialog.PREF_KEY))
        assertFalse(show()) // never, though the last reminder is old
        pref.setNeverAskAgain(NotificationRequestDialog.PREF_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(show()) // notifications already on
    }

    @Test fun notificationRequest_recreatedWithTheScreen_enableStillAsksThePermission() {
        val c = launch()
        assertTrue(requestDialog(c.get()) != null)
        c.recreate()
        Harness.idleUntil(200)
        val main = c.get()
        // the drawer the system restored (the new MainActivity may add a fresh one after it)
        val sheet = main.supportFragmentManager.fragments.first { it.tag == "NotificationRequestDialog" }
        // Enable on the restored sheet must still reach the new activity's permission request.
        sheet.requireView().findViewById<View>(R.id.enable).performClick()
        Harness.idleUntil(100)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test fun aboutHelpFeedback_showTheirContent_aboutLinksOpenTheWebView() {
        val about = Robolectric.buildActivity(AboutActivity::class.java, AboutActivity.navigateBase(app)).setup().get()
        assertEquals("9.00225", about.findViewById<TextView>(R.id.version).text.toString())
        assertEquals(app.getString(R.string.about), about.findViewById<TextView>(R.id.pa_toolbar_header_txt).text.toString())
        // Both links are expected to carry the same newslink, passed to ActivityWebView as a News
        // under the key.EXTRA_OBJC extra.
        for (link in listOf(R.string.terms_of_use, R.string.privacy_policy)) {
            about.viewWithText(link).performClick()
            val web = shadowOf(about).nextStartedActivity
            assertEquals(ActivityWebView::class.java.name, web.component!!.className)
            assertEquals("https://portal.example//privacy", (web.getSerializableExtra("key.EXTRA_OBJC") as News).newslink)
        }

        val help = Robolectric.buildActivity(HelpActivity::class.java, HelpActivity.navigateBase(app)).setup().get()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, FeedbackActivity.navigateBase(app)).setup().get()
        // isShown also requires every ancestor to be visible and the view to be attached, so this
        // checks that the text is actually on screen.
        assertTrue(help.viewWithText(R.string.help_center_text).isShown)
        assertTrue(feedback.viewWithText(R.string.feedback_text).isShown)
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case; single()
     * fails unless exactly one view matches.
     */
    private fun Activity.viewWithText(text: Int): View = ArrayList<View>().also {
        window.decorView.findViewsWithText(it, getString(text), View.FIND_VIEWS_WITH_TEXT)
    }.single()
}
