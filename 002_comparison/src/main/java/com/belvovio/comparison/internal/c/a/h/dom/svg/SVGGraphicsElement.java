/*
 * Base for rendered SVG elements. It supplies the transform attribute, the conditional-processing
 * string lists, bounding box computation and the matrices that map an element into its ancestors'
 * space. getBBox chooses its case from node flags and tag names that subclass constructors set,
 * and recurses through containers and use instances. getCTM stops at the first svg ancestor, while
 * getScreenCTM climbs to the outermost svg, whose matrix rootSVGTransform builds.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants.LayoutHelpers;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGMatrix;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGRect;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGTransform;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.geometry.RectUtil;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.StringListAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.TransformAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.bounds.PathBoundsCalculator;

import java.util.Iterator;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGGraphicsElement extends SVGElement implements ISVGTests {
    public SVGGraphicsElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
    }

    @DOMNameAttribute
    public SVGElement getNearestViewportElement() {
        return this.getViewportElement();
    }

    /**
     * Walks every ancestor up to the top and keeps the last one tagged svg, so the outermost one
     * wins: for svg > g > svg > rect the result is the first svg. Returns null when no ancestor is
     * tagged svg.
     */
    @DOMNameAttribute
    public SVGElement getFarthestViewportElement() {
        Element currentParent = this.getParentElement();
        Element parent = null;
        while (currentParent != null) {
            if ("svg".equals(currentParent.getTagName())) {
                parent = currentParent;
            }
            currentParent = currentParent.getParentElement();
        }
        return (SVGElement) parent;
    }

    /**
     * Cases are tested in a fixed order: shape, text content, or an a element under text content
     * first; then containers and use; then foreignObject and image; and otherwise a zero
     * rectangle. A flag set by a subclass therefore decides the branch before the tag is looked
     * at.
     */
    @DOMNameAttribute
    public SVGRect getBBox() {
        if (flags.get(Node.NodeFlags.nodeIsShapeFlag) || flags.get(Node.NodeFlags.nodeIsTextContentFlag) ||
            ("a".equals(getTagName()) && getParentNode().flags.get(Node.NodeFlags.nodeIsTextContentFlag))) {
            // A flagged element that is not an SVGGeometryElement has no path to measure, so it
            // gets a default SVGRect.
            SVGGeometryElement geometryElement = Operators.as(this, SVGGeometryElement.class);
            if (geometryElement == null) {
                return new SVGRect();
            }
            PathBoundsCalculator pathBoundsCalculator = new PathBoundsCalculator();
            pathBoundsCalculator.setPath(geometryElement.equivalentPath());
            SVGRect bbox = new SVGRect(pathBoundsCalculator.getBounds().getX(), pathBoundsCalculator.getBounds().getY(), pathBoundsCalculator.getBounds().getWidth(), pathBoundsCalculator.getBounds().getHeight());
            return bbox;
        } else if (flags.get(Node.NodeFlags.nodeIsContainerFlag) || "use".equals(getTagName())) {
            SVGRect bbox = null;
            // For a use element, the children come from its animated instance root rather than
            // from the use element itself.
            SVGElement root = flags.get(Node.NodeFlags.nodeIsContainerFlag) ? this : ((SVGUseElement) this).getAnimatedInstanceRoot();
            if (root.flags.get(Node.NodeFlags.nodeIsContainerFlag)) {
                Iterator iterator = root.getChildNodes().iterator();
                try {
                    // bbox starts as null and stays null if no child contributes, in which case
                    // the transform step is skipped and null is returned. Nested containers always
                    // count, other graphics children count only when rendered, and children with
                    // neither flag are ignored.
                    while (iterator.hasNext()) {
                        Node child = (Node) iterator.next();
                        if (child.flags.get(Node.NodeFlags.nodeIsContainerFlag)) {
                            bbox = RectUtil.union(bbox, ((SVGGraphicsElement) child).getBBox());
                        } else if (child.flags.get(Node.NodeFlags.nodeIsGraphicsFlag)) {
                            if (((SVGGraphicsElement) child).isRendered()) {
                                bbox = RectUtil.union(bbox, ((SVGGraphicsElement) child).getBBox());
                            }
                        }
                    }
                } finally {
                    // The child iterator may need to release resources
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                // Shifts the box by the root CTM's translation minus its parent's CTM translation,
                // so only the root's own offset is added. With a root e of 30 and a parent e of
                // 10, x grows by 20. A parent that is not an SVGGraphicsElement counts as zero.
                if (root.hasAttribute("transform") && bbox != null) {

                    SVGGraphicsElement parentGraphicsElement = Operators.as(root.getParentElement(), SVGGraphicsElement.class);
                    SVGMatrix parentMatrix = parentGraphicsElement != null ? parentGraphicsElement.getCTM() : null;
                    SVGMatrix ctm = ((SVGGraphicsElement) root).getCTM();
                    bbox.setX(bbox.getX() + (ctm.getE() - (parentMatrix != null ? parentMatrix.getE() : 0f)));
                    bbox.setY(bbox.getY() + (ctm.getF() - (parentMatrix != null ? parentMatrix.getF() : 0f)));
                }
            } else {
                // The instance root is not a container, so its own box is used, moved by the use
                // element's animated x and y. A use at x 5 over a box at x 2 yields x 7.
                bbox = ((SVGGraphicsElement) root).getBBox();
                bbox.setX(bbox.getX() + ((SVGUseElement) this).getX().getAnimVal().getValue());
                bbox.setY(bbox.getY() + ((SVGUseElement) this).getY().getAnimVal().getValue());
            }
            return bbox;
        } else if ("foreignObject".equals(getTagName())) {
            SVGForeignObjectElement svgForeignObjectElement = (SVGForeignObjectElement) this;
            // Taken straight from the animated attributes with no transform applied; the image
            // branch below does the same.
            SVGRect bbox = new SVGRect(svgForeignObjectElement.getX().getAnimVal().getValue(),
                svgForeignObjectElement.getY().getAnimVal().getValue(),
                svgForeignObjectElement.getWidth().getAnimVal().getValue(),
                svgForeignObjectElement.getHeight().getAnimVal().getValue()
            );
            return bbox;
        } else if ("image".equals(getTagName())) {
            SVGImageElement svgImageElement = (SVGImageElement) this;
            SVGRect bbox = new SVGRect(svgImageElement.getX().getAnimVal().getValue(),
                svgImageElement.getY().getAnimVal().getValue(),
                svgImageElement.getWidth().getAnimVal().getValue(),
                svgImageElement.getHeight().getAnimVal().getValue()
            );
            return bbox;
        }
        return new SVGRect(0f, 0f, 0f, 0f);
    }

    /**
     * Returns null for an element outside any document. The outermost svg gets its full root
     * matrix, and every other element climbs to its nearest SVGGraphicsElement ancestor.
     */
    @DOMNameAttribute
    public SVGMatrix getCTM() {
        if (this.getOwnerDocument() == null) {
            return null;
        }

        if (LayoutHelpers.SVG.isSvg(this) && this.getOwnerSVGElement() == null) {
            return this.rootSVGTransform();
        }

        Element sct = this.getParentElement();
        while (!Operators.is(sct, SVGGraphicsElement.class)) {
            sct = sct.getParentElement();
        }

        SVGMatrix ret;
        // An svg ancestor contributes only its transform list on top of identity, so its viewBox,
        // current translate and scale are left out, unlike in getScreenCTM. Any other ancestor
        // contributes its whole getCTM, recursively.
        if (LayoutHelpers.SVG.isSvg(sct)) {
            ret = new SVGMatrix(1f, 0f, 0f, 1f, 0f, 0f);
            for (SVGTransform transform : (Iterable<SVGTransform>) (Iterable) ((SVGGraphicsElement) sct).getTransform().getAnimVal()) {
                ret = ret.multiply(transform.getMatrix());
            }
        } else {
            ret = ((SVGGraphicsElement) sct).getCTM();
        }
        // Each of this element's transforms is post-multiplied, in list order, onto the ancestor
        // matrix.
        for (SVGTransform transform : (Iterable<SVGTransform>) (Iterable) this.getTransform().getAnimVal()) {
            ret = ret.multiply(transform.getMatrix());
        }
        return ret;
    }

    /**
     * Follows the same climb as getCTM but always recurses through the ancestor's getScreenCTM.
     * The chain therefore ends at the outermost svg and includes that root's viewBox mapping,
     * current translate and current scale.
     */
    @DOMNameAttribute
    public SVGMatrix getScreenCTM() {
        if (this.getOwnerDocument() == null) {
            return null;
        }
        SVGMatrix ret;
        if (LayoutHelpers.SVG.isSvg(this) && this.getOwnerSVGElement() == null) {
            ret = this.rootSVGTransform();
        } else {
            Element sct = this.getParentElement();
            while (!Operators.is(sct, SVGGraphicsElement.class)) {
                sct = sct.getParentElement();
            }
            ret = ((SVGGraphicsElement) sct).getScreenCTM();
            for (SVGTransform transform : (Iterable<SVGTransform>) (Iterable) this.getTransform().getAnimVal()) {
                ret = ret.multiply(transform.getMatrix());
            }
        }
        return ret;
    }

    /**
     * Called only from the root-svg branches of getCTM and getScreenCTM, and casts this to
     * SVGSVGElement. The steps apply in order: the transform list, then the current translate,
     * then the current scale, then the viewBox-to-viewport mapping built from x, y, width, height
     * and preserveAspectRatio, which applies only when a viewBox attribute exists.
     */
    private SVGMatrix rootSVGTransform() {
        SVGSVGElement rootSvg = (SVGSVGElement) this;
        SVGMatrix ret = new SVGMatrix(1f, 0f, 0f, 1f, 0f, 0f);
        for (SVGTransform transform : (Iterable<SVGTransform>) (Iterable) this.getTransform().getAnimVal()) {
            ret = ret.multiply(transform.getMatrix());
        }

        ret = ret.translate(rootSvg.getCurrentTranslate().getX(), rootSvg.getCurrentTranslate().getY());
        ret = ret.scale(rootSvg.getCurrentScale());
        if (this.hasAttribute("viewBox")) {
            SVGRect viewPort = new SVGRect(rootSvg.getX().getAnimVal().getValue(),
                rootSvg.getY().getAnimVal().getValue(),
                rootSvg.getWidth().getAnimVal().getValue(),
                rootSvg.getHeight().getAnimVal().getValue()
            );
            ret = ret.multiply(RectUtil.viewBoxTransform(rootSvg.getViewBox().getAnimVal(),
                viewPort,
                rootSvg.getPreserveAspectRatio().getAnimVal()
            ));
        }
        return ret;
    }

    /**
     * Read through getTransform().getAnimVal() by getCTM, getScreenCTM and rootSVGTransform.
     */
    private final TransformAttribute transform = new TransformAttribute(this, "transform", 1);

    @DOMNameAttribute
    public SVGAnimatedTransformList getTransform() {
        return (SVGAnimatedTransformList) this.transform.getValue();
    }

    /**
     * The three string-list fields back the ISVGTests getters, each returned as an SVGStringList.
     */
    private final StringListAttribute requiredFeatures = new StringListAttribute(this, "requiredFeatures");

    public SVGStringList getRequiredFeatures() {
        return (SVGStringList) this.requiredFeatures.getValue();
    }

    private final StringListAttribute requiredExtensions = new StringListAttribute(this, "requiredExtensions");

    public SVGStringList getRequiredExtensions() {
        return (SVGStringList) this.requiredExtensions.getValue();
    }

    private final StringListAttribute systemLanguage = new StringListAttribute(this, "systemLanguage", 1);

    public SVGStringList getSystemLanguage() {
        return (SVGStringList) this.systemLanguage.getValue();
    }
}
