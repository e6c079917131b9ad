/*
 * Factory for model objects: text details from a change type, character style and text; tables;
 * cells; bounds from position and size; groups of blocks.
 */
package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.result.ChangeType;

import java.util.List;

public interface CoordinateCalculator
{
    ChangeDetail createDetail(ChangeType changeType, CharacterStyle effect, String text);

    ComplexChange createTable();

    TableCell createCell();

    Bounds createBounds(double x, double y, double width, double height);

    Group createGroup(List<Block> textBlocks);
}
