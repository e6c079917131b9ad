/*
 * Gives the root html element one property, version, which reads and writes the attribute of the
 * same name. Reading it returns the stored string, or l10l.lI when the attribute is absent.
 * Writing it calls setAttribute with the value unchanged. The class keeps no state of its own; the
 * attribute set inherited from HTMLElement holds the value.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lu;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

@DOMNameAttribute(name = "HTMLHtmlElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lf = "T:Aspose.Html.HTMLHtmlElement", lj = "", lb = "", ld = "", lu = "")
public class HTMLHtmlElement extends HTMLElement {
    @DOMNameAttribute(name = "version")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHtmlElement.Version", lj = "", lb = "", ld = "", lu = "")
    public final String getVersion() {
        // Returns the version attribute as stored, with l10l.lI as the fallback when the element
        // does not carry it.
        return getAttributeOrDefault("version", l10l.lI);
    }


    @DOMNameAttribute(name = "version")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHtmlElement.Version", lj = "", lb = "", ld = "", lu = "")
    public final void setVersion(String value) {
        // Stores any string, so getVersion returns exactly what was set here.
        setAttribute("version", value);
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLHtmlElement.#ctor(DOMName,Document)")
    public HTMLHtmlElement(lu name, lh document) {
        // Adds no setup beyond what the HTMLElement constructor does.
        super(name, document);
    }
}
