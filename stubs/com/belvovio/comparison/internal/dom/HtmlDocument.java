// Stand-in for the HTML engine's document node (internal.dom.HtmlDocument); the tree's copy needs the
// whole engine core (see the README). A jsoup document behind the Node2 wrapper: the owner of the
// elements made for it, an HTML5 document whose names go to the shared name table.
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.LoadOptions2;
import org.jsoup.nodes.Document;

public class HtmlDocument extends Node2 {

    protected HtmlDocument(Document document) {
        super(document);
    }

    public CssConstants.NameTable getNameTable() {
        return CssConstants.NAMES;
    }

    public LoadOptions2 getVersionValue() {
        return CssConstants.DocumentModes.HTML5;
    }
}
