/*
 * Binds one top-stories list item: a RelativeLayout root holding a channel label, a play icon, a
 * news image and a title. inflate builds the tree and passes its root to bind. bind resolves the
 * four children by id in a fixed order, exposes the root a second time as item, and throws naming
 * the first id it cannot find.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LocalTopStoriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channelTxt;

  /**
   * This is the same object as the root view, also available through getRoot.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  private LocalTopStoriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView channelTxt, @NonNull RelativeLayout item,
      @NonNull AppCompatImageView ivPlay, @NonNull ImageView newsImage,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.channelTxt = channelTxt;
    this.item = item;
    this.ivPlay = ivPlay;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalTopStoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalTopStoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.local_top_stories_item, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a RelativeLayout from this layout and must contain all four child
   * ids.
   */
  @NonNull
  public static LocalTopStoriesItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.channel_txt;
      TextView channelTxt = ViewBindings.findChildViewById(rootView, id);
      if (channelTxt == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException at this point, after channel_txt has already been found.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      return new LocalTopStoriesItemBinding((RelativeLayout) rootView, channelTxt, item, ivPlay,
          newsImage, newsTitle);
    }
    // If news_image is absent, the message carries its resource name, and news_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
