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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

/**
 * Binding for comment_view_error. The root RelativeLayout is held both as rootView and as
 * emptyView, and three child views are required.
 */
public final class CommentViewErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyTip;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView txtEmpty;

  private CommentViewErrorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyTip,
      @NonNull RelativeLayout emptyView, @NonNull ImageView imgEmpty, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
    this.emptyView = emptyView;
    this.imgEmpty = imgEmpty;
    this.txtEmpty = txtEmpty;
  }

  /**
   * Returns the root view of the layout.
   * @return the root view of the layout
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout of this binding without attaching it to a parent view.
   *
   * @param inflater the layout inflater
   * @return the bound view binding
   */
  @NonNull
  public static CommentViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout of this binding.
   * If the attachToParent parameter is set to true, the newly inflated view is attached to the parent view.
   *
   * @param inflater the layout inflater
   * @param parent   the parent view
   * @param attachToParent whether to attach the inflated view to the parent view
   * @return the bound view binding
   */
  @NonNull
  public static CommentViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.comment_view_error, parent, false);
    // attachToParent true needs a non-null parent; otherwise the parent only resolves layout
    // params.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view hierarchy to the correct variables.
   * @param rootView the root view of the layout
   * @return the bound view binding
   */
  @NonNull
  public static CommentViewErrorBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so a missing view can be reported by name
    int missingId = R.id.emptyTip;
    // The order emptyTip, imgEmpty, txtEmpty decides which id the exception names when several are
    // absent. For example, if imgEmpty and txtEmpty are both missing, only imgEmpty is reported.
    LinearLayout emptyTip = ViewBindings.findChildViewById(rootView, R.id.emptyTip);
    if (emptyTip != null) {
      // Unlike the other lookups, the root cast runs only once emptyTip is found. So a missing
      // emptyTip is reported before a wrong root type would be.
      RelativeLayout emptyView = (RelativeLayout) rootView;
      missingId = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, R.id.imgEmpty);
      if (imgEmpty != null) {
        missingId = R.id.txtEmpty;
        TextView txtEmpty = ViewBindings.findChildViewById(rootView, R.id.txtEmpty);
        if (txtEmpty != null) {
          return new CommentViewErrorBinding(emptyView, emptyTip, emptyView, imgEmpty, txtEmpty);
        }
      }
    }
    // The resource name, in package:type/entry form, makes the message identify the view rather
    // than a bare integer id.
    final String missingViewId = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
  }
}
