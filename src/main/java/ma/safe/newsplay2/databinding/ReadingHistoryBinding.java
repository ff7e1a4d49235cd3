/*
 * Holds typed references to the views of the reading_history layout: an empty-state container with
 * its image, a progress bar, a RecyclerView and the root LinearLayout. inflate builds the tree and
 * passes it to bind, which looks up the four children in a fixed order and stops at the first one
 * that is missing. getRoot returns the tree for placing on screen. The root is reachable twice,
 * through getRoot and through rootContainer, and both refer to the same object.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class ReadingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView lsvReadingHistory;

  @NonNull
  public final LinearLayout rootContainer;

  private ReadingHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull ImageView imgEmpty, @NonNull ProgressBar loading,
      @NonNull RecyclerView lsvReadingHistory, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imgEmpty = imgEmpty;
    this.loading = loading;
    this.lsvReadingHistory = lsvReadingHistory;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the parent's layout parameters are still applied.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.reading_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each failed lookup breaks out of the block with id left at that lookup, so only the first
      // missing view is reported. If empty_view and loading are both absent, the message names
      // only empty_view.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lsv_reading_history;
      RecyclerView lsvReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (lsvReadingHistory == null) {
        break missingId;
      }

      // rootContainer is the root cast again, not a looked-up child. A root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ReadingHistoryBinding((LinearLayout) rootView, emptyView, imgEmpty, loading,
          lsvReadingHistory, rootContainer);
    }
    // getResourceName turns the numeric id into a readable package:id/name form for the exception
    // text, for example one ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
