/*
 * Holds typed references to the views of one comment row: avatar, nickname, time, content, like
 * and dislike buttons with their counts and icons, reply, report and delete controls, and a reply
 * area holding a RecyclerView. inflate creates the row and passes its root to bind, or bind is
 * called on an existing root. bind resolves the 21 child views in a fixed order, uses the root
 * itself as commentLayout, and only then calls the private constructor. Any code that sets text,
 * click handlers or the reply adapter works through these fields after binding.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import ma.safe.newsplay2.R;

public final class LayoutCommentItemWithCollapsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImageView avatar;

  /**
   * Found by id like every other child, so bind fails if the layout lacks it, even if the row only
   * shows it in some states.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final LinearLayout btnDislike;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView cntDislike;

  @NonNull
  public final TextView cntLike;

  @NonNull
  public final RelativeLayout commentActionArea;

  /**
   * Same RelativeLayout as rootView; bind casts the root to fill it.
   */
  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final EmojiTextView content;

  /**
   * Declared as a plain View, so any widget with the div id satisfies bind.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgReply;

  @NonNull
  public final LinearLayout lyInfo;

  @NonNull
  public final TextView nickname;

  /**
   * bind only finds this list; no adapter or layout manager is set here, so the caller must supply
   * both before replies can appear.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout replyArea;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalReplies;

  private LayoutCommentItemWithCollapsedBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarImageView avatar, @NonNull TextView btnDelete,
      @NonNull LinearLayout btnDislike, @NonNull LinearLayout btnLike, @NonNull TextView btnReply,
      @NonNull ImageView btnReport, @NonNull TextView cntDislike, @NonNull TextView cntLike,
      @NonNull RelativeLayout commentActionArea, @NonNull RelativeLayout commentLayout,
      @NonNull EmojiTextView content, @NonNull View div, @NonNull ImageView imgDislike,
      @NonNull ImageView imgLike, @NonNull ImageView imgReply, @NonNull LinearLayout lyInfo,
      @NonNull TextView nickname, @NonNull RecyclerView recycler, @NonNull LinearLayout replyArea,
      @NonNull LinearLayout replyLayout, @NonNull TextView time, @NonNull TextView totalReplies) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnDelete = btnDelete;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.btnReply = btnReply;
    this.btnReport = btnReport;
    this.cntDislike = cntDislike;
    this.cntLike = cntLike;
    this.commentActionArea = commentActionArea;
    this.commentLayout = commentLayout;
    this.content = content;
    this.div = div;
    this.imgDislike = imgDislike;
    this.imgLike = imgLike;
    this.imgReply = imgReply;
    this.lyInfo = lyInfo;
    this.nickname = nickname;
    this.recycler = recycler;
    this.replyArea = replyArea;
    this.replyLayout = replyLayout;
    this.time = time;
    this.totalReplies = totalReplies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentItemWithCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no parent LayoutParams until a caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentItemWithCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attachment is done manually below so root remains
    // the row's own root for bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_comment_item_with_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentItemWithCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view about to be looked up. The first null result
    // breaks out with id still naming that view, so the exception reports exactly one missing view
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.avatar;
      // Searches the descendants of rootView; the result is cast to AvatarImageView, so a view
      // with this id but another class throws ClassCastException instead of reaching the
      // missing-view message.
      AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      LinearLayout btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.cnt_dislike;
      TextView cntDislike = ViewBindings.findChildViewById(rootView, id);
      if (cntDislike == null) {
        break missingId;
      }

      id = R.id.cnt_like;
      TextView cntLike = ViewBindings.findChildViewById(rootView, id);
      if (cntLike == null) {
        break missingId;
      }

      id = R.id.comment_action_area;
      RelativeLayout commentActionArea = ViewBindings.findChildViewById(rootView, id);
      if (commentActionArea == null) {
        break missingId;
      }

      // The root cannot be returned by a child search, so it is cast instead; a root that is not a
      // RelativeLayout throws ClassCastException here, after the earlier lookups have already
      // succeeded.
      RelativeLayout commentLayout = (RelativeLayout) rootView;

      id = R.id.content;
      // EmojiTextView is required; a plain TextView with the content id fails the cast.
      EmojiTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.img_dislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_reply;
      ImageView imgReply = ViewBindings.findChildViewById(rootView, id);
      if (imgReply == null) {
        break missingId;
      }

      id = R.id.ly_info;
      LinearLayout lyInfo = ViewBindings.findChildViewById(rootView, id);
      if (lyInfo == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The cast to RecyclerView makes a view of any other class with the recycler id fail with
      // ClassCastException.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.reply_area;
      LinearLayout replyArea = ViewBindings.findChildViewById(rootView, id);
      if (replyArea == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.total_replies;
      TextView totalReplies = ViewBindings.findChildViewById(rootView, id);
      if (totalReplies == null) {
        break missingId;
      }

      // The constructor receives rootView and commentLayout as the same object, so getRoot() and
      // commentLayout can be used interchangeably.
      return new LayoutCommentItemWithCollapsedBinding((RelativeLayout) rootView, avatar, btnDelete,
          btnDislike, btnLike, btnReply, btnReport, cntDislike, cntLike, commentActionArea,
          commentLayout, content, div, imgDislike, imgLike, imgReply, lyInfo, nickname, recycler,
          replyArea, replyLayout, time, totalReplies);
    }
    // getResourceName yields the package:id/name form. For example, a missing total_replies gives
    // a message ending in id/total_replies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
