/*
 * Gives typed access to the activity_web_view layout: a CoordinatorLayout root holding an app bar
 * with a toolbar, a progress bar, a NestedWebView and two LinearLayout slots, one above and one
 * below the web view. inflate builds the tree and passes its root to bind. bind resolves each
 * child by id and fails on the first one missing. The root is exposed both through getRoot and
 * through the lytParent field, which hold the same object.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ma.safe.newsplay2.R;
import ma.safe.newsplay2.Shared.NestedWebView;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout flAdplaceholderBottomWebview;

  @NonNull
  public final LinearLayout flAdplaceholderTopWebview;

  /**
   * Same instance as rootView; bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout lytParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedWebView webView;

  private ActivityWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull LinearLayout flAdplaceholderBottomWebview,
      @NonNull LinearLayout flAdplaceholderTopWebview, @NonNull CoordinatorLayout lytParent,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull NestedWebView webView) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.flAdplaceholderBottomWebview = flAdplaceholderBottomWebview;
    this.flAdplaceholderTopWebview = flAdplaceholderTopWebview;
    this.lytParent = lytParent;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that after a break it names the missing view; the order is
    // appbar_layout, the bottom slot, the top slot, progressBar, toolbar, webView.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholderBottom_webview;
      LinearLayout flAdplaceholderBottomWebview = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholderBottomWebview == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholderTop_webview;
      LinearLayout flAdplaceholderTopWebview = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholderTopWebview == null) {
        break missingId;
      }

      // Taken from the root by a cast, since the root is the view behind this field. The cast runs
      // after the first three lookups, so a wrong-typed root that also lacks the app bar reports
      // the missing view first, before any ClassCastException.
      CoordinatorLayout lytParent = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      NestedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((CoordinatorLayout) rootView, appbarLayout,
          flAdplaceholderBottomWebview, flAdplaceholderTopWebview, lytParent, progressBar, toolbar,
          webView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
