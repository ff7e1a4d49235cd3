/*
 * Holds references to the quick font layout: a LinearLayout root and three ImageView children for
 * large, medium and small. inflate builds the tree and passes its root to bind. bind resolves each
 * child by id and throws, naming the id, if one is absent.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutNewsdetailQuickFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fontLarge;

  @NonNull
  public final ImageView fontMedium;

  /**
   * This is the same object as the root view, exposed under its own field; getRoot returns it as
   * well.
   */
  @NonNull
  public final LinearLayout fontRoot;

  @NonNull
  public final ImageView fontSmall;

  private LayoutNewsdetailQuickFontBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fontLarge, @NonNull ImageView fontMedium, @NonNull LinearLayout fontRoot,
      @NonNull ImageView fontSmall) {
    this.rootView = rootView;
    this.fontLarge = fontLarge;
    this.fontMedium = fontMedium;
    this.fontRoot = fontRoot;
    this.fontSmall = fontSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsdetailQuickFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsdetailQuickFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is decided separately by
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_newsdetail_quick_font, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsdetailQuickFontBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error below names the first view that is missing.
    int id;
    missingId: {
      id = R.id.font_large;
      ImageView fontLarge = ViewBindings.findChildViewById(rootView, id);
      if (fontLarge == null) {
        break missingId;
      }

      id = R.id.font_medium;
      ImageView fontMedium = ViewBindings.findChildViewById(rootView, id);
      if (fontMedium == null) {
        break missingId;
      }

      // Taken by casting instead of by lookup because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException here, before fontSmall is looked up.
      LinearLayout fontRoot = (LinearLayout) rootView;

      id = R.id.font_small;
      ImageView fontSmall = ViewBindings.findChildViewById(rootView, id);
      if (fontSmall == null) {
        break missingId;
      }

      return new LayoutNewsdetailQuickFontBinding((LinearLayout) rootView, fontLarge, fontMedium,
          fontRoot, fontSmall);
    }
    // If font_medium is absent, the lookup stops there, and font_small is never checked or
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
