package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.parts.HeaderFooterType;

import java.util.List;

/**
 * Represents a changes group.
 */

public interface Group extends Change
{
    /**
     * Gets list of blocks.
     *
     * @return List of blocks.
     */

    List<Block> getBlocks();

    /**
     * Set list of blocks.
     *
     * @param value List of blocks.
     */
    void setBlocks(List<Block> value);

    /**
     * Image source of this group of changes, set separately from its blocks.
     */
    HeaderFooterType getKind();

    void setKind(HeaderFooterType value);
}
