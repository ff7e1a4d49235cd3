/*
 * Binds the news_empty_404 layout. Its RelativeLayout root is exposed both by getRoot and as
 * chnEmptyNews, and it holds an ImageView ic_404, a RelativeLayout retry_btn and the TextViews
 * retry_tv and tip_404. bind casts the root first, then checks the four children in order; the
 * holder exists only when all of them are found.
 */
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

public final class NewsEmpty404Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chnEmptyNews;

  @NonNull
  public final ImageView ic404;

  @NonNull
  public final RelativeLayout retryBtn;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final TextView tip404;

  private NewsEmpty404Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chnEmptyNews, @NonNull ImageView ic404,
      @NonNull RelativeLayout retryBtn, @NonNull TextView retryTv, @NonNull TextView tip404) {
    this.rootView = rootView;
    this.chnEmptyNews = chnEmptyNews;
    this.ic404 = ic404;
    this.retryBtn = retryBtn;
    this.retryTv = retryTv;
    this.tip404 = tip404;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEmpty404Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEmpty404Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_empty_404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEmpty404Binding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-RelativeLayout root throws ClassCastException
      // ahead of any missing-view error; chnEmptyNews and rootView are one object.
      RelativeLayout chnEmptyNews = (RelativeLayout) rootView;

      id = R.id.ic_404;
      ImageView ic404 = ViewBindings.findChildViewById(rootView, id);
      if (ic404 == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      // retry_btn must be a RelativeLayout: the lookup result is assigned to that type, so a
      // different view class with this id fails with ClassCastException rather than the
      // missing-view exception.
      RelativeLayout retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      id = R.id.tip_404;
      TextView tip404 = ViewBindings.findChildViewById(rootView, id);
      if (tip404 == null) {
        break missingId;
      }

      return new NewsEmpty404Binding((RelativeLayout) rootView, chnEmptyNews, ic404, retryBtn,
          retryTv, tip404);
    }
    // id still holds the failed lookup; if retry_tv and tip_404 are both absent, only retry_tv is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
