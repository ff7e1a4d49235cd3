/*
 * Holds typed references to the views of one source_row layout: a status image, a circular icon
 * from the CircleImageView library, name and url texts, and the root LinearLayout, which is also
 * exposed as sourcerow. inflate creates a row, usually with a parent for layout parameters, and
 * passes it to bind. bind resolves the four children by id and throws if any is absent. Lists can
 * keep one holder per row and set its texts and images directly through the fields.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class SourceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sourceactive;

  @NonNull
  public final CircleImageView sourceicon;

  @NonNull
  public final TextView sourcename;

  @NonNull
  public final LinearLayout sourcerow;

  @NonNull
  public final TextView sourceurl;

  private SourceRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView sourceactive,
      @NonNull CircleImageView sourceicon, @NonNull TextView sourcename,
      @NonNull LinearLayout sourcerow, @NonNull TextView sourceurl) {
    this.rootView = rootView;
    this.sourceactive = sourceactive;
    this.sourceicon = sourceicon;
    this.sourcename = sourcename;
    this.sourcerow = sourcerow;
    this.sourceurl = sourceurl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the row take its width and height rules
    // from the parent. addView below attaches it only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.source_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.sourceactive;
      ImageView sourceactive = ViewBindings.findChildViewById(rootView, id);
      if (sourceactive == null) {
        break missingId;
      }

      id = R.id.sourceicon;
      // findChildViewById is generic, so the cast to CircleImageView happens at this assignment. A
      // view with this id of another class throws ClassCastException, not the missing-view error.
      CircleImageView sourceicon = ViewBindings.findChildViewById(rootView, id);
      if (sourceicon == null) {
        break missingId;
      }

      id = R.id.sourcename;
      TextView sourcename = ViewBindings.findChildViewById(rootView, id);
      if (sourcename == null) {
        break missingId;
      }

      // sourcerow is the root itself, taken between two lookups. A failed cast here throws
      // ClassCastException directly and skips the missing-id path.
      LinearLayout sourcerow = (LinearLayout) rootView;

      id = R.id.sourceurl;
      TextView sourceurl = ViewBindings.findChildViewById(rootView, id);
      if (sourceurl == null) {
        break missingId;
      }

      return new SourceRowBinding((LinearLayout) rootView, sourceactive, sourceicon, sourcename,
          sourcerow, sourceurl);
    }
    // id names the first of sourceactive, sourceicon, sourcename and sourceurl that was not found,
    // checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
