/*
 * Base search conditions plus a conversation identifier, exposed through a getter only.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class XGMThreadSearchConditions extends BaseSearchConditions
{
    private String conversationId;

    public final String getConversationId()
    {
        return conversationId;
    }
}
