/*
 * Gives typed access to the views of the layout_admob_item_v4 layout, where the button sits in its
 * own adCallToAction group. inflate creates the views and passes the root to bind. bind finds each
 * required child in order, fails on the first absent one, and hands all references to the private
 * constructor. The resulting fields stay fixed for the life of the binding, and getRoot() returns
 * the RelativeLayout the caller places on screen.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class LayoutAdmobItemV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adButton;

  /**
   * Container of the call-to-action; bind requires it separately from adButton, so the layout must
   * give both ids.
   */
  @NonNull
  public final LinearLayout adCallToAction;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adSocialContext;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  /**
   * Refers to the root view itself, not a child; getRoot() returns the same object.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CircleImageView publishIcon;

  private LayoutAdmobItemV4Binding(@NonNull RelativeLayout rootView, @NonNull TextView adButton,
      @NonNull LinearLayout adCallToAction, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull TextView adSocialContext, @NonNull TextView adText, @NonNull TextView adTitle,
      @NonNull RelativeLayout item, @NonNull CircleImageView publishIcon) {
    this.rootView = rootView;
    this.adButton = adButton;
    this.adCallToAction = adCallToAction;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adSocialContext = adSocialContext;
    this.adText = adText;
    this.adTitle = adTitle;
    this.item = item;
    this.publishIcon = publishIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdmobItemV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_* attributes are not turned into LayoutParams and the
    // caller attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps root as the layout's own top view for
    // bind; attaching happens below only if asked. It needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_admob_item_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobItemV4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.ad_button;
      // Only descendants of rootView are searched, and the result is cast to the declared type, so
      // a mismatched widget class throws ClassCastException.
      TextView adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      LinearLayout adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_social_context;
      TextView adSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (adSocialContext == null) {
        break missingId;
      }

      id = R.id.ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // Cast rather than searched, because the root is never among its own descendants; a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.publish_icon;
      CircleImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      return new LayoutAdmobItemV4Binding((RelativeLayout) rootView, adButton, adCallToAction,
          adIcon, adMedia, adSocialContext, adText, adTitle, item, publishIcon);
    }
    // For example, if ad_call_to_action is absent, the message ends in id/ad_call_to_action, and
    // no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
