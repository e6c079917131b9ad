/*
 * Makes gradient paint objects callable from scripts under the name CanvasGradient, with a single
 * script action, addColorStop. Registration wraps the private helper in an untyped ValueSetter.
 * Its invoke casts the receiver to GradientPaint and the second parameter to a ScriptValue array,
 * then delegates through a typed method.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.canvas.context.GradientPaint;

public class CanvasGradientBinding extends ElementBinding<GradientPaint> {
    public CanvasGradientBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CanvasGradient";
    }

    // Exposes the CanvasGradient methods to scripts.
    @Override
    protected void registerMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry registry) {
        registry.addAction("addColorStop", new com.belvovio.comparison.internal.delegates.ValueSetter() {
            public void invokeAddColorStop(GradientPaint gradient, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                addColorStop(gradient, args);
            }

            @Override
            public void invoke(Object gradient, Object args) {
                invokeAddColorStop((GradientPaint) gradient, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
            }
        });
    }

    private void addColorStop(GradientPaint gradient, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
        // Needs at least two script arguments. The first is coerced by ValueConverter to the
        // double script type, turned into a boxed Double by castTo and unboxed as the offset. The
        // second is cast straight to String with no conversion, so a non-string colour raises
        // ClassCastException.
        gradient.addColorStop(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Double.TYPE)), java.lang.Double.TYPE).doubleValue(), (String) args[1].getValue());
    }
}
