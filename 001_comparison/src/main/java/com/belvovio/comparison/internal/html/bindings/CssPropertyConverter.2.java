/*
 * Connects script code to a CSS style object. Each read accessor fetches one property's text from
 * the given CssStyle and wraps it with the inherited toScriptValue. Each write accessor unwraps
 * the incoming ScriptValue, asks TypeConverter for a String and passes the result to the matching
 * CssStyle setter. The class keeps no state of its own and works only on the style it is handed,
 * so calls may come in any order. A value written here shows up in a later read only as far as
 * CssStyle keeps it.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyle;
import com.belvovio.comparison.internal.vendor.engine.html.script.runtime.conversion.TypeConverter;
import com.belvovio.comparison.internal.vendor.engine.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Private accessors that read and write CSS style properties,
// converting between style values and script values.
public class CssPropertyConverter extends ElementBinding<CssStyle> {

    /**
     * Every getter below reads the same way: the raw value from CssStyle goes straight to
     * toScriptValue with no checks. A null or empty value is passed on as it is, and toScriptValue
     * alone decides how it is wrapped.
     */
    private ScriptValue getAzimuth(CssStyle style) {
        return toScriptValue(style.getAzimuth());
    }

    private void setAzimuth(CssStyle style, ScriptValue value) {
        // Every setter below writes the same way. value.unwrap() gives the underlying object,
        // TypeConverter.convert is asked for a String, and the cast narrows its result. A null
        // value argument throws NullPointerException at unwrap. A null conversion result passes
        // the cast and reaches the style setter as null. Any result that is not a String throws
        // ClassCastException before the style is touched.
        style.setAzimuth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBackground(CssStyle style) {
        return toScriptValue(style.getBackground());
    }

    private void setBackground(CssStyle style, ScriptValue value) {
        // The new text replaces the old value in one call. Nothing here merges it with the
        // previous string or checks it against CSS syntax, so any checking is left to CssStyle.
        style.setBackground((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBackgroundAttachment(CssStyle style) {
        return toScriptValue(style.getBackgroundAttachment());
    }

    private void setBackgroundAttachment(CssStyle style, ScriptValue value) {
        style.setBackgroundAttachment((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBackgroundColor(CssStyle style) {
        return toScriptValue(style.getBackgroundColor());
    }

    private void setBackgroundColor(CssStyle style, ScriptValue value) {
        // Colors travel as plain strings in both directions. No color names or hex forms are
        // parsed in this class.
        style.setBackgroundColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBackgroundImage(CssStyle style) {
        return toScriptValue(style.getBackgroundImage());
    }

    private void setBackgroundImage(CssStyle style, ScriptValue value) {
        style.setBackgroundImage((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    /**
     * The position text is read as one string, so a two-part value such as "left top" comes back
     * as a single script value and is not split here.
     */
    private ScriptValue getBackgroundPosition(CssStyle style) {
        return toScriptValue(style.getBackgroundPosition());
    }

    private void setBackgroundPosition(CssStyle style, ScriptValue value) {
        style.setBackgroundPosition((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBackgroundRepeat(CssStyle style) {
        return toScriptValue(style.getBackgroundRepeat());
    }

    private void setBackgroundRepeat(CssStyle style, ScriptValue value) {
        style.setBackgroundRepeat((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorder(CssStyle style) {
        return toScriptValue(style.getBorder());
    }

    private void setBorder(CssStyle style, ScriptValue value) {
        // The shorthand border and the per-side border setters further down each call their own
        // CssStyle setter. Any syncing between border and borderTop happens inside CssStyle, not
        // in this class.
        style.setBorder((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderCollapse(CssStyle style) {
        return toScriptValue(style.getBorderCollapse());
    }

    private void setBorderCollapse(CssStyle style, ScriptValue value) {
        style.setBorderCollapse((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderColor(CssStyle style) {
        return toScriptValue(style.getBorderColor());
    }

    private void setBorderColor(CssStyle style, ScriptValue value) {
        style.setBorderColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderSpacing(CssStyle style) {
        return toScriptValue(style.getBorderSpacing());
    }

    private void setBorderSpacing(CssStyle style, ScriptValue value) {
        style.setBorderSpacing((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderStyle(CssStyle style) {
        return toScriptValue(style.getBorderStyle());
    }

    private void setBorderStyle(CssStyle style, ScriptValue value) {
        style.setBorderStyle((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderTop(CssStyle style) {
        return toScriptValue(style.getBorderTop());
    }

    /**
     * To add another property, copy a getter and setter pair and change only the CssStyle method
     * names. The unwrap, convert and cast steps stay the same for every string-valued property.
     */
    private void setBorderTop(CssStyle style, ScriptValue value) {
        style.setBorderTop((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderRight(CssStyle style) {
        return toScriptValue(style.getBorderRight());
    }

    private void setBorderRight(CssStyle style, ScriptValue value) {
        style.setBorderRight((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderBottom(CssStyle style) {
        return toScriptValue(style.getBorderBottom());
    }

    private void setBorderBottom(CssStyle style, ScriptValue value) {
        style.setBorderBottom((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderLeft(CssStyle style) {
        return toScriptValue(style.getBorderLeft());
    }

    private void setBorderLeft(CssStyle style, ScriptValue value) {
        style.setBorderLeft((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    /**
     * The per-side color, style and width groups all run top, right, bottom, left. Keeping that
     * order makes a missing side easy to spot when the list is edited.
     */
    private ScriptValue getBorderTopColor(CssStyle style) {
        return toScriptValue(style.getBorderTopColor());
    }

    private void setBorderTopColor(CssStyle style, ScriptValue value) {
        style.setBorderTopColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderRightColor(CssStyle style) {
        return toScriptValue(style.getBorderRightColor());
    }

    private void setBorderRightColor(CssStyle style, ScriptValue value) {
        style.setBorderRightColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderBottomColor(CssStyle style) {
        return toScriptValue(style.getBorderBottomColor());
    }

    private void setBorderBottomColor(CssStyle style, ScriptValue value) {
        style.setBorderBottomColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderLeftColor(CssStyle style) {
        return toScriptValue(style.getBorderLeftColor());
    }

    private void setBorderLeftColor(CssStyle style, ScriptValue value) {
        style.setBorderLeftColor((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderTopStyle(CssStyle style) {
        return toScriptValue(style.getBorderTopStyle());
    }

    private void setBorderTopStyle(CssStyle style, ScriptValue value) {
        // Style keywords such as "dashed" are stored exactly as the converter returns them. No
        // keyword list is checked here.
        style.setBorderTopStyle((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderRightStyle(CssStyle style) {
        return toScriptValue(style.getBorderRightStyle());
    }

    private void setBorderRightStyle(CssStyle style, ScriptValue value) {
        style.setBorderRightStyle((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderBottomStyle(CssStyle style) {
        return toScriptValue(style.getBorderBottomStyle());
    }

    private void setBorderBottomStyle(CssStyle style, ScriptValue value) {
        style.setBorderBottomStyle((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderLeftStyle(CssStyle style) {
        return toScriptValue(style.getBorderLeftStyle());
    }

    private void setBorderLeftStyle(CssStyle style, ScriptValue value) {
        style.setBorderLeftStyle((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderTopWidth(CssStyle style) {
        return toScriptValue(style.getBorderTopWidth());
    }

    /**
     * Widths stay strings with their units. For example, "2px" reaches setBorderTopWidth as the
     * text "2px" and is never turned into a number in this class.
     */
    private void setBorderTopWidth(CssStyle style, ScriptValue value) {
        style.setBorderTopWidth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderRightWidth(CssStyle style) {
        return toScriptValue(style.getBorderRightWidth());
    }

    private void setBorderRightWidth(CssStyle style, ScriptValue value) {
        style.setBorderRightWidth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderBottomWidth(CssStyle style) {
        return toScriptValue(style.getBorderBottomWidth());
    }

    private void setBorderBottomWidth(CssStyle style, ScriptValue value) {
        style.setBorderBottomWidth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderLeftWidth(CssStyle style) {
        return toScriptValue(style.getBorderLeftWidth());
    }

    private void setBorderLeftWidth(CssStyle style, ScriptValue value) {
        style.setBorderLeftWidth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    private ScriptValue getBorderWidth(CssStyle style) {
        return toScriptValue(style.getBorderWidth());
    }

    private void setBorderWidth(CssStyle style, ScriptValue value) {
        // The shorthand width setter is independent of the four per-side width setters above.
        // Writing one does not, by itself in this class, change what the others return.
        style.setBorderWidth((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    /**
     * The bottom offset is read through the same toScriptValue path as the border properties, even
     * though it belongs to positioning rather than to borders.
     */
    private ScriptValue getBottom(CssStyle style) {
        return toScriptValue(style.getBottom());
    }

    private void setBottom(CssStyle style, ScriptValue value) {
        // Offsets go through the same String conversion, so a script number becomes whatever text
        // TypeConverter produces for it, not a length with a unit added here.
        style.setBottom((String) TypeConverter.convert(value.unwrap(), TypeUtils.getType(String.class)));
    }

    /**
     * Returns the caption-side text wrapped by toScriptValue, the same way as every other getter
     * in this class.
     */
    private ScriptValue getCaptionSide(CssStyle style) {
        return toScriptValue(style.getCaptionSide());
    }

}
