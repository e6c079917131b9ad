package com.belvovio.comparison.options;

/**
 * Choices for showing recognized text alongside the source images or alone.
 */
public enum OcrDisplayMode
{
    /**
     * Display both source images and OCR text
     */
    SIDE_BY_SIDE,
    /**
     * Display OCR text only
     */
    TEXT
}
