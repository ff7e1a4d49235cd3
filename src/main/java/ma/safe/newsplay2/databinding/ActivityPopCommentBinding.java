/*
 * Holds typed references to the views of the activity_pop_comment layout: a LinearLayout root with
 * an avatar, a bottom bar with a send button, a close button, a RecyclerView inside a list area, a
 * progress bar, a comment-count label and two area views. Both inflate overloads create the tree
 * and hand its root to bind. bind looks up each required child by id and builds the instance
 * through the private constructor. Every field is final and set once, and bind throws rather than
 * returning a partly filled binding.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

/**
 * Instances come only from bind, since the constructor is private; callers reach the views through
 * the public fields and the root through getRoot.
 */
public final class ActivityPopCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final FrameLayout listArea;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressBar shadow;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final View vpBlankArea;

  @NonNull
  public final LinearLayout vpCommentArea;

  private ActivityPopCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull LinearLayout bottomBar,
      @NonNull AppCompatImageView btnClose, @NonNull ImageView btnSend,
      @NonNull FrameLayout listArea, @NonNull RecyclerView recycler,
      @NonNull ProgressBar shadow, @NonNull TextView txtCommentCount, @NonNull View vpBlankArea,
      @NonNull LinearLayout vpCommentArea) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomBar = bottomBar;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.listArea = listArea;
    this.recycler = recycler;
    this.shadow = shadow;
    this.txtCommentCount = txtCommentCount;
    this.vpBlankArea = vpBlankArea;
    this.vpCommentArea = vpCommentArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout parameters
    // and the addView below does the attaching; with attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pop_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so breaking out of this labeled block leaves id
    // naming the first view not found; checks run in field order, so with both avatar and recycler
    // missing only avatar is reported.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.list_area;
      FrameLayout listArea = ViewBindings.findChildViewById(rootView, id);
      if (listArea == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shadow;
      ProgressBar shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.txtCommentCount;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
        break missingId;
      }

      id = R.id.vpBlankArea;
      View vpBlankArea = ViewBindings.findChildViewById(rootView, id);
      if (vpBlankArea == null) {
        break missingId;
      }

      id = R.id.vpCommentArea;
      LinearLayout vpCommentArea = ViewBindings.findChildViewById(rootView, id);
      if (vpCommentArea == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityPopCommentBinding((LinearLayout) rootView, avatar, bottomBar, btnClose,
          btnSend, listArea, recycler, shadow, txtCommentCount, vpBlankArea, vpCommentArea);
    }
    // getResourceName gives the id in package:type/entry form, so a missing send button is
    // reported by the name of R.id.btn_send rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
