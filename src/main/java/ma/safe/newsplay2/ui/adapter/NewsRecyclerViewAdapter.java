/*
 * Shows news rows and ads together in one list. values holds every entry: getItemViewType turns
 * each entry into a view type, onCreateViewHolder turns that type into a holder class, and
 * onBindViewHolder picks the display method from the holder class, casting the entry to match.
 * News rows read the stored NewsEntity to draw the like icon, and they send every tap to the
 * single OnItemClickListener. setData adds rows without a redraw, while the other mutators notify
 * the view themselves. displayBanner is static because the sport list fills its banners with it
 * too.
 */
package ma.safe.newsplay2.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ma.safe.newsplay2.BaseActivity;
import ma.safe.newsplay2.R;
import ma.safe.newsplay2.Shared.ServiceManager;
import ma.safe.newsplay2.Shared.TimeUtils;
import ma.safe.newsplay2.databinding.AdContainerBinding;
import ma.safe.newsplay2.databinding.ItemWeatherBinding;
import ma.safe.newsplay2.databinding.LayoutHomeLocalUpdatesItemBinding;
import ma.safe.newsplay2.databinding.LoadingItemBinding;
import ma.safe.newsplay2.databinding.LocalTopStoriesItemBinding;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.room.table.NewsEntity;

/**
 * Rows of a news list. values holds News items (their ViewType picks the row) and the ad objects
 * placed by addBanner (a NativeAd or an AdView).
 */
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The News types come from News.ViewType. Any type without its own case in onCreateViewHolder,
     * 1 included, is built as the full news row.
     */
    public static final int VIEWTYPE_NEWS = 1;
    public static final int VIEWTYPE_NEWS_LOCAL = 3;
    public static final int VIEWTYPE_LOADER = 333;
    public static final int VIEWTYPE_WEATHER = 400;
    /**
     * The two ad types are never stored on an entry; getItemViewType derives them from the class
     * of the ad object.
     */
    public static final int VIEWTYPE_ADS = 314;
    public static final int VIEWTYPE_NATIVE_ADS = 315;

    private final ServiceManager serviceManager;
    /**
     * Holds News and ad objects side by side. getValues returns this same list, so changes made
     * through it bypass the notify calls here.
     */
    private final ArrayList<Object> values = new ArrayList<>();
    /**
     * Null until setOnItemClickListener runs; every click lambda below dereferences it.
     */
    private OnItemClickListener onItemClickListener;

    public NewsRecyclerViewAdapter(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public interface OnItemClickListener {
        void onItemNewsClick(View view, News obj);

        void onItemNewsLike(View view, News obj);

        void showComments(View view, News obj);

        void onShareClick(View view, News news);

        void onSourceInfoClick(View view, News news);

        void onReportClick(View view, News news);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        onItemClickListener = mItemClickListener;
    }

    public ArrayList<Object> getValues() {
        return values;
    }

    // Appends to the list and notifies nothing; callers notify once the page is in.
    public void setData(ArrayList<News> data) {
        values.addAll(data);
        Log.d("##DATA##", String.valueOf(values.size()));
    }

    /**
     * Appends one News and redraws the whole list rather than a single inserted row.
     */
    public void addItem(News item) {
        values.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(News item) {
        // ArrayList.remove drops only the first entry equal to item. If none matches, the list is
        // unchanged but still redrawn.
        values.remove(item);
        notifyDataSetChanged();
    }

    public void removeAll() {
        values.clear();
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException. Example: with 10 entries, addBanner(ad, 4) makes the ad entry 4,
     * and the old entry 4 moves to 5.
     */
    public void addBanner(Object ad, int position) {
        values.add(position, ad);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A News keeps its own ViewType, and a NativeAd maps to VIEWTYPE_NATIVE_ADS. Every other
        // object is taken to be an AdView, which onBindViewHolder then casts to.
        Object obj = values.get(position);
        if (obj instanceof News) {
            return ((News) obj).ViewType;
        }
        return obj instanceof NativeAd ? VIEWTYPE_NATIVE_ADS : VIEWTYPE_ADS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEWTYPE_NEWS_LOCAL:
                return new LocalNewsViewHolder(LocalTopStoriesItemBinding.inflate(inflater, parent, false));
            // Loader and weather rows hold only their layout, and onBindViewHolder writes nothing
            // into them.
            case VIEWTYPE_LOADER:
                return new SimpleViewHolder(LoadingItemBinding.inflate(inflater, parent, false).getRoot());
            case VIEWTYPE_WEATHER:
                return new SimpleViewHolder(ItemWeatherBinding.inflate(inflater, parent, false).getRoot());
            case VIEWTYPE_ADS:
                return new AdViewHolder(AdContainerBinding.inflate(inflater, parent, false));
            case VIEWTYPE_NATIVE_ADS:
                // ServiceManager chooses the native ad layout. Its root is cast to NativeAdView
                // when bound, so that root must be a NativeAdView.
                return new SimpleViewHolder(inflater.inflate(serviceManager.getNativeAdLayout(), parent, false));
            default:
                return new NewsViewHolder(LayoutHomeLocalUpdatesItemBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object obj = values.get(position);
        // Dispatch goes by holder class, not by the entry, so the entry at position must have the
        // class its view type promised; a mismatch fails the cast.
        if (holder instanceof NewsViewHolder) {
            displayNews((News) obj, ((NewsViewHolder) holder).binding);
        } else if (holder instanceof LocalNewsViewHolder) {
            displayLocalNews((News) obj, ((LocalNewsViewHolder) holder).binding);
        } else if (holder instanceof AdViewHolder) {
            displayBanner((AdView) obj, ((AdViewHolder) holder).binding);
        } else if (obj instanceof NativeAd) {
            // Filled as the activity fills its own native ads (banned words hide it); list rows show no icon.
            ((BaseActivity) serviceManager.getContext()).populateUnifiedNativeAdView((NativeAd) obj, (NativeAdView) holder.itemView, 0);
        }
    }

    private void displayNews(News news, LayoutHomeLocalUpdatesItemBinding b) {
        Context ctx = serviceManager.getContext();
        b.publishText.setText(news.title);
        b.publishName.setText(news.sourcename);
        // A row without a timestamp shows an empty label instead of a relative time.
        b.publishTime.setText(news.temps == null ? "" : TimeUtils.ago(news.temps, ctx));
        b.ctnViews.setText(String.valueOf(news.vues));
        b.btnFollow.setVisibility(View.GONE);
        // isvideo may be null; Boolean.TRUE.equals treats null as false, so the video flag and the
        // play icon are hidden.
        b.ytFlag.setVisibility(Boolean.TRUE.equals(news.isvideo) ? View.VISIBLE : View.GONE);
        b.publishMultiImage.ivPlay.setVisibility(Boolean.TRUE.equals(news.isvideo) ? View.VISIBLE : View.GONE);

        // The logo is fitted to the icon. A missing or empty url sets the placeholder directly, so
        // a recycled row does not keep the previous source's logo.
        if (news.logonsrc != null && !news.logonsrc.isEmpty()) {
            Picasso.with(ctx).load(news.logonsrc).fit().placeholder(R.drawable.bg_image_placeholder).into(b.publishIcon);
        } else {
            b.publishIcon.setImageResource(R.drawable.bg_image_placeholder);
        }
        showImage(news, b.publishMultiImage.picture, b.publishMultiImage.getRoot());

        // count blanks null and zero totals, so a news with no likes shows an empty label rather
        // than 0.
        b.layoutHumorFeedAction.cntLike.setText(count(news.ttlikes));
        b.layoutHumorFeedAction.cntComment.setText(count(news.ttcomments));
        b.layoutHumorFeedAction.cntShares.setText(count(news.ttshares));
        // Read only: the row is stored when the user first acts on it.
        NewsEntity ne = serviceManager.getDao().findOne(news.id);
        // The icon is red only when a stored row exists and isLiked is set; a news never stored
        // shows the plain icon.
        b.layoutHumorFeedAction.imgLike.setImageResource(ne != null && ne.isLiked() ? R.drawable.icon_like_24_red : R.drawable.icon_like_24);

        // The listener must be set before any tap.
        b.item.setOnClickListener(v -> onItemClickListener.onItemNewsClick(v, news));
        b.layoutHumorFeedAction.btnLike.setOnClickListener(v -> onItemClickListener.onItemNewsLike(v, news));
        b.layoutHumorFeedAction.btnComment.setOnClickListener(v -> onItemClickListener.showComments(v, news));
        // The share area and the share button both call onShareClick.
        b.layoutHumorFeedAction.lyShare.setOnClickListener(v -> onItemClickListener.onShareClick(v, news));
        b.layoutHumorFeedAction.btnShare.setOnClickListener(v -> onItemClickListener.onShareClick(v, news));
        b.layoutHumorFeedAction.btnFeedback.setOnClickListener(v -> onItemClickListener.onReportClick(v, news));
        // The logo and the source name both open the source info.
        b.publishIcon.setOnClickListener(v -> onItemClickListener.onSourceInfoClick(v, news));
        b.publishName.setOnClickListener(v -> onItemClickListener.onSourceInfoClick(v, news));
    }

    // Rows read back from the local database (saved and history lists).
    private void displayLocalNews(News news, LocalTopStoriesItemBinding b) {
        b.newsTitle.setText(news.title);
        b.channelTxt.setText(news.sourcename);
        b.ivPlay.setVisibility(Boolean.TRUE.equals(news.isvideo) ? View.VISIBLE : View.GONE);
        // Here the image view is also its own frame, so hiding it removes just the picture.
        showImage(news, b.newsImage, b.newsImage);
        // This shorter row wires only the item click; it has no like, comment or share actions.
        b.item.setOnClickListener(v -> onItemClickListener.onItemNewsClick(v, news));
    }

    // The picture shows only when the photos setting is on and the cleaned url is not empty.
    private void showImage(News news, ImageView image, View frame) {
        // cleanImg runs only on a non-null url, and the trim makes a url of spaces alone count as
        // empty.
        String img = news.img == null ? "" : serviceManager.cleanImg(news.img).trim();
        if (img.isEmpty() || !serviceManager.getSharedPref().isPhotoEnabled()) {
            frame.setVisibility(View.GONE);
            return;
        }
        frame.setVisibility(View.VISIBLE);
        // The picture loads without fit(), unlike the source logo.
        Picasso.with(serviceManager.getContext()).load(img).placeholder(R.drawable.bg_image_placeholder).into(image);
    }

    private String count(Long n) {
        // Example: 12 gives "12"; null, 0 or a negative total give an empty string.
        return n != null && n > 0 ? String.valueOf(n) : "";
    }

    /**
     * An AdView can have only one parent, and addView throws IllegalStateException for a child
     * that already has one. The ad is therefore detached from any container that showed it before,
     * such as another recycled holder. Clearing the placeholder first drops the ad this holder
     * showed last.
     */
    static void displayBanner(AdView adView, AdContainerBinding b) {
        b.flAdplaceholder.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        b.flAdplaceholder.addView(adView);
    }

    /**
     * Full news row with the like, comment, share and report actions.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final LayoutHomeLocalUpdatesItemBinding binding;

        NewsViewHolder(LayoutHomeLocalUpdatesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class LocalNewsViewHolder extends RecyclerView.ViewHolder {
        final LocalTopStoriesItemBinding binding;

        LocalNewsViewHolder(LocalTopStoriesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Banner row whose placeholder frame receives the AdView in displayBanner.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        final AdContainerBinding binding;

        AdViewHolder(AdContainerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // Loader, weather card and native ad rows.
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
