/*
 * Copies type, encoding and content between a FillItem and an EncodedDataElement. applyMargins
 * fills the item and returns early on a null element, and readMargins fills the element from the
 * item.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.EncodedDataElement;

class TextMarginCopier {
    public static void applyMargins(SlideContainer slideContainer, FillItem item, EncodedDataElement margins) {
        if (margins == null) {
            return;
        }
        item.setType(margins.getType());
        item.setEncoding(margins.getEncoding());
        item.setContent(margins.getContent());
    }

    public static void readMargins(FillItem item, EncodedDataElement margins) {
        margins.setType(item.getType());
        margins.setEncoding(item.getEncoding());
        margins.setContent(item.getContent());
    }
}
