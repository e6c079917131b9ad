/*
 * Copies page-sheet settings from a reader into the cells of a NumericValue, one named property at
 * a time. applyProperty looks up a name's index in propertyNames and dispatches to the matching
 * apply method, and registerLoaders registers the same 28 names with AttributeLoader entries. Each
 * apply method fills one cell in one of three ways: as a boolean cell, as a double cell, or as a
 * formula followed by an integer read from the reader's V attribute.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.formats.binary.records.runtime.util.text.NameIndexMap;

class PageSheetPropertyApplier extends ElementParser {

    /**
     * Target of every apply method; it is assigned only in the constructor.
     */
    private NumericValue pageSheet;

    /**
     * The sheet's owner, not the sheet, goes to ElementParser with the context; the sheet is kept
     * here as the place values are written.
     */
    public PageSheetPropertyApplier(NumericValue sheet, PropertyContext context) {
        super(sheet.getOwner(), context);
        this.pageSheet = sheet;
    }

    /**
     * Dispatches on the position of cellName in propertyNames, so case k must call the apply
     * method for the k-th name; for example, "PlaceStyle" is at index 4 and reaches
     * applyPlaceStyle. Any index outside 0 to 27 falls to the default branch and leaves the sheet
     * untouched. Reordering the names without renumbering the cases would load values into the
     * wrong cells.
     */
    public void applyProperty(String cellName) throws Exception {
        switch (propertyNames.indexOf(cellName)) {
            case 0: applyResizePage(); break;
            case 1: applyEnableGrid(); break;
            case 2: applyDynamicsOff(); break;
            case 3: applyCtrlAsInput(); break;
            case 4: applyPlaceStyle(); break;
            case 5: applyRouteStyle(); break;
            case 6: applyPlaceDepth(); break;
            case 7: applyPlowCode(); break;
            case 8: applyLineJumpCode(); break;
            case 9: applyLineJumpStyle(); break;
            case 10: applyPageLineJumpDirX(); break;
            case 11: applyPageLineJumpDirY(); break;
            case 12: applyLineToNodeX(); break;
            case 13: applyLineToNodeY(); break;
            case 14: applyBlockSizeX(); break;
            case 15: applyBlockSizeY(); break;
            case 16: applyAvenueSizeX(); break;
            case 17: applyAvenueSizeY(); break;
            case 18: applyLineToLineX(); break;
            case 19: applyLineToLineY(); break;
            case 20: applyLineJumpFactorX(); break;
            case 21: applyLineJumpFactorY(); break;
            case 22: applyLineAdjustFrom(); break;
            case 23: applyLineAdjustTo(); break;
            case 24: applyPlaceFlip(); break;
            case 25: applyLineRouteExt(); break;
            case 26: applyPageShapeSplit(); break;
            case 27: applyAvoidPageBreaks(); break;
            default: break;
        }
    }

    /**
     * Registers one loader per property, each as a one-element array holding this instance and a
     * method name given as a string. The 28 names match propertyNames entry for entry and in the
     * same order, so a new property needs a name here, a name in propertyNames, a case in
     * applyProperty and an apply method.
     */
    @Override
    protected void registerLoaders() throws Exception {
        getLoaders().register("ResizePage", new AttributeLoader[] { new AttributeLoader(this, "LoadResizePage")});
        getLoaders().register("EnableGrid", new AttributeLoader[] { new AttributeLoader(this, "LoadEnableGrid")});
        getLoaders().register("DynamicsOff", new AttributeLoader[] { new AttributeLoader(this, "LoadDynamicsOff")});
        getLoaders().register("CtrlAsInput", new AttributeLoader[] { new AttributeLoader(this, "LoadCtrlAsInput")});
        getLoaders().register("PlaceStyle", new AttributeLoader[] { new AttributeLoader(this, "LoadPlaceStyle")});
        getLoaders().register("RouteStyle", new AttributeLoader[] { new AttributeLoader(this, "LoadRouteStyle")});
        getLoaders().register("PlaceDepth", new AttributeLoader[] { new AttributeLoader(this, "LoadPlaceDepth")});
        getLoaders().register("PlowCode", new AttributeLoader[] { new AttributeLoader(this, "LoadPlowCode")});
        getLoaders().register("LineJumpCode", new AttributeLoader[] { new AttributeLoader(this, "LoadLineJumpCode")});
        getLoaders().register("LineJumpStyle", new AttributeLoader[] { new AttributeLoader(this, "LoadLineJumpStyle")});
        getLoaders().register("PageLineJumpDirX", new AttributeLoader[] { new AttributeLoader(this, "LoadPageLineJumpDirX")});
        getLoaders().register("PageLineJumpDirY", new AttributeLoader[] { new AttributeLoader(this, "LoadPageLineJumpDirY")});
        getLoaders().register("LineToNodeX", new AttributeLoader[] { new AttributeLoader(this, "LoadLineToNodeX")});
        getLoaders().register("LineToNodeY", new AttributeLoader[] { new AttributeLoader(this, "LoadLineToNodeY")});
        getLoaders().register("BlockSizeX", new AttributeLoader[] { new AttributeLoader(this, "LoadBlockSizeX")});
        getLoaders().register("BlockSizeY", new AttributeLoader[] { new AttributeLoader(this, "LoadBlockSizeY")});
        getLoaders().register("AvenueSizeX", new AttributeLoader[] { new AttributeLoader(this, "LoadAvenueSizeX")});
        getLoaders().register("AvenueSizeY", new AttributeLoader[] { new AttributeLoader(this, "LoadAvenueSizeY")});
        getLoaders().register("LineToLineX", new AttributeLoader[] { new AttributeLoader(this, "LoadLineToLineX")});
        getLoaders().register("LineToLineY", new AttributeLoader[] { new AttributeLoader(this, "LoadLineToLineY")});
        getLoaders().register("LineJumpFactorX", new AttributeLoader[] { new AttributeLoader(this, "LoadLineJumpFactorX")});
        getLoaders().register("LineJumpFactorY", new AttributeLoader[] { new AttributeLoader(this, "LoadLineJumpFactorY")});
        getLoaders().register("LineAdjustFrom", new AttributeLoader[] { new AttributeLoader(this, "LoadLineAdjustFrom")});
        getLoaders().register("LineAdjustTo", new AttributeLoader[] { new AttributeLoader(this, "LoadLineAdjustTo")});
        getLoaders().register("PlaceFlip", new AttributeLoader[] { new AttributeLoader(this, "LoadPlaceFlip")});
        getLoaders().register("LineRouteExt", new AttributeLoader[] { new AttributeLoader(this, "LoadLineRouteExt")});
        getLoaders().register("PageShapeSplit", new AttributeLoader[] { new AttributeLoader(this, "LoadPageShapeSplit")});
        getLoaders().register("AvoidPageBreaks", new AttributeLoader[] { new AttributeLoader(this, "LoadAvoidPageBreaks")});
    }


    
    /**
     * Position in this list is the case number in applyProperty, from ResizePage at 0 to
     * AvoidPageBreaks at 27; being static, one map serves every instance.
     */
    private static final NameIndexMap propertyNames = new NameIndexMap(
        "ResizePage", "EnableGrid", "DynamicsOff", "CtrlAsInput",
        "PlaceStyle", "RouteStyle", "PlaceDepth", "PlowCode",
        "LineJumpCode", "LineJumpStyle", "PageLineJumpDirX", "PageLineJumpDirY",
        "LineToNodeX", "LineToNodeY", "BlockSizeX", "BlockSizeY",
        "AvenueSizeX", "AvenueSizeY", "LineToLineX", "LineToLineY",
        "LineJumpFactorX", "LineJumpFactorY", "LineAdjustFrom", "LineAdjustTo",
        "PlaceFlip", "LineRouteExt", "PageShapeSplit", "AvoidPageBreaks"
    );

    
    /**
     * Boolean cells are handed to loadBoolCell. ResizePage, EnableGrid, DynamicsOff, CtrlAsInput,
     * PlowCode, PageShapeSplit and AvoidPageBreaks, seven in all, take this path.
     */
    public void applyResizePage() {
        loadBoolCell(pageSheet.getResizePage());
    }

    
    public void applyEnableGrid() {
        loadBoolCell(pageSheet.getEnableGrid());
    }

    
    public void applyDynamicsOff() {
        loadBoolCell(pageSheet.getDynamicsOff());
    }

    
    public void applyCtrlAsInput() {
        loadBoolCell(pageSheet.getCtrlAsInput());
    }

    
    /**
     * Formula-backed integer cells take two steps: loadFormula receives the cell's Ufe, then the
     * value is set from the reader's integer attribute V. Integer.MIN_VALUE (-2147483648) is the
     * default passed for V, so that number is stored when the reader supplies none.
     */
    public void applyPlaceStyle() {
        loadFormula(pageSheet.getPlaceStyle().getUfe());
        pageSheet.getPlaceStyle().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * Same formula-then-V sequence, with the cell fetched from the sheet separately for each of
     * the two calls.
     */
    public void applyRouteStyle() {
        loadFormula(pageSheet.getRouteStyle().getUfe());
        pageSheet.getRouteStyle().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * PlaceDepth is read as an integer, not through loadDoubleCell.
     */
    public void applyPlaceDepth() {
        loadFormula(pageSheet.getPlaceDepth().getUfe());
        pageSheet.getPlaceDepth().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * PlowCode is loaded as a boolean cell, unlike the integer cells on either side of it in the
     * list.
     */
    public void applyPlowCode() {
        loadBoolCell(pageSheet.getPlowCode());
    }

    
    /**
     * LineJumpCode and LineJumpStyle both use the formula-then-V path with the Integer.MIN_VALUE
     * default.
     */
    public void applyLineJumpCode() {
        loadFormula(pageSheet.getLineJumpCode().getUfe());
        pageSheet.getLineJumpCode().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    public void applyLineJumpStyle() {
        loadFormula(pageSheet.getLineJumpStyle().getUfe());
        pageSheet.getLineJumpStyle().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * The two jump-direction cells, X here and Y below, are integer cells filled the same way.
     */
    public void applyPageLineJumpDirX() {
        loadFormula(pageSheet.getPageLineJumpDirX().getUfe());
        pageSheet.getPageLineJumpDirX().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    public void applyPageLineJumpDirY() {
        loadFormula(pageSheet.getPageLineJumpDirY().getUfe());
        pageSheet.getPageLineJumpDirY().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * The ten cells from LineToNodeX through LineJumpFactorY are loaded through loadDoubleCell
     * instead of the integer path.
     */
    public void applyLineToNodeX() {
        loadDoubleCell(pageSheet.getLineToNodeX());
    }

    
    public void applyLineToNodeY() {
        loadDoubleCell(pageSheet.getLineToNodeY());
    }

    
    public void applyBlockSizeX() {
        loadDoubleCell(pageSheet.getBlockSizeX());
    }

    
    public void applyBlockSizeY() {
        loadDoubleCell(pageSheet.getBlockSizeY());
    }

    
    public void applyAvenueSizeX() {
        loadDoubleCell(pageSheet.getAvenueSizeX());
    }

    
    public void applyAvenueSizeY() {
        loadDoubleCell(pageSheet.getAvenueSizeY());
    }

    
    public void applyLineToLineX() {
        loadDoubleCell(pageSheet.getLineToLineX());
    }

    
    public void applyLineToLineY() {
        loadDoubleCell(pageSheet.getLineToLineY());
    }

    
    public void applyLineJumpFactorX() {
        loadDoubleCell(pageSheet.getLineJumpFactorX());
    }

    
    public void applyLineJumpFactorY() {
        loadDoubleCell(pageSheet.getLineJumpFactorY());
    }

    
    /**
     * LineAdjustFrom and LineAdjustTo return to the formula-then-V path.
     */
    public void applyLineAdjustFrom() {
        loadFormula(pageSheet.getLineAdjustFrom().getUfe());
        pageSheet.getLineAdjustFrom().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    public void applyLineAdjustTo() {
        loadFormula(pageSheet.getLineAdjustTo().getUfe());
        pageSheet.getLineAdjustTo().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * This is the only apply method that declares Exception, and it gets it from readValue. The
     * value from readValue is set first and then replaced by the V attribute, so the cell ends up
     * holding V, or Integer.MIN_VALUE when V is absent; readValue still runs and can throw before
     * the second set.
     */
    public void applyPlaceFlip() throws Exception {
        loadFormula(pageSheet.getPlaceFlip().getUfe());
        pageSheet.getPlaceFlip().setValue(getReader().readValue());
        pageSheet.getPlaceFlip().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    public void applyLineRouteExt() {
        loadFormula(pageSheet.getLineRouteExt().getUfe());
        pageSheet.getLineRouteExt().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    
    /**
     * The last two properties, PageShapeSplit and AvoidPageBreaks, are boolean cells.
     */
    public void applyPageShapeSplit() {
        loadBoolCell(pageSheet.getPageShapeSplit());
    }

    
    public void applyAvoidPageBreaks() {
        loadBoolCell(pageSheet.getAvoidPageBreaks());
    }

}
