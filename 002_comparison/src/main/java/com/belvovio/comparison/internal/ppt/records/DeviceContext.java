/*
 * Container record that gives typed, cached access to its child records, each found by a record
 * type passed through BitOps.castToInt32. The pen or brush, font, path, brush and clip getters
 * store the first non-null lookup in a field and return it on later calls; a null lookup is not
 * stored, so the next call searches again. When the container is expanded, the pen or brush getter
 * and the path getter create a missing child and add it, so later lookups find it. It also holds a
 * persist handle and helpers that add, update or remove a string child keyed by its header
 * instance.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.types.BitOps;

public class DeviceContext extends RecordContainer implements PersistIdHolder {
    private long handle;
    private PenOrBrush penCache;
    private DrawingContainer fontCache = null;
    private StartOp pathCache = null;
    private BrushRecord brushCache = null;
    private StringAtom clipCache = null;

    /**
     * Scans the children in order and returns the first StringRecord2 whose header instance equals
     * type, or null when none matches.
     */
    protected StringRecord2 findRecordByType(short type) {
        for (int counter = 0; counter < getChildren().size(); ++counter) {
            if (BitOps.isInstance(getChildren().get_Item(counter), StringRecord2.class) && ((Record2) getChildren().get_Item(counter)).getHeader().getInstance() == type) {
                return (StringRecord2) getChildren().get_Item(counter);
            }
        }

        return null;
    }

    /**
     * A null value removes the existing child with this instance, and a non-null value replaces
     * its text; with no existing child, a non-null value appends a new StringRecord2 and a null
     * value does nothing.
     */
    protected void setRecordText(short type, String value) {
        StringRecord2 record = findRecordByType(type);
        if (record != null) {
            if (value == null || value.length() < 0) {
                getChildren().removeItem(record);

            } else {
                record.setText(value);
            }

        } else if (value != null) {
            addChild(new StringRecord2(value, type));

        }
    }


    protected PenOrBrush getPenOrBrush(boolean isBrush) {
        if (penCache != null)
            return penCache;
        if (!isBrush)
            penCache = BitOps.tryCast(getChildByType(BitOps.castToInt32(1007, 9)), PenRecord.class);
        else
            penCache = BitOps.tryCast(getChildByType(BitOps.castToInt32(1009, 9)), SlideSequenceAtom.class);
        // A missing child is only created when the container is expanded; otherwise null is
        // returned.
        if (penCache == null && isExpanded()) {
            if (!isBrush)
                penCache = new PenRecord();
            else
                penCache = new SlideSequenceAtom();

            // Inserted at index 0, so the new pen or brush comes before all other children.
            getChildren().insertItem(0, penCache);

        }
        return penCache;
    }

    public DrawingContainer getFont() {
        if (fontCache != null)
            return fontCache;
        // Plain Java cast, so a child of another class found under type 1036 throws
        // ClassCastException.
        fontCache = (DrawingContainer) getChildByType(BitOps.castToInt32(1036, 9));
        return fontCache;
    }

    public StartOp getPath() {
        if (pathCache != null)
            return pathCache;
        // Unlike the other getters, this lookup passes instance 1 along with the type.
        pathCache = (StartOp) findChild(BitOps.castToInt32(Integer.valueOf(2032), 9), (short) 1);

        if (pathCache == null && isExpanded()) {
            pathCache = new StartOp();
            // Appended at the end, unlike the pen or brush, which goes first.
            addChild(pathCache);
        }
        return pathCache;
    }

    public BrushRecord getBrush() {
        if (brushCache != null)
            return brushCache;

        brushCache = BitOps.tryCast(getChildByType(BitOps.castToInt32(5000, 9)), BrushRecord.class);
        return brushCache;
    }

    public StyleDataRecord getRegion() {
        // Not cached, so each call repeats the child lookup.
        return (StyleDataRecord) getChildByType(BitOps.castToInt32(1038, 9));
    }

    public StringAtom getClipRegion() {
        if (clipCache != null)
            return clipCache;
        clipCache = (StringAtom) getChildByType(BitOps.castToInt32(1039, 9));
        return clipCache;
    }

    @Override
    public long getHandle() {
        return this.handle;
    }

    @Override
    public void setHandle(long value) {
        this.handle = value;
    }
}
