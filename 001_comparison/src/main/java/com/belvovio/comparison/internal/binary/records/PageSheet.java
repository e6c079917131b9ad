/*
 * Builds a page sheet. The constructor creates a PageSheetNode under the given parent, then one
 * child record for each setting and collection, each constructed with that node. isValid is
 * reached through the node and is true only when the unique ID still equals
 * HeaderOnlyRecordData.EMPTY, no line, fill or text style is set, and each child it lists reports
 * valid; pageLayoutData, shapes and relations are not part of the check. The node's qualified name
 * adds the unique ID in brackets.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.binary.records.common.system.StringUtil;

/// <summary>
/// Page sheet node ("PageSheet") holding page-level settings and child records.
/// </summary>
public class PageSheet {

    private StyleSheet lineStyle;
    public StyleSheet getLineStyle() {
        return lineStyle;
    }
    public void setLineStyle(StyleSheet value) {
        lineStyle = value;
    }

    private StyleSheet fillStyle;
    public StyleSheet getFillStyle() {
        return fillStyle;
    }
    public void setFillStyle(StyleSheet value) {
        fillStyle = value;
    }

    private StyleSheet textStyle;
    public StyleSheet getTextStyle() {
        return textStyle;
    }
    public void setTextStyle(StyleSheet value) {
        textStyle = value;
    }

    /**
     * The field starts at EMPTY. isValid compares it with areEqual rather than by reference.
     */
    private HeaderOnlyRecordData uniqueId = HeaderOnlyRecordData.EMPTY;
    public HeaderOnlyRecordData getUniqueID() {
        return uniqueId;
    }
    public void setUniqueID(HeaderOnlyRecordData value) {
        uniqueId = value;
    }

    private ElementContainer baseNode;

    private XForm xForm;
    public XForm getXForm() {
        return xForm;
    }

    private PageProperties pageSheetProps;
    public PageProperties getPageSheetProps() {
        return pageSheetProps;
    }

    private RulerGridFormat rulerGrid;
    public RulerGridFormat getRulerGrid() {
        return rulerGrid;
    }

    private PageLayoutFormat pageLayout;
    public PageLayoutFormat getPageLayout() {
        return pageLayout;
    }

    private PrintProps pageSetup;
    public PrintProps getPageSetup() {
        return pageSetup;
    }

    private ScratchCollection scratchs;
    public ScratchCollection getScratchs() {
        return scratchs;
    }

    private ConnectionCollection connections;
    public ConnectionCollection getConnections() {
        return connections;
    }

    private ConnectionABCDCollection connectionABCDs;
    public ConnectionABCDCollection getConnectionABCDs() {
        return connectionABCDs;
    }

    private ShapeList acts;
    public ShapeList getActs() {
        return acts;
    }

    private PageTabs pageTabs;
    public PageTabs getPageTabs() {
        return pageTabs;
    }

    private FormulaCollection users;
    public FormulaCollection getUsers() {
        return users;
    }

    private Props props;
    public Props getProps() {
        return props;
    }

    private Hyperlinks hyperlinks;
    public Hyperlinks getHyperlinks() {
        return hyperlinks;
    }

    private SmartTagDefCollection smartTagDefs;
    public SmartTagDefCollection getSmartTagDefs() {
        return smartTagDefs;
    }

    private PageLayoutData pageLayoutData;
    public PageLayoutData getPageLayoutData() {
        return pageLayoutData;
    }

    private Foreign foreign;
    public Foreign getForeign() {
        return foreign;
    }

    private ForeignData foreignData;
    public ForeignData getForeignData() {
        return foreignData;
    }

    private ShapeCollection shapes;
    ShapeCollection getShapes() {
        return shapes;
    }

    private RichMedia relations;
    RichMedia getRelations() {
        return relations;
    }

    /**
     * This is the only setter for a child record, and it replaces the print settings that
     * initChildren built.
     */
    void setPageSetup(PrintProps value) {
        pageSetup = value;
    }

    /// <summary>
    /// Creates a page sheet with its node and all child records.
    /// </summary>
    /// <param name="parent">Reference to the parent node.</param>
    PageSheet(ElementContainer parent)
    {
        // The node must exist before initChildren runs, because every child is built with
        // getNode(); in the other order each child would receive null.
        this.baseNode = new PageSheetNode(this, parent);
        this.initChildren();
    }

    ElementContainer getNode()
    {
        return this.baseNode;
    }

    String getNodeName()
    {
        return "PageSheet";
    }

    boolean isValid()
    {
        // Every child read here must be non-null. initChildren sets them all, so if setPageSetup
        // is given null this call throws a NullPointerException.
        return HeaderOnlyRecordData.areEqual(this.uniqueId, HeaderOnlyRecordData.EMPTY)
                && this.lineStyle == null
                && this.fillStyle == null
                && this.textStyle == null
                && this.xForm.isValid()
                && this.pageSheetProps.isValid()
                && this.rulerGrid.isValid()
                && this.pageLayout.isValid()
                && this.pageSetup.isValid()
                && this.scratchs.isValid()
                && this.connections.isValid()
                && this.connectionABCDs.isValid()
                && this.acts.isValid()
                && this.pageTabs.isValid()
                && this.users.isValid()
                && this.props.isValid()
                && this.hyperlinks.isValid()
                && this.smartTagDefs.isValid()
                && this.foreign.isValid()
                && this.foreignData.isValid();
    }

    /**
     * Each child is constructed with this sheet's node. The constructor calls this once, right
     * after baseNode is assigned.
     */
    private void initChildren()
    {
        this.xForm = new XForm(getNode());
        this.pageSheetProps = new PageProperties(getNode());
        this.rulerGrid = new RulerGridFormat(getNode());
        this.pageLayout = new PageLayoutFormat(getNode());
        this.pageSetup = new PrintProps(getNode());
        this.scratchs = new ScratchCollection(getNode());
        this.connections = new ConnectionCollection(getNode());
        this.connectionABCDs = new ConnectionABCDCollection(getNode());
        this.acts = new ShapeList(getNode());
        this.pageTabs = new PageTabs(getNode());
        this.users = new FormulaCollection(getNode());
        this.props = new Props(getNode());
        this.hyperlinks = new Hyperlinks(getNode());
        this.smartTagDefs = new SmartTagDefCollection(getNode());
        this.pageLayoutData = new PageLayoutData(getNode());
        this.foreign = new Foreign(getNode());
        this.foreignData = new ForeignData(getNode());
        this.shapes = new ShapeCollection(getNode());
        this.relations = new RichMedia(getNode());
    }

    class PageSheetNode extends ElementContainer {

        private PageSheet owner;

        /// <summary>
        /// Creates a node named after the owning page sheet.
        /// </summary>
        /// <param name="owner">Reference to the page sheet.</param>
        /// <param name="parent">Reference to the current node's parent.</param>
        PageSheetNode(PageSheet owner, ElementContainer parent)
        {
            super(owner.getNodeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            // Validity is delegated to the owning sheet, so the node and the sheet always agree.
            return this.getOwner().isValid();
        }

        PageSheet getOwner()
        {
            return this.owner;
        }

        // Appends the sheet's unique ID to the base name.
        @Override
        protected String getQualifiedName()
        {
            // StringUtil.format fills the {0} placeholder with getUniqueID(), so the result is the
            // base qualified name followed by the ID in square brackets.
            return super.getQualifiedName() + StringUtil.format("[{0}]", new Object[] { this.getOwner().getUniqueID() });
        }

    }
}
