/*
 * Models an HTML select element on top of a DOM element. The disabled, multiple, name, size and
 * tabIndex properties are read from and written to element attributes. The option list is a fresh
 * collection over OPTION children, built on every call. The selected index lives in a private
 * field, which setSelectedIndex, setLength and setValue each keep at -1 or within the current
 * option count. The value getter and setter match options by their text content. The owning form
 * is found by walking up the ancestors and is kept once found.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMember;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.OptionCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ElementEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

import java.util.Iterator;

@DOMNameAttribute(name = "HTMLSelectElement")
@ApiMarker
@DOMObjectAttribute
@PublicMember
@DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "T:Aspose.Html.HTMLSelectElement")
public class HTMLSelectElement extends HTMLElement {
    /**
     * Null until getForm finds an ancestor form. No code in this class clears it afterwards, so it
     * keeps pointing at the first form found.
     */
    @FieldAttribute
    @DocReference(member = "F:Aspose.Html.HTMLSelectElement.form")
    private HTMLFormElement form;
    /**
     * The value -1 means no selection. Setters keep it either -1 or between 0 and length minus 1.
     * getValue does not read this field; it scans the options' own selected flags instead.
     */
    @FieldAttribute
    @DocReference(member = "F:Aspose.Html.HTMLSelectElement.selectedIndex")
    private int selectedIndex = -1;

    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Disabled")
    public final boolean getDisabled() {
        // Only the attribute's presence matters, so an attribute with any value, even an empty
        // one, reads as disabled.
        return this.hasAttribute("disabled");
    }

    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Disabled")
    public final void setDisabled(boolean value) {
        // getDisabled checks only whether the attribute is present, so this call must add the
        // attribute for true and drop it for false.
        toggleAttribute("disabled", value);
    }

    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Form")
    public final HTMLFormElement getForm() {
        // If no ancestor form exists, the field stays null and the ancestor search runs again on
        // every later call.
        if (this.form == null) {
            this.form = this.getParentOfType(HTMLFormElement.class);
        }

        return this.form;
    }

    @DOMNameAttribute(name = "length")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Length")
    public final int getLength() {
        // Counts the element's current OPTION children through a collection built for this call.
        return this.getOptions().getLength();
    }

    @DOMNameAttribute(name = "length")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Length")
    public final void setLength(int value) {
        // When the count is unchanged, nothing is added, removed or reset, and the selected index
        // is left untouched.
        if (value == this.getOptions().getLength()) {
            return;
        }

        // A negative length is treated as zero, so every option is removed. For example, with 3
        // options and a value of -2, the value becomes 0 and all three are removed.
        if (value < 0) {
            value = 0;
        }

        if (value < this.getOptions().getLength()) {
            // Skip the first options and collect the remaining ones for removal.
            int num = value;
            ElementEnumerator elementEnumerator = this.getOptions().iterator();
            // Removal is deferred to this separate list so that no children are detached while the
            // enumerator is still walking them.
            ItemList<Node> itemList = new ItemList<>();

            while (elementEnumerator.hasNext()) {
                // num counts down past the options that are kept, then every later option is
                // collected. For example, with 5 options and a value of 2, the first two are
                // skipped and the last three are collected.
                if (num == 0) {
                    itemList.addItem((Node) elementEnumerator.next());
                } else {
                    elementEnumerator.next();
                    --num;
                }
            }

            Iterator iterator = itemList.iterator();

            try {
                while (iterator.hasNext()) {
                    Node node = (Node) iterator.next();
                    this.removeChild(node);
                }
            } finally {
                // The list iterator is disposed only if it implements Disposable. The finally
                // block runs this even when removeChild throws partway through.
                if (ElementCast.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }
            // An index that now points past the shortened list becomes -1. For example, an index
            // of 4 after shrinking to 2 options is cleared, while an index of 1 is kept.
            if (this.selectedIndex > this.getLength() - 1) {
                this.selectedIndex = -1;
            }

        } else {
            // This branch runs only when value is larger than the current length, so num starts
            // positive and the loop ends. Growing from 2 to 5 appends 3 empty OPTION elements,
            // each created by the owner document. The selected index is not changed.
            for (int num = value - this.getOptions().getLength(); num != 0; --num) {
                this.appendChild(this.getOwnerDocument().createElement("OPTION"));
            }

        }
    }

    @DOMNameAttribute(name = "multiple")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Multiple")
    public final boolean getMultiple() {
        // As with disabled, only the attribute's presence counts. getType depends on this result.
        return this.hasAttribute("multiple");
    }

    @DOMNameAttribute(name = "multiple")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Multiple")
    public final void setMultiple(boolean value) {
        toggleAttribute("multiple", value);
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Name")
    public final String getName() {
        // Returns an empty string when the attribute is absent.
        return this.getAttributeOrDefault("name", StringConstants.Empty);
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }

    @DOMNameAttribute(name = "options")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Options")
    public final IHTMLOptionsCollection getOptions() {
        // Each call wraps the element's current children in a new collection. Code that calls this
        // repeatedly, such as setLength, therefore always sees the live state, but no collection
        // instance is shared between calls.
        return new OptionCollection(this, "OPTION");
    }

    @DOMNameAttribute(name = "selectedIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.SelectedIndex")
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @DOMNameAttribute(name = "selectedIndex")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.SelectedIndex")
    public final void setSelectedIndex(int value) {
        // Out-of-range values clear the selection instead of failing. With 3 options, a value of 3
        // or -5 gives -1, while a value of 2 is stored. The options' selected flags are not
        // changed here.
        if (value < 0 || value > this.getLength() - 1) {
            this.selectedIndex = -1;
        } else {
            this.selectedIndex = value;
        }
    }

    @DOMNameAttribute(name = "size")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Size")
    public final int getSize() {
        // Returns 0 when the size attribute is absent.
        return this.getAttributeOrDefault(Integer.class, "size", 0);
    }

    @DOMNameAttribute(name = "size")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Size")
    public final void setSize(int value) {
        setAttribute("size", value);
    }

    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.TabIndex")
    public final int getTabIndex() {
        // The property is stored under the lower-case attribute name tabindex. getTabIndex and
        // setTabIndex both use that name, so the two stay consistent.
        return this.getAttributeOrDefault(Integer.class, "tabindex", 0);
    }

    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.TabIndex")
    public final void setTabIndex(int value) {
        setAttribute("tabindex", value);
    }

    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Type")
    public final String getType() {
        // The type is derived, with no setter: it follows the multiple attribute only.
        return this.getMultiple() ? "select-multiple" : "select-one";
    }

    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Value")
    public final String getValue() {
        // Returns the text content of the first option whose selected flag is set, or an empty
        // string when none is set. Any value attribute on the option is ignored.
        ElementEnumerator enumerator = this.getOptions().iterator();

        try {
            while (enumerator.hasNext()) {
                HTMLOptionElement option = (HTMLOptionElement) enumerator.next();
                if (option.getSelected()) {
                    return option.getTextContent();
                }
            }
        } finally {
            // The finally block disposes the enumerator even when the method returns early from
            // inside the loop on a match.
            if (enumerator != null) {
                enumerator.dispose();
            }

        }

        return StringConstants.Empty;
    }

    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute()
    @PublicMember
    @DocReference(exposed = true, kind = "origin", alias = "", group = "", notes = "", target = "", member = "P:Aspose.Html.HTMLSelectElement.Value")
    public final void setValue(String value) {
        // Stays -1 unless an option's text matches. In that case, the final assignment clears the
        // selection.
        int foundIndex = -1;
        ElementEnumerator enumerator = this.getOptions().iterator();

        try {
            // The first pass clears every option's selected flag. This way at most one option ends
            // up selected, and a value with no match leaves none selected.
            while (enumerator.hasNext()) {
                ((HTMLOptionElement) enumerator.next()).setSelected(false);
            }

            // The enumerator is rewound so the same instance can make a second pass from the first
            // option.
            enumerator.reset();
            int index = 0;

            while (enumerator.hasNext()) {
                Element option = (Element) enumerator.next();
                String text = option.getTextContent();
                // The first option whose text equals the value wins, and the loop stops there. For
                // options with the texts a, b, b and a value of b, the index becomes 1 and the
                // third option stays unselected.
                if (StringConstants.areEqual(text, value)) {
                    foundIndex = index;
                    ((HTMLOptionElement) option).setSelected(true);
                    break;
                }

                ++index;
            }

            // The field is updated only after both passes complete, so it matches the option whose
            // flag was just set.
            this.selectedIndex = foundIndex;
        } finally {
            if (enumerator != null) {
                enumerator.dispose();
            }

        }

    }

    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLSelectElement.#ctor(DOMName,Document)")
    public HTMLSelectElement(DOMName qualifiedName, Document2 doc) {
        super(qualifiedName, doc);
    }

    @DOMNameAttribute(name = "add")
    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLSelectElement.Add(HTMLElement,HTMLElement)")
    public final void add(HTMLElement element, HTMLElement before) {
    }

    @DOMNameAttribute(name = "blur")
    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLSelectElement.Blur()")
    public final void blur() {
    }

    @DOMNameAttribute(name = "focus")
    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLSelectElement.Focus()")
    public final void focus() {
    }

    @DOMNameAttribute(name = "remove")
    @ConstructorAttribute
    @DocReference(member = "M:Aspose.Html.HTMLSelectElement.Remove(int)")
    public final void remove(int index) {
    }
}
