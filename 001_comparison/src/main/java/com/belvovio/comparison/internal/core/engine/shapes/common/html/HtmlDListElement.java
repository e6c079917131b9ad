/*
 * Models a definition-list element with one boolean property and a visitor hook that brackets its
 * children between enterDList and exitDList.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;

public class HtmlDListElement extends HtmlElementBase {
    public HtmlDListElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    /**
     * Read as a typed Boolean with false as the fallback; unlike presence flags elsewhere, the
     * value is written by setBoolAttribute and read back as a value.
     */
    public final boolean getCompact() {
        return getTypedAttribute("compact", Boolean.valueOf(false), Boolean.class).booleanValue();
    }

    public final void setCompact(boolean value) {
        setBoolAttribute("compact", value);
    }

    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitor.enterDList(this);
        visitChildren(visitor);
        visitor.exitDList(this);
    }
}
