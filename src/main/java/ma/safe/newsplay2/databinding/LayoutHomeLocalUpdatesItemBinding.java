/*
 * Wraps one inflated list item so callers reach its child views through typed final fields instead
 * of repeated id lookups. An instance comes either from inflate, which inflates the layout and
 * hands the root to bind, or from bind called directly on an existing root. bind checks each
 * required child id in a fixed order and binds the two nested sections with their own binding
 * classes. It then either returns a complete instance or throws naming the first missing id. The
 * instance holds no other state, and every field points at a view within the one tree rooted at
 * rootView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class LayoutHomeLocalUpdatesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView ctnViews;

  /**
   * item is the same RelativeLayout object as rootView; bind takes it from the root itself rather
   * than from a child lookup.
   */
  @NonNull
  public final RelativeLayout item;

  /**
   * Binding for the nested feed-action section; its own child views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutHumorFeedActionBinding layoutHumorFeedAction;

  @NonNull
  public final CircleImageView publishIcon;

  /**
   * Binding for the nested picture section, built by LayoutHomeNewsMultiPicBinding.bind from the
   * view found under publish_multi_image.
   */
  @NonNull
  public final LayoutHomeNewsMultiPicBinding publishMultiImage;

  @NonNull
  public final TextView publishName;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final ImageView ytFlag;

  private LayoutHomeLocalUpdatesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnFollow, @NonNull TextView ctnViews, @NonNull RelativeLayout item,
      @NonNull LayoutHumorFeedActionBinding layoutHumorFeedAction,
      @NonNull CircleImageView publishIcon, @NonNull LayoutHomeNewsMultiPicBinding publishMultiImage,
      @NonNull TextView publishName, @NonNull TextView publishText, @NonNull TextView publishTime,
      @NonNull ImageView ytFlag) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ctnViews = ctnViews;
    this.item = item;
    this.layoutHumorFeedAction = layoutHumorFeedAction;
    this.publishIcon = publishIcon;
    this.publishMultiImage = publishMultiImage;
    this.publishName = publishName;
    this.publishText = publishText;
    this.publishTime = publishTime;
    this.ytFlag = ytFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeLocalUpdatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeLocalUpdatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand. The parent still supplies
    // LayoutParams for the root, and bind receives the inflated root rather than the parent.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_local_updates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeLocalUpdatesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ctn_views;
      TextView ctnViews = ViewBindings.findChildViewById(rootView, id);
      if (ctnViews == null) {
        break missingId;
      }

      // No lookup here: the root is cast to RelativeLayout, so a root of another type throws
      // ClassCastException at this point, after btn_follow and ctn_views were already found.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.layout_humor_feed_action;
      View layoutHumorFeedAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutHumorFeedAction == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from that class with its own missing id; it does
      // not break out of this block.
      LayoutHumorFeedActionBinding binding_layoutHumorFeedAction = LayoutHumorFeedActionBinding.bind(layoutHumorFeedAction);

      id = R.id.publish_icon;
      CircleImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      id = R.id.publish_multi_image;
      View publishMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (publishMultiImage == null) {
        break missingId;
      }
      LayoutHomeNewsMultiPicBinding binding_publishMultiImage = LayoutHomeNewsMultiPicBinding.bind(publishMultiImage);

      id = R.id.publish_name;
      TextView publishName = ViewBindings.findChildViewById(rootView, id);
      if (publishName == null) {
        break missingId;
      }

      id = R.id.publish_text;
      TextView publishText = ViewBindings.findChildViewById(rootView, id);
      if (publishText == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.yt_flag;
      ImageView ytFlag = ViewBindings.findChildViewById(rootView, id);
      if (ytFlag == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and item end up as the same
      // object.
      return new LayoutHomeLocalUpdatesItemBinding((RelativeLayout) rootView, btnFollow, ctnViews,
          item, binding_layoutHumorFeedAction, publishIcon, binding_publishMultiImage, publishName,
          publishText, publishTime, ytFlag);
    }
    // Reached only through a break, with id holding the id just found null. Example: if ctn_views
    // and publish_time are both absent, the ctn_views check breaks first and only ctn_views is
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
