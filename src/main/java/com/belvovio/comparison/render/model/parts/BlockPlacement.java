package com.belvovio.comparison.render.model.parts;

/**
 * Where a block of text stands: in the page body, in a table cell, in a header or footer, or in
 * an annotation.
 */
public enum BlockPlacement
{
    PAGE,
    CELL,
    HEADER_FOOTER,
    ANNOTATION
}
