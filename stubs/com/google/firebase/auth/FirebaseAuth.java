// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase.auth), as a phone-code
// check: signing in with a PhoneAuthCredential succeeds only when its code is the one
// PhoneAuthProvider.verifyPhoneNumber issued for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.redeem(credential.getVerificationId(), credential.getSmsCode())) {
            return Tasks.forResult(new AuthResult());
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The verification code does not match the code sent for this verification id."));
    }
}
