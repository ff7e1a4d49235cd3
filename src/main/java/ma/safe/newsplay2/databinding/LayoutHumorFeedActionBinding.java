/*
 * Binds a LinearLayout row of feed actions: like, comment and share views with their count
 * TextViews, plus a feedback image button. inflate creates the row and delegates to bind. bind
 * resolves ten child ids in a fixed order and returns them as typed fields, or throws naming the
 * first id not found. LayoutHomeLocalUpdatesItemBinding calls bind on its included action row, so
 * a failure here surfaces while that item is being bound.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutHumorFeedActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnComment and btnLike are LinearLayout groups; their icons and counts are separate fields
   * (imgComment, cntComment, imgLike, cntLike), each found by its own id.
   */
  @NonNull
  public final LinearLayout btnComment;

  @NonNull
  public final AppCompatImageView btnFeedback;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final TextView cntComment;

  @NonNull
  public final TextView cntLike;

  @NonNull
  public final TextView cntShares;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgLike;

  /**
   * lyShare is a LinearLayout found by its own id, distinct from the btnShare image view and the
   * cntShares text.
   */
  @NonNull
  public final LinearLayout lyShare;

  private LayoutHumorFeedActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnComment, @NonNull AppCompatImageView btnFeedback,
      @NonNull LinearLayout btnLike, @NonNull AppCompatImageView btnShare,
      @NonNull TextView cntComment, @NonNull TextView cntLike, @NonNull TextView cntShares,
      @NonNull ImageView imgComment, @NonNull ImageView imgLike, @NonNull LinearLayout lyShare) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnFeedback = btnFeedback;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.cntComment = cntComment;
    this.cntLike = cntLike;
    this.cntShares = cntShares;
    this.imgComment = imgComment;
    this.imgLike = imgLike;
    this.lyShare = lyShare;
  }

  /**
   * Returns the same root that was passed to bind; all ten fields sit beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHumorFeedActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHumorFeedActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always receives the row root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_humor_feed_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHumorFeedActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_comment;
      // The declared local type drives the cast: btn_comment must be a LinearLayout in this
      // layout, while LayoutHumorDetailActionBinding expects a FrameLayout under the same id.
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      AppCompatImageView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cnt_comment;
      TextView cntComment = ViewBindings.findChildViewById(rootView, id);
      if (cntComment == null) {
        break missingId;
      }

      id = R.id.cnt_like;
      TextView cntLike = ViewBindings.findChildViewById(rootView, id);
      if (cntLike == null) {
        break missingId;
      }

      id = R.id.cnt_shares;
      TextView cntShares = ViewBindings.findChildViewById(rootView, id);
      if (cntShares == null) {
        break missingId;
      }

      id = R.id.img_comment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.ly_share;
      LinearLayout lyShare = ViewBindings.findChildViewById(rootView, id);
      if (lyShare == null) {
        break missingId;
      }

      // The root is not exposed as a named field here; callers reach it through getRoot.
      return new LayoutHumorFeedActionBinding((LinearLayout) rootView, btnComment, btnFeedback,
          btnLike, btnShare, cntComment, cntLike, cntShares, imgComment, imgLike, lyShare);
    }
    // Example: if cnt_like and ly_share are both missing, the cnt_like check breaks first, so only
    // cnt_like is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
