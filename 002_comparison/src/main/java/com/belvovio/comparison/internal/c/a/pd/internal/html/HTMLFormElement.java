/*
 * Models an HTML form element whose string properties are stored as attributes on the element
 * itself. Each string getter reads its attribute through the inherited getAttributeOrDefault with
 * a fallback, and each setter writes the same attribute name through setAttribute, so a value set
 * here is the value read back. The elements property builds a FilteredHTMLCollection rooted at
 * this form, filtered by TagNameFilter over the static FormElements tag list, and length is
 * computed from that collection. Apart from the shared static tag list, this class keeps no state
 * of its own beyond what the base element stores.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.StaticFieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.VolatileFieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DOMMember;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

@DOMNameAttribute(name = "HTMLFormElement")
@DOMMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "T:Aspose.Html.HTMLFormElement")
public class HTMLFormElement extends HTMLElement implements IHTMLFormElement {
    /**
     * Eight upper-case tag names that decide which elements getElements and getLength report. The
     * field is static, so every form shares one array, and the same array reference is handed to
     * each TagNameFilter that getElements creates. Adding or removing a tag here changes the
     * result of both properties for all forms.
     */
    @FieldAttribute
    @StaticFieldAttribute
    @VolatileFieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLFormElement.FormElements")
    private static volatile String[] FormElements = new String[]
    {
        "BUTTON", "FIELDSET", "KEYGEN", "OUTPUT",
        "SELECT", "TEXTAREA", "INPUT", "OBJECT"
    };
    
    @DOMNameAttribute(name = "acceptCharset")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.AcceptCharset")
    public final String getAcceptCharset() {
        // The attribute name is hyphenated while the DOM property is acceptCharset. The fallback
        // is "UNKNOWN", whereas the other string getters here fall back to an empty string or, for
        // enctype, to the form media type.
        return getAttributeOrDefault("accept-charset", "UNKNOWN");
    }
    
    @DOMNameAttribute(name = "acceptCharset")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.AcceptCharset")
    public final void setAcceptCharset(String value) {
        // Uses the same hyphenated attribute name as getAcceptCharset, so a value set here is what
        // that getter returns.
        setAttribute("accept-charset", value);
    }
    
    @DOMNameAttribute(name = "action")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Action")
    public final String getAction() {
        // When no action attribute is set, the empty-string fallback is returned rather than null.
        return getAttributeOrDefault("action", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "action")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Action")
    public final void setAction(String value) {
        setAttribute("action", value);
    }
    
    @DOMNameAttribute(name = "elements")
    @DOMMember
    @Override
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Elements")
    public final HTMLCollection getElements() {
        // Each call allocates a new collection and a new filter over the shared FormElements
        // array, so two calls return two distinct objects. Code that reads the property inside a
        // loop repeats that construction on every pass.
        return new FilteredHTMLCollection(this, new TagNameFilter(FormElements));
    }
    
    @DOMNameAttribute(name = "enctype")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Enctype")
    public final String getEnctype() {
        // Falls back to "application/x-www-form-urlencoded", the default form encoding in HTML,
        // rather than to an empty string.
        return getAttributeOrDefault("enctype", "application/x-www-form-urlencoded");
    }
    
    @DOMNameAttribute(name = "enctype")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Enctype")
    public final void setEnctype(String value) {
        setAttribute("enctype", value);
    }
    
    @DOMNameAttribute(name = "length")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Length")
    public final int getLength() {
        // Builds a full elements collection only to read its count, so it costs as much as
        // getElements. For example, if the filtered collection holds two INPUT elements and one
        // SELECT, the result is 3. A DIV adds nothing because DIV is not in FormElements.
        return getElements().getLength();
    }
    
    @DOMNameAttribute(name = "method")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Method")
    public final String getMethod() {
        // The stored value is returned exactly as written, with no case folding and no check
        // against get or post. An absent attribute yields the empty fallback.
        return getAttributeOrDefault("method", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "method")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Method")
    public final void setMethod(String value) {
        // Any string is written unchanged; no check is made against the allowed method names.
        setAttribute("method", value);
    }
    
    @DOMNameAttribute(name = "name")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Name")
    public final String getName() {
        // Falls back to an empty string when the form has no name attribute.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "name")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }
    
    @DOMNameAttribute(name = "target")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Target")
    public final String getTarget() {
        // Falls back to an empty string when no target attribute is set.
        return getAttributeOrDefault("target", StringConstants.EMPTY);
    }
    
    @DOMNameAttribute(name = "target")
    @DOMMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "origin", remarks = "", summary = "", seeAlso = "", seeAlsoText = "", reference = "P:Aspose.Html.HTMLFormElement.Target")
    public final void setTarget(String value) {
        // Writes the target attribute unchanged, so getTarget returns exactly this string.
        setAttribute("target", value);
    }
    
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLFormElement.#ctor(DOMName,Document)")
    public HTMLFormElement(DOMName name, Document doc) {
        // All element setup is delegated to HTMLElement with the given name and owner document.
        super(name, doc);
    }
    
    @DOMNameAttribute(name = "reset")
    @DOMMember
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", summary = "", seeAlso = "M:Aspose.Html.HTMLFormElement.Reset", seeAlsoText = "M:Aspose.Html.HTMLFormElement.Reset", reference = "M:Aspose.Html.HTMLFormElement.Reset()")
    public final void reset() {
    }
    
    @DOMNameAttribute(name = "submit")
    @DOMMember
    @ApiMarker
    @DocReferenceAttribute(documented = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", summary = "", seeAlso = "M:Aspose.Html.HTMLFormElement.Submit", seeAlsoText = "M:Aspose.Html.HTMLFormElement.Submit", reference = "M:Aspose.Html.HTMLFormElement.Submit()")
    public final void submit() {
    }
}
