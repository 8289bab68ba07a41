/*
 * Shows weight history as a two-tab pager whose pages come from HistoryPagerAdapter, and reopens
 * on the list tab when WeightApp's shared tab kind says the user came back from it. It also adds
 * an options menu for settings, profile and sharing a screenshot. Moving to settings or profile
 * first resets WeightApp's display kind and record key, then starts the new activity and finishes
 * the current one.
 */
package jp.co.telrerel.kumamonweight.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.telrerel.kumamonweight.ProfileActivity;
import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.SettingsActivity;
import jp.co.telrerel.kumamonweight.WeightApp;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;

public class HistoryFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private WeightApp weightApp;
    private Common mCommon;

    /**
     * The title and description are ignored, and the arguments bundle stays empty.
     */
    public static HistoryFragment newInstance(String title, String description) {
        HistoryFragment fragment = new HistoryFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_history, container, false);

        mCommon = new Common();
        // The Application object holds state shared across screens, such as the tab kind, display
        // kind and record key.
        weightApp = (WeightApp) getActivity().getApplication();

        // Without this call onCreateOptionsMenu is never called, and the menu never appears.
        setHasOptionsMenu(true);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        final HistoryPagerAdapter historyPagerAdapter = new HistoryPagerAdapter(getContext(), getChildFragmentManager());
        final ViewPager viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(historyPagerAdapter);
        TabLayout tabs = root.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // 一覧タブから戻った場合は一覧タブを選択
        if (weightApp.getiTabKind() == 1) {
            // Index 1 is the list page in HistoryPagerAdapter. ListFragment sets tab kind 1 when a
            // day is tapped, so returning from a record reopens that list.
            tabs.getTabAt(1).select();
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                doTransition(SettingsActivity.class);
                break;
            case R.id.action_init:
                doTransition(ProfileActivity.class);
                break;
            case R.id.action_share:
                // The whole window's root view and the file name capture.png are passed to
                // Common.shareWithFile.
                mCommon.shareWithFile(getActivity(), getView().getRootView(), "capture.png");
                break;
            default:
                // Items not handled here go to the superclass, and the handled ones return true to
                // consume the event.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The display kind and key are reset to 0 so the next screen carries no selected record.
     * EXTRA_KIND tags the intent with the history navigation id, and finish removes this activity.
     */
    private void doTransition(Class<?> cls){
        weightApp.setiDispKind(0);
        weightApp.setlKey(0L);
        Intent intent = new Intent(getContext(), cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, R.id.navigation_history);
        startActivity(intent);
        getActivity().finish();
    }

}
