// Stand-in for BottomDrawerDialog of bottomdrawer (com.github.heyalex): that library is not served
// by the package registry here. A dialog in the builder's theme that spans the width of the
// screen at its bottom, with the handle view (if any) above the content view.
package com.github.heyalex.bottomdrawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

public class BottomDrawerDialog extends AppCompatDialog {

    private final View handleView;

    private BottomDrawerDialog(Context context, int theme, View handleView) {
        super(context, theme);
        this.handleView = handleView;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout drawer = new FrameLayout(getContext());
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (handleView != null) {
            drawer.addView(handleView);
            ViewGroup.LayoutParams handleParams = handleView.getLayoutParams();
            if (handleParams instanceof ViewGroup.MarginLayoutParams && handleParams.height > 0) {
                // The content starts below the handle, with the handle's top margin under it too.
                int topMargin = ((ViewGroup.MarginLayoutParams) handleParams).topMargin;
                contentParams.topMargin = handleParams.height + 2 * topMargin;
            }
        }
        drawer.addView(view, contentParams);
        super.setContentView(drawer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final Context context;
        private int theme;
        private View handleView;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public void setTheme(int theme) {
            this.theme = theme;
        }

        public View getHandleView() {
            return handleView;
        }

        public void setHandleView(View handleView) {
            this.handleView = handleView;
        }

        public BottomDrawerDialog build() {
            return new BottomDrawerDialog(context, theme, handleView);
        }
    }
}
