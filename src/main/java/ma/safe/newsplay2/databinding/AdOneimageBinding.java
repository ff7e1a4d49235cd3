/*
 * Gives typed access to the views of the ad_oneimage native-ad layout: a title frame with title,
 * icon and publisher image, body text, social-context text, a MediaView and a call-to-action
 * container with its button text. inflate builds the tree and passes the root to bind. bind
 * resolves each child by id into a final field and returns a binding only when every required view
 * is present. The root LinearLayout also fills boxShadowLayout, so that field and getRoot return
 * one object.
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

public final class AdOneimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adButton;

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

  @NonNull
  public final RelativeLayout adTitleFrame;

  @NonNull
  public final LinearLayout boxShadowLayout;

  @NonNull
  public final CircleImageView publishIcon;

  private AdOneimageBinding(@NonNull LinearLayout rootView, @NonNull TextView adButton,
      @NonNull LinearLayout adCallToAction, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull TextView adSocialContext, @NonNull TextView adText, @NonNull TextView adTitle,
      @NonNull RelativeLayout adTitleFrame, @NonNull LinearLayout boxShadowLayout,
      @NonNull CircleImageView publishIcon) {
    this.rootView = rootView;
    this.adButton = adButton;
    this.adCallToAction = adCallToAction;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adSocialContext = adSocialContext;
    this.adText = adText;
    this.adTitle = adTitle;
    this.adTitleFrame = adTitleFrame;
    this.boxShadowLayout = boxShadowLayout;
    this.publishIcon = publishIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdOneimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdOneimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters during inflation; with attachToParent
    // true the root is added by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_oneimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdOneimageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id pointing at the first
    // absent view in the order listed here, from ad_button to publish_icon.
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

      id = R.id.ad_title_frame;
      RelativeLayout adTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (adTitleFrame == null) {
        break missingId;
      }

      // Assigned from the root with a cast rather than a lookup, because the view behind this
      // field is the root itself; a root that is not a LinearLayout throws ClassCastException
      // here, but only after the eight lookups above have succeeded.
      LinearLayout boxShadowLayout = (LinearLayout) rootView;

      id = R.id.publish_icon;
      CircleImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      // Reached only with all nine looked-up views non-null; the same cast as for boxShadowLayout
      // fills the rootView field.
      return new AdOneimageBinding((LinearLayout) rootView, adButton, adCallToAction, adIcon,
          adMedia, adSocialContext, adText, adTitle, adTitleFrame, boxShadowLayout, publishIcon);
    }
    // The message carries the resource name of the missing id, so a layout without publish_icon
    // reports that name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
