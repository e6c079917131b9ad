/*
 * Models the workbook root, with nineteen kinds of child. Each child is held in its own field,
 * except fileRecoveryPr, which may repeat and is gathered in a list. readContent maps each child
 * element name through childNames to a case that builds the matching object from the reader. write
 * emits the root with the spreadsheetml namespace and then every present child in one fixed order.
 * initChildren builds a factory and a handler for every child kind except sheets; each handler
 * forwards to a private setter, or for fileRecoveryPr an add, so code given a handler can place a
 * child into this workbook.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlWriter;

/**
 * Workbook Container.
 **/
public class Workbook extends FormElementBase {
	/**
	 * One field per single-valued child. write skips any field that is null, except sheets, which
	 * write uses without a check.
	 */
	private ApplicationProperties fileVersion;
	private FileSharing fileSharing;
	private WorkbookProperties workbookPr;
	private WorkbookProtection workbookProtection;
	private BookViews bookViews;
	private SheetList sheets;
	private FunctionGroups functionGroups;
	private ExternalReferenceList externalReferences;
	private DefinedNames definedNames;
	private CalcProperties calcPr;
	private OleSize oleSize;
	private CustomWorkbookViews customWorkbookViews;
	private PivotCaches pivotCaches;
	private EmbedShowSettings smartTagPr;
	private SmartTagTypes smartTagTypes;
	private WebPublishProperties webPublishing;
	/**
	 * Repeating fileRecoveryPr children, kept in the order they were read or added; resetDefaults
	 * creates the list.
	 */
	private ItemList<RecoverySettings> fileRecoveryPrs;
	private WebPublishObjects webPublishObjects;
	private ExtensionList extLst;
	/**
	 * Eighteen factory and handler pairs follow, one pair for every child kind except sheets;
	 * initChildren fills them all.
	 */
	private ApplicationProperties.ApplicationPropertiesProvider fileVersionFactory;
	private ApplicationProperties.ApplicationPropertiesVisitor fileVersionHandler;
	private FileSharing.FileSharingProvider fileSharingFactory;
	private FileSharing.FileSharingVisitor fileSharingHandler;
	private WorkbookProperties.WorkbookPropertiesFactory workbookPrFactory;
	private WorkbookProperties.WorkbookPropertiesVisitor workbookPrHandler;
	private WorkbookProtection.WorkbookProtectionFactory workbookProtectionFactory;
	private WorkbookProtection.WorkbookProtectionVisitor workbookProtectionHandler;
	private BookViews.Factory bookViewsFactory;
	private BookViews.Handler bookViewsHandler;
	private FunctionGroups.Factory functionGroupsFactory;
	private FunctionGroups.Handler functionGroupsHandler;
	private ExternalReferenceList.ExternalReferenceListProvider externalReferencesFactory;
	private ExternalReferenceList.ExternalReferenceVisitorList externalReferencesHandler;
	private DefinedNames.DefinedNamesFactory definedNamesFactory;
	private DefinedNames.DefinedNamesHandler definedNamesHandler;
	private CalcProperties.CalcPropertiesBuilder calcPrFactory;
	private CalcProperties.CalcPropertiesHandler calcPrHandler;
	private OleSize.Factory oleSizeFactory;
	private OleSize.Handler oleSizeHandler;
	private CustomWorkbookViews.ViewMarker customWorkbookViewsFactory;
	private CustomWorkbookViews.ViewListener customWorkbookViewsHandler;
	private PivotCaches.PivotCachesExtension pivotCachesFactory;
	private PivotCaches.PivotCachesVisitor pivotCachesHandler;
	private EmbedShowSettings.Factory smartTagPrFactory;
	private EmbedShowSettings.Builder smartTagPrHandler;
	private SmartTagTypes.Factory smartTagTypesFactory;
	private SmartTagTypes.Builder smartTagTypesHandler;
	private WebPublishProperties.Creator webPublishingFactory;
	private WebPublishProperties.Listener webPublishingHandler;
	private RecoverySettings.RecoverySettingsProvider fileRecoveryPrFactory;
	private RecoverySettings.RecoverySettingsVisitor fileRecoveryPrHandler;
	private WebPublishObjects.Creator webPublishObjectsFactory;
	private WebPublishObjects.Listener webPublishObjectsHandler;
	private ExtensionList.ExtensionListProvider extLstFactory;
	private ExtensionList.ExtensionVisitor extLstHandler;

	/**
	 * Positions here are the case numbers in readContent's switch, so inserting or reordering a
	 * name shifts every later case. The order is also the order in which write emits children.
	 */
	private static final NameIndex childNames = new NameIndex(
		"fileVersion",
		"fileSharing",
		"workbookPr",
		"workbookProtection",
		"bookViews",
		"sheets",
		"functionGroups",
		"externalReferences",
		"definedNames",
		"calcPr",
		"oleSize",
		"customWorkbookViews",
		"pivotCaches",
		"smartTagPr",
		"smartTagTypes",
		"webPublishing",
		"fileRecoveryPr",
		"webPublishObjects",
		"extLst"
	);

	/**
	 * Children are recognised by name in any order. A single-valued child that appears twice keeps
	 * only the last one read, because each case simply assigns its field.
	 */
	@Override
	protected void readContent(XmlReader reader)
	{
		// The element's own name is kept so the loop can recognise its closing node.
		String elementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean hasChanged = false;
		// The loop ends at the node of type 15 that carries this element's name. When the previous
		// pass skipped an element and no skip is pending, the loop looks at the current node again
		// rather than calling canAdvance.
		while ((hasChanged && !reader.isPendingSkip() || reader.canAdvance()) && !(reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName)))
		{
			hasChanged = false;
			// Only nodes of type 1 are dispatched; any other node is passed over by the next
			// canAdvance.
			if (reader.getNodeType() == 1)
			{
				// For example, a child named definedNames has index 8 in childNames and builds a
				// DefinedNames object; a name not in childNames falls to the default branch.
				switch (childNames.indexOf(reader.getName()))
				{
					case 0:
						this.fileVersion = new ApplicationProperties(reader);
						break;
					case 1:
						this.fileSharing = new FileSharing(reader);
						break;
					case 2:
						this.workbookPr = new WorkbookProperties(reader);
						break;
					case 3:
						this.workbookProtection = new WorkbookProtection(reader);
						break;
					case 4:
						this.bookViews = new BookViews(reader);
						break;
					case 5:
						// A sheets child replaces whatever sheets held before, such as the empty
						// SheetList that initLinks creates.
						this.sheets = new SheetList(reader);
						break;
					case 6:
						this.functionGroups = new FunctionGroups(reader);
						break;
					case 7:
						this.externalReferences = new ExternalReferenceList(reader);
						break;
					case 8:
						this.definedNames = new DefinedNames(reader);
						break;
					case 9:
						this.calcPr = new CalcProperties(reader);
						break;
					case 10:
						this.oleSize = new OleSize(reader);
						break;
					case 11:
						this.customWorkbookViews = new CustomWorkbookViews(reader);
						break;
					case 12:
						this.pivotCaches = new PivotCaches(reader);
						break;
					case 13:
						this.smartTagPr = new EmbedShowSettings(reader);
						break;
					case 14:
						this.smartTagTypes = new SmartTagTypes(reader);
						break;
					case 15:
						this.webPublishing = new WebPublishProperties(reader);
						break;
					case 16:
						// Every fileRecoveryPr occurrence is appended instead of replacing a
						// field.
						RecoverySettings recoverySettingsObject = new RecoverySettings(reader);
						this.fileRecoveryPrs.addItem(recoverySettingsObject);
						break;
					case 17:
						this.webPublishObjects = new WebPublishObjects(reader);
						break;
					case 18:
						this.extLst = new ExtensionList(reader);
						break;
					// Unknown children are skipped with skipElement, and hasChanged is set so the
					// next pass does not advance past the node that skipElement left the reader
					// on.
					default:
						reader.skipElement();
						hasChanged = true;
						break;
				}
			}
		}
	}

	/**
	 * None of the workbook element's attributes is read into a field.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	public Workbook(XmlReader reader)
	{
		readElement(reader);
	}

	public Workbook()
	{
		init();
	}

	/**
	 * Set default values.
	 **/
	@Override
	protected void resetDefaults()
	{
		// Only the recovery list gets a value here; the single-valued child fields are not
		// touched.
		this.fileRecoveryPrs = new ItemList<RecoverySettings>();
	}

	/**
	 * initialize child objects.
	 **/
	@Override
	protected void initChildren()
	{
		// Each factory is an empty anonymous subclass. The handlers carry the behaviour: each
		// overrides its interface's callback (visit, apply, handle or accept, depending on the
		// type) to call the matching private setter.
		this.fileVersionFactory = new ApplicationProperties.ApplicationPropertiesProvider()
				{

		};
		this.fileVersionHandler = new ApplicationProperties.ApplicationPropertiesVisitor()
				{
			@Override
			public void visit(ApplicationProperties applicationProperties)
					{
				setFileVersion(applicationProperties);
					}
		};
		this.fileSharingFactory = new FileSharing.FileSharingProvider()
				{

		};
		this.fileSharingHandler = new FileSharing.FileSharingVisitor()
				{
			@Override
			public void visit(FileSharing fileSharing)
					{
				setFileSharing(fileSharing);
					}
		};
		this.workbookPrFactory = new WorkbookProperties.WorkbookPropertiesFactory()
				{

		};
		this.workbookPrHandler = new WorkbookProperties.WorkbookPropertiesVisitor()
				{
			@Override
			public void visit(WorkbookProperties workbookProperties)
					{
				setWorkbookPr(workbookProperties);
					}
		};
		this.workbookProtectionFactory = new WorkbookProtection.WorkbookProtectionFactory()
				{

		};
		this.workbookProtectionHandler = new WorkbookProtection.WorkbookProtectionVisitor()
				{
			@Override
			public void visit(WorkbookProtection workbookProtection)
					{
				setWorkbookProtection(workbookProtection);
					}
		};
		this.bookViewsFactory = new BookViews.Factory()
				{

		};
		this.bookViewsHandler = new BookViews.Handler()
				{
			@Override
			public void visit(BookViews bookViews)
					{
				setBookViews(bookViews);
					}
		};
		this.functionGroupsFactory = new FunctionGroups.Factory()
				{

		};
		this.functionGroupsHandler = new FunctionGroups.Handler()
				{
			@Override
			public void visit(FunctionGroups functionGroups)
					{
				setFunctionGroups(functionGroups);
					}
		};
		this.externalReferencesFactory = new ExternalReferenceList.ExternalReferenceListProvider()
				{

		};
		// This callback is named apply, as are those for calcPr and extLst; the name follows each
		// child type's handler interface, not a shared one.
		this.externalReferencesHandler = new ExternalReferenceList.ExternalReferenceVisitorList()
				{
			@Override
			public void apply(ExternalReferenceList externalReferenceList)
					{
				setExternalReferences(externalReferenceList);
					}
		};
		this.definedNamesFactory = new DefinedNames.DefinedNamesFactory()
				{

		};
		this.definedNamesHandler = new DefinedNames.DefinedNamesHandler()
				{
			@Override
			public void visit(DefinedNames definedNames)
					{
				setDefinedNames(definedNames);
					}
		};
		this.calcPrFactory = new CalcProperties.CalcPropertiesBuilder()
				{

		};
		this.calcPrHandler = new CalcProperties.CalcPropertiesHandler()
				{
			@Override
			public void apply(CalcProperties calcProperties)
					{
				setCalcPr(calcProperties);
					}
		};
		this.oleSizeFactory = new OleSize.Factory()
				{

		};
		this.oleSizeHandler = new OleSize.Handler()
				{
			@Override
			public void visit(OleSize oleSize)
					{
				setOleSize(oleSize);
					}
		};
		this.customWorkbookViewsFactory = new CustomWorkbookViews.ViewMarker()
				{

		};
		this.customWorkbookViewsHandler = new CustomWorkbookViews.ViewListener()
				{
			@Override
			public void handle(CustomWorkbookViews customWorkbookViews)
					{
				setCustomWorkbookViews(customWorkbookViews);
					}
		};
		this.pivotCachesFactory = new PivotCaches.PivotCachesExtension()
				{

		};
		this.pivotCachesHandler = new PivotCaches.PivotCachesVisitor()
				{
			@Override
			public void accept(PivotCaches pivotCaches)
					{
				setPivotCaches(pivotCaches);
					}
		};
		this.smartTagPrFactory = new EmbedShowSettings.Factory()
				{

		};
		this.smartTagPrHandler = new EmbedShowSettings.Builder()
				{
			@Override
			public void accept(EmbedShowSettings embedShowSettings)
					{
				setSmartTagPr(embedShowSettings);
					}
		};
		this.smartTagTypesFactory = new SmartTagTypes.Factory()
				{

		};
		this.smartTagTypesHandler = new SmartTagTypes.Builder()
				{
			@Override
			public void accept(SmartTagTypes smartTagTypes)
					{
				setSmartTagTypes(smartTagTypes);
					}
		};
		this.webPublishingFactory = new WebPublishProperties.Creator()
				{

		};
		this.webPublishingHandler = new WebPublishProperties.Listener()
				{
			@Override
			public void accept(WebPublishProperties webPublishProperties)
					{
				setWebPublishing(webPublishProperties);
					}
		};
		this.fileRecoveryPrFactory = new RecoverySettings.RecoverySettingsProvider()
				{

		};
		// Unlike the other handlers, this one appends to fileRecoveryPrs, so each call adds
		// another recovery setting rather than replacing one.
		this.fileRecoveryPrHandler = new RecoverySettings.RecoverySettingsVisitor()
				{
			@Override
			public void visit(RecoverySettings recoverySettings)
					{
				addFileRecoveryPr(recoverySettings);
					}
		};
		this.webPublishObjectsFactory = new WebPublishObjects.Creator()
				{

		};
		this.webPublishObjectsHandler = new WebPublishObjects.Listener()
				{
			@Override
			public void accept(WebPublishObjects webPublishObjects)
					{
				setWebPublishObjects(webPublishObjects);
					}
		};
		this.extLstFactory = new ExtensionList.ExtensionListProvider()
				{

		};
		this.extLstHandler = new ExtensionList.ExtensionVisitor()
				{
			@Override
			public void apply(ExtensionList extensionList)
					{
				setExtLst(extensionList);
					}
		};
	}

	/**
	 * initialize link objects.
	 **/
	@Override
	protected void initLinks()
	{
		// sheets is the only child given an object up front, and write relies on it being
		// non-null.
		this.sheets = new SheetList();
	}

	/**
	 * Writes this element and its children to the XML writer.
	 **/
	@Override
	public void write(String prefix, XmlWriter writer, String defaultNamespace)
	{
      // The root is written with the "ssml" prefix bound to the spreadsheetml namespace URI. The
      // parameter named defaultNamespace supplies the local element name, as it does when children
      // are written, and the prefix parameter is not used.
      writer.writeStartElement("ssml", defaultNamespace, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
      // The r prefix for the relationships namespace is declared only when the writer has no
      // prefix for that URI in scope, so an enclosing declaration is reused rather than repeated.
      if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
      {
			writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }
      // Children go out in childNames order, each only when its field is non-null. The output
      // order is fixed, so input with calcPr before sheets is still written with sheets first.
      if (fileVersion != null)
      {
			fileVersion.write("ssml", writer, "fileVersion");
      }
      if (fileSharing != null)
      {
			fileSharing.write("ssml", writer, "fileSharing");
      }
      if (workbookPr != null)
      {
			workbookPr.write("ssml", writer, "workbookPr");
      }
      if (workbookProtection != null)
      {
			workbookProtection.write("ssml", writer, "workbookProtection");
      }
      if (bookViews != null)
      {
			bookViews.write("ssml", writer, "bookViews");
      }
      // sheets is written without a null check, so it must be non-null before write is called, for
      // instance the empty SheetList that initLinks creates.
      sheets.write("ssml", writer, "sheets");
      if (functionGroups != null)
      {
			functionGroups.write("ssml", writer, "functionGroups");
      }
      if (externalReferences != null)
      {
			externalReferences.write("ssml", writer, "externalReferences");
      }
      if (definedNames != null)
      {
			definedNames.write("ssml", writer, "definedNames");
      }
      if (calcPr != null)
      {
			calcPr.write("ssml", writer, "calcPr");
      }
      if (oleSize != null)
      {
			oleSize.write("ssml", writer, "oleSize");
      }
      if (customWorkbookViews != null)
      {
			customWorkbookViews.write("ssml", writer, "customWorkbookViews");
      }
      if (pivotCaches != null)
      {
			pivotCaches.write("ssml", writer, "pivotCaches");
      }
      if (smartTagPr != null)
      {
			smartTagPr.write("ssml", writer, "smartTagPr");
      }
      if (smartTagTypes != null)
      {
			smartTagTypes.write("ssml", writer, "smartTagTypes");
      }
      if (webPublishing != null)
      {
			webPublishing.write("ssml", writer, "webPublishing");
      }
      // Each recovery setting is written in list order as its own fileRecoveryPr element; an empty
      // list writes nothing.
      for (RecoverySettings item : fileRecoveryPrs)
      {
			item.write("ssml", writer, "fileRecoveryPr");
      }
      // webPublishObjects follows the recovery settings in the output, matching its place after
      // fileRecoveryPr in childNames.
      if (webPublishObjects != null)
      {
			webPublishObjects.write("ssml", writer, "webPublishObjects");
      }
      if (extLst != null)
      {
			extLst.write("ssml", writer, "extLst");
      }
	// The root is closed after the last optional child, extLst, so every child sits inside the one
	// root element.
	writer.writeEndElement();
	}

	/**
	 * Gets the setter callback.
	 **/
	public ApplicationProperties.ApplicationPropertiesVisitor getFileVersionHandler()
	{
		// The returned handler forwards to setFileVersion, so a visit call replaces this
		// workbook's fileVersion; the other handler getters below do the same for their own child.
		return fileVersionHandler;
	}

	/**
	 * The private setters, such as this one, are reached only through the handlers built in
	 * initChildren.
	 */
	private void setFileVersion(ApplicationProperties fileVersion)
	{
		this.fileVersion = fileVersion;
	}

	/**
	 * Gets the setter callback.
	 **/
	public FileSharing.FileSharingVisitor getFileSharingHandler()
	{
		return fileSharingHandler;
	}

	private void setFileSharing(FileSharing fileSharing)
	{
		this.fileSharing = fileSharing;
	}

	/**
	 * Gets the setter callback.
	 **/
	public WorkbookProperties.WorkbookPropertiesVisitor getWorkbookPrHandler()
	{
		return workbookPrHandler;
	}

	private void setWorkbookPr(WorkbookProperties workbookPr)
	{
		this.workbookPr = workbookPr;
	}

	/**
	 * Gets the setter callback.
	 **/
	public WorkbookProtection.WorkbookProtectionVisitor getWorkbookProtectionHandler()
	{
		return workbookProtectionHandler;
	}

	private void setWorkbookProtection(WorkbookProtection workbookProtection)
	{
		this.workbookProtection = workbookProtection;
	}

	/**
	 * Gets the setter callback.
	 **/
	public BookViews.Handler getBookViewsHandler()
	{
		return bookViewsHandler;
	}

	private void setBookViews(BookViews bookViews)
	{
		this.bookViews = bookViews;
	}

	/**
	 * Gets the setter callback.
	 **/
	public FunctionGroups.Handler getFunctionGroupsHandler()
	{
		return functionGroupsHandler;
	}

	private void setFunctionGroups(FunctionGroups functionGroups)
	{
		this.functionGroups = functionGroups;
	}

	/**
	 * Gets the setter callback.
	 **/
	public ExternalReferenceList.ExternalReferenceVisitorList getExternalReferencesHandler()
	{
		return externalReferencesHandler;
	}

	private void setExternalReferences(ExternalReferenceList externalReferences)
	{
		this.externalReferences = externalReferences;
	}

	/**
	 * Gets the setter callback.
	 **/
	public DefinedNames.DefinedNamesHandler getDefinedNamesHandler()
	{
		return definedNamesHandler;
	}

	private void setDefinedNames(DefinedNames definedNames)
	{
		this.definedNames = definedNames;
	}

	/**
	 * Gets the setter callback.
	 **/
	public CalcProperties.CalcPropertiesHandler getCalcPrHandler()
	{
		return calcPrHandler;
	}

	private void setCalcPr(CalcProperties calcPr)
	{
		this.calcPr = calcPr;
	}

	/**
	 * Gets the setter callback.
	 **/
	public OleSize.Handler getOleSizeHandler()
	{
		return oleSizeHandler;
	}

	private void setOleSize(OleSize oleSize)
	{
		this.oleSize = oleSize;
	}

	/**
	 * Gets the setter callback.
	 **/
	public CustomWorkbookViews.ViewListener getCustomWorkbookViewsHandler()
	{
		return customWorkbookViewsHandler;
	}

	private void setCustomWorkbookViews(CustomWorkbookViews customWorkbookViews)
	{
		this.customWorkbookViews = customWorkbookViews;
	}

	/**
	 * Gets the setter callback.
	 **/
	public PivotCaches.PivotCachesVisitor getPivotCachesHandler()
	{
		return pivotCachesHandler;
	}

	private void setPivotCaches(PivotCaches pivotCaches)
	{
		this.pivotCaches = pivotCaches;
	}

	/**
	 * Gets the setter callback.
	 **/
	public EmbedShowSettings.Builder getSmartTagPrHandler()
	{
		return smartTagPrHandler;
	}

	private void setSmartTagPr(EmbedShowSettings smartTagPr)
	{
		this.smartTagPr = smartTagPr;
	}

	/**
	 * Gets the setter callback.
	 **/
	public SmartTagTypes.Builder getSmartTagTypesHandler()
	{
		return smartTagTypesHandler;
	}

	private void setSmartTagTypes(SmartTagTypes smartTagTypes)
	{
		this.smartTagTypes = smartTagTypes;
	}

	/**
	 * Gets the setter callback.
	 **/
	public WebPublishProperties.Listener getWebPublishingHandler()
	{
		return webPublishingHandler;
	}

	private void setWebPublishing(WebPublishProperties webPublishing)
	{
		this.webPublishing = webPublishing;
	}

	/**
	 * Gets the setter callback.
	 **/
	public RecoverySettings.RecoverySettingsVisitor getFileRecoveryPrHandler()
	{
		return fileRecoveryPrHandler;
	}

	/**
	 * This appends rather than replaces; the same recovery setting passed twice is listed twice,
	 * since no duplicate check is made.
	 */
	private void addFileRecoveryPr(RecoverySettings recoverySettings)
	{
		fileRecoveryPrs.addItem(recoverySettings);
	}

	/**
	 * Gets the setter callback.
	 **/
	public WebPublishObjects.Listener getWebPublishObjectsHandler()
	{
		return webPublishObjectsHandler;
	}

	private void setWebPublishObjects(WebPublishObjects webPublishObjects)
	{
		this.webPublishObjects = webPublishObjects;
	}

	/**
	 * Gets the setter callback.
	 **/
	public ExtensionList.ExtensionVisitor getExtLstHandler()
	{
		return extLstHandler;
	}

	private void setExtLst(ExtensionList extLst)
	{
		this.extLst = extLst;
	}

	/**
	 * Gets property value.
	 **/

	public ApplicationProperties getFileVersion()
	{
		// Returns the field object itself, or null when no fileVersion has been read or set.
		return fileVersion;
	}

	/**
	 * Gets property value.
	 **/

	public FileSharing getFileSharing()
	{
		return fileSharing;
	}

	/**
	 * Gets property value.
	 **/

	public WorkbookProperties getWorkbookPr()
	{
		return workbookPr;
	}

	/**
	 * Gets property value.
	 **/

	public WorkbookProtection getWorkbookProtection()
	{
		return workbookProtection;
	}

	/**
	 * Gets property value.
	 **/

	public BookViews getBookViews()
	{
		return bookViews;
	}

	/**
	 * Gets property value.
	 **/

	public SheetList getSheets()
	{
		// Returns the same SheetList object that write emits, so changes made through it appear in
		// the next write.
		return sheets;
	}

	/**
	 * Gets property value.
	 **/

	public FunctionGroups getFunctionGroups()
	{
		return functionGroups;
	}

	/**
	 * Gets property value.
	 **/

	public ExternalReferenceList getExternalReferences()
	{
		return externalReferences;
	}

	/**
	 * Gets property value.
	 **/

	public DefinedNames getDefinedNames()
	{
		return definedNames;
	}

	/**
	 * Gets property value.
	 **/

	public CalcProperties getCalcPr()
	{
		return calcPr;
	}

	/**
	 * Gets property value.
	 **/

	public OleSize getOleSize()
	{
		return oleSize;
	}

	/**
	 * Gets property value.
	 **/

	public CustomWorkbookViews getCustomWorkbookViews()
	{
		return customWorkbookViews;
	}

	/**
	 * Gets property value.
	 **/

	public PivotCaches getPivotCaches()
	{
		return pivotCaches;
	}

	/**
	 * Gets property value.
	 **/

	public EmbedShowSettings getSmartTagPr()
	{
		return smartTagPr;
	}

	/**
	 * Gets property value.
	 **/

	public SmartTagTypes getSmartTagTypes()
	{
		return smartTagTypes;
	}

	/**
	 * Gets property value.
	 **/

	public WebPublishProperties getWebPublishing()
	{
		return webPublishing;
	}

	/**
	 * Gets property value.
	 **/

	public RecoverySettings[] getFileRecoveryPrs()
	{
		// Unlike the single-valued getters, which return the field object itself, this goes
		// through toArray with a new zero-length array.
		return fileRecoveryPrs.toArray(new RecoverySettings[0]);
	}

	/**
	 * Gets property value.
	 **/

	public WebPublishObjects getWebPublishObjects()
	{
		return webPublishObjects;
	}

	/**
	 * Gets property value.
	 **/

	public ExtensionList getExtLst()
	{
		// Null unless an extLst child was read or a handler set one, in which case write omits the
		// element.
		return extLst;
	}
}
