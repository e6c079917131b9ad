/*
 * Base class for choice elements. Subclasses must supply namespace, local name, prefix, value,
 * type, label and the array of named child choices. The other property accessors default to doing
 * nothing: getters return 0, null or NaN, and setters drop the value. findChild searches the
 * choices by name, and resolveFlag turns an integer code into a boolean, with zero meaning that
 * the caller's fallback is used.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.lang.StringUtil;

public abstract class ColorChoiceBase extends FormElementBase {
    public abstract String getNamespace();

    public abstract String getLocalName();

    public abstract void setLocalName(String value);

    public abstract String getPrefix();

    public int getFlags() {
        return 0;
    }

    public void setFlags(int value) {
    }

    public String getAlias() {
        return null;
    }

    public void setAlias(String value) {
    }

    public String getId() {
        return null;
    }

    public void setId(String value) {
    }

    public float getWidth() {
        return Float.NaN;
    }

    public void setWidth(float value) {
    }

    public void setType(int value) {
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public void setSource(String value) {
    }

    public String getHref() {
        return null;
    }

    public String getTarget() {
        return null;
    }

    public void setTarget(String value) {
    }

    public abstract String getValue();

    public abstract int getType();

    public abstract String getLabel();

    public final FormElementBase findChild(String name) {
        // Linear scan in the order getChoices returns; the first name match wins, and null comes
        // back when no choice matches.
        for (ChildElement item : getChoices()) {
            if (StringUtil.areEqual(item.getName(), name)) {
                return item.getElement();
            }
        }
        return null;
    }

    public abstract ChildElement[] getChoices();

    public abstract ChildElement.ActionFactory getChoiceProvider();

    public static boolean resolveFlag(int value, boolean bidiProperty) {
        // Zero defers to bidiProperty; 1 and 3 give true, and any other value, such as 2 or -1,
        // gives false. Example: resolveFlag(0, true) is true, resolveFlag(2, true) is false.
        if (value == 0) {
            return bidiProperty;
        }
        return value == 1 || value == 3;
    }
}
