/*
 * Carries the details of an error as an event of type "error": message, file name, line, column
 * and the error object. Each constructor copies these from an ErrorEventInit dictionary into
 * private fields. The setters are private and are called only from the constructors, so the values
 * stay as set at construction. ErrorEventInit reads its keys with defaults, StringExtensions.Empty
 * for text and zero for numbers, so a missing key still yields a value.
 */
package com.belvovio.comparison.internal.c.a.h.dom.events;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.util.DictionaryUtils;

/**
 * The ErrorEvent interface provides details about an error that occurred. This event type is fired when an error occurs.
 **/
@DOMObjectAttribute
@DOMNameAttribute
public class ErrorEvent extends Event {
    /**
     * Wraps the exception as the error of a fresh init dictionary, then delegates, so message,
     * file name, line and column take their defaults.
     */
    public ErrorEvent(Exception e) {
        this(new ErrorEvent.ErrorEventInit() {{
            setError(e);
        }});
    }

    @DOMConstructorAttribute()
    public ErrorEvent(ErrorEventInit eventInitDict) {
        super("error", eventInitDict);

        setMessage(eventInitDict.getMessage());
        setFileName(eventInitDict.getFileName());
        setColNo(eventInitDict.getColNo());
        setLineNo(eventInitDict.getLineNo());
        setError(eventInitDict.getError());
    }

    /**
     * Works like the dictionary constructor, but the passed exception becomes the error, and any
     * error key in the dictionary is ignored.
     */
    public ErrorEvent(Exception e, ErrorEventInit eventInitDict) {
        super("error", eventInitDict);
        setMessage(eventInitDict.getMessage());
        setFileName(eventInitDict.getFileName());
        setColNo(eventInitDict.getColNo());
        setLineNo(eventInitDict.getLineNo());
        setError(e);
    }

    private String message;
    @DOMNameAttribute
    public String getMessage() {
        return message;
    }

    @DOMNameAttribute
    private void setMessage(String value) {
        message = value;
    }

    private String fileName;

    @DOMNameAttribute
    public String getFileName() {
        return fileName;
    }

    @DOMNameAttribute
    private void setFileName(String value) {
        fileName = value;
    }

    private long lineNo;

    @DOMNameAttribute
    public long getLineNo() {
        return lineNo;
    }

    @DOMNameAttribute
    private void setLineNo(long value) {
        lineNo = value;
    }

    private long colNo;

    @DOMNameAttribute
    public long getColNo() {
        return colNo;
    }

    @DOMNameAttribute
    private void setColNo(long value) {
        colNo = value;
    }

    private Object error;

    @DOMNameAttribute
    public Object getError() {
        return error;
    }

    @DOMNameAttribute
    private void setError(Object value) {
        error = value;
    }

    public static class ErrorEventInit extends EventInit {
        public String getMessage() {
            // Reads key "message" and returns StringExtensions.Empty when it is absent; the
            // getters for file name, line and column follow the same pattern.
            return (String) DictionaryUtils.getValueOrDefault(String.class, Object.class, String.class, this, "message", StringExtensions.Empty);

        }

        public String getFileName() {
            return (String) DictionaryUtils.getValueOrDefault(String.class, Object.class, String.class, this, "filename", StringExtensions.Empty);
        }

        public void setFileName(String value) {
            // Stores under "filename", the same lowercase key that getFileName reads; any other
            // spelling would leave the getter returning its default.
            this.set_Item("filename", value);
        }

        public long getLineNo() {
            // The default is a long, so the cast to Long still holds when "lineno" is absent.
            return (Long) DictionaryUtils.getValueOrDefault(String.class, Object.class, Long.class, this, "lineno", (long)0);
        }

        public long getColNo() {
            return (Long) DictionaryUtils.getValueOrDefault(String.class, Object.class, Long.class, this, "colno", (long)0);
        }

        public Object getError() {
            // With no stored error the default is null.
            return DictionaryUtils.getValueOrDefault(String.class, Object.class, Object.class, this, "error", (Object) null);
        }

        public void setError(Object value) {
            // Stores under "error", the key that getError reads and the dictionary constructor
            // copies into the event.
            this.set_Item("error", value);
        }
    }
}
