/*
 * Supplies the four pages of the dashboard pager in a fixed order (order, name, location, confirm)
 * and their tab titles. getItem builds a new fragment for each index, and getPageTitle picks
 * English or the alternative-language text from the shared Utils.selectedLang flag, reading it on
 * each call. Other pages jump by index with setCurrentItem(1), (2) and (3), so they depend on this
 * order.
 */
package in.co.ixvoto.moomoofarms.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.co.ixvoto.moomoofarms.Fragment.ConfirmFragment;
import in.co.ixvoto.moomoofarms.Fragment.LocationFragment;
import in.co.ixvoto.moomoofarms.Fragment.NameFragment;
import in.co.ixvoto.moomoofarms.Fragment.OrderFragment;
import in.co.ixvoto.moomoofarms.Utils.Utils;

public class DashboardAdapter extends FragmentPagerAdapter {

    public DashboardAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int pos) {
        // Indexes 0 to 3 map to the order, name, location and confirm pages; any other index falls
        // through to a fresh OrderFragment at the end.
        if (pos==0) {
            return new OrderFragment();
        } else if(pos==1)
        {
            return new NameFragment();
        }
        else if(pos==2)
        {
            return new LocationFragment();
        }
        else if(pos==3)
        {
            return new ConfirmFragment();
        }

        return new OrderFragment();
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, since a larger count would repeat
        // OrderFragment through the fallback.
        return  4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When selectedLang is 1 each case returns the alternative-language title, and any other
        // value gives English; indexes outside 0 to 3 get an empty title.
        switch (position) {

            case 0:
                if (Utils.selectedLang==1)
                {
                    return "លំដាប់";
                }
                else {
                    return "Order";
                }
            case 1:
                if (Utils.selectedLang==1)
                {
                    return "ឈ្មោះ";
                }
                else {
                    return "Name";
                }
            case 2:
                if (Utils.selectedLang==1)
                {
                    return "ទីកន្លែង";
                }
                else {
                    return "Location";
                }
            case 3:
                if (Utils.selectedLang==1)
                {
                    return  "អះអាង";
                }
                else {
                    return "Confirm";
                }

            default:
                return "";
        }
    }
}
