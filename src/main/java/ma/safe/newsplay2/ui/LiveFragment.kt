/*
 * Shows the live tab layout. Its two optional string parameters are passed through the fragment's
 * arguments bundle, written by newInstance and read back in onCreate.
 */
package ma.safe.newsplay2.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ma.safe.newsplay2.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The live tab (navigation_live). Use [LiveFragment.newInstance] to pass the two parameters.
 */
class LiveFragment : Fragment() {
    /**
     * Both stay null when the fragment is built without arguments, for example with the plain
     * constructor instead of newInstance.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LiveFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
