/*
 * Presents the elements of a form as typed wrappers. Iteration takes the root form's element
 * enumerator and asks the collection for each element's wrapper. getOrCreateElement picks the
 * wrapper class from the element's tag name and caches the result. Each element therefore keeps
 * one wrapper until dispose clears the cache. A static table maps each wrapper type to its tag
 * name. root must be set before iterating, because the iterator reads getRoot() when it is
 * created.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.core.markup.html.HtmlButtonElement;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.html.TextAreaElementModel;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.DomUtils;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.TypeInfo;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.XmlElement2;

import java.util.Iterator;

public class ElementCollection implements ItemCollection<ElementBase>, Disposable {
    /**
     * Static table from wrapper type to tag name, filled once in the static initializer.
     */
    private static final ItemMap<TypeInfo, HtmlElementName> elementTypes = new ItemMap();
    private HtmlFormElement root;
    /**
     * Wrapper cache keyed by the element itself; emptied by dispose.
     */
    private ItemMap<XmlElement2, ElementBase> elementCache = new ItemMap();

    public HtmlFormElement getRoot() {
        return this.root;
    }

    public GenericEnumerator<ElementBase> getGenericEnumerator() {
        return (GenericEnumerator)(new ElementCollection.ElementIterator(this));
    }

    public void dispose() {
        // After this, the next pass over the collection creates fresh wrappers.
        this.elementCache.clear();
    }

    // Wraps each element once by its tag name and reuses the wrapper afterwards.
    private ElementBase getOrCreateElement(HtmlElement element) {
        if (!this.elementCache.containsKey(element)) {
            // Tags are tested in the order input, select, option, textarea, button, and any other
            // tag falls through to GenericElement. For example, a select element becomes a
            // ContainerElement, which also builds its option child collection at that moment.
            HtmlElementName tagNameKey = element.tagNameKey;
            if (DomUtils.areEqual(tagNameKey, CssConstants.ElementNames.INPUT)) {
                // Each branch casts the element to the model type for its tag, so an element whose
                // class does not match its tag name would throw ClassCastException here.
                this.elementCache.addItem(element, new InputElement((HtmlInputElement)element));
            } else if (DomUtils.areEqual(tagNameKey, CssConstants.ElementNames.SELECT)) {
                this.elementCache.addItem(element, new ContainerElement((HtmlSelectElement)element));
            } else if (DomUtils.areEqual(tagNameKey, CssConstants.ElementNames.OPTION)) {
                this.elementCache.addItem(element, new ItemElement((OptionElement)element));
            } else if (DomUtils.areEqual(tagNameKey, CssConstants.ElementNames.TEXTAREA)) {
                // Textarea elements are wrapped as SelectElement, matching the TEXTAREA entry in
                // the static table.
                this.elementCache.addItem(element, new SelectElement((TextAreaElementModel)element));
            } else if (DomUtils.areEqual(tagNameKey, CssConstants.ElementNames.BUTTON)) {
                this.elementCache.addItem(element, new ButtonElement((HtmlButtonElement)element));
            } else {
                this.elementCache.addItem(element, new GenericElement(element));
            }
        }

        return (ElementBase)this.elementCache.get_Item(element);
    }

    public Enumerator getEnumerator() {
        return this.getGenericEnumerator();
    }

    public Iterator iterator() {
        return this.getGenericEnumerator();
    }

    static {
        elementTypes.addItem(TypeUtils.typeOf(InputElement.class), CssConstants.ElementNames.INPUT);
        elementTypes.addItem(TypeUtils.typeOf(ContainerElement.class), CssConstants.ElementNames.SELECT);
        elementTypes.addItem(TypeUtils.typeOf(ItemElement.class), CssConstants.ElementNames.OPTION);
        elementTypes.addItem(TypeUtils.typeOf(SelectElement.class), CssConstants.ElementNames.TEXTAREA);
        elementTypes.addItem(TypeUtils.typeOf(ButtonElement.class), CssConstants.ElementNames.BUTTON);
    }

    /**
     * Delegates hasNext, reset and dispose to the form's element enumerator; next returns the
     * cached wrapper, and remove throws.
     */
    private static class ElementIterator implements GenericEnumerator {
        private ElementCollection owner;
        private GenericEnumerator<XmlElement2> iterator;

        public ElementIterator(ElementCollection owner) {
            this.owner = owner;
            // The enumerator is taken once at construction, so reset rewinds it instead of
            // fetching a new one.
            this.iterator = owner.getRoot().getElements().getGenericEnumerator();
        }

        public void dispose() {
            this.iterator.dispose();
        }

        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        public void reset() {
            this.iterator.reset();
        }

        public ElementBase nextElement() {
            return this.owner.getOrCreateElement((HtmlElement)this.iterator.next());
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Object next() {
            return this.nextElement();
        }
    }
}
