/*
 * Loads a theme part into a FontTable3 that holds the theme name, object defaults, font scheme,
 * color scheme and format scheme. Each static entry point builds the FontTable3 and seeds its
 * defaults from the document's style defaults. Where a part is opened or pushed here, the entry
 * point also maps every internal relationship id to its resolved package part. A private instance
 * then walks the XML through the shared part reader, dispatches on positions in one name table,
 * and hands sub-elements to the fill, line, color, effect, 3-D, shape and text readers. Each entry
 * point pops the part stack at the end, so the theme part must be current during the walk.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.PackagePart;
import com.belvovio.comparison.internal.datetime.PackageRelationship;
import com.belvovio.comparison.internal.datetime.StringUtil;
import java.util.Iterator;

/**
 * Reads a theme part of a DOCX document.
 */
final class ThemeReader extends AxisElementBase {
    /**
     * Part reader used by every method. Its XML reader is the cursor being walked, and its
     * document settings are passed on to the sub-element readers.
     */
    private DocumentPartReaderBase reader;

    /**
     * Private, so instances come only from the static entry points, which prepare the FontTable3
     * before the walk.
     */
    private ThemeReader(DocumentPartReaderBase reader) {
        this.reader = reader;
    }

    /**
     * Returns with nothing changed in lightweight mode or when no theme part opens. The new
     * FontTable3 is set on the target document before it is filled. The relationship map is filled
     * before the walk so that sub-readers can resolve relationship ids to parts; external targets
     * are left out. readThemeElements starts at the root element, and the popPart at the end is
     * paired with the part opened here.
     */
    static void readThemePart(SectionPart section) throws Exception {
        if (section.getLoadOptions().isLightweightMode())
            return;
        LayoutInfo info = section.openPart(section.getRelationshipTypes().getThemePartName());
        if (info == null)
            return;
        FontTable3 doc3 = new FontTable3();
        section.getTargetDocument().setTheme(doc3);

        doc3.setDefaults(section
                .getTargetDocument()
                .getStyleDefaults().themeDefaults);
        doc3.setSourcePart(info.getPart(), info.getNamespaceURI());
        Iterator iterator = info.getPart().getRelationships().iterator();
        while (iterator.hasNext()) {
            PackageRelationship rel = (PackageRelationship) iterator.next();
            if (!rel.isExternal()) {
                PackagePart part = section.findPart(info.getPart().resolveTarget(rel));

                doc3.getPartMap().put(rel.getId(), part);
            }
        }

        new ThemeReader(section)
                .readThemeElements(doc3);
        section.popPart();
    }

    /**
     * Reads a theme from the part that is already current on the section's stack and pops it on
     * return, so the caller must have pushed it. Unlike readThemePart, it sets no source part and
     * no relationship map.
     */
    static FontTable3 readTheme(SectionPart section) throws Exception {
        FontTable3 doc3 = new FontTable3();
        doc3.setDefaults(section
                .getTargetDocument()
                .getStyleDefaults().themeDefaults);
        ThemeReader reader = new ThemeReader(section);
        reader.readThemeElements(doc3);
        section.popPart();
        return doc3;
    }

    /**
     * Finds the theme through the current part's theme relationship and returns null when there is
     * none, before anything is pushed. Otherwise it pushes a LayoutInfo for the theme part and
     * fills defaults, source part and relationship map as readThemePart does, then pops before
     * returning. It starts with readThemeSection, which loops over the children of whatever
     * element is current.
     */
    static FontTable3 readThemeFromContext(DocumentPartReaderBase subReader) throws Exception {
        String relId = subReader.getRelationshipTypes().getThemeRelationshipType();
        PackagePart part = subReader.getRelatedPart(((LayoutInfo) subReader.getReader()).getPart(), relId);
        if (part == null) {
            return null;
        }

        LayoutInfo info = new LayoutInfo(part, subReader.getLoadOptions().getLoadFormat(), 2, subReader.getDocumentSettings());
        subReader.pushPart(info);

        FontTable3 doc3 = new FontTable3();
        doc3.setDefaults(subReader
                .getDocument()
                .getStyleDefaults().themeDefaults);
        doc3.setSourcePart(info.getPart(), info.getNamespaceURI());

        Iterator iterator = info.getPart().getRelationships().iterator();
        while (iterator.hasNext()) {
            PackageRelationship rel = (PackageRelationship) iterator.next();
            if (!rel.isExternal()) {
                PackagePart partInner = subReader.findPart(info.getPart().resolveTarget(rel));
                doc3.getPartMap().put(rel.getId(), partInner);
            }
        }

        new ThemeReader(subReader)
                .readThemeSection(doc3);
        subReader.popPart();
        return doc3;
    }

    /**
     * One index serves both element names and attribute names. Every switch in this class uses
     * these positions as case labels, so inserting or reordering an entry shifts the meaning of
     * those cases.
     */
    private static final AttributeIndex THEME_ELEMENT_NAMES
            = new AttributeIndex(
            "themeElements",        // 0
            "extLst",               // 1
            "objectDefaults",       // 2
            "custClrLst",           // 3
            "extraClrSchemeLst",    // 4
            "spDef",                // 5
            "lnDef",                // 6
            "txDef",                // 7

            "spPr",                 // 8
            "bodyPr",               // 9
            "lstStyle",             // 10
            "style",                // 11

            "fontScheme",           // 12
            "clrScheme",            // 13
            "fmtScheme",            // 14
            "bgFillStyleLst",       // 15
            "fillStyleLst",         // 16
            "lnStyleLst",           // 17
            "effectStyleLst",       // 18
            "effectLst",            // 19
            "scene3d",              // 20
            "sp3d",                 // 21
            "effectDag",            // 22

            "accent1",              // 23
            "accent2",              // 24
            "accent3",              // 25
            "accent4",              // 26
            "accent5",              // 27
            "accent6",              // 28
            "dk1",                  // 29
            "dk2",                  // 30
            "folHlink",             // 31
            "hlink",                // 32
            "lt1",                  // 33
            "lt2",                  // 34

            "majorFont",            // 35
            "minorFont",            // 36
            "cs",                   // 37
            "ea",                   // 38
            "latin",                // 39
            "font",                 // 40
            "charset",              // 41
            "panose",               // 42
            "pitchFamily",          //  43
            "typeface",             // 44
            "script"                // 45
    );

    /**
     * Reads the theme name, empty when absent, then dispatches each child of theme. themeElements
     * goes to readThemeSection, which reads from the children of the current element.
     */
    private void readThemeElements(FontTable3 doc3) throws Exception {
        String THEME_NAME = "name";

        doc3.setName(reader.getReader().getAttribute(THEME_NAME, ""));

        while (reader.getReader().moveToNextChild("theme")) {
            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 0:
                    readThemeSection(doc3);
                    break;
                case 1:
                    doc3.setExtensions(readExtensionList(reader.getReader()));
                    break;
                case 2:
                    // An empty objectDefaults element leaves this null, and the null is still
                    // stored on doc3.
                    ObjectDefaults pair = null;
                    if (!reader.getReader().isEmptyElement()) {
                        pair = new ObjectDefaults();
                        // The loop ends at this element's end tag. Its name is taken from the
                        // cursor before moving into the children.
                        String s = reader.getReader().getLocalName();
                        while (reader.getReader().moveToNextChild(s)) {
                            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                                case 1:
                                    if (!reader.getReader().isEmptyElement())
                                        skipExtensionList(reader.getReader());
                                    break;
                                case 5:
                                    // spDef, lnDef and txDef share one content model, so all three
                                    // are read by readBackgroundFills into separate ShapeDefault
                                    // objects.
                                    pair.setShapeDefault(readBackgroundFills());
                                    break;
                                case 6:
                                    pair.setLineDefault(readBackgroundFills());
                                    break;
                                case 7:
                                    pair.setTextDefault(readBackgroundFills());
                                    break;
                                default:
                                    skipUnknownElement(reader.getReader());
                                    break;
                            }
                        }
                    }
                    doc3.setObjectDefaults(pair);
                    break;
                case 3:
                case 4:
                    // Custom color lists and extra color schemes are skipped whole; nothing from
                    // them is kept.
                    reader.getReader().skipElement();
                    break;
                default:
                    skipUnknownElement(reader.getReader());
                    break;
            }
        }

    }

    /**
     * Reads the children of the current spDef, lnDef or txDef into a new ShapeDefault, which is
     * returned even when no child matched. Each property object is created and set on the result
     * first; the sub-reader then fills it in place through the getter.
     */
    private ShapeDefault readBackgroundFills() throws Exception {

        ShapeDefault elemFills = new ShapeDefault();

        String elem = reader.getReader().getLocalName();
        while (reader.getReader().moveToNextChild(elem)) {
            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 1:
                    if (!reader.getReader().isEmptyElement())
                        skipExtensionList(reader.getReader());
                    break;
                case 8:
                    elemFills.setShapeProperties(new ShapeProperties());
                    ShapeTreeReader.readShapeProperties(reader, elemFills.getShapeProperties());
                    break;
                case 9:
                    elemFills.setBodyProperties(new BodyProperties());
                    TextBodyReader.readBodyProperties(reader.getReader(), elemFills.getBodyProperties(), reader.getDocumentSettings());
                    break;
                case 10:
                    elemFills.setListStyle(new ListLevelStyles());
                    TextBodyReader.readListStyles(reader, elemFills.getListStyle());
                    break;
                case 11:
                    elemFills.setStyle(ShapeStyleReader.readShapeStyle(reader.getReader(), reader.getDocumentSettings()));
                    break;
                default:
                    skipUnknownElement(reader.getReader());
                    break;
            }
        }
        return elemFills;

    }


    /**
     * Reads the font, color and format schemes from the children of the current element, whose
     * name ends the loop. The color and format scheme objects are taken from doc3 and filled in
     * place, not created here.
     */
    private void readThemeSection(FontTable3 doc3) throws Exception {

        String section = reader.getReader().getLocalName();

        while (reader.getReader().moveToNextChild(section)) {
            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 1:
                    if (!reader.getReader().isEmptyElement())
                        skipExtensionList(reader.getReader());
                    break;
                case 12:
                    // Read the font scheme.
                    doc3.setFontSchemeName(reader.getReader().getAttribute("name", ""));

                    // Only majorFont and minorFont are kept, and a repeated one replaces the
                    // earlier value.
                    while (reader.getReader().moveToNextChild("fontScheme")) {
                        switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                            case 1:
                                if (!reader.getReader().isEmptyElement())
                                    skipExtensionList(reader.getReader());
                                break;

                            case 35:
                                // Read major font scheme.
                                doc3.setMajorFonts(readFontScheme());
                                break;
                            case 36:
                                // Read minor font scheme.
                                doc3.setMinorFonts(readFontScheme());
                                break;
                            default:
                                skipUnknownElement(reader.getReader());
                                break;
                        }
                    }
                    break;
                case 13:
                    // Read the color scheme.
                    ColorScheme clrScheme = doc3.getColorScheme();
                    clrScheme.setName(reader.getReader().getAttribute("name", ""));

                    while (reader.getReader().moveToNextChild("clrScheme")) {
                        // Reset for every child, so an extLst or unknown child never stores the
                        // previous slot's color.
                        Paint2 solidFill = null;
                        // The slot name is captured before the cursor moves into its child color
                        // element; after that move the local name would be the child's.
                        String clrName = reader.getReader().getLocalName();

                        switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                            case 1:
                                if (!reader.getReader().isEmptyElement())
                                    skipExtensionList(reader.getReader());
                                break;
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                                {
                                    XmlReader2 localReader = reader.getReader();
                                    DocumentSettings settings = reader.getDocumentSettings();
                                    // The reader steps into the slot's color element and
                                    // ColorReader parses it. A slot with no child yields null and
                                    // sets nothing.
                                    solidFill = (!localReader.moveToNextChild(localReader.getLocalName()))
                                            ? null
                                            : ColorReader.readColor(localReader, settings);
                                }
                                break;
                            default:
                                skipUnknownElement(reader.getReader());
                                break;
                        }
                        // Example: an accent1 slot that contains a color stores that Paint2 under
                        // ThemeColor.fromName("accent1").
                        if (solidFill != null)
                            doc3.getColorScheme().setColor(solidFill, ThemeColor.fromName(clrName));
                    }
                    break;
                case 14:
                    // Read the format scheme.
                    FormatScheme fmtScheme = doc3.getFormatScheme();
                    fmtScheme.setName(reader.getReader().getAttribute("name", ""));

                    while (reader.getReader().moveToNextChild("fmtScheme")) {
                        ContentKind fill;

                        switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                            case 15:
                                // Background fills are appended in document order. A null from
                                // FillReader is dropped, so list positions count only the fills
                                // that were read; fillStyleLst below follows the same rule.
                                while (reader.getReader().moveToNextChild("bgFillStyleLst")) {
                                    if ((fill = FillReader.readFill(reader)) != null)
                                        fmtScheme.addBackgroundFill(fill);
                                }
                                break;
                            case 16:
                                while (reader.getReader().moveToNextChild("fillStyleLst")) {
                                    if ((fill = FillReader.readFill(reader)) != null)
                                        fmtScheme.addFill(fill);
                                }
                                break;
                            case 17:
                                LineFormat2 line;
                                // Line styles follow the same rule: nulls from LineReader are
                                // dropped and the rest are appended in order.
                                while (reader.getReader().moveToNextChild("lnStyleLst")) {
                                    if ((line = LineReader.readLine(reader)) != null)
                                        fmtScheme.addLineStyle(line);
                                }
                                break;
                            case 18:
                                while (reader.getReader().moveToNextChild("effectStyleLst")) {
                                    // A fresh EffectStyle is made for each child and added even
                                    // when none of its children matched. The number of effect
                                    // styles therefore equals the number of children read.
                                    EffectStyle list = new EffectStyle();
                                    while (reader.getReader().moveToNextChild("effectStyle")) {
                                        switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                                            case 19:
                                                list.setEffectList(EffectParser.parseEffectList(reader, true));
                                                break;
                                            case 20:
                                                list.setScene3d(ThreeDPropertiesReader.readScene3d(reader.getReader(), true, reader.getDocumentSettings()));
                                                break;
                                            case 21:
                                                list.setShape3d(ThreeDPropertiesReader.readShape3d(reader.getReader(), true, reader.getDocumentSettings()));
                                                break;
                                            // effectDag is not kept; a non-empty one is passed
                                            // over with skipExtensionList.
                                            case 22:
                                                if (!reader.getReader().isEmptyElement())
                                                    skipExtensionList(reader.getReader());
                                                break;
                                            default:
                                                skipUnknownElement(reader.getReader());
                                                break;
                                        }
                                    }
                                    fmtScheme.addEffectStyle(list);
                                }
                                break;
                            // extLst has no case in this switch, so it goes through the default
                            // skip.
                            default:
                                skipUnknownElement(reader.getReader());
                                break;
                        }
                    }


                    break;
                default:
                    skipUnknownElement(reader.getReader());
                    break;
            }
        }

    }

    /**
     * Reads the attributes of a cs, ea or latin element into a new FontEntry. Attributes that are
     * absent leave the FontEntry's initial values. The panose hex text is decoded by
     * ValueParser.parseHexBytes.
     */
    private FontEntry readFontDetails() {
        FontEntry details = new FontEntry();

        while (reader.getReader().moveToNextAttribute()) {
            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 41:
                    details.setCharset(reader.getReader().getValueAsInt());
                    break;
                case 42:
                    details.setPanose(ValueParser.parseHexBytes(reader.getReader().getValue(), 10));
                    break;
                case 43:
                    details.setPitch(reader.getReader().getValueAsInt());
                    break;
                case 44:
                    details.setName(reader.getReader().getValue());
                    break;
                default:
                    skipUnknownAttribute(reader.getReader());
                    break;
            }
        }

        return details;
    }

    /**
     * Reads the children of the current majorFont or minorFont element into a new FontCollection.
     * cs, ea and latin each replace their field, so a repeated element keeps the last one read.
     */
    private FontCollection readFontScheme() {
        FontCollection scheme = new FontCollection();

        String fs = reader.getReader().getLocalName();
        while (reader.getReader().moveToNextChild(fs)) {
            switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                case 1:
                    if (!reader.getReader().isEmptyElement())
                        skipExtensionList(reader.getReader());
                    break;

                case 37:
                    scheme.complexScript = readFontDetails();
                    break;
                case 38:
                    scheme.eastAsian = readFontDetails();
                    break;
                case 39:
                    scheme.latin = readFontDetails();
                    break;
                case 40:
                    // A font element is kept only when its script attribute has characters. It is
                    // stored under that script, so a second font for the same script goes to the
                    // same key. A missing typeface still produces an entry, built with typeFace
                    // null.
                    String typeFace, script;
                    typeFace = script = null;
                    while (reader.getReader().moveToNextAttribute()) {
                        switch (THEME_ELEMENT_NAMES.indexOf(reader.getReader().getLocalName())) {
                            case 44:
                                typeFace = reader.getReader().getValue();
                                break;
                            case 45:
                                script = reader.getReader().getValue();
                                break;
                            default:
                                skipUnknownAttribute(reader.getReader());
                                break;
                        }
                    }
                    if (StringUtil.hasChars(script)) {
                        SupplementalFont language = new SupplementalFont(script, typeFace);
                        scheme.getSupplementalFonts().put(language.getScript(), language);
                    }
                    break;
                default:
                    skipUnknownElement(reader.getReader());
                    break;
            }
        }
        return scheme;
    }

}
