/*
 * Declares a set animation element that adds nothing to SVGAnimationElement; its constructor only
 * passes the name and document up.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGSetElement extends SVGAnimationElement { 

    public SVGSetElement(QualifiedName name, Document doc) { 
        super(name, doc); 
    } 

}
