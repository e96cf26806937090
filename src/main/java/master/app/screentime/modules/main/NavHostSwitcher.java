/*
 * Keeps one NavHostFragment per navigation graph in a single container and shows one at a time by
 * attaching it and detaching the rest. The constructor reuses hosts already registered under their
 * tags, such as after recreation, or adds new ones, then shows index 0. The tags list holds each
 * graph's tag in graph order, and select and showSelected use that position as the index.
 */
package master.app.screentime.modules.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

public final class NavHostSwitcher {
    private final int containerId;
    private final FragmentManager fragmentManager;
    /**
     * Starts at 0, so the first graph is the one shown after construction.
     */
    private int selectedIndex;
    private final ArrayList<String> tags = new ArrayList<>();

    public NavHostSwitcher(FragmentManager fragmentManager, Integer[] graphIds, int containerId) {
        super();
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        int index = 0;
        int count = graphIds.length;
        for (int position = 0; position < count; position++) {
            int graphId = graphIds[position].intValue();
            // Tags are positional: the third graph gets NavHostFragment_2, so the same graph order
            // finds the same hosts again.
            String tag = tagFor(index);
            this.tags.add(tag);
            findOrAddNavHost(fragmentManager, tag, graphId);
            index++;
        }
        showSelected(this.selectedIndex);
    }

    private final String tagFor(int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NavHostFragment_");
        stringBuilder.append(index);
        return stringBuilder.toString();
    }

    private final NavHostFragment findOrAddNavHost(FragmentManager fragmentManager, String tag, int graphId) {
        NavHostFragment existing = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
        NavHostFragment navHostFragment = existing;
        if (existing == null) {
            navHostFragment = NavHostFragment.create(graphId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this.containerId, navHostFragment, tag);
            // commitNow makes the fragment findable by tag at once, which showSelected relies on
            // when the constructor calls it.
            transaction.commitNow();
        }
        return navHostFragment;
    }

    private final void showSelected(int currentIndex) {
        // Nothing is committed once the manager has saved its state, since committing a
        // transaction then would throw.
        if (this.fragmentManager.isStateSaved())
            return;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        int index = 0;
        for (String tag : this.tags) {
            Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
            if (currentIndex == index) {
                transaction.attach(fragment);
                transaction.setPrimaryNavigationFragment(fragment);
            } else {
                transaction.detach(fragment);
            }
            index++;
        }
        transaction.commitNow();
    }

    public final void select(int index) {
        if (this.selectedIndex == index)
            return;
        if (index < 0 || index >= this.tags.size())
            throw new IllegalArgumentException("index error " + index + ", 0<=index<" + this.tags.size());
        // When state is saved the call returns without recording the index, so selectedIndex still
        // names the host that is shown.
        if (this.fragmentManager.isStateSaved())
            return;
        this.selectedIndex = index;
        showSelected(index);
    }
}
