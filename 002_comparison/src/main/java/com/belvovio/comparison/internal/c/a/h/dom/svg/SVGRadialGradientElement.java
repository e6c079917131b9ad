/*
 * Declares a radial gradient element with six length attributes, each created with its own
 * default: "50%" for cx, cy and r, "0" for fx and fy, and "0%" for fr. Each getter returns its
 * attribute's current value, cast to SVGAnimatedLength. The constructor sets the never-rendered
 * flag, so the element is not drawn itself.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGRadialGradientElement extends SVGGradientElement {
	/**
	 * cx, cy and r default to half of the reference size, which centres the circle.
	 */
	private final LengthAttribute cx = new LengthAttribute(this, "cx", "50%"); 
	private final LengthAttribute cy = new LengthAttribute(this, "cy", "50%"); 
	private final LengthAttribute r = new LengthAttribute(this, "r", "50%"); 
	/**
	 * fx and fy default to the plain string "0", not to cx and cy.
	 */
	private final LengthAttribute fx = new LengthAttribute(this, "fx", "0"); 
	private final LengthAttribute fy = new LengthAttribute(this, "fy", "0"); 
	/**
	 * fr defaults to "0%", a percentage unlike fx and fy.
	 */
	private final LengthAttribute fr = new LengthAttribute(this, "fr", "0%"); 

	public SVGRadialGradientElement(QualifiedName name, Document doc) { 
		super(name, doc); 
		// Marks the node never rendered; only its attribute values are read by other code.
		flags.set(Node.NodeFlags.neverRenderedFlag, true);
	}

	@DOMNameAttribute
	public SVGAnimatedLength getCx() { 
		return (SVGAnimatedLength) cx.getValue(); 
	} 

	@DOMNameAttribute
	public SVGAnimatedLength getCy() { 
		return (SVGAnimatedLength) cy.getValue(); } 

	@DOMNameAttribute
	public SVGAnimatedLength getR() { 
		return (SVGAnimatedLength) r.getValue(); 
	} 

	@DOMNameAttribute
	public SVGAnimatedLength getFx() { 
		return (SVGAnimatedLength) fx.getValue(); 
	} 

	@DOMNameAttribute
	public SVGAnimatedLength getFy() { 
		return (SVGAnimatedLength) fy.getValue(); 
	} 

	@DOMNameAttribute
	public SVGAnimatedLength getFr() { 
		return (SVGAnimatedLength) fr.getValue(); 
	} 

}
