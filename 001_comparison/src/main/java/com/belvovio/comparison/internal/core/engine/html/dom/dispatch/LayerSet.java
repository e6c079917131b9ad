/*
 * A fixed set of event names that serves as a filter for "on" attributes and can also be
 * enumerated as strings. isEventAttribute accepts a name only if it starts with lowercase "on" and
 * the rest is one of the set's names. Four shared instances exist: NONE with an empty array, and
 * FORM, SCRIPT and ATTRIBUTE, each built from an array of event names in CssConstants.EventNames.
 * Each subclass only fixes its array; all behaviour lives in the base class.
 */
package com.belvovio.comparison.internal.core.engine.html.dom.dispatch;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.c.a.h.f.iter.StringIterator;

import java.util.Iterator;

public abstract class LayerSet implements ItemCollection<String> {
    public static final LayerSet NONE = new NoEventFilter();
    public static final LayerSet FORM = new FormEventFilter();
    public static final LayerSet SCRIPT = new ScriptEventFilter();
    public static final LayerSet ATTRIBUTE = new AttributeEventFilter();
    private String[] eventNames;

    protected LayerSet(String[] eventNames) {
        this.eventNames = eventNames;
    }

    public boolean isEventAttribute(String name) {
        // Names shorter than three characters are rejected, so "on" alone never matches. For
        // "onclick", "click" is looked up.
        if (name.length() < 3) {
            return false;
        } else {
            // The prefix check is case-sensitive: "onclick" passes, while "ONclick" and "Onclick"
            // are rejected.
            if (name.charAt(0) != 'o' || name.charAt(1) != 'n') {
                return false;
            }

            return containsName(StringUtils.substring(name, 2));
        }
    }

    public boolean containsName(String name) {
        // A linear search of the array, where -1 means the name is absent.
        return ArrayHelper.indexOf(eventNames, name) != -1;
    }

    @Override
    public ItemEnumerator<String> getGenericEnumerator() {
        // Each call builds a new iterator over a list made from the array.
        return new StringIterator(ArrayHelper.toList(eventNames));
    }

    @Override
    public Enumerator getEnumerator() {
        // The untyped enumerator and iterator both return the same string enumerator.
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }

    private static class AttributeEventFilter extends LayerSet {
        public AttributeEventFilter() {
            super(CssConstants.EventNames.ATTRIBUTE_EVENTS);
        }
    }

    private static class ScriptEventFilter extends LayerSet {
        public ScriptEventFilter() {
            super(CssConstants.EventNames.SCRIPT_EVENTS);
        }
    }

    private static class FormEventFilter extends LayerSet {
        public FormEventFilter() {
            super(CssConstants.EventNames.FORM_EVENTS);
        }
    }

    /**
     * Has an empty name array, so isEventAttribute and containsName always return false for it.
     */
    private static class NoEventFilter extends LayerSet {
        public NoEventFilter() {
            super(new String[0]);
        }
    }
}
