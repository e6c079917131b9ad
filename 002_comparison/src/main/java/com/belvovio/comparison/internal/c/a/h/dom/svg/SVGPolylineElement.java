/*
 * Turns the polyline's animated point list into an open absolute path: a moveto for the first
 * point and a lineto for each later point, with no close segment. The single "points" attribute
 * holds the base and animated lists, which getPoints and getAnimatedPoints return. The constructor
 * marks the node as a shape and a graphics element.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedListValue;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGPointList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.SVGPointListAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPolylineElement extends SVGGeometryElement implements ISVGAnimatedPoints {

    /**
     * Holds the "points" attribute; both getters cast its value to SVGAnimatedListValue.
     */
    private final SVGPointListAttribute points = new SVGPointListAttribute(this, "points");

    public SVGPolylineElement(QualifiedName name, Document doc) 
    { 
        super(name, doc); 
        flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    public SVGPointList getPoints() 
    { 
        return (SVGPointList) ((SVGAnimatedListValue)points.getValue()).getBaseVal(); 
    } 

    public SVGPointList getAnimatedPoints() 
    { 
        return (SVGPointList) ((SVGAnimatedListValue)points.getValue()).getAnimVal(); 
    }

    @Override
    public SVGPathSegList equivalentPath() { 
        List list = new List<>(); 

        // The animated list is used, so the path follows animation rather than the markup value.
        SVGPointList points = getAnimatedPoints(); 
        if (points.getLength() == 0) { 
            // No points gives an empty segment list, never null.
            return new SVGPathSegList(list); 
        } 

        // Example: points (0,0) (5,5) give M0,5 style segments M0,0 L5,5 and stay open.
        list.addItem(new SVGPathSegMovetoAbs(points.get_Item(Operators.castToUInt64(0, 9)).getX(), 
            points.get_Item(Operators.castToUInt64(0, 9)).getY())); 

        // Index 0 is already the moveto; a single point leaves only that segment.
        for (long i = 1; i < points.getLength(); i += 1) { 
            list.addItem(new SVGPathSegLinetoAbs(points.get_Item(i).getX(), 
                points.get_Item(i).getY())); 
        } 

        return new SVGPathSegList(list); 
    } 

}
