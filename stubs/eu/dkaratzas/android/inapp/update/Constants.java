// Stand-in for the constants of android-inapp-update (eu.dkaratzas.android.inapp.update): that
// library is not served by the package registry here.
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode {
        FLEXIBLE
    }
}
