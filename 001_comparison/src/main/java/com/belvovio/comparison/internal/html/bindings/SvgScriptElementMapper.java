/*
 * Binds an SvgScript to scripts as SVGScriptElement, with SVGElement given as the parent name.
 * type and crossOrigin are read-write strings. Their getters pass the element's string to
 * toScriptValue, and their setters convert the incoming host value to String with TypeConverter
 * before storing it. href has only a getter, which wraps the element's href when it is a
 * DomObject.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.DocumentContext;
import com.belvovio.comparison.internal.core.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.svg.elements.SvgScript;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.TypeConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.WrapperFactory;

public class SvgScriptElementMapper extends ElementBinding<SvgScript>
{
    public SvgScriptElementMapper(DocumentContext document) {
        super(document);
    }

    @Override
    public String getName()
    {
        return "SVGScriptElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry)
    {
        // Setters cast value to ScriptValue and call getHostValue on it directly, so a null value
        // cannot be assigned.
        registry.defineProperty("type", 3, target -> getType((SvgScript) target), (target, value) -> setType(
                (SvgScript) target, (ScriptValue) value));

        registry.defineProperty("crossOrigin", 3, target -> getCrossOrigin((SvgScript) target), (target, value) -> setCrossOrigin(
                (SvgScript) target, (ScriptValue) value));

        registry.defineProperty("href", 1, target -> resolveHref((SvgScript) target), null);
    }

    private ScriptValue getType(SvgScript target)
    {
        return toScriptValue(target.getType());
    }

    private void setType(SvgScript target, ScriptValue value)
    {
        target.setType((String) TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(String.class)));
    }

    /**
     * crossOrigin is read and written through the getTextContent2 and setTextContent2 pair of
     * SvgScript, so any other code using that pair sees the same string.
     */
    private ScriptValue getCrossOrigin(SvgScript target)
    {
        return toScriptValue(target.getTextContent2());
    }

    private void setCrossOrigin(SvgScript target,
                                ScriptValue value)
    {
        target.setTextContent2((String) TypeConverter.convert(value.getHostValue(),
                TypeUtils.typeOf(String.class)));
    }

    /**
     * Gives null to scripts when href is not a DomObject; otherwise it returns the script value of
     * a wrapper built with this binding's context.
     */
    private ScriptValue resolveHref(SvgScript target) {
        DomObject href = TypeUtils.asType(target.getHref(), DomObject.class);
        return href != null ? WrapperFactory.wrap(href, this.getContext()).getScriptValue() : null;
    }
}
