/*
 * Declares an element with one numeric offset attribute. getOffset returns that attribute's
 * current value cast to SVGAnimatedNumber, and the constructor adds no flags of its own.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.SVGNumberAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGStopElement extends SVGElement {
	/**
	 * Created with no default argument, unlike the length attributes of the gradient elements.
	 */
	private final SVGNumberAttribute offset = new SVGNumberAttribute(this, "offset"); 

	public SVGStopElement(QualifiedName name, Document doc) { 
		super(name, doc); 
	} 

	@DOMNameAttribute
	public SVGAnimatedNumber getOffset() { 
		return (SVGAnimatedNumber) offset.getValue();
	} 

}
