package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Common members of comparison components.
 *
 */
@Deprecated
public interface IComparisonComponent {
    /**
     * Gets the Type of change.
     *
     * @return int
     */
    @Public
    int getTypeChanged();

    /**
     * Change type is a plain int; the base classes in this package store any value without
     * checking it.
     */
    @Public
    void setTypeChanged(int value);

    /**
     * Gets the Coordinates of the area where modifications displayed.
     *
     * @return ComparisonRectangleBase
     */
    @Public
    ComparisonRectangleBase getRectangle();

    /**
     * The base classes keep the reference passed in, and null is accepted.
     */
    @Public
    void setRectangle(ComparisonRectangleBase value);

    /**
     * Gets the Page number where the changes were found.
     *
     * @return int
     */
    @Public
    int getPageNumber();

    /**
     * Stored as given; the base classes check neither the sign nor whether numbering starts at 0
     * or 1.
     */
    @Public
    void setPageNumber(int value);

    /**
     * Gets the Information about the result of style change.
     *
     * @return
     */
    @Public
    StyleChangeInfo[] getStyleChangeInfo();

    /**
     * The base classes keep the array reference passed in, so later edits to that array show
     * through the getter.
     */
    @Public
    void setStyleChangeInfo(StyleChangeInfo[] value);
}
