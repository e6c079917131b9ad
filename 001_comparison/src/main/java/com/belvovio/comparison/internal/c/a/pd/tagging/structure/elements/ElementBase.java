/*
 * Fixes the attribute key for every element subclass. The constructor forwards the context, node
 * type and raw object to TextRecordData and adds AttributeKey.ELEMENT_KEY, so a subclass only
 * chooses its StyleNode.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;

/**
 * Base class for structure elements of a particular node type.
 */
public abstract class ElementBase extends TextRecordData implements ByteStreamWrapper {
    ElementBase(TagTree context, com.belvovio.comparison.internal.c.a.pd.tagging.structure.StyleNode nodeType, PdfObject mcidOrObject) {
        super(context, nodeType, mcidOrObject, com.belvovio.comparison.internal.c.a.pd.tagging.structure.AttributeKey.ELEMENT_KEY);
    }
}
