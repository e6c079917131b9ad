/*
 * Represents an SVG element instance as a shadow root, passing the owner document, the int mode
 * and the host element straight to ShadowRoot and adding no behavior of its own.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.ShadowRoot;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGElementInstance extends ShadowRoot {
    public SVGElementInstance(Document ownerDocument, int mode, Element host) {
        super(ownerDocument, mode, host);
    }
}
