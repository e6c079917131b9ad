/*
 * Tracks which drawing-state records are attached to one owner. Each stored record goes into a
 * typed slot or list, and its bit is set in presenceMask; glyph-like value records also set a bit
 * in valueMask. addPath stores a record, links it back to this tracker and parents it under the
 * owner's root. collectRecords rebuilds the present records in a fixed order, and writeTo and
 * getSize both walk that list, so the written bytes and the computed size agree. canAccept lets a
 * caller test for conflicting types before adding, and clearAll detaches every record and zeroes
 * presenceMask.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;
import com.belvovio.comparison.internal.core.shared.shapes.errors.RecordException;

import java.util.Iterator;

public class RecordStateTracker {
    /**
     * Low 16 bits flag which slots are filled: 1 brush, 2 pen, 4 string text, 8 text object, 16
     * region, 32 clip, 64 transform, 128 bitmap, 256 gradients, 512 polys, 1024 glyphs, and 2048,
     * which is set just before an unknown type is rejected.
     */
    private int presenceMask;
    /**
     * One bit per glyph-like header type, taken from flagForType; only store sets these bits.
     */
    private int valueMask;
    private final Record rootRecord;
    private RecordOwner owner;

    public RecordOwner getOwner() {
        return owner;
    }

    /**
     * Looks only at presence bits, so valueMask does not affect emptiness.
     */
    public boolean isEmpty() {
        return (presenceMask & 0xFFFF) == 0;
    }

    private BrushRecord brush;
    private PenRecord pen;
    /**
     * Shared by both text kinds: type 3998 sets bit 8 and types 4000 and 4008 set bit 4, and the
     * last record stored replaces the earlier one.
     */
    private TextBase text;
    private RegionRecord region;
    private Palette clip;
    private TransformMatrix transform;
    private BitmapRecord bitmap;
    private ItemList<GradientRecord> gradients;
    private ItemList<ValueRecord> glyphs;
    private ItemList<ByteConverter> polys;

    public RecordStateTracker(RecordOwner owner) {
        this.gradients = new ItemList();
        this.glyphs = new ItemList();
        this.polys = new ItemList();
        this.owner = owner;
        // The root is captured once here; addPath parents every record under it.
        rootRecord = owner.getRoot();
    }

    public void clearIf(boolean condition) {
        if (condition) {
            clearAll();
        }
    }

    /**
     * Nothing happens when no presence bit is set. Otherwise each collected record is cast to
     * ByteConverter and detached with setTracker(null) before the slots, lists and presence mask
     * are reset.
     */
    private void clearAll() {
        if ((presenceMask & 0xFFFF) == 0) {
            return;
        }
        Iterator<Record> iterator = collectRecords().iterator();
        ByteConverter result;
        while (iterator.hasNext()) {
            result = (ByteConverter) iterator.next();
            result.setTracker(null);
        }

        brush = null;
        pen = null;
        text = null;
        region = null;
        clip = null;
        transform = null;
        bitmap = null;
        gradients.clear();
        glyphs.clear();
        polys.clear();
        presenceMask = 0;
    }

    /**
     * 1011 is accepted only into an empty tracker. 3998, 4000 and 4008 are refused once either
     * text bit is set (4 | 8 = 12). 3999 is refused if a pen or either text bit is present. Any
     * other type returns true, including types store would reject; e.g. with a string held (bit
     * 4), canAccept(3999) is false.
     */
    boolean canAccept(int headerType) {
        boolean result;
        switch (headerType) {
            case 1011:
                if ((presenceMask & 0xFFFF) != 0) {
                    result = false;
                    return result;
                }
                break;
            case 3998:
            case 4000:
            case 4008:
                if (testPresence(12)) {
                    result = false;
                    return result;
                }
                break;
            case 3999:
                if (hasPen() || testPresence(12)) {
                    result = false;
                    return result;
                }
        }

        result = true;
        return result;
    }

    /**
     * Single-slot types overwrite the previous record, while gradient, glyph and poly types append
     * to their lists.
     */
    private void store(Record record) {
        switch (record.getHeader().getType()) {
            case 1011:
                brush = (BrushRecord) record;
                setPresence(1, true);
                break;
            case 3998:
                text = (TextBase) record;
                setPresence(8, true);
                break;
            case 3999:
                pen = (PenRecord) record;
                setPresence(2, true);
                break;
            case 4000:
            case 4008:
                text = (TextBase) record;
                setPresence(4, true);
                break;
            case 4001:
                region = (RegionRecord) record;
                setPresence(16, true);
                break;
            case 4002:
                transform = (TransformMatrix) record;
                setPresence(64, true);
                break;
            case 4006:
                bitmap = (BitmapRecord) record;
                setPresence(128, true);
                break;
            case 4007:
                gradients.addItem((GradientRecord) record);
                setPresence(256, true);
                break;
            case 4010:
                clip = (Palette) record;
                setPresence(32, true);
                break;
            case 4056:
            case 4087:
            case 4088:
            case 4089:
            case 4090:
            case 4117:
                glyphs.addItem((ValueRecord) record);
                setPresence(1024, true);
                // Tags which glyph-like type arrived, e.g. 4088 sets value bit 4.
                setValue(flagForType(record.getHeader().getType()), true);
                break;
            case 4063:
            case 4082:
                polys.addItem((ByteConverter) record);
                setPresence(512, true);
                break;
            default:
                // The 2048 bit stays set after the exception propagates.
                setPresence(2048, true);
                throw new RecordException();
        }

    }

    /**
     * Each glyph-like type maps to one bit from 1 to 32; any other type gives 0, which leaves the
     * value bits unchanged.
     */
    private int flagForType(int type) {
        switch (type) {
            case 4056:
                return 1;
            case 4087:
                return 2;
            case 4088:
                return 4;
            case 4089:
                return 8;
            case 4090:
                return 16;
            case 4117:
                return 32;
            default:
                return 0;
        }
    }

    /**
     * store runs first, so an unknown type throws before the record is linked to this tracker or
     * reparented; canAccept is not consulted here.
     */
    public void addPath(ByteConverter value) {
        store((Record) value);
        value.setTracker(this);
        ((Record) value).setParentRecord(rootRecord);
    }

    public boolean hasBrush() {
        return testPresence(1);
    }

    public boolean hasTextObject() {
        return testPresence(8);
    }

    public boolean hasPen() {
        return testPresence(2);
    }

    public boolean hasString() {
        return testPresence(4);
    }

    public boolean hasRegion() {
        return testPresence(16);
    }

    public boolean hasGlyphs() {
        return testPresence(1024);
    }

    public boolean hasGradients() {
        return testPresence(256);
    }

    public boolean hasClip() {
        return testPresence(32);
    }

    public boolean hasPolys() {
        return testPresence(512);
    }

    public boolean hasBitmap() {
        return testPresence(128);
    }

    public boolean hasTransform() {
        return testPresence(64);
    }

    public boolean hasValueBit1() {
        return testValue(1);
    }

    public boolean hasValueBit2() {
        return testValue(2);
    }

    public boolean hasValueBit4() {
        return testValue(4);
    }

    public boolean hasValueBit8() {
        return testValue(8);
    }

    public boolean hasValueBit16() {
        return testValue(16);
    }

    public BrushRecord getBrush() {
        return brush;
    }

    public PenRecord getPen() {
        return pen;
    }

    public BitmapRecord getBitmap() {
        return bitmap;
    }

    /**
     * Returns null unless bit 4 is set; a StringText is read through its own getString, and any
     * other text is cast to PlainText.
     */
    public String getText() {
        if (hasString()) {

            TextBase textVal = text;
            StringText stringText = null;
            if (textVal instanceof StringText) {
                stringText = (StringText) text;
            }
            if (stringText != null) {
                return stringText.getString();
            } else {
                return ((PlainText) text).getString();
            }
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when no string text is held, otherwise the length of the same string getText
     * returns.
     */
    public int getTextLength() {
        if (hasString()) {

            TextBase textVal = text;
            StringText stringText = null;
            if (textVal instanceof StringText) {
                stringText = (StringText) text;
            }
            if (stringText != null) {
                return stringText.getString().length();
            } else {
                return ((PlainText) text).getString().length();
            }
        } else {
            return 0;
        }
    }

    /**
     * The shared text slot is returned only when bit 8 marks it as a text object.
     */
    public final TextObject getTextObject() {
        return hasTextObject() ? (TextObject) text : null;
    }

    public RegionRecord getRegion() {
        return region;
    }

    public Palette getClip() {
        return clip;
    }

    public ItemList<GradientRecord> getGradients() {
        return gradients;
    }

    public ItemList<ValueRecord> getGlyphs() {
        return glyphs;
    }

    public ItemList<ByteConverter> getPolys() {
        return polys;
    }

    public TransformMatrix getTransform() {
        return transform;
    }

    /**
     * Keeps glyphs whose header type, compared in its low 16 bits, equals headerType.
     */
    public final ItemList<ValueRecord> getGlyphsByType(int headerType) {
        ItemList list = new ItemList();
        int i = 0;

        while (i < glyphs.size()) {
            if ((glyphs.get_Item(i).getHeader().getType() & 65535) == headerType) {
                list.addItem(glyphs.get_Item(i));
            }

            ++i;
        }

        // No match yields null rather than an empty list.
        return list.size() > 0 ? list : null;
    }

    /**
     * Presence bits decide inclusion, in the order brush, text object, pen, string, region,
     * glyphs, gradients, clip, polys, bitmap, transform; writeTo and getSize depend on this order.
     */
    public ItemList<Record> collectRecords() {
        ItemList result = new ItemList();
        int i;
        if (hasBrush()) {
            result.addItem(brush);
        }

        if (hasTextObject()) {
            result.addItem((Record) text);
        }

        if (hasPen()) {
            result.addItem((Record) pen);
        }

        if (hasString()) {
            result.addItem((Record) text);
        }

        if (hasRegion()) {
            result.addItem((Record) region);
        }

        if (hasGlyphs()) {
            for (i = 0; i < glyphs.size(); ++i) {
                result.addItem((Record) glyphs.get_Item(i));
            }
        }

        if (hasGradients()) {
            for (i = 0; i < gradients.size(); ++i) {
                result.addItem((Record) gradients.get_Item(i));
            }
        }

        if (hasClip()) {
            result.addItem((Record) clip);
        }

        if (hasPolys()) {
            for (i = 0; i < polys.size(); ++i) {
                result.addItem((Record) polys.get_Item(i));
            }
        }

        if (hasBitmap()) {
            result.addItem((Record) bitmap);
        }

        if (hasTransform()) {
            result.addItem((Record) transform);
        }

        return result;
    }

    void writeTo(RecordWriter writer) {
        ItemList<Record> collection = collectRecords();
        for (int i = 0; i < collection.size(); ++i) {
            collection.get_Item(i).writeRecord(writer);
        }
    }

    /**
     * Each record costs 8 header bytes plus its body; e.g. bodies of 10 and 6 give 18 + 14 = 32.
     */
    int getSize() {
        int size = 0;
        ItemList<Record> collection = collectRecords();
        for (int i = 0; i < collection.size(); ++i) {
            size += 8 + collection.get_Item(i).getBodySize();
        }
        return size;
    }

    /**
     * Only the low 16 bits of presenceMask take part in the test.
     */
    private boolean testPresence(int val) {
        return ((long) (presenceMask & 0xFFFF) & ((long) val & 0xFFFFFFFFL)) != 0L;
    }

    /**
     * & binds tighter than ^, so the mask is 0xFFFF ^ (val & 0xFFFF), which clears val's bits and
     * any bits above 16. The bits are then set again only if set is true; e.g. 0b0101 with val 4
     * and set false gives 0b0001.
     */
    private void setPresence(int val, boolean set) {
        presenceMask &= 0xFFFF ^ val & 0xFFFF;
        if (set) {
            presenceMask |= val;
        }

    }

    private boolean testValue(int val) {
        return ((long) (valueMask & 0xFFFF) & ((long) val & 0xFFFFFFFFL)) != 0L;
    }

    /**
     * Uses the same clear-then-set rule as setPresence, applied to valueMask.
     */
    private void setValue(int val, boolean set) {
        valueMask &= 0xFFFF ^ val & 0xFFFF;
        if (set) {
            valueMask |= val;
        }

    }
}
