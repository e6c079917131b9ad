/*
 * Per-sheet store for worksheet sections that are carried through unchanged between reading and
 * writing. readWorksheet in WorksheetPart2 fills each field from the parsed Worksheet's getter of
 * the same name. writeWorksheet reads the fields back and assigns them to a new Worksheet's
 * holders. Every accessor stores and returns the object reference as given, with no copying,
 * checks or defaults, so a field never set reads as null. The defined-names list is the exception:
 * it is created with the object, never replaced, and read by the writing constructor of
 * WorksheetPart2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.CalcProperties2;
import com.belvovio.comparison.internal.spreadsheet.model.CellSmartTags;
import com.belvovio.comparison.internal.spreadsheet.model.CellWatches;
import com.belvovio.comparison.internal.spreadsheet.model.ColumnList;
import com.belvovio.comparison.internal.shapes.model.Columns;
import com.belvovio.comparison.internal.spreadsheet.model.ConditionalFormatting;
import com.belvovio.comparison.internal.spreadsheet.model.CustomProperties;
import com.belvovio.comparison.internal.spreadsheet.model.CustomSheetViews;
import com.belvovio.comparison.internal.spreadsheet.model.DataValidations;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList;
import com.belvovio.comparison.internal.spreadsheet.model.FontStyle;
import com.belvovio.comparison.internal.spreadsheet.model.HeaderFooter;
import com.belvovio.comparison.internal.shapes.model.HeaderFooterSettings;
import com.belvovio.comparison.internal.spreadsheet.model.Hyperlinks;
import com.belvovio.comparison.internal.spreadsheet.model.IgnoredErrorList;
import com.belvovio.comparison.internal.spreadsheet.model.MergeCellList;
import com.belvovio.comparison.internal.spreadsheet.model.OleObjectList;
import com.belvovio.comparison.internal.spreadsheet.model.PageBreaks;
import com.belvovio.comparison.internal.spreadsheet.model.PageMargins;
import com.belvovio.comparison.internal.spreadsheet.model.PageSetup;
import com.belvovio.comparison.internal.shapes.model.PartReferenceList;
import com.belvovio.comparison.internal.spreadsheet.model.ProtectedRanges;
import com.belvovio.comparison.internal.spreadsheet.model.RangeReference;
import com.belvovio.comparison.internal.spreadsheet.model.RelationshipId;
import com.belvovio.comparison.internal.spreadsheet.model.RelationshipRef;
import com.belvovio.comparison.internal.spreadsheet.model.RelationshipReference;
import com.belvovio.comparison.internal.shapes.model.ScenarioList;
import com.belvovio.comparison.internal.spreadsheet.model.Scenarios;
import com.belvovio.comparison.internal.shapes.model.SheetProperties;
import com.belvovio.comparison.internal.spreadsheet.model.SheetProtection;
import com.belvovio.comparison.internal.spreadsheet.model.SheetViews;
import com.belvovio.comparison.internal.spreadsheet.model.SortState;
import com.belvovio.comparison.internal.spreadsheet.model.WebPublishing;
import com.belvovio.comparison.internal.shapes.model.WorksheetProtection;

class WorksheetSettings extends SheetContainerBase {
    /**
     * readWorksheet sets every section below once per parsed worksheet element, so a later element
     * replaces values stored by an earlier one.
     */
    private SheetProperties sheetPr;
    private RangeReference sheetViews;
    private SheetViews sheetFormat;
    private Columns columns;
    /**
     * Held as an array; writeWorksheet skips a null array and otherwise assigns each element in
     * order to the conditional formats holder.
     */
    private ColumnList[] conditionalFormats;
    private CalcProperties2 hyperlinks;
    private SheetProtection printOptions;
    private ProtectedRanges pageMargins;
    private Scenarios pageSetup;
    private HeaderFooterSettings headerFooter;
    private SortState rowBreaks;
    private PageBreaks colBreaks;
    private CustomSheetViews customProperties;
    private MergeCellList cellWatches;
    private FontStyle ignoredErrors;
    /**
     * Held as an array; writeWorksheet skips a null array and otherwise assigns each element in
     * order to the smart tags holder.
     */
    private ConditionalFormatting[] smartTags;
    private DataValidations drawing;
    private Hyperlinks legacyDrawing;
    private PageMargins legacyDrawingHf;
    private PageSetup picture;
    private OleObjectList oleObjects;
    private HeaderFooter controls;
    private PartReferenceList webPublishItems;
    /**
     * Filled from the parsed worksheet's getTableParts and written back through
     * getTablePartsHolder; the tables themselves are read and written by TablePart, not through
     * this field.
     */
    private PartReferenceList tableParts;
    private CustomProperties sheetExtensions;
    private CellWatches dataValidations;
    private IgnoredErrorList sortState;
    private CellSmartTags autoFilter;
    private RelationshipRef mergedCells;
    private RelationshipId phoneticPr;
    private RelationshipId printPageSetup;
    private RelationshipReference dimension;
    private ScenarioList scenarios;
    private WebPublishing printDrawingRefs;
    private WorksheetProtection protection;
    private ExtensionList extensions;
    /**
     * Created with the object and never replaced, so callers add names to the returned list.
     * readWorksheet does not fill it; WorksheetPart2's writing constructor passes it to
     * ElementUtils.attachDefinedNames.
     */
    private ItemList<DefinedName> definedNames = new ItemList<DefinedName>();

    public SheetProperties getSheetPr() {
        return sheetPr;
    }

    public void setSheetPr(SheetProperties sheetPr) {
        this.sheetPr = sheetPr;
    }

    public RangeReference getSheetViews() {
        return sheetViews;
    }

    public void setSheetViews(RangeReference sheetViews) {
        this.sheetViews = sheetViews;
    }

    public SheetViews getSheetFormat() {
        return sheetFormat;
    }

    public void setSheetFormat(SheetViews sheetFormat) {
        this.sheetFormat = sheetFormat;
    }

    public Columns getColumns() {
        return columns;
    }

    public void setColumns(Columns columns) {
        this.columns = columns;
    }

    /**
     * Returns the stored array itself, so changes to its elements reach this object and the next
     * writeWorksheet.
     */
    public ColumnList[] getConditionalFormats() {
        return conditionalFormats;
    }

    /**
     * Keeps the caller's array without copying; null makes writeWorksheet skip this section.
     */
    public void setConditionalFormats(ColumnList[] conditionalFormats) {
        this.conditionalFormats = conditionalFormats;
    }

    public CalcProperties2 getHyperlinks() {
        return hyperlinks;
    }

    public void setHyperlinks(CalcProperties2 hyperlinks) {
        this.hyperlinks = hyperlinks;
    }

    public SheetProtection getPrintOptions() {
        return printOptions;
    }

    public void setPrintOptions(SheetProtection printOptions) {
        this.printOptions = printOptions;
    }

    public ProtectedRanges getPageMargins() {
        return pageMargins;
    }

    public void setPageMargins(ProtectedRanges pageMargins) {
        this.pageMargins = pageMargins;
    }

    public Scenarios getPageSetup() {
        return pageSetup;
    }

    public void setPageSetup(Scenarios pageSetup) {
        this.pageSetup = pageSetup;
    }

    public HeaderFooterSettings getHeaderFooter() {
        return headerFooter;
    }

    public void setHeaderFooter(HeaderFooterSettings headerFooter) {
        this.headerFooter = headerFooter;
    }

    public SortState getRowBreaks() {
        return rowBreaks;
    }

    public void setRowBreaks(SortState rowBreaks) {
        this.rowBreaks = rowBreaks;
    }

    public PageBreaks getColBreaks() {
        return colBreaks;
    }

    public void setColBreaks(PageBreaks colBreaks) {
        this.colBreaks = colBreaks;
    }

    public CustomSheetViews getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomSheetViews customProperties) {
        this.customProperties = customProperties;
    }

    public MergeCellList getCellWatches() {
        return cellWatches;
    }

    public void setCellWatches(MergeCellList cellWatches) {
        this.cellWatches = cellWatches;
    }

    public FontStyle getIgnoredErrors() {
        return ignoredErrors;
    }

    public void setIgnoredErrors(FontStyle ignoredErrors) {
        this.ignoredErrors = ignoredErrors;
    }

    /**
     * Returns the stored array itself, so changes to its elements reach this object and the next
     * writeWorksheet.
     */
    public ConditionalFormatting[] getSmartTags() {
        return smartTags;
    }

    /**
     * Keeps the caller's array without copying; null makes writeWorksheet skip this section.
     */
    public void setSmartTags(ConditionalFormatting[] smartTags) {
        this.smartTags = smartTags;
    }

    public DataValidations getDrawing() {
        return drawing;
    }

    public void setDrawing(DataValidations drawing) {
        this.drawing = drawing;
    }

    public Hyperlinks getLegacyDrawing() {
        return legacyDrawing;
    }

    public void setLegacyDrawing(Hyperlinks legacyDrawing) {
        this.legacyDrawing = legacyDrawing;
    }

    public PageMargins getLegacyDrawingHf() {
        return legacyDrawingHf;
    }

    public void setLegacyDrawingHf(PageMargins legacyDrawingHf) {
        this.legacyDrawingHf = legacyDrawingHf;
    }

    public PageSetup getPicture() {
        return picture;
    }

    public void setPicture(PageSetup picture) {
        this.picture = picture;
    }

    public OleObjectList getOleObjects() {
        return oleObjects;
    }

    public void setOleObjects(OleObjectList oleObjects) {
        this.oleObjects = oleObjects;
    }

    public HeaderFooter getControls() {
        return controls;
    }

    public void setControls(HeaderFooter controls) {
        this.controls = controls;
    }

    public PartReferenceList getWebPublishItems() {
        return webPublishItems;
    }

    public void setWebPublishItems(PartReferenceList webPublishItems) {
        this.webPublishItems = webPublishItems;
    }

    /**
     * Returns the parsed section, not the tables loaded from its references.
     */
    public PartReferenceList getTableParts() {
        return tableParts;
    }

    public void setTableParts(PartReferenceList tableParts) {
        this.tableParts = tableParts;
    }

    public CustomProperties getSheetExtensions() {
        return sheetExtensions;
    }

    public void setSheetExtensions(CustomProperties sheetExtensions) {
        this.sheetExtensions = sheetExtensions;
    }

    public CellWatches getDataValidations() {
        return dataValidations;
    }

    public void setDataValidations(CellWatches dataValidations) {
        this.dataValidations = dataValidations;
    }

    public IgnoredErrorList getSortState() {
        return sortState;
    }

    public void setSortState(IgnoredErrorList sortState) {
        this.sortState = sortState;
    }

    public CellSmartTags getAutoFilter() {
        return autoFilter;
    }

    public void setAutoFilter(CellSmartTags autoFilter) {
        this.autoFilter = autoFilter;
    }

    public RelationshipRef getMergedCells() {
        return mergedCells;
    }

    public void setMergedCells(RelationshipRef mergedCells) {
        this.mergedCells = mergedCells;
    }

    public RelationshipId getPhoneticPr() {
        return phoneticPr;
    }

    public void setPhoneticPr(RelationshipId phoneticPr) {
        this.phoneticPr = phoneticPr;
    }

    public RelationshipId getPrintPageSetup() {
        return printPageSetup;
    }

    public void setPrintPageSetup(RelationshipId printPageSetup) {
        this.printPageSetup = printPageSetup;
    }

    public RelationshipReference getDimension() {
        return dimension;
    }

    public void setDimension(RelationshipReference dimension) {
        this.dimension = dimension;
    }

    public ScenarioList getScenarios() {
        return scenarios;
    }

    public void setScenarios(ScenarioList scenarios) {
        this.scenarios = scenarios;
    }

    public WebPublishing getPrintDrawingRefs() {
        return printDrawingRefs;
    }

    public void setPrintDrawingRefs(WebPublishing printDrawingRefs) {
        this.printDrawingRefs = printDrawingRefs;
    }

    public WorksheetProtection getProtection() {
        return protection;
    }

    public void setProtection(WorksheetProtection protection) {
        this.protection = protection;
    }

    public ExtensionList getExtensions() {
        return extensions;
    }

    public void setExtensions(ExtensionList extensions) {
        this.extensions = extensions;
    }

    /**
     * Returns the same list instance on every call.
     */
    public final ItemList<DefinedName> getDefinedNames() {
        return definedNames;
    }
}
