/*
 * Base class for drawable SVG elements. It owns the transform option and the
 * conditional-processing list options, and it computes bounding boxes and transformation matrices
 * by walking the element tree. getBBox chooses a branch from the node flags and the tag name:
 * path-shaped elements measure their shape, leaves such as images read their own position and
 * size, and containers merge their children's boxes recursively. getCtm and getScreenCtm climb to
 * the nearest graphics ancestor and multiply its matrix by this element's transform list. When the
 * transform property applies and no transform attribute is present, both methods instead start
 * from computeViewportTransform, which treats this element as the SVG root.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.engine.web.html.support.geometry.ShapeBounds;
import com.belvovio.comparison.internal.options.MatrixValue;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.engine.web.html.support.paths.GeometryUtils;
import com.belvovio.comparison.internal.engine.web.html.support.system.core.Disposable;
import com.belvovio.comparison.internal.engine.web.html.support.system.lang.TypeUtils;

import java.util.Iterator;

@Internal
@Exposed
public class SvgGraphicsElement extends SvgElement implements SvgLocatable {
    private final MatrixValue transform;
    private final StringListOption requiredFeatures;
    private final StringListOption requiredExtensions;
    private final StringListOption systemLanguage;

    public SvgGraphicsElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
        // The transform and systemLanguage options get an extra argument of 1; the two requirement
        // lists do not.
        this.transform = new MatrixValue(this, "transform", 1);
        this.requiredFeatures = new StringListOption(this, "requiredFeatures");
        this.requiredExtensions = new StringListOption(this, "requiredExtensions");
        this.systemLanguage = new StringListOption(this, "systemLanguage", 1);
    }

    @Exposed
    public SvgElement getParentElement2() {
        // This returns getSvgParent, not the plain parent chain that getNearestSvgAncestor walks.
        return this.getSvgParent();
    }

    @Exposed
    public SvgElement getNearestSvgAncestor() {
        // When no ancestor is named svg, result stays null and the cast returns null.
        XmlElement2 result = null;
        XmlElement2 node;
        // walks all the way up, so the outermost svg element is kept
        for (node = this.getParentElement(); node != null; node = node.getParentElement()) {
            if ("svg".equals(node.getQualifiedName())) {
                result = node;
            }
        }

        return (SvgElement) result;
    }

    @Exposed
    public Rect getBBox() {
        Rect rect;
        // geometry-based elements take their box from the path shape
        if (this.flags.get(Node2.NodeFlags.SHAPE) || this.flags.get(Node2.NodeFlags.TEXT_CONTENT) || "a".equals(this.getQualifiedName()) && this.getParentNode().flags.get(Node2.NodeFlags.TEXT_CONTENT)) {
            // When the cast gives null, the method returns an empty Rect instead of measuring a
            // shape.
            PathElement pathElement = TypeUtils.cast(this, PathElement.class);
            if (pathElement == null) {
                return new Rect();
            }
            ShapeBounds shapeBounds = new ShapeBounds();
            shapeBounds.setShape(pathElement.getPathShape());
            // The four bounds fields are copied into the returned Rect in x, y, width, height
            // order.
            return new Rect(shapeBounds.getBounds().getX(), shapeBounds.getBounds().getY(), shapeBounds.getBounds().getWidth(), shapeBounds.getBounds().getHeight());
        }

        // Non-container elements other than use fall into this leaf branch. A use element falls
        // through to the code below so that its target is measured.
        if (!this.flags.get(Node2.NodeFlags.CONTAINER) && !"use".equals(this.getQualifiedName())) {
            if ("foreignObject".equals(this.getQualifiedName())) {
                RectangleElement2 rect2 = (RectangleElement2) this;
                // Leaf boxes use animated values; foreignObject reads getX7, getY7, getWidth5 and
                // getHeight5 from its RectangleElement2 form.
                return new Rect(rect2.getX7().getAnimVal().getValue(), rect2.getY7().getAnimVal().getValue(),
                    rect2.getWidth5().getAnimVal().getValue(),
                    rect2.getHeight5().getAnimVal().getValue());
            }

            if ("image".equals(this.getQualifiedName())) {
                ImageElement imageElement = (ImageElement) this;
                return new Rect(imageElement.getX3().getAnimVal().getValue(),
                    imageElement.getY3().getAnimVal().getValue(), imageElement.getWidth2().getAnimVal().getValue(),
                    imageElement.getHeight2().getAnimVal().getValue());
            }

            // Any other leaf reports a zero-size box at the origin rather than null.
            return new Rect(0, 0, 0, 0);
        }

        // A container measures itself, while a use element measures the element returned by
        // getImageTarget on its ImageElement2 form.
        SvgElement svgElement = this.flags.get(Node2.NodeFlags.CONTAINER) ? this : ((ImageElement2) (this)).getImageTarget();
        if (svgElement.flags.get(Node2.NodeFlags.CONTAINER)) {
            // rect starts as null and stays null if no child contributes, and in that case getBBox
            // returns null.
            rect = null;
            Iterator children = svgElement.getChildNodes().iterator();

            try {
                while (children.hasNext()) {
                    Node2 child = (Node2) children.next();
                    // Nested containers are always measured. Other children count only when they
                    // have GRAPHICS and hasIntrinsicBounds returns true, and all remaining
                    // children are skipped.
                    if (child.flags.get(Node2.NodeFlags.CONTAINER)) {
                        rect = GeometryUtils.unionBounds(rect, ((SvgGraphicsElement) child).getBBox());
                    } else if (child.flags.get(Node2.NodeFlags.GRAPHICS) &&
                        ((SvgGraphicsElement) child).hasIntrinsicBounds()) {
                        rect = GeometryUtils.unionBounds(rect, ((SvgGraphicsElement) child).getBBox());
                    }
                }
            } finally {
                // The finally block disposes of the iterator when it implements Disposable, even
                // if a child's getBBox throws.
                if (TypeUtils.isInstanceOf(children, Disposable.class)) {
                    ((Disposable) children).dispose();
                }

            }

            // Only the translation part of the element's own transform is applied: the difference
            // between its CTM's e and f and the parent's e and f is added to x and y. With a
            // parent CTM translating by (5,0) and an own CTM translating by (15,3), x grows by 10
            // and y by 3, and width and height stay the same.
            if (svgElement.hasAttribute("transform") && rect != null) {
                SvgGraphicsElement g1 = TypeUtils.cast(svgElement.getParentElement(), SvgGraphicsElement.class);
                // A parent that is not an SvgGraphicsElement counts as zero translation.
                Matrix2 m1 = g1 != null ? g1.getCtm() : null;
                Matrix2 m2 = ((SvgGraphicsElement) svgElement).getCtm();
                rect.setX(rect.getX() + (m2.getE() - (m1 != null ? m1.getE() : 0)));
                rect.setY(rect.getY() + (m2.getF() - (m1 != null ? m1.getF() : 0)));
            }
        } else {
            // When a use element's target is not a container, the target's own box is shifted by
            // the use element's animated getX6 and getY6.
            rect = ((SvgGraphicsElement) svgElement).getBBox();
            rect.setX(rect.getX() + ((ImageElement2) (this)).getX6().getAnimVal().getValue());
            rect.setY(rect.getY() + ((ImageElement2) (this)).getY6().getAnimVal().getValue());
        }

        return rect;
    }

    @Exposed
    public Matrix2 getCtm() {
        SvgGraphicsElement g1;
        // Without an owner document there is nothing to resolve, so the method returns null.
        if (this.getOwnerDocument() == null) {
            return null;
        } else if (CssConstants.properties.transform.appliesTo(this) &&
            this.getTransformAttribute() == null) {
            // The root viewport path is taken only when the transform property applies and
            // getTransformAttribute is null.
            return this.computeViewportTransform();
        } else {
            // The loop has an empty body; its update alone moves n upward until an
            // SvgGraphicsElement ancestor is found.
            XmlElement2 n;
            // find the nearest graphics ancestor
            for (n = this.getParentElement(); !TypeUtils.isInstanceOf(n, SvgGraphicsElement.class);
                 n =
                     n.getParentElement()) {
            }

            g1 = (SvgGraphicsElement) n;
            Matrix2 m;
            // If the transform property applies to the ancestor, its matrix is rebuilt from the
            // identity and its own transform list only, not from its full CTM. Otherwise the
            // ancestor's getCtm is used recursively.
            if (CssConstants.properties.transform.appliesTo(g1)) {
                m = new Matrix2(1, 0, 0, 1, 0, 0);
                Iterator parentTransforms = g1.getTransform().getAnimVal().iterator();

                while (parentTransforms.hasNext()) {
                    Transform2 t = (Transform2) parentTransforms.next();
                    m = m.multiply(t.getMatrix());
                }
            } else {
                m = g1.getCtm();
            }

            // This element's transforms are multiplied on the right in list order, so a parent
            // matrix P and a list [A, B] give P·A·B.
            Iterator ownTransforms = this.getTransform().getAnimVal().iterator();

            while (ownTransforms.hasNext()) {
                Transform2 transform = (Transform2) ownTransforms.next();
                m = m.multiply(transform.getMatrix());
            }

            return m;
        }
    }

    @Exposed
    public Matrix2 getScreenCtm() {
        if (this.getOwnerDocument() == null) {
            return null;
        } else {
            Matrix2 ctm;
            if (CssConstants.properties.transform.appliesTo(this) && this.getTransformAttribute() == null) {
                ctm = this.computeViewportTransform();
            } else {
                XmlElement2 n;
                // find the nearest graphics ancestor
                for (n = this.getParentElement(); !TypeUtils.isInstanceOf(n, SvgGraphicsElement.class);
                     n = n.getParentElement()) {
                }

                // Unlike getCtm, this branch always takes the ancestor's screen CTM recursively,
                // so the chain reaches the root's viewport transform.
                ctm = ((SvgGraphicsElement) n).getScreenCtm();

                Transform2 transform;
                // The multiplication sits in the for-update and runs after each transform is read,
                // giving ctm·T1·T2… in list order.
                for (Iterator transforms = this.getTransform().getAnimVal().iterator(); transforms.hasNext();
                     ctm = ctm.multiply(transform.getMatrix())) {
                    transform = (Transform2) transforms.next();
                }
            }

            return ctm;
        }
    }

    private Matrix2 computeViewportTransform() {
        // This method casts itself to SvgRootElement and reads values that only the root provides.
        SvgRootElement svgRoot = (SvgRootElement) this;
        Matrix2 ev = new Matrix2(1, 0, 0, 1, 0, 0);
        Iterator transforms = this.getTransform().getAnimVal().iterator();

        while (transforms.hasNext()) {
            Transform2 transform = (Transform2) transforms.next();
            ev = ev.multiply(transform.getMatrix());
        }

        // The steps run in a fixed order: the own transform list first, then a translate by
        // getTransform2's x and y, then a scale by getCurrentScale, and the viewBox mapping last.
        // With an empty list, a translation of (10,20) and a scale of 2, the matrix translates by
        // (10,20) and then scales by 2 before any viewBox factor.
        ev = ev.translate(svgRoot.getTransform2().getX(), svgRoot.getTransform2().getY()).scale(svgRoot.getCurrentScale());
        // The viewBox mapping is added only when that attribute exists, using a viewport built
        // from the root's animated x, y, width and height.
        if (this.hasAttribute("viewBox")) {
            Rect vp = new Rect(svgRoot.getX().getAnimVal().getValue(), svgRoot.getY().getAnimVal().getValue(),
                svgRoot.getWidth().getAnimVal().getValue(), svgRoot.getHeight().getAnimVal().getValue());
            ev = ev.multiply(GeometryUtils.computeViewBoxMatrix(svgRoot.getViewBox().getAnimVal(), vp, svgRoot.getPreserveAspectRatio().getAnimVal()));
        }

        return ev;
    }

    @Exposed
    public SvgAnimatedTransformList getTransform() {
        // Both CTM methods iterate this list's animated value.
        return (SvgAnimatedTransformList) transform.getValue();
    }

    public StringList getRequiredFeatures() {
        // These three getters cast the option's value to StringList, so each option must keep
        // producing that type.
        return (StringList) requiredFeatures.getValue();
    }

    public StringList getRequiredExtensions() {
        return (StringList) requiredExtensions.getValue();
    }

    public StringList getSystemLanguage() {
        return (StringList) systemLanguage.getValue();
    }
}
