/*
 * Fills a CharacterProperties from a shape record. Line, fill and effect formats are read first by
 * their converters. Font height, spacing, style flags and the Latin font name then come from the
 * shape's property table. Absent properties leave the target unchanged, except font height, which
 * falls back to a fixed value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.ppt.records.BitmapRecord;
import com.belvovio.comparison.internal.ppt.records.DibRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.ModifierFlags;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.ppt.records.SizedPair;

class FontPropertyImporter {
    static void applyFontProperties(CharacterProperties target, GroupShape shape, SlideContext slideContext) {
        LineFormatConverter.readLineFormat(target.getLineFormat(), shape, slideContext, (byte) -1, false);
        PptFillConverter.readFill((NodeListener) target.getFill(), shape, slideContext);
        EffectApplier.applyEffectsFromContext(target.getEffectFormat(), shape, slideContext);
        PropertyTable pt = shape.getPropertyContainer().getPropertyTable();
        BitmapRecord height = BitOps.asType(pt.getProperty(195), BitmapRecord.class);
        if (height != null) {
            // If property 195 is missing, the height becomes 36.0 rather than keeping the target's
            // current height.
            target.setFontHeight(height.getDataBuffer().getValue());
        } else {
            target.setFontHeight(36.0F);
        }

        DibRecord spacing = BitOps.asType(pt.getProperty(196), DibRecord.class);
        if (spacing != null) {
            // The stored value is negated before use, so a stored 5 becomes spacing -5.
            target.setSpacing(-spacing.getDataBuffer().getValue());
        }

        // Each style is applied only when both its "used" flag and its value flag are set.
        ModifierFlags weight = BitOps.asType(pt.getProperty(255), ModifierFlags.class);
        if (weight != null) {
            if (weight.usesKerning() && weight.hasKerning()) {
                // Kerning is switched on with a fixed minimum size of 0.1, not a value read from
                // the record.
                target.setKerningMinimalSize(0.1F);
            }

            if (weight.usesBold() && weight.hasBold()) {
                target.setFontBold((byte) 1);
            }

            if (weight.usesItalic() && weight.hasItalic()) {
                target.setFontItalic((byte) 1);
            }

            if (weight.usesUnderline() && weight.hasUnderline()) {
                // Underline is written as the byte 2. These flags only ever turn styles on, never
                // off.
                target.setFontUnderline((byte) 2);
            }

            // Only RunProperties targets on shapes of type 144 get this flag.
            if (weight.usesUnderlinedFlag() && weight.hasUnderlinedFlag() && target instanceof RunProperties && shape.getShapeInfo().getShapeType() == 144) {
                ((RunProperties) target).setUnderlined(true);
            }
        }

        SizedPair latin = BitOps.asType(pt.getProperty(197), SizedPair.class);
        if (latin != null) {
            FontFamily font = new FontFamily();
            // Only the Latin font is set here; no East Asian or complex font is read.
            font.setName(ShapeExporter.decodeString(latin.getBytes()));
            target.setLatinFont(font);
        }

    }
}
