package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

/**
 * Binding for dialog_rating_app. It has eight required child views plus the root, which doubles as
 * relativeLayoutCloseRateGialog.
 */
public final class DialogRatingAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRatingBar AppCompatRatingBarDialogRatingApp;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonLater;

  @NonNull
  public final Button buttonNever;

  @NonNull
  public final Button buttunSendFeedback;

  @NonNull
  public final EditText editTextFeedBack;

  @NonNull
  public final LinearLayout linearLayoutFeedback;

  @NonNull
  public final LinearLayout linearLayoutRate;

  @NonNull
  public final RelativeLayout relativeLayoutCloseRateGialog;

  /**
   * Only bind calls this private constructor, and it passes the same root object for rootView and
   * relativeLayoutCloseRateGialog.
   */
  private DialogRatingAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRatingBar AppCompatRatingBarDialogRatingApp, @NonNull Button buttonCancel,
      @NonNull Button buttonLater, @NonNull Button buttonNever, @NonNull Button buttunSendFeedback,
      @NonNull EditText editTextFeedBack, @NonNull LinearLayout linearLayoutFeedback,
      @NonNull LinearLayout linearLayoutRate, @NonNull RelativeLayout relativeLayoutCloseRateGialog) {
    this.rootView = rootView;
    this.AppCompatRatingBarDialogRatingApp = AppCompatRatingBarDialogRatingApp;
    this.buttonCancel = buttonCancel;
    this.buttonLater = buttonLater;
    this.buttonNever = buttonNever;
    this.buttunSendFeedback = buttunSendFeedback;
    this.editTextFeedBack = editTextFeedBack;
    this.linearLayoutFeedback = linearLayoutFeedback;
    this.linearLayoutRate = linearLayoutRate;
    this.relativeLayoutCloseRateGialog = relativeLayoutCloseRateGialog;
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
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.dialog_rating_app, parent, false);
    // attachToParent true requires a non-null parent; the parent otherwise only resolves layout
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
  public static DialogRatingAppBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so a missing view can be reported by name
    int missingId = R.id.AppCompatRatingBar_dialog_rating_app;
    // Eight lookups run in a fixed order: rating bar, cancel, later, never, send feedback,
    // feedback text, feedback layout, rate layout. missingId is updated before each, so the
    // exception names the first absent one. Reordering changes which id is reported when several
    // are missing, not whether bind fails.
    AppCompatRatingBar AppCompatRatingBarDialogRatingApp = ViewBindings.findChildViewById(rootView,
        R.id.AppCompatRatingBar_dialog_rating_app);
    if (AppCompatRatingBarDialogRatingApp != null) {
      missingId = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, R.id.button_cancel);
      if (buttonCancel != null) {
        missingId = R.id.button_later;
        Button buttonLater = ViewBindings.findChildViewById(rootView, R.id.button_later);
        if (buttonLater != null) {
          missingId = R.id.button_never;
          Button buttonNever = ViewBindings.findChildViewById(rootView, R.id.button_never);
          if (buttonNever != null) {
            missingId = R.id.buttun_send_feedback;
            Button buttunSendFeedback = ViewBindings.findChildViewById(rootView, R.id.buttun_send_feedback);
            if (buttunSendFeedback != null) {
              missingId = R.id.edit_text_feed_back;
              // The field is typed EditText. If the layout declares a plain TextView under this
              // id, the assignment fails even though the view is found.
              EditText editTextFeedBack = ViewBindings.findChildViewById(rootView, R.id.edit_text_feed_back);
              if (editTextFeedBack != null) {
                missingId = R.id.linear_layout_feedback;
                LinearLayout linearLayoutFeedback = ViewBindings.findChildViewById(rootView,
                    R.id.linear_layout_feedback);
                if (linearLayoutFeedback != null) {
                  missingId = R.id.linear_layout_rate;
                  LinearLayout linearLayoutRate = ViewBindings.findChildViewById(rootView,
                      R.id.linear_layout_rate);
                  if (linearLayoutRate != null) {
                    // The root layout is also exposed as relativeLayoutCloseRateGialog
                    RelativeLayout relativeLayoutCloseRateGialog = (RelativeLayout) rootView;
                    return new DialogRatingAppBinding(relativeLayoutCloseRateGialog, AppCompatRatingBarDialogRatingApp, buttonCancel, buttonLater, buttonNever, buttunSendFeedback, editTextFeedBack, linearLayoutFeedback, linearLayoutRate, relativeLayoutCloseRateGialog);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the failing id into its package:type/entry name, for example one
    // ending in id/button_later.
    final String missingViewId = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewId));
  }
}
