/*
 * Binds the network-error layout, whose LinearLayout root is itself the error group and whose only
 * required child is the retry text. inflate creates the view tree and calls bind. bind casts the
 * root, looks up tvRetry, and throws with the resource name if that child is absent.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class LayoutContentNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as the root, so getRoot() and networkErrorGroup return one instance.
   */
  @NonNull
  public final LinearLayout networkErrorGroup;

  @NonNull
  public final TextView tvRetry;

  private LayoutContentNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout networkErrorGroup, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.networkErrorGroup = networkErrorGroup;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout_* attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_content_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentNetworkErrorBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before tvRetry is searched.
    LinearLayout networkErrorGroup = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvRetry;
      // Searches only the root's descendants; a missing tvRetry breaks out with id set, giving a
      // message ending in id/tvRetry.
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new LayoutContentNetworkErrorBinding((LinearLayout) rootView, networkErrorGroup,
          tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
