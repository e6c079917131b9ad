/*
 * Models an SVG image element, exposing x, y, width and height as animated lengths and href as an
 * animated string. getImageTarget resolves the animated href against the document base URI and
 * looks the referenced element up by id. It returns a deep clone placed in a new fragment owned by
 * this element. When the referenced element is displayed inline or inline-block, the clone takes
 * this image's computed width and height wherever they are not auto.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.vendor.engine.html.dom.ContainerNode;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.vendor.engine.html.dom.css.StyleEngine;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.types.TypeUtils;

@Internal
@Exposed
public class ImageElement2 extends SvgGraphicsElement implements HrefAware {
    private final NonNegativeFloatOption x = new NonNegativeFloatOption(this, "x", 1);
    private final NonNegativeFloatOption y = new NonNegativeFloatOption(this, "y", 1);
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", 1);
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", 1);
    private final StringValue href = new StringValue(this, "href", null, "xlink:href");

    public ImageElement2(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public SvgAnimatedLength getX6() {
        return (SvgAnimatedLength) x.getValue();
    }

    @Exposed
    public SvgAnimatedLength getY6() {
        return (SvgAnimatedLength) y.getValue();
    }

    @Exposed
    public SvgAnimatedLength getWidth4() {
        return (SvgAnimatedLength) width.getValue();
    }

    @Exposed
    public SvgAnimatedLength getHeight4() {
        return (SvgAnimatedLength) height.getValue();
    }

    @Exposed
    public SvgElement getImageTarget() {
        // Uses the animated value of href rather than the base value, so an animated href changes
        // which element is cloned.
        return resolveTarget(getHref().getAnimVal());
    }

    // Clones the referenced element into a fragment and returns the clone.
    private SvgElement resolveTarget(String href) {
        // An empty href yields null before any fragment or URI work is done.
        if (StringUtils.isEqual(href, StringUtils.EMPTY)) {
            return null;
        }
        ResourceKey resourceKey = new ResourceKey(href, getOwnerDocument().getBaseURI());
        // The fragment is created before the access check and is left unused when any later step
        // returns null.
        ContainerNode fragment = new FragmentElement(getOwnerDocument(), 1, this);
        if (getOwnerDocument().getLocation().isAccessible(resourceKey, true)) {
            // An empty path names no id, so nothing is cloned.
            if (StringUtils.isEqual(resourceKey.getPath(), StringUtils.EMPTY)) {
                return null;
            }
            // The id is the path without its first character.
            XmlElement2 referenced = getOwnerDocument().getElementById3(StringUtils.substringFrom(resourceKey.getPath(), 1));
            if (referenced == null) {
                return null;
            }
            // A deep clone, so the referenced element stays in its place in the document.
            XmlElement2 copy = (XmlElement2) referenced.cloneNode(true);
            if (CssConstants.DisplayMatchers.INLINE.matches(referenced)) {
                // Clears the inline flag on the copy only; the display tests keep looking at the
                // original element.
                copy.flags.set(Node2.NodeFlags.FLAG_INLINE, false);
            }
            if (CssConstants.DisplayMatchers.INLINE.matches(referenced) || CssConstants.DisplayMatchers.INLINE_BLOCK.matches(referenced)) {
                // Style is computed for this image element, not for the referenced one, so the
                // image's own size drives the copy. The settings object must be a StyleEngine, or
                // the cast fails.
                CssStyleDeclaration style = ((StyleEngine) getOwnerDocument().getEnvironment().getSettings()).computeStyle(this);
                CssValue widthValue = style.getPropertyCss("width");
                // An auto width is skipped, so the copy keeps its own width attribute. For
                // example, a computed width of 50px is written to the copy as its width attribute.
                if (CssValue.isNotEqual(widthValue, CssValues.Keywords.auto)) {
                    copy.setAttribute("width", widthValue.getCSSText());
                }
                CssValue heightValue = style.getPropertyCss("height");
                if (CssValue.isNotEqual(heightValue, CssValues.Keywords.auto)) {
                    copy.setAttribute("height", heightValue.getCSSText());
                }
            }
            fragment.appendChild(copy);
            // Returns the copy as it sits in the fragment, cast to SvgElement.
            return TypeUtils.castTo(fragment.getFirstChild(), SvgElement.class);
        }
        return null;
    }


    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) href.getValue();
    }
}
