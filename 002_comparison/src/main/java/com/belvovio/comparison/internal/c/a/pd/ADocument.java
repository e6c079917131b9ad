/*
 * Holds one PDF document and runs its loading, page layout, conversion, form flattening,
 * encryption and saving on top of an engine document. Each constructor sets the calling thread's
 * operation depth to zero and builds engineDocument from a file, a stream or a blank template.
 * initEngine then creates the page, outline, action, form, info and destination wrappers that the
 * getters return. Saving follows a fixed order: make field names unique, lay out paragraphs, write
 * layers, verify any PDF/A claim, run preSave for fonts, watermark and metadata, and only then let
 * the engine write bytes. A per-thread depth counter, raised by startOperation and lowered by
 * endOperation, marks internal work; while it is positive, the unlicensed limits and the watermark
 * are not applied.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.InvalidPasswordException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.facades.CgmConverter;
import com.belvovio.comparison.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.comparison.internal.c.a.pd.facades.PdfConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.KeyedMap;
import com.belvovio.comparison.internal.c.a.pd.internal.core.ByteProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.core.DocumentCatalog;
import com.belvovio.comparison.internal.c.a.pd.internal.core.KeyContext;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.ByteCipher;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocumentImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.ObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.fontfiles.FontDefinition;
import com.belvovio.comparison.internal.c.a.pd.internal.fontfiles.FontFile;
import com.belvovio.comparison.internal.c.a.pd.internal.fontinfo.FontEncodingHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.EngineDescendantFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.EngineFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDescriptor;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PageFontManager;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.ResettableFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.SystemFontRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.fontusage.DefaultFontUsageTracker;
import com.belvovio.comparison.internal.c.a.pd.internal.fontusage.DocumentFonts;
import com.belvovio.comparison.internal.c.a.pd.internal.fontusage.FontUsageTracker;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderedRect;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ErrorReporter;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.LicenseHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.LicenseSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.TrackedStream;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.UsageCounter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DelegateBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntParser;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.OperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemEnvironment;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.UnsupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.WrappedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DocumentObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.FontProgramSet;
import com.belvovio.comparison.internal.pdf.IndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfFontObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectReference;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.optimizer.ResourceOptimizer;
import com.belvovio.comparison.internal.pdf.PageContentHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.pagecontent.ResourceBinding;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfa.PdfaChecker;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.EventList;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.StringSwitch;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeCast;
import com.belvovio.comparison.internal.c.a.pd.internal.signatures.SignatureReference;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.OutputStreamDecorator;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.textedit.TextRun;
import com.belvovio.comparison.internal.c.a.pd.internal.textedit.TextRunPart;
import com.belvovio.comparison.internal.c.a.pd.internal.textedit.TextSegmenter;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.XmpKeys;
import com.belvovio.comparison.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.comparison.internal.c.a.pd.operators.BDC;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.EMC;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pdf.operators.OperatorHelper;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;
import com.belvovio.comparison.internal.c.a.pd.operators.TextShowOperator;
import com.belvovio.comparison.internal.c.a.pd.optimization.OptimizationOptions;
import com.belvovio.comparison.internal.c.a.pd.tagged.ITaggedContent;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContent;
import com.belvovio.comparison.internal.c.a.pd.text.FontEncodings;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ADocument implements IDocument, PageContainer 
{
	private static final Logger LOGGER = Logger.getLogger(ADocument.class.getName());

	static {
		// Stops records from reaching parent handlers, so messages logged here appear only in
		// handlers attached directly to this logger.
		ADocument.LOGGER.setUseParentHandlers(false);
	}
	private PageCollection pages;
    private Collection embeddedFiles;
    private OutlineCollection outlines;
    private DocumentActionCollection actions;
    private Form form;
	private DocumentInfo info;
	/**
	 * Short name returned by getFileName. The file-path constructor sets it from Path.getFileName,
	 * and saveToPath replaces it with the full destination path when a document is saved over its
	 * own source file.
	 */
	private String fileName = SystemString.EMPTY;
	private Metadata metadata = null;
	private Copier defaultCopier = null;
    /**
     * Maps the object number of an engine object to its Resources wrapper. cacheResources fills
     * it, removeCachedResources stores null under the key, and freeMemory and dispose empty it.
     */
    private KeyedMap<Integer, Resources> resourcesCache = new KeyedMap<Integer, Resources>();
	/**
	 * When true, writeDocument and dispose close the engine's source stream. The stream
	 * constructors set it false so a stream the caller passed in stays open; the file-path
	 * constructor sets it true.
	 */
	private boolean closeStreamOnSave = true;
	/**
	 * preSave strips unused fonts from all pages only when this equals 1.
	 */
	private int pageSize;
	private PageLabelCollection pageLabels = null;
	/**
	 * Created on demand by getPageInfo. processParagraphs assigns it to every page whose own
	 * PageInfo reports itself as the default page.
	 */
	private PageInfo defaultPageInfo;
	/**
	 * When true, writeDocument does not run the verification conversion for a document that claims
	 * PDF/A.
	 */
	private boolean pdfaCheckSkipped;
	/**
	 * True only while writeDocument runs the PDF/A verification; other code reads it through
	 * isPdfaCheckActive.
	 */
	private boolean pdfaCheckActive;
	private boolean convertMetadataAndCatalogOnly;
	/**
	 * processParagraphs returns at once unless this is true, and initEngine resets it to false on
	 * every engine rebuild.
	 */
	private boolean paragraphsProcessable;
	/**
	 * syncFontRefs does its layer work only when this is true.
	 */
	private boolean linearized;
	final List<RenderedRect> getRenderedRects() {
		return renderedRects;
	}
	final void setRenderedRects(List<RenderedRect> value) {
		this.renderedRects = value;
	}

    private DestinationCollection destinations;	
    /**
     * When true, preSave does not copy the Metadata object's XMP data into the catalog before
     * writing.
     */
    private boolean skipMetadataSync = false;
	/**
	 * Together with pdfaCheckSkipped, this decides whether writeDocument runs the verification
	 * conversion before saving.
	 */
	private boolean pdfaChecked = false;
	private List<RenderedRect> renderedRects;
	/**
	 * Per-document license settings. isLicensedDocument counts a licenseType of 2 here as
	 * licensed, in addition to the global checks.
	 */
	private LicenseSettings engineSettings = null;
	/**
	 * Nesting count of internal operations for the current thread. While it is above zero,
	 * trimList, the index-limit checks and the save-time watermark do nothing. A thread that never
	 * set it holds null, which startOperation and endOperation treat as zero.
	 */
	private static final ThreadLocal<Integer> operationDepth = new ThreadLocal<Integer>();
	private List<Annotation> pendingAnnotations = new ArrayList<Annotation>();
    
    /**
     * Answers by saving and reloading a document rather than by reading license state; see
     * checkLicenseRoundTrip.
     */
    public static boolean isLicensed() {
		return checkLicenseRoundTrip();
    }

	/**
	 * Builds a one-page document, saves it to memory through saveInternal and loads it again. The
	 * result is true only when the reloaded first page has no content operators. Saving runs
	 * preSave, which appends watermark operators when both license checks fail and no operation is
	 * active. A non-empty first page therefore means the watermark was written.
	 */
	private static boolean checkLicenseRoundTrip() {
		Document document = new Document();
        document.getPages().add();		
		MemoryStream memoryStream = new MemoryStream();		
		document.saveInternal(memoryStream);		
		Document reloadedDoc = new Document(memoryStream.toInputStream());
		return reloadedDoc.getPages().get_Item(1).getContents().isEmpty();
	}

    /**
     * Global check only: true when the license manager reports Licensed or the license mode is 1.
     * Per-document settings are not consulted here.
     */
    static boolean isLicensedState() {
		if (LicenseManager.getStatus() == LicenseStatus.Licensed) {
			return true;
		}
		if (LicenseHelper.getLicenseMode() == 1) {
			return true;
		}

		return false;
	}

	/**
	 * Applies the same two global checks as isLicensedState, plus a licenseType of 2 when
	 * engineSettings is set. With null settings only the global checks decide.
	 */
	boolean isLicensedDocument() {
		if (engineSettings != null) {
			int licenseType = (Integer) getEngineSettings().licenseType;
            if (LicenseManager.getStatus() == LicenseStatus.Licensed) {
                return true;
            }
            if (LicenseHelper.getLicenseMode() == 1) {
                return true;
            }
			
			if (licenseType == 2) {
				return true;
			}
		}
        if (LicenseManager.getStatus() == LicenseStatus.Licensed) {
            return true;
        }
        if (LicenseHelper.getLicenseMode() == 1) {
            return true;
        }
			
		return false;
	}

	void setEngineSettings(LicenseSettings value) {
		engineSettings = value;
	}

	LicenseSettings getEngineSettings() {
		return engineSettings;
	}


	/**
	 * Reports whether the calling thread is inside an operation, first resetting a negative depth
	 * to zero. On a thread that never set the depth, get() returns null and unboxing throws. The
	 * catch logs this, stores zero and returns false, so a fresh thread counts as not in an
	 * operation.
	 */
	static boolean isOperationActive() {
		try {
			if (operationDepth.get() < 0) {
				operationDepth.set(0);
			}
			return operationDepth.get() > 0;
		}
		catch (Exception e) {
			ADocument.LOGGER.log(Level.INFO, "Exception occur", e);
			operationDepth.set(0);
			return operationDepth.get() > 0;
		}
		
	}
	void handleEvent(Object msg) {
	}

	/**
	 * Builds a call-stack text from the engine's description of this document and the current
	 * stack trace, then passes it to ErrorReporter. If the reporter class fails to initialise or
	 * load, the error is only logged rather than thrown to the caller.
	 */
	void reportException(Object exception) {
		String callstack = SystemString.concat(EngineHelper.describe(this), ". ",
				SystemString.concat(new String[]{".", SystemEnvironment.getStackTraceText()}));
        try {
    		ErrorReporter.report(exception, true, callstack);
        } catch (ExceptionInInitializerError e) {
            ADocument.LOGGER.log(Level.INFO, "Exception occur, something is wrong.", e);
        } catch (NoClassDefFoundError e) {
            ADocument.LOGGER.log(Level.INFO, "Exception occur, there only one try to set data.", e);
        }
	}

	boolean isParagraphsProcessable() {
		return paragraphsProcessable;
	}

	void setParagraphsProcessable(boolean value) {
		paragraphsProcessable = value;
	}

	boolean isLinearizedFlag() {
		return linearized;
	}

	/**
	 * Created on first call and cached, so repeated calls return the same object until setPageInfo
	 * replaces it.
	 */
	@Override
	public PageInfo getPageInfo() {
		if (defaultPageInfo == null) {
			defaultPageInfo = new PageInfo();	
		}
		return defaultPageInfo;
	}

	public void setPageInfo(PageInfo value) {
		defaultPageInfo = value;
	}

	int getPageSize() {
		return pageSize;
	}

	void setPageSize(int value) {
		pageSize = value;
	}
	/**
	 * True when no operation is active and neither the global nor the per-document license check
	 * passes. Unlike the count-based checks, it does not look at any size.
	 */
	static boolean isUnlicensedLimitReached(ADocument document) {
		return !isOperationActive() && !isLicensedState() && !document.isLicensedDocument();
	}

	/**
	 * Resolves the owning document through the object's registrar, then applies the count test, so
	 * it also needs i_count above 4.
	 */
	static boolean isUnlicensedLimitReached(DocumentObject document, int i_count) {		
		return isIndexLimitExceeded((ADocument)document.getRegistrar().getDocument(), i_count);		
	}

	/**
	 * Example: with no license and no active operation, a count of 4 passes and 5 exceeds the
	 * limit. When an operation is active, any count passes.
	 */
	static boolean isIndexLimitExceeded(ADocument doc, int i_count) {
		return !isOperationActive() && !isLicensedState() && !doc.isLicensedDocument() && i_count > 4;
	}

	/**
	 * Throws IndexOutOfRangeException with the engine's limit message when the count limit is
	 * exceeded; otherwise it returns normally.
	 */
	static void checkIndexLimit(DocumentObject document, int i_count) {
		if (isUnlicensedLimitReached(document, i_count)) {
			throw new IndexOutOfRangeException(EngineHelper.getLimitMessage());
		}
	}

	static void checkIndexLimit(ADocument doc, int i_count) {		
		if (isIndexLimitExceeded(doc, i_count)) {
			throw new IndexOutOfRangeException(EngineHelper.getLimitMessage());
		}
	}
	/**
	 * Counts the entries whose values give null from TypeCast.as to PdfPrimitive, then checks that
	 * count plus one against the limit. Example: three such entries give 4 and pass, while four
	 * give 5 and throw when unlicensed and outside an operation.
	 */
	static void checkKeyCount(ADocument document, KeyedMap<String, Object> v0) {

		int cnt = 0;
		for (String key : v0.getKeys()) {
			PdfPrimitive page = TypeCast.as(v0.get(key), PdfPrimitive.class);
			if (page == null) {
				cnt++;
			}
		}
		checkIndexLimit(document, cnt + 1);
	}
	static void checkKeyCount(DocumentObject document, KeyedMap<String, Object> v0) {
		checkKeyCount((ADocument) document.getRegistrar().getDocument(), v0);
	}

	
	/**
	 * Removes items from the end until at most four remain, and only when unlicensed and outside
	 * an operation. Example: a list of seven loses its last three items and keeps the first four.
	 */
	static void trimList(ADocument document, IGenericList list) {
		if (!isLicensedState() && !document.isLicensedDocument()) {
			if (!isOperationActive()) {
				while (list.size() > 4) {
					list.removeAt(list.size() - 1);
				}
			}
		}
	}

	/**
	 * Same trimming as the IGenericList overload, but a read-only list is left untouched because
	 * removeAt is never attempted on it.
	 */
	static void trimList(ADocument document, ObjectList list) {
		if (!isLicensedState() && !document.isLicensedDocument()) {
			if (!isOperationActive()) {
				if (list.isReadOnly() == false) {
					while (list.size() > 4) {
						list.removeAt(list.size() - 1);
					}
				}
			}
		}
	}

	/**
	 * Static counterpart of isLicensedDocument that takes the settings directly. A licenseType of
	 * 2 counts only when settings is non-null.
	 */
	static boolean isLicensedFor(LicenseSettings settings) {
		if (settings != null) {
			int licenseType = (Integer) settings.licenseType;
            if (LicenseManager.getStatus() == LicenseStatus.Licensed) {
                return true;
            }
            if (LicenseHelper.getLicenseMode() == 1) {
                return true;
            }
			
			if (licenseType == 2) {
				return true;
			}
		}
        if (LicenseManager.getStatus() == LicenseStatus.Licensed) {
            return true;
        }
        if (LicenseHelper.getLicenseMode() == 1) {
            return true;
        }
			
		return false;
	}

	/**
	 * Returns false whenever an operation is active or any license check passes; otherwise the
	 * count must exceed 4.
	 */
	static boolean isIndexLimitExceeded(LicenseSettings settings, int i_count) {
		if (!isOperationActive() && !isLicensedState() && !isLicensedFor(settings)) {
			return i_count > 4;
		}
		return false;
	}

	/**
	 * Increments the calling thread's depth, treating a missing or negative value as zero. Each
	 * call must be matched by endOperation, which the methods here do in finally blocks so that a
	 * failure cannot leave the limits switched off.
	 */
	public static void startOperation() {
		if (operationDepth.get() == null || operationDepth.get() < 0) {
			operationDepth.set(0);
		}
		operationDepth.set(operationDepth.get() + 1);
	}


	/**
	 * Decrements the depth but never below zero, so an unmatched call leaves it at zero instead of
	 * making later startOperation calls ineffective.
	 */
	public static void endOperation() {
		if (operationDepth.get() == null || operationDepth.get() < 0) {
			operationDepth.set(0);
		}
		if (operationDepth.get() > 0) {
			operationDepth.set(operationDepth.get() - 1);
		}
	}


    private void removeMetadataKey(String key) {
		if (getMetadata() != null && getMetadata().contains(key)) {
			getMetadata().removeItemByKey(key);
        }
    }

	/**
	 * Compliance is decided only by whether the PDF/A part key is present in the metadata; no
	 * content is inspected.
	 */
	@Override
	public boolean isPdfaCompliant() {
		return getMetadata().get_Item(XmpKeys.PDFA_PART) != null;
	}

	/**
	 * Maps the XMP identification to a format code. Any parseable pdfuaid part yields 13, whatever
	 * its value. Otherwise the pdfaid part and the position of the conformance value in
	 * reservedTags decide. Part 1 gives 0 or 1, part 2 gives 2, 4 or 5, and part 3 gives 3, 6 or 7
	 * for positions 0, 1 and 2. Example: part 2 with conformance B, position 1, gives 4. Missing
	 * keys and unmatched values fall through to 1.
	 */
	public int getPdfFormat() {
		int result = 1;
		XmpValue value = engineDocument.getCatalog().getXmp() != null ? engineDocument.getCatalog().getXmp().getProperty("pdfuaid", "part") : null;
		Integer pdfuaidString = null;
		if (value != null) {
			// A pdfuaid part that does not parse as an integer is treated as absent, so the pdfaid
			// keys decide instead.
			try{
				pdfuaidString = IntParser.parse(value.toString());
			}
			catch(RuntimeException e)
			{
				pdfuaidString = null;			
			}
		}

		String formatMetadataKey = XmpKeys.PDFA_PART;
		String conformanceMetadataKey = SystemString.concat(new String[]{"pdfaid", ":", "conformance"});
		
		if (pdfuaidString != null) {
			switch(pdfuaidString)
			{
				default:
					return 13;
			}
		}

		if (getMetadata() != null && getMetadata().get_Item(formatMetadataKey) != null && getMetadata().get_Item(conformanceMetadataKey) != null) {
			// Unlike the pdfuaid value, a non-numeric pdfaid part is not caught here and the
			// exception leaves this method.
			int logicaType = IntParser.parse(getMetadata().get_Item(formatMetadataKey).toString());
			String logicalLevel = getMetadata().get_Item(conformanceMetadataKey).toString();

			if (logicaType == 1) {
				switch (reservedTags.indexOf(logicalLevel)) {
					case 0:
						return 0;
					case 1:
						return 1;
                    default:
                        break;
				}
			}
			else if (logicaType == 2) {
				switch (reservedTags.indexOf(logicalLevel)) {
					case 0:
						return 2;
					case 1:
						return 4;
					case 2:
						return 5;
                    default:
                        break;
				}
			}
			else if (logicaType == 3) {
				switch (reservedTags.indexOf(logicalLevel)) {
					case 0:
						return 3;
					case 1:
						return 6;
					case 2:
						return 7;
                    default:
                        break;
				}
			}
		}
		return result;
	}

	/**
	 * When true, preSave replaces text drawn in simple standard-14 fonts with embedded substitutes
	 * on every page; initEngine sets it to false.
	 */
	private boolean embedStandardFonts;
	public boolean getEmbedStandardFonts() {
		return embedStandardFonts;
	}
	public void setEmbedStandardFonts(boolean value) {
		embedStandardFonts = value;
	}

	/**
	 * True when at least one handler is subscribed to FontSubstitution.
	 */
	boolean hasFontSubstitution() {
		return !FontSubstitution.isEmpty();
	}

	FontAccess getFontAccess() {
		return fontAccess;
	}

	/**
	 * Forwards to the composite handler, which calls each subscribed handler in turn; with no
	 * subscribers nothing is invoked.
	 */
	void notifyFontSubstitution(Font oldFont, Font newFont) {
		if (!FontSubstitution.isEmpty()) {
		    fontSubstitutionHandler.invoke(oldFont, newFont);
		}
	}

    /**
     * Wraps this document in a FontSubstitutionAdapter, so the font layer can ask whether anyone
     * is listening and report substitutions back through notifyFontSubstitution.
     */
    private FontAccess createFontAccess() {
        return new FontAccessImpl(new FontSubstitutionAdapter(this));
    }

    private FontAccess fontAccess;

    /**
     * Font usage tracker. When it is enabled and not yet processed, preSave runs the document's
     * font subsetter once.
     */
    FontUsageTracker contentCache;

    private ByteSource byteSource;

    /**
     * Feeds the byte into the cipher state of byteSource, which getByteContentCache exposes to
     * readers.
     */
    void writeByte(byte b) {
		byteSource.write(b);
	}

    ByteProvider getByteContentCache() {
		return byteSource;
	}

    /**
     * Removes the pdfaid part, amd and conformance keys where present; keys that are missing are
     * skipped by removeMetadataKey.
     */
    public void removePdfaCompliance() {
        removeMetadataKey(SystemString.concat(new String[]{"pdfaid", ":", "part"}));
        removeMetadataKey(SystemString.concat(new String[]{"pdfaid", ":", "amd"}));
        removeMetadataKey(SystemString.concat(new String[]{"pdfaid", ":", "conformance"}));
    }

	private static void embedFontsForPages(PageCollection pages) {
		for (Page page : pages) {
			embedFontsForPage(page);
		}
	}

	/**
	 * Does nothing unless the page's font resources contain at least one simple standard-14 font.
	 * Otherwise it splits the page text into runs and replaces the font of each fragment drawn in
	 * such a font. The replacement is the font's substitute when it has one, or a new standard
	 * font with the same base name and encoding. The fragment's font size is kept. The editor's
	 * begin and end bracket all replacements, and end runs even when a replacement throws.
	 */
	private static void embedFontsForPage(Page page) {
		if (page == null || page.getResources() == null || page.getResources().getFonts() == null)
			return;

		boolean exist = false;
		for (Font font : page.getResources().getFonts()) {
			if (font.getIPdfFont() == null)
				continue;

			if (font.getIPdfFont().isStandard14() && font.getIPdfFont().isSimpleFont()) {
				exist = true;
				break;
			}
		}

		if (!exist)
			return;

		OperatorCollection ops = page.getContents();
		// The segmenter is built before the empty-contents check, so a page with no operators
		// still creates one but never splits its text.
		TextSegmenter textSegmenter = new TextSegmenter(page, page.getResources(), ops);
		if (ops == null || ops.isEmpty())
			return;
		// embed all fonts
		TextRun[] segments = textSegmenter.split(SystemString.EMPTY, false);
		try
		{
			textSegmenter.getEditor().begin();
			for (TextRun segment : segments) {
				for (TextRunPart fragment : segment.fragments) {
					PdfFont fontInfo = fragment.getState().getFont();
					if (fontInfo.isStandard14() && fontInfo.isSimpleFont()) {					
						PdfFont pdfFont = fontInfo.getSubstitute() != null ? fontInfo.getSubstitute() : ObjectFactory.createStandardFont(
							fontInfo.getBaseFont(), FontEncodings.get(FontEncodingHelper.getEncodingName(fontInfo)));					
						fragment.replaceFont(pdfFont, true, true, fragment.getTextState().getFontSize(), 1, fontInfo, null);
						fontInfo = fragment.getState().getFont();					
					}
				}
			}	
		}
		finally {
			textSegmenter.getEditor().end();
		}
	}

	/**
	 * Attaches this document to the engine's cross-reference table and creates new wrapper
	 * collections. Calling it after engineDocument is replaced therefore drops every wrapper bound
	 * to the old engine. It also turns off paragraph processing and standard-font embedding, and
	 * turns off z-index ordering for every paragraph through the static BaseParagraph switch.
	 */
	private void initEngine() {
		XrefTable pdfDocument = TypeCast.as(this.engineDocument.getCatalog().getRegistrar(), XrefTable.class);
        pdfDocument.attach(this);

		pages = new PageCollection(this);
        embeddedFiles = new Collection(this);
        outlines = new OutlineCollection(this);
        actions = new DocumentActionCollection(this);
        form = new Form(this);
		info = new DocumentInfo(this);
		destinations = new DestinationCollection(this);		
        paragraphsProcessable = false;
        BaseParagraph.setZIndexEnabled(false);		
		setEmbedStandardFonts(false);
		fontAccess = createFontAccess();
		byteSource = new ByteSource();
		contentCache = new DefaultFontUsageTracker();
	}

	/**
	 * Parses from the start of a seekable stream and afterwards restores the caller's position, so
	 * the stream is left where the caller had it. A stream that cannot seek is passed to the
	 * engine without repositioning.
	 */
	private void initEngineFromStream(Stream stream, String optionalPassword) {
		long streamPosition = 0;
		if (stream.canSeek()) {
			streamPosition = stream.getPosition();
			stream.seek(0, 0);
		}
		if (optionalPassword != null) {
			this.engineDocument = new EngineDocumentImpl(stream, optionalPassword);
		}
		else {
			this.engineDocument = new EngineDocumentImpl(stream);
		}
		if (stream.canSeek()) {
			stream.seek(streamPosition, 0);
		}
		initEngine();
	}

	private void initEngineFromFile(String fileName, String password) {
		if (password != null) {
			engineDocument = new EngineDocumentImpl(fileName, password);
		}
		else {
			engineDocument = new EngineDocumentImpl(fileName);
		}
		initEngine();
	}
	
	/**
	 * When saveStreamOnDispose is false, closeStreamOnSave is cleared so that neither saving nor
	 * disposing closes the source stream. The flag itself reaches the engine only when a password
	 * is given; without a password the plain stream constructor is used.
	 */
	private void initEngineWithPassword(Stream stream, String password, boolean saveStreamOnDispose) throws InvalidPasswordException {
		if (!saveStreamOnDispose) {
			this.closeStreamOnSave = false;
		}
		long streamPosition = 0;
		if (stream.canSeek()) {
			streamPosition = stream.getPosition();
			stream.seek(0, 0);
		}
		if (password != null) {
			this.engineDocument = new EngineDocumentImpl(stream, password, saveStreamOnDispose);
		}
		else {
        	this.engineDocument = new EngineDocumentImpl(stream);
		}
		if (stream.canSeek()) {
			stream.seek(streamPosition, 0);
		}
		initEngine();
	}
		
	/**
	 * Writes the metadata's XMP data into the catalog only when it has at least one entry. The
	 * sync flag handed to the catalog is false for a streamed engine document and true otherwise.
	 */
	static void syncMetadata(EngineDocumentImpl engineDoc, Metadata metadata) {
		if (metadata != null) {
			if (metadata.getXmpData().size() > 0) {		
				DocumentCatalog cat = engineDoc.getCatalog();
				boolean sync = !engineDoc.isStreamed();
				cat.updateMetadata(metadata.getXmpData(), sync);
			}
		}
	}

	/**
	 * Applies the save-time changes in a fixed order. First it strips unused fonts when pageSize
	 * is 1, then embeds standard fonts if requested. It swaps non-embedded fonts for the default
	 * font named in PdfSaveOptions and runs the subsetter once. It then watermarks when unlicensed
	 * outside any operation, syncs metadata and stamps the producer entry. The watermark is added
	 * after the font steps, so its font is not stripped, replaced or subset during this call.
	 */
	public static void preSave(PageCollection pageCollection, SaveOptions saveOptions)  
	{
		if (pageCollection.document.getPageSize() == 1) {
			stripFontsFromPages(pageCollection);
		}

		if (pageCollection.document.getEmbedStandardFonts()) {
			embedFontsForPages(pageCollection);
		}

		if (saveOptions != null && TypeCast.is(saveOptions, PdfSaveOptions.class) && !SystemString.isNullOrEmpty(TypeCast.as(saveOptions, PdfSaveOptions.class).getDefaultFontName())) {
			applyLocalFont(pageCollection.document, TypeCast.as(saveOptions, PdfSaveOptions.class).getDefaultFontName());
		}

		
		if (pageCollection.document.contentCache.isEnabled()) {
			if (pageCollection.document.contentCache.isProcessed() == false) {
				DocumentFonts.subsetter(pageCollection.document).apply();
			}

		}
		
		// The watermark is added only while the depth is zero or less, so saves made inside
		// startOperation and endOperation are not marked.
		if (!isLicensedState() && !pageCollection.document.isLicensedDocument() && operationDepth.get() <= 0) {
			addWatermark(pageCollection);
		}

		// Metadata is pushed from this document's Metadata object only when it has been created; a
		// null metadata field makes syncMetadata do nothing.
		if (!pageCollection.document.skipMetadataSync) {
			syncMetadata(TypeCast.as(pageCollection.document.getEngineDoc(), EngineDocumentImpl.class), pageCollection.document.metadata);
		}
		// Overwrites the producer entry on every save, so a producer value set earlier does not
		// survive.
		pageCollection.document.getInfo().setProducerInternal(SystemString.concat(new String[]{BuildVersionInfo.PRODUCT, " for Java ", "19.8"}));		
    }

	/**
	 * Builds one operator template and reuses it on every page. The template holds a
	 * graphics-state save, an identity matrix and a text block. It also holds empty slots for the
	 * text matrix and font, a fill and stroke colour of RGB (1, 0, 0.4), an empty text slot, end
	 * of text and a restore. Slots 3, 4 and 7 are filled anew for each page. System fonts are
	 * searched under three names in turn, and OperationException is thrown when none is found. The
	 * work runs inside an operation, so the unlicensed limits are not applied to it.
	 */
	private static void addWatermark(PageCollection pageCollection) {
		startOperation();		
		try {			
			Operator[] operators = new Operator[] { new GSave(), new ConcatenateMatrix(1.0, 0.0, 0.0, 1.0, 0.0, 0.0), new BT(), null, null, new SetRGBColorStroke(1.0, 0.0, 0.4), new SetRGBColor(1.0, 0.0, 0.4), null, new ET(), new GRestore() };
			String name = null;
			FontFile fontFile = SystemFontRegistry.getInstance().find("Arial");
			if (fontFile == null) 
				fontFile = SystemFontRegistry.getInstance().find("DejaVu Serif");
			if (fontFile == null) 
				fontFile = SystemFontRegistry.getInstance().find("LiberationSans");
				
			if (fontFile == null) throw new OperationException("Arial or LiberationSans font was not found. Please check if your font path is present in Document.getLocalFontPath() if not - add it with FontRepository.addLocalFontPath(string)") ;
			FontDefinition fontDef = FontDefinition.fromFile(fontFile);
			
			// Offset of the text from the page edge used in the matrices below: 15 normally, and
			// 55 while loadFromStream is importing another format.
			int y = 15;
			if (pageCollection.document.loading) 
				y = 55;
			
			PdfFontObject fontRef = null;
			for (Page page : pageCollection) {
				if (page == null)
					continue;
				TypeCast.as(page.EnginePage.getPageContent(), PageContentHolder.class).setResources(new ResourceBinding(page.getResources().getEngineDict()));
				// Chooses a text matrix for each rotation code, placing the text 10 units from one
				// edge and y units from another. Example for code 0 on a 612 by 792 media box: the
				// text starts at x 10 and y 792 minus 15, which is 777.
				switch (page.getRotate()) {
				case 1:
					operators[3] = new SetTextMatrix(0.0, 1.0, -1.0, 0.0, y, 10.0);
					break;
				case 2:
					operators[3] = new SetTextMatrix(-1.0, 0.0, 0.0, -1.0, page.getMediaBox().getWidth() - 10.0, y);
					break;
				case 3:
					operators[3] = new SetTextMatrix(0.0, -1.0, 1.0, 0.0, page.getMediaBox().getWidth() - y, page.getMediaBox().getHeight() - 10.0);
					break;
				default:
					operators[3] = new SetTextMatrix(1.0, 0.0, 0.0, 1.0, 10.0, page.getMediaBox().getHeight() - y);
					break;
				}
	
				// addFont returns the resource name through a one-element array. The name found
				// for one page is passed back in for the next page.
				String[] out1 = new String[] {name};
				EngineFont font = PageFontManager.forPage(page.EnginePage).addFont(page.EnginePage.getPageContent().getResourceDictionary(), fontDef, true, out1);
				name = out1[0];
				// The font reference is created only for the first page and then shared by the
				// ShowText operator of every page.
				if (fontRef == null) {
					PdfFontObject[] out = new PdfFontObject[1];
					font.createReference(EngineHelper.resolveFontOwner(page.pages), out);
					fontRef = out[0];
				}	
				ShowText textOperator = new ShowText();
				OperatorHelper.setFont(textOperator, fontRef);
				operators[7] = textOperator;
	
				// Creates an empty font dictionary when the page's resources have none, so the put
				// below always has a target.
				if (page.EnginePage.getPageContent().getResourceDictionary().getFonts() == null) {
					PdfDictionaryObject fontDict = new PdfDictionaryObject(page.EnginePage);
					page.EnginePage.getPageContent().getResourceDictionary().set("Font", fontDict);
				}
	
				page.EnginePage.getPageContent().getResourceDictionary().getFonts().put(name, font);
	
				operators[4] = new SelectFont(name, 8.0);			
					
				// Wraps the page's existing content in an extra save and restore pair before
				// appending the watermark, so graphics state left over by the content does not
				// reach the watermark operators.
				ContentsAppender appender = new ContentsAppender(page);			
				appender.appendToBegin(new GSave());						
				appender.appendToEnd(new GRestore());			
				appender.appendToEnd(operators);
				appender.updateData();				
			}
		}
		finally {
			endOperation();
		}
	}

	@Override
	public EngineDocument getEngineDoc()
	{
		return engineDocument;
    }

	/**
	 * Set by every constructor and by initEngineFromStream, and set to null by dispose. Methods
	 * reach it only after checkNotDisposed, or through getters that perform that check.
	 */
	EngineDocument engineDocument; 
	boolean isPdfaCheckActive()
	{   
        return pdfaCheckActive;
    }

	final boolean isConvertMetadataAndCatalogOnly()
	{
        return convertMetadataAndCatalogOnly;
    }
	
	@Override
	public final void setConvertMetadataAndCatalogOnly(boolean value)
	{
        convertMetadataAndCatalogOnly = value;
    }

	/**
	 * Each collection getter throws ObjectDisposedException after dispose. Before that, it returns
	 * the wrapper created by the latest initEngine.
	 */
	@Override
	public PageCollection getPages() 
	{
		checkNotDisposed(); 
		return pages;	
	}

	@Override
    public OutlineCollection getOutlines()
	{
		checkNotDisposed(); 
		return outlines;
    }

	@Override
    public DocumentActionCollection getActions()
	{
		checkNotDisposed(); 
		return actions;
    }

	@Override
    public Form getForm()
	{
		checkNotDisposed(); 
		return form;
    }

	@Override
	public EmbeddedFileCollection getEmbeddedFiles()
	{
		checkNotDisposed(); 
		return embeddedFiles;
    }
	
	/**
	 * Reads the Direction name from the catalog's ViewerPreferences dictionary; returns 0 when no
	 * viewer preferences exist.
	 */
	@Override
	public int getDirection() {
		checkNotDisposed();
		PdfDictionary viewerPrefs = EngineHelper.getDictionary(getEngineDoc().getCatalog().toDictionary(), "ViewerPreferences");
		if (viewerPrefs != null) {
			return DirectionConverter.fromName(EngineHelper.getName(viewerPrefs, "Direction"));
		}
		else {
			return 0;
		}
	}
		
	@Override
	public String getFileName() {
        checkNotDisposed();
		return fileName;
	}

	@Override
	public DocumentInfo getInfo() {			
		checkNotDisposed();
		return info;		
	}
		
	/**
	 * Created on first call from the catalog's XMP and cached; later calls return the same object.
	 */
	@Override
	public Metadata getMetadata() {		
		checkNotDisposed();		
		if (metadata == null) {
				metadata = new Metadata(getEngineDoc().getCatalog().getXmp());
		}

		return metadata;
	}

	/**
	 * Returns null whenever the catalog has no structure tree root, even if a wrapper was cached
	 * earlier. Otherwise it builds the root element once and reuses it.
	 */
	@Override
	public RootElement getLogicalStructure() {
		checkNotDisposed();
        
		PdfDictionary rootElem = getEngineDoc().getCatalog().getStructTreeRoot() != null ?
            getEngineDoc().getCatalog().getStructTreeRoot().toDictionary() : null;
		
        if (rootElem == null)
			return null;

		if (logicalStructure == null) {
			logicalStructure = (RootElement)StructureElementFactory.create(getEngineDoc().getCatalog().getStructTreeRoot());
		}
		return  logicalStructure;
	}
	
	/**
	 * A caller-supplied stream leaves closeStreamOnSave false, so neither save nor dispose closes
	 * it.
	 */
	public ADocument(Stream input) {
		operationDepth.set(0);
		loading = false;
		closeStreamOnSave = false;
		initEngineFromStream(input, null);
	}

	public ADocument(InputStream input) {				
		this(Stream.fromJava(input));
	}

	ADocument(Stream stream, String optionalPassword, boolean saveStreamOnDispose ) throws InvalidPasswordException {
		operationDepth.set(0);
		loading = false;
		initEngineWithPassword(stream, optionalPassword, saveStreamOnDispose);
	}

	/**
	 * Keeps the full path in sourceFileName so that saveToPath can detect a save over the file
	 * being read.
	 */
	public ADocument(String filename) {
		operationDepth.set(0);
		loading = false;
		closeStreamOnSave = true;
		initEngineFromFile(filename, null);
		fileName = Path.getFileName(filename);
		sourceFileName = filename;
	}

	/**
	 * Returns at once unless the linearized flag is set. For each page with layers, it registers
	 * one new OCG object per layer. It appends the layer's operators inside a marked-content
	 * section tagged OC with the layer id. It then writes the Properties map into the page
	 * resources and OCProperties, with the OCG list and a default Order, into the catalog.
	 */
	void syncFontRefs() {
		if (!isLinearizedFlag()) {
			return;
		}
		DocumentCatalog docState = this.engineDocument.getCatalog();
        
		// These five objects are shared by all pages. ocgArray and ocOrder therefore collect every
		// layer of the document, and each page's Properties entry points to the same dictionary.
		PdfArrayObject ocgArray = new PdfArrayObject(docState);
        PdfDictionaryObject ocProperties = new PdfDictionaryObject(docState);
        PdfDictionaryObject ocDict = new PdfDictionaryObject(docState);
        PdfArrayObject ocOrder = new PdfArrayObject(docState);
		PdfDictionaryObject ocPropsDict = new PdfDictionaryObject(docState);
			
		for (int i = 1; i <= getPages().size(); i++) {
			Page p = getPages().get_Item(i);
            if (p.getLayers() != null) {
                for (int j = 0; j <= p.getLayers().size() - 1; j++) {
                    Layer layer = TypeCast.as(p.getLayers().get(j), Layer.class);

                    PdfDictionaryObject ocgDict = new PdfDictionaryObject(docState);
                    IndirectObject ocgObject =
                        ObjectFactory.createIndirectObject(docState, docState.getRegistrar().nextObjectNumber(), 0, ocgDict);
                    docState.getRegistrar().register(ocgObject);
                    ocgDict.put("Type", new PdfName("OCG"));
                    ocgDict.put("Name", new PdfString(docState, layer.getName()));

                    ocgArray.add(ocgObject);
                    ocOrder.add(ocgObject);
                    ocPropsDict.put(layer.getId(), ocgObject);

                    // The BDC with the layer id, the layer content and the closing EMC tie these
                    // operators to the OCG registered under that id in Properties.
                    p.getContents().add(new BDC("OC", new PdfName(layer.getId())));
                    p.getContents().add(layer.getContents());
                    p.getContents().add(new EMC());
                }
                p.getResources().engineDict.put("Properties", ocPropsDict);

                ocProperties.put("OCGs", ocgArray);
                ocDict.put("Order", ocOrder);
                ocProperties.put("D", ocDict);
                docState.toDictionary().put("OCProperties", ocProperties);
            }
        }
	}

	/**
	 * For each table-of-contents page, inserts the title as the first paragraph with alignment
	 * code 2, then lays out the page and measures how many pages the overflow added. When pages
	 * were added, it stores the page count in the TocInfo and inserts a fresh page at the TOC
	 * position carrying the saved paragraphs. It redirects headings aimed at that position to the
	 * fresh page, deletes the original TOC page and its overflow pages, and lays out the fresh
	 * page again.
	 */
	private void processTocPages(List<Page> pageList) {
		for (Page page : pageList) {
			page.setPageCollection(getPages());			
			if (page.getTocInfo().getTitle() != null) {
				page.getTocInfo().getTitle().setHorizontalAlignment(2);
				page.getParagraphs().insert(0, page.getTocInfo().getTitle());
			}				
			// Page count before layout; after layoutOverflow, the difference is the number of
			// overflow pages it appended.
			int firstPageIndex = getPages().size();
			Paragraphs paragraphs = new Paragraphs();
			
			for (int i = 0; i < page.getParagraphs().getCount(); i++) {
				paragraphs.add(page.getParagraphs().get_Item(i));
			}			
			page.layoutOverflow();			
			int currentPageIndex = getPages().size();
			if ((currentPageIndex - firstPageIndex) > 0) {
				final int tocPageNumb = page.getNumber();
				TocInfo tocInfo = page.getTocInfo();
				int endTocPageNumb = tocPageNumb + getPages().size() - firstPageIndex;
				PageInfo pageInfo = pages.get_Item(endTocPageNumb).getPageInfo();
				
				int tocPageCount = endTocPageNumb - tocPageNumb + 1;
				tocInfo.setPageCount(tocPageCount);
				
				Page pageToc = getPages().insert(tocPageNumb);				
				pageToc.setPageInfo(pageInfo);
				pageToc.applyPageSize();				
				pageToc.setTocInfo(tocInfo);
				pageToc.getTocInfo().setStartPageNumber(tocPageNumb);
				pageToc.setParagraphs(paragraphs);
                
				// Starts at index 1, so the first paragraph, the title when one was inserted, is
				// never checked as a heading.
				for (int i = 1; i < pageToc.getParagraphs().getCount(); i++){
					if (TypeCast.is(pageToc.getParagraphs().get_Item(i), Heading.class)) {
						Heading heading = TypeCast.as(pageToc.getParagraphs().get_Item(i), Heading.class);
						if (heading.getDestinationPage().getNumber() == pageToc.getNumber()) {
							heading.setDestinationPage(pageToc);
						}
					}	
				}						
				// After the insert, the original TOC page sits at tocPageNumb + 1 followed by its
				// overflow pages. Deleting from the highest number down keeps the remaining
				// numbers valid. Example: a TOC at page 2 that overflowed by 2 pages gives
				// endTocPageNumb 4. The insert moves the old pages to 3 to 5, and pages 5, 4 and 3
				// are deleted.
				for (int i = endTocPageNumb + 1; i >= tocPageNumb + 1; i--) {
					this.pages.delete(i);
				}
				pageToc.layoutOverflow(); 
			}			
			page.setPageCollection(getPages());				
			page.appendHeaderFooterContents();
		}
	}

	/**
	 * For each page number recorded in TocRegistry.pageLinks, points every link annotation there
	 * at an XYZ destination on that page. The destination has left 0, top equal to the page height
	 * and zoom 0. The default TOC entries are cleared first.
	 */
	private void applyLinkDestinations() {
		if (TocRegistry.pageLinks.size() <= 0)
			return;
		
		Heading.getDefaultTocInfo().getEntries().clear();
		for (int i = 1; i <= getPages().size(); i++)	{		
			if (TocRegistry.pageLinks.containsKey(i) && TocRegistry.pageLinks.get_Item(i) != null) {
				GenericList.Enumerator links = TocRegistry.pageLinks.get_Item(i).iterator();
				while (links.hasNext()) {
					((LinkAnnotation) links.next()).setAction(new GoToAction(XYZExplicitDestination.createDestination(getPages().get_Item(i),
						0.0, getPages().get_Item(i).getRect().getHeight(), 0.0, true)));
				}
			}
		}

	}
	/**
	 * Lays out generated content inside one operation. It first applies the default page info and
	 * page size, and separates TOC pages from pages with paragraphs, a header, a footer or a
	 * background. It then lays out those content pages and empties their paragraph lists. Next it
	 * appends header and footer content to every non-TOC page and gives later pages page 1's fonts
	 * that have subset state 0. TOC pages and link destinations come last. The finally block
	 * clears the shared TocRegistry and default TOC entries even when layout fails.
	 */
	@Override
	public void processParagraphs() {
		if (!paragraphsProcessable) {
			return;
		}
		startOperation();
		try {
			List<Page> dynPages = new ArrayList<Page>(); 
			List<Page> tocPages = new ArrayList<Page>();
			
			for (int i = 1; i <= getPages().size(); i++) {			
				Page page = getPages().get_Item(i);
				if (defaultPageInfo != null && page.getPageInfo().isDefaultPage()) {
					page.setPageInfo(defaultPageInfo);
				}
				page.applyPageSize();				
				if (page.getTocInfo() != null) {					
					tocPages.add(page);
				}
				else if ((page.getParagraphs().getCount() > 0) || (page.getHeader() != null) || (page.getFooter() != null) || (page.getBackgroundImage() != null)) {					
					dynPages.add(page);
					page.setPageCollection(getPages());				
				}
			}
			for (int i = dynPages.size() - 1; i >= 0; i--) {
				Page page = dynPages.get(i);

				if ((BaseParagraph.isZIndexEnabled()) && (page.getParagraphs().hasNonZeroZIndex())) {
					page.getParagraphs().sortByZIndex();
				}
				page.layoutOverflow();
				// Replacing the paragraphs after layout means a later call, such as the one in
				// each save, does not lay the same paragraphs out a second time.
				page.setParagraphs(new Paragraphs());
			}
			for (int i = 1; i <= getPages().size(); i++) {
				Page page = getPages().get_Item(i);
				if (page.getTocInfo() == null) {
					// Only the last page has its footer paragraphs moved into the footer's layout
					// context before its header and footer content is appended.
					if (i == pages.size() && page.getFooter() != null) {
						Iterator iterator = page.getFooter().getParagraphsList().iterator();
						while (iterator.hasNext()) {
							BaseParagraph p = (BaseParagraph) iterator.next();
							page.getFooter().getLayoutContext().getParagraphs().add(p);
						}
						if (page.getFooter().getHeight() > page.getFooter().getMinHeight()) {
							page.getFooter().setHeight(page.getFooter().getHeight());
						}
					}
					page.appendHeaderFooterContents();
				}

				// Adds page 1's fonts to every later page's resource dictionary. A
				// NullPointerException while doing so is logged, and that font is skipped instead
				// of aborting the layout.
				if(i > 1 && getPages() != null && getPages().size() > 1 && getPages().get_Item(1).getResources().getFonts() != null)
				{
					for(Font font : getPages().get_Item(1).getResources().getFonts())
					{						
						String[] skip = {null};
						try
						{
							if(font.getIFont().getSubsetState() == 0)
								PageFontManager.forPage(page.EnginePage).addFont(page.EnginePage.getPageContent().getResourceDictionary(), font.getIFont(), font.isSubset(), skip);
						}catch(NullPointerException exception)
						{
							LOGGER.log(Level.INFO, "Exception occur", exception);
						}
					}
				}
			}
			processTocPages(tocPages);
			applyLinkDestinations();
			for (int i = 0; i < TocRegistry.pendingActions.size(); i++) {			
				TocRegistry.pendingActions.get_Item(i).apply();
			}
		}
		finally {
			endOperation();
			Heading.getDefaultTocInfo().getEntries().clear();
			TocRegistry.pageLinks.clear();
			TocRegistry.pendingActions.clear();
		}
	}

	/**
	 * Writes through an OutputStreamDecorator whose writeTo calls saveInternal. When memory
	 * swapping is enabled, the decorator also receives a temporary file created by MemoryExtender.
	 */
	@Override
	public void save(java.io.OutputStream output) {
        StreamHelper.process(MemoryExtender.isSwapEnabled() ?
                new OutputStreamDecorator(output, MemoryExtender.createTempFile("")) {
                    @Override
                    public void writeTo(Stream stream) {
                    	ADocument.this.saveInternal(stream);
                    }
                } : new OutputStreamDecorator(output) {
                    @Override
                    public void writeTo(Stream stream) {
                    	ADocument.this.saveInternal(stream);
                    }
                });
	}

	@Override
	public void save(String outputFileName) {
		saveToPath(outputFileName);
	}

	/**
	 * The initializer of this event object assigns fontSubstitutionHandler, a composite that calls
	 * every subscribed handler with the old and new font. The fontSubstitutionHandler field
	 * declared below has no initializer, so field initialisation order does not overwrite this
	 * assignment.
	 */
	public final PdfEvent<FontSubstitutionHandler> FontSubstitution = new PdfEvent<FontSubstitutionHandler>() {
		{
			ADocument.this.fontSubstitutionHandler = new FontSubstitutionHandler() {

			@Override
			public void invoke(com.belvovio.comparison.internal.c.a.pd.Font oldFont,
					com.belvovio.comparison.internal.c.a.pd.Font newFont) {
				for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
					FontSubstitutionHandler h = (FontSubstitutionHandler) iterator.next();
					h.invoke(oldFont, newFont);
				}
			}
			};
		}
	};
	private FontSubstitutionHandler fontSubstitutionHandler;

	public static abstract class FontSubstitutionHandler extends DelegateBase {   	
        public abstract void invoke(com.belvovio.comparison.internal.c.a.pd.Font oldFont, com.belvovio.comparison.internal.c.a.pd.Font newFont);
    }
	
	/**
	 * PDF save with no options, used by save(OutputStream) and by the license round trip.
	 */
	void saveInternal(Stream stream) {
		writeDocument(stream, null);
	}

	/**
	 * Order matters. Tagged content is prepared, field names are made unique, paragraphs are laid
	 * out and layers are written before the PDF/A check, so the check sees the final content.
	 * preSave then changes fonts and may add the watermark, and the engine writes last. The output
	 * is wrapped in a TrackedStream carrying the source stream's document id, or 0 when the source
	 * is not a TrackedStream.
	 */
	private void writeDocument(Stream stream, SaveOptions saveOptions) {
		if (taggedContent != null) 
			((TaggedContent)taggedContent).preSave();
	
		long documentId = 0;
		if (engineDocument.getSource().getReader().getStream() instanceof TrackedStream) {
			documentId = ((TrackedStream) engineDocument.getSource().getReader().getStream()).getDocumentId();
		}
		checkNotDisposed();
		
		stream = new TrackedStream(stream, documentId);

		if (getPages().needsFieldNameCheck()) {
			uniquifyFieldNames();
		}		
		processParagraphs();		
		syncFontRefs();			

		// A document with no pages is never written linearized.
		if (getPages().isEmpty()) {
			this.setLinearized(false);
		}

		MemoryStream outStream = new MemoryStream();
		try {
			// The checker logs into a scratch memory stream that is disposed afterwards, so
			// verification messages are not kept.
			PdfaChecker checker = new PdfaChecker(outStream, null);

			if (!streamed && isPdfaCompliant()) {
				pdfaCheckActive = true;
				// Java precedence groups this as (not checked, not skipped and conversion failed)
				// or last conversion failed. Example: with pdfaChecked true no conversion runs,
				// yet a false lastConvertResult from an earlier convertInternal still removes the
				// PDF/A keys.
				if (!pdfaChecked && !pdfaCheckSkipped && !convertToFormat(checker, getPdfFormat(), true, 1) || !lastConvertResult) {
					removePdfaCompliance();
				}
				pdfaCheckActive = false;
			}
		}
		catch (WrappedException e) {
			LOGGER.log(Level.INFO, "Exception occur", e);
		}
		finally {
			if (outStream != null) {
				outStream.dispose();
			}
		}

		if (taggedContent != null) {
			TypeCast.as(taggedContent, TaggedContent.class).save();
		}
		preSave(getPages(), saveOptions);
        
		if (streamed) {
			engineDocument.save(stream, true);
		}
		else {			
	        engineDocument.save(stream);		                        
		}

		// Closes the engine's source stream, not the destination; a failure to close is logged and
		// saving still completes.
		if (closeStreamOnSave) {
			try{
				getEngineDoc().getSource().getReader().getStream().close();
			}
			catch (Exception e) {
				LOGGER.log(Level.INFO, "Exception occur", e);
			}
		}
		
		// Rewinds a seekable destination, so a caller reading it back starts at the first byte.
		if (stream.canSeek()) {
			stream.seek(0, 0);
		}

		// Counts one save and clears the converter cache after each PDF write.
		UsageCounter.getInstance().increment(1L);
		ApsToPdfConverter.clearCache();

	}

	/**
	 * For every annotation on every page, climbs to the root field. If that root has the Widget
	 * subtype or Kids, and also has a T name, its name is made unique among the roots seen so far.
	 * A root reached again through another annotation keeps its name, because its object number
	 * matches the stored entry.
	 */
	void uniquifyFieldNames() {
		KeyedMap existing = new KeyedMap();
		Iterator pagesIter = getPages().iterator();
        
		while (pagesIter.hasNext()) {
			Page page = (Page)pagesIter.next();
			Iterator annotationIter = page.getAnnotations().iterator();
            
			while (annotationIter.hasNext()) {				
				Annotation annotation = (Annotation)annotationIter.next();
				IndirectObject widget = findRootField(annotation.getEngineObj());
                
				// Precedence groups this as (Widget subtype or Kids present) and T present; a root
				// without a T name is never renamed or recorded.
				if ((widget.toDictionary().containsKey("Subtype") && 
						widget.toDictionary().get("Subtype").toName() != null &&
						"Widget".equals(widget.toDictionary().get("Subtype").toName().getValue()) || 							
						widget.toDictionary().containsKey("Kids")) && 
						widget.toDictionary().containsKey("T")) {					
					// fieldNameBase stays fixed while suffix grows, so suffixes replace each other
					// instead of piling up, as in Name_2 rather than Name_1_2.
					String fieldNameBase = widget.toDictionary().get("T").toStringObject().getValue();
					String name = fieldNameBase;
					int suffix = 0;

					// A name is changed when it ends with "=", or when it is already taken by a
					// different object. Suffixes count up from 1: a second root named "Name"
					// becomes "Name_1", a third "Name_2".
					while (name.endsWith("=") || (existing.containsKey(name) && TypeCast.as(existing.get(name), IndirectObject.class).getObjectNumber() != widget.getObjectNumber())) {
						suffix++;						
						name = SystemString.concat(new String[]{fieldNameBase,	"_", IntFormatter.toText(suffix)});
					}
					if (suffix > 0) {
						widget.toDictionary().set("T", new PdfString(TypeCast.as(widget, DocumentObject.class), name));
					}
					existing.set(name, widget);
				}
			}
		}
	}
	
	/**
	 * Follows Parent links while the parent exists, is a dictionary, has a T entry and is a
	 * different object. The first parent that fails any test ends the climb, so an unnamed
	 * intermediate parent stops it. The object-number test stops a parent that refers to itself
	 * from looping.
	 */
	private IndirectObject findRootField(IndirectObject obj) {
		while (obj.toDictionary().containsKey("Parent")) {
			final IndirectObject cur = obj.toDictionary().get("Parent").toIndirectObject();
			if ((cur == null) || (cur.toDictionary() == null) || (!cur.toDictionary().containsKey("T")) || (cur.getObjectNumber() == obj.getObjectNumber())) {
				break;
			}			
			obj = cur;			
		}
		return obj;
	}

	ADocument(Stream stream, String optionalPassword) throws InvalidPasswordException {
		operationDepth.set(0);
		loading = false;
		closeStreamOnSave = false;
		initEngineFromStream(stream, optionalPassword);
	}

	public ADocument(InputStream input, String password) throws InvalidPasswordException {
		this(Stream.fromJava(input), password);
	}

	/**
	 * Marks the object unmodified; encrypt calls it on the catalog before encrypting.
	 */
	final void clearModified(IndirectObject v0) {
		v0.getState().setModified(false);
	}

	/**
	 * Creates missing parent directories and throws PdfException if that fails. When the
	 * destination has the same full path as the source file, the whole document is first written
	 * to memory, and only then is the file opened and the bytes copied. This keeps the source file
	 * from being opened for writing while the engine may still read from it.
	 */
	private void saveToPath(String destPath) {
		checkNotDisposed();
		File destFileInfo = new File(destPath);
        		
		File destDirInfo = destFileInfo.getAbsoluteFile().getParentFile();
        		
		if (destDirInfo != null && !destDirInfo.exists()) {
			boolean success = destDirInfo.mkdirs();
			if (!success) {
				throw new PdfException("The path (" + destDirInfo.getAbsolutePath() + ") cannot be created.");
			}
		}
		
		if (this.sourceFileName != null && !"".equals(this.sourceFileName) && Path.getFullPath(this.sourceFileName).equals(Path.getFullPath(destPath))) {
			MemoryStream memoryStream = new MemoryStream();			
			writeDocument(memoryStream, null);			
			FileStream ou = new FileStream(destPath, 2);
			this.fileName = Path.getFullPath(destPath);
			copyBytes(memoryStream, ou);
		} else {
			FileStream fs = new FileStream(destPath, 2);
			try {
				writeDocument(fs, null);					
			}
			finally {
				if (fs != null) {
					fs.dispose();
				}
					
			}
		}
	}
	
	/**
	 * Writes the whole buffer in one call and disposes both streams whether or not the write
	 * succeeds.
	 */
	private void copyBytes(MemoryStream inMemoryStream, FileStream outFileStream) 
	{
		try
		{
			byte[] bytes = inMemoryStream.toArray();
			outFileStream.write(bytes, 0, bytes.length);
		}
		finally
		{
			if (outFileStream != null) {
				outFileStream.dispose();
			}
			if (inMemoryStream != null) {
				inMemoryStream.dispose();
			}
		}
	}

    void exportAnnotations(Stream stream) {
        checkNotDisposed();
        XfdfWriter.writeAnnotations(stream, this);
    }

	/**
	 * After a successful conversion to format code 0, 1, 2, 4 or 6, adds the PDF/A part key with
	 * value 0 to the metadata. Any other code, or a failed conversion, leaves the metadata
	 * unchanged.
	 */
	private void addPdfaIdentifier(boolean success, int destFormat)
	{
		if (success) {
            if (
            		destFormat != 0 && 
            		destFormat != 1 && 
            		destFormat != 2 && 
            		destFormat != 4 && 
            		destFormat != 6) {
                return;
            }
            getMetadata().addItem(XmpKeys.PDFA_PART, new XmpValue(0));        	
        }
	}
	
	MemoryStream renderPageToPng(Page page) {
		return new PdfConverter(this).convertPageToPNGMemoryStream(page);
	}
    
    /**
     * Converts with verification off and stores the result in lastConvertResult, which a later
     * writeDocument reads when deciding whether to drop the PDF/A keys.
     */
    @Override
    public boolean convertInternal(Stream outputLogStream, int format, int action)
    {
    	checkNotDisposed();
    	PdfaChecker checker = new PdfaChecker(outputLogStream, null);
    	boolean status = convertToFormat(checker, format, false, action);
    	addPdfaIdentifier(status, format);
    	lastConvertResult = status;

    	return status;
    }

	private boolean streamed;
    private boolean lastConvertResult;
	/**
	 * Acts only when the page tree root has a Resources entry that does not convert to an indirect
	 * object, because resourcesRef then starts null. The first page without its own Resources gets
	 * a new indirect reference to those resources, and the catalog gets the same reference. Once
	 * resourcesRef is set, later pages are left alone.
	 */
	void ensureResourcesDict() {    	
    	PdfPrimitive resources = null;
    	IndirectObject resourcesRef = null;
    	
    	if (engineDocument.getCatalog().toDictionary().get("Pages").toDictionary().containsKey("Resources")) {
    		resources = engineDocument.getCatalog().toDictionary().get("Pages").toDictionary().get("Resources");
    		resourcesRef = resources.toIndirectObject();
    	}
    	
    	if (resources != null) {
			for (Page page : getPages()) {	
				PdfDictionary pageDictDict = TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary();
				
				if (!pageDictDict.containsKey("Resources") && resourcesRef == null) {					
					Resources.ensure(page);
					resourcesRef = new PdfIndirectReference(TypeCast.as(pageDictDict, DocumentObject.class), TypeCast.as(pageDictDict, DocumentObject.class).getRegistrar().nextObjectNumber(), 0, resources);    					
					engineDocument.getCatalog().toDictionary().set("Resources", resourcesRef);                         
					pageDictDict.set("Resources", resourcesRef);
                }
            }
        }
		
    }
	
	/**
	 * For each page that already has a Resources entry, every form XObject without its own
	 * Resources is pointed at the page's resources. If the page entry was not indirect, one new
	 * indirect reference is created on the first such form. It is written back to the page and
	 * reused for that page's later forms.
	 */
	void ensurePageResources() {		
    	for (Page page: getPages()) {
    		IndirectObject resourcesRef = null;
    		PdfPrimitive resources = null;
    		if (TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary().containsKey("Resources")) {
    			resources = TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary().get("Resources");
    			resourcesRef = resources.toIndirectObject();
    		}
    		Resources.ensure(page);
    		if (resources != null) {
    			for (XForm form : page.getResources().getForms()) {
    				if (!form.engineObject.toDictionary().containsKey("Resources")) {  					
    					if (resourcesRef == null) {    						
    						Resources.ensure(page);
    						resourcesRef = new PdfIndirectReference(TypeCast.as(resources, DocumentObject.class), TypeCast.as(resources, DocumentObject.class).getRegistrar().nextObjectNumber(), 0, resources);
    						TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary().set("Resources", resourcesRef);
    					}    					
    					form.engineObject.toDictionary().set("Resources", resourcesRef);
    				}    				
    			}
    		}
    	}
	}

    /**
     * Prepares resources and lays out paragraphs, then calls the converter chosen for the
     * destination format. The result is stored in lastConvertResult, and operationInProgress is
     * true while the converter runs.
     */
    boolean convertToFormat(PdfaChecker checker, int destinationFormat, boolean verification, int convertErrorAction)
	{		
		prepareOperation();
		
		boolean result = ObjectFactory.getConverter(destinationFormat).convert(checker, destinationFormat, this, verification, convertErrorAction);
		lastConvertResult = result;
		
		finishOperation();
		
		return result;
	}

    private void prepareOperation()
	{
		operationInProgress = true;
		
		ensureResourcesDict();
		ensurePageResources();
		
		processParagraphs();
	}

    private void finishOperation()
	{
		operationInProgress = false;
	}
    
	boolean operationInProgress;
    private boolean loading;

	
	protected void checkNotDisposed()
	{
		if (disposed)
        {
            throw new ObjectDisposedException("Document");
        }
    }

	private boolean disposed;
	private RootElement logicalStructure;
	private String sourceFileName;
    
	/**
	 * Builds an engine document from a fixed template, then deletes its pages one by one, always
	 * page 1, so a new document starts with no pages.
	 */
	public ADocument()
	{
		operationDepth.set(0);
		loading = false;
		engineDocument = new EngineDocumentImpl(7, SystemString.EMPTY, SystemString.EMPTY, SystemString.EMPTY);
        initEngine();
        while (pages.size() > 0)
        {
            pages.delete(1);
        }
    }	
    
    /**
     * Dispatches on the load format code to the matching importer, inside an operation. Most
     * branches first reset the engine with initBlankEngine, so the importer adds pages to an empty
     * document. The CGM import-converter branch and the format-10 branch instead reload the engine
     * from the stream their converter produced. It also sets loading, which changes the watermark
     * offset, and clears closeStreamOnSave.
     */
    void loadFromStream(Stream stream, LoadOptions loadOptions) {
    	startOperation(); 
    	try {
	    	this.loading = true;
	        this.closeStreamOnSave = false;
	
	        if (stream == null && loadOptions.getLoadFormat() != 7) throw new PdfException("Input stream is null");
	   
	        // An empty stream is rejected for every format before any engine is replaced.
	        if (stream.getLength() == 0) throw new PdfException("Input stream is empty");
	   
        	switch (loadOptions.getLoadFormat()) {        	
        		case 1:
        		{       			
		           HtmlLoadOptions htmlOptions = (HtmlLoadOptions) loadOptions;
		   
		           initBlankEngine();
		   
		           // Uses a deep copy of the page info, so later changes to the options object do
		           // not alter this document's default page.
		           this.setPageInfo((PageInfo)(htmlOptions.getPageInfo().deepClone()));
		   
		           try {
		        	   HtmlImporter.load(stream, this, htmlOptions);
		           } finally {
		               // Only this branch disposes the input stream in this method.
		               if (stream != null) stream.dispose();									
		           }
	           break;
        		}
       		
        		case 2:
        		{         	   
        		   initBlankEngine();
		   
        		   getPageInfo().setHeight(((EpubLoadOptions) loadOptions).getPageSize().getHeight());
        		   
        		   getPageInfo().setWidth(((EpubLoadOptions) loadOptions).getPageSize().getWidth());
        		   getPageInfo().getMargin().setBottom(((EpubLoadOptions) loadOptions).getMargin().getBottom());
        		   getPageInfo().getMargin().setLeft(((EpubLoadOptions) loadOptions).getMargin().getLeft());
        		   getPageInfo().getMargin().setRight(((EpubLoadOptions) loadOptions).getMargin().getRight());
        		   getPageInfo().getMargin().setTop(((EpubLoadOptions) loadOptions).getMargin().getTop());
		   
        		   EpubConverter.load(stream, this, (EpubLoadOptions) loadOptions);
        		   break;
        		}
       		
        		case 6:
        		initBlankEngine();
        		XpsConverter.load(stream, this, TypeCast.as(loadOptions, XpsLoadOptions.class), !SystemString.isNullOrEmpty(fileName));
        		break;
    		
        		case 5:
        		{         	   
               PclLoadOptions pclOptions = (PclLoadOptions) loadOptions;

               initBlankEngine();

               PclImporter.load(stream, getFileName(), this, pclOptions);
               break;
        		}
			
        		case 0:
        		{        	   
               CgmLoadOptions cgmool = (CgmLoadOptions)loadOptions;

               // With the import converter, the CGM data is converted to a PDF in memory and
               // parsed directly. Otherwise a blank engine is sized from the options and the CGM
               // importer draws into it.
               if (cgmool.useImportConverter) {
                   MemoryStream memoryStream = new MemoryStream();
                   CgmImportOptions cgmImportOptions = new CgmImportOptions();
                   if (!TypeCast.as(loadOptions, CgmLoadOptions.class).getPageSize().isDefault()) {
                       cgmImportOptions.copyPageSize(TypeCast.as(loadOptions, CgmLoadOptions.class).getPageSize().toSize());
                   }
                   CgmConverter.convert(stream, cgmImportOptions, memoryStream);
                   initEngineFromStream(memoryStream, null);
               } else {
                   initBlankEngine();
                   this.getPageInfo().setHeight(cgmool.getPageSize().getHeight());
                   this.getPageInfo().setWidth(cgmool.getPageSize().getWidth());
                   CgmImporter.load(stream, this, cgmool);
               }
               break;
        		}
        		
        		case 10:
        		{
        		   initBlankEngine();
        		   Stream doc = PsImporter.load(this, stream, (PsLoadOptions)loadOptions);

        		   initEngineFromStream(doc, null);
        		   break;
        		} 	

               case 11:
               {
                  initBlankEngine();
                  ExtraFormatImporter.load(stream, this, loadOptions);
                  break;
               }
           
               case 9:
               {         	   
                  MhtLoadOptions mhtLoadOptions = (MhtLoadOptions) loadOptions;
	   
                  initBlankEngine();	   
                  MhtImporter.load(stream, this, mhtLoadOptions);
                  break;
               }
           
               case 4:
               {         	   
                  XslFoLoadOptions xslfoOptions = TypeCast.as(loadOptions, XslFoLoadOptions.class);
	   
                  initBlankEngine();
	   
                  XslFoImporter.load(this, stream, xslfoOptions);
                  break;
               }
           
               case 8:
               {
                  SvgLoadOptions svgLoadOptions = (SvgLoadOptions) loadOptions;
	   
                  initBlankEngine();	   
                  SvgConverter.load(stream, this, svgLoadOptions);
                  break;
               }
           
               case 7:
               {
                  initBlankEngine();
                  LatexImporter.load(stream, this, TypeCast.as(loadOptions, LatexLoadOptions.class));
                  break;
               }
           
        		default:
        		   throw new PdfException("Unsupported load format");
	       }
    	} finally {
    		endOperation();
    	}
    }   
    
	/**
	 * Creates a template engine document in mode 1, saves it to memory and parses it back through
	 * initEngineFromStream. The result is a parsed document with new wrappers and no loaded
	 * content.
	 */
	private void initBlankEngine()
	{
		EngineDocument doc = DocumentFactory.create(7, "Acme", "Acme", "Acme");
        doc.getSettings().setMode(1);
        MemoryStream stream = new MemoryStream();
        doc.save(stream);
        stream.setPosition(0);
        initEngineFromStream(stream, null);
    }

	/**
	 * loadFromStream raises the depth again, so the depth is 2 during loading and 0 again when the
	 * constructor returns.
	 */
	ADocument(Stream stream, LoadOptions loadOptions)
	{
		operationDepth.set(0);
		loading = false;
		startOperation();
		try
		{
			loadFromStream(stream, loadOptions);
		}
		finally
		{
			endOperation();
		}
	}

	/**
	 * Replaces every direct entry in the page's Annots array with a new indirect reference to it,
	 * numbered by the registrar. Entries that are already indirect are left as they are.
	 */
	private void ensureAnnotationsIndirect(Page page) {
		if (TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary().containsKey("Annots")) {        
			PdfArray annotsArray = TypeCast.as(page.EnginePage, PdfPrimitive.class).toDictionary().get("Annots").toArray();
			for (int i = 0; i < annotsArray.size(); i++) {
				PdfPrimitive objRef = annotsArray.get(i);
				if (objRef.toIndirectObject() == null) {
					annotsArray.set(i, new PdfIndirectReference(TypeCast.as(objRef, DocumentObject.class),
							TypeCast.as(objRef, DocumentObject.class).getRegistrar().nextObjectNumber(), 0, objRef));
				}
			}
		}
	}
	
	/**
	 * Runs the field's format script and then its lost-focus script, each only when it is a
	 * JavaScript action.
	 */
	private void applyFieldFormatting(String fieldName) {
		Field field = TypeCast.as(getForm().get_Item(fieldName), Field.class);
                
		if (TypeCast.is(field.getAnnotationActions().getOnFormat(), JavascriptAction.class)) {
			TypeCast.as(field.getAnnotationActions().getOnFormat(), JavascriptAction.class).execute(this, field);
        }
		if (field.getAnnotationActions().getOnLostFocus() instanceof JavascriptAction) {            
			JavascriptAction fieldOnLostFocus = (JavascriptAction) field.getAnnotationActions().getOnLostFocus();
			fieldOnLostFocus.execute(this, field);
        }
    }
	
	/**
	 * Walks the field tree depth first, building dotted full names; example: child T city under
	 * parent T addr gives addr.city. A node without T passes null down, so its children's names
	 * restart without that level. Only nodes with a name and an AA dictionary holding F have their
	 * scripts run.
	 */
	private void collectFieldNames(String fieldName, PdfDictionary fieldDict) {
		if (null == fieldDict)
			return;

		String fullName = null;
		if (fieldDict.containsKey("T") && (fieldDict.get("T").toStringObject() != null)) {
			fullName = fieldDict.get("T").toStringObject().getValue();
        }
                
		if ((fullName != null) && (fieldName != null)) {
			fullName = SystemString.concat(new String[]{fieldName, ".", fullName});
        }
                
		if ((fullName != null) && fieldDict.containsKey("AA") && (fieldDict.get("AA").toDictionary() != null) && fieldDict.get("AA").toDictionary().containsKey("F")) {            
			applyFieldFormatting(fullName);
        }
                
		if (fieldDict.containsKey("Kids") && (fieldDict.get("Kids").toArray() != null)) {
			Iterator iterator = fieldDict.get("Kids").toArray().iterator();
			while (iterator.hasNext()) {                
				collectFieldNames(fullName, ((PdfPrimitive) iterator.next()).toDictionary());
			}
		}
	}
	
	private void callFieldEvents() {	
		if (engineDocument.getCatalog().toDictionary().containsKey("AcroForm")) {
			PdfDictionary acroForm = engineDocument.getCatalog().toDictionary().get("AcroForm").toDictionary();
                    
			if ((acroForm != null) && acroForm.containsKey("Fields")) {                        
				Iterable fields = acroForm.get("Fields").toArray();
                        
				if (fields != null) {                            
					for (PdfPrimitive field : (Iterable<PdfPrimitive>) fields) {
						collectFieldNames(null, field.toDictionary());
					}
                }
			}
		}
	}

	@Override
	public void flatten() {
		flatten(new Form.FlattenSettings());
	}
	
	/**
	 * Recurses into fields that hold child widgets and regenerates appearances only on leaf
	 * fields. Widgets that are not Field are skipped.
	 */
	private void flattenWidgets(Iterable<WidgetAnnotation> widgets) {
		for (WidgetAnnotation a : widgets) {
			if (a instanceof Field) {
				Field field = (Field) a;
				if (field.size() > 0) {
					flattenWidgets(field);
                }
                else {
					field.updateAppearances();
                }
            }
        }
    }

	/**
	 * Runs inside one operation, so the unlicensed list limits do not trim the form collections.
	 * The steps are: optional field scripts, an optional appearance refresh, and optional removal
	 * of button fields. Then come XFA flattening and the flattening itself. That goes field by
	 * field when there are more than 50 pages and fewer than 10 fields, and page by page
	 * otherwise.
	 */
	public void flatten(Form.FlattenSettings flattenSettings) {
		Document.startOperation();
		try {
			checkNotDisposed();
			if (flattenSettings.getCallEvents()) {
				callFieldEvents();
    		}
			if (flattenSettings.getUpdateAppearances()) {
				flattenWidgets(getForm());
			}
			// Buttons are gathered into a separate list before deletion, so the form is not
			// changed while it is being iterated.
			if (flattenSettings.isHideButtons()) {
				java.util.List<ButtonField> buttons = new ArrayList<ButtonField>();
				for (WidgetAnnotation ann : getForm()) {
					if (ann instanceof ButtonField) {
						buttons.add((ButtonField) ann);
		    		}
				}
				for (Field button : buttons) {
					getForm().delete(button);
				}
			}					
			if ((getForm().getXFA() != null) && !getForm().getXFA().isEmpty()) {
				getForm().flattenXfa(flattenSettings);
    		}	

			if ((getPages().size() > 50) && (getForm().size() < 10)) {
				flattenFieldsLarge();
            } else {
				flattenButtonsAndFields();
            }
		} finally {
			Document.endOperation();
		}
	}

	/**
	 * Copies the pages into a list. If any page is null, it repairs the cross-reference table and
	 * iterates the live collection instead. Each page's annotations are made indirect and
	 * flattened, the form's fields are cleared, and the AcroForm Fields array is replaced by an
	 * empty one.
	 */
	void flattenButtonsAndFields() {
		checkNotDisposed();              
    
		boolean tocCheck = true;
		java.util.List<Page> tocCheckList = new ArrayList<Page>();
		Iterable<Page> colPage = tocCheckList;
		for (Page p : getPages()) {
			if (p != null) {
				tocCheckList.add(p);
            } else {
				tocCheck = false;
				break;
			}
        }
		if (!tocCheck) {
			tocCheckList.clear();
			repair();
			colPage = getPages();
    }
    
		for (Page pageFor : colPage) {
			ensureAnnotationsIndirect(pageFor);
            pageFor.flattenAnnotations(false);
			pageFor.getResources().resetForms();
        }
        
		getForm().clearFields();
        
		if (engineDocument.getCatalog().toDictionary().containsKey("AcroForm")) {                    
			engineDocument.getCatalog().toDictionary().get("AcroForm").toDictionary().set("Fields",
					new PdfArrayObject((DocumentObject)TypeCast.as(engineDocument.getCatalog(), DocumentObject.class)));
        }
    }

	void flattenFieldsLarge() {
		checkNotDisposed();									

    	java.util.List<Field> fields = new ArrayList<Field>();
    	
		for (WidgetAnnotation annot : getForm()) {
			if (annot instanceof Field) {
				fields.add((Field) annot);
			}
    	}
		for (Field field : fields) {
			field.flatten();
		}	

	}	
	
	public void encrypt(String userPassword, String ownerPassword, DocumentPrivilege privileges, int cryptoAlgorithm, boolean usePdf20) 
	{
        encrypt(userPassword, ownerPassword, privileges.getValue(), cryptoAlgorithm, usePdf20);
    }

	/**
	 * Encrypts each embedded file with a .pdf extension using the same passwords and settings, and
	 * stores it again under its name. It then encrypts the document and passes every resolvable
	 * object to the registrar's update with true. A WrappedException caused by an
	 * IllegalStateException reading Reference table is not repaired skips only that object; any
	 * other failure is rethrown.
	 */
	public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm, boolean usePdf20)
	{
		try
		{
			checkNotDisposed();

			startOperation();

			clearModified(engineDocument.getCatalog().toIndirectObject());

			for (FileSpecification specification: getEmbeddedFiles())
			{
				// The extension test is an exact, case-sensitive string comparison, so a name
				// ending in .PDF is left unencrypted.
				if (!".pdf".equals(Path.getExtension(specification.getName())))
				{
				continue;
				}
				MemoryStream innerStream = new MemoryStream();
				EngineDocumentImpl doc = new EngineDocumentImpl(specification.getContentsInternal());
				doc.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);
				doc.save(innerStream);
				EngineHelper.addEmbeddedFile(this.engineDocument.getCatalog().getNames().getEmbeddedFiles(), specification.getName(), innerStream, this.engineDocument.getCatalog());
			}

			this.engineDocument.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);

			for (Iterator i = engineDocument.getCatalog().getRegistrar().getReferences().iterator(); i.hasNext();)
			{
				XrefEntry ref = (XrefEntry) i.next();
				try {
					IndirectObject obj = engineDocument.getCatalog().getRegistrar().resolve(ref);
					if (obj != null && (obj.getData() != null || obj.toString() != null))
					{
						engineDocument.getCatalog().getRegistrar().update(obj, true);
					}
				} catch (WrappedException e) {
					if (e.getInnerException() != null 
						&& TypeCast.is(e.getInnerException(), IllegalStateException.class)) {
						if (!"Reference table is not repaired".equals(((IllegalStateException)e.getInnerException()).getMessage())) {
							throw e;
						}
						continue;
					}
					throw e;
				}
			}
		}
		finally {
			endOperation();
		}
	}
	
	

    public void setLinearized(boolean value) {
       checkNotDisposed();        
        engineDocument.setLinearized(value);
    }

	@Override
	public void decrypt()
	{
		checkNotDisposed();
		engineDocument.decrypt();
	}

	@Override
	public int getPermissions()
	{
		checkNotDisposed();
		if (isEncrypted())
		{
			return engineDocument.getCatalog().getSecurity().getPermissions().getValue();
		}
		else
		{
			// Unencrypted documents report the fixed value 3068 rather than reading any security
			// dictionary.
			return 3068;
		}
	}

	@Override
	public boolean isEncrypted()
	{
		checkNotDisposed();
		return engineDocument.getCatalog().getSecurity().isEncrypted();
	}

	@Override
	public void save()
	{
		saveInPlace();
	}

	/**
	 * Runs preSave and lets the engine save to its own source. Unlike writeDocument, it does not
	 * make field names unique, lay out paragraphs or check PDF/A compliance.
	 */
	private void saveInPlace()
	{
		checkNotDisposed();
		preSave(getPages(), null);
		engineDocument.save();
	}

	void saveToFormat(Stream stream, int format) {
		saveWithFormatIndex(stream, format);
	}

	/**
	 * Maps a format code to default save options. Code 3 needs caller-supplied HTML options and
	 * throws OperationException. Codes 11 to 13 and any other unlisted code throw
	 * UnsupportedException. Code 6 uses DocSaveOptions with its format set to 1.
	 */
	private void saveWithFormatIndex(Stream stream, int format)
    {
        checkNotDisposed();
       
        SaveOptions saveOptions;
        switch (format)
        {
            case 0:
                saveOptions = new PdfSaveOptions();
                break;
			case 1:
                saveOptions = new DocSaveOptions();
                break;
			case 2:
                saveOptions = new XpsSaveOptions();
                break;
			case 3:
                throw new OperationException("To save a document to a html stream it's necessary to supply "
                + "several additional conversion parameters. Please use overload of this method that uses "
                + "instance of HtmlSaveOptions as second parameter.");
            case 4:
                saveOptions = new XmlSaveOptions();
                break;
            case 5:
                saveOptions = new LaTeXSaveOptions();
                break;
			case 6:
                saveOptions = new DocSaveOptions();
                ((DocSaveOptions)saveOptions).setFormat(1);
                break;
            case 7:
                saveOptions = new SvgSaveOptions();
                break;
            case 8:
                saveOptions = new MobiXmlSaveOptions();
                break;
            case 9:
                saveOptions = new ExcelSaveOptions();
                break;
            case 10:
                saveOptions = new EpubSaveOptions();
                break;
            case 14:
                saveOptions = new PptxSaveOptions();
                break;
			default:
                throw new UnsupportedException();
		}

		saveWithOptions(stream, saveOptions);
	}


	/**
	 * Saves into a temporary file when swapping is enabled and into memory otherwise. It then
	 * rewinds that stream and copies it to the caller. The temporary stream is closed and its file
	 * deleted once copying ends.
	 */
	@Override
	public void save(java.io.OutputStream outputStream, int format) {
		String tempPath = null;
		Stream tmpStream;
		
		if(MemoryExtender.isSwapEnabled()){
			tempPath = MemoryExtender.createTempFile("");
			tmpStream = new FileStream(tempPath, 2, 3, 3);
		}
		else {
			tmpStream = new MemoryStream();
		}
		
		saveToFormat(tmpStream, format);
		
		try {
			if (tmpStream.canSeek()) {
				tmpStream.seek(0, 0);
			}
			StreamHelper.copy(tmpStream, outputStream);
		} finally {
			if (tmpStream != null)
				tmpStream.close();
			if (tempPath != null) {
				MemoryExtender.deleteTempFile(tempPath);
			}
		}
	}

	/**
	 * True when any signature field has a signature reference whose transform method matches
	 * DocMDP; fields without signatures or references are skipped.
	 */
	boolean hasDocMdp() {		
		for (WidgetAnnotation a: getForm()) {
			if (a instanceof Field) {
				SignatureField sigField = TypeCast.as(((Field)a), SignatureField.class);

				if ((sigField != null) && (sigField.getSignature() != null)
						&& (sigField.getSignature().getSignatureReferences() != null)) {
					Iterator iterator = sigField.getSignature().getSignatureReferences().iterator();
					while (iterator.hasNext()) {
						String transmFlag = ((SignatureReference) iterator.next()).getTransformMethod().toString();

						if (SystemString.matches(transmFlag, "DocMDP")) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	void saveToStream(Stream stream, SaveOptions saveOptions) {
		saveWithOptions(stream, saveOptions);
	}
	
	/**
	 * Formats other than PDF are wrapped in a TrackedStream with the source's document id and
	 * counted here. PDF goes to writeDocument, which does its own wrapping and counting. SVG with
	 * a custom image-saving strategy and format 8 cannot be written to a stream and throw
	 * OperationException.
	 */
	private void saveWithOptions(Stream stream, SaveOptions saveOptions) {
		checkNotDisposed();
		Stream outStream = stream;
		
		if (saveOptions.getSaveFormat() != 0) {
			long documentId = 0;
			if (TypeCast.is(engineDocument.getSource().getReader().getStream(), TrackedStream.class)) {
				documentId = TypeCast.as(engineDocument.getSource().getReader().getStream(), TrackedStream.class).getDocumentId();
			}

			outStream = new TrackedStream(stream, documentId);			
		}

		switch (saveOptions.getSaveFormat()) {
		case 5:
			LatexConverter.save(this, outStream, TypeCast.as(saveOptions, LaTeXSaveOptions.class));
			break;
		case 0:
			writeDocument(outStream, saveOptions);
			break;		
		case 1:
			DocConverter.save(this, outStream, TypeCast.as(saveOptions, DocSaveOptions.class));
			break;
		case 7:
			if (((SvgSaveOptions)saveOptions).CustomStrategyOfEmbeddedImagesSaving != null)
				throw new OperationException("Save a document to a SVG stream is not supported. Please save to a file instead.");
			SvgConverter.save(this, null, outStream, TypeCast.as(saveOptions, SvgSaveOptions.class));
			break;
		case 2:
			XpsConverter.save(this, outStream, TypeCast.as(saveOptions, XpsSaveOptions.class));
			break;
		case 3:
			HtmlConverter.save(this, null, outStream, TypeCast.as(saveOptions, HtmlSaveOptions.class));
			break;
		case 9:
			ExcelConverter.save(this, outStream, TypeCast.as(saveOptions, ExcelSaveOptions.class));
			break;
		case 4:
			XmlConverter.save(this, outStream, TypeCast.as(saveOptions, XmlSaveOptions.class));
			break;
		case 11:
			ExtraFormatConverter.save(this, outStream, TypeCast.as(saveOptions, ExtraSaveOptions.class));
			break;
		case 10:
			EpubConverter.save(this, outStream, TypeCast.as(saveOptions, EpubSaveOptions.class));
			break;
        case 8:
			throw new OperationException("Save a document to a xml stream is not supported. Please save to a file instead.");
		case 14:
			PptxConverter.save(this, outStream, TypeCast.as(saveOptions, PptxSaveOptions.class));
			break;
		default:
			throw new UnsupportedException();
		}

		if (TypeCast.is(outStream, TrackedStream.class)) {
			TypeCast.as(outStream, TrackedStream.class).finish();
		}

		// Only formats other than PDF are counted here, so a PDF save through this path is counted
		// once, inside writeDocument.
		if (saveOptions.getSaveFormat() != 0) {
			UsageCounter.getInstance().increment(1L);
		}
	}

	
	@Override
	public Id getId() {
		checkNotDisposed();
		if (engineDocument.getId() == null) {
			return null;
    	}
		else {
			return new Id(engineDocument.getId());
    	}
    }
	
	@Override
	public void resumeUpdate() {
		checkNotDisposed();
		for (Page page: getPages()) {
			page.getContents().resumeUpdate();
			page.getContentsAppender().resumeUpdate();
		}
	}
	
	/**
	 * Looks up by object number; null means the resources were never cached or were removed.
	 */
	Resources getCachedResources(IndirectObject supportObject) {
		checkNotDisposed();
		return resourcesCache.get(Integer.valueOf(supportObject.getObjectNumber()));
	}
	
	/**
	 * Stores null rather than removing the key, so a later lookup returns null.
	 */
	void removeCachedResources(IndirectObject supportObject) {
		checkNotDisposed();
		resourcesCache.set(Integer.valueOf(supportObject.getObjectNumber()), null);
	}
	
	/**
	 * Besides caching, binds the resources to the object. It marks them inherited when the object
	 * is the page tree root's Resources entry or the page tree root itself. Both tests run only
	 * when the root has a Resources entry.
	 */
	void cacheResources(IndirectObject supportObject, Resources resources) {
		checkNotDisposed();
		resourcesCache.set(Integer.valueOf(supportObject.getObjectNumber()), resources);
		resources.setEngineObject(supportObject);
		PdfDictionary cat = engineDocument.getCatalog().toDictionary().get("Pages").toDictionary();
		IndirectObject pageRef = engineDocument.getCatalog().toDictionary().get("Pages").toIndirectObject();
		
		if (cat != null) {
			if (cat.containsKey("Resources")) {
				IndirectObject resourcesRef = cat.get("Resources").toIndirectObject();
                
				if (resourcesRef != null && resourcesRef.getObjectNumber() == supportObject.getObjectNumber()) {
					resources.setInherited(true);	
                }
                else if (pageRef != null && pageRef.getObjectNumber() == supportObject.getObjectNumber())
                {
                    resources.setInherited(true);
                }
            }
        }
    }	

	public void close() {		
		dispose();
	}

	/**
	 * A second call returns at once. Inside an operation, each cached page whose hash code matches
	 * the page now at that number is disposed. The source stream is closed when owned, the engine
	 * is disposed, and every wrapper reference is dropped. Later calls that reach checkNotDisposed
	 * then throw ObjectDisposedException.
	 */
	@Override
	public void dispose()
	{
		if (disposed) return;
		if (engineDocument != null) {
			startOperation();
			if (getPages() != null) {
				for (int key : getPages().pageCache.getKeys())
				{
					// Numbers beyond the current page count are skipped, and the hash-code
					// comparison disposes a cached page only when the collection still returns an
					// equal object for that number.
					if(key <= getPages().size() && getPages().pageCache.get_Item(Integer.valueOf(key)).hashCode() == getPages().get_Item(key).hashCode())
						getPages().get_Item(key).dispose();
				}
			}

			endOperation();
			if (closeStreamOnSave) {
				try {
					getEngineDoc().getSource().getReader().getStream().close();					
				}
				catch (Exception e) {
					LOGGER.log(Level.INFO, "Exception occur", e);
				}
			}
		
			engineDocument.dispose();
			engineDocument = null;
			getPages().releaseAll();
	        actions.engineDoc = null;
	        actions = null;
	        form.operationInProgress = null;
	        if (form.xfa != null) {
	        	form.xfa.release();
	        }
	        form = null;
	        outlines.engineDoc = null;
			outlines = null;
			resourcesCache.clear();
			resourcesCache = null;
			pages.document = null;
			pages = null;
			info = null;
			defaultCopier = null;
			embeddedFiles.document.dispose();
			embeddedFiles.document = null;

	        embeddedFiles = null;		
		}
		Heading.getDefaultTocInfo().getEntries().clear();	
		disposed = true;
	}

	/**
	 * Created on first call over the catalog, with stubs enabled, and reused afterwards.
	 */
	@Override
	public Copier getDefaultCopier() {
		checkNotDisposed();
		if (defaultCopier == null) {
			defaultCopier = new Copier(TypeCast.as(engineDocument.getCatalog(), DocumentObject.class));
			defaultCopier.setUseStubs(true);
		}

		return defaultCopier;
	}

	@Override
	public void optimizeResources() {
		optimizeResourcesInternal();
	}

	/**
	 * Runs the optimizer with every option enabled and returns its map; the public
	 * optimizeResources discards that map.
	 */
	final Dictionary<Integer, Integer> optimizeResourcesInternal()
	{						
		return new ResourceOptimizer(this).optimize(OptimizationOptions.all());
	}

	/**
	 * When the named system font is found and has a path, every non-embedded document font that
	 * supports resetting is reset to that font file. If the font is not found, nothing changes.
	 */
	private static void applyLocalFont(ADocument document, String fontName) {
		FontFile fontFile = SystemFontRegistry.getInstance().findFont(fontName, false, true);
		if (fontFile != null && !SystemString.isNullOrEmpty(fontFile.getPath())) {
			// font file found
			FontProgramSet fontDefs = ObjectFactory.loadFontDefinitions(fontFile.getPath());
			for (PdfFont font : DocumentFonts.collector(document).getFonts())
			{
				if (font != null && !font.isEmbedded())
				{
					// font is not embedded - reset it
					ResettableFont fontReseter = TypeCast.as(font, ResettableFont.class);
					if (fontReseter != null)
					{
						fontReseter.reset(fontFile, fontDefs);
					}
				}
			}
		}
	}	
	
	/**
	 * Collects, for each font resource dictionary, the names that text-showing operators on pages
	 * and their forms actually use. Every entry not in that set is removed from its dictionary.
	 * Before removal, the font object and its embedded font-file streams are gathered, the file
	 * keys are deleted from the descriptor, and the gathered objects are unregistered. A
	 * dictionary whose content showed no text does not appear in usage and keeps all its entries.
	 */
	protected static void stripFontsFromPages(PageCollection collection) {
		KeyedMap usage = new KeyedMap();

		for (Page page: collection) {
		OperatorCollection contents = page.getContents();					
			collectFontUsage(page.getResources(), usage, contents);
			for (XForm form: page.getResources().getForms()) {
			   collectFontUsage(form.getResources(), usage, form.getContents());
			}			
		}

		List<IndirectObject> refsToKeep = new ArrayList<IndirectObject>();

		Iterator iterator = usage.getKeys().iterator();
		while (iterator.hasNext()) {
			PdfDictionary fontDict = (PdfDictionary)iterator.next();
			ArrayList<String> deleteKeys = new ArrayList<String>();
			
			// The set of names that text operators used with this dictionary; every other key in
			// fontDict is queued for removal.
			KeyedMap currentFonts = (KeyedMap)usage.get(fontDict);
			for (String v : fontDict.getKeys()) {
				if (!currentFonts.containsKey(v)) {
					deleteKeys.add(v);
				}	
			}
			for (String key : deleteKeys) {				
				PdfPrimitive entry = fontDict.get(key);

				IndirectObject ref; 
				PdfFont font;
				if (entry.isIndirect()) {
					ref = entry.toIndirectObject();
					font = ObjectFactory.createFont(ref);
				}
				else
				{
					// this is a memory-only font
					ref = ObjectFactory.createIndirectObject(collection.document.getEngineDoc()
						.getCatalog(), collection.document.getEngineDoc().getCatalog().getRegistrar().nextObjectNumber(), 0);
					// A direct font entry is first wrapped in a newly registered indirect object,
					// so it goes through the same font creation and unregistering as an indirect
					// one.
					ref.setValue(entry);
					collection.document.getEngineDoc().getCatalog().getRegistrar().register(ref);
					font = ObjectFactory.createFont(ref);
				}
				if (font != null)
				{
					refsToKeep.add(ref);
					if (font.isSimpleFont() && font.getDescriptor() != null)
					{
						collectFontFiles(refsToKeep, font.getDescriptor());
					}
					else if (font instanceof EngineFont
						&& ((EngineFont)font).getDescendant() != null)
					{
						EngineDescendantFont descriptor = (EngineDescendantFont)((EngineFont)font).getDescendant();
						if (descriptor.getDescriptor() != null)
						{
							collectFontFiles(refsToKeep, descriptor.getDescriptor());
						}
					}
				}
				fontDict.remove(key);								
			}
			for (IndirectObject ref : refsToKeep) {
				fontDict.getRegistrar().unregister(ref);
			}
		}
	}
	
	/**
	 * Covers all three font-file keys a descriptor can hold.
	 */
	private static void collectFontFiles(List<IndirectObject> refs, FontDescriptor descriptor)
	{
		collectFontFile(descriptor, "FontFile", refs);
		collectFontFile(descriptor, "FontFile2", refs);
		collectFontFile(descriptor, "FontFile3", refs);
	}

	/**
	 * Removes the key even when its value is not an indirect object; only indirect values are
	 * added to refs.
	 */
	private static void collectFontFile(FontDescriptor descriptor,
		String name, List<IndirectObject> refs) {
		PdfDictionary desc = descriptor.toDictionary();
		if (desc.containsKey(name))
		{
			IndirectObject fontFile = desc.getEntry(name).toIndirectObject();
			if (fontFile != null)
			{
				refs.add(fontFile);
			}
			desc.remove(name);
		}
	}

	/**
	 * Tracks the active SelectFont across GSave and GRestore with a stack whose top mirrors the
	 * current state. It counts the text-showing operators each SelectFont governs and records the
	 * font names used per font dictionary. SelectFont operators that govern no text are then
	 * deleted, highest index first.
	 */
	private static void collectFontUsage(Resources resources, 
			KeyedMap<PdfDictionary, KeyedMap<String, String>> usage, OperatorCollection contents)	{
		ArrayList<Integer> fontOperatorsList;
		SortedDictionary<Integer, SelectFontInfo> fontList = new SortedDictionary<Integer, SelectFontInfo>();								
		Stack stack = new Stack();
		// The bottom null entry stands for the state before any font is selected. GRestore never
		// removes it because it needs more than one entry on the stack.
		stack.push(null);
		SelectFontInfo fontInfo = null;
		for (int i = 1; i < contents.size(); i++)
		{
			Operator op = contents.get_Item(i);					
			if (op instanceof GSave) {				
				stack.push(fontInfo);
			}
			else if (op instanceof GRestore) {
				// Pops the top entry, restores the font below it, and pushes that font back so the
				// top again mirrors the current state. Example: Tf A, q, Tf B, Q leaves the stack
				// holding A and fontInfo set to A.
				if (stack.size() > 1) {
					stack.pop();
					fontInfo = (SelectFontInfo)stack.pop();
					stack.push(fontInfo);
				}
			}
			else if (op instanceof SelectFont) {
				fontInfo = new SelectFontInfo((SelectFont)op, i);
				if (!fontList.containsKey(fontInfo.fontId)) {
					fontList.addItem(Integer.valueOf(fontInfo.fontId), fontInfo);
				}
				if (stack.size() > 0) {
					stack.pop();
				}
				stack.push(fontInfo);					
			}									
			// Text shown before any font is selected, with fontInfo null, is neither counted nor
			// recorded.
			if ((op instanceof TextShowOperator) && (fontInfo != null)) {
				fontInfo.usageCount += 1;				
				if (!usage.containsKey(resources.getFonts().getEngineDictionary())) {
					usage.addItem(resources.getFonts().getEngineDictionary(), new KeyedMap());
				}
				KeyedMap currentFonts = usage.get(resources.getFonts().getEngineDictionary());
				if (!currentFonts.containsKey(fontInfo.font.getName())) {
					currentFonts.addItem(fontInfo.font.getName(), fontInfo.font.getName());					
				}
			}
		}										
		fontOperatorsList = new ArrayList<Integer>();
		Iterator keys = fontList.getKeys().iterator();
		while (keys.hasNext()) {
			// reversed, so deletions do not shift the remaining indexes
			fontOperatorsList.add(0, Integer.valueOf(((Integer) keys.next()).intValue()));
		}
		contents.suppressUpdate();
		for (int i: fontOperatorsList)
		{
			SelectFontInfo fontItem = (SelectFontInfo)fontList.get_Item(i);
			if (fontItem.usageCount == 0) {
				contents.delete(fontItem.fontId);								
			}
		}			
		contents.resumeUpdate();
	}
	

	@Override
	public void freeMemory() {		
		resourcesCache.clear();
		pages.freeMemory();
	}

	public void repair() {
		XrefTable doc = (XrefTable)getEngineDoc().getCatalog().getRegistrar();
		doc.repair();
	}

	/**
	 * Copies the engine's storage stream from its start in 1024-byte chunks until read returns 0
	 * or less, leaving the storage stream positioned at its end.
	 */
	void writeEngineStream(Stream stream) {
		Stream storageStream = getEngineDoc().getCatalog().getFile().getStorage().getStream();
		storageStream.seek(0, 0);

		int len;
		int bufLen = 1024;
		byte[] buf = new byte[bufLen];
		
		while ((len = storageStream.read(buf, 0, buf.length)) > 0) {
			stream.write(buf, 0, len);
		}
	}
	
	@Override
	public boolean isAbsentFontTryToSubstitute() {
		return absentFontSubstituted;
	}
	private boolean absentFontSubstituted;

	
    /**
     * Links the font layer back to the document. hasSubscribers and notifySubstitution forward to
     * hasFontSubstitution and notifyFontSubstitution. The cast requires the IDocument to be an
     * ADocument.
     */
    private static class FontSubstitutionAdapter implements FontSubstitutionListener 
    {
        private final IDocument document;

        public FontSubstitutionAdapter(IDocument document) {
            this.document = document;
        }
        
		@Override
		public void notifySubstitution(Font oldFont, Font newFont) {
			((ADocument)document).notifyFontSubstitution(oldFont, newFont);			
		}

		@Override
		public boolean hasSubscribers() {
			return ((ADocument)document).hasFontSubstitution();			
		}
    }    	

	public static abstract class AbsentFontHandler extends DelegateBase {
        public abstract void invoke(String args);
    }

	public AbsentFontHandler AbsentFontHandler = null;
	
	AbsentFontHandlerChain absentFontHandlers = null;

	/**
	 * As with FontSubstitution, the event list's initializer installs a composite handler that
	 * calls each subscriber in turn. The handler field has no initializer, so it keeps that value.
	 * The constructor subscribes the given handler, and invoke passes a font definition to every
	 * subscriber.
	 */
	static class AbsentFontHandlerChain {
		private AbsentFontHandler handler;		

		final EventList<AbsentFontHandler> handlers = 
		new EventList<AbsentFontHandler>() {
		{
			AbsentFontHandlerChain.this.handler = new AbsentFontHandler() {

				@Override
				public void invoke(String e) {
					for (Iterator iterator = subscribers.iterator(); iterator.hasNext();) {
						AbsentFontHandler h = (AbsentFontHandler) iterator.next();
						h.invoke(e);
					}						
				}

				};
		}
		};

		AbsentFontHandlerChain(AbsentFontHandler value) {
			handlers.add(value);
		}	
	
		void invoke(String oldFontDef) {
			handler.invoke(oldFontDef);
		}		
	}

	
	/**
	 * Created on first call. writeDocument calls preSave and save on it only after this getter has
	 * created it.
	 */
	public final ITaggedContent getTaggedContent() 
	{
		if (taggedContent == null)
		{				
			taggedContent = new TaggedContent(this);
		}
		return taggedContent;
	}

	private ITaggedContent taggedContent;	
	
    /**
     * getPdfFormat uses the position of the conformance value in this list: A is 0, B is 1 and U
     * is 2. The later entries fall through to the default branches.
     */
    private static final StringSwitch reservedTags = new StringSwitch( 
        "A",
        "B",
        "U",
        "HtmlWebkitRenderer",
        "PageInfo",
        "Page");
	
    /**
     * fontId is the operator's index in the content collection. It serves as the sort key and as
     * the position deleted when the font governs no text.
     */
    private static class SelectFontInfo
	{
		public int usageCount;
		public int fontId;
		public SelectFont font;

		public SelectFontInfo(SelectFont fontOperator, int index)
		{
			font = fontOperator;
			fontId = index;
			usageCount = 0;
		}	
	}

	/**
	 * Supplies bytes from a ByteCipher initialised once with the key of a new key context.
	 * writeByte feeds bytes into the cipher through write, and getByte draws its next output byte.
	 */
	private static class ByteSource implements ByteProvider 
	{
		@Override
		public byte getByte() {
			return cipher.nextByte();
		}

		private final KeyContext cryptoContext = ObjectFactory.createKeyContext();
		private final ByteCipher cipher = new ByteCipher();
		
		public ByteSource() {
			cipher.init(cryptoContext.getKey());
		}
		
		public void write(byte b) {		
			cipher.update(b);
		}
		
	}	    
}
