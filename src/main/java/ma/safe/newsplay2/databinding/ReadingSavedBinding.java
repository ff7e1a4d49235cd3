/*
 * Holds typed references to the views of the reading_saved layout: an empty-state container with
 * an image, a progress bar, a RecyclerView found under lsv_reading_history, and the root
 * LinearLayout. The inflate methods create the tree and delegate to bind, which checks each
 * required child before building the holder. Screens keep the holder to switch between the
 * loading, empty and list views without searching by id again, and they use getRoot as the view to
 * show.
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

public final class ReadingSavedBinding implements ViewBinding {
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

  private ReadingSavedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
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
  public static ReadingSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching happens in the next step. A null
    // parent together with attachToParent true ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.reading_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSavedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, because
      // the first null jumps straight to the exception with id unchanged.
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

      // rootContainer and the constructor's first argument are the same root object. The cast
      // requires the layout's top element to be a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ReadingSavedBinding((LinearLayout) rootView, emptyView, imgEmpty, loading,
          lsvReadingHistory, rootContainer);
    }
    // The message combines the fixed prefix with the resource name of the missing id. For example,
    // a layout without imgEmpty yields a name ending in id/imgEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
