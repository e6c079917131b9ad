package com.belvovio.comparison.render.model.parts;

/**
 * Whether a group of blocks is a page header or a page footer.
 */
public enum HeaderFooterType
{
    HEADER,
    FOOTER
}
