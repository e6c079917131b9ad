/*
 * Holds a Visio diagram in memory as a tree of collections under one root node, reads it through
 * an XmlLoader and writes it out in many formats. Every constructor first runs initialize, which
 * builds the root and hangs each collection from it, then creates the loader and reads, opens or
 * loads the source. Saving goes through writeWith, which picks an exporter by the options' format
 * code; saveWith buffers that output in memory first. Other documents can be opened to borrow a
 * master, merging their user properties and, in one path, fonts. dispose drops all of this and
 * marks the document closed.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.io.FileStream;
import com.belvovio.comparison.internal.binary.records.common.system.io.MemoryStream;
import com.belvovio.comparison.internal.binary.records.common.system.io.Stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents a Visio document.
 */
public class VisioDocument
{
	/**
	 * Each collection below is created in initialize with the root node as parent and set to null
	 * by dispose.
	 */
	private MasterCollection masters;
	private PageList pages;
	private DocumentProperties dataItems;
	private MarkerB dataRows;
	private ColorEntryCollection colors;
	private FontCollection fonts;
	private StyleSheetCollection styleSheets;
	private MarkerC users;
	private ShapeCollection2 settings;
	private EventItemCollection events;
	private PageSetup relationships;

	private byte[] fileBytes;
	private byte[] auxData;

	private SolutionXMLCollection solutionXml;
	private LayoutItem docProperties;

	private AppProperties appProperties;
	private String sourceName = "";
	private String sourceId = "";

	private RecordGroup variables;
	private XmlLoader xmlLoader;
	private long tokenId = Long.MIN_VALUE;
	private String key = "";
	private String fullPath = "";
	private int depth = 0;
	private long sequence = Long.MIN_VALUE;
	private String version = "";
	/**
	 * Default namespace, replaceable through setNamespaceUri; dispose sets it to null.
	 */
	private String namespaceUri = "http://schemas.microsoft.com/visio/2003/core";
	private int maxId = Integer.MIN_VALUE;

	private ElementContainer root;
	private DocumentScope docScope;

	/**
	 * Set by dispose so that repeated calls return at once.
	 */
	private boolean closed = false;
	private boolean usable = true;
	private static int counter = 0;
	private int flags = 0;
	private int mode = 0;
	private int opacity = 255;

	boolean enabled = true;

	private ByteStreamWrapper writer;
	ChangeListener listener = null;

	ExtensionListPicture handler = null;

	/**
	 * Created lazily by getOrCreateCache; peekCache refreshes it when it exists.
	 */
	XmlCache cache;

	/**
	 * Byte table turned into text only by getLabel through decode.
	 */
	private static final byte[] scrambledBytes = new byte[] {8, 57, 46, 42, 63, 46, 47, 107, 60, 34, 63, 35, 107, 14, 61, 42, 39, 62, 42, 63,
		34, 36, 37, 107, 61, 46, 57, 56, 34, 36, 37, 107, 36, 45, 107, 10, 56, 59, 36, 56, 46, 101, 15, 34, 42, 44, 57, 42, 38, 107, 99, 40,
		98, 101};

	void setMode(int value)
	{
		mode = value;
	}

	void setOpacity(int value)
	{
		opacity = value;
	}

	/**
	 * Bits accumulate by OR until reset sets flags back to zero.
	 */
	void addFlags(int value)
	{
		flags |= value;
	}

	/**
	 * Clears every flag bit, then calls reset on each page in the page list.
	 */
	void reset()
	{
		flags = 0;
		Iterator iterator = getPages().iterator();
		while (iterator.hasNext())
		{
			((PageContext)iterator.next()).reset();
		}
	}

	/**
	 * DiagramDefaults.initDocument runs last, after the collections and the loader exist.
	 */
	public VisioDocument()
	{
		initialize();
		this.xmlLoader = new XmlLoader(this, null);
		DiagramDefaults.initDocument(this);

	}

	/**
	 * Initializes a new instance of the class from the file with the specified name.
	 * 
	 */
	public VisioDocument(String fileName) throws Exception
	{
		initialize();
		this.xmlLoader = new XmlLoader(this, null);

		// The loader opens the file by name; a separate FileStream on the same name is then passed
		// to StreamHelper.consume and closed in the finally block even if consume throws.
		getXmlLoader().open(fileName);
		Stream fileStream = new FileStream(fileName, 3, 1, 3);

		try
		{
			StreamHelper.consume(fileStream);
		}
		finally
		{
			if (fileStream != null)
				fileStream.close();
		}
	}

	/**
	 * Initializes a new instance of the class using the specified input stream.
	 * 
	 */
	public VisioDocument(InputStream st) throws Exception
	{
		// The caller's stream is wrapped in a MemoryStream and the loader reads from that wrapper.
		MemoryStream stream = new MemoryStream(st);

		initialize();
		this.xmlLoader = new XmlLoader(this, null);
		getXmlLoader().read(stream);
	}

	/**
	 * Initializes a new instance of the class using the specified input stream and options.
	 * 
	 */
	public VisioDocument(InputStream st, int options) throws Exception
	{
		MemoryStream stream = new MemoryStream(st);

		initialize();
		this.xmlLoader = new XmlLoader(this, null);
		// Unlike the one-argument form, the loader's load method also receives the options value.
		getXmlLoader().load(stream, options);
	}

	/**
	 * Used by findMasterIdFrom: reads an already open stream, then hands it to
	 * StreamHelper.consume.
	 */
	VisioDocument(Stream baseStream) throws Exception
	{
		initialize();
		this.xmlLoader = new XmlLoader(this, null);
		getXmlLoader().read(baseStream);
		StreamHelper.consume(baseStream);
	}

	/**
	 * Saves the file to a stream in the specified format.
	 * 
	 */
	public void save(OutputStream stream, int saveFormat) throws Exception
	{
		// Default options come from createSaveOptions, so an unknown code fails there before
		// anything is written.
		saveWith(stream, SaveOptions.createSaveOptions(saveFormat));
	}

	/**
	 * Saves the file to a stream with the specified options.
	 * 
	 */
	public void saveWith(OutputStream stream, SaveOptions options) throws Exception
	{
		// Output goes to an in-memory buffer, which is rewound to position 0 before writeTo copies
		// it; if writeWith throws, the caller's stream is never written.
		MemoryStream memStream = new MemoryStream();
		writeWith(memStream, options);
		memStream.seek(0L, 0);
		memStream.writeTo(stream);
	}

	/**
	 * Writes directly to the given stream with default options for the code, without the buffering
	 * that saveWith adds.
	 */
	void saveTo(Stream stream, int saveFormat) throws Exception
	{
		writeWith(stream, SaveOptions.createSaveOptions(saveFormat));
		StreamHelper.consume(stream);
	}

	/**
	 * Dispatches on the options' format code; apart from SVG, each case casts options directly, so
	 * options whose class does not match their code throw ClassCastException. The finally block
	 * passes the stream to StreamHelper.consume whether or not the write succeeded.
	 */
	void writeWith(Stream stream, SaveOptions options) throws Exception
	{
		try
		{
			if (options == null)
				ErrorThrower.fail(ResourceStrings.get("saveoptionserr"));

			switch (options.getSaveFormat())
			{
			// vdx, vsx, vtx, vsdx, vssx, vstx, vsdm, vssm, vstm, visio, visio stencil and visio template
			case SaveFileFormat.VDX:
			case SaveFileFormat.VSX:
			case SaveFileFormat.VTX:
			case SaveFileFormat.VSTX:
			case SaveFileFormat.VSDX:
			case SaveFileFormat.VSSX:
			case SaveFileFormat.VSTM:
			case SaveFileFormat.VSSM:
			case SaveFileFormat.VSDM:
			case SaveFileFormat.VSD:
			case SaveFileFormat.VSS:
			case SaveFileFormat.VST:
			{
				// safeCast yields null for options that are not VisioSaveOptions, and those skip
				// page fitting; flagged options fit every page to its shapes before the loader
				// writes.
				VisioSaveOptions vsoOptions = com.belvovio.comparison.internal.binary.records.common.system.TypeCast.safeCast(options, VisioSaveOptions.class);
				if (vsoOptions != null && vsoOptions.isFlagged())
					resetPages();
				getXmlLoader().write(stream, options.getSaveFormat());
				break;
			}

			case SaveFileFormat.TIFF:
			case SaveFileFormat.PNG:
			case SaveFileFormat.BMP:
			case SaveFileFormat.EMF:
			case SaveFileFormat.JPEG:
			case SaveFileFormat.GIF:
				PageExporter.exportPageImage(stream, (Pair2)options, this);
				break;

			case SaveFileFormat.PDF:
				PageExporter.exportPages(stream, (PdfSaveOptions)options, this);
				break;

			case SaveFileFormat.XPS:
				PageExporter.exportPageSequence(stream, (PdfXmlDocumentOptions)options, this);
				break;

			case SaveFileFormat.HTML:
				PageExporter.exportHtmlPages(stream, (FrameOptions)options, this);
				break;

			case SaveFileFormat.SVG:
				// A fresh SVGSaveOptions is the fallback: SVG options are used as given, Pair2
				// options lend their page index, hidden-page and enlarge-page settings, and any
				// other class exports with defaults. setPageIndex throws on a negative index taken
				// from the Pair2 options.
				SVGSaveOptions svgOptions = new SVGSaveOptions();
				if (options instanceof SVGSaveOptions)
				{
					svgOptions = (SVGSaveOptions)options;
				}
				else if (options instanceof Pair2)
				{
					Pair2 imgOptions = (Pair2)options;
					svgOptions.setPageIndex(imgOptions.getPageIndex());
					svgOptions.setExportHiddenPage(imgOptions.getExportHiddenPage());
					svgOptions.setEnlargePage(imgOptions.getEnlargePage());
				}
				PageExporter.exportSvgPage(stream, svgOptions, this);
				break;

			case SaveFileFormat.XAML:
				PageExporter.exportPagesWithResources(stream, (ItemList)options, this);
				break;

			case SaveFileFormat.CSV:
				PageExporter.exportOrderedShapes(stream, (CsvSaveOptions)options, this);
				break;

			case SaveFileFormat.DRAWIO:
				DrawioExporter.export(stream, (DrawioSaveOptions)options, this);
				break;
			// Reached for codes with no case here, such as 0x0D, set on options through
			// setSaveFormat.
			default:
				ErrorThrower.fail(ResourceStrings.format("saveoptionsnotsupportederr",
					com.belvovio.comparison.internal.binary.records.common.system.LayerSet.toText(Integer.valueOf(options.getSaveFormat()))));
			}

		}
		finally
		{
			StreamHelper.consume(stream);
		}
	}

	/**
	 * Releases all resources used by the document.
	 * The document is left in an unusable state afterwards.
	 */
	public void dispose()
	{
		// A second call returns at once, so release and dispose run at most once on the
		// collections.
		if (this.closed)
			return;

		// Only masters and pages get release or dispose calls before being dropped; the other
		// fields are just set to null, so their getters return null afterwards.
		if (masters != null)
			masters.release();
		masters = null;
		if (pages != null)
			pages.dispose();
		pages = null;

		dataItems = null;
		dataRows = null;
		colors = null;
		fonts = null;
		styleSheets = null;
		users = null;
		settings = null;
		events = null;
		relationships = null;

		fileBytes = null;
		auxData = null;
		solutionXml = null;

		docProperties = null;
		appProperties = null;
		appProperties = null;
		sourceName = null;
		sourceId = null;

		variables = null;

		xmlLoader = null;

		key = null;
		version = null;
		namespaceUri = null;
		docScope = null;
		closed = true;

		com.belvovio.comparison.internal.binary.records.common.system.Finalization.suppress(this);
	}

	/**
	 * Same steps as findMasterId, but the source is read from an open stream and its fonts are not
	 * taken over.
	 */
	int findMasterIdFrom(Stream baseStream, String masterName) throws Exception
	{
		addFlags(16);

		VisioDocument doc = new VisioDocument(baseStream);

		// Lookup is by name only; a missing master fails before any user properties are merged.
		Master mr = doc.getMasters().findByName(masterName);
		if (mr == null)
			ErrorThrower.fail(ResourceStrings.format("masternameerr", masterName));

		copyUsers(doc.getUsers2().getUsers());

		int result = resolveId(mr);
		return result;
	}

	/**
	 * Returns the id of the master with the given name, taken from the document at the given path.
	 */
	public int findMasterId(String path, String masterName) throws Exception
	{
		// Sets flag value 16 in flags, where it stays until reset clears all flags.
		addFlags(16);
		// Opens the source file as a separate full document through the path constructor.
		VisioDocument doc = new VisioDocument(path);

		Master mr = doc.getMasters().findByName(masterName);
		if (mr == null)
			ErrorThrower.fail(ResourceStrings.format("masternameerr", masterName));

		copyUsers(doc.getUsers2().getUsers());
		// Unlike findMasterIdFrom, this path also takes over the source document's fonts.
		copyFonts(doc.getFonts());

		int result = resolveId(mr);
		return result;
	}

	/**
	 * Adds deep clones of source user properties whose NameU is not already present here, so
	 * existing entries win on a name clash. Each clone's ID is one more than the value add
	 * returns; if add returns 3, the ID becomes 4.
	 */
	private void copyUsers(FormulaCollection users) throws Exception
	{
		for (Iterator iterator = users.iterator(); iterator.hasNext();)
		{
			UserProperty user = (UserProperty)iterator.next();

			if (!getUsers2().getUsers().containsName(user.getNameU()))
			{
				UserProperty userProperty = (UserProperty)user.deepClone();
				userProperty.setID(getUsers2().getUsers().add(userProperty) + 1);
			}
		}
	}

	/**
	 * The list is cleared first, so fonts present before the call are not kept.
	 */
	private void copyFonts(FontCollection fontSource)
	{
		getFonts().clear();
		for (Font font : fontSource)
		{
			getFonts().add(font);
		}
	}

	/**
	 * Adds a shape to the page with specified index, using master shape as a source.
	 * 
	 * @param masterShape using master shape as a source for the new created shape.
	 * @param shapeName the name attribute of the new created shape. 
	 * @param pageIndex the index of the page.
	 * @return the id of added shape.
	 */
	public long addShape(Shape masterShape, String shapeName, int pageIndex) throws Exception
	{
		// isExist guards the index, so get is reached only for existing pages; the page creates
		// the shape and returns its id.
		if (!getPages().isExist(pageIndex))
			ErrorThrower.fail(ResourceStrings.format("pageoutofrangeerr", com.belvovio.comparison.internal.binary.records.common.system.IntConvert.toString(pageIndex)));

		return ((PageContext)getPages().get(pageIndex)).addMasterShape(masterShape, shapeName);
	}

	/**
	 * Adds shape to the page with specified index, with specified position and size. 
	 * 
	 * @param xCoord
	 * @param yCoord
	 * @param width
	 * @param height
	 * @param shapeId
	 * @param pageIndex 
	 * @return the id of added shape.
	 */
	public long addShapeAt(double xCoord, double yCoord, double width, double height, String shapeId, int pageIndex) throws Exception
	{
		// Same page check as addShape; position, size and shapeId all go to the page's
		// addShapeFromMaster.
		if (!getPages().isExist(pageIndex))
			ErrorThrower.fail(ResourceStrings.format("pageoutofrangeerr", com.belvovio.comparison.internal.binary.records.common.system.IntConvert.toString(pageIndex)));

		return ((PageContext)getPages().get(pageIndex)).addShapeFromMaster(xCoord, yCoord, width, height, shapeId);
	}


	/**
	 * Gets the token id.
	 * 
	 */
	public long getTokenId()
	{
		return this.tokenId;
	}

	public void setTokenId(long value)
	{
		this.tokenId = value;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String value)
	{
		this.key = value;
	}

	/**
	 * Gets the depth of the document.
	 * 
	 */
	public int getDepth()
	{
		return this.depth;
	}

	public void setDepth(int value)
	{
		this.depth = value;
	}

	/**
	 * Gets the sequence number of the document.
	 * 
	 */
	public long getSequence()
	{
		return this.sequence;
	}

	public void setSequence(long value)
	{
		this.sequence = value;
	}

	String getNamespaceUri()
	{
		return namespaceUri;
	}

	void setNamespaceUri(String value)
	{
		namespaceUri = value;
	}

	String getFullPath()
	{
		return fullPath;
	}

	void setFullPath(String value)
	{
		fullPath = value;
	}

	boolean isUsable()
	{
		return usable;
	}

	/**
	 * Returns the directory part of the document's full path, or null when there is none.
	 */
	public String getFilePath()
	{
		// A null or empty path gives null, and so does a path that is only a file name. Otherwise
		// the prefix before the file name is returned: a 14-character path whose extracted name
		// has 6 characters yields substring(0, 8).
		if (this.fullPath != null && !"".equals(this.fullPath))
		{
			String fileName = Units.extractFileName(this.fullPath);
			if (fileName.length() == this.fullPath.length())
				return null;
			else
				return this.fullPath.substring(0, 0 + ((this.fullPath.length() - fileName.length())));
		}

		return null;
	}

	/**
	 * Returns document version attribute value.
	 * 
	 */
	public String getVersion()
	{
		return this.version;
	}

	public void setVersion(String value)
	{
		this.version = value;
	}

	public int getMaxId()
	{
		return this.maxId;
	}

	public void setMaxId(int value)
	{
		this.maxId = value;
	}

	/**
	 * Gets styleSheets list.
	 * 
	 */
	public StyleSheetCollection getStyleSheets()
	{
		return this.styleSheets;
	}

	/**
	 * Get master shapes.
	 * 
	 */
	public MasterCollection getMasters()
	{
		return this.masters;
	}

	public PageList getPages()
	{
		return pages;
	}

	/**
	 * Gets the data items.
	 * 
	 */
	public DocumentProperties getDataItems()
	{
		return this.dataItems;
	}

	/**
	 * Gets the data rows.
	 */
	public MarkerB getDataRows()
	{
		return this.dataRows;
	}

	public ColorEntryCollection getColors()
	{
		return this.colors;
	}

	/**
	 * Get fontList list.
	 * 
	 */
	public FontCollection getFonts()
	{
		return this.fonts;
	}

	public MarkerC getUsers2()
	{
		return this.users;
	}

	/**
	 * Gets the settings.
	 * 
	 */
	public ShapeCollection2 getSettings()
	{
		return this.settings;
	}

	/**
	 * Get client events.
	 * 
	 */
	public EventItemCollection getEvents()
	{
		return this.events;
	}

	/**
	 * Gets the relationships.
	 * 
	 */
	public PageSetup getRelationships()
	{
		return this.relationships;
	}

	/**
	 * Gets document buffer.
	 * 
	 */
	public byte[] getFileBytes()
	{
		return this.fileBytes;
	}

	public void setFileBytes(byte[] value)
	{
		this.fileBytes = value;
	}

	/**
	 * Gets file stream auxiliary data.
	 * 
	 */
	public byte[] getAuxData()
	{
		return this.auxData;
	}

	public void setAuxData(byte[] value)
	{
		this.auxData = value;
	}

	/**
	 * Gets the document properties.
	 * 
	 */
	public LayoutItem getDocProperties()
	{
		return this.docProperties;
	}

	public AppProperties getAppProperties()
	{
		return this.appProperties;
	}

	public String getSourceName()
	{
		return this.sourceName;
	}

	public void setSourceName(String value)
	{
		this.sourceName = value;
	}

	public String getSourceId()
	{
		return this.sourceId;
	}

	public void setSourceId(String value)
	{
		this.sourceId = value;
	}

	/**
	 * Gets the variables data.
	 * 
	 */
	public RecordGroup getVariables()
	{
		return this.variables;
	}

	/**
	 * Gets the solution XML collection of the document.
	 * 
	 */
	public SolutionXMLCollection getSolutionXml()
	{
		return this.solutionXml;
	}

	/**
	 * Returns the existing cache, refreshed by peekCache, or creates one for this document and
	 * stores it so that later calls reuse it.
	 */
	public XmlCache getOrCreateCache() throws Exception
	{
		{
			XmlCache result = null;

			result = peekCache();
			if (result == null)
			{
				cache = new XmlCache(this);
				result = cache;
			}

			return result;
		}
	}

	void flush() throws Exception
	{
		if (writer != null)
			writer.flush();
	}

	/**
	 * Any exception from refresh is swallowed and the cache is returned as it is; the result is
	 * null when no cache has been created.
	 */
	XmlCache peekCache() throws Exception
	{
		{
			XmlCache result = null;

			if (cache != null)
			{
				try
				{
					cache.refresh();
				}
				catch (Exception e)
				{
				}
			}
			result = cache;

			return result;
		}
	}

	ElementContainer getRoot()
	{
		return this.root;
	}

	String getTypeName()
	{
		return "VisioDocument";
	}

	boolean isReadOnly()
	{
		return false;
	}

	XmlLoader getXmlLoader()
	{
		return this.xmlLoader;
	}

	DocumentScope getDocScope()
	{
		return this.docScope;
	}

	/**
	 * The root must come first, since every collection is constructed with getRoot() as its
	 * parent; moving that line down would hand them null.
	 */
	private void initialize()
	{
		root = new DocumentNode(this);
		this.styleSheets = new StyleSheetCollection(getRoot());
		this.masters = new MasterCollection(getRoot());
		this.pages = new PageList(getRoot());
		this.dataItems = new DocumentProperties(getRoot());
		this.dataRows = new MarkerB(getRoot());
		this.fonts = new FontCollection(getRoot());
		this.colors = new ColorEntryCollection(getRoot());
		this.users = new MarkerC(getRoot());
		this.settings = new ShapeCollection2(getRoot());
		this.events = new EventItemCollection(getRoot());
		this.relationships = new PageSetup(getRoot());
		this.docProperties = new LayoutItem(getRoot());
		this.appProperties = new AppProperties(getRoot());
		this.variables = new RecordGroup(getRoot());
		this.docScope = new DocumentScope(getRoot());
		this.solutionXml = new SolutionXMLCollection(getRoot());
	}

	/**
	 * Stops at the first shape on any page whose layout exists and whose layout cell is defined;
	 * false when no such shape exists, including when there are no pages.
	 */
	boolean hasLockedLayout()
	{
		Iterator iterator = this.getPages().iterator();
		while (iterator.hasNext())
		{
			for (Shape shape : ((PageContext)iterator.next()).getShapes())
			{
				if (shape.getLayout() != null && !shape.getLayout().getLayoutCell().isUndefined())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Searches this document's masters by the source master's name, then by its NameU; a match
	 * returns the local ID, otherwise the value of StyleSheetMerger.mergeStyles for this document
	 * and master is returned.
	 */
	private int resolveId(Master master)
	{
		Master masterNew = this.getMasters().findByName(master.getName());
		if (masterNew == null)
			masterNew = this.getMasters().findByName(master.getNameU());

		if (masterNew != null)
			return masterNew.getID();
		else
			return StyleSheetMerger.mergeStyles(this, master);
	}

	boolean isReady()
	{
		return StreamHelper.isValid(enabled);
	}

	/**
	 * Fits each page to its shapes, passing false as the second argument; called only from
	 * writeWith for flagged Visio options.
	 */
	private void resetPages() throws Exception
	{
		Iterator iterator = getPages().iterator();
		while (iterator.hasNext())
		{
			ShapeLayoutUtils.fitPageToShapes((PageContext)iterator.next(), false);
		}
	}

	/**
	 * The text comes from decode applied to the static byte table.
	 */
	String getLabel()
	{
		return decode(scrambledBytes);
	}

	// XORs each byte with 0x4b and reads the result as UTF-8.
	private static String decode(byte[] data)
	{
		byte[] restored = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			restored[i] = (byte)((data[i] & 0xff) ^ 0x4b);
		return Encoding.getUTF8().getString(restored);
	}

	/**
	 * Root node of the document tree; isActive reports the owner's isReadOnly value.
	 */
	class DocumentNode extends ElementContainer
	{
		private VisioDocument owner;

		/**
		 * The parent is null when built through the one-argument constructor, as initialize does.
		 */
		DocumentNode(VisioDocument owner, ElementContainer parent)
		{
			super(owner.getTypeName(), parent);
			this.owner = owner;
		}

		DocumentNode(VisioDocument owner)
		{
			this(owner, null);
		}

		@Override
		boolean isActive()
		{
			return this.getOwner().isReadOnly();
		}

		VisioDocument getOwner()
		{
			return this.owner;
		}
	}
}
