/*
 * Binds the news_detail_comments_block layout: a heading TextView, a total-count TextView and a
 * RecyclerView for the comment list, all inside a LinearLayout root. bind looks up three children
 * by id and fails on the first one missing. The fourth field is the root itself, so it can never
 * be reported as missing.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class NewsDetailCommentsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentsListRecyclerView;

  @NonNull
  public final TextView commentsSection;

  @NonNull
  public final LinearLayout newsDetailsCommentsBlock;

  @NonNull
  public final TextView totalComments;

  private NewsDetailCommentsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commentsListRecyclerView, @NonNull TextView commentsSection,
      @NonNull LinearLayout newsDetailsCommentsBlock, @NonNull TextView totalComments) {
    this.rootView = rootView;
    this.commentsListRecyclerView = commentsListRecyclerView;
    this.commentsSection = commentsSection;
    this.newsDetailsCommentsBlock = newsDetailsCommentsBlock;
    this.totalComments = totalComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailCommentsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailCommentsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.news_detail_comments_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailCommentsBlockBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      // The RecyclerView is checked first, so a layout missing both it and total_comments reports
      // commentsListRecyclerView.
      id = R.id.commentsListRecyclerView;
      RecyclerView commentsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.comments_section;
      TextView commentsSection = ViewBindings.findChildViewById(rootView, id);
      if (commentsSection == null) {
        break missingId;
      }

      // No lookup here: the root doubles as newsDetailsCommentsBlock, so this field and getRoot()
      // return the same object. The cast runs before total_comments is checked, so a
      // non-LinearLayout root throws ClassCastException even if that child is also missing.
      LinearLayout newsDetailsCommentsBlock = (LinearLayout) rootView;

      id = R.id.total_comments;
      TextView totalComments = ViewBindings.findChildViewById(rootView, id);
      if (totalComments == null) {
        break missingId;
      }

      return new NewsDetailCommentsBlockBinding((LinearLayout) rootView, commentsListRecyclerView,
          commentsSection, newsDetailsCommentsBlock, totalComments);
    }
    // id names the first failed lookup, which can only be one of the three child ids, never the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
