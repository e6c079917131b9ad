/*
 * Pairs up two lists of comparison items, then repairs the pairing by source for pages, hyperlinks
 * and shapes. align stores the options and calls alignItems, which runs SequenceAligner with
 * compareItems as the comparator and sameContent as the equality test. If the first item of either
 * aligned list is a page, hyperlink or shape, resolveMismatches swaps entries in the new list so
 * that old and new items with the same source, as judged by sourcesMatch, share an index.
 * compareItems reads the options field, so that field must be set before alignment starts.
 */
package com.belvovio.comparison.diagram;

import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.ContentComparer;
import com.belvovio.comparison.common.SequenceAligner;
import com.belvovio.comparison.common.SerializedData;
import com.belvovio.comparison.internal.runtime.Int64Utils;
import com.belvovio.comparison.internal.engine.core.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.options.CompareOptions;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Aligns two sequences of comparison items. Pages, hyperlinks and shapes
 * are re-matched by their source after the alignment.
 *
 * @param <T> An element from the com.belvovio.comparison.model.elements package
 */
public class ItemAligner<T extends ComparisonItem>
{
    /**
     * Each align call overwrites this, and every comparator call reads it.
     */
    private CompareOptions options;

    public final List<T>[] align(
			List<T> oldItems,
            List<T> newItems,
            CompareOptions options)
    {
        try
        {
            this.options = options;
            return this.alignItems(oldItems, newItems, this.options);
        }
        catch (Exception e)
        {
            // Any failure is logged and replaced by an AlignerException that carries no cause,
            // including a get(0) on an empty aligned list.
            ComparisonLogger.error(e, "22eb32ad2dd7 - Fatal error in Aligner");
            throw new com.belvovio.comparison.common.exceptions.AlignerException();
        }
    }

    private List<T>[] alignItems(List<T> oldItems, List<T> newItems, CompareOptions options) {
        this.options = options;

        // Java cannot create a List<T>[] directly, so the lists are passed raw and the cast is
        // unchecked; index 0 holds the old sequence and index 1 the new one.
        @SuppressWarnings("unchecked")
		List<T>[] aligned = (List<T>[]) new SequenceAligner<T>(this::compareItems, ItemAligner::sameContent)
				.align((List)oldItems, (List)newItems)
				.toArray(new List[0]);

        // Pages, hyperlinks and shapes get their mismatches resolved after the alignment.
        T oldSample = aligned[0].get(0);
        // Only the first entries are tested, so they decide the kind of the whole sequence; a null
        // entry fails every instanceof test below.
        T newSample = aligned[1].get(0);
        
        if (oldSample instanceof Page2 || newSample instanceof Page2
                || oldSample instanceof Hyperlink || newSample instanceof Hyperlink
                || oldSample instanceof Shape2 || newSample instanceof Shape2)
            aligned = resolveMismatches(aligned[0], aligned[1], aligned);

        return aligned;
    }

    /**
     * For each non-null old item at index i, the first non-null new item with the same source,
     * not already paired with the old item at its own index, is swapped into index i. Example:
     * old [A, B] and new [B', A'], with A matching A' and B matching B', gives new [A', B'].
     * newItems is changed in place.
     */
    private <T> List<T>[] resolveMismatches(List<T> oldItems, List<T> newItems, List<T>[] alignedItems)
    {
        for (int oldIndex = 0; oldIndex < oldItems.size(); oldIndex++)
        {
            T oldItem = oldItems.get(oldIndex);

            if (oldItem != null)
            {
                for (int newIndex = 0; newIndex < newItems.size(); newIndex++)
                {
                    T newItem = newItems.get(newIndex);

                    // A candidate is taken only if it already sits at oldIndex, or if the old item
                    // at its index is null or has another source, so a pair that already matches
                    // is never broken. Example: with old [A, C] and new [A', X], where C also
                    // matches A', the pass at oldIndex 1 skips A' because old index 0 holds A,
                    // which matches it. Reading oldItems at newIndex assumes oldItems is no
                    // shorter than newItems.
                    if (newItem != null && sourcesMatch(oldItem, newItem) && (newIndex == oldIndex
                            || oldItems.get(newIndex) == null || !sourcesMatch(oldItems.get(newIndex), newItem)))
                    {
                        // A swap keeps each new item in the list exactly once; when newIndex
                        // equals oldIndex it changes nothing and only ends the search.
                        T tmp = newItems.get(oldIndex);
                        newItems.set(oldIndex, newItems.get(newIndex));
                        newItems.set(newIndex, tmp);
                        break;
                    }
                }
            }
        }

        alignedItems[0] = oldItems;
        alignedItems[1] = newItems;
        return alignedItems;
    }

    // Returns true if the two items have the same source object.
    private <T> boolean sourcesMatch(T oldItem, T newItem)
    {
        boolean result = false;
        
        // The branch is chosen from the old item's class alone, by decoding its SerializedData
        // bytes as UTF-8; without the annotation, the default branch logs a warning and false is
        // returned.
        SerializedData sd = oldItem.getClass().getAnnotation(SerializedData.class);
        final String oldName = ObjectUtils.getType(oldItem).getName();
        String label = "";
        if (sd != null) {
        	label = new String(sd.data(), StandardCharsets.UTF_8);
        }
        
        switch (label)
        {
            case "ComparisonPage":
                {
                    // The new item is cast without a check, so both items must be pages in this
                    // branch.
                    Page2 oldPage = (Page2)oldItem;
                    Page2 newPage = (Page2)newItem;
                    result = StringUtil.areEqual(
                            oldPage.getContent().getNameHolder().getName(),
                            newPage.getContent().getNameHolder().getName());
                    break;
                }
            case "ComparisonHyperlink":
                {
                    Hyperlink oldHyperlink = (Hyperlink)oldItem;
                    Hyperlink newHyperlink = (Hyperlink)newItem;
                    result = StringUtil.areEqual(oldHyperlink.getName(), newHyperlink.getName());
                    break;
                }
            case "ComparisonShape":
                {
                    if (oldItem instanceof Shape2 && newItem instanceof Shape2)
                    {
                        Shape2 oldShape = (Shape2)oldItem;
                        Shape2 newShape = (Shape2)newItem;

                        // Because && short-circuits, the names are built only when the shape ids
                        // are equal; each name is resolved from the shape's NameU, data and type
                        // name.
                        result = Int64Utils.equalsInt64(oldShape.getShapeId(), newShape.getShapeId())
                                && StringUtil.areEqual(
                                        ComparisonUtils.resolveName(
                                                oldShape.getProperties().getNameHolder().getNameU(),
                                                oldShape.getData(),
                                                oldShape.getTypeName()),
                                        ComparisonUtils.resolveName(
                                                newShape.getProperties().getNameHolder().getNameU(),
                                                newShape.getData(),
                                                newShape.getTypeName()));
                    }

                    break;
                }
            default:
            	ComparisonLogger.warning("10cb1144a155 - Unexpected source type: " + oldName);
        }
        return result;
    }


    /**
     * True only for two text items with equal text or two pages with equal content names; shapes,
     * hyperlinks and mixed pairs give false. The first item's text or name must not be null, since
     * equals is called on it.
     */
    private static boolean sameContent(ComparisonItem first, ComparisonItem second)
    {
        return (first instanceof TextItem
                && second instanceof TextItem
                && ((TextItem)first).getText().equals(((TextItem)second).getText())
                || (first instanceof Page2
                    && second instanceof Page2
                    && (((Page2)first).getContent().getNameHolder().getName().equals(
                            ((Page2)second).getContent().getNameHolder().getName()))));
    }

    /**
     * A new ContentComparer is built from the options field on every comparison.
     */
    private int compareItems(T oldItem, T newItem)
    {
        return new ContentComparer(this.options).compareByClassName(oldItem, newItem);
    }
}
