/*
 * Orders Act_Main.SortViewData values by casting both arguments and delegating to
 * Act_Main.compareSortViewData; other element types throw ClassCastException.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import java.util.Comparator;

public final class SortViewDataComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {
        return Act_Main.compareSortViewData((Act_Main.SortViewData) object1, (Act_Main.SortViewData) object2);
    }
}
