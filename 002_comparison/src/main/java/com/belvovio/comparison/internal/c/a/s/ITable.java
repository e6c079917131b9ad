package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents table.</p>
*/
public interface ITable extends IBulkTextFormattable, IGraphicalObject {
    /** 
     <p>Gets the cell.</p>
     @param rowIndex Index of the row.
     @param colIndex Index of the col.
     @return The cell with the specified index.
    */
    ICell get_Item(int rowIndex, int colIndex);


    /** 
     <p>Gets the table rows.</p>
    */
    IRowCollection getRows();


    /** 
     <p>Gets the table columns.</p>
    */
    IColumnCollection getColumns();


    /** 
     <p>Gets a style preset.</p>
    */
    int getStylePreset();

    /** 
     <p>Sets a style preset.</p>
    */
    void setStylePreset(int value);


    /** 
     <p>Gets a value which indicates whether table rendering starts from the right border (is true) or from the left border (is false).</p>
    */
    boolean getRightToLeft();

    /** 
     <p>Sets a value which indicates whether table rendering starts from the right border (is true) or from the left border (is false).</p>
    */
    void setRightToLeft(boolean value);


    /** 
     <p>Gets a value which indicates whether first row of table is formatted differently.</p>
    */
    boolean getFirstRow();

    /** 
     <p>Sets a value which indicates whether first row of table is formatted differently.</p>
    */
    void setFirstRow(boolean value);


    /** 
     <p>Gets a value which indicates whether first column of table is formatted differently.</p>
    */
    boolean getFirstCol();

    /** 
     <p>Sets a value which indicates whether first column of table is formatted differently.</p>
    */
    void setFirstCol(boolean value);


    /** 
     <p>Gets a value which indicates whether last row of table is formatted differently.</p>
    */
    boolean getLastRow();

    /** 
     <p>Sets a value which indicates whether last row of table is formatted differently.</p>
    */
    void setLastRow(boolean value);


    /** 
     <p>Gets a value which indicates whether last column of table is formatted differently.</p>
    */
    boolean getLastCol();

    /** 
     <p>Sets a value which indicates whether last column of table is formatted differently.</p>
    */
    void setLastCol(boolean value);


    /** 
     <p>Gets a value indicating whether banded row formatting is used for the table.</p>
    */
    boolean getHorizontalBanding();

    /** 
     <p>Sets a value indicating whether banded row formatting is used for the table.</p>
    */
    void setHorizontalBanding(boolean value);


    /** 
     <p>Gets a value indicating whether banded column formatting is used for the table.</p>
    */
    boolean getVerticalBanding();

    /** 
     <p>Sets a value indicating whether banded column formatting is used for the table.</p>
    */
    void setVerticalBanding(boolean value);


    /** 
     <p>Merges the specified range of cells into single cell</p>
     @param startCell Start cell of range
     @param endCell End cell of range
     @param alertBeforeMerge Whether to alert before merging a range with more than one non-empty cell
     @return Merged cell.
    */
    ICell mergeCells(ICell startCell, ICell endCell, boolean alertBeforeMerge);


}
