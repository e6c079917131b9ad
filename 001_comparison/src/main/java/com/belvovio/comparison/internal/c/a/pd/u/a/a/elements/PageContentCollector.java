/*
 * A content container that also exposes a lazily created ElementStyle and, at save time, applies a
 * Hyperlink to marked-content references found beneath it. preSave runs the superclass step first.
 * Only when a hyperlink is set does it bind the hyperlink to this element and gather collectable
 * MarkedContentRef items from the whole subtree into textBlocks. It then applies the hyperlink's
 * marked content to each of them.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.c.a.pd.content.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementUtils;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StyleFactory;

import java.util.Iterator;

public final class PageContentCollector extends ContentContainer
        implements ByteStreamWrapper, NodeHolder {
    /**
     * Stays null until getReference() is first called, unless the constructor creates it for a new
     * element.
     */
    private ElementStyle resources;
    private Hyperlink context;
    /**
     * Filled by collectBlocksFrom during preSave and read right after to apply the hyperlink.
     */
    private ItemList<MarkedContentRef> textBlocks;

    /**
     * Gets the element style, creating it on first use.
     *
     * @return the element style
     */
    @Override
    public final ElementStyle getReference() {
        if (resources == null) {
            resources = new ElementStyle();
        }

        return resources;
    }

    /**
     * Initializes a new instance of the PageContentCollector class.
     *
     * @param localParent the parent content.
     * @param localObj    the underlying PDF object, or null for a new element.
     */
    public PageContentCollector(FixedContent localParent, PdfObject localObj) {
        super(localParent, ElementInfo.PAGE_CONTENT_COLLECTOR, localObj);
        // Only a new element, built without a PDF object, gets the default style merged in; one
        // read from an existing object leaves the style unset here.
        if (localObj == null) {
            this.getReference().merge(StyleFactory.createDefaultStyle());
        }

        this.textBlocks = new ItemList<MarkedContentRef>();
    }


    @Override
    public void preSave() {
        super.preSave();
        // With no hyperlink set, the subtree is not walked and textBlocks stays as it was.
        if (this.context != null) {
            this.context.bindTo(this);
            // Collection happens after bindTo, so the hyperlink is bound before any marked content
            // is applied to it.
            this.collectBlocks();
            for (MarkedContentRef textBlock : textBlocks) {
                ElementUtils.applyMarkedContent(textBlock, this.context);
            }
        }
    }

    private void collectBlocks() {
        this.collectBlocksFrom(null);
    }

    // Walks the subtree depth-first, gathering collectable marked-content references.
    private void collectBlocksFrom(StructureItem current) {
        // A null argument means start at this element's own children; otherwise the given item's
        // children are walked.
        Iterator iterator = (current == null ? this.getChildren() : current.getChildren()).iterator();
        while (iterator.hasNext()) {
            StructureItem item = (StructureItem) iterator.next();
            if (TypeHelper.isInstanceOf(item, MarkedContentRef.class)) {
                MarkedContentRef block = TypeHelper.<MarkedContentRef>castTo(item, MarkedContentRef.class);
                // Items that ElementUtils.isCollectable rejects are skipped but are still
                // descended into below.
                if (ElementUtils.isCollectable(block)) {
                    textBlocks.addItem(block);
                }
            }

            // Every child is recursed into, including collected ones, so the list follows
            // depth-first pre-order: for children A (holding B) and C, items are checked as A, B,
            // C.
            this.collectBlocksFrom(item);
        }
    }
}
