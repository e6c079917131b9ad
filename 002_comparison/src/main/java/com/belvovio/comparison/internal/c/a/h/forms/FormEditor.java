/*
 * Presents a form's elements as form-field wrappers and keeps one wrapper per element. iterator()
 * returns an enumerator that walks the form's element list and hands each element to getOrCreate.
 * getOrCreate picks the wrapper class by comparing the element's tag object by reference with the
 * known tag constants, then stores the wrapper in _fields. Repeated passes over the form therefore
 * yield the same wrapper objects until dispose() clears the cache. getForm() must return a form
 * before iterator() is called, because the enumerator reads the element list when it is created.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLButtonElement;
import com.belvovio.comparison.internal.c.a.h.HTMLElement;
import com.belvovio.comparison.internal.c.a.h.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.h.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.h.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.h.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.h.HTMLTextAreaElement;
import com.belvovio.comparison.internal.c.a.h.NameConverter;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 Enumerates the elements of a form as form elements.
 */
public class FormEditor implements IGenericEnumerable<FormElementBase>, com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable {
    /**
     * Maps each wrapper class to the tag constant it stands for; the static block below fills it
     * once, when the class loads.
     */
    private static final Dictionary<Type, NameConverter> TypeToTagMap = new Dictionary<Type, NameConverter>();
    private HTMLFormElement _form;
    /**
     * Cache of wrappers keyed by the underlying element; getOrCreate fills it and dispose empties
     * it.
     */
    private Dictionary<Element, FormElementBase> _fields = new Dictionary<Element, FormElementBase>();

    static {
        TypeToTagMap.addItem(Operators.typeOf(InputElement.class), CultureConstants.LayoutHelpers.INPUT_TAG);
        TypeToTagMap.addItem(Operators.typeOf(SelectElement.class), CultureConstants.LayoutHelpers.SELECT_TAG);
        TypeToTagMap.addItem(Operators.typeOf(OptionElement.class), CultureConstants.LayoutHelpers.OPTION_TAG);
        TypeToTagMap.addItem(Operators.typeOf(TextAreaElement.class), CultureConstants.LayoutHelpers.TEXTAREA_TAG);
        TypeToTagMap.addItem(Operators.typeOf(ButtonElement.class), CultureConstants.LayoutHelpers.BUTTON_TAG);
    }

    public HTMLFormElement getForm() {
        return _form;
    }

    /**
     Retrieves an enumerator over all elements in this form.
     */
    public com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator<FormElementBase> iterator() {
        return new FormElementEnumerator(this);
    }

    private static class FormElementEnumerator implements com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator<FormElementBase> {
        private FormEditor editor;
        private com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator<Element> elementEnumerator;

        public FormElementEnumerator(FormEditor editor) {
            this.editor = editor;
            // getForm() must be non-null here, or creating the enumerator throws
            // NullPointerException; the element iterator is taken only once, so reset() rewinds
            // that iterator instead of rereading the form.
            this.elementEnumerator = editor.getForm().getElements().iterator();
        }

        public void dispose() {
            elementEnumerator.dispose();
        }

        public boolean hasNext() {
            return elementEnumerator.hasNext();
        }

        public void reset() {
            elementEnumerator.reset();
        }

        public FormElementBase nextFormElement() {
            // Each element goes through the editor's cache, so enumerating the same form twice
            // yields the same wrapper instances.
            return editor.getOrCreate((HTMLElement) elementEnumerator.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public FormElementBase next() {
            return nextFormElement();
        }
    }

    /**
     Clears the cached form fields.
     */
    public void dispose() {
        // After clearing, the next enumeration builds fresh wrappers for every element.
        _fields.clear();
    }

    /**
     * Creates a wrapper the first time an element is seen and returns the cached one afterwards.
     * Example: the first call for an input element adds an InputElement; a second call finds the
     * key and goes straight to the lookup at the end.
     */
    private FormElementBase getOrCreate(HTMLElement element) {
        if (!_fields.containsKey(element)) {
            NameConverter tag = element._Tag;
            // Tags are compared by reference, not by text, so a tag object that only has the same
            // text as INPUT_TAG falls through to GenericFormElement.
            if (ObjectExtensions.referenceEquals(tag, CultureConstants.LayoutHelpers.INPUT_TAG)) {
                _fields.addItem(element, new InputElement((HTMLInputElement) element));
            } else if (ObjectExtensions.referenceEquals(tag, CultureConstants.LayoutHelpers.SELECT_TAG)) {
                _fields.addItem(element, new SelectElement((HTMLSelectElement) element));
            } else if (ObjectExtensions.referenceEquals(tag, CultureConstants.LayoutHelpers.OPTION_TAG)) {
                _fields.addItem(element, new OptionElement((HTMLOptionElement) element));
            } else if (ObjectExtensions.referenceEquals(tag, CultureConstants.LayoutHelpers.TEXTAREA_TAG)) {
                _fields.addItem(element, new TextAreaElement((HTMLTextAreaElement) element));
            } else if (ObjectExtensions.referenceEquals(tag, CultureConstants.LayoutHelpers.BUTTON_TAG)) {
                _fields.addItem(element, new ButtonElement((HTMLButtonElement) element));
            } else {
                // Elements that match none of the five tag constants get the generic wrapper
                // rather than being skipped, so every element in the form yields exactly one
                // wrapper.
                _fields.addItem(element, new GenericFormElement(element));
            }
        }
        return _fields.get_Item(element);
    }
}
