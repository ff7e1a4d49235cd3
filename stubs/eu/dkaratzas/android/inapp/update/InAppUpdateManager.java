// Stand-in for InAppUpdateManager of android-inapp-update (eu.dkaratzas.android.inapp.update):
// that library is not served by the package registry here. Built as BaseActivity.checkUpdate
// builds it. No app store can be reached here, so a check reports to the handler that no update
// is available; the resume, mode and snackbar settings only concern a download, which never
// starts, so they are accepted and not kept.
package eu.dkaratzas.android.inapp.update;

import androidx.appcompat.app.AppCompatActivity;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private InAppUpdateHandler handler;

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(AppCompatActivity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager snackBarMessage(String snackBarMessage) {
        return this;
    }

    public InAppUpdateManager snackBarAction(String snackBarAction) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    public void checkForAppUpdate() {
        if (handler != null) {
            handler.onInAppUpdateStatus(new InAppUpdateStatus(false));
        }
    }
}
