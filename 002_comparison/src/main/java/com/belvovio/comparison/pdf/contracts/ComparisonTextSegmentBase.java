package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.settings.TextState;

/**
 * Text, position and text state are left to subclasses. Change type, rectangle, page number and
 * style info are stored in this class.
 */
@Deprecated
public abstract class ComparisonTextSegmentBase implements IComparisonComponent {

    /**
     * Gets a component text.
     *
     * @return System.String
     */
    @Public
    public abstract String getText();

    /**
     * Each subclass decides how text is stored.
     */
    @Public
    public abstract void setText(String value);

    /**
     * Gets coordinate of left edge of horizontal axis.
     *
     * @return Coordinate of left edge of horizontal axis.
     */
    @Public

    public abstract double getX();

    /**
     * The X setter is abstract, so position storage is up to each subclass.
     */
    @Public
    public abstract void setX(double value);

    /**
     * Gets coordinate of upper edge of vertical axis.
     *
     * @return Coordinate of upper edge of vertical axis.
     */
    @Public
    public abstract double getY();

    @Public
    public abstract void setY(double value);

    public abstract TextState getTextState();

    public abstract void setTextState(TextState value);

    /**
     * Initializes a new instance of the ComparisonTextSegmentBase class.
     */
    public ComparisonTextSegmentBase() {
        // Does nothing beyond the implicit super call, so every stored field starts at its Java
        // default.
        super();
    }

    /**
     * Gets the Type of change.
     *
     * @return int
     */
    @Override
    @Public
    public int getTypeChanged() {
        // Reports 0 until setTypeChanged is called.
        return typeChanged;
    }

    @Override
    @Public
    public void setTypeChanged(int value) {
        this.typeChanged = value;
    }

    /**
     * Gets the Coordinates of the area where modifications displayed.
     *
     * @return ComparisonRectangleBase
     */
    @Override
    @Public
    public ComparisonRectangleBase getRectangle() {
        return rectangle;
    }

    @Override
    @Public
    public void setRectangle(ComparisonRectangleBase value) {
        this.rectangle = value;
    }

    /**
     * Gets the Page number where the changes were found.
     *
     * @return int
     */
    @Override
    @Public
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    @Public
    public void setPageNumber(int value) {
        this.pageNumber = value;
    }

    /**
     * Gets the Information about the result of style change.
     *
     * @return
     */
    @Override
    @Public
    public StyleChangeInfo[] getStyleChangeInfo() {
        return styleChangeInfo;
    }

    @Override
    @Public
    public void setStyleChangeInfo(StyleChangeInfo[] value) {
        this.styleChangeInfo = value;
    }

    /*Filed*/

    private ComparisonRectangleBase rectangle;

    /**
     * Defaults to 0, which is what an untouched segment reports as its change type.
     */
    private int typeChanged;

    /**
     * Defaults to 0 until setPageNumber is called.
     */
    private int pageNumber;

    /**
     * Stays null until set, so callers must expect null rather than an empty array.
     */
    private StyleChangeInfo[] styleChangeInfo;

}
