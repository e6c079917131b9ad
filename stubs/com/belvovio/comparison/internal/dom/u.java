// Stand-in for the HTML engine's node type under the name the product code uses
// (internal.dom.u), which stands nowhere in the tree. Node2 implements it over a jsoup node:
// gKO gives the live child list, gKL the parent, n appends a child and m removes one.
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.d;

public interface u {

    d gKO();

    u gKL();

    void n(u child);

    void m(u child);

    String getNodeName();

    String getTextContent();

    void setTextContent(String value);
}
