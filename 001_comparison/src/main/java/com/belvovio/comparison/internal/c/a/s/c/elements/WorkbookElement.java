package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ObjectList;
import com.belvovio.comparison.internal.c.a.s.c.util.Operators;
import com.belvovio.comparison.internal.c.a.s.c.util.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.s.c.xml.ElementWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlNodeReader;

import java.util.Iterator;

/** 
 Workbook global settings and data.
 The Workbook contains global workbook information, settings and data.

*/
public class WorkbookElement extends OdfElementBase
{
	private DocumentProperties fileVersion;
	private DocumentProtection fileSharing;
	private PresentationPropertiesElement workbookPr;
	private WorkbookProtection workbookProtection;
	private WorkbookViewList bookViews;
	private SheetList sheets;
	private BuiltInGroupsElement functionGroups;
	private ExternalReferencesElement externalReferences;
	private DefinedNames definedNames;
	private CalcProperties calcPr;
	private Reference3 oleSize;
	private CustomWorkbookViewList customWorkbookViews;
	private PivotCaches pivotCaches;
	private OleObjectOptions smartTagPr;
	private SmartTags smartTagTypes;
	private HtmlOptionsElement webPublishing;
	private ObjectList<RecoverySettings> fileRecoveryPrs;
	private WebPublishItems webPublishObjects;
	private ExtensionList3 extLst;

	/**
	 * The position of each name here is the case number in the constructor's switch, 0 for
	 * fileVersion through 18 for extLst. Inserting or reordering a name shifts every case after
	 * it. writeElement emits children in this same order, so keep the two in step.
	 */
	private static final StringSwitchMap childNames =
			new StringSwitchMap("fileVersion","fileSharing","workbookPr","workbookProtection","bookViews","sheets","functionGroups","externalReferences","definedNames","calcPr","oleSize","customWorkbookViews","pivotCaches","smartTagPr","smartTagTypes","webPublishing","fileRecoveryPr","webPublishObjects","extLst");

	/** 
	 Create an instance of the element by parsing XML.
	 
	 @param reader
	 XML parser positioned at the beginning of the element to parse
	*/
	public WorkbookElement(XmlNodeReader reader)
	{
		// The recovery list must exist before parsing, because case 16 appends to it rather than
		// assigning it.
		this.initFields();
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlNodeReader childReader)
			{
				// Any child name not listed in childNames falls through to the default branch.
				switch (WorkbookElement.childNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// Every single-valued child is assigned, not appended. If the same element
						// appears twice, the last one read replaces the earlier one.
						fileVersion = new DocumentProperties(reader);
						break;
					}
					case 1:
					{
						fileSharing = new DocumentProtection(reader);
						break;
					}
					case 2:
					{
						workbookPr = new PresentationPropertiesElement(reader);
						break;
					}
					case 3:
					{
						workbookProtection = new WorkbookProtection(reader);
						break;
					}
					case 4:
					{
						bookViews = new WorkbookViewList(reader);
						break;
					}
					case 5:
					{
						sheets = new SheetList(reader);
						break;
					}
					case 6:
					{
						functionGroups = new BuiltInGroupsElement(reader);
						break;
					}
					case 7:
					{
						externalReferences = new ExternalReferencesElement(reader);
						break;
					}
					case 8:
					{
						definedNames = new DefinedNames(reader);
						break;
					}
					case 9:
					{
						calcPr = new CalcProperties(reader);
						break;
					}
					case 10:
					{
						oleSize = new Reference3(reader);
						break;
					}
					case 11:
					{
						customWorkbookViews = new CustomWorkbookViewList(reader);
						break;
					}
					case 12:
					{
						pivotCaches = new PivotCaches(reader);
						break;
					}
					case 13:
					{
						smartTagPr = new OleObjectOptions(reader);
						break;
					}
					case 14:
					{
						smartTagTypes = new SmartTags(reader);
						break;
					}
					case 15:
					{
						webPublishing = new HtmlOptionsElement(reader);
						break;
					}
					case 16:
					{
						// Multiple child elements with the same name are collected into a single list.
						RecoverySettings recoverySettings = new RecoverySettings(reader);
						// fileRecoveryPr is the only child that may repeat. Each occurrence is
						// kept, in document order.
						fileRecoveryPrs.addItem(recoverySettings);
						break;
					}
					case 17:
					{
						webPublishObjects = new WebPublishItems(reader);
						break;
					}
					case 18:
					{
						extLst = new ExtensionList3(reader);
						break;
					}
					default:
						// Returning false tells parseChildren that this handler did not consume
						// the child.
						return false;
				}
				return true;
			}
		});
	}

	/** 
	 Create an empty element.
	*/
	public WorkbookElement()
	{
		this.initFields();
		// writeElement writes sheets without a null check. This constructor therefore creates an
		// empty list, so a new element can be written straight away.
		sheets = new SheetList();
	}

	private void initFields()
	{
		// Both constructors call this, so fileRecoveryPrs is never null. writeElement and
		// getFileRecoveryPrs rely on that.
		fileRecoveryPrs = new ObjectList<RecoverySettings>();
	}

	/** 
	 Generates the XML representation of the element.
	 
	 @param prefix
	 the defaut namespace prefix used by OdfElementBase instances
	 
	 @param writer
	 XML stream writer
	 
	 @param name
	 XML element name
	*/
	@Override
	public void writeElement(String prefix, ElementWriter writer, String name)
	{
		// The start tag always uses the ssml prefix and the spreadsheetml namespace, whatever
		// prefix the caller passes. Every child is also written with ssml.
		writer.writeStartElement("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// The r namespace is declared only when no prefix is already bound to it in scope. This
		// avoids a duplicate declaration while still letting children emit r: attributes.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// Optional children are skipped when null. The order of these blocks follows childNames
		// and must be kept when adding a child.
		if (this.fileVersion != null)
		{
			this.fileVersion.writeElement("ssml", writer, "fileVersion");
		}
		if (this.fileSharing != null)
		{
			this.fileSharing.writeElement("ssml", writer, "fileSharing");
		}
		if (this.workbookPr != null)
		{
			this.workbookPr.writeElement("ssml", writer, "workbookPr");
		}
		if (this.workbookProtection != null)
		{
			this.workbookProtection.writeElement("ssml", writer, "workbookProtection");
		}
		if (this.bookViews != null)
		{
			this.bookViews.writeElement("ssml", writer, "bookViews");
		}
		// sheets is the one child written unconditionally, so it must be set before writing.
		this.sheets.writeElement("ssml", writer, "sheets");
		if (this.functionGroups != null)
		{
			this.functionGroups.writeElement("ssml", writer, "functionGroups");
		}
		if (this.externalReferences != null)
		{
			this.externalReferences.writeElement("ssml", writer, "externalReferences");
		}
		if (this.definedNames != null)
		{
			this.definedNames.writeElement("ssml", writer, "definedNames");
		}
		if (this.calcPr != null)
		{
			this.calcPr.writeElement("ssml", writer, "calcPr");
		}
		if (this.oleSize != null)
		{
			this.oleSize.writeElement("ssml", writer, "oleSize");
		}
		if (this.customWorkbookViews != null)
		{
			this.customWorkbookViews.writeElement("ssml", writer, "customWorkbookViews");
		}
		if (this.pivotCaches != null)
		{
			this.pivotCaches.writeElement("ssml", writer, "pivotCaches");
		}
		if (this.smartTagPr != null)
		{
			this.smartTagPr.writeElement("ssml", writer, "smartTagPr");
		}
		if (this.smartTagTypes != null)
		{
			this.smartTagTypes.writeElement("ssml", writer, "smartTagTypes");
		}
		if (this.webPublishing != null)
		{
			this.webPublishing.writeElement("ssml", writer, "webPublishing");
		}
		// One fileRecoveryPr element is written per list item, in list order. An empty list writes
		// nothing.
		Iterator iterator = this.fileRecoveryPrs.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((RecoverySettings) iterator.next()).writeElement("ssml", writer, "fileRecoveryPr");
			}
		}
		finally
		{
			// The disposal sits in finally, so the iterator is released even if a child's
			// writeElement throws.
			if (Operators.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		if (this.webPublishObjects != null)
		{
			this.webPublishObjects.writeElement("ssml", writer, "webPublishObjects");
		}
		if (this.extLst != null)
		{
			this.extLst.writeElement("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/** 
	 Sets a nested file version element.
	 The file version specifies properties such as the application name and last edited version.

	*/
	public final void setFileVersion(DocumentProperties value)
	{
		// Passing null here, or to any other setter of a single child, drops that element from the
		// output.
		this.fileVersion = value;
	}
	/** 
	 Sets a nested file sharing or encryption element.
	 The file sharing specifies the settings for specifying a password and related properties.

	*/
	public final void setFileSharing(DocumentProtection value)
	{
		this.fileSharing = value;
	}
	/** 
	 Sets a nested workbook properties element.
	 The workbook properties specify properties such as the date time stamp and grouping.

	*/
	public final void setWorkbookPr(PresentationPropertiesElement value)
	{
		this.workbookPr = value;
	}
	/** 
	 Sets a nested workbook protection element.
	 The workbook protection specifies the settings for the workbook structure and window.

	*/
	public final void setWorkbookProtection(WorkbookProtection value)
	{
		this.workbookProtection = value;
	}
	/** 
	 Sets a nested book view element.
	 The book views specify the view of the conent, visable areas and tab order.

	*/
	public final void setBookViews(WorkbookViewList value)
	{
		this.bookViews = value;
	}
	/** 
	 Sets a nested function groups element.
	 The function group specifies the currently installed sets of functions.

	*/
	public final void setFunctionGroups(BuiltInGroupsElement value)
	{
		this.functionGroups = value;
	}
	/** 
	 Sets a nested external reference element.
	 The external reference specifies references to other workbooks.

	*/
	public final void setExternalReferences(ExternalReferencesElement value)
	{
		this.externalReferences = value;
	}
	/** 
	 Sets a nested defined name element.
	 The defined names specify named ranges of cells or constant values.
	 These defined names may be global or local and inculde built in names.

	*/
	public final void setDefinedNames(DefinedNames value)
	{
		this.definedNames = value;
	}
	/** 
	 Sets a nested calculation properties element.
	 The calculation properties specify how calculations are performed.

	*/
	public final void setCalcPr(CalcProperties value)
	{
		this.calcPr = value;
	}
	/** 
	 Sets a nested embedded object size element.
	 The embedded object size specifies the size of the views for the OLE2 objects in this a workbood.

	*/
	public final void setOleSize(Reference3 value)
	{
		this.oleSize = value;
	}
	/** 
	 Sets a nested custom workbook view element.
	 The custom workbook views specify the set of options for viewing the workbook.

	*/
	public final void setCustomWorkbookViews(CustomWorkbookViewList value)
	{
		this.customWorkbookViews = value;
	}
	/** 
	 Sets a nested pivot cache element.
	 The pivot cache specifies the pivot cache associated with this workbook.

	*/
	public final void setPivotCaches(PivotCaches value)
	{
		this.pivotCaches = value;
	}
	/** 
	 Sets a nested smart tag options element.
	 The smart tag options specify the settings for displaying the smart tags in the workbook.

	*/
	public final void setSmartTagPr(OleObjectOptions value)
	{
		this.smartTagPr = value;
	}
	/** 
	 Sets a nested smart tag types element.
	 The smart tag types specify the smart tag types associated with this workbook.

	*/
	public final void setSmartTagTypes(SmartTags value)
	{
		this.smartTagTypes = value;
	}
	/** 
	 Sets a nested web publishing options element.
	 The web publishing options specify the settings for web publishing of the workbok.

	*/
	public final void setWebPublishing(HtmlOptionsElement value)
	{
		this.webPublishing = value;
	}
	/** 
	 Add a nested file recovery properties element.
	 The file recovery properties specifies the recovery settings of the file.

	*/
	public final void addFileRecoveryPr(RecoverySettings value)
	{
		// This appends rather than replaces, so repeated calls give repeated fileRecoveryPr
		// elements in call order.
		this.fileRecoveryPrs.addItem(value);
	}
	/** 
	 Sets a nested web publishing objects element.
	 The web publishing objects specify the set of HTML items to be published from this spreadsheet.

	*/
	public final void setWebPublishObjects(WebPublishItems value)
	{
		this.webPublishObjects = value;
	}
	/** 
	 Sets a nested extensions list element.
	 The extension list stores the set of workbook extensions for this workbook.

	*/
	public final void setExtLst(ExtensionList3 value)
	{
		this.extLst = value;
	}

	/** 
	 Gets a nested file version element.
	 The file version specifies properties such as the application name and last edited version.

	*/
	public final DocumentProperties getFileVersion()
	{
		// Each getter for an optional child returns null when that element was absent from the
		// parsed XML or never set.
		return this.fileVersion;
	}
	/** 
	 Gets a nested file sharing or encryption element.
	 The file sharing specifies the settings for specifying a password and related properties.

	*/
	public final DocumentProtection getFileSharing()
	{
		return this.fileSharing;
	}
	/** 
	 Gets a nested workbook properties element.
	 The workbook properties specify properties such as the date time stamp and grouping.

	*/
	public final PresentationPropertiesElement getWorkbookPr()
	{
		return this.workbookPr;
	}
	/** 
	 Gets a nested workbook protection element.
	 The workbook protection specifies the settings for the workbook structure and window.

	*/
	public final WorkbookProtection getWorkbookProtection()
	{
		return this.workbookProtection;
	}
	/** 
	 Gets a nested book view element.
	 The book views specify the view of the conent, visable areas and tab order.

	*/
	public final WorkbookViewList getBookViews()
	{
		return this.bookViews;
	}
	/** 
	 Get a nested sheet element. This element is required even if there are no sheets.
	*/
	public final SheetList getSheets()
	{
		return this.sheets;
	}
	/** 
	 Gets a nested function groups element.
	 The function group specifies the currently installed sets of functions.

	*/
	public final BuiltInGroupsElement getFunctionGroups()
	{
		return this.functionGroups;
	}
	/** 
	 Gets a nested external reference element.
	 The external reference specifies references to other workbooks.

	*/
	public final ExternalReferencesElement getExternalReferences()
	{
		return this.externalReferences;
	}
	/** 
	 Gets a nested defined name element.
	 The defined names specify named ranges of cells or constant values.
	 These defined names may be global or local and inculde built in names.

	*/
	public final DefinedNames getDefinedNames()
	{
		return this.definedNames;
	}
	/** 
	 Gets a nested calculation properties element.
	 The calculation properties specify how calculations are performed.

	*/
	public final CalcProperties getCalcPr()
	{
		return this.calcPr;
	}
	/** 
	 Gets a nested embedded object size element.
	 The embedded object size specifies the size of the views for the OLE2 objects in this a workbood.

	*/
	public final Reference3 getOleSize()
	{
		return this.oleSize;
	}
	/** 
	 Gets a nested custom workbook view element.
	 The custom workbook views specify the set of options for viewing the workbook.

	*/
	public final CustomWorkbookViewList getCustomWorkbookViews()
	{
		return this.customWorkbookViews;
	}
	/** 
	 Gets a nested pivot cache element.
	 The pivot cache specifies the pivot cache associated with this workbook.

	*/
	public final PivotCaches getPivotCaches()
	{
		return this.pivotCaches;
	}
	/** 
	 Gets a nested smart tag options element.
	 The smart tag options specify the settings for displaying the smart tags in the workbook.

	*/
	public final OleObjectOptions getSmartTagPr()
	{
		return this.smartTagPr;
	}
	/** 
	 Gets a nested smart tag types element.
	 The smart tag types specify the smart tag types associated with this workbook.

	*/
	public final SmartTags getSmartTagTypes()
	{
		return this.smartTagTypes;
	}
	/** 
	 Gets a nested web publishing options element.
	 The web publishing options specify the settings for web publishing of the workbok.

	*/
	public final HtmlOptionsElement getWebPublishing()
	{
		return this.webPublishing;
	}
	/** 
	 Gets the nested file recovery properties elements.
	 The file recovery properties specifies the recovery settings of the file.

	*/
	public final RecoverySettings[] getFileRecoveryPrs()
	{
		return this.fileRecoveryPrs.toArray(new RecoverySettings[0]);
	}
	/** 
	 Gets a nested web publishing objects element.
	 The web publishing objects specify the set of HTML items to be published from this spreadsheet.

	*/
	public final WebPublishItems getWebPublishObjects()
	{
		return this.webPublishObjects;
	}
	/** 
	 Gets a nested extensions list element.
	 The extension list stores the set of workbook extensions for this workbook.

	*/
	public final ExtensionList3 getExtLst()
	{
		return this.extLst;
	}

}
