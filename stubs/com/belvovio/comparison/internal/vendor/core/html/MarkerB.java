// Stand-in for the HTML engine's table element under the name the product code uses
// (internal.vendor.core.html.MarkerB), which stands nowhere in the tree.
package com.belvovio.comparison.internal.vendor.core.html;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class MarkerB extends HtmlElement {

    public MarkerB(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }
}
