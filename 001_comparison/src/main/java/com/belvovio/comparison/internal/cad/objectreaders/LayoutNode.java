/*
 * Reads and writes a ray entity's geometry: its data section is the first point followed by the
 * unit direction vector, each handled by the bit-double-3 helpers. Text goes through the versioned
 * text helpers.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;

public class LayoutNode extends CadEntity {
    private final CadRay ray;

    public LayoutNode(CadRay ray, int index, ObjectContext context) {
        super(ray, index, context);
        this.ray = ray;
    }

    @Override
    public boolean readEntityData() {
        // The point must come before the direction, matching the order writeEntityData uses.
        readBitDouble3(ray.getFirstPoint());
        readBitDouble3(ray.getUnitDirectionVector());
        return true;
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String text) {
        writeVersionedText(text);
    }

    @Override
    protected boolean writeEntityData(CadBitStream stream) {
        // Writes the point and then the direction, the same order readEntityData reads them;
        // changing either side alone would misalign the fields.
        Writer.writeBitDouble3(ray.getFirstPoint());
        Writer.writeBitDouble3(ray.getUnitDirectionVector());
        return true;
    }
}
