/*
 * Models a head element with a single profile attribute accessor; its visitor hook is transparent,
 * passing the visitor straight to the children.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlHeadElement extends HtmlElementBase {
    public HtmlHeadElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    public final String getProfile() {
        return getAttribute("profile", StringUtil.DEFAULT_VALUE);
    }

    public final void setProfile(String value) {
        setAttribute("profile", value);
    }

    /**
     * No enter or exit callback is made, so a visitor never sees the head itself, only what it
     * contains.
     */
    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitChildren(visitor);
    }
}
