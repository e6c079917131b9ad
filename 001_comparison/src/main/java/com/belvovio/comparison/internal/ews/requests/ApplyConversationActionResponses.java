/*
 * Fills in the ResponseCollection hooks for apply-conversation-action replies: the response and
 * message names to match, how many items to expect, and how to build each item.
 */
package com.belvovio.comparison.internal.ews.requests;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.collections.ResponseCollection;
import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.items.LayoutItem;
import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.OdfParseException;
import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.model.ConversationAction;

import java.util.ArrayList;
import java.util.List;

public final class ApplyConversationActionResponses extends ResponseCollection<LayoutItem> {

    private List<ConversationAction> items = new ArrayList<>();

    @Override
    protected LayoutItem createItem(OdfParseException source, int index) {
        // Ignores both the parse source and the index, so every slot gets a fresh, empty
        // LayoutItem.
        return new LayoutItem();
    }

    @Override
    protected int getItemCount() {
        // The count comes from the ConversationAction list, which starts empty, so until actions
        // are added it reports zero items.
        return items.size();
    }

    @Override
    protected String getResponseName() {
        return "ApplyConversationActionResponse";
    }

    @Override
    protected String getMessageName() {
        return "ApplyConversationActionResponseMessage";
    }
}
