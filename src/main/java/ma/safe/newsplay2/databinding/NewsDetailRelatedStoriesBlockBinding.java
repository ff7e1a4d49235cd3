/*
 * Binds the news_detail_related_stories_block layout: a TextView heading and a RecyclerView for
 * suggested items inside a LinearLayout root, which is also exposed as suggestedContentLl. bind
 * checks suggested_content, casts the root, then checks suggestedListRecyclerView. It builds the
 * holder only after both lookups succeed.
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

public final class NewsDetailRelatedStoriesBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView suggestedContent;

  @NonNull
  public final LinearLayout suggestedContentLl;

  @NonNull
  public final RecyclerView suggestedListRecyclerView;

  private NewsDetailRelatedStoriesBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView suggestedContent, @NonNull LinearLayout suggestedContentLl,
      @NonNull RecyclerView suggestedListRecyclerView) {
    this.rootView = rootView;
    this.suggestedContent = suggestedContent;
    this.suggestedContentLl = suggestedContentLl;
    this.suggestedListRecyclerView = suggestedListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailRelatedStoriesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailRelatedStoriesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.news_detail_related_stories_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailRelatedStoriesBlockBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.suggested_content;
      TextView suggestedContent = ViewBindings.findChildViewById(rootView, id);
      if (suggestedContent == null) {
        break missingId;
      }

      // This field has no lookup; it aliases the root. The cast runs between the two lookups, so a
      // missing suggested_content is reported before a wrong root type, while a wrong root type
      // hides a missing RecyclerView.
      LinearLayout suggestedContentLl = (LinearLayout) rootView;

      id = R.id.suggestedListRecyclerView;
      RecyclerView suggestedListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedListRecyclerView == null) {
        break missingId;
      }

      return new NewsDetailRelatedStoriesBlockBinding((LinearLayout) rootView, suggestedContent,
          suggestedContentLl, suggestedListRecyclerView);
    }
    // Only a failed lookup gets here; id names it, e.g. suggestedListRecyclerView when the heading
    // exists but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
