/*
 * Holds ad placement settings with built-in defaults: several int counters and types, plus six
 * AdNewsDetail slots. The constructor fills every field, so a new object is usable without further
 * setup, and Serializable allows it to be stored or passed as a whole.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;

public class AdNews implements Serializable {
    public int positionGold, AdsPerItems, typeBannerGold,typeBanner,nativeAdVersion,nativeAdBannerVersion;
    public AdNewsDetail DetailAdsTop,DetailAdsMiddle,DetailAdsBottom,DetailSuggestions,WebViewAdsTop,WebViewAdsBottom;
public AdNews(){

     // The single flag is reused: the first four slots get true, and after it is set to false
     // below, both WebView slots get false.
     Boolean bdefault = true;
    positionGold=1;
    AdsPerItems=8;
    typeBannerGold=1;typeBanner=0;
    nativeAdVersion=4;nativeAdBannerVersion=2;
    DetailAdsTop=new AdNewsDetail(bdefault,1,1,0);
    DetailAdsMiddle=new AdNewsDetail(bdefault,3,1,0);
    DetailAdsBottom=new AdNewsDetail(bdefault,1,1,0);
    DetailSuggestions=new AdNewsDetail(bdefault,1,1,1);

    bdefault = false;
    WebViewAdsTop=new AdNewsDetail(bdefault,0,1,1);
    WebViewAdsBottom=new AdNewsDetail(bdefault,0,1,1);
    }

}
