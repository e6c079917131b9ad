/*
 * Exposes the offset of an SvgStop to scripts as SVGStopElement, with SVGElement given as the
 * parent name. Its single property, offset, has a getter and no setter. The getter wraps the
 * stop's offset object for the script runtime.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.DocumentContext;
import com.belvovio.comparison.internal.core.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.svg.elements.SvgStop;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.WrapperFactory;

public class SvgStopElementMapper extends ElementBinding<SvgStop>
{
    public SvgStopElementMapper(DocumentContext document) {
        super(document);
    }

    @Override
    public String getName()
    {
        return "SVGStopElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        registry.defineProperty("offset", 1, target -> resolveOffset((SvgStop) target), null);
    }

    /**
     * When getOffset's value is not a DomObject, scripts receive null. Otherwise a wrapper is
     * built with getContext() and its script value is returned, so the offset reaches scripts as a
     * wrapped object rather than a bare number.
     */
    private ScriptValue resolveOffset(SvgStop target) {
        DomObject offset = TypeUtils.asType(target.getOffset(), DomObject.class);
        return offset != null ? WrapperFactory.wrap(offset, this.getContext()).getScriptValue() : null;
    }
}
