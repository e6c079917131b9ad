/*
 * Models an HTML object element, mostly as getter and setter pairs that read and write one named
 * content attribute each and fall back to an empty string or 0 when it is absent. Two deferred
 * values link it to embedded content. getContentDocument reads childDocument, whose factory calls
 * createDocument. That method reads getChildContext, whose factory calls createContext to derive a
 * child of the owner document's context. createDocument resolves the data attribute against the
 * owner's base URI, fetches it through that child context's network, and loads a document from a
 * successful response, otherwise returning null; the form link lives in a field and falls back to
 * the nearest form ancestor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.pdf.internal.html.dom.Document;
import com.belvovio.comparison.internal.pdf.internal.html.dom.DomName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.pd.internal.integration.scope.DocumentContextScopes;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ContextBinding;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.LazyValue;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ValueFactory;

/**
 * Each getter and setter pair below shares one annotation name and one content-attribute string;
 * if the two strings ever differ, a value written through the setter will not be seen by the
 * getter.
 */
@DOMNameAttribute(name = "HTMLObjectElement")
@SourceMarker
@DOMObjectAttribute
@PublicApiMarker
@DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "T:Aspose.Html.HTMLObjectElement")
public class HTMLObjectElement extends HTMLElement {
    /**
     * Child context for embedded content, produced by createContext when its factory runs; it is
     * read only through getChildContext, which createDocument calls after its empty-data check.
     */
    @FieldMarker
    @DocumentationMapping(key = "F:Aspose.Html.HTMLObjectElement.childContext")
    private LazyValue<HtmlContext> childContext = new LazyValue<HtmlContext>(new ValueFactory() {
        // Returns a fixed descriptive label for the factory; nothing in this class reads it.
        public String describe() {
            return "com.aspose.pdf.internal.Aspose.Html.HTMLObjectElement.CreateContext()";
        }

        public HtmlContext create() {
            return createContext();
        }

        // The untyped entry point just forwards to the typed create, so both paths end in the same
        // createContext call.
        @Override
        public Object invoke() {
            return create();
        }

    });
    /**
     * Holds the document loaded from the data attribute, built by createDocument through the same
     * factory pattern as childContext; the value it yields can be null when there is no data or
     * loading fails.
     */
    @FieldMarker
    @DocumentationMapping(key = "F:Aspose.Html.HTMLObjectElement.childDocument")
    private LazyValue<Document> childDocument = new LazyValue<Document>(new ValueFactory() {
        public String describe() {
            return "com.aspose.pdf.internal.Aspose.Html.HTMLObjectElement.CreateDocument()";
        }

        public Document create() {
            return createDocument();
        }

        // Forwards to create, so the value handed back is exactly what createDocument returned,
        // null included.
        @Override
        public Object invoke() {
            return create();
        }

    });
    /**
     * Either the form assigned through setForm or the ancestor found and kept by getForm; it is
     * stored apart from the element's attributes.
     */
    @FieldMarker
    @DocumentationMapping(key = "F:Aspose.Html.HTMLObjectElement.form")
    private HTMLFormElement form;

    @DOMNameAttribute(name = "align")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Align")
    public final String getAlign() {
        // Reads the raw attribute text with no check of its value; a missing align attribute gives
        // the empty default passed here rather than null.
        return getAttributeOrDefault("align", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "align")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Align")
    public final void setAlign(String value) {
        // Stores the string as given; nothing limits it to particular alignment keywords.
        setAttribute("align", (String) value);
        return;
    }

    @DOMNameAttribute(name = "archive")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Archive")
    public final String getArchive() {
        return getAttributeOrDefault("archive", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "archive")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Archive")
    public final void setArchive(String value) {
        setAttribute("archive", (String) value);
        return;
    }

    @DOMNameAttribute(name = "border")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Border")
    public final String getBorder() {
        // Border stays text here, unlike hspace and vspace, so a value such as "2" comes back as
        // the string "2", not as a number.
        return getAttributeOrDefault("border", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "border")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Border")
    public final void setBorder(String value) {
        setAttribute("border", (String) value);
        return;
    }

    @PropertyAccessorMarker
    @FieldMarker
    @DocumentationMapping(key = "P:Aspose.Html.HTMLObjectElement.ChildContext")
    private HtmlContext getChildContext() {
        // Goes through childContext.get(), whose factory ends in createContext; createDocument is
        // the caller inside this class.
        return childContext.get();
    }

    @DOMNameAttribute(name = "classId")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.ClassId")
    public final String getClassId() {
        // The annotation name is camelCase classId, but the attribute read and written is
        // lowercase classid; keep this string and the one in setClassId identical when editing.
        return getAttributeOrDefault("classid", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "classId")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.ClassId")
    public final void setClassId(String value) {
        setAttribute("classid", (String) value);
        return;
    }

    @DOMNameAttribute(name = "code")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Code")
    public final String getCode() {
        return getAttributeOrDefault("code", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "code")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Code")
    public final void setCode(String value) {
        setAttribute("code", (String) value);
        return;
    }

    @DOMNameAttribute(name = "codeBase")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.CodeBase")
    public final String getCodeBase() {
        // Same casing rule as classid: the DOM name is codeBase, while the stored attribute is
        // codebase.
        return getAttributeOrDefault("codebase", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "codeBase")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.CodeBase")
    public final void setCodeBase(String value) {
        setAttribute("codebase", (String) value);
        return;
    }

    @DOMNameAttribute(name = "codeType")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.CodeType")
    public final String getCodeType() {
        // The stored attribute is lowercase codetype, matching setCodeType, even though the DOM
        // name is codeType.
        return getAttributeOrDefault("codetype", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "codeType")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.CodeType")
    public final void setCodeType(String value) {
        setAttribute("codetype", (String) value);
        return;
    }

    @PropertyAccessorMarker
    @Extension
    @DocumentationMapping(key = "P:Aspose.Html.HTMLObjectElement.ContentDocument")
    public final Document getContentDocument() {
        // Returns whatever childDocument yields from createDocument, which is null when data is
        // empty, the response is unsuccessful, or any step of the load throws.
        return childDocument.get();
    }

    @DOMNameAttribute(name = "data")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Data")
    public final String getData() {
        // createDocument treats this empty-string default as meaning no resource, and returns null
        // without creating a child context.
        return getAttributeOrDefault("data", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "data")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Data")
    public final void setData(String value) {
        // Stores the URL text unresolved; createDocument resolves it against the owner document's
        // base URI when childDocument's factory runs.
        setAttribute("data", (String) value);
        return;
    }

    @DOMNameAttribute(name = "declare")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Declare")
    public final boolean getDeclare() {
        // Presence alone decides the result, so declare="" or even declare="false" both read as
        // true, because only hasAttribute is checked.
        return hasAttribute("declare");
    }

    @DOMNameAttribute(name = "declare")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Declare")
    public final void setDeclare(boolean value) {
        // The flag form of toggleAttribute adds the attribute for true and removes it for false,
        // which keeps the presence rule used by getDeclare.
        toggleAttribute("declare", value);
        return;
    }

    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Form")
    public final HTMLFormElement getForm() {
        // Falls back to the nearest HTMLFormElement ancestor and keeps it in the field. Once the
        // field is non-null it is returned as is, so later moves in the tree do not change the
        // result until setForm replaces it. When no ancestor form exists the field stays null, and
        // the search repeats on the next call.
        if (form == null) {
            form = getParentOfType(HTMLFormElement.class);
        }
        return form;
    }

    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Form")
    public final void setForm(HTMLFormElement value) {
        // Replaces any stored form; passing null clears it, so the next getForm searches ancestors
        // again.
        form = value;
        return;
    }

    @DOMNameAttribute(name = "height")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Height")
    public final String getHeight() {
        // Kept as text, so forms such as "50%" or "120" are returned exactly as written.
        return getAttributeOrDefault("height", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "height")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Height")
    public final void setHeight(String value) {
        setAttribute("height", (String) value);
        return;
    }

    @DOMNameAttribute(name = "hspace")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Hspace")
    public final int getHspace() {
        // Read as an Integer with 0 as the default, so a result of 0 can mean an explicit zero or
        // no hspace attribute at all.
        return this.<Integer>getAttributeOrDefault(Integer.class, "hspace", 0);
    }

    @DOMNameAttribute(name = "hspace")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Hspace")
    public final void setHspace(int value) {
        // Uses the int overload of setAttribute, unlike the string setters above.
        setAttribute("hspace", value);
        return;
    }

    @DOMNameAttribute(name = "name")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Name")
    public final String getName() {
        return getAttributeOrDefault("name", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "name")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Name")
    public final void setName(String value) {
        setAttribute("name", (String) value);
        return;
    }

    @DOMNameAttribute(name = "standby")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Standby")
    public final String getStandby() {
        return getAttributeOrDefault("standby", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "standby")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Standby")
    public final void setStandby(String value) {
        setAttribute("standby", (String) value);
        return;
    }

    @DOMNameAttribute(name = "tabIndex")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.TabIndex")
    public final int getTabIndex() {
        // The attribute is lowercase tabindex, and the default is 0, as with hspace; an absent
        // attribute therefore reads the same as tabindex="0".
        return this.<Integer>getAttributeOrDefault(Integer.class, "tabindex", 0);
    }

    @DOMNameAttribute(name = "tabIndex")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.TabIndex")
    public final void setTabIndex(int value) {
        // Writes to the same lowercase tabindex string that getTabIndex reads, through the int
        // overload.
        setAttribute("tabindex", value);
        return;
    }

    @DOMNameAttribute(name = "type")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Type")
    public final String getType() {
        return getAttributeOrDefault("type", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "type")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Type")
    public final void setType(String value) {
        setAttribute("type", (String) value);
        return;
    }

    @DOMNameAttribute(name = "useMap")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.UseMap")
    public final String getUseMap() {
        // The attribute is lowercase usemap, under the camelCase DOM name useMap; setUseMap writes
        // the same lowercase string.
        return getAttributeOrDefault("usemap", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "useMap")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.UseMap")
    public final void setUseMap(String value) {
        setAttribute("usemap", (String) value);
        return;
    }

    @DOMNameAttribute(name = "vspace")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Vspace")
    public final int getVspace() {
        // Same rule as getHspace: a missing vspace attribute reads as 0.
        return this.<Integer>getAttributeOrDefault(Integer.class, "vspace", 0);
    }

    @DOMNameAttribute(name = "vspace")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Vspace")
    public final void setVspace(int value) {
        setAttribute("vspace", value);
        return;
    }

    @DOMNameAttribute(name = "width")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Width")
    public final String getWidth() {
        // Kept as text like height, so a value such as "50%" survives unchanged.
        return getAttributeOrDefault("width", StringExtensions.Empty);
    }

    @DOMNameAttribute(name = "width")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(stable = true, source = "origin", remarks = "", example = "", seeAlso = "", since = "", key = "P:Aspose.Html.HTMLObjectElement.Width")
    public final void setWidth(String value) {
        setAttribute("width", (String) value);
        return;
    }

    @Extension
    @DocumentationMapping(key = "M:Aspose.Html.HTMLObjectElement.#ctor(DOMName,Document)")
    public HTMLObjectElement(DomName name, Document doc) {
        // Only delegates to the base element; the two factory-backed fields have already been
        // initialised by the time this body runs.
        super(name, doc);
    }

    @FieldMarker
    @DocumentationMapping(key = "M:Aspose.Html.HTMLObjectElement.CreateContext()")
    private HtmlContext createContext() {
        // The owner document's context is cast to HtmlContext, so an owner whose context is some
        // other type fails here with a ClassCastException. createChild then derives the embedded
        // content's context from the owner's context.
        return ((HtmlContext) getOwnerDocument().getContext()).createChild();
    }

    // Loads the resource named by the data attribute into a child document; any failure yields null.
    @FieldMarker
    @DocumentationMapping(key = "M:Aspose.Html.HTMLObjectElement.CreateDocument()")
    private Document createDocument() {
        // This check comes first, so an object with no data never reaches getChildContext or the
        // network.
        if (getData().isEmpty()) {
            return null;
        }

        try {
            // The first call here may be what runs createContext through the childContext factory.
            HtmlContext ctx = getChildContext();
            // The URL resolver comes from the child context's network service and combines the
            // owner document's base URI with the data text; a relative value such as img/a.svg is
            // made relative to that base.
            Url url = ctx.getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), getData());
            RequestMessage request = new RequestMessage(url);
            try {
                // Sends through the child context's network rather than the owner's.
                ResponseMessage response = ctx.getNetwork().send(request);
                try {
                    // An unsuccessful response skips loading; control passes through the finally
                    // blocks and reaches the final return of null.
                    if (response.isSuccess()) {
                        // loadDocument must take what it needs from the response here, because the
                        // enclosing finally disposes the response before the method actually
                        // returns.
                        Document document = ctx.loadDocument(response);
                        // Attaches the new document, bound to its context, to the owner document's
                        // scopes. The returned disposable is released in the finally below right
                        // after the return value is computed.
                        Disposable disposable = DocumentContextScopes.attach(getOwnerDocument(), new ContextBinding<Object, HtmlContext>(document, ctx));
                        try {
                            return document;
                        } finally {
                            // Cleanup runs in reverse order of acquisition: this scope binding
                            // first, then the response, then the request.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }
                } finally {
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (request != null) {
                    request.dispose();
                }
            }
        } catch (Exception ignored) {
        }

        // Reached for an unsuccessful response, or after any exception from resolving, sending or
        // loading, since the catch above swallows them all.
        return null;
    }
}
