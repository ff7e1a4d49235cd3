// Stand-in for the User Messaging Platform's ConsentForm (com.google.android.ump). Consent is never
// required here, so no form is ever loaded.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener onDismissed);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
