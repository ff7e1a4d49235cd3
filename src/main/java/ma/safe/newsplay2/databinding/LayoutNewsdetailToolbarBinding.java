/*
 * Binds the news-detail toolbar layout, whose root is an androidx Toolbar, to its nine required
 * child views. These are four icons (action, back, font, more) and a source container with a
 * follow button, a follower count, a circular logo and a name. inflate builds the tree and passes
 * its root to bind. bind fills each field by id in a fixed order and throws with the first missing
 * id. The toolbar field and getRoot return the same root object.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class LayoutNewsdetailToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * An alias for the root; bind sets it from the same view as rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarActionBtn;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarFont;

  @NonNull
  public final ImageView toolbarMore;

  @NonNull
  public final LinearLayout toolbarSource;

  @NonNull
  public final AppCompatImageButton toolbarSourceFollowAction;

  @NonNull
  public final TextView toolbarSourceFollowers;

  /**
   * A CircleImageView from the hdodenhof library. The view declared under this id must be of that
   * class, or assigning the lookup result fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView toolbarSourceLogo;

  @NonNull
  public final TextView toolbarSourceName;

  private LayoutNewsdetailToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarActionBtn, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarFont, @NonNull ImageView toolbarMore,
      @NonNull LinearLayout toolbarSource,
      @NonNull AppCompatImageButton toolbarSourceFollowAction,
      @NonNull TextView toolbarSourceFollowers, @NonNull CircleImageView toolbarSourceLogo,
      @NonNull TextView toolbarSourceName) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarActionBtn = toolbarActionBtn;
    this.toolbarBack = toolbarBack;
    this.toolbarFont = toolbarFont;
    this.toolbarMore = toolbarMore;
    this.toolbarSource = toolbarSource;
    this.toolbarSourceFollowAction = toolbarSourceFollowAction;
    this.toolbarSourceFollowers = toolbarSourceFollowers;
    this.toolbarSourceLogo = toolbarSourceLogo;
    this.toolbarSourceName = toolbarSourceName;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsdetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsdetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; attaching happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.layout_newsdetail_toolbar, parent, false);
    // A true flag with a null parent would call addView on null, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must itself be a Toolbar and must contain all nine child ids.
   */
  @NonNull
  public static LayoutNewsdetailToolbarBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that could not be found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a Toolbar fails with
      // ClassCastException instead of the missing-view error.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_action_btn;
      ImageView toolbarActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_font;
      ImageView toolbarFont = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFont == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageView toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_source;
      LinearLayout toolbarSource = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSource == null) {
        break missingId;
      }

      id = R.id.toolbar_source_follow_action;
      AppCompatImageButton toolbarSourceFollowAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSourceFollowAction == null) {
        break missingId;
      }

      id = R.id.toolbar_source_followers;
      TextView toolbarSourceFollowers = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSourceFollowers == null) {
        break missingId;
      }

      id = R.id.toolbar_source_logo;
      CircleImageView toolbarSourceLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSourceLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_source_name;
      TextView toolbarSourceName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSourceName == null) {
        break missingId;
      }

      return new LayoutNewsdetailToolbarBinding((Toolbar) rootView, toolbar, toolbarActionBtn,
          toolbarBack, toolbarFont, toolbarMore, toolbarSource, toolbarSourceFollowAction,
          toolbarSourceFollowers, toolbarSourceLogo, toolbarSourceName);
    }
    // For example, a layout with no toolbar_more id fails with a message containing that id's full
    // resource name, and toolbar_source and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
