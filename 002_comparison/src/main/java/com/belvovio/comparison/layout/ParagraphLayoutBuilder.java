/*
 * Turns a flat list of hq items into Paragraph objects and, separately, into column boxes.
 * buildParagraphs runs splitIntoParagraphs to form TextLine objects, then splitByLineGaps to group
 * lines whose vertical gaps match, then createParagraphs to cut each group where alignment and
 * width tests allow. It finishes with updateParagraphBounds, applyFontStyles and
 * removeBlankParagraphs, in that order. detectColumns makes one Box per item, mergeIntoLines joins
 * boxes that share a top into rows, and groupColumns cuts those rows into blocks. Several helpers
 * take one-element arrays so that caller and callee share and update indexes and edge positions.
 */
package com.belvovio.comparison.layout;

import com.belvovio.comparison.common.BooleanExtensions;
import com.belvovio.comparison.internal.c.a.a.a.aq;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.pdf.annotations.fQ;
import com.belvovio.comparison.internal.pdf.annotations.hE;
import com.belvovio.comparison.internal.pdf.annotations.hX;
import com.belvovio.comparison.internal.pdf.annotations.hq;
import com.belvovio.comparison.internal.pdf.annotations.hs;
import com.belvovio.comparison.layout.Box;
import com.belvovio.comparison.layout.Dimensions;
import com.belvovio.comparison.layout.ParagraphImpl;
import com.belvovio.comparison.layout.TextLine;
import com.belvovio.comparison.layout.TextRun;
import com.belvovio.comparison.layout.elements.Element2;
import com.belvovio.comparison.layout.elements.Frame;
import com.belvovio.comparison.layout.elements.Paragraph;
import com.belvovio.comparison.layout.elements.Run;
import com.belvovio.comparison.layout.elements.enums.PositionType;
import com.belvovio.comparison.layout.elements.paragraphformat.Geometry;
import com.belvovio.comparison.layout.elements.runformat.RunStyle;
import com.belvovio.comparison.layout.styles.TextStateStyle;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ParagraphLayoutBuilder {

    /**
     * Set once the debug note in measureTextWidth has been logged, so that note appears at most
     * once per class load, whichever instance triggers it.
     */
    private static boolean debugNoteLogged = false;

    /**
     * Closes the block of rows from startIndex[0] up to but not including endIndex. It takes the
     * smallest getX and getY and the largest top-right X and bottom-left Y, then adds a Box for
     * them. It moves startIndex[0] to endIndex and, if rows remain, resets previousX, lastX and
     * previousY to row endIndex so groupColumns measures later rows against it. startIndex[0] must
     * index col.
     */
    private static void addColumnBlock(List<Frame> col, int[] startIndex, int endIndex, List<Frame> columnList, double[] previousX, double[] lastX, double[] previousY) {
        double minX = col.get(startIndex[0]).getX();
        double minY = col.get(startIndex[0]).getY();
        double maxX = col.get(startIndex[0]).getX();
        double maxY = col.get(startIndex[0]).getY();
        for (int i = startIndex[0]; i < endIndex; i++) {
            if (col.get(i).getX() < minX)
                minX = col.get(i).getX();
            if (col.get(i).getTopRight().getX() > maxX)
                maxX = col.get(i).getTopRight().getX();
            if (col.get(i).getY() < minY)
                minY = col.get(i).getY();
            if (col.get(i).getBottomLeft().getY() > maxY)
                maxY = col.get(i).getBottomLeft().getY();
        }
        // The block is grown by 15 at the top. Example: rows spanning y 100 to 160 give a Box at y
        // 85 with height 75.
        columnList.add(new Box(minX, minY - 15, maxX - minX, maxY - minY + 15));
        startIndex[0] = endIndex;
        if (endIndex < col.size()) {
            previousX[0] = col.get(endIndex).getBottomLeft().getX();
            lastX[0] = col.get(endIndex).getBottomRight().getX();
            previousY[0] = col.get(endIndex).getBottomLeft().getY();
        }
    }

    /**
     * Joins consecutive boxes whose getY lies within 5 of the current row's top into one Box. The
     * widths are summed, the row's first left and top are kept, and the height comes from the
     * row's last box. A box that breaks the row starts the next one. The list must not be empty,
     * because boxes.get(0) is read first.
     */
    private static List<Frame> mergeIntoLines(List<Frame> boxes) {
        List<Frame> result = new ArrayList<Frame>();
        double currentTop = boxes.get(0).getY();
        double currentLeft = boxes.get(0).getX();
        // Starts at 0 because index 0 always matches currentTop, so the first box's width is added
        // inside the loop.
        double currentWidth = 0;
        for (int i = 0; i < boxes.size(); i++) {
            // Example: tops 100, 103 and 120 with widths 40, 30 and 50 give a row of width 70 at
            // top 100, then a row of width 50 at top 120.
            if (Math.abs(boxes.get(i).getY() - currentTop) <= 5) {
                currentWidth += boxes.get(i).getWidth();
            } else {
                // A summed width of 0 falls back to the width of the previous box.
                Frame merged = new Box(currentLeft, currentTop, currentWidth > 0 ? currentWidth : boxes.get(i - 1).getWidth(), boxes.get(i - 1).getHeight());
                result.add(merged);
                currentWidth = boxes.get(i).getWidth();
                currentLeft = boxes.get(i).getX();
                currentTop = boxes.get(i).getY();
            }
        }
        Frame last = new Box(currentLeft, currentTop, currentWidth > 0 ? currentWidth : boxes.get(boxes.size() - 1).getWidth(), boxes.get(boxes.size() - 1).getHeight());
        result.add(last);

        return result;
    }

    /**
     * Tests every start position against a reference within plus or minus 2. The reference is the
     * second entry when there are two or more, so the first line may differ. A single deviation is
     * forgiven unless it lies more than 100 to the right of the reference; a second deviation
     * returns false. An empty list counts as aligned.
     */
    private static boolean isAlignedLeft(List<Double> xPos) {
        boolean alignedLeft = true;
        if (!xPos.isEmpty()) {
            double firstX = (xPos.size() > 1) ? xPos.get(1) : xPos.get(0);
            boolean first = true;
            for (double xp : xPos) {
                if (firstX < xp - 2 || firstX > xp + 2) {
                    // A single deviation (e.g. an indented first line) is tolerated
                    if (first && !(xp - 100 > firstX)) {
                        first = false;
                    } else {
                        alignedLeft = false;
                        break;
                    }
                }
            }
        }
        return alignedLeft;
    }

    /**
     * Uses the first entry as the reference and requires every entry except the last to lie within
     * plus or minus 2 of it. Example: ends 300, 301 and 150 give true. An empty list also counts
     * as aligned.
     */
    private static boolean isAlignedRight(List<Double> xxPos) {
        boolean alignedRight = true;
        if (!xxPos.isEmpty()) {
            double firstXX = xxPos.get(0);
            int index = 0;
            for (double xx : xxPos) {
                // The last line may end anywhere
                if ((firstXX < xx - 2 || firstXX > xx + 2) && index != xxPos.size() - 1) {
                    alignedRight = false;
                    break;
                }
                index++;
            }
        }
        return alignedRight;
    }

    /**
     * Appends each line's rectangle kZN to xPos and its kZP to xxPos, in line order. Both branches
     * give the same result for a single line.
     */
    private static void collectPositions(List<TextLine> lines, List<Double> xPos, List<Double> xxPos) {
        if (lines.size() == 1) {
            xPos.add(lines.get(0).getRectangle().kZN());
            xxPos.add(lines.get(0).getRectangle().kZP());
        } else {
            for (int i = 0; i < lines.size(); i++) {
                xPos.add(lines.get(i).getRectangle().kZN());
                xxPos.add(lines.get(i).getRectangle().kZP());
            }
        }
    }

    /**
     * Called from scanGroups when the gap at i[0] does not match the next gap. If add[0] is set,
     * the group was collecting matching gaps: both lines around this gap join it, add[0] is
     * cleared, and i[0] steps past the second line, so the caller's increment resumes two lines
     * on. Otherwise only line i[0] is added. The group is then stored in boxes.
     */
    private static boolean addToGroup(List<TextLine>[] group, List<List<TextLine>> boxes, List<Double> shifts, List<TextLine> lines, int[] i, boolean[] add) {
        if (add[0]) {
            add[0] = false;
            group[0].add(lines.get(i[0]));
            group[0].add(lines.get(i[0] + 1));
            if (i[0] == shifts.size() - 1) {
                return true;
            }
            i[0]++;
        } else {
            group[0].add(lines.get(i[0]));
        }
        boxes.add(group[0]);
        return false;
    }

    /**
     * Returns true when splitByLineGaps can stop early. An empty list leaves boxes empty; a single
     * line becomes its own group.
     */
    private static boolean addIfSingle(List<TextLine> lines, List<List<TextLine>> boxes) {
        if (lines.isEmpty()) {
            return true;
        } else if (lines.size() == 1) {
            boxes.add(lines);
            return true;
        }
        return false;
    }

    /**
     * Stores the group still open when scanning stops. An empty list left behind after a cut is
     * skipped.
     */
    private static void flushGroup(List<TextLine>[] group, List<List<TextLine>> boxes) {
        if (!group[0].isEmpty()) {
            boxes.add(group[0]);
        }
    }

    /**
     * Merges each run of consecutive one-line groups into a single group, keeping multi-line
     * groups and the order unchanged. Example: group sizes 1, 1, 3, 1 become 2, 3, 1.
     */
    private static List<List<TextLine>> regroupSingles(List<List<TextLine>> boxes) {
        List<TextLine> groupAux = new ArrayList<TextLine>();
        List<List<TextLine>> boxesTemp = new ArrayList<List<TextLine>>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).size() == 1) {
                groupAux.add(boxes.get(i).get(0));
            } else {
                if (!groupAux.isEmpty()) {
                    boxesTemp.add(groupAux);
                    groupAux = new ArrayList<TextLine>();
                }
                boxesTemp.add(boxes.get(i));
            }
        }
        if (!groupAux.isEmpty()) {
            boxesTemp.add(groupAux);
        }
        return boxesTemp;
    }

    /**
     * Drops paragraphs whose text trims to empty. The index steps back after each removal so the
     * element shifted into that slot is checked too.
     */
    private static void removeBlankParagraphs(List<Paragraph> paragraphList) {
        for (int i = 0; i < paragraphList.size(); i++) {
            if (Objects.equals(paragraphList.get(i).getText().trim(), "")) {
                paragraphList.remove(paragraphList.get(i));
                i--;
            }
        }
    }

    // True when the two fragments do not overlap vertically
    private static boolean isAdjacentLine(hq current, hq next) {
        // The margin of 2 lets one item's kZQ lie up to 2 past the other's kZO and still return
        // true.
        return next.kOk().kZQ() <= current.kOk().kZO() + 2 || current.kOk().kZQ() <= next.kOk().kZO() + 2;
    }

    /**
     * Copies each paragraph's first run font into its Geometry. Every paragraph needs at least one
     * run and Geometry and RunStyle styles, or get(0) or the casts throw.
     */
    private static void applyFontStyles(List<Paragraph> paragraphList) {
        for (Paragraph paragraph : paragraphList) {
            ((Geometry) paragraph.getStyle()).setFont(((RunStyle) paragraph.getRuns().get(0).getStyle()).getFont());
        }
    }

    /**
     * For each paragraph with runs, finds the smallest run X, the largest top-right X and the
     * largest bottom-right Y. It moves the frame's bottom-left to (minX, maxY), sets right to
     * maxX, and stores Dimensions taken from the frame. Paragraphs without runs are left
     * unchanged.
     */
    private static void updateParagraphBounds(List<Paragraph> paragraphList) {
        for (Paragraph paragraph : paragraphList) {
            if (!paragraph.getRuns().isEmpty()) {
                double minX = paragraph.getRuns().get(0).getX();
                double maxX = paragraph.getRuns().get(0).getFrame().getTopRight().getX();
                double maxY = paragraph.getRuns().get(0).getFrame().getBottomRight().getY();
                ((Geometry) paragraph.getStyle()).setLeft(minX);

                for (Run run : paragraph.getRuns()) {
                    if (run.getX() < minX) {
                        minX = run.getX();
                    }
                    if (run.getFrame().getBottomRight().getY() > maxY) {
                        maxY = run.getFrame().getBottomRight().getY();
                    }
                    if (run.getFrame().getTopRight().getX() > maxX) {
                        maxX = run.getFrame().getTopRight().getX();
                    }
                }
                paragraph.getFrame().getBottomLeft().setX(minX);
                paragraph.getFrame().getBottomLeft().setY(maxY);
                paragraph.setX(minX);
                // Example: a bottom of 712 and a first-run font size of 12 give Y 700.
                paragraph.setY(maxY - ((RunStyle) paragraph.getRuns().get(0).getStyle()).getFontSize());
                paragraph.setRight((float) maxX);
                ((Geometry) paragraph.getStyle()).setDimensions(new Dimensions(paragraph.getFrame().getHeight(), paragraph.getFrame().getWidth(), paragraph.getFrame().getX(), paragraph.getFrame().getY()));
            }
        }
    }
    /**
     * Removes lines in which every item's text trims to empty; a line with no items is also
     * removed. The index steps back after each removal.
     */
    private static void removeEmptyParagraphs(List<TextLine> lines) {
        for (int i = 0; i < lines.size(); i++) {
            boolean empty = true;
            for (hq firsW : lines.get(i).getWords()) {
                if (!Objects.equals(firsW.getText().trim(), "")) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                lines.remove(lines.get(i));
                i--;
            }
        }
    }

    // Width of the leading text up to and including the first separator character
    private static double measureTextWidth(List<hq> words) {
        // Adds, for each position j of every run of every item, the width at lfn().aUu(j) plus the
        // run's character spacing. It returns as soon as the string from bf.I at j - 1 is one of
        // the separators listed below, so only the text up to and including the first separator is
        // measured.
        double accWidth = 0;
        // Only logged while debug logging is on, and only the first time.
        if (ComparisonLogger.isDebugEnabled() && !debugNoteLogged) {
            ComparisonLogger.debug("f0031252aac5 - Here can be a reason of incorrect change count");
            debugNoteLogged = true;
        }
        for (hq firsW : words) {
            // A null item ends the scan after a warning, and the width so far is returned.
            if (firsW == null) {
                ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                break;
            }
            for (hE run : firsW.lec()) {
                for (int j = 1; j <= run.lfn().size(); j++) {
                    String character = bf.I(run.getText(), j - 1, 1);
                    try {
                        accWidth += run.lfn().aUu(j).kOk().getWidth() + run.kOV().getCharacterSpacing();
                    } catch (aq exception) {
                        if (exception.getMessage() != null && exception.getMessage().contains("At most 4 elements")) {
                            ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                            break;
                        } else {
                            throw exception;
                        }
                    }
                    if (Arrays.asList(" ", ".", ",", "!", "?").contains(character)) {
                        return accWidth;
                    }
                }
            }
        }
        return accWidth;
    }

    /**
     * Walks neighbouring pairs and closes a TextLine after current when isAdjacentLine holds, or
     * when next starts more than 50 past current's kZP. Each closed line is linked to the one
     * before it with setPrevious, and the first is flagged first. The items still open form a last
     * line flagged last. Null or empty input returns an empty list.
     */
    private static List<TextLine> splitIntoParagraphs(List<hq> processedNeighborWords) {
        List<TextLine> result = new ArrayList<TextLine>();
        if (processedNeighborWords == null || processedNeighborWords.size() == 0) {
            return result;
        }

        List<hq> temp = new ArrayList<hq>();
        for (int i = 0; i < processedNeighborWords.size() - 1; i++) {
            hq current = processedNeighborWords.get(i);
            hq next = processedNeighborWords.get(i + 1);
            // A pair containing null adds neither item here; the warning is logged and the walk
            // continues.
            if (current == null || next == null) {
                ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                continue;
            }
            temp.add(current);
            boolean isDiffLine = isAdjacentLine(current, next);
            if (!isDiffLine) {
                double currentBound = current.kOk().kZP();
                double startNext = next.kOk().kZN();
                // Example: a current kZP of 200 and a next kZN of 260 exceed 200 + 50, so a line
                // break is forced even when the items overlap.
                if (startNext > currentBound + 50) {
                    isDiffLine = true;
                }
            }
            if (isDiffLine) {
                TextLine line = new TextLine();
                line.getWords().addAll(temp);
                line.updateRectangle();
                if (result.isEmpty()) {
                    line.setFirst(true);
                } else {
                    TextLine lastObj = result.get(result.size() - 1);
                    line.setPrevious(lastObj);
                }
                line.setHasEmptyHyperlink(hasUnresolvedHyperlink(temp));
                result.add(line);
                temp = new ArrayList<hq>();
            }
            // The loop stops one pair short, so the final item is added here and joins whatever
            // line is still open.
            if (i == processedNeighborWords.size() - 2) {
                temp.add(next);
            }
        }
        // With a single item the loop never runs, so that item lands in temp here. Whenever temp
        // ends up empty, every input item is copied in.
        if (temp.isEmpty() && !processedNeighborWords.isEmpty()) {
            temp.addAll(processedNeighborWords);
        }
        if (!temp.isEmpty()) {
            TextLine line = new TextLine();
            line.setLast(true);
            line.getWords().addAll(temp);
            line.updateRectangle();
            if (!result.isEmpty()) {
                line.setPrevious(result.get(result.size() - 1));
            }
            result.add(line);
        }
        return result;
    }

    /**
     * Starts from kZV of the first line's rectangle and widens it through jC, jD, jE and jF with
     * each line's smaller kZN and kZO and larger kZP and kZQ. An empty group gives fQ.kZR().
     */
    private static fQ computeBounds(List<TextLine> group) {
        if (!group.isEmpty()) {
            fQ bounds = group.get(0).getRectangle().kZV();
            for (TextLine line : group) {
                if (line.getRectangle().kZN() < bounds.kZN()) {
                    bounds.jC(line.getRectangle().kZN());
                }
                if (line.getRectangle().kZP() > bounds.kZP()) {
                    bounds.jE(line.getRectangle().kZP());
                }
                if (line.getRectangle().kZQ() > bounds.kZQ()) {
                    bounds.jF(line.getRectangle().kZQ());
                }
                if (line.getRectangle().kZO() < bounds.kZO()) {
                    bounds.jD(line.getRectangle().kZO());
                }
            }
            return bounds;
        } else {
            return fQ.kZR();
        }
    }

    /**
     * Gives the new run a TextStateStyle built from run.kOV(). When a hyperlink exists, the style
     * is marked as a hyperlink, underlined, and given QO() as its URL. A hyperlink that is not an
     * hX throws ClassCastException.
     */
    private static void applyHyperlink(Element2 newRun, hE run) {
        newRun.setStyle(new TextStateStyle(run.kOV()));
        if (run.getHyperlink() != null) {
            ((RunStyle) newRun.getStyle()).setHyperlink(true);
            ((RunStyle) newRun.getStyle()).setHyperlinkUrl(((hX) run.getHyperlink()).QO());
            ((RunStyle) newRun.getStyle()).setUnderline(true);
        }
    }

    /**
     * True when the text is non-empty and its last character is not a period, space, hyphen, comma
     * or em dash. Empty text gives false.
     */
    private static boolean endsWithoutPunctuation(hE run) {
        List<Character> punctuationMarks = Arrays.asList('.', ' ', '-', ',', '—');
        char[] characters = run.getText().toCharArray();
        return characters.length > 0 && !punctuationMarks.contains(characters[characters.length - 1]);
    }

    /**
     * Replaces the frame with the smallest Box covering every run frame, using getX and getY as
     * the low edges and top-right X and bottom-left Y as the high ones. With no runs the frame is
     * left unchanged.
     */
    private static void fitBounds(Paragraph newPara) {
        if (!newPara.getRuns().isEmpty()) {
            double minX = newPara.getRuns().get(0).getFrame().getX();
            double minY = newPara.getRuns().get(0).getFrame().getY();
            double maxX = newPara.getRuns().get(0).getFrame().getX();
            double maxY = newPara.getRuns().get(0).getFrame().getY();
            for (Run run : newPara.getRuns()) {
                if (run.getFrame().getX() < minX) {
                    minX = run.getFrame().getX();
                }
                if (run.getFrame().getTopRight().getX() > maxX) {
                    maxX = run.getFrame().getTopRight().getX();
                }
                if (run.getFrame().getY() < minY) {
                    minY = run.getFrame().getY();
                }
                if (run.getFrame().getBottomLeft().getY() > maxY) {
                    maxY = run.getFrame().getBottomLeft().getY();
                }
            }
            newPara.setFrame(new Box(minX, minY, maxX - minX, maxY - minY));
        }
    }

    /**
     * True as soon as any item carries an hX hyperlink whose QO() is null. splitIntoParagraphs
     * stores this on the TextLine, and createParagraph passes it on to the paragraph.
     */
    private static boolean hasUnresolvedHyperlink(List<hq> temp) {
        for (hq w : temp) {
            if (w.getHyperlink() != null && w.getHyperlink() instanceof hX) {
                hX hyperlink = (hX) w.getHyperlink();
                if (hyperlink.QO() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only items inside bounds, widened by 6 on each side, reach buildParagraphs.
     */
    public List<Paragraph> extractParagraphs(List<hq> words, fQ bounds) {
        List<hq> filteredWords = filterByBounds(words, bounds);
        return buildParagraphs(filteredWords);
    }

    public List<Paragraph> buildParagraphs(List<hq> processedNeighborWords) {
        // Lines are formed first, so the limit below counts lines rather than items.
        List<TextLine> lines = splitIntoParagraphs(processedNeighborWords);

        // Without a license only the first 30 lines are processed
        if (!(License.isValidLicense() || License.isMetered())) {
            while (lines.size() > 30) {
                lines.remove(lines.size() - 1);
            }
        }

        // splitByLineGaps removes empty lines from this same list in place, so the size test
        // further down sees the list after that removal. Bounds are fixed before fonts are copied
        // and blank paragraphs removed.
        List<Paragraph> paragraphList = createParagraphs(splitByLineGaps(lines));
        updateParagraphBounds(paragraphList);
        applyFontStyles(paragraphList);
        removeBlankParagraphs(paragraphList);

        // Every paragraph is marked multiline when the input produced more than one line,
        // including paragraphs built from a single line.
        if (lines.size() > 1) {
            for (Paragraph processedParagraph : paragraphList) {
                if (processedParagraph instanceof ParagraphImpl) {
                    ((ParagraphImpl) processedParagraph).setMultiline(true);
                }
            }
        }
        return paragraphList;
    }

    /**
     * Builds one Box per item from its kOk values, stopping at the first null after a warning. It
     * then merges boxes into rows and cuts the rows into column blocks. Empty input gives an empty
     * list.
     */
    public List<Frame> detectColumns(List<hq> words) {
        if (!words.isEmpty()) {
            List<Frame> boxes = new ArrayList<Frame>();
            for (hq word : words) {
                if (word == null) {
                    ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                    break;
                }
                boxes.add(new Box(word.kOk().kZN(), word.kOk().kZO(), word.kOk().getWidth(), word.kOk().getHeight()));
            }
            List<Frame> paragraphs = mergeIntoLines(boxes);
            return groupColumns(paragraphs);
        } else {
            return new ArrayList<Frame>();
        }
    }

    /**
     * Scans rows from startIndex[0]. A row extends the block while its X is within 50 of previousX
     * or its bottom-right X is within 50 of lastX; otherwise addColumnBlock closes the block at
     * that row, which becomes the new reference. Example: rows at X 10, 12 and 300 with far-apart
     * right edges give one block of the first two rows, then a new one. The last block is closed
     * after the loop, and small blocks are removed.
     */
    private List<Frame> groupColumns(List<Frame> paragraphs) {
        ArrayList<Frame> columnList = new ArrayList<Frame>();
        double[] previousX = new double[]{paragraphs.get(0).getBottomLeft().getX()};
        double[] lastX = new double[]{paragraphs.get(0).getBottomRight().getX()};
        double[] previousY = new double[]{paragraphs.get(0).getBottomLeft().getY()};
        int[] startIndex = new int[]{0};
        int[] i = new int[]{0};
        while (i[0] < paragraphs.size()) {
            for (int j = startIndex[0]; j < paragraphs.size(); j++) {
                // A block continues while either its left or its right edge stays in place
                if (Math.abs(previousX[0] - paragraphs.get(j).getX()) < 50 || Math.abs(lastX[0] - paragraphs.get(j).getBottomRight().getX()) < 50) {
                    i[0]++;
                    previousY[0] = paragraphs.get(j).getBottomLeft().getY();
                } else {
                    addColumnBlock(paragraphs, startIndex, j, columnList, previousX, lastX, previousY);
                    break;
                }
            }
        }
        addColumnBlock(paragraphs, startIndex, paragraphs.size(), columnList, previousX, lastX, previousY);
        removeSmallBlocks(columnList);
        return columnList;
    }

    /**
     * Removes blocks 30 wide or less, or 15 high or less. The index advances only when nothing was
     * removed, so no entry is skipped.
     */
    private void removeSmallBlocks(List<Frame> colList) {
        int index = 0;
        while (index < colList.size()) {
            if (colList.get(index).getWidth() <= 30 || colList.get(index).getHeight() <= 15) {
                colList.remove(index);
            } else {
                index++;
            }
        }
    }

    /**
     * A one-line group becomes one paragraph. Longer groups are walked pair by pair, with lines
     * collecting in group; when canMerge ends up true for a pair, the collected lines, ending with
     * the pair's first line, become a paragraph. Every paragraph's right edge is the whole group's
     * kZP.
     */
    private List<Paragraph> createParagraphs(List<List<TextLine>> groups) {
        List<TextLine> group = new ArrayList<TextLine>();
        List<Paragraph> paragraphs = new ArrayList<Paragraph>();

        // Holds the kZQ difference of the last pair that did not break and becomes the next
        // paragraph's line spacing. Negative values are replaced by 2, and it is reset after each
        // paragraph.
        double diff = 0;
        for (List<TextLine> tempGroup : groups) {
            List<Paragraph> resultParagraphs = new ArrayList<Paragraph>();
            fQ groupRectangle = computeBounds(tempGroup);

            if (!tempGroup.isEmpty()) {
                if (tempGroup.size() == 1) {
                    resultParagraphs.add(createParagraph(tempGroup));
                } else {
                    ArrayList<Double> xPos = new ArrayList<Double>();
                    ArrayList<Double> xxPos = new ArrayList<Double>();
                    collectPositions(tempGroup, xPos, xxPos);

                    for (int i = 0; i < tempGroup.size() - 1; i++) {
                        // Lines made of a single item with text " " are neither added to group nor
                        // tested.
                        if (tempGroup.get(i).getWords().size() != 1 ||
                                !Objects.equals(tempGroup.get(i).getWords().get(0).getText(), " ")) {

                            TextLine first = tempGroup.get(i);
                            TextLine second = tempGroup.get(i + 1);

                            group.add(first);
                            boolean canMerge = false;
                            // Alignment is computed over the whole group, so every pair in it
                            // takes the same branch below.
                            boolean isAligned = isAlignedLeft(xPos);
                            boolean isAlignedRightt = isAlignedRight(xxPos);

                            // Neither edge aligned: a break occurs when the first line's kZP plus
                            // the next line's leading width stays within the next line's kZP, or
                            // when it overshoots but still stays more than 2 inside the group's
                            // kZP. Example: 400 + 30 > 420, yet 432 < 450, so canMerge is true.
                            if (!isAligned && !isAlignedRightt) {
                                double accWidth = measureTextWidth(second.getWords());
                                if (first.getRectangle().kZP() + accWidth > second.getRectangle().kZP()) {
                                    assert groupRectangle != null : "06f92aeb5545";
                                    if (first.getRectangle().kZP() + accWidth + 2 < groupRectangle.kZP()) {
                                        canMerge = true;
                                    }
                                } else {
                                    canMerge = true;
                                }
                            } else if (isAligned) {
                                double accWidth = measureTextWidth(second.getWords());
                                if (first.getRectangle().kZP() + accWidth > second.getRectangle().kZP()) {
                                    assert groupRectangle != null : "4925e1c05359";
                                    if (first.getRectangle().kZP() + accWidth < groupRectangle.kZP()) {
                                        canMerge = true;
                                    }
                                } else {
                                    canMerge = true;
                                }
                            } else {
                                double accWidth = measureTextWidth(second.getWords());
                                if (first.getRectangle().kZN() - accWidth < second.getRectangle().kZN()) {
                                    assert groupRectangle != null : "535d1cd36e68";
                                    if (first.getRectangle().kZN() - accWidth - 2 > groupRectangle.kZN()) {
                                        canMerge = true;
                                    }
                                } else {
                                    canMerge = true;
                                }
                            }

                            // A trailing " " item also forces a break. For the first pair it is
                            // looked for on the first line; for later pairs, on the line before
                            // that one.
                            if (tempGroup.size() == 1 || i == 0) {
                                if (Objects.equals(first.getWords().get(first.getWords().size() - 1).getText(), " ")) {
                                    canMerge = true;
                                }
                            } else {
                                TextLine previous = tempGroup.get(i - 1);
                                if (Objects.equals(previous.getWords().get(previous.getWords().size() - 1).getText(), " ")) {
                                    canMerge = true;
                                }
                            }

                            // A large vertical jump forces a break. Example: heights 10 and 12
                            // with a kZQ difference of 20 give 15 > 11.
                            if (first.getRectangle().kZQ() - second.getRectangle().kZQ() - 5 >
                                    (first.getRectangle().getHeight() + second.getRectangle().getHeight()) / 2) {
                                canMerge = true;
                            }

                            if (canMerge) {
                                Paragraph newPara = createParagraph(group);
                                if (diff < 0) {
                                    diff = 2;
                                }
                                ((Geometry) newPara.getStyle()).setLineSpacing(diff);
                                diff = 0;
                                newPara.setRight(groupRectangle.kZP());
                                resultParagraphs.add(newPara);
                                group.clear();
                            } else {
                                // Only the gap of the most recent unbroken pair is kept.
                                diff = first.getRectangle().kZQ() - second.getRectangle().kZQ();
                            }
                        }
                    }

                    // The group's last line is always added to the remaining lines to form the
                    // final paragraph. Its spacing comes from its first two lines when it has two
                    // or more; otherwise the carried diff is used.
                    group.add(tempGroup.get(tempGroup.size() - 1));
                    if (!group.isEmpty()) {
                        Paragraph newPara = createParagraph(group);
                        if (group.size() > 1) {
                            diff = group.get(0).getRectangle().kZQ() - group.get(1).getRectangle().kZQ();
                        }
                        if (diff < 0) {
                            diff = 2;
                        }
                        ((Geometry) newPara.getStyle()).setLineSpacing(diff);
                        newPara.setRight(groupRectangle.kZP());
                        resultParagraphs.add(newPara);
                        group.clear();
                    }
                }
            }
            paragraphs.addAll(resultParagraphs);
        }
        return paragraphs;
    }

    /**
     * Removes empty lines in place, then records one gap per consecutive pair (the absolute
     * difference between one line's kZO and the next line's kZQ) plus a trailing 0, so shifts has
     * one entry per line. scanGroups cuts the lines wherever the gap changes, and regroupSingles
     * then joins runs of lone lines.
     */
    private List<List<TextLine>> splitByLineGaps(List<TextLine> lines) {
        removeEmptyParagraphs(lines);
        ArrayList<List<TextLine>> boxes = new ArrayList<List<TextLine>>();
        List<Double> shifts = new ArrayList<Double>();
        if (addIfSingle(lines, boxes)) return boxes;
        for (int i = 0; i < lines.size(); i++) {
            recordGap(i, lines, shifts);
        }
        // The trailing 0 gives the last line an entry. When scanGroups reaches it, that line joins
        // the open group and the scan ends.
        shifts.add(0D);
        // One-element arrays let scanGroups and addToGroup swap the group and move the index seen
        // by this loop.
        List<TextLine>[] group = (List<TextLine>[]) new List[]{new ArrayList<TextLine>()};
        boolean[] add = new boolean[]{false};
        int[] i = new int[]{0};
        while (i[0] < shifts.size() && !scanGroups(i, add, boxes, group, lines, shifts)) {
            i[0]++;
        }
        flushGroup(group, boxes);
        return regroupSingles(boxes);
    }

    private boolean scanGroups(int[] i, boolean[] add, List<List<TextLine>> boxes,
                               List<TextLine>[] group, List<TextLine> lineList,
                               List<Double> shifts) {
        // Returning true stops the loop in splitByLineGaps.
        if (i[0] == shifts.size() - 1) {
            group[0].add(lineList.get(i[0]));
            return true;
        }

        double currentShift = shifts.get(i[0]);
        // A line stays grouped when the next gap lies within 0.3 of this one, or is up to 1
        // smaller. Example: 12.0 then 12.2 or 11.4 keeps it; 12.0 then 12.5 cuts.
        double nextShift = shifts.get(i[0] + 1);

        // Lines separated by nearly equal gaps stay in the same group
        if (currentShift + 0.3 > nextShift && currentShift - 0.3 < nextShift
                || currentShift + 0.3 > nextShift && currentShift - 1 < nextShift) {
            group[0].add(lineList.get(i[0]));
            add[0] = true;
        } else if (addToGroup(group, boxes, shifts, lineList, i, add)) {
            return true;
        } else {
            // The finished group is already in boxes, so a fresh list is started.
            group[0] = new ArrayList<TextLine>();
        }
        return false;
    }

    private void recordGap(int i, List<TextLine> lineList, List<Double> list) {
        if (i + 1 < lineList.size()) {
            list.add(Math.abs(lineList.get(i).getRectangle().kZO() - lineList.get(i + 1).getRectangle().kZQ()));
        }
    }

    /**
     * Copies the non-null items of words in iteration order.
     */
    public List<hq> filterNonNull(hs words) {
        List<hq> result = new ArrayList<hq>();
        for (hq w : words) {
            if (w != null) {
                result.add(w);
            }
        }
        return result;
    }

    /**
     * Keeps an item when its kZN and kZO are at most 6 smaller, and its kZP and kZQ at most 6
     * larger, than those of bounds. Example: with a bounds kZN of 100, an item at 95 passes and
     * one at 93 does not.
     */
    private List<hq> filterByBounds(List<hq> words, fQ bounds) {
        List<hq> result = new ArrayList<hq>();
        for (hq w : words) {
            if (bounds.kZN() - 6 <= w.kOk().kZN()
                    && bounds.kZO() - 6 <= w.kOk().kZO()
                    && bounds.kZP() + 6 >= w.kOk().kZP()
                    && bounds.kZQ() + 6 >= w.kOk().kZQ()) {
                result.add(w);
            }
        }
        return result;
    }

    /**
     * Copies every run of every item, in order, into a TextRun with its page number and hyperlink
     * style. It tracks the smallest item kZN as lastX (taking X from that item's kZP) and the
     * largest kZQ as Y. previousX moves to a line's first kZN only when that lies less than 50
     * further right. The first-line indent is previousX - lastX. Every line needs at least one
     * item.
     */
    private Paragraph createParagraph(List<TextLine> group) {
        ParagraphImpl newPara = new ParagraphImpl();
        double maxY;
        double previousX;
        double lastX;

        // Seeded from the first item of the first line. An empty group gives zeros and a paragraph
        // with no runs.
        maxY = !group.isEmpty() ? group.get(0).getWords().get(0).kOk().kZQ() : 0;
        lastX = !group.isEmpty() ? group.get(0).getWords().get(0).kOk().kZN() : 0;
        previousX = !group.isEmpty() ? lastX : 0;

        newPara.setX(!group.isEmpty() ? group.get(0).getWords().get(0).kOk().kZP() : 0);
        newPara.getFrame().getBottomLeft().setX(!group.isEmpty() ? group.get(0).getWords().get(0).kOk().kZP() : 0);

        for (TextLine line : group) {
            List<hq> firstWList = line.getWords();
            for (int i = 0; i < firstWList.size(); i++) {
                hq firstW = firstWList.get(i);
                if (firstW == null) {
                    ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                    break;
                }
                if (firstW.kOk().kZN() < lastX) {
                    newPara.setX((float) firstW.kOk().kZP());
                    lastX = (float) firstW.kOk().kZN();
                }
                if (firstW.kOk().kZQ() > maxY) {
                    maxY = (float) firstW.kOk().kZQ();
                }
                // j runs from 1 to lec().size() inclusive and is passed to aVO unchanged.
                for (int j = 1; j <= firstW.lec().size(); j++) {
                    hE run = firstW.lec().aVO(j);
                    // The last segment of a line gets a trailing space unless it ends with punctuation
                    if (BooleanExtensions.and(i == firstWList.size() - 1, j == firstW.lec().size(), endsWithoutPunctuation(run))) {
                        // A null text becomes a single space. A failure while setting the text is
                        // logged, and the run is still copied below.
                        try {
                            String text = run.getText();
                            if (text == null) {
                                ComparisonLogger.warning("5e638550b7b5 - Exception occurred while setting text in paragraph helper: text is null");
                                run.setText(" ");
                            } else {
                                run.setText(text + " ");
                            }
                        } catch (Exception exception) {
                            // The warning is written only when trace is off; the trace call
                            // follows in either case.
                            if (!ComparisonLogger.isTraceEnabled()) {
                                ComparisonLogger.warning("d51a7091f2d2 - Exception occurred while setting text in paragraph helper: {}", exception.getMessage());
                            }
                            ComparisonLogger.trace(exception, "d51a7091f2d2");
                        }
                    }

                    // Built after the text change above, so the new run is made from the updated
                    // run.
                    Run newRun = new TextRun(run);
                    newRun.setPageNumber(firstW.getPage().kYb());
                    applyHyperlink(newRun, run);
                    newPara.getRuns().add(newRun);
                }
                newPara.setPageNumber(firstW.getPage().kYb());
            }

            // Example: lines starting at 10 and then 30 move previousX to 30, giving an indent of
            // 20 when lastX stays 10. A later line at 80 lies 50 past 30, not less, so it is
            // ignored.
            if (firstWList.get(0).kOk().kZN() > previousX) {
                if (firstWList.get(0).kOk().kZN() - previousX < 50) {
                    previousX = firstWList.get(0).kOk().kZN();
                }
            }
            // One line holding an hX hyperlink without a QO value marks the whole paragraph.
            if (line.hasEmptyHyperlink()) {
                newPara.setHasEmptyHyperlink(true);
            }
        }

        // Y is the largest kZQ seen. fitBounds then replaces the frame from the runs.
        newPara.setY(maxY);
        fitBounds(newPara);
        ((Geometry) newPara.getStyle()).setFirstLineIndent(previousX - lastX);
        ((Geometry) newPara.getStyle()).setLeft(lastX);
        newPara.setPositionType(PositionType.PAGE);
        return newPara;
    }
}
