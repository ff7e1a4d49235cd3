package ma.safe.newsplay2.Shared

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives a layout pass over data changed without notification
 * ("Inconsistency detected"): the pass is logged and skipped instead of crashing the app.
 */
class RecyclerViewNoBugLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("RecyclerViewNoBug", "layout skipped", e)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
