/*
 * Wraps the options collection of a select element so that it can be enumerated as OptionElement
 * objects. Each enumeration pass walks the underlying options collection and asks getOrCreate for
 * a wrapper. getOrCreate creates one OptionElement per option the first time it sees that option
 * and returns the cached wrapper afterwards. The cache lives as long as the collection, so
 * wrappers stay the same object across passes.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLElement;
import com.belvovio.comparison.internal.c.a.h.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLOptionsCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;

/**
 Represents the options of a select element.
 */
public class OptionCollection implements IGenericEnumerable<OptionElement> {
    private HTMLOptionsCollection optionCollection;
    private HTMLElement _parentElement;
    /**
     * Cache of option wrappers keyed by the option element; only getOrCreate adds to it.
     */
    private Dictionary<HTMLElement, OptionElement> _options = new Dictionary<HTMLElement, OptionElement>();

    public OptionCollection(HTMLElement element, HTMLOptionsCollection options) {
        _parentElement = element;
        optionCollection = options;
    }

    @Override
    public IGenericEnumerator<OptionElement> iterator() {
        return new OptionElementEnumerator(this);
    }

    private static class OptionElementEnumerator implements IGenericEnumerator<OptionElement> {
        private OptionCollection collection;
        private IGenericEnumerator<Element> elementEnumerator;

        public OptionElementEnumerator(OptionCollection collection) {
            this.collection = collection;
            // The options iterator is captured once, when the enumerator is created; reset()
            // rewinds that same iterator rather than creating a new one.
            this.elementEnumerator = collection.optionCollection.iterator();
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

        public OptionElement nextOption() {
            // Each item is cast to HTMLElement here and to HTMLOptionElement in getOrCreate, so a
            // non-option item in the collection raises ClassCastException.
            return collection.getOrCreate((HTMLElement) elementEnumerator.next());
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public OptionElement next() {
            return nextOption();
        }
    }

    /**
     * Example: enumerating options A and B twice creates two wrappers on the first pass and
     * returns the same two on the second.
     */
    private OptionElement getOrCreate(HTMLElement element) {
        if (!_options.containsKey(element)) {
            _options.addItem(element, new OptionElement((HTMLOptionElement) element));
        }
        return _options.get_Item(element);
    }
}
