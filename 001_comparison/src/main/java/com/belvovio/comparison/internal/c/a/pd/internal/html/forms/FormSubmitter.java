/*
 * Turns an HTML form element into an HTTP request, sends it through the owning document's network,
 * and keeps the response as a SubmissionResult. Each constructor only pins the form. Action and
 * method are read from the form unless the setters override them. A submit call finds the first
 * submit control, resolves the target URL and collects the data set from the form's controls with
 * line breaks normalized. It then either encodes that set into the URL query for GET or builds a
 * urlencoded, multipart or plain-text body for any other method. Every overload fills in defaults
 * for credentials, timeout, pre-authentication and cookie container, and ends in the four-argument
 * submit.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.ElementTag;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Errors;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.h.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLObjectElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.pdf.internal.html.dom.Element;
import com.belvovio.comparison.internal.pdf.internal.html.dom.ElementTags;
import com.belvovio.comparison.internal.pdf.internal.html.dom.NodeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.html.io.FileItem;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ByteArrayContent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.Content;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.FormUrlEncodedContent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.HttpMethod;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.MultipartFormDataContent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.services.FormDataService;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FormEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.requests.RequestScope;
import com.belvovio.comparison.internal.c.a.pd.internal.requests.RequestTracker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.values.FormValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.CredentialCache;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.Credentials;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeSpan;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;

import java.util.Iterator;

/**
 * Represents form submission logic.
 */
@SourceMarker
@PublicApiMarker
@DocumentationMapping(reference = "T:Aspose.Html.Forms.FormSubmitter", hasOrigin = true, origin = "origin",
        alternative = "", alternativeRef = "", memberRef = "", overloadRef = "")
public class FormSubmitter implements Disposable {
    
    /**
     * Override for the target URL. While it is null, getAction falls back to the form's own
     * action.
     */
    @FieldMarker
    @DocumentationMapping(reference = "F:Aspose.Html.Forms.FormSubmitter._action")
    private String _action;
    
    /**
     * The form that all data collection and submission read from. A constructor sets it and
     * dispose clears it; after that, submit and the form-backed getters throw
     * NullPointerException.
     */
    @FieldMarker
    @DocumentationMapping(reference = "F:Aspose.Html.Forms.FormSubmitter._form")
    private HTMLFormElement _form;
    
    /**
     * Override for the HTTP method. While it is null, getMethod derives the method from the form.
     */
    @FieldMarker
    @DocumentationMapping(reference = "F:Aspose.Html.Forms.FormSubmitter._method")
    private HttpMethod _method;
    
    /**
     * Result of the latest submit that reached the network send. It is replaced on each such
     * submit and disposed by dispose.
     */
    @FieldMarker
    @DocumentationMapping(reference = "F:Aspose.Html.Forms.FormSubmitter.lastResult")
    private SubmissionResult lastResult;

    /**
     * Returns the explicit override when one is set, otherwise the form's action, so
     * setAction(null) restores the form's value. An empty result is turned into the document URI
     * later, inside submit, not here.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(reference = "P:Aspose.Html.Forms.FormSubmitter.Action", hasOrigin = true, origin = "origin",
            alternative = "", alternativeRef = "", memberRef = "", overloadRef = "")
    public final String getAction() {
        return this._action == null ? this._form.getAction() : this._action;
    }

    /**
     * Stores the value as given. Null means fall back to the form, while an empty string is kept
     * here but treated by submit like a missing action, so the document URI is used instead.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(reference = "P:Aspose.Html.Forms.FormSubmitter.Action", hasOrigin = true, origin = "origin",
            alternative = "", alternativeRef = "", memberRef = "", overloadRef = "")
    public final void setAction(String value) {
        this._action = value;
    }

    /**
     * Precedence is the setMethod override, then the form's method attribute, then GET. A
     * submitter's formmethod can still override this result inside submit.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(reference = "P:Aspose.Html.Forms.FormSubmitter.Method", hasOrigin = true, origin = "origin",
            alternative = "", alternativeRef = "", memberRef = "", overloadRef = "")
    public final HttpMethod getMethod() {
        if (this._method != null) {
            return this._method;
        } else {
            // A null or empty form method yields GET. Any other text is wrapped in a new
            // HttpMethod on every call, e.g. method="post" gives new HttpMethod("post").
            return StringExtensions.isNullOrEmpty(_form.getMethod()) ? HttpMethod.getGet() : new HttpMethod(_form.getMethod());
        }
    }

    /**
     * Passing null restores the form-derived method on the next getMethod call.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(reference = "P:Aspose.Html.Forms.FormSubmitter.Method", hasOrigin = true, origin = "origin",
            alternative = "", alternativeRef = "", memberRef = "", overloadRef = "")
    public final void setMethod(HttpMethod value) {
        this._method = value;
    }

    /**
     * Initializes a new instance of the FormSubmitter class.
     * 
     * @param editor The form editor to use.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.#ctor(FormEditor)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(#1)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(FormEditor)")
    public FormSubmitter(FormEditor editor) {
        // Only the editor's form is kept; the editor itself is not stored.
        this._form = editor.getForm();
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.#ctor(HTMLDocument,int)", hasOrigin = true, 
            origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(#2)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor", overloadRef = "")
    public FormSubmitter(HTMLDocument document, int index) {
        // Indexes the document's forms collection. The item is then type-checked rather than
        // assumed to be a form.
        Element formItem = document.getForms().get_Item(index);
        HTMLFormElement formElement = TypeHelper.as(formItem, HTMLFormElement.class);
        // A null or non-form item is reported through Errors.throwNotFound before the field is
        // assigned.
        if (formElement == null) {
            Errors.throwNotFound();
        }
        _form = formElement;
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.#ctor(HTMLDocument,string)", hasOrigin = true, 
            origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(#2)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor", overloadRef = "")
    public FormSubmitter(HTMLDocument document, String id) {
        // Lookup by id. A missing element and an element that is not a form go to two different
        // Errors helpers.
        Element element = document.getElementById(id);
        if (element == null) {
            Errors.throwElementByIdNotFound();
        }

        // TypeHelper.as yields null for a non-form element, which is what the check below relies
        // on.
        HTMLFormElement element2 = TypeHelper.as(element, HTMLFormElement.class);
        if (element2 == null) {
            Errors.throwNotAForm();
        }

        _form = element2;
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.#ctor(HTMLFormElement)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(#1)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.#ctor(HTMLFormElement)")
    public FormSubmitter(HTMLFormElement form) {
        // The form is stored as given with no null check. A null form surfaces later as a
        // NullPointerException in submit or in the form-backed getters.
        this._form = form;
    }

    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Dispose()", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            alternative = "", alternativeRef = "",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Dispose",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Dispose")
    public final void dispose() {
        // Clearing the form first makes any later submit throw. The previous result is disposed
        // once and then nulled, so a second dispose call does nothing more.
        this._form = null;
        if (this.lastResult != null) {
            this.lastResult.dispose();
            this.lastResult = null;
        }
    }

    /**
     * Builds the ordered list of name, value and type entries that submit encodes. Elements come
     * from getSubmittableElements in form order, and each is mapped according to its tag. A select
     * can add several entries and a file input one per file, so the list length need not match the
     * element count. Afterwards, every entry not typed "file" or "textarea" has its name and value
     * rebuilt through normalizeLineBreaks. The button is only forwarded to the filter.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetDataSetFromForm(HTMLElement)")
    private ItemList<FormEntry<String, FormValue, String>> getDataSetFromForm(HTMLElement button) {
        ItemList<HTMLElement> elements = this.getSubmittableElements(button);
        ItemList<FormEntry<String, FormValue, String>> dataSet = new ItemList<FormEntry<String, FormValue, String>>();
        Iterator<HTMLElement> elementIterator = elements.iterator();
        try {
            while (elementIterator.hasNext()) {
                HTMLElement element = elementIterator.next();
                String type = this.getTypeOfField(element);
                // Fields typed "image" are dropped here, even though isValidElementToSubmit lets
                // image inputs through without a name.
                if ("image".equals(type)) {
                    continue;
                }

                // The name is read once and reused for every entry this element produces. For
                // example, a select with two chosen options yields two entries with the same name,
                // or null entries for an unnamed select.
                String name = element.getAttribute("name");
                ElementTag t = Element.ElementHelper.getTag(element);
                // Tags are compared by reference against the shared ElementTags constants. The
                // branch order decides the mapping: select, then input, then textarea, then a
                // fallback for anything that is not an object.
                if (ReferenceComparer.areSame(t, ElementTags.Tags.SELECT)) {
                    HTMLSelectElement selectElement = (HTMLSelectElement) element;
                    Iterator optionIterator = selectElement.getOptions().iterator();
                    try {
                        while (optionIterator.hasNext()) {
                            HTMLOptionElement o = (HTMLOptionElement) optionIterator.next();
                            // Only options that are both selected and enabled contribute. A select
                            // with nothing selected adds no entry at all.
                            if (o.getSelected() && !o.getDisabled()) {
                                dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(o.getValue()), type));
                            }
                        }
                    } finally {
                        // Iterators are disposed only when they implement Disposable. The same
                        // guard wraps every loop in this class, so the loop exits cleanly even if
                        // an item cast throws.
                        if (TypeHelper.isInstance(optionIterator, Disposable.class)) {
                            ((Disposable) optionIterator).dispose();
                        }
                    }
                } else if (ReferenceComparer.areSame(t, ElementTags.Tags.INPUT)) {
                    HTMLInputElement input = (HTMLInputElement) element;
                    if ("checkbox".equals(input.getType()) || "radio".equals(input.getType())) {
                        // Checkboxes and radios reaching here have already passed
                        // isValidElementToSubmit. Without a value attribute they submit "on", e.g.
                        // a checked box named a with no value gives a=on.
                        String checkBoxValue = "on";
                        if (element.hasAttribute("value")) {
                            checkBoxValue = ((HTMLInputElement) element).getValue();
                        }

                        dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(checkBoxValue), type));
                    } else if ("file".equals(input.getType())) {
                        // Records whether any file was seen, so that an input with an empty file
                        // list still contributes one entry.
                        boolean fileAdded = false;
                        Iterator fileIterator = ((HTMLInputElement) element).getFiles().iterator();
                        try {
                            while (fileIterator.hasNext()) {
                                FileItem file = (FileItem) fileIterator.next();
                                // Each file becomes its own entry carrying the FileItem, so
                                // multipart encoding can later read both its bytes and its file
                                // name.
                                dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(file), type));
                                fileAdded = true;
                            }
                        } finally {
                            if (TypeHelper.isInstance(fileIterator, Disposable.class)) {
                                ((Disposable) fileIterator).dispose();
                            }
                        }

                        if (!fileAdded) {
                            // The placeholder entry has an empty text value and the type
                            // "application/octet-stream" rather than "file". As a result it goes
                            // through line-break normalization below, and multipart encoding adds
                            // it without a file name.
                            dataSet.addItem(new FormEntry(name, FormValue.of(StringExtensions.EMPTY), "application/octet-stream"));
                        }
                    } else {
                        // Every other input type, including text and hidden, submits its current
                        // value. The type string is stored so the _charset_ check in submit can
                        // recognize hidden fields.
                        dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(((HTMLInputElement) element).getValue()), type));
                    }
                } else if (ReferenceComparer.areSame(t, ElementTags.Tags.TEXTAREA)) {
                    // Textarea entries keep whatever type the element reports. Their text escapes
                    // normalization only when that type is exactly "textarea".
                    dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(((HTMLTextAreaElement) element).getValue()), type));
                } else if (!ReferenceComparer.areSame(t, ElementTags.Tags.OBJECT)) {
                    // Tags other than select, input and textarea end up here. Object elements add
                    // nothing.
                    dataSet.addItem(new FormEntry<String, FormValue, String>(name, FormValue.of(((HTMLInputElement) element).getValue()), type));
                }
            }
        } finally {
            if (TypeHelper.isInstance(elementIterator, Disposable.class)) {
                ((Disposable) elementIterator).dispose();
            }
        }

        // An index loop is used because entries are replaced in place. Each replacement keeps the
        // type and rebuilds the name and the text value, e.g. a value "a\nb" becomes "a\r\nb".
        for (int i = 0; i < dataSet.size(); ++i) {
            if (!"file".equals(dataSet.get_Item(i).getType()) && !"textarea".equals(dataSet.get_Item(i).getType())) {
                dataSet.set_Item(i,
                        new FormEntry<String, FormValue, String>(
                            normalizeLineBreaks(dataSet.get_Item(i).getName()),
                            FormValue.of(normalizeLineBreaks(dataSet.get_Item(i).getValue().getText())),
                            dataSet.get_Item(i).getType()));
            }
        }

        return dataSet;
    }

    /**
     * A non-empty formenctype on the submitter wins. Otherwise the form's enctype is passed
     * through nullToEmpty. For non-GET methods the result picks the body format in submit, and
     * anything other than the three supported strings throws NotSupportedException.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetEnctypeFromSubmitter(HTMLElement)")
    private String getEnctypeFromSubmitter(HTMLElement submitter) {
        if (submitter != null) {
            String enctype = submitter.getAttribute("formenctype");
            if (!StringExtensions.isNullOrEmpty(enctype)) {
                return StringExtensions.nullToEmpty(enctype);
            }
        }

        return StringExtensions.nullToEmpty(this._form.getEnctype());
    }

    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetMethodFromSubmitter(HTMLElement)")
    private HttpMethod getMethodFromSubmitter(HTMLElement submitter) {
        // A non-empty formmethod on the submitter becomes a new HttpMethod built from its raw
        // text. Otherwise getMethod decides, so the precedence is button attribute, setMethod
        // override, form attribute, then GET.
        if (submitter != null) {
            String method = submitter.getAttribute("formmethod");
            if (!StringExtensions.isNullOrEmpty(method)) {
                return new HttpMethod(method);
            }
        }

        return this.getMethod();
    }

    /**
     * Returns null when no element passes the test, including for a form with no elements. The
     * returned control supplies the formaction, formmethod and formenctype overrides and is handed
     * to isValidElementToSubmit as the one button allowed through.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetSubmitButton()")
    private HTMLElement getSubmitButton() {
        Iterator elements = this._form.getElements().iterator();
        try {
            Element e;
            ElementTag t;
            // Looks for the first input or button whose type is "submit".
            do {
                // Running out of elements ends the search with null. The finally block still
                // disposes the iterator on this early return.
                if (!elements.hasNext()) {
                    return null;
                }

                e = (Element) elements.next();
                // The tag is taken before any cast, so the input and button casts in the loop
                // condition are applied only to elements with the matching tag.
                t = Element.ElementHelper.getTag(e);
            } while ((!ReferenceComparer.areSame(t, ElementTags.Tags.INPUT)
                    || !StringExtensions.matchesPrefix("submit", ((HTMLInputElement) e).getType(), (short) 5))
                    && (!ReferenceComparer.areSame(t, ElementTags.Tags.BUTTON)
                    || !StringExtensions.matchesPrefix("submit", ((HTMLButtonElement) e).getType(), (short) 5)));

            // The loop exits this way only when the current element satisfied one of the two
            // submit conditions.
            return (HTMLElement) e;
        } finally {
            if (TypeHelper.isInstance(elements, Disposable.class)) {
                ((Disposable) elements).dispose();
            }

        }
    }

    /**
     * Keeps only input, object, select and textarea elements that pass isValidElementToSubmit, in
     * form order. Elements with any other tag never enter the list.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetSubmittableElements(HTMLElement)")
    private ItemList<HTMLElement> getSubmittableElements(HTMLElement button) {
        ItemList<HTMLElement> elements = new ItemList<HTMLElement>();
        Iterator iterator = this._form.getElements().iterator();

        try {
            while (iterator.hasNext()) {
                Element e = (Element) iterator.next();
                ElementTag t = Element.ElementHelper.getTag(e);
                // The tag test comes first, so isValidElementToSubmit only ever sees these four
                // kinds of element.
                if ((ReferenceComparer.areSame(t, ElementTags.Tags.INPUT) ||
                     ReferenceComparer.areSame(t, ElementTags.Tags.OBJECT) ||
                     ReferenceComparer.areSame(t, ElementTags.Tags.SELECT) ||
                     ReferenceComparer.areSame(t, ElementTags.Tags.TEXTAREA)) &&
                    this.isValidElementToSubmit((HTMLElement) e, button)) {
                    elements.addItem((HTMLElement) e);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return elements;
    }

    /**
     * Returns the type from the concrete element class, checked in the order input, select,
     * button, object, textarea; any other class gives the empty string. Callers compare the string
     * with "image", "file", "textarea" and "hidden", and store it as the entry type.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.GetTypeOfField(HTMLElement)")
    private String getTypeOfField(HTMLElement element) {
        if (TypeHelper.isInstance(element, HTMLInputElement.class)) {
            return ((HTMLInputElement) element).getType();
        } else if (TypeHelper.isInstance(element, HTMLSelectElement.class)) {
            return ((HTMLSelectElement) element).getType();
        } else if (TypeHelper.isInstance(element, HTMLButtonElement.class)) {
            return ((HTMLButtonElement) element).getType();
        } else if (TypeHelper.isInstance(element, HTMLObjectElement.class)) {
            return ((HTMLObjectElement) element).getType();
        } else {
            return TypeHelper.isInstance(element, HTMLTextAreaElement.class) ? ((HTMLTextAreaElement) element).getType() : StringExtensions.EMPTY;
        }
    }

    /**
     * Rejects, in order: an element whose parent is a fieldset, any element carrying a disabled
     * attribute, a button other than the chosen submitter, an unchecked checkbox, an unchecked
     * radio with a non-null value other than "checked", a non-image input without a name, and a
     * textarea without a name. Everything else passes, including unnamed select and object
     * elements.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.IsValidElementToSubmit(HTMLElement,HTMLElement)")
    private boolean isValidElementToSubmit(HTMLElement element, HTMLElement button) {
        ElementTag t;
        // Only the direct parent is tested, so an element nested deeper inside a fieldset is not
        // excluded by this check.
        if (ReferenceComparer.areSame(Element.ElementHelper.getTag(element.getParentElement()), ElementTags.Tags.FIELDSET)) {
            return false;
        } else if (element.hasAttribute("disabled")) {
            return false;
        } else if (ReferenceComparer.areSame(t = Element.ElementHelper.getTag(element), ElementTags.Tags.BUTTON) &&
                   !element.equals(button)) {
            return false;
        } else {
            if (ReferenceComparer.areSame(t, ElementTags.Tags.INPUT)) {
                HTMLInputElement input = (HTMLInputElement) element;
                // nullToEmpty lets a null type compare safely instead of throwing.
                if ("checkbox".equals(StringExtensions.nullToEmpty(input.getType())) && !input.getChecked()) {
                    return false;
                }

                // An unchecked radio still passes when its value is null or the text "checked".
                // For example, an unchecked radio with value "x" is rejected, while one with value
                // "checked" is kept.
                if ("radio".equals(StringExtensions.nullToEmpty(input.getType())) && !input.getChecked() &&
                    input.getValue() != null &&
                    !"checked".equals(StringExtensions.nullToEmpty(input.getValue()))) {
                    return false;
                }

                // Image inputs skip the name requirement here; getDataSetFromForm drops them later
                // by type instead.
                if (!"image".equals(input.getType()) && StringExtensions.isNullOrEmpty(element.getAttribute("name"))) {
                    return false;
                }
            }

            // Textareas need a non-empty name. Selects and objects reach true without any name
            // check.
            if (ReferenceComparer.areSame(t, ElementTags.Tags.TEXTAREA) && StringExtensions.isNullOrEmpty(element.getAttribute("name"))) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Replaces each \r\n, \r or \n with \r\n.
     *
     * @param src the text to normalize.
     * @return the normalized text.
     */
    @FieldMarker
    @Marker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.NormalizeLineBreaks(string)")
    private static String normalizeLineBreaks(String src) {
        // lastWasRet remembers that the previous character was '\r', so a '\n' right after it is
        // swallowed and "\r\n" is not doubled.
        boolean lastWasRet = false;
        // The builder is sized from src.length() * 1.1 through TypeHelper.toInt. src must be
        // non-null because length() is called on it first.
        TextBuilder text = new TextBuilder(TypeHelper.toInt(Double.valueOf(src.length() * 1.1), 14));

        for (int i = 0; i < src.length(); ++i) {
            char ch = src.charAt(i);
            if (lastWasRet) {
                lastWasRet = false;
                if (ch == '\n') {
                    continue;
                }
            }

            // Trace for "a\rb\r\nc\nd": 'a' is copied, '\r' writes "\r\n" and sets the flag, and
            // 'b' clears the flag and is copied. The next '\r' writes "\r\n", the '\n' after it is
            // skipped, 'c' is copied and the lone '\n' becomes "\r\n". The result is
            // "a\r\nb\r\nc\r\nd".
            switch (ch) {
                case '\n':
                    text.append("\r\n");
                    break;
                case '\r':
                    text.append("\r\n");
                    lastWasRet = true;
                    break;
                default:
                    text.append(ch);
            }
        }

        return text.toString();
    }

    /**
     * Returns the first space-separated accept-charset name that Encoding.getByName resolves
     * without throwing. A name that throws is skipped and the next one is tried.
     * ElementTags.DEFAULT_ENCODING is the fallback when the attribute is absent or no name
     * resolves.
     */
    @FieldMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.PickEncodingForForm()")
    private Encoding pickEncodingForForm() {

        if (_form.hasAttribute("accept-charset")) {
            for (String charset : StringExtensions.split(_form.getAttribute("accept-charset"), new String[]{" "}, 1)) {
                try {
                    Encoding encoding = Encoding.getByName(charset);
                    // The loop ends at the first success, so later names in the attribute are
                    // never consulted.
                    return encoding;
                } catch (Exception ignored) {
                }
            }
        }

        return ElementTags.DEFAULT_ENCODING;
    }

    /** 
     Submits a form.
     
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit()", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            alternative = "", alternativeRef = "",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit")
    public final SubmissionResult submit() {
        // Uses default credentials, a 100 ms timeout, no pre-authentication and the default cookie
        // container for the form's document. The form is read here, so this throws after dispose.
        return submit(CredentialCache.getDefault(), TimeSpan.fromMilliseconds(100.0).getTimeout(), false,
                NodeHelper.Defaults.getCookieContainer(_form.getOwnerDocument())
                );
    }

    /** 
     Submits a form.
     
     @param cookieContainer Stores the cookies.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(CookieContainer)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#1)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(CookieContainer)")
    public final SubmissionResult submit(CookieContainer cookieContainer) {
        // Same defaults as the parameterless submit, except that the caller's cookie container is
        // used.
        return submit(CredentialCache.getDefault(), TimeSpan.fromMilliseconds(100.0).getTimeout(), false, cookieContainer);
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#1)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials)")
    public final SubmissionResult submit(Credentials credentials) {
        // Supplying credentials turns pre-authentication on. The three-argument overload then adds
        // the document's default cookie container.
        return submit(credentials, TimeSpan.fromMilliseconds(100.0).getTimeout(), true);
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @param cookieContainer Stores the cookies.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,CookieContainer)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#2)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,CookieContainer)")
    public final SubmissionResult submit(Credentials credentials, CookieContainer cookieContainer) {
        // Credentials plus a caller cookie container, with a 100 ms timeout and pre-authentication
        // on.
        return submit(credentials, TimeSpan.fromMilliseconds(100.0).getTimeout(), true, cookieContainer);
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#2)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan)")
    public final SubmissionResult submit(Credentials credentials, TimeSpan timeout) {
        // Pre-authentication is on whenever credentials are supplied without an explicit flag.
        // Cookies come from the document's default container.
        return submit(credentials, timeout.getTimeout(), true,
                NodeHelper.Defaults.getCookieContainer(_form.getOwnerDocument())
        );
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @param cookieContainer Stores the cookies.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan,CookieContainer)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#3)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan,CookieContainer)")
    public final SubmissionResult submit(Credentials credentials, TimeSpan timeout, CookieContainer cookieContainer) {
        // Same as the overload above, but with the caller's cookie container instead of the
        // document default.
        return submit(credentials, timeout.getTimeout(), true, cookieContainer);
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @param preAuthenticate Indicates whether the request should be pre-authenticated.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan,bool)", hasOrigin = true, 
            origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#3)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit", overloadRef = "")
    public final SubmissionResult submit(Credentials credentials, TimeSpan timeout, boolean preAuthenticate) {
        // Only the cookie container is defaulted here, from NodeHelper.Defaults for the form's
        // owner document.
        return submit(credentials, timeout.getTimeout(), preAuthenticate,
                NodeHelper.Defaults.getCookieContainer(_form.getOwnerDocument())
        );
    }

    /** 
     Submits a form.
     
     @param credentials An Credentials that is used to authenticate the request
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @param preAuthenticate Indicates whether the request should be pre-authenticated.
     @param cookieContainer Stores the cookies.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(ICredentials,TimeSpan,bool,CookieContainer)", hasOrigin = true, 
            origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#4)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit", overloadRef = "")
    public final SubmissionResult submit(Credentials credentials, TimeSpan timeout, boolean preAuthenticate, CookieContainer cookieContainer) {
        // Everything below reads the owner document, its context and its base URI. The cast
        // requires the form to belong to an HTMLDocument, otherwise ClassCastException is thrown.
        HTMLDocument ownerDocument = (HTMLDocument) _form.getOwnerDocument();
        // Enforce security
        if ((ownerDocument.getContext().getSecurity() & 0x20) == 32) {
            // When bit 0x20 of the context's security value is set, nothing is collected or sent.
            // Null is returned instead of a SubmissionResult, and lastResult is left unchanged.
            return null;
        }

        // The submitter is found first so its formaction can override the target. It is also
        // passed on to data collection and to the method and enctype lookups.
        HTMLElement submitButton = getSubmitButton();
        String formAction = getAction();
        // Target precedence is button formaction, then the setAction override, then the form
        // action, then the document URI. For example, an empty form action with no formaction
        // sends to the page's own URI.
        if (StringExtensions.isNullOrEmpty(formAction)) {
            formAction = ownerDocument.getDocumentURI();
        }

        if (submitButton != null) {
            String buttonAction = submitButton.getAttribute("formaction");
            if (!StringExtensions.isNullOrEmpty(buttonAction)) {
                // Button takes precedence.
                // The attribute overrides the attributes of the form element.
                formAction = buttonAction;
            }
        }

        // Relative actions are resolved against the document's base URI rather than against the
        // document URI.
        Url targetUrl = new Url(formAction, ownerDocument.getBaseURI());
        // The data set is collected before the scheme check. Its tracking therefore covers only
        // the validation and the method and enctype lookups below, not the send.
        ItemList<FormEntry<String, FormValue, String>> dataSet = getDataSetFromForm(submitButton);
        Disposable dataTracked = RequestTracker.DataSet
            .track(_form.getOwnerDocument(), dataSet);

        HttpMethod method;
        String enctype;
        try {
            String scheme = targetUrl.getProtocol();
            // Only protocols passing the matchesPrefix test against "http:" or "https:" proceed.
            // Any other scheme throws here, before a request is built, and the finally still
            // releases the data tracking.
            if (!(StringExtensions.matchesPrefix(scheme, "http:", (short) 4) ||
                  StringExtensions.matchesPrefix(scheme, "https:", (short) 4))) {
                throw new CryptographicException(
                    StringExtensions.format("Protocol {0} is not supported.", new Object[]{scheme}));
            }

            method = getMethodFromSubmitter(submitButton);
            enctype = getEnctypeFromSubmitter(submitButton);
        } finally {
            if (dataTracked != null) {
                dataTracked.dispose();
            }
        }

        // The context is cast to BrowserContext because RequestScope and getService need it. Both
        // branches below send through the document context's network.
        BrowserContext context = (BrowserContext) _form.getOwnerDocument().getContext();
        // GET encodes the data set into the query string and sends no body. Every other method,
        // e.g. POST or PUT, builds a Content body from the enctype.
        if (HttpMethod.op_Equality(HttpMethod.getGet(), method)) {
            // The RequestScope spans the query encoding and the send, and is disposed even if
            // either one throws.
            Disposable request = new RequestScope(context);
            try {
                // The encoder from the context's FormDataService turns the whole data set into the
                // search part of targetUrl.
                targetUrl.setSearch(
                    context.getService(FormDataService.class).getEncoder().encode(dataSet));
                RequestMessage requestMessage = new RequestMessage(targetUrl);
                requestMessage.setMethod(HttpMethod.getGet());
                requestMessage.setCredentials(credentials);
                requestMessage.setPreAuthenticate(preAuthenticate);
                requestMessage.setCookieContainer(cookieContainer);
                // The result is stored in lastResult before returning, so a later dispose of this
                // submitter also disposes it.
                return this.lastResult = new SubmissionResult(
                    requestMessage,
                    _form.getOwnerDocument().getContext().getNetwork().send(requestMessage),
                        _form);
            } finally {
                if (request != null) {
                    request.dispose();
                }
            }
        } else {
            // The charset is chosen once and used by the multipart and text/plain cases. The
            // urlencoded case calls pickEncodingForForm again for each _charset_ entry.
            Encoding encoding = pickEncodingForForm();
            ItemList<KeyValuePair<String, String>> pairs = new ItemList<KeyValuePair<String, String>>();
            Content content;
            byte[] bytes;
            // The switch compares the exact string, so a different case or extra whitespace, such
            // as "Text/Plain", falls to the default and throws.
            switch (enctype) {
                case "application/x-www-form-urlencoded": {
                    Iterator<FormEntry<String, FormValue, String>> entries = dataSet.iterator();
                    try {
                        while (entries.hasNext()) {
                            FormEntry<String, FormValue, String> entry = entries.next();
                            String pairValue = entry.getValue().getText();
                            // A hidden entry named _charset_ is the only value replaced; it is set
                            // to the name of the charset picked from accept-charset.
                            if (!StringExtensions.isNullOrEmpty(entry.getType()) && "hidden".equals(entry.getType()) && "_charset_".equals(entry.getName())) {
                                pairValue = pickEncodingForForm().getCharsetName();
                            }

                            pairs.addItem(new KeyValuePair<String, String>(entry.getName(), pairValue));
                        }
                    } finally {
                        if (TypeHelper.isInstance(entries, Disposable.class)) {
                            ((Disposable) entries).dispose();
                        }
                    }

                    // The pairs keep the data-set order, and duplicate names stay separate pairs.
                    content = new FormUrlEncodedContent(pairs);
                    break;
                }
                case "multipart/form-data": {
                    // The charset name is read once, for the _charset_ handling inside the loop.
                    String encName = encoding.getCharsetName();
                    MultipartFormDataContent multiContent = new MultipartFormDataContent();

                    Iterator<FormEntry<String, FormValue, String>> entries = dataSet.iterator();
                    try {
                        while (entries.hasNext()) {
                            FormEntry<String, FormValue, String> entry = entries.next();
                            // Each entry becomes one part built from its value's bytes.
                            bytes = entry.getValue().getBytes();
                            if (!StringExtensions.isNullOrEmpty(entry.getType()) && "hidden".equals(entry.getType()) && "_charset_".equals(entry.getName())) {
                                bytes = ElementTags.DEFAULT_ENCODING.getBytes(encName);
                            }

                            ByteArrayContent byteContent = new ByteArrayContent(bytes);
                            // Only entries typed "file" pass a file name, taken from the value
                            // through FileUtils.getFileName. Other parts, including the empty
                            // placeholder for a file input with no files, carry only a name.
                            if ("file".equals(entry.getType())) {
                                String fileName = FileUtils.getFileName(entry.getValue().getFileName());
                                multiContent.add(byteContent, entry.getName(), fileName);
                            } else {
                                multiContent.add(byteContent, entry.getName());
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(entries, Disposable.class)) {
                            ((Disposable) entries).dispose();
                        }
                    }

                    content = multiContent;
                    break;
                }
                case "text/plain": {
                    Iterator<FormEntry<String, FormValue, String>> entries = dataSet.iterator();
                    try {
                        while (entries.hasNext()) {
                            FormEntry<String, FormValue, String> entry = entries.next();
                            String pairValue = entry.getValue().getText();
                            if (!StringExtensions.isNullOrEmpty(entry.getType()) && "hidden".equals(entry.getType()) && "_charset_".equals(entry.getName())) {
                                // Same _charset_ substitution as the urlencoded case, but using
                                // the encoding picked once above.
                                pairValue = encoding.getCharsetName();
                            }

                            pairs.addItem(new KeyValuePair<String, String>(entry.getName(), pairValue));
                        }
                    } finally {
                        if (TypeHelper.isInstance(entries, Disposable.class)) {
                            ((Disposable) entries).dispose();
                        }
                    }

                    // Each pair is written as name=value followed by "\r\n", with no escaping. For
                    // example, pairs (q, "a b") and (n, "1") give "q=a b\r\nn=1\r\n".
                    TextBuilder builder = new TextBuilder();

                    Iterator<KeyValuePair<String, String>> pairIterator = pairs.iterator();
                    try {
                        while (pairIterator.hasNext()) {
                            KeyValuePair<String, String> pair = pairIterator.next();
                            builder.append(pair.getKey());
                            builder.append('=');
                            builder.append(pair.getValue());
                            builder.append("\r\n");
                        }
                    } finally {
                        if (TypeHelper.isInstance(pairIterator, Disposable.class)) {
                            ((Disposable) pairIterator).dispose();
                        }
                    }

                    // The whole text body is encoded with the charset picked from accept-charset,
                    // or with the default encoding.
                    content = new StringContent(builder.toString(), encoding);
                    break;
                }
                default:
                    // Reached for any other enctype, including an empty one. It is thrown before
                    // any content tracking or request scope is created.
                    throw new NotSupportedException(
                        StringExtensions.format("The enctype '{0}' is not supported while submitting data to the server.",
                            new Object[]{enctype}));
            }

            // The body's stream is read and registered with the document's content-stream tracker
            // before the send. It is released only after the send and its RequestScope have
            // finished.
            Disposable contentStreamResources =
                RequestTracker.ContentStream.track(_form.getOwnerDocument(),
                    content.readAsStream());
            try {
                Disposable request = new RequestScope(context);
                try {
                    // This message carries the body and the timeout. Credentials,
                    // pre-authentication and cookies are set the same way as on the GET path.
                    RequestMessage message = new RequestMessage(targetUrl);
                    message.setMethod(method);
                    message.setContent(content);
                    message.setCredentials(credentials);
                    message.setPreAuthenticate(preAuthenticate);
                    message.setTimeout(timeout.getTimeout());
                    message.setCookieContainer(cookieContainer);
                    // The result is stored in lastResult here as well, and the RequestScope and
                    // the stream tracking are disposed in that order afterwards.
                    return this.lastResult = new SubmissionResult(
                        message,
                        _form.getOwnerDocument().getContext().getNetwork().send(message),
                            _form);
                } finally {
                    if (request != null) {
                        request.dispose();
                    }
                }
            } finally {
                if (contentStreamResources != null) {
                    contentStreamResources.dispose();
                }
            }
        }
    }

    /** 
     Submits a form.
     
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(TimeSpan)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#1)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(TimeSpan)")
    public final SubmissionResult submit(TimeSpan timeout) {
        // Default credentials without pre-authentication. The three-argument overload adds the
        // document's default cookie container.
        return submit(CredentialCache.getDefault(), timeout.getTimeout(), false);
    }

    /** 
     Submits a form.
     
     @param timeout A value that specifies the time to wait until a resource responds to a request
     @param cookieContainer Stores the cookies.
     @return The result of submission attempt.
    */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(
            reference = "M:Aspose.Html.Forms.FormSubmitter.Submit(TimeSpan,CookieContainer)", hasOrigin = true, 
            origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            alternative = "", alternativeRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(#2)",
            memberRef = "M:Aspose.Html.Forms.FormSubmitter.Submit",
            overloadRef = "M:Aspose.Html.Forms.FormSubmitter.Submit(TimeSpan,CookieContainer)")
    public final SubmissionResult submit(TimeSpan timeout, CookieContainer cookieContainer) {
        // Default credentials and no pre-authentication, with the caller's timeout and cookie
        // container.
        return submit(CredentialCache.getDefault(), timeout.getTimeout(), false, cookieContainer);
    }

}
