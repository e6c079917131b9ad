/*
 * Connects script code to a CssStyle object for an alphabetical run of CSS properties. Each getter
 * reads one property from the CssStyle it is given and wraps it with toScriptValue, which comes
 * from ElementBinding. Each setter takes the raw value out of the ScriptValue and asks
 * ValueConverter to turn it into the type TypeUtils builds for String. It casts the result to
 * String and passes it to the matching CssStyle setter. The class declares no fields of its own,
 * so property values live in the CssStyle passed to each call.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyle;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Accessors that read and write CSS properties (pitch through z-index) between a CssStyle and a ScriptValue.
public class CssPropertyConverter extends ElementBinding<CssStyle> {

    /**
     * The cast to String works only if ValueConverter returns a String for the String target type.
     * Any other object makes the cast throw ClassCastException before setPitch is reached, so the
     * style is left as it was.
     */
    private void setPitch(CssStyle r, ScriptValue v) {
        r.setPitch((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Returns what CssStyle currently holds for pitch-range, wrapped by the inherited
     * toScriptValue; no parsing or normalising happens in this method.
     */
    private ScriptValue getPitchRange(CssStyle r) {
        return this.toScriptValue(r.getPitchRange());
    }

    /**
     * The converted text is written straight through with no check here that it is a legal
     * pitch-range value, so any such rule belongs to CssStyle.
     */
    private void setPitchRange(CssStyle r, ScriptValue v) {
        r.setPitchRange((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPlayDuring(CssStyle r) {
        return this.toScriptValue(r.getPlayDuring());
    }

    private void setPlayDuring(CssStyle r, ScriptValue v) {
        r.setPlayDuring((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPosition(CssStyle r) {
        return this.toScriptValue(r.getPosition());
    }

    /**
     * getValue unwraps the script value before conversion, so ValueConverter works on the raw
     * payload rather than on the ScriptValue wrapper itself.
     */
    private void setPosition(CssStyle r, ScriptValue v) {
        r.setPosition((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getQuotes(CssStyle r) {
        return this.toScriptValue(r.getQuotes());
    }

    private void setQuotes(CssStyle r, ScriptValue v) {
        r.setQuotes((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRichness(CssStyle r) {
        return this.toScriptValue(r.getRichness());
    }

    private void setRichness(CssStyle r, ScriptValue v) {
        r.setRichness((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * A getter and the setter of the same name act on the same CssStyle reference, so a read after
     * a write sees whatever that object kept from the converted string.
     */
    private ScriptValue getRight(CssStyle r) {
        return this.toScriptValue(r.getRight());
    }

    private void setRight(CssStyle r, ScriptValue v) {
        r.setRight((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSize(CssStyle r) {
        return this.toScriptValue(r.getSize());
    }

    private void setSize(CssStyle r, ScriptValue v) {
        r.setSize((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSpeak(CssStyle r) {
        return this.toScriptValue(r.getSpeak());
    }

    private void setSpeak(CssStyle r, ScriptValue v) {
        r.setSpeak((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSpeakHeader(CssStyle r) {
        return this.toScriptValue(r.getSpeakHeader());
    }

    private void setSpeakHeader(CssStyle r, ScriptValue v) {
        r.setSpeakHeader((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSpeakNumeral(CssStyle r) {
        return this.toScriptValue(r.getSpeakNumeral());
    }

    private void setSpeakNumeral(CssStyle r, ScriptValue v) {
        r.setSpeakNumeral((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSpeakPunctuation(CssStyle r) {
        return this.toScriptValue(r.getSpeakPunctuation());
    }

    private void setSpeakPunctuation(CssStyle r, ScriptValue v) {
        r.setSpeakPunctuation((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSpeechRate(CssStyle r) {
        return this.toScriptValue(r.getSpeechRate());
    }

    private void setSpeechRate(CssStyle r, ScriptValue v) {
        r.setSpeechRate((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getStress(CssStyle r) {
        return this.toScriptValue(r.getStress());
    }

    private void setStress(CssStyle r, ScriptValue v) {
        r.setStress((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTableLayout(CssStyle r) {
        return this.toScriptValue(r.getTableLayout());
    }

    /**
     * TypeUtils.typeOf(String.class) is built again on every call, and every setter in this class
     * uses that same target type, so each property is treated as text whatever the script
     * assigned.
     */
    private void setTableLayout(CssStyle r, ScriptValue v) {
        r.setTableLayout((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextAlign(CssStyle r) {
        return this.toScriptValue(r.getTextAlign());
    }

    private void setTextAlign(CssStyle r, ScriptValue v) {
        r.setTextAlign((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextDecoration(CssStyle r) {
        return this.toScriptValue(r.getTextDecoration());
    }

    private void setTextDecoration(CssStyle r, ScriptValue v) {
        r.setTextDecoration((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextIndent(CssStyle r) {
        return this.toScriptValue(r.getTextIndent());
    }

    private void setTextIndent(CssStyle r, ScriptValue v) {
        r.setTextIndent((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextShadow(CssStyle r) {
        return this.toScriptValue(r.getTextShadow());
    }

    private void setTextShadow(CssStyle r, ScriptValue v) {
        r.setTextShadow((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextTransform(CssStyle r) {
        return this.toScriptValue(r.getTextTransform());
    }

    private void setTextTransform(CssStyle r, ScriptValue v) {
        r.setTextTransform((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTop(CssStyle r) {
        return this.toScriptValue(r.getTop());
    }

    /**
     * Offsets such as top are stored as text, so any unit must already be part of the string the
     * converter yields; nothing in this method adds or checks one.
     */
    private void setTop(CssStyle r, ScriptValue v) {
        r.setTop((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getUnicodeBidi(CssStyle r) {
        return this.toScriptValue(r.getUnicodeBidi());
    }

    private void setUnicodeBidi(CssStyle r, ScriptValue v) {
        r.setUnicodeBidi((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVerticalAlign(CssStyle r) {
        return this.toScriptValue(r.getVerticalAlign());
    }

    private void setVerticalAlign(CssStyle r, ScriptValue v) {
        r.setVerticalAlign((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVisibility(CssStyle r) {
        return this.toScriptValue(r.getVisibility());
    }

    /**
     * Like the other setters, this one runs in a fixed order: convert, cast, then store. Because
     * storing comes last, a failed conversion never changes the visibility already on the style.
     */
    private void setVisibility(CssStyle r, ScriptValue v) {
        r.setVisibility((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVoiceFamily(CssStyle r) {
        return this.toScriptValue(r.getVoiceFamily());
    }

    private void setVoiceFamily(CssStyle r, ScriptValue v) {
        r.setVoiceFamily((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVolume(CssStyle r) {
        return this.toScriptValue(r.getVolume());
    }

    private void setVolume(CssStyle r, ScriptValue v) {
        r.setVolume((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWhiteSpace(CssStyle r) {
        return this.toScriptValue(r.getWhiteSpace());
    }

    private void setWhiteSpace(CssStyle r, ScriptValue v) {
        r.setWhiteSpace((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWidows(CssStyle r) {
        return this.toScriptValue(r.getWidows());
    }

    /**
     * Widows is a count in CSS, yet it goes through the same String conversion as the length and
     * keyword properties, and no numeric handling is done here.
     */
    private void setWidows(CssStyle r, ScriptValue v) {
        r.setWidows((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWidth(CssStyle r) {
        return this.toScriptValue(r.getWidth());
    }

    private void setWidth(CssStyle r, ScriptValue v) {
        r.setWidth((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getWordSpacing(CssStyle r) {
        return this.toScriptValue(r.getWordSpacing());
    }

    private void setWordSpacing(CssStyle r, ScriptValue v) {
        r.setWordSpacing((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The CssStyle getter's result is passed to toScriptValue with no conversion in this class, so
     * scripts receive z-index in whatever form CssStyle returns it.
     */
    private ScriptValue getZIndex(CssStyle r) {
        return this.toScriptValue(r.getZIndex());
    }

    /**
     * If the conversion or the cast throws, the exception leaves this method before r.setZIndex is
     * called, so the earlier z-index stays on the style.
     */
    private void setZIndex(CssStyle r, ScriptValue v) {
        r.setZIndex((String) ValueConverter.convert(v.getValue(), TypeUtils.typeOf(String.class)));
    }
}
