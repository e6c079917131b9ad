/*
 * Container record built with 61443 whose shape properties come from its first child, and whose
 * written body can leave some children out. writeChildren and countChildBytes walk the children
 * with the same skip rules: the first writes each kept record, and the second sums its size.
 * Record.write compares the two and throws when they differ, so a change to a rule must go into
 * both methods.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Group shape record.
 */
public class GroupRecord extends RecordContainer {
    public GroupRecord() {
        super(61443);
    }

    /**
     * The shape accessors here cast the first child to ParentRecord and delegate to it, so that
     * child must exist and be a ParentRecord.
     */
    @Override
    public ShapeStyle getShapeStyle() {
        return ((ParentRecord) getChildren().get_Item(0)).getShapeStyle();
    }

    @Override
    public ShapeAtom getShapeAtom() {
        return ((ParentRecord) getChildren().get_Item(0)).getShapeAtom();
    }

    @Override
    public ShapeOptions getShapeOptions() {
        return ((ParentRecord) getChildren().get_Item(0)).getShapeOptions();
    }

    /**
     * Unlike the other accessors, no anchor is taken from the first child.
     */
    @Override
    public ShapeAnchor getShapeAnchor() {
        return null;
    }

    @Override
    public ShapeEffectList getEffectList() {
        return ((ParentRecord) getChildren().get_Item(0)).getEffectList();
    }

    @Override
    public ShapeClientData getClientData() {
        return ((ParentRecord) getChildren().get_Item(0)).getClientData();
    }

    @Override
    public ShapeClientTextbox getClientTextbox() {
        return ((ParentRecord) getChildren().get_Item(0)).getClientTextbox();
    }

    @Override
    public NestedContainer getNestedContainer() {
        return ((ParentRecord) getChildren().get_Item(0)).getNestedContainer();
    }

    /**
     * With an effect list, the written children are filtered by its active flag; without one, the
     * superclass writes the body.
     */
    @Override
    public void writeBody(BinaryWriter writer) {
        if (getEffectList() != null) {
            writeChildren(writer, getEffectList().isActive());
        } else {
            super.writeBody(writer);
        }
    }

    /**
     * Must equal the bytes writeBody produces, because Record.write checks the output against this
     * size plus its 8-byte header.
     */
    @Override
    public int getBodySize() {
        return countChildBytes(getEffectList() != null && getEffectList().isActive());
    }

    /**
     * Returns the bytes written, measured as the change in stream position, so each child's own
     * header is included.
     */
    final int writeChildren(BinaryWriter writer, boolean ignoreNv) {
        long pos = writer.getBaseStream().getPosition();

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Record record = (Record) iterator.next();
                // Empty nested containers are not written.
                NestedContainer nv = TypeChecks.tryCast(record, NestedContainer.class);
                // A container counts as empty when it has no children, or exactly one child that
                // is an InnerContainer with none.
                if (nv != null && (nv.getChildren().size() == 0 || nv.getChildren().size() == 1 &&
                        TypeChecks.isInstance(nv.getChildren().get_Item(0), InnerContainer.class) &&
                        ((InnerContainer) nv.getChildren().get_Item(0)).getChildren().size() == 0)) {
                    continue;
                }

                // Shapes of type 20 are written only when bit 3 of property 511 is set.
                ParentRecord cnv = TypeChecks.tryCast(record, ParentRecord.class);
                // Only applies when ignoreNv is true; other shape types and non-shape records go
                // straight to writing.
                if (ignoreNv && cnv != null && cnv.getShapeAtom().getShapeType() == 20) {
                    if (cnv.getShapeOptions() == null || cnv.getShapeOptions().getProperties() == null) {
                        continue;
                    }

                    ShapeProperty hidden = TypeChecks.tryCast(
                            cnv.getShapeOptions().getProperties().getProperty(511), ShapeProperty.class);
                    // For example, a value of 0x0C has bit 8 set and the shape is written, while
                    // 0x04 does not and the shape is skipped. A missing property, or one that is
                    // not a ShapeProperty, also skips it.
                    if (hidden == null || (hidden.getValue() & 8L) == 0) {
                        continue;
                    }
                }

                record.write(writer);
            }
        } finally {
            // The iterator is disposed even when writing a child throws.
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return (int)(writer.getBaseStream().getPosition() - pos);
    }

    /**
     * Adds body size plus 8 header bytes for each kept child: two kept children with 10- and
     * 0-byte bodies give 18 + 8 = 26.
     */
    private int countChildBytes(boolean ignoreNv) {
        int count = 0;

        Iterator iterator = getChildren().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Record record = (Record) iterator.next();

                if (TypeChecks.isInstance(record, NestedContainer.class)) {
                    NestedContainer nv = (NestedContainer) record;
                    if (nv.getChildren().size() == 0 || nv.getChildren().size() == 1 &&
                            TypeChecks.isInstance(nv.getChildren().get_Item(0), InnerContainer.class) &&
                            ((InnerContainer) nv.getChildren().get_Item(0)).getChildren().size() == 0) {
                        continue;
                    }
                }

                if (ignoreNv && TypeChecks.isInstance(record, ParentRecord.class)) {
                    ParentRecord cnv = (ParentRecord) record;
                    if (cnv.getShapeAtom().getShapeType() == 20) {
                        if (cnv.getShapeOptions() == null || cnv.getShapeOptions().getProperties() == null) {
                            continue;
                        }

                        ShapeProperty hidden = TypeChecks.tryCast(
                                cnv.getShapeOptions().getProperties().getProperty(511), ShapeProperty.class);
                        if (hidden == null || (hidden.getValue() & 8L) == 0) {
                            continue;
                        }
                    }
                }

                count += record.getBodySize() + 8;
            }
        } finally {
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }
}
