/*
 * Represents a gradient stop whose only member is its offset. The offset is held as a float option
 * tied to the offset attribute, created with no default supplied, and returned as an
 * AnimatedNumber.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedNumber;
import com.belvovio.comparison.internal.options.FloatOption;

@Internal
@Exposed
public class SvgStop extends SvgElement {
    private final FloatOption offset;

    public SvgStop(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.offset = new FloatOption(this, "offset");
    }

    @Exposed
    public AnimatedNumber getOffset() {
        // The cast assumes the float option yields an AnimatedNumber.
        return (AnimatedNumber) this.offset.getValue();
    }
}
