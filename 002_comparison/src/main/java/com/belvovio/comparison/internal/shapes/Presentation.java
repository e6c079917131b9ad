package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.BaseFont;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.api.shapes.common.AbortedException;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.api.shapes.common.DocumentFactory;
import com.belvovio.comparison.internal.core.api.shapes.common.ItemHolder;
import com.belvovio.comparison.internal.core.api.shapes.common.ProductInfo;
import com.belvovio.comparison.internal.bidi2.PropertySetStream;
import com.belvovio.comparison.internal.core.api.shapes.compound.GraphicsRenderer;
import com.belvovio.comparison.internal.core.api.shapes.compound.StreamEntry;
import com.belvovio.comparison.internal.fonts.glyphs.FontCache;
import com.belvovio.comparison.internal.core.api.shapes.platform.fontfolders.DefaultFonts;
import com.belvovio.comparison.internal.core.api.shapes.platform.packaging.MemoryOutput;
import com.belvovio.comparison.internal.ppt.records.CurrentUserAtom;
import com.belvovio.comparison.internal.ppt.records.EditRecord;
import com.belvovio.comparison.internal.ppt.records.PersistDirectoryAtom;
import com.belvovio.comparison.internal.ppt.records.PowerPointEncryption;
import com.belvovio.comparison.internal.ppt.records.PptDocument;
import com.belvovio.comparison.internal.core.api.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.OperatingSystem;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.StyleValue;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.io.FileStream;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.io.PathUtil;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.vba.VbaProject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public final class Presentation implements ISettings, ParentNode {
	
	int sourceFormat = 1;
	
	private EncryptedPresentationLoader encryption;
	
	String fileName = null;
	
	private SlideStoreImpl slideStore;
	
	private Action textStore;
	
	private SlideCollection2 propertyStore;
	
	private FontReplacementSet storage;
	
	private FontSource presentationData;
	
	private FontRegistryAccessor documentModel;
	
	private ChartRenderContext masterStore;
	
	private ChartLayoutContext notesStore;
	
	private ImageCache slideStyles;
	
	private AudioDataCache tableStyles;
	
	private PictureStore pictures;
	
	private FontStoreImpl fontStore;
	private CustomStoreImpl customStore;
	
	private ShapeHostAdapter themes;
	
	LayoutStoreImpl layouts;
	
	private SettingsImpl settings;
	
	SeparatorNode slideCollection;
	
	private SlideHeaderFooter renderCache;
	
	private DocumentProperties documentProperties;
	
	private long importId;
	
	private long nativeId;
	
	Dictionary<Long, ItemHolder<SlideItem>> slideCache = new Dictionary<Long, ItemHolder<SlideItem>>();
	
	static final Paragraph defaultParagraphStyle;
	
	private boolean publicLoading = false;
	LoadOptions loadOptions;
	
	private DateValue defaultColor = DateValue.getDefault().copy();
	
	private long switchValue = 0;
	private DocumentHandlerImpl documentHandler;
	private ViewPropertiesImpl viewProperties;
	private int firstSlideNumber = 1;
	
	private ViewSettings eventHandlers = new ViewSettings();
	
	private RenderSettings stateMap = new RenderSettings();
	
	private TagStore tagMap = new TagStore();
	
	private Renderer renderer;
	
	private VbaProject documentContext;
	
	VbaProject getDocumentContext() {
		return documentContext;
	}
	
	void setDocumentContext(VbaProject value) {
		documentContext = value;
	}
	
	private Integer lastId;
	
	private final Dictionary<Long, Object> idRegistry = new Dictionary<Long, Object>();
	
	boolean hasIds() {
		if (lastId == null) lastId = -1;
		return lastId != -1;
	}
	
	long nextId() {
		if (lastId == null) lastId = -1;
		idRegistry.addItem((long)(lastId += 1), null);
		return lastId;
	}
	
	long reserveId(long id) {
		if (lastId == null) lastId = -1;
		
		if ((id & 0xFFFFFFFFl) > lastId) {
			lastId = (int)(id & 0xFFFFFFFFl);
			return id;
		}
		
		if (idRegistry.containsKey(id)) {
			return nextId();
		} else {
			return id;
		}
	}
	
	LoadOptions getLoadOptions() {
		return loadOptions;
	}
	
	@Override
	public ParentNode getParent() {
		return null;
	}
	
	long getSwitchValue() {
		return switchValue;
	}
	
	boolean isPublicLoading() {
		return publicLoading;
	}
	
	@Override
	public RenderCache getRenderCache() {
		if (renderCache == null) {
			renderCache = new SlideHeaderFooter(this);
			renderCache.loadSettings();
		}
		
		return renderCache;
	}
	
	private static final char[] pathSeparators = new char[] { '/', '.' };
	
	static {
		// touching the default font makes sure the font registry is initialized first
		FontFamily unused = FontRegistry.defaultFont;
		defaultParagraphStyle = new ParagraphFormat(null);
		initDefaultStyles();
	}
	
	private static void initDefaultStyles() {
		defaultParagraphStyle.setIndent(0);
		defaultParagraphStyle.setMarginRight(0);
		defaultParagraphStyle.setMarginLeft(0);
		defaultParagraphStyle.getBulletFormat().setHeight(100);
		defaultParagraphStyle.getBulletFormat().setNumberedBulletStartWith((short)1);
		defaultParagraphStyle.setAlignment(0);
		defaultParagraphStyle.getBulletFormat().setType((byte)0);
		defaultParagraphStyle.setDefaultTabSize(72);
		defaultParagraphStyle.setEastAsianLineBreak((byte)0);
		defaultParagraphStyle.setFontAlignment(0);
		defaultParagraphStyle.setHangingPunctuation((byte)1);
		defaultParagraphStyle.getBulletFormat().setBulletHardColor((byte)0);
		defaultParagraphStyle.getBulletFormat().setBulletHardFont((byte)0);
		defaultParagraphStyle.setLatinLineBreak((byte)0);
		defaultParagraphStyle.setRightToLeft((byte)0);
		defaultParagraphStyle.setSpaceAfter(0);
		defaultParagraphStyle.setSpaceBefore(0);
		defaultParagraphStyle.setSpaceWithin(100);
		defaultParagraphStyle.getPortionFormat().setFontHeight(18);
		defaultParagraphStyle.getPortionFormat().getFillFormat().setFillType((byte)1);
		defaultParagraphStyle.getPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(12);
		defaultParagraphStyle.getPortionFormat().setEscapement(0);
		defaultParagraphStyle.getPortionFormat().setKerningMinimalSize(12);
		
		FontFamily fontArial = new FontFamily("Arial");
		defaultParagraphStyle.getPortionFormat().setComplexScriptFont(fontArial);
		defaultParagraphStyle.getPortionFormat().setEastAsianFont(fontArial);
		defaultParagraphStyle.getPortionFormat().setLatinFont(fontArial);
		defaultParagraphStyle.getPortionFormat().setSymbolFont(new FontFamily("Wingdings"));
		defaultParagraphStyle.getPortionFormat().setFontBold((byte)0);
		defaultParagraphStyle.getPortionFormat().setFontItalic((byte)0);
		defaultParagraphStyle.getPortionFormat().setFontUnderline((byte)0);
		defaultParagraphStyle.getPortionFormat().setHardUnderlineFill((byte)0);
		defaultParagraphStyle.getPortionFormat().setHardUnderlineLine((byte)0);
		defaultParagraphStyle.getPortionFormat().setKumimoji((byte)0);
		defaultParagraphStyle.getPortionFormat().setProofDisabled((byte)0);
		defaultParagraphStyle.getPortionFormat().setNormaliseHeight((byte)0);
		defaultParagraphStyle.getPortionFormat().setStrikethroughType((byte)0);
		defaultParagraphStyle.getPortionFormat().setTextCapType((byte)0);
		defaultParagraphStyle.getPortionFormat().setSpacing(0);
	}
	
	final void setStorage(FontReplacementSet value) {
		storage = value;
	}
	
	static void registerFonts(FontSource data, boolean disableDefaultFonts) {
		if (!FontCache.getInstance().hasSources() && !disableDefaultFonts) {
			for (String ttfFile : DefaultFonts.getInstance().getNames())
				FontCache.getInstance().addSourceDirectory(ttfFile);
		}
		if (!FontCache.getInstance().hasFonts() && data.getFontData() != null) {
			Iterator<BaseFont> font = data.getFontData().getFonts().getIterator();
			try {
				while (font.hasNext()) {
					FontCache.getInstance().addFont(font.next());
				}
			} finally {
				if (BitOps.isInstance(font, Disposable.class)) ((Disposable)font).dispose();
			}
		}
	}
	
	private static void releaseFonts() {
		FontCache.getInstance().clear();
	}
	
	private void setDocumentProperties() {
		getThemes().getSharedData().remove("AS_TITLE");
		getThemes().getSharedData().add("AS_TITLE", ProductInfo.TITLE);
		
		getThemes().getSharedData().remove("AS_VERSION");
		getThemes().getSharedData().add("AS_VERSION", "16.7.0.0");
		
		getThemes().getSharedData().remove("AS_RELEASE_DATE");
		getThemes().getSharedData().add("AS_RELEASE_DATE", "2016.08.17");
		
		getThemes().getSharedData().remove("AS_OS");
		getThemes().getSharedData().add("AS_OS", OperatingSystem.getCurrent().toString());
	}
	
	public Presentation() {
		initialize(new LoadOptions(), 1);
		FontRegistryAccessor.getSharedFonts().trimTo(200);
		PresentationDefaults.apply(this);
		setDocumentProperties();
	}
	
	private void initialize(LoadOptions options, int encryptedFormat) {
		try {
			HexFormatter.validate("1");
		} catch (ArgumentValueException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
		
		if (options == null) {
			options = new LoadOptions();
		} else {
			setTag(options.getTag());
		}
		loadOptions = options;
		
		FontRegistryAccessor.getSharedFonts().clearOverrides();
		FontRegistryAccessor.getSharedFonts().applyBoldOverride(false);
		presentationData = new FontSource(options);
		documentModel = new FontRegistryAccessor();
		attachDocumentModel();
		if (FontCache.getInstance() != null) FontCache.getInstance().clear();
		setStorage(new FontReplacementSet(presentationData, documentModel.getFontState(), this));
		themes = new ShapeHostAdapter();
		slideStyles = new ImageCache(this);
		tableStyles = new AudioDataCache(this);
		pictures = new PictureStoreImpl(this);
		slideStore = new SlideStoreImpl(this);
		textStore = new Action(this);
		propertyStore = new SlideCollection2(this);
		slideCollection = new SeparatorNode(this);
		masterStore = new ChartRenderContext(this);
		notesStore = new ChartLayoutContext(this);
		
		synchronized (ArrayHelper.wrap(idCounter).getSyncRoot()) {
			importId = idCounter[0]++;
			nativeId = importId << 32;
		}
		
		layouts = new LayoutStoreImpl(this);
		documentProperties = new DocumentProperties(this);
		getEventHandlers().setPresentationInfo(new PresentationInfo(this));
		settings = new SettingsImpl(this);
		encryption = new EncryptedPresentationLoader(this);
	}
	
	private static long[] idCounter = new long[] { 0 };
	
	private void attachDocumentModel() {
		documentModel.getFontState().copyFrom(FontRegistryAccessor.getSharedFonts());
	}
	
	ViewSettings getEventHandlers() {
		return eventHandlers;
	}
	
	RenderSettings getStateMap() {
		return stateMap;
	}
	
	TagStore getTagMap() {
		return tagMap;
	}
	
	FontSource getPresentationData() {
		return presentationData;
	}
	
	FontRegistryAccessor getDocumentModel() {
		return documentModel;
	}
	
	public Presentation(InputStream stream) {
		this(InputOutputStream.wrap(stream));
	}
	
	Presentation(InputOutputStream stream) {
		initialize(new LoadOptions(), 1);
		
		loadStream(stream);
	}
	
	public Presentation(InputStream stream, LoadOptions options) {
		this(InputOutputStream.wrap(stream), options);
	}
	
	Presentation(InputOutputStream stream, LoadOptions options) {
		initialize(options, 1);
		
		loadStream(stream);
	}
	
	private void loadStream(InputOutputStream stream) {
		try {
			FontRegistryAccessor.getSharedFonts().trimTo(200);
			storage.getFontsList().setCustomized(true);
			FontRegistryAccessor.getSharedFonts().setCustomized(true);
			readStream(stream);
		} catch (AbortedException ex) {
			throw new LoadException("Presentation reading aborted.", ex);
		} finally {
			storage.getFontsList().setCustomized(false);
			FontRegistryAccessor.getSharedFonts().setCustomized(false);
		}
	}
	
	public Presentation(String fileName) {
		initialize(new LoadOptions(), 1);
		loadFile(fileName);
	}
	
	public Presentation(String fileName, LoadOptions options) {
		initialize(options, 1);
		loadFile(fileName);
	}
	
	private void loadFile(String fileName) {
		this.fileName = PathUtil.normalizePath(fileName);
		
		FileStream stream = new FileStream(fileName, 3, 1, 1);
		try {
			
			try {
				FontRegistryAccessor.getSharedFonts().trimTo(200);
				storage.getFontsList().setCustomized(true);
				FontRegistryAccessor.getSharedFonts().setCustomized(true);
				readStream(stream);
			} catch (AbortedException ex) {
				throw new LoadException("Presentation reading aborted.", ex);
			} finally {
				storage.getFontsList().setCustomized(false);
				FontRegistryAccessor.getSharedFonts().setCustomized(false);
			}
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}
	
	private void readStream(InputOutputStream stream) {
		if (stream == null) {
			throw new NullArgumentException("stream");
		}
		
		stream = DocumentFactory.toSeekable(stream);
		if (stream.getLength() == 0)
			throw new ArgumentValueException("The stream is empty.", "stream");
		
		if (stream.getPosition() == stream.getLength()) {
			throw new ArgumentValueException(StringUtil.concat("The presentation stream position is set to the end of stream. ", "For properly loading set the stream.Position to the stream beginning."), "stream");
		}
		
		try {
			HexFormatter.validate("1");
		} catch (ArgumentValueException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
		
		
		boolean pptxStream = isPresentationHeader(stream);
		
		GraphicsRenderer root = null;
		if (!pptxStream)
			root = PptDocumentLoader.openFileSystem(stream);
		
		if (!(pptxStream && isZipPackage(stream)) && needsDecryption(root)) {
			if (pptxStream) {
				readEncrypted(stream);
			} else {
				if (root.getRoot().containsEntry("PowerPoint Document"))
					load(extractDocument(root));
				else
					readEncrypted(stream);
			}
		} else {
			if (pptxStream) {
				readSeekable(stream);
			} else {
				load(root);
			}
		}
	}
	
	private void readEncrypted(InputOutputStream stream) {
		BinaryReader encryptedStream = decryptStream(stream);
		try {
			readSeekable(encryptedStream);
		} finally {
			if (encryptedStream != null)
				encryptedStream.dispose();
		}
	}
	
	private void readSeekable(InputOutputStream seekableStream) {
		if (seekableStream == null) {
			throw new NullArgumentException("seekableStream");
		}
		
		if (!seekableStream.canSeek())
			throw new LicenseException();
		
		try {
			publicLoading = true;
			if (!OdpLoader.isOpenOfficePresentation(seekableStream)) {
				seekableStream.setPosition(0);
				
				new PresentationExporter2().convert(this, seekableStream);
				
				refreshSlides();
			} else {
				seekableStream.setPosition(0);
				
				PresentationDefaults.apply(this);
				new OdpLoader().load(this, seekableStream);
			}
			
			setDocumentProperties();
		} finally {
			publicLoading = false;
			((SlideHeaderFooter)getRenderCache()).updateSlideNumbers();
		}
	}
	
	private void load(GraphicsRenderer fileSystem) {
		if (fileSystem == null) {
			throw new NullArgumentException("fileSystem");
		}
		
		try {
			publicLoading = true;
			new PptDocumentLoader(this).load(fileSystem);
			
			refreshSlides();
			setDocumentProperties();
		} finally {
			publicLoading = false;
			((SlideHeaderFooter)getRenderCache()).updateSlideNumbers();
		}
	}
	
	private BinaryReader decryptStream(InputOutputStream encryptedStream) {
		encryption.encrypt(loadOptions.getPassword());
		encryption.readEncryptionInfo(encryptedStream);
		BinaryReader decryptedStream = PresentationCrypto.open(encryptedStream, loadOptions.getPassword());
		decryptedStream.seek(0L, 0);
		return decryptedStream;
	}
	
	private GraphicsRenderer extractDocument(GraphicsRenderer fs) {
		GraphicsRenderer decryptedDocument = null;
		
		Disposable stream = new BinaryReader(((StreamEntry)fs.getRoot().getEntry("PowerPoint Document")).getStream());
		try {
			CurrentUserAtom userEntry = CurrentUserAtom.readFrom(fs);
			EditRecord edit = (EditRecord)PptDocument.readRecord((BinaryReader)stream, BitOps.convert(Long.valueOf(userEntry.getOffsetToCurrentEdit()), 10), null);
			PersistDirectoryAtom directory = (PersistDirectoryAtom)PptDocument.readRecord((BinaryReader)stream, edit.getPersistOffset(), null);
			
			boolean[] encrypted = new boolean[] { false };
			decryptedDocument = PowerPointEncryption.decryptDocument(fs, edit, directory, loadOptions.getPassword(), getLoadOptions().getOnlyLoadDocumentProperties(), encrypted);
			boolean isEncrypted = encrypted[0];
			
			encryption.encrypt(loadOptions.getPassword());
			
			return decryptedDocument;
		} finally {
			if (stream != null)
				stream.dispose();
		}
	}
	
	private boolean needsDecryption(GraphicsRenderer fs) {
		boolean hasPassword = !loadOptions.getOnlyLoadDocumentProperties() && loadOptions.getPassword() != null;
		
		if (!hasPassword && fs != null) {
			return PptDocument.hasEncryptedSummary(fs) || PptDocument.hasEditRecord(fs);
		} else {
			return hasPassword;
		}
	}
	
	static boolean isPresentationHeader(InputOutputStream stream) {
		int wp = stream.readByte();
		
		if (wp <= 0)
			return false;
		
		stream.seek(-1L, 1);
		if (BitOps.mask(Byte.valueOf((byte)wp), 6) == BitOps.mask(Byte.valueOf((byte)80), 6)) // 'P', first byte of a zip package
			return true;
		
		return false;
	}
	
	static boolean isZipPackage(InputOutputStream stream) {
		if (stream.getLength() < 4)
			return false;
		
		int ppkg1 = stream.readByte();
		int ppkg2 = stream.readByte();
		int ppkg3 = stream.readByte();
		int ppkg4 = stream.readByte();
		stream.seek(-4L, 1);
		
		if (ppkg1 == 0x50 && ppkg2 == 0x4B && ppkg3 == 0x03 && ppkg4 == 0x04)
			return true;
		
		return false;
	}
	
	private void refreshSlides() {
		Iterator<SlideEntry> bp = slideCollection.portionIterator();
		while (bp.hasNext()) {
			((SlideBinding)bp.next().getSlide()).bind();
		}
	}
	
	void readSummaryInformation(GraphicsRenderer fs) {
		PropertySetStream documentInfo = null;
		PropertySetStream oooDocumentInfo = null;
		try {
			BinaryReader infoStream = new BinaryReader(((StreamEntry)fs.getRoot().getEntry("\u0005SummaryInformation")).getStream());
			try {
				documentInfo = new PropertySetStream(infoStream);
				infoStream.close();
			} finally {
				if (infoStream != null)
					infoStream.dispose();
			}
		} catch (RuntimeException ex) {
			ChecksumFormat.logException(ex);
		}
		
		try {
			BinaryReader oooInfoStream = new BinaryReader(((StreamEntry)fs.getRoot().getEntry("\u0005DocumentSummaryInformation")).getStream());
			try {
				oooDocumentInfo = new PropertySetStream(oooInfoStream);
			} finally {
				if (oooInfoStream != null)
					oooInfoStream.dispose();
			}
		} catch (RuntimeException ex) {
			ChecksumFormat.logException(ex);
		}
		
		PresentationProperties props = new PresentationProperties(oooDocumentInfo, documentInfo);
		documentProperties = new DocumentProperties(this);
		documentProperties.setAuthor(props.getAuthor());
		documentProperties.setCategory(props.getCategory());
		documentProperties.setComments(props.getComments());
		documentProperties.setCompany(props.getCompany());
		documentProperties.copyCreatedDateTo(props.getCreateDate().copy());
		documentProperties.setKeywords(props.getKeywords());
		documentProperties.copyPrintedDateTo(props.getLastPrintedDate().copy());
		documentProperties.setLastSavedBy(props.getLastAuthor());
		documentProperties.copyModifiedDateTo(props.getLastSaveDate().copy());
		documentProperties.setManager(props.getManager());
		documentProperties.setNameOfApplication(props.getVersion());
		documentProperties.setRevisionNumber(props.getRevisionNumber());
		documentProperties.setSubject(props.getSubject());
		documentProperties.setApplicationTemplate(props.getTemplate());
		documentProperties.setTitle(props.getTitle());
		documentProperties.copyStoreTo(props.getEditTime().copy());
		documentProperties.setHyperlinkBase(props.getDocumentTextValue());
	}
	
	void saveAs(InputOutputStream stream, int format, ExportOptions options) {
		prepareRender();
		if (encryption.isOnlyDocumentPropertiesLoaded())
			throw new FormatException(StringUtil.concat("If PPTX presentation is loaded with LoadOptions.OnlyLoadDocumentProperties ", "then saving this peresentation with modified document properties make no sense ", "because public document properties of a encrypted PPTX presentation are a secondary copy ", "of a base encrypted document properties. And we cannot modify encrypted document properties ", "without valid password."));
		
		if (!encryption.isEncrypted()) {
			MemoryOutput memoryStream = new MemoryOutput();
			try {
				new PptxSerializer().write(this, memoryStream, format, options);
				memoryStream.writeTo(stream);
			} finally {
				if (memoryStream != null)
					memoryStream.dispose();
			}
		} else {
			BinaryReader seekableStream = new BinaryReader();
			try {
				MemoryOutput memoryStream = new MemoryOutput();
				try {
					new PptxSerializer().write(this, memoryStream, format, options);
					memoryStream.writeTo(seekableStream);
					
					seekableStream.seek(0L, 0);
					PresentationProperties oleDocumentProperties = null;
					if (!encryption.getEncryptDocumentProperties())
						oleDocumentProperties = buildDocumentProperties();
					
					PresentationCrypto.writeEncrypted(seekableStream, encryption.getEncryptionPassword(), stream, oleDocumentProperties);
				} finally {
					if (memoryStream != null)
						memoryStream.dispose();
				}
			} finally {
				if (seekableStream != null)
					seekableStream.dispose();
			}
		}
	}
	
	private PresentationProperties buildDocumentProperties() {
		PresentationProperties oleProperties = new PresentationProperties();
		if (!documentProperties.getCreatedDate().equals(DateValue.EMPTY.copy()))
			oleProperties.setCreateDate(documentProperties.getCreatedDate().copy());
		if (!documentProperties.getPrintedDate().equals(DateValue.EMPTY.copy()))
			oleProperties.setLastPrintedDate(documentProperties.getPrintedDate().copy());
		if (!documentProperties.getModifiedDate().equals(DateValue.EMPTY.copy()))
			oleProperties.setLastSaveDate(documentProperties.getModifiedDate().copy());
		if (!documentProperties.getPropertyStore().isEqual(new StyleValue()))
			oleProperties.setEditTime(documentProperties.getPropertyStore().copy());
		oleProperties.setAuthor(documentProperties.getAuthor());
		oleProperties.setCategory(documentProperties.getCategory());
		oleProperties.setComments(documentProperties.getComments());
		oleProperties.setCompany(documentProperties.getCompany());
		oleProperties.setKeywords(documentProperties.getKeywords());
		oleProperties.setLastAuthor(documentProperties.getLastSavedBy());
		oleProperties.setManager(documentProperties.getManager());
		oleProperties.setVersion(documentProperties.getNameOfApplication());
		oleProperties.setRevisionNumber(documentProperties.getRevisionNumber());
		oleProperties.setSubject(documentProperties.getSubject());
		oleProperties.setTemplate(documentProperties.getApplicationTemplate());
		oleProperties.setTitle(documentProperties.getTitle());
		oleProperties.setDocumentTextValue(documentProperties.getHyperlinkBase());
		return oleProperties;
	}
	
	private Object tag;
	
	final Object getTag() {
		return tag;
	}
	
	final void setTag(Object value) {
		tag = value;
	}
	
	// Checks the record against a hash-derived value and, if it matches, extracts its payload.
	static int readDecodedBytes(ValueRecord record, byte[][] bytes) {
		int result = RecordDefaults.defaultResult;
		bytes[0] = null;
		if (record != null) {
			long[] keyParts = new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L };
			long x = keyParts[0] + keyParts[1];
			x ^= (keyParts[2] + keyParts[3]);
			x ^= (keyParts[4] + keyParts[5]);
			x ^= (keyParts[6] + keyParts[7]);
			if ((record.hashCode() ^ x) == record.timestamp) {
				bytes[0] = BitOps.castTo(record.second, byte[].class);
				result = BitOps.unboxTo(record.first, int.class).intValue();
			}
		}
		
		return result;
	}
	
	// Reverses the input and removes a position-based XOR mask.
	static String decodeString(byte[] value) {
		byte[] data = new byte[value.length];
		for (int i = 0; i < value.length; i++ ) {
			data[i] = (byte)((value.length - 1 - i) ^ BitOps.mask(value[value.length - i - 1], 6));
		}
		
		return Encoding.getDefault().getString(data);
	}
	
	@Override
	public Encryption getEncryption() {
		return encryption;
	}
	
	@Override
	public SlideStore getSlideStore() {
		return slideStore;
	}
	
	@Override
	public FontStore getFontStore() {
		if (fontStore == null)
			fontStore = new FontStoreImpl();
		
		return fontStore;
	}
	
	@Override
	public final RangeOptions getCustomStore() {
		if (customStore == null)
			customStore = new CustomStoreImpl();
		
		return customStore;
	}
	
	@Override
	public TextStore getTextStore() {
		return textStore;
	}
	
	@Override
	public PropertyStore getPropertyStore() {
		return propertyStore;
	}
	
	@Override
	public MasterStore getMasterStore() {
		return masterStore;
	}
	
	@Override
	public NotesStore getNotesStore() {
		return notesStore;
	}
	
	@Override
	public Storage getStorage() {
		return storage;
	}
	
	@Override
	public LayoutStore getLayouts() {
		return layouts;
	}
	
	@Override
	public SlideCollectionStore getSlideCollection() {
		return slideCollection;
	}
	
	@Override
	public KidsWriter getDocumentProperties() {
		return documentProperties;
	}
	
	@Override
	public SlideStyles getSlideStyles() {
		return slideStyles;
	}
	
	@Override
	public TableStyles getTableStyles() {
		return tableStyles;
	}
	
	@Override
	public PictureStore getPictures() {
		return pictures;
	}
	
	@Override
	public ShapeHost getThemes() {
		return themes;
	}
	
	@Override
	public Renderer getRenderer() {
		return renderer;
	}
	
	public void setRenderer(Renderer value) {
		renderer = value;
		if (renderer != null)
			documentContext = ((DocumentRenderer)renderer).getVbaProject();
		else
			documentContext = null;
	}
	
	@Override
	public DocumentHandler getDocumentHandler() {
		if (documentHandler == null)
			documentHandler = new DocumentHandlerImpl(this);
		return documentHandler;
	}
	
	@Override
	public ViewProperties getViewProperties() {
		if (viewProperties == null)
			viewProperties = new ViewPropertiesImpl(this);
		return viewProperties;
	}
	
	@Override
	public final int getFirstSlideNumber() {
		return firstSlideNumber;
	}
	
	@Override
	public final void setFirstSlideNumber(int value) {
		if (value < 0)
			throw new ChartIllegalArgumentException("value", "Must equal or greater than zero");
		
		firstSlideNumber = value;
	}
	
	long nextNativeId() {
		synchronized (this) {
			return (nativeId++);
		}
	}
	
	Slide2 createPresentationWriter() {
		Slide2 newSlide = DefaultSlideFactory.createDefaultSlide(this);
		newSlide.getEventHandlers().addAll(getEventHandlers().getHandlers());
		return newSlide;
	}
	
	@Override
	public int getSourceFormat() {
		return sourceFormat;
	}
	
	PresentationInfo getEventSink() {
		return getEventHandlers().getPresentationInfo();
	}
	
	@Override
	public SettingsStore getSettings() {
		return settings;
	}
	
	void setSettings(SettingsStore value) {
		settings = (SettingsImpl)value;
	}
	
	@Override
	public void save(String fileName, int format) {
		FileStream fs = new FileStream(fileName, 2, 2);
		try {
			writeFormat(fs, format, (HookContext)null);
		} finally {
			if (fs != null)
				fs.dispose();
		}
	}
	
	@Override
	public void save(OutputStream stream, int format) {
		BinaryReader memoryStream = new BinaryReader();
		writeTo(memoryStream, format);
		try {
			byte[] buff = memoryStream.toBytes();
			stream.write(buff);
		} catch (IOException ex) {
			throw new RuntimeException("Couldn't save PowerPoint presentation file", ex);
		}
	}
	
	void writeTo(InputOutputStream stream, int saveFormat) {
		writeFormat(stream, saveFormat, (HookContext)null);
	}
	
	void writeFormat(InputOutputStream stream, int saveFormat, HookContext options) {
		try {
			switch (saveFormat) {
			case 0:
				new PresentationWriter(this).save(stream, options);
				break;
			case 1: {
				prepareRender();
				SlideCollection3 pdfOptions = BitOps.asType(options, SlideCollection3.class);
				if (pdfOptions == null) {
					pdfOptions = new SlideCollection3();
				}
				
				Disposable saveScope = storage.createScope();
				try {
					SlideExporter.savePdf(this, stream, pdfOptions);
				} finally {
					if (saveScope != null) saveScope.dispose();
				}
				break;
			}
			case 2: {
				prepareRender();
				DocumentPagesOptions graphicsOptions = options instanceof DocumentPagesOptions ? (DocumentPagesOptions)options : null;
				if (graphicsOptions == null) {
					graphicsOptions = new DocumentPagesOptions();
				}
				
				SlideExporter.renderSlidesToDocumentPages(this, stream, graphicsOptions);
				break;
			}
			case 3:
				saveAs(stream, 0, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 4:
				saveAs(stream, 2, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 5: {
				prepareRender();
				ImageRenderOptions renderOptions = BitOps.asType(options, ImageRenderOptions.class);
				if (renderOptions == null) {
					renderOptions = new ImageRenderOptions();
				}
				
				ImageRenderOptions tempOptions = renderOptions;
				Disposable tiffScope = storage.createScope();
				try {
					SlideExporter.saveSlidesAsTiff(this, stream, tempOptions);
				} finally {
					if (tiffScope != null) tiffScope.dispose();
				}
				break;
			}
			case 6: {
				prepareRender();
				MemoryOutput memoryStream = new MemoryOutput();
				try {
					new OdpSerializer().writePresentation(this, memoryStream);
					memoryStream.writeTo(stream);
				} finally {
					if (memoryStream != null)
						memoryStream.dispose();
				}
				break;
			}
			case 7:
				saveAs(stream, 1, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 9:
				saveAs(stream, 3, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 10:
				saveAs(stream, 4, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 11:
				saveAs(stream, 5, options instanceof PptxOptions ? (PptxOptions)options : null);
				break;
			case 12: {
				prepareRender();
				SlideCollection3 pdfOptions = BitOps.asType(options, SlideCollection3.class);
				if (pdfOptions == null) {
					pdfOptions = new SlideCollection3();
				}
				
				Disposable saveScope = storage.createScope();
				try {
					SlideExporter.renderPdf(this, stream, pdfOptions);
				} finally {
					if (saveScope != null) saveScope.dispose();
				}
				break;
			}
			case 13:
				prepareRender();
				SlideExporter.renderSlidesToHtml(this, stream, options instanceof HtmlViewOptions ? (HtmlViewOptions)options : null);
				break;
			case 14: {
				prepareRender();
				ImageRenderOptions renderOptions = BitOps.asType(options, ImageRenderOptions.class);
				if (renderOptions == null) {
					renderOptions = new ImageRenderOptions();
				}
				
				ImageRenderOptions tempOptions = renderOptions;
				Disposable renderScope = storage.createScope();
				try {
					SlideExporter.renderSlidesToTiff(this, stream, tempOptions);
				} finally {
					if (renderScope != null) renderScope.dispose();
				}
				break;
			}
			case 15: {
				prepareRender();
				SlideImageOptions imageOptions = BitOps.asType(options, SlideImageOptions.class);
				if (imageOptions == null) {
					imageOptions = new SlideImageOptions();
				}
				
				Disposable imagesScope = storage.createScope();
				try {
					SlideExporter.saveSlideImages(this, stream, imageOptions);
				} finally {
					if (imagesScope != null) imagesScope.dispose();
				}
				break;
			}
			case 16: {
				prepareRender();
				SlideImageOptions imageOptions = BitOps.asType(options, SlideImageOptions.class);
				if (imageOptions == null) {
					imageOptions = new SlideImageOptions();
				}
				
				Disposable imageScope = storage.createScope();
				try {
					SlideExporter.renderSlideImages(this, stream, imageOptions);
				} finally {
					if (imageScope != null) imageScope.dispose();
				}
				break;
			}
			default:
				throw new FormatException("This export format is not implemented for PPTX yet.");
			}
		} catch (AbortedException ex) {
			throw new FormatException("Saving aborted.", ex);
		}
	}
	
	private void prepareRender() {
		((SlideHeaderFooter)getRenderCache()).updateDateTimeFields();
	}
	
	@Override
	public final void dispose() {
		releaseFonts();
	}
	
	@Override
	public ISettings getPresentation() {
		return this;
	}
}
