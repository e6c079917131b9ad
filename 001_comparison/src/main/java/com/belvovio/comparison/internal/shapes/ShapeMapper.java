/*
 * Translates in both directions between a ShapeRecord and the node's ConfigurableItem.
 * applyShapeModel reads flags, length, fill style, shape type, sub type and vertical alignment
 * into the item, and exportShapeModel writes the same settings back through a ShapeBuilder and
 * commits the record. Both directions share shapeTypeMap, which is read by index on import and
 * searched by value on export. Both also need the item's type settled before the sub-type step
 * runs, because that step picks the target element class from the type. Single-letter flags are
 * bits in the record's low 16 flag bits.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.common.model.shapes.formats.records.FormatRecord;
import com.belvovio.comparison.internal.common.model.shapes.formats.records.ShapeBuilder;
import com.belvovio.comparison.internal.common.model.shapes.formats.records.ShapeRecord;
import com.belvovio.comparison.internal.common.model.shapes.system.array.SystemArray;

/**
 * Mapper for ShapeRecord conversions.
 */
class ShapeMapper {
    /**
     * Maps a record shape type (0 to 27) to an item type. Indexes 12, 14, 15, 16, 24 and 25 are
     * never assigned, so they read as 0, which the code treats as having no mapped type. Item type
     * 9 is stored at both index 6 and index 23, so a reverse lookup alone cannot tell those two
     * shape types apart.
     */
    private static final int[] shapeTypeMap = new int[28];

    static {
        shapeTypeMap[0] = 6;
        shapeTypeMap[1] = 14;
        shapeTypeMap[2] = 1;
        shapeTypeMap[3] = 2;
        shapeTypeMap[4] = 5;
        shapeTypeMap[5] = 8;
        shapeTypeMap[6] = 9;
        shapeTypeMap[7] = 12;
        shapeTypeMap[8] = 15;
        shapeTypeMap[9] = 17;
        shapeTypeMap[10] = 20;
        shapeTypeMap[11] = 21;
        shapeTypeMap[13] = 16;
        shapeTypeMap[17] = 7;
        shapeTypeMap[18] = 11;
        shapeTypeMap[19] = 18;
        shapeTypeMap[20] = 13;
        shapeTypeMap[21] = 4;
        shapeTypeMap[22] = 10;
        // This is the second source of item type 9. On export, indexOf finds index 6 first, and
        // exportGeometryAdjustments then rewrites the shape type to 6 or 23 from the target's
        // flag. On import, applyGeometryAdjustments reads that flag back as shapeType == 6.
        shapeTypeMap[23] = 9;
        shapeTypeMap[26] = 19;
        shapeTypeMap[27] = 3;
    }

    /**
     * Apply shape model to a node.
     * @param model The shape model.
     */
    public static void applyShapeModel(ShapeModel model) {
        CadFormatReader node = model.getNode();
        Participant p = model.getParticipant();
        ShapeRecord shape = model.getRecord();
        ConfigurableItem item = node.getItem();

        // A null record returns before anything is written, so the node and item keep every
        // existing setting.
        if (shape == null) {
            return;
        }

        if (TypeChecks.isInstance(node, Slide.class)) {
            Slide slide = (Slide) node;
            slide.setCentered(hasFlag(shape, 'C'));
        }

        item.setReadOnly(hasFlag(shape, 'A'));

        // The length is stored only when flag 'K' is set, widened as unsigned 32-bit, so a raw
        // length of -1 becomes 4294967295. Without 'K' the length is zeroed and the item hidden;
        // with 'K' the visibility is left as it was.
        if (hasFlag(shape, 'K')) {
            item.setLength(shape.getLength() & 0xFFFFFFFFL);
        } else {
            item.setLength(0L);
            item.setVisible(false);
        }

        // The fill style applies only when the id is non-zero, a format table exists and the found
        // format has a payload. In that case the item must be a SlideTransition, since it is cast
        // without a check. The reference is widened as unsigned, and the converted format replaces
        // the item's own format and unlocks it.
        if (shape.getFillStyleId() != 0 && p.getDocument().getStyles().getFormats() != null) {
            FormatRecord style = p.getDocument().getStyles().getFormats().findFormat(shape.getFillStyleId());
            if (style.getPayload() != null) {
                SlideTransition theme = (SlideTransition) item;
                theme.getExtensions().setReference(shape.getFillStyleId() & 0xFFFFFFFFL);
                item.setFormat(p.convertFormat(style));
                item.setLocked(false);
            }
        }

        item.setRequired(hasFlag(shape, 'G'));

        // Flag 'I' takes precedence over 'E': with both bits set the index is 1, and with neither
        // it is -1. exportShapeModel writes the same three states back.
        if (hasFlag(shape, 'I')) {
            item.setIndex(1);
        } else if (hasFlag(shape, 'E')) {
            item.setIndex(0);
        } else {
            item.setIndex(-1);
        }

        // The type must be set before applyGeometryAdjustments, because that method switches on
        // item.getType() to decide how to read the sub type.
        item.setType(mapShapeType(shape));
        applyGeometryAdjustments(item, shape);

        // Alignment 0 and 2 become count 2 and 0, while 1 stays 1; other values leave the count
        // unchanged. Export applies the same swap in reverse.
        switch (shape.getVerticalAlign()) {
            case 0:
                item.setCount(2);
                break;
            case 1:
                item.setCount(1);
                break;
            case 2:
                item.setCount(0);
                break;
            default:
                break;
        }
    }

    private static int mapShapeType(ShapeRecord shape) {
        // Shape type 0 with sub type 2 is a special case that yields item type 0, even though
        // shapeTypeMap[0] is 6.
        if ((shape.getShapeType() & 0xFF) == 0 && (shape.getSubType() & 0xFF) == 2) {
            return 0;
        }

        // The byte is read unsigned, so any value of 28 or more maps to 0 instead of going out of
        // bounds. That includes a stored -1, which reads as 255.
        return (shape.getShapeType() & 0xFF) < shapeTypeMap.length
                ? shapeTypeMap[shape.getShapeType() & 0xFF]
                : 0;
    }

    /**
     * Export shape model from a node.
     * @param model The shape export model.
     */
    public static void exportShapeModel(ShapeExportModel model) {
        CadFormatReader node = model.getNode();
        ShapeBuilder b = (ShapeBuilder) model.getBuilder();
        ColorScheme colors = model.getColorScheme();
        ConfigurableItem item = node.getItem();

        // The builder is marked dirty before any early return, so even a node that exports nothing
        // is flagged.
        b.setDirty(true);

        if (TypeChecks.isInstance(node, Slide.class)) {
            Slide slide = (Slide) node;
            // The 'C' bit is only ever set here, never cleared, so a slide that is not centered
            // keeps whatever bit the record already held.
            if (slide.isCentered()) {
                setFlag(b.getRecord(), 'C', true);
            }
        }

        // An item with no mapped type and no format writes nothing further, and its record is not
        // committed.
        if (item.getType() == 0 && item.getFormat() == null) {
            return;
        }

        ShapeRecord sh = b.getRecord();
        // The long length is narrowed to int, which keeps its low 32 bits and mirrors the unsigned
        // widening on import.
        sh.setSize((int) item.getLength());

        setFlag(sh, 'K', item.isVisible());
        setFlag(sh, 'A', item.isReadOnly());

        if (item.getFormat() != null) {
            sh.setFill(ColorConverter.convert(item.getFormat(), colors));
        }

        setFlag(sh, 'G', item.isRequired());

        // Index values other than -1, 0 and 1 leave both 'I' and 'E' as they were.
        switch (item.getIndex()) {
            case -1:
                setFlag(sh, 'I', false);
                setFlag(sh, 'E', false);
                break;
            case 0:
                setFlag(sh, 'I', false);
                setFlag(sh, 'E', true);
                break;
            case 1:
                setFlag(sh, 'I', true);
                setFlag(sh, 'E', false);
                break;
            default:
                break;
        }

        // Item type 0 is written as -1, which reads back as 255 and so maps to 0 on import. Any
        // other type is written as the first index that holds it in shapeTypeMap, so type 9
        // becomes 6 here before exportGeometryAdjustments gets a chance to change it.
        sh.setShapeType(item.getType() != 0
                ? (byte) SystemArray.indexOf(SystemArray.wrap(shapeTypeMap), Integer.valueOf(item.getType()))
                : -1);

        // Runs after the shape type is written because, for item type 9, it overwrites that value.
        exportGeometryAdjustments(item, sh);

        switch (item.getCount()) {
            case 0:
                sh.setTextAnchor((byte) 2);
                break;
            case 1:
                sh.setTextAnchor((byte) 1);
                break;
            case 2:
                sh.setTextAnchor((byte) 0);
                break;
            default:
                break;
        }

        // The commit happens only on this full path; the early return above skips it.
        sh.commit();
    }

    private static boolean hasFlag(ShapeRecord shape, char flag) {
        // Subtraction binds tighter than the shift, so the mask is 1 << (flag - 65): 'A' is bit 0,
        // 'C' bit 2, 'E' bit 4, 'G' bit 6, 'I' bit 8 and 'K' bit 10. Only the low 16 bits of the
        // flags are tested.
        int mask = 1 << flag - 65;
        return ((shape.getFlags() & 0xFFFF) & mask) != 0;
    }

    private static void setFlag(ShapeRecord shape, char flag, boolean value) {
        // Here & binds looser than <<, so the mask is the shifted bit limited to 16 bits. Setting
        // ORs the bit in and clearing ANDs with its complement; both results are kept to 16 bits,
        // and every other flag bit is left as it was.
        int mask = 1 << flag - 65 & 0xFFFF;
        if (value) {
            shape.setFlags((shape.getFlags() & 0xFFFF | mask & 0xFFFF) & 0xFFFF);
        } else {
            shape.setFlags((shape.getFlags() & 0xFFFF) & ~(mask & 0xFFFF) & 0xFFFF);
        }
    }

    /**
     * Maps the record's sub type onto the settings of the item's target.
     */
    private static void applyGeometryAdjustments(ConfigurableItem item, ShapeRecord shape) {
        // For each item type, the record's sub type selects a setting on the target, which is cast
        // to the element class that type uses. Sub type values with no case leave the target
        // unchanged. Each mapping is the inverse of the one in exportGeometryAdjustments, so any
        // supported value survives a round trip.
        switch (item.getType()) {
            // Type 1 maps the sub type the opposite way from types 2, 4 and 15: sub type 0 gives
            // direction 1 here but direction 0 there.
            case 1: {
                TextDirectionElement prop = TypeChecks.cast(item.getTarget(), TextDirectionElement.class);
                switch (shape.getSubType()) {
                    case 0:
                        prop.setDirection((byte) 1);
                        break;
                    case 1:
                        prop.setDirection((byte) 0);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 2:
            case 4:
            case 15: {
                TextDirectionElement prop = TypeChecks.cast(item.getTarget(), TextDirectionElement.class);
                switch (shape.getSubType()) {
                    case 0:
                        prop.setDirection((byte) 0);
                        break;
                    case 1:
                        prop.setDirection((byte) 1);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5:
            case 12: {
                // Eight sub types are permuted into eight page values. For example, sub type 2
                // gives 7 here, and export turns 7 back into 2.
                PageContext frm = TypeChecks.cast(item.getTarget(), PageContext.class);
                switch (shape.getSubType()) {
                    case 0:
                        frm.setValue(4);
                        break;
                    case 1:
                        frm.setValue(5);
                        break;
                    case 2:
                        frm.setValue(7);
                        break;
                    case 3:
                        frm.setValue(6);
                        break;
                    case 4:
                        frm.setValue(1);
                        break;
                    case 5:
                        frm.setValue(3);
                        break;
                    case 6:
                        frm.setValue(0);
                        break;
                    case 7:
                        frm.setValue(2);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 6: {
                FlagElement loop = TypeChecks.cast(item.getTarget(), FlagElement.class);
                loop.setFlag((shape.getSubType() & 0xFF) == 1);
                break;
            }
            // Type 9 takes its flag from the shape type, not the sub type: shape type 6 sets the
            // flag, and 23, the other source of type 9, clears it.
            case 9: {
                FlagElement loop = TypeChecks.cast(item.getTarget(), FlagElement.class);
                loop.setFlag((shape.getShapeType() & 0xFF) == 6);
                break;
            }
            case 13:
            case 20: {
                // Sub types 2 and 3 swap places, while 0 and 1 pass through unchanged.
                ValueElement trn = TypeChecks.cast(item.getTarget(), ValueElement.class);
                switch (shape.getSubType()) {
                    case 0:
                        trn.setValue(0);
                        break;
                    case 1:
                        trn.setValue(1);
                        break;
                    case 2:
                        trn.setValue(3);
                        break;
                    case 3:
                        trn.setValue(2);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 16: {
                // The sub type is split into two settings. Sub types 0 and 1 give orientation 0
                // and sub types 2 and 3 give orientation 1, and the even one of each pair gives
                // value 1.
                OrientedValueElement oriented = TypeChecks.cast(item.getTarget(), OrientedValueElement.class);
                switch (shape.getSubType()) {
                    case 0:
                        oriented.setOrientation((byte) 0);
                        oriented.setValue(1);
                        break;
                    case 1:
                        oriented.setOrientation((byte) 0);
                        oriented.setValue(0);
                        break;
                    case 2:
                        oriented.setOrientation((byte) 1);
                        oriented.setValue(1);
                        break;
                    case 3:
                        oriented.setOrientation((byte) 1);
                        oriented.setValue(0);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 17: {
                // Only sub types 4 to 7 are read; 0 to 3 leave the style as it was, and export
                // only ever writes 4 to 7.
                StyleElement frm = TypeChecks.cast(item.getTarget(), StyleElement.class);
                switch (shape.getSubType()) {
                    case 4:
                        frm.setValue(1);
                        break;
                    case 5:
                        frm.setValue(3);
                        break;
                    case 6:
                        frm.setValue(0);
                        break;
                    case 7:
                        frm.setValue(2);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 19: {
                StyleIndexElement prop = TypeChecks.cast(item.getTarget(), StyleIndexElement.class);
                // Only sub types 1, 2, 3, 4 and 8 are copied as the style; any other value keeps
                // the previous style, while export writes the style back whatever its value.
                if ((shape.getSubType() & 0xFF) == 1 || (shape.getSubType() & 0xFF) == 2
                        || (shape.getSubType() & 0xFF) == 3 || (shape.getSubType() & 0xFF) == 4
                        || (shape.getSubType() & 0xFF) == 8) {
                    prop.setStyle(shape.getSubType() & 0xFF);
                }
                break;
            }
            case 21: {
                // Sub type 0 gives index 1, and sub type 1 gives index 0.
                IndexedNode ordr = TypeChecks.cast(item.getTarget(), IndexedNode.class);
                switch (shape.getSubType()) {
                    case 0:
                        ordr.setIndex(1);
                        break;
                    case 1:
                        ordr.setIndex(0);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes the settings of the item's target back into the record's sub type.
     */
    private static void exportGeometryAdjustments(ConfigurableItem item, ShapeRecord sh) {
        // Writes sub type values that applyGeometryAdjustments reads back to the same target
        // settings. Target values with no case leave the sub type untouched.
        switch (item.getType()) {
            case 1:
                // Direction 0 writes 1 and any other direction writes 0, so a direction other than
                // 0 or 1 reads back as 1.
                sh.setSubType((byte) (TypeChecks.cast(item.getTarget(), TextDirectionElement.class).getDirection() == 0 ? 1 : 0));
                break;
            case 2:
            case 4:
            case 15:
                sh.setSubType((byte) (TypeChecks.cast(item.getTarget(), TextDirectionElement.class).getDirection() == 1 ? 1 : 0));
                break;
            case 5:
            case 12:
                switch (TypeChecks.cast(item.getTarget(), PageContext.class).getValue()) {
                    case 0:
                        sh.setSubType((byte) 6);
                        break;
                    case 1:
                        sh.setSubType((byte) 4);
                        break;
                    case 2:
                        sh.setSubType((byte) 7);
                        break;
                    case 3:
                        sh.setSubType((byte) 5);
                        break;
                    case 4:
                        sh.setSubType((byte) 0);
                        break;
                    case 5:
                        sh.setSubType((byte) 1);
                        break;
                    case 6:
                        sh.setSubType((byte) 3);
                        break;
                    case 7:
                        sh.setSubType((byte) 2);
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                sh.setSubType((byte) (TypeChecks.cast(item.getTarget(), FlagElement.class).getFlag() ? 1 : 0));
                break;
            case 9:
                // Overwrites the shape type chosen in exportShapeModel: a set flag gives 6 and a
                // cleared flag gives 23, and the sub type is reset to 0.
                sh.setShapeType((byte) (TypeChecks.cast(item.getTarget(), FlagElement.class).getFlag() ? 6 : 23));
                sh.setSubType((byte) 0);
                break;
            case 13:
            case 20:
                switch (TypeChecks.cast(item.getTarget(), ValueElement.class).getValue()) {
                    case 0:
                        sh.setSubType((byte) 0);
                        break;
                    case 1:
                        sh.setSubType((byte) 1);
                        break;
                    case 2:
                        sh.setSubType((byte) 3);
                        break;
                    case 3:
                        sh.setSubType((byte) 2);
                        break;
                    default:
                        break;
                }
                break;
            case 16: {
                OrientedValueElement oriented = TypeChecks.cast(item.getTarget(), OrientedValueElement.class);
                // For orientation 0, value 0 writes 1 and any other value writes 0. Any other
                // orientation writes 3 or 2. Either way, a non-zero value reads back as 1.
                if (oriented.getOrientation() == 0) {
                    sh.setSubType((byte) (oriented.getValue() == 0 ? 1 : 0));
                    break;
                }
                sh.setSubType((byte) (oriented.getValue() == 0 ? 3 : 2));
                break;
            }
            case 17:
                switch (TypeChecks.cast(item.getTarget(), StyleElement.class).getValue()) {
                    case 0:
                        sh.setSubType((byte) 6);
                        break;
                    case 1:
                        sh.setSubType((byte) 4);
                        break;
                    case 2:
                        sh.setSubType((byte) 7);
                        break;
                    case 3:
                        sh.setSubType((byte) 5);
                        break;
                    default:
                        break;
                }
                break;
            case 19:
                // The style is narrowed to a byte with no range check.
                sh.setSubType((byte) (int) TypeChecks.cast(item.getTarget(), StyleIndexElement.class).getStyle());
                break;
            case 21:
                // Index 0 writes 1 and any other index writes 0, the reverse of the import
                // mapping.
                sh.setSubType((byte) (TypeChecks.cast(item.getTarget(), IndexedNode.class).getIndex() == 0 ? 1 : 0));
                break;
            default:
                break;
        }
    }
}
