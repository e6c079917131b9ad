// Stand-in for the HTML engine's shared constants (internal.dom.CssConstants), which stand nowhere in
// the tree: the name table that interns node names, the reserved namespace prefixes and URIs, and the
// document modes.
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.engine.html.LoadOptions2;

public final class CssConstants {

    public static final NameTable NAMES = new NameTable();

    private CssConstants() {
    }

    /** Keeps one instance of each name. */
    public static final class NameTable {

        public String intern(String name) {
            return name == null ? null : name.intern();
        }
    }

    public static final class Namespaces {

        public static final String XML_PREFIX = "xml";
        public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
        public static final String XMLNS_PREFIX = "xmlns";
        public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
    }

    public static final class DocumentModes {

        public static final LoadOptions2 HTML = new LoadOptions2();
        public static final LoadOptions2 HTML5 = new LoadOptions2();
    }
}
