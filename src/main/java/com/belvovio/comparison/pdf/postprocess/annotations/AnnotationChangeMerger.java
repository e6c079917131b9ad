package com.belvovio.comparison.pdf.postprocess.annotations;

import com.belvovio.comparison.merge.paragraphs.ParagraphMerger;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.postprocess.ChangeHelper;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds the per-document annotation lists of a multi-document comparison into one list, merging
 * left to right.
 */
public class AnnotationChangeMerger {
    private CoordinateCalculator context;

    public final List<AnnotationItem> merge(List<List<AnnotationItem>> lists, CoordinateCalculator context) {
        this.context = context;
        List<AnnotationItem> result = lists.isEmpty() ? new ArrayList<AnnotationItem>() : lists.get(0);
        for (int i = 1; i < lists.size(); i++) {
            result = mergeTwoLists(result, lists.get(i));
        }
        return result;
    }

    /**
     * Two-cursor walk: INSERTED on either side first, then MODIFIED on either side, whose blocks
     * are merged into the left item, then equal types (left kept), then deletions.
     */
    private List<AnnotationItem> mergeTwoLists(List<AnnotationItem> list1, List<AnnotationItem> list2) {
        List<AnnotationItem> merged = new ArrayList<AnnotationItem>();
        int[] indices = new int[] { 0, 0 };
        while (indices[0] < list1.size() && indices[1] < list2.size()) {
            AnnotationItem left = list1.get(indices[0]);
            AnnotationItem right = list2.get(indices[1]);
            if (ChangeHelper.hasChangeType(left, right, ChangeType.INSERTED)) {
                ChangeHelper.addInsertedPair(left, right, indices, merged);
            } else if (ChangeHelper.hasChangeType(left, right, ChangeType.MODIFIED)) {
                List<List<Block>> blocks = new ArrayList<List<Block>>();
                blocks.add(left.getBlocks());
                blocks.add(right.getBlocks());
                left.setBlocks(new ParagraphMerger().mergeParagraphs(blocks, context));
                left.setChangeType(ChangeType.MODIFIED);
                merged.add(left);
                indices[0]++;
                indices[1]++;
            } else if (ChangeHelper.hasSameChangeType(left, right)) {
                merged.add(left);
                indices[0]++;
                indices[1]++;
            } else {
                ChangeHelper.addDeletedPair(left, right, indices, merged);
            }
        }
        ChangeHelper.appendRemainder(list1, list2, merged, indices);
        return merged;
    }
}
