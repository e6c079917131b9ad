/*
 * Exposes CssStyle properties to a script runtime through a binding typed on CssStyle. Each getter
 * reads one property from the style it is given and wraps it with the inherited toScriptValue.
 * Each setter does the reverse: it unwraps the incoming ScriptValue, has ValueConverter coerce the
 * raw payload to String, casts the result, and passes it to the matching CssStyle setter. The
 * methods keep no state of their own and touch only the style passed in, so getters and setters
 * may be called in any order and on any number of styles.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyle;
import com.belvovio.comparison.internal.vendor.core.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.core.html.scripting.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Private accessor pairs that read and write list, margin, padding, page-break, pause,
// outline and size style properties as script values.
public class CssPropertyConverter extends ElementBinding<CssStyle> {

    /**
     * The style arrives as a parameter rather than a field, so one binding instance can read from
     * many CssStyle objects without being rebuilt.
     */
    private ScriptValue getListStyleType(CssStyle s) {
        return toScriptValue(s.getListStyleType());
    }

    /**
     * value.getValue() gives the raw script payload, and TypeUtils.typeOf(String.class) names the
     * target type for the converter, so the String cast matches what was requested. If the
     * converter yields null, the cast lets it through and setListStyleType receives null.
     */
    private void setListStyleType(CssStyle s, ScriptValue value) {
        s.setListStyleType((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The margin shorthand is read as a single string, exactly as CssStyle returns it, with no
     * assembly from the four side values below.
     */
    private ScriptValue getMargin(CssStyle s) {
        return toScriptValue(s.getMargin());
    }

    /**
     * The whole shorthand string is handed to CssStyle unchanged. Any splitting into marginTop
     * through marginLeft is left to CssStyle, because this setter does no parsing.
     */
    private void setMargin(CssStyle s, ScriptValue value) {
        s.setMargin((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The four side accessors follow the top, right, bottom, left order that CSS uses for box
     * shorthands, and each mirrors the shorthand pattern above.
     */
    private ScriptValue getMarginTop(CssStyle s) {
        return toScriptValue(s.getMarginTop());
    }

    private void setMarginTop(CssStyle s, ScriptValue value) {
        s.setMarginTop((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMarginRight(CssStyle s) {
        return toScriptValue(s.getMarginRight());
    }

    private void setMarginRight(CssStyle s, ScriptValue value) {
        s.setMarginRight((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMarginBottom(CssStyle s) {
        return toScriptValue(s.getMarginBottom());
    }

    private void setMarginBottom(CssStyle s, ScriptValue value) {
        s.setMarginBottom((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMarginLeft(CssStyle s) {
        return toScriptValue(s.getMarginLeft());
    }

    private void setMarginLeft(CssStyle s, ScriptValue value) {
        s.setMarginLeft((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * markerOffset uses the same String round trip, so a length such as 2em goes out and comes
     * back as text.
     */
    private ScriptValue getMarkerOffset(CssStyle s) {
        return toScriptValue(s.getMarkerOffset());
    }

    private void setMarkerOffset(CssStyle s, ScriptValue value) {
        s.setMarkerOffset((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * marks is passed through as an opaque string; this class checks no keywords.
     */
    private ScriptValue getMarks(CssStyle s) {
        return toScriptValue(s.getMarks());
    }

    private void setMarks(CssStyle s, ScriptValue value) {
        s.setMarks((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Size limits travel as strings. A script that assigns a number such as 100 reaches
     * setMaxHeight in whatever textual form ValueConverter produces for String, and this code adds
     * no unit.
     */
    private ScriptValue getMaxHeight(CssStyle s) {
        return toScriptValue(s.getMaxHeight());
    }

    private void setMaxHeight(CssStyle s, ScriptValue value) {
        s.setMaxHeight((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMaxWidth(CssStyle s) {
        return toScriptValue(s.getMaxWidth());
    }

    private void setMaxWidth(CssStyle s, ScriptValue value) {
        s.setMaxWidth((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Minimum sizes follow the same rule as the maximums: no comparison against maxHeight or
     * maxWidth is made here, so a minimum larger than the maximum is stored as given.
     */
    private ScriptValue getMinHeight(CssStyle s) {
        return toScriptValue(s.getMinHeight());
    }

    private void setMinHeight(CssStyle s, ScriptValue value) {
        s.setMinHeight((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMinWidth(CssStyle s) {
        return toScriptValue(s.getMinWidth());
    }

    private void setMinWidth(CssStyle s, ScriptValue value) {
        s.setMinWidth((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * orphans counts lines, yet it is exposed as a String in both directions, like every other
     * property in this class.
     */
    private ScriptValue getOrphans(CssStyle s) {
        return toScriptValue(s.getOrphans());
    }

    /**
     * Because the target type is String, a numeric script value such as 3 is not range-checked
     * here; validation, if any, belongs to CssStyle.
     */
    private void setOrphans(CssStyle s, ScriptValue value) {
        s.setOrphans((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The outline shorthand, like margin and padding, is read and written as one string
     * independent of the color, style and width accessors that follow.
     */
    private ScriptValue getOutline(CssStyle s) {
        return toScriptValue(s.getOutline());
    }

    private void setOutline(CssStyle s, ScriptValue value) {
        s.setOutline((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getOutlineColor(CssStyle s) {
        return toScriptValue(s.getOutlineColor());
    }

    private void setOutlineColor(CssStyle s, ScriptValue value) {
        s.setOutlineColor((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getOutlineStyle(CssStyle s) {
        return toScriptValue(s.getOutlineStyle());
    }

    private void setOutlineStyle(CssStyle s, ScriptValue value) {
        s.setOutlineStyle((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getOutlineWidth(CssStyle s) {
        return toScriptValue(s.getOutlineWidth());
    }

    private void setOutlineWidth(CssStyle s, ScriptValue value) {
        s.setOutlineWidth((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * overflow is converted for scripts exactly as the other single-value properties are.
     */
    private ScriptValue getOverflow(CssStyle s) {
        return toScriptValue(s.getOverflow());
    }

    private void setOverflow(CssStyle s, ScriptValue value) {
        s.setOverflow((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Padding mirrors margin: a shorthand accessor followed by top, right, bottom and left, all
     * strings with no parsing in this class.
     */
    private ScriptValue getPadding(CssStyle s) {
        return toScriptValue(s.getPadding());
    }

    private void setPadding(CssStyle s, ScriptValue value) {
        s.setPadding((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPaddingTop(CssStyle s) {
        return toScriptValue(s.getPaddingTop());
    }

    private void setPaddingTop(CssStyle s, ScriptValue value) {
        s.setPaddingTop((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPaddingRight(CssStyle s) {
        return toScriptValue(s.getPaddingRight());
    }

    private void setPaddingRight(CssStyle s, ScriptValue value) {
        s.setPaddingRight((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPaddingBottom(CssStyle s) {
        return toScriptValue(s.getPaddingBottom());
    }

    private void setPaddingBottom(CssStyle s, ScriptValue value) {
        s.setPaddingBottom((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPaddingLeft(CssStyle s) {
        return toScriptValue(s.getPaddingLeft());
    }

    private void setPaddingLeft(CssStyle s, ScriptValue value) {
        s.setPaddingLeft((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * page names a page context as a plain string, passed through untouched.
     */
    private ScriptValue getPage(CssStyle s) {
        return toScriptValue(s.getPage());
    }

    private void setPage(CssStyle s, ScriptValue value) {
        s.setPage((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The three page-break accessors (after, before, inside) are independent; setting one does not
     * touch the others here.
     */
    private ScriptValue getPageBreakAfter(CssStyle s) {
        return toScriptValue(s.getPageBreakAfter());
    }

    private void setPageBreakAfter(CssStyle s, ScriptValue value) {
        s.setPageBreakAfter((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPageBreakBefore(CssStyle s) {
        return toScriptValue(s.getPageBreakBefore());
    }

    private void setPageBreakBefore(CssStyle s, ScriptValue value) {
        s.setPageBreakBefore((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPageBreakInside(CssStyle s) {
        return toScriptValue(s.getPageBreakInside());
    }

    private void setPageBreakInside(CssStyle s, ScriptValue value) {
        s.setPageBreakInside((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * pause is a shorthand beside pauseAfter and pauseBefore, and like the other shorthands it is
     * stored without being split.
     */
    private ScriptValue getPause(CssStyle s) {
        return toScriptValue(s.getPause());
    }

    private void setPause(CssStyle s, ScriptValue value) {
        s.setPause((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPauseAfter(CssStyle s) {
        return toScriptValue(s.getPauseAfter());
    }

    private void setPauseAfter(CssStyle s, ScriptValue value) {
        s.setPauseAfter((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPauseBefore(CssStyle s) {
        return toScriptValue(s.getPauseBefore());
    }

    private void setPauseBefore(CssStyle s, ScriptValue value) {
        s.setPauseBefore((String) ValueConverter.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * pitch is converted for scripts through the same toScriptValue path as every other getter.
     */
    private ScriptValue getPitch(CssStyle s) {
        return toScriptValue(s.getPitch());
    }
}
