package com.belvovio.comparison.internal.binary.records;

import java.util.Iterator;
import com.belvovio.comparison.internal.binary.records.shared.lang.StringUtil;

/**
 * Shape style sheet
 *
 */
public class StyleSheet {
    /**
     * Owning node in the element tree. Every component created in initComponents is parented to
     * it.
     */
    private ElementContainer container;
    /**
     * These package-level fields start at -1, and nothing in this class reads or changes them
     * afterwards.
     */
    int order = -1;
    int level = -1;
    /**
     * Integer.MIN_VALUE marks an unset ID. isDefault holds only while the ID keeps this value.
     */
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    /**
     * A style ID of -1 means no linked style. StyleSheetCollection.getStyleSheet returns null for
     * -1, so linkStyles leaves the matching reference null.
     */
    private int lineStyleId = -1;
    private int fillStyleId = -1;
    private int textStyleId = -1;
    /**
     * These links are filled from the style ID fields by StyleSheetCollection.linkStyles. Setting
     * an ID alone does not update them.
     */
    private StyleSheet lineStyle;
    private StyleSheet fillStyle;
    private StyleSheet textStyle;
    private LineShape line;
    private Fill fill;
    private Event event;
    private LayerMembership layerMembership;
    private StyleProp styleProp;
    private TextBlock textBlock;
    private Protection protection;
    private Help help;
    private GeometryFormat misc;
    private RulerGridFormat rulerGrid;
    private Image image;
    private GlowFormat group;
    private Layout layout;
    private PageLayoutFormat pageLayout;
    private PageProperties pageProperties;
    private PrintProps printProps;
    private RichMedia richMedia;
    private CharCollection chars;
    private ParaCollection paras;
    private Tabs tabs;
    private ConnectionCollection connections;
    private ConnectionABCDCollection connectionABCDs;
    private Foreign foreign;
    private ForeignData foreignData;
    private PropertyKeys propertyKeys;

    // cache fields
    private LineShape cachedLine = null;
    private Fill cachedFill = null;
    private CharCollection cachedChars = null;

    /**
     * Initializes a new instance of the StyleSheet class.
     */
    public StyleSheet() {
        // A sheet made this way starts with no parent. getDocument walks two parents up, so the
        // sheet must sit under a style sheet collection inside a document before any resolve or
        // cache method is called.
        this(null);
    }

    /**
     * Initializes a new instance of the StyleSheet class.
     *
     * @param parent Parent container.
     */
    StyleSheet(ElementContainer parent) {
        // The container must exist before initComponents, because every component is constructed
        // with getContainer() as its parent.
        container = new SheetNode(this, parent);
        initComponents();
    }

    /**
     * Gets Element container.
     *
     * @return Container.
     */
    ElementContainer getContainer() {
        return container;
    }

    /**
     * Gets Type name.
     *
     * @return Type name.
     */
    String getTypeName() {
        return "StyleSheet";
    }

    /**
     * Checks if interface element is default.
     *
     * @return Result.
     */
    boolean isDefault() {
        // Default means every scalar still holds its initial sentinel (MIN_VALUE ID, empty names,
        // -1 style IDs) and each listed component reports default or valid. A null name or nameU
        // makes this false.
        return id == Integer.MIN_VALUE && "".equals(name) && "".equals(nameU) && lineStyleId == -1 && fillStyleId == -1
                && textStyleId == -1 && line.isValid()
                && fill.isValid() && event.isDefault() && layerMembership.isDefault() && styleProp.isDefault()
                && textBlock.isDefault() && protection.isDefault() && help.isDefault() && misc.isDefault()
                && rulerGrid.isDefault() && image.isDefault() && group.isDefault() && layout.isDefault()
                && pageLayout.isDefault() && printProps.isDefault() && chars.isDefault() && paras.isDefault()
                && tabs.isDefault() && connections.isDefault()
                && connectionABCDs.isDefault() && foreign.isDefault() && foreignData.isDefault();
    }

    VisioDocument getDocument() {
        // Walks from the sheet node to the collection node to the document node. The cast throws
        // ClassCastException if the grandparent is not a VisioDocument.DocumentNode.
        return ((VisioDocument.DocumentNode) getContainer().getParent().getParent()).getOwner();
    }

    /**
     * Gets Style sheet ID.
     *
     * @return ID.
     */
    public int getID() {
        return id;
    }

    /**
     * Sets Style sheet ID.
     *
     * @param value ID.
     */
    public void setID(int value) {
        id = value;
    }

    /**
     * Gets Style sheet name.
     *
     * @return Name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets Style sheet name.
     *
     * @param value Name.
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Gets Style sheet universal name.
     *
     * @return Universal name.
     */
    public String getNameU() {
        return nameU;
    }

    /**
     * Sets Style sheet universal name.
     *
     * @param value Universal name.
     */
    public void setNameU(String value) {
        nameU = value;
    }

    /**
     * Gets the Line style id.
     *
     * @return LineStyleID.
     */
    int getLineStyleId() {
        return lineStyleId;
    }

    /**
     * Sets the Line style id.
     *
     * @param value LineStyleID.
     */
    void setLineStyleId(int value) {
        lineStyleId = value;
    }

    /**
     * Gets Property keys.
     *
     * @return Keys.
     */
    PropertyKeys getPropertyKeys() {
        return propertyKeys;
    }

    /**
     * Gets the Fill style id.
     *
     * @return FillStyleID.
     */
    int getFillStyleId() {
        return fillStyleId;
    }

    /**
     * Sets the Fill style id.
     *
     * @param value FillStyleID.
     */
    void setFillStyleId(int value) {
        fillStyleId = value;
    }

    /**
     * Gets the Text style id.
     *
     * @return TextStyleID.
     */
    int getTextStyleId() {
        return textStyleId;
    }

    /**
     * Sets the Text style id.
     *
     * @param value TextStyleID.
     */
    void setTextStyleId(int value) {
        textStyleId = value;
    }

    /**
     * Gets Line style.
     *
     * @return Style.
     */
    public StyleSheet getLineStyle() {
        return lineStyle;
    }

    /**
     * Sets Line style.
     *
     * @param value Style.
     */
    public void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    /**
     * Gets Fill style.
     *
     * @return Style.
     */
    public StyleSheet getFillStyle() {
        return fillStyle;
    }

    /**
     * Sets Fill style.
     *
     * @param value Style.
     */
    public void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    /**
     * Gets Text style.
     *
     * @return Style.
     */
    public StyleSheet getTextStyle() {
        return textStyle;
    }

    /**
     * Sets Text style.
     *
     * @param value Style.
     */
    public void setTextStyle(StyleSheet value) {
        textStyle = value;
    }

    /**
     * Gets Line.
     *
     * @return Line.
     */
    public LineShape getLine() {
        return line;
    }

    /**
     * Gets Fill.
     *
     * @return Fill.
     */
    public Fill getFill() {
        return fill;
    }

    /**
     * Gets Event.
     *
     * @return Event.
     */
    public Event getEvent() {
        return event;
    }

    /**
     * Gets Layer membership.
     *
     * @return Membership.
     */
    LayerMembership getLayerMembership() {
        return layerMembership;
    }

    /**
     * Gets Style properties of shape.
     *
     * @return Properties.
     */
    public StyleProp getStyleProp() {
        return styleProp;
    }

    /**
     * Gets Text block.
     *
     * @return Block.
     */
    public TextBlock getTextBlock() {
        return textBlock;
    }

    /**
     * Gets Protection format.
     *
     * @return Format.
     */
    public Protection getProtection() {
        return protection;
    }

    /**
     * Gets Help information.
     *
     * @return Information.
     */
    public Help getHelp() {
        return help;
    }

    /**
     * Gets Miscellaneous information.
     *
     * @return Information.
     */
    public GeometryFormat getMisc() {
        return misc;
    }

    /**
     * Gets Ruler grid format.
     *
     * @return Format.
     */
    public RulerGridFormat getRulerGrid() {
        return rulerGrid;
    }

    /**
     * Gets Image.
     *
     * @return Image.
     */
    public Image getImage() {
        return image;
    }

    /**
     * Gets Group information.
     *
     * @return Information.
     */
    public GlowFormat getGroup() {
        return group;
    }

    /**
     * Gets Layout information.
     *
     * @return Information.
     */
    public Layout getLayout() {
        return layout;
    }

    /**
     * Gets Page layout format.
     *
     * @return Format.
     */
    public PageLayoutFormat getPageLayout() {
        return pageLayout;
    }

    /**
     * Gets Print properties.
     *
     * @return Properties.
     */
    PrintProps getPrintProps() {
        return printProps;
    }

    /**
     * Gets Page properties
     *
     * @return Properties
     */
    PageProperties getPageProperties() {
        return pageProperties;
    }

    /**
     * Gets Character information.
     *
     * @return Information.
     */
    public CharCollection getChars() {
        return chars;
    }

    /**
     * Gets Paragraph information.
     *
     * @return Information.
     */
    public ParaCollection getParas() {
        return paras;
    }

    /**
     * Gets Tabs information.
     *
     * @return Information.
     */
    public Tabs getTabsCollection() {
        return tabs;
    }

    /**
     * Gets Connection points for the shape.
     *
     * @return Connections.
     */
    public ConnectionCollection getConnections() {
        return connections;
    }

    /**
     * Gets Connection points for the shape.
     *
     * @return Connections.
     */
    public ConnectionABCDCollection getConnectionABCDs() {
        return connectionABCDs;
    }

    /**
     * Gets Information about the format of the external data.
     *
     * @return Information.
     */
    public Foreign getForeign() {
        return foreign;
    }

    /**
     * Gets External data.
     *
     * @return Data.
     */
    public ForeignData getForeignData() {
        return foreignData;
    }

    /**
     * Gets Rich media.
     *
     * @return Media.
     */
    RichMedia getRichMedia() {
        return richMedia;
    }

    /**
     * Creates structured StyleProp element combining all the properties of this style sheet.
     *
     * @return Resolved style prop.
     * @throws Exception Calculation error.
     */
    StyleProp createStyleProp() throws Exception {
        // The new StyleProp is parented to this sheet's container, then filled by ShapeMerger from
        // this sheet.
        StyleProp sp = new StyleProp(getContainer());
        ShapeMerger.applyStyleSheetProps(sp, this);
        return sp;
    }

    /**
     * Creates line shape element combining all the properties of shape.
     *
     * @return Resolved line shape.
     * @throws Exception Calculation error.
     */
    LineShape createResolvedLine() throws Exception {
        LineShape output = new LineShape(getContainer());
        // ShapeMerger fills the fresh line first, so the color below is resolved from the merged
        // value.
        ShapeMerger.applyLineStyleSheet(output, this);

        // las colores
        output.getLineColor()
                .setValue(RangeList.resolveColor(output.getLineColor().getValue(), getDocument()));
        // This must follow the setValue above, because the palette lookup uses the already
        // resolved color value.
        output.getLineColor()
                .setResolvedColor(getDocument().getColors().findColor(output.getLineColor().getValue()));
        return output;
    }

    /**
     * Creates fill element combining all the properties of shape.
     *
     * @return Resolved fill.
     * @throws Exception Calculation error.
     */
    Fill createResolvedFill() throws Exception {
        Fill output = new Fill(getContainer());
        ShapeMerger.applyFillStyleSheet(output, this);

        // resolvemos los colores
        output.getFillForegnd()
                .setValue(RangeList.resolveColor(output.getFillForegnd().getValue(), getDocument()));
        output.getFillForegnd()
                .setResolvedColor(getDocument().getColors().findColor(output.getFillForegnd().getValue()));
        output.getFillBkgnd()
                .setValue(RangeList.resolveColor(output.getFillBkgnd().getValue(), getDocument()));
        output.getFillBkgnd()
                .setResolvedColor(getDocument().getColors().findColor(output.getFillBkgnd().getValue()));
        output.getShdwForegnd()
                .setValue(RangeList.resolveColor(output.getShdwForegnd().getValue(), getDocument()));
        output.getShdwForegnd()
                .setResolvedColor(getDocument().getColors().findColor(output.getShdwForegnd().getValue()));
        // A null or empty shadow background is replaced with "1" before resolution, so
        // resolveColor and findColor always receive a non-empty value here.
        if (output.getShdwBkgnd().getValue() == null || output.getShdwBkgnd().getValue().length() == 0) {
            output.getShdwBkgnd().setValue("1");
        }
        output.getShdwBkgnd()
                .setValue(RangeList.resolveColor(output.getShdwBkgnd().getValue(), getDocument()));
        output.getShdwBkgnd()
                .setResolvedColor(getDocument().getColors().findColor(output.getShdwBkgnd().getValue()));
        return output;
    }

    /**
     * Creates char collection element combining all the properties of shape.
     *
     * @return Resolved char collection.
     * @throws Exception Calculation error.
     */
    CharCollection createResolvedChars() throws Exception {
        CharCollection output = new CharCollection(getContainer());
        ShapeMerger.applyCharStyleSheet(output, this);

        // las colores
        for (Char ch : output) {
            ch.getColor().setValue(RangeList.resolveColor(ch.getColor().getValue(), getDocument()));
            ch.getColor()
                    .setResolvedColor(getDocument().getColors().findColor(ch.getColor().getValue()));
        }
        return output;
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        // Every component is created here, so none is null after construction and isDefault can
        // call them without checks.
        line = new LineShape(getContainer());
        fill = new Fill(getContainer());
        event = new Event(getContainer());
        layerMembership = new LayerMembership(getContainer());
        styleProp = new StyleProp(getContainer());
        textBlock = new TextBlock(getContainer());
        protection = new Protection(getContainer());
        help = new Help(getContainer());
        misc = new GeometryFormat(getContainer());
        rulerGrid = new RulerGridFormat(getContainer());
        image = new Image(getContainer());
        group = new GlowFormat(getContainer());
        layout = new Layout(getContainer());
        pageLayout = new PageLayoutFormat(getContainer());
        printProps = new PrintProps(getContainer());
        pageProperties = new PageProperties(getContainer());
        chars = new CharCollection(getContainer());
        paras = new ParaCollection(getContainer());
        tabs = new Tabs(getContainer());
        connections = new ConnectionCollection(getContainer());
        connectionABCDs = new ConnectionABCDCollection(getContainer());
        foreign = new Foreign(getContainer());
        foreignData = new ForeignData(getContainer());
        richMedia = new RichMedia(getContainer());
        propertyKeys = new PropertyKeys(getContainer());
    }

    /**
     * Clears the cached resolved values.
     */
    void clearCache() {
        // Call this after changing this sheet, its linked styles or the document colors. The next
        // getCached call then rebuilds the value.
        cachedLine = null;
        cachedFill = null;
        cachedChars = null;
    }

    /**
     * Gets cached line.
     *
     * @return Line.
     * @throws Exception Error creating line shape.
     */
    LineShape getCachedLine() throws Exception {
        // If createResolvedLine throws, the cache stays null and the next call tries again.
        if (cachedLine == null) {
            cachedLine = createResolvedLine();
        }

        return cachedLine;
    }

    /**
     * Gets cached fill.
     *
     * @return Fill.
     * @throws Exception Error creating fill.
     */
    Fill getCachedFill() throws Exception {
        // Built once and reused. A failed build leaves the field null, so the next call retries.
        if (cachedFill == null) {
            cachedFill = createResolvedFill();
        }

        return cachedFill;
    }

    /**
     * Gets cached chars.
     *
     * @return CharCollection.
     * @throws Exception Error creating char collection.
     */
    CharCollection getCachedChars() throws Exception {
        // Built once and reused. A failed build leaves the field null, so the next call retries.
        if (cachedChars == null) {
            cachedChars = createResolvedChars();
        }

        return cachedChars;
    }

    /**
     * Implements DeepClone.
     *
     * @return Object.
     * @throws Exception DeepClone error.
     */
    public Object deepClone() throws Exception {
        // como el objeto visio es diferente, deberemos crear un stylesheet y basarnos en su iD para linkar los estilos.
        StyleSheet output = new StyleSheet();
        // A placeholder is created even when the source has no link; its ID then stays
        // Integer.MIN_VALUE.
        output.setFillStyle(new StyleSheet());
        if (getFillStyle() != null) {
            output.getFillStyle().setID(getFillStyle().getID());
        }
        output.setLineStyle(new StyleSheet());
        if (getLineStyle() != null) {
            output.getLineStyle().setID(getLineStyle().getID());
        }
        output.setTextStyle(new StyleSheet());
        if (getTextStyle() != null) {
            output.getTextStyle().setID(getTextStyle().getID());
        }

        // Only the ID, placeholders, line, fill, chars, rich media, text block and paras are
        // carried over. Names, style IDs and all other components keep their initial values.
        output.setID(getID());

        // The line is copied only when isValid() returns false. Otherwise the clone keeps the line
        // its own constructor made.
        if (!getLine().isValid()) {
            output.line = new LineShape(getContainer());
            output.line = (LineShape) getLine().deepClone();
        }
        if (!getFill().isValid()) {
            output.fill = new Fill(getContainer());
            output.fill = (Fill) getFill().deepClone();
        }
        // Chars and paras are deep cloned item by item. When a collection is empty, the clone
        // keeps its own empty one.
        if (getChars().getCount() > 0) {
            output.chars = new CharCollection(getContainer());
            for (Char item : getChars()) {
                output.chars.add((Char) item.deepClone());
            }
        }
        if (!richMedia.isDefault()) {
            output.richMedia = new RichMedia(getContainer());
            output.richMedia = (RichMedia) richMedia.deepClone();
        }

        if (!textBlock.isDefault()) {
            output.textBlock = new TextBlock(getContainer());
            output.textBlock = (TextBlock) textBlock.deepClone();
        }

        if (getParas().getCount() > 0) {
            output.paras = new ParaCollection(getContainer());
            for (Iterator i = getParas().iterator(); i.hasNext(); ) {
                ParaFormat item = (ParaFormat) i.next();
                output.paras.add((ParaFormat) item.deepClone());
            }
        }
        return output;
    }

    /**
     * Node.
     *
     */
    class SheetNode extends ElementContainer {
        private StyleSheet sheet;

        /**
         * Initializes a new instance of the SheetNode class.
         *
         * @param sh     Sheet.
         * @param parent Parent.
         */
        SheetNode(StyleSheet sh, ElementContainer parent) {
            // The base name comes from the fixed value returned by StyleSheet.getTypeName, which
            // does not depend on the ID.
            super(sh.getTypeName(), parent);
            sheet = sh;
        }

        /**
         * Gets Is local item.
         *
         * @return Item active.
         */
        @Override
        boolean isActive() {
            // Returns the sheet's isDefault result.
            return sheet.isDefault();
        }

        /**
         * Gets Sheet.
         *
         * @return Sheet.
         */
        StyleSheet getSheet() {
            return sheet;
        }

        /**
         * Gets Type name.
         *
         * @return Name.
         */
        @Override
        protected String getTypeName() {
            // Appends the current ID in brackets, so ID 5 adds "[5]". An unset sheet shows
            // Integer.MIN_VALUE.
            return super.getTypeName() + StringUtil.format("[{0}]", new Object[]{sheet.getID()});
        }
    }
}
