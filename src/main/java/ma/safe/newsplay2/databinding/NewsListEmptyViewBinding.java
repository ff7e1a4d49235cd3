/*
 * Holds typed references to the views of the news_list_empty_view layout: a root LinearLayout
 * containing a text used as a button, an image and a message text. Both inflate methods build the
 * view tree and pass it to bind, which finds each child by id, checks that it exists and builds
 * the holder. Callers keep the returned object and read its public fields instead of searching the
 * tree again, and getRoot hands the tree back for display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class NewsListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmpty;

  @NonNull
  public final LinearLayout emptyTip;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView txtEmpty;

  private NewsListEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEmpty,
      @NonNull LinearLayout emptyTip, @NonNull ImageView imgEmpty, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.btnEmpty = btnEmpty;
    this.emptyTip = emptyTip;
    this.imgEmpty = imgEmpty;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout parameters apply to the root, but attaching is left
    // false here and done by addView below. When attachToParent is true, parent must therefore be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.news_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListEmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnEmpty;
      TextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      // emptyTip is the root itself rather than a child that is looked up. The root view must be a
      // LinearLayout, or this cast throws ClassCastException instead of reaching the missing-id
      // path.
      LinearLayout emptyTip = (LinearLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      return new NewsListEmptyViewBinding((LinearLayout) rootView, btnEmpty, emptyTip, imgEmpty,
          txtEmpty);
    }
    // id still holds the first id that was not found, so the message names exactly that view. For
    // example, if imgEmpty is absent, the text ends with id/imgEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
