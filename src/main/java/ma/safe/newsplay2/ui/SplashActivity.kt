/*
 * Shows the splash layout and, in onCreate, starts the ad, Firebase and Facebook SDKs in a fixed
 * order, stores the remote ad schema, logs an OPEN_APP analytics event and fetches the database
 * dao before the token, topic and country setup calls. The install referrer is read once per
 * install: the Play referrer client's callback forwards the URL to the Google Analytics campaign
 * receiver, then persists a checked flag, the URL and the install time in sharedPref. The locale
 * field links changeLocale and onConfigurationChanged: once changeLocale switches language, every
 * later configuration change reapplies it. firebaseAnalytics is set in onCreate, and both log
 * helpers need it before they run.
 */
package ma.safe.newsplay2.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookSdk
import com.facebook.ads.AudienceNetworkAds
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.tagmanager.InstallReferrerReceiver
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.room.AppDatabase
import retrofit2.Call

class SplashActivity : BaseActivity() {

    private var callbackNews: Call<ResponseUser>? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Set only when changeLocale finds the configured language differs from the stored one; while
     * null, onConfigurationChanged leaves the new configuration as it is.
     */
    private var locale: Locale? = null
    private var userAnonyId: Long? = null

    private var user: User? = null
    /**
     * Starts as "0"; the network receiver returns early whenever this is non-null, so
     * requestCheckVersion is reached only after it becomes null.
     */
    private var info: String? = "0"

    private val last_viewed = HashSet<Long>()
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Holds the receiver from registerNetworkListener so onDestroy can unregister it; null while
     * none is registered.
     */
    private var networkReceiver: BroadcastReceiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // Register Install Referrer
        this.checkInstallReferrer()

        // light system bar
        Tools.setSystemBarLight(this)

        //Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this)

        // Firebase => Admob
        FirebaseApp.initializeApp(this)
        // Runs after FirebaseApp.initializeApp above; the fetched ad schema is kept in sharedPref
        // for later reads.
        var value = FirebaseValues.getValue(getString(R.string.remote_config_schemaAds), this)
        sharedPref.saveSchemaAds(value)
        MobileAds.initialize(this)

        // Facebook SDK and app events
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(applicationContext)


        // Must be assigned before saveCustomLogEvent on the next line, which dereferences
        // firebaseAnalytics with !! and would throw NullPointerException otherwise.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        saveCustomLogEvent("OPEN_APP")

        dao = AppDatabase.getDb(this).dao

        // get the user firebase token
        obtainFirebaseToken()
        subscribeTopicNotif()
        setupCountries()

    }

    private fun requestCheckVersion() {
    }

    private fun onFailRequest() {
    }

    /**
     * The lookup runs only while sharedPref.checkedInstallReferrer is false, and that flag is set
     * only after an OK response, so a failed or non-OK attempt is tried again on a later launch.
     * Exceptions from building the client are printed and swallowed.
     */
    fun checkInstallReferrer() {
        try {
            if (!sharedPref.checkedInstallReferrer) getInstallReferrerFromClient(InstallReferrerClient.newBuilder(this).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The connection is asynchronous, so results arrive in the listener; every path through the OK
     * branch and the else branch ends with endConnection.
     */
    fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        val response: ReferrerDetails?
                        try {
                            // If this throws RemoteException, nothing is saved, so
                            // checkedInstallReferrer stays false and the next launch retries.
                            response = referrerClient.installReferrer
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                            referrerClient.endConnection()
                            return
                        }

                        // response is nullable, so both values can be null; toString() on a null
                        // referrerUrl passes the text "null" to trackInstallReferrer.
                        val referrerUrl = response?.installReferrer
                        val appInstallTime = response?.installBeginTimestampSeconds

                        trackInstallReferrer(referrerUrl.toString())

                        sharedPref.checkedInstallReferrer = true
                        sharedPref.referrerUrl = referrerUrl
                        sharedPref.appTimeInstall = appInstallTime

                        referrerClient.endConnection()
                    }
                    else -> referrerClient.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })

    }

    /**
     * Builds a synthetic INSTALL_REFERRER intent carrying the referrer extra and hands it straight
     * to CampaignTrackingReceiver.onReceive, posted to mainLooper so that call runs on the main
     * thread.
     */
    private fun trackInstallReferrer(referrerUrl: String) {
        Handler(mainLooper).post(object : Runnable {

            override fun run() {

                val receiver = CampaignTrackingReceiver()
                val intent = Intent("com.android.vending.INSTALL_REFERRER") // action must be this
                intent.putExtra("referrer", referrerUrl) // referrerUrl must be here
                receiver.onReceive(applicationContext, intent)
            }
        })
    }

    /**
     * Same replay as trackInstallReferrer, but delivered to the Tag Manager
     * InstallReferrerReceiver.
     */
    private fun trackInstallReferrerforGTM(referrerUrl: String) {
        Handler(mainLooper).post(object : Runnable {

            override fun run() {
                val receiver = InstallReferrerReceiver()
                val intent = Intent("com.android.vending.INSTALL_REFERRER") // action must be this
                intent.putExtra("referrer", referrerUrl) // referrerUrl must be here
                receiver.onReceive(applicationContext, intent)
            }
        })
    }

    /**
     * On each connectivity-change broadcast, calls requestCheckVersion only when info is null and
     * NetworkCheck reports a connection; the receiver is stored for onDestroy.
     */
    fun registerNetworkListener() {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (info != null) return
                if (NetworkCheck.isConnect(applicationContext)) {
                    requestCheckVersion()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(receiver, filter)
        networkReceiver = receiver
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only a receiver that was registered, and clears the field so it is not
        // unregistered twice.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver)
            networkReceiver = null
        }
    }

    /**
     * Removes every character outside A-Z, a-z, 0-9 and underscore, e.g. "OPEN-APP 2" becomes
     * "OPENAPP2"; the cleaned name is both the event name and the "event" parameter, sent with the
     * device id.
     */
    fun saveCustomLogEvent(event: String) {
        val bundle = Bundle()
        val cleanName = event.replace("[^A-Za-z0-9_]".toRegex(), "")
        bundle.putString("event", cleanName)
        bundle.putString("device_id", Tools.getDeviceID(this))
        firebaseAnalytics!!.logEvent(cleanName, bundle)

    }

    /**
     * Same logging as saveCustomLogEvent, with the class's simple name as the event, e.g.
     * SplashActivity passes through unchanged.
     */
    fun saveClassLogEvent(cls: Class<*>) {
        val bundle = Bundle()
        val cleanName = cls.simpleName.replace("[^A-Za-z0-9_]".toRegex(), "")
        bundle.putString("event", cleanName)
        bundle.putString("device_id", Tools.getDeviceID(this))
        firebaseAnalytics!!.logEvent(cleanName, bundle)

    }

    /**
     * To change locale of the application
     */
    fun changeLocale() {
        var currentLanguage = ""
        val resources = resources
        val configuration = resources.configuration
        val selectedLocale = sharedPref.getSelectedLocale()

        Log.e("MyApp", "language in MyApp = $selectedLocale")

        // Acts only when the configured language differs from the stored one, e.g. stored "fr"
        // against configured "en" builds Locale("fr"), makes it the JVM default and pushes it into
        // the resources configuration.
        if (resources.configuration.locale.getLanguage() != selectedLocale) {
            locale = Locale(selectedLocale)
            Locale.setDefault(locale!!)
            configuration.locale = locale
            currentLanguage = selectedLocale ?: ""
            Log.e("MyApp", "Inside if = $currentLanguage")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reapplies the locale chosen in changeLocale to every new configuration, so a system
        // configuration change does not revert the app's language.
        if (locale != null) {
            newConfig.locale = locale
            Locale.setDefault(locale!!)
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
    }
}
