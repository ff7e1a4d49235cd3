/*
 * OkHttp interceptor that rebuilds each outgoing request with extra headers, then passes it down
 * the chain. It reads the stored user id and push token from SharedPref and falls back to -1 and
 * an empty string when a read throws. It adds device data from Tools, and if adding device_name
 * throws, the request is sent without that header.
 */
package ma.safe.newsplay2.connection

import android.content.Context
import android.util.Log

import java.io.IOException

import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools

import okhttp3.Interceptor
import okhttp3.Response

class ServiceInterceptor(val context: Context) : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()


        // App version code
        val appVersion = 900225

        // -1 marks a missing user, so UserAuth still gets a value, for example "-1" before any
        // user is stored.
        var iduser : Long
        try {
            iduser = SharedPref(context).user.iduser
        } catch (e: Exception) {
            iduser =-1
            e.printStackTrace()
        }

        val deviceInfo = Tools.getDeviceInfo(context)
        var fcmuser : String
        try {
            fcmuser = SharedPref(context).user.fcmuser
        } catch (e: Exception) {
            e.printStackTrace()
            fcmuser = ""
        }
        // The push token from the stored user replaces whatever regid the device info carried.
        deviceInfo.regid = fcmuser

        val requestBuilder = request.newBuilder()
                .addHeader("AppVersion", appVersion.toString())
                .addHeader("UserAuth", iduser.toString())
                .addHeader("Language", SharedPref(context).lang)
                .addHeader("Countries", SharedPref(context).getCountries())
                .addHeader("device_id", deviceInfo.device_id)
        // OkHttp throws on header values with characters it does not allow, so this try drops only
        // this header and keeps the rest.
        try {
            requestBuilder.addHeader("device_name", with(Tools) { deviceInfo.device_name.toHumanReadableAscii() })
        } catch (e: Exception) {
            e.printStackTrace()

        }
               // Adding continues on the same builder, so these headers follow device_name whether
               // or not it was added.
               requestBuilder.addHeader("os_version", deviceInfo.os_version)
                .addHeader("app_version", deviceInfo.app_version)
                .addHeader("regid", deviceInfo.regid)

        // Rebuilding request
        val newRequest = requestBuilder.build()
        // Only header names are logged; values carry the user id and push token
        Log.i("##API##", newRequest.headers().names().toString())

        // Proceed with the new request
        return chain.proceed(newRequest)
    }
}
