package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.converters.messaging.email.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.converters.messaging.email.system.collections.generic.List;

/**
 Class SendMessagesResult.
 
*/
public class SendMessagesResult {
    private final List<MailMessage> sent;
    private final Dictionary<MailMessage, com.belvovio.comparison.internal.converters.messaging.email.system.exceptions.Exception> failed;
    private final List<MailMessage> queued;

    /**
     Initializes a new instance of the SendMessagesResult class.
     
    */
    public SendMessagesResult() {
        sent = new List<MailMessage>();
        failed = new Dictionary<MailMessage, com.belvovio.comparison.internal.converters.messaging.email.system.exceptions.Exception>();
        queued = new List<MailMessage>();
    }

    /**
     Returns the list of sent MailMessages.
     
    */
    List<MailMessage> getSent() {
        return sent;
    }

    /**
     Returns the Dictionary which results into MailMessage with the error that occurred during the sending.
     
    */
    public final Dictionary<MailMessage, com.belvovio.comparison.internal.converters.messaging.email.system.exceptions.Exception> getFailed() {
        return failed;
    }

    /**
     Returns the list of queued MailMessages.
     
    */
    List<MailMessage> getQueued() {
        return queued;
    }

    final void merge(SendMessagesResult sendResult) {
        if (sendResult == null) {
            return;
        }

        getSent().addRange(sendResult.getSent());
        getQueued().addRange(sendResult.getQueued());
        for (KeyValuePair<MailMessage, com.belvovio.comparison.internal.converters.messaging.email.system.exceptions.Exception> entry : sendResult.getFailed()) {
            ((Dictionary) getFailed()).addItem(entry.getKey(), entry.getValue());
        }
    }
}
