/*
 * Builds the graph screen: it inflates the layout, gives its ViewPager a SectionsPagerAdapter and
 * ties the TabLayout to the pager so tabs and swipes stay in step.
 */
package jp.co.telrerel.kumamonweight.ui.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.telrerel.kumamonweight.R;

/**
 * Hosts the weight and fat graph tabs of the graph screen.
 */
public class GraphFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_graph, container, false);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getContext(), getChildFragmentManager());
        final ViewPager viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = root.findViewById(R.id.tabs);
        // setupWithViewPager builds its tabs from the adapter's page titles, so it must run after
        // setAdapter.
        tabs.setupWithViewPager(viewPager);
        return root;
    }
}
