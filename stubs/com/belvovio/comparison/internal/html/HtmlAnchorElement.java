// Stand-in for the HTML engine's anchor element (internal.html.HtmlAnchorElement); the tree's copy
// needs the whole engine core. Link attributes of a jsoup A element, as written.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class HtmlAnchorElement extends HtmlElement {

    public HtmlAnchorElement(Element element) {
        super(element);
    }

    public String getHref() {
        return element().attr("href");
    }

    public void setHref(String value) {
        setAttribute("href", value);
    }

    public String getHreflang() {
        return element().attr("hreflang");
    }

    public void setHreflang(String value) {
        setAttribute("hreflang", value);
    }

    public String getRel() {
        return element().attr("rel");
    }

    public void setRel(String value) {
        setAttribute("rel", value);
    }

    public String getRev() {
        return element().attr("rev");
    }

    public void setRev(String value) {
        setAttribute("rev", value);
    }

    public String getTarget() {
        return element().attr("target");
    }

    public void setTarget(String value) {
        setAttribute("target", value);
    }
}
