// Stand-in for the HTML engine's element (internal.html.HtmlElement), which stands nowhere in the
// tree: attributes of a jsoup element, its id, class, title, alignment and inline style.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.dom.DomException;
import org.jsoup.nodes.Element;

public class HtmlElement extends q {

    public HtmlElement(Element element) {
        super(element);
    }

    /** Sets the attribute; a name the DOM cannot hold throws DomException. */
    public void setAttribute(String name, String value) {
        try {
            element().attr(name, value == null ? "" : value);
        } catch (IllegalArgumentException ex) {
            throw new DomException(ex.getMessage());
        }
    }

    public CssStyleDeclaration getHandler() {
        return gHA();
    }

    public String getId() {
        return element().attr("id");
    }

    public void setId(String value) {
        setAttribute("id", value);
    }

    public String getClassName() {
        return element().attr("class");
    }

    public void setClassName(String value) {
        cN(value);
    }

    public String getTitle() {
        return element().attr("title");
    }

    public void setTitle(String value) {
        setAttribute("title", value);
    }

    public String getAlign() {
        return element().attr("align");
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }
}
