/*
 * Entity factory whose composite curves are new CurveSet instances, each given the GlobalSection
 * held since construction, so every curve it creates shares that one section.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.iges.entities.CurveSet;
import com.belvovio.comparison.internal.libs.graphics.cad.core.globals.GlobalSection;

class UnitContextProvider implements IEntityFactory {
    private GlobalSection globalSection;

    public UnitContextProvider(GlobalSection globalSection) {
        this.globalSection = globalSection;
    }

    @Override
    public final CompositeCurve createCompositeCurve() {
        CompositeCurve compositeCurve = new CurveSet();
        compositeCurve.setGlobalSection(this.globalSection);
        return compositeCurve;
    }
}
