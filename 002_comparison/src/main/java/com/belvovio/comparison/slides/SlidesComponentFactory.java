package com.belvovio.comparison.slides;

import com.belvovio.comparison.slides.contracts.ComparisonElementLocator;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonCellBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPortionBase;

/**
 * Creates slides comparison components.
 */
public class SlidesComponentFactory implements ComparisonElementLocator {

    /**
     * Creates a new cell with the specified type.
     *
     * @param destinationType type of the cell
     * @return A new cell.
     */
    @Override
    public ComparisonCellBase getCell(int destinationType) {
        // A new cell is created on every call, and its type is stored exactly as given.
        ComparisonCellBase cell = new ComparisonCell();
        cell.setType(destinationType);
        return cell;
    }

    /**
     * Gets a new portion with the type and text specified.
     *
     * @param destinationType type of the portion
     * @param text Text of the portion.
     * @return A portion with the text and type specified.
     */
    @Override
    public ComparisonPortionBase getPortion(int destinationType, String text) {
        // A new portion is created on every call. Text and type are stored as given; the text is
        // set first, then the type.
        ComparisonPortionBase portion = new ComparisonPortion();
        portion.setText(text);
        portion.setType(destinationType);
        return portion;
    }

}
