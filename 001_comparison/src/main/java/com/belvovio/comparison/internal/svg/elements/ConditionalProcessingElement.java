/*
 * Gives SVG elements the conditional-processing lists requiredFeatures, requiredExtensions and
 * systemLanguage, each read through a StringListOption, and resolves the element this one links
 * to. Linking reads the href attribute, resolves it against the document base URI, checks that the
 * document location allows access, and then looks the target up by id.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.system.types.TypeUtils;

@Internal
@Exposed
public class ConditionalProcessingElement extends SvgElement implements ConditionalAware {
    private final StringListOption requiredFeatures = new StringListOption(this, "requiredFeatures");
    private final StringListOption requiredExtensions = new StringListOption(this, "requiredExtensions");
    private final StringListOption systemLanguage = new StringListOption(this, "systemLanguage", 1);

    public ConditionalProcessingElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }


    public StringList getRequiredFeatures() {
        return (StringList) requiredFeatures.getValue();
    }


    public StringList getRequiredExtensions() {
        return (StringList) requiredExtensions.getValue();
    }


    public StringList getSystemLanguage() {
        return (StringList) systemLanguage.getValue();
    }


    @Exposed
    public SvgElement getLinkedElement() {
        // The plain href attribute wins; xlink:href is read only when href is absent.
        String attribute = getAttribute("href");
        if (attribute == null) {
            attribute = getAttribute("xlink:href");
        }
        String reference = attribute;
        if (reference == null) {
            // With no reference at all, the parent node stands in as the linked element, cast to
            // SvgElement.
            return TypeUtils.castTo(getParentNode(), SvgElement.class);
        }
        ResourceKey resourceKey = new ResourceKey(reference, getOwnerDocument().getBaseURI());
        // An empty path cannot name an id, so nothing is linked.
        if (StringUtils.isEqual(resourceKey.getPath(), StringUtils.EMPTY)) {
            return null;
        }
        if (getOwnerDocument().getLocation().isAccessible(resourceKey, true)) {
            // The id is the path without its first character. A reference the location does not
            // allow yields null.
            return TypeUtils.castTo(getOwnerDocument().getElementById3(StringUtils.substringFrom(resourceKey.getPath(), 1)), SvgElement.class);
        }
        return null;
    }
}
