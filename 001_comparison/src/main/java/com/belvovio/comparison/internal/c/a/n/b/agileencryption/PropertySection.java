/*
 * Node holding a section's name, class id, code page and fill color, filled from a property set by
 * SectionBuilder. Until set, name is null, codePage is 0 and fillColor is ColorValue2.EMPTY.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.lang.ExtendedGuid;

public class PropertySection extends NodeBase<ObjectId> {

    private String name;
    private ExtendedGuid classId = new ExtendedGuid();
    private int codePage;
    private ColorValue2 fillColor = new ColorValue2();

    public PropertySection(ObjectId context) {
        super(30, context);
        // SectionBuilder uses the same EMPTY color as its fallback when a stored color is
        // rejected.
        setFillColor(ColorValue2.EMPTY.copy());
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public ExtendedGuid getClassId() {
        // The class id and fill color go through copy() on get and on set. The name and code page
        // are stored as given.
        return classId.copy();
    }

    public void setClassId(ExtendedGuid value) {
        classId = value.copy();
    }

    public int getCodePage() {
        return codePage;
    }

    public void setCodePage(int value) {
        codePage = value;
    }

    public ColorValue2 getFillColor() {
        return fillColor.copy();
    }

    public void setFillColor(ColorValue2 value) {
        fillColor = value.copy();
    }
}
