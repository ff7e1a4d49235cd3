/*
 * Gives typed access to a picture tile whose RelativeLayout root holds an image and a second
 * AppCompatImageView. inflate builds the tile and delegates to bind, which looks up the two
 * children and either returns a full instance or throws naming the missing id.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutHomeNewsMultiPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it from the cast root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout itemPicture;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView picture;

  private LayoutHomeNewsMultiPicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemPicture, @NonNull AppCompatImageView ivPlay,
      @NonNull ImageView picture) {
    this.rootView = rootView;
    this.itemPicture = itemPicture;
    this.ivPlay = ivPlay;
    this.picture = picture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeNewsMultiPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeNewsMultiPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so bind always gets the tile root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_home_news_multi_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeNewsMultiPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout itemPicture = (RelativeLayout) rootView;

      // findChildViewById searches only the root's descendants, so this id set on the root itself
      // would not be found.
      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new LayoutHomeNewsMultiPicBinding((RelativeLayout) rootView, itemPicture, ivPlay,
          picture);
    }
    // id still holds ivPlay or picture, whichever check broke out first; ivPlay is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
