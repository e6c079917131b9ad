/*
 * Abstract base for text elements whose subclasses must supply a set of core accessors and their
 * named child list. Optional properties get setters that do nothing and getters that return 0,
 * null or NaN, so a subclass overrides only those it stores. findChild searches the subclass's
 * child list by id, and resolveBoolean turns an integer mode into a flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.format.model.shapes.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

// Base for text elements; optional properties default to no-op accessors.
public abstract class TextElementBase extends OdfElementBase {
    public abstract String getDisplayName();

    public abstract void setDisplayName(String value);

    public abstract String getLabel();

    public abstract void setLabel(String value);

    public abstract String getSource();

    public abstract String getLanguage();

    public abstract void setLanguage(String value);

    public abstract int getLevel();

    public abstract void setLevel(int value);

    public abstract int getIndex();

    public abstract void setIndex(int value);

    public abstract int getCount();

    public abstract void setCount(int value);

    public abstract String getContent();

    public abstract void setContent(String value);

    public abstract ItemList<NamedObject> getChildren();

    public abstract NamedObject getNamedObject(String id);

    // Returns the element of the first child with the given id, or null.
    public final OdfElementBase findChild(String id) {
        // Relies on getChildren returning a list; the search runs over whatever the subclass
        // returns on each call.
        Iterator iterator = this.getChildren().getItemIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // Ids are compared with StringUtil.isEqual and the first match wins, so of two
                // children with the same id only the earlier one is found.
                if (StringUtil.isEqual(child.getId(), id)) {
                    return child.getElement();
                }
            }
        } finally {
            // Disposal also runs on the early return from inside the loop.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return null;
    }

    // Mode 0 keeps the default; modes 1 and 3 mean true; any other mode means false.
    public static boolean resolveBoolean(int mode, boolean defaultValue) {
        // Example: resolveBoolean(3, false) gives true, resolveBoolean(2, true) gives false and
        // resolveBoolean(0, true) keeps true.
        if (mode == 0) {
            /* Keep 'defaultValue' */
        } else if (mode == 1 || mode == 3) {
            defaultValue = true;
        } else {
            defaultValue = false;
        }
        return defaultValue;
    }

    public TextElementBase() {
    }

    public int getOutlineLevel() {
        return 0;
    }

    public void setOutlineLevel(int value) {}

    public int getStartValue() {
        return 0;
    }

    public void setStartValue(int value) {}

    public String getStyleName() {
        return null;
    }

    public void setStyleName(String value) {}

    public String getClassNames() {
        return null;
    }

    public void setClassNames(String value) {}

    public float getNumericValue() {
        // NaN marks no value; since NaN never equals itself, callers must test for it with
        // Float.isNaN rather than ==.
        return Float.NaN;
    }

    public void setNumericValue(float value) {}

    /**
     * setNumberingLevel and setOrderIndex have no getter in this class; the base versions discard
     * the value.
     */
    public void setNumberingLevel(int value) {}

    public void setOrderIndex(int value) {}

    public String getConditionalStyleName() {
        return null;
    }

    public void setConditionalStyleName(String value) {}

    public String getTextId() {
        return null;
    }

    public void setTextId(String value) {}

    public String getXmlId() {
        return null;
    }

    public void setXmlId(String value) {}

    public String getListStyleName() {
        return null;
    }

    public void setListStyleName(String value) {}

    public String getRestartValue() {
        return null;
    }

    public void setRestartValue(String value) {}
}
