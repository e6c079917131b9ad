/*
 * Records the outcome of appending messages: each message that succeeded maps to a string, each
 * one that failed maps to its exception, and a separate list keeps the messages. merge folds
 * another result into this one.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

public class AppendMessagesResult {
    private final Dictionary<MailMessage, String> succeeded = new Dictionary<MailMessage, String>();
    private final Dictionary<MailMessage, RuntimeException> failed = new Dictionary<MailMessage, RuntimeException>();
    private final List<MailMessage> messages = new List<MailMessage>();

    public final Dictionary<MailMessage, String> getSucceeded() {
        return succeeded;
    }

    public final Dictionary<MailMessage, RuntimeException> getFailed() {
        return failed;
    }

    List<MailMessage> getMessages() {
        return messages;
    }

    /**
     * A null result is ignored; otherwise its entries are copied key by key and its messages are
     * appended after the current ones.
     */
    final void merge(AppendMessagesResult result) {
        if (result == null) {
            return;
        }
        for (KeyValuePair<MailMessage, String> r : result.getSucceeded()) {
            getSucceeded().addItem(r.getKey(), r.getValue());
        }
        for (KeyValuePair<MailMessage, RuntimeException> r : result.getFailed()) {
            getFailed().addItem(r.getKey(), r.getValue());
        }
        getMessages().addRange(result.getMessages());
    }
}
