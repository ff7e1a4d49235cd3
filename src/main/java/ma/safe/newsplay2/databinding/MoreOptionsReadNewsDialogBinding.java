/*
 * Binds the more_options_read_news_dialog layout, exposing a report row, the save-to-favorite and
 * unfollow rows with each row's ImageView and two TextViews, and a cancel button. Callers get an
 * instance from either inflate overload or from bind on an already inflated view. Every path ends
 * in bind, which resolves the ten children in a fixed order and fails on the first one that is
 * missing. The root must be a LinearLayout because bind casts it.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class MoreOptionsReadNewsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionReportTopic;

  @NonNull
  public final LinearLayout actionSaveToFavorite;

  @NonNull
  public final TextView actionSaveToFavoriteDesc;

  @NonNull
  public final ImageView actionSaveToFavoriteImage;

  @NonNull
  public final TextView actionSaveToFavoriteTitle;

  @NonNull
  public final LinearLayout actionUnfollow;

  @NonNull
  public final TextView actionUnfollowDesc;

  @NonNull
  public final ImageView actionUnfollowImage;

  @NonNull
  public final TextView actionUnfollowTitle;

  /**
   * The cancel id name is also used by the comment dialog, but lookups search only below the given
   * root, so the two layouts resolve their own buttons.
   */
  @NonNull
  public final Button cancel;

  private MoreOptionsReadNewsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionReportTopic, @NonNull LinearLayout actionSaveToFavorite,
      @NonNull TextView actionSaveToFavoriteDesc, @NonNull ImageView actionSaveToFavoriteImage,
      @NonNull TextView actionSaveToFavoriteTitle, @NonNull LinearLayout actionUnfollow,
      @NonNull TextView actionUnfollowDesc, @NonNull ImageView actionUnfollowImage,
      @NonNull TextView actionUnfollowTitle, @NonNull Button cancel) {
    this.rootView = rootView;
    this.actionReportTopic = actionReportTopic;
    this.actionSaveToFavorite = actionSaveToFavorite;
    this.actionSaveToFavoriteDesc = actionSaveToFavoriteDesc;
    this.actionSaveToFavoriteImage = actionSaveToFavoriteImage;
    this.actionSaveToFavoriteTitle = actionSaveToFavoriteTitle;
    this.actionUnfollow = actionUnfollow;
    this.actionUnfollowDesc = actionUnfollowDesc;
    this.actionUnfollowImage = actionUnfollowImage;
    this.actionUnfollowTitle = actionUnfollowTitle;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsReadNewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given a container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsReadNewsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens below with addView
    // before bind runs, so a missing child throws with the root already added to the parent.
    View root = inflater.inflate(R.layout.more_options_read_news_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsReadNewsDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in declaration order; with ten required children, a layout lacking both
      // action_unfollow_desc and cancel reports only action_unfollow_desc, the seventh check, and
      // never reaches cancel.
      id = R.id.action_report_topic;
      LinearLayout actionReportTopic = ViewBindings.findChildViewById(rootView, id);
      if (actionReportTopic == null) {
        break missingId;
      }

      id = R.id.action_save_to_favorite;
      LinearLayout actionSaveToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveToFavorite == null) {
        break missingId;
      }

      id = R.id.action_save_to_favorite_desc;
      TextView actionSaveToFavoriteDesc = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveToFavoriteDesc == null) {
        break missingId;
      }

      id = R.id.action_save_to_favorite_image;
      ImageView actionSaveToFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveToFavoriteImage == null) {
        break missingId;
      }

      id = R.id.action_save_to_favorite_title;
      TextView actionSaveToFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveToFavoriteTitle == null) {
        break missingId;
      }

      id = R.id.action_unfollow;
      LinearLayout actionUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollow == null) {
        break missingId;
      }

      id = R.id.action_unfollow_desc;
      TextView actionUnfollowDesc = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollowDesc == null) {
        break missingId;
      }

      id = R.id.action_unfollow_image;
      ImageView actionUnfollowImage = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollowImage == null) {
        break missingId;
      }

      id = R.id.action_unfollow_title;
      TextView actionUnfollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionUnfollowTitle == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all ten children were found; a differently typed
      // root then throws ClassCastException instead of the missing-view exception.
      return new MoreOptionsReadNewsDialogBinding((LinearLayout) rootView, actionReportTopic,
          actionSaveToFavorite, actionSaveToFavoriteDesc, actionSaveToFavoriteImage,
          actionSaveToFavoriteTitle, actionUnfollow, actionUnfollowDesc, actionUnfollowImage,
          actionUnfollowTitle, cancel);
    }
    // id holds the failing lookup here; getResourceName turns it into the full resource name, so
    // the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
