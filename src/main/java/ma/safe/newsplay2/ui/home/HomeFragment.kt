/*
 * Builds the home screen as swipeable tabs. The layout is inflated, a ViewPager is filled with
 * news pages, and a TabLayout is linked to it so that each page's title becomes a tab. Pages are
 * added in a fixed order with type values 0 to 4. Two sport pages follow when the sport setting in
 * SharedPref is on.
 */
package ma.safe.newsplay2.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.ui.news.NewsFragment
import ma.safe.newsplay2.ui.news.SportFragment

class HomeFragment : Fragment() {

    private lateinit var viewPager: ViewPager
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
    private lateinit var tabLayout: TabLayout
    private lateinit var usericon: CircleImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // Any exception raised while wiring the pager or tabs is only printed. The inflated view
        // is still returned, so the screen appears without working tabs.
        try {

            viewPager = view!!.findViewById(R.id.container)
            viewPager.offscreenPageLimit = 0
            // The adapter has to be set before setupWithViewPager below runs, because that call
            // builds the tabs from the adapter's page titles.
            setupViewPager(viewPager)

            tabLayout = view.findViewById(R.id.tabs)
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Tab order is the order of the addFrag calls. With sport off there are five pages (types 0 to
     * 4). With it on there are seven, and the last one is a SportFragment with type 6.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        // The child fragment manager makes the pages nested fragments tied to this fragment's
        // lifecycle.
        val adapter = ViewPagerAdapter(childFragmentManager)
        val f1 = NewsFragment()
        f1.type = 0
        f1.hasWeather = true
        adapter.addFrag(f1, getString(R.string.for_you))

        val f2 = NewsFragment()
        f2.type = 1
        adapter.addFrag(f2, getString(R.string.hot))

        val f3 = NewsFragment()
        f3.type = 2
        adapter.addFrag(f3, getString(R.string.breaking_news))

        val f4 = NewsFragment()
        f4.type = 3
        adapter.addFrag(f4, getString(R.string.weather))

        val f5 = NewsFragment()
        f5.type = 4
        adapter.addFrag(f5, getString(R.string.videos))

        // The setting is read every time the view is created, so a change shows up on the next
        // view creation.
        val sp = SharedPref(requireContext())
        if (sp.getSETTINGS_SPORT()) {
            val f6 = NewsFragment()
            f6.type = 5
            adapter.addFrag(f6, getString(R.string.sport))

            val f7 = SportFragment()
            f7.type = 6
            adapter.addFrag(f7, getString(R.string.today_match))
        }
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 0
    }


    /**
     * Keeps two parallel lists that are only filled through addFrag, so index i gives both a page
     * and its title. The count is the size of the fragment list. Passing a null manager fails at
     * the non-null assertion.
     */
    class ViewPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Both lists grow together, which keeps each title aligned with its page. Duplicate titles
         * are accepted and show as separate tabs.
         */
        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

    }

}
