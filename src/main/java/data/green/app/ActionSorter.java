package data.green.app;

import java.util.Comparator;

import data.green.base.ActionBase;

/**
 * Orders of the action logs.
 */
public class ActionSorter {

    /**
     * Newest first by mDate.
     */
    @SuppressWarnings("rawtypes")
    public static class DateDescComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return Long.compare(((ActionBase) b).mDate, ((ActionBase) a).mDate);
        }
    }
}
