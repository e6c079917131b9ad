package com.belvovio.comparison.pdf.postprocess.lines;

import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.postprocess.ChangeHelper;

import java.util.List;

/**
 * Folds the per-document image lists of a multi-document comparison into one list, merging left
 * to right (see ChangeHelper.mergeLists); a line has no MODIFIED step.
 */
public class LineChangeMerger {

    public final List<LineItem> merge(List<List<LineItem>> lists) {
        return ChangeHelper.mergeLists(lists, null);
    }
}
