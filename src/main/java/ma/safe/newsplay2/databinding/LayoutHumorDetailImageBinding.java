/*
 * Binds a FrameLayout that contains an ImageView and a YouTubePlayerView from the
 * android-youtube-player library. inflate creates the frame and hands it to bind. bind requires
 * both children and returns them as typed fields, or throws naming the first id it could not find.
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

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ma.safe.newsplay2.R;

public final class LayoutHumorDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Required: bind rejects a layout that lacks the player view, unlike
   * LayoutHumorDetailImageWithoutYtBinding, which binds only image.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private LayoutHumorDetailImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.image = image;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHumorDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHumorDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_humor_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHumorDetailImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      // The found view is cast to YouTubePlayerView on assignment, so a view of another class
      // under this id throws ClassCastException here.
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new LayoutHumorDetailImageBinding((FrameLayout) rootView, image, youtubePlayerView);
    }
    // Names image if it is missing; otherwise names youtube_player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
