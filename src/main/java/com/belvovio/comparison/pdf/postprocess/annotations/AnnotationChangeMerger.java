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
 * left to right (see ChangeHelper.mergeLists). Items modified on either side get both sides' blocks
 * merged into the left item.
 */
public class AnnotationChangeMerger {

    public final List<AnnotationItem> merge(List<List<AnnotationItem>> lists, CoordinateCalculator context) {
        return ChangeHelper.mergeLists(lists, (left, right) -> {
            List<List<Block>> blocks = new ArrayList<List<Block>>();
            blocks.add(left.getBlocks());
            blocks.add(right.getBlocks());
            left.setBlocks(new ParagraphMerger().mergeParagraphs(blocks, context));
            left.setChangeType(ChangeType.MODIFIED);
            return left;
        });
    }
}
