package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Indicates how a slide&apos;s layout should be scaled to accommodate changes in slide size.
/// </summary>
public final class SlideScale extends com.belvovio.comparison.internal.shapes.ApiBase /*Enum*/ {
    static {

        // These values match the integer modes SlideSize2 passes to its scaling step, where 0
        // skips scaling.
        com.belvovio.comparison.internal.shapes.ApiBase.register(new com.belvovio.comparison.internal.shapes.ApiBase.EnumInfo(SlideScale.class, Integer.class) {
            {
                addConstant("DoNotScale", (long) 0);
                addConstant("EnsureFit", (long) 1);
                addConstant("Maximize", (long) 2);
            }
        });
    }

    private SlideScale() {
    }
}
