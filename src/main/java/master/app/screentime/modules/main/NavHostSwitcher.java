package master.app.screentime.modules.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

public final class NavHostSwitcher {
    private final int containerId;
    private final FragmentManager fragmentManager;
    private int selectedIndex;
    private final ArrayList<String> tags = new ArrayList<>();

    public NavHostSwitcher(FragmentManager paramFragmentManager, Integer[] paramArrayOfInteger, int paramInt) {
        super();
        this.fragmentManager = paramFragmentManager;
        this.containerId = paramInt;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        int j = paramArrayOfInteger.length;
        for (paramInt = 0; paramInt < j; paramInt++) {
            int k = paramArrayOfInteger[paramInt].intValue();
            FragmentManager fragmentManager = this.fragmentManager;
            String str = tagFor(i);
            this.tags.add(str);
            findOrAddNavHost(fragmentManager, str, k);
            i++;
        }
        showSelected(this.selectedIndex);
    }

    private final String tagFor(int paramInt) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("NavHostFragment_");
        stringBuilder.append(paramInt);
        return stringBuilder.toString();
    }

    private final NavHostFragment findOrAddNavHost(FragmentManager paramFragmentManager, String paramString, int paramInt) {
        NavHostFragment navHostFragment2 = (NavHostFragment) paramFragmentManager.findFragmentByTag(paramString);
        NavHostFragment navHostFragment1 = navHostFragment2;
        if (navHostFragment2 == null) {
            navHostFragment1 = NavHostFragment.create(paramInt);
            FragmentTransaction transaction = paramFragmentManager.beginTransaction();
            transaction.add(this.containerId, navHostFragment1, paramString);
            transaction.commitNow();
        }
        return navHostFragment1;
    }

    private final void showSelected(int currentIndex) {
        if (this.fragmentManager.isStateSaved())
            return;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        int i = 0;
        for (Object next : this.tags) {
            int j = i + 1;
            String str = (String) next;
            Fragment fragment = this.fragmentManager.findFragmentByTag(str);
            if (currentIndex == i) {
                transaction.attach(fragment);
                transaction.setPrimaryNavigationFragment(fragment);
            } else {
                transaction.detach(fragment);
            }
            i = j;
        }
        transaction.commitNow();
    }

    public final void select(int index) {
        if (this.selectedIndex == index)
            return;
        if (index < 0 || index >= this.tags.size())
            throw new IllegalArgumentException("index error " + index + ", 0<=index<" + this.tags.size());
        if (this.fragmentManager.isStateSaved())
            return;
        this.selectedIndex = index;
        showSelected(index);
    }
}
