/*
 * Publishes the SVGRenderingIntent constants to scripts as numbers and defines no instance
 * properties.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.DocumentContext;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;

public class SvgRenderingIntentMapper extends ElementBinding<Integer>
{
    public SvgRenderingIntentMapper(DocumentContext document)
    {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGRenderingIntent";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The six constants take consecutive values from 0 to 5, so each name maps to a distinct
        // number; each value is converted with toScriptNumber before registration.
        registry.defineConstant("RENDERING_INTENT_UNKNOWN", this.toScriptNumber(0.0));
        registry.defineConstant("RENDERING_INTENT_AUTO", this.toScriptNumber(1.0));
        registry.defineConstant("RENDERING_INTENT_PERCEPTUAL", this.toScriptNumber(2.0));
        registry.defineConstant("RENDERING_INTENT_RELATIVE_COLORIMETRIC", this.toScriptNumber(3.0));
        registry.defineConstant("RENDERING_INTENT_SATURATION", this.toScriptNumber(4.0));
        registry.defineConstant("RENDERING_INTENT_ABSOLUTE_COLORIMETRIC", this.toScriptNumber(5.0));
    }
}
