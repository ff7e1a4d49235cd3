/*
 * Signs a user in by phone code, Google or Facebook, then sends the resulting profile to the
 * server. onCreate finds the views, wires the click handlers and builds both provider clients.
 * Each provider's result goes into signUp, which marks the session logged in, copies the profile
 * into the stored User and, when a name is known, calls updateToken to post it through the REST
 * API. The phone path runs in two passes: signUp first signs the credential in with Firebase, and
 * on success calls itself again without a credential and then shows the name form. phoneNum,
 * VerificationId, VerificationCode and credential carry state between these steps as the user
 * moves from panel to panel.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker

import es.dmoral.toasty.Toasty

import java.util.concurrent.TimeUnit

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.model.User

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also acts as the connection-failure listener that enableAutoManage in GoogleSignIn needs for the
 * Google API client.
 */
class LoginActivity : BaseActivity(),GoogleApiClient.OnConnectionFailedListener {

    private var EDIT_MODE = "key.EDIT_MODE"

    /**
     * Full international number built from the country picker and the typed digits; both
     * loginWithPhone and the phone sign-up read it.
     */
    var phoneNum = ""
    /**
     * Set by onCodeSent; while it stays empty, the OTP confirm handler cannot build a credential
     * from the typed code.
     */
    private var VerificationId= ""
    /**
     * Code that the typed OTP must match. It comes either from an auto-retrieved credential or
     * from the credential built from the typed code itself.
     */
    var VerificationCode= ""
    /**
     * Set once Firebase completes verification on its own; the OTP handler then keeps the auto
     * credential instead of building a new one.
     */
    private var codeAutoRetrieved = false
    /**
     * Request code that onActivityResult checks to route the Google sign-in result.
     */
    private val RC_SIGN_IN = 9001
    private var mGoogleApiClient: GoogleApiClient? = null
    private var user: User? = null
    private var prf: SharedPref? = null
    private var referenceCodeAsked:Boolean = false
    private var askReferenceDialog:Boolean = false
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    private var callbackNews: Call<ResponseUser>? = null
    /**
     * Phone credential handed to signUp; it may come from auto-retrieval or from the typed code.
     */
    private var credential:PhoneAuthCredential? = null
    private lateinit var edit_text_name_login_acitivty:EditText
    private lateinit var edit_text_reference_code:EditText
    internal lateinit var edit_text_phone_number_login_acitivty:EditText
    private lateinit var relative_layout_reference_coode:RelativeLayout
    private lateinit var relative_layout_confirm_phone_number:RelativeLayout
    private lateinit var otp_edit_text_login_activity:EditText
    private lateinit var relative_layout_confirm_top_login_activity:RelativeLayout
    private lateinit var sign_in_button_google: SignInButton
    private lateinit var btn_close_pop_signin: ImageView
    private lateinit var btn_send_code: Button
    private lateinit var relative_layout_google_login:RelativeLayout
    private lateinit var sign_in_button_facebook: LoginButton
    private lateinit var relative_layout_phone_login:RelativeLayout
    private lateinit var linear_layout_buttons_login_activity:LinearLayout
    private lateinit var linear_layout_otp_confirm_login_activity:LinearLayout
    private lateinit var linear_layout_phone_input_login_activity:LinearLayout
    private lateinit var linear_layout_name_input_login_activity:LinearLayout
    private lateinit var relative_layout_confirm_full_name:RelativeLayout
    private var edit_text_otp_1:EditText? = null
    private var edit_text_otp_2:EditText? = null
    private var edit_text_otp_3:EditText? = null
    private var edit_text_otp_4:EditText? = null
    private var edit_text_otp_5:EditText? = null
    private var edit_text_otp_6:EditText? = null
    private lateinit var mAuth: FirebaseAuth
    private var text_view_skip_login: TextView? = null
    private var editText: EditText? = null
    private lateinit var callbackManager: CallbackManager
    /**
     * Shared by signUp and updateToken, so whichever showed the dialog last is the one that gets
     * dismissed.
     */
    private var register_progress: ProgressDialog? = null
    internal lateinit var countryCodePicker: CountryCodePicker

    /**
     * Sets up views before the provider clients, because FacebookSignIn registers on
     * sign_in_button_facebook, which initView must already have bound.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Stretches the window to full width and height, whatever size the theme would give it.
        getWindow().setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)

        prf = SharedPref(this)
        user = prf?.user
        // finish() does not return, so the view and client setup below still runs on this call
        // even when the session is already logged in.
        if (prf!!.isLogged) {
            Toasty.info(this, "Already Connected! ", Toast.LENGTH_SHORT).show()
            finish()
        }
        mAuth = FirebaseAuth.getInstance()
        initView()
        initAction()
        FacebookSignIn()
        GoogleSignIn()
    }

    fun initView() {
        btn_send_code = findViewById(R.id.btn_send_code)
        edit_text_reference_code = findViewById(R.id.edit_text_reference_code)
        relative_layout_reference_coode = findViewById(R.id.relative_layout_reference_coode)
        edit_text_name_login_acitivty = findViewById(R.id.edit_text_name_login_acitivty)
        edit_text_phone_number_login_acitivty = findViewById(R.id.edit_text_phone_number_login_acitivty)
        otp_edit_text_login_activity = findViewById(R.id.otp_edit_text_login_activity)
        relative_layout_confirm_top_login_activity = findViewById(R.id.relative_layout_confirm_top_login_activity)
        relative_layout_google_login = findViewById(R.id.relative_layout_google_login)
        sign_in_button_google = findViewById(R.id.sign_in_button_google)
        sign_in_button_facebook = findViewById(R.id.sign_in_button_facebook)
        relative_layout_phone_login = findViewById(R.id.relative_layout_phone_login)
        relative_layout_confirm_phone_number = findViewById(R.id.relative_layout_confirm_phone_number)
        linear_layout_buttons_login_activity = findViewById(R.id.linear_layout_buttons_login_activity)
        linear_layout_otp_confirm_login_activity = findViewById(R.id.linear_layout_otp_confirm_login_activity)
        linear_layout_phone_input_login_activity =findViewById(R.id.linear_layout_phone_input_login_activity)
        linear_layout_name_input_login_activity = findViewById(R.id.linear_layout_name_input_login_activity)
        relative_layout_confirm_full_name = findViewById(R.id.relative_layout_confirm_full_name)
        countryCodePicker = findViewById(R.id.CountryCodePicker)
        btn_close_pop_signin = findViewById(R.id.btn_close_pop_signin)
    }

    /**
     * Every panel switch and every entry into the sign-in flows starts from a handler wired here.
     */
    fun initAction() {
        sign_in_button_facebook.setEnabled(true)
        relative_layout_phone_login.alpha = 1F
        relative_layout_google_login.alpha = 1F

        btn_send_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The trim drops spaces and control characters from both ends, so "  ab  " counts
                // as 2 characters and is rejected before sendCode.
                if (edit_text_reference_code.text.toString().trim { it <= ' ' }.length < 4) {
                    Toasty.error(this@LoginActivity, "Reference key very short try to use connect one ", Toast.LENGTH_SHORT).show()
                    return
                }
                sendCode()
            }
        })

        relative_layout_confirm_full_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The length check is on the untrimmed text, so "  a" passes as 3 characters.
                if (edit_text_name_login_acitivty.text.toString().length < 3) {
                    Toasty.error(
                        applicationContext,
                        getString(R.string.this_name_very_shot),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                updateToken(edit_text_name_login_acitivty.text.toString())
            }
        })

        relative_layout_confirm_top_login_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A credential is built from the typed code only when the code was not
                // auto-retrieved and onCodeSent has already supplied both the verification id and
                // the resend token.
                if (!codeAutoRetrieved && VerificationId.length != 0 && resendToken is PhoneAuthProvider.ForceResendingToken) {
                    credential = PhoneAuthProvider.getCredential(VerificationId, otp_edit_text_login_activity.text.toString())

                    if (credential is PhoneAuthCredential)
                        // The credential's SMS code is the code that was just typed, so a typed
                        // "123456" sets VerificationCode to "123456" and the equality check below
                        // passes. Real validation happens later, in signInWithCredential.
                        VerificationCode = credential?.getSmsCode().toString()
                }
                // Fewer than 6 characters always fails. If onCodeSent has not fired yet,
                // VerificationCode is still empty and a 6-digit entry fails the match as well.
                if (otp_edit_text_login_activity.text.toString().length >= 6) {
                    if (otp_edit_text_login_activity.text.toString().trim { it <= ' ' } == VerificationCode.trim { it <= ' ' }) {
                        // The number serves as both username and password, and a null name means
                        // the first signUp pass will not call updateToken.
                        signUp(phoneNum, phoneNum, null, "phone","https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg",credential)
                    } else {
                        Toasty.error(
                            this@LoginActivity,
                            getString(R.string.incorrect_verification_code),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toasty.error(
                        this@LoginActivity,
                        getString(R.string.incorrect_verification_code),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

        // Swaps the provider buttons for the phone-number input panel.
        relative_layout_phone_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                linear_layout_buttons_login_activity.setVisibility(View.GONE)
                linear_layout_phone_input_login_activity.setVisibility(View.VISIBLE)
            }
        })

        relative_layout_confirm_phone_number.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The picker gives the code without a plus sign, so code 1 with "5550100" typed
                // gives "+15550100". The typed part is used as entered, with no trimming.
                phoneNum = "+" + countryCodePicker.getSelectedCountryCode().toString() + edit_text_phone_number_login_acitivty.text.toString()
                // The user confirms the assembled number here before any code is requested;
                // choosing edit just closes the dialog and leaves the input panel open.
                AlertDialog.Builder(this@LoginActivity)
                    .setTitle(getString(R.string.we_will_be_verifying_the_phone_number))
                    .setMessage(" \n" + phoneNum + " \n\n" + getString(R.string.Is_this_OK_or_would_you_like_to_edit_the_number))
                    .setPositiveButton(
                        getString(R.string.confrim),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                loginWithPhone()
                            }
                        })
                    .setNegativeButton(
                        getString(R.string.edit),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()
                            }
                        }).show()
            }
        })

        relative_layout_google_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                signIn()
            }
        })

        sign_in_button_google.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                signIn()
            }
        })

        btn_close_pop_signin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Switches to the OTP panel at once, then asks Firebase to verify phoneNum. The callbacks
     * below fill the shared fields that the OTP confirm handler reads.
     */
    fun loginWithPhone() {

        linear_layout_phone_input_login_activity.setVisibility(View.GONE)
        linear_layout_otp_confirm_login_activity.setVisibility(View.VISIBLE)

        val options = PhoneAuthOptions.newBuilder(mAuth)
            .setPhoneNumber(phoneNum)       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(this)                 // Activity (for callback binding)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Called when Firebase verifies without manual entry. It stores the auto
                // credential and its code, and the user still has to tap confirm with a matching
                // code.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    //auto fill pin code
                    VerificationCode = credential.getSmsCode().toString()
                    this@LoginActivity.credential = credential
                    codeAutoRetrieved = true
                }

                // On failure the phone input panel comes back so the number can be edited and
                // submitted again.
                override fun onVerificationFailed(e: FirebaseException) {
                    linear_layout_otp_confirm_login_activity.setVisibility(View.GONE)
                    linear_layout_phone_input_login_activity.setVisibility(View.VISIBLE)
                    onFailRequest()
                    if (e is FirebaseAuthInvalidCredentialsException) {
                    } else if (e is FirebaseTooManyRequestsException) {

                    }
                }

                // Stores the id and resend token; both must be set before a typed code can become
                // a credential.
                override fun onCodeSent(
                    verificationId: String,
                    token: PhoneAuthProvider.ForceResendingToken
                ) {
                    VerificationId = verificationId
                    resendToken = token
                }

            }) // OnVerificationStateChangedCallbacks
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)


    }


    /**
     * Every result goes to the Facebook callback manager first; only RC_SIGN_IN results are
     * treated as Google sign-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            val result: GoogleSignInResult? =
                if (data != null) Auth.GoogleSignInApi.getSignInResultFromIntent(data) else null
            getResultGoogle(result)
        }
    }

    /**
     * enableAutoManage ties the client's connect and disconnect to this activity's lifecycle and
     * reports failures to onConnectionFailed.
     */
    fun GoogleSignIn() {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }
    /**
     * Must run after initView because it registers on the bound Facebook button; a successful
     * login then makes a profile request, and its answer goes to getResultFacebook.
     */
    fun FacebookSignIn() {
        // Callback registration
        callbackManager = CallbackManager.Factory.create()
        sign_in_button_facebook.registerCallback(callbackManager, object :
            FacebookCallback<LoginResult?> {
            override fun onSuccess(loginResult: LoginResult?) {
                val request = GraphRequest.newMeRequest(
                    loginResult!!.accessToken
                ) { `object`, response ->
                    // a failed profile request answers no object
                    if (`object` != null) getResultFacebook(`object`)
                    else showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
                }
                val parameters = Bundle()
                // Email is requested, but getResultFacebook reads only id, name and the picture
                // URL.
                parameters.putString("fields", "id,name,link,email,picture.type(large)")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
            }

            override fun onError(exception: FacebookException?) {
                showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
            }
        })
    }

    /**
     * Nothing happens if GoogleSignIn has not yet built the client.
     */
    private fun signIn() {
        val signInIntent: Intent? = if (mGoogleApiClient != null) Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient!!) else null
        if (signInIntent != null) startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Failures are only logged; a later signIn call still builds its intent from the same client.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:$connectionResult")
    }


    /**
     * Any exception, including the null assertion on a null result, ends in the cancelled toast
     * and closes the activity.
     */
    private fun getResultGoogle(result: GoogleSignInResult?) {
        try {
            Log.d(TAG, "handleSignInResult:" + result!!.isSuccess())
            if (result.isSuccess()) {
                val account = result.getSignInAccount()!!
                // When the account has no photo, a fixed image URL is stored instead.
                val url: String =
                    if (account.getPhotoUrl() != null) account.getPhotoUrl().toString() else "https://lh3.googleusercontent.com/-XdUIqdMkCWA/AAAAAAAAAAI/AAAAAAAAAAA/4252rscbv5M/photo.jpg"
                // Google passes the email as username and the account id as password, so signUp
                // stores the email in the User's email field.
                signUp(
                    account.getEmail(),
                    account.getId(),
                    account.getDisplayName(),
                    "google",
                    url,null
                )
                // Signs out of the Google client once the profile has been handed to signUp.
                if (mGoogleApiClient != null) Auth.GoogleSignInApi.signOut(mGoogleApiClient!!)
            } else {
                showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
            }
        } catch (e: Exception) {
            showErrorAndFinish(this@LoginActivity, getString(R.string.operation_has_been_cancelled))
        }
    }

    /**
     * The Facebook id is both username and password, and since the type is not "phone", signUp
     * stores the id in the email field.
     */
    internal fun getResultFacebook(`object`: JSONObject) {
        Log.d(TAG, `object`.toString())
        try {
            // A missing id, name or picture.data.url throws JSONException, which skips both signUp
            // and the Facebook logout below.
            signUp(
                `object`.getString("id").toString(),
                `object`.getString("id").toString(),
                `object`.getString("name").toString(),
                "facebook",
                `object`.getJSONObject("picture").getJSONObject("data").getString("url"),null
            )
            val fb = LoginManager.getInstance()
            fb.logOut()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Runs in one of two modes, chosen by credential. With null, it logs the session in and stores
     * the profile. With a phone credential, it signs in with Firebase and then calls itself again
     * with null.
     */
    fun signUp(
        username: String?,
        password: String?,
        name: String?,
        type: String?,
        image: String?,
        credential: PhoneAuthCredential?
    ) {
        // A phone sign-up is logged and saved only once its sign-in below succeeds.
        if (credential == null && prf?.setLogged(true as Boolean?) == true) {
            user = prf?.user
            if (user != null) {
                user!!.name = name
            }
            if (user != null) {
                user!!.displayedname = name
            }
            // type decides where username goes: "phone" writes it to phone, and every other type
            // writes it to email.
            if (user != null && type == "phone") {
                user!!.phone = username
            }
            if (user != null && type != "phone") {
                user!!.email = username
            }
            if (user != null) {
                user!!.signmethod = type
            }
            if (user != null) {
                user!!.photoprofil = image
            }

            if (prf != null)
                prf?.saveUser(user)

            // Phone sign-up passes a null name, so it skips this call and shows the name form
            // instead; Google and Facebook post their name here.
            if (user?.name != null && user?.name?.length != 0)
                updateToken(
                    user?.name
                )
        }

        // A credential is present only on the first pass of a phone sign-up.
        if (credential is PhoneAuthCredential) {
            register_progress = ProgressDialog.show(
                this@LoginActivity, null,
                resources.getString(R.string.operation_progress),
                true
            )

            mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this@LoginActivity, object : OnCompleteListener<AuthResult> {
                    override fun onComplete(task: Task<AuthResult>) {
                        if (task.isSuccessful()) {

                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success")
                            // Second pass with a null credential, so the user is logged in and
                            // saved only after Firebase accepts the code.
                            signUp(username, password, name, type, image, null)

                            if (register_progress != null) {
                                register_progress!!.dismiss()
                            }
                            linear_layout_otp_confirm_login_activity.setVisibility(View.GONE)
                            // Opens the name form, whose confirm button calls updateToken with the
                            // entered name.
                            linear_layout_name_input_login_activity.setVisibility(View.VISIBLE)



                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w(TAG, "signInWithCredential:failure", task.exception)


                            // On failure the OTP panel stays open, so the user can enter the code
                            // again.
                            Toasty.error(
                                applicationContext,
                                getString(R.string.error_loading_tap_to_retry),
                                Toast.LENGTH_SHORT,
                                true
                            ).show()
                            if (register_progress != null) {
                                register_progress!!.dismiss()
                            }
                            if (task.exception is FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
                })

        }
    }

    private fun onFailRequest() {
        Toasty.error(
            applicationContext,
            getString(R.string.error_loading_tap_to_retry),
            Toast.LENGTH_SHORT,
            true
        ).show()
    }

    /**
     * Posts the user's id, name, email, photo, phone and sign-in method to the server. Only an
     * answer with code 200 and a User body saves the user and closes the activity.
     */
    fun updateToken(name: String?) {
        register_progress = ProgressDialog.show(
            this@LoginActivity, null,
            resources.getString(R.string.operation_progress),
            true
        )
        val mApiService = RestAdapter.createAPI(this)
        // The name is sent twice; it fills both name arguments of updateUserInfo.
        callbackNews = mApiService.updateUserInfo(
            user?.iduser?.toInt()!!, name, name, user?.email, user?.photoprofil,
            user?.phone, user?.signmethod
        )
        if (callbackNews != null) {
            callbackNews!!.enqueue(object : Callback<ResponseUser> {
                override fun onResponse(call: Call<ResponseUser>,response: Response<ResponseUser>) {

                    val resource = response.body()
                    // A missing body, any other code or a null user counts as failure: the error
                    // toast shows and the activity stays open.
                    if (resource != null && resource.code == 200 && resource.user is User) {
                        prf?.saveUser(resource.user)
                        finish()
                    } else {
                        onFailRequest()
                    }
                    if (register_progress != null) {
                        register_progress!!.dismiss()
                    }
                }

                override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
                    // Cancelled calls fail silently; only other failures show the retry toast.
                    if (!call.isCanceled()) {
                        onFailRequest()
                    }
                    if (register_progress != null) {
                        register_progress!!.dismiss()
                    }
                }
            })
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun sendCode() {
        SharedPref(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // The toolbar home button goes back the same way as the system back button.
        if (id == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = "LoginActivity"
        /**
         * Shows the message as a long error toast and then closes the given activity; every
         * cancelled or failed provider result ends here.
         */
        fun showErrorAndFinish(activity: Activity, s: String) {
            Toasty.error(activity, s, Toast.LENGTH_LONG).show()
            activity.finish()
        }


        /**
         * A null activity builds the intent but starts nothing.
         */
        fun navigate(activity: Activity?) {
            val intent = navigateBase(
                activity
            )
            if (activity != null) {
                activity.startActivity(intent)
            }
        }

        fun navigateBase(context: Activity?): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }


}
