/*
 * Counts inserted, deleted and style-changed items across the whole comparison tree, including the
 * hyperlinks on shapes. It passes these totals, with the page count from n.ebk(), to
 * DiagramWriter.buildSummaryPage. The counters are one-element arrays, so every recursive
 * countChanges call adds to the same totals. Any exception is logged and replaced by a
 * SummaryPageException.
 */
package com.belvovio.comparison.diagram2;

import com.belvovio.comparison.common.exceptions.SummaryPageException;
import com.belvovio.comparison.internal.binary.records.N;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.List;

public class SummaryPageGenerator {
    private SummaryPageGenerator() {
    }

    /**
     * The page count is read from ebk() at call time, so it covers only pages already written
     * before this call.
     */
    public static DiagramPage generate(CompareOptions options, N n, List<ComparisonItem> changes) {
        try {
            DiagramPage summaryPage = new DiagramPage();

            int totalPages = 0;
            int insertedRectg = 0;
            int deletedRectg = 0;
            int styleChangedRectg = 0;

            // One-element arrays act as out-parameters that countChanges and countHyperlinkChanges
            // increment in place.
            int[] inserted = new int[1];
            int[] deleted = new int[1];
            int[] styleChanged = new int[1];
            countChanges(changes, inserted, deleted, styleChanged);
            insertedRectg = inserted[0];
            deletedRectg = deleted[0];
            styleChangedRectg = styleChanged[0];
            DiagramWriter shapeBuilder = new DiagramWriter();
            shapeBuilder.buildSummaryPage(n, summaryPage, n.ebk().getCount(), insertedRectg, deletedRectg, styleChangedRectg, options);

            return summaryPage;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "388051a7e4fd - Fatal error in summary page generator");
            throw new SummaryPageException();
        }
    }

    /**
     * Each item counts once under its own change type, and then its children are counted. Pages
     * recurse into their shapes and items, and shapes into their hyperlinks and text runs.
     * Example: an inserted page holding an inserted shape with two inserted runs adds 4 to
     * inserted. Other change types are only traced.
     */
    private static void countChanges(List<?> changes, int[] insertedRect, int[] deletedRect, int[] styleChangedRect) {
        // An unchecked cast: every element must be a ComparisonItem or the loop throws.
        for (ComparisonItem item : (List<ComparisonItem>) changes) {
            ChangeType changeType = item.getChangeType();
            switch (changeType) {
                case DELETED:
                    deletedRect[0] = deletedRect[0] + 1;
                    break;
                case INSERTED:
                    insertedRect[0] = insertedRect[0] + 1;
                    break;
                case STYLE_CHANGED:
                    styleChangedRect[0] = styleChangedRect[0] + 1;
                    break;
                default:
                    ComparisonLogger.trace("12ce6ab9174c - changeType {} was skipped", changeType.toString());
                    break;
            }
            if (item instanceof Page2) {
                countChanges(((Page2) item).getShapes(), insertedRect, deletedRect, styleChangedRect);
                countChanges(((Page2) item).getItems(), insertedRect, deletedRect, styleChangedRect);
            } else if (item instanceof Shape2) {
                Shape2 shp = (Shape2) item;
                countHyperlinkChanges(insertedRect, deletedRect, styleChangedRect, shp);
                countChanges(((Shape2) item).getTextRuns(), insertedRect, deletedRect, styleChangedRect);
            }
        }
    }

    /**
     * Hyperlinks are counted with the same three-way rule but have no children to visit.
     */
    private static void countHyperlinkChanges(int[] insertedRect, int[] deletedRect, int[] styleChangedRect,
                                              Shape2 shp) {
        if (shp.getHyperlinks().isEmpty()) {
            return;
        }
        for (Hyperlink hyperlink : shp.getHyperlinks()) {
            ChangeType changeType = hyperlink.getChangeType();
            switch (changeType) {
                case DELETED:
                    deletedRect[0]++;
                    break;
                case INSERTED:
                    insertedRect[0]++;
                    break;
                case STYLE_CHANGED:
                    styleChangedRect[0]++;
                    break;
                default:
                    ComparisonLogger.trace("066ce307921b - changeType {} was skipped", changeType.toString());
                    break;
            }
        }
    }
}
