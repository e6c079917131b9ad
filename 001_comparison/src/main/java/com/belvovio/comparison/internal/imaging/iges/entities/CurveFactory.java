/*
 * Declares one factory method that takes an integer type, two IntermediateForm values, a
 * FieldDecoder, an EntityStore and a ContextFactory, and returns a Curve2. Curve2 itself extends
 * this interface, so every curve instance can also act as a factory for further curves.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.EntityStore;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.imaging.iges.context.ContextFactory;

public interface CurveFactory {
    Curve2 createCurve(int aType, IntermediateForm anIntermediateForm, IntermediateForm anIntermediateForm2,
            FieldDecoder aDecoder,
            EntityStore aStore, ContextFactory aContext);
}
