package com.belvovio.comparison.diagram;

import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares two diagrams level by level: pages, the shapes of matched pages and the text runs of
 * matched shapes are aligned by ItemAligner. An item without a counterpart is deleted or inserted;
 * a matched pair keeps the target item, with its style changes, and the target takes the compared
 * list of its children. DiagramComparer decides how a matched pair of shapes is reported.
 */
public class ItemComparer {

    /**
     * Returns the compared items in aligned order: a deleted item stands where the source had it.
     */
    public final List<ComparisonItem> compare(List<? extends ComparisonItem> sourceItems, List<? extends ComparisonItem> targetItems, CompareOptions options) {
        List<ComparisonItem> result = new ArrayList<>();
        // ItemAligner needs at least one item to look at.
        if (sourceItems.isEmpty() && targetItems.isEmpty()) {
            return result;
        }
        List<ComparisonItem>[] aligned = new ItemAligner<ComparisonItem>().align(new ArrayList<>(sourceItems), new ArrayList<>(targetItems), options);
        for (int i = 0; i < aligned[0].size(); i++) {
            ComparisonItem source = aligned[0].get(i);
            ComparisonItem target = aligned[1].get(i);
            if (target == null) {
                if (source != null) {
                    source.setChangeType(ChangeType.DELETED);
                    result.add(source);
                }
            } else if (source == null) {
                target.setChangeType(ChangeType.INSERTED);
                result.add(target);
            } else {
                result.addAll(compareMatched(source, target, options));
            }
        }
        ComparisonLogger.trace("{} items compared with {} items", sourceItems.size(), targetItems.size());
        return result;
    }

    private List<ComparisonItem> compareMatched(ComparisonItem source, ComparisonItem target, CompareOptions options) {
        List<ComparisonItem> result = new ArrayList<>();
        if (source instanceof Page2 && target instanceof Page2) {
            setStyleChanges(source, target, options);
            Page2 targetPage = (Page2) target;
            List<ComparisonItem> shapes = compare(((Page2) source).getShapes(), targetPage.getShapes(), options);
            // The target page holds every compared shape, deleted ones included, from now on.
            targetPage.getShapes().clear();
            for (ComparisonItem shape : shapes) {
                shape.setParent(targetPage);
                targetPage.getShapes().add((Shape2) shape);
            }
            result.add(target);
        } else if (source instanceof Shape2 && target instanceof Shape2) {
            List<ComparisonItem> runs = compare(((Shape2) source).getTextRuns(), ((Shape2) target).getTextRuns(), options);
            setStyleChanges(source, target, options);
            List<ComparisonItem> shapes = new DiagramComparer().compare(source, target, runs.toArray(new ComparisonItem[0]), options);
            // A shape kept as changed takes the compared runs. A replaced pair keeps its own runs,
            // unchanged like those of any deleted or inserted shape.
            if (target.getChangeType() == ChangeType.INSERTED) {
                for (ComparisonItem run : runs) {
                    run.setChangeType(ChangeType.NONE);
                }
            } else {
                ((Shape2) target).getTextRuns().clear();
                for (ComparisonItem run : runs) {
                    ((Shape2) target).getTextRuns().add((TextItem) run);
                }
            }
            result.addAll(shapes);
        } else if (source instanceof TextItem && target instanceof TextItem
                && Objects.equals(((TextItem) source).getText(), ((TextItem) target).getText())) {
            setStyleChanges(source, target, options);
            result.add(target);
        } else {
            source.setChangeType(ChangeType.DELETED);
            target.setChangeType(ChangeType.INSERTED);
            result.add(source);
            result.add(target);
        }
        return result;
    }

    /**
     * The target starts unmodified; with style detection on, it takes the style differences from
     * the source and is style-changed when there are any.
     */
    private static void setStyleChanges(ComparisonItem source, ComparisonItem target, CompareOptions options) {
        target.setChangeType(ChangeType.NOT_MODIFIED);
        if (options.isDetectStyleChanges()) {
            List<StyleChangeInfo> styleChanges = StyleComparer.compareStyles(source, target);
            target.setStyleChanges(styleChanges);
            if (!styleChanges.isEmpty()) {
                target.setChangeType(ChangeType.STYLE_CHANGED);
            }
        }
    }
}
