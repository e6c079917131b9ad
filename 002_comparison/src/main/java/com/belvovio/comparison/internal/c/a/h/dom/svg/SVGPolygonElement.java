/*
 * Turns the polygon's animated point list into an absolute path: a moveto for the first point, a
 * lineto for each later point, and a close segment. The points attribute holds both lists, and
 * getPoints and getAnimatedPoints read them. equivalentPath reads only the animated list, so the
 * path follows animation rather than the markup value. The constructor marks the node as both a
 * shape and a graphics element.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedListValue;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGPointList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.SVGPointListAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPolygonElement extends SVGGeometryElement implements ISVGAnimatedPoints {

    /**
     * Holds the "points" attribute; both getters cast its value to SVGAnimatedListValue.
     */
    private final SVGPointListAttribute points = new SVGPointListAttribute(this, "points");

    public SVGPolygonElement(QualifiedName name, Document doc) 
    { 
        super(name, doc); 
        flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    public SVGPointList getPoints() 
    { 
        // Base list: the value set on the attribute, untouched by animation.
        return (SVGPointList) ((SVGAnimatedListValue)points.getValue()).getBaseVal(); 
    } 

    public SVGPointList getAnimatedPoints() 
    { 
        return (SVGPointList) ((SVGAnimatedListValue)points.getValue()).getAnimVal(); 
    }

    @Override
    public SVGPathSegList equivalentPath() { 
        List list = new List<>(); 

        // The animated list is used so the path reflects the current animation state.
        SVGPointList points = getAnimatedPoints(); 
        if (points.getLength() == 0) { 
            // No points gives an empty segment list, never null.
            return new SVGPathSegList(list); 
        } 

        // Example: points (0,0) (10,0) (10,10) give M0,0 L10,0 L10,10 Z.
        list.addItem(new SVGPathSegMovetoAbs(points.get_Item(Operators.castToUInt64(0, 9)).getX(), 
            points.get_Item(Operators.castToUInt64(0, 9)).getY())); 

        // Starts at index 1 because index 0 became the moveto; with one point the loop body never
        // runs.
        for (long i = 1; i < points.getLength(); i += 1) { 
            list.addItem(new SVGPathSegLinetoAbs(points.get_Item(i).getX(), 
                points.get_Item(i).getY())); 
        } 

        // a polygon is closed once it has more than one point
        if (points.getLength() > 1) { 
            // With a single point the result is only the moveto, with no close segment.
            list.addItem(new SVGPathSegClosePath()); 
        } 

        return new SVGPathSegList(list); 
    } 

}
