package com.belvovio.comparison.internal.css;

/**
 Declares that a class provides style information: a paragraph format,
 character format and style collection.
 */
interface StyleSource extends IndexedObjectStore
{
    /**
     Gets paragraph format of the node's content.
     */
    BlockNode2 getParagraphFormat();

    /**
     Gets character format of the node's content.
     */
    Document3 getCharFormat();

    /**
     Gets the style at the specified index.
     @param index Index of the style to get.
     */
    ChangeEvent getStyleAt(int index);

    /**
     * Returns the style collection of this node; NumberingStyleFilter checks list run property
     * keys against it.
     */
    ChangeEvent getStyleSet();

    /**
     * Replaces the style collection returned by getStyleSet.
     */
    void setStyleSet(ChangeEvent value);
}
