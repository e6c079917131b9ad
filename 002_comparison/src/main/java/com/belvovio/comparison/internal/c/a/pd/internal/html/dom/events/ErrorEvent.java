package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryExtensions;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * An event triggered by an error that has occurred.
 */
@DOMNameAttribute(name = "ErrorEvent")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "T:Aspose.Html.Dom.Events.ErrorEvent")
public class ErrorEvent extends Event {

    /**
     * Column of the failing location. It is written only by constructors, so it is fixed once the
     * event exists.
     */
    private long colNo;

    /**
     * Whatever was passed as the error value. With the exception constructors this is the
     * exception itself.
     */
    private Object error;

    /**
     * Holds null when built through the (Exception, ErrorEventInit) constructor, and an empty
     * string by default through the other two constructors.
     */
    private String fileName;

    /**
     * Line of the failing location. It is 0 when no "lineno" entry was given, and always 0 through
     * the (Exception, ErrorEventInit) constructor.
     */
    private long lineNo;

    /**
     * Holds null when built through the (Exception, ErrorEventInit) constructor, and an empty
     * string by default through the other two constructors.
     */
    private String message;

    /**
     * Returns the column number of the file where the error that triggered the event original occurred.
     */
    @DOMNameAttribute(name = "colno")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ColNo")
    public final long getColNo() {
        return colNo;
    }

    /**
     * The setter is private so the value is read-only from outside. The same holds for the other
     * ErrorEvent setters.
     */
    @DOMNameAttribute(name = "colno")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ColNo")
    private void setColNo(long value) {
        colNo = value;
    }

    /**
     * Returns the value passed as the error parameter to the error event handler.
     */
    @DOMNameAttribute(name = "error")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.Error")
    public final Object getError() {
        return error;
    }

    @DOMNameAttribute(name = "error")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.Error")
    private void setError(Object value) {
        error = value;
    }

    /**
     * Returns the file name where the error that triggered the event occurred.
     */
    @DOMNameAttribute(name = "filename")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.FileName")
    public final String getFileName() {
        return fileName;
    }

    @DOMNameAttribute(name = "filename")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.FileName")
    private void setFileName(String value) {
        fileName = value;
    }

    /**
     * Returns the line number of the file where the error that triggered the event original occurred.
     */
    @DOMNameAttribute(name = "lineno")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.LineNo")
    public final long getLineNo() {
        return lineNo;
    }

    @DOMNameAttribute(name = "lineno")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.LineNo")
    private void setLineNo(long value) {
        lineNo = value;
    }

    /**
     * Returns the message describing the error that occurred.
     */
    @DOMNameAttribute(name = "message")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.Message")
    public final String getMessage() {
        return message;
    }

    @DOMNameAttribute(name = "message")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.Message")
    private void setMessage(String value) {
        message = value;
    }

    /**
     * Every init-based path ends here. The type is always "error", whatever the dictionary holds,
     * and the five values are copied once from the init.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @DOMConstructorAttribute
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(#1)", nameOnlyMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(ErrorEventInit)")
    @FieldAttribute
    private ErrorEvent(ErrorEventInit eventInit) {
        super("error", eventInit);
        // Missing entries take the defaults defined in ErrorEventInit: an empty string for message
        // and filename, and 0 for column and line.
        setMessage(eventInit.getMessage());
        setFileName(eventInit.getFileName());
        setColNo(eventInit.getColNo());
        setLineNo(eventInit.getLineNo());
        setError(eventInit.getError());
    }

    /**
     * Initializes a new ErrorEvent based on a given exception.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(#1)", nameOnlyMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor", truncatedMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(Exception)", sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(Exception)")
    public ErrorEvent(Exception exception) {
        // Only "error" is filled in. The exception's own message is not copied. For example, new
        // ErrorEvent(e) gives getError() == e, getMessage() == "" and getLineNo() == 0.
        this(createEventInit(exception));
    }

    /**
     * Initializes a new ErrorEvent based on a given exception and initialization dictionary.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @ConstructorAttribute
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(#2)", nameOnlyMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(Exception,ErrorEventInit)")
    public ErrorEvent(Exception exception, ErrorEventInit eventInit) {
        // The error comes from the exception argument, not from the init's "error" entry.
        this(eventInit);
        setError(exception);
    }

    /**
     * Initializes a new ErrorEvent from an initialization dictionary.
     */
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.#ctor(IDictionary<string, object>)")
    public ErrorEvent(IGenericDictionary<String, Object> eventInitDict) {
        // The type is not taken from the dictionary. It is fixed to "error" by the constructor
        // this delegates to.
        this(new ErrorEventInit(eventInitDict));
    }

    /**
     * Initiates new ErrorEventInit based on a given exception.
     */
    private static ErrorEventInit createEventInit(Exception exception) {
        // Needed because this(...) must be the first statement, so the init cannot be built inside
        // the constructor body. A null exception is stored as-is under "error".
        ErrorEventInit init = new ErrorEventInit();
        init.setError(exception);
        return init;
    }

    /**
     * The ErrorEventInit dictionary is used to initialize error events.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(sourceMember = "T:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit")
    public static class ErrorEventInit extends EventInit {

        /**
         * Gets the column number of the file where the error that triggered
         * the event original occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.ColNo")
        public final long getColNo() {
            // setColNo autoboxes the long to Long, which is the type requested here, so a value
            // set through this class reads back unchanged. The fallback is 0.
            return DictionaryExtensions.getTypedValueOrDefault(String.class, Object.class, Long.class,
                    this, "colno", Long.valueOf(0L)).longValue();
        }

        /**
         * Sets the column number of the file where the error that triggered
         * the event original occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.ColNo")
        public final void setColNo(long value) {
            // Autoboxed to Long, matching the Long.class lookup in getColNo.
            this.set_Item("colno", value);
        }

        /**
         * Gets the value passed as the error parameter to the error event
         * handler.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.Error")
        public final Object getError() {
            // The fallback passed for a missing "error" entry is null.
            return DictionaryExtensions.getValueOrDefault(String.class, Object.class, this,
                    "error", (Object) null);
        }

        /**
         * Sets the value passed as the error parameter to the error event
         * handler.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.Error")
        public final void setError(Object value) {
            this.set_Item("error", value);
        }

        /**
         * Gets the file name where the error that triggered the event
         * occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.FileName")
        public final String getFileName() {
            // The fallback is an empty string, so an event built from an init without "filename"
            // reports "" rather than null.
            return DictionaryExtensions.getTypedValueOrDefault(String.class, Object.class,
                    String.class, this, "filename", StringConstants.Empty);
        }

        /**
         * Sets the file name where the error that triggered the event
         * occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.FileName")
        public final void setFileName(String value) {
            this.set_Item("filename", value);
        }

        /**
         * Gets the line number of the file where the error that triggered the
         * event original occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.LineNo")
        public final long getLineNo() {
            // Same Long round trip as getColNo, with 0 as the fallback.
            return DictionaryExtensions.getTypedValueOrDefault(String.class, Object.class, Long.class,
                    this, "lineno", Long.valueOf(0L)).longValue();
        }

        /**
         * Sets the line number of the file where the error that triggered the
         * event original occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.LineNo")
        public final void setLineNo(long value) {
            this.set_Item("lineno", value);
        }

        /**
         * Gets the message describing the error that occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.Message")
        public final String getMessage() {
            // The fallback is an empty string, so an event built from an init without "message"
            // reports "" rather than null.
            return DictionaryExtensions.getTypedValueOrDefault(String.class, Object.class,
                    String.class, this, "message", StringConstants.Empty);
        }

        /**
         * Sets the message describing the error that occurred.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.Message")
        public final void setMessage(String value) {
            this.set_Item("message", value);
        }

        /**
         * Initializes a new ErrorEventInit object.
         */
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.#ctor()")
        public ErrorEventInit() {
            // An empty init. Every ErrorEventInit getter then returns its fallback.
            super();
        }


        /**
         * Initializes a new ErrorEventInit with specified IDictionary{T,T}.
         */
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.ErrorEvent.ErrorEventInit.#ctor(IDictionary<string, object>)")
        public ErrorEventInit(IGenericDictionary<String, Object> eventInitDict) {
            // Uses the given dictionary's entries under the keys "message", "filename", "colno",
            // "lineno" and "error".
            super(eventInitDict);
        }

    }
}
