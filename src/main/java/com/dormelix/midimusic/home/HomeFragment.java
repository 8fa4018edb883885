/*
 * Builds the home screen: a tab strip over a three-page pager (all songs, browse, recent songs)
 * and a title bar with a search box that opens and closes. onCreateView inflates the layout and
 * finds every view, and initViews then wires the listeners and the pager, so it relies on those
 * fields already being set. Each change to the search text is passed to the all-songs page's
 * filter. The search icon is offered only while that first page is selected.
 */
package com.dormelix.midimusic.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {


    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    TextView titleView;
    EditText searchInput;
    ImageButton searchIconButton;
    RelativeLayout searchBar;
    TextView titleLeftText;
    ImageView searchClearIcon;

    /**
     * Kept as fields as well as in the list so the search box can reach the all-songs page; they
     * stay null until initViews first creates the pages.
     */
    AllSongsFragment allSongsFragment;
    BrowseFragment browseFragment;
    RecentSongsFragment recentFragment;

    /**
     * The order here sets the tab order and must match tabTitles in HomeTabAdapter; getCount
     * assumes exactly three entries.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates and looks up views; listeners, titles and the pager are set up later in
        // initViews.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tl_mid_song);
        viewPager = (ViewPager)rootView.findViewById(R.id.vp_mid_song);
        titleView = rootView.findViewById(R.id.tv_title);
        searchInput = rootView.findViewById(R.id.et_search_txt);
        searchIconButton = rootView.findViewById(R.id.imv_title_right_icon);
        searchBar = rootView.findViewById(R.id.rl_search);
        titleLeftText = rootView.findViewById(R.id.tv_title_left_tx);
        searchClearIcon = rootView.findViewById(R.id.imv_search_clear);
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        searchInput.addTextChangedListener(this);
        searchInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchIconButton.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);

        titleView.setText(R.string.title_home);
        // The pages are made once: a new view of this fragment shows the ones that the pager
        // already holds.
        if (fragments.isEmpty()) {
            allSongsFragment = AllSongsFragment.newInstance();
            browseFragment = BrowseFragment.newInstance();
            recentFragment = RecentSongsFragment.newInstance();

            fragments.add(allSongsFragment);
            fragments.add(browseFragment);
            fragments.add(recentFragment);
        }

        // A new adapter is built on each initViews but hands out the same page objects from
        // fragments; FragmentPagerAdapter calls getItem only for pages the child manager does not
        // already hold.
        HomeTabAdapter tabAdapter = new HomeTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each selection first hides both the search icon and the bar, then shows the icon again
        // only for page 0, the page that onTextChanged filters; moving to page 2, for example,
        // leaves neither visible.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                searchIconButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                if (position == 0) {
                    searchIconButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // The three clickable views share this handler and are told apart by id; any other id
        // falls through all branches and does nothing.
        int id = view.getId();
        // Opening search swaps the icon for the bar and shows the left title text, which then
        // serves as the close control handled in the next branch.
        if (id == R.id.imv_title_right_icon) {
            searchBar.setVisibility(View.VISIBLE);
            titleLeftText.setVisibility(View.VISIBLE);
            searchIconButton.setVisibility(View.GONE);
        } else if (id == R.id.tv_title_left_tx) {
            searchBar.setVisibility(View.GONE);
            titleLeftText.setVisibility(View.GONE);
            searchIconButton.setVisibility(View.VISIBLE);
            // Closing the bar also drops the filter, so the whole list shows again.
            searchInput.setText("");
        } else if (id == R.id.imv_search_clear) {
            // Setting empty text fires onTextChanged with an empty string, which resets the
            // all-songs filter while the bar stays open.
            searchInput.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // allSongsFragment is null until the pages are created in initViews, so text events before
        // that are dropped.
        if (allSongsFragment != null) {
            allSongsFragment.filterSongs(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Serves the pages from the outer fragments list; tabTitles is read through getString when the
     * adapter is built, so the fragment must be attached at that point, and its three titles
     * follow the order of fragments.
     */
    public class HomeTabAdapter extends FragmentPagerAdapter {

        /**
         * Title
         */
        private String[] tabTitles = new String[]{HomeFragment.this.getString(R.string.tab_midi_all),
                HomeFragment.this.getString(R.string.tab_midi_browse), HomeFragment.this.getString(R.string.tab_midi_recent)};

        public HomeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so indexes 0 to 2 stay within
            // tabTitles.
            return tabTitles[position];

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three pages and three titles; adding a page means
            // changing the list, the titles and this count together.
            return 3;
        }
    }
}
