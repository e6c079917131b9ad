/*
 * Abstract base that gives each builder a status of 0, an empty content type and a new LoadContext
 * body at construction; ReplyMessageBuilder inherits these defaults.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.converters.messaging.email.internal.text.StringHelper;

/**
 Class ResponseMessageBuilder.
 
*/
public abstract class ResponseMessageBuilder {
    /**
     * Static, so it is set once when the class loads and shared by all instances.
     */
    private static final String defaultText = StringDecoder.a(new byte[] {});

    private int status;
    private String contentType;
    private Object body;

    /**
     Initializes a new instance of the ResponseMessageBuilder class.
     
    */
    public ResponseMessageBuilder() {
        status = 0;
        contentType = StringHelper.EMPTY;
        body = new LoadContext();
    }

}
