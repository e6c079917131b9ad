package com.belvovio.comparison.pdf.postprocess.lines;

import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds the per-document image lists of a multi-document comparison into one list, merging left
 * to right.
 */
public class LineChangeMerger {

    /**
     * With lists A, B and C the result is merge(merge(A, B), C). An empty outer list gives an empty
     * result.
     */
    public final List<LineItem> merge(List<List<LineItem>> lists) {
        List<LineItem> result = lists.isEmpty() ? new ArrayList<LineItem>() : lists.get(0);
        for (int i = 1; i < lists.size(); i++) {
            result = mergeTwoLists(result, lists.get(i));
        }
        return result;
    }

    /**
     * Two-cursor walk: INSERTED on either side is taken first, then equal types keep the left
     * item, then deletions are handled.
     */
    private static List<LineItem> mergeTwoLists(List<LineItem> list1, List<LineItem> list2) {
        List<LineItem> merged = new ArrayList<LineItem>();
        int[] indices = new int[] { 0, 0 };
        while (indices[0] < list1.size() && indices[1] < list2.size()) {
            if (ChangeHelper.hasChangeType(list1.get(indices[0]), list2.get(indices[1]), ChangeType.INSERTED)) {
                ChangeHelper.addInsertedPair(list1.get(indices[0]), list2.get(indices[1]), indices, merged);
            } else if (ChangeHelper.hasSameChangeType(list1.get(indices[0]), list2.get(indices[1]))) {
                merged.add(list1.get(indices[0]));
                indices[0]++;
                indices[1]++;
            } else {
                ChangeHelper.addDeletedPair(list1.get(indices[0]), list2.get(indices[1]), indices, merged);
            }
        }
        ChangeHelper.appendRemainder(list1, list2, merged, indices);
        return merged;
    }
}
