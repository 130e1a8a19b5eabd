package app.ui.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages and tab titles are two parallel lists, matched by index.
 */
public class TabPagerAdapter extends b.o.d.e0 {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(b.o.d.z fm) {
        super(fm);
    }

    @Override
    public int d(Object object) {
        return -2;
    }

    @Override
    public int c() {
        // The page count comes from fragments alone, so titles must hold at least as many entries
        // or e() throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return titles.get(position);
    }
}
