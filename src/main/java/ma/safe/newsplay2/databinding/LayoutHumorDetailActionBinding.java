/*
 * Binds a LinearLayout row of action controls: a FrameLayout comment control, three ImageViews,
 * and two TextViews. inflate creates the row and passes its root to bind. bind resolves six child
 * ids in order and takes toolbarContainerBottom from the root itself. It then returns the instance
 * or throws with the first missing id.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutHumorDetailActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnComment is a FrameLayout here, while LayoutHumorFeedActionBinding reads the same
   * btn_comment id as a LinearLayout; each type must match its own layout or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout btnComment;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView cntComment;

  @NonNull
  public final TextView editComment;

  @NonNull
  public final LinearLayout toolbarContainerBottom;

  private LayoutHumorDetailActionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnComment, @NonNull ImageView btnLike, @NonNull ImageView btnSave,
      @NonNull ImageView btnShare, @NonNull TextView cntComment, @NonNull TextView editComment,
      @NonNull LinearLayout toolbarContainerBottom) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.cntComment = cntComment;
    this.editComment = editComment;
    this.toolbarContainerBottom = toolbarContainerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHumorDetailActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHumorDetailActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root by hand; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_humor_detail_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHumorDetailActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_comment;
      FrameLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cnt_comment;
      TextView cntComment = ViewBindings.findChildViewById(rootView, id);
      if (cntComment == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // Taken from the root only after all six children are found, so a root that is not a
      // LinearLayout fails only once every id is present; the same cast is repeated for the
      // rootView argument below.
      LinearLayout toolbarContainerBottom = (LinearLayout) rootView;

      return new LayoutHumorDetailActionBinding((LinearLayout) rootView, btnComment, btnLike,
          btnSave, btnShare, cntComment, editComment, toolbarContainerBottom);
    }
    // id is the last one assigned before the break, for example btn_save when btn_comment and
    // btn_like exist but btn_save does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
