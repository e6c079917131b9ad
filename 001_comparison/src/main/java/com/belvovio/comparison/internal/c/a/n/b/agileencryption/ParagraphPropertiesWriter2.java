/*
 * Turns a ParagraphProperties2 back into a property list and a list of referenced object ids, then
 * hands both to the StateUpdater under the paragraph's id. writeProperties appends properties in a
 * fixed order. Each property that points to a child also adds that child's id to objectIds and
 * writes the child through that child's own writer. The optional values shown here are emitted
 * only when set: strings and floats when non-null, the outline level when nonzero, and tab stops
 * only when both the entries and the array are non-empty.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.vendor.office.note.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.List;

class ParagraphPropertiesWriter2 extends PropertyWriterBase<ParagraphProperties2> {
    public ParagraphPropertiesWriter2(StateUpdater stateUpdater) {
        super(stateUpdater);
    }

    public void writeProperties(ParagraphProperties2 paragraph)
    {
        List<ObjectId> objectIds = new List<ObjectId>();
        List<Property> properties = new List<Property>();

        // objectIds collects referenced ids in the order their properties are added: the drop cap
        // first, then the entries, then whatever writeTagEntries appends.
        writeDropCap(properties, objectIds, paragraph.getDropCap());
        writeRuns(properties, objectIds, paragraph.getEntries(), paragraph.getTabStops());
        // The date goes out through createDouble under 7546, the same id the readers decode with
        // readFileTime.
        properties.addItem(PropertyFactory.createDouble(7546, paragraph.getDate()));
        addAlignment(properties, 7300, paragraph.getRightBorder());
        addAlignment(properties, 7230, paragraph.getLeftBorder());
        // Uses the same castBoxed conversion as isEqualTo. A zero level writes nothing, and when
        // 13431 is missing the reader leaves the level at 0.
        if (MathUtil.castBoxed( Byte.valueOf(paragraph.getOutlineLevel()), 6) != 0)
                properties.addItem(PropertyFactory.createByte(13431, paragraph.getOutlineLevel()));

        addBoolean(properties, 7390, paragraph.getContextualSpacing());
        addBoolean(properties, 7168, paragraph.getKeepTogether());
        addBoolean(properties, 7304, paragraph.getJustified());
        addBoolean(properties, 7436, paragraph.getHyphenate());
        addBoolean(properties, 7348, paragraph.getPageBreakAfter());
        addBoolean(properties, 7349, paragraph.getPageBreakBefore());
        addBoolean(properties, 7303, paragraph.getRightToLeft());
        addBoolean(properties, 7574, paragraph.getKeepWithNext());
        addBoolean(properties, 7643, paragraph.getWidowControl());
        addBoolean(properties, 13430, paragraph.getSnapToGrid());
        // Indent is written even when it is zero, unlike the optional values that follow.
        properties.addItem(PropertyFactory.createInt16(7422, paragraph.getIndent()));

        // The label property is built without an explicit id, unlike every other factory call in
        // this method.
        if (paragraph.getLabel() != null)
            properties.addItem(PropertyFactory.createAnsiString(paragraph.getLabel()));

        if (paragraph.getStyleName() != null)
            properties.addItem(PropertyFactory.createUnicodeString(7202, paragraph.getStyleName()));

        if (paragraph.getLineSpacingExact() != null)
            properties.addItem(PropertyFactory.createFloat(13360, paragraph.getLineSpacingExact()));

        if (paragraph.getSpaceBefore() != null)
            properties.addItem(PropertyFactory.createFloat(13358, paragraph.getSpaceBefore()));

        if (paragraph.getSpaceAfter() != null)
            properties.addItem(PropertyFactory.createFloat(13359, paragraph.getSpaceAfter()));

        // Tag entries are added last. The collected properties and ids then go to the updater
        // together with the paragraph id and 393230.
        writeTagEntries(properties, objectIds, paragraph.getRuns());
        ((StateUpdater) getUpdater()).update((new PropertyList(properties)), paragraph.getId(), 393230, objectIds);
    }

    /**
     * A null drop cap adds nothing. Otherwise this adds a null-valued property 13356 whose target
     * travels as the id in objectIds, then writes the ShapeStyle itself through ShapeRecord.
     */
    private void writeDropCap(List<Property> properties, List<ObjectId> objectIds, ShapeStyle dropCap)
    {
        if (dropCap == null)
            return;

        properties.addItem(PropertyFactory.createNull(13356));
        objectIds.addItem(dropCap.getId());
        new ShapeRecord(getUpdater()).write(dropCap);
    }

    /**
     * Returns early when there are no entries, which also skips the tab stops. Otherwise it writes
     * the entry count as UInt64 under 7699, then each entry's id and the entry itself. For
     * example, three entries give a count of 3 and three ids in list order.
     */
    private void writeRuns(List<Property> properties, List<ObjectId> objectIds, IGenericList<ParagraphElement> runs, int[] tabStops)
    {
        if (runs.size() == 0)
            return;

        properties.addItem(PropertyFactory.createUInt64(7699, MathUtil.cast(runs.size(), 9)));

        for (ParagraphElement note : runs)
        {
            objectIds.addItem(note.getId());
            new ParagraphElementWriter(getUpdater()).write(note);
        }

        if (tabStops.length > 0)
            properties.addItem(PropertyFactory.createIntArray(7698, tabStops));
    }
}
