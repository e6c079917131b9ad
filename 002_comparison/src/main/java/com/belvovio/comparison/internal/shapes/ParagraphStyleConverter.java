/*
 * Translates paragraph, bullet and character formatting in both directions between the record
 * objects (ParagraphProperties, ParagraphDefaults, BulletInfo, LevelStyle) and the shape text
 * model (ParagraphFormat, Paragraph, Run, RunProperties). The apply methods read records into the
 * model, and the to/extract methods write the model back into records. Font and color indices pass
 * through a FontRegistry that is taken from the shape or page context. List levels flow in a fixed
 * order: setListLevel selects up to three MasterStyleLevel entries on a ShapeConnectionState, and
 * mergeParagraphProps and mergeRunProps then read those selections. buildListLevels creates up to
 * five levels by reusing the to-record converters, and a static table maps numeric language
 * identifiers to culture tags.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.base.bits.BitOps;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.BoundsChecker;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.Disposable;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.DoubleUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.Optional;
import com.belvovio.comparison.internal.core.presentation.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.ppt.records.BulletInfo;
import com.belvovio.comparison.internal.ppt.records.CharacterProperties;
import com.belvovio.comparison.internal.ppt.records.FieldInfo;
import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.MasterStyleLevel;
import com.belvovio.comparison.internal.core.presentation.shapes.records.ParagraphDefaults;
import com.belvovio.comparison.internal.ppt.records.ParagraphProperties;
import com.belvovio.comparison.internal.ppt.records.TabStopList;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

import java.util.Iterator;

/**
 * Converts paragraph and run formatting between the record classes
 * and the shape text model.
 */
class ParagraphStyleConverter {

    // Language identifiers mapped to culture names
    private static Dictionary2<Integer, String> languageTags;

    static {
        // Filled once when the class loads and only read afterwards. Each tag appears once, so
        // tagToLcid's reverse lookup is unambiguous. tagToLcid finds a key through its position in
        // keys(), so it relies on keys and values keeping the same order.
        languageTags = new Dictionary2<Integer, String>();
        languageTags.addItem(Integer.valueOf(0x0401), "ar-SA");
        languageTags.addItem(Integer.valueOf(0x0402), "bg-BG");
        languageTags.addItem(Integer.valueOf(0x0403), "ca-ES");
        languageTags.addItem(Integer.valueOf(0x0404), "zh-TW");
        languageTags.addItem(Integer.valueOf(0x0405), "cs-CZ");
        languageTags.addItem(Integer.valueOf(0x0406), "da-DK");
        languageTags.addItem(Integer.valueOf(0x0407), "de-DE");
        languageTags.addItem(Integer.valueOf(0x0408), "el-GR");
        languageTags.addItem(Integer.valueOf(0x0409), "en-US");
        languageTags.addItem(Integer.valueOf(0x040B), "fi-FI");
        languageTags.addItem(Integer.valueOf(0x040C), "fr-FR");
        languageTags.addItem(Integer.valueOf(0x040D), "he-IL");
        languageTags.addItem(Integer.valueOf(0x040E), "hu-HU");
        languageTags.addItem(Integer.valueOf(0x040F), "is-IS");
        languageTags.addItem(Integer.valueOf(0x0410), "it-IT");
        languageTags.addItem(Integer.valueOf(0x0411), "ja-JP");
        languageTags.addItem(Integer.valueOf(0x0412), "ko-KR");
        languageTags.addItem(Integer.valueOf(0x0413), "nl-NL");
        languageTags.addItem(Integer.valueOf(0x0414), "nb-NO");
        languageTags.addItem(Integer.valueOf(0x0415), "pl-PL");
        languageTags.addItem(Integer.valueOf(0x0416), "pt-BR");
        languageTags.addItem(Integer.valueOf(0x0417), "rm-CH");
        languageTags.addItem(Integer.valueOf(0x0418), "ro-RO");
        languageTags.addItem(Integer.valueOf(0x0419), "ru-RU");
        languageTags.addItem(Integer.valueOf(0x041A), "hr-HR");
        languageTags.addItem(Integer.valueOf(0x041B), "sk-SK");
        languageTags.addItem(Integer.valueOf(0x041C), "sq-AL");
        languageTags.addItem(Integer.valueOf(0x041D), "sv-SE");
        languageTags.addItem(Integer.valueOf(0x041E), "th-TH");
        languageTags.addItem(Integer.valueOf(0x041F), "tr-TR");
        languageTags.addItem(Integer.valueOf(0x0420), "ur-PK");
        languageTags.addItem(Integer.valueOf(0x0421), "id-ID");
        languageTags.addItem(Integer.valueOf(0x0804), "zh-CN");
        languageTags.addItem(Integer.valueOf(0x0809), "en-GB");
        languageTags.addItem(Integer.valueOf(0x3801), "ar-AE");
    }

    /**
     * Returns without changes when either the record or the target format is null; defaults may be
     * null and is then skipped. Fonts are resolved through the registry of the shape context, so
     * that context must be non-null.
     */
    static void applyParagraphFormat(ParagraphProperties paragraphProps, ParagraphDefaults defaults,
            ParagraphFormat paragraphFormat, ShapeContext5 shapeContext) {
        if (paragraphProps == null || paragraphFormat == null) {
            return;
        }

        FontRegistry fontRegistry = FontRegistryAccessor.fontStateOfShape(shapeContext);

        BulletFormat2 bulletFormat = paragraphFormat.getBulletFormat();

        // 0xFF is passed through unchanged as the unset marker, 1 stays 1, and every other value
        // becomes 0. For example, a stored 2 yields bullet type 0.
        byte keepTogether = paragraphProps.getKeepTogether();
        if (keepTogether == (byte) 0xFF) {
            bulletFormat.setType((byte) 0xFF);
        } else {
            bulletFormat.setType(keepTogether == 1 ? (byte) 1 : 0);
        }

        // These two flags are the counterparts of the pairing in toParagraphFormat, which writes
        // keep-next from the hard-font flag and page-break-before from the hard-color flag;
        // changing one side without the other breaks round trips.
        bulletFormat.setBulletHardColor(paragraphProps.getPageBreakBefore());

        bulletFormat.setBulletHardFont(paragraphProps.getKeepNext());

        // A stored zero is replaced by 32 as the style size. Any other present value is copied as
        // is.
        if (ChecksumFormat.hasValue(paragraphProps.getLineSpacing())) {
            if (paragraphProps.getLineSpacing().shortValue() == 0) {
                bulletFormat.getStyleInfo().setSize((short) 32);
            } else {
                bulletFormat.getStyleInfo().setSize(paragraphProps.getLineSpacing());
            }
        }

        // The 0xFFFF marker, which toParagraphFormat writes when the bullet's hard-font flag is
        // not 1, means no font. Otherwise the truncated value selects the registry entry whose
        // family becomes the bullet font.
        if (ChecksumFormat.isSet(paragraphProps.getSpacingBefore())
                && BitOps.maskedValue(Integer.valueOf(paragraphProps.getSpacingBefore().intValue()), 8) != 0xFFFF) {
            bulletFormat.setFontFamily((FontFamily) fontRegistry
                    .findByWeight(BitOps.truncatedValue(paragraphProps.getSpacingBefore().intValue(), 8))
                    .getFamily());
        }

        // Only heights strictly between 24 and 401 are applied. For example, 24 and 401 are
        // ignored, while 100 or 400.5 are set.
        if (ChecksumFormat.hasValue(paragraphProps.getSpacingAfter())) {
            if (paragraphProps.getSpacingAfter().floatValue() > 24f
                    && paragraphProps.getSpacingAfter().floatValue() < 401f) {
                bulletFormat.setHeight(paragraphProps.getSpacingAfter().floatValue());
            }
        }

        // The record's tab field carries the bullet color here; toParagraphFormat fills it back
        // through DocWriter.readColor.
        if (paragraphProps.getTabs() != null) {
            DocWriter.writeColor(bulletFormat.getColorInfo(), paragraphProps.getTabs());
        }

        if (defaults != null) {
            // Bullet type 1 in the defaults turns on a numbered bullet (type 2) with style 3 that
            // starts at 1.
            if (defaults.getBulletType() == 1) {
                paragraphFormat.getBulletFormat().setType((byte) 2);
                paragraphFormat.getBulletFormat().setNumberedBulletStyle((byte) 3);
                paragraphFormat.getBulletFormat().setNumberedBulletStartWith((short) 1);
            }

            // This block runs after the previous one, so an explicit numbered bullet overrides the
            // style and start value chosen there.
            if (defaults.getNumberedBullet() != null) {
                paragraphFormat.getBulletFormat().setNumberedBulletStyle((byte) defaults.getNumberedBullet().getStyle());
                paragraphFormat.getBulletFormat()
                        .setNumberedBulletStartWith(defaults.getNumberedBullet().getStartWith());
                paragraphFormat.getBulletFormat().setType((byte) 2);
            }

            // A picture bullet (type 3) is chosen only for bullet type 0 with a glyph index that
            // is not the masked 0xFFFF marker. The index must be within range of the shape
            // context's node list, because the cached image is taken from that node.
            if (defaults.getBulletType() == 0 && ChecksumFormat.hasValue(defaults.getBulletGlyphIndex())
                    && BitOps.maskedValue(Integer.valueOf(BitOps.maskedValue(
                            Short.valueOf(defaults.getBulletGlyphIndex().shortValue()), 7)), 8) != 0xFFFF) {
                paragraphFormat.getBulletFormat().setType((byte) 3);
                paragraphFormat.getBulletFormat().getFontInfoView().setValue(
                        ((OperationNode) shapeContext.getNodes().get_Item(defaults.getBulletGlyphIndex().intValue()))
                                .getCachedImage());
            }
        }

        // toAlignment throws for values outside -1..6; an unset value becomes -1.
        if (ChecksumFormat.isSet(paragraphProps.getIndentLeft())) {
            paragraphFormat.setAlignment(toAlignment(paragraphProps.getIndentLeft()));
        } else {
            paragraphFormat.setAlignment(-1);
        }

        // twipsToPoints divides only negative values by 8. For example, -80 becomes -10 and 12
        // stays 12. The two checks that follow treat space before and space after the same way.
        if (ChecksumFormat.hasValue(paragraphProps.getIndentRight())) {
            paragraphFormat.setSpaceWithin(twipsToPoints(paragraphProps.getIndentRight()));
        }

        if (ChecksumFormat.hasValue(paragraphProps.getIndentFirst())) {
            paragraphFormat.setSpaceBefore(twipsToPoints(paragraphProps.getIndentFirst()));
        }

        if (ChecksumFormat.hasValue(paragraphProps.getIndentHanging())) {
            paragraphFormat.setSpaceAfter(twipsToPoints(paragraphProps.getIndentHanging()));
        }

        // The record's alignment and line-height fields carry the left margin and indent in
        // eighths. computeIndents turns them into the point margin and the first-line indent
        // relative to it.
        Indents indents = new Indents();
        indents.marginLeftTwips = paragraphProps.getAlignment();
        indents.indentTwips = paragraphProps.getLineHeight();
        computeIndents(indents);
        paragraphFormat.setMarginLeft(indents.marginLeft);
        paragraphFormat.setIndent(indents.indent);

        // The stored value is divided by 8. For example, 96 becomes a default tab size of 12.
        if (ChecksumFormat.hasValue(paragraphProps.getOutlineLevel())) {
            paragraphFormat.setDefaultTabSize(toPoints(paragraphProps.getOutlineLevel()));
        }

        // Existing tab stops are cleared first, so the record's list replaces the model's list
        // instead of adding to it. Each record's getTabType supplies the position, which is
        // converted from fixed form and divided by 8, and getPosition supplies the alignment,
        // which is checked by requireValidType.
        paragraphFormat.getTabStops().clear();
        if (paragraphProps.getDropCap() != null) {
            Iterator iterator = paragraphProps.getDropCap().itemIterator();
            try {
                while (iterator.hasNext()) {
                    com.belvovio.comparison.internal.core.presentation.shapes.records.TabStop tabRecord =
                            (com.belvovio.comparison.internal.core.presentation.shapes.records.TabStop) iterator.next();
                    double tabPos = BitOps.fromFixed(tabRecord.getTabType(), 7) / 8.0;
                    int tabAlign = requireValidType(tabRecord.getPosition());
                    paragraphFormat.getTabStops().addTabStop(tabPos, tabAlign);
                }
            } finally {
                // The iterator is disposed even when requireValidType throws partway through the
                // list.
                if (iterator instanceof Disposable) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // mapNumberingStyle maps 0 to 4, keeps 1 to 3 and sends anything else to 0;
        // toNumberingType reverses 4 back to 0.
        if (ChecksumFormat.isSet(paragraphProps.getNumbering())) {
            paragraphFormat.setFontAlignment(mapNumberingStyle(paragraphProps.getNumbering()));
        }

        if (ChecksumFormat.isSet(paragraphProps.getShading())) {
            // Only 1 means right-to-left; any other stored value gives 0.
            paragraphFormat.setRightToLeft(paragraphProps.getShading().intValue() == 1 ? (byte) 1 : (byte) 0);
        }

        paragraphFormat.setEastAsianLineBreak(paragraphProps.getAutoSpace());

        paragraphFormat.setHangingPunctuation(paragraphProps.getCollapse());

        // -1 disables the flag pair. 1 enables it with the alternate bit set, and any other value
        // enables it without the alternate bit. For example, 0 gives enabled and not alternate.
        paragraphFormat.getFlags().setEnabled(paragraphProps.getNoWrap() != -1);

        paragraphFormat.getFlags().setAlternate(paragraphProps.getNoWrap() == 1);
    }

    /**
     * Returns when the paragraph is null; otherwise paragraphProps must be non-null. Each optional
     * model value that is absent (-1 or NaN) is written as null or its marker, so stale record
     * values are cleared. The exceptions are spacing before, tabs and the wrap flag, which can be
     * left untouched.
     */
    static void toParagraphFormat(Paragraph paragraph, ParagraphProperties paragraphProps,
            SlideDrawingContext drawingContext) {
        if (paragraph == null) {
            return;
        }

        BulletFormat bullet = paragraph.getBullet();

        // -1 becomes the 0xFF marker, 0 stays 0, and any other type becomes 1. For example,
        // numbered type 2 or picture type 3 are both written back as 1.
        if (bullet.getType() != -1) {
            paragraphProps.setKeepTogether(bullet.getType() != 0 ? (byte) 1 : 0);
        } else {
            paragraphProps.setKeepTogether((byte) 0xFF);
        }

        paragraphProps.setKeepNext(paragraph.getBullet().isBulletHardFont());

        paragraphProps.setPageBreakBefore(paragraph.getBullet().isBulletHardColor());

        // The in-table byte acts as a presence flag for the height: 1 with a fixed value, or -1
        // with null.
        if (!BoundsChecker.isNaN(paragraph.getBullet().getHeight())) {
            paragraphProps.setInTable((byte) 1);
            paragraphProps.setSpacingAfter(BitOps.toFixed(paragraph.getBullet().getHeight(), 13));
        } else {
            paragraphProps.setInTable((byte) -1);
            paragraphProps.setSpacingAfter(null);
        }

        // A bullet character whose fixed form equals -1 is treated as absent and stored as null.
        if (BitOps.toFixed(Character.valueOf(paragraph.getBullet().getChar()), 4) != -1) {
            paragraphProps.setLineSpacing(BitOps.toFixed(paragraph.getBullet().getChar(), 4));
        } else {
            paragraphProps.setLineSpacing(null);
        }

        FontRegistry fontRegistry = FontRegistryAccessor.fontStateOfPage(drawingContext);

        // A hard-font flag of -1 leaves spacing before untouched. A flag of 1 registers the bullet
        // font and stores its mapped index, or 0 when the index map has no entry. Any other flag
        // stores 0xFFFF.
        if (paragraph.getBullet().isBulletHardFont() != -1) {
            if (paragraph.getBullet().isBulletHardFont() == 1) {
                int index = fontRegistry.registerFont(0,
                        drawingContext.getFont(paragraph.getBullet().getFontName()));
                paragraphProps
                        .setSpacingBefore(fontRegistry.getIndexMap().containsKey(Integer.valueOf(index))
                                ? fontRegistry.getIndexMap().get_Item(Integer.valueOf(index)).intValue()
                                : 0);
            } else {
                paragraphProps.setSpacingBefore(0xFFFF);
            }
        }

        // The color is written only when the hard-color flag is 1; otherwise the tab field keeps
        // its previous content.
        if (paragraph.getBullet().isBulletHardColor() == 1) {
            paragraphProps.setTabs(DocWriter.readColor(paragraph.getBullet().getColorInfo()));
        }

        // toByteAlignment throws for model values above 5. Together with toAlignment, record
        // values 4 and 6 survive a round trip, but record 5 returns as 3.
        if (paragraph.getAlignment() != -1) {
            paragraphProps.setIndentLeft(toByteAlignment(paragraph.getAlignment()));
        } else {
            paragraphProps.setIndentLeft(null);
        }

        // pointsToTwips multiplies only negative values by 8, mirroring twipsToPoints. For
        // example, -10 is stored as -80 and 12 as 12. The same holds for space before and after.
        if (!BoundsChecker.isNaN(paragraph.getSpaceWithin())) {
            paragraphProps.setIndentRight(pointsToTwips(paragraph.getSpaceWithin()));
        } else {
            paragraphProps.setIndentRight(null);
        }

        if (!BoundsChecker.isNaN(paragraph.getSpaceBefore())) {
            paragraphProps.setIndentFirst(pointsToTwips(paragraph.getSpaceBefore()));
        } else {
            paragraphProps.setIndentFirst(null);
        }

        if (!BoundsChecker.isNaN(paragraph.getSpaceAfter())) {
            paragraphProps.setIndentHanging(pointsToTwips(paragraph.getSpaceAfter()));
        } else {
            paragraphProps.setIndentHanging(null);
        }

        // storeIndents converts back to eighths and yields null for each part that is absent.
        Indents indents = new Indents();
        indents.marginLeft = paragraph.getMarginLeft();
        indents.indent = paragraph.getIndent();
        storeIndents(indents);
        paragraphProps.setAlignment(
                ChecksumFormat.hasValue(indents.marginLeftTwips) ? Short.valueOf(indents.marginLeftTwips.shortValue()) : null);
        paragraphProps
                .setLineHeight(ChecksumFormat.hasValue(indents.indentTwips) ? Short.valueOf(indents.indentTwips.shortValue()) : null);

        // Multiplied by 8 before storing. For example, 12 points becomes 96; NaN clears the field.
        if (!DoubleUtil.isNaN(paragraph.getDefaultTabSize())) {
            paragraphProps.setOutlineLevel(toTwips(paragraph.getDefaultTabSize()));
        } else {
            paragraphProps.setOutlineLevel(null);
        }

        // A new list is built only when the paragraph has tabs; each position is multiplied by 8
        // and each alignment is checked by requireValidStyle. With no tabs, the field is set to
        // null.
        if (((ParagraphFormat) paragraph).getTabCount() > 0) {
            paragraphProps.setDropCap(new TabStopList());
            for (TabStop tab : paragraph.getTabStops()) {
                short tabPosition = BitOps.toFixed(tab.getPosition() * 8.0, 14);
                int tabAlignment = requireValidStyle(tab.getAlignment());
                paragraphProps.getDropCap()
                        .addTab(new com.belvovio.comparison.internal.core.presentation.shapes.records.TabStop(
                                tabPosition, tabAlignment));
            }
        } else {
            paragraphProps.setDropCap((TabStopList) null);
        }

        // -1 clears the field. toNumberingType throws for values above 4 or below -1.
        if (paragraph.getFontAlignment() != -1) {
            paragraphProps.setNumbering(toNumberingType(paragraph.getFontAlignment()));
        } else {
            paragraphProps.setNumbering(null);
        }

        if (paragraph.getRightToLeft() != -1) {
            // Model value 1 stores 1; any other value apart from -1 stores 0.
            paragraphProps.setShading(paragraph.getRightToLeft() == 1 ? 1 : 0);
        } else {
            paragraphProps.setShading(null);
        }

        paragraphProps.setAutoSpace(paragraph.getEastAsianLineBreak());

        paragraphProps.setCollapse(paragraph.getHangingPunctuation());

        // When the flags are disabled, the wrap field is not written, so it keeps whatever the
        // record held before.
        if (((ParagraphFormat) paragraph).getFlags().isEnabled()) {
            paragraphProps.setNoWrap(((ParagraphFormat) paragraph).getFlags().isAlternate() ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * bulletInfo and runProps are dereferenced unconditionally and must be non-null. The registry
     * is used only when one of the font, color or highlight indices is set.
     */
    static void applyRunFormat(BulletInfo bulletInfo, RunProperties runProps, FontRegistry fontRegistry) {
        runProps.setFontBold(bulletInfo.isBold());

        runProps.setFontItalic(bulletInfo.isItalic());

        // Underline 1 becomes 2, -1 stays -1, and every other value becomes 0. toRunFormat maps
        // any non-zero value back to 1.
        if (bulletInfo.getUnderline() != -1) {
            runProps.setFontUnderline(bulletInfo.getUnderline() == 1 ? (byte) 2 : (byte) 0);
        } else {
            runProps.setFontUnderline((byte) -1);
        }

        runProps.setKumimoji(bulletInfo.getKumimoji());

        // The shadow effect further down is added only when the record's shadow flag is exactly 1.
        int shadowFlag = bulletInfo.getShadowFlag() == 1 ? 1 : 0;
        int flagValue = bulletInfo.getOutlineFlag() == 1 ? 1 : 0;

        // Unlike the color and highlight lookups, the font index is also checked against the
        // registry's flagged entry count, so a masked index at or beyond that count leaves the
        // Latin font unchanged.
        if (ChecksumFormat.isSet(bulletInfo.getFontIndex()) && bulletInfo.getFontIndex().intValue() != 0xFFFF
                && fontRegistry.countWithFlag() > BitOps.maskedValue(bulletInfo.getFontIndex().intValue(), 8)) {
            runProps.setFontLatin(fontRegistry
                    .findByWeight(BitOps.truncatedValue(Integer.valueOf(bulletInfo.getFontIndex().intValue()), 8))
                    .getFamily());
        }

        // The value is wrapped in a new Optional and stored on the numbering info of the run's
        // paragraph bullet format.
        if (ChecksumFormat.hasContent(bulletInfo.getAlignmentOpt())) {
            runProps.getParagraphProperties().getBulletFormat().getNumberingInfo()
                    .setValue(new Optional<>(bulletInfo.getAlignmentOpt()));
        }

        // The color index is resolved through the same registry lookup as fonts. 0xFFFF means
        // none; no count check is made here.
        if (ChecksumFormat.isSet(bulletInfo.getColorIndex()) && bulletInfo.getColorIndex().intValue() != 0xFFFF) {
            runProps.setFontFill(fontRegistry
                    .findByWeight(BitOps.truncatedValue(Integer.valueOf(bulletInfo.getColorIndex().intValue()), 8))
                    .getFamily());
        }

        // The highlight index selects the East Asian font family, with the same 0xFFFF marker.
        if (ChecksumFormat.isSet(bulletInfo.getHighlightIndex()) && bulletInfo.getHighlightIndex().intValue() != 0xFFFF) {
            runProps.setFontEastAsia(fontRegistry
                    .findByWeight(BitOps.truncatedValue(bulletInfo.getHighlightIndex().intValue(), 8))
                    .getFamily());
        }

        // A height of zero is treated like an absent value and leaves the run's height unchanged.
        if (ChecksumFormat.hasValue(bulletInfo.getFontHeight()) && bulletInfo.getFontHeight().floatValue() != 0f) {
            runProps.setFontHeight(bulletInfo.getFontHeight().floatValue());
        }

        // A fill whose size is 255 counts as no fill. This block must come before the shadow
        // block, because the shadow color depends on the fill type and fill color set here.
        if (bulletInfo.getFill() != null && bulletInfo.getFill().getSize() != 255L) {
            runProps.getFillSettings().setFillType((byte) 1);
            DocWriter.writeColor(runProps.getFillSettings().getFillColor(), bulletInfo.getFill());
        }

        if (ChecksumFormat.hasValue(bulletInfo.getEscapement()) && bulletInfo.getEscapement().floatValue() != 0f) {
            runProps.setEscapement(bulletInfo.getEscapement().floatValue());
        }

        if (shadowFlag != 0) {
            // The shadow uses fixed values: blur 3, distance 3, direction 45 and alignment 0. Its
            // color is copied from the light stroke when the run has a solid fill with luminance
            // above 0.5, and from the dark stroke otherwise, and it then takes scheme color index
            // 2.
            OuterShadowEffect shadow = new OuterShadowEffect(null);
            shadow.setBlurRadius(3.0);
            shadow.setDistance(3.0);
            shadow.setDirection(45f);
            shadow.setRectangleAlign((byte) 0);
            // Light shadow for a dark solid fill, dark shadow otherwise
            ((ColorFormat) shadow.getColorFormat()).copyFrom(
                    runProps.getFillSettings().getFillType() == 1
                            && ((ColorFormat) runProps.getFillSettings().getFillColor()).getRgb().getLuminance() > 0.5
                                    ? StrokeFactory.getLightStroke().build()
                                    : StrokeFactory.getDarkStroke().build());
            ((ColorFormat) shadow.getColorFormat())
                    .setSchemeColor(EnumConverter.fromIndex(2));
            // Each call with the shadow flag set adds another effect, so applying the same record
            // twice to one run adds two shadows.
            runProps.getEffects().addEffect(shadow);
        }
    }

    /**
     * Returns when the run is null; otherwise bulletInfo and the drawing context must be non-null.
     * Font lookups register fonts in the page-level registry, which can add registry entries as a
     * side effect.
     */
    static void toRunFormat(Run run, BulletInfo bulletInfo, SlideDrawingContext drawingContext) {
        if (run == null) {
            return;
        }

        bulletInfo.setFontBold(run.getFontBold());

        bulletInfo.setFontItalic(run.getFontItalic());

        if (run.getFontUnderline() != -1) {
            bulletInfo.setFontUnderline(run.getFontUnderline() != (byte) 0 ? (byte) 1 : 0);
        } else {
            bulletInfo.setFontUnderline((byte) -1);
        }

        // The bullet type becomes 1 when the run has any of a shadow, glow or reflection, and -1
        // when it has none.
        bulletInfo.setBulletType(run.getEffects().getShadow() == null && run.getEffects().getGlow() == null
                && run.getEffects().getReflection() == null ? (byte) -1 : (byte) 1);

        bulletInfo.setKumimoji(run.getKumimoji());

        FontRegistry fontRegistry = FontRegistryAccessor.fontStateOfPage(drawingContext);

        // The fill color registers with kind 0 and its mapped index becomes the font index. An
        // index missing from the map stores 0, not an absent value.
        if (run.getFillColor() != null) {
            int index = fontRegistry.registerFont(0, drawingContext.getFont(run.getFillColor()));
            bulletInfo.setFontIndex(fontRegistry.getIndexMap().containsKey(Integer.valueOf(index))
                    ? fontRegistry.getIndexMap().get_Item(Integer.valueOf(index)).intValue()
                    : 0);
        }

        // The line color is the only lookup here that registers with kind 1.
        if (run.getLineColor() != null) {
            int index = fontRegistry.registerFont(1, drawingContext.getFont(run.getLineColor()));
            bulletInfo.setColorIndex(fontRegistry.getIndexMap().containsKey(Integer.valueOf(index))
                    ? fontRegistry.getIndexMap().get_Item(Integer.valueOf(index)).intValue()
                    : 0);
        }

        // The glow color registers with kind 0 like the fill color and fills the highlight index.
        if (run.getGlowColor() != null) {
            int index = fontRegistry.registerFont(0, drawingContext.getFont(run.getGlowColor()));
            bulletInfo.setHighlightIndex(fontRegistry.getIndexMap().containsKey(Integer.valueOf(index))
                    ? fontRegistry.getIndexMap().get_Item(Integer.valueOf(index)).intValue()
                    : 0);
        }

        // The height is stored in fixed form; NaN clears it to null.
        if (!BoundsChecker.isNaN(run.getFontHeight())) {
            bulletInfo.setFontHeight(BitOps.toFixed(run.getFontHeight(), 13));
        } else {
            bulletInfo.setFontHeight(null);
        }

        // The fill color is copied only for fill type 1; other fill types leave the record's fill
        // as it was.
        if (run.getFill().getFillType() == 1) {
            bulletInfo.setFill(DocWriter.readColor(run.getFill().getFillColor()));
        }

        // There is no else branch, so a NaN escapement leaves any earlier record value in place.
        if (!BoundsChecker.isNaN(run.getEscapement())) {
            bulletInfo.setEscapement(BitOps.toFixed(run.getEscapement(), 13));
        }
    }

    /**
     * Clears the selected levels of the shape state, then selects the given
     * level from the list hierarchy and from the shape state's own hierarchy.
     */
    public static void setListLevel(LevelStyle levels, int level, ShapeConnectionState shapeState) {
        // All three selections are cleared first, so a level outside a hierarchy's range leaves no
        // stale level from an earlier call.
        shapeState.setTertiaryLine(null);
        shapeState.setPrimaryLine(null);
        shapeState.setSecondaryLine(null);

        // The masked level is compared with the list size, and the truncated level is used as the
        // index. For example, with three levels, level 2 selects the third entry and level 3
        // selects none.
        if (levels != null && BitOps.maskedValue(level, 8) < levels.getLevels().size()) {
            shapeState.setTertiaryLine(
                    (MasterStyleLevel) levels.getLevels().get_Item(BitOps.truncatedValue(level, 8)));
        }

        // Only one of the secondary and primary lines can be set by one call, depending on whether
        // the state uses the simple style.
        if (shapeState.isSimpleStyle()) {
            if (shapeState.getSecondaryFill() != null
                    && BitOps.maskedValue(level, 8) < shapeState.getSecondaryFill().getLevels().size()) {
                shapeState.setSecondaryLine(
                        (MasterStyleLevel) shapeState.getSecondaryFill().getLevels().get_Item(BitOps.truncatedValue(level, 8)));
            }
        } else {
            if (shapeState.getPrimaryFill() != null
                    && BitOps.maskedValue(level, 8) < shapeState.getPrimaryFill().getLevels().size()) {
                shapeState.setPrimaryLine(
                        (MasterStyleLevel) shapeState.getPrimaryFill().getLevels()
                                .get_Item(BitOps.truncatedValue(Integer.valueOf(level), 8)));
            }
        }
    }

    /**
     * Does nothing when runProps is null; otherwise fieldInfo must be non-null. An identifier
     * missing from the table becomes en-US instead of being skipped.
     */
    static void applyLanguage(FieldInfo fieldInfo, ParagraphFormat paragraphFormat, RunProperties runProps) {
        if (runProps != null) {
            if (fieldInfo.getLanguage().hasValue()) {
                runProps.setLanguageId(lcidToTag((Integer) fieldInfo.getLanguage().getValue()));
            }

            if (fieldInfo.getAlternativeLanguage().hasValue()) {
                runProps.setAlternativeLanguageId(lcidToTag((Integer) fieldInfo.getAlternativeLanguage().getValue()));
            }
        }
    }

    /**
     * Empty tags are skipped. A tag missing from the table is still written, as an empty Optional,
     * so it replaces an earlier language on the field info.
     */
    static void extractLanguage(FieldInfo fieldInfo, Paragraph paragraph, Run run) {
        if (!"".equals(run.getLanguageId())) {
            fieldInfo.setLanguage(tagToLcid(run.getLanguageId()));
        }

        if (!"".equals(run.getAlternativeLanguageId())) {
            fieldInfo.setAlternativeLanguage(tagToLcid(run.getAlternativeLanguageId()));
        }
    }

    /**
     * For example, 0x0407 yields de-DE, and any identifier not in the table yields en-US.
     */
    static String lcidToTag(int lcid) {
        if (languageTags.containsKey(lcid)) {
            return languageTags.get_Item(Integer.valueOf(lcid));
        }

        return "en-US";
    }

    /**
     * For example, fr-FR yields an Optional holding 0x040C; a tag not in the table yields an empty
     * Optional.
     */
    static Optional<Integer> tagToLcid(String tag) {
        if (languageTags.containsValue(tag)) {
            return new Optional<Integer>(
                    languageTags.keys().get_Item(languageTags.indexOfValue(tag)));
        }

        return new Optional<Integer>();
    }

    /**
     * Applies the paragraph properties of the selected tertiary level to the
     * given property set, then those of the secondary and primary levels.
     */
    public static void mergeParagraphProps(ParagraphProperties paragraphProps, ShapeConnectionState shapeState) {
        // setListLevel must have run first, because the selections are read from the shape state.
        // The tertiary level is applied directly to the target, while the secondary and primary
        // levels are gathered into a fresh set that is then passed to fillFrom. Because
        // setListLevel sets only one of those two, the gathered set holds at most one level's
        // properties.
        ParagraphProperties merged = new ParagraphProperties();

        if (shapeState.getTertiaryLine() != null) {
            paragraphProps.applyFrom(shapeState.getTertiaryLine().getParagraphProperties());
        }

        if (shapeState.getSecondaryLine() != null) {
            merged.applyFrom(shapeState.getSecondaryLine().getParagraphProperties());
        }

        if (shapeState.getPrimaryLine() != null) {
            merged.applyFrom(shapeState.getPrimaryLine().getParagraphProperties());
        }

        paragraphProps.fillFrom(merged);
    }

    /**
     * Applies the character properties of the selected tertiary level to the
     * given property set, then those of the secondary and primary levels.
     */
    public static void mergeRunProps(BulletInfo bulletInfo, LevelStyle levels,
            ShapeConnectionState shapeState, int level) {
        // Same order and state requirements as mergeParagraphProps, applied to character
        // properties. levels and level are not read here.
        BulletInfo secondary = new BulletInfo();

        if (shapeState.getTertiaryLine() != null) {
            bulletInfo.applyFrom((CharacterProperties) shapeState.getTertiaryLine().getCharacterProperties());
        }

        if (shapeState.getSecondaryLine() != null) {
            secondary.applyFrom((CharacterProperties) shapeState.getSecondaryLine().getCharacterProperties());
        }

        if (shapeState.getPrimaryLine() != null) {
            secondary.applyFrom((CharacterProperties) shapeState.getPrimaryLine().getCharacterProperties());
        }

        bulletInfo.fillFrom(secondary);
    }

    /**
     * Returns null for a null source, and also when its first paragraph is null, so callers get
     * either null or at least one level. The source must also be a TextParent, because it is cast
     * to one to read the level option.
     */
    static LevelStyle buildListLevels(LevelSource source, SlideDrawingContext drawingContext) {
        if (source == null) {
            return null;
        }

        LevelStyle levels = new LevelStyle();

        // A present level option becomes the defaults' bullet index, narrowed to a short.
        if (((TextParent) source).getLevelOption().hasValue()) {
            levels.getDefaults().setBulletIndex(
                    ((Integer) ((TextParent) source).getLevelOption().getValue()).shortValue());
        }

        int flag = ((TextParent) source).getLevelOption().hasValue()
                && ((Integer) ((TextParent) source).getLevelOption().getValue()).intValue() == 7 ? 1 : 0;

        // At most five levels are built, stopping at the first missing paragraph. Level i takes
        // its paragraph and run formatting from paragraph i.
        for (int i = 0; i < 5; i++) {
            Paragraph paragraph = source.getParagraph(i);
            if (paragraph == null) {
                break;
            }

            MasterStyleLevel masterLevel = new MasterStyleLevel(i & 0xFFFF);
            levels.getLevels().addItem(masterLevel);

            toParagraphFormat(paragraph, masterLevel.getParagraphProperties(), drawingContext);

            // When bullet type, in-table flag and line spacing are all absent, bullet type is set
            // to 0. The stored marker (byte) 0xFF equals -1, which is why it is compared with -1.
            int noSpacing = !ChecksumFormat.hasValue(masterLevel.getParagraphProperties().getLineSpacing()) ? 1 : 0;

            if (masterLevel.getParagraphProperties().getKeepTogether() == -1
                    && masterLevel.getParagraphProperties().isInTable() == -1 && noSpacing != 0) {
                masterLevel.getParagraphProperties().setKeepTogether((byte) 0);
            }

            toRunFormat(paragraph.getRun(), masterLevel.getCharacterProperties(), drawingContext);
        }

        if (levels.getLevels().size() < 1) {
            return null;
        }

        return levels;
    }

    /**
     * Has no effect.
     */
    static void validateListLevels(LevelStyle levels) {
        if (levels == null) {
            return;
        }
    }

    /**
     * Rebuilds the given list hierarchy from the source if it is marked dirty.
     */
    static void refreshListLevels(LevelStyle levels, LevelSource source,
            SlideDrawingContext drawingContext) {
        // Does nothing for a null hierarchy or one that is not marked dirty. The dirty flag is
        // cleared only when a rebuild produces levels; if buildListLevels returns null, the old
        // levels stay and the hierarchy remains dirty.
        if (levels == null) {
            return;
        }

        if (!levels.isDirty()) {
            return;
        }

        LevelStyle parsed = buildListLevels(source, drawingContext);
        if (parsed != null) {
            levels.getLevels().clear();
            levels.getLevels().addAll(parsed.getLevels());
            levels.setDirty(false);
        }

        // This step also runs when the rebuild failed. It sets the bullet flag on the first level
        // whenever the hierarchy reports fewer than five levels.
        if (levels.getLevels().size() > 0 && levels.getLevelCount() < 5) {
            ((MasterStyleLevel) levels.getLevels().get_Item(0)).getCharacterProperties().setBulletFlag(true);
        }
    }

    /**
     * Paragraph formatting is applied before run formatting, and both use the registry of the same
     * shape context. A null paragraph record is skipped, but bulletInfo must be non-null because
     * applyRunFormat does not check it.
     */
    static ParagraphFormat createParagraph(TextParent parent, ParagraphProperties paragraphProps,
            ParagraphDefaults defaults, BulletInfo bulletInfo, ShapeContext5 shapeContext) {
        ParagraphFormat paragraphFormat = new ParagraphFormat(parent);
        applyParagraphFormat(paragraphProps, defaults, paragraphFormat, shapeContext);
        applyRunFormat(bulletInfo, (RunProperties) paragraphFormat.getRun(),
                FontRegistryAccessor.fontStateOfShape(shapeContext));
        return paragraphFormat;
    }

    /**
     * Record numbering 0 becomes 4 and 1 to 3 are kept. Every other value, including -1, becomes 0
     * instead of throwing.
     */
    static int mapNumberingStyle(int style) {
        switch (style) {
            case 0:
                return 4;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Reverse of mapNumberingStyle: 4 goes back to 0, -1 also gives 0, and any value outside -1..4
     * throws. For example, a stored 0 becomes 4 and then returns as 0.
     */
    static int toNumberingType(int type) {
        switch (type) {
            case -1:
                return 0;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 0;
            default:
                throw new ChartIllegalArgumentException();
        }
    }

    /**
     * Returns the value unchanged after the bit check and throws ChartIllegalArgumentException
     * when the checked bits exceed 3. It is used for tab alignments read from records.
     */
    static int requireValidType(int type) {
        if (BitOps.getBitsLong((long) type, 10) > 3L) {
            throw new ChartIllegalArgumentException();
        }

        return type;
    }

    /**
     * Same check as requireValidType, used for tab alignments written to records.
     */
    static int requireValidStyle(int style) {
        if (BitOps.getBitsLong((long) style, 10) > 3L) {
            throw new ChartIllegalArgumentException();
        }

        return style;
    }

    /**
     * Only negative values are scaled down. For example, -16 gives -2.0 and 16 gives 16.0.
     */
    static float twipsToPoints(short twips) {
        return twips < 0 ? (float) twips / 8.0f : (float) twips;
    }

    /**
     * Inverse of twipsToPoints before the fixed conversion. For example, -2.0 gives -16 and 16.0
     * gives 16.
     */
    static short pointsToTwips(float points) {
        return BitOps.toFixed(points < 0.0f ? points * 8.0f : points, 13);
    }

    /**
     * Unconditional division by 8. For example, 96 gives 12.0.
     */
    static float toPoints(short twips) {
        return (float) twips / 8.0f;
    }

    /**
     * Unconditional multiplication by 8. For example, 12.0 gives 96.
     */
    static short toTwips(float points) {
        return BitOps.toFixed(points * 8.0f, 13);
    }

    /**
     * The indent is returned relative to the margin. For example, with margin 144 and indent 72,
     * the results are marginLeft 18 and indent 9 - 18 = -9. With margin 144 alone, they are 18 and
     * -18. With indent 72 alone, they are 0 and -9. With neither, both are NaN, which
     * toParagraphFormat's NaN checks read as absent.
     */
    static void computeIndents(Indents indents) {
        boolean hasLeft = ChecksumFormat.hasValue(indents.marginLeftTwips);
        boolean hasIndent = ChecksumFormat.hasValue(indents.indentTwips);

        if (hasLeft) {
            if (hasIndent) {
                indents.marginLeft = toPoints(indents.marginLeftTwips);
                indents.indent = toPoints(indents.indentTwips) - indents.marginLeft;
            } else {
                indents.marginLeft = toPoints(indents.marginLeftTwips);
                indents.indent = -indents.marginLeft;
            }
        } else if (hasIndent) {
            indents.marginLeft = 0f;
            indents.indent = -toPoints(indents.indentTwips);
        } else {
            indents.marginLeft = Float.NaN;
            indents.indent = Float.NaN;
        }
    }

    /**
     * Inverse of computeIndents. For example, marginLeft 18 with indent -9 gives marginLeftTwips
     * 144 and indentTwips 144 + (-72) = 72, which restores the original pair. With only an indent,
     * its absolute value is stored and the margin becomes 0; with neither, both fields become
     * null.
     */
    static void storeIndents(Indents indents) {
        int hasMargin = !BoundsChecker.isNaN(indents.marginLeft) ? 1 : 0;
        int hasIndent = !BoundsChecker.isNaN(indents.indent) ? 1 : 0;

        if (hasMargin != 0) {
            if (hasIndent != 0) {
                indents.marginLeftTwips = toTwips(indents.marginLeft);
                indents.indentTwips = BitOps.toFixed(
                        indents.marginLeftTwips.shortValue() + toTwips(indents.indent), 9);
            } else {
                indents.marginLeftTwips = toTwips(indents.marginLeft);
                indents.indentTwips = indents.marginLeftTwips;
            }
        } else if (hasIndent != 0) {
            if (indents.indent < 0f) {
                indents.indentTwips = toTwips(-indents.indent);
            } else {
                indents.indentTwips = toTwips(indents.indent);
            }
            indents.marginLeftTwips = (short) 0;
        } else {
            indents.marginLeftTwips = null;
            indents.indentTwips = null;
        }
    }

    /**
     * Carries one margin/indent pair in both forms. The boxed Shorts can be null to mean absent,
     * and the constructor starts them at 0 instead of null.
     */
    static class Indents {
        Short marginLeftTwips;
        Short indentTwips;
        float marginLeft;
        float indent;

        Indents() {
            marginLeftTwips = (short) 0;
            indentTwips = (short) 0;
        }
    }

    /**
     * Maps record alignment to model alignment: 4 gives 5, 5 gives 3, 6 gives 4, -1 to 3 are kept,
     * and anything else throws with the value in the message.
     */
    private static int toAlignment(int alignment) {
        switch (alignment) {
            case -1:
                return -1;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 3;
            case 6:
                return 4;
            default:
                throw new ChartIllegalArgumentException(
                        StringUtil.format("alignment: {0}", Integer.valueOf(alignment)));
        }
    }

    /**
     * Maps model alignment to record alignment: 4 gives 6, 5 gives 4, 0 to 3 are kept, and -1
     * returns (byte) 0xFF, which is -1 as an int. Model value 6 and anything else throw.
     */
    private static int toByteAlignment(int alignment) {
        switch (alignment) {
            case -1:
                return (byte) 0xFF;
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 4;
            default:
                throw new ChartIllegalArgumentException(
                        StringUtil.format("alignment: {0}", Integer.valueOf(alignment)));
        }
    }
}
