/*
 * Holds settings for a chat request: a model name, a count of choices (default 1), a temperature
 * (default 1.0), a list of messages and an optional token limit.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.chat;

import com.belvovio.comparison.internal.shaded.lib.pd.ai.chat.messages.ChatMessage;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.Collections.Generic.ItemList;

public class ChatOptions extends ChatBase {
    /**
     * The chat model.
     */
    private String model = "gpt-3.5-turbo-1106";

    private int choices = 1;

    private double temperature = 1.0;

    private ItemList<ChatMessage> messages;

    private Integer maxTokens;

    public final void setMessages(ItemList<ChatMessage> value) {
        messages = value;
    }

    public final void setMaxTokens(Integer value) {
        maxTokens = value;
    }

    /**
     * Starts with an empty message list and leaves maxTokens null, so the token limit stays unset
     * until setMaxTokens is given a number.
     */
    public ChatOptions() {
        setMessages(new ItemList<ChatMessage>());
        setMaxTokens(null);
    }
}
