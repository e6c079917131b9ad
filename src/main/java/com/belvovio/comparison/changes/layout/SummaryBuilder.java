/*
 * Counts inserted, deleted and changed items in a list of Change objects and writes those totals
 * as text lines onto a page taken from the result document. buildSummary first walks the changes
 * through countChanges, which sends groups, annotation items and complex changes down to per-cell,
 * per-block and per-run counting. It then picks the lines to add from the totals and the
 * CompareOptions display flags. When the extended summary option is on, it also appends date,
 * time, paths and version from the options' additional settings. The counters are instance state,
 * so counting has to finish before any line is chosen.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.image.SummaryReport;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder for summary page.
 */
public class SummaryBuilder {
    /**
     * Running totals that the counting methods increment and that buildSummary reads only after
     * countChanges has run.
     */
    private int insertedCount;
    private int deletedCount = 0;
    private int changedCount;

    public SummaryBuilder() {
        insertedCount = 0;
        changedCount = 0;
    }

    /**
     * Each channel is masked to its low eight bits, so a sign-extended byte such as -1 is passed
     * to al.ca as 255.
     */
    private static al toColor(DrawingColor color) {
        return al.ca(
                color.getA() & 0xFF,
                color.getR() & 0xFF,
                color.getG() & 0xFF,
                color.getB() & 0xFF
        );
    }

    /**
     * Build summary page with changes from list.
     *
     * @param changes Document changes.
     * @param resultDocument Result document.
     * @param compareOptions Compare options.
     */
    public final void buildSummary(List<Change> changes, Document2 resultDocument, CompareOptions compareOptions) {
        // luU() runs before size() is read, so the index passed to aWy reflects the collection
        // after that call.
        resultDocument.lko().luU();
        Page2 page = resultDocument.lko().aWy(
                resultDocument.lko().size());

        // Counting must happen here, before the zero check below reads the totals.
        countChanges(changes);
        TextFragment titleLine = new TextFragment();
        TextFragment line1 = new TextFragment();
        TextFragment line2 = new TextFragment();
        TextFragment line3 = new TextFragment();
        TextFragment line4 = new TextFragment();
        TextFragment line5 = new TextFragment();
        // line4 and titleLine are handed to SummaryReport.buildSummaryPage and are not used again
        // in this method.
        SummaryReport.buildSummaryPage(line4, titleLine, page, compareOptions);

        // With every total at zero, only the equality line is written and all per-type lines are
        // skipped.
        if (deletedCount == 0 && insertedCount == 0 && changedCount == 0) {
            line1.cq("SOURCE AND TARGET FILES ARE EQUAL");
            line1.lAO().jM(0.0);
            line1.lAO().jL(0.0);
            line1.lAL().l(al.lmS());
            page.lmw().a(line1);
        } else {
            // With all three display options off, none of the count lines below is added, so this
            // notice is the only line this branch writes.
            if (!compareOptions.isShowInsertedContent()
                    && !compareOptions.isShowDeletedContent()
                    && !compareOptions.isDetectStyleChanges()) {
                line5.cq("Show content option is disabled");
                line5.lAO().jM(0.0);
                line5.lAO().jL(0.0);
                line5.lAL().l(al.lmS());
                page.lmw().a(line5);
            }
            // Each count line is added only when its option is on and takes the font colour of the
            // matching item style, converted through ColorValue2 and toColor.
            if (compareOptions.isShowDeletedContent()) {
                ComparisonLogger.trace("Calculating count of deleted components.");
                line1.cq(StringHelper.ae("Count of Deleted elements: ",
                        com.belvovio.comparison.internal.c.a.b.a.as.toString(deletedCount)));
                line1.lAO().jM(0.0);
                line1.lAO().jL(0.0);
                line1.lAL().l(toColor(ColorValue2.fromAwtColor(compareOptions.getDeletedItemStyle().getFontColor()).toInternalColor()));
                page.lmw().a(line1);
                ComparisonLogger.trace("Count of deleted components was calculated.");
            }

            if (compareOptions.isShowInsertedContent()) {
                ComparisonLogger.trace("Calculating count of inserted components.");
                line2.cq(StringHelper.ae("Count of Inserted elements: ",
                        com.belvovio.comparison.internal.c.a.b.a.as.toString(insertedCount)));
                line2.lAO().jM(0.0);
                line2.lAO().jL(0.0);
                line2.lAL().l(toColor(ColorValue2.fromAwtColor(compareOptions.getInsertedItemStyle().getFontColor()).toInternalColor()));
                page.lmw().a(line2);
                ComparisonLogger.trace("Count of inserted components was calculated.");
            }

            if (compareOptions.isDetectStyleChanges()) {
                ComparisonLogger.trace("Calculating count of changed components.");
                line3.cq(StringHelper.ae("Count of Changed elements: ",
                        com.belvovio.comparison.internal.c.a.b.a.as.toString(changedCount)));
                line3.lAO().jM(0.0);
                line3.lAO().jL(0.0);
                line3.lAL().l(toColor(ColorValue2.fromAwtColor(compareOptions.getChangedItemStyle().getFontColor()).toInternalColor()));
                page.lmw().a(line3);
                ComparisonLogger.trace("Count of changed components was calculated.");
            }
        }

        //add extended statistics to Summary Page
        if (compareOptions.isExtendedSummaryPage()) {
            addExtendedStatistics(page, compareOptions);
        }
    }

    // add extended statistics to the summary page
    private void addExtendedStatistics(Page2 summaryPage, CompareOptions compareOptions) {
        // Blank fragments separate the header from the counts above and from the details below.
        summaryPage.lmw().a(new TextFragment());//empty row
        TextFragment exStatsHeader = new TextFragment();
        exStatsHeader.cq("Extended statistics");
        exStatsHeader.lAO().jM(0.0);
        exStatsHeader.lAO().jL(0.0);
        exStatsHeader.setHorizontalAlignment(cs.Center);
        exStatsHeader.lAL().l(al.lmS());
        summaryPage.lmw().a(exStatsHeader);

        summaryPage.lmw().a(new TextFragment());//empty row
        TextFragment dateParagraph = new TextFragment();
        dateParagraph.cq("Comparison date: " + compareOptions.getAdditionalSettings().getComparisonDate());
        dateParagraph.lAO().jM(0.0);
        dateParagraph.lAO().jL(0.0);
        dateParagraph.lAL().l(al.lmS());
        summaryPage.lmw().a(dateParagraph);

        TextFragment timeParagraph = new TextFragment();
        timeParagraph.cq("Comparison time: " + compareOptions.getAdditionalSettings().getComparisonTime());
        timeParagraph.lAO().jM(0.0);
        timeParagraph.lAO().jL(0.0);
        timeParagraph.lAL().l(al.lmS());
        summaryPage.lmw().a(timeParagraph);

        TextFragment srcFP = new TextFragment();
        srcFP.cq("Source file path: " + compareOptions.getAdditionalSettings().getSourcePath());
        srcFP.lAO().jM(0.0);
        srcFP.lAO().jL(0.0);
        srcFP.lAL().l(al.lmS());
        summaryPage.lmw().a(srcFP);

        List<TextFragment> trgFP = new ArrayList<TextFragment>();
        // With more than one target path, labels are numbered from 1, so index 1 prints as "Target
        // file path (2): ..."; otherwise only the element at index 0 is written, without a number.
        if (compareOptions.getAdditionalSettings().getTargetPaths().size() > 1) {
            for (int i = 0; i < compareOptions.getAdditionalSettings().getTargetPaths().size(); i++) {
                trgFP.add(new TextFragment());
                trgFP.get(i).cq("Target file path (" + (i + 1) + "): " + compareOptions.getAdditionalSettings().getTargetPaths().get(i));
                trgFP.get(i).lAO().jM(0.0);
                trgFP.get(i).lAO().jL(0.0);
                trgFP.get(i).lAL().l(al.lmS());
                summaryPage.lmw().a(trgFP.get(i));
            }
        } else {
            trgFP.add(new TextFragment());
            trgFP.get(0).cq("Target file path: " + compareOptions.getAdditionalSettings().getTargetPaths().get(0));
            trgFP.get(0).lAO().jM(0.0);
            trgFP.get(0).lAO().jL(0.0);
            trgFP.get(0).lAL().l(al.lmS());
            summaryPage.lmw().a(trgFP.get(0));
        }
        TextFragment ver = new TextFragment();
        ver.cq("Comparison version: " + compareOptions.getAdditionalSettings().getComparisonVersion());
        ver.lAO().jM(0.0);
        ver.lAO().jL(0.0);
        ver.lAL().l(al.lmS());
        summaryPage.lmw().a(ver);
    }

    private void countChanges(List<Change> changes) {
        // Changes typed NONE add nothing; Block instances go to the paragraph counter, and every
        // other change goes to countChange.
        for (Change change : changes) {
            if (change.getChangeType() == ChangeType.NONE) {
                continue;
            }
            if (change instanceof Block) {
                countParagraphChange((Block) change);
            } else {
                countChange(change);
            }
        }
    }

    private void countParagraphChange(Block change) {
        // An inserted, deleted or style-changed block counts once as a whole, and its runs are not
        // visited.
        switch (change.getChangeType()) {
            case INSERTED:
                insertedCount++;
                break;
            case DELETED:
                deletedCount++;
                break;
            case STYLE_CHANGED:
                changedCount++;
                break;
            default:
                // Block-level style changes add one only for MODIFIED; any other remaining type
                // still has its runs counted.
                if (!change.getStyleChanges().isEmpty()
                        && change.getChangeType() == ChangeType.MODIFIED) {
                    changedCount++;
                }

                // A single run can add to two totals: a MODIFIED block with style changes whose
                // runs are [INSERTED with style changes, DELETED] yields changed 2, inserted 1 and
                // deleted 1.
                for (ChangeDetail parChange : change.getRuns()) {
                    if (parChange.getStyleChanges() != null
                            && !parChange.getStyleChanges().isEmpty()) {
                        changedCount++;
                    }

                    ChangeType type = parChange.getChangeType();
                    switch (type) {
                        case INSERTED:
                            insertedCount++;
                            break;
                        case DELETED:
                            deletedCount++;
                            break;
                        default:
                            ComparisonLogger.trace("Change type {} was skipped", type);
                    }
                }
        }
    }

    private void countChange(Change change) {

        // Style changes are counted before the type switch, so an inserted or deleted change that
        // also carries style changes adds to both totals.
        if (change.getStyleChanges() != null
                && !change.getStyleChanges().isEmpty()) {
            changedCount++;
        }

        switch (change.getChangeType()) {
            case INSERTED:
                insertedCount++;
                break;
            case DELETED:
                deletedCount++;
                break;
            default:
                // Only changes that are neither inserted nor deleted are examined inside; subtypes
                // other than these three add nothing beyond their style count.
                if (change instanceof Group) {
                    countStructuredChange((Group) change);
                } else if (change instanceof AnnotationItem) {
                    countContentChange((AnnotationItem) change);
                } else if (change instanceof ComplexChange) {
                    processComplexChange((ComplexChange) change);
                }
        }
    }

    private void countStructuredChange(Group group) {
        // Groups and annotation items count only through their blocks, using the paragraph rules.
        if (!group.getBlocks().isEmpty()) {
            countChangeList(group.getBlocks());
        }
    }

    private void countContentChange(AnnotationItem annotationItem) {
        if (!annotationItem.getBlocks().isEmpty()) {
            countChangeList(annotationItem.getBlocks());
        }
    }

    private void processComplexChange(ComplexChange complexChange) {
        // Every cell of every row is counted separately with countNestedChange.
        for (List<TableCell> row : complexChange.getRows()) {
            for (TableCell cell : row) {
                countNestedChange(cell);
            }
        }
    }

    private void countNestedChange(TableCell cell) {
        // A cell follows the same pattern as countChange: first its own style changes, then its
        // type.
        if (cell.getStyleChanges() != null
                && !cell.getStyleChanges().isEmpty()) {
            changedCount++;
        }

        // A wholly inserted or deleted cell counts once, and its blocks are not visited.
        switch (cell.getChangeType()) {
            case INSERTED:
                insertedCount++;
                break;
            case DELETED:
                deletedCount++;
                break;
            default:
                countChangeList(cell.getBlocks());
        }
    }

    /**
     * Shared by groups, annotation items and cells, so every nested block is counted with the same
     * rules as a top-level Block.
     */
    private void countChangeList(List<Block> changes) {
        for (Block textChange : changes) {
            countParagraphChange(textChange);
        }
    }
}
