/*
 * Wraps the ads loading layout and keeps only its LinearLayout root, with no child references.
 * bind looks up no children, so all it does is a null check and a cast.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ma.safe.newsplay2.R;

public final class LoadingAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoadingAdsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view from this layout, whose root must be a LinearLayout.
   */
  @NonNull
  public static LoadingAdsBinding bind(@NonNull View rootView) {
    // There is no id to report, so a null root fails with a NullPointerException whose message is
    // only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new LoadingAdsBinding((LinearLayout) rootView);
  }
}
