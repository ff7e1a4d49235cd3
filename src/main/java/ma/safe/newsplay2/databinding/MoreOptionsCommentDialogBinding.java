/*
 * Inflates or wraps the more_options_comment_dialog layout and holds typed references to its
 * LinearLayout root, the action_report_comment row and the cancel button. Both inflate overloads
 * end in bind. bind looks up each required child by id and builds the holder only when all of them
 * are present, so every public field is non-null once an instance exists.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class MoreOptionsCommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionReportComment;

  @NonNull
  public final Button cancel;

  private MoreOptionsCommentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionReportComment, @NonNull Button cancel) {
    this.rootView = rootView;
    this.actionReportComment = actionReportComment;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreOptionsCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only supplies layout parameters and attaching is
    // a separate addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.more_options_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreOptionsCommentDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_report_comment;
      LinearLayout actionReportComment = ViewBindings.findChildViewById(rootView, id);
      if (actionReportComment == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new MoreOptionsCommentDialogBinding((LinearLayout) rootView, actionReportComment,
          cancel);
    }
    // Reached only by a break: id still holds the lookup that failed, so if the report row exists
    // but cancel does not, the message names cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
