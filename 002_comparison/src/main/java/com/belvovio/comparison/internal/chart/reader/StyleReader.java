/*
 * Loads the style definitions of a styles part into the document's style collection, driven by a
 * pull-style XML reader. readStyles walks the top-level children and hands document defaults,
 * latent styles and individual styles to dedicated methods, which read run and paragraph
 * properties through the two injected readers; element and attribute names are matched by their
 * position in the shared name table. Style links gathered while reading are resolved only after
 * the whole part is read, built-in defaults are applied when no docDefaults element was found, and
 * the collection is then normalized.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;

final class StyleReader {
    /**
     * Each case label in this class is a position in this table, e.g. 0 is "docDefaults", 5 "rPr",
     * 6 "pPr", 22 "styleId" and 37 "tblStylePr"; inserting or reordering a name shifts every case
     * that follows it.
     */
    private static final NameTable elementNames = new NameTable(
            "docDefaults", "latentStyles", "style", "rPrDefault", "pPrDefault",
            "rPr", "pPr", "count", "defLockedState", "defQFormat",
            "defSemiHidden", "defUIPriority", "defUnhideWhenUsed",
            "lsdException", "locked", "name", "qFormat", "semiHidden",
            "uiPriority", "unhideWhenUsed", "customStyle", "default", "styleId",
            "type", "aliases", "basedOn", "next", "link",
            "autoRedefine", "hidden", "personal", "personalCompose",
            "personalReply", "rsid", "tblPr", "trPr", "tcPr", "tblStylePr"
    );

    /**
     * paragraphWriter reads pPr content into a paragraph body together with a run format,
     * runWriter reads rPr content into a run format; both are used for every style this instance
     * reads.
     */
    private ParagraphPropertiesReader paragraphWriter;
    private RunPropertiesReader runWriter;

    StyleReader(ParagraphPropertiesReader paragraphWriter, RunPropertiesReader runWriter) {
        this.paragraphWriter = paragraphWriter;
        this.runWriter = runWriter;
    }

    /**
     * With styles ignored by the load options nothing is read, no defaults are applied and no
     * normalization runs.
     */
    final void readStyles(ReaderContext ctx) throws Exception {
        if (ctx.getLoadOptions().isIgnoreStyles()) {
            return;
        }

        boolean hasDocDefaults = false;
        XmlStreamReader reader;
        // A missing styles part leaves hasDocDefaults false, so the built-in paragraph and run
        // defaults below are applied instead.
        if ((reader = ctx.openPartReader(ctx.getResourceMap().getStylesPartName())) != null) {
            StyleLinksList styleSet = new StyleLinksList();
            // Steps through the direct children of styles; unrecognised children are skipped so
            // the reader moves on to the next sibling.
            while (reader.moveToNextChild("styles")) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        hasDocDefaults = true;
                        readDocDefaults(ctx);
                        break;

                    case 1:
                        readLatentStyles(ctx);
                        break;

                    case 2:
                        readStyle(ctx, styleSet);
                        break;

                    default:
                        reader.skip();
                        break;
                }
            }
            // Links are resolved after the loop so that basedOn, next and link values can name
            // styles that appear later in the part; popReader pairs with the openPartReader call
            // above.
            styleSet.resolve(ctx);
            ctx.popReader();
        }

        // Also covers a styles part without docDefaults; when docDefaults exists, readDocDefaults
        // fills in whichever half of it is missing.
        if (!hasDocDefaults) {
            applyDefaultParagraphFormat(ctx);
            applyDefaultRunFormat(ctx);
        }

        // Normalization runs whether or not a styles part was found.
        ctx.getDocument().getStyles().normalizeDocDefaults();
        ctx.getDocument().getStyles().normalizeStyles();
    }

    /**
     * Reads rPrDefault and pPrDefault; each one that does not appear is replaced by the built-in
     * values, run defaults before paragraph defaults.
     */
    private void readDocDefaults(ReaderContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        boolean hasRunDefaults = false;
        boolean hasParagraphDefaults = false;

        while (reader.moveToNextChild("docDefaults")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 3:
                    hasRunDefaults = true;
                    readRunDefaults(ctx);
                    break;

                case 4:
                    hasParagraphDefaults = true;
                    readParagraphDefaults(ctx);
                    break;

                default:
                    reader.skip();
                    break;
            }
        }

        if (!hasRunDefaults) {
            applyDefaultRunFormat(ctx);
        }

        if (!hasParagraphDefaults) {
            applyDefaultParagraphFormat(ctx);
        }
    }

    /**
     * Every rPr child of rPrDefault is read into the same default run format object held by the
     * style collection.
     */
    private void readRunDefaults(ReaderContext ctx) throws Exception {
        defaults defaults = ctx.getDocument().getStyles();
        XmlStreamReader reader = ctx.getCurrentReader();

        while (reader.moveToNextChild("rPrDefault")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 5:
                    ParagraphFormat format = defaults.getDefaultRunFormat();
                    runWriter.read(ctx, format);
                    break;

                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * The pPr child is read with the default run format alongside the default paragraph body;
     * commit is called after the loop even when no pPr child was present.
     */
    private void readParagraphDefaults(ReaderContext ctx) throws Exception {
        defaults defaults = ctx.getDocument().getStyles();
        XmlStreamReader reader = ctx.getCurrentReader();

        while (reader.moveToNextChild("pPrDefault")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 6:
                    ParagraphBody body = defaults.getDefaultParagraphBody();
                    ParagraphFormat format = defaults.getDefaultRunFormat();
                    paragraphWriter.read(ctx, body, format);
                    break;

                default:
                    reader.skip();
                    break;
            }
        }
        defaults.getDefaultParagraphBody().commit();
    }

    /**
     * Copies the count and the five default attributes of latentStyles onto the document's latent
     * style settings, then reads lsdException children. The attributes must be read first because
     * readLatentStyleException starts each exception from these defaults; other attribute names
     * and child names are not acted on.
     */
    private static void readLatentStyles(ReaderContext ctx) {
        LatentStyles latent = ctx.getDocument().getStyles().getLatentStyles();
        XmlStreamReader reader = ctx.getCurrentReader();

        while (reader.moveToNextAttribute()) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 7:
                    latent.setCount(reader.getIntValue());
                    break;

                case 8:
                    latent.setDefLockedState(reader.getBoolValue());
                    break;

                case 9:
                    latent.setDefQFormat(reader.getBoolValue());
                    break;

                case 10:
                    latent.setDefSemiHidden(reader.getBoolValue());
                    break;

                case 11:
                    latent.setDefUIPriority(reader.getIntValue());
                    break;

                case 12:
                    latent.setDefUnhideWhenUsed(reader.getBoolValue());
                    break;
            }
        }

        while (reader.moveToNextChild("latentStyles")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 13:
                    readLatentStyleException(ctx);
                    break;
            }
        }
    }

    /**
     * Starts every field from the latent defaults, so an exception overrides only the attributes
     * it carries; e.g. with a default UI priority of 99 and no uiPriority attribute the exception
     * gets priority 99.
     */
    private static void readLatentStyleException(ReaderContext ctx) {
        LatentStyles latent = ctx.getDocument().getStyles().getLatentStyles();
        boolean locked = latent.getDefLockedState();
        String name = "";
        boolean qFormat = latent.getDefQFormat();
        boolean semiHidden = latent.getDefSemiHidden();
        int uiPriority = latent.getDefUIPriority();
        boolean unhideWhenUsed = latent.getDefUnhideWhenUsed();

        XmlStreamReader reader = ctx.getCurrentReader();
        while (reader.moveToNextAttribute()) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 14:
                    locked = reader.getBoolValue();
                    break;

                case 15:
                    name = reader.getValue();
                    break;

                case 16:
                    qFormat = reader.getBoolValue();
                    break;

                case 17:
                    semiHidden = reader.getBoolValue();
                    break;

                case 18:
                    uiPriority = reader.getIntValue();
                    break;

                case 19:
                    unhideWhenUsed = reader.getBoolValue();
                    break;
            }
        }

        int index;
        // Exceptions whose name parses to 4094 are dropped; any other result is added together
        // with the values gathered above.
        if ((index = StyleValueParser.parseStyleIdentifier(name)) != 4094) {
            latent.addException(new LatentStyleException(index, locked, qFormat, semiHidden, uiPriority, unhideWhenUsed));
        }
    }

    /**
     * Reads one style element into a new node: attributes first, because the type attribute
     * decides which node kind is created, then the child elements. A named node is given its name,
     * registered under its style id and added to the collection, and its link data is queued in
     * styleSet for resolution after the whole part.
     */
    private void readStyle(ReaderContext ctx, StyleLinksList styleSet) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        defaults defaults = ctx.getDocument().getStyles();
        boolean isDefault = false;
        String styleId = null;
        // Type used when the element has no type attribute.
        int sectionType = 1;
        boolean register = false;

        while (reader.moveToNextAttribute()) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                // Position 20 ("customStyle") feeds isDefault and position 21 ("default") feeds
                // register; isDefault later decides the two boolean arguments passed to
                // applyStyleName, while register stores the node as the default style for its
                // type.
                case 20:
                    isDefault = reader.getBoolValue();
                    break;

                case 21:
                    register = reader.getBoolValue();
                    break;

                case 22:
                    styleId = reader.getValue();
                    break;

                case 23:
                    sectionType = StyleTypeParser.parse(reader.getValue());
                    break;

                // Unknown attributes produce a warning and are otherwise ignored, so reading
                // continues with the next attribute.
                default:
                    ctx.warn(16777216, 9,
                            StringUtils.format("Unexpected attribute '{0}' is occurred while reading document, ignored.",
                                    reader.getLocalName()));
                    break;
            }
        }

        // The node kind depends on sectionType, so it can only be created once every attribute has
        // been seen; table style nodes then get the extra handling in readStyleElement.
        SectionNode node = SectionNode.create(sectionType);
        StyleLinks info = new StyleLinks(node);
        String name = null;
        String aliases = null;

        while (reader.moveToNextChild("style")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 5:
                    runWriter.read(ctx, node.getRunFormat());
                    break;

                case 6:
                    paragraphWriter.read(ctx, node.getParagraphBody(), node.getRunFormat());
                    break;

                // Here locked, qFormat, semiHidden and the like are child elements whose value is
                // read by readBoolVal or readIntVal, unlike latent exceptions where the same names
                // are attributes.
                case 14:
                    node.setLocked(reader.readBoolVal());
                    break;

                case 15:
                    name = reader.getAttribute("val", null);
                    break;

                case 16:
                    node.setQFormat(reader.readBoolVal());
                    break;

                case 17:
                    node.setSemiHidden(reader.readBoolVal());
                    break;

                case 18:
                    node.setPriority(reader.readIntVal());
                    break;

                case 19:
                    node.setUnhideWhenUsed(reader.readBoolVal());
                    break;

                case 24:
                    aliases = reader.getAttribute("val", null);
                    break;

                // basedOn, next and link are kept as raw identifiers on the StyleLinks entry and
                // are only looked up when styleSet.resolve runs.
                case 25:
                    info.basedOn = reader.getAttribute("val", null);
                    break;

                case 26:
                    info.next = reader.getAttribute("val", null);
                    break;

                case 27:
                    info.link = reader.getAttribute("val", null);
                    break;

                case 28:
                    node.setAutoRedefine(reader.readBoolVal());
                    break;

                case 29:
                    node.setHidden(reader.readBoolVal());
                    break;

                case 30:
                    node.setPersonal(reader.readBoolVal());
                    break;

                case 31:
                    node.setPersonalCompose(reader.readBoolVal());
                    break;

                case 32:
                    node.setPersonalReply(reader.readBoolVal());
                    break;

                case 33:
                    int level;
                    // The rsid value is parsed as hexadecimal; Integer.MIN_VALUE marks a value
                    // that could not be parsed, and the node's rsid is then left unchanged.
                    if ((level = HexParser.tryParse(reader.getAttribute("val", null))) != Integer.MIN_VALUE) {
                        node.setRsid(level);
                    }
                    break;

                // Every other child, including table property elements, goes to readStyleElement,
                // which skips it unless the node is a table style.
                default:
                    readStyleElement(ctx, node);
                    break;
            }
        }

        // Without a name element the style id serves as the name, e.g. styleId "Heading1" and no
        // name give the name "Heading1".
        if (!StringChecks.isNotEmpty(name) && StringChecks.isNotEmpty(styleId)) {
            name = styleId;
        }

        // When the collection accepts no more styles the node is dropped here, after all its
        // children were read, so the XML reader is already past the element.
        if (!ctx.getDocument().getStyles().canAddStyles()) {
            return;
        }

        // A named style gets its name applied and is registered under its style id, falling back
        // to the name when no id was given, so later lookups by id reach the node's style key.
        if (StringChecks.isNotEmpty(name)) {
            NodeFactory.applyStyleName(name, defaults, isDefault, !isDefault, true, node);
            if (!StringChecks.isNotEmpty(styleId)) {
                styleId = name;
            }

            ctx.registerStyleId(styleId, node.getStyleKey());
        }

        // Aliases come as one comma-separated value, e.g. "Title A,TA" becomes two entries.
        String[] aliasArray = null;
        if (aliases != null) {
            aliasArray = StringUtils.split(aliases, ',');
        }

        // Only nodes that ended up with a non-empty name are added to the collection and queued
        // for link resolution; an unnamed node still reaches the register step below.
        if (StringChecks.isNotEmpty(node.getName())) {
            defaults.addStyle(node, aliasArray);
            ListUtils.add(styleSet, info);
        }

        if (register) {
            ctx.getDefaultStyles().set(node.getType(), node);
        }
    }

    /**
     * Handles tblPr, trPr, tcPr and tblStylePr for table style nodes; for any other node kind, or
     * any other element name, the element is skipped.
     */
    private void readStyleElement(ReaderContext ctx, SectionNode node) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        TableStyle props;
        if ((props = IntEncoder.castOrNull(node, TableStyle.class)) == null) {
            reader.skip();
            return;
        }

        switch (elementNames.indexOf(reader.getLocalName())) {
            case 34:
                TablePropertiesReader.read(ctx, props.getTableProperties());
                break;

            case 35:
                RowPropertiesReader.read(ctx, props.getRowProperties());
                break;

            case 36:
                CellPropertiesReader.getInstance().read(ctx, props.getCellProperties());
                // The style-level cell properties lose the entry keyed 3050 after reading, while
                // cell properties read inside tblStylePr keep it.
                props.getCellProperties().remove(3050);
                break;

            case 37:
                // Each tblStylePr adds one conditional style, in document order.
                props.addConditionalStyle(readTableStylePr(ctx));
                break;

            default:
                reader.skip();
                break;
        }
    }

    /**
     * Reads one conditional table style: the type attribute picks the condition, defaulting to 0,
     * then each recognised child replaces its property container with a fresh one before reading
     * into it, so a repeated child keeps only its last occurrence.
     */
    private ConditionalStyle readTableStylePr(ReaderContext ctx) throws Exception {
        XmlStreamReader reader = ctx.getCurrentReader();
        int tableType = 0;

        while (reader.moveToNextAttribute()) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 23:
                    tableType = StyleValueParser.parseConditionalStyleType(reader.getValue());
                    break;
            }
        }

        ConditionalStyle tableStyle = new ConditionalStyle(tableType);
        while (reader.moveToNextChild("tblStylePr")) {
            switch (elementNames.indexOf(reader.getLocalName())) {
                case 5:
                    tableStyle.setRunFormat(new ParagraphFormat());
                    runWriter.read(ctx, tableStyle.getRunFormat());
                    break;

                case 6:
                    tableStyle.setParagraphBody(new ParagraphBody());
                    paragraphWriter.read(ctx, tableStyle.getParagraphBody(), tableStyle.getRunFormat());
                    break;

                case 34:
                    tableStyle.setTableProperties(new ParagraphProps());
                    TablePropertiesReader.read(ctx, tableStyle.getTableProperties());
                    break;

                case 35:
                    tableStyle.setRowProperties(new ParagraphProps());
                    RowPropertiesReader.read(ctx, tableStyle.getRowProperties());
                    break;

                case 36:
                    tableStyle.setCellProperties(new CellProperties());
                    CellPropertiesReader.getInstance().read(ctx, tableStyle.getCellProperties());
                    break;
            }
        }

        return tableStyle;
    }

    /**
     * Applies built-in paragraph spacing to the document defaults unless the editing language
     * counts as preset mode, in which case the body is left as it is. Word versions 3 and 4 get
     * the larger spacing, all other versions the compact one.
     */
    private static void applyDefaultParagraphFormat(ReaderContext ctx) {
        int value;
        if (NodeFactory.isPresetMode(value = ctx.getLoadOptions().getLanguageSettings().getEditingLanguage())) {
            return;
        }

        ParagraphBody body = ctx.getDocument().getStyles().getDefaultParagraphBody();
        switch (ctx.getLoadOptions().getWordVersion()) {
            case 3:
            case 4:
                applyLargeDefaults(body);
                break;

            default:
                applyCompactDefaults(body);
                break;
        }
    }

    /**
     * Space after 200 and line spacing 276, against 160 and 259 in applyCompactDefaults; both
     * variants use line rule 2.
     */
    private static void applyLargeDefaults(ParagraphBody body) {
        body.setSpaceAfter(200);
        body.setLineSpacing(276);
        body.setLineSpacingRule(2);
    }

    private static void applyCompactDefaults(ParagraphBody body) {
        body.setSpaceAfter(160);
        body.setLineSpacing(259);
        body.setLineSpacingRule(2);
    }

    /**
     * Sets the default fonts and sizes on the document's default run format; unlike the paragraph
     * defaults it is never skipped because of the editing language.
     */
    private static void applyDefaultRunFormat(ReaderContext ctx) {
        ParagraphFormat format = ctx.getDocument().getStyles().getDefaultRunFormat();
        switch (ctx.getLoadOptions().getWordVersion()) {
            case 3:
            case 4:
                setDefaultRunSizes(format);
                break;

            default:
                setDefaultRunSizes(format);
                break;
        }
    }

    /**
     * Both sizes are set to 22; the ASCII and high-ANSI fonts share one font code while the East
     * Asian and complex-script fonts get their own.
     */
    private static void setDefaultRunSizes(ParagraphFormat format) {
        format.setAsciiFont(FontReference.fromCode(131076));
        format.setHAnsiFont(FontReference.fromCode(131076));
        format.setEastAsianFont(FontReference.fromCode(131075));
        format.setComplexScriptFont(FontReference.fromCode(131074));
        format.setSize(22);
        format.setComplexScriptSize(22);
    }
}
