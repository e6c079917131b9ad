package com.belvovio.comparison.render.model.style;

import com.belvovio.comparison.model.DimensionalCoordinates;
import com.belvovio.comparison.render.model.parts.Alignment;

/**
 * Paragraph settings: alignment, indents, line spacing and placement.
 */
public interface ParagraphStyleItem extends StyleInfo
{
    Alignment getHorizontalAlignment();

    void setHorizontalAlignment(Alignment value);

    double getLeftIndent();

    void setLeftIndent(double value);

    void setFirstLineIndent(double value);

    void setLineSpacing(double value);

    void setXForm(DimensionalCoordinates value);
}
