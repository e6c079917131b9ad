/*
 * Moves sheet positions, each a column or row index plus an offset into it, by signed
 * displacements, measures the span between two such positions, and converts distances to and from
 * a share of one column or row scaled by ScaleLimits. Every method reads widths or heights from
 * the layout caches reached through the model and keeps no state of its own. The adjust methods
 * return a two-element array of index and offset. The int variants work in whole units, while the
 * double variants round fractions to whole units for the cache and then take the rounding back
 * out.
 */
package com.belvovio.comparison.internal.sheet.layout;

class PositionMath {
    /**
     * Moves a column-plus-offset position by offsetLeft. A nonzero starting offset is settled
     * inside its own column first: with width 100 and offset 30, a move of 50 stays at {column,
     * 80}, while a move of 90 uses up the 70 that is left, steps to the next column and carries 20
     * on. A backward move first clamps the offset to the column width. Whatever displacement
     * remains is handed to the cache, which rewrites the array it is given.
     */
    static int[] adjustColumnRange(ChartModel model, int columnIndex, int currentOffsetLeft, int offsetLeft, boolean isTwips) {
        ColumnWidthCache cache = model.getLayout().getCaches().columnWidths;
        if (currentOffsetLeft != 0) {
            int currentColumnWidth = cache.getWidth(columnIndex);
            if (offsetLeft < 0) {
                if (currentOffsetLeft >= currentColumnWidth) {
                    currentOffsetLeft = currentColumnWidth;
                }
                offsetLeft += currentOffsetLeft;
                if (offsetLeft >= 0) {
                    return new int[]{columnIndex, offsetLeft};
                }
                // Moving back past column 0 pins the result to the very start of the grid.
                if (--columnIndex < 0) {
                    return new int[]{0, 0};
                }
            } else {
                if (currentOffsetLeft < currentColumnWidth) {
                    currentColumnWidth -= currentOffsetLeft;
                    if (currentColumnWidth > offsetLeft) {
                        return new int[]{columnIndex, currentOffsetLeft + offsetLeft};
                    }
                    offsetLeft -= currentColumnWidth;
                }
                columnIndex++;
            }
            // From here the offset within the column is 0 either way, so the cache resolves only
            // the remaining displacement from a column start.
            currentOffsetLeft = 0;
        }
        if (offsetLeft == 0) {
            return new int[]{columnIndex, currentOffsetLeft};
        }
        if (isTwips) {
            // resolve in twentieths of the converted unit, then convert back
            int[] dims = {columnIndex, (int) (UnitConverter.toPoints((float) currentOffsetLeft) * 20.0F), (int) (UnitConverter.toPoints((float) offsetLeft) * 20.0F)};
            cache.resolveRangeExact(dims);
            dims[1] = (int) UnitConverter.fromPoints(dims[1] / 20.0F);
            dims[2] = (int) UnitConverter.fromPoints(dims[2] / 20.0F);
            // After a forward move, a 0 left in the third slot sends the result to offset 0 of the
            // column after the one the cache reported.
            if (offsetLeft > 0 && dims[2] == 0) {
                return new int[]{dims[0] + 1, 0};
            }
            return new int[]{dims[0], dims[1]};
        }
        int[] coords = {columnIndex, currentOffsetLeft, offsetLeft};
        cache.resolveRange(coords);
        // The column index is capped at 16383 only in this non-exact path.
        if (coords[0] > 16383) {
            coords[0] = 16383;
        }
        // Same step to the next column as in the exact path, applied after the cap.
        if (offsetLeft > 0 && coords[2] == 0) {
            return new int[]{coords[0] + 1, 0};
        }
        return new int[]{coords[0], coords[1]};
    }

    /**
     * Double counterpart of adjustColumnRange that takes the unit choice from chart.exactUnits. A
     * zero displacement returns early even when the starting offset is nonzero. Any fractional
     * remainder is rounded away from zero to a whole dOfs before the cache sees it.
     */
    static double[] adjustColumnOffset(ChartRecord chart, int columnIndex, double currentOffsetLeft, double offsetLeft) {
        ColumnWidthCache cache = chart.getModel().getLayout().getCaches().columnWidths;
        if (currentOffsetLeft != 0.0) {
            int currentColumnWidth;
            currentColumnWidth = cache.getWidth(columnIndex);
            if (offsetLeft == 0.0) {
                return new double[]{columnIndex, currentOffsetLeft};
            }
            if (offsetLeft < 0.0) {
                if (currentOffsetLeft >= currentColumnWidth) {
                    currentOffsetLeft = currentColumnWidth;
                }
                offsetLeft += currentOffsetLeft;
                if (offsetLeft >= 0.0) {
                    return new double[]{columnIndex, offsetLeft};
                }
                if (--columnIndex < 0) {
                    return new double[]{0.0, 0.0};
                }
            } else {
                if (currentOffsetLeft < currentColumnWidth) {
                    double remainingWidth = currentColumnWidth - currentOffsetLeft;
                    if (remainingWidth > offsetLeft) {
                        // Equals currentOffsetLeft + offsetLeft; for example, width 100, offset
                        // 30.5 and a move of 20 give 50.5.
                        return new double[]{columnIndex, currentColumnWidth - remainingWidth + offsetLeft};
                    }
                    offsetLeft -= remainingWidth;
                }
                columnIndex++;
            }
            currentOffsetLeft = 0.0;
        }
        if (offsetLeft != 0.0) {
            if (offsetLeft < 0.0) {
                // Rounds away from zero, so -12.4 gives -13.
                int dOfs = -(int) Math.ceil(-offsetLeft);
                int[] dims;
                if (chart.exactUnits) {
                    dims = new int[]{columnIndex, 0, (int) (UnitConverter.toPoints((float) dOfs) * 20.0F)};
                    chart.getModel().getLayout().getCaches().columnWidths.resolveRangeExact(dims);
                    dims[1] = (int) UnitConverter.fromPoints(dims[1] / 20.0F);
                    dims[2] = (int) UnitConverter.fromPoints(dims[2] / 20.0F);
                } else {
                    dims = new int[]{columnIndex, 0, dOfs};
                    chart.getModel().getLayout().getCaches().columnWidths.resolveRange(dims);
                    if (dims[0] > 16383) {
                        dims[0] = 16383;
                    }
                }
                // Takes the rounding back out: with dOfs -13 and offsetLeft -12.4, the reported
                // offset is raised by 0.6. Unlike the forward branch, this branch has no step to
                // the next column.
                return new double[]{dims[0], dims[1] - (dOfs - offsetLeft)};
            } else {
                int dOfs = (int) Math.ceil(offsetLeft);
                int[] dims;
                if (chart.exactUnits) {
                    dims = new int[]{columnIndex, 0, (int) (UnitConverter.toPoints((float) dOfs) * 20.0F)};
                    chart.getModel().getLayout().getCaches().columnWidths.resolveRangeExact(dims);
                    dims[1] = (int) UnitConverter.fromPoints(dims[1] / 20.0F);
                    dims[2] = (int) UnitConverter.fromPoints(dims[2] / 20.0F);
                } else {
                    dims = new int[]{columnIndex, 0, dOfs};
                    chart.getModel().getLayout().getCaches().columnWidths.resolveRange(dims);
                    if (dims[0] > 16383) {
                        dims[0] = 16383;
                    }
                }
                if (offsetLeft > 0.0 && dims[2] == 0) {
                    return new double[]{dims[0] + 1, 0.0};
                }
                // For 12.4, dOfs is 13 and the final offset is the reported one minus 0.6.
                return new double[]{dims[0], dims[1] - (dOfs - offsetLeft)};
            }
        }
        return new double[]{columnIndex, currentOffsetLeft};
    }

    /**
     * Measures the width from (startColumn, currentOffsetLeft) to (endColumn, offsetLeft) as the
     * unused part of the start column, plus offsetLeft clamped to the end column's width, plus the
     * widths of the columns in between. With widths 100, 80 and 60, going from column 0 at 30 to
     * column 2 at 70 gives 70 + 80 + 60 = 210. A start after the end gives 0.
     */
    static int getSpanWidth(ChartRecord chart, int startColumn, int currentOffsetLeft, int endColumn, int offsetLeft) {
        if (startColumn > endColumn) {
            return 0;
        }
        int sum;
        ColumnWidthCache cache = chart.getModel().getLayout().getCaches().columnWidths;
        int currentColumnWidth = cache.getWidth(startColumn);
        // Within one column the end offset is clamped to the width and the span is never negative:
        // with width 100, going from 30 to 150 gives 70 and from 30 to 20 gives 0.
        if (endColumn == startColumn) {
            if (currentOffsetLeft >= currentColumnWidth) {
                return 0;
            }
            if (offsetLeft > currentColumnWidth) {
                return currentColumnWidth - currentOffsetLeft;
            }
            if (offsetLeft > currentOffsetLeft) {
                return offsetLeft - currentOffsetLeft;
            }
            return 0;
        }
        if (currentOffsetLeft >= currentColumnWidth) {
            sum = 0;
        } else {
            sum = currentColumnWidth - currentOffsetLeft;
        }
        int headw = sum;
        ++startColumn;
        int tailw = cache.getWidth(endColumn);
        offsetLeft = ((offsetLeft > tailw) ? tailw : offsetLeft);
        if (startColumn == endColumn) {
            return headw + offsetLeft;
        }
        if (chart.exactUnits) {
            // In exact units the middle sum comes from getWidthSumExact, is converted by
            // fromTwipsValue and is truncated to int before the head and tail are added.
            return (int) UnitConverter.fromTwipsValue(cache.getWidthSumExact(startColumn, endColumn - 1)) + headw + offsetLeft;
        }
        return cache.getWidthSum(startColumn, endColumn - 1) + headw + offsetLeft;
    }

    /**
     * Same measure as getSpanWidth, but with fractional offsets and no truncation of the
     * exact-units middle sum.
     */
    static double getSpanWidthExact(ChartRecord chart, int startColumn, double currentOffsetLeft, int endColumn, double distanceLeft) {
        if (startColumn > endColumn) {
            return 0.0;
        }
        double sum;
        ColumnWidthCache cache = chart.getModel().getLayout().getCaches().columnWidths;
        int currentColumnWidth = cache.getWidth(startColumn);
        if (endColumn == startColumn) {
            if (currentOffsetLeft >= currentColumnWidth) {
                return 0.0;
            }
            if (distanceLeft > currentColumnWidth) {
                return currentColumnWidth - currentOffsetLeft;
            }
            if (distanceLeft > currentOffsetLeft) {
                return distanceLeft - currentOffsetLeft;
            }
            return 0.0;
        } else {
            if (currentOffsetLeft >= currentColumnWidth) {
                sum = 0.0;
            } else {
                sum = currentColumnWidth - currentOffsetLeft;
            }
            double headw = sum;
            ++startColumn;
            int tailw = cache.getWidth(endColumn);
            distanceLeft = ((distanceLeft > tailw) ? tailw : distanceLeft);
            if (startColumn == endColumn) {
                return headw + distanceLeft;
            }
            if (chart.exactUnits) {
                return UnitConverter.fromTwipsValue(cache.getWidthSumExact(startColumn, endColumn - 1)) + headw + distanceLeft;
            }
            return cache.getWidthSum(startColumn, endColumn - 1) + headw + distanceLeft;
        }
    }

    /**
     * Row version of getSpanWidth; it always sums the middle rows through getHeightSum and has no
     * exact-units branch.
     */
    static int getSpanHeight(ChartRecord chart, int startRow, int currentOffsetTop, int endRow, int offsetTop) {
        if (endRow < startRow) {
            return 0;
        }
        int sum;
        RowHeightCache cache = chart.getModel().getLayout().rowHeights;
        int currentRowHeight = cache.getHeight(startRow);
        if (endRow == startRow) {
            if (currentOffsetTop >= currentRowHeight) {
                return 0;
            }
            if (offsetTop > currentRowHeight) {
                return currentRowHeight - currentOffsetTop;
            }
            if (offsetTop > currentOffsetTop) {
                return offsetTop - currentOffsetTop;
            }
            return 0;
        }
        if (currentOffsetTop >= currentRowHeight) {
            sum = 0;
        } else {
            sum = currentRowHeight - currentOffsetTop;
        }
        int headh = sum;
        ++startRow;
        int tailh = cache.getHeight(endRow);
        offsetTop = ((offsetTop > tailh) ? tailh : offsetTop);
        if (startRow == endRow) {
            return headh + offsetTop;
        }
        return cache.getHeightSum(startRow, endRow - 1) + headh + offsetTop;
    }

    /**
     * Fractional-offset version of getSpanHeight.
     */
    static double getSpanHeightExact(ChartRecord chart, int startRow, double currentOffsetTop, int endRow, double distanceTop) {
        if (endRow < startRow) {
            return 0.0;
        }
        double sum;
        RowHeightCache cache = chart.getModel().getLayout().rowHeights;
        int currentRowHeight = cache.getHeight(startRow);
        if (endRow == startRow) {
            if (currentOffsetTop >= currentRowHeight) {
                return 0.0;
            }
            if (distanceTop > currentRowHeight) {
                return currentRowHeight - currentOffsetTop;
            }
            if (distanceTop > currentOffsetTop) {
                return distanceTop - currentOffsetTop;
            }
            return 0.0;
        } else {
            if (currentOffsetTop >= currentRowHeight) {
                sum = 0.0;
            } else {
                sum = currentRowHeight - currentOffsetTop;
            }
            double headh = sum;
            ++startRow;
            int tailh = cache.getHeight(endRow);
            distanceTop = ((distanceTop > tailh) ? tailh : distanceTop);
            if (startRow == endRow) {
                return headh + distanceTop;
            }
            return cache.getHeightSum(startRow, endRow - 1) + headh + distanceTop;
        }
    }

    /**
     * Row counterpart of adjustColumnRange. It has no twips path, and the row index is capped at
     * 1048575.
     */
    static int[] adjustRowRange(ChartModel model, int rowIndex, int currentOffsetTop, int offsetTop) {
        RowHeightCache cache = model.getLayout().rowHeights;
        if (currentOffsetTop != 0) {
            int currentRowHeight = cache.getHeight(rowIndex);
            if (offsetTop < 0) {
                if (currentOffsetTop >= currentRowHeight) {
                    currentOffsetTop = currentRowHeight;
                }
                offsetTop += currentOffsetTop;
                if (offsetTop >= 0) {
                    return new int[]{rowIndex, offsetTop};
                }
                if (--rowIndex < 0) {
                    return new int[]{0, 0};
                }
            } else {
                if (currentOffsetTop < currentRowHeight) {
                    currentRowHeight -= currentOffsetTop;
                    if (currentRowHeight > offsetTop) {
                        return new int[]{rowIndex, currentOffsetTop + offsetTop};
                    }
                    offsetTop -= currentRowHeight;
                }
                ++rowIndex;
            }
            currentOffsetTop = 0;
        }
        if (offsetTop != 0) {
            int[] dims = {rowIndex, currentOffsetTop, offsetTop};
            cache.resolveRange(dims);
            if (dims[0] > 1048575) {
                dims[0] = 1048575;
            }
            if (offsetTop > 0 && dims[2] == 0) {
                return new int[]{dims[0] + 1, 0};
            }
            return new int[]{dims[0], dims[1]};
        }
        return new int[]{rowIndex, currentOffsetTop};
    }

    /**
     * Double row counterpart of adjustColumnOffset without an exact-units path. The negative
     * branch applies no index cap. The forward branch steps to the next row only when the cache
     * leaves 0 in the third slot and offsetTop was already whole, for example 12.0 but not 12.4.
     */
    static double[] adjustRowOffset(ChartRecord chart, int rowIndex, double currentOffsetTop, double offsetTop) {
        RowHeightCache cache = chart.getModel().getLayout().rowHeights;
        if (currentOffsetTop != 0.0) {
            int currentRowHeight;
            currentRowHeight = cache.getHeight(rowIndex);
            if (offsetTop < 0.0) {
                if (currentOffsetTop >= currentRowHeight) {
                    currentOffsetTop = currentRowHeight;
                }
                offsetTop += currentOffsetTop;
                if (offsetTop >= 0.0) {
                    return new double[]{rowIndex, offsetTop};
                }
                if (--rowIndex < 0) {
                    return new double[]{0.0, 0.0};
                }
            } else {
                if (currentOffsetTop < currentRowHeight) {
                    double remainingHeight = currentRowHeight - currentOffsetTop;
                    if (remainingHeight > offsetTop) {
                        return new double[]{rowIndex, currentRowHeight - remainingHeight + offsetTop};
                    }
                    offsetTop -= remainingHeight;
                }
                ++rowIndex;
            }
            currentOffsetTop = 0.0;
        }
        if (offsetTop != 0.0) {
            if (offsetTop < 0.0) {
                // Rounds away from zero, so -7.25 becomes -8 and the offset is raised by 0.75
                // afterwards.
                int dOfs = -(int) Math.ceil(-offsetTop);
                int[] dims = {rowIndex, 0, dOfs};
                chart.getModel().getLayout().rowHeights.resolveRange(dims);
                return new double[]{dims[0], dims[1] - (dOfs - offsetTop)};
            } else {
                int dOfs = (int) Math.ceil(offsetTop);
                int[] dims = {rowIndex, 0, dOfs};
                chart.getModel().getLayout().rowHeights.resolveRange(dims);
                if (dims[0] > 1048575) {
                    dims[0] = 1048575;
                }
                if (dims[2] == 0 && offsetTop == dOfs) {
                    return new double[]{dims[0] + 1, 0.0};
                }
                return new double[]{dims[0], dims[1] - (dOfs - offsetTop)};
            }
        }
        return new double[]{rowIndex, currentOffsetTop};
    }

    /**
     * Converts a distance into a share of firstColumn's width, scaled so that the full width
     * equals ScaleLimits.maxWidth, rounded half up and capped at that maximum; a quarter of the
     * width gives a quarter of maxWidth. Non-positive distances and columns from 16383 on give 0.
     * The width comes from getColumnInfo rather than the column width cache.
     */
    static int distanceToColumns(ChartRecord chart, int firstColumn, double distance) {
        if (distance <= 0.0 || firstColumn >= 16383) {
            return 0;
        }
        // The int cast after adding 0.5 rounds the positive ratio to the nearest whole unit.
        double deltaCell = (int) (distance / chart.getModel().getLayout().getColumnInfo().getWidth(firstColumn) * ScaleLimits.maxWidth + 0.5);
        return (int) ((deltaCell > ScaleLimits.maxWidth) ? ScaleLimits.maxWidth : deltaCell);
    }

    /**
     * Row form of distanceToColumns, using getRowHeight and ScaleLimits.maxHeight, with no limit
     * on firstRow.
     */
    static int distanceToRows(ChartRecord chart, int firstRow, double distance) {
        if (distance <= 0.0) {
            return 0;
        }
        double deltaRow = (int) (distance / chart.getModel().getLayout().getRowHeight(firstRow) * ScaleLimits.maxHeight + 0.5);
        return (int) ((deltaRow > ScaleLimits.maxHeight) ? ScaleLimits.maxHeight : deltaRow);
    }

    /**
     * Inverse of distanceToColumns: the share columns out of maxWidth of firstColumn's width,
     * giving 0 for non-positive counts and the full width at or above maxWidth.
     */
    static double columnsToDistance(ChartRecord chart, int firstColumn, int columns) {
        if (columns <= 0) {
            return 0.0;
        }
        return (columns >= ScaleLimits.maxWidth) ? chart.getModel().getLayout().getColumnInfo().getWidth(firstColumn) : chart.getModel().getLayout().getColumnInfo().getWidth(firstColumn) * (double) columns / ScaleLimits.maxWidth;
    }

    /**
     * Row form of columnsToDistance over getRowHeight and maxHeight.
     */
    static double rowsToDistance(ChartRecord chart, int firstRow, int rows) {
        if (rows <= 0) {
            return 0.0;
        }
        return (rows >= ScaleLimits.maxHeight) ? chart.getModel().getLayout().getRowHeight(firstRow) : chart.getModel().getLayout().getRowHeight(firstRow) * (double) rows / ScaleLimits.maxHeight;
    }

}
