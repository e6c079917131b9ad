/*
 * Moves run properties between the XML element model and CharacterProperties in both directions.
 * applyTextProperties reads a RunPropertiesElement into the target: line, fill, effect and
 * highlight parts through their converters, then the underline choices, scalar attributes, fonts
 * and hyperlinks. writeTextProperties builds the element in the same order and skips sources equal
 * to an empty run. The hard-underline flags connect the two directions: reading "uLn" sets flag 1,
 * and writing flag 1 emits "uLn" again.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.model.FillProperties2;
import com.belvovio.comparison.internal.core.office.shapes.model.LineProperties;
import com.belvovio.comparison.internal.core.office.shapes.model.RunPropertiesElement;

class TextPropertiesConverter {
    /**
     * A run with no owning portion serves as the empty reference. writeTextProperties uses equals
     * against it to decide whether to write anything.
     */
    static final RunProperties EMPTY = new RunProperties((ShapeText) null);
    /**
     * Index order matters: 0 and 1 are the underline-line choices and 2 and 3 the underline-fill
     * choices, and the switches below rely on these positions.
     */
    private static final NameIndex underlineTypes = new NameIndex("uLnTx", "uLn", "uFillTx", "uFill");

    public static void applyTextProperties(CharacterProperties target, RunPropertiesElement source, ChartFormatSettings settings) {
        // A null source leaves the target untouched.
        if (source != null) {
            FillSerializer.applyLine(target.getLineFormat(), source.getLineProperties());
            FillXmlConverter.readFill(target.getFill(), source.getFillProperties(), settings);
            EffectListReader.readEffectList(target.getEffectFormat(), source.getEffectProperties(), settings);
            ColorMapper.mapColor(target.getColorFormat(), source.getHighlight());
            if (source.getTextUnderlineLine() != null) {
                // Only "uLnTx" and "uLn" are accepted here. A fill name such as "uFill" maps to 3
                // and falls to the default branch, raising InvalidElementException.
                switch (underlineTypes.indexOf(source.getTextUnderlineLine().getName())) {
                    case 0:
                        // Flag 0 means the underline follows the text line, so no line data is
                        // read.
                        target.setHardUnderlineLine((byte) 0);
                        break;
                    case 1:
                        LineProperties uLn = (LineProperties) source.getTextUnderlineLine().getContent();
                        // The explicit underline line goes into the alternate line format, not the
                        // main one.
                        FillSerializer.applyLine(target.getAltLineFormat(), uLn);
                        target.setHardUnderlineLine((byte) 1);
                        break;
                    default:
                        throw new InvalidElementException(StringUtil.concat("Unknown element \"", source.getTextUnderlineLine().getName(), "\""));
                }
            }

            if (source.getTextUnderlineFill() != null) {
                // Mirrors the line case: only indices 2 and 3 are valid, so a line-choice name
                // here is rejected.
                switch (underlineTypes.indexOf(source.getTextUnderlineFill().getName())) {
                    case 2:
                        target.setHardUnderlineFill((byte) 0);
                        break;
                    case 3:
                        FillProperties2 uFill = (FillProperties2) source.getTextUnderlineFill().getContent();
                        // Only the fill inside the wrapper is read, into the dedicated underline
                        // fill.
                        FillXmlConverter.readFill(target.getUnderlineFill(), uFill.getFill(), settings);
                        target.setHardUnderlineFill((byte) 1);
                        break;
                    default:
                        throw new InvalidElementException(StringUtil.concat("Unknown element \"", source.getTextUnderlineFill().getName(), "\""));
                }
            }

            // Scalar attributes are copied as given with no defaulting, so the element's values
            // replace whatever the target held.
            target.setKumimoji(source.getKumimoji());
            target.setLanguageId(source.getLang());
            target.setAlternativeLanguageId(source.getAltLang());
            target.setFontHeight(source.getFontSize());
            target.setFontBold(source.getBold());
            target.setFontItalic(source.getItalic());
            target.setFontUnderline(source.getUnderline());
            target.setStrikethroughType(source.getStrike());
            target.setKerningMinimalSize(source.getKerning());
            target.setTextCapType(source.getCapitalization());
            target.setSpacing(source.getSpacing());
            target.setNormaliseHeight(source.getNormalizeH());
            target.setEscapement(source.getBaseline());
            target.setProofDisabled(source.getNoProof());
            target.setSmartTagClean(source.getSmartTagClean());
            target.setBookmarkId(source.getBookmark());
            ((RunProperties) target).setError(source.getError());
            // 4294967295L is the holder's initial value; only other ids are stored.
            if (BitOps.toRadixString(Long.valueOf(source.getSmartTagId()), 10) != BitOps.toRadixString(Long.valueOf(4294967295L), 10)) {
                ((RunProperties) target).getSmartTagIdHolder().setSpacingValue(source.getSmartTagId());
            }

            // Each present font gets a new FontFamily, so the element and target share no font
            // object. An absent font leaves the target's font unchanged.
            FontFamily font;
            if (source.getLatin() != null) {
                font = new FontFamily();
                FontMapper.mapFontFamily(font, source.getLatin());
                target.setLatinFont(font);
            }

            if (source.getEa() != null) {
                font = new FontFamily();
                FontMapper.mapFontFamily(font, source.getEa());
                target.setEastAsianFont(font);
            }

            if (source.getCs() != null) {
                font = new FontFamily();
                FontMapper.mapFontFamily(font, source.getCs());
                target.setComplexFont(font);
            }

            if (source.getSym() != null) {
                font = new FontFamily();
                FontMapper.mapFontFamily(font, source.getSym());
                target.setSymbolFont(font);
            }

            // Hyperlinks are applied last, after every other field.
            HyperlinkUtils.applyHyperlinks(target, source.getHlinkClick(), source.getHlinkMouseOver(), settings);
        }

    }

    public static void writeTextProperties(CharacterProperties source, RunPropertiesElement.RunPropertiesProvider targetProvider, PresentationExportContext ctx) {
        // Null sources and sources equal to EMPTY write nothing.
        if (source != null && !source.equals(EMPTY)) {
            // The element is requested from the provider only after the source is known to carry
            // data.
            RunPropertiesElement target = targetProvider.getRunProperties();
            FillSerializer.writeLine(source.getLineFormat(), target.getLineFactory());
            FillXmlConverter.writeFill(source.getFill(), target.getFillFactory(), ctx);
            EffectListReader.readEffectListFromPart(source.getEffectFormat(), target.getEffectFactory(), ctx);
            ColorMapper.writeColor(source.getColorFormat(), target.getHighlightFactory());
            LineProperties uLn;
            FillProperties2 uFill;
            // -1 writes no underline-line child, 0 writes an empty "uLnTx", and 1 writes "uLn"
            // filled from the alternate line format. Any other value raises
            // InvalidElementException.
            switch (source.isHardUnderlineLine()) {
                case -1:
                    break;
                case 0:
                    target.getUnderlineLineFactory().createChild("uLnTx");
                    break;
                case 1:
                    uLn = (LineProperties) target.getUnderlineLineFactory().createChild("uLn").getContent();
                    FillSerializer.captureLine(source.getAltLineFormat(), uLn);
                    break;
                default:
                    throw new InvalidElementException();
            }

            // The fill uses the same scheme: -1 writes nothing, 0 writes "uFillTx", 1 writes
            // "uFill" from the underline fill, and any other value raises an exception.
            switch (source.isHardUnderlineFill()) {
                case -1:
                    break;
                case 0:
                    target.getUnderlineFillFactory().createChild("uFillTx");
                    break;
                case 1:
                    uFill = (FillProperties2) target.getUnderlineFillFactory().createChild("uFill").getContent();
                    FillXmlConverter.writeFillChoice(source.getUnderlineFill(), uFill.getFillChoiceProvider(), true, ctx);
                    break;
                default:
                    throw new InvalidElementException();
            }

            // Scalars are written back in the same order applyTextProperties reads them.
            target.setKumimoji(source.getKumimoji());
            target.setLang(source.getLanguageId());
            target.setAltLang(source.getAlternativeLanguageId());
            target.setFontSize(source.getFontHeight());
            target.setBold(source.getFontBold());
            target.setItalic(source.getFontItalic());
            target.setUnderline(source.getFontUnderline());
            target.setStrike(source.getStrikethroughType());
            target.setKerning(source.getKerningMinimalSize());
            target.setCapitalization(source.getTextCapType());
            target.setSpacing(source.getSpacing());
            target.setNormalizeH(source.getNormaliseHeight());
            target.setBaseline(source.getEscapement());
            target.setNoProof(source.getProofDisabled());
            target.setSmartTagClean(source.getSmartTagClean());
            // Written on every export, even when the holder still has its initial value, which the
            // read side skips.
            target.setSmartTagId(((RunProperties) source).getSmartTagIdHolder().getSpacingValue());
            target.setBookmark(source.getBookmarkId());
            target.setError(((RunProperties) source).isError());
            // All four font slots are handed to FontMapper whether or not they are set.
            FontMapper.mapFont(source.getLatinFont(), target.getLatinFactory());
            FontMapper.mapFont(source.getEastAsianFont(), target.getEaFactory());
            FontMapper.mapFont(source.getComplexFont(), target.getCsFactory());
            FontMapper.mapFont(source.getSymbolFont(), target.getSymFactory());
            // Hyperlinks are written last, matching the read order.
            HyperlinkUtils.exportHyperlinks(source, target.getHlinkClickFactory(), target.getHlinkMouseOverFactory(), ctx);
        }
    }
}
