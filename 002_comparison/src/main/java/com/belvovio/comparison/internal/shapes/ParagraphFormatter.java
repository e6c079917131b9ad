/*
 * Moves paragraph formatting in both directions between a property descriptor and a live paragraph
 * model: applyParagraphProperties reads the descriptor's child elements onto the paragraph, and
 * extractParagraphProperties writes the paragraph back. The two directions share the same
 * sentinels, so each must keep them: -1 means an unset code, NaN an unset measure, positive
 * spacing or bullet height a percentage, and negative a point value. Child elements are matched by
 * tag name through one shared name index, and each switch accepts only the indices of its own
 * group. Extraction first asks hasBulletChanges whether anything differs from the unset state, and
 * writes nothing when nothing does.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.BulletCharMapper;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.FontContext;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.culture.CultureProvider;
import com.belvovio.comparison.internal.spreadsheet.model.AutoNumberBullet;
import com.belvovio.comparison.internal.spreadsheet.model.CharBullet;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoice;
import com.belvovio.comparison.internal.spreadsheet.model.FontElement;
import com.belvovio.comparison.internal.spreadsheet.model.ParagraphProperties2;
import com.belvovio.comparison.internal.spreadsheet.model.PictureBullet;
import com.belvovio.comparison.internal.spreadsheet.model.PercentValueElement;
import com.belvovio.comparison.internal.spreadsheet.model.PointsValueElement;
import com.belvovio.comparison.internal.spreadsheet.model.SpacingElement;
import com.belvovio.comparison.internal.spreadsheet.model.SpacingPercent;
import com.belvovio.comparison.internal.spreadsheet.model.SpacingPercentOrPoints;
import com.belvovio.comparison.internal.spreadsheet.model.TabStop2;
import com.belvovio.comparison.internal.spreadsheet.model.TabStopList;

/**
 * Utility class that converts between {@link Paragraph} model objects and
 * their paragraph property elements, handling bullet variants, spacing
 * and tab stops.
 */
class ParagraphFormatter {

    /**
     * Maps element names to the indices used by the switches below:
     * colour (0-1), font (2-3), size (4-6), type (7-10), spacing (11-12).
     */
    private static final NameIndex BULLET_TAG_INDEX;

    static {
        // The position of each name in this list is the number used by the case labels below, so
        // reordering or inserting names silently changes every switch. For example "buChar" must
        // stay at 9 and "spcPts" at 12.
        BULLET_TAG_INDEX = new NameIndex(
            "buClrTx",   // 0  - text colour
            "buClr",     // 1  - explicit colour
            "buFontTx",  // 2  - text font
            "buFont",    // 3  - explicit font
            "buSzTx",    // 4  - text size
            "buSzPct",   // 5  - % size
            "buSzPts",   // 6  - point size
            "buNone",    // 7  - no bullet
            "buAutoNum", // 8  - auto-numbered
            "buChar",    // 9  - character bullet
            "buBlip",    // 10 - picture bullet
            "spcPct",    // 11 - spacing %
            "spcPts"     // 12 - spacing pts
        );
    }

    /**
     * Copies all formatting from the logical {@link ParagraphProperties2} descriptor
     * onto the live {@link Paragraph} model.
     */
    public static void applyParagraphProperties(Paragraph paragraph, ParagraphProperties2 props,
                                                ChartFormatSettings chartSettings) {
        // A null descriptor returns before any reset, so the paragraph keeps every value it
        // already had.
        if (props == null) {
            return;
        }
        ((ParagraphFormat) paragraph).getChangeTracker();
        ((ParagraphFormat) paragraph).setDepth((short) props.getLevel());

        // parseSpacing returns NaN for an absent element, which leaves that spacing marked as
        // unset.
        paragraph.setSpaceWithin(parseSpacing(props.getLineSpacing()));
        paragraph.setSpaceBefore(parseSpacing(props.getSpaceBefore()));
        paragraph.setSpaceAfter(parseSpacing(props.getSpaceAfter()));

        // Bullet colour
        ChildElement bulletColorLabel = props.getBulletColor();
        // The hard-colour flag is reset to -1 (unset) before reading, so an absent colour element
        // clears any earlier choice. 0 means follow the text colour and 1 means an explicit
        // colour.
        paragraph.getBulletFormat().setBulletHardColor((byte) -1);
        if (bulletColorLabel != null) {
            // A name from another group, such as "buFont" at index 3, reaches the default branch
            // and throws rather than being ignored.
            switch (BULLET_TAG_INDEX.indexOf(bulletColorLabel.getName())) {
                case 0:
                    paragraph.getBulletFormat().setBulletHardColor((byte) 0);
                    break;
                case 1:
                    // The flag is set to explicit first, and then the descriptor's colour choice
                    // is read into the bullet format's existing colour object.
                    ColorChoice colorChoice = (ColorChoice) bulletColorLabel.getObject();
                    paragraph.getBulletFormat().setBulletHardColor((byte) 1);
                    ColorMapper.read(paragraph.getBulletFormat().getColor(), colorChoice);
                    break;
                default:
                    throw new InvalidElementException(
                        StringUtil.concat("Unknown element \"", bulletColorLabel.getName(), "\""));
            }
        }

        // Bullet font
        ChildElement bulletFontLabel = props.getBulletFont();
        // As with colour, the font flag is reset to -1 so that an absent element clears it. 0
        // means follow the text font and 1 means an explicit font.
        paragraph.getBulletFormat().setBulletHardFont((byte) -1);
        if (bulletFontLabel != null) {
            switch (BULLET_TAG_INDEX.indexOf(bulletFontLabel.getName())) {
                case 2:
                    paragraph.getBulletFormat().setBulletHardFont((byte) 0);
                    break;
                case 3:
                    FontElement fontElement = (FontElement) bulletFontLabel.getObject();
                    paragraph.getBulletFormat().setBulletHardFont((byte) 1);
                    // A new FontFamily is filled from the element and then assigned, so the bullet
                    // does not share the descriptor's font object.
                    FontFamily fontFamily = new FontFamily();
                    FontMapper.read(fontFamily, fontElement);
                    paragraph.getBulletFormat().setFont(fontFamily);
                    break;
                default:
                    throw new InvalidElementException(
                        StringUtil.concat("Unknown element \"", bulletFontLabel.getName(), "\""));
            }
        }

        // Bullet size
        ChildElement bulletSizeLabel = props.getBulletSize();
        // Unlike colour, font and type, the height is not reset here, so an absent size element
        // leaves the paragraph's current height in place.
        if (bulletSizeLabel != null) {
            switch (BULLET_TAG_INDEX.indexOf(bulletSizeLabel.getName())) {
                case 4:
                    // A text-relative size is stored as 100, the same value applyBulletSize turns
                    // back into "buSzTx".
                    paragraph.getBulletFormat().setHeight(100.0F);
                    break;
                case 5:
                    PointsValueElement pointsSize = (PointsValueElement) bulletSizeLabel.getObject();
                    // The "buSzPct" value is kept positive, so 150 stays 150, and NaN falls back
                    // to 100.
                    paragraph.getBulletFormat().setHeight(
                        BoundsChecker.isNaN(pointsSize.getValue()) ? 100.0F : pointsSize.getValue());
                    break;
                case 6:
                    PercentValueElement percentSize = (PercentValueElement) bulletSizeLabel.getObject();
                    // The "buSzPts" value is stored negated, so 12 becomes -12, and NaN falls back
                    // to -10. The sign is what later tells the two size kinds apart.
                    paragraph.getBulletFormat().setHeight(
                        BoundsChecker.isNaN(percentSize.getValue()) ? -10.0F : -percentSize.getValue());
                    break;
                default:
                    throw new InvalidElementException(
                        StringUtil.concat("Unknown element \"", bulletSizeLabel.getName(), "\""));
            }
        }

        // Bullet type
        ChildElement bulletTypeLabel = props.getBulletType();
        // The type is reset to -1 before reading. The codes set below are 0 no bullet, 1
        // character, 2 auto-number and 3 picture, and extractBulletType uses the same codes.
        paragraph.getBulletFormat().setType((byte) -1);
        if (bulletTypeLabel != null) {
            switch (BULLET_TAG_INDEX.indexOf(bulletTypeLabel.getName())) {
                case 7:
                    paragraph.getBulletFormat().setType((byte) 0);
                    break;
                case 8:
                    AutoNumberBullet autoNumber = (AutoNumberBullet) bulletTypeLabel.getObject();
                    paragraph.getBulletFormat().setType((byte) 2);
                    paragraph.getBulletFormat().setNumberedBulletStyle(autoNumber.getScheme());
                    paragraph.getBulletFormat().setNumberedBulletStartWith(
                        BitOps.castToInt(autoNumber.getStartAt(), 9));
                    break;
                case 9:
                    CharBullet charBullet = (CharBullet) bulletTypeLabel.getObject();
                    paragraph.getBulletFormat().setType((byte) 1);
                    // Only the first character of the descriptor's string is kept as the bullet
                    // character.
                    paragraph.getBulletFormat().setChar(charBullet.getValue().charAt(0));
                    break;
                case 10:
                    PictureBullet pictureBullet = (PictureBullet) bulletTypeLabel.getObject();
                    paragraph.getBulletFormat().setType((byte) 3);
                    // The picture is read into the bullet's font info view, with the chart
                    // settings passed along.
                    DataPointLinkWriter.readPicture(
                        ((BulletFormat2) paragraph.getBulletFormat()).getFontInfoView(),
                        pictureBullet.getBlip(), chartSettings);
                    break;
                default:
                    throw new InvalidElementException(
                        StringUtil.concat("Unknown element \"", bulletTypeLabel.getName(), "\""));
            }
        }

        // Tab stops
        if (props.getTabList() != null) {
            // Tab stops are added to whatever the paragraph's tab collection already holds, and a
            // NaN position becomes 0.0.
            for (TabStop2 tabStop : props.getTabList().getTabStops()) {
                paragraph.getTabs().add(
                    DoubleUtil.isNaN(tabStop.getPosition()) ? 0.0 : tabStop.getPosition(), tabStop.getAlignment());
            }
        }

        // The default run properties go through the text converter, which is the counterpart of
        // writeTextProperties in extraction.
        TextPropertiesConverter.applyTextProperties(paragraph.getDefaultTextFormat(), props.getDefaultRunProps(), chartSettings);

        // Descriptor code 0 becomes -1 (unset) and codes 2 to 6 become 1 to 5. Code 1 and any
        // other value fall to 0. For example, descriptor 3 becomes paragraph 2, which extraction
        // writes back as 3.
        switch (props.getAlignment()) {
            case 0: paragraph.setAlignment(-1); break;
            case 2: paragraph.setAlignment(1);  break;
            case 3: paragraph.setAlignment(2);  break;
            case 4: paragraph.setAlignment(3);  break;
            case 5: paragraph.setAlignment(4);  break;
            case 6: paragraph.setAlignment(5);  break;
            default: paragraph.setAlignment(0); break;
        }

        // Margins, indent and default tab size are copied without the clamping that extraction
        // applies on the way back.
        paragraph.setMarginLeft(BitOps.castToFloat(props.getMarginLeft(), 14));
        paragraph.setMarginRight(BitOps.castToFloat(props.getMarginRight(), 14));
        paragraph.setIndent(BitOps.castToFloat(props.getIndent(), 14));
        paragraph.setDefaultTabSize(BitOps.castToFloat(props.getDefaultTabSize(), 14));
        // These flags are copied as given, so an unset value coming from the descriptor stays
        // unset and is not counted by hasBulletChanges.
        paragraph.setFontAlignment(props.getFontAlignment());
        paragraph.setRightToLeft(props.getRightToLeft());
        paragraph.setEastAsianLineBreak(props.getEaLineBreak());
        paragraph.setLatinLineBreak(props.getLatinLineBreak());
        paragraph.setHangingPunctuation(props.getHangingPunctuation());
    }

    /**
     * Converts a {@link SpacingElement} to a layout float: percentages stay positive,
     * points become negative, and a missing value gives NaN.
     */
    private static float parseSpacing(SpacingElement spacing) {
        // A missing element or choice yields NaN, the unset marker that applySpacing and
        // hasBulletChanges both recognise.
        if (spacing == null || spacing.getChoice() == null) {
            return Float.NaN;
        }
        ChildElement spacingLabel = spacing.getChoice();
        switch (BULLET_TAG_INDEX.indexOf(spacingLabel.getName())) {
            case 11:
                SpacingPercentOrPoints spacingValue = (SpacingPercentOrPoints) spacingLabel.getObject();
                // "spcPct" is returned positive, so 90 stays 90, and NaN falls back to 100.
                return BoundsChecker.isNaN(spacingValue.getSpacing()) ? 100.0F : spacingValue.getSpacing();
            case 12:
                SpacingPercent spacingPercent = (SpacingPercent) spacingLabel.getObject();
                // "spcPts" is returned negated, so 18 becomes -18, and NaN falls back to -12.
                // applySpacing reverses the sign when writing.
                return BoundsChecker.isNaN(spacingPercent.getPercent()) ? -12.0F : -spacingPercent.getPercent();
            default:
                throw new InvalidElementException(
                    StringUtil.concat("Unknown element \"", spacingLabel.getName(), "\""));
        }
    }

    /**
     * Writes the paragraph properties from the live {@link Paragraph}
     * model back to the {@link ParagraphProperties2} descriptor
     * obtained from the given factory.
     */
    public static void extractParagraphProperties(Paragraph paragraph,
            ParagraphProperties2.ParagraphPropertiesFactory factory,
            PresentationExportContext context) {
        // The tracker's changed flag only matters when no property differs from its unset value.
        ParagraphChangeTracker changeTracker = ((ParagraphFormat) paragraph).getChangeTracker();

        // If nothing is customised, no formatting is written. When the tracker's flag is set, an
        // empty descriptor and its default run properties are still created, so the paragraph gets
        // a properties element with no values.
        if (!hasBulletChanges(paragraph, changeTracker)) {
            if (changeTracker.isChanged()) {
                factory.getOrCreate().getDefaultRunPropsFactory().getOrCreate();
            }
            return;
        }

        // The descriptor is created only after at least one customised value has been found.
        ParagraphProperties2 props = factory.getOrCreate();

        // Each spacing value that is NaN writes nothing, so unset spacing produces no element.
        applySpacing(props.getLineSpacingFactory(), paragraph.getSpaceWithin());
        applySpacing(props.getSpaceBeforeFactory(), paragraph.getSpaceBefore());
        applySpacing(props.getSpaceAfterFactory(), paragraph.getSpaceAfter());

        // Each helper creates only its own child element, and each writes nothing while its own
        // flag or value is unset.
        BulletFormat2 bulletFormat = (BulletFormat2) paragraph.getBulletFormat();
        applyBulletColor(bulletFormat, props);
        applyBulletSize(bulletFormat, props);
        applyBulletFont(bulletFormat, props);
        extractBulletType(bulletFormat, paragraph, props, context);

        // Tabs are written only when the custom tab count is positive, and then every tab in the
        // paragraph's collection is emitted in iteration order.
        if (((ParagraphFormat) paragraph).getCustomTabCount() > 0) {
            TabStopList tabStopList = props.getTabListFactory().getOrCreate();
            for (TabStop tab : paragraph.getTabs()) {
                TabStop2 tabStop = tabStopList.getTabStopProvider().addNew();
                tabStop.setPosition(tab.getPosition());
                tabStop.setAlignment(tab.getAlignment());
            }
        }

        // The default text format is written through the converter even when it equals the empty
        // format.
        TextPropertiesConverter.writeTextProperties(paragraph.getDefaultTextFormat(), props.getDefaultRunPropsFactory(), context);

        // Values are clamped before writing. Level is kept to -1..8, left and right margins to
        // 0..4032, and indent to -4032..4032. For example, a margin of 5000 is written as 4032 and
        // an indent of -5000 as -4032.
        props.setLevel(ChecksumFormat.clampInt(((ParagraphFormat) paragraph).getDepth(), -1, 8));
        props.setMarginLeft(ChecksumFormat.clampFloat(paragraph.getMarginLeft(), 0.0F, 4032.0F));
        props.setMarginRight(ChecksumFormat.clampFloat(paragraph.getMarginRight(), 0.0F, 4032.0F));
        props.setIndent(ChecksumFormat.clampFloat(paragraph.getIndent(), -4032.0F, 4032.0F));

        // This reverses the mapping in applyParagraphProperties. Paragraph codes 0 to 5 become 1
        // to 6, and -1 or any other value writes no alignment.
        switch (paragraph.getAlignment()) {
            case 0: props.setAlignment(1); break;
            case 1: props.setAlignment(2); break;
            case 2: props.setAlignment(3); break;
            case 3: props.setAlignment(4); break;
            case 4: props.setAlignment(5); break;
            case 5: props.setAlignment(6); break;
        }

        // The default tab size uses the same 0..4032 range as the margins.
        props.setDefaultTabSize(ChecksumFormat.clampFloat(paragraph.getDefaultTabSize(), 0.0F, 4032.0F));
        props.setFontAlignment(paragraph.getFontAlignment());
        props.setRightToLeft(paragraph.getRightToLeft());
        props.setEaLineBreak(paragraph.getEastAsianLineBreak());
        props.setLatinLineBreak(paragraph.getLatinLineBreak());
        props.setHangingPunctuation(paragraph.getHangingPunctuation());
    }

    /** Returns true if any property of the paragraph has been customised. */
    private static boolean hasBulletChanges(Paragraph paragraph, ParagraphChangeTracker changeTracker) {
        // The check covers paragraph-level fields as well as bullet fields. A value counts as
        // customised when it differs from its unset form: -1 codes, NaN measures, a null font, a
        // zero custom tab count, or a default text format equal to EMPTY.
        return paragraph.getBulletFormat().getType() != -1
            || paragraph.getBulletFormat().isBulletHardColor() != -1
            || paragraph.getBulletFormat().getColor().getColorType() != -1
            || ((BulletFormat2) paragraph.getBulletFormat()).getStyleInfo().getValueType() != -1
            || paragraph.getBulletFormat().isBulletHardFont() != -1
            || paragraph.getBulletFormat().getFont() != null
            || !BoundsChecker.isNaN(paragraph.getBulletFormat().getHeight())
            || paragraph.getBulletFormat().getNumberedBulletStartWith() != -1
            || paragraph.getFontAlignment() != -1
            || paragraph.getAlignment() != -1
            || ((ParagraphFormat) paragraph).getDepth() != -1
            || !DoubleUtil.isNaN(paragraph.getMarginLeft())
            || !DoubleUtil.isNaN(paragraph.getMarginRight())
            || !DoubleUtil.isNaN(paragraph.getIndent())
            || !DoubleUtil.isNaN(paragraph.getDefaultTabSize())
            || !BoundsChecker.isNaN(paragraph.getSpaceAfter())
            || !BoundsChecker.isNaN(paragraph.getSpaceBefore())
            || !BoundsChecker.isNaN(paragraph.getSpaceWithin())
            || paragraph.getEastAsianLineBreak() != -1
            || paragraph.getHangingPunctuation() != -1
            || paragraph.getLatinLineBreak() != -1
            || paragraph.getRightToLeft() != -1
            || ((ParagraphFormat) paragraph).getCustomTabCount() != 0
            || !paragraph.getDefaultTextFormat().equals(TextPropertiesConverter.EMPTY);
    }

    /** Writes the bullet colour choice. */
    private static void applyBulletColor(BulletFormat2 bulletFormat, ParagraphProperties2 props) {
        // With an explicit flag, "buClr" is written only when the colour has a type, so an
        // explicit flag with an unset colour writes nothing. The text-colour flag writes an empty
        // "buClrTx", and -1 writes nothing.
        if (bulletFormat.isBulletHardColor() == 1) {
            if (bulletFormat.getColor().getColorType() != -1) {
                ColorChoice colorChoice = (ColorChoice) props.getBulletColorFactory()
                    .createBulletType("buClr").getObject();
                ColorMapper.write(bulletFormat.getColor(), colorChoice);
            }
        } else if (bulletFormat.isBulletHardColor() == 0) {
            props.getBulletColorFactory().createBulletType("buClrTx");
        }
    }

    /** Writes the bullet size choice. */
    private static void applyBulletSize(BulletFormat2 bulletFormat, ParagraphProperties2 props) {
        if (!BoundsChecker.isNaN(bulletFormat.getHeight())) {
            // The height is split by sign. Zero or positive values other than 100 become
            // "buSzPct", negative values become "buSzPts", and exactly 100 becomes "buSzTx", so a
            // 100 percent size read earlier comes back as text-relative.
            if (bulletFormat.getHeight() >= 0.0F && bulletFormat.getHeight() != 100.0F) {
                // Percentage size
                PointsValueElement sizeElement = (PointsValueElement) props.getBulletSizeFactory()
                    .createBulletType("buSzPct").getObject();
                // A height of 0 creates the "buSzPct" element without setting a value. Positive
                // heights are clamped to 25..400, so 150 stays 150 and 500 becomes 400.
                if (bulletFormat.getHeight() > 0.0F) {
                    sizeElement.setValue(ChecksumFormat.clampFloat(bulletFormat.getHeight(), 25.0F, 400.0F));
                }
            } else if (bulletFormat.getHeight() < 0.0F) {
                // Point size
                PercentValueElement sizeElement = (PercentValueElement) props.getBulletSizeFactory()
                    .createBulletType("buSzPts").getObject();
                // The negative height is flipped back to a positive value and clamped to 1..1000.
                // For example, -12 becomes 12 and -2000 becomes 1000.
                sizeElement.setValue(ChecksumFormat.clampFloat(-bulletFormat.getHeight(), 1.0F, 1000.0F));
            } else {
                // Text-relative (buSzTx)
                props.getBulletSizeFactory().createBulletType("buSzTx");
            }
        }
    }

    /** Writes the bullet font choice. */
    private static void applyBulletFont(BulletFormat2 bulletFormat, ParagraphProperties2 props) {
        // An explicit font writes "buFont" filled from the bullet font, the text-font flag writes
        // "buFontTx", and -1 writes nothing.
        if (bulletFormat.isBulletHardFont() == 1) {
            FontElement fontElement = (FontElement) props.getBulletFontFactory()
                .createBulletType("buFont").getObject();
            FontMapper.write(bulletFormat.getFont(), fontElement);
        } else if (bulletFormat.isBulletHardFont() == 0) {
            props.getBulletFontFactory().createBulletType("buFontTx");
        }
    }

    /** Writes the bullet type choice. */
    private static void extractBulletType(BulletFormat2 bulletFormat, Paragraph paragraph,
                                          ParagraphProperties2 props,
                                          PresentationExportContext context) {
        // The cases use the same type codes set by applyParagraphProperties. -1 and any other
        // value fall to the default branch and write no bullet type.
        switch (bulletFormat.getType()) {
            case 0:
                props.getBulletTypeFactory().createBulletType("buNone");
                break;
            case 1:
                CharBullet charBullet = (CharBullet) props.getBulletTypeFactory()
                    .createBulletType("buChar").getObject();
                // When the format does not report a bullet, the literal bullet string is written.
                // Otherwise the stored character is converted to a string using the current
                // culture, cast to a font context.
                charBullet.setValue(
                    !bulletFormat.isBulleted()
                        ? "•"
                        : BulletCharMapper.charToString(bulletFormat.getChar(),
                            (FontContext) CultureProvider.getCurrent()));
                break;
            case 2:
                AutoNumberBullet autoNumber = (AutoNumberBullet) props.getBulletTypeFactory()
                    .createBulletType("buAutoNum").getObject();
                // An unset (-1) style or start value is left off the element.
                if (paragraph.getBulletFormat().getNumberedBulletStyle() != -1) {
                    autoNumber.setScheme(paragraph.getBulletFormat().getNumberedBulletStyle());
                }
                if (paragraph.getBulletFormat().getNumberedBulletStartWith() != -1) {
                    autoNumber.setStartAt(paragraph.getBulletFormat().getNumberedBulletStartWith());
                }
                break;
            case 3:
                PictureBullet pictureBullet = (PictureBullet) props.getBulletTypeFactory()
                    .createBulletType("buBlip").getObject();
                // The "buBlip" element has already been created, but its picture is written only
                // when a font info view exists.
                if (((BulletFormat2) paragraph.getBulletFormat()).getFontInfoView() != null) {
                    DataPointLinkWriter.writePicture(
                        ((BulletFormat2) paragraph.getBulletFormat()).getFontInfoView(),
                        pictureBullet.getBlip(), context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes a positive percentage or negative point value through a
     * {@link SpacingElement.SpacingHolder}; NaN writes nothing.
     */
    private static void applySpacing(SpacingElement.SpacingHolder holder, float value) {
        // NaN means unset and leaves the holder untouched, so no spacing element is created.
        if (BoundsChecker.isNaN(value)) {
            return;
        }
        SpacingElement spacing = holder.getOrCreate();
        // Negative values are points and are written to "spcPts" as their magnitude, so -18
        // becomes 18. Zero and positive values go to "spcPct" unchanged, so 90 stays 90.
        if (value < 0.0F) {
            ((SpacingPercent) spacing.getChoiceFactory().createBulletType("spcPts").getObject()).setPercent(-value);
        } else {
            ((SpacingPercentOrPoints) spacing.getChoiceFactory().createBulletType("spcPct").getObject()).setSpacing(value);
        }
    }
}
