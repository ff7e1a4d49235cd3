/*
 * Binds the add_doc_comment_layout comment-entry bar: a LinearLayout root holding a profile image,
 * an EmojiEditText for the comment, a send button, a RelativeLayout follow button and a progress
 * bar. inflate builds the tree and hands it to bind. bind resolves the children by id and returns
 * a binding only if all of them are found. The root doubles as addCommentContainer, so that field
 * and getRoot are the same view.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class AddDocCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addCommentContainer;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EmojiEditText edtComment;

  @NonNull
  public final RelativeLayout followChannelBtn;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final ProgressBar progressbar;

  private AddDocCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addCommentContainer, @NonNull ImageView btnSend,
      @NonNull EmojiEditText edtComment, @NonNull RelativeLayout followChannelBtn,
      @NonNull CircleImageView imgProfile, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.addCommentContainer = addCommentContainer;
    this.btnSend = btnSend;
    this.edtComment = edtComment;
    this.followChannelBtn = followChannelBtn;
    this.imgProfile = imgProfile;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDocCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDocCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching is left to addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.add_doc_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDocCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing id, in the
    // order btnSend, edtComment, follow_channel_btn, img_profile, progressbar.
    missingId: {
      // The container is the root itself, so it is cast rather than looked up; as the first step,
      // a root that is not a LinearLayout throws ClassCastException before any child is checked.
      LinearLayout addCommentContainer = (LinearLayout) rootView;

      id = R.id.btnSend;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EmojiEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.follow_channel_btn;
      RelativeLayout followChannelBtn = ViewBindings.findChildViewById(rootView, id);
      if (followChannelBtn == null) {
        break missingId;
      }

      id = R.id.img_profile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new AddDocCommentLayoutBinding((LinearLayout) rootView, addCommentContainer, btnSend,
          edtComment, followChannelBtn, imgProfile, progressbar);
    }
    // Turns the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
