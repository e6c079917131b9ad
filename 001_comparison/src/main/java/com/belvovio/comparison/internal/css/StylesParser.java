/*
 * Parses the XML of a styles part into the document's style collection. readStyles walks the
 * children of the styles element and dispatches by the position of each element's local name in
 * the keywords table: the latentStyles branch fills the latent-style defaults and entries, and
 * each style branch builds a ParentLink style with its flags, paragraph and run properties, table
 * properties and conditional overrides. The basedOn, next and link names are collected in a
 * PendingStyles list, and that list is flushed only after the loop, once every style element has
 * been read. Two static id sets decide which styles get quick-format and how latent entries are
 * flagged.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.IntegerSet;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class StylesParser
{
    /**
     * Ids 0 to 9 plus the listed values; a style whose type id is here gets quick-format, and a
     * latent entry with such an id is created with its primary flag set.
     */
    private static IntegerSet<Integer> primaryIds;
    /**
     * Ids 7 to 9, 34, 105, 111 to 152, 155 and 266; this flag is passed twice to each
     * LatentStyleEntry.
     */
    private static IntegerSet<Integer> secondaryStyleIds;
    private ParagraphPropsReader paragraphPropsReader;
    /**
     * Despite its type, this reads the rPr children of styles and overrides.
     */
    private RenderState runPropsReader;
    // Element and attribute names; a name's position is the case label used in the switches below.
    private static final KeywordTable keywords = new KeywordTable("versionOfBuiltInStylenames", "latentStyles", "style",
            "defLockedState", "latentStyleCount", "lsdException", "locked", "name", "type", "default", "styleId", "aliases", "basedOn", "next",
            "link", "autoRedefine", "hidden", "semiHidden", "personal", "personalCompose", "personalReply", "rsid", "pPr", "rPr", "uiName", "uiPriority", "qFormat",
            "tblPr", "trPr", "tcPr", "tblStylePr");
    
    static {
        StylesParser.primaryIds = new IntegerSet<>();
        StylesParser.secondaryStyleIds = new IntegerSet<>();
        for (int id = 0; id <= 9; ++id) {
            StylesParser.primaryIds.add(id);
        }
        StylesParser.primaryIds.add(34);
        StylesParser.primaryIds.add(62);
        StylesParser.primaryIds.add(74);
        StylesParser.primaryIds.add(87);
        StylesParser.primaryIds.add(88);
        StylesParser.primaryIds.add(157);
        StylesParser.primaryIds.add(179);
        StylesParser.primaryIds.add(180);
        StylesParser.primaryIds.add(181);
        StylesParser.primaryIds.add(260);
        StylesParser.primaryIds.add(261);
        StylesParser.primaryIds.add(262);
        StylesParser.primaryIds.add(263);
        StylesParser.primaryIds.add(264);
        StylesParser.primaryIds.add(266);
        StylesParser.secondaryStyleIds.add(7);
        StylesParser.secondaryStyleIds.add(8);
        StylesParser.secondaryStyleIds.add(9);
        StylesParser.secondaryStyleIds.add(34);
        StylesParser.secondaryStyleIds.add(105);
        for (int id = 111; id <= 152; ++id) {
            StylesParser.secondaryStyleIds.add(id);
        }
        StylesParser.secondaryStyleIds.add(155);
        StylesParser.secondaryStyleIds.add(266);
    }
    
    StylesParser(final ParagraphPropsReader paragraphPropsReader, final RenderState runPropsReader) {
        this.paragraphPropsReader = paragraphPropsReader;
        this.runPropsReader = runPropsReader;
    }
    
    final void readStyles(final ReadContext context) throws Exception {
        final XmlReader reader = context.getReader();
        // With empty options the whole styles element is skipped and nothing is added, including
        // the latent-style table.
        if (context.getOptions().isEmpty()) {
            reader.skipElement();
            return;
        }
        final PendingStyles pending = new PendingStyles();
        while (reader.startsElement("styles")) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                // versionOfBuiltInStylenames takes no action here.
                case 0: {
                    continue;
                }
                case 1: {
                    readDocDefaults(context);
                    continue;
                }
                case 2: {
                    this.readStyleElement(context, pending);
                    continue;
                }
                default: {
                    reader.skip();
                    continue;
                }
            }
        }
        // Flushing after the loop means basedOn, next and link names are handled only once all
        // style elements have been added, whatever their order in the XML.
        pending.flush(context);
    }
    
    private static void readDocDefaults(final ReadContext context) {
        final LatentStyleTable table = context.getDocument().getStyles().getDefaults();
        // Version and hidden defaults are reset before the attributes are read, because the table
        // is shared and may hold values from an earlier read.
        table.setVersion(0);
        table.setHiddenDefault(false);
        table.setSemiHiddenDefault(false);
        final XmlReader reader = context.getReader();
        // The first loop reads the attributes of latentStyles, and the second reads its
        // lsdException children; any other child name is ignored without a skip.
        while (reader.nextElement()) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 3: {
                    table.setDefaultLocked(reader.readBool());
                    continue;
                }
                case 4: {
                    table.setLatentCount(reader.readInt());
                    continue;
                }
            }
        }
        while (reader.startsElement("latentStyles")) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 5: {
                    readLatentStyles(context);
                    continue;
                }
            }
        }
    }
    
    private static void readLatentStyles(final ReadContext context) {
        final LatentStyleTable table = context.getDocument().getStyles().getDefaults();
        final XmlReader reader = context.getReader();
        // A locked attribute on the entry overrides the table default; when it is missing, the
        // default read from defLockedState is used.
        boolean locked = table.isDefaultLocked();
        String name = "";
        while (reader.nextElement()) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 6: {
                    locked = reader.readBool();
                    continue;
                }
                case 7: {
                    name = reader.getValue();
                    continue;
                }
            }
        }
        // The name is turned into a numeric id; when it is missing, the empty string is parsed.
        final int id = NumberParser.parseId(name);
        // The entry's version comes from getDefaultCount, not from the latentStyleCount value set
        // earlier.
        final int version = table.getDefaultCount();
        final boolean primary = StylesParser.primaryIds.contains(id);
        final boolean secondary = StylesParser.secondaryStyleIds.contains(id);
        // Entries whose id parses to 4094 are dropped.
        if (id != 4094) {
            table.addEntry(new LatentStyleEntry(id, locked, primary, secondary, version, secondary));
        }
    }
    
    private void readStyleElement(final ReadContext context, final PendingStyles pending) throws Exception {
        final DocumentStyles styles = context.getDocument().getStyles();
        final XmlReader reader = context.getReader();
        boolean isDefault = false;
        // The type defaults to 1 when the style has no type attribute, and the style object is
        // created from this value before any child is read.
        int type = 1;
        String styleId = null;
        while (reader.nextElement()) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 8: {
                    type = ValueParser.parseType(reader.getValue());
                    continue;
                }
                case 9: {
                    isDefault = reader.readBool();
                    continue;
                }
                case 10: {
                    styleId = reader.getValue();
                    continue;
                }
                default: {
                    // Attributes other than type, default and styleId are passed to reportUnknown
                    // and do not stop parsing.
                    reader.reportUnknown(65536, 13, reader.getLocalName());
                    continue;
                }
            }
        }
        final ParentLink style = ParentLink.of(type);
        final StyleLinkInfo linkInfo = new StyleLinkInfo(style);
        String sourceName = null;
        while (reader.startsElement("style")) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 6: {
                    style.setLocked(reader.readOnOff());
                    continue;
                }
                case 7: {
                    final String name;
                    if (StringChecks.hasText(name = reader.getAttr("val", null))) {
                        // The name element both sets the style's name and is the fallback for a
                        // missing or empty styleId, which is then registered against the style's
                        // numeric id.
                        NodeComparerHelper.parseStyleRef(name, styles, false, false, true, style);
                        if (!StringChecks.hasText(styleId)) {
                            styleId = name;
                        }
                        context.registerName(styleId, style.getId());
                        continue;
                    }
                    continue;
                }
                case 11: {
                    sourceName = reader.getAttr("val", null);
                    continue;
                }
                case 12: {
                    linkInfo.basedOn = reader.getAttr("val", null);
                    continue;
                }
                case 13: {
                    linkInfo.next = reader.getAttr("val", null);
                    continue;
                }
                case 14: {
                    linkInfo.link = reader.getAttr("val", null);
                    continue;
                }
                case 15: {
                    style.setAutoRedefine(reader.readOnOff());
                    continue;
                }
                case 16: {
                    style.setHidden(reader.readOnOff());
                    continue;
                }
                case 17: {
                    style.setSemiHidden(reader.readOnOff());
                    continue;
                }
                case 18: {
                    style.setPersonal(reader.readOnOff());
                    continue;
                }
                case 19: {
                    style.setPersonalCompose(reader.readOnOff());
                    continue;
                }
                case 20: {
                    style.setPersonalReply(reader.readOnOff());
                    continue;
                }
                case 21: {
                    final int rsid;
                    // Integer.MIN_VALUE marks an rsid value that failed to parse, so the style
                    // keeps its earlier rsid.
                    if ((rsid = MeasureParser.parse(reader.getAttr("val", null))) != Integer.MIN_VALUE) {
                        style.setRsid(rsid);
                        continue;
                    }
                    continue;
                }
                case 22: {
                    // pPr may set both paragraph and run properties, so both are passed in.
                    this.paragraphPropsReader.read(context, style.getParagraphProps(), style.getRunProps());
                    continue;
                }
                case 23: {
                    this.runPropsReader.read(context, style.getRunProps());
                    continue;
                }
                case 24: {
                    final String name;
                    if (StringChecks.hasText(name = reader.getAttr("val", null))) {
                        style.setUiName(name);
                        continue;
                    }
                    continue;
                }
                case 25: {
                    style.setPriority(reader.readNumber());
                    continue;
                }
                case 26: {
                    // The presence of qFormat turns quick-format on; its value is never read.
                    style.setQuickFormat(true);
                    continue;
                }
                default: {
                    // Every other child, including tblPr, trPr, tcPr and tblStylePr, goes to
                    // readStyleChild.
                    this.readStyleChild(context, style);
                    continue;
                }
            }
        }
        String[] aliases = null;
        if (sourceName != null) {
            // Aliases are split at commas; "A,B" gives the two aliases A and B.
            aliases = StringFormatter.split(sourceName, ',');
        }
        if (StylesParser.primaryIds.contains(style.getTypeId())) {
            // Quick-format is forced for primary type ids even when the XML has no qFormat.
            style.setQuickFormat(true);
        }
        // Only named styles are added and have their links queued; an unnamed style can still
        // become a type default below.
        if (StringChecks.hasText(style.getName())) {
            styles.addStyle(style, aliases);
            ListUtil.add(pending, linkInfo);
        }
        if (isDefault) {
            // A later default style of the same type replaces an earlier one in the style map.
            context.getStyleMap().set(style.getType(), style);
        }
    }
    
    private void readStyleChild(final ReadContext context, final ParentLink style) throws Exception {
        final XmlReader reader = context.getReader();
        StyleAttributes attrs;
        // Table property children are read only when the style implements StyleAttributes;
        // otherwise the element is skipped.
        if ((attrs = TypeCast.as(style, StyleAttributes.class)) == null) {
            reader.skip();
            return;
        }
        switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
            case 27: {
                PrimaryAttrReader.read(attrs.getPrimaryAttrs(), context);
                break;
            }
            case 28: {
                SecondaryAttrReader.read(attrs.getSecondaryAttrs(), context);
                break;
            }
            case 29: {
                DefaultSettings.getInstance().readShape(context, attrs.getShapeAttrs());
                break;
            }
            case 30: {
                attrs.addOverride(this.readOverride(context));
                break;
            }
            default: {
                reader.skip();
                break;
            }
        }
    }
    
    private StyleOverride readOverride(final ReadContext context) throws Exception {
        final XmlReader reader = context.getReader();
        // The override's type attribute, read through the same keyword as a style's type, is
        // parsed as an integer; when it is missing, the index stays 0.
        int styleIndex = 0;
        while (reader.nextElement()) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 8: {
                    styleIndex = NumberParser.parseInt(reader.getValue());
                    continue;
                }
            }
        }
        final StyleOverride overrd = new StyleOverride(styleIndex);
        while (reader.startsElement("tblStylePr")) {
            switch (StylesParser.keywords.indexOf(reader.getLocalName())) {
                case 22: {
                    // Each property child first adds a fresh sink of the matching kind, and only
                    // then reads its values into the override's props.
                    overrd.addParagraphSink(new StyleSink());
                    this.paragraphPropsReader.read(context, overrd.getParagraphProps(), overrd.getRunProps());
                    continue;
                }
                case 23: {
                    overrd.addRunSink(new ChangeEvent());
                    this.runPropsReader.read(context, overrd.getRunProps());
                    continue;
                }
                case 27: {
                    overrd.addTableSink(new AttrCollection());
                    PrimaryAttrReader.read(overrd.getTableProps(), context);
                    continue;
                }
                case 28: {
                    overrd.addRowSink(new AttrCollection());
                    SecondaryAttrReader.read(overrd.getRowProps(), context);
                    continue;
                }
                case 29: {
                    overrd.addCellSink(new ShapeAttrCollection());
                    DefaultSettings.getInstance().readShape(context, overrd.getCellProps());
                    continue;
                }
            }
        }
        // Children with other names are ignored here without a skip call.
        return overrd;
    }
}
