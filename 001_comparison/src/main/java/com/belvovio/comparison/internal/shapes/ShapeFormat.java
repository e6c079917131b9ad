/*
 * Holds a shape's formatting parts on top of FormatBase, as one plain field per part with a getter
 * and setter, plus two lists that collect pending effects and pending relations. No setter
 * validates or copies its argument. Every part therefore stays null until it is set, and callers
 * share whatever object or array they pass in. The two lists are created with the instance and
 * never replaced, so callers add to them through the references the getters return.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.AutoFilter;
import com.belvovio.comparison.internal.c.a.s.c.elements.CellSmartTagList;
import com.belvovio.comparison.internal.c.a.s.c.elements.CellWatchSet;
import com.belvovio.comparison.internal.c.a.s.c.elements.Columns;
import com.belvovio.comparison.internal.c.a.s.c.elements.ConditionalFormatting;
import com.belvovio.comparison.internal.c.a.s.c.elements.ControlListElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomPropertyCollection;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomSheetViewList;
import com.belvovio.comparison.internal.c.a.s.c.elements.DataConsolidateElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionList3;
import com.belvovio.comparison.internal.c.a.s.c.elements.FontElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.HeaderFooter;
import com.belvovio.comparison.internal.c.a.s.c.elements.Hyperlinks;
import com.belvovio.comparison.internal.c.a.s.c.elements.IgnoredErrors;
import com.belvovio.comparison.internal.c.a.s.c.elements.MergeCells;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.OleObjects;
import com.belvovio.comparison.internal.c.a.s.c.elements.PageMargins;
import com.belvovio.comparison.internal.c.a.s.c.elements.PageSetup2;
import com.belvovio.comparison.internal.c.a.s.c.elements.PrintOptions;
import com.belvovio.comparison.internal.c.a.s.c.elements.ProtectedRangesElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.Reference2;
import com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipIdElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipReference4;
import com.belvovio.comparison.internal.c.a.s.c.elements.RelationshipReference5;
import com.belvovio.comparison.internal.c.a.s.c.elements.RowBreaks;
import com.belvovio.comparison.internal.c.a.s.c.elements.ScenarioList;
import com.belvovio.comparison.internal.c.a.s.c.elements.SheetCalculationElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.SheetFormatProps;
import com.belvovio.comparison.internal.c.a.s.c.elements.SheetPr;
import com.belvovio.comparison.internal.c.a.s.c.elements.SheetProtection;
import com.belvovio.comparison.internal.c.a.s.c.elements.SheetViewsElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.SortState;
import com.belvovio.comparison.internal.c.a.s.c.elements.WebPublishItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookView;
import com.belvovio.comparison.internal.shapes.common.packaging.PackagePart;
import com.belvovio.comparison.internal.shapes.common.packaging.PackageSettings;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

class ShapeFormat extends FormatBase {
    /**
     * Only a setter is declared for this field in this class; no getter here returns it.
     */
    private PackagePart shapeTree;
    /**
     * Like shapeTree, this field is write-only within this class.
     */
    private PackageSettings hyperlinkStyle;
    private SheetPr fill;
    private Reference2 line;
    private SheetViewsElement shadow;
    private SheetFormatProps geometry;
    /**
     * The array reference is kept as passed, so later changes the caller makes to its elements
     * show through getGradientStops.
     */
    private Columns[] gradientStops;
    private SheetCalculationElement textBody;
    private SheetProtection effectList;
    private ProtectedRangesElement outline;
    private ScenarioList glow;
    private AutoFilter reflection;
    private SortState softEdge;
    private DataConsolidateElement bodyProperties;
    private CustomSheetViewList paragraphs;
    private MergeCells runProperties;
    private FontElement customGeometry;
    /**
     * Stored by reference like gradientStops; a null array is accepted and returned unchanged.
     */
    private ConditionalFormatting[] pathList;
    private WorkbookView blipFill;
    private Hyperlinks tileInfo;
    private PrintOptions fillReference;
    private PageMargins lineReference;
    private PageSetup2 effectReference;
    private HeaderFooter fontReference;
    /**
     * Click and hover targets share the RowBreaks type but are independent fields, so setting one
     * never changes the other.
     */
    private RowBreaks hyperlinkClick;
    private RowBreaks hyperlinkHover;
    private CustomPropertyCollection colorMap;
    private CellWatchSet clipRect;
    private IgnoredErrors animation;
    private CellSmartTagList transition;
    private RelationshipIdElement2 timing;
    /**
     * Title and subtitle share a type but are stored separately and must each be set on their own.
     */
    private RelationshipReference4 title;
    private RelationshipReference4 subtitle;
    private RelationshipReference5 placeholder;
    private OleObjects extensionList;
    private ControlListElement connection;
    private WebPublishItemList table;
    private ExtensionList3 position;
    /**
     * Final and created at construction, so getPendingEffects never returns null and every caller
     * sees the same list.
     */
    private final ItemList<PendingEffect> pendingEffects = new ItemList<PendingEffect>();
    /**
     * Shares the lifetime and rules of pendingEffects: one list per instance, never replaced.
     */
    private final ItemList<NamedObject> pendingRelations =
            new ItemList<NamedObject>();

    /**
     * Package-private, unlike the public setters below, so only code in this package can attach
     * the shape tree.
     */
    final void setShapeTree(PackagePart shapeTree)
    {
        this.shapeTree = shapeTree;
    }

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public final void setHyperlinkStyle(PackageSettings hyperlinkStyle)
    {
        this.hyperlinkStyle = hyperlinkStyle;
    }

    /**
     * Returns null until setFill has been called.
     */
    public final SheetPr getFill() {
        return fill;
    }

    /**
     * Replaces the fill reference without copying, so the caller and this object share one
     * SheetPr.
     */
    public final void setFill(SheetPr value) {
        fill = value;
    }

    public final Reference2 getLine() {
        return line;
    }

    public final void setLine(Reference2 value) {
        line = value;
    }

    public final SheetViewsElement getShadow() {
        return shadow;
    }

    public final void setShadow(SheetViewsElement value) {
        shadow = value;
    }

    public final SheetFormatProps getGeometry() {
        return geometry;
    }

    public final void setGeometry(SheetFormatProps value) {
        geometry = value;
    }

    /**
     * Returns the stored array itself, not a copy; writes into it change this format's state.
     */
    public final Columns[] getGradientStops() {
        return gradientStops;
    }

    /**
     * Accepts null or any length, and keeps the array reference instead of copying the elements.
     */
    public final void setGradientStops(Columns[] value) {
        gradientStops = value;
    }

    public final SheetCalculationElement getTextBody() {
        return textBody;
    }

    public final void setTextBody(SheetCalculationElement value) {
        textBody = value;
    }

    public final SheetProtection getEffectList() {
        return effectList;
    }

    public final void setEffectList(SheetProtection value) {
        effectList = value;
    }

    public final ProtectedRangesElement getOutline() {
        return outline;
    }

    public final void setOutline(ProtectedRangesElement value) {
        outline = value;
    }

    public final ScenarioList getGlow() {
        return glow;
    }

    public final void setGlow(ScenarioList value) {
        glow = value;
    }

    public final AutoFilter getReflection() {
        return reflection;
    }

    public final void setReflection(AutoFilter value) {
        reflection = value;
    }

    public final SortState getSoftEdge() {
        return softEdge;
    }

    public final void setSoftEdge(SortState value) {
        softEdge = value;
    }

    public final DataConsolidateElement getBodyProperties() {
        return bodyProperties;
    }

    public final void setBodyProperties(DataConsolidateElement value) {
        bodyProperties = value;
    }

    public final CustomSheetViewList getParagraphs() {
        return paragraphs;
    }

    public final void setParagraphs(CustomSheetViewList value) {
        paragraphs = value;
    }

    public final MergeCells getRunProperties() {
        return runProperties;
    }

    public final void setRunProperties(MergeCells value) {
        runProperties = value;
    }

    public final FontElement getCustomGeometry() {
        return customGeometry;
    }

    public final void setCustomGeometry(FontElement value) {
        customGeometry = value;
    }

    /**
     * Returns the same array instance that setPathList received.
     */
    public final ConditionalFormatting[] getPathList() {
        return pathList;
    }

    /**
     * Keeps the caller's array; later writes by either side are visible to both.
     */
    public final void setPathList(ConditionalFormatting[] value) {
        pathList = value;
    }

    public final WorkbookView getBlipFill() {
        return blipFill;
    }

    public final void setBlipFill(WorkbookView value) {
        blipFill = value;
    }

    public final Hyperlinks getTileInfo() {
        return tileInfo;
    }

    public final void setTileInfo(Hyperlinks value) {
        tileInfo = value;
    }

    public final PrintOptions getFillReference() {
        return fillReference;
    }

    public final void setFillReference(PrintOptions value) {
        fillReference = value;
    }

    public final PageMargins getLineReference() {
        return lineReference;
    }

    public final void setLineReference(PageMargins value) {
        lineReference = value;
    }

    public final PageSetup2 getEffectReference() {
        return effectReference;
    }

    public final void setEffectReference(PageSetup2 value) {
        effectReference = value;
    }

    public final HeaderFooter getFontReference() {
        return fontReference;
    }

    public final void setFontReference(HeaderFooter value) {
        fontReference = value;
    }

    /**
     * Returns only the click target; the hover target is read separately through
     * getHyperlinkHover.
     */
    public final RowBreaks getHyperlinkClick() {
        return hyperlinkClick;
    }

    public final void setHyperlinkClick(RowBreaks value) {
        hyperlinkClick = value;
    }

    /**
     * Returns null unless setHyperlinkHover was called, even when a click target is set.
     */
    public final RowBreaks getHyperlinkHover() {
        return hyperlinkHover;
    }

    public final void setHyperlinkHover(RowBreaks value) {
        hyperlinkHover = value;
    }

    public final CustomPropertyCollection getColorMap() {
        return colorMap;
    }

    public final void setColorMap(CustomPropertyCollection value) {
        colorMap = value;
    }

    public final CellWatchSet getClipRect() {
        return clipRect;
    }

    public final void setClipRect(CellWatchSet value) {
        clipRect = value;
    }

    public final IgnoredErrors getAnimation() {
        return animation;
    }

    public final void setAnimation(IgnoredErrors value) {
        animation = value;
    }

    public final CellSmartTagList getTransition() {
        return transition;
    }

    public final void setTransition(CellSmartTagList value) {
        transition = value;
    }

    public final RelationshipIdElement2 getTiming() {
        return timing;
    }

    public final void setTiming(RelationshipIdElement2 value) {
        timing = value;
    }

    /**
     * Reads only the title field; getSubtitle returns a separate reference of the same type.
     */
    public final RelationshipReference4 getTitle() {
        return title;
    }

    public final void setTitle(RelationshipReference4 value) {
        title = value;
    }

    public final RelationshipReference4 getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(RelationshipReference4 value) {
        subtitle = value;
    }

    public final RelationshipReference5 getPlaceholder() {
        return placeholder;
    }

    public final void setPlaceholder(RelationshipReference5 value) {
        placeholder = value;
    }

    public final OleObjects getExtensionList() {
        return extensionList;
    }

    public final void setExtensionList(OleObjects value) {
        extensionList = value;
    }

    public final ControlListElement getConnection() {
        return connection;
    }

    public final void setConnection(ControlListElement value) {
        connection = value;
    }

    public final WebPublishItemList getTable() {
        return table;
    }

    public final void setTable(WebPublishItemList value) {
        table = value;
    }

    public final ExtensionList3 getPosition() {
        return position;
    }

    public final void setPosition(ExtensionList3 value) {
        position = value;
    }

    /**
     * Hands out the live list, so anything added through it stays part of this format for every
     * later reader.
     */
    public final ItemList<PendingEffect> getPendingEffects(){
        return pendingEffects;
    }

    /**
     * Returns the live relations list; callers add to it directly instead of going through a
     * setter.
     */
    public final ItemList<NamedObject> getPendingRelations() {
        return pendingRelations;
    }
}
