/*
 * Shows a list of Source rows with a name, a secondary text, a logo and an active/inactive icon;
 * tapping a row flips the source's enabled state, persists it through serviceManager.dao and tells
 * the registered listener. Two lists are kept: values holds every loaded source, and ListFiltered
 * is what getItemCount and onBindViewHolder read. The Filter builds a result from values and swaps
 * it into ListFiltered only in publishResults. setOnItemClickListener must be called before any
 * row is tapped, because the listener is lateinit.
 */
package ma.safe.newsplay2.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.avatarfirst.avatargenlib.AvatarConstants
import com.avatarfirst.avatargenlib.AvatarGenerator
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source

class SourceRecyclerViewAdapter(val serviceManager: ServiceManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * lateinit: a row tap before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private var values = arrayListOf<Source>()
    private var ListFiltered = arrayListOf<Source>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d("##viewType##", viewType.toString())
        val v = LayoutInflater.from(parent.context).inflate(R.layout.source_row, parent, false)
        return ViewHolder(v)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Appends to values, so the new row appears on screen only while ListFiltered is the same list
     * object as values.
     */
    fun addItem(source: Source) {
        values.add(source)
        notifyDataSetChanged()
    }

    fun removeItem(source: Source) {
        values.remove(source)
        notifyDataSetChanged()
    }

    /**
     * Appends rather than replaces, and makes ListFiltered the same list as values, which drops
     * any active filter result. There is no notify call here, so the caller needs refresh() to
     * redraw.
     */
    fun setData(data: ArrayList<Source>) {
        values.addAll(data)
        ListFiltered = values
        Log.d("##DATA##", ListFiltered.size.toString())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("##DATA##", position.toString())

        // position indexes ListFiltered, the same list whose size getItemCount reports.
        val source: Source = ListFiltered[position]
        Log.d("##DATA##", getItemViewType(position).toString())
        displaySource(source, holder as ViewHolder)
    }

    private fun displaySource(gridItem: Source, holder: ViewHolder) {
        val sourceactive: ImageView = holder.sourceactive
        val sourcename: TextView = holder.sourcename
        val sourceurl: TextView = holder.sourceurl
        sourcename.text = gridItem.sourcename
        sourceurl.text = gridItem.nomnsrc

        // A non-empty logo URL loads through Picasso with a generated 200px circular avatar of the
        // source name as placeholder; otherwise the static placeholder drawable is shown.
        if (gridItem.logonsrc != null && gridItem.logonsrc != "" && gridItem.logonsrc.length != 0) {
            Picasso.with(serviceManager.context).load(gridItem.logonsrc).fit().placeholder(AvatarGenerator.avatarImage(serviceManager.context, 200, AvatarConstants.CIRCLE, gridItem.sourcename)).into(holder.sourceicon)
        } else {
            holder.sourceicon.setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))
        }
        if (serviceManager.isSourceEnabled(gridItem)) {
            sourceactive.setImageResource(R.drawable.ic_source_active)
        } else {
            sourceactive.setImageResource(R.drawable.ic_source_nonactive)
        }

        // The listener is set again on every bind and captures the current gridItem, so a recycled
        // row toggles the source it now shows. Icon, in-memory flag and stored state are all
        // updated before onToggleFollow is called.
        holder.sourcerow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (serviceManager.isSourceEnabled(gridItem)) {
                    sourceactive.setImageResource(R.drawable.ic_source_nonactive)
                    gridItem.enabled = false
                    serviceManager.dao.enableSource(gridItem, false)
                } else {
                    sourceactive.setImageResource(R.drawable.ic_source_active)
                    gridItem.enabled = true
                    serviceManager.dao.enableSource(gridItem, true)
                }
                onItemClickListener.onToggleFollow(gridItem)
            }
        })
    }


    override fun getItemCount(): Int {
        return ListFiltered.size
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        onItemClickListener = mItemClickListener
    }

    fun getValues(): ArrayList<Source> {
        return ListFiltered
    }

    interface OnItemClickListener {
        fun onToggleFollow(obj: Source)
    }

    /**
     * Looks up the source_row views once per holder so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sourcename: TextView
        var sourceurl: TextView
        var sourceicon: CircleImageView
        var sourceactive: ImageView
        var sourcerow: View

        init {
            sourcename = itemView.findViewById(R.id.sourcename)
            sourceurl = itemView.findViewById(R.id.sourceurl)
            sourceicon = itemView.findViewById(R.id.sourceicon)
            sourceactive = itemView.findViewById(R.id.sourceactive)
            sourcerow = itemView.findViewById(R.id.sourcerow)

        }

        override fun toString(): String {
            return super.toString()
        }

    }

    private fun displayEmptyItem() {
    }

    private fun displayLoader(news: News, viewHolder: LoadingBarViewHolder) {
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports VIEWTYPE_SOURCE, so onCreateViewHolder always inflates
        // source_row.
        return VIEWTYPE_SOURCE
    }

    inner class LoadingBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        override fun toString(): String {
            return super.toString()
        }
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            /**
             * An empty query returns values itself. Otherwise sourcename is matched
             * case-insensitively and nomnsrc case-sensitively, e.g. query "BBC" matches sourcename
             * "bbc news" but not nomnsrc "bbc.com".
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                // Worked out off the main thread; the shown list changes only in publishResults.
                val shown: ArrayList<Source>
                if (charString.isEmpty()) {
                    shown = values
                } else {
                    val filteredList = ArrayList<Source>()
                    for (row in values) {
                        if (row.sourcename.toLowerCase().contains(charString.toLowerCase()) || row.nomnsrc.contains(charSequence)) {
                            filteredList.add(row)
                        }
                    }
                    shown = filteredList

                }

                val filterResults = Filter.FilterResults()
                filterResults.values = shown
                return filterResults
            }

            /**
             * Runs on the main thread, so replacing ListFiltered and notifying here keeps the list
             * and the RecyclerView in step.
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                ListFiltered = filterResults.values as ArrayList<Source>
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val VIEWTYPE_SOURCE = 1
        const val VIEWTYPE_LOADER = 333
    }
}
