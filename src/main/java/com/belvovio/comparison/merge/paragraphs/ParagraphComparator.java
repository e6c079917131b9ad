/*
 * Compares two documents' paragraph lists. It aligns them with ParagraphAligner, then walks the
 * aligned pairs, marking a paragraph with no partner as DELETED (first list) or INSERTED (second
 * list) along with every run. Paired paragraphs are merged into a clone that carries run-level
 * diffs from RunComparator, the larger indent and line spacing, and combined bounds, plus style
 * changes when enabled. A merge with too much changed text is swapped for the original pair. The
 * style-diff strategy and page settings are static, and ensureInitialized must run before any
 * merge so the strategy exists.
 */
package com.belvovio.comparison.merge.paragraphs;

import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.style.ParagraphStyle;
import com.belvovio.comparison.internal.vendor.core.runtime.structs.ColorConverter;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.elements.postprocess.OdfParseException;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ParagraphComparator
{

    /**
     * Static, so a value stored through setPendingChanges is seen by every instance.
     */
    private static List<PageSettings> pageSettings;
    private Pattern wordPattern;
    /**
     * Created lazily by ensureInitialized and shared by all instances; detectStyleChange depends
     * on it being set.
     */
    private static OdfParseException diffStrategy = null;


    public static void setPendingChanges(List<PageSettings> value)
    {
        pageSettings = value;
    }

    public static OdfParseException getDiffStrategy()
    {
        return diffStrategy;
    }

    public static void setDiffStrategy(OdfParseException value)
    {
        diffStrategy = value;
    }

    /**
     * compareParagraphs passes the aligned second list as sourceA and the aligned first list as
     * sourceB, so the clone comes from the second document while RunComparator receives the first
     * document's paragraph first.
     */
    private static List<Block> mergeParagraphAt(List<Block> sourceA, List<Block> sourceB, int index, CompareOptions compareOptions, CoordinateCalculator pageContext, List<Block> aparagraphs) {
        RunComparator runComparator = new RunComparator();
        Block anewParagraph = (Block)sourceA.get(index).deepClone();
        anewParagraph.setRuns(runComparator.compareRuns(sourceB.get(index), sourceA.get(index), compareOptions, pageContext));
        anewParagraph.setIndent(Math.max(sourceA.get(index).getIndent(), sourceB.get(index).getIndent()));
        anewParagraph.setLineSpacing(Math.max(sourceA.get(index).getLineSpacing(), sourceB.get(index).getLineSpacing()));
        // The first run that changed in text or carries style changes marks the whole paragraph
        // MODIFIED; the loop stops there since one is enough.
        for (ChangeDetail rd : anewParagraph.getRuns())
            if (rd.getChangeType() != ChangeType.NOT_MODIFIED || rd.getStyleChanges() != null && !rd.getStyleChanges().isEmpty()) {
                anewParagraph.setChangeType(ChangeType.MODIFIED);
                ComparisonLogger.trace("Run ({}) added as Modified with position {} on page {}.", StringUtil.substring(sourceB.get(index).getText(), 0, Math.min(sourceB.get(index).getText().length(), 30)), Integer.valueOf(index), Integer.valueOf(sourceB.get(index).getPageIndex()));
                break;
            }

        if (compareOptions.isDetectStyleChanges())
            detectStyleChange(sourceB.get(index), sourceA.get(index), index, anewParagraph);
        // The merged paragraph is added before replaceIfMostlyChanged runs because that method
        // removes the last list element when it swaps in the original pair.
        aparagraphs.add(anewParagraph);
        mergeBoundingBox(anewParagraph, sourceB.get(index).getBounds(), sourceA.get(index).getBounds());
        return replaceIfMostlyChanged(sourceB.get(index), sourceA.get(index), anewParagraph, aparagraphs, compareOptions);
    }

    private static void detectStyleChange(Block sourceB, Block sourceA, int index, Block anewParagraph) {
        anewParagraph.setStyleChanges(getDiffStrategy().computeStyleChanges(sourceA, sourceB));
        // A left-indent difference above 50 counts as a style change even when computeStyleChanges
        // returns nothing.
        double indentDelta = Math.abs((((ParagraphStyle)sourceB.getFormat()).getLeftIndent() - ((ParagraphStyle)sourceA.getFormat()).getLeftIndent()));
        if (!anewParagraph.getStyleChanges().isEmpty() || indentDelta > 50.0D) {
            if (anewParagraph.getChangeType() == ChangeType.NOT_MODIFIED || anewParagraph.getChangeType() == ChangeType.MODIFIED)
                ComparisonLogger.trace("Paragraph (" + sourceA.getText().substring(0, (sourceA.getText().length() >= 30) ? 30 : sourceA.getText().length()) + ") added as Modified with position " + index + " on page " + sourceA.getPageIndex() + ".");
            // Only an unchanged paragraph becomes STYLE_CHANGED; a MODIFIED one keeps its
            // text-change status.
            if (anewParagraph.getChangeType() == ChangeType.NOT_MODIFIED)
                anewParagraph.setChangeType(ChangeType.STYLE_CHANGED);
        }
    }

    private static List<Block> replaceIfMostlyChanged(Block sourceB, Block sourceA, Block anewParagraph, List<Block> aparagraphs, CompareOptions compareOptions) {
        // nDeleted counts normalized characters in DELETED, INSERTED or ADDED runs;
        // nTotalRunSymbols counts them in all runs.
        int nDeleted = 0, nTotalRunSymbols = 0;
        for (ChangeDetail rd : anewParagraph.getRuns()) {
            if (rd.getChangeType() == ChangeType.DELETED || rd.getChangeType() == ChangeType.INSERTED || rd.getChangeType() == ChangeType.ADDED)
                nDeleted += StringUtil.normalize(rd.getText()).length();
            nTotalRunSymbols += StringUtil.normalize(rd.getText()).length();
        }
        // Example: sensitivity 75 and 40 total characters give a threshold of 30, so 31 changed
        // characters split the pair while 30 keep the merged paragraph.
        if (nDeleted > nTotalRunSymbols * (compareOptions.getSensitivityOfComparison() / 100.0D) && nTotalRunSymbols != 0) {
            // Drops the merged paragraph just added, then adds the first document's paragraph as
            // DELETED followed by the second's as INSERTED, each with every run relabelled.
            aparagraphs.remove(aparagraphs.size() - 1);
            sourceB.setChangeType(ChangeType.DELETED);
            for (ChangeDetail rd : sourceB.getRuns())
                rd.setChangeType(ChangeType.DELETED);
            aparagraphs.add(sourceB);
            sourceA.setChangeType(ChangeType.INSERTED);
            for (ChangeDetail rd : sourceA.getRuns())
                rd.setChangeType(ChangeType.INSERTED);
            aparagraphs.add(sourceA);
        }
        return aparagraphs;
    }

    private static void mergeBoundingBox(Block anewParagraph, Bounds boundsB, Bounds boundsA) {
        // The third argument's cornerD y and cornerA x anchor the box, and the width and height
        // are the larger of the two inputs. Example: anchor x 10, y 100, widths 50 and 60, heights
        // 20 and 15 give x from 10 to 70. Corners A and B then sit at y 80, and D and C sit at y
        // 100.
        double minX = boundsA.getCornerD().getY();
        double maxY = boundsA.getCornerA().getX();
        double width = Math.max(boundsA.getWidth(), boundsB.getWidth());
        double height = Math.max(boundsA.getHeight(), boundsB.getHeight());
        double maxX = maxY + width;
        double minY = minX - height;
        Bounds bounds = anewParagraph.getBounds();
        bounds.getCornerA().setX(maxY);
        bounds.getCornerA().setY(minY);
        bounds.getCornerD().setX(maxY);
        bounds.getCornerD().setY(minX);
        bounds.getCornerB().setX(maxX);
        bounds.getCornerB().setY(minY);
        bounds.getCornerC().setX(maxX);
        bounds.getCornerC().setY(minX);
    }

    private void ensureInitialized(CompareOptions compareOptions) 
    {
        // wordPattern is filled from the options only while it still equals ColorConverter's
        // default for Pattern, so once it differs from that default it is kept.
        if (wordPattern == ColorConverter.defaultValue(Pattern.class))
            wordPattern = compareOptions.getWordPattern();
        // Created once and then shared through the static field by every later comparison.
        if(getDiffStrategy() == null)
            setDiffStrategy(new OdfParseException());
    }

	public final List<Block> compareParagraphs(List<Block> sourceA, List<Block> sourceB, CompareOptions compareOptions, CoordinateCalculator pageContext, List<PageSettings> pendingChanges)
    {
        // A null list leaves the previously stored page settings in place.
        if (pendingChanges != null)
      	  setPendingChanges(pendingChanges);
        ensureInitialized(compareOptions);
        List<Block> resultParagraphs = new ArrayList<Block>();
        ParagraphAligner aligner = new ParagraphAligner();
        ComparisonLogger.trace("Start aligning paragraphs.");
        List<Block>[] alignedPair = aligner.alignParagraphs(sourceA,
                sourceB, compareOptions);
        ComparisonLogger.trace("End aligning paragraphs.");
        List<Block> alignedA = alignedPair[0];
        List<Block> alignedB = alignedPair[1];

        // alignedB is read with the same index, relying on the aligner returning lists of equal
        // length.
        for (int i = 0; i < alignedA.size(); i++)
        {
            if ((alignedA.get(i) == null) && (alignedB.get(i) != null))
            {
                alignedB.get(i).setChangeType(ChangeType.INSERTED);
                for (ChangeDetail rd : alignedB.get(i).getRuns())
                	rd.setChangeType(ChangeType.INSERTED);
                resultParagraphs.add(alignedB.get(i));
                ComparisonLogger.trace("Paragraph ({}) was added as Inserted with position {} on page {}.", StringUtil.substring(alignedB.get(i).getText(), 0, Math.min(alignedB.get(i).getText().length(), 30)), i, alignedB.get(i).getPageIndex() + 1);
            }
            else if ((alignedA.get(i) != null) && (alignedB.get(i) == null))
            {
                alignedA.get(i).setChangeType(ChangeType.DELETED);
                for (ChangeDetail rd : alignedA.get(i).getRuns())
                	rd.setChangeType(ChangeType.DELETED);
                resultParagraphs.add(alignedA.get(i));
                ComparisonLogger.trace("Paragraph ({}) was added as Deleted with position {} on page {}.", StringUtil.substring(alignedA.get(i).getText(), 0, Math.min(alignedA.get(i).getText().length(), 30)), i, alignedA.get(i).getPageIndex() + 1);
            }
            // Kept apart from the branches above, which each need one side null; a position where
            // both are null adds nothing.
            if ((alignedA.get(i) != null) && (alignedB.get(i) != null))
            resultParagraphs = mergeParagraphAt(alignedB, alignedA, i,
                    compareOptions, pageContext, resultParagraphs);
        }
        return resultParagraphs;
    }

}
