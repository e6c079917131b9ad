/*
 * Models an svg viewport element. It holds its own SVGContext, built from the document's browsing
 * context, plus attributes for position, size, viewBox, preserveAspectRatio and zoomAndPan. Scale,
 * current time and animation pausing take effect only when getOwnerSVGElement is null, that is, on
 * the outermost element. Nested elements ignore the setters and read shared state through
 * getSVGContext. Factory methods create the SVG datatype objects. getElementById searches this
 * element's subtree with a tree walker.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAngle;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGMatrix;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGPoint;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGRect;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGTransform;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.traversal.filters.ElementIdNodeFilter;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.enumerated.SVGZoomAndPanAttribute;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.RectAttribute;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGSVGElement extends SVGGraphicsElement implements IDocumentEvent, ISVGFitToViewBox, ISVGZoomAndPan {
	/**
	 * Created per element, but read through getSVGContext only when no farthest viewport element
	 * exists. pause, unpause and setCurrentTime write it directly.
	 */
	private final SVGContext svgContext; 
	private final SVGZoomAndPanAttribute zoomAndPan; 
	private final LengthAttribute x; 
	private final LengthAttribute y; 
	private final LengthAttribute width; 
	private final LengthAttribute height; 
	private final RectAttribute viewBox; 
	private final PreserveAspectRatioAttribute preserveAspectRatio; 

	/**
	 * Defaults to 1 and is changed only on an element without an owner SVG element.
	 */
	private float currentScale = 1; 

    public SVGSVGElement(QualifiedName name, Document doc) { 
        super(name, doc);

        // doc must be non-null here, because its browsing context is read before any attribute
        // exists.
        svgContext = new SVGContext(doc.getBrowsingContext());
        zoomAndPan = new SVGZoomAndPanAttribute(this);

        x = new LengthAttribute(this, "x", 1); 
        y = new LengthAttribute(this, "y", 1); 

        // Unlike x and y, width and height get a "100%" default and two extra arguments.
        width = new LengthAttribute(this, "width", "100%", true, 1); 
        height = new LengthAttribute(this, "height", "100%", true, 1); 
        viewBox = new RectAttribute(this, "viewBox"); 
        preserveAspectRatio = new PreserveAspectRatioAttribute(this); 

        // The setter is private, so this is the only assignment, and getCurrentTranslate returns
        // the same point object each time.
        setCurrentTranslate(new SVGPoint(0, 0)); 
        flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
    } 

    // nested svg elements use the context of the outermost viewport element
    @Override
    public SVGContext getSVGContext() {
        // The result is cast to SVGElement. A null result means this element is the outermost one.
        final SVGElement farthestViewportElement = (SVGElement) this.getFarthestViewportElement();
        return farthestViewportElement == null ? svgContext : farthestViewportElement.getSVGContext();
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
        return (SVGAnimatedLength) width.getValue(); 
    } 

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() { 
        return (SVGAnimatedLength) height.getValue(); 
    } 

    @DOMNameAttribute
    public float getCurrentScale() { 
        // A nested element always reports 1, whatever the field holds.
        if (getOwnerSVGElement() != null) { 
            return 1f; 
        } 

        return currentScale; 
    } 

    @DOMNameAttribute
    public void setCurrentScale(float value) { 
        // The call is ignored on a nested element, so its field stays at 1.
        if (getOwnerSVGElement() != null) { 
            return; 
        } 

        currentScale = value; 
    } 

    private SVGPoint auto_CurrentTranslate;
    @DOMNameAttribute
    public SVGPoint getCurrentTranslate() { 
        return auto_CurrentTranslate; 
    } 

    @DOMNameAttribute
    private void setCurrentTranslate(SVGPoint value) 
    { 
        auto_CurrentTranslate = value; 
    } 

    @DOMNameAttribute
    public void pauseAnimations() { 

        // Only an element without an owner SVG element changes its own context. On a nested
        // element the call does nothing.
        if (getOwnerSVGElement() == null) { 
            svgContext.setAnimationsPaused(true); 
        } 
    } 

    @DOMNameAttribute
    public void unpauseAnimations() { 

        if (getOwnerSVGElement() == null) { 
            svgContext.setAnimationsPaused(false); 
        } 
    } 

    @DOMNameAttribute
    public boolean animationsPaused() { 

        // Goes through getSVGContext, so a nested element reports the pause state of its outermost
        // element.
        return getSVGContext().isAnimationsPaused(); 
    } 

    @DOMNameAttribute
    public float getCurrentTime() { 

        // Also read through getSVGContext, which gives nested elements the outermost element's
        // time.
        return getSVGContext().getCurrentTime(); 
    }

    @DOMNameAttribute
    public void setCurrentTime(float seconds) { 

        // setCurrentTime is allowed on the root SVGSVGElement only 
        if (getOwnerSVGElement() == null) { 
            svgContext.setCurrentTime(seconds); 
        } 
    } 

    @DOMNameAttribute
    public SVGNumber createSVGNumber() { 
        return new SVGNumber(); 
    } 

    @DOMNameAttribute
    public SVGLength createSVGLength() { 
        // Lengths and angles receive the owner document's browsing context, while numbers, points,
        // matrices and rects are built without one.
        return new SVGLength(getOwnerDocument().getBrowsingContext()); 
    } 

    @DOMNameAttribute
    public SVGAngle createSVGAngle() { 
        return new SVGAngle(getOwnerDocument().getBrowsingContext()); 
    } 

    @DOMNameAttribute
    public SVGPoint createSVGPoint() { 
        return new SVGPoint(); 
    } 

    @DOMNameAttribute
    public SVGMatrix createSVGMatrix() { 
        return new SVGMatrix(); 
    } 

    @DOMNameAttribute
    public SVGRect createSVGRect() { 
        return new SVGRect(); 
    } 

    @DOMNameAttribute
    public SVGTransform createSVGTransform() { 
        // Routes through the matrix overload, so a fresh matrix goes through the same clone step.
        return createSVGTransformFromMatrix(createSVGMatrix()); 
    } 

    @DOMNameAttribute
    public SVGTransform createSVGTransformFromMatrix(SVGMatrix matrix) { 
        SVGTransform transform = new SVGTransform(); 
        // The transform stores matrix.deepClone(), not the argument itself. A null matrix throws a
        // NullPointerException here.
        transform.setMatrix((SVGMatrix)matrix.deepClone()); 
        return transform; 
    } 

    @DOMNameAttribute
    public Element getElementById(String elementId) { 
        // The walker is rooted at this element and filtered by ElementIdNodeFilter. The first node
        // it yields is converted with Operators.as.
        ITreeWalker walker = getOwnerDocument().createTreeWalker(this, 1L, new ElementIdNodeFilter(elementId)); 
        try { 
         return Operators.as( walker.nextNode(),Element.class); 
    } finally { 
            // Runs even when nextNode throws, so the walker is disposed on every path.
            if (walker != null) { 
                walker.dispose(); 
            } 
        } 
    } 

    @Override
    public SVGAnimatedRect getViewBox() { 
        return (SVGAnimatedRect) viewBox.getValue(); 
    } 

    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() { 
        return (SVGAnimatedPreserveAspectRatio) preserveAspectRatio.getValue(); 
    }

    public int getZoomAndPan() { 
        // The value is cast to Integer and unboxed; a null value would throw a
        // NullPointerException.
        return (Integer) zoomAndPan.getValue(); 
    } 
    
    public void setZoomAndPan(int value) { 
    	zoomAndPan.setValue(value); 
    } 

    public Event createEvent(String eventType) { 
        // Delegates to the owner document, so events come from the document, not from this
        // element.
        return getOwnerDocument().createEvent(eventType); 
    } 
}
