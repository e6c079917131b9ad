/*
 * Moves PDF document options between an XML description and the rendering objects. readOptions
 * takes a reader positioned on the Pdf element and first walks its attributes, turning each
 * recognised name into a setting on the exporter's PdfDocument: booleans, numbers, keyword-coded
 * enumerations, four-number page boxes and security settings, with an exception for values outside
 * the accepted sets. It then reads child elements until the closing Pdf tag, handing sections,
 * watermarks, attachments, scripts, metadata, bookmarks and indexes to their own readers, and in a
 * finally block registers again any culture saved while the CultureInfo attribute was read.
 * writeOptions goes the other way: it copies navigation, metadata and transition settings from a
 * PdfDocument onto a Canvas, renders the chain of pages and ends with applyDocument. Every name
 * and value match uses the shared static invariantCulture.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.DocumentAttachment;
import com.belvovio.comparison.internal.generator.document.DocumentSecurity;
import com.belvovio.comparison.internal.document.JavaScript;
import com.belvovio.comparison.internal.document.Measures;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Rectangle2;
import com.belvovio.comparison.internal.document.ZItemCollection;
import com.belvovio.comparison.internal.shared.runtime.pd.system.lang.core.ArrayHelper;
import com.belvovio.comparison.internal.shared.runtime.pd.system.lang.core.CssParser;
import com.belvovio.comparison.internal.shared.runtime.pd.system.lang.core.FloatHelper;
import com.belvovio.comparison.internal.shared.runtime.pd.system.lang.core.InvalidValueException;
import com.belvovio.comparison.internal.shared.runtime.pd.system.lang.core.StringUtils;
import com.belvovio.comparison.internal.shared.runtime.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.shared.runtime.pd.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.shared.runtime.pd.system.threading.CultureRegistry;
import com.belvovio.comparison.internal.shared.runtime.pd.system.xml.XmlReader;

/**
 * Reads document options from XML and writes them into the target.
 */
final class DocumentOptionsMapper {
    /**
     * Culture handed to every StringUtils.compare call on attribute names, attribute values and
     * element names; it is static state shared by all calls and is never reassigned in this class.
     */
    private static Culture invariantCulture = new Culture("");

    static {
        // created on class load, the result is not kept
        new Culture("en-US", false).getCultureInfo();
    }


    /**
     * Read the attributes and elements of Pdf options from XML
     * @param borderEffectAnnotation element owner
     * @param meshShader options into XML reader
     */
    static void readOptions(PdfExporter borderEffectAnnotation, XmlReader meshShader) {

        // Separator for the CropBox, BleedBox, TrimBox and ArtBox values, which are split on
        // single space characters into their four corner coordinates.
        char[] charsToSplit = new char[] { ' ' };

        // Every attribute and child element is applied to the exporter's document, so readOptions
        // changes the state of borderEffectAnnotation instead of returning a result.
        PdfDocument obj = borderEffectAnnotation.document;

        // Culture passed to parseDouble for FontSize, CharSpace, WordSpace and LineSpacing; the
        // other numeric attributes go through FloatHelper.parseInt or
        // Measures.ElementMover.parseFloat, which receive no culture here.
        CultureInfo cultureInfo = new Culture("en-US", false).getCultureInfo();

        // get the text content.
        String temp1 = null;


        // Walks the attributes of the current node in document order; a name that matches none of
        // the branches below is passed over with no effect and no error.
        for (boolean isSuccessful = meshShader.moveToFirstAttribute(); isSuccessful; isSuccessful = meshShader
                .moveToNextAttribute()) {
            String name = meshShader.getName();

            // A null or whitespace-only value is skipped, so the document keeps its previous
            // setting; otherwise the untrimmed value is what gets parsed or stored.
            if ((temp1 = meshShader.getValue()) == null || 0 == StringUtils.trim(temp1).length()) {
                continue;
            }

            // Each branch selects on StringUtils.compare returning 0 for the attribute name;
            // boolean attributes such as this one all go through FloatHelper.parseBoolean, so the
            // spellings accepted are those of that parser.
            if (0 == StringUtils.compare(name, "IsAutoHyphenated", true, invariantCulture)) {
                obj.isAutoHyphenated(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "HyphenationDictionaryPath", true, invariantCulture)) {
                obj.setHyphenationDictionaryPath(temp1);
            } else if (0 == StringUtils.compare(name, "HyphenationZoneWidth", true, invariantCulture)) {
                float temp2;
                temp2 = Measures.ElementMover.parseFloat(temp1);
                // A negative width is replaced by 12 rather than rejected: "-5" stores 12, while
                // "0" and "3.5" are stored as parsed.
                if (temp2 < 0) {
                    obj.setHyphenationZoneWidth(12);
                } else {
                    obj.setHyphenationZoneWidth(temp2);
                }
            } else if (0 == StringUtils.compare(name, "ConsecutiveHyphensLimits", true, invariantCulture)) {
                // Negative limits clamp to 0, e.g. "-2" stores 0 and "3" stores 3; the value is
                // parsed a second time in the else branch.
                if (FloatHelper.parseInt(temp1) < 0) {
                    obj.setConsecutiveHyphensLimits(0);
                } else {
                    obj.setConsecutiveHyphensLimits(FloatHelper.parseInt(temp1));
                }
            } else if (0 == StringUtils.compare(name, "CompressionLevel", true, invariantCulture)) {
                int temp4;
                temp4 = FloatHelper.parseInt(temp1);
                // Only 0 through 9 inclusive are accepted; "10" throws with a message ending in
                // ":10", and attributes already read stay applied to the document.
                if (temp4 < 0 || temp4 > 9) {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Compress level should be 0-9:", CssParser.intToString(temp4) }));
                }
                // The level is stored only after the range check passes, so a rejected level never
                // reaches the document.
                obj.setCompressionLevel(temp4);
            } else if (0 == StringUtils.compare(name, "BackgroundColor", true, invariantCulture)) {
                // A new Color2 is installed first because parseColorInto fills an existing object
                // in place rather than returning one.
                obj.setParent(new Color2());
                ColorHelper.parseColorInto(obj.getParent(), temp1);
            } else if (0 == StringUtils.compare(name, "DefaultFontName", true, invariantCulture)) {
                obj.setDefaultFontName(temp1);
            } else if (0 == StringUtils.compare(name, "CultureInfo", true, invariantCulture)) {
                // obj.culture keeps whatever Culture.getCurrent returns before the attribute's
                // culture is built and registered; the finally block at the end registers this
                // saved culture again once the child elements are done.
                obj.culture = Culture.getCurrent();
                obj.defaultCulture = new Culture(temp1);
                CultureRegistry.getInstance().register(obj.defaultCulture);
            } else if (0 == StringUtils.compare(name, "FontSize", true, invariantCulture)) {
                // Parsed as a double with the en-US culture info and narrowed to float, so a value
                // such as "10.5" is read with a period as the decimal separator.
                obj.getTextStyle().setFontSize((float) FloatHelper.parseDouble(temp1, cultureInfo));
            } else if (0 == StringUtils.compare(name, "TabStopPosition", true, invariantCulture)) {
                // TabStopPosition, like LabelWidth and the box coordinates, goes through
                // Measures.ElementMover.parseFloat with no range check.
                obj.setTabStopPosition(Measures.ElementMover.parseFloat(temp1));
            } else if (0 == StringUtils.compare(name, "PageNumberFormat", true, invariantCulture)) {
                // Maps Arab, RomanUpper, RomanLower, EnglishUpper and EnglishLower to codes 0
                // through 4; the last test is negated, so any other text throws before
                // EnglishLower can be stored as 4.
                if (0 == StringUtils.compare(temp1, "Arab", true, invariantCulture)) {
                    obj.setPageNumberFormat(0);
                } else if (0 == StringUtils.compare(temp1, "RomanUpper", true, invariantCulture)) {
                    obj.setPageNumberFormat(1);
                } else if (0 == StringUtils.compare(temp1, "RomanLower", true, invariantCulture)) {
                    obj.setPageNumberFormat(2);
                } else if (0 == StringUtils.compare(temp1, "EnglishUpper", true, invariantCulture)) {
                    obj.setPageNumberFormat(3);
                } else if (0 != StringUtils.compare(temp1, "EnglishLower", true, invariantCulture)) {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid format of the page number : ", temp1 }));
                } else {
                    obj.setPageNumberFormat(4);
                }
            } else if (0 == StringUtils.compare(name, "FontName", true, invariantCulture)) {
                obj.getTextStyle().setFontName(temp1);
            } else if (0 == StringUtils.compare(name, "TruetypeFontMapPath", true, invariantCulture)) {
                obj.setTruetypeFontMapPath(temp1);
            } else if (0 == StringUtils.compare(name, "IsRightToLeft", true, invariantCulture)) {
                obj.isRightToLeft(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsRtlInSegmentMode", true, invariantCulture)) {
                obj.isRtlInSegmentMode(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "TruetypeFontFileName", true, invariantCulture)) {
                obj.getTextStyle().setTruetypeFontFileName(temp1);
            } else if (0 == StringUtils.compare(name, "IsUnicode", true, invariantCulture)) {
                obj.getTextStyle().isUnicode(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsWidowOrphanControlEnabled", true, invariantCulture)) {
                obj.isWidowOrphanControlEnabled(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsFromRS", true, invariantCulture)) {
                // The IsFromRS attribute sets the keepTogether field and IsRowBrokenForFixedHeight
                // below sets wrapText; both are written straight to fields rather than through
                // setters.
                obj.keepTogether = FloatHelper.parseBoolean(temp1);
            } else if (0 == StringUtils.compare(name, "IsRowBrokenForFixedHeight", true, invariantCulture)) {
                obj.wrapText = FloatHelper.parseBoolean(temp1);
            } else if (0 == StringUtils.compare(name, "IsLandscape", true, invariantCulture)) {
                obj.isLandscape(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsWatermarkOnTop", true, invariantCulture)) {
                obj.isWatermarkOnTop(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsTruetypeFontMapCached", true, invariantCulture)) {
                obj.isTruetypeFontMapCached(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "TempFolder", true, invariantCulture)) {
                obj.setTempFolder(temp1);
            } else if (0 == StringUtils.compare(name, "IsPageNumberRestarted", true, invariantCulture)) {
                obj.isPageNumberRestarted(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsPageNumberForDocument", true, invariantCulture)) {
                obj.isPageNumberForDocument(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsFontNotFoundExceptionThrown", true, invariantCulture)) {
                obj.isFontNotFoundExceptionThrown(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsCoreFontUsed", true, invariantCulture)) {
                obj.isCoreFontUsed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsXmlSchemaCheckedOnBind", true, invariantCulture)) {
                // Because every attribute is read before the child loop starts, the flag stored
                // here is already in place when the child loop tests it for unknown elements.
                obj.isXmlSchemaCheckedOnBind(FloatHelper.parseBoolean(temp1));
            } else if (0 ==
                    StringUtils
                            .compare(name, "InconsistentXmlImageParamsHandlingType", true, invariantCulture)) {
                // The four value names map to codes 0 to 3 in an order that differs from the
                // source order (AllwaysThrowException is 3); unlike the other enumerations, an
                // unknown value throws InvalidValueException instead of IllegalStateException.
                if (0 == StringUtils.compare(temp1, "AllwaysThrowException", true, invariantCulture)) {
                    obj.inconsistentXmlImageParamsHandlingType = 3;
                } else if (0 == StringUtils
                        .compare(temp1, "IgnoreInconsistencyAndProcessAsUsually", true, invariantCulture)) {
                    obj.inconsistentXmlImageParamsHandlingType = 0;
                } else if (0 == StringUtils.compare(temp1,
                        "PutToConsistentStateIfPossibleOtherwiseIgnore", true, invariantCulture)) {
                    obj.inconsistentXmlImageParamsHandlingType = 1;
                } else if (0 == StringUtils.compare(temp1,
                        "PutToConsistentStateIfPossibleOtherwiseThrowException", true, invariantCulture)) {
                    obj.inconsistentXmlImageParamsHandlingType = 2;
                } else {
                    throw new InvalidValueException(StringUtils
                            .concat(new String[] { "Invalid value of parameter 'InconsistentXmlImageParamsHandlingType' : ",
                                    temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "FontAfmFile", true, invariantCulture)) {
                obj.getTextStyle().setFontAfmFile(temp1);
            } else if (0 == StringUtils.compare(name, "FontPfmFile", true, invariantCulture)) {
                obj.getTextStyle().setFontPfmFile(temp1);
            } else if (0 == StringUtils.compare(name, "FontOutlineFile", true, invariantCulture)) {
                obj.getTextStyle().setFontOutlineFile(temp1);
            } else if (0 == StringUtils.compare(name, "FontEncodingFile", true, invariantCulture)) {
                obj.getTextStyle().setFontEncodingFile(temp1);
            } else if (0 == StringUtils.compare(name, "IsTrueTypeFontBold", true, invariantCulture)) {
                obj.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsTrueTypeFontItalic", true, invariantCulture)) {
                obj.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "FontEncoding", true, invariantCulture)) {
                obj.getTextStyle().setFontEncoding(temp1);
            } else if (0 == StringUtils.compare(name, "IsFontEmbedded", true, invariantCulture)) {
                obj.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsImagesInXmlDeleteNeeded", true, invariantCulture)) {
                obj.isImagesInXmlDeleteNeeded(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "Alignment", true, invariantCulture)) {
                // left, center and right map to alignment codes 0, 1 and 2 on the text style; any
                // other value, such as justify, throws.
                if (0 == StringUtils.compare(temp1, "left", true, invariantCulture)) {
                    obj.getTextStyle().setAlignment(0);
                } else if (0 == StringUtils.compare(temp1, "center", true, invariantCulture)) {
                    obj.getTextStyle().setAlignment(1);
                } else if (0 == StringUtils.compare(temp1, "right", true, invariantCulture)) {
                    obj.getTextStyle().setAlignment(2);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid alignment value: ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "Conformance", true, invariantCulture)) {
                // Only None, PdfA1B and PdfA1A are accepted, as conformance codes 0, 1 and 2.
                if (0 == StringUtils.compare(temp1, "None", true, invariantCulture)) {
                    obj.setConformance(0);
                } else if (0 == StringUtils.compare(temp1, "PdfA1B", true, invariantCulture)) {
                    obj.setConformance(1);
                } else if (0 == StringUtils.compare(temp1, "PdfA1A", true, invariantCulture)) {
                    obj.setConformance(2);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid Conformance type: ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "IsUnderline", true, invariantCulture)) {
                obj.getTextStyle().isUnderline(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsOverline", true, invariantCulture)) {
                obj.getTextStyle().isOverline(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsStrikeOut", true, invariantCulture)) {
                obj.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "CharSpace", true, invariantCulture)) {
                obj.getTextStyle().setCharSpace((float) FloatHelper.parseDouble(temp1, cultureInfo));
            } else if (0 == StringUtils.compare(name, "WordSpace", true, invariantCulture)) {
                obj.getTextStyle().setWordSpace((float) FloatHelper.parseDouble(temp1, cultureInfo));
            } else if (0 == StringUtils.compare(name, "LineSpacing", true, invariantCulture)) {
                obj.getTextStyle().setLineSpacing((float) FloatHelper.parseDouble(temp1, cultureInfo));
            } else if (0 == StringUtils.compare(name, "RenderingMode", true, invariantCulture)) {
                // FillText, StrokeText, FillStrokeText and InvisibleText become rendering modes 0
                // to 3; any other text throws.
                if (0 == StringUtils.compare(temp1, "FillText", true, invariantCulture)) {
                    obj.getTextStyle().setRenderingMode(0);
                } else if (0 == StringUtils.compare(temp1, "StrokeText", true, invariantCulture)) {
                    obj.getTextStyle().setRenderingMode(1);
                } else if (0 == StringUtils.compare(temp1, "FillStrokeText", true, invariantCulture)) {
                    obj.getTextStyle().setRenderingMode(2);
                } else if (0 == StringUtils.compare(temp1, "InvisibleText", true, invariantCulture)) {
                    obj.getTextStyle().setRenderingMode(3);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid text rendering mode: ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "TextColor", true, invariantCulture)) {
                // TextColor replaces the style's colour with a new object from parseColor, whereas
                // GraphColor below parses into the colour object the line style already holds.
                obj.getTextStyle().setColor(ColorHelper.parseColor(temp1));
            } else if (0 == StringUtils.compare(name, "GraphColor", true, invariantCulture)) {
                ColorHelper.parseColorInto(obj.getLineStyle().getColor(), temp1);
            } else if (0 == StringUtils.compare(name, "FirstLineIndent", true, invariantCulture)) {
                // FirstLineIndent and PageDuration go through FloatHelper.parseInt with no range
                // check here; writeOptions later copies PageDuration only when it is above 0.
                obj.setFirstLineIndent(FloatHelper.parseInt(temp1));
            } else if (0 == StringUtils.compare(name, "PageDuration", true, invariantCulture)) {
                obj.setPageDuration(FloatHelper.parseInt(temp1));
            } else if (0 == StringUtils.compare(name, "IsSpaced", true, invariantCulture)) {
                obj.isSpaced(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "LabelWidth", true, invariantCulture)) {
                obj.setLabelWidth(Measures.ElementMover.parseFloat(temp1));
            } else if (0 == StringUtils.compare(name, "DestinationType", true, invariantCulture)) {
                // Destination codes do not follow the textual order: retain 0, FitPage 1, fitwidth
                // 2, fitheight 3, fitbox 4; writeOptions copies the stored code to the target
                // unchanged.
                if (0 == StringUtils.compare(temp1, "retain", true, invariantCulture)) {
                    obj.setDestinationType(0);
                } else if (0 == StringUtils.compare(temp1, "fitwidth", true, invariantCulture)) {
                    obj.setDestinationType(2);
                } else if (0 == StringUtils.compare(temp1, "fitheight", true, invariantCulture)) {
                    obj.setDestinationType(3);
                } else if (0 == StringUtils.compare(temp1, "fitbox", true, invariantCulture)) {
                    obj.setDestinationType(4);
                } else if (0 == StringUtils.compare(temp1, "FitPage", true, invariantCulture)) {
                    obj.setDestinationType(1);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid open action type : ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "OpenType", true, invariantCulture)) {
                // none maps to 4 and bookmarks, thumbnails and fullscreen to 1, 2 and 3, so no
                // accepted value here produces open type 0.
                if (0 == StringUtils.compare(temp1, "none", true, invariantCulture)) {
                    obj.setOpenType(4);
                } else if (0 == StringUtils.compare(temp1, "bookmarks", true, invariantCulture)) {
                    obj.setOpenType(1);
                } else if (0 == StringUtils.compare(temp1, "thumbnails", true, invariantCulture)) {
                    obj.setOpenType(2);
                } else if (0 == StringUtils.compare(temp1, "fullscreen", true, invariantCulture)) {
                    obj.setOpenType(3);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid open mode : ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "Author", true, invariantCulture)) {
                // The six metadata strings are stored as given; writeOptions later copies to the
                // target only those that are not null.
                obj.setAuthor(temp1);
            } else if (0 == StringUtils.compare(name, "Title", true, invariantCulture)) {
                obj.setTitle(temp1);
            } else if (0 == StringUtils.compare(name, "Creator", true, invariantCulture)) {
                obj.setCreator(temp1);
            } else if (0 == StringUtils.compare(name, "Producer", true, invariantCulture)) {
                obj.setProducer(temp1);
            } else if (0 == StringUtils.compare(name, "Keywords", true, invariantCulture)) {
                obj.setKeywords(temp1);
            } else if (0 == StringUtils.compare(name, "Subject", true, invariantCulture)) {
                obj.setSubject(temp1);
            } else if (0 == StringUtils.compare(name, "PageTransitionType", true, invariantCulture)) {
                // Eight transition names map in order to codes 0 through 7, from none to replace;
                // anything else throws.
                if (0 == StringUtils.compare(temp1, "none", true, invariantCulture)) {
                    obj.setPageTransitionType(0);
                } else if (0 == StringUtils.compare(temp1, "split", true, invariantCulture)) {
                    obj.setPageTransitionType(1);
                } else if (0 == StringUtils.compare(temp1, "blinds", true, invariantCulture)) {
                    obj.setPageTransitionType(2);
                } else if (0 == StringUtils.compare(temp1, "box", true, invariantCulture)) {
                    obj.setPageTransitionType(3);
                } else if (0 == StringUtils.compare(temp1, "wipe", true, invariantCulture)) {
                    obj.setPageTransitionType(4);
                } else if (0 == StringUtils.compare(temp1, "dissolve", true, invariantCulture)) {
                    obj.setPageTransitionType(5);
                } else if (0 == StringUtils.compare(temp1, "glitter", true, invariantCulture)) {
                    obj.setPageTransitionType(6);
                } else if (0 == StringUtils.compare(temp1, "replace", true, invariantCulture)) {
                    obj.setPageTransitionType(7);
                } else {
                    throw new IllegalStateException(
                            StringUtils.concat(new String[] { "Invalid page transition type : ", temp1 }));
                }
            } else if (0 == StringUtils.compare(name, "CropBox", true, invariantCulture)) {
                // The value must split into exactly four parts, e.g. "0 0 595 842", parsed in
                // order as lower-left X, lower-left Y, upper-right X and upper-right Y; three
                // numbers or a fifth one throw.
                String[] values = StringUtils.split(temp1, charsToSplit);

                if (ArrayHelper.asList(values).size() != 4) {
                    throw new IllegalStateException("Bad CropBox values.");
                }

                // A fresh Rectangle2 replaces any existing crop box, and each setter that follows
                // writes into that new instance through getCropBox.
                obj.getPageInfo().setCropBox(new Rectangle2());
                obj.getPageInfo().getCropBox()
                        .setLowerLeftX(Measures.ElementMover.parseFloat(values[0]));
                obj.getPageInfo().getCropBox()
                        .setLowerLeftY(Measures.ElementMover.parseFloat(values[1]));
                obj.getPageInfo().getCropBox()
                        .setUperRightX(Measures.ElementMover.parseFloat(values[2]));
                obj.getPageInfo().getCropBox()
                        .setUperRightY(Measures.ElementMover.parseFloat(values[3]));
            } else if (0 == StringUtils.compare(name, "BleedBox", true, invariantCulture)) {
                // BleedBox, TrimBox and ArtBox follow the same four-value rule and corner order as
                // CropBox, each with its own error message and its own fresh Rectangle2.
                String[] values = StringUtils.split(temp1, charsToSplit);

                if (ArrayHelper.asList(values).size() != 4) {
                    throw new IllegalStateException("Bad BleedBox values.");
                }

                obj.getPageInfo().setBleedBox(new Rectangle2());
                obj.getPageInfo().getBleedBox()
                        .setLowerLeftX(Measures.ElementMover.parseFloat(values[0]));
                obj.getPageInfo().getBleedBox()
                        .setLowerLeftY(Measures.ElementMover.parseFloat(values[1]));
                obj.getPageInfo().getBleedBox()
                        .setUperRightX(Measures.ElementMover.parseFloat(values[2]));
                obj.getPageInfo().getBleedBox()
                        .setUperRightY(Measures.ElementMover.parseFloat(values[3]));
            } else if (0 == StringUtils.compare(name, "TrimBox", true, invariantCulture)) {
                String[] values = StringUtils.split(temp1, charsToSplit);

                if (ArrayHelper.asList(values).size() != 4) {
                    throw new IllegalStateException("Bad TrimBox values.");
                }

                obj.getPageInfo().setTrimBox(new Rectangle2());
                obj.getPageInfo().getTrimBox()
                        .setLowerLeftX(Measures.ElementMover.parseFloat(values[0]));
                obj.getPageInfo().getTrimBox()
                        .setLowerLeftY(Measures.ElementMover.parseFloat(values[1]));
                obj.getPageInfo().getTrimBox()
                        .setUperRightX(Measures.ElementMover.parseFloat(values[2]));
                obj.getPageInfo().getTrimBox()
                        .setUperRightY(Measures.ElementMover.parseFloat(values[3]));
            } else if (0 == StringUtils.compare(name, "ArtBox", true, invariantCulture)) {
                String[] values = StringUtils.split(temp1, charsToSplit);

                if (ArrayHelper.asList(values).size() != 4) {
                    throw new IllegalStateException("Bad ArtBox values.");
                }

                obj.getPageInfo().setArtBox(new Rectangle2());
                obj.getPageInfo().getArtBox()
                        .setLowerLeftX(Measures.ElementMover.parseFloat(values[0]));
                obj.getPageInfo().getArtBox()
                        .setLowerLeftY(Measures.ElementMover.parseFloat(values[1]));
                obj.getPageInfo().getArtBox()
                        .setUperRightX(Measures.ElementMover.parseFloat(values[2]));
                obj.getPageInfo().getArtBox()
                        .setUperRightY(Measures.ElementMover.parseFloat(values[3]));
            } else if (0 == StringUtils.compare(name, "Is128BitsEncrypted", true, invariantCulture)) {
                // A DocumentSecurity is created at the first security attribute met and reused by
                // later ones, so security attributes may come in any order, and a document with
                // none keeps getSecurity as it was.
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().setIs128BitsEncrypted(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "UserPassword", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                // Password values are stored as the raw attribute text; only the whitespace-only
                // check at the top of the loop filters them.
                obj.getSecurity().setUserPassword(temp1);
            } else if (0 == StringUtils.compare(name, "MasterPassword", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().setMasterPassword(temp1);
            } else if (0 == StringUtils.compare(name, "IsDefaultAllAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                // This flag and each permission flag after it set one boolean on the same
                // DocumentSecurity instance that was created or reused just above.
                obj.getSecurity().isDefaultAllAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsPrintingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isPrintingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsContentsModifyingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isContentsModifyingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsCopyingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isCopyingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 ==
                    StringUtils.compare(name, "IsAnnotationsModifyingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isAnnotationsModifyingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsFormFillingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isFormFillingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsScreenReadersAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isScreenReadersAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 ==
                    StringUtils.compare(name, "IsDocumentAssemblyingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isDocumentAssemblyingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsDegradedPrintingAllowed", true, invariantCulture)) {
                if (obj.getSecurity() == null) {
                    obj.setSecurity(new DocumentSecurity());
                }
                obj.getSecurity().isDegradedPrintingAllowed(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "IsBookmarked", true, invariantCulture)) {
                obj.isBookmarked(FloatHelper.parseBoolean(temp1));
            } else if (0 == StringUtils.compare(name, "BookMarkLevel", true, invariantCulture)) {
                // BookMarkLevel is the last recognised attribute; it is parsed with parseInt and
                // has no range check.
                obj.setBookmarkLevel(FloatHelper.parseInt(temp1));
            }
        }

        // Only child-element reading runs inside this try, so the saved culture is registered
        // again on normal completion, on the early return or on an exception from a child reader,
        // but not when an attribute above throws.
        try {
        // If the Pdf element has any attributes but not any element, like " <Pdf/>".
        if (meshShader.isEmpty()) {
            // Returning here still runs the finally block, so a self-closing Pdf element also has
            // its saved culture registered again.
            return;// do nothing.
        }


        // Reads node by node until the end element named Pdf or the end of input; text and other
        // node types, and elements matched by no branch while the schema check is off, fall
        // through with no effect.
        while (meshShader.readNext()) {
            if (meshShader.getNodeType() == 8)// XmlNodeType.Comment
            {
                // ignore.
            } else if (meshShader.getNodeType() ==
                    15)// XmlNodeType.EndElement
            {
                // Only the end tag named Pdf stops the loop; end tags with other names seen here
                // are ignored.
                if (0 == StringUtils.compare(meshShader.getName(), "Pdf", true, invariantCulture)) {
                    break;
                }
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Section", true, invariantCulture)) {
                // Section and ListSection go to different readers, SectionParser and
                // SectionXmlReader, and both receive the document and the same reader.
                SectionParser.readSection(obj, meshShader);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "ListSection", true, invariantCulture)) {
                SectionXmlReader.readSection(obj, meshShader);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Watermark", true, invariantCulture)) {
                // The watermark is read as a floating box, with the three null arguments and the
                // constant 7 passed exactly as shown.
                FloatingBoxLoader.readFloatingBox(obj, null, null, null, meshShader,
                        7);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils.compare(meshShader.getName(), "DocumentAttachment", true,
                                    invariantCulture)) {
                // The attachment returned by AnnotationParser is appended to the collection
                // returned by getFontMetrics, in document order.
                DocumentAttachment attachment2 =
                        AnnotationParser.readDocumentAttributes(obj,
                                meshShader);
                obj.getFontMetrics().add(attachment2);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "JavaScript", true, invariantCulture)) {
                // The JavaScript collection is created at the first JavaScript child, so a
                // document without any keeps getPageSetup as it was; later scripts are appended in
                // document order.
                JavaScript s1 = JavaScriptParser.parse(obj, meshShader);
                if (obj.getPageSetup() == null) {
                    obj.setPageSetup(new ZItemCollection());
                }
                obj.getPageSetup().add(s1);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "XmpMetadata", true, invariantCulture)) {
                // setMetadata replaces any earlier value, so with several XmpMetadata children the
                // last one read is kept; Bookmarks, handled next, are read by a new
                // BookmarkTreeBuilder each time, with a null second argument.
                obj.setMetadata(XmpMetadataReader.readXmpMetadata(obj, meshShader));
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Bookmarks", true, invariantCulture)) {
                (new BookmarkTreeBuilder()).readBookmarks(obj, null, meshShader);
            } else if (meshShader.getNodeType() ==
                    1 // XmlNodeType.Element
                    &&
                    0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Index", true, invariantCulture)) {
                // Index elements go to IndexBuilder.parseIndex; after this branch only the
                // unknown-element check remains.
                IndexBuilder.parseIndex(obj, meshShader);
            } else if (obj.isXmlSchemaCheckedOnBind() &&
                    meshShader.getNodeType() ==
                            1 // XmlNodeType.Element
                    && !(0 ==
                    StringUtils
                            .compare(meshShader.getName(), "Section", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "ListSection", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Watermark", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "XmpMetadata", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "JavaScript", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Bookmarks", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Annotation", true, invariantCulture)) &&
                    !(0 ==
                            StringUtils
                                    .compare(meshShader.getName(), "Attachment", true, invariantCulture))) {
                // Reached only for an element when IsXmlSchemaCheckedOnBind is true and its name
                // is none of those listed; Annotation and Attachment are on the list, so they pass
                // without error and are not read here. A child named Foo throws "Unknown sub
                // element in Pdf element. The element name is Foo."
                throw new IllegalStateException(StringUtils
                        .concat(new String[] { "Unknown sub element in Pdf element. The element name is ",
                                meshShader.getName(), "." }));
            }
        }

        } finally {
        // Registers again the culture saved when the CultureInfo attribute was read, once the
        // child elements have been processed or reading has stopped early. When that attribute is
        // absent, obj.culture is not set here and nothing is registered.
        if (obj.culture != null) {
            CultureRegistry.getInstance().register(obj.culture);
        }
        }
    }

    /**
     * Write all document options into the target
     * @param target target to write into
     * @param privateKey options from where data will be written
     */
    static void writeOptions(Canvas target, PdfDocument privateKey) {
        // Copies settings from privateKey onto the target, then renders the pages and calls
        // applyDocument; navigation codes are copied with no condition, so the target always takes
        // the document's values, 0 included.
        target.setDestinationType(privateKey.getDestinationType());
        target.setOpenType(privateKey.getOpenType());


        // Metadata strings are copied only when not null, so a missing value leaves whatever the
        // target's outline list already holds; Producer is copied only in this block.
        if (privateKey.getAuthor() != null) {
            target.getOutlineList().author = privateKey.getAuthor();
        }
        if (privateKey.getCreator() != null) {
            target.getOutlineList().creator = privateKey.getCreator();
        }
        if (privateKey.getProducer() != null) {
            target.getOutlineList().producer = privateKey.getProducer();
        }
        if (privateKey.getKeywords() != null) {
            target.getOutlineList().keywords = privateKey.getKeywords();
        }
        if (privateKey.getSubject() != null) {
            target.getOutlineList().subject = privateKey.getSubject();
        }
        // The transition code is copied as is, whereas the duration below is copied only when
        // positive, so a duration of 0 or less leaves the target's pageDuration unchanged.
        target.getPageAttributes().pageTransitionType =
                privateKey.getPageTransitionType();
        if (privateKey.getPageDuration() > 0) {
            target.getPageAttributes().pageDuration = privateKey.getPageDuration();
        }
        // imageStyle is assigned by reference to customFontList, and only when it is present.
        if (privateKey.imageStyle != null) {
            target.customFontList = privateKey.imageStyle;
        }

        if (privateKey.getAuthor() != null) {
            target.getOutlineList().author = privateKey.getAuthor();
        }
        if (privateKey.getCreator() != null) {
            target.getOutlineList().creator = privateKey.getCreator();
        }
        if (privateKey.getKeywords() != null) {
            target.getOutlineList().keywords = privateKey.getKeywords();
        }
        if (privateKey.getSubject() != null) {
            target.getOutlineList().subject = privateKey.getSubject();
        }
        // Title is copied only here; a null title leaves the target's title field unchanged.
        if (privateKey.getTitle() != null) {
            target.getOutlineList().title = privateKey.getTitle();
        }
        target.setDestinationType(privateKey.getDestinationType());
        target.setOpenType(privateKey.getOpenType());

        target.getPageAttributes().pageTransitionType =
                privateKey.getPageTransitionType();
        // Pages form a chain that starts at firstNode and is linked through parent; each page is
        // rendered with the flag false, and the loop stops at the first null link, so an empty
        // chain renders nothing.
        if (privateKey.firstNode != null) {
            Page2 page = privateKey.firstNode;
            while (page != null) {
                PageRenderer.renderPage(target, privateKey, page, false);
                page = page.parent;
                // When resourceIndexEnabled is set, the target's current resource index entry is
                // read after each page is rendered and appended to resourceList, giving one entry
                // per page.
                if (target.resourceIndexEnabled) {
                    target.resourceList
                            .addItem(target.getResourceIndex().entry);
                }
            }
        }
        // applyDocument runs last, after every page has been rendered, and receives the same
        // document.
        target.applyDocument(privateKey);
    }
}
