/*
 * Models a horizontal-rule element: string accessors for align, size and width, a presence flag
 * for noshade, and a visitor hook that makes one visitHr call and does not descend.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlHrElement extends HtmlElementBase {
    public HtmlHrElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    public final String getAlign() {
        return getAttribute("align", StringUtil.DEFAULT_VALUE);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Presence flag: true whenever the attribute exists, whatever its value; the setter adds or
     * removes it through setFlagAttribute.
     */
    public final boolean isNoshade() {
        return hasAttribute("noshade");
    }

    public final void setNoshade(boolean value) {
        setFlagAttribute("noshade", value);
    }

    public final String getSize() {
        return getAttribute("size", StringUtil.DEFAULT_VALUE);
    }

    public final void setSize(String value) {
        setAttribute("size", value);
    }

    public final String getWidth() {
        return getAttribute("width", StringUtil.DEFAULT_VALUE);
    }

    public final void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * One callback only; any children are never visited.
     */
    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitor.visitHr(this);
    }
}
