/*
 * Represents an feFuncR element, the transfer function for the red channel inside
 * feComponentTransfer.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGComponentTransferFunctionElement;

/**
 * The interface corresponds to the &lt;feFuncR&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEFuncRElement extends SVGComponentTransferFunctionElement {

    /**
     * The class adds no fields or methods, so all its attributes and behaviour come from
     * SVGComponentTransferFunctionElement through this constructor.
     */
    public SVGFEFuncRElement(QualifiedName name, Document doc) {
        super(name, doc);
    }
}
