package com.belvovio.comparison.text.contracts;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Public interface representing the part of the text document.
 */
@Deprecated
public interface IComparisonTextComponent
{
    /**
     * Gets or sets text of the part of a text document.
     */
    @Public
    String getText();

    @Public
    void setText(String value);

    /**
     * Gets or sets type of the part of a text document (addition, deletion, modification etc).
     */
    @Public
    int getType();

    /**
     * The int is not limited by its type, so any value compiles and implementations receive
     * whatever callers pass.
     */
    @Public
    void setType(int value);
}
