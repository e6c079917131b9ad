// Stand-in for the HTML engine's body element under the name the product code uses
// (internal.html.i_2), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class i_2 extends BodyElement {

    public i_2(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }
}
