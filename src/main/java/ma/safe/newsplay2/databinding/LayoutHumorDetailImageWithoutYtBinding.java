/*
 * Binds a FrameLayout whose one required child is an ImageView with id image. inflate creates the
 * frame and passes it to bind, which returns the instance or throws when image is not found below
 * the root.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutHumorDetailImageWithoutYtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only child field; this layout has no player view to bind.
   */
  @NonNull
  public final ImageView image;

  private LayoutHumorDetailImageWithoutYtBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHumorDetailImageWithoutYtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHumorDetailImageWithoutYtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the frame root; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_humor_detail_image_without_yt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHumorDetailImageWithoutYtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after image was already
      // found.
      return new LayoutHumorDetailImageWithoutYtBinding((FrameLayout) rootView, image);
    }
    // With a single check, the message can only name image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
