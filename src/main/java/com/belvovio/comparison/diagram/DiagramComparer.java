package com.belvovio.comparison.diagram;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.diagram.DiagramComparerException;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides how a matched pair of diagram shapes is reported: either as a delete plus an insert, or
 * as the single target shape, marked style-changed when its name or hyperlinks differ.
 */
public class DiagramComparer {

    /**
     * Any failure is logged with its cause and replaced by a DiagramComparerException that carries
     * no cause, so the original exception appears only in the log.
     */
    public final List<ComparisonItem> compare(
            ComparisonItem source, ComparisonItem target, ComparisonItem[] others, CompareOptions compareOptions) {
        try {
            return compareDiagram(source, target, others, compareOptions);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "4c231e47bbf4 - Fatal error in Diagram comparer ");
            throw new DiagramComparerException();
        }
    }

    /**
     * Only a Shape2 pair produces output; any other pair yields an empty list. Every entry of
     * others must be a TextItem, since isMostlyUnchanged casts each one.
     */
    private List<ComparisonItem> compareDiagram(
            ComparisonItem source, ComparisonItem target, ComparisonItem[] others, CompareOptions compareOptions) {
        List<ComparisonItem> changes = new ArrayList<>();
        if (source instanceof Shape2 && target instanceof Shape2) {
            Shape2 sourceShape = (Shape2) source;
            Shape2 targetShape = (Shape2) target;
            // When StringHelper.cf returns false for the two names and more than 80% of the text changed,
            // the source is reported as deleted and the target as inserted, in that order.
            if (BoolUtils.allTrue(!StringHelper.cf(sourceShape.getName(), targetShape.getName()), !isMostlyUnchanged(others))) {
                sourceShape.setChangeType(ChangeType.DELETED);
                changes.add(sourceShape);
                targetShape.setChangeType(ChangeType.INSERTED);
                changes.add(targetShape);
            } else {
                RenderingSettings renderingSettings = new RenderingSettings();
                targetShape.setHyperlinks(renderingSettings.mergeHyperlinks(sourceShape.getHyperlinks(), targetShape.getHyperlinks(), compareOptions));
                // Parents are set on the list now held by the target, so this has to follow
                // setHyperlinks.
                linkHyperlinks(targetShape.getHyperlinks(), targetShape);

                // Marked as a style change when StringHelper.cf returns false for the names but the text is
                // mostly unchanged. It is also marked when at least one link is not NOT_MODIFIED
                // and at least one, possibly another, is not NONE. Otherwise the target keeps its
                // current change type.
                if (BoolUtils.anyTrue(!StringHelper.cf(sourceShape.getName(), targetShape.getName()) && isMostlyUnchanged(others),
                        CollectionUtils.containsMatch(targetShape.getHyperlinks(), new Predicate() {
                            public boolean matches(Hyperlink link) {
                                return link.getChangeType() != ChangeType.NOT_MODIFIED;
                            }

                            @Override
                            public boolean invoke(Object o) {
                                return matches((Hyperlink) o);
                            }
                        }) && CollectionUtils.containsMatch(targetShape.getHyperlinks(), new Predicate() {
                            public boolean matches(Hyperlink link) {
                                return link.getChangeType() != ChangeType.NONE;
                            }

                            @Override
                            public boolean invoke(Object o) {
                                return matches((Hyperlink) o);
                            }
                        }))) {
                    targetShape.setChangeType(ChangeType.STYLE_CHANGED);
                }
                changes.add(targetShape);
            }
        }
        return changes;
    }

    private static void linkHyperlinks(List<Hyperlink> hyperlinks, Shape2 shape) {
        for (Hyperlink hyperlink : hyperlinks) {
            hyperlink.setParent(shape);
        }
    }

    /**
     * Checks if no more than 80% of the text is changed
     *
     * @param others text items to measure
     * @return True if the deleted and inserted text is no more than 80% of the whole text
     */
    private static boolean isMostlyUnchanged(ComparisonItem[] others) {
        // Lengths are summed in chars. For example, 100 chars with 80 deleted or inserted gives
        // true, and 81 gives false. An empty array compares 0 > 0, so it gives true.
        int textLength = 0;
        int changedLength = 0;
        for (ComparisonItem other : others) {
            textLength += ((TextItem) other).getText().length();
            if (other.getChangeType() == ChangeType.DELETED || other.getChangeType() == ChangeType.INSERTED) {
                changedLength += ((TextItem) other).getText().length();
            }
        }
        return !(changedLength > textLength * .8);
    }
}
