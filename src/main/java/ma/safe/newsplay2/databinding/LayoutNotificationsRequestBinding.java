/*
 * Holds the views of the notifications request layout under a FrameLayout root: three count
 * TextViews, a cover image, an about container and three buttons named enable, never and reminder.
 * inflate creates the tree and passes it to bind. bind resolves all eight children by id and
 * returns a holder only when each one exists; otherwise it throws, naming the first absent id.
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

public final class LayoutNotificationsRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cntFollowers;

  @NonNull
  public final TextView cntPosts;

  @NonNull
  public final TextView cntViews;

  @NonNull
  public final ImageView cover;

  /**
   * The buttons are exposed only as fields; nothing in this class sets listeners on them.
   */
  @NonNull
  public final Button enable;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final Button never;

  @NonNull
  public final Button reminder;

  private LayoutNotificationsRequestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cntFollowers, @NonNull TextView cntPosts, @NonNull TextView cntViews,
      @NonNull ImageView cover, @NonNull Button enable, @NonNull LinearLayout llAbout,
      @NonNull Button never, @NonNull Button reminder) {
    this.rootView = rootView;
    this.cntFollowers = cntFollowers;
    this.cntPosts = cntPosts;
    this.cntViews = cntViews;
    this.cover = cover;
    this.enable = enable;
    this.llAbout = llAbout;
    this.never = never;
    this.reminder = reminder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent serves only to create layout params for the root.
    View root = inflater.inflate(R.layout.layout_notifications_request, parent, false);
    // attachToParent true assumes a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order of the fields, from cnt_followers to reminder, and the first
   * absent one ends the search.
   */
  @NonNull
  public static LayoutNotificationsRequestBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after a break reports exactly that view.
    int id;
    // Breaking from this block skips construction and reaches the throw below.
    missingId: {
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

      id = R.id.enable;
      Button enable = ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.never;
      Button never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.reminder;
      Button reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a missing child is reported
      // before a wrong root type would be.
      return new LayoutNotificationsRequestBinding((FrameLayout) rootView, cntFollowers, cntPosts,
          cntViews, cover, enable, llAbout, never, reminder);
    }
    // If never is missing, the message names never's resource name, and reminder is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
