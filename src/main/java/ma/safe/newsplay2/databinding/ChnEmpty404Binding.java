package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

/**
 * Binding for chn_empty_404. The root RelativeLayout is exposed twice, as getRoot and as
 * chnEmptyGroup. The four child views must all be present or bind throws.
 */
public final class ChnEmpty404Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chnEmptyGroup;

  @NonNull
  public final ImageView ic404;

  @NonNull
  public final RelativeLayout retryBtn;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView tip404;

  private ChnEmpty404Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout chnEmptyGroup,
      @NonNull ImageView ic404, @NonNull RelativeLayout retryBtn, @NonNull TextView retryTv,
      @NonNull TextView tip404) {
    this.rootView = rootView;
    this.chnEmptyGroup = chnEmptyGroup;
    this.ic404 = ic404;
    this.retryBtn = retryBtn;
    this.retryTv = retryTv;
    this.tip404 = tip404;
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
  public static ChnEmpty404Binding inflate(@NonNull LayoutInflater inflater) {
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
  public static ChnEmpty404Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.chn_empty_404, parent, false);
    // attachToParent true requires a non-null parent; the parent otherwise only provides layout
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
  public static ChnEmpty404Binding bind(@NonNull View rootView) {
    // The root is cast before any lookup. So a root that is not a RelativeLayout fails with
    // ClassCastException even when every child exists.
    RelativeLayout chnEmptyGroup = (RelativeLayout) rootView;
    // Holds the id currently looked up, so a missing view can be reported by name
    int missingId = R.id.ic_404;
    // Lookups run in the fixed order ic_404, retry_btn, retry_tv, tip_404 and stop at the first
    // null. Since missingId is advanced before each lookup, the exception names exactly the first
    // absent view.
    ImageView ic404 = ViewBindings.findChildViewById(rootView, R.id.ic_404);
    if (ic404 != null) {
      missingId = R.id.retry_btn;
      RelativeLayout retryBtn = ViewBindings.findChildViewById(rootView, R.id.retry_btn);
      if (retryBtn != null) {
        missingId = R.id.retry_tv;
        TextView retryTv = ViewBindings.findChildViewById(rootView, R.id.retry_tv);
        if (retryTv != null) {
          missingId = R.id.tip_404;
          TextView tip404 = ViewBindings.findChildViewById(rootView, R.id.tip_404);
          if (tip404 != null) {
            return new ChnEmpty404Binding(chnEmptyGroup, chnEmptyGroup, ic404, retryBtn, retryTv, tip404);
          }
        }
      }
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable id such
    // as one ending in id/retry_btn rather than a raw integer.
    final String missingViewId = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
  }
}
