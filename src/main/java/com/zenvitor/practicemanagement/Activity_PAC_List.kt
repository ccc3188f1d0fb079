/*
 * Shows two swipeable pages, a fit list and an unfit list, under a toolbar titled for PAC patient
 * selection, with a NavigationTabStrip bound to the pager so that tab taps and swipes stay in
 * step. onCreate applies the theme and inflates the layout, and init then sets up the toolbar and
 * calls setupViewPager to fill the adapter. Each time the screen stops, onStop clears
 * Global_variable.fromPAC.
 */
package com.zenvitor.practicemanagement

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import utils.Global_variable
import utils.NavigationTabStrip
import utils.PrefManager

class  Activity_PAC_List : AppCompatActivity() {


    /**
     * ThemeCheck runs before super.onCreate and setContentView, so any theme it sets is in place
     * when the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pac_list)
        init();
    }

    private fun init() {

        setSupportActionBar( findViewById(R.id.toolbar));
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true);
            supportActionBar!!.setDisplayShowHomeEnabled(true);
        }
        supportActionBar!!.setTitle("Select Patient for PAC");
        // -1 is the ARGB colour int 0xFFFFFFFF, which makes the title text white.
        findViewById<Toolbar>(R.id. toolbar).setTitleTextColor(-1);
        // The toolbar's up arrow finishes the activity and returns to the caller.
        findViewById<Toolbar>(R.id. toolbar).setNavigationOnClickListener { finish() }
        setupViewPager();

    }
    private fun setupViewPager() {
        val adapter = ViewPagerAdapter (supportFragmentManager);
        // These tab labels are separate from the adapter's page titles below, so the order of the
        // labels must match the order of the fragments.
        findViewById<NavigationTabStrip>(R.id. navTabStrip). setTitles("All Patient", "Unfit Patient")
        adapter.addFragment(Fragment_Fit_Pac_List(), "Fit Pac List"); // index 0
        adapter.addFragment(Fragment_Unfit_Pac_List(), "Unfit Pac List"); // index 1
        PrefManager(applicationContext);
        // This must come after both addFragment calls so that adapter.count is 2. That keeps both
        // fragments alive, and switching tabs does not rebuild either page.
        findViewById<ViewPager>(R.id. viewPager).offscreenPageLimit = adapter.count;
        findViewById<ViewPager>(R.id. viewPager).adapter = adapter;
        // Binds the strip to the pager and starts on index 0, the fit list.
        findViewById<NavigationTabStrip>(R.id. navTabStrip). setViewPager(findViewById<ViewPager>(R.id. viewPager), 0)
        findViewById<NavigationTabStrip>(R.id. navTabStrip).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
    /**
     * Keeps two parallel lists in which one index names the same page in both. Pages are added
     * only through addFragment, and a position at or beyond getCount throws
     * IndexOutOfBoundsException.
     */
    inner class ViewPagerAdapter  (manager: FragmentManager) : FragmentPagerAdapter(manager) {

        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Runs whenever the activity leaves the foreground, not only when it finishes, so the flag is
     * cleared even if the user comes back later.
     */
    override fun onStop() {
        super.onStop()
        Global_variable.fromPAC = false

    }

}
