package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.result.ChangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains a set of utilities to work with comparison actions of changes.
 */
public class ChangeUtils {

    /**
     * Private constructor for utility
     */
    private ChangeUtils() {
    }

    /**
     * Copies comparison actions from the left changes to the right changes with the same id.
     *
     * @param leftChanges  List of changes
     * @param rightChanges List of changes
     * @return the right changes that received an action
     */
    public static List<ChangeInfo> copyComparisonActions(final ChangeInfo[] leftChanges, final ChangeInfo[] rightChanges) {
        final List<ChangeInfo> res = new ArrayList<>();
        // Each right change takes the action of the first left change with the same id and is
        // changed in place. The result keeps right-array order and leaves out right changes with
        // no matching id.
        for (ChangeInfo rightChange : rightChanges) {
            for (final ChangeInfo leftChange : leftChanges) {
                if (Int32Utils.equals(leftChange.getId(), rightChange.getId())) {
                    rightChange.setComparisonAction(leftChange.getComparisonAction());
                    res.add(rightChange);
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Combines runs of spaces into a single space.
     *
     * @param txt the text to correct.
     * @return Text without double spaces.
     */
    public static String collapseDoubleSpaces(final String txt) {
        String result = txt;
        // Repeats until no double space is left, because one replacement pass can still leave one;
        // for example, a run of three spaces needs more than one pass.
        while (StringUtil.indexOf(result, "  ", (short) 4) != -1) {
            result = StringUtil.replace(result, "  ", " ");
        }
        return result;
    }

}
