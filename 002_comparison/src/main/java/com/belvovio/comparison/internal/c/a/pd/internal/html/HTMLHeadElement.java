/*
 * Gives a head element one property, profile, which is a plain view over the attribute of the same
 * name. Reading it returns the stored text, or l10l.lI when the attribute is absent. Writing it
 * goes straight to setAttribute. The class keeps no fields of its own, so every value lives in the
 * attribute set that HTMLElement manages.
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

@DOMNameAttribute(name = "HTMLHeadElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lf = "T:Aspose.Html.HTMLHeadElement", lj = "", lb = "", ld = "", lu = "")
public class HTMLHeadElement extends HTMLElement {
    @DOMNameAttribute(name = "profile")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHeadElement.Profile", lj = "", lb = "", ld = "", lu = "")
    public final String getProfile() {
        // Returns the profile attribute as stored, with l10l.lI as the fallback when the element
        // has no such attribute.
        return getAttributeOrDefault("profile", l10l.lI);
    }

    @DOMNameAttribute(name = "profile")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHeadElement.Profile", lj = "", lb = "", ld = "", lu = "")
    public final void setProfile(String value) {
        // Stores the value as given; there is no check of its format here.
        setAttribute("profile", value);
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLHeadElement.#ctor(DOMName,Document)")
    public HTMLHeadElement(lu name, lh document) {
        // Only passes the name and owning document up to HTMLElement.
        super(name, document);
    }
}
