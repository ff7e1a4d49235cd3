/*
 * Persists user data, settings and app state as key/value pairs in one private preferences file
 * named MAIN_PREF, opened in init. Most properties and getter/setter pairs map to one key from the
 * companion object and supply their own default when the key is absent, so an unset flag reads
 * true or false depending on the member. The user and the ads schema are stored as Gson JSON
 * strings and parsed again on each read. Writes use apply(), which updates the in-memory map at
 * once and saves to disk in the background, so a read right after a write sees the new value.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.AdNews
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.model.enums.Font

class SharedPref(private val context: Context) {
    /**
     * Has no initializer and is assigned in the init block; accessors only run after construction,
     * so the file is open before any read.
     */
    private val sharedPreferences: SharedPreferences
    /**
     * Kept under its own key through the generic setNeverAskAgain and getNeverAskAgain pair, and
     * reads false when unset.
     */
    var neverAskAgainForRate: Boolean
        get() = getNeverAskAgain(NEVERASKAGAINFORRATE_PREF_KEY)
        set(neverAskAgain) {
            setNeverAskAgain(NEVERASKAGAINFORRATE_PREF_KEY, neverAskAgain)
        }

    /**
     * Serializes the whole User with Gson into one string under USER_PREF_KEY.
     */
    fun saveUser(user: User?) {
        Log.i("#USER", "saveUser")
        val json = Gson().toJson(user)
        sharedPreferences.edit().putString(USER_PREF_KEY, json).apply()
    }

    /**
     * Parses the stored JSON on each read and overwrites its countries with the separately stored
     * country list, so countries saved inside the JSON are never what callers see. With nothing
     * stored it returns a fresh User().
     */
    val user: User
        get() {
            val json = sharedPreferences.getString(USER_PREF_KEY, null)
            if (json != null) {
                val gson = Gson()
                val user = gson.fromJson(json, User::class.java)
                user.countries = getCountries()
                return user
            }
            return User()
        }

    /**
     * Writing null through putString removes the key, so the user getter falls back to a new
     * User() afterwards.
     */
    fun clearUser() {
        sharedPreferences.edit().putString(USER_PREF_KEY, null).apply()
    }

    /**
     * Reads -1 when no id was stored; this setter throws on null through !!, as do the referrerUrl
     * and appTimeInstall setters.
     */
    var userAnonyId: Long?
        get() = sharedPreferences.getLong(DEVICE_ID_PREF_KEY, -1)
        set(id) {
            sharedPreferences.edit().putLong(DEVICE_ID_PREF_KEY, id!!).apply()
        }
    var referrerUrl: String?
        get() = sharedPreferences.getString(REFERRERURL_PREF_KEY, "")
        set(referrerUrl) {
            sharedPreferences.edit().putString(REFERRERURL_PREF_KEY, referrerUrl!!).apply()
        }
    var appTimeInstall: Long?
        get() = sharedPreferences.getLong(APPTIMEINSTALL_PREF_KEY, -1)
        set(appTimeInstall) {
            sharedPreferences.edit().putLong(APPTIMEINSTALL_PREF_KEY, appTimeInstall!!).apply()
        }
    /**
     * Defaults to 0, which ServiceManager.timeSinceLastInterstitialAd turns into an elapsed time
     * equal to the current epoch millis, so the first interstitial is not held back.
     */
    var interstitialAdLastTime: Long
        get() = sharedPreferences.getLong(INTERSTITIALADLASTTIME_PREF_KEY, 0)
        set(time) {
            sharedPreferences.edit().putLong(INTERSTITIALADLASTTIME_PREF_KEY, time).apply()
        }
    var checkedInstallReferrer: Boolean
        get() = sharedPreferences.getBoolean(CHECKEDINSTALLREFERRER_PREF_KEY, false)
        set(checkedInstallReferrer) {
            sharedPreferences.edit().putBoolean(CHECKEDINSTALLREFERRER_PREF_KEY, checkedInstallReferrer).apply()
        }
    var referrer: Boolean
        get() = sharedPreferences.getBoolean(REFERRER_PREF_KEY, false)
        set(referrer) {
            sharedPreferences.edit().putBoolean(REFERRER_PREF_KEY, referrer).apply()
        }
    var fcmRegId: String?
        get() = sharedPreferences.getString(FCM_PREF_KEY, null)
        set(fcmRegId) {
            sharedPreferences.edit().putString(FCM_PREF_KEY, fcmRegId).apply()
        }
    /**
     * toString turns the platform result into a non-null String; an absent key gives "".
     */
    var lang: String
        get() = sharedPreferences.getString(LANG_PREF_KEY, "").toString()
        set(lang) {
            sharedPreferences.edit().putString(LANG_PREF_KEY, lang).apply()
        }
    var lastCheckedMillis: Long
        get() = sharedPreferences.getLong(LASTCHECKEDMILLIS_PREF_KEY, 0)
        set(lastCheckedMillis) {
            sharedPreferences.edit().putLong(LASTCHECKEDMILLIS_PREF_KEY, lastCheckedMillis).apply()
        }

    /**
     * True for both a missing id (null) and an empty string.
     */
    fun isFcmRegIdEmpty(): Boolean {
        return TextUtils.isEmpty(fcmRegId)
    }

    /**
     * Defaults to true, as does isNeedNewUserId, so until they are set to false both report that
     * registration and a new id are needed.
     */
    fun isNeedRegister(): Boolean {
        return sharedPreferences.getBoolean(NEED_REGISTER, true)
    }

    fun setNeedRegister(needRegister: Boolean) {
        sharedPreferences.edit().putBoolean(NEED_REGISTER, needRegister).apply()
    }

    fun isNeedNewUserId(): Boolean {
        return sharedPreferences.getBoolean(NEED_NEW_USER_ID, true)
    }

    fun setNeedNewUserId(needNewId: Boolean) {
        sharedPreferences.edit().putBoolean(NEED_NEW_USER_ID, needNewId).apply()
    }

    fun isSubscribeNotif(): Boolean {
        return sharedPreferences.getBoolean(SUBSCRIBE_NOTIF, false)
    }

    fun setSubscribeNotif(subscribeOn: Boolean) {
        sharedPreferences.edit().putBoolean(SUBSCRIBE_NOTIF, subscribeOn).apply()
    }

    fun setNeverAskAgain(key: String?, neverAskAgain: Boolean) {
        sharedPreferences.edit().putBoolean(key, neverAskAgain).apply()
    }

    fun getNeverAskAgain(key: String?): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * Latitude and longitude read "" when unset, and units read "metric".
     */
    var latitude: String
        get() = sharedPreferences.getString(LATITUDE_PREF_KEY, "")!!
        set(latitude) {
            sharedPreferences.edit().putString(LATITUDE_PREF_KEY, latitude).apply()
        }
    var longitude: String
        get() = sharedPreferences.getString(LONGITUDE_PREF_KEY, "")!!
        set(longitude) {
            sharedPreferences.edit().putString(LONGITUDE_PREF_KEY, longitude).apply()
        }
    var units: String
        get() = sharedPreferences.getString(UNITS_PREF_KEY, "metric")!!
        set(units) {
            sharedPreferences.edit().putString(UNITS_PREF_KEY, units).apply()
        }

    /**
     * Push notification, vibration, image cache, photo display and sport default to true when
     * unset; dark mode, weather and login default to false.
     */
    fun getPushNotification(): Boolean {
        return sharedPreferences.getBoolean(SETTINGS_PUSH_NOTIF, true)
    }

    fun setPushNotification(state: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_PUSH_NOTIF, state).apply()
    }

    fun getVibration(): Boolean {
        return sharedPreferences.getBoolean(SETTINGS_VIBRATION, true)
    }

    fun setVibration(state: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_VIBRATION, state).apply()
    }

    fun getImageCache(): Boolean {
        return sharedPreferences.getBoolean(SETTINGS_IMG_CACHE, true)
    }

    fun setImageCache(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_IMG_CACHE, enabled).apply()
    }

    fun getSelectedTheme(): Int {
        return sharedPreferences.getInt(SETTINGS_THEME, 0)
    }

    fun setSelectedTheme(selected_theme: Int) {
        sharedPreferences.edit().putInt(SETTINGS_THEME, selected_theme).apply()
    }

    fun getSETTINGS_DARKMODE(): Boolean {
        return sharedPreferences.getBoolean(SETTINGS_DARKMODE, false)
    }

    fun setSETTINGS_DARKMODE(state: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_DARKMODE, state).apply()
    }

    /**
     * Returns "" when no locale was chosen.
     */
    fun getSelectedLocale(): String? {
        return sharedPreferences.getString(SETTINGS_LANG, "")
    }

    fun setSelectedLocale(code: String?) {
        sharedPreferences.edit().putString(SETTINGS_LANG, code).apply()
    }

    val isPhotoEnabled: Boolean
        get() = sharedPreferences.getBoolean(SETTINGS_DISPLAY_IMG, true)

    /**
     * The default is the string form of Font.MEDUIM.
     */
    fun getFontSize(): String {
        return sharedPreferences.getString(SETTINGS_FONT_SIZE, Font.MEDUIM.toString()).toString()
    }

    fun setFontSize(fontSize: String) {
        sharedPreferences.edit().putString(SETTINGS_FONT_SIZE, fontSize).apply()
    }

    val isLogged: Boolean
        get() = sharedPreferences.getBoolean(SETTINGS_LOGGED, false)

    fun setLogged(logged: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_LOGGED, logged).apply()
    }

    fun getMigrate(): Boolean {
        return sharedPreferences.getBoolean(MIGRATE, false)
    }

    fun setMigrate(state: Boolean) {
        sharedPreferences.edit().putBoolean(MIGRATE, state).apply()
    }

    /**
     * Chosen for a Boolean? argument, while a non-null Boolean resolves to the Unit overload
     * above. It throws on null through !!, and since apply() updates memory at once, the read-back
     * equals the argument.
     */
    fun setLogged(s: Boolean?): Boolean {
        sharedPreferences.edit().putBoolean(SETTINGS_LOGGED, s!!).apply()
        return sharedPreferences.getBoolean(SETTINGS_LOGGED, false)
    }

    fun saveSchemaAds(schemaAds: String?) {
        sharedPreferences.edit().putString(SCHEMAADS_PREF_KEY, schemaAds).apply()
    }

    var rateNumber: Int
        get() = sharedPreferences.getInt(RATENUMBER_PREF_KEY, 0)
        set(rateNumber) {
            sharedPreferences.edit().putInt(RATENUMBER_PREF_KEY, rateNumber).apply()
        }

    /**
     * The getString default is evaluated on every call, so the remote schema value is fetched even
     * when a stored schema exists. That value is used only when saveSchemaAds has stored nothing.
     * Null or empty JSON gives a default AdNews(), while malformed JSON makes Gson throw, which
     * the layout getters in ServiceManager catch.
     */
    fun getSchemaAds(): AdNews {
        // try get ads schema from shared Pref
        var json = sharedPreferences.getString(
            SCHEMAADS_PREF_KEY,
            FirebaseValues.getValue(context.getString(R.string.remote_config_schemaAds), context)
        )
        return if (json == null || json.length == 0) {
            AdNews()
        } else {
            val gson = Gson()
            gson.fromJson(json, AdNews::class.java)
        }
    }

    /**
     * Returns "" when no countries are stored; this string also replaces User.countries in the
     * user getter and backs ServiceManager.countryIds.
     */
    fun getCountries(): String {
        return sharedPreferences.getString(SELECTED_COUNTRIES_PREF_KEY, "").toString()
    }

    fun setCountries(codes: String) {
        sharedPreferences.edit().putString(SELECTED_COUNTRIES_PREF_KEY, codes).apply()
    }

    /**
     * Defaults to "FLEXIBLE" when unset.
     */
    fun getSETTINGS_AUTO_UPDATE(): String {
        return sharedPreferences.getString(SETTINGS_AUTO_UPDATE, "FLEXIBLE")!!
    }

    fun setSETTINGS_AUTO_UPDATE(value: String) {
        sharedPreferences.edit().putString(SETTINGS_AUTO_UPDATE, value).apply()
    }

    fun getSETTINGS_WEATHER(): Boolean {
        return sharedPreferences.getBoolean(SETTINGS_WEATHER, false)
    }

    fun setSETTINGS_WEATHER(value: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_WEATHER, value).apply()
    }

    fun getSETTINGS_SPORT(): Boolean {
        return  sharedPreferences.getBoolean(SETTINGS_SPORT, true)
    }

    fun setSETTINGS_SPORT(value: Boolean) {
        sharedPreferences.edit().putBoolean(SETTINGS_SPORT, value).apply()
    }

    /**
     * Declared nullable but never returns null, giving 0 when unset; the setter below throws on
     * null through !!.
     */
    fun getBadgeNotification(): Int? {
        return sharedPreferences.getInt(BADGE_NOTIFICATION_PREF_KEY, 0)
    }

    fun setBadgeNotification(count: Int?) {
        sharedPreferences.edit().putInt(BADGE_NOTIFICATION_PREF_KEY, count!!).apply()
    }

    /**
     * Reads 0 when never set.
     */
    var REMINDER_NOTIFICATIONS_LASTTIME: Long
        get() = sharedPreferences.getLong(REMINDER_NOTIFICATIONS_LASTTIME_PREF_KEY, 0)
        set(time) {
            sharedPreferences.edit().putLong(REMINDER_NOTIFICATIONS_LASTTIME_PREF_KEY, time).apply()
        }

    /**
     * The string values are the stored keys, so changing one orphans data saved under the old key;
     * the non-private ones can be referenced outside this class.
     */
    companion object {
        private const val SCHEMAADS_PREF_KEY = "SCHEMAADS_PREF_KEY"
        private const val USER_PREF_KEY = "USER_PREF_KEY"
        const val FCM_PREF_KEY = "FCM_PREF_KEY"
        private const val LANG_PREF_KEY = "LANG_PREF_KEY"
        private const val DEVICE_ID_PREF_KEY = "DEVICE_ID_PREF_KEY"
        private const val REFERRERURL_PREF_KEY = "REFERRERURL_PREF_KEY"
        private const val LASTCHECKEDMILLIS_PREF_KEY = "LASTCHECKEDMILLIS_PREF_KEY"
        private const val APPTIMEINSTALL_PREF_KEY = "APPTIMEINSTALL_PREF_KEY"
        private const val INTERSTITIALADLASTTIME_PREF_KEY = "INTERSTITIALADLASTTIME_PREF_KEY"
        private const val CHECKEDINSTALLREFERRER_PREF_KEY = "CHECKEDINSTALLREFERRER_PREF_KEY"
        private const val REFERRER_PREF_KEY = "REFERRER_PREF_KEY"
        const val NEED_NEW_USER_ID = "NEED_NEW_USER_ID"
        const val NEED_REGISTER = "NEED_REGISTER"
        const val SUBSCRIBE_NOTIF = "SUBSCRIBE_NOTIF"
        const val NEVERASKAGAINFORRATE_PREF_KEY = "NEVERASKAGAINFORRATE_PREF_KEY"
        const val RATENUMBER_PREF_KEY = "RATENUMBER_PREF_KEY"
        private const val SETTINGS_PUSH_NOTIF = "SETTINGS_PUSH_NOTIF"
        private const val SETTINGS_VIBRATION = "SETTINGS_VIBRATION"
        private const val SETTINGS_IMG_CACHE = "SETTINGS_IMG_CACHE"
        private const val SETTINGS_THEME = "SETTINGS_THEME"
        private const val SETTINGS_DARKMODE = "SETTINGS_DARKMODE"
        private const val SETTINGS_LANG = "SETTINGS_LANG"
        private const val SETTINGS_DISPLAY_IMG = "SETTINGS_DISPLAY_IMG"
        private const val SETTINGS_FONT_SIZE = "SETTINGS_FONT_SIZE"
        private const val SETTINGS_LOGGED = "SETTINGS_LOGGED"
        private const val SETTINGS_AUTO_UPDATE = "SETTINGS_AUTO_UPDATE"
        private const val SETTINGS_WEATHER = "SETTINGS_WEATHER"
        private const val SETTINGS_SPORT = "SETTINGS_SPORT"
        private const val SELECTED_COUNTRIES_PREF_KEY = "SELECTED_COUNTRIES_PREF_KEY"
        private const val BADGE_NOTIFICATION_PREF_KEY = "BADGE_NOTIFICATION_PREF_KEY"
        const val REMINDER_NOTIFICATIONS_LASTTIME_PREF_KEY =
            "REMINDER_NOTIFICATIONS_LASTTIME_PREF_KEY"
        const val LATITUDE_PREF_KEY = "LATITUDE_PREF_KEY"
        const val LONGITUDE_PREF_KEY = "LONGITUDE_PREF_KEY"
        const val UNITS_PREF_KEY = "UNITS_PREF_KEY"
        private const val MIGRATE = "MIGRATE"
    }

    init {
        // Android returns the same SharedPreferences object for the same name within a process, so
        // separate SharedPref instances share state and see each other's writes.
        sharedPreferences = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE)
    }
}
