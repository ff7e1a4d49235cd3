/*
 * Holds typed references to the views of layout_admob_item. It is a RelativeLayout carrying an
 * ad's title, text, social-context text, icon, MediaView, a call-to-action container with its
 * button text, and a round publish icon. The inflate overloads end in bind, which resolves each
 * child by ID and throws on the first one absent, so every field of a built holder is non-null.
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

public final class LayoutAdmobItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adButton;

  @NonNull
  public final LinearLayout adCallToAction;

  @NonNull
  public final ImageView adIcon;

  /**
   * Typed as the ads library's MediaView; a view of another class under ad_media makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adSocialContext;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  /**
   * Same object as rootView and getRoot(), because bind assigns the root here instead of searching
   * for it.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final CircleImageView publishIcon;

  private LayoutAdmobItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView adButton,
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
  public static LayoutAdmobItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own RelativeLayout root, which bind
    // casts. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_admob_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_button;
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

      // The root is never searched for, so it cannot be reported missing. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.publish_icon;
      // The generic lookup casts to CircleImageView on assignment, so a plain ImageView under
      // publish_icon throws ClassCastException instead of reaching the null check.
      CircleImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      return new LayoutAdmobItemBinding((RelativeLayout) rootView, adButton, adCallToAction, adIcon,
          adMedia, adSocialContext, adText, adTitle, item, publishIcon);
    }
    // Reached only through a break, with id naming the last lookup tried; for example ad_media,
    // when ad_button, ad_call_to_action and ad_icon were found but ad_media was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
