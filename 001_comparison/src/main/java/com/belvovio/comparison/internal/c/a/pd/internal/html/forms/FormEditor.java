/*
 * Wraps an HTML form element so its controls can be read and edited as typed form-field objects.
 * Editors come only from the static create and createNew factories, since the constructor is
 * private. Lookups by name or index go to the form's elements collection. getOrCreate then wraps
 * each element found and caches the wrapper in _fields, keyed by that element, so repeated lookups
 * return the same object. add builds a new element whose tag comes from the static TypeToTagMap,
 * appends it to the form and wraps it. fill sets values by field name, and iteration walks the
 * form's elements through a nested enumerator that shares the same cache.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.ErrorHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.comparison.internal.pdf.internal.html.dom.Element;
import com.belvovio.comparison.internal.pdf.internal.html.dom.HtmlTags;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.HttpMethod;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.IndexerMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ReadOnlyFieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.adapters.MapAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable1;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerator1;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeKey;

import java.util.Iterator;
import java.util.Map;

@SourceMarker
@PublicApiMarker
@DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "T:Aspose.Html.Forms.FormEditor")
public class FormEditor implements IEnumerable1<FormField>, Disposable
{
    /**
     * Maps each wrapper class accepted by add to the tag of the element that add creates. Only the
     * five classes entered in the static block are accepted.
     */
    @FieldMarker
    @ReadOnlyFieldMarker
    @Marker
    @DocumentationMapping(id = "F:Aspose.Html.Forms.FormEditor.TypeToTagMap")
    private static final Dictionary2<TypeKey, HtmlTag> TypeToTagMap = new Dictionary2<>();
    /**
     * Per-editor cache of wrappers. A field is created on first lookup and reused after that.
     * dispose empties it, so wrappers handed out before dispose are not the ones returned
     * afterwards.
     */
    @DocumentationMapping(id = "F:Aspose.Html.Forms.FormEditor._fields")
    @FieldMarker
    private Dictionary2<Element, FormField> _fields = new Dictionary2<>();

    /**
     * A new field kind needs both an entry here and a matching tag branch in getOrCreate. Without
     * the entry, add rejects the class. Without the branch, add's unchecked cast to T would not
     * match the GenericFormElement that getOrCreate builds.
     */
    static
    {
        TypeToTagMap.addItem(TypeHelper.<InputElement>typeKey(InputElement.class), HtmlTags.Common.INPUT);
        TypeToTagMap.addItem(TypeHelper.<SelectElement>typeKey(SelectElement.class), HtmlTags.Common.SELECT);
        TypeToTagMap.addItem(TypeHelper.<OptionElement>typeKey(OptionElement.class), HtmlTags.Common.OPTION);
        TypeToTagMap.addItem(TypeHelper.<TextAreaElement>typeKey(TextAreaElement.class), HtmlTags.Common.TEXTAREA);
        TypeToTagMap.addItem(TypeHelper.<ButtonElement>typeKey(ButtonElement.class), HtmlTags.Common.BUTTON);
    }

    /**
     * Set only by the constructor. Every property and lookup reads from it, and no null check is
     * made.
     */
    @FieldMarker
    @DocumentationMapping(id = "F:Aspose.Html.Forms.FormEditor._form")
    private HTMLFormElement _form;

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Action")
    public final String getAction()
    {
        return this._form.getAction();
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Action")
    public final void setAction(String value)
    {
        this._form.setAction(value);
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Count")
    public final int getCount()
    {
        // The count comes from the form itself, not from _fields, so it includes elements that
        // were never looked up or wrapped.
        return this._form.getLength();
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Form")
    public final HTMLFormElement getForm()
    {
        return this._form;
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Method")
    public final HttpMethod getMethod()
    {
        // Each call builds a new HttpMethod from the form's current method value rather than
        // returning a stored object.
        return new HttpMethod(this._form.getMethod());
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "origin", remarks = "", pattern = "", shortName = "", fullName = "", id = "P:Aspose.Html.Forms.FormEditor.Method")
    public final void setMethod(HttpMethod value)
    {
        // The HttpMethod is converted back to the form's value through HttpMethod.Converter before
        // it is stored on the form.
        this._form.setMethod(HttpMethod.Converter.toValue(value));
    }

    @SourceMarker
    @IndexerMarker
    @PublicApiMarker
    @DocumentationMapping(id = "I:Aspose.Html.Forms.FormEditor.Index")
    public final FormField get_Item(String index)
    {
        // Looks the name up in the form's elements collection. If nothing is found, or
        // TypeHelper.as yields null for a non-HTMLElement result, the call goes to
        // throwElementNotFound before any wrapper is made.
        HTMLElement element = TypeHelper.as(this._form.getElements().namedItem(index), HTMLElement.class);
        if (element == null)
            ErrorHelper.throwElementNotFound();
        return this.getOrCreate(element);
    }

    @SourceMarker
    @IndexerMarker
    @PublicApiMarker
    @DocumentationMapping(id = "I:Aspose.Html.Forms.FormEditor.Index")
    public final FormField get_Item(int index)
    {
        // Index lookup follows the same path as the name lookup. A null result goes to
        // throwIndexOutOfRange instead.
        HTMLElement element = TypeHelper.as(this._form.getElements().get_Item(index), HTMLElement.class);
        if (element == null)
            ErrorHelper.throwIndexOutOfRange();
        return this.getOrCreate(element);
    }

    @FieldMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.#ctor(HTMLFormElement)")
    private FormEditor(HTMLFormElement form)
    {
        this._form = form;
    }

    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.Add(string)")
    public final <T extends FormField> T add(Class<T> type, String name)
    {
        // The requested class must be a key in TypeToTagMap, or InvalidUnitException is thrown
        // naming the key. For example, add(InputElement.class, "email") creates an input element
        // whose name attribute is "email". The element is made by the form's owner document,
        // appended as the form's last child, and then wrapped. No check is made for an existing
        // field with the same name, so a second control with that name is simply added.
        TypeKey typeKey = TypeHelper.typeKey(type);
        if (!TypeToTagMap.containsKey(typeKey))
            throw new InvalidUnitException(StringFormatter.format("'{0}' is not valid.", new Object[]{typeKey}));
        Element element = this._form.getOwnerDocument().createElement(HtmlTag.toTagName(TypeToTagMap.get_Item(typeKey)));
        element.setAttribute("name", name);
        // The element is attached to the form before it is wrapped, so it already belongs to the
        // form when getOrCreate caches it.
        this._form.appendChild(element);
        // This unchecked cast relies on getOrCreate mapping each tag back to the class that
        // TypeToTagMap mapped to it. For example, InputElement gives INPUT, which in turn gives a
        // new InputElement.
        return (T) this.getOrCreate((HTMLElement) element);
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.AddInput(#1)", shortName = "M:Aspose.Html.Forms.FormEditor.AddInput", fullName = "", id = "M:Aspose.Html.Forms.FormEditor.AddInput(string)")
    public final InputElement addInput(String name)
    {
        // Forwards to the two-argument overload with the fixed type code 2.
        return this.addInput(name, 2);
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.AddInput(#2)", shortName = "M:Aspose.Html.Forms.FormEditor.AddInput", fullName = "", id = "M:Aspose.Html.Forms.FormEditor.AddInput(string,InputElementType)")
    public final InputElement addInput(String name, int type)
    {
        // The element is created and appended through add before its type is set, so setType runs
        // on a control that is already in the form.
        InputElement element = this.add(InputElement.class, name);
        element.setType(type);
        return element;
    }

    @SourceMarker
    @PublicApiMarker
    @Marker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.Create(#2)", shortName = "M:Aspose.Html.Forms.FormEditor.Create", fullName = "", id = "M:Aspose.Html.Forms.FormEditor.Create(HTMLDocument,int)")
    public static FormEditor create(HTMLDocument document, int index)
    {
        // Valid indexes run from 0 to length minus 1. With two forms, index 2 or -1 goes to
        // throwIndexOutOfRange.
        HTMLCollection formsCollection = document.getForms();
        if (index < 0 || index >= formsCollection.getLength())
            ErrorHelper.throwIndexOutOfRange();
        // The cast assumes that every item in the document's forms collection is an
        // HTMLFormElement.
        return create((HTMLFormElement) formsCollection.get_Item(index));
    }

    @SourceMarker
    @PublicApiMarker
    @Marker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.Create(#2)", shortName = "M:Aspose.Html.Forms.FormEditor.Create", fullName = "", id = "M:Aspose.Html.Forms.FormEditor.Create(HTMLDocument,string)")
    public static FormEditor create(HTMLDocument document, String name)
    {
        // The string is matched with getElementById, so it must equal the form's id attribute, not
        // its name attribute.
        Element element = document.getElementById(name);
        if (element == null)
            ErrorHelper.throwElementNotFound();
        HTMLFormElement form = TypeHelper.as(element, HTMLFormElement.class);
        // A matching element that is not a form is reported through throwNotFormElement rather
        // than causing a cast failure.
        if (form == null)
            ErrorHelper.throwNotFormElement();
        return create(form);
    }

    @SourceMarker
    @PublicApiMarker
    @Marker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithTruncatedParams|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.Create(#1)", shortName = "M:Aspose.Html.Forms.FormEditor.Create", fullName = "M:Aspose.Html.Forms.FormEditor.Create(HTMLFormElement)", id = "M:Aspose.Html.Forms.FormEditor.Create(HTMLFormElement)")
    public static FormEditor create(HTMLFormElement form)
    {
        // Each call returns a new editor with an empty cache. Two editors on the same form
        // therefore hand out different wrapper objects for the same element.
        return new FormEditor(form);
    }

    @SourceMarker
    @PublicApiMarker
    @Marker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithTruncatedParams|" +
            "  matchedAsWithOrder|" +
            " matchedAsWithoutParams", remarks = "", pattern = "M:Aspose.Html.Forms.FormEditor.CreateNew(#1)", shortName = "M:Aspose.Html.Forms.FormEditor.CreateNew", fullName = "M:Aspose.Html.Forms.FormEditor.CreateNew(HTMLDocument)", id = "M:Aspose.Html.Forms.FormEditor.CreateNew(HTMLDocument)")
    public static FormEditor createNew(HTMLDocument document)
    {
        // The new form is only created, not inserted into the document. A caller who wants it in
        // the page must append getForm() somewhere.
        return create((HTMLFormElement) document.createElement("form"));
    }

    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithTruncatedParams|" +
            " matchedAsWithoutParams", remarks = "", pattern = "", shortName = "M:Aspose.Html.Forms.FormEditor.Dispose", fullName = "M:Aspose.Html.Forms.FormEditor.Dispose", id = "M:Aspose.Html.Forms.FormEditor.Dispose()")
    public final void dispose()
    {
        // Only the wrapper cache is cleared. The form and its elements are untouched, and the
        // editor can still be used, creating fresh wrappers on demand.
        this._fields.clear();
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.Fill(Dictionary<string, string>)")
    public final void fill(IDictionary2<String, String> data)
    {
        // Each pair's key is resolved through get_Item(String) and its value is passed to
        // setValue. Only DOMException is swallowed. Any other exception from the lookup or
        // setValue ends the loop, and fields set earlier keep their new values.
        Iterator iterator = data.iterator();
        try {
            while (iterator.hasNext())
            {
                // The key and value are cast to String, so a pair holding other types fails with
                // ClassCastException.
                KeyValuePair2<String, String> item = (KeyValuePair2<String, String>) iterator.next();
                try
                {
                    this.get_Item((String) item.getKey()).setValue((String) item.getValue());
                }
                catch (DOMException domException)
                {
                    // A field that rejects the value is skipped.
                }
            }
        }
        finally
        {
            // Runs even when the loop ends by an exception, releasing the iterator if it is
            // Disposable.
            if(TypeHelper.isInstance(iterator, Disposable.class)){
                ((Disposable)iterator).dispose();
            }
        }
    }

    @SourceMarker
    public void fill(Map data) {
        // Adapts a raw Map to IDictionary2. Its keys and values must be Strings, because the other
        // overload casts both.
        fill(new MapAdapter(data));
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.GetElement(int)")
    public final <T extends FormField> T getElement(Class<T> type, int index)
    {
        // The lookup through get_Item caches a wrapper even when TypeHelper.as does not accept it
        // as the requested type.
        return (T) TypeHelper.as(this.get_Item(index), type);
    }

    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.GetElement(string)")
    public final <T extends FormField> T getElement(Class<T> type, String index)
    {
        return (T) TypeHelper.as(this.get_Item(index), type);
    }

    @Override
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(documented = true, origin = "none|" +
            "  matchedAsWithTruncatedParams|" +
            " matchedAsWithoutParams", remarks = "", pattern = "", shortName = "M:Aspose.Html.Forms.FormEditor.GetEnumerator", fullName = "M:Aspose.Html.Forms.FormEditor.GetEnumerator", id = "M:Aspose.Html.Forms.FormEditor.GetEnumerator()")
    public final IEnumerator1<FormField> iterator()
    {
        // Each call creates a new enumerator over the form's elements. Its wrappers come from this
        // editor's cache.
        return new FormEditorEnumerator(this);
    }

    @FieldMarker
    @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.GetOrCreate(HTMLElement)")
    private FormField getOrCreate(HTMLElement element)
    {
        // On a cache miss, the wrapper class is chosen by comparing the element's tag by reference
        // with the HtmlTags.Common constants. Any other tag gets a GenericFormElement. Once an
        // element is cached, the same wrapper is returned on every later call until dispose.
        if (!this._fields.containsKey(element))
        {
            HtmlTag tag = Element.ElementHelper.getTag(element);
            if (ReferenceComparer.isSame(tag, HtmlTags.Common.INPUT))
                this._fields.addItem(element, new InputElement((HTMLInputElement) element));
            else if (ReferenceComparer.isSame(tag, HtmlTags.Common.SELECT))
                this._fields.addItem(element, new SelectElement((HTMLSelectElement) element));
            else if (ReferenceComparer.isSame(tag, HtmlTags.Common.OPTION))
                this._fields.addItem(element, new OptionElement((HTMLOptionElement) element));
            else if (ReferenceComparer.isSame(tag, HtmlTags.Common.TEXTAREA))
                this._fields.addItem(element, new TextAreaElement((HTMLTextAreaElement) element));
            else if (ReferenceComparer.isSame(tag, HtmlTags.Common.BUTTON))
                this._fields.addItem(element, new ButtonElement((HTMLButtonElement) element));
            else
                this._fields.addItem(element, new GenericFormElement(element));
        }
        return this._fields.get_Item(element);
    }

    /**
     * Adapts the form's element iterator so that each element comes out wrapped through the owning
     * editor's getOrCreate. Wrappers from iteration and from indexed lookup are therefore the same
     * objects.
     */
    @DocumentationMapping(id = "T:Aspose.Html.Forms.FormEditor.FormEditorEnumerator")
    @FieldMarker
    private static class FormEditorEnumerator implements IEnumerator1
    {
        @FieldMarker
        @DocumentationMapping(id = "F:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.editor")
        private FormEditor editor;
        @FieldMarker
        @DocumentationMapping(id = "F:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.enumerator")
        private IEnumerator1<Element> enumerator;

        @PropertyAccessorMarker
        @PublicApiMarker
        @DocumentationMapping(id = "P:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.Current")
        public final FormField getCurrent()
        {
            // This advances the underlying iterator, so each call to getCurrent (or next) moves to
            // the following element. It must be called only after hasNext has returned true.
            return this.editor.getOrCreate((HTMLElement) this.enumerator.next());
        }

        @PublicApiMarker
        @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.#ctor(FormEditor)")
        public FormEditorEnumerator(FormEditor editor)
        {
            this.editor = editor;
            // The underlying iterator is obtained once, when the enumerator is constructed, from
            // the form's elements collection.
            this.enumerator = editor.getForm().getElements().iterator();
        }

        @Override
        @PublicApiMarker
        @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.Dispose()")
        public final void dispose()
        {
            // Dispose, hasNext and reset are passed straight through to the underlying element
            // iterator.
            this.enumerator.dispose();
        }

        @Override
        @PublicApiMarker
        @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.MoveNext()")
        public final boolean hasNext()
        {
            return this.enumerator.hasNext();
        }

        @Override
        @PublicApiMarker
        @DocumentationMapping(id = "M:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.Reset()")
        public final void reset()
        {
            this.enumerator.reset();
        }

        @Override
        public void remove() {
            // Removal is not supported. Form controls are not removed through the editor's
            // iterator.
            throw new UnsupportedOperationException();
        }

        @Override
        @PropertyAccessorMarker
        @PublicApiMarker
        @DocumentationMapping(id = "P:Aspose.Html.Forms.FormEditor.FormEditorEnumerator.Current")
        public Object next() {
            // Delegates to getCurrent, so next and getCurrent share one advancing step.
            return getCurrent();
        }
    }
}
