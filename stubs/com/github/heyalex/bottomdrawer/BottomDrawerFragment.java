// Stand-in for BottomDrawerFragment of bottomdrawer (com.github.heyalex): that library is not
// served by the package registry here. A DialogFragment whose dialog is the BottomDrawerDialog
// the subclass configures; the fragment's view is shown in it at the bottom of the screen.
package com.github.heyalex.bottomdrawer;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BottomDrawerFragment extends DialogFragment {

    public abstract BottomDrawerDialog configureBottomDrawer();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = configureBottomDrawer();
        return dialog != null ? dialog : super.onCreateDialog(savedInstanceState);
    }

    public void dismissWithBehavior() {
        dismiss();
    }
}
