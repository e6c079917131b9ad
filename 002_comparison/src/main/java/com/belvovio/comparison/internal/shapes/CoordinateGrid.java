/*
 * Wraps a caller-supplied two-dimensional string array and returns each cell after passing it
 * through FormulaEvaluator.stripQuestionMark.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.net.system.NullArgumentException;

class CoordinateGrid
{
    private final String[][] coordinates;
    
    public CoordinateGrid(String[][] coords) {
        if (coords == null) {
            throw new NullArgumentException("coordinates");
        }
        // The array is stored by reference, so setRow writes into the caller's own array.
        this.coordinates = coords;
    }
    
    public final String[] getRow(int row) {
        return this.coordinates[row];
    }
    
    public final void setRow(int row, String[] value) {
        this.coordinates[row] = value;
    }
    
    /**
     * The first argument indexes the outer array and the second the inner one.
     */
    public final String getCell(int column, int row) {
        return FormulaEvaluator.stripQuestionMark(this.coordinates[column][row]);
    }
    
    public final char getCharAt(int column, int row, int posX) {
        return this.getCell(column, row).charAt(posX);
    }
}
