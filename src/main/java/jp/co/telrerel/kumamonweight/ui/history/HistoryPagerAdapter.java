/*
 * Supplies the history pager's pages: position 0 is the calendar and position 1 the list, each
 * created new by getItem. The page count and titles both come from TAB_TITLES, so a new tab needs
 * an entry there and a case in getItem.
 */
package jp.co.telrerel.kumamonweight.ui.history;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.ui.history.tab.CalendarFragment;
import jp.co.telrerel.kumamonweight.ui.history.tab.ListFragment;
import jp.co.telrerel.kumamonweight.util.Common;

/**
 * [カレンダー|一覧]用のタブパターンアダプタクラス
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the positions in getItem. Index 0 is the calendar and index 1 the list.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.title_calendar, R.string.title_list};
    private final Context mContext;
    private Common mCommon;

    public HistoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // カレンダー
                return CalendarFragment.newInstance();
            case 1:
                // 一覧
                return ListFragment.newInstance();
            // Any unexpected position falls back to the calendar page.
            default: return CalendarFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside TAB_TITLES would throw, but getCount limits the pager to valid
        // positions.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

}
