/*
 * Holds direct references to the eleven required child views of the profile header layout, whose
 * root is a FrameLayout, so callers do not need repeated lookups. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up every child by id in a fixed order and
 * either builds the holder or throws. All fields are final and set once in the private
 * constructor, so a holder always points into a single view tree.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutMediaAccountProfileHeaderBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; it is private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView cntFollowers;

  @NonNull
  public final TextView cntPosts;

  @NonNull
  public final TextView cntViews;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView link;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final TextView nickname;

  private LayoutMediaAccountProfileHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView about, @NonNull ImageView avatar, @NonNull Button cancel,
      @NonNull TextView cntFollowers, @NonNull TextView cntPosts, @NonNull TextView cntViews,
      @NonNull ImageView cover, @NonNull ImageView ivArrow, @NonNull TextView link,
      @NonNull LinearLayout llAbout, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.cancel = cancel;
    this.cntFollowers = cntFollowers;
    this.cntPosts = cntPosts;
    this.cntViews = cntViews;
    this.cover = cover;
    this.ivArrow = ivArrow;
    this.link = link;
    this.llAbout = llAbout;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root gets no layout params from a parent, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutMediaAccountProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaAccountProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_media_account_profile_header, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. The root must be a FrameLayout, or the cast
   * at construction throws ClassCastException, and that check only happens after every child is
   * found.
   */
  @NonNull
  public static LayoutMediaAccountProfileHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error names the first view that
    // was not found.
    int id;
    // Any missing child breaks out of this labeled block, which skips construction and falls
    // through to the throw below.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cnt_followers;
      TextView cntFollowers = ViewBindings.findChildViewById(rootView, id);
      if (cntFollowers == null) {
        break missingId;
      }

      id = R.id.cnt_posts;
      TextView cntPosts = ViewBindings.findChildViewById(rootView, id);
      if (cntPosts == null) {
        break missingId;
      }

      id = R.id.cnt_views;
      TextView cntViews = ViewBindings.findChildViewById(rootView, id);
      if (cntViews == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new LayoutMediaAccountProfileHeaderBinding((FrameLayout) rootView, about, avatar,
          cancel, cntFollowers, cntPosts, cntViews, cover, ivArrow, link, llAbout, nickname);
    }
    // If about is present but avatar is absent, id still holds R.id.avatar here, and the message
    // carries avatar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
