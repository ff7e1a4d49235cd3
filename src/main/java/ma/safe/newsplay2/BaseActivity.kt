/*
 * A base activity that subclasses extend for shared setup and helpers. onCreate applies the stored
 * locale, emoji support, theme and bar colour, then builds the DAO, API and a ServiceManager. Most
 * helpers read the lateinit sharedPref, dao, api or serviceManager, so they must run only after
 * onCreate. The helpers cover notification permission prompts, a rating and feedback dialog, an
 * outdated-app dialog, in-app updates, and first-run routing. Push registration runs
 * obtainFirebaseToken, then sendRegistrationToServer, which saves the user, may run Migrate, and
 * then calls subscribeTopicNotif. Ad helpers chain: newAd tries a native ad and falls back to
 * handleNewAd, which picks a banner size and passes it to createBannerAd.
 */
package ma.safe.newsplay2

import android.Manifest.permission
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.messaging.FirebaseMessaging

import eu.dkaratzas.android.inapp.update.Constants
import eu.dkaratzas.android.inapp.update.InAppUpdateManager
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus

import java.io.IOException
import java.util.Date

import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseSubscription
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.GPSTracker
import ma.safe.newsplay2.Shared.LocaleHelper
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.migrations.Migrate
import ma.safe.newsplay2.model.AdNewsDetail
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.LangActivity
import ma.safe.newsplay2.ui.menuSheet.NotificationRequestDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Open so screens can inherit it. It implements InAppUpdateHandler so checkUpdate can pass this
 * activity as the update manager's handler.
 */
open class BaseActivity :  AppCompatActivity(),InAppUpdateManager.InAppUpdateHandler {

    /**
     * Starts false. It becomes true only in admobInterstitial's onAdLoaded and is reset to false
     * on a load failure or a thrown exception.
     */
    protected var interstitialAdLoaded = false
    /**
     * Reading this lateinit property before onAdLoaded assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mInterstitialAd: InterstitialAd

    lateinit var sharedPref: SharedPref
    /**
     * Incremented each time obtainFirebaseToken asks for a token while online. It is forced to 10
     * when that method catches an IOException.
     */
    var fcm_count = 0
    lateinit var dao: DAO
    lateinit var api: API
    lateinit var serviceManager: ServiceManager;
    private val REQUEST_CODE_UPDATE = 999

    override fun onCreate(savedInstanceState: Bundle?) {
        sharedPref = SharedPref(this)
        // setLocale reads sharedPref, so sharedPref must be assigned first. It runs before
        // super.onCreate so the locale is in place before anything later in this method reads
        // resources.
        setLocale();
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so EmojiCompat is initialised on every creation of a
        // subclass.
        initEmojiCompat()
        Tools.refreshStyle(this);
        Tools.setSystemBarColor(this, R.color.white);
        // The DAO and API are created first because ServiceManager on the next lines takes both of
        // them, along with sharedPref.
        dao = AppDatabase.getDb(this).getDAO()
        api = RestAdapter.createAPI(this);
        serviceManager =ServiceManager(dao, this, sharedPref, api);


    }
    // The permission result is not handled here
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }


    /**
     * Starts a settings activity right away; nothing is shown before it.
     */
    private fun showSettingDialog() {
        var intent: Intent
        // Open the app's notification settings page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, this opens the app's notification settings and passes the
            // channel id from resources, so the system can show that channel.
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, getString(R.string.default_notification_channel_id))
        } else {
            // Below API 26, this opens the app details page. If building that intent throws, it
            // falls back to the general settings action with the same package URI.
            try { // Open the app details page
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
            } catch (e: Exception) {
                e.printStackTrace()
                intent = Intent(Settings.ACTION_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
            }
        }
        startActivity(intent)
    }

    /**
     * Shows an alert. Its Ok button requests POST_NOTIFICATIONS only on API 33 and above; on older
     * versions Ok just closes it, as Cancel does.
     */
    private fun showNotificationPermissionRationale() {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialog_Material3)
            .setTitle("Alert")
            .setMessage("Notification permission is required, to show notification")
            .setPositiveButton("Ok") { _, _ ->
                if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(permission.POST_NOTIFICATIONS)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()

    }
    /**
     * Shows NotificationRequestDialog when three things hold: the never-ask flag is unset, more
     * than one day has passed since the stored reminder time, and notifications are off. This
     * method does not write the reminder time itself.
     */
    fun showNotificationRequestDialog() {
        if (!serviceManager.sharedPref.getNeverAskAgain("NEVERASK_ENBALE_NOTIFICATIONS")) {
            // mostar notification
            val reminderTime: Long = serviceManager.sharedPref.REMINDER_NOTIFICATIONS_LASTTIME
            // 86,400,000 ms is 24 hours. For example, a reminderTime of 1,000,000 gives next =
            // 87,400,000, so the dialog is only allowed once the clock passes that value.
            val next: Long = reminderTime + 86400000
            val cal = Date().time
            if (next < cal) {
                if (!isNotificationsEnabled()) {
                    try {
                        // newInstance is called on a fresh instance, and its result is the
                        // fragment actually added. A commit that fails, such as one made after
                        // state is saved, is caught and only printed.
                        val newFragment = NotificationRequestDialog()
                        val dialog = newFragment.newInstance(this,serviceManager)
                        supportFragmentManager.beginTransaction()
                            .add(dialog, "NotificationRequestDialog")
                            .commit()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Checks at three levels. API 33 and above use the runtime POST_NOTIFICATIONS grant, API 23–32
     * use the system notification switch, and older versions fall back to the app's own stored
     * push preference.
     */
    fun isNotificationsEnabled(): Boolean {
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(
                this,
                permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED)
        } else if (VERSION.SDK_INT >= VERSION_CODES.M) {
            Log.i("##NOTIFICATIONS###", "OK");
            val manager: NotificationManagerCompat = NotificationManagerCompat.from(this)
            return manager.areNotificationsEnabled()
        } else {
            return serviceManager.sharedPref.getPushNotification()
        }
    }

    /**
     * Handles the same three API levels as isNotificationsEnabled. API 33 and above ask for the
     * permission when it is denied. API 23–32 send the user to settings when notifications are
     * off. Older versions just turn the stored preference on.
     */
    fun checkNotifications() {
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                notificationPermissionLauncher.launch(permission.POST_NOTIFICATIONS)
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.M) {
            Log.i("##NOTIFICATIONS###", "OK");
            val manager: NotificationManagerCompat = NotificationManagerCompat.from(this)
            if (!manager.areNotificationsEnabled()) {
                showSettingDialog()
            }
        } else {
            if (!serviceManager.sharedPref.getPushNotification()) {
                serviceManager.sharedPref.setPushNotification(true)
            }
        }
    }


    private val TAG = "BaseActivity"

    /**
     * When close is true, the Never, Later and Cancel buttons and the back key also finish this
     * activity. The close area, Send and a high rating only dismiss the dialog.
     */
    fun rateDialog(close: Boolean) {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        val window = dialog.window
        // With a transparent, full-size window, the layout's own background and placement decide
        // what is drawn. Gravity is set on the attributes and then written back so the window
        // applies it.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val wlp = dialog.window!!.attributes
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        wlp.gravity = Gravity.BOTTOM
        dialog.window!!.attributes = wlp
        dialog.setContentView(R.layout.dialog_rating_app)

        val AppCompatRatingBar_dialog_rating_app = dialog.findViewById<AppCompatRatingBar>(R.id.AppCompatRatingBar_dialog_rating_app)
        val relativeLayout_close_rate_gialog = dialog.findViewById<RelativeLayout>(R.id.relativeLayout_close_rate_gialog)
        val linear_layout_feedback = dialog.findViewById<LinearLayout>(R.id.linear_layout_feedback)
        val linear_layout_rate = dialog.findViewById<LinearLayout>(R.id.linear_layout_rate)
        val buttun_send_feedback = dialog.findViewById<Button>(R.id.buttun_send_feedback)
        val button_later = dialog.findViewById<Button>(R.id.button_later)
        val button_never = dialog.findViewById<Button>(R.id.button_never)
        val button_cancel = dialog.findViewById<Button>(R.id.button_cancel)

        // Stores the never-ask-for-rating flag before closing, so this is the only button here
        // that stops future rating prompts.
        button_never.setOnClickListener { v: View? ->
            sharedPref.neverAskAgainForRate = true
            if (close) {
                finish()
            }
            dialog.dismiss()
        }

        relativeLayout_close_rate_gialog.setOnClickListener { v: View? ->
            dialog.dismiss()
        }

        button_later.setOnClickListener { v: View? ->
            dialog.dismiss()
            if (close) {
                finish()
            }
        }

        button_cancel.setOnClickListener { v: View? ->
            dialog.dismiss()

            if (close) {
                finish()
            }
        }

        val edit_text_feed_back = dialog.findViewById<EditText>(R.id.edit_text_feed_back)
        // Sends whatever text is in the box, including an empty string.
        buttun_send_feedback.setOnClickListener { v: View? ->
            sendFeedBack(edit_text_feed_back.text.toString())
            dialog.dismiss()
            // This toast appears right away, no matter how the request in sendFeedBack ends.
            Toast.makeText(serviceManager.context, R.string.thanks_for_sharing_your_feedback_with_us, Toast.LENGTH_LONG).show()

        }

        // Reacts only to user touches, not to code changes. A rating above 3, such as 4 or 5,
        // calls Tools.goToPlayStore and closes the dialog. A rating of 3 or less, such as 2.5,
        // hides the rating panel and shows the feedback panel in the same dialog.
        AppCompatRatingBar_dialog_rating_app.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, fromUser: Boolean ->
            if (fromUser) {
                if (rating > 3) {
                    Tools.goToPlayStore(this)
                    dialog.dismiss()
                } else {
                    linear_layout_feedback.visibility = View.VISIBLE
                    linear_layout_rate.visibility = View.GONE
                }
            }
        }
        // The listener returns true for every key, so the dialog consumes all key events. Only
        // back dismisses it, and back also finishes the activity when close is true.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                if (close) {
                    finish()
                }
            }
            true
        })
        dialog.show()
    }

    /**
     * Builds its own API instance and sends the stored user id as an Int with the text. The call
     * is queued asynchronously, and both callbacks ignore the outcome.
     */
    fun sendFeedBack(text: String){
        var api =  RestAdapter.createAPI(this)
        api.userSuggestion(sharedPref.user.iduser.toInt(),text)?.enqueue(object : Callback<ResponseUser> {
            override fun onResponse(call: Call<ResponseUser>, response: Response<ResponseUser>) {
            }

            override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
            }
        })
    }
    /**
     * The dialog cannot be cancelled, so only its buttons close it. When the remote-config package
     * differs from this app's package and is installed, that app is launched and this activity is
     * finished before the dialog is built.
     */
    fun dialogOutDate() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.title_info)
        builder.setMessage(R.string.msg_app_out_date)
        builder.setCancelable(false)
        val pack = getPackageName()
        val remotePack = FirebaseValues.getValue(getString(R.string.remote_config_key_package_name), this)
        if (!pack.equals(remotePack)) {
            val isInstalled: Boolean = Tools.doesPackageExist(this, remotePack)!!
            if (isInstalled) {
                startActivity(getPackageManager().getLaunchIntentForPackage(remotePack))
                finish()
            }
        }
        // Update passes the remote package to Tools.rateAction when it differs from this app's
        // package, and an empty string otherwise. It then finishes the activity.
        builder.setPositiveButton(R.string.UPDATE) { dialog, which ->
            dialog.dismiss()
            if (!pack.equals(remotePack)) {
                Tools.rateAction(this, remotePack)
            } else {
                Tools.rateAction(this, "")
            }
            finish()
        }

        builder.setNegativeButton(R.string.CLOSE) { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Starts a flexible in-app update check that resumes stalled updates and reports back to this
     * activity's handler methods. Any exception thrown by the check is caught and printed.
     */
    fun checkUpdate() {
        val inAppUpdateManager: InAppUpdateManager = InAppUpdateManager.Builder(this, 530)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .mode(Constants.UpdateMode.FLEXIBLE)
                .snackBarMessage("\u062a\u0645 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0646\u0633\u062e\u0629 \u0627\u0644\u062c\u062f\u064a\u062f\u0629 \u0645\u0646 \u0627\u0644\u062a\u0637\u0628\u064a\u0642")
                .snackBarAction("\u062a\u062b\u0628\u064a\u062a")
                .handler(this)
        try {
            inAppUpdateManager.checkForAppUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onInAppUpdateError(code: Int, error: Throwable?) {

    }

    override fun onInAppUpdateStatus(status: InAppUpdateStatus?) {
    }

    /**
     * The snackbar stays until the user acts. Its RESTART action calls
     * AppUpdateManager.completeUpdate to install the update that was already downloaded.
     */
    fun popupSnackbarForCompleteUpdate(appUpdateManager: AppUpdateManager) {
        val snackbar =
            Snackbar.make(
                window.decorView.findViewById(android.R.id.content),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
        snackbar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackbar.show()
    }

    fun subscribeTopicNotif() {
        Log.i("##isSubscribeNotif", sharedPref.isSubscribeNotif().toString())
        sharedPref.setSubscribeNotif(false)

        if (sharedPref.isSubscribeNotif()){
            return ;
        }

        // Called at the end of each successful registration in sendRegistrationToServer.
        FirebaseSubscription.Follow("", this)
    }

    /**
     * Exceptions thrown in this method are caught and clear the need-register flag. The token
     * request itself is asynchronous, so its later failures are not caught here.
     */
    fun obtainFirebaseToken() {
        try {
            // When offline, this re-sends the cached FCM token, but only when the stored user id
            // is -1 and a token is cached.
            if (!NetworkCheck.isConnect(this)) {
                if (sharedPref.user.iduser.toInt() == -1) {
                    if (!TextUtils.isEmpty(sharedPref.fcmRegId)) {
                        sendRegistrationToServer(sharedPref.fcmRegId!!)
                    }
                }
            } else if (sharedPref.isNeedRegister() || sharedPref.user.iduser.toInt() == -1 || sharedPref.isNeedNewUserId() && 900225 < Constant.MIGRATION_VERSION) {
                // This branch runs when online and any of these holds: registration is flagged as
                // needed, the stored user id is -1, or both the new-user-id flag is set and 900225
                // < Constant.MIGRATION_VERSION. && binds tighter than ||, so the version check
                // only qualifies the new-user-id flag.
                fcm_count++;

                // The token arrives asynchronously. Only a successful task is forwarded to the
                // server, and a failed one is dropped without a retry here.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(OnCompleteListener { task ->
                            if (task.isSuccessful) {
                                sendRegistrationToServer(task.result)
                            }
                        })
            }

        } catch (e: IOException) {
            // An IOException also sets fcm_count to 10. Other exceptions only clear the
            // need-register flag.
            fcm_count = 10;
            sharedPref.setNeedRegister(false)
            e.printStackTrace()
        } catch (e: Exception) {
            sharedPref.setNeedRegister(false)
            e.printStackTrace()
        }
    }

    /**
     * Registers this device as a new user with its device info, the given token and the user's
     * country. Flags change only on a 200 response that carries a User. On any other response or a
     * failure, the flags stay as they were, so a later obtainFirebaseToken call can register
     * again.
     */
    fun sendRegistrationToServer(token: String) {
        Log.d("FCM_TOKEN", "" + token)
        val deviceInfo = Tools.getDeviceInfo(this)
        deviceInfo.regid = token;
        val call = RestAdapter.createAPI(this).newUser(UserBody(deviceInfo.device_id, deviceInfo.device_name, deviceInfo.os_version, deviceInfo.app_version, deviceInfo.regid, "", Tools.getUserCountry(this)));
        call?.enqueue(object : Callback<ResponseUser?> {
            override fun onResponse(call1: Call<ResponseUser?>, response: Response<ResponseUser?>) {
                val resp = response.body()
                if (resp?.code == 200) {
                    // The is-check also rejects a null user, so a 200 response without a user
                    // changes nothing.
                    if (resp?.user is User) {
                        sharedPref.saveUser(resp?.user)
                        sharedPref.setNeedRegister(false)
                        sharedPref.setNeedNewUserId(false)
                        // Migrate runs only after a successful registration, when 900225 <=
                        // Constant.MIGRATION_VERSION and the migrate flag is not true. Otherwise
                        // the empty branch does nothing.
                        if (900225 > Constant.MIGRATION_VERSION || serviceManager.sharedPref.getMigrate()) {
                        } else {
                            Log.i("#Migrations", "Started")
                            Migrate(serviceManager).migrate()
                        }
                        subscribeTopicNotif()

                    }
                }
            }

            // Failures are only printed. The registration flags stay as they were.
            override fun onFailure(call1: Call<ResponseUser?>, t: Throwable) {
                t.printStackTrace()
                if (call1.isCanceled) {
                }
            }
        })

    }

    /**
     * Only the location request code is handled. If location is not permitted, the weather setting
     * is turned off and GPSTracker shows its settings alert. If it is permitted, weather is turned
     * on and the location is fetched. Each check builds a new GPSTracker, and super is called last
     * for every request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        Log.i("##requestCode", requestCode.toString())
        Log.i("##requestCode", Constant.ACCESS_LOCATION_REQUEST_CODE.toString())
        Log.i("##requestCode", GPSTracker(this, true).isLocationPermitted().toString())
        if (requestCode != Constant.ACCESS_LOCATION_REQUEST_CODE || GPSTracker(this, true).isLocationPermitted()) {
        } else {
            sharedPref.setSETTINGS_WEATHER(false);
            GPSTracker(this, true).showSettingsAlert();
        }
        if (requestCode != Constant.ACCESS_LOCATION_REQUEST_CODE || !GPSTracker(this, true).isLocationPermitted()) {
        } else {
            sharedPref.setSETTINGS_WEATHER(true);
            GPSTracker(this, true).getLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Uses the font bundled with the app. setReplaceAll(true) makes EmojiCompat draw every emoji
     * it knows with that font, not only the ones the system cannot show. Loading happens
     * asynchronously, and the callback only logs whether it worked.
     */
    private fun initEmojiCompat() {

        // Default configuration = bundled font file
        val config = BundledEmojiCompatConfig(applicationContext)
                .setReplaceAll(true)
        config.registerInitCallback(object : EmojiCompat.InitCallback() {

            override fun onInitialized() {
                Log.i(TAG, "EmojiCompat initialized")
            }

            override fun onFailed(throwable: Throwable?) {
                Log.e(TAG, "EmojiCompat initialization failed", throwable)
            }
        })

        EmojiCompat.init(config)

    }

    /**
     * Single-language builds overwrite the stored language with Constant.LOCALE's language.
     * Multi-language builds keep whatever the user chose, and an empty value is handled later by
     * setupCountries. The stored value is then applied through both LocaleHelper and Tools.
     */
    fun setLocale() {
        if (!Constant.IS_MULTI_LANG) {
            Log.i("###setLocale###", Constant.LOCALE.language)
            sharedPref.lang = Constant.LOCALE.language
        }
        Log.i("###setLocale###", sharedPref.lang)
        LocaleHelper.setLocale(this, sharedPref.lang)
        Tools.setLanguage(this, sharedPref.lang)
    }

    /**
     * Decides where a start-up screen goes and finishes it whenever it leaves. A multi-language
     * build with no stored language goes to LangActivity. A multi-country build with no stored
     * countries returns and stays here. Otherwise it goes to MainActivity. For example, with
     * multi-country on and countries already stored, both early checks are skipped, setCountries
     * is not called, and MainActivity opens.
     */
    fun setupCountries() {
        Log.i("##sharedPref.countries", sharedPref.getCountries())
        if (Constant.IS_MULTI_LANG && sharedPref.lang.isEmpty()) {
            if (Constant.IS_MULTI_LANG && sharedPref.lang.isEmpty()) {
                Log.i("##sharedPref.Lang", sharedPref.getCountries())
                LangActivity.navigate(this)
                finish()
                return
            }
        }

        if (sharedPref.getCountries().isEmpty()) {
            if (Constant.IS_MULTI_COUNTRIES) {
                return
            }
        }
        if (!Constant.IS_MULTI_COUNTRIES) {
            // Single-country builds always store "MA", even over an existing value.
            sharedPref.setCountries("MA")
        }
        MainActivity.navigate(this)
        finish()
    }

    /**
     * Does nothing unless show is exactly true, which also covers null. unitIdN and unitId are
     * both remote-config keys: unitIdN picks the native unit, and unitId picks the banner used as
     * a fallback.
     */
    protected fun newAd(adConfig: AdNewsDetail, unitIdN: String, fl_adplaceholderTop: LinearLayout, unitId: String) {
        if (adConfig.show != true) {
            return
        }
        // Type 1 tries a native ad first. Every other type goes straight to a banner.
        if (adConfig.type == 1) {
            val unitId1 = FirebaseValues.getValue(unitIdN,   this)

            val adLoader = AdLoader.Builder(this, unitId1)
                .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(ad: NativeAd) {
                        // Show the ad.
                        Log.i("##NATIVEAD##", "true")
                        // A loaded native ad may still end up as a banner, because
                        // putUnifiedNativeAd falls back when the ad is hidden.
                        putUnifiedNativeAd(ad, adConfig, fl_adplaceholderTop, unitId)
                    }
                }).withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("##NATIVEAD##", adError.message)
                        // Handle the failure by logging, altering the UI, and so on.
                        handleNewAd(adConfig, fl_adplaceholderTop, unitId)
                    }
                }).withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            handleNewAd(adConfig, fl_adplaceholderTop, unitId)
        }
    }

    /**
     * The AdsHelper result is replaced in every branch. Size 0 gives BANNER, 1 gives LARGE_BANNER,
     * and 2 or any other value gives MEDIUM_RECTANGLE. For example, a size of 7 gives
     * MEDIUM_RECTANGLE.
     */
    protected fun handleNewAd(adConfig: AdNewsDetail, fl_adplaceholderTop: LinearLayout, unitId: String) {
        var adSize = AdsHelper.getAdSize(this, 1)
        if (adConfig.size == 0) {
            adSize = AdSize.BANNER
        } else if (adConfig.size == 1) {
            adSize = AdSize.LARGE_BANNER
        } else if (adConfig.size == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE
        }
        createBannerAd(unitId, adSize, fl_adplaceholderTop)
    }

    protected fun putUnifiedNativeAd(
        ad: NativeAd,
        adConfig: AdNewsDetail,
        fl_adplaceholder: LinearLayout,
        unitId: String
    ) {
        // Size 1 uses the banner-style native layout, and every other size uses the normal one.
        // Both layouts come from serviceManager and are inflated without a parent.
        val inflater = serviceManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var adView = inflater.inflate(serviceManager.nativeAdLayout, null) as NativeAdView
        if (adConfig.size == 1) {
            adView = inflater.inflate(serviceManager.nativeAdBannerLayout, null) as NativeAdView
        }
        Log.i("##Native", "OK")
        populateUnifiedNativeAdView(ad, adView, adConfig.size)

        // Show the ad.
        fl_adplaceholder.removeAllViews()
        // populateUnifiedNativeAdView sets the view to GONE when serviceManager.cleanAds matches
        // the headline or body. In that case a banner goes into the placeholder instead, which has
        // already been cleared.
        if (adView.visibility == View.GONE) {
            handleNewAd(adConfig, fl_adplaceholder, unitId)
        } else {
            fl_adplaceholder.addView(adView)
        }
    }

    /**
     * If serviceManager.cleanAds returns true for the headline or the body, the view is hidden and
     * nothing else is filled in. A null headline or body becomes the text "null" through toString.
     * An exception during these checks is swallowed, and filling in continues.
     */
    fun populateUnifiedNativeAdView(ad: NativeAd, adView: NativeAdView, size: Int) {
        try {
            if (serviceManager.cleanAds(ad.headline.toString())) {
                adView.visibility = View.GONE
                return
            }
            if (serviceManager.cleanAds(ad.body.toString())) {
                adView.visibility = View.GONE
                return
            }
        } catch (e: Exception) {
        }
        val titleView = adView.findViewById<TextView>(R.id.ad_title)
        val bodyView = adView.findViewById<TextView>(R.id.ad_text)
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        val callToActionView = adView.findViewById<TextView>(R.id.ad_button)
        val advertiserView = adView.findViewById<TextView>(R.id.ad_social_context)
        titleView.text = ad.headline
        bodyView.text = ad.body
        callToActionView.text = ad.callToAction
        advertiserView.text = ad.advertiser
        adView.headlineView = titleView
        adView.bodyView = bodyView
        adView.mediaView = mediaView
        adView.callToActionView = callToActionView
        try {
            // A missing icon gets the placeholder drawable. Any exception here, such as a layout
            // without an ImageView at publish_icon, is swallowed.
            adView.iconView = adView.findViewById(R.id.publish_icon)
            val icon = ad.icon
            if (icon == null) {
                (adView.iconView as ImageView).setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))
                (adView.iconView as ImageView).visibility = View.VISIBLE
            } else if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                (adView.iconView as ImageView).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // The icon stays visible only for size 3. For example, size 1 hides it even after it was
        // filled above.
        if (size != 3) {
            if (adView.iconView != null) {
                adView.iconView!!.visibility = View.GONE
            }
        }
        mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
        // Called last, after every asset view has been assigned on adView.
        adView.setNativeAd(ad)
    }

    /**
     * key is a remote-config key that is resolved to the unit id here. The ad view is added at
     * once and loads asynchronously, so it shows its content only after loading finishes.
     */
    protected fun createBannerAd(key: String, adSize: AdSize, linearLayout: LinearLayout) {
        val unitId = FirebaseValues.getValue(key, this)
        val mAdView = AdView(this)
        mAdView.setAdSize(adSize)
        mAdView.setAdUnitId(unitId)
        loadBannerAd(mAdView)
        displayAdView(mAdView, linearLayout)
    }

    protected fun loadBannerAd(adView: AdView) {
        // The listener overrides nothing, so load results are not acted on.
        adView.adListener = object : AdListener() {};
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Clears earlier children first, so the placeholder holds only this banner.
     */
    protected fun displayAdView(adView: AdView, frameLayout: LinearLayout) {
        if (frameLayout.childCount > 0) {
            frameLayout.removeAllViews()
        }
        frameLayout.addView(adView)
    }

    /**
     * The unit id comes from the remote-config value stored under the dynamic capping key. Loading
     * is asynchronous, so interstitialAdLoaded stays false until the callback runs.
     */
    protected fun admobInterstitial() {
        val unitId = FirebaseValues.getValue(getString(R.string.remote_config_key_dynamic_capping), this)
        Log.i("##dynamic_capping##", unitId)
        val adRequest = AdRequest.Builder().build()
        try {
            InterstitialAd.load(this, unitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The flag is set only after mInterstitialAd is assigned. Check
                    // interstitialAdLoaded before touching the lateinit property.
                    mInterstitialAd = interstitialAd
                    interstitialAdLoaded = true
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAdLoaded = false
                }
            })
        } catch (e: Exception) {
            interstitialAdLoaded = false
        }
    }

}
