/*
 * Declares a rectangle element with six length attributes: x, y, width, height, rx and ry. Each is
 * exposed through a getter that casts the attribute value to SVGAnimatedLength. equivalentPath
 * reads the animated value of all six and passes them to RectPathFactory to build the outline. The
 * constructor marks the node as a shape and a graphics element.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.geometry.RectPathFactory;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGRectElement extends SVGGeometryElement { 
    /**
     * Each of the six attributes is created with the same trailing argument of 1.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", 1); 
    private final LengthAttribute y = new LengthAttribute(this, "y", 1); 
    private final LengthAttribute width = new LengthAttribute(this, "width", 1); 
    private final LengthAttribute height = new LengthAttribute(this, "height", 1); 
    private final LengthAttribute rx = new LengthAttribute(this, "rx", 1); 
    private final LengthAttribute ry = new LengthAttribute(this, "ry", 1); 

    public SVGRectElement(QualifiedName name, Document doc) { 
        super(name, doc); 
        flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    @DOMNameAttribute
    public SVGAnimatedLength getX() { 
        return (SVGAnimatedLength) x.getValue(); 
    } 

    @DOMNameAttribute
    public SVGAnimatedLength getY() { 
        return (SVGAnimatedLength) y.getValue(); 
    }

    @DOMNameAttribute
    public SVGAnimatedLength getWidth() { 
        return  (SVGAnimatedLength)width.getValue(); 
    } 

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() { 
        return  (SVGAnimatedLength)height.getValue(); 
    } 

    @DOMNameAttribute
    public SVGAnimatedLength getRx() { 
        return  (SVGAnimatedLength)rx.getValue(); 
    } 

    @DOMNameAttribute
    public SVGAnimatedLength getRy() { 
        return  (SVGAnimatedLength)ry.getValue(); 
    } 

    @Override
    public SVGPathSegList equivalentPath() { 
        // Does no checks of its own: the six animated values go to createRectPath unchanged and in
        // this order, x, y, width, height, rx, ry. Passing the attributes in a different order
        // would swap them in the built path.
        return RectPathFactory.createRectPath( 
                getX().getAnimVal().getValue(), 
                getY().getAnimVal().getValue(), 
                getWidth().getAnimVal().getValue(), 
                getHeight().getAnimVal().getValue(), 
                getRx().getAnimVal().getValue(), 
                getRy().getAnimVal().getValue()); 
    } 

}
