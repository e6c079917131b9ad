/*
 * Makes an error event from an init dictionary holding only the given file name.
 */
package com.belvovio.comparison.internal.c.a.h.dom.events;

public class DocumentLoadErrorEvent extends ErrorEvent {
    public DocumentLoadErrorEvent(final String fileName) {
        super(new ErrorEvent.ErrorEventInit() {{
            setFileName(fileName);
        }});
    }
}
