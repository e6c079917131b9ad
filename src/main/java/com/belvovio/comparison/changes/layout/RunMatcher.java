package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.model.ChangeGroup;
import com.belvovio.comparison.elements.Paragraph;
import com.belvovio.comparison.elements.ParagraphList;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.render.builder.ChangeList;
import com.belvovio.comparison.common.DisposableRegistry;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.io.Closeable;
import java.util.List;
import java.util.Objects;

/**
 * Matches changed runs against runs already present in the document layout.
 *
 */
public class RunMatcher implements Closeable {
    private final CompareOptions options;
    private CoordinateCalculator coordinateCalculator;
    private com.belvovio.comparison.utils.DisposableRegistry engine;

    /**
     * Creates a run matcher.
     *
     * @param options - compare options
     */
    public RunMatcher(CompareOptions options) {
        this.options = options;
    }

    /**
     * Coordinate calculator
     * @return coordinate calculator
     */
    public final CoordinateCalculator getCoordinateCalculator() {
        return coordinateCalculator;
    }

    /**
     * Coordinate calculator
     * @param value coordinate calculator
     */
    public final void setCoordinateCalculator(CoordinateCalculator value) {
        coordinateCalculator = value;
    }

    /**
     * Applies the coordinates.
     *
     * @param item The item.
     * @param pageIndex Index of the page.
     * @param offsetX The offset x.
     * @param offsetY The offset y.
     */
    public final void applyCoordinates(LineItem item, int pageIndex, double offsetX, double offsetY) {
        // The page index is always set. Bounds are set only when coordinates are requested, and
        // then a calculator must already be set.
        item.setPageIndex(pageIndex);
        if (options.isCalculateCoordinates()) {
            // The caller passes the content's own width and height; the bounds stand at the
            // item's left and top edges, as ImageElement builds its own.
            item.setBounds(getCoordinateCalculator().createBounds(item.getLeft(), item.getTop(), offsetX, offsetY));
        }
    }

    /**
     * For each layout block, paragraph changes are tried in list order. The first deleted or
     * inserted paragraph whose leading word equals the block's leading word takes the block's
     * layout. The break then skips the remaining changes for that block, including their run
     * matching.
     */
    public void matchChanges(List<Change> changes, Document2 document, List<ChangeList> warnings) {
        // Registered with the engine so close() disposes the paragraph list together with this
        // matcher.
        ParagraphList paragraphs = getEngine().register(new ParagraphList(document));
        paragraphs.fillGroups();
        paragraphs.fillGroups(); // run one more time

        for (ChangeGroup element : paragraphs.getGroups()) {
            // Every layout element must be a ChangeGroup; any other element type fails here.
            for (Block block : element.getParagraphs()) {
                for (Change change : changes) {
                    if (change instanceof Paragraph) {
                        Paragraph paragraph = (Paragraph)change;
                        // A start index of -1 makes the scan begin at run 0. Two run lists with no
                        // word at all both yield null and count as equal here.
                        if (Objects.equals(findNextWord(paragraph.getRuns(), -1), findNextWord(block.getRuns(), -1))) {
                            // a deleted or inserted paragraph with the same leading word takes the block's layout
                            if (paragraph.getChangeType() == ChangeType.DELETED || paragraph.getChangeType() == ChangeType.INSERTED) {
                                paragraph.setBounds(block.getBounds());
                                paragraph.setSpaceBefore(block.getSpaceBefore());
                                paragraph.setSpaceAfter(block.getSpaceAfter());
                                // The block must have at least one run, or get(0) fails.
                                paragraph.setPageIndex(block.getRuns().get(0).getPageIndex());
                                break;
                            }
                        }
                        // Also reached when the leading words match but the paragraph is neither
                        // deleted nor inserted.
                        matchRuns(block, paragraph, warnings);
                    }
                }
            }
        }
    }

    /**
     * Returns the text of the first run after index i that passes the "\w+" check, or null if none
     * does; run i itself is not examined.
     */
    private static String findNextWord(List<ChangeDetail> runs, int i) {
        for (; i+1 < runs.size(); i++) {
            if (java.util.regex.Pattern.compile("\\w+", java.util.regex.Pattern.UNICODE_CHARACTER_CLASS).matcher(runs.get(i+1).getText()).find())
                return runs.get(i+1).getText();
        }
        return null;
    }

    /**
     * Scans from i-1 down to 0; the loop condition is i-1 >= 0. Returns null when i is 0 or no
     * earlier run passes the "\w+" check.
     */
    static String findPreviousWord(List<ChangeDetail> runs, int i) {
        for (; i-1 > 0 || (i-1) == 0; i--) {
            if (java.util.regex.Pattern.compile("\\w+", java.util.regex.Pattern.UNICODE_CHARACTER_CLASS).matcher(runs.get(i-1).getText()).find())
                return runs.get(i-1).getText();
        }
        return null;
    }

    /**
     * True only when both the next words and the previous words are equal, with null equal to
     * null. Every other combination returns false.
     */
    static boolean isSameContext(List<ChangeDetail> runs1, List<ChangeDetail> runs2, int posA, int posB) {
        String nextWord1 = findNextWord(runs1, posA);
        String nextWord2 = findNextWord(runs2, posB);

        String prevWord1 = findPreviousWord(runs1, posA);
        String prevWord2 = findPreviousWord(runs2, posB);

        if (Objects.equals(nextWord1, nextWord2) && Objects.equals(prevWord1, prevWord2))
            return true;

        if (Objects.equals(nextWord1, nextWord2) && prevWord1 != null)
            return false;

        if (Objects.equals(prevWord1, prevWord2))
            return false;

        return false;
    }

    /**
     * Each deleted or inserted run of the paragraph takes the coordinates of the first unprocessed
     * block run with equal text and equal context. The trailing-space trim edits the block run
     * itself and is repeated on every pass over the block.
     */
    static void matchRuns(Block block, Change change, List<ChangeList> warnings) {
        for (int i = 0; i < ((Paragraph)change).getRuns().size(); i++) {
            ChangeDetail editedRun = ((Paragraph)change).getRuns().get(i);

            for (int j = 0; j < block.getRuns().size(); j++) {
                ChangeDetail originalRun = block.getRuns().get(j);

                // remove last space (if exists) from original Run value, to compare "1 " with "1"
                if (originalRun.getText().length() > 1 && originalRun.getText().endsWith(" ")) {
                    originalRun.setText(StringHelper.H(originalRun.getText(), originalRun.getText().length() - 1, 1));
                }

                if ((Objects.equals(originalRun.getText(), editedRun.getText()))
                        && (!originalRun.isFlagged() && !editedRun.isFlagged()) // not processed still
                        && (editedRun.getChangeType() == ChangeType.DELETED || editedRun.getChangeType() == ChangeType.INSERTED)) {

                    // The warning list is updated while the run still carries its old change type.
                    if (Objects.equals(originalRun.getText(), "") || java.util.regex.Pattern.compile("\\s+", java.util.regex.Pattern.UNICODE_CHARACTER_CLASS).matcher(originalRun.getText()).matches()) {
                        // empty or whitespace-only runs are treated as unchanged
                        ChangeList.captureInto(warnings, editedRun);
                        editedRun.setChangeType(ChangeType.NOT_MODIFIED);
                    } else {
                        // same context, vertical offset < 60
                        if (isSameContext(((Paragraph)change).getRuns(), block.getRuns(), i, j)
                                && originalRun.getY() - editedRun.getBounds().getY() < 60) {
                            // take over the coordinates of the matched run
                            editedRun.setBounds(originalRun.getBounds());
                            editedRun.setX(originalRun.getX());
                            editedRun.setY(originalRun.getY());

                            // Both runs are flagged so neither is matched again, and the break
                            // moves on to the next edited run. The offset test is signed: original
                            // Y 100 and edited bounds Y 150 give -50 and pass, while edited Y 30
                            // gives 70 and fails.
                            originalRun.setFlagged(true);
                            editedRun.setFlagged(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Get engine
     *
     * @return engine
     */
    private com.belvovio.comparison.utils.DisposableRegistry getEngine() {
        // Created lazily, so close() has nothing to dispose if matchChanges never ran.
        if (engine == null) {
            engine = new DisposableRegistry();
        }
        return engine;
    }

    @Override
    public void close() {
        if (engine != null) {
            engine.close();
        }
    }
}
