// Stand-in for the HTML engine's paragraph element under the name the product code uses
// (internal.html.R), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.vendor.core.html.HtmlParagraphBlockElement;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class R extends HtmlParagraphBlockElement {

    public R(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }
}
