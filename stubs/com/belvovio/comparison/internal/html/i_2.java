// Stand-in for the HTML engine's body element under the name the product code uses
// (internal.html.i_2), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class i_2 extends BodyElement {

    public i_2(Element element) {
        super(element);
    }
}
