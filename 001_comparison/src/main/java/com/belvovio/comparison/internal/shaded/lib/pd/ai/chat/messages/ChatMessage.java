package com.belvovio.comparison.internal.shaded.lib.pd.ai.chat.messages;

import com.belvovio.comparison.internal.shaded.lib.pd.internal.json.JsonIgnoreProperties;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.json.JsonProperty;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.json.JsonPropertyOrder;

/**
 * Chat message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "content", "role" })
public class ChatMessage {

    /**
     * Message role.
     */
    @JsonProperty("role")
    private ChatRole role = ChatRole.User;
}
