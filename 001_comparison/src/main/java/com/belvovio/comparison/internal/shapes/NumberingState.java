/*
 * Spreads a numbering kind over the list shapes tied to one text element, one shape per paragraph.
 * The state holds its kind, the hosting shape collection and a ContextState whose context is the
 * text element and whose items are the list shapes. applyKind turns the kind into a depth limit
 * for applyLevel, which rebuilds the items from the text frame's non-empty paragraphs by cloning
 * the first item; refreshItems then points every item's list format back at this state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.common.text.NumberingReference;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

public class NumberingState implements Countable
{
    /**
     * Zero means no numbering kind: applyKind returns at once while it is 0, and getCount reports
     * this value.
     */
    int kind = 0;
    int pendingIndex = -1;
    private ShapeCollection3 host;
    private ContextState container = new ContextState();
    boolean dirty;

    @Override
    public final int getCount()
    {
        return this.kind;
    }

    final ShapeCollection3 getHost()
    {
        return this.host;
    }

    final void setHost(ShapeCollection3 value)
    {
        this.host = value;
    }

    final ContextState getContainer()
    {
        return this.container;
    }

    final void refreshItems()
    {
        Iterator iter = this.getContainer().getItems().getEnumerator();
        try
        {
            while (iter.hasNext())
            {
                ShapeNode item = (ShapeNode)iter.next();
                ((PolylineRecordData)item).getListFormat().assign(this);
            }
        }
        finally
        {
            if (TypeChecks.is(iter, Disposable.class))
                ((Disposable)iter).dispose();
        }
    }

    final void applyKind(int listItemNumber)
    {
        if (this.kind == 0)
            return;
        // The context must be a TextElement that has a text frame; otherwise the call ends with no
        // change.
        TextElement textItem = TypeChecks.<TextElement>as(this.getContainer().getContext(), TextElement.class);
        if (textItem == null || textItem.getTextFrame() == null)
            return;

        if (listItemNumber == 0)
        {
            // shapes of this text element without a numbering kind get kind 1
            for (ShapeNode shape : this.getHost().getShapesByType(textItem))
            {
                if (shape.getNumberingState() != null && shape.getNumberingState().getCount() == 0)
                    ((NumberingState)shape.getNumberingState()).kind = 1;
            }
        }

        // kinds 1..6 select the depth limits -1..4
        switch (this.kind)
        {
            // For example, kind 4 passes level 2; a kind above 6 matches no case, so only the
            // kind-1 marking above can have run.
            case 1:
                this.applyLevel(textItem, -1, listItemNumber);
                break;
            case 2:
                this.applyLevel(textItem, 0, listItemNumber);
                break;
            case 3:
                this.applyLevel(textItem, 1, listItemNumber);
                break;
            case 4:
                this.applyLevel(textItem, 2, listItemNumber);
                break;
            case 5:
                this.applyLevel(textItem, 3, listItemNumber);
                break;
            case 6:
                this.applyLevel(textItem, 4, listItemNumber);
                break;
        }
    }

    private void applyLevel(TextElement textItem, int level, int listItemNumber)
    {
        ShapeNode[] items = this.getContainer().getItems().toArray(new ShapeNode[0]);
        if (items.length == 0)
            return;

        ParagraphList paragraphs = ((ParagraphList)textItem.getTextFrame().getParagraphs());
        ItemList<Integer> indices = new ItemList<Integer>();
        for (int index = 0; index < paragraphs.getCount(); index++)
            if (!StringUtil.isNullOrEmpty(paragraphs.getParagraph(index).getText()))
                indices.addItem(index);

        // This return needs a frame with no paragraphs at all; if paragraphs exist but all are
        // empty, the items are still rebuilt and one shape is placed on paragraph 0 below.
        if (indices.size() == 0 && paragraphs.getCount() == 0)
            return;

        PolylineRecordData firstItem = (PolylineRecordData)items[0];
        // The first item's list format is detached before filtering and cloning; refreshItems at
        // the end attaches it to this state again.
        firstItem.getListFormat().assign((NumberingReference) null);

        for (ShapeNode subItem : items)
        {
            // Items with a source or target index above -1, or with a list format override, leave
            // both the host's shape list and this container.
            if (((PolylineRecordData)subItem).sourceIndex > -1 || ((PolylineRecordData)subItem).targetIndex > -1 || ((PolylineRecordData)subItem).getListFormat().getOverride() != null)
            {
                this.getHost().getState().getShapes().removeItem(((PolylineRecordData)subItem));
                this.getContainer().getItems().removeItem(((PolylineRecordData)subItem));
            }
        }

        int parentIndocator = ShapeParents.getIndicator(firstItem.getType(), firstItem.getSubType());
        if (indices.size() == 0)
        {
            // With a list item number the first item itself covers paragraph 0; without one a
            // mode-2 clone covers it and the first item gets no range.
            if (listItemNumber > 0)
            {
                firstItem.setParagraphRange(0, 0, ((ParagraphList)textItem.getTextFrame().getParagraphs()));
            }
            else
            {
                PolylineRecordData subItem = this.cloneItem(firstItem, parentIndocator);
                // Mode is set after cloneItem because cloneItem copies the source format, which
                // would overwrite an earlier setting.
                subItem.getFormat().setMode(2);
                subItem.setParagraphRange(0, 0, ((ParagraphList)textItem.getTextFrame().getParagraphs()));
                this.getContainer().getItems().addItem(subItem);
            }
        }

        for (int idx = 0; idx < indices.size(); idx++)
        {
            int paraIdx = (int)indices.get_Item(idx);
            // Only the first non-empty paragraph can reuse the first item, and only with a list
            // item number and no current item; every other paragraph gets a clone.
            if (idx == 0 && listItemNumber > 0 && this.getContainer().getCurrentItem() == null)
            {
                firstItem.setParagraphRange(paraIdx, paraIdx, ((ParagraphList)textItem.getTextFrame().getParagraphs()));
                continue;
            }

            PolylineRecordData subItem = this.cloneItem(firstItem, parentIndocator);
            // Kind 1 forces mode 2 on every clone; otherwise mode 2 marks paragraphs deeper than
            // the limit. Example: kind 3 gives level 1, so depth 2 gets mode 2 while depth 1 keeps
            // the mode copied from the first item.
            if (this.kind == 1 || paragraphs.getParagraph(paraIdx).getParagraphFormat().getDepth() > level)
                subItem.getFormat().setMode(2);
            subItem.setParagraphRange(paraIdx, paraIdx, ((ParagraphList)textItem.getTextFrame().getParagraphs()));
            this.getContainer().getItems().addItem(subItem);
        }

        this.refreshItems();
    }

    private PolylineRecordData cloneItem(PolylineRecordData item, int parentIdx)
    {
        PolylineRecordData subItem = this.getHost().addShapeWithSize(this.getContainer().getContext(), item.getType(), item.getSubType(), parentIdx, item.getFormat().getSize());
        subItem.getEffects().clear();

        Iterator iter = item.getEffects().getEntryIterator();
        try
        {
            while (iter.hasNext())
            {
                ShapeEffectNode node = (ShapeEffectNode)iter.next();
                subItem.getEffects().add(node);
            }
        }
        finally
        {
            if (TypeChecks.is(iter, Disposable.class))
                ((Disposable)iter).dispose();
        }

        ((ShapeFormatData)subItem.getFormat()).copyFrom(item.getFormat());
        subItem.getListFormat().setName(item.getListFormat().getName());
        // The identifier comes from the host owner's document info, not from the source item.
        subItem.getListFormat().setIdentifier(this.getHost().getOwner().getDocumentInfo().getIdentifier());
        return subItem;
    }
}
