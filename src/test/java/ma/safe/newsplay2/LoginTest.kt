/*
 * Drives the log-in screen under Robolectric against a local news server that is started for each
 * test. Each test checks both what the device keeps in SharedPref and what the server answers for
 * the same user. setUp registers a user with the server and stores it, so every test starts from a
 * known id, and serverUser reads that record back. Tests reach LoginActivity either from the Me
 * tab of MainActivity or by building it directly, click through its views, and idle the main
 * looper with Harness until asynchronous answers arrive. Google and Facebook sign-ins are primed
 * with signInAs before their button is pressed.
 */
package ma.safe.newsplay2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.PhoneAuthProvider
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.ui.LoginActivity
import ma.safe.newsplay2.ui.settings.SettingsFragment
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Logging in (phone, Google, Facebook) against the news server, and logging out in the Me tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {
    /**
     * The application Robolectric creates for the running test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use constructs a SharedPref on the app instead of holding one instance.
     */
    private val pref get() = SharedPref(app)
    /**
     * Assigned in setUp only after the server has started.
     */
    private lateinit var api: API
    /**
     * Server id of the user registered in setUp, used by serverUser to read that user's record
     * back.
     */
    private var userId = 0

    /**
     * Order matters: the server must run before createAPI and the synchronous execute(), and the
     * !! fails the test at once if the server answers with no body.
     */
    @Before fun setUp() {
        Harness.startServer()
        api = RestAdapter.createAPI(app)
        // as the start leaves it: a language and the device's user registered with the server
        pref.lang = "en"
        // The user the server answers is saved as is, so pref.user carries the server's id from
        // here on.
        pref.saveUser(api.newUser(UserBody(-1L, "token")).execute().body()!!.user)
        // Kept as an Int because updateUserInfo takes the id in that form.
        userId = pref.user.iduser.toInt()
    }

    /**
     * Stops the server after every test, so the next test starts with a new one.
     */
    @After fun tearDown() = Harness.stopServer()

    /** What the server holds for the user (an update with no field changes nothing and answers the record). */
    private fun serverUser(): User = api.updateUserInfo(userId, null, null, null, null, null, null).execute().body()!!.user

    /**
     * Looks among the children of the nav host fragment, and single() fails unless exactly one
     * SettingsFragment is there, so the Me tab must already be showing.
     */
    private fun settings(main: FragmentActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<SettingsFragment>().single()

    /**
     * Answers the activity the login screen started for a result with RESULT_OK and an empty
     * Intent, then waits until the login screen finishes; a false from idleUntil fails the test.
     */
    private fun signInScreenReturns(login: LoginActivity) {
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(Harness.idleUntil { login.isFinishing })
    }

    @Test fun phoneLoginFromSettings_correctedCodeAccepted_logoutClears() {
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainCtl.get()
        // Setting selectedItemId navigates to the Me tab, and the 300 ms idle lets its fragment
        // attach before settings() looks it up.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        Harness.idleUntil(300)
        settings(main).requireView().findViewById<View>(R.id.btLoginCta).performClick()
        // MainActivity may start other activities before the login screen, so the loop skips
        // started intents until one targets LoginActivity.
        var next = shadowOf(main).nextStartedActivity
        while (next.component?.className != LoginActivity::class.java.name) next = shadowOf(main).nextStartedActivity
        // Built with the very intent MainActivity started, so whatever extras it carries reach the
        // login screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()

        login.findViewById<View>(R.id.relative_layout_phone_login).performClick()
        login.findViewById<EditText>(R.id.edit_text_phone_number_login_acitivty).setText("612345678")
        login.findViewById<View>(R.id.relative_layout_confirm_phone_number).performClick()
        // The positive button of the latest alert dialog confirms the typed number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // the phone-auth stand-in logs the code it "sends" by SMS
        val sent = { ShadowLog.getLogsForTag("PhoneAuthProvider").lastOrNull()?.msg?.substringAfterLast(": ") }
        assertTrue(Harness.idleUntil { sent() != null })
        val code = sent()!!
        val otp = login.findViewById<EditText>(R.id.otp_edit_text_login_activity)
        val confirm = login.findViewById<View>(R.id.relative_layout_confirm_top_login_activity)
        val nameBlock = login.findViewById<View>(R.id.linear_layout_name_input_login_activity)

        // The wrong code always differs from the sent one: a sent 000000 gets 111111 typed, and
        // any other code gets 000000.
        otp.setText(if (code == "000000") "111111" else "000000")
        confirm.performClick()
        Harness.idleUntil(300)
        // A rejected code keeps the name block hidden and logs no one in.
        assertEquals(View.GONE, nameBlock.visibility)
        assertFalse(pref.isLogged)

        otp.setText(code) // the corrected code is checked afresh
        confirm.performClick()
        // Only an accepted code reveals the name block.
        assertTrue(Harness.idleUntil { nameBlock.visibility == View.VISIBLE })
        login.findViewById<EditText>(R.id.edit_text_name_login_acitivty).setText("Amina")
        login.findViewById<View>(R.id.relative_layout_confirm_full_name).performClick()
        // Confirming the name ends the flow by finishing the login screen.
        assertTrue(Harness.idleUntil { login.isFinishing })

        assertTrue(pref.isLogged)
        // The server's record now carries the typed name and the phone sign-in method.
        assertEquals(listOf("Amina", "phone"), serverUser().let { listOf(it.displayedname, it.signmethod) })
        // The stored phone is the typed digits after a "+" and a prefix that starts with a
        // non-zero digit, so "+1612345678" would match.
        assertTrue(serverUser().phone.matches(Regex("""\+[1-9][0-9]*612345678""")))
        assertEquals("Amina", pref.user.displayedname)

        // back in the Me tab: the header shows the user; logout clears the flag and restarts the main screen
        mainCtl.pause().resume()
        val me = settings(main).requireView()
        assertEquals("Amina", me.findViewById<TextView>(R.id.nickname).text.toString())
        me.findViewById<View>(R.id.tvlogout).performClick()
        assertFalse(pref.isLogged)
        // Logging out starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Both sign-ins update the same server user registered in setUp, one after the other.
     */
    @Test fun googleAndFacebookLogin_updateTheServerUser() {
        // Primes the account the Google sign-in will answer with.
        GoogleSignInApi.signInAs(GoogleSignInAccount("g-1", "amina@example.com", "Amina G", null))
        var login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.relative_layout_google_login).performClick()
        signInScreenReturns(login)
        assertTrue(pref.isLogged)
        assertEquals(listOf("Amina G", "amina@example.com", "google"),
            serverUser().let { listOf(it.displayedname, it.email, it.signmethod) })

        // Clears the logged-in flag but keeps the stored user, so the Facebook sign-in overwrites
        // the Google fields on the same server record.
        pref.setLogged(false)
        // The profile's id is expected to end up in the email field and the picture url in
        // photoprofil.
        LoginManager.signInAs(JSONObject("""{"id":"fb-7","name":"Amina F","picture":{"data":{"url":"https://img.example/p.png"}}}"""))
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.sign_in_button_facebook).performClick()
        signInScreenReturns(login)
        assertTrue(pref.isLogged)
        assertEquals(listOf("Amina F", "fb-7", "facebook", "https://img.example/p.png"),
            serverUser().let { listOf(it.displayedname, it.email, it.signmethod, it.photoprofil) })
        // The device copy of the user follows the server's new name.
        assertEquals("Amina F", pref.user.displayedname)
    }

    /** Phone log-in up to the code screen for [number]; answers the code the phone-auth stand-in sent. */
    private fun codeSentTo(login: LoginActivity, number: String): String? {
        // Counting the entries first means only messages logged during this attempt are read, so
        // the result is null when no code was sent.
        val before = ShadowLog.getLogsForTag("PhoneAuthProvider").size
        login.findViewById<View>(R.id.relative_layout_phone_login).performClick()
        login.findViewById<EditText>(R.id.edit_text_phone_number_login_acitivty).setText(number)
        login.findViewById<View>(R.id.relative_layout_confirm_phone_number).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Harness.idleUntil(300)
        // Drops the entries logged before this attempt, then applies the same rule as the first
        // test: the text after the last ": ".
        return ShadowLog.getLogsForTag("PhoneAuthProvider").drop(before).lastOrNull()?.msg?.substringAfterLast(": ")
    }

    @Test fun phoneLogin_wrongCodeLogsNoOneInAndKeepsTheStoredUser() {
        // Snapshot of the stored user's fields, compared after the failed attempt.
        val before = pref.user.let { listOf(it.name, it.phone, it.email, it.signmethod, it.photoprofil) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = codeSentTo(login, "612345678")!!
        login.findViewById<EditText>(R.id.otp_edit_text_login_activity).setText(if (code == "000000") "111111" else "000000")
        login.findViewById<View>(R.id.relative_layout_confirm_top_login_activity).performClick()
        assertFalse(pref.isLogged) // six digits alone log no one in, even before the sign-in answers
        Harness.idleUntil(300)
        assertFalse(pref.isLogged)
        // The failed code leaves every stored field as it was.
        assertEquals(before, pref.user.let { listOf(it.name, it.phone, it.email, it.signmethod, it.photoprofil) })
        assertEquals(View.GONE, login.findViewById<View>(R.id.linear_layout_name_input_login_activity).visibility)
    }

    @Test fun phoneLogin_codeReadOnTheDeviceSignsIn() {
        // Called before the activity is built, so it applies to the code asked for below.
        PhoneAuthProvider.retrieveNextCodeAutomatically()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = codeSentTo(login, "612345678")!!
        login.findViewById<EditText>(R.id.otp_edit_text_login_activity).setText(code)
        login.findViewById<View>(R.id.relative_layout_confirm_top_login_activity).performClick()
        // The code is still typed and confirmed; the name block then appears and the user is
        // logged in.
        assertTrue(Harness.idleUntil { login.findViewById<View>(R.id.linear_layout_name_input_login_activity).visibility == View.VISIBLE })
        assertTrue(pref.isLogged)
    }

    @Test fun phoneLogin_badNumberGoesBackToTheNumberWithAMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // "12" gets no code sent, so codeSentTo answers null.
        assertEquals(null, codeSentTo(login, "12"))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.linear_layout_phone_input_login_activity).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.linear_layout_otp_confirm_login_activity).visibility)
        // The retry message is shown as a toast.
        assertEquals(login.getString(R.string.error_loading_tap_to_retry), ShadowToast.getTextOfLatestToast())
    }

    @Test fun googleLogin_serverUnreachable_progressClosesWithAMessage() {
        GoogleSignInApi.signInAs(GoogleSignInAccount("g-2", "amina@example.com", "Amina G", null))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Stopped after the activity is built but before the button is pressed, so the returned
        // sign-in reaches no server.
        Harness.stopServer()
        login.findViewById<View>(R.id.relative_layout_google_login).performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(Harness.idleUntil { ShadowToast.getTextOfLatestToast() == login.getString(R.string.error_loading_tap_to_retry) })
        // The progress dialog does not stay open after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun facebookLogin_profileRequestFails_endsWithAMessage() {
        // This profile has no picture.
        LoginManager.signInAs(JSONObject("""{"id":"fb-8","name":"Amina F"}"""))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.sign_in_button_facebook).performClick()
        // the device loses its network before the profile is asked for
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        signInScreenReturns(login)
        assertFalse(pref.isLogged)
        // The failed profile request ends as a cancelled operation and logs no one in.
        assertEquals(login.getString(R.string.operation_has_been_cancelled), ShadowToast.getTextOfLatestToast())
    }
}
