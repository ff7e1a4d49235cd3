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

/**
 * Binding for custom_prefrence_material_layout. Its children use framework ids from android.R.id,
 * not the app's own R.id.
 */
public final class CustomPrefrenceMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private CustomPrefrenceMaterialLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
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
  public static CustomPrefrenceMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CustomPrefrenceMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.custom_prefrence_material_layout, parent, false);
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
  public static CustomPrefrenceMaterialLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so a missing view can be reported by name
    int missingId = android.R.id.summary;
    // These ids come from android.R.id. The layout must therefore declare them as
    // @android:id/summary, @android:id/title and @android:id/widget_frame; app ids with the same
    // names would not match.
    TextView summary = ViewBindings.findChildViewById(rootView, android.R.id.summary);
    if (summary != null) {
      missingId = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, android.R.id.title);
      if (title != null) {
        missingId = android.R.id.widget_frame;
        // widget_frame must be a LinearLayout in the layout. Any other ViewGroup makes the assignment
        // throw even though the id is found.
        LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, android.R.id.widget_frame);
        if (widgetFrame != null) {
          return new CustomPrefrenceMaterialLayoutBinding((LinearLayout) rootView, summary, title, widgetFrame);
        }
      }
    }
    // Because missingId holds a framework id, the name resolves in the android package, for
    // example android:id/title.
    final String missingViewId = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
  }
}
