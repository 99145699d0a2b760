/*
 * Supplies the attendee tabs of a pager. Page 0 is SameEventAttendeesFragment and page 1 is
 * OthersAttendeesFragment, each created with its one-based section number and titled from
 * TAB_TITLES. getCount shows only the first tab when the current user is external, and both tabs
 * otherwise.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList.OthersAttendeesFragment;
import com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList.SameEventAttendeesFragment;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0: {
                return SameEventAttendeesFragment.newInstance(position + 1);
            }

            case 1: {
                return OthersAttendeesFragment.newInstance(position + 1);
            }

        }
        // Only positions 0 and 1 have fragments, and any other position returns null, so getCount
        // must stay at 2 or below.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TAB_TITLES has two entries, so any position above 1 would throw
        // ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // The user info is read again on every call, and getCurrentUserInfo() must not return
        // null.
        if(AppPreferencesHelper.getCurrentUserInfo().getIsExternal()){
            return 1;
        } else {
            return 2;
        }

    }

}
