/*
 * Binds the news_detail_read_full_story layout. Its RelativeLayout root is exposed both by getRoot
 * and as readfullLayer, and it contains a LinearLayout readfull_textview and a TextView
 * report_name. bind casts the root, then checks the two children and fails on the first one
 * absent.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class NewsDetailReadFullStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout readfullLayer;

  /**
   * The lookup result is assigned to LinearLayout, so a view with id readfull_textview of any
   * other class makes bind fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout readfullTextview;

  @NonNull
  public final TextView reportName;

  private NewsDetailReadFullStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout readfullLayer, @NonNull LinearLayout readfullTextview,
      @NonNull TextView reportName) {
    this.rootView = rootView;
    this.readfullLayer = readfullLayer;
    this.readfullTextview = readfullTextview;
    this.reportName = reportName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailReadFullStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailReadFullStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_detail_read_full_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailReadFullStoryBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException first, whichever children are missing; readfullLayer and rootView are
      // then the same object.
      RelativeLayout readfullLayer = (RelativeLayout) rootView;

      id = R.id.readfull_textview;
      LinearLayout readfullTextview = ViewBindings.findChildViewById(rootView, id);
      if (readfullTextview == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      return new NewsDetailReadFullStoryBinding((RelativeLayout) rootView, readfullLayer,
          readfullTextview, reportName);
    }
    // A failed lookup leaves id at readfull_textview or report_name, checked in that order; when
    // both are absent, readfull_textview is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
