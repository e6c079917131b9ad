package com.belvovio.comparison.render.model.parts;

/**
 * Kinds of PDF annotations that are compared.
 */
public enum AnnotationType
{
    TEXT,
    POPUP
}
