/*
 * Mutable column/row pair with value equality: two positions are equal only when both coordinates
 * match, and hashCode is built from the same two fields.
 */
package com.belvovio.comparison.image;

import java.util.Objects;

public final class GridPosition {
  private int column;
  private int row;

  /**
   * The no-argument constructor leaves both coordinates at 0.
   */
  public GridPosition() {
  }

  public GridPosition(int column, int row) {
    this();
    setColumn(column);
    setRow(row);
  }

  public final int getColumn() {
    return column;
  }

  public final void setColumn(int column) {
    this.column = column;
  }

  public final int getRow() {
    return row;
  }

  public final void setRow(int row) {
    this.row = row;
  }


  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || (getClass() != obj.getClass())) return false;

    GridPosition that = (GridPosition) obj;

    return (column == that.column) && (row == that.row);
  }

  @Override
  public int hashCode() {
    return Objects.hash(column, row);
  }
}
