package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Utility for serialization of the blur effect.
/// </summary>
class BlurEffectSerializer {
    /// <summary>
    /// Blur effect is not transferred; the method does nothing.
    /// </summary>
    /// <param name="from">From PresentationML.</param>
    /// <param name="to">To Presentation.</param>
    /// <param name="context">The serialization context.</param>
    static void writeBlurStub(BlurEffect from, com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle to, ShapeNode3 context) {
    }

    /// <summary>
    /// Write in the log about not implemented blur effect serialization.
    /// </summary>
    /// <param name="from">From PresentationML.</param>
    /// <param name="context">The serialization context</param>
    static void logBlurUnsupported(BlurEffect from, ShapeContext context) {
        // A null effect returns without logging, so the log only receives entries for effects that
        // are actually present.
        if (from == null) return;


        // getRoot().getDocument() must be non-null along the whole chain, or this throws.
        context.getRoot().getDocument().getLog().write("Serialization of the Blur effect is not imlemented yet.", 3);
    }

    /// <summary>
    /// Write in the log about not implemented blur effect serialization.
    /// <param name="from">From PresentationML.</param>
    /// <param name="context">The serialization context</param>
    /// </summary>
    static void logBlurUnsupported(BlurEffectData from, ShapeContext context) {
        // Same behaviour as the BlurEffect overload, applied to the data record type.
        if (from == null) return;


        context.getRoot().getDocument().getLog().write("Serialization of the Blur effect is not imlemented yet.", 3);
    }
}
