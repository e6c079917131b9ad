package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

/**
 * Builds the element tree of a {@link Document2} from a flat element list.
 *
 * <p>The list is sorted, its first element becomes the root, and the remaining
 * elements are attached to parents according to their {@link TypeTags#integerTag10}
 * values. When the root's {@link TypeTags#integerTag0} value is positive, a new
 * root element is created and put at the head of the list instead.</p>
 */
class ChildArranger
{
    /**
     * Arranges the list into the document's element tree and stores the list in
     * the document. An empty list is ignored.
     *
     * @param document   target document (must not be null)
     * @param nodeList   element list (must not be null)
     */
    @SuppressWarnings("java:S3776")
    public final void arrange(Document2 document, ItemCollection<ComparisonElement> nodeList)
    {
        if( nodeList.size() <= 0 )
        {
            return;
        }

        nodeList.sort(new LayerOrderComparator());
        document.setRoot(nodeList.get(0));
        document.getRootElement().setContext(document);
        document.getRootElement().setParent(null);

        int rootDia = document.getRootElement().readAs(Integer.class, TypeTags.integerTag0.copy()).intValue();

        if( rootDia > 0 )
        {
            document.setRoot(new ComparisonElement(document, (ComparisonElement) null));
            document.reset();

            document.getRootElement().setContext(document);
            nodeList.set(0, document.getRootElement());

            arrangeChildren(nodeList, document.getRootElement(), 1, 1);
            NodeTreeLayout.normalizeBounds(document.getRootElement());
            NodeLayoutHelper.layoutNode(document.getRootElement());
            document.getRootElement().propagateFlag(true);
            document.getRootElement().updateLinks();
        }
        else
        {
            arrangeChildren(nodeList, document.getRootElement(), 1, 1);
            document.getRootElement().propagateFlag(true);
        }

        document.layoutItems.setItems(nodeList);
    }

    @SuppressWarnings("java:S135")
    private int arrangeChildren(ItemAccess<ComparisonElement> nodeList, ComparisonElement parent,
            int startIndex, int baseDia)
    {
        int i = startIndex;
        boolean resetIndex = false;
        for(; i < nodeList.size() && !isBelowLimit(nodeList, i, baseDia); )
        {
            ComparisonElement child = nodeList.get(i);
            child.setContext(parent.getContext());
            if( child.readAs(BooleanPair.class, TypeTags
                    .objectTag4.copy()).getLeft() &&
                    resetIndex == false )
            {
                if( parent.getParent() != null )
                {
                    parent.getParent().getChildren4().add(child);
                }

                i++;
                continue;
            }

            parent.getChildren4().add(child);
            resetIndex = true;
            if( hasLaterSibling(nodeList, i) )
            {
                i = arrangeChildren(nodeList, child, i + 1, child.readAs(Integer.class,
                        TypeTags.integerTag10.copy()).intValue() + 1);
            }
            else
            {
                i++;
            }
        }

        return i;
    }

    private boolean hasLaterSibling(ItemAccess<ComparisonElement> nodeList, int start)
    {
        ComparisonElement initial = nodeList.get(start);
        if( initial.readAs(BooleanPair.class, TypeTags.objectTag4.copy())
                .getLeft() )
        {
            return false;
        }

        for(int i = start; i + 1 < nodeList.size(); i++)
        {
            ComparisonElement next = nodeList.get(i + 1);
            if( !next.readAs(BooleanPair.class, TypeTags.objectTag4
                    .copy()).getLeft() )
            {


                return initial.readAs(Integer.class, TypeTags.integerTag10.copy())
                        .intValue() < next.readAs(Integer.class, TypeTags.integerTag10.copy())
                        .intValue();
            }
        }

        return false;
    }

    private boolean isBelowLimit(ItemAccess<ComparisonElement> nodeList, int idx, int lim)
    {
        if( idx >= nodeList.size() || idx <= -1 )
        {
            return false;
        }

        ComparisonElement itemByIndex = nodeList.get(idx);
        if( itemByIndex.readAs(BooleanPair.class, TypeTags.objectTag4.copy())
                .getLeft() )
        {
            return false;
        }

        int d = itemByIndex.readAs(Integer.class, TypeTags.integerTag10.copy())
                .intValue();


        return d < lim;
    }
}
