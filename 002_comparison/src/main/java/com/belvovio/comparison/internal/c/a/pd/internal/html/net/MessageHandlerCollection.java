/*
 * Holds an ordered list of MessageHandler objects and passes a network operation context to the
 * first handler that accepts it. insertItem and setItem call item.set(this) before storing a
 * handler, which binds each stored handler to this collection. invoke scans from the start of the
 * list. The package-visible next resumes the scan just after a given handler, so dispatch can
 * continue further down the list.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.ItemCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.common.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.ElementCast;

import java.util.Iterator;

@PublicApi
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", alias = "", genericSignature = "", shortName = "", truncatedSignature = "", signature = "T:Aspose.Html.Net.MessageHandlerCollection")
public class MessageHandlerCollection extends ItemCollection<MessageHandler>
{
    @PublicApi
    @NodeProperty
    @Protected
    @Override
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.MessageHandlerCollection.InsertItem(#2)", shortName = "M:Aspose.Html.Net.MessageHandlerCollection.InsertItem", truncatedSignature = "", signature = "M:Aspose.Html.Net.MessageHandlerCollection.InsertItem(int,MessageHandler)")
    public void insertItem(final int index, final MessageHandler item) {
        // Binding happens before the base insert, so a null item throws here and leaves the list
        // unchanged.
        item.set(this);
        super.insertItem(index, item);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Net.MessageHandlerCollection.Invoke(INetworkOperationContext)")
    public final void invoke(final INetworkOperationContext context) {
        // A null from means the scan starts at index 0.
        next(context, null);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Net.MessageHandlerCollection.Next(INetworkOperationContext,MessageHandler)")
    final void next(final INetworkOperationContext context, final MessageHandler from) {
        // Sets the start index. A null from starts at 0; a handler at index 2 makes the scan
        // resume at 3.
        int startFrom = 0;
        if (from != null) {
            startFrom = indexOfItem(from);
            // A from that is not in this collection ends the call without invoking any handler.
            if (startFrom == -1) return;
            startFrom++;
        }
        for (int i = startFrom; i < size(); i++) {
            final MessageHandler handler = get_Item(i);
            // a handler without filters accepts every request
            boolean matched = true;
            // A handler with filters runs only if at least one of them matches, and the first
            // matching filter ends the filter loop.
            if (handler.getFilters().size() != 0) {
                matched = false;
                Iterator iterator = handler.getFilters().iterator();
                try {
                    while (iterator.hasNext()) {
                        if (((MessageFilter) iterator.next()).match(context)) {
                            matched = true;
                            break;
                        }
                    }
                } finally {
                    // The finally block disposes the iterator whenever it implements Disposable,
                    // including when a filter's match throws.
                    if (ElementCast.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
            // Only the first accepted handler runs before the loop stops. If no handler matches,
            // the method returns without effect.
            if (matched) {
                handler.invoke(context);
                break;
            }
        }
    }

    @PublicApi
    @NodeProperty
    @Protected
    @Override
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", genericSignature = "M:Aspose.Html.Net.MessageHandlerCollection.SetItem(#2)", shortName = "M:Aspose.Html.Net.MessageHandlerCollection.SetItem", truncatedSignature = "", signature = "M:Aspose.Html.Net.MessageHandlerCollection.SetItem(int,MessageHandler)")
    protected void setItem(final int index, final MessageHandler item) {
        // Replacing a slot binds the new handler just as insertItem does, so every stored handler
        // has had set(this) called on it.
        item.set(this);
        super.setItem(index, item);
    }
}
