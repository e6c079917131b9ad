/*
 * Represents an SVG style element as a DOM node that is flagged never rendered and carries a
 * stylesheet slot. The type, media and title accessors read the matching attribute and fall back
 * to a fixed default only when the attribute is absent. Their setters write the attribute, but
 * first refuse changes on a read-only node. The stylesheet itself is not built here: whatever
 * calls setStyleSheet through IStyleSheetHolder fills the single field that both getSheet and
 * getStyleSheet return.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ILinkStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheet;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.stylesheets.StyleSheetImpl;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.errors.ExceptionFactory;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.styling.IStyleSheetHolder;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGStyleElement extends SVGElement implements ILinkStyle, IStyleSheetHolder {
    /**
     * Null until setStyleSheet is called, and shared by the ILinkStyle and IStyleSheetHolder views
     * of this element.
     */
    private StyleSheetImpl styleSheet;

    /**
     * Initializes a new instance of the SVGStyleElement class.
     */
    public SVGStyleElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        // Set once at construction; nothing in this class clears it.
        flags.set(Node.NodeFlags.NeverRenderedFlag, true);
    }

    /**
     * Gets the type of element.
     */
    @DOMNameAttribute
    public String getType() {
        // A present but empty type attribute returns that empty value; 'text/css' is used only
        // when the attribute is missing.
        if (hasAttribute("type"))
            return getAttribute("type");
        return "text/css";
    }

    @DOMNameAttribute
    public void setType(String value) {
        // Read-only nodes throw before the attribute is touched, so a failed set leaves the old
        // value in place.
        if (isReadOnly())
        {
            throw ExceptionFactory.noModificationAllowed();
        }

        setAttribute("type", value);
    }
    /**
     * Gets the media type.
     */
    @DOMNameAttribute
    public String getMedia() {
        if (hasAttribute("media"))
            return getAttribute("media");
        return "all";
    }

    @DOMNameAttribute
    public void setMedia(String value) {
        if (isReadOnly())
        {
            throw ExceptionFactory.noModificationAllowed();
        }

        setAttribute("media", value);
    }
    /**
     * Gets the advisory title.
     */
    @DOMNameAttribute
    public String getTitle() {
        if (hasAttribute("title"))
            return getAttribute("title");
        return StringExtensions.Empty;
    }

    @DOMNameAttribute
    public void setTitle(String value) {
        if (isReadOnly())
        {
            throw ExceptionFactory.noModificationAllowed();
        }

        setAttribute("title", value);
    }
    @Override public IStyleSheet getSheet() {
        return styleSheet;
    }
    @Override public StyleSheetImpl getStyleSheet() {
        return styleSheet;
    }
    @Override public void setStyleSheet(StyleSheetImpl value) {
        styleSheet = value;
    }

}
