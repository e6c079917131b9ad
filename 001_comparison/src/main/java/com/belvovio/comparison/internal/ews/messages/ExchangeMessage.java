/*
 * Holds a message's data on top of ResponseBase: a text that starts as an empty string rather than
 * null, a HashMap of values keyed by ExternalEwsSetting, and an ArrayList of ResponseFlags
 * entries, both of which start empty.
 */
package com.belvovio.comparison.internal.ews.messages;

import com.belvovio.comparison.internal.thirdparty.libs.email.common.logging.Logger2;
import com.belvovio.comparison.internal.thirdparty.libs.email.common.logging.LoggerFactory;
import com.belvovio.comparison.internal.ews.enums.ExternalEwsSetting;
import com.belvovio.comparison.internal.ews.responses.constants.ResponseFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ExchangeMessage extends ResponseBase {

    /**
     * One logger named after this class, shared by every instance.
     */
    private static final Logger2 logger = LoggerFactory.getLogger(ExchangeMessage.class);

    /**
     * The message text.
     */
    private String messageText = "";

    /**
     * The dictionary of properties.
     */
    private Map<ExternalEwsSetting, Object> properties = new HashMap<>();

    /**
     * The collection of attachments.
     */
    private Collection<ResponseFlags> attachments = new ArrayList<>();
}
