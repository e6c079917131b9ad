package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.parts.BlockPlacement;

import java.util.List;

/**
 * Represents a block of comparison.
 */

public interface Block extends Change
{

    /**
     * Gets list of text items.
     *
     * @return List of text items.
     */
    List<ChangeDetail> getRuns();


    /**
     * Sets list of text items.
     *
     * @param value List of text items.
     */
    void setRuns(List<ChangeDetail> value);

    /**
     * Gets text contained in the block.
     *
     * @return Text contained in the block.
     */
    String getText();
    /**
     * Gets the height of single line in block.
     *
     * @return Height of single line in block.
     */
    double getLineSpacing();

    /**
     * Sets the height of single line in block.
     *
     * @param value Height of single line in block.
     */
    void setLineSpacing(double value);

    /**
     * Gets the vertical padding (space before current block).
     *
     * @return Vertical padding (space before current block).
     */
    double getSpaceBefore();

    /**
     * Sets the vertical padding (space before current block).
     *
     * @param value Vertical padding (space before current block).
     */
    void setSpaceBefore(double value);

    /**
     * Gets the vertical padding (space after current block).
     *
     * @return Vertical padding (space after current block).
     */
    double getSpaceAfter();

    /**
     * Sets the vertical padding (space after current block).
     *
     * @param value Vertical padding (space after current block).
     */
    void setSpaceAfter(double value);

    /**
     * Gets the left indent.
     *
     * @return Left indent.
     */
    double getIndent();

    /**
     * Sets the left indent.
     *
     * @param value Left indent.
     */
    void setIndent(double value);

    /**
     * Returns Object, so callers must cast the copy back to Block or the concrete type.
     */
    Object deepClone();

    /**
     * Sets the page stylesheet of block.
     *
     * @param pageInfo Page stylesheet of block.
     */
    void setStyle(BlockPlacement pageInfo);
}
