/*
 * Models a frameset element: string accessors for its cols and rows attributes, a visitor hook
 * that brackets the children, and a helper that gathers FRAME descendants. The helper walks the
 * tag lookup once and copies each match into a new list.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.generic.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.shapes.generic.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class HtmlFrameSetElement extends HtmlElementBase {
    public HtmlFrameSetElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    public final String getCols() {
        return getAttribute("cols", StringUtil.DEFAULT_VALUE);
    }

    public final void setCols(String value) {
        setAttribute("cols", value);
    }

    public final String getRows() {
        return getAttribute("rows", StringUtil.DEFAULT_VALUE);
    }

    public final void setRows(String value) {
        setAttribute("rows", value);
    }

    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitor.enterFrameSet(this);
        visitChildren(visitor);
        visitor.exitFrameSet(this);
    }

    /**
     * A new list is built on every call, so frames added later never show up in a list already
     * returned.
     */
    public final ItemCollection<HtmlFrameElement> getFrames() {
        ItemCollection<HtmlFrameElement> itemList = new ItemList<HtmlFrameElement>();
        // Matches by the tag name FRAME through the inherited lookup.
        Iterator iterator = getElementsByTagName("FRAME").iterator();
        try {
            while (iterator.hasNext()) {
                // The cast throws ClassCastException if a matched element is not an
                // HtmlFrameElement, ending the copy early.
                itemList.addItem((HtmlFrameElement) iterator.next());
            }
        } finally {
            // Runs even when the loop throws, so a disposable iterator is always released.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                (Disposable.class.cast(iterator)).dispose();
            }
        }
        return itemList;
    }
}
