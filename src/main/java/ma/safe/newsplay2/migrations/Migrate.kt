/*
 * Copies a user profile kept by PrefManager into the SharedPref user, then marks the migration as
 * done. Fields are copied only when PrefManager holds a positive user id, and the logged-in flag
 * is carried over as well. The SharedPref user id itself is never overwritten.
 */
package ma.safe.newsplay2.migrations

import android.util.Log

import com.google.gson.Gson

import ma.safe.newsplay2.Shared.PrefManager
import ma.safe.newsplay2.Shared.ServiceManager

class Migrate {
    private lateinit var serviceManager: ServiceManager

    constructor(serviceManager: ServiceManager) {
        this.serviceManager = serviceManager
    }


    fun migrate() {
        var prefManager =  PrefManager(serviceManager.context)
        // The user is read once, edited in place below and written back by saveUser.
        var user = serviceManager.sharedPref.user

        Log.i("#USER INFO ", prefManager.userId.toString())
        Log.i("#USER INFO NEW ", serviceManager.sharedPref.user.iduser.toString())
        Log.i("#USER INFO isConnected", prefManager.isConnected.toString())
        Log.i("#USER INFO phone", prefManager.phone.toString())
        Log.i("#USER INFO photoProfil", prefManager.photoProfil.toString())
        Log.i("#USER INFO fullName", prefManager.fullName.toString())
        Log.i("#USER INFO displayedN", prefManager.displayedName.toString())
        Log.i("#USER INFO email", prefManager.email.toString())



        // A userId of 0 or less counts as no legacy user, so nothing is copied.
        if (prefManager.userId > 0) {
            serviceManager.sharedPref.setLogged(prefManager.isConnected)
            user.phone =  prefManager.phone
            user.photoprofil = prefManager.photoProfil
            user.name = prefManager.fullName
            user.displayedname = prefManager.displayedName
            user.email = prefManager.email
            serviceManager.sharedPref.saveUser(user)
            var gson = Gson()
            Log.i("USER AFTER", gson.toJson(serviceManager.sharedPref.user))
        }

        // Set even when nothing was copied, for example when userId is 0.
        serviceManager.sharedPref.setMigrate(true)
    }

    /**
     * Leaves serviceManager unset, so calling migrate() on such an instance throws
     * UninitializedPropertyAccessException.
     */
    constructor() {}

}
