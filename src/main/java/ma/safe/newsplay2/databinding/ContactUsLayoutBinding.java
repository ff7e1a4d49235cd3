package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

/**
 * Binding for contact_us_layout. bind fails unless about_info, cancel and content all exist below
 * the root.
 */
public final class ContactUsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutInfo;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout content;

  private ContactUsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutInfo,
      @NonNull Button cancel, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.aboutInfo = aboutInfo;
    this.cancel = cancel;
    this.content = content;
  }

  /**
   * Returns the root view of the layout.
   * @return the root view of the layout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout of this binding without attaching it to a parent view.
   *
   * @param inflater the layout inflater
   * @return the bound view binding
   */
  @NonNull
  public static ContactUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ContactUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.contact_us_layout, parent, false);
    // attachToParent true requires a non-null parent.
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
  public static ContactUsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so a missing view can be reported by name
    int missingId = R.id.about_info;
    // Order is about_info, cancel, content. missingId is set before each lookup so the message
    // names the first absent view. If cancel and content are both missing, only cancel is
    // reported.
    TextView aboutInfo = ViewBindings.findChildViewById(rootView, R.id.about_info);
    if (aboutInfo != null) {
      missingId = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel != null) {
        missingId = R.id.content;
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content != null) {
          // The root is cast only after all three children are found. So a root that is not a
          // LinearLayout surfaces as ClassCastException only when the layout is otherwise
          // complete.
          return new ContactUsLayoutBinding((LinearLayout) rootView, aboutInfo, cancel, content);
        }
      }
    }
    // Resolves the id to its package:type/entry name for the exception message.
    final String missingViewId = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
  }
}
