package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontConfig;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.layout.table.ColumnGroup;
import com.belvovio.comparison.internal.pdf.layout.table.FontStyle;
import com.belvovio.comparison.internal.pdf.model.Color;
import com.belvovio.comparison.internal.pdf.model.Node;
import com.belvovio.comparison.internal.pdf.model.Point;

import java.util.LinkedList;
import java.util.List;

/**
 * Represents object that supports footnote functionality. Manages the
 * formatting functions of footnotes and provides the ability to maintain
 * information about the current footnote.
 */
public class FootnoteFormatter {
    private final ContentWriter writer;
    private final PageStyle style;
    /**
     * NaN coordinates mean no state is saved yet; saveFootnoteState replaces the point.
     */
    private Point savedPosition = new Point(Float.NaN, Float.NaN);
    private FontStyle footnoteFont;
    private Point footnoteStart;
    private Point footnoteEnd;
    private int footnoteNumber;
    private boolean drawn;
    private final List<ColumnGroup> footnotes = new LinkedList<>();
    private Node footnoteNode;

    /**
     * Creates instance of the specified formatter.
     *
     * @param writer ContentWriter
     * @param style PageStyle
     * @param initFootnoteNumber int
     */
    FootnoteFormatter(ContentWriter writer, PageStyle style, int initFootnoteNumber) {
        FontUtils.checkNotNull(writer, "formatter");
        FontUtils.checkNotNull(style, "style");

        // Zero is accepted; only negative numbers are rejected.
        if (initFootnoteNumber < 0) {
            throw new IllegalArgumentException("Specified 'initFootnoteNumber' should be greater than 0: " + initFootnoteNumber);
        }

        this.writer = writer;
        this.style = style;

        // The separator spans 40% of the table width, e.g. 0.4 × 345 = 138.
        float length = (float) 0.4 * this.style.getTableWidth();

        // The line sits 2 points above cornerY, e.g. 122.2 − 2 = 120.2, from leftX to leftX + 138.
        footnoteStart = new Point(this.style.getLeftX(), this.style.getCornerY() - 2);
        footnoteEnd = new Point(this.style.getLeftX() + length, this.style.getCornerY() - 2);

        // A copy of the computer font 2 points smaller, e.g. 10 gives 8, so resizing it does not
        // touch the page style.
        footnoteFont = new FontStyle(style.getComputerFontStyle());
        footnoteFont.setSize(computeLabelBaseline(footnoteFont.getSize()));
        footnoteFont.apply();

        // Countable footnotes increment before use, so the first one gets initFootnoteNumber + 1.
        this.footnoteNumber = initFootnoteNumber;
    }

    /**
     * Adds a new footnote.
     *
     * @return int
     * @param countable boolean
     */
    public int addFootnote(boolean countable) {
        if (countable) {
            this.footnoteNumber++;
        }
        // A non-countable footnote reuses the current number without incrementing it.
        ColumnGroup newFoot = new ColumnGroup(this.footnoteNumber);

        this.footnotes.add(newFoot);

        return newFoot.getNumber();
    }

    /**
     * Adds a new footnote.
     *
     * @return int
     */
    public int addFootnote() {
        return addFootnote(true);
    }

    /**
     * Creates node representing line shown before footnotes at page.
     *
     * @return Node
     */
    public Node createSeparatorNode() {
        // Set on every call; nothing in this class clears it.
        this.drawn = true;

        // Built once and cached, so later changes to the page style don't move the line.
        if (this.footnoteNode == null) {
            this.footnoteNode = FontConfig.getInstance().getSettings().drawLine(Color.BLACK, new float[]{this.footnoteStart.x, this.footnoteStart.y,
                    this.footnoteEnd.x, this.footnoteEnd.y});
        }

        return this.footnoteNode;
    }

    /**
     * Creates node for specified footnote, using specified style.
     *
     * @param number int
     * @return Node
     */
    public Node createFootnoteLabel(int number) {
        // Raises the label by a third of the current font size, e.g. 12 gives 4 points above the
        // cursor.
        float baseline = this.writer.getCursorPosition().y - this.style.getFontSize() / 3;

        return FontConfig.getInstance().getSettings().drawText(String.valueOf(number), this.style.getColor(), this.writer.getCursorPosition().x, baseline,
                this.style.getFontName(), this.footnoteFont.getStyle(),
                computeTextWidth(this.style.getFontSize()), 1);
    }

    /**
     * Creates node for save footnote, using specified style.
     *
     * @param number int
     * @return Node
     */
    public Node createSavedFootnoteLabel(int number) {
        // Requires saveFootnoteState first; otherwise savedPosition is still NaN.
        if (!this.isStateSaved()) {
            throw new IllegalStateException("Method 'saveFootnoteState' should be invoked before!");
        }

        float size = this.style.getFontSize() / 3;

        return FontConfig.getInstance().getSettings().drawText(String.valueOf(number), Color.BLACK, this.savedPosition.x, this.savedPosition.y - size,
                footnoteFont.getName(), footnoteFont.getStyle(),
                computeLabelOffset(this.footnoteFont.getSize()), 1);
    }

    /**
     * Checks the saved value.
     *
     * @return boolean
     */
    private boolean isStateSaved() {
        // One non-NaN coordinate is enough to count the state as saved.
        return !Float.isNaN(this.savedPosition.x) || !Float.isNaN(this.savedPosition.y);
    }

    /**
     * Gets list of footnotes created.
     *
     * @return List
     */
    public List<ColumnGroup> getFootnotes() {
        // Returns the live list, so callers' changes affect this formatter.
        return footnotes;
    }

    /**
     * computes text width.
     *
     * @param fontSize float
     * @return float
     */
    private static float computeTextWidth(float fontSize) {
        float size = fontSize - 3;

        // Never less than 1, e.g. 12 gives 9, and 3 or below gives 1.
        return (size <= 0) ? 1 : size;
    }

    /**
     * computes text baseline.
     *
     * @param fontSize float
     * @return float
     */
    private static float computeLabelBaseline(float fontSize) {
        return fontSize - 2;
    }

    /**
     * computes text line offset.
     *
     * @param fontSize float
     * @return float
     */
    private static float computeLabelOffset(float fontSize) {
        return fontSize - 1;
    }

    /**
     * Gets last footnote entry.
     *
     * @return ColumnGroup
     */
    public ColumnGroup getLastFootnote() {
        ColumnGroup result = null;

        // Empty list gives null; getLastFootnoteNumber turns that into 0.
        if (this.footnotes.size() > 0) {
            result = this.footnotes.get(this.footnotes.size() - 1);
        }

        return result;
    }

    /**
     * Gets last footnote number.
     *
     * @return int
     */
    public int getLastFootnoteNumber() {
        ColumnGroup result = this.getLastFootnote();
        int number = 0;

        if (result != null) {
            number = result.getNumber();
        }

        return number;
    }

    /**
     * Gets application point for page footnotes.
     *
     * @return Point
     */
    private Point getFootnoteOrigin() {
        return new Point(this.style.getContentLeft(), this.style.getCornerY());
    }

    /**
     * Checks whether footnotes are drawn at page.
     *
     * @return boolean
     */
    public boolean isDrawn() {
        return this.drawn;
    }

    /**
     * Resets state and style of formatter.
     */
    public void resetFormatterFlags() {
        this.writer.setBold(false);
        this.writer.setItalic(false);
        this.writer.setUnderline(false);
    }

    /**
     * Restores the default position of footnote at page.
     */
    public void restoreFootnotePosition() {
        // Move the cursor to the footnote origin
        Point newOrigin = this.getFootnoteOrigin();
        // Writes into the Point returned by getCursorPosition rather than setting a new one.
        this.writer.getCursorPosition().x = newOrigin.x;
        this.writer.getCursorPosition().y = newOrigin.y;

        // Name, then style, then size. setFontSize may look up and apply another font name when
        // the size differs.
        this.style.setTextFontName(this.footnoteFont.getName(), true);
        this.style.setFontStyle(this.footnoteFont.getStyle(), true);
        this.style.setFontSize(this.footnoteFont.getSize(), true);
    }

    /**
     * Saves position and style of footnote at page.
     */
    public void saveFootnoteState() {

        // Copies the coordinates, so later cursor moves do not change the saved point.
        this.savedPosition = new Point(this.writer.getCursorPosition().x, this.writer.getCursorPosition().y);
    }
}
