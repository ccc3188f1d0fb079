/*
 * Shows three swipeable pages (Bank, Ledger and Report) in a ViewPager that is driven by a
 * NavigationTabStrip, under a toolbar whose back icon closes the screen. onCreate sets up the
 * toolbar, then calls setupViewPager to fill the adapter and link the strip to the pager. While
 * the activity is started, it listens on the default EventBus for EventRefreshPendingLeaveFragment
 * and moves to the second tab when one arrives.
 */
package com.zenvitor.practicemanagement

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import events.EventRefreshPendingLeaveFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.NavigationTabStrip

class Activity_Accounts : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // ThemeCheck is called before super.onCreate and setContentView, so anything it sets on
        // the activity is in place before the layout is inflated.
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts)
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Accounts"
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The navigation icon finishes this activity rather than moving to a parent screen.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        setupViewPager()
        supportActionBar!!.title = "Accounts"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

    }

    private fun setupViewPager(){
        var adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(BankFragment(), "Bank")
        adapter.addFragment(LedgerFragment(), "Ledger")
        adapter.addFragment(ReportFragment(), "Report")
        // The limit equals the page count (3), so every page stays created as the user swipes and
        // none is destroyed and rebuilt.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = adapter.count
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // The titles must follow the order of the addFragment calls, because tab index i is shown
        // as page i.
        findViewById<NavigationTabStrip>(R.id.tabs).setTitles("Bank", "Ledger", "Report")
        findViewById<NavigationTabStrip>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    /**
     * Keeps two parallel lists in which index i of each describes page i, and addFragment keeps
     * them the same length. getItem returns the stored instance rather than a new one.
     */
    private inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {

            return mFragmentTitleList[position]
        }

        /**
         * All pages are added in setupViewPager before the adapter is attached, so no
         * notifyDataSetChanged call is needed.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }
    }
    // Switches to the Ledger tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRefreshPendingLeaveFragment) {
        // Index 1 is the second page added in setupViewPager. ThreadMode.MAIN delivers the event
        // on the main thread, so views can be touched here.
        findViewById<NavigationTabStrip>(R.id.tabs).setTabIndex(1)
    }
    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events posted while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
