/*
 * Hosts the app's main screen: a bottom navigation bar wired to the nav host, with a badge on the
 * notifications tab showing how many notifications are unread. onCreate runs the startup sequence
 * in order. It sends the install referrer once, restores the badge, schedules a fetch of the
 * new-notification count, advances the rate-prompt counter, and registers a receiver that restarts
 * the activity on a language change. It then starts the consent flow that gates ads
 * initialization. The shared sharedPref, dao and api objects carry state between launches and
 * between these steps.
 */
package ma.safe.newsplay2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.ads.MobileAds
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.room.DAO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {

    private val TAG = "MainActivity"

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window closes the app.
     */
    var doubleBackToExitPressedOnce = false
    private lateinit var navView: BottomNavigationView
    private lateinit var badge: BadgeDrawable
    var mLanguageChangedReceiver: BroadcastReceiver? = null
    private lateinit var consentInformation: ConsentInformation
    /**
     * Lets MobileAds.initialize run once per activity instance, even though both the consent-form
     * path and the direct path in initUMP can reach initializeMobileAdsSdk.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // The referrer is reported once: only after the install referrer has been checked,
            // only while not yet confirmed, and only for a stored user with a positive id.
            if (!sharedPref.referrer && sharedPref.checkedInstallReferrer) {
                val user = sharedPref.user
                if (user.iduser > 0) {
                    setReferrer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if ((intent.extras != null && intent.extras!!.getBoolean("EXIT", false))) {
            finish()
        }
        setContentView(R.layout.activity_main)
        navView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)
        val appBarConfiguration =
                AppBarConfiguration(
                        setOf(
                                R.id.navigation_home, R.id.navigation_following, R.id.navigation_live,
                                R.id.navigation_notifications, R.id.navigation_me
                        )
                )

        navView.setupWithNavController(navController)
        badge = navView.getOrCreateBadge(R.id.navigation_notifications)
        // Shows the count saved by the last successful fetch right away, before the network answer
        // arrives; the non-null assertion throws if the preference returns null.
        val badgeNotification = sharedPref.getBadgeNotification()!!
        badgeBottomNavBar(badgeNotification)
        // Posts requestHomeData 500 ms later on the main thread; when the answer arrives, it
        // stores the new count and refreshes this same badge.
        requestAction()

        // Set status bar color
        Tools.setSystemBarColor(this, R.color.primary)

        //handle rating
        val sharedRate = sharedPref.rateNumber
        // Each launch below the threshold adds one. For a threshold of 5, counts 0 to 4 step up,
        // and at 5 the dialog shows and the count resets to 0. If the user chose never to be asked
        // again, the count stays at 5 and neither branch runs.
        if (sharedRate == Constant.rateNumber && !sharedPref.neverAskAgainForRate) {
            rateDialog(false)
            sharedPref.rateNumber = 0
        } else if (sharedPref.rateNumber < Constant.rateNumber) {
            sharedPref.rateNumber = sharedPref.rateNumber + 1
        }


        checkUpdate()

        showNotificationRequestDialog()
        // Relaunches the activity with its own starting intent and finishes this instance, so the
        // whole screen is rebuilt when a "Language.changed" broadcast arrives.
        mLanguageChangedReceiver = (object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                startActivity(getIntent())
                this@MainActivity.finish()
            }
        })
        registerReceiver(mLanguageChangedReceiver, IntentFilter("Language.changed"))

        initUMP();
    }

    private fun initUMP() {

        val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // A first launch knows no status yet (UNKNOWN) until an update has asked for it.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
                || consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
            consentInformation.requestConsentInfoUpdate(this, params,
                    ConsentInformation.OnConsentInfoUpdateSuccessListener {
                        // Consent may no longer be required after the update, for example when the
                        // status becomes NOT_REQUIRED or OBTAINED; ads can then start without
                        // loading the form.
                        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
                            initializeMobileAdsSdk()
                            return@OnConsentInfoUpdateSuccessListener
                        }
                        UserMessagingPlatform.loadConsentForm(
                                this,
                                UserMessagingPlatform.OnConsentFormLoadSuccessListener { consentForm ->
                                    consentForm.show(this, ConsentForm.OnConsentFormDismissedListener { formError ->
                                        if (formError != null) {
                                            val str = String.format("%s: %s", formError.errorCode, formError.message)
                                            Log.w("UMP", str)
                                        }
                                        // The form can be dismissed with or without an error. Ads
                                        // start only if the status has left REQUIRED, so a
                                        // dismissed form that is still required leaves ads
                                        // uninitialized.
                                        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {

                                            initializeMobileAdsSdk()

                                        }
                                    })
                                },
                                UserMessagingPlatform.OnConsentFormLoadFailureListener { formError ->
                                    val str = String.format("%s: %s", formError.errorCode, formError.message)
                                    Log.w("UMP", str)
                                }
                        );
                    }, ConsentInformation.OnConsentInfoUpdateFailureListener { formError ->
                val str = String.format("%s: %s", formError.errorCode, formError.message)
                Log.w("UMP", str)
            })
        }
        // This check runs right after the asynchronous consent request is queued, not after it
        // finishes. When consent is not required, ads start at once and the form path never runs;
        // a status not yet known leaves them to the update's answer.
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.REQUIRED
                && consentInformation.consentStatus != ConsentInformation.ConsentStatus.UNKNOWN) {

            initializeMobileAdsSdk()

        }
    }

    internal fun initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on to
        // initialize.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after unregistering prevents a second unregister. Any exception from
        // unregisterReceiver is swallowed so that teardown continues.
        if (mLanguageChangedReceiver != null) {
            try {
                unregisterReceiver(mLanguageChangedReceiver)
                mLanguageChangedReceiver = null
            } catch (e: Exception) {
            }
        }
    }

    private fun setReferrer() {

        val callback =
                api.setReferrer(sharedPref.user.iduser, sharedPref.referrerUrl, sharedPref.appTimeInstall)
        callback?.enqueue(object : Callback<ResponseCode> {
            override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                val resp = response.body()
                // Only a body whose status equals Constant.STATUS_SUCCESS marks the referrer as
                // sent. Any other answer leaves the flag false, so onCreate tries again on a later
                // launch.
                if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    sharedPref.referrer = true
                } else {
                    onFailRequest()
                }
            }

            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                t.printStackTrace()
                // A cancelled call is not treated as a failure.
                if (!call.isCanceled) onFailRequest()
            }
        })
    }


    /**
     * The badge shows the fetched total minus the notifications the dao reports as read, queried
     * with today's formatted date. For example, size 7 with 3 read shows 4; size 3 with 3 read
     * hides the badge and sets its number to 0.
     */
    fun badgeBottomNavBar(size: Int) {

        Log.i("badgeBottomNavBar", size.toString())
        Log.i("badgeBottomNavBar", Constant.dateFormat.format(Date()))
        Log.i("badgeBottomNavBar", dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date())).toString())

        val counter = dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date()))!!
        if (size - counter > 0) {
            badge.isVisible = true
            val readCount = dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date()))!!
            badge.number = size - readCount
        } else {
            badge.isVisible = false
            badge.number = 0
        }

    }

    /**
     * Replaces the activity's dao with the given one before recomputing, so later badge updates
     * also use that dao.
     */
    fun badgeBottomNavBar(size: Int, dd: DAO) {
        dao = dd

        badgeBottomNavBar(size)
    }

    private fun requestAction() {
        val handler = Handler()
        handler.postDelayed(Runnable {
            this.requestHomeData()
        }, 500)
    }


    private fun requestHomeData() {
        val country_ids = serviceManager.countryIds
        val sourceIds = serviceManager.sourceIds
        // With no stored notification id, the count request starts from 0, which asks for every
        // new notification for the selected sources and countries.
        val lastNotificationId = serviceManager.dao.lastNotificationId?.toLong() ?: 0L

        val callback = api.getCountNewsListNotification(lastNotificationId, sourceIds,country_ids)
        callback?.enqueue(object : Callback<ResponseNews> {
            override fun onResponse(call: Call<ResponseNews?>, response: Response<ResponseNews?>) {
                Log.i("##BADGE##", "TEST")
                val resp = response.body()
                // Saving the count before drawing it lets the next onCreate show the same badge at
                // once, through getBadgeNotification.
                if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    Log.i("##BADGE##", resp.count.toString())
                    sharedPref.setBadgeNotification(resp.count)
                    badgeBottomNavBar(resp.count)
                } else {

                    onFailRequest()
                }
            }

            override fun onFailure(call: Call<ResponseNews?>, t: Throwable) {
                t.printStackTrace()
                if (!call.isCanceled) onFailRequest()
            }
        })
    }

    private fun onFailRequest() {
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Tools.closeApplication(this)
        }
        this.doubleBackToExitPressedOnce = true

        Toast.makeText(this, getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show()

        // The reset is posted on the main looper, so it runs on the same thread that reads the
        // flag in onBackPressed.
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)
    }

    companion object {
        /**
         * Starts a fresh MainActivity and finishes the caller, so the caller does not stay beneath
         * it in the back stack.
         */
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
            activity.finish()
        }

        fun navigateBase(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

}
