/*
 * Feeds a ViewPager2 with two tier pages, builds each page's PlusConfig when the pager asks for
 * it, and turns it into a fragment through PlusFragmentFactory.
 */
package app.billing;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import master.app.screentime.R;

final class PlusPagerAdapter extends FragmentStateAdapter {

    public PlusPagerAdapter(PlusMainFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        PlusConfig plusConfig;

        // Position 0 gives the basic tier (level 0) and position 1 gives the premium tier (level
        // 2); any other position throws, which fits the count of 2 that getItemCount returns.
        switch (position) {
            case 0:
                plusConfig = new PlusConfig(0, 0xFF7B8D95, "Screen Time Basic",
                        0xFFFFFFFF, R.layout.layout_plus_basic);
                break;
            case 1:
                plusConfig = new PlusConfig(2, 0xFF3E3F51, "Screen Time Premium",
                        0xFFF3D9AD, R.layout.layout_plus_premium);
                break;
            default:
                throw new IllegalArgumentException("invalid position " + position);
        }
        return PlusFragmentFactory.newInstance(plusConfig);
    }
}
