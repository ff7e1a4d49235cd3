/*
 * Shows the day's competitions and matches as one flat list. setData flattens each competition
 * into a header entry followed by its matches, and addBanner inserts ads at given positions in
 * that same list. getItemViewType asks News and Sport entries for their own type and classes ad
 * objects as the news list does. onCreateViewHolder builds the header as a bold TextView in code
 * and falls back to the loading row for any type it does not name. Match taps reach the single
 * OnItemClickListener with the match and its position at bind time.
 */
package ma.safe.newsplay2.ui.adapter

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.squareup.picasso.Picasso
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.databinding.AdContainerBinding
import ma.safe.newsplay2.databinding.ItemMatchBinding
import ma.safe.newsplay2.databinding.LoadingItemBinding
import ma.safe.newsplay2.model.Competition
import ma.safe.newsplay2.model.Match
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Sport

/**
 * Today's matches: each competition is a header row followed by its match rows. values also
 * holds the loader row (News 333) and the ads placed by addBanner.
 */
class SportRecyclerViewAdapter(val serviceManager: ServiceManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * lateinit: a tap before setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private val values: ArrayList<Any> = ArrayList()

    /**
     * addItem and removeItem redraw the whole list; removeItem drops only the first entry equal to
     * news.
     */
    fun addItem(news: News) {
        values.add(news)
        notifyDataSetChanged()
    }

    fun removeItem(news: News) {
        values.remove(news)
        notifyDataSetChanged()
    }

    // Appends, and notifies nothing; a competition brings its matches right after it.
    fun setData(data: ArrayList<Sport>) {
        // Example: competitions A with matches a1, a2 and B with b1 add A, a1, a2, B, b1, which is
        // five entries; a Sport that isn't a Competition adds only itself.
        for (sport in data) {
            values.add(sport)
            if (sport is Competition) values.addAll(sport.matches)
        }
        Log.d("##DATA##", values.size.toString())
    }

    /**
     * position must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException; later entries shift down one.
     */
    fun addBanner(ad: Any, position: Int) {
        values.add(position, ad)
        notifyItemInserted(position)
    }

    fun getValues(): ArrayList<Any> {
        return values
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun getItemViewType(position: Int): Int {
        // Competition doesn't override getViewType, so headers report Sport's 1, which is
        // VIEWTYPE_COMPETITION. Any object that is not a News, a Sport or a NativeAd is taken to
        // be an AdView.
        return when (val obj = values[position]) {
            is News -> obj.ViewType
            is Sport -> obj.viewType
            is NativeAd -> VIEWTYPE_NATIVE_ADS
            else -> VIEWTYPE_ADS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type not listed, VIEWTYPE_LOADER included, gets the loading row.
        return when (viewType) {
            VIEWTYPE_MATCH -> MatchViewHolder(ItemMatchBinding.inflate(inflater, parent, false))
            VIEWTYPE_COMPETITION -> {
                // The header has no layout file: it is a TextView made here, full width and as
                // tall as its text.
                val header = TextView(parent.context)
                header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // 12dp in pixels: at density 2.0 pad is 24, so the header gets 24 px on three
                // sides and 12 below. toInt drops any fraction.
                val pad = (12 * parent.resources.displayMetrics.density).toInt()
                header.setPadding(pad, pad, pad, pad / 2)
                header.setTypeface(header.typeface, Typeface.BOLD)
                SimpleViewHolder(header)
            }
            VIEWTYPE_ADS -> AdViewHolder(AdContainerBinding.inflate(inflater, parent, false))
            VIEWTYPE_NATIVE_ADS -> SimpleViewHolder(inflater.inflate(serviceManager.nativeAdLayout, parent, false))
            else -> SimpleViewHolder(LoadingItemBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = values[position]
        // Match rows are chosen by holder class and headers by entry class; a News entry on a
        // loader holder matches no branch and is left as built.
        when {
            holder is MatchViewHolder -> displayMatch(obj as Match, holder.binding, position)
            // A Competition's holder wraps the plain TextView built in onCreateViewHolder, so the
            // itemView cast holds.
            obj is Competition -> (holder.itemView as TextView).text = obj.name
            holder is AdViewHolder -> NewsRecyclerViewAdapter.displayBanner(obj as AdView, holder.binding)
            obj is NativeAd ->
                (serviceManager.context as BaseActivity).populateUnifiedNativeAdView(obj, holder.itemView as NativeAdView, 0)
        }
    }

    /**
     * A null team leaves its name blank and gives showLogo a null, which sets the placeholder. The
     * position passed to the listener is the one captured when the row was bound.
     */
    private fun displayMatch(match: Match, binding: ItemMatchBinding, position: Int) {
        binding.tvTeam1Name.text = match.team1?.name
        binding.tvTeam2Name.text = match.team2?.name
        binding.tvMatchScore.text = match.matchScore
        showLogo(match.team1?.logo, binding.ivTeam1Logo)
        showLogo(match.team2?.logo, binding.ivTeam2Logo)
        // onItemClickListener must be set before a row is tapped.
        binding.root.setOnClickListener { v -> onItemClickListener.onItemClick(v, match, position) }
    }

    private fun showLogo(logo: String?, view: ImageView) {
        // isNullOrEmpty covers both null and "". The placeholder is set directly so a recycled row
        // does not keep an earlier team's logo.
        if (!logo.isNullOrEmpty()) {
            Picasso.with(serviceManager.context).load(logo).fit().placeholder(R.drawable.bg_image_placeholder).into(view)
        } else {
            view.setImageResource(R.drawable.bg_image_placeholder)
        }
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        onItemClickListener = mItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, obj: Any?, position: Int)
    }

    inner class MatchViewHolder(val binding: ItemMatchBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Uses the same ad container layout as the news list, so NewsRecyclerViewAdapter.displayBanner
     * can fill it.
     */
    inner class AdViewHolder(val binding: AdContainerBinding) : RecyclerView.ViewHolder(binding.root)

    // Competition header, loader and native ad rows.
    inner class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * COMPETITION equals Sport.getViewType's 1. The loader and ad numbers match the news
         * list's, and VIEWTYPE_LOADER has no case in onCreateViewHolder; it reaches the loading
         * row through the fallback.
         */
        const val VIEWTYPE_COMPETITION = 1
        const val VIEWTYPE_MATCH = 2
        const val VIEWTYPE_LOADER = 333
        const val VIEWTYPE_ADS = 314
        const val VIEWTYPE_NATIVE_ADS = 315
    }
}
