// Stand-in for the HTML engine's head element under the name the product code uses
// (internal.html.x), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class x extends HtmlHeadElement {

    public x(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }
}
