package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.exceptions.AlignmentException;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;

import java.util.List;
import java.util.Objects;

/**
 * Aligns two lists of presentation nodes. Nodes of the same class are paired by the similarity of
 * their text; a node without a counterpart faces a null in the other list.
 */
public class ShapeAligner {
    private CompareOptions compareOptions;

    private static String textOf(ChangeGroup node) {
        return node.getDisplayName() == null ? "" : node.getDisplayName().trim();
    }

    private int compareShapes(ChangeGroup shape1, ChangeGroup shape2) {
        com.belvovio.comparison.common.ContentComparer comparer = new com.belvovio.comparison.common.ContentComparer(compareOptions);
        int byClass = comparer.compareByClassName(shape1, shape2);
        if (byClass != 0) {
            return byClass;
        }
        return comparer.compareContent(textOf(shape1), textOf(shape2), compareOptions.getWordPattern(),
                compareOptions.getCharacterRanges(), false, 12, true);
    }

    private boolean equalShapes(ChangeGroup shape1, ChangeGroup shape2) {
        return shape1.getClass() == shape2.getClass() && Objects.equals(textOf(shape1), textOf(shape2));
    }

    /**
     * Returns the aligned first list at index 0 and the aligned second list at index 1. The
     * selections are not used for shapes.
     */
    public final List[] alignShapes(List<ChangeGroup> shapes1, List<ChangeGroup> shapes2, CompareOptions options, int[] selected1, int[] selected2) {
        compareOptions = options;
        try {
            SequenceAligner<ChangeGroup> aligner = new SequenceAligner<>(
                    (a, b) -> compareShapes(a, b),
                    (a, b) -> equalShapes(a, b));
            return aligner.align(shapes1, shapes2).toArray(new List[0]);
        } catch (Exception e) {
            ComparisonLogger.error(e, "Fatal error in ShapeAligner");
            throw new AlignmentException("Error occurred in align presentation's shapes");
        }
    }
}
