/*
 * Wraps an HTMLSelectElement as a form control and adds selection helpers on top of its option
 * list. The constructor builds one OptionCollection over the element's options and keeps it in a
 * field. getOptions, getSelectedOptions and both selectItems overloads all iterate that same
 * collection. Simple properties delegate to the element on every call. Selection is never stored
 * here: the helpers read and write each OptionElement's selected flag, and they clear every option
 * before applying a new choice.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.publicapi.PublicApi;

import java.util.Iterator;

@PublicApi
@ApiMarker
@DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "T:Aspose.Html.Forms.SelectElement")
public class SelectElement extends FormElement<HTMLSelectElement> {
    /**
     * Assigned once, by the constructor, through the private setOptions. getOptions hands out this
     * same instance every time.
     */
    private OptionCollection options;

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Id")
    @Override
    public String getId() {
        // Delegates to the element's getId_Rename_Namesake / setId_Rename_Namesake pair, so this
        // override and setId below read and write the same element value.
        return getHtmlElement().getId_Rename_Namesake();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Id")
    @Override
    public void setId(String value) {
        getHtmlElement().setId_Rename_Namesake(value);
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Multiple")
    public final boolean getMultiple() {
        return getHtmlElement().getMultiple();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Multiple")
    public final void setMultiple(boolean value) {
        getHtmlElement().setMultiple(value);
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Name")
    @Override
    public String getName() {
        return getHtmlElement().getName();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Name")
    @Override
    public void setName(String value) {
        getHtmlElement().setName(value);
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Options")
    public final OptionCollection getOptions() {
        return options;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Options")
    private void setOptions(OptionCollection value) {
        this.options = value;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.SelectedOptions")
    public final IGenericList<String> getSelectedOptions() {
        // Builds a new list on each call, so the caller may change it without affecting the
        // select. The list is empty when no option is selected.
        ItemList<String> values = new ItemList<String>();
        Iterator iterator = getOptions().iterator();
        try {
            while (iterator.hasNext()) {
                // Values are added in the collection's iteration order and duplicates are kept.
                // For example, two selected options both valued "a" give ["a", "a"].
                OptionElement optionElement = (OptionElement) iterator.next();
                if (optionElement.getSelected()) {
                    values.addItem(optionElement.getValue());
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable. Because this runs in
            // the finally block, it happens even if a cast or getter throws in the middle of the
            // loop.
            if (ElementCast.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return values;
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Type")
    public final String getType() {
        return getHtmlElement().getType();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Value")
    @Override
    public String getValue() {
        return getHtmlElement().getValue();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.SelectElement.Value")
    @Override
    public void setValue(String value) {
        getHtmlElement().setValue(value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Forms.SelectElement.#ctor(HTMLSelectElement)")
    public SelectElement(HTMLSelectElement element) {
        super(element, 2);
        // element.getOptions() is cast to FilteredHTMLCollection, so construction throws
        // ClassCastException if the element returns another collection type.
        setOptions(new OptionCollection(element, (FilteredHTMLCollection) element.getOptions()));
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", target = "M:Aspose.Html.Forms.SelectElement.SelectItems(#1)", alias = "M:Aspose.Html.Forms.SelectElement.SelectItems", extra = "", reference = "M:Aspose.Html.Forms.SelectElement.SelectItems(int[])")
    public final void selectItems(int... indexes) {
        // With no indexes, the method returns before touching anything, so the current selection
        // is kept.
        if (indexes.length == 0) {
            return;
        }
        // Several indexes on a select without multiple are rejected silently, again leaving every
        // option as it was. A single index is accepted whether or not multiple is set.
        if (indexes.length > 1 && !getMultiple()) {
            return;
        }
        // Clears every option first, so that only the requested indexes end up selected.
        Iterator iterator = getOptions().iterator();
        try {
            while (iterator.hasNext()) {
                OptionElement optionElement = (OptionElement) iterator.next();
                optionElement.setSelected(false);
            }
        } finally {
            if (ElementCast.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Example: with multiple set and indexes {0, 2} over options a, b, c, options a and c end
        // up selected and b cleared. Repeating an index just sets the same flag twice. Clearing
        // has already happened at this point, so if get_Item fails for some index, the options
        // applied before it stay selected and the rest stay cleared.
        for (int index : indexes) {
            getOptions().get_Item(index).setSelected(true);
        }
    }

    @PublicApi
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", target = "M:Aspose.Html.Forms.SelectElement.SelectItems(#1)", alias = "M:Aspose.Html.Forms.SelectElement.SelectItems", extra = "", reference = "M:Aspose.Html.Forms.SelectElement.SelectItems(string[])")
    public final void selectItems(String... values) {
        // Uses the same guards as the index overload: an empty array, or more than one value
        // without multiple, returns with the selection unchanged.
        if (values.length == 0) {
            return;
        }
        if (values.length > 1 && !getMultiple()) {
            return;
        }
        Iterator iterator = getOptions().iterator();
        try {
            while (iterator.hasNext()) {
                OptionElement optionElement = (OptionElement) iterator.next();
                optionElement.setSelected(false);
            }
        } finally {
            if (ElementCast.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // A second pass selects every option whose value equals one of the given values, and
        // values that match no option are ignored. For example, values {"b"} over options valued
        // a, b, c selects only b. If several options share the value b, all of them are selected,
        // even without multiple, because the guard above counts values, not options.
        Iterator selectIterator = getOptions().iterator();
        try {
            while (selectIterator.hasNext()) {
                OptionElement optionElement = (OptionElement) selectIterator.next();
                if (ArrayHelper.indexOf(values, optionElement.getValue()) != -1) {
                    optionElement.setSelected(true);
                }
            }
        } finally {
            if (ElementCast.isInstanceOf(selectIterator, Disposable.class)) {
                ((Disposable) selectIterator).dispose();
            }
        }
    }
}
