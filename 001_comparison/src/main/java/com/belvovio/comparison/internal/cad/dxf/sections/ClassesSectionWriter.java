/*
 * Writes the DXF CLASSES section: nothing when the class list is null or empty, otherwise
 * SECTION/CLASSES, one CLASS record per list entry in iteration order, then ENDSEC.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.cad.dxf.sections.k;
import com.belvovio.comparison.internal.cad.dxf.sections.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.i;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadClassList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadClassEntity;

import java.util.Iterator;

public class ClassesSectionWriter implements n {
    @Override
    public final void a(CadImage image, k writer) {
        CadClassList classList = image.getClassEntities();
        if (classList == null || classList.size() <= 0) {
            return;
        }

        writer.M(0, "SECTION");
        writer.M(2, "CLASSES");
        Iterator iterator = classList.iterator();
        while (iterator.hasNext()) {
            writeClass((CadClassEntity) iterator.next(), writer);
        }

        writer.M(0, "ENDSEC");
    }

    /**
     * Writes one CLASS record: the three names under codes 1–3, the proxy capability flag under
     * 90, an optional count under 91, and two flags under 280 and 281.
     */
    private void writeClass(CadClassEntity classEntity, k writer) {
        writer.M(0, "CLASS");
        writer.L(1, classEntity.getName());
        writer.L(2, classEntity.getCppName());
        writer.L(3, classEntity.getApplicationName());
        writer.br(90, classEntity.getProxyCapabilitiesFlag());
        // Code 91 is left out whenever field a equals Integer.MIN_VALUE, so a class with that
        // value gets no instance count line.
        if (classEntity.a != Integer.MIN_VALUE) {
            writer.br(91, classEntity.getCountForCustomClass());
        }

        // Both boolean flags go through i.e before f writes them under codes 280 and 281.
        writer.f(280, i.e(classEntity.getWasProxy()));
        writer.f(281, i.e(classEntity.isEntity()));
    }
}
