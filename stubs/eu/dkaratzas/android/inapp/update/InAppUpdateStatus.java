// Stand-in for InAppUpdateStatus of android-inapp-update (eu.dkaratzas.android.inapp.update): that
// library is not served by the package registry here. The status handed to the update handler.
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {

    private final boolean updateAvailable;

    InAppUpdateStatus(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }
}
