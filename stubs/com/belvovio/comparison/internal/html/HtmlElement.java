// Stand-in for the HTML engine's element (internal.html.HtmlElement), which stands nowhere in the
// tree under that name; DocumentStyles, its fuller form, derives from it. Over the jsoup element: the
// reflected id, title, class and alignment, attributes read as text or whole numbers and set after
// the DOM's name check, and the inline style.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.core.engine.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.validation.XmlNameValidator;

public class HtmlElement extends q {

    public HtmlElement(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    public String getId() {
        return getAttributeValue("id", StringUtils.EMPTY);
    }

    public void setId(String value) {
        setAttribute("id", value);
    }

    public String getTitle() {
        return getAttributeValue("title", StringUtils.EMPTY);
    }

    public void setTitle(String value) {
        setAttribute("title", value);
    }

    public String getClassName() {
        return getAttributeValue("class", StringUtils.EMPTY);
    }

    public void setClassName(String value) {
        setAttribute("class", value);
    }

    public String getAlign() {
        return getAttributeValue("align", StringUtils.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /** Sets the attribute; a name that is no XML name throws the DOM's InvalidCharacterError. */
    public void setAttribute(String name, String value) {
        if (!XmlNameValidator.isValidXmlName(name)) {
            throw ErrorFactory.invalidCharacterError();
        }
        element().attr(name, value == null ? StringUtils.EMPTY : value);
    }

    /** The attribute's value, or the default when the element has no such attribute. */
    public String getAttributeValue(String qualifiedName, String defaultValue) {
        return element().hasAttr(qualifiedName) ? element().attr(qualifiedName) : defaultValue;
    }

    /** The attribute as a whole number, or the default when it is absent or no number. */
    protected int getIntAttribute(String name, int defaultValue) {
        try {
            return element().hasAttr(name) ? Integer.parseInt(element().attr(name).trim()) : defaultValue;
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public void setIntAttribute(String name, int value) {
        setAttribute(name, Integer.toString(value));
    }

    public CssStyleDeclaration getHandler() {
        return gHA();
    }
}
