package com.belvovio.comparison.diagram;

import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Merges the results of comparing one source with several targets. The first result is the base;
 * a page of a later result adds its inserted and deleted shapes to the base page at the same
 * position, unless the base page has that change already, and its extra pages are appended.
 */
public class ResultMerger {

    @SafeVarargs
    public final List<ComparisonItem> merge(List<ComparisonItem>... results) {
        List<ComparisonItem> merged = new ArrayList<>(results[0]);
        for (int r = 1; r < results.length; r++) {
            for (int i = 0; i < results[r].size(); i++) {
                ComparisonItem item = results[r].get(i);
                if (i >= merged.size()) {
                    merged.add(item);
                } else if (merged.get(i) instanceof Page2 && item instanceof Page2) {
                    mergeShapes((Page2) merged.get(i), (Page2) item);
                }
            }
        }
        return merged;
    }

    private static void mergeShapes(Page2 into, Page2 from) {
        for (Shape2 shape : from.getShapes()) {
            boolean changed = shape.getChangeType() == ChangeType.INSERTED || shape.getChangeType() == ChangeType.DELETED;
            if (changed && !contains(into.getShapes(), shape)) {
                into.getShapes().add(shape);
            }
        }
    }

    private static boolean contains(List<Shape2> shapes, Shape2 shape) {
        for (Shape2 candidate : shapes) {
            if (candidate.getChangeType() == shape.getChangeType() && candidate.getShapeId() == shape.getShapeId()
                    && Objects.equals(candidate.getText(), shape.getText())) {
                return true;
            }
        }
        return false;
    }
}
