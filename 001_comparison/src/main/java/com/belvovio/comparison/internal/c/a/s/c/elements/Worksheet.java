/*
 * Models one sheet of a spreadsheet document as a set of optional child parts plus two repeating
 * lists, columns and conditional formats. The reader constructor hands each child to a switch
 * keyed by its local name's position in CHILD_ORDER. Single parts go into fields and repeating
 * ones are appended to the lists. writeContent walks the same sequence. It opens the root in the
 * ssml prefix, declares the relationships namespace when needed, and writes every non-null part,
 * both lists and the sheet data. Setters, adders and getters expose the parts in between, and
 * createTableParts alone refuses to replace an existing value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.office.engine.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.office.engine.core.system.runtime.xml.XmlReader;

import java.util.Iterator;

/// worksheet
///
/// The root element that specifies one sheet in a spreadsheet document.
///
public class Worksheet extends OdfElementBase {
	/**
	 * Every single-valued part here is optional: null means it was neither read nor set, and
	 * writeContent skips it; sheetData is the exception and is written without a check.
	 */
	private SheetPr sheetProperties;
	private Reference2 dimension;
	private SheetViewsElement sheetViews;
	private SheetFormatProps sheetFormatProperties;
	/**
	 * Repeating cols elements; each Columns object becomes its own cols element on write.
	 */
	private ItemList<Columns> columns;
	private SheetDataElement sheetData;
	private SheetCalculationElement sheetCalculationProperties;
	private SheetProtection sheetProtection;
	private ProtectedRangesElement protectedRanges;
	private ScenarioList scenarios;
	private AutoFilter autoFilter;
	private SortState sortState;
	private DataConsolidateElement dataConsolidate;
	private CustomSheetViewList customSheetViews;
	private MergeCells mergeCells;
	private FontElement phoneticProperties;
	/**
	 * Repeating conditionalFormatting elements, kept in the order they were read or added.
	 */
	private ItemList<ConditionalFormatting> conditionalFormats;
	private WorkbookView dataValidations;

	private Hyperlinks hyperlinks;
	private PrintOptions printOptions;
	private PageMargins pageMargins;
	private PageSetup2 pageSetup;
	private HeaderFooter headerFooter;
	private RowBreaks rowBreaks;
	/**
	 * Shares the RowBreaks type with rowBreaks; the two differ only in the element name used when
	 * writing.
	 */
	private RowBreaks colBreaks;
	private CustomPropertyCollection customProperties;
	private CellWatchSet cellWatches;
	private IgnoredErrors ignoredErrors;
	private CellSmartTagList smartTags;
	/**
	 * drawing, legacyDrawing, legacyDrawingHF and picture hold relationship-reference types, with
	 * legacyDrawing and legacyDrawingHF sharing RelationshipReference4.
	 */
	private RelationshipIdElement2 drawing;
	private RelationshipReference4 legacyDrawing;
	private RelationshipReference4 legacyDrawingHF;
	private RelationshipReference5 picture;
	private OleObjects oleObjects;
	private ControlListElement controls;
	private WebPublishItemList webPublishItems;
	private TableParts tableParts;
	private ExtensionList3 extLst;

	/**
	 * The index of each name is its case label in the parse switch and also its place in the order
	 * writeContent follows, so a name added here needs a matching case and a write step at the
	 * same position.
	 */
	private static final NameIndex CHILD_ORDER = new NameIndex("sheetPr",
			"dimension", "sheetViews", "sheetFormatPr", "cols",
			"sheetData", "sheetCalcPr", "sheetProtection",
			"protectedRanges", "scenarios", "autoFilter", "sortState",
			"dataConsolidate", "customSheetViews", "mergeCells",
			"phoneticPr", "conditionalFormatting",
			"dataValidations", "hyperlinks", "printOptions",
			"pageMargins", "pageSetup", "headerFooter", "rowBreaks",
			"colBreaks", "customProperties", "cellWatches",
			"ignoredErrors", "smartTags", "drawing", "legacyDrawing",
			"legacyDrawingHF", "picture", "oleObjects",
			"controls", "webPublishItems", "tableParts", "extLst");
	
	/// Constructs empty object.
	public Worksheet( ) {
		// sheetData is created here because writeContent writes it without a null check.
		initLists() ;
		sheetData = new SheetDataElement() ;
	}
	
	/**
	 * Both constructors call this first, since parsing appends to these lists and writeContent
	 * iterates them.
	 */
	private void initLists() {
		this.columns = new ItemList<Columns>() ;
		this.conditionalFormats = new ItemList<ConditionalFormatting>();
	}
	
	/// Constructs object with existing data.
	public Worksheet(XmlReader reader) {
		// Unlike the empty constructor, this one creates no sheetData; the field is set only when
		// a sheetData child is read.
		initLists();
		parseChildren(
				reader,
				new ElementHandler() {
					@Override
					public boolean handleElement(XmlReader candidate) {
						// Keys on the local name only; a name not in CHILD_ORDER matches no case
						// from 0 to 37 and returns false. A repeated single-valued child replaces
						// the earlier one, while cols and conditionalFormatting append.
						switch (CHILD_ORDER.indexOf(reader.getLocalName())) {
						// sheetPr
						case 0:
							// sheetPr is case 0 because it is first in CHILD_ORDER; every later
							// case follows the same numbering.
							sheetProperties = new SheetPr(reader);
							return true;

						// dimension
						case 1:
							dimension = new Reference2(reader);
							return true;

						// sheetViews
						case 2:
							sheetViews = new SheetViewsElement(reader);
							return true;

						// sheetFormatPr
						case 3:
							sheetFormatProperties = new SheetFormatProps(
									reader);
							return true;

						// cols
						case 4:
							// Appended rather than assigned, so three cols children give three
							// entries in getColumns.
							Columns col = new Columns(reader);
							columns.addItem(col);
							return true;

						// sheetData
						case 5:
							sheetData = new SheetDataElement(reader);
							return true;

						// sheetCalcPr
						case 6:
							sheetCalculationProperties = new SheetCalculationElement(
									reader);
							return true;

						// sheetProtection
						case 7:
							sheetProtection = new SheetProtection(reader);
							return true;

						// protectedRanges
						case 8:
							protectedRanges = new ProtectedRangesElement(reader);
							return true;

						// scenarios
						case 9:
							scenarios = new ScenarioList(reader);
							return true;

						// autoFilter
						case 10:
							autoFilter = new AutoFilter(reader);
							return true;

						// sortState
						case 11:
							sortState = new SortState(reader);
							return true;

						// dataConsolidate
						case 12:
							dataConsolidate = new DataConsolidateElement(reader);
							return true;

						// customSheetViews
						case 13:
							customSheetViews = new CustomSheetViewList(reader);
							return true;

						// mergeCells
						case 14:
							mergeCells = new MergeCells(reader);
							return true;

						// phoneticPr
						case 15:
							phoneticProperties = new FontElement(
									reader);
							return true;

						// conditionalFormatting
						case 16:
							ConditionalFormatting format = new ConditionalFormatting(
									reader);
							conditionalFormats.addItem(format);
							return true;

						// dataValidations
						case 17:
							// dataValidations is read as a WorkbookView, the type its field and
							// accessors use.
							dataValidations = new WorkbookView(
									reader);
							return true;

						// hyperlinks
						case 18:
							hyperlinks = new Hyperlinks(reader);
							return true;

						// printOptions
						case 19:
							printOptions = new PrintOptions(reader);
							return true;

						// pageMargins
						case 20:
							pageMargins = new PageMargins(reader);
							return true;

						// pageSetup
						case 21:
							pageSetup = new PageSetup2(reader);
							return true;

						// headerFooter
						case 22:
							headerFooter = new HeaderFooter(reader);
							return true;

						// rowBreaks
						case 23:
							rowBreaks = new RowBreaks(reader);
							return true;

						// colBreaks
						case 24:
							// colBreaks is parsed with the same RowBreaks type as rowBreaks.
							colBreaks = new RowBreaks(reader);
							return true;

						// customProperties
						case 25:
							customProperties = new CustomPropertyCollection(
									reader);
							return true;

						// cellWatches
						case 26:
							cellWatches = new CellWatchSet(reader);
							return true;

						// ignoredErrors
						case 27:
							ignoredErrors = new IgnoredErrors(reader);
							return true;

						// smartTags
						case 28:
							smartTags = new CellSmartTagList(reader);
							return true;

						// drawing
						case 29:
							drawing = new RelationshipIdElement2(
									reader);
							return true;

						// legacyDrawing
						case 30:
							legacyDrawing = new RelationshipReference4(
									reader);
							return true;

						// legacyDrawingHF
						case 31:
							legacyDrawingHF = new RelationshipReference4(
									reader);
							return true;

						// picture
						case 32:
							picture = new RelationshipReference5(
									reader);
							return true;

						// oleObjects
						case 33:
							oleObjects = new OleObjects(reader);
							return true;

						// controls
						case 34:
							controls = new ControlListElement(reader);
							return true;

						// webPublishItems
						case 35:
							webPublishItems = new WebPublishItemList(
									reader);
							return true;

						// tableParts
						case 36:
							tableParts = new TableParts(reader);
							return true;

						// extLst (Future Feature Data
						// Storage Area)
						case 37:
							// The last case; extLst is also the last child written.
							extLst = new ExtensionList3(reader);
							return true;
						default:
							return false;
						}
					}
				});
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {
		// Opens the root with the fixed ssml prefix and the SpreadsheetML main namespace; the
		// prefix argument is not used.
		writer.writeStartElement("ssml", elementName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// Declares xmlns:r for the relationships namespace only when the writer reports no prefix
		// for it, so the declaration is not repeated when an enclosing element already maps it.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		// From here each part is written in CHILD_ORDER sequence and only when non-null; the name
		// of the write method differs between part types, as the calls show.
		if (sheetProperties != null)
			sheetProperties.writeContent("ssml", writer, "sheetPr");
		if (dimension != null)
			dimension.writeContent("ssml", writer, "dimension");
		if (sheetViews != null)
			sheetViews.writeContent("ssml", writer, "sheetViews");
		if (sheetFormatProperties != null)
			sheetFormatProperties.writeTo("ssml", writer, "sheetFormatPr");
		// Each Columns entry is written as a separate cols element in list order; an empty list
		// writes none.
		Iterator<Columns> colEnum = columns.iterator();
		try {
			while (colEnum.hasNext()) {
				Columns col = colEnum.next();
				col.writeXml("ssml", writer, "cols");
			}
		} finally {
			// The iterator is disposed when it implements Disposable, even if writing a column
			// throws.
			if (TypeChecks.isInstance(colEnum, Disposable.class))
				((Disposable) colEnum).dispose();
		}
		// Written without a check, between cols and sheetCalcPr, so this step depends on sheetData
		// being non-null.
		sheetData.writeContent("ssml", writer, "sheetData");
		if (sheetCalculationProperties != null)
			sheetCalculationProperties.writeElement("ssml", writer, "sheetCalcPr");
		if (sheetProtection != null)
			sheetProtection.writeElement("ssml", writer, "sheetProtection");
		if (protectedRanges != null)
			protectedRanges.writeContent("ssml", writer, "protectedRanges");
		if (scenarios != null)
			scenarios.writeTo("ssml", writer, "scenarios");
		if (autoFilter != null)
			autoFilter.writeElement("ssml", writer, "autoFilter");
		if (sortState != null)
			sortState.writeContent("ssml", writer, "sortState");
		if (dataConsolidate != null)
			dataConsolidate.writeContent("ssml", writer, "dataConsolidate");
		if (customSheetViews != null)
			customSheetViews.writeContent("ssml", writer, "customSheetViews");
		if (mergeCells != null)
			mergeCells.writeElement("ssml", writer, "mergeCells");
		if (phoneticProperties != null)
			phoneticProperties.writeTo("ssml", writer, "phoneticPr");
		// Conditional formats sit between phoneticPr and dataValidations in the output, matching
		// their place in CHILD_ORDER.
		Iterator<ConditionalFormatting> formatEnum = conditionalFormats.iterator();
		try {
			while (formatEnum.hasNext()) {
				ConditionalFormatting format = formatEnum.next();
				format.writeXml("ssml", writer,	"conditionalFormatting");
			}
		} finally {
			// Same dispose step as for the column iterator.
			if (TypeChecks.isInstance(formatEnum, Disposable.class))
				((Disposable) formatEnum).dispose();
		}
		if (dataValidations != null)
			dataValidations.writeElement("ssml", writer, "dataValidations");
		if (hyperlinks != null)
			hyperlinks.writeContent("ssml", writer, "hyperlinks");
		if (printOptions != null)
			printOptions.writeContent("ssml", writer, "printOptions");
		if (pageMargins != null)
			pageMargins.writeContent("ssml", writer, "pageMargins");
		if (pageSetup != null)
			pageSetup.writeContent("ssml", writer, "pageSetup");
		if (headerFooter != null)
			headerFooter.writeXml("ssml", writer, "headerFooter");
		if (rowBreaks != null)
			rowBreaks.writeContent("ssml", writer, "rowBreaks");
		if (colBreaks != null)
			colBreaks.writeContent("ssml", writer, "colBreaks");
		if (customProperties != null)
			customProperties.writeContent("ssml", writer, "customProperties");
		if (cellWatches != null)
			cellWatches.writeContent("ssml", writer, "cellWatches");
		if (ignoredErrors != null)
			ignoredErrors.writeContent("ssml", writer, "ignoredErrors");
		if (smartTags != null)
			smartTags.writeContent("ssml", writer, "smartTags");
		if (drawing != null)
			drawing.writeElement("ssml", writer, "drawing");
		// legacyDrawing and legacyDrawingHF share a type and differ only in the element name
		// passed here.
		if (legacyDrawing != null)
			legacyDrawing.writeTo("ssml", writer, "legacyDrawing");
		if (legacyDrawingHF != null)
			legacyDrawingHF.writeTo("ssml", writer, "legacyDrawingHF");
		if (picture != null)
			picture.writeContent("ssml", writer, "picture");
		if (oleObjects != null)
			oleObjects.writeContent("ssml", writer, "oleObjects");
		if (controls != null)
			controls.writeContent("ssml", writer, "controls");
		if (webPublishItems != null)
			webPublishItems.writeElement("ssml", writer, "webPublishItems");
		if (tableParts != null)
			tableParts.writeTo("ssml", writer, "tableParts");
		// extLst is the final child before the root element is closed.
		if (extLst != null)
			extLst.writeContent("ssml", writer, "extLst");
		writer.writeEndElement() ;
	}

	/// sheetPr Sheet Properties
	public final void setSheetProperties(SheetPr value) {
		// Setters replace the stored reference without checks; passing null removes the part from
		// the output.
		this.sheetProperties = value;
	}

	/// dimension Dimensions
	public final void setDimension(Reference2 value) {
		this.dimension = value;
	}

	/// sheetViews Sheet Views
	public final void setSheetViews(SheetViewsElement value) {
		this.sheetViews = value;
	}

	/// sheetFormatPr Sheet Format Properties
	public final void setSheetFormatProperties(SheetFormatProps value) {
		this.sheetFormatProperties = value;
	}

	/// cols Columns
	public final void addColumn(Columns col) {
		// Appends to the list; each call adds one more cols element to the output and keeps the
		// earlier ones.
		columns.addItem(col);
	}

	/// sheetCalcPr Sheet Calculation Properties
	public final void setSheetCalculationProperties(SheetCalculationElement value) {
		this.sheetCalculationProperties = value;
	}

	/// sheetProtection Sheet Protection Options
	public final void setSheetProtection(SheetProtection value) {
		this.sheetProtection = value;
	}

	/// protectedRanges Protected Ranges
	public final void setProtectedRanges(ProtectedRangesElement value) {
		this.protectedRanges = value;
	}

	/// scenarios Scenarios
	public final void setScenarios(ScenarioList value) {
		this.scenarios = value;
	}

	/// autoFilter AutoFilter Settings
	public final void setAutoFilter(AutoFilter value) {
		this.autoFilter = value;
	}

	/// sortState Sort State
	public final void setSortState(SortState value) {
		this.sortState = value;
	}

	/// dataConsolidate Data Consolidate
	public final void setDataConsolidate(DataConsolidateElement value) {
		this.dataConsolidate = value;
	}

	/// customSheetViews Custom Sheet Views
	public final void setCustomSheetViews(CustomSheetViewList value) {
		this.customSheetViews = value;
	}

	/// mergeCells Merge Cells
	public final void setMergeCells(MergeCells value) {
		this.mergeCells = value;
	}

	/// phoneticPr Phonetic Properties
	public final void setPhoneticProperties(FontElement value) {
		this.phoneticProperties = value;
	}

	/// conditionalFormatting
	public final void addConditionalFormatting(ConditionalFormatting formatting) {
		// Appends one more conditionalFormatting element to the output; earlier ones are kept.
		conditionalFormats.addItem(formatting );
	}

	/// dataValidations Data Validations
	public final void setDataValidations(WorkbookView value) {
		this.dataValidations = value;
	}

	/// hyperlinks Hyperlinks
	public final void setHyperlinks(Hyperlinks value) {
		this.hyperlinks = value;
	}

	/// printOptions Print Options
	public final void setPrintOptions(PrintOptions value) {
		this.printOptions = value;
	}

	/// pageMargins Page Margins
	public final void setPageMargins(PageMargins value) {
		this.pageMargins = value;
	}

	/// pageSetup Page Setup Settings
	public final void setPageSetup(PageSetup2 value) {
		this.pageSetup = value;
	}

	/// headerFooter Header Footer Settings
	public final void setHeaderFooter(HeaderFooter value) {
		this.headerFooter = value;
	}

	/// rowBreaks Worksheet Row Page Breaks
	public final void setRowBreaks(RowBreaks value) {
		this.rowBreaks = value;
	}

	/// colBreaks Worksheet Column Page Breaks
	public final void setColumnBreaks(RowBreaks value) {
		// Named setColumnBreaks while the getter is getColBreaks; both use the colBreaks field.
		this.colBreaks = value;
	}

	/// customProperties Custom Properties
	public final void setCustomProperties(CustomPropertyCollection value) {
		this.customProperties = value;
	}

	/// cellWatches Cell Watch Items
	public final void setCellWatches(CellWatchSet value) {
		this.cellWatches = value;
	}

	/// ignoredErrors Ignored Errors
	public final void setIgnoredErrors(IgnoredErrors value) {
		this.ignoredErrors = value;
	}

	/// smartTags Smart Tags
	public final void setSmartTags(CellSmartTagList value) {
		this.smartTags = value;
	}

	/// drawing Drawing
	public final void setDrawing(RelationshipIdElement2 value) {
		this.drawing = value;
	}

	/// legacyDrawing Legacy Drawing Object
	public final void setLegacyDrawing(RelationshipReference4 value) {
		this.legacyDrawing = value;
	}

	/// legacyDrawingHF Legacy Drawing Object in Header Footer
	public final void setLegacyDrawingHF(RelationshipReference4 value) {
		this.legacyDrawingHF = value;
	}

	/// picture Background Image
	public final void setPicture(RelationshipReference5 value) {
		this.picture = value;
	}

	/// oleObjects Embedded Objects
	public final void setOleObjects(OleObjects value) {
		this.oleObjects = value;
	}

	/// controls Embedded Controls
	public final void setControls(ControlListElement value) {
		this.controls = value;
	}

	/// webPublishItems Web Publish Items
	public final void setWebPublishItems(WebPublishItemList value) {
		this.webPublishItems = value;
	}

	/// tableParts Table Parts
	public final TableParts createTableParts() {
		// Unlike the setters, this refuses to replace an existing value: if tableParts came from
		// parsing or an earlier call, it throws DuplicateElementException. Otherwise it stores a
		// new empty TableParts and returns it for the caller to fill, and writeContent then emits
		// it.
		if (this.tableParts != null)
			throw new DuplicateElementException("Only one <tableParts> element can be added.");
		this.tableParts = new TableParts();
		return tableParts;
	}

	/// extLst Future Feature Data Storage Area
	public final void setExtLst(ExtensionList3 value) {
		this.extLst = value;
	}

	/// sheetPr Sheet Properties
	public final SheetPr getSheetProperties() {
		// Getters return the stored reference, which is null when the part is absent.
		return sheetProperties;
	}

	/// dimension Dimensions
	public final Reference2 getDimension() {
		return dimension;
	}

	/// sheetViews Sheet Views
	public final SheetViewsElement getSheetViews() {
		return sheetViews;
	}

	/// sheetFormatPr Sheet Format Properties
	public final SheetFormatProps getSheetFormatProperties() {
		return sheetFormatProperties;
	}

	/// cols Columns
	public final Columns[] getColumns() {
		// Returns the columns as a Columns array built by the list's toArray; addColumn is the way
		// to add one.
		return columns.toArray(new Columns[]{});
	}

	/// sheetData Sheet Data
	public final SheetDataElement getSheetData() {
		// May be null for a sheet read from input without a sheetData child; the empty constructor
		// sets it.
		return sheetData;
	}

	/// sheetCalcPr Sheet Calculation Properties
	public final SheetCalculationElement getSheetCalculationProperties() {
		return sheetCalculationProperties;
	}

	/// sheetProtection Sheet Protection Options
	public final SheetProtection getSheetProtection() {
		return sheetProtection;
	}

	/// protectedRanges Protected Ranges
	public final ProtectedRangesElement getProtectedRanges() {
		return protectedRanges;
	}

	/// scenarios Scenarios
	public final ScenarioList getScenarios() {
		return scenarios;
	}

	/// autoFilter AutoFilter Settings
	public final AutoFilter getAutoFilter() {
		return autoFilter;
	}

	/// sortState Sort State
	public final SortState getSortState() {
		return sortState;
	}

	/// dataConsolidate Data Consolidate
	public final DataConsolidateElement getDataConsolidate() {
		return dataConsolidate;
	}

	/// customSheetViews Custom Sheet Views
	public final CustomSheetViewList getCustomSheetViews() {
		return customSheetViews;
	}

	/// mergeCells Merge Cells
	public final MergeCells getMergeCells() {
		return mergeCells;
	}

	/// phoneticPr Phonetic Properties
	public final FontElement getPhoneticProperties() {
		return phoneticProperties;
	}

	/// conditionalFormatting
	public final ConditionalFormatting[] getConditionalFormats() {
		// Array form of the conditional formats, built by the list's toArray.
		return conditionalFormats.toArray(new ConditionalFormatting[]{});
	}

	/// dataValidations Data Validations
	public final WorkbookView getDataValidations() {
		// Returns the WorkbookView read from dataValidations or set through setDataValidations.
		return dataValidations;
	}

	/// hyperlinks Hyperlinks
	public final Hyperlinks getHyperlinks() {
		return hyperlinks;
	}

	/// printOptions Print Options
	public final PrintOptions getPrintOptions() {
		return printOptions;
	}

	/// pageMargins Page Margins
	public final PageMargins getPageMargins() {
		return pageMargins;
	}

	/// pageSetup Page Setup Settings
	public final PageSetup2 getPageSetup() {
		return pageSetup;
	}

	/// headerFooter Header Footer Settings
	public final HeaderFooter getHeaderFooter() {
		return headerFooter;
	}

	/// rowBreaks Worksheet Row Page Breaks
	public final RowBreaks getRowBreaks() {
		return rowBreaks;
	}

	/// colBreaks Worksheet Column Page Breaks
	public final RowBreaks getColBreaks() {
		// Paired with setColumnBreaks.
		return colBreaks;
	}

	/// customProperties Custom Properties
	public final CustomPropertyCollection getCustomProperties() {
		return customProperties;
	}

	/// cellWatches Cell Watch Items
	public final CellWatchSet getCellWatches() {
		return cellWatches;
	}

	/// ignoredErrors Ignored Errors
	public final IgnoredErrors getIgnoredErrors() {
		return ignoredErrors;
	}

	/// smartTags Smart Tags
	public final CellSmartTagList getSmartTags() {
		return smartTags;
	}

	/// drawing Drawing
	public final RelationshipIdElement2 getDrawing() {
		return drawing;
	}

	/// legacyDrawing Legacy Drawing Object
	public final RelationshipReference4 getLegacyDrawing() {
		return legacyDrawing;
	}

	/// legacyDrawingHF Legacy Drawing Object in Header Footer
	public final RelationshipReference4 getLegacyDrawingHF() {
		return legacyDrawingHF;
	}

	/// picture Background Image
	public final RelationshipReference5 getPicture() {
		return picture;
	}

	/// oleObjects Embedded Objects
	public final OleObjects getOleObjects() {
		return oleObjects;
	}

	/// controls Embedded Controls
	public final ControlListElement getControls() {
		return controls;
	}

	/// webPublishItems Web Publish Items
	public final WebPublishItemList getWebPublishItems() {
		return webPublishItems;
	}

	/// tableParts Table Parts
	public final TableParts getTableParts() {
		// Null until a tableParts child is read or createTableParts is called.
		return tableParts;
	}

	/// extLst Future Feature Data Storage Area
	public final ExtensionList3 getExtLst() {
		// Null unless an extLst child is read or setExtLst is called.
		return extLst;
	}
}
