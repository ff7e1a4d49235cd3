// Stand-in for Firebase Authentication's PhoneAuthProvider (com.google.firebase.auth). No SMS can be
// sent here: each verifyPhoneNumber request makes a fresh random 6-digit code and verification id,
// writes the code to logcat (Log.i, tag "PhoneAuthProvider") in place of the SMS, and reports
// onCodeSent on the main looper. When the device is to read the SMS itself (retrieveNextCodeAutomatically,
// as the SMS retriever does), the next request then also reports onVerificationCompleted with a
// credential holding that code. The code is kept only inside this package.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthProvider";
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+[1-9][0-9]{6,14}");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();
    private static volatile boolean retrieveNextCode;

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        String phoneNumber = options.phoneNumber;
        if (phoneNumber == null || !PHONE_NUMBER.matcher(phoneNumber).matches()) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + phoneNumber)));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        ISSUED_CODES.put(verificationId, code);
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        if (retrieveNextCode) {
            retrieveNextCode = false;
            main.post(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code)));
        }
    }

    /** The SMS of the next request is read on the device itself, which completes its verification. */
    public static void retrieveNextCodeAutomatically() {
        retrieveNextCode = true;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** True, and the code is used up, when code is the one issued for verificationId. */
    static boolean redeem(String verificationId, String code) {
        if (verificationId == null || code == null) {
            return false;
        }
        return ISSUED_CODES.remove(verificationId, code);
    }

    public static class ForceResendingToken {

        private ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
