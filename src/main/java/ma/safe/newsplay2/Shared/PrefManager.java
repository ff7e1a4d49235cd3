/*
 * Keeps display settings, sign-in state, user id and profile fields in the app's default
 * SharedPreferences. Every setter writes through one Editor held by the instance and commits
 * synchronously. Getters read with defaults of true for notifications and photos, false for night
 * mode and connected, "none" for sign-up mode, 0 for user id and empty strings for profile fields.
 */
package ma.safe.newsplay2.Shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    public static final String SIGNUP_MODE_VIA_GOOGLE = "SignInViaGoogle";
    public static final String SIGNUP_MODE_VIA_NUMERO = "SignInViaNumero";

    /**
     * Returned by getSignUpMode when no mode has been stored.
     */
    private static final String SIGNUP_MODE_VIA_NONE = "none";


    private static final String IS_NOTIFS = "notifs";
    private static final String IS_PHOTOS = "photos";
    private static final String IS_NIGHT_MODE = "IsNightMode";
    private static final String IS_CONNECTED =  "IsConnected";
    private static final String SIGNUP_MODE =  "SignUpMode";
    private static final String USER_ID =  "userid";
    private static final String PREF_NAME = "breaking-news-morroco";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;


    public PrefManager(Context context) {
        this._context = context;
        // The default preferences file, the same one read with
        // PreferenceManager.getDefaultSharedPreferences elsewhere, such as the lasttimenotif
        // lookup in the reply notification path.
        pref = PreferenceManager.getDefaultSharedPreferences(_context);
        // One Editor is reused for every write, so edits from separate calls accumulate until the
        // next commit.
        editor = pref.edit();
    }

    public void setDarkMode(boolean isNightMode) {
        editor.putBoolean(IS_NIGHT_MODE, isNightMode);
        editor.commit();
    }
    public void setPhotos(boolean isPhotos) {
        editor.putBoolean(IS_PHOTOS, isPhotos);
        editor.commit();

    }
    public void setNotifs(boolean isNotifs) {
        editor.putBoolean(IS_NOTIFS, isNotifs);
        editor.commit();

    }
    public boolean isNightMode() {
        return pref.getBoolean(IS_NIGHT_MODE, false);
    }
    public boolean isNotifs() {
        return pref.getBoolean(IS_NOTIFS, true);
    }
    public boolean isPhotos() {
        return pref.getBoolean(IS_PHOTOS, true);
    }


    public boolean isConnected() {
        return pref.getBoolean(IS_CONNECTED, false);
    }

    /**
     * Clears only the connected flag; profile fields stay stored. Returns the re-read flag, which
     * is false once the commit went through.
     */
    public boolean setLogOut() {
        editor.putBoolean(IS_CONNECTED, false);
        editor.commit();
        return isConnected();
    }
    public void setAsConnected(boolean isConnected) {
        editor.putBoolean(IS_CONNECTED, isConnected);
        editor.commit();
    }
    public void setSignUpMode(String mode) {
        editor.putString(SIGNUP_MODE, mode);
        editor.commit();
    }
    /**
     * The argument is not used; the stored mode or "none" is returned.
     */
    public String getSignUpMode(String mode) {
        return pref.getString(SIGNUP_MODE,SIGNUP_MODE_VIA_NONE);
    }

    public int getUserId() {
        return pref.getInt(USER_ID,0);
    }
    public void setUserId(int userId) {
        editor.putInt(USER_ID, userId);
        editor.commit();
    }

    /**
     * Stores profile fields from sign-in and marks the user connected. IdGoogle is always written;
     * each other field is written only when non-empty, and a null one throws inside its empty
     * catch, so an earlier stored value is kept.
     */
    public Boolean setInfoLoggedUser(String IdGoogle,String DisplayedName,String FullName,String Email,String PhotoProfil,String phone) {
        editor.putString("IdGoogle", IdGoogle);

        try{
            if(!DisplayedName.isEmpty()){
                editor.putString("DisplayedName", DisplayedName);
            }
        }catch (Exception e){}

        try{
            if(!FullName.isEmpty()){
                editor.putString("FullName", FullName);
            }
        }catch (Exception e){}

        try{
            if(!Email.isEmpty()){
                editor.putString("Email", Email);
            }
        }catch (Exception e){}

        try{
            if(!PhotoProfil.isEmpty()){
                editor.putString("PhotoProfil", PhotoProfil);
            }
        }catch (Exception e){}

        try{
            if(!phone.isEmpty()){
                editor.putString("Phone", phone);
            }
        }catch (Exception e){}


        // setAsConnected commits the shared Editor, so the profile fields above are saved with it
        // and the commit after it has nothing left to write. The method always returns true.
        setAsConnected(true);
        editor.commit();
        return true;
    }

    public String getIdGoogle() {
        return pref.getString("IdGoogle","");
    }
    public String getPhone() {
        return pref.getString("Phone","");
    }
    public String getDisplayedName() {
        return pref.getString("DisplayedName","");
    }
    public String getFullName() {
        return pref.getString("FullName","");
    }
    public String getEmail() {
        return pref.getString("Email","");
    }
    public String getPhotoProfil() {
        return pref.getString("PhotoProfil","");
    }



}
