// Stand-in for the HTML engine's style element (internal.html.HtmlStyleElement); the tree's copy
// needs the whole engine core.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class HtmlStyleElement extends X {

    public HtmlStyleElement(Element element) {
        super(element);
    }
}
