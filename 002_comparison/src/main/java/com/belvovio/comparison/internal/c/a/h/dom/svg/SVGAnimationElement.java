package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.StringListAttribute;

/**
 * The SVGAnimationElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAnimationElement extends SVGElement implements ISVGTests {
    /**
     * The requiredFeatures
     */
    final private StringListAttribute requiredFeatures = new StringListAttribute(this, "requiredFeatures");
    /**
     * The requiredExtensions
     */
    final private StringListAttribute requiredExtensions = new StringListAttribute(this, "requiredExtensions");
    /**
     * The systemLanguage
     */
    final private StringListAttribute systemLanguage = new StringListAttribute(
            this,
            "systemLanguage",
            1);

    /**
     * Initializes a new instance of the SVGAnimationElement class.
     *
     * @param name The name.
     * @param doc  The document.
     */
    public SVGAnimationElement(QualifiedName name, Document doc) {
        // The three test lists are built when the fields are initialised, before this constructor
        // body runs.
        super(name, doc);
    }

    /**
     * Gets the required features.
     *
     * @return SVGStringList.
     */
    public SVGStringList getRequiredFeatures() {
        return (SVGStringList) (this.requiredFeatures.getValue());
    }

    /**
     * Gets the required extensions.
     *
     * @return SVGStringList.
     */
    public SVGStringList getRequiredExtensions() {
        return (SVGStringList) (this.requiredExtensions.getValue());
    }

    /**
     * Gets the system language.
     *
     * @return SVGStringList.
     */
    public SVGStringList getSystemLanguage() {
        // Unlike the other two lists, systemLanguage is built with an extra argument of 1.
        return (SVGStringList) (this.systemLanguage.getValue());
    }

    /**
     * Gets the target element.
     *
     * @return SVGElement.
     */
    @DOMNameAttribute
    public SVGElement getTargetElement() {
        // Inspecting a referenced element in a document (i.e. from a xlink:href, or href attribute)
        String val;
        // href has precedence over xlink:href
        if ((val = this.getAttribute("href")) == null) {
            // xlink:href is read only when href is absent. An empty href is still used and is not
            // skipped.
            val = this.getAttribute("xlink:href");
        }
        if (val == null) {
            // With no reference, the parent is the target. The result is null if the parent is not
            // an SVGElement.
            return Operators.as(this.getParentNode(), SVGElement.class);
        }
        // A relative reference resolves against the document's base URI. For example, "#c1"
        // becomes the document's URL with the hash "#c1".
        Url url = new Url(val, this.getOwnerDocument().getBaseURI());
        // The URL has no fragment, so there is no element to look up
        if (StringExtensions.equals(url.getHash(), StringExtensions.Empty)) {
            return null;
        }
        // Linking to an other document - not implemented
        if (this.getOwnerDocument().getLocation().equals(url, true)) {
            // Drops the leading '#', so the hash "#c1" looks up the id "c1". The result is null if
            // no element has that id or if it is not an SVGElement.
            return Operators.as((this.getOwnerDocument().getElementById(StringExtensions.substring(url.getHash(), 1))), SVGElement.class);
        }
        // A reference into another document always yields null.
        return null;
    }
}
