/*
 * Binds the empty-list placeholder layout: a LinearLayout root, exposed again as emptyTip, with a
 * TextView button, an image and a text line. inflate builds the tree and passes its root to bind.
 * bind resolves the three children by id and throws naming the first one missing.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class MatchListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmpty;

  /**
   * The same object as the root view; bind takes it by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout emptyTip;

  @NonNull
  public final AppCompatImageView imgEmpty;

  @NonNull
  public final TextView txtEmpty;

  private MatchListEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEmpty,
      @NonNull LinearLayout emptyTip, @NonNull AppCompatImageView imgEmpty,
      @NonNull TextView txtEmpty) {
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
  public static MatchListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.match_list_empty_view, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchListEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnEmpty;
      TextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after btnEmpty has
      // been found but before imgEmpty is looked up.
      LinearLayout emptyTip = (LinearLayout) rootView;

      id = R.id.imgEmpty;
      AppCompatImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      return new MatchListEmptyViewBinding((LinearLayout) rootView, btnEmpty, emptyTip, imgEmpty,
          txtEmpty);
    }
    // With btnEmpty present but imgEmpty missing, id holds R.id.imgEmpty, and that resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
