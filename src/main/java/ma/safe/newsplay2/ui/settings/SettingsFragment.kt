/*
 * Shows the app's settings list from root_preferences, stored in the private "MAIN_PREF"
 * preferences, above a header that shows either login prompts or the signed-in profile.
 * onCreatePreferences runs first and builds the DAO, SharedPref, API and ServiceManager;
 * onCreateView then binds the header views, which reads sharedPref, so that order must hold.
 * Preference clicks are sent by key to activities, dialogs or MainActivity helpers. Each time the
 * screen resumes, the header, the weather switch and the push switch are refreshed from sharedPref
 * and from whether the system allows notifications.
 */
package ma.safe.newsplay2.ui.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.GPSTracker
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.AboutActivity
import ma.safe.newsplay2.ui.ActivityWebView
import ma.safe.newsplay2.ui.HelpActivity
import ma.safe.newsplay2.ui.HistoryActivity
import ma.safe.newsplay2.ui.LangActivity
import ma.safe.newsplay2.ui.LoginActivity
import ma.safe.newsplay2.ui.SavedActivity
import ma.safe.newsplay2.ui.menuSheet.ContactInfoDialog

class SettingsFragment : PreferenceFragmentCompat() {
    private lateinit var ctx: Context
    private lateinit var root_view: View
    private lateinit var dao: DAO
    private lateinit var api: API
    private lateinit var serviceManager: ServiceManager
    private lateinit var sharedPref: SharedPref

    private lateinit var login_cl: ConstraintLayout
    private lateinit var logged_ll: LinearLayout
    private lateinit var btLoginCta: Button
    private lateinit var tvLoginExistingUserCta: TextView
    private lateinit var profile_img: CircleImageView
    private lateinit var nickname: TextView

    private lateinit var tvlogout: TextView
    private var user: User? = null


    /**
     * PreferenceFragmentCompat.onCreate calls onCreatePreferences, so these two lines run after
     * it; onCreatePreferences repeats them so the XML preferences are already bound to MAIN_PREF
     * when they are inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferenceManager.sharedPreferencesName = "MAIN_PREF"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
    }

    /**
     * On Android 13 and later this checks the POST_NOTIFICATIONS runtime permission, and on
     * Android 6 to 12 whether the app's notifications are enabled; below Android 6 it always
     * returns false. It reads ctx, so it must not run before onCreatePreferences has set it.
     */
    fun checkNotifications(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("##NOTIFICATIONS###", "OK");
            val notificationManager = NotificationManagerCompat.from(ctx)
            val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
            return areNotificationsEnabled
        }
        return false
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "MAIN_PREF"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        // All later methods use these fields, so they are built here, before
        // setPreferencesFromResource and before onCreateView.
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).dao
        sharedPref =
            SharedPref(ctx)
        api = RestAdapter.createAPI(ctx)
        serviceManager = ServiceManager(
            dao,
            ctx,sharedPref,api
        )

        user = sharedPref.user

        // Turn the push setting off when notifications are not allowed
        if (!checkNotifications())
        {
            // The flag is only written when it is set, so an already-false value is left alone.
            if (serviceManager.sharedPref.getPushNotification())
                serviceManager.sharedPref.setPushNotification(false)
        }

        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // root_view must be set before initUI, which looks up the header views inside it.
        root_view = super.onCreateView(inflater, container, savedInstanceState)!!
        initUI()
        initActions()
        return root_view
    }

    // Init UI: like declaring widgets base on xml
    fun initUI() {
        login_cl = root_view.findViewById(R.id.login_cl)
        logged_ll = root_view.findViewById(R.id.logged_ll)
        btLoginCta = root_view.findViewById(R.id.btLoginCta)
        tvLoginExistingUserCta = root_view.findViewById(R.id.tvLoginExistingUserCta)
        profile_img = root_view.findViewById(R.id.profile_img)
        nickname = root_view.findViewById(R.id.nickname)
        tvlogout = root_view.findViewById(R.id.tvlogout)

        // The same visibility switch runs again in onResume, so a login or logout made elsewhere
        // shows when the screen returns.
        if (sharedPref.isLogged) {
            login_cl.visibility = View.GONE
            logged_ll.visibility = View.VISIBLE
            tvlogout.visibility = View.VISIBLE
        } else {
            login_cl.visibility = View.VISIBLE
            logged_ll.visibility = View.GONE
            tvlogout.visibility = View.GONE
        }

    }

    // add actions or listeners based on actions like onClick
    fun initActions() {
        btLoginCta.setOnClickListener { LoginActivity.navigate(requireActivity()) }
        tvLoginExistingUserCta.setOnClickListener { LoginActivity.navigate(requireActivity()) }
        tvlogout.setOnClickListener { logout() }
    }

    /**
     * MainActivity is opened afterwards, so the screen is rebuilt in its logged-out state.
     */
    fun logout() {
        // Only the logged-in flag is cleared; the stored user stays in sharedPref until it is
        // replaced.
        sharedPref.setLogged(false)
        MainActivity.navigate(requireActivity())
    }

    /**
     * Keys that open another screen or a dialog return true to mark the click as handled. The dark
     * mode, push, weather and support keys, and any unknown key, fall through and return false.
     * For example, a click on SETTINGS_HISTORY opens HistoryActivity and returns true.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        Log.i("##SettingsFragment", key)
        when (key) {
            "SETTINGS_DARKMODE" -> Tools.refreshStyle(ctx)
            "SETTINGS_PUSH_NOTIF" -> {
                // Only turning the push switch on asks the activity to check or request notification
                // access.
                if ((preference as SwitchPreference).isChecked)
                    (requireActivity() as MainActivity).checkNotifications()
            }

            "SETTINGS_WEATHER" -> {
                // Only asks for location access. The weather switch itself is not changed here.
                requestPermissions()
            }

            "SETTINGS_HISTORY" -> {
                HistoryActivity.navigate(requireActivity())
                return true
            }

            "SETTINGS_LANG" -> {
                LangActivity.navigate(requireActivity())
                return true
            }

            "SETTINGS_ABOUT" -> {
                AboutActivity.navigate(requireActivity())
                return true
            }

            "SETTINGS_SUPPORT_US" -> (requireActivity() as MainActivity).rateDialog(
                false
            )

            "SETTINGS_CONTACT_US" -> {
                onContactUs()
                return true
            }

            "SETTINGS_SAVED" -> {
                SavedActivity.navigate(requireActivity())
                return true
            }

            "SETTINGS_PRIVACY_POLICY" -> {
                onPrivacy()
                return true
            }

            "SETTINGS_HELP_CENTER" -> {
                HelpActivity.navigate(requireActivity())
                return true
            }
        }
        return false
    }

    /**
     * The alert is shown only when location access is missing and the stored weather flag is on.
     * If access is already granted, or the flag is off, nothing happens. A second GPSTracker is
     * created to show it.
     */
    private fun requestPermissions() {
        val gpsTracker = GPSTracker(requireContext(), true)
        if (!gpsTracker.isLocationPermitted) {
            if (sharedPref.getSETTINGS_WEATHER())
                GPSTracker(requireContext(), true).requestPermissionsAlert()
        }
    }

    private fun onContactUs() {
        // The dialog is added through childFragmentManager with the tag "test1", so it belongs to
        // this fragment.
        val csf = ContactInfoDialog()
        childFragmentManager.beginTransaction().add(csf, "test1").commit()
    }

    private fun onPrivacy() {
        // Only the link is set on the News object, which is used to open the web view on that
        // page.
        val news = News()
        news.newslink = "https://portal.example//privacy"
        ActivityWebView.navigate(requireActivity(), news, false)
    }

    override fun onResume() {
        Log.i("##onResume", "OK")
        // Runs when the user comes back from login, language or the system settings, so the state
        // below is read again each time.
        super.onResume()

        if (sharedPref.isLogged) {
            login_cl.visibility = View.GONE
            logged_ll.visibility = View.VISIBLE
            tvlogout.visibility = View.VISIBLE

            user = sharedPref.user
            // A stored photo address that is neither null nor empty is loaded into profile_img
            // with Picasso. Otherwise the ic_user drawable is shown; if context is null, null is
            // passed and the image is cleared.
            if (user?.photoprofil != null && user?.photoprofil != "" && !user?.photoprofil.isNullOrEmpty()) {
                Picasso.with(serviceManager.context).load(user?.photoprofil)
                    .into(profile_img)
            } else {
                context?.resources?.getDrawable(R.drawable.ic_user).also {
                    profile_img.setImageDrawable(it)
                }
            }
            Log.i("#USER", Gson().toJson(user))
            // If user is null, null is passed to the nickname view.
            nickname.setText(user?.displayedname)
        } else {
            login_cl.visibility = View.VISIBLE
            logged_ll.visibility = View.GONE
            tvlogout.visibility = View.GONE
        }

        // The weather switch is reset to the value held in sharedPref each time the screen
        // returns.
        val SwitchPref: SwitchPreference? = preferenceScreen.findPreference("SETTINGS_WEATHER")
        SwitchPref?.setChecked(sharedPref.getSETTINGS_WEATHER());


        // The push flag and switch follow the current notification access each time the screen
        // resumes. For example, if the user allows notifications in system settings and comes
        // back, checkNotifications returns true, so the flag is stored as true and the switch is
        // checked. If access is revoked, both become false.
        if (checkNotifications()) {
            serviceManager.sharedPref.setPushNotification(true)
            val SwitchPref2: SwitchPreference? = preferenceScreen.findPreference("SETTINGS_PUSH_NOTIF")
            SwitchPref2?.setChecked(true);
        }
        else {
            serviceManager.sharedPref.setPushNotification(false)
            val SwitchPref3: SwitchPreference? = preferenceScreen.findPreference("SETTINGS_PUSH_NOTIF")
            SwitchPref3?.setChecked(false);
        }


    }



}
