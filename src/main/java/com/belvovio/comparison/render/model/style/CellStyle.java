package com.belvovio.comparison.render.model.style;

import java.awt.Color;

/**
 * Border and fill colors of a table cell.
 */
public interface CellStyle extends StyleInfo
{
    Color getTopBorderColor();

    void setTopBorderColor(Color value);

    Color getBottomBorderColor();

    void setBottomBorderColor(Color value);

    Color getLeftBorderColor();

    void setLeftBorderColor(Color value);

    Color getRightBorderColor();

    void setRightBorderColor(Color value);

    Color getCellFillColor();

    void setCellFillColor(Color value);
}
