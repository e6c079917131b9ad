/*
 * Writes the styles.xml part of an ODF text document from the document model, using the pageSlots
 * array across several passes over the sections. writeStylesDocument opens the part and runs the
 * styles initializer. It then emits office:styles, office:automatic-styles and
 * office:master-styles in that order and closes the document. Each pass clears the slots first, so
 * header and footer entries carry forward from section to section within a pass but not between
 * passes. Each stage sets an export mode on the OdtWriter before writing.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.core.document.words.internal.ColorUtil;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.core.document.words.internal.PackedSizes;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

import java.awt.Color;

final class OdfStylesWriter {

    private XmlPartWriter xmlWriter;
    private OdtWriter writer;
    private StyleElementWriter styleWriter;
    private AutomaticStylesWriter autoStylesWriter;
    private ImageWriter imageWriter;
    private TextStyleWriter textStyleWriter;
    private StylesInitializer stylesInitializer;
    private ParagraphPropertiesWriter paragraphWriter;
    // Header/footer of each type, carried over from earlier sections.
    private FieldEntry[] pageSlots;

    /**
     * Six slots, indexed 0 to 5 by the header/footer slot numbers that writePageHeaderFooters asks
     * for.
     */
    private static int slotCount = 6;

    /**
     * The /styles.xml part writer is created here; the styles initializer and paragraph properties
     * writer are built on the same OdtWriter.
     */
    OdfStylesWriter(OdtWriter odtWriter, StyleElementWriter styleElementWriter, AutomaticStylesWriter automaticStylesWriter, ImageWriter imageWriter, TextStyleWriter textStyleWriter) throws Exception {
        this.writer = odtWriter;
        this.styleWriter = styleElementWriter;
        this.autoStylesWriter = automaticStylesWriter;
        this.imageWriter = imageWriter;
        this.textStyleWriter = textStyleWriter;
        this.xmlWriter = odtWriter.createPartWriter("/styles.xml");
        this.pageSlots = new FieldEntry[slotCount];
        this.stylesInitializer = new StylesInitializer(this.writer);
        this.paragraphWriter = new ParagraphPropertiesWriter(this.writer);
    }

    final void writeStylesDocument() throws Exception {
        this.xmlWriter.writeStartDocument(this.writer);
        this.stylesInitializer.initialize();
        writeStylesBody();
        writeAutomaticStyles();
        writeMasterStyles();
        this.xmlWriter.writeEndDocument();
    }

    private void writeStylesBody() throws Exception {
        writeDefaultStyles();
        this.writer.setExportMode(2);
        this.xmlWriter.writeStartElement("office:styles");
        writeMarkers();
        writeStrokeDashes();
        writeGradients();
        writeDefaultStyleFamilies();
        writeStyleRegistry();
        writeListStyles();
        writeNotesConfigs();
        writeLineNumbering();
        this.xmlWriter.writeEndElement("office:styles");
    }

    /**
     * Runs writePageStyles over every section in export mode 5 before office:styles is opened,
     * starting from cleared slots. Unlike the automatic-styles pass, it doesn't skip sections that
     * aren't plain runs.
     */
    private void writeDefaultStyles() throws Exception {
        this.writer.setExportMode(5);
        resetPageSlots();
        Section first = (Section) this.writer.getDocument().getFirstChild();
        for (Section section = first; section != null; section = (Section) section.getNextSibling()) {
            writePageStyles(section);
        }
    }

    /**
     * Nothing is written when the increment attribute (2120) is missing or zero. The two restart
     * attributes are only checked for presence, so either one being set, whatever its value,
     * writes restart-on-page true.
     */
    private void writeLineNumbering() {
        Layout layout = this.writer.getDocument().getFirstSection().getProperties();
        Object increment;
        if ((increment = layout.getAttribute(2120)) == null || ((Integer) increment).intValue() == 0) {
            return;
        }
        Object restartOnPage = layout.getAttribute(2180);
        Object restartOnSection = layout.getAttribute(2110);
        this.xmlWriter.writeStartElement("text:linenumbering-configuration");
        this.xmlWriter.writeAttribute("text:number-lines", "true");
        this.xmlWriter.writeNumberAttribute("text:increment", (Integer) increment);
        this.xmlWriter.writeAttribute("text:offset", this.writer.formatLength(layout.getLineNumberDistance()));
        if (restartOnPage != null || restartOnSection != null) {
            this.xmlWriter.writeAttribute("text:restart-on-page", "true");
        }
        this.xmlWriter.writeEndElement("text:linenumbering-configuration");
    }

    /**
     * Every entry of getMainStyles is read as a StrokeDash; the three length attributes go through
     * writeDashLength so that percentages can be converted.
     */
    private void writeStrokeDashes() {
        for (int index = 0; index < this.writer.getMainStyles().size(); index++) {
            StrokeDash dash = (StrokeDash) this.writer.getMainStyles().get(index);
            this.xmlWriter.writeStartElement("draw:stroke-dash");
            this.xmlWriter.writeAttribute("draw:name", dash.getName());
            this.xmlWriter.writeAttribute("draw:display-name", dash.getDisplayName());
            this.xmlWriter.writeAttribute("draw:style", dash.getStyle());
            this.xmlWriter.writeAttribute("draw:dots1", dash.getDots1());
            writeDashLength("draw:dots1-length", dash.getDots1Length());
            this.xmlWriter.writeAttribute("draw:dots2", dash.getDots2());
            writeDashLength("draw:dots2-length", dash.getDots2Length());
            writeDashLength("draw:distance", dash.getDistance());
            this.xmlWriter.writeEndElement("draw:stroke-dash");
        }
    }

    // Percent lengths are written in centimetres when the export options ask for it.
    private void writeDashLength(String name, String value) {
        // Example: "50%" with absolute lengths on loses every '%' sign and parses as 50, and 50 /
        // 10000 gives 0.005, written with a cm suffix. Empty values and values without a trailing
        // '%' are written unchanged.
        if (this.writer.getExportOptions().useAbsoluteDashLengths() && StringChecks.isNotEmpty(value) && StringFormatter.endsWith(value, "%", StringCompareMode.ORDINAL)) {
            this.xmlWriter.writeAttribute(name, StringFormatter.format("{0}cm", new Object[]{NumberFormatter2.toInvariantString(NumberFormatter2.parseDouble(value.replace("%", "")) / 10000.0D)}));
        } else {
            this.xmlWriter.writeAttribute(name, value);
        }
    }

    /**
     * Gradients are read from getFontStyles and markers from getAutoStyles, each entry cast to the
     * matching model type.
     */
    private void writeGradients() {
        for (int index = 0; index < this.writer.getFontStyles().size(); index++) {
            Gradient gradient = (Gradient) this.writer.getFontStyles().get(index);
            this.xmlWriter.writeElement("draw:gradient", "draw:name", gradient.getName(), "draw:display-name", gradient.getDisplayName(), "draw:style", gradient.getStyle(), "draw:cx", gradient.getCx(), "draw:cy", gradient.getCy(), "draw:angle", gradient.getAngle(), "draw:border", gradient.getBorder(), "draw:start-color", gradient.getStartColor(), "draw:end-color", gradient.getEndColor(), "draw:start-intensity", gradient.getStartIntensity(), "draw:end-intensity", gradient.getEndIntensity());
        }
    }

    private void writeMarkers() {
        for (int index = 0; index < this.writer.getAutoStyles().size(); index++) {
            Marker marker = (Marker) this.writer.getAutoStyles().get(index);
            this.xmlWriter.writeElement("draw:marker", "draw:name", marker.getName(), "draw:display-name", marker.getDisplayName(), "svg:viewBox", marker.getViewBox(), "svg:d", marker.getPath());
        }
    }

    /**
     * The footnote configuration is always written before the endnote one.
     */
    private void writeNotesConfigs() {
        writeNotesConfig(false);
        writeNotesConfig(true);
    }

    private void writeNotesConfig(boolean endnotes) {
        Document2 document = this.writer.getDocument();
        // Endnotes take their options from getFrameState, footnotes from getTableState.
        Dimensions2 options = endnotes ? document.getFrameState() : document.getTableState();
        this.xmlWriter.writeStartElement("text:notes-configuration");
        this.xmlWriter.writeAttribute("text:note-class", endnotes ? "endnote" : "footnote");
        this.xmlWriter.writeAttribute("style:num-format", NumberFormats.toOdfNumFormat(options.getHeight()));
        // The start value is written one below the stored value and only for positive values: 3
        // becomes "2", while 0 or less writes no attribute.
        if (options.getMargin() > 0) {
            this.xmlWriter.writeAttribute("text:start-value", Integer.toString(options.getMargin() - 1));
        }

        this.xmlWriter.writeAttribute("text:footnotes-position", OdfValues.toFootnotesPosition(options.getLocation()));
        this.xmlWriter.writeAttribute("text:start-numbering-at", OdfValues.toStartNumberingAt(options.getWidth()));
        // Citation styles are 42/43 for endnotes and 38/29 for footnotes; writeStyleNameAttribute
        // skips any id that the style collection doesn't contain.
        writeStyleNameAttribute("text:citation-style-name", endnotes ? 42 : 38);
        writeStyleNameAttribute("text:citation-body-style-name", endnotes ? 43 : 29);
        this.xmlWriter.writeEndElement("text:notes-configuration");
    }

    private void writeStyleNameAttribute(String name, int styleId) {
        StyleCollection styles;
        if ((styles = this.writer.getDocument().getStyles()).containsStyle(styleId)) {
            this.xmlWriter.writeAttribute(name, OdfValues.getStyleName(styles.getByStyleId(styleId)));
        }

    }

    /**
     * For each list, the level text styles are registered through the style writer first, then the
     * text:list-style element is written.
     */
    private void writeListStyles() throws Exception {
        for (CssTermNode list : this.writer.getDocument().getLists()) {
            registerListLevelNames(list);
            writeListStyle(list);
        }
    }

    private void registerListLevelNames(CssTermNode list) {
        // Multi-level lists have 9 levels, others 1. A level text style named List{id}Level{index}
        // is written only when its run format holds at least one entry and it isn't a picture
        // bullet. writeLevelStyleName builds the same name pattern to refer to it.
        int levelCount = list.isMultiLevel() ? 9 : 1;
        for (int levelIndex = 0; levelIndex < levelCount; levelIndex++) {
            ChildNode level;
            if ((level = list.getLevel(levelIndex)).getRunFormat().getCount() > 0 && !level.isPictureBullet()) {
                this.styleWriter.writeListLevelStyle(level, list, StringFormatter.format("List{0}Level{1}", new Object[]{Integer.valueOf(list.getListId()), Integer.valueOf(levelIndex)}));
            }
        }
    }

    private void writeListStyle(CssTermNode list) throws Exception {
        this.xmlWriter.writeStartElement("text:list-style");
        this.xmlWriter.writeStyleName(StringFormatter.format("LS{0}", new Object[]{Integer.valueOf(list.getListId())}));
        writeListLevels(list);
        this.xmlWriter.writeEndElement("text:list-style");
    }

    private void writeListLevels(CssTermNode list) throws Exception {
        int levelCount = list.isMultiLevel() ? 9 : 1;
        for (int levelIndex = 0; levelIndex < levelCount; levelIndex++) {
            writeListLevel(list.getLevel(levelIndex), list.getListId(), levelIndex);
        }
    }

    /**
     * writeListLevelContent opens the level element and returns its name, so the matching end
     * element is closed here. text:level is 1-based, so index 0 writes level 1.
     */
    private void writeListLevel(ChildNode level, int listId, int levelIndex) throws Exception {
        String elementName = writeListLevelContent(level, listId, levelIndex);
        this.xmlWriter.writeIntAttribute("text:level", levelIndex + 1);
        if (needsLabelProperties(level)) {
            writeLevelProperties(level);
        }

        if (this.textStyleWriter.hasProperties(null, level.getRunFormat()) && !level.isPictureBullet()) {
            this.textStyleWriter.writeTextProperties(false);
        }

        this.xmlWriter.writeEndElement(elementName);
    }

    /**
     * Picture bullets become list-level-style-image elements. Every other level gets a bullet or
     * number element plus style-name, suffix and prefix attributes.
     */
    private String writeListLevelContent(ChildNode level, int listId, int levelIndex) throws Exception {
        return level.isPictureBullet() ? writeImageLevel(level) : writeLevelStyleName(level, listId, levelIndex);
    }

    private String writeLevelStyleName(ChildNode level, int listId, int levelIndex) {
        String numberFormat = level.getNumberFormat();
        String elementName = writeLevelStyleByType(level, levelIndex, numberFormat);
        this.xmlWriter.writeAttribute("text:style-name", StringFormatter.format("List{0}Level{1}", new Object[]{Integer.valueOf(listId), Integer.valueOf(levelIndex)}));
        this.xmlWriter.writeAttribute("style:num-suffix", OdfValues.getNumSuffix(numberFormat, levelIndex));
        this.xmlWriter.writeAttribute("style:num-prefix", OdfValues.getNumPrefix(level, levelIndex));
        return elementName;
    }

    private String writeLevelStyleByType(ChildNode level, int levelIndex, String numberFormat) {
        // Number style 23 selects a bullet level; any other value writes a numbered level.
        return level.getNumberStyle() == 23 ? writeBulletLevel(level) : writeNumberedLevel(level, levelIndex, numberFormat);
    }

    private String writeNumberedLevel(ChildNode level, int levelIndex, String numberFormat) {
        this.xmlWriter.writeStartElement("text:list-level-style-number");
        this.xmlWriter.writeRequiredAttribute("style:num-format", NumberFormats.toOdfNumFormat(level.getNumberStyle()));
        this.xmlWriter.writeAttribute("text:display-levels", OdfValues.getDisplayLevels(numberFormat, levelIndex));
        // Start values of 1 or less are left out.
        if (level.getStartAt() > 1) {
            this.xmlWriter.writeAttribute("text:start-value", Integer.toString(level.getStartAt()));
        }

        return "text:list-level-style-number";
    }

    private String writeBulletLevel(ChildNode level) {
        this.xmlWriter.writeStartElement("text:list-level-style-bullet");
        this.xmlWriter.writeAttribute("text:bullet-char", bulletCharOf(level));
        return "text:list-level-style-bullet";
    }

    private String writeImageLevel(ChildNode level) throws Exception {
        this.xmlWriter.writeStartElement("text:list-level-style-image");
        this.imageWriter.writeImage("text:list-level-style-image", level.getPictureBullet());
        return "text:list-level-style-image";
    }

    /**
     * Uses the first char of the normalized number format text as the bullet, or a single space
     * when that text is empty.
     */
    private String bulletCharOf(ChildNode level) {
        String text;
        return StringChecks.isNotEmpty(text = this.xmlWriter.normalizeText(level.getNumberFormat())) ? text.substring(0, 1) : " ";
    }

    /**
     * Label properties are needed when either position is non-zero, the alignment isn't 0, or the
     * level is a picture bullet.
     */
    private static boolean needsLabelProperties(ChildNode level) {
        return !DoubleUtils.isZero(level.getTextPosition()) || !DoubleUtils.isZero(level.getNumberPosition()) || level.getAlignment() != 0 || level.isPictureBullet();
    }

    private void writeLevelProperties(ChildNode level) {
        this.xmlWriter.writeStartElement("style:list-level-properties");
        // Label space is text position minus number position; for example, 36 and 18 give 18.
        String labelSpace = this.writer.formatMeasure(level.getTextPosition() - level.getNumberPosition());
        // Alignment 2 takes the label width from the text position and uses the space as the label
        // distance. Other alignments indent by the number position and use the space as the label
        // width.
        if (level.getAlignment() == 2) {
            this.xmlWriter.writeAttribute("text:min-label-width", this.writer.formatMeasure(level.getTextPosition()));
            this.xmlWriter.writeAttribute("text:min-label-distance", labelSpace);
        } else {
            this.xmlWriter.writeAttribute("text:space-before", this.writer.formatMeasure(level.getNumberPosition()));
            this.xmlWriter.writeAttribute("text:min-label-width", labelSpace);
        }

        this.xmlWriter.writeAttribute("fo:text-align", OdfValues.toTextAlign(level.getAlignment()));
        writeBulletImageSize(level);
        // Label-alignment mode is added only for trailing characters 0 and 2, and carries the
        // level's paragraph left and first-line indents.
        if (isLabelAlignedLevel(level)) {
            this.xmlWriter.writeAttribute("text:list-level-position-and-space-mode", "label-alignment");
            this.xmlWriter.writeStartElement("style:list-level-label-alignment");
            this.xmlWriter.writeAttribute("text:label-followed-by", OdfValues.toLabelFollowedBy(level.getTrailingCharacter()));
            this.xmlWriter.writeAttribute("fo:margin-left", this.writer.formatLength(level.getParagraphFormat().getLeftIndent()));
            this.xmlWriter.writeAttribute("fo:text-indent", this.writer.formatLength(level.getParagraphFormat().getFirstLineIndent()));
            this.xmlWriter.writeEndElement("style:list-level-label-alignment");
        }

        this.xmlWriter.writeEndElement("style:list-level-properties");
    }

    /**
     * Trailing character 1, and any value other than 0 or 2, returns false.
     */
    static boolean isLabelAlignedLevel(ChildNode level) {
        switch (level.getTrailingCharacter()) {
            case 0:
            case 2:
                return true;
            case 1:
            default:
                return false;
        }
    }

    // Shrinks the picture bullet to the font height, keeping its aspect ratio.
    private void writeBulletImageSize(ChildNode level) {
        if (level.isPictureBullet()) {
            // The size is in half points, so 24 gives a 12 point height ceiling.
            int fontSize = level.getRunFormat().getHalfPointSize();
            double maxHeight = (double) fontSize / 2.0D;
            double height = PackedSizes.getHeight(level.getPictureBullet().getImageSize().toPackedSize());
            // The width is the packed size cast to int and read as float bits, while the height
            // comes from PackedSizes. Example: height 24 and width 36 under a 12 point ceiling
            // give width 18 and height 12. Images no taller than the ceiling keep their size.
            double width = Float.intBitsToFloat((int) level.getPictureBullet().getImageSize().toPackedSize());
            if (maxHeight < height) {
                width *= maxHeight / height;
                height = maxHeight;
            }

            this.xmlWriter.writeAttribute("fo:width", this.writer.formatMeasure(width));
            this.xmlWriter.writeAttribute("fo:height", this.writer.formatMeasure(height));
        }
    }

    private void writeDefaultStyleFamilies() {
        writeDefaultParagraphStyle();
        writeTableDefaultStyles();
    }

    private void writeDefaultParagraphStyle() {
        StyleCollection styles;
        // The default paragraph style pairs style id 0 with the collection's default paragraph
        // format and default font.
        Style defaultStyle = (styles = this.writer.getDocument().getStyles()).getByStyleId(0);
        this.styleWriter.writeDefaultStyleStart("paragraph");
        this.paragraphWriter.writeProperties(defaultStyle, styles.getDefaultParagraphFormat(), true);
        this.textStyleWriter.writeProperties(defaultStyle, styles.getDefaultFont(), true);
        this.xmlWriter.writeEndElement("style:default-style");
    }

    /**
     * Table, column and row defaults are fixed: collapsing borders, optimal column width and
     * optimal row height.
     */
    private void writeTableDefaultStyles() {
        this.styleWriter.writeDefaultStyleStart("table");
        this.xmlWriter.writeElement("style:table-properties", "table:border-model", "collapsing");
        this.xmlWriter.writeEndElement("style:default-style");
        this.styleWriter.writeDefaultStyleStart("table-column");
        this.xmlWriter.writeElement("style:table-column-properties", "style:use-optimal-column-width", Boolean.TRUE);
        this.xmlWriter.writeEndElement("style:default-style");
        this.styleWriter.writeDefaultStyleStart("table-row");
        this.xmlWriter.writeElement("style:table-row-properties", "style:use-optimal-row-height", Boolean.TRUE);
        this.xmlWriter.writeEndElement("style:default-style");
    }

    private void writeStyleRegistry() {
        StyleCollection styles = this.writer.getDocument().getStyles();
        for (int index = 0; index < styles.getCount(); index++) {
            Style style;
            // Each style is written only when CharScript.shouldWrite, given the warning sink and
            // 15, allows it.
            if (CharScript.shouldWrite((style = styles.get(index)), this.writer.getWarningSink(), 15)) {
                this.styleWriter.writeStyle(style);
            }
        }

        // Styles 38 and 42 are written afterwards only when absent from the collection and the
        // document has a table or a list item, respectively.
        writeStyleIfMissing(styles, 38, this.writer.hasTable());
        writeStyleIfMissing(styles, 42, this.writer.hasListItem());
    }

    private void writeStyleIfMissing(StyleCollection styles, int styleId, boolean needed) {
        if (!styles.containsStyle(styleId) && needed) {
            this.styleWriter.writeStyle(styles.getByStyleId(styleId));
        }

    }

    /**
     * Counters are reset before and after this pass, and the slots are cleared. The automatic
     * styles writer runs first; then each plain-run section gets its page layout followed by its
     * header/footer entries.
     */
    private void writeAutomaticStyles() throws Exception {
        this.writer.setExportMode(3);
        this.writer.resetCounters();
        resetPageSlots();
        Section first = (Section) this.writer.getDocument().getFirstChild();
        this.xmlWriter.writeStartElement("office:automatic-styles");
        this.autoStylesWriter.write();
        for (Section section = first; section != null; section = (Section) section.getNextSibling()) {
            if (OdtWriter.isPlainRun(section)) {
                writePageLayout(section);
                writePageStyles(section);
            }
        }

        this.xmlWriter.writeEndElement("office:automatic-styles");
        this.writer.resetCounters();
    }

    private void writePageStyles(Section section) throws Exception {
        // First-page entries (slots 4 and 5) are written before the regular ones.
        if (section.getParagraphFormatting().hasDifferentFirstPage()) {
            writePageHeaderFooters(section, true);
        }

        writePageHeaderFooters(section, false);
    }

    /**
     * The header-style and footer-style children depend on whether slots 1 and 3 resolve,
     * including entries carried over from earlier sections.
     */
    private void writePageLayout(Section section) throws Exception {
        this.xmlWriter.writeStartElement("style:page-layout");
        this.xmlWriter.writeAttribute("style:name", pageLayoutName(section));
        writePageLayoutProperties(section);
        if (resolvePageSlot(section, 1) != null) {
            writeHeaderFooter(section, true);
        }

        if (resolvePageSlot(section, 3) != null) {
            writeHeaderFooter(section, false);
        }

        this.xmlWriter.writeEndElement("style:page-layout");
    }

    /**
     * Writes nothing when neither this section nor an earlier one in the pass supplies the slot.
     */
    private void writePageSlot(Section section, int slot) throws Exception {
        FieldEntry entry;
        if ((entry = resolvePageSlot(section, slot)) != null) {
            entry.write(this.writer);
        }
    }

    private void writeMasterPage(Section section, String name) throws Exception {
        // Sections that aren't plain runs get no master page.
        if (!OdtWriter.isPlainRun(section)) {
            return;
        }

        this.writer.setExportMode(4);
        boolean differentFirstPage = section.getParagraphFormatting().hasDifferentFirstPage();
        String pageName = name == null ? StyleElementWriter.getMasterPageName(this.writer, section) : name;
        String nextPageName = StringFormatter.format("MasterPageNext{0}", new Object[]{Integer.valueOf(this.writer.getDocument().getRunsCollection().indexOf(section))});
        // With a different first page, two master pages are written. The first uses the given or
        // computed name, the first-page slots and next style MasterPageNext{index}; the second
        // uses the regular slots and no next style.
        if (differentFirstPage) {
            writeMasterPageBody(section, pageName, nextPageName, true);
            writeMasterPageBody(section, nextPageName, (String) null, false);
        } else {
            writeMasterPageBody(section, pageName, (String) null, false);
        }

    }

    private void writeMasterPageBody(Section section, String name, String nextStyleName, boolean firstPage) throws Exception {
        this.xmlWriter.writeStartElement("style:master-page");
        this.xmlWriter.writeStyleName(name);
        this.xmlWriter.writeAttribute("style:page-layout-name", pageLayoutName(section));
        this.xmlWriter.writeAttribute("style:next-style-name", nextStyleName);
        // The master page named Endnote gets no header or footer content.
        if (!"Endnote".equals(name)) {
            writePageHeaderFooters(section, firstPage);
        }

        this.xmlWriter.writeEndElement("style:master-page");
    }

    private void writeHeaderFooter(Section section, boolean header) {
        String elementName = header ? "style:header-style" : "style:footer-style";
        Layout layout = section.getProperties();
        this.xmlWriter.writeStartElement(elementName);
        this.xmlWriter.writeStartElement("style:header-footer-properties");
        // Minimum height is the margin less the header or footer distance; for example, a top
        // margin of 1440 and a header distance of 720 give 720.
        int minHeight = header ? layout.getTopMargin() - layout.getHeaderDistance() : layout.getBottomMargin() - layout.getFooterDistance();
        this.xmlWriter.writeAttribute("fo:min-height", this.writer.formatLength(minHeight));
        this.xmlWriter.writeAttribute("style:dynamic-spacing", "true");
        this.xmlWriter.writeEndElement("style:header-footer-properties");
        this.xmlWriter.writeEndElement(elementName);
    }

    private void writeMasterStyles() throws Exception {
        Document2 document = this.writer.getDocument();
        resetPageSlots();
        this.xmlWriter.writeStartElement("office:master-styles");
        Section first = (Section) document.getFirstChild();
        for (Section section = first; section != null; section = (Section) section.getNextSibling()) {
            writeMasterPage(section, (String) null);
        }

        // An extra master page named Endnote, built from the document's last paragraph, is added
        // when the writer reports a list item.
        if (this.writer.hasListItem()) {
            writeMasterPage(document.getLastParagraph(), "Endnote");
        }

        this.xmlWriter.writeEndElement("office:master-styles");
    }

    /**
     * Slots 4 and 5 replace 1 and 3 for the first page; slots 0 and 2 are added only when odd and
     * even pages differ.
     */
    private void writePageHeaderFooters(Section section, boolean firstPage) throws Exception {
        writePageSlot(section, firstPage ? 4 : 1);
        writePageSlot(section, firstPage ? 5 : 3);
        if (section.getParagraphFormatting().hasOddAndEvenPages()) {
            writePageSlot(section, 0);
            writePageSlot(section, 2);
        }

    }

    // Takes the section's own entry when it has one, else the one carried over.
    private FieldEntry resolvePageSlot(Section section, int slot) {
        FieldEntry entry;
        // A defined entry is stored under its own slot index, where later sections without a
        // defined entry inherit it. Otherwise the requested slot is read from the array and may be
        // null.
        if ((entry = section.getFields().getByType(slot)) != null && entry.isDefined()) {
            this.pageSlots[entry.getSlotIndex()] = entry;
        } else {
            entry = this.pageSlots[slot];
        }

        return entry;
    }

    /**
     * Clears every slot so a pass doesn't inherit entries left by the previous one.
     */
    private void resetPageSlots() {
        ByteArrays.clear(this.pageSlots, 0, this.pageSlots.length);
    }

    /**
     * Names are 1-based by position in the runs collection, so the first section gives pm1;
     * writeMasterPageBody uses the same name to refer to this layout.
     */
    private String pageLayoutName(Section section) {
        return StringFormatter.format("pm{0}", new Object[]{Integer.valueOf(this.writer.getDocument().getRunsCollection().indexOf(section) + 1)});
    }

    private void writePageLayoutProperties(Section section) throws Exception {
        Document2 document = this.writer.getDocument();
        PageBordersWriter bordersWriter = new PageBordersWriter(this.writer);
        PageBorders borders = bordersWriter.collect(section.getProperties());
        this.xmlWriter.writeStartElement("style:page-layout-properties");
        writePageSizeProperties(section);
        // Borders are written only when there is at least one, the document has a single section
        // and the compatibility setting is off.
        if (needsPageLayoutTweak(borders, section)) {
            bordersWriter.write();
        }

        // The background image is written only when one is set and the document info marks the
        // background as visible.
        if (document.getBackgroundImage() != null && document.getDocumentInfo().isBackgroundVisible()) {
            this.imageWriter.writeImage("style:background-image", document.getBackgroundImage());
        }

        this.xmlWriter.writeEndElement("style:page-layout-properties");
    }

    private static boolean needsPageLayoutTweak(PageBorders borders, Section section) {
        Document2 document = section.getOwnerDocument();
        return borders.count > 0 && document.getRunsCollection().getCount() == 1 && !document.getCompatibilityOptions().settings.isEnabled();
    }

    private void writePageSizeProperties(Section section) {
        Document2 document = this.writer.getDocument();
        ElementSet info = document.getDocumentInfo();
        Color pageColor = document.getPageColor();
        PageLayoutProperties properties = this.collectPageProperties(section);
        this.xmlWriter.writeAttribute("style:print-orientation", properties.printOrientation);
        this.xmlWriter.writeAttribute("fo:page-width", properties.pageWidth);
        this.xmlWriter.writeAttribute("fo:page-height", properties.pageHeight);
        this.xmlWriter.writeAttribute("style:writing-mode", properties.getWritingMode());
        this.xmlWriter.writeAttribute("style:num-format", properties.numFormat);
        if (hasBackgroundColor(pageColor, info)) {
            this.xmlWriter.writeAttribute("fo:background-color", ColorFormat.toOdfColor(new ClockSource(pageColor.getRGB())));
        }

        // The remaining collected properties are written after the fixed attributes above.
        properties.writeRemaining();
    }

    /**
     * A non-empty page color counts only when the background is visible or the view type is 5.
     */
    private static boolean hasBackgroundColor(Color color, ElementSet info) {
        return !ColorUtil.isEmpty(color) && (info.isBackgroundVisible() || info.getViewType() == 5);
    }

    private PageLayoutProperties collectPageProperties(Section section) {
        // Works on a clone of the section attributes. Each non-null value is offered to tryApply
        // first, and only values it rejects reach the switch.
        Layout attributes = (Layout) section.getProperties().cloneAttributes();
        PageLayoutProperties properties = new PageLayoutProperties(this.writer);

        for (int index = 0; index < attributes.getCount(); index++) {
            int key = attributes.getKey(index);
            Object value;
            if ((value = attributes.getValue(index)) != null && !properties.tryApply(key, value)) {
                String numFormat;
                switch (key) {
                    case 2010:
                        numFormat = NumberFormats.toOdfNumFormat((Integer) value);
                        // Format "1" leaves numFormat unset.
                        if (!"1".equals(numFormat)) {
                            properties.numFormat = numFormat;
                        }
                        break;
                    case 2210:
                        properties.printOrientation = OdfValues.toPrintOrientation((Integer) value);
                        break;
                    case 2240:
                        properties.setGutter((Integer) value);
                        break;
                    case 2260:
                        properties.pageWidth = this.writer.formatLength((Integer) value);
                        break;
                    case 2270:
                        properties.pageHeight = this.writer.formatLength((Integer) value);
                        break;
                    case 2280:
                        properties.setLeftMargin((Integer) value);
                        break;
                    case 2290:
                        properties.setRightMargin((Integer) value);
                        break;
                    case 2300:
                        properties.setTopMargin((Integer) value);
                        break;
                    case 2310:
                        properties.setBottomMargin((Integer) value);
                        break;
                    case 2320:
                        properties.setHeaderDistance((Integer) value);
                        break;
                    case 2330:
                        properties.setFooterDistance((Integer) value);
                        break;
                    case 2440:
                        applyTextDirection(value, properties);
                        break;
                    case 2450:
                        properties.setWritingMode(((Boolean) value).booleanValue() ? "rl-tb" : "lr-tb");
                }
            }
        }

        // Header and footer flags follow the same slot resolution as writePageLayout, slots 1 and
        // 3.
        if (resolvePageSlot(section, 1) != null) {
            properties.setHasHeader(true);
        }

        if (resolvePageSlot(section, 3) != null) {
            properties.setHasFooter(true);
        }

        // Without an orientation attribute, the default value for key 2210 is used, so
        // printOrientation is always set on return.
        if (properties.printOrientation == null) {
            properties.printOrientation = OdfValues.toPrintOrientation((Integer) Layout.getDefaultValue(2210));
        }

        return properties;
    }

    /**
     * Direction 1 sets tb-rl and 3 sets rl-tb; any other value leaves the writing mode as it was.
     */
    private static void applyTextDirection(Object value, PageLayoutProperties properties) {
        int direction;
        if ((direction = ((Integer) value).intValue()) == 1) {
            properties.setWritingMode("tb-rl");
        }

        if (direction == 3) {
            properties.setWritingMode("rl-tb");
        }

    }
}
