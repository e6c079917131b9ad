/*
 * Bridges a script engine and CSS style objects. Each getter reads one property from the CssStyle
 * it is handed and wraps the result with the inherited toScriptValue. Each setter unwraps a
 * ScriptValue, has ValueConverter coerce its payload to the type TypeUtils.typeOf(String.class)
 * describes, and passes the cast result to the matching CssStyle setter. The class declares no
 * fields of its own, so the given style is the only state these accessors change. Because every
 * setter shares the same convert-then-cast step, a change to string coercion there affects all of
 * these properties at once.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyle;
import com.belvovio.comparison.internal.core.markup.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Paired accessors that read CSS style properties into script values and write
// script values back onto a style.
public class CssPropertyConverter extends ElementBinding<CssStyle>
{
    /**
     * The script value is unwrapped first, so a null value argument throws a NullPointerException
     * before the style is touched. A converter result that is not a String fails at the cast,
     * which also leaves caption-side unchanged.
     */
    private void setCaptionSide(CssStyle style, ScriptValue value)
    {
        // The converter gets the payload and a String type descriptor, and the cast narrows its
        // result to String before it reaches the style.
        style.setCaptionSide((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    /**
     * Reads clear from the style on every call, with no copy kept here, so a later setClear on the
     * same style is visible at the next read.
     */
    private ScriptValue getClear(CssStyle style)
    {
        return toScriptValue(style.getClear());
    }

    /**
     * For example, if a script assigns the string none to clear, getValue yields that payload, the
     * converter is asked for a String, and the cast result goes to setClear. The ScriptValue
     * itself is not retained.
     */
    private void setClear(CssStyle style, ScriptValue value)
    {
        style.setClear((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    /**
     * The result of getClip goes to toScriptValue without any check, so an absent clip reaches
     * scripts in whatever form toScriptValue gives it.
     */
    private ScriptValue getClip(CssStyle style)
    {
        return toScriptValue(style.getClip());
    }

    /**
     * Clip follows the same string path as the other setters, so a structured value that a script
     * passes arrives at the style only as the converter's String form.
     */
    private void setClip(CssStyle style, ScriptValue value)
    {
        style.setClip((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getColor(CssStyle style)
    {
        return toScriptValue(style.getColor());
    }

    /**
     * Colors are not parsed or validated here. The converted string is handed to setColor as it
     * is, so any checking happens inside CssStyle.
     */
    private void setColor(CssStyle style, ScriptValue value)
    {
        style.setColor((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getContent(CssStyle style)
    {
        return toScriptValue(style.getContent());
    }

    /**
     * Content strings are not unquoted or escaped here. Whatever text the converter produces is
     * stored as it is.
     */
    private void setContent(CssStyle style, ScriptValue value)
    {
        style.setContent((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCounterIncrement(CssStyle style)
    {
        return toScriptValue(style.getCounterIncrement());
    }

    /**
     * The counter-increment list is passed as one string. Splitting it into counter names and
     * amounts is not done in this class.
     */
    private void setCounterIncrement(CssStyle style, ScriptValue value)
    {
        style.setCounterIncrement((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCounterReset(CssStyle style)
    {
        return toScriptValue(style.getCounterReset());
    }

    private void setCounterReset(CssStyle style, ScriptValue value)
    {
        style.setCounterReset((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCue(CssStyle style)
    {
        return toScriptValue(style.getCue());
    }

    /**
     * Cue gets the same conversion as its before and after parts. This setter does not split a
     * combined value into those parts.
     */
    private void setCue(CssStyle style, ScriptValue value)
    {
        style.setCue((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCueAfter(CssStyle style)
    {
        return toScriptValue(style.getCueAfter());
    }

    private void setCueAfter(CssStyle style, ScriptValue value)
    {
        style.setCueAfter((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCueBefore(CssStyle style)
    {
        return toScriptValue(style.getCueBefore());
    }

    private void setCueBefore(CssStyle style, ScriptValue value)
    {
        style.setCueBefore((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCursor(CssStyle style)
    {
        return toScriptValue(style.getCursor());
    }

    private void setCursor(CssStyle style, ScriptValue value)
    {
        style.setCursor((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    /**
     * The getter and setter for direction act only on the style they are given, so two styles
     * never share a direction value through this class.
     */
    private ScriptValue getDirection(CssStyle style)
    {
        return toScriptValue(style.getDirection());
    }

    private void setDirection(CssStyle style, ScriptValue value)
    {
        style.setDirection((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getDisplay(CssStyle style)
    {
        return toScriptValue(style.getDisplay());
    }

    /**
     * Display is stored as the converted string with no check against known keywords. An
     * unrecognised value still reaches setDisplay.
     */
    private void setDisplay(CssStyle style, ScriptValue value)
    {
        style.setDisplay((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getElevation(CssStyle style)
    {
        return toScriptValue(style.getElevation());
    }

    private void setElevation(CssStyle style, ScriptValue value)
    {
        style.setElevation((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getEmptyCells(CssStyle style)
    {
        return toScriptValue(style.getEmptyCells());
    }

    private void setEmptyCells(CssStyle style, ScriptValue value)
    {
        style.setEmptyCells((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFloat(CssStyle style)
    {
        return toScriptValue(style.getFloat());
    }

    /**
     * The script-facing name matches the CSS float property. Only the CssStyle accessor is called,
     * with no keyword handling here.
     */
    private void setFloat(CssStyle style, ScriptValue value)
    {
        style.setFloat((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFont(CssStyle style)
    {
        return toScriptValue(style.getFont());
    }

    /**
     * Setting the font shorthand does not update family, size, or weight in this method. Any link
     * between the shorthand and those longhands lives in CssStyle.
     */
    private void setFont(CssStyle style, ScriptValue value)
    {
        style.setFont((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontFamily(CssStyle style)
    {
        return toScriptValue(style.getFontFamily());
    }

    private void setFontFamily(CssStyle style, ScriptValue value)
    {
        style.setFontFamily((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontSize(CssStyle style)
    {
        return toScriptValue(style.getFontSize());
    }

    /**
     * A script number given as the font size is not given a unit here. The converter alone decides
     * its string form before it reaches setFontSize.
     */
    private void setFontSize(CssStyle style, ScriptValue value)
    {
        style.setFontSize((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontSizeAdjust(CssStyle style)
    {
        return toScriptValue(style.getFontSizeAdjust());
    }

    private void setFontSizeAdjust(CssStyle style, ScriptValue value)
    {
        style.setFontSizeAdjust((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontStretch(CssStyle style)
    {
        return toScriptValue(style.getFontStretch());
    }

    private void setFontStretch(CssStyle style, ScriptValue value)
    {
        style.setFontStretch((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontStyle(CssStyle style)
    {
        return toScriptValue(style.getFontStyle());
    }

    private void setFontStyle(CssStyle style, ScriptValue value)
    {
        style.setFontStyle((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontVariant(CssStyle style)
    {
        return toScriptValue(style.getFontVariant());
    }

    private void setFontVariant(CssStyle style, ScriptValue value)
    {
        style.setFontVariant((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFontWeight(CssStyle style)
    {
        return toScriptValue(style.getFontWeight());
    }

    /**
     * A numeric weight such as 700 and a keyword such as bold both go through the same String
     * conversion. This method treats neither case specially.
     */
    private void setFontWeight(CssStyle style, ScriptValue value)
    {
        style.setFontWeight((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHeight(CssStyle style)
    {
        return toScriptValue(style.getHeight());
    }

    /**
     * A bare number assigned to height reaches setHeight in the converter's string form. This
     * method adds no px or other suffix.
     */
    private void setHeight(CssStyle style, ScriptValue value)
    {
        style.setHeight((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLeft(CssStyle style)
    {
        return toScriptValue(style.getLeft());
    }

    /**
     * Left gets the same conversion as height, so offsets and sizes share one coercion rule.
     */
    private void setLeft(CssStyle style, ScriptValue value)
    {
        style.setLeft((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLetterSpacing(CssStyle style)
    {
        return toScriptValue(style.getLetterSpacing());
    }

    private void setLetterSpacing(CssStyle style, ScriptValue value)
    {
        style.setLetterSpacing((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLineHeight(CssStyle style)
    {
        return toScriptValue(style.getLineHeight());
    }

    /**
     * A unitless line height and one with a unit are not told apart here. Both pass through the
     * same String conversion.
     */
    private void setLineHeight(CssStyle style, ScriptValue value)
    {
        style.setLineHeight((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getListStyle(CssStyle style)
    {
        return toScriptValue(style.getListStyle());
    }

    /**
     * Writing the list-style shorthand touches only setListStyle. A later getListStyleImage or
     * getListStylePosition returns whatever CssStyle derives or keeps for those longhands.
     */
    private void setListStyle(CssStyle style, ScriptValue value)
    {
        style.setListStyle((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getListStyleImage(CssStyle style)
    {
        return toScriptValue(style.getListStyleImage());
    }

    private void setListStyleImage(CssStyle style, ScriptValue value)
    {
        style.setListStyleImage((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getListStylePosition(CssStyle style)
    {
        return toScriptValue(style.getListStylePosition());
    }

    /**
     * As with every setter here, a failed conversion or a failed cast throws before
     * setListStylePosition runs, so the style keeps its previous position value.
     */
    private void setListStylePosition(CssStyle style, ScriptValue value)
    {
        style.setListStylePosition((String)ValueConverter.convert(value.getValue(),
                com.belvovio.comparison.internal.core.markup.html.scripting.runtime.types.TypeUtils.typeOf(String.class)));
    }

}
