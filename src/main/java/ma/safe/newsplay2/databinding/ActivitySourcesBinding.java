/*
 * Wraps the activity_sources layout, whose ConstraintLayout root is the only view it exposes;
 * inflate creates the tree and passes it to bind, which only checks and casts the root.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ma.safe.newsplay2.R;

public final class ActivitySourcesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySourcesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySourcesBinding bind(@NonNull View rootView) {
    // No child views are looked up, so the only failures are a null root, reported as
    // NullPointerException naming rootView, and a root that is not a ConstraintLayout, which
    // throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySourcesBinding((ConstraintLayout) rootView);
  }
}
