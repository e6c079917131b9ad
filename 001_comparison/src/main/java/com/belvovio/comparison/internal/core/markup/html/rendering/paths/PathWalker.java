/*
 * Walks a tree of SVG elements depth-first and calls a typed hook before and after each element.
 * For every element it reads the tag name once and picks the matching `visit` overload. If that
 * hook returns true, it walks the element's direct children in sibling order: element children
 * recurse through `visitPath` and text children go to `visitText`. It then picks the matching
 * `endVisit` overload from the same tag. Every default hook returns true or does nothing, so a
 * subclass overrides only the element types it cares about and still gets a full walk.
 */
package com.belvovio.comparison.internal.core.markup.html.rendering.paths;

import com.belvovio.comparison.internal.core.markup.html.rendering.util.types.TypeUtils;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeArithmeticComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.BasicFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.BlendFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ColorMatrixFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.CompositeFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.DisplacementFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeColorMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeComposite;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeConvolveMatrix;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDiffuseLighting;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDisplacementMap;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDistantLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeFilterPrimitive;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset2;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FePointLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpecularLighting;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeSpotLight;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeTurbulence;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ImageFilterPrimitive;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.filter.FeFuncA;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.filter.FeFuncB;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.filter.FeFuncG;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.filter.FeFuncR;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.filter.FeMergeNode;
import com.belvovio.comparison.internal.svg.elements.AnchorElement;
import com.belvovio.comparison.internal.svg.elements.CircleElement2;
import com.belvovio.comparison.internal.svg.elements.ContainerElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.MarkerElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement;
import com.belvovio.comparison.internal.svg.elements.ImageElement2;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.MetadataElement;
import com.belvovio.comparison.internal.svg.elements.PathElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.PatternElement;
import com.belvovio.comparison.internal.svg.elements.LineElement;
import com.belvovio.comparison.internal.svg.elements.LinearGradientElement;
import com.belvovio.comparison.internal.svg.elements.LinkElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.svg.elements.RectangleElement2;
import com.belvovio.comparison.internal.svg.elements.SvgClipPathElement;
import com.belvovio.comparison.internal.svg.elements.SvgDefs;
import com.belvovio.comparison.internal.svg.elements.SvgEllipseNode;
import com.belvovio.comparison.internal.svg.elements.SvgNode;
import com.belvovio.comparison.internal.svg.elements.SvgPattern;
import com.belvovio.comparison.internal.svg.elements.SvgPolygonElement;
import com.belvovio.comparison.internal.svg.elements.SvgPolyline;
import com.belvovio.comparison.internal.svg.elements.SvgRadialGradient;
import com.belvovio.comparison.internal.svg.elements.SvgRect;
import com.belvovio.comparison.internal.svg.elements.SvgRootElement;
import com.belvovio.comparison.internal.svg.elements.SvgScript;
import com.belvovio.comparison.internal.svg.elements.SvgStop;
import com.belvovio.comparison.internal.svg.elements.SvgStyle;
import com.belvovio.comparison.internal.svg.elements.SvgSymbol;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.SetElement;
import com.belvovio.comparison.internal.svg.elements.TSpanElement;
import com.belvovio.comparison.internal.svg.elements.TextElement;
import com.belvovio.comparison.internal.svg.elements.TextPathElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.AnimateElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.AnimateMotionElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.AnimateTransformElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.DefsElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.DescElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.DiscardElement;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.SvgElementBase;
import com.belvovio.comparison.internal.core.markup.html.dom.svg.FilterElement;

/**
 * Abstract base for walkers. The only state it uses is the node being walked, passed down by
 * recursion, so subclasses that keep their own fields decide what visit and endVisit share. To
 * prune a subtree, override a `visit` overload to return false. To act after an element's children
 * are done, override the matching `endVisit`.
 */
public abstract class PathWalker extends PathVisitor {
    /**
     * For each element it does a pre-order `visit`, then the children, then a post-order
     * `endVisit`. For example, take an SVG-tagged element whose children are the text "a" and a
     * PATH-tagged element. The calls are visit(SvgElement), visitText("a"), visit(PathElement),
     * endVisit(PathElement), endVisit(SvgElement). If visit(SvgElement) returns false, the calls
     * are only visit(SvgElement) and endVisit(SvgElement).
     */
    public void visitPath(SvgElementBase path) {

        // Starts false, so a tag that matches none of the branches below calls no `visit` and no
        // `endVisit`, and its children are never walked.
        boolean canContinue = false;
        // Computed once and reused by both dispatch chains, so the `endVisit` chain always takes
        // the same branch as the `visit` chain for this element.
        HtmlElementName tagKeyValue = HtmlElementName.fromElement(path);
        // The branches are tested top to bottom and the first match wins. Each cast needs the
        // element to be an instance of the class named for its tag; otherwise Java throws
        // `ClassCastException` here, before any hook runs.
        if (CssConstants.ElementNames.ANCHOR.equalsByHash(tagKeyValue)) {
            // Overloads are chosen at compile time from the cast type. So only a subclass override
            // with exactly this parameter type is reached from here; a new overload for a
            // supertype is never called by `visitPath`.
            canContinue = visit((AnchorElement) path);
        } else if (CssConstants.ElementNames.ANIMATE.equalsByHash(tagKeyValue)) {
            canContinue = visit((AnimateElement) path);
        } else if (CssConstants.ElementNames.ANIMATE_MOTION.equalsByHash(tagKeyValue)) {
            canContinue = visit((AnimateMotionElement) path);
        } else if (CssConstants.ElementNames.ANIMATE_TRANSFORM.equalsByHash(tagKeyValue)) {
            canContinue = visit((AnimateTransformElement) path);
        } else if (CssConstants.ElementNames.CIRCLE.equalsByHash(tagKeyValue)) {
            canContinue = visit((CircleElement2) path);
        } else if (CssConstants.ElementNames.CLIP_PATH.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgClipPathElement) path);
        } else if (CssConstants.ElementNames.DEFS.equalsByHash(tagKeyValue)) {
            canContinue = visit((DefsElement) path);
        } else if (CssConstants.ElementNames.DESC.equalsByHash(tagKeyValue)) {
            canContinue = visit((DescElement) path);
        } else if (CssConstants.ElementNames.DISCARD.equalsByHash(tagKeyValue)) {
            canContinue = visit((DiscardElement) path);
        } else if (CssConstants.ElementNames.ELLIPSE.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgEllipseNode) path);
        } else if (CssConstants.ElementNames.FE_COMPOSITE.equalsByHash(tagKeyValue)) {
            // FE_COMPOSITE, FE_ARITHMETIC_COMPOSITE and COMPOSITE_FILTER_PRIMITIVE are separate
            // tags. Each one routes to its own overload, so overriding one does not affect the
            // others.
            canContinue = visit((FeComposite) path);
        } else if (CssConstants.ElementNames.FE_COLOR_MATRIX.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeColorMatrix) path);
        } else if (CssConstants.ElementNames.FE_OFFSET.equalsByHash(tagKeyValue)) {
            // FE_OFFSET and FE_OFFSET2, further down, are distinct tags with distinct overloads; a
            // walker that handles both must override both.
            canContinue = visit((FeOffset) path);
        } else if (CssConstants.ElementNames.FE_ARITHMETIC_COMPOSITE.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeArithmeticComposite) path);
        } else if (CssConstants.ElementNames.FE_CONVOLVE_MATRIX.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeConvolveMatrix) path);
        } else if (CssConstants.ElementNames.FE_DIFFUSE_LIGHTING.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeDiffuseLighting) path);
        } else if (CssConstants.ElementNames.FE_DISPLACEMENT_MAP.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeDisplacementMap) path);
        } else if (CssConstants.ElementNames.FE_DISTANT_LIGHT.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeDistantLight) path);
        } else if (CssConstants.ElementNames.DISPLACEMENT_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            // This tag is checked separately from FE_DISPLACEMENT_MAP above, and each reaches a
            // different `visit` overload.
            canContinue = visit((DisplacementFilterPrimitive) path);
        } else if (CssConstants.ElementNames.BASIC_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((BasicFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_FUNC_A.equalsByHash(tagKeyValue)) {
            // The four FE_FUNC tags each dispatch to their own overload, even though their hooks
            // have the same shape.
            canContinue = visit((FeFuncA) path);
        } else if (CssConstants.ElementNames.FE_FUNC_B.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeFuncB) path);
        } else if (CssConstants.ElementNames.FE_FUNC_G.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeFuncG) path);
        } else if (CssConstants.ElementNames.FE_FUNC_R.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeFuncR) path);
        } else if (CssConstants.ElementNames.COLOR_MATRIX_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((ColorMatrixFilterPrimitive) path);
        } else if (CssConstants.ElementNames.IMAGE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((ImageFilterPrimitive) path);
        } else if (CssConstants.ElementNames.BLEND_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((BlendFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_MERGE_NODE.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeMergeNode) path);
        } else if (CssConstants.ElementNames.COMPOSITE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((CompositeFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_OFFSET2.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeOffset2) path);
        } else if (CssConstants.ElementNames.FE_POINT_LIGHT.equalsByHash(tagKeyValue)) {
            canContinue = visit((FePointLight) path);
        } else if (CssConstants.ElementNames.FE_SPECULAR_LIGHTING.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeSpecularLighting) path);
        } else if (CssConstants.ElementNames.FE_SPOT_LIGHT.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeSpotLight) path);
        } else if (CssConstants.ElementNames.FE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_TURBULENCE.equalsByHash(tagKeyValue)) {
            canContinue = visit((FeTurbulence) path);
        } else if (CssConstants.ElementNames.FILTER.equalsByHash(tagKeyValue)) {
            canContinue = visit((FilterElement) path);
        } else if (CssConstants.ElementNames.RECTANGLE2.equalsByHash(tagKeyValue)) {
            // RECTANGLE2 and RECT, further down, dispatch to different classes and overloads, so a
            // walker that wants all rectangles overrides both.
            canContinue = visit((RectangleElement2) path);
        } else if (CssConstants.ElementNames.CONTAINER.equalsByHash(tagKeyValue)) {
            canContinue = visit((ContainerElement) path);
        } else if (CssConstants.ElementNames.IMAGE.equalsByHash(tagKeyValue)) {
            canContinue = visit((ImageElement) path);
        } else if (CssConstants.ElementNames.LINE.equalsByHash(tagKeyValue)) {
            canContinue = visit((LineElement) path);
        } else if (CssConstants.ElementNames.LINEAR_GRADIENT.equalsByHash(tagKeyValue)) {
            canContinue = visit((LinearGradientElement) path);
        } else if (CssConstants.ElementNames.MARKER.equalsByHash(tagKeyValue)) {
            canContinue = visit((MarkerElement) path);
        } else if (CssConstants.ElementNames.SVG_NODE.equalsByHash(tagKeyValue)) {
            // SVG_NODE, SVG and SVG_ROOT are three separate tags, each with its own overload.
            canContinue = visit((SvgNode) path);
        } else if (CssConstants.ElementNames.METADATA.equalsByHash(tagKeyValue)) {
            canContinue = visit((MetadataElement) path);
        } else if (CssConstants.ElementNames.LINK.equalsByHash(tagKeyValue)) {
            canContinue = visit((LinkElement) path);
        } else if (CssConstants.ElementNames.PATH.equalsByHash(tagKeyValue)) {
            canContinue = visit((PathElement) path);
        } else if (CssConstants.ElementNames.PATTERN.equalsByHash(tagKeyValue)) {
            canContinue = visit((PatternElement) path);
        } else if (CssConstants.ElementNames.POLYGON.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgPolygonElement) path);
        } else if (CssConstants.ElementNames.POLYLINE.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgPolyline) path);
        } else if (CssConstants.ElementNames.RADIAL_GRADIENT.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgRadialGradient) path);
        } else if (CssConstants.ElementNames.RECT.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgRect) path);
        } else if (CssConstants.ElementNames.SCRIPT.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgScript) path);
        } else if (CssConstants.ElementNames.SET.equalsByHash(tagKeyValue)) {
            canContinue = visit((SetElement) path);
        } else if (CssConstants.ElementNames.STOP.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgStop) path);
        } else if (CssConstants.ElementNames.STYLE.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgStyle) path);
        } else if (CssConstants.ElementNames.SVG.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgElement) path);
        } else if (CssConstants.ElementNames.SVG_DEFS.equalsByHash(tagKeyValue)) {
            // SVG_DEFS is separate from DEFS above. In the same way, SVG_PATTERN is separate from
            // PATTERN, and IMAGE2 from IMAGE.
            canContinue = visit((SvgDefs) path);
        } else if (CssConstants.ElementNames.SYMBOL.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgSymbol) path);
        } else if (CssConstants.ElementNames.TEXT.equalsByHash(tagKeyValue)) {
            canContinue = visit((TextElement) path);
        } else if (CssConstants.ElementNames.TEXT_PATH.equalsByHash(tagKeyValue)) {
            canContinue = visit((TextPathElement) path);
        } else if (CssConstants.ElementNames.TSPAN.equalsByHash(tagKeyValue)) {
            canContinue = visit((TSpanElement) path);
        } else if (CssConstants.ElementNames.SVG_PATTERN.equalsByHash(tagKeyValue)) {
            canContinue = visit((SvgPattern) path);
        } else if (CssConstants.ElementNames.IMAGE2.equalsByHash(tagKeyValue)) {
            canContinue = visit((ImageElement2) path);
        } else if (CssConstants.ElementNames.SVG_ROOT.equalsByHash(tagKeyValue)) {
            // After this last branch, an unmatched tag leaves canContinue false, so the element's
            // subtree is skipped.
            canContinue = visit((SvgRootElement) path);
        }

        // Children are walked only when the chosen `visit` returned true. The `endVisit` chain
        // below still runs for a matched element whose children were skipped.
        if (canContinue) {
            Node2 child;
            // Direct children are visited in sibling order. The next sibling is read only after
            // the current child's whole subtree has been walked. Each nesting level uses one Java
            // stack frame, because the descent is recursive.
            for (child = path.getFirstChild(); child != null; child = child.getNextSibling()) {
                // node type 1 is an element, 3 is a text node
                if (child.getNodeType() == 1) {
                    // A child element that does not cast to `SvgElementBase` is passed over
                    // together with its whole subtree, so none of its descendants, including text,
                    // reach any hook.
                    SvgElementBase ep = TypeUtils.tryCast(child, SvgElementBase.class);
                    if (ep != null) {
                        // The recursion runs the full visit, children and endVisit sequence for
                        // this child before the loop moves to the next sibling.
                        visitPath(ep);
                    }
                } else if (child.getNodeType() == 3) {
                    // Only direct text children of a walked element arrive here, interleaved with
                    // element siblings in document order. Node types other than 1 and 3 are
                    // ignored.
                    visitText((Text2) child);
                }
            }
        }
        // The post-order dispatch mirrors the `visit` chain branch for branch. The two chains must
        // be kept in the same order with the same casts so each element gets a matching pair of
        // calls.
        if (CssConstants.ElementNames.ANCHOR.equalsByHash(tagKeyValue)) {
            endVisit((AnchorElement) path);
        } else if (CssConstants.ElementNames.ANIMATE.equalsByHash(tagKeyValue)) {
            endVisit((AnimateElement) path);
        } else if (CssConstants.ElementNames.ANIMATE_MOTION.equalsByHash(tagKeyValue)) {
            endVisit((AnimateMotionElement) path);
        } else if (CssConstants.ElementNames.ANIMATE_TRANSFORM.equalsByHash(tagKeyValue)) {
            endVisit((AnimateTransformElement) path);
        } else if (CssConstants.ElementNames.CIRCLE.equalsByHash(tagKeyValue)) {
            endVisit((CircleElement2) path);
        } else if (CssConstants.ElementNames.CLIP_PATH.equalsByHash(tagKeyValue)) {
            endVisit((SvgClipPathElement) path);
        } else if (CssConstants.ElementNames.DEFS.equalsByHash(tagKeyValue)) {
            endVisit((DefsElement) path);
        } else if (CssConstants.ElementNames.DESC.equalsByHash(tagKeyValue)) {
            endVisit((DescElement) path);
        } else if (CssConstants.ElementNames.DISCARD.equalsByHash(tagKeyValue)) {
            endVisit((DiscardElement) path);
        } else if (CssConstants.ElementNames.ELLIPSE.equalsByHash(tagKeyValue)) {
            endVisit((SvgEllipseNode) path);
        } else if (CssConstants.ElementNames.FE_COMPOSITE.equalsByHash(tagKeyValue)) {
            endVisit((FeComposite) path);
        } else if (CssConstants.ElementNames.FE_COLOR_MATRIX.equalsByHash(tagKeyValue)) {
            endVisit((FeColorMatrix) path);
        } else if (CssConstants.ElementNames.FE_OFFSET.equalsByHash(tagKeyValue)) {
            endVisit((FeOffset) path);
        } else if (CssConstants.ElementNames.FE_ARITHMETIC_COMPOSITE.equalsByHash(tagKeyValue)) {
            endVisit((FeArithmeticComposite) path);
        } else if (CssConstants.ElementNames.FE_CONVOLVE_MATRIX.equalsByHash(tagKeyValue)) {
            endVisit((FeConvolveMatrix) path);
        } else if (CssConstants.ElementNames.FE_DIFFUSE_LIGHTING.equalsByHash(tagKeyValue)) {
            endVisit((FeDiffuseLighting) path);
        } else if (CssConstants.ElementNames.FE_DISPLACEMENT_MAP.equalsByHash(tagKeyValue)) {
            endVisit((FeDisplacementMap) path);
        } else if (CssConstants.ElementNames.FE_DISTANT_LIGHT.equalsByHash(tagKeyValue)) {
            endVisit((FeDistantLight) path);
        } else if (CssConstants.ElementNames.DISPLACEMENT_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((DisplacementFilterPrimitive) path);
        } else if (CssConstants.ElementNames.BASIC_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((BasicFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_FUNC_A.equalsByHash(tagKeyValue)) {
            endVisit((FeFuncA) path);
        } else if (CssConstants.ElementNames.FE_FUNC_B.equalsByHash(tagKeyValue)) {
            endVisit((FeFuncB) path);
        } else if (CssConstants.ElementNames.FE_FUNC_G.equalsByHash(tagKeyValue)) {
            endVisit((FeFuncG) path);
        } else if (CssConstants.ElementNames.FE_FUNC_R.equalsByHash(tagKeyValue)) {
            endVisit((FeFuncR) path);
        } else if (CssConstants.ElementNames.COLOR_MATRIX_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((ColorMatrixFilterPrimitive) path);
        } else if (CssConstants.ElementNames.IMAGE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((ImageFilterPrimitive) path);
        } else if (CssConstants.ElementNames.BLEND_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((BlendFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_MERGE_NODE.equalsByHash(tagKeyValue)) {
            endVisit((FeMergeNode) path);
        } else if (CssConstants.ElementNames.COMPOSITE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((CompositeFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_OFFSET2.equalsByHash(tagKeyValue)) {
            endVisit((FeOffset2) path);
        } else if (CssConstants.ElementNames.FE_POINT_LIGHT.equalsByHash(tagKeyValue)) {
            endVisit((FePointLight) path);
        } else if (CssConstants.ElementNames.FE_SPECULAR_LIGHTING.equalsByHash(tagKeyValue)) {
            endVisit((FeSpecularLighting) path);
        } else if (CssConstants.ElementNames.FE_SPOT_LIGHT.equalsByHash(tagKeyValue)) {
            endVisit((FeSpotLight) path);
        } else if (CssConstants.ElementNames.FE_FILTER_PRIMITIVE.equalsByHash(tagKeyValue)) {
            endVisit((FeFilterPrimitive) path);
        } else if (CssConstants.ElementNames.FE_TURBULENCE.equalsByHash(tagKeyValue)) {
            endVisit((FeTurbulence) path);
        } else if (CssConstants.ElementNames.FILTER.equalsByHash(tagKeyValue)) {
            endVisit((FilterElement) path);
        } else if (CssConstants.ElementNames.RECTANGLE2.equalsByHash(tagKeyValue)) {
            endVisit((RectangleElement2) path);
        } else if (CssConstants.ElementNames.CONTAINER.equalsByHash(tagKeyValue)) {
            endVisit((ContainerElement) path);
        } else if (CssConstants.ElementNames.IMAGE.equalsByHash(tagKeyValue)) {
            endVisit((ImageElement) path);
        } else if (CssConstants.ElementNames.LINE.equalsByHash(tagKeyValue)) {
            endVisit((LineElement) path);
        } else if (CssConstants.ElementNames.LINEAR_GRADIENT.equalsByHash(tagKeyValue)) {
            endVisit((LinearGradientElement) path);
        } else if (CssConstants.ElementNames.MARKER.equalsByHash(tagKeyValue)) {
            endVisit((MarkerElement) path);
        } else if (CssConstants.ElementNames.SVG_NODE.equalsByHash(tagKeyValue)) {
            endVisit((SvgNode) path);
        } else if (CssConstants.ElementNames.METADATA.equalsByHash(tagKeyValue)) {
            endVisit((MetadataElement) path);
        } else if (CssConstants.ElementNames.LINK.equalsByHash(tagKeyValue)) {
            endVisit((LinkElement) path);
        } else if (CssConstants.ElementNames.PATH.equalsByHash(tagKeyValue)) {
            endVisit((PathElement) path);
        } else if (CssConstants.ElementNames.PATTERN.equalsByHash(tagKeyValue)) {
            endVisit((PatternElement) path);
        } else if (CssConstants.ElementNames.POLYGON.equalsByHash(tagKeyValue)) {
            endVisit((SvgPolygonElement) path);
        } else if (CssConstants.ElementNames.POLYLINE.equalsByHash(tagKeyValue)) {
            endVisit((SvgPolyline) path);
        } else if (CssConstants.ElementNames.RADIAL_GRADIENT.equalsByHash(tagKeyValue)) {
            endVisit((SvgRadialGradient) path);
        } else if (CssConstants.ElementNames.RECT.equalsByHash(tagKeyValue)) {
            endVisit((SvgRect) path);
        } else if (CssConstants.ElementNames.SCRIPT.equalsByHash(tagKeyValue)) {
            endVisit((SvgScript) path);
        } else if (CssConstants.ElementNames.SET.equalsByHash(tagKeyValue)) {
            endVisit((SetElement) path);
        } else if (CssConstants.ElementNames.STOP.equalsByHash(tagKeyValue)) {
            endVisit((SvgStop) path);
        } else if (CssConstants.ElementNames.STYLE.equalsByHash(tagKeyValue)) {
            endVisit((SvgStyle) path);
        } else if (CssConstants.ElementNames.SVG.equalsByHash(tagKeyValue)) {
            endVisit((SvgElement) path);
        } else if (CssConstants.ElementNames.SVG_DEFS.equalsByHash(tagKeyValue)) {
            endVisit((SvgDefs) path);
        } else if (CssConstants.ElementNames.SYMBOL.equalsByHash(tagKeyValue)) {
            endVisit((SvgSymbol) path);
        } else if (CssConstants.ElementNames.TEXT.equalsByHash(tagKeyValue)) {
            endVisit((TextElement) path);
        } else if (CssConstants.ElementNames.TEXT_PATH.equalsByHash(tagKeyValue)) {
            endVisit((TextPathElement) path);
        } else if (CssConstants.ElementNames.TSPAN.equalsByHash(tagKeyValue)) {
            endVisit((TSpanElement) path);
        } else if (CssConstants.ElementNames.SVG_PATTERN.equalsByHash(tagKeyValue)) {
            endVisit((SvgPattern) path);
        } else if (CssConstants.ElementNames.IMAGE2.equalsByHash(tagKeyValue)) {
            endVisit((ImageElement2) path);
        } else if (CssConstants.ElementNames.SVG_ROOT.equalsByHash(tagKeyValue)) {
            // This is the last branch of the post-order chain. An element whose tag matched
            // nothing above gets no `endVisit` at all.
            endVisit((SvgRootElement) path);
        }
    }

    /**
     * Does nothing by default. A subclass overrides it to collect or inspect text. It receives
     * only the text nodes of elements whose `visit` returned true.
     */
    public void visitText(Text2 text) {

    }

    /**
     * Each default `visit` returns true, so the walk enters this element's children; return false
     * in an override to skip them.
     */
    protected boolean visit(FeComposite path) {

        return true;
    }

    /**
     * Each default `endVisit` does nothing. It runs after the element's children, or straight
     * after `visit` when that returned false, which makes it the place for cleanup that pairs with
     * `visit`.
     */
    protected void endVisit(FeComposite path) {

    }

    /**
     * Reached only for the FE_COLOR_MATRIX tag, not for COLOR_MATRIX_FILTER_PRIMITIVE, which has
     * its own overload.
     */
    protected boolean visit(FeColorMatrix path) {
        return true;
    }

    protected void endVisit(FeColorMatrix path) {
    }

    protected boolean visit(FeOffset path) {
        return true;
    }

    protected void endVisit(FeOffset path) {
    }

    /**
     * Reached for FE_ARITHMETIC_COMPOSITE only. FE_COMPOSITE elements go to the `FeComposite`
     * overload instead.
     */
    protected boolean visit(FeArithmeticComposite path) {
        return true;
    }

    protected void endVisit(FeArithmeticComposite path) {
    }

    protected boolean visit(FeConvolveMatrix path) {
        return true;
    }

    protected void endVisit(FeConvolveMatrix path) {

    }

    /**
     * Returning false here would also skip any light-source children, because their hooks are
     * reached only through this element's child loop.
     */
    protected boolean visit(FeDiffuseLighting path) {
        return true;
    }

    protected void endVisit(FeDiffuseLighting path) {
    }

    protected boolean visit(FeDisplacementMap path) {
        return true;
    }

    protected void endVisit(FeDisplacementMap path) {
    }

    protected boolean visit(FeDistantLight path) {
        return true;
    }

    protected void endVisit(FeDistantLight path) {
    }

    /**
     * Hook for the DISPLACEMENT_FILTER_PRIMITIVE tag. It is independent of the `FeDisplacementMap`
     * overload.
     */
    protected boolean visit(DisplacementFilterPrimitive path) {
        return true;
    }

    protected void endVisit(DisplacementFilterPrimitive path) {
    }

    /**
     * Hook for the BASIC_FILTER_PRIMITIVE tag. It is not a general fallback for other filter
     * primitives, which all have their own tags and overloads.
     */
    protected boolean visit(BasicFilterPrimitive path) {
        return true;
    }

    protected void endVisit(BasicFilterPrimitive path) {
    }

    /**
     * The FE_FUNC_A hook. The B, G and R variants that follow each need their own override.
     */
    protected boolean visit(FeFuncA path) {
        return true;
    }

    protected void endVisit(FeFuncA path) {
    }

    protected boolean visit(FeFuncB path) {
        return true;
    }

    protected void endVisit(FeFuncB path) {

    }

    protected boolean visit(FeFuncG path) {
        return true;
    }

    protected void endVisit(FeFuncG path) {
    }

    protected boolean visit(FeFuncR path) {

        return true;
    }

    protected void endVisit(FeFuncR path) {
    }

    /**
     * The COLOR_MATRIX_FILTER_PRIMITIVE hook, separate from `visit(FeColorMatrix)`.
     */
    protected boolean visit(ColorMatrixFilterPrimitive path) {
        return true;
    }

    protected void endVisit(ColorMatrixFilterPrimitive path) {
    }

    protected boolean visit(ImageFilterPrimitive path) {
        return true;
    }

    protected void endVisit(ImageFilterPrimitive path) {
    }

    protected boolean visit(BlendFilterPrimitive path) {
        return true;
    }

    protected void endVisit(BlendFilterPrimitive path) {
    }

    protected boolean visit(FeMergeNode path) {
        return true;
    }

    protected void endVisit(FeMergeNode path) {
    }

    protected boolean visit(CompositeFilterPrimitive path) {
        return true;
    }

    protected void endVisit(CompositeFilterPrimitive path) {
    }

    /**
     * The FE_OFFSET2 hook, separate from `visit(FeOffset)`.
     */
    protected boolean visit(FeOffset2 path) {

        return true;
    }

    protected void endVisit(FeOffset2 path) {

    }

    protected boolean visit(FePointLight path) {
        return true;
    }

    protected void endVisit(FePointLight path) {
    }

    /**
     * Returning false here skips this element's children, including any light-source child
     * elements.
     */
    protected boolean visit(FeSpecularLighting path) {
        return true;
    }

    protected void endVisit(FeSpecularLighting path) {
    }

    protected boolean visit(FeSpotLight path) {

        return true;
    }

    protected void endVisit(FeSpotLight path) {
    }

    /**
     * Hook for the FE_FILTER_PRIMITIVE tag only. Elements with more specific filter tags do not
     * pass through it.
     */
    protected boolean visit(FeFilterPrimitive path) {

        return true;
    }

    protected void endVisit(FeFilterPrimitive path) {

    }

    protected boolean visit(FeTurbulence path) {

        return true;
    }

    protected void endVisit(FeTurbulence path) {

    }

    /**
     * Called for ANIMATE elements. As with all these hooks, the child loop follows only if it
     * returns true.
     */
    protected boolean visit(AnimateElement path) {

        return true;
    }

    protected void endVisit(AnimateElement path) {

    }

    protected boolean visit(AnimateMotionElement path) {

        return true;
    }

    protected void endVisit(AnimateMotionElement path) {
    }

    protected boolean visit(AnimateTransformElement path) {

        return true;
    }

    protected void endVisit(AnimateTransformElement path) {
    }

    protected boolean visit(CircleElement2 path) {

        return true;
    }

    protected void endVisit(CircleElement2 path) {
    }

    protected boolean visit(SvgClipPathElement path) {

        return true;
    }

    protected void endVisit(SvgClipPathElement path) {
    }

    protected boolean visit(DefsElement path) {

        return true;
    }

    protected void endVisit(DefsElement path) {
    }

    protected boolean visit(DescElement path) {

        return true;
    }

    protected void endVisit(DescElement path) {
    }

    protected boolean visit(DiscardElement path) {

        return true;
    }

    protected void endVisit(DiscardElement path) {
    }

    protected boolean visit(SvgEllipseNode path) {

        return true;
    }

    protected void endVisit(SvgEllipseNode path) {
    }

    /**
     * The ANCHOR tag is the first one tested in both dispatch chains.
     */
    protected boolean visit(AnchorElement path) {

        return true;
    }

    protected void endVisit(AnchorElement path) {
    }

    /**
     * Returning false here skips every filter primitive nested inside this element, since those
     * are reached only through its child loop.
     */
    protected boolean visit(FilterElement path) {

        return true;
    }

    protected void endVisit(FilterElement path) {
    }

    /**
     * The RECTANGLE2 hook. RECT-tagged elements go to `visit(SvgRect)` instead.
     */
    protected boolean visit(RectangleElement2 path) {

        return true;
    }

    protected void endVisit(RectangleElement2 path) {
    }

    /**
     * Called for the CONTAINER tag. When it returns true, nested elements and direct text children
     * are walked in order.
     */
    protected boolean visit(ContainerElement path) {
        return true;
    }

    protected void endVisit(ContainerElement path) {
    }

    /**
     * The IMAGE hook, separate from `visit(ImageElement2)` for IMAGE2.
     */
    protected boolean visit(ImageElement path) {
        return true;
    }

    protected void endVisit(ImageElement path) {

    }

    protected boolean visit(LinearGradientElement path) {

        return true;
    }

    protected void endVisit(LinearGradientElement path) {
    }

    protected boolean visit(LineElement path) {
        return true;
    }

    protected void endVisit(LineElement path) {
    }

    protected boolean visit(MarkerElement path) {

        return true;
    }

    protected void endVisit(MarkerElement path) {
    }

    /**
     * The SVG_NODE hook. The SVG and SVG_ROOT tags have their own overloads.
     */
    protected boolean visit(SvgNode path) {

        return true;
    }

    protected void endVisit(SvgNode path) {
    }

    protected boolean visit(MetadataElement path) {

        return true;
    }

    protected void endVisit(MetadataElement path) {
    }

    protected boolean visit(LinkElement path) {

        return true;
    }

    protected void endVisit(LinkElement path) {
    }

    /**
     * Called only for PATH-tagged elements. Other shapes such as LINE, POLYGON and POLYLINE each
     * have their own hooks.
     */
    protected boolean visit(PathElement path) {

        return true;
    }

    protected void endVisit(PathElement path) {
    }

    /**
     * The PATTERN hook, separate from `visit(SvgPattern)` for SVG_PATTERN.
     */
    protected boolean visit(PatternElement path) {

        return true;
    }

    protected void endVisit(PatternElement path) {
    }

    protected boolean visit(SvgPolygonElement path) {

        return true;
    }

    protected void endVisit(SvgPolygonElement path) {
    }

    protected boolean visit(SvgPolyline path) {

        return true;
    }

    protected void endVisit(SvgPolyline path) {
    }

    protected boolean visit(SvgRadialGradient path) {

        return true;
    }

    protected void endVisit(SvgRadialGradient path) {

    }

    /**
     * The RECT hook, separate from `visit(RectangleElement2)`.
     */
    protected boolean visit(SvgRect path) {

        return true;
    }

    protected void endVisit(SvgRect path) {
    }

    protected boolean visit(SvgScript path) {

        return true;
    }

    protected void endVisit(SvgScript path) {
    }

    protected boolean visit(SetElement path) {

        return true;
    }

    protected void endVisit(SetElement path) {
    }

    protected boolean visit(SvgStop path) {

        return true;
    }

    protected void endVisit(SvgStop path) {
    }

    protected boolean visit(SvgStyle path) {

        return true;
    }

    protected void endVisit(SvgStyle path) {
    }

    /**
     * The SVG hook. Returning false skips everything nested inside this element, though
     * `endVisit(SvgElement)` still runs.
     */
    protected boolean visit(SvgElement path) {

        return true;
    }

    protected void endVisit(SvgElement path) {
    }

    /**
     * The SVG_DEFS hook, separate from `visit(DefsElement)` for DEFS.
     */
    protected boolean visit(SvgDefs path) {

        return true;
    }

    protected void endVisit(SvgDefs path) {
    }

    protected boolean visit(SvgSymbol path) {

        return true;
    }

    protected void endVisit(SvgSymbol path) {
    }

    /**
     * When this returns true, the element's direct text children reach `visitText` and nested
     * TSPAN or TEXT_PATH elements reach their own hooks.
     */
    protected boolean visit(TextElement path) {

        return true;
    }

    protected void endVisit(TextElement path) {
    }

    protected boolean visit(TextPathElement path) {

        return true;
    }

    protected void endVisit(TextPathElement path) {
    }

    protected boolean visit(TSpanElement path) {

        return true;
    }

    protected void endVisit(TSpanElement path) {
    }

    /**
     * The SVG_PATTERN hook, separate from `visit(PatternElement)`.
     */
    protected boolean visit(SvgPattern path) {

        return true;
    }

    protected void endVisit(SvgPattern path) {
    }

    /**
     * The IMAGE2 hook, separate from `visit(ImageElement)`.
     */
    protected boolean visit(ImageElement2 path) {
        return true;
    }

    protected void endVisit(ImageElement2 path) {
    }

    /**
     * SVG_ROOT is the last tag tested in both chains, so it is compared against every other tag
     * constant before it matches.
     */
    protected boolean visit(SvgRootElement path) {
        return true;
    }

    /**
     * Runs after the whole root subtree has been walked, or straight after `visit` when that
     * returned false. This makes it the last hook called for that subtree.
     */
    protected void endVisit(SvgRootElement path) {
    }
}
