/*
 * Describes a change that carries text blocks, an annotation kind, its text and a parent item of
 * the same type, so items can link upward.
 */
package com.belvovio.comparison.model;

import com.belvovio.comparison.render.model.parts.AnnotationType;

import java.util.List;

/**
 * Represents a annotation item (text item)
 */

public interface AnnotationItem extends Change
{

    List<Block> getBlocks();

    void setBlocks(List<Block> value);

    AnnotationType getKind();

    void setKind(AnnotationType value);

    AnnotationItem getParent();

    void setParent(AnnotationItem value);

    String getText();
}
