/*
 * View binding for the language screen: inflate loads the activity_lang layout, and bind looks up
 * each required child by ID and keeps them in final fields, so callers reach the views without
 * findViewById. bind fails fast with a NullPointerException naming the first missing ID, so a
 * layout that lost one of these views breaks at bind time rather than at first use.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

/**
 * Binding for activity_lang: a LinearLayout root holding the three language tiles (RelativeLayout)
 * and the Next button.
 */
public final class ActivityLangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout rltLayoutEn;

  @NonNull
  public final RelativeLayout rltLayoutMs;

  @NonNull
  public final RelativeLayout rltLayoutZh;

  private ActivityLangBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull RelativeLayout rltLayoutEn, @NonNull RelativeLayout rltLayoutMs,
      @NonNull RelativeLayout rltLayoutZh) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rltLayoutEn = rltLayoutEn;
    this.rltLayoutMs = rltLayoutMs;
    this.rltLayoutZh = rltLayoutZh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityLangBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLangBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path after it; each check sets id
    // first, so the error names the right view.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the views below the root, so the button need not be a direct
      // child.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rlt_layout_en;
      RelativeLayout rltLayoutEn = ViewBindings.findChildViewById(rootView, id);
      if (rltLayoutEn == null) {
        break missingId;
      }

      id = R.id.rlt_layout_ms;
      RelativeLayout rltLayoutMs = ViewBindings.findChildViewById(rootView, id);
      if (rltLayoutMs == null) {
        break missingId;
      }

      id = R.id.rlt_layout_zh;
      RelativeLayout rltLayoutZh = ViewBindings.findChildViewById(rootView, id);
      if (rltLayoutZh == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLangBinding((LinearLayout) rootView, btnNext, rltLayoutEn, rltLayoutMs,
          rltLayoutZh);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without btn_next fails here with a message ending in id/btn_next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
