/*
 * Checks a loaded PDF against PDF/A rules, and in repair mode rewrites the document in place
 * toward conformance; the integer pdfFormat selects the part number and conformance level.
 * runValidation drives a fixed sequence of passes over the catalog, all objects, page structure,
 * header, annotations, fonts, trailer, tagging and XMP metadata. Each pass opens and closes a
 * named section on sectionTracker and reports through reportIssue with a clause, object number,
 * page slot, message and fixable flag. Font checks first gather every font used by page text and
 * annotation appearances into a map keyed by font object number, then check each font once,
 * buffering messages in a MessageStore that is flushed at the end. isFixEnabled and isStrict from
 * the base class decide whether a finding also changes the document.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation;
import com.belvovio.comparison.internal.pdf.annotation2.FileSpecification;
import com.belvovio.comparison.internal.core.lib.pd.FontResource;
import com.belvovio.comparison.internal.core.lib.pd.FontResourceCollection;
import com.belvovio.comparison.internal.core.lib.pd.FormXObject;
import com.belvovio.comparison.internal.pdf.annotation2.OperatorCollection;
import com.belvovio.comparison.internal.core.lib.pd.PageLayoutCollector;
import com.belvovio.comparison.internal.pdf.annotation2.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.pdf.annotation2.PdfFormBridge;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPageElementLayout;
import com.belvovio.comparison.internal.core.lib.pd.PdfPageList;
import com.belvovio.comparison.internal.core.lib.pd.PdfXObject;
import com.belvovio.comparison.internal.core.lib.pd.PlacementRectangle;
import com.belvovio.comparison.internal.core.lib.pd.RenderOptions;
import com.belvovio.comparison.internal.core.lib.pd.ResourceDictionaryHolder;
import com.belvovio.comparison.internal.pdf.annotation2.SaveOptions;
import com.belvovio.comparison.internal.c.a.pd.e.i.segments.PageSegmentSink;
import com.belvovio.comparison.internal.c.a.pd.e.i.segments.SegmentCursorFactory;
import com.belvovio.comparison.internal.cmap.CMap;
import com.belvovio.comparison.internal.core.lib.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.lib.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.core.lib.pd.engine.collections.KeyValuePair;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.IColorBase;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.IccColorSpace;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.IndexedColorSpace;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.LabColorSpace;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.NumericBuffer;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.PatternColorSpace;
import com.belvovio.comparison.internal.core.lib.pd.engine.colorspaces.SeparationColorSpace;
import com.belvovio.comparison.internal.core.lib.pd.engine.conversion.ObjectContext;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.BitmapBuffer;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.BitmapGraphics;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.Color;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.Rect;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.RectF;
import com.belvovio.comparison.internal.core.lib.pd.engine.drawing.SolidBrush;
import com.belvovio.comparison.internal.core.lib.pd.engine.factory.PdfFactory;
import com.belvovio.comparison.internal.core.lib.pd.engine.fixes.FontFixup;
import com.belvovio.comparison.internal.core.lib.pd.engine.fixes.FontStreamFixups;
import com.belvovio.comparison.internal.core.lib.pd.engine.fixes.PdfaFixups;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontlookup.FontKeyHelper;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.CidSetData;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.CmapEntry;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.CmapSubtableSymbol;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.CmapSubtableUnicode;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.FontIssue;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.FontProgram;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.FontProgramChecker;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.IndexedFontEntry;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.TableCell;
import com.belvovio.comparison.internal.core.lib.pd.engine.fontprogram.TrueTypeProgram;
import com.belvovio.comparison.internal.c.a.s.c.font.CidFont;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.CidFontDescriptor;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.CidSetWrapper;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.CmapFont;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.EmbeddableFont;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.FontDefinition;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.FontRegistry;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.GlyphSubsetFont;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.SimpleFont;
import com.belvovio.comparison.internal.core.lib.pd.engine.fonts.Type0Font;
import com.belvovio.comparison.internal.core.lib.pd.engine.generic.DictEntry;
import com.belvovio.comparison.internal.core.lib.pd.engine.generic.EntryCollection;
import com.belvovio.comparison.internal.core.lib.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.core.lib.pd.engine.glyphs.GlyphNames;
import com.belvovio.comparison.internal.core.lib.pd.engine.imaging.ImageEncoder;
import com.belvovio.comparison.internal.core.lib.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.lib.pd.engine.io.PdfTokenReader;
import com.belvovio.comparison.internal.core.lib.pd.engine.io.ResourceStream;
import com.belvovio.comparison.internal.core.lib.pd.engine.marked.ActualTextMarker;
import com.belvovio.comparison.internal.core.lib.pd.engine.marked.SpanContentBuilder;
import com.belvovio.comparison.internal.core.lib.pd.engine.operators.ContentStreamBuilder;
import com.belvovio.comparison.internal.core.lib.pd.engine.operators.FieldResolver;
import com.belvovio.comparison.internal.core.lib.pd.engine.operators.Operand;
import com.belvovio.comparison.internal.core.lib.pd.engine.parser.EncodingNames;
import com.belvovio.comparison.internal.core.lib.pd.engine.parser.PdfFileReader;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfBoolean;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfDictionary;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfFieldList;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfFieldRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfHeader;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfNumberValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfObjectRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfReference;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.PdfStream;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfStreamBase;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.StringValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.TrailerRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.primitives.UsedGlyphs;
import com.belvovio.comparison.internal.core.lib.pd.engine.resources.ResourceDict;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.ArtifactOwner;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.CharUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.CssParser;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.DateValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.FloatHelper;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.PdfException;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.support.DocumentInfo;
import com.belvovio.comparison.internal.core.lib.pd.engine.support.FloatComparer;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.ContentEntry;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.ContentProcessor;
import com.belvovio.comparison.internal.core.lib.pd.engine.trailer.TrailerCleaner;
import com.belvovio.comparison.internal.core.lib.pd.engine.tree.NameTree;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.lib.pd.engine.tree.PageTree;
import com.belvovio.comparison.internal.core.lib.pd.engine.typing.CssUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.xmp.MetadataDictionary;
import com.belvovio.comparison.internal.core.lib.pd.engine.xref.ObjectEntry;
import com.belvovio.comparison.internal.core.lib.pd.engine.xref.ObjectTable;
import com.belvovio.comparison.internal.core.lib.pd.fontsource.FontKeyFactory;
import com.belvovio.comparison.internal.core.lib.pd.fontsource.FontSource;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hooks into PdfaValidatorBase by overriding getProfileName, configurePuaStrategy,
 * checkContentStream, processObject, buildValidationTitle, runValidation and ensureRgbColorSpace.
 * The private passes below are reached from runValidation. State such as pdfFormat, document,
 * documentContext, saveOptions and sectionTracker comes from the base class.
 */
public class PdfaValidator extends PdfaValidatorBase {
    private static final Logger LOGGER = Logger.getLogger(PdfaValidator.class.getName());
    /**
     * Keys whose presence in a stream dictionary is reported under 6.1.7; checkStreamDictionary
     * reports them but does not remove them.
     */
    private String[] streamForbiddenKeys;
    /**
     * Keys reported for XObjects whose Subtype is not Image; checkXObjects reports them only.
     */
    private String[] xObjectForbiddenKeys;
    /**
     * Keys reported for image XObjects and removed from them in repair mode.
     */
    private String[] imageForbiddenKeys;
    /**
     * Named-action names that checkActions lets through: a Named action whose N entry equals one
     * of these is not reported.
     */
    private String[] navigationActions;
    /**
     * Values of an S entry that make hasForbiddenSubtype put a dictionary on the action list.
     * "Named" is among them, so named actions are collected here and then filtered by
     * navigationActions.
     */
    private String[] scriptActionTypes;
    /**
     * Maps a font object number to the TextCollector that gathers that font's segments, glyphs and
     * page numbers. checkContentFonts and collectPageFonts fill it during the page loop of
     * checkFonts; the per-font checks and replaceSubstitutedFonts read it afterwards. Nothing in
     * this class clears it.
     */
    private FieldMap<Integer, TextCollector> fontRefsByObjectNumber;
    /**
     * Created anew by initValidationContext for each checkFonts run and handed to every
     * TextCollector made during that run; its reporter is set to null once the per-font checks
     * finish.
     */
    private TextUnicodeHandler textMapper;
    /**
     * Built by initValidationContext and shared with textMapper and with every FontCheckContext
     * created in checkFontResource.
     */
    private ValidationContext validationContext;
    /**
     * Assigned only in repair mode when text alignment is enabled with AlignStrategy 1. While it
     * is null, checkContentFonts queues no segments and applyTextAlignment does nothing.
     */
    private PageSegmentSink alignTextHandler;
    /**
     * Caches the SimpleFont substitute built for a standard font, keyed by the original font's
     * object number, so a standard font that appears on many pages gets a single substitute.
     */
    private FieldMap<Integer, FontDefinition> substituteFonts;

    static {
        // Records are not passed on to parent handlers, so the many INFO entries logged below
        // reach only handlers attached directly to this logger.
        LOGGER.setUseParentHandlers(false);
    }

    public PdfaValidator() {
        this.streamForbiddenKeys = new String[]{"FFilter", "F", "FDecodeParams"};
        this.xObjectForbiddenKeys = new String[]{"OPI", "Subtype2", "PS"};
        this.imageForbiddenKeys = new String[]{"OPI", "Alternates", "Metadata"};
        this.navigationActions = new String[]{"FirstPage", "LastPage", "PrevPage", "NextPage"};
        this.scriptActionTypes = new String[]{"Named", "JavaScript", "ImportData", "Launch", "Movie", "ResetForm", "SetState", "Sound"};
        this.fontRefsByObjectNumber = new FieldMap<>();
        this.substituteFonts = new FieldMap<>();
    }

    /**
     * The same profile name is passed to setProfile in ensureRgbColorSpace.
     */
    @Override
    protected String getProfileName() {
        return "GTS_PDFA1";
    }

    /**
     * Format codes 0, 2 and 3 give "A"; code 1 and every other value give "B". Combined with
     * getPartNumber, format 4 becomes "PDF/A-2B" in buildPdfaName. checkPdfaIdSchema also uses
     * this value as pdfaid:conformance.
     */
    public static String getConformanceLevel(int format) {
        switch (format) {
            case 0:
            case 2:
            case 3:
                return "A";
            case 1:
            default:
                return "B";
        }
    }

    /**
     * A level "B" format gets strategy 0. Any other format gets strategy 1 unless
     * PdfFormBridge.isVisibleEntry returns true, in which case the option keeps its current value.
     * Strategy 2 is the value that later makes checkFontResource remap character codes.
     */
    @Override
    protected void configurePuaStrategy(SaveOptions options) {
        if (StringUtils.equals(getConformanceLevel(options.getFormat()), "B")) {
            options.setPuaTextProcessingStrategy(0);
        } else if (!PdfFormBridge.isVisibleEntry(options)) {
            options.setPuaTextProcessingStrategy(1);
        }
    }

    /**
     * Reports a prohibited name tree, either EmbeddedFiles or JavaScript. Each kid whose Limits
     * carries a reference is reported under 6.6.1 with its object number, and with the number
     * mapEncoding derives from it through the page tree in the page slot. In strict mode each such
     * entry is removed from the object table. A null tree, or one without a value or kids, skips
     * this part. The objects list holds dictionaries from checkObjects that carry the key; in
     * strict mode the key is removed from each of them.
     */
    private void checkNamesTree(PageTree pageTree, NameTree nameTree, String key, ArrayList2<PdfFieldRef> objects) {
        if (nameTree != null && nameTree.getValue() != null && nameTree.getKids() != null) {
            for (int i = 0; i < nameTree.getKids().length; i++) {
                if (nameTree.getKids()[i].getLimits().getReference() != null) {
                    ObjectEntry reference = nameTree.getKids()[i].getLimits().getReference().getEntry();
                    int currentNumber = reference.getNumber();
                    int mappedNumber = mapEncoding(currentNumber, pageTree);
                    reportIssue("Error", "6.6.1", CssParser.toStr(currentNumber), CssParser.toStr(mappedNumber),
                            StringUtils.format("The key '{0}' is prohibited for PDF object {1}", new Object[]{key, "Names"}), isStrict());
                    if (isStrict()) {
                        getObjectTable().remove(reference);
                    }
                }
            }
            if (isStrict()) {
                // Registers a reference to the name tree node itself, built from the node's own
                // object and generation numbers.
                getObjectTable().register(new PdfReference(this.documentContext.getRoot(), nameTree.getNumber(), nameTree.getGeneration()));
            }
        }
        if (isStrict()) {
            for (PdfFieldRef object : objects) {
                PdfDictionary targetDict = object.getDictionary();
                targetDict.removeKey(key);
                // A dictionary that holds no keys once the entry is gone is registered with the
                // object table. Dictionaries that still hold other keys are left as they are.
                if (targetDict.getKeys().size() == 0) {
                    getObjectTable().register(object);
                }
            }
        }
    }

    /**
     * Returns at once when there is no AP entry. Otherwise every appearance sub-key other than N
     * is reported under 6.5.3 as fixable and deleted in repair mode. pageNumber arrives
     * zero-based, and the report adds one. Keys are gathered into a list and removed after the
     * loop, so the key collection is not changed while it is being iterated.
     */
    private void checkAppearanceStreams(PdfDictionary targetDict, int pageNumber, int objectNumber) {
        if (targetDict.getItem("AP") == null) {
            return;
        }
        PdfDictionary appearanceDict = (PdfDictionary) targetDict.getItem("AP");
        ArrayList2<String> keysToRemove = new ArrayList2<>();
        for (String key : (FieldMap.KeyCollection<String, ?>) appearanceDict.getKeys()) {
            if ("N".equals(key)) {
                continue;
            }
            reportIssue("Error", "6.5.3", CssParser.toStr(objectNumber), CssParser.toStr(pageNumber + 1),
                    StringUtils.format("The key '{0}' is prohibited for PDF object 'AP'", new Object[]{key}), true);
            keysToRemove.addItem(key);
        }
        if (isFixEnabled()) {
            Iterator it = keysToRemove.iterator();
            while (it.hasNext()) {
                appearanceDict.removeKey((String) it.next());
            }
        }
    }

    /**
     * Reports an AA entry under 6.6.2. The entry counts as fixable, and is removed, only in strict
     * mode. It is called for page dictionaries as well as annotation dictionaries.
     */
    private void checkAdditionalActions(PdfDictionary targetDict, int objectNumber) {
        if (targetDict.getItem("AA") != null) {
            reportIssue("Error", "6.6.2", CssParser.toStr(objectNumber), null, StringUtils.format("The additional actions is prohibited for 'Widget' and 'Field 'dictionary", new Object[0]), isStrict());
            if (isStrict()) {
                targetDict.removeKey("AA");
            }
        }
    }

    /**
     * Visits pages 1 to size. It checks the page dictionary's AA entry, then goes through the
     * page's annotations from last to first. F is updated whatever the repair mode; PdfFormBridge
     * then adjusts the annotation's flags, and the appearance and action checks run on its
     * underlying dictionary.
     */
    private void checkAnnotations(PdfPageList pageList) {
        this.sectionTracker.beginSection("Annotations");
        for (int pageIndex = 1; pageIndex <= pageList.size(); pageIndex++) {
            PdfPage pdfPage = pageList.get(pageIndex);
            ObjectNode pageObject = CssUtils.cast(pdfPage.pageNode, ObjectNode.class);
            checkAdditionalActions(pageObject.getDictionary(), pageObject.getReference().getNumber());
            for (int annotIndex = pdfPage.getAnnotations().size(); annotIndex >= 1; annotIndex--) {
                PdfAnnotation annotation = pdfPage.getAnnotations().get(annotIndex);
                // Bit value 4 is the Print flag in the PDF annotation model. A missing F becomes
                // 4; an existing F is OR-ed with 4, so F = 2 becomes 6 and F = 4 stays 4.
                if (!annotation.getDictionary().containsKey("F")) {
                    annotation.getDictionary().setItem("F", new PdfNumberValue(4.0d));
                } else {
                    annotation.getDictionary().setItem("F", new PdfNumberValue(annotation.getDictionary().getItem("F").toNumber().toInt() | 4));
                }
                PdfFormBridge.setAnnotationFlags(annotation, true);
                PdfFormBridge.isStreamFlagged(annotation);
                int annotationObjectNumber = annotation.getReference().getNumber();
                PdfDictionary annotationDict = annotation.getDictionary().getDictionary();
                // pageIndex - 1 turns the 1-based page index into the zero-based number that
                // checkAppearanceStreams expects.
                checkAppearanceStreams(annotationDict, pageIndex - 1, annotationObjectNumber);
                checkAdditionalActions(annotationDict, annotationObjectNumber);
            }
        }
        this.sectionTracker.endSection();
    }

    /**
     * Every Info/XMP mismatch uses clause 6.7.3 and is marked fixable.
     */
    private void reportMetadataMismatch(String docInfoKey, String xmpProperty) {
        reportIssue("Error", "6.7.3", null, null, StringUtils.format("Document information entry '{0}' not synchronized with metadata property '{1}'", new Object[]{docInfoKey, xmpProperty}), true);
    }

    /**
     * Compares one Info dictionary value with its XMP counterpart. A null Info value is compared
     * as an empty string. The whole check is skipped when the XMP property is absent or is an
     * empty array, so a property that XMP lacks is not reported here. For an array value, only the
     * first element is compared, as text in the invariant culture.
     */
    private void checkSyncedProperty(MetadataDictionary metadata, String docInfoKey, String xmpProperty, String docInfoValue, boolean isDate) {
        if (docInfoValue == null) {
            docInfoValue = StringUtils.EMPTY;
        }
        if (metadata.get_Item(xmpProperty) != null && (!(metadata.get_Item(xmpProperty) instanceof Object[]) || ((Object[]) metadata.get_Item(xmpProperty)).length != 0)) {
            // For dates, a value ending in '+' is cut at its first '+' and a trailing 'Z' is
            // dropped. Both sides then go through FloatHelper.toDate before DateValue.compare. A
            // failed parse, or a PdfException from FloatHelper.checkNumber on the raw XMP value,
            // counts as a mismatch.
            if (isDate) {
                String expected = metadata.get_Item(xmpProperty).toString();
                if (StringUtils.endsWith(expected, "+")) {
                    expected = StringUtils.substring(expected, 0, StringUtils.indexOf(expected, "+"));
                }
                DateValue expectedDate = new DateValue().normalize();
                DateValue[] dateRef = {expectedDate};
                boolean isValidDate = DateValue.tryParse(expected, dateRef);
                dateRef[0].assign(expectedDate);
                try {
                    FloatHelper.checkNumber(metadata.get_Item(xmpProperty));
                } catch (PdfException ex) {
                    LOGGER.log(Level.INFO, "Exception occur", ex);
                    isValidDate = false;
                }
                if (expected.endsWith("Z")) {
                    expected = expected.substring(0, expected.length() - 1);
                }
                if (!isValidDate || !DateValue.compare(FloatHelper.toDate(expected), FloatHelper.toDate(docInfoValue))) {
                    reportMetadataMismatch(docInfoKey, xmpProperty);
                }
                // Date properties stop here, so they are never also compared as plain text below.
                return;
            }
            String actual = metadata.get_Item(xmpProperty) instanceof Object[] ? FloatHelper.toText(((Object[]) metadata.get_Item(xmpProperty))[0], Culture.getInvariant()) : FloatHelper.toText(metadata.get_Item(xmpProperty), Culture.getInvariant());
            if (!StringUtils.equals(actual, docInfoValue)) {
                reportMetadataMismatch(docInfoKey, xmpProperty);
            }
        }
    }

    /**
     * Checks six text entries and two dates of the Info dictionary against XMP. A date getter that
     * throws is replaced by the current time before comparison. In repair mode, every metadata key
     * that is not exactly one of the eight listed names is removed. An existing pdfaid:part or
     * pdfaid:conformance is therefore dropped here, and checkPdfaIdSchema adds it back later when
     * rgbChecked is true.
     */
    private void checkDocumentInfo(MetadataDictionary metadata) {
        String[] acceptablePrefixes = {"dc:title", "dc:creator", "dc:description", "pdf:Keywords", "xmp:CreatorTool", "pdf:Producer", "xmp:CreateDate", "xmp:ModifyDate"};
        DocumentInfo docInfo = PdfFactory.getDocumentInfo(this.documentContext);
        checkSyncedProperty(metadata, "Title", "dc:title", docInfo.getTitle(), false);
        checkSyncedProperty(metadata, "Author", "dc:creator", docInfo.getAuthor(), false);
        checkSyncedProperty(metadata, "Subject", "dc:description", docInfo.getSubject(), false);
        checkSyncedProperty(metadata, "Keywords", "pdf:Keywords", docInfo.getKeywords(), false);
        checkSyncedProperty(metadata, "Creator", "xmp:CreatorTool", docInfo.getCreator(), false);
        checkSyncedProperty(metadata, "Producer", "pdf:Producer", docInfo.getProducer(), false);
        String creationDate;
        try {
            creationDate = docInfo.getCreationDate().toString();
        } catch (RuntimeException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            creationDate = DateValue.now().toString();
        }
        checkSyncedProperty(metadata, "CreationDate", "xmp:CreateDate", creationDate, true);
        String modDate;
        try {
            modDate = docInfo.getModDate().toString();
        } catch (RuntimeException ex2) {
            LOGGER.log(Level.INFO, "Exception occur", ex2);
            modDate = DateValue.now().toString();
        }
        checkSyncedProperty(metadata, "ModDate", "xmp:ModifyDate", modDate, true);
        if (isFixEnabled()) {
            // Entries are matched with StringUtils.equals, so they act as whole key names rather
            // than as prefixes.
            for (String key : (EntryCollection<String>) metadata.getKeys()) {
                boolean allowProperty = false;
                String[] strArr = acceptablePrefixes;
                for (String prefix : strArr) {
                    if (StringUtils.equals(key, prefix)) {
                        allowProperty = true;
                        break;
                    }
                }
                if (!allowProperty) {
                    metadata.removeItem(key);
                }
            }
        }
    }

    /**
     * The key is built as prefix:elementName, for example "pdfaid:part". A missing key is reported
     * under 6.7.11 and, in repair mode, added with expectedValue. An existing key is overwritten
     * with expectedValue in repair mode without any report, even when its value differed.
     */
    private void checkRequiredProperty(MetadataDictionary metadata, String prefix, String elementName, String expectedValue) {
        String fullKey = StringUtils.concat(new String[]{prefix, ":", elementName});
        if (metadata.get_Item(fullKey) == null) {
            if (isFixEnabled()) {
                metadata.addItem(fullKey, expectedValue);
            }
            reportIssue("Error", "6.7.11", null, null, StringUtils.format("Required property '{0}' for schema 'pdfaid' missing", new Object[]{fullKey}), true);
        } else if (isFixEnabled()) {
            metadata.set_Item(fullKey, expectedValue);
        }
    }

    /**
     * Format codes 0 and 1 give "1", 2 and 4 give "2", and 3 and 5 give "3". Any other code throws
     * PdfException, so buildPdfaName and checkPdfaIdSchema fail for such codes, while
     * toCheckProfile still maps codes up to 12.
     */
    public static String getPartNumber(int pdfFormat) {
        switch (pdfFormat) {
            case 0:
            case 1:
                return "1";
            case 2:
            case 4:
                return "2";
            case 3:
            case 5:
                return "3";
            default:
                throw new PdfException(StringUtils.format("Unknown pdf format {0}", new Object[]{Integer.valueOf(pdfFormat).toString()}));
        }
    }

    /**
     * Adds the pdfaid namespace when it is absent, whatever the repair mode. Then part and
     * conformance are brought in line with this.pdfFormat.
     */
    private void checkPdfaIdSchema(MetadataDictionary metadata) {
        if (metadata.getNamespace("pdfaid") == null) {
            metadata.addNamespace("pdfaid", "http://www.aiim.org/pdfa/ns/id/");
        }
        checkRequiredProperty(metadata, "pdfaid", "part", getPartNumber(this.pdfFormat));
        checkRequiredProperty(metadata, "pdfaid", "conformance", getConformanceLevel(this.pdfFormat));
    }

    /**
     * Registers the xmp namespace in repair mode. Every key starting with "xap:" gets a warning
     * and, in repair mode, is re-added under the name StringUtils.replace produces, keeping its
     * value. For example, "xap:CreateDate" becomes "xmp:CreateDate".
     */
    private void checkXmpPrefixes(MetadataDictionary metadata) {
        if (isFixEnabled() && metadata.getNamespace("xmp") == null) {
            metadata.addNamespace("xmp", "http://ns.adobe.com/xap/1.0/");
        }
        for (DictEntry entry : (EntryCollection<DictEntry>) metadata.getEntries()) {
            String key = entry.getKey().toString();
            if (StringUtils.startsWith(key, StringUtils.concat(new String[]{"xap", ":"}))) {
                if (isFixEnabled()) {
                    metadata.removeItem(key);
                    metadata.addItem(StringUtils.replace(key, "xap", "xmp"), entry.getValue());
                }
                reportIssue("Warning", "6.7.3", null, null, "Prefix 'xap' is not preferred, 'xmp' should be used", true);
            }
        }
    }

    /**
     * Builds a new metadata dictionary stamped with the current normalized time for this.pdfFormat
     * and writes it into a scratch buffer. It then installs the dictionary on the root with
     * setMetadata(..., true); the buffer is disposed afterwards.
     */
    private void writeDefaultMetadata() {
        MetadataDictionary metadata = new MetadataDictionary(DateValue.now().normalize(), this.pdfFormat);
        ByteBuffer2 writer = new ByteBuffer2();
        metadata.write(writer, 0);
        this.documentContext.getRoot().setMetadata(metadata, true);
        writer.dispose();
    }

    /**
     * Shared by both missing-metadata paths. It closes the "Metadata" section itself because
     * checkMetadata returns straight after calling it.
     */
    private void reportMissingMetadata() {
        if (isFixEnabled()) {
            writeDefaultMetadata();
        }
        reportIssue("Error", "6.7.2", null, null, "Metadata key does not exists", true);
        this.sectionTracker.endSection();
    }

    /**
     * Missing metadata is reported when there is no metadata stream or the parsed dictionary is
     * empty. Otherwise xap prefixes are renamed first, so the lookups that follow see xmp names.
     * xmpMM:InstanceID is then reported under 6.7.7 and removed in repair mode, Info/XMP sync is
     * checked, and the pdfaid properties are checked only when rgbChecked is true.
     */
    private void checkMetadata() {
        this.sectionTracker.beginSection("Metadata");
        if (this.documentContext.getRoot().getMetadataStream() == null) {
            reportMissingMetadata();
            return;
        }
        MetadataDictionary metadata = this.documentContext.getRoot().getMetadata();
        if (metadata.size() == 0) {
            reportMissingMetadata();
            return;
        }
        checkXmpPrefixes(metadata);
        if (metadata.contains("xmpMM:InstanceID")) {
            reportIssue("Error", "6.7.7", null, null, "The instanceID field shall not be specified", true);
            if (isFixEnabled()) {
                metadata.removeItem("xmpMM:InstanceID");
            }
        }
        checkDocumentInfo(metadata);
        if (this.rgbChecked) {
            checkPdfaIdSchema(metadata);
        }
        this.sectionTracker.endSection();
    }

    /**
     * Runs in three phases. First, for each page up to the page count, contents are prepared,
     * declared fonts and text segments are recorded in fontRefsByObjectNumber, fonts of annotation
     * appearances are added, and page memory is released. Second, each recorded font is checked
     * once, fonts marked for replacement are swapped on their pages, and alignment runs. Third,
     * buffered messages go to reportIssue, and in repair mode the font registry is flushed.
     */
    private void checkFonts() {
        this.sectionTracker.beginSection("Fonts");
        MessageStore messageBuffer = new MessageStore();
        initValidationContext(messageBuffer);
        for (int pageIndex = 1; pageIndex <= this.documentContext.getPageTree().getPagesNode().getCount(); pageIndex++) {
            PdfPage pdfPage = this.document.getPages().getPage(pageIndex);
            PdfFormBridge.prepareContents(pdfPage.getContents(), this.streamFlag);
            checkPageFonts(pdfPage, messageBuffer);
            checkPageFontRefs(pdfPage, pageIndex, messageBuffer);
            pdfPage.freeMemory();
            if (pdfPage.getCachedPage() != null) {
                pdfPage.getCachedPage().freeMemory();
            }
        }
        // The key enumerator is driven by hand so the finally block can dispose it when it is an
        // ArtifactOwner; the same pattern recurs throughout the class.
        Iterator it = this.fontRefsByObjectNumber.keySet().getEnumerator();
        try {
            while (it.hasNext()) {
                int key = CssUtils.unbox(it.next(), int.class).intValue();
                checkFontResource(this.fontRefsByObjectNumber.get_Item(Integer.valueOf(key)), messageBuffer);
            }
        } finally {
            if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                ((ArtifactOwner) it).dispose();
            }
        }
        replaceSubstitutedFonts(messageBuffer);
        // With the reporter cleared, any further private-use text seen by textMapper during
        // alignment adds no more 6.3.6 messages to this buffer.
        this.textMapper.setReporter(null);
        applyTextAlignment();
        // Messages gathered in the phases above reach reportIssue only here, with object and page
        // numbers turned into decimal strings.
        Iterator it2 = messageBuffer.messages.keySet().getEnumerator();
        try {
            while (it2.hasNext()) {
                String key2 = (String) it2.next();
                ReportEntry message = messageBuffer.messages.getItem(key2);
                reportIssue(message.category, message.code, Integer.toString(message.objectNumber), Integer.toString(message.pageNumber), message.message, message.fixable);
            }
        } finally {
            if (CssUtils.isInstance(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
        if (isFixEnabled()) {
            FontRegistry.of(this.documentContext.getRoot()).flush();
        }
        this.sectionTracker.endSection();
    }

    /**
     * For each annotation with an AP entry, FieldResolver picks the appearance. When that
     * appearance is a stream, direct or behind a reference, and carries a Resources entry, its
     * content is checked like page content. Its resources are combined with the page's cached
     * resources by PdfFormBridge. A RuntimeException from one annotation is logged and only that
     * annotation is skipped.
     */
    private void checkPageFontRefs(PdfPage page, int pageNumber, MessageStore messageBuffer) {
        if (page.pageNode.getPageObject().getAnnotationArray() != null && page.pageNode.getPageObject().getAnnotationArray().getCount() != 0) {
            for (PdfObjectRef annotationRef : (Iterable<PdfObjectRef>) page.pageNode.getPageObject().getAnnotationArray()) {
                try {
                    PdfDictionary annotationDict = annotationRef.getDictionary();
                    if (annotationDict.containsKey("AP")) {
                        PdfFieldRef fieldRef = FieldResolver.resolve(annotationDict);
                        if (fieldRef != null && (fieldRef.isStream() || fieldRef.isReference() && fieldRef.getReference().getStreamBase().isStream())) {
                            PdfStream formStream = fieldRef.asStream();
                            PdfObjectRef resRef = formStream.getItemRef("Resources");
                            ResourceDict resourcesDict = null;
                            if (resRef != null) {
                                resourcesDict = PdfFactory.createResources(resRef.getDictionary());
                            }
                            if (resourcesDict != null) {
                                checkContentFonts(page, PdfFormBridge.getFormContent(formStream), PdfFormBridge.getResources(page.getCachedPage(), resourcesDict), pageNumber, messageBuffer);
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    LOGGER.log(Level.INFO, "Exception occur", ex);
                }
            }
        }
    }

    /**
     * Fonts without a descriptor program are skipped. The first entry of text.getNumbers() serves
     * as the page for every message. Program and dictionary checks come first, then CIDSet,
     * glyph-subset and CIDToGIDMap coverage from the collected glyphs. For formats 2 to 5, the
     * CIDSet of an embedded CID font is then removed, which also drops one written just above. A
     * font with no collected text stops there; the rest continue to PUA remapping, table
     * rebuilding, fixups and symbolic cmap repair.
     */
    private void checkFontResource(TextCollector text, MessageStore messageBuffer) {
        FontDefinition fontRef = text.getFont();
        if (fontRef.getDescriptor() == null) {
            return;
        }
        int pageNumber = text.getNumbers()[0];
        FontCheckContext resourceFont = new FontCheckContext(text, pageNumber, messageBuffer, this.validationContext);
        checkFontProgram(fontRef.getDescriptor(), fontRef.getNumber(), pageNumber, messageBuffer);
        checkFontDictionary(fontRef, CssParser.toStr(fontRef.getNumber()), CssParser.toStr(pageNumber));
        if (text.needsCidSet() || text.needsGlyphSubset()) {
            checkCidSetAndGlyphs(text.getUsedGlyphs(), text, pageNumber, resourceFont.messages);
        }
        if (text.needsCidToGidMap()) {
            checkCidToGidMap(text.getUsedGlyphs(), text, pageNumber, resourceFont.messages);
        }
        if (fontRef.isEmbedded() && (this.pdfFormat == 4 || this.pdfFormat == 5 || this.pdfFormat == 2 || this.pdfFormat == 3)) {
            CidFontDescriptor cidDescriptor = CssUtils.cast(fontRef.getFontDescriptor(), CidFontDescriptor.class);
            if (cidDescriptor != null) {
                cidDescriptor.getDescriptorDictionary().removeKey("CIDSet");
                fontRef.getFontDescriptor().setCidSet((CidSetWrapper) null);
            }
        }
        if (text.getText().length() == 0) {
            return;
        }
        // Remapping happens only with PUA strategy 2. Text flagged for a special font is remapped
        // through its codes, and text containing private-use characters is remapped through the
        // GlyphNames table.
        if (this.saveOptions.getPuaTextProcessingStrategy() == 2) {
            if (text.hasSpecialFont()) {
                mapCharacterCodesByName(resourceFont);
            }
            if (text.hasPrivateUse()) {
                mapCharacterCodesByGlyph(resourceFont);
            }
        }
        // The first table entry is taken from the font's own file, or else from the descriptor's
        // file. When it is an IndexedFontEntry, the font is rebuilt through the object-table
        // fixups and then invalidated.
        TableCell entry = null;
        if (fontRef.getFontFile() != null) {
            entry = fontRef.getFontFile().getTables()[0];
        } else if (fontRef.getDescriptor().getFontFile() != null) {
            entry = fontRef.getDescriptor().getFontFile().getTables()[0];
        }
        if (CssUtils.isInstance(entry, IndexedFontEntry.class)) {
            PdfaFixups.forTable(getObjectTable()).rebuild(CssUtils.cast(fontRef, EmbeddableFont.class));
            ((EmbeddableFont) fontRef).invalidate();
        }
        FontFixup fixup = PdfaFixups.resolve(resourceFont);
        if (fixup != null) {
            fixup.apply();
        }
        fixSymbolicCmap(resourceFont);
        // Applies only to format 1: an embedded CID font with a font descriptor, whose parent is a
        // composite Type0 font, gets its CIDSet checked against the CIDs its program lists.
        if (fontRef.isEmbedded() && this.pdfFormat == 1 && CssUtils.isInstance(fontRef, CidFont.class)) {
            CidFont cidFont = CssUtils.cast(fontRef, CidFont.class);
            if (cidFont.getParentFont() != null && CssUtils.isInstance(cidFont.getParentFont(), Type0Font.class) && cidFont.getParentFont().isComposite() && fontRef.getFontDescriptor() != null) {
                checkCidSet(cidFont);
            }
        }
    }

    /**
     * Null or empty contents are skipped. The content is split into runs of segments, all
     * processed inside one update scope that is closed in finally, even if a check throws. Each
     * segment is queued for alignment when that is active. For visible text (render mode 3 is
     * invisible text in the PDF model), standard and defective fonts are replaced. Then embedding
     * is checked, and the resulting font is recorded with the segment and page, creating its
     * TextCollector when the font number is seen for the first time.
     */
    private void checkContentFonts(PdfPage page, OperatorCollection contents, ResourceDictionaryHolder resources, int pageNumber, MessageStore messageBuffer) {
        ContentProcessor processor = new ContentProcessor(page, resources, contents);
        if (contents != null && contents.size() > 0) {
            ContentProcessor.ProcessorRun[] runs = processor.split(StringUtils.EMPTY, false);
            try {
                processor.getUpdateScope().begin();
                for (ContentProcessor.ProcessorRun run : runs) {
                    for (int i = 0; i < run.segments.length; i++) {
                        ContentEntry segment = run.segments[i];
                        FontDefinition font = segment.getState().getFont();
                        if (isFixEnabled() && this.alignTextHandler != null) {
                            this.alignTextHandler.addSegment(page, segment);
                        }
                        if (segment.getState().getRenderMode() != 3) {
                            font = replaceDefectiveFont(segment, checkEmbeddedFont(segment, font, page, messageBuffer), pageNumber, messageBuffer);
                        }
                        // Embedding is checked on the font the segment holds after any
                        // replacement, so the map key is that font's number rather than the number
                        // of the font the content first named.
                        FontDefinition checkedFont = checkFontEmbedding((EmbeddableFont) font, CssParser.toStr(font.getNumber()), segment, CssParser.toStr(pageNumber));
                        if (!this.fontRefsByObjectNumber.containsKey(checkedFont.getNumber())) {
                            this.fontRefsByObjectNumber.set_Item(checkedFont.getNumber(), new TextCollector(checkedFont, needsReplacement(checkedFont), this.textMapper));
                        }
                        this.fontRefsByObjectNumber.get_Item(checkedFont.getNumber()).addSegment(segment, page);
                        this.fontRefsByObjectNumber.get_Item(checkedFont.getNumber()).addPage(page.getNumber());
                    }
                }
            } finally {
                processor.getUpdateScope().end();
            }
        }
    }

    /**
     * Creates the shared context and text handler for one checkFonts run and points the handler's
     * reporter at the run's buffer. The alignment handler is created only in repair mode with
     * getAlignText() true and AlignStrategy 1; otherwise alignTextHandler keeps its earlier value.
     */
    private void initValidationContext(MessageStore messageBuffer) {
        this.validationContext = new ValidationContext(this);
        this.textMapper = new TextUnicodeHandler(this, this.validationContext);
        this.textMapper.setReporter(messageBuffer);
        if (isFixEnabled() && this.saveOptions.getAlignText() && this.saveOptions.AlignStrategy == 1) {
            this.alignTextHandler = SegmentCursorFactory.create(messageBuffer);
        }
    }

    /**
     * Second pass over all pages: the alignment handler rewrites each page from the segments
     * queued in checkContentFonts, and memory is released page by page as in the first pass.
     */
    private void applyTextAlignment() {
        if (isFixEnabled() && this.alignTextHandler != null) {
            for (int pageIndex = 1; pageIndex <= this.documentContext.getPageTree().getPagesNode().getCount(); pageIndex++) {
                PdfPage pdfPage = this.document.getPages().getPage(pageIndex);
                this.alignTextHandler.alignPage(pdfPage);
                pdfPage.freeMemory();
                if (pdfPage.getCachedPage() != null) {
                    pdfPage.getCachedPage().freeMemory();
                }
            }
        }
    }

    /**
     * When isKnownBrokenFont matches, the segment's font is replaced by the program loaded for its
     * FontKeyHelper key at the current font size, and the new font is read back from the segment
     * state. Other fonts are returned unchanged.
     */
    private FontDefinition replaceDefectiveFont(ContentEntry segment, FontDefinition font, int pageNumber, MessageStore messageBuffer) {
        if (isKnownBrokenFont(font)) {
            segment.replaceFont(PdfFactory.loadFontProgram(font.getDocument(), FontKeyFactory.create(FontKeyHelper.getFontKey(font))),
                    true, true, segment.getTextState().getFontSize(), 1);
            font = segment.getState().getFont();
        }
        return font;
    }

    // Embedded HelveticaNeue programs of these exact sizes are treated as defective and replaced.
    private static boolean isKnownBrokenFont(FontDefinition font) {
        // A font with no name never matches. Otherwise the name suffix and the exact byte length
        // of the font file stream must both match; a missing descriptor or file stream means no
        // match.
        if (font.getName() == null) {
            return false;
        }
        return StringUtils.endsWith(font.getName().getText(), "HelveticaNeue-Roman") && font.getFontDescriptor() != null && font.getFontDescriptor().getFontFileStream() != null
                && font.getFontDescriptor().getFontFileStream().getData().getLength() == 25154L || StringUtils.endsWith(font.getName().getText(), "HelveticaNeue-Black") && font.getFontDescriptor() != null
                && font.getFontDescriptor().getFontFileStream() != null && font.getFontDescriptor().getFontFileStream().getData().getLength() == 28028L;
    }

    private FontDefinition checkEmbeddedFont(ContentEntry segment, FontDefinition font, PdfPage page, MessageStore messageBuffer) {
        if (font.isStandardFont()) {
            messageBuffer.reportIssue("Error", "6.3.3.2", font.getNumber(), page.getNumber(),
                    StringUtils.format("Font '{0}' is not embedded", new Object[]{font.getName()}), true);
            if (isFixEnabled()) {
                if (this.document.getEngineDocument().getVersion() < 1.3) {
                    FontDefinition substitute;
                    if (this.substituteFonts.containsKey(font.getNumber())) {
                        substitute = this.substituteFonts.get_Item(font.getNumber());
                    } else {
                        substitute = createSubstituteFont(font, page);
                        if (substitute != null) {
                            this.substituteFonts.addItem(Integer.valueOf(font.getNumber()), substitute);
                        }
                    }
                    if (substitute != null) {
                        segment.setFont(substitute, segment.resourceRegistry.addFont(substitute).getIndex());
                        return segment.getState().getFont();
                    }
                }
                segment.replaceFont(PdfFactory.loadFontProgram(font.getDocument(), FontKeyFactory.create(FontKeyHelper.getFontKey(font))),
                        true, true, segment.getTextState().getFontSize(), 1);
                font = segment.getState().getFont();
            }
        }
        return font;
    }

    /**
     * The loaded program is accepted only when it is a TrueTypeProgram; otherwise null comes back
     * and checkEmbeddedFont falls back to replacement. The new SimpleFont is attached to the
     * page's resource dictionary.
     */
    private FontDefinition createSubstituteFont(FontDefinition font, PdfPage page) {
        TrueTypeProgram program = CssUtils.cast(PdfFactory.loadFontProgram(font.getDocument(), FontKeyFactory.create(FontKeyHelper.getFontKey(font))), TrueTypeProgram.class);
        if (program == null) {
            return null;
        }
        ResourceDict resources = page.getResources().resourceDictionary;
        return new SimpleFont(resources, program);
    }

    private void checkCidToGidMap(UsedGlyphs glyphs, TextCollector text, int pageNumber, MessageStore messageBuffer) {
        FontDefinition font = text.getFont();
        CidFont cidFont = CssUtils.cast(font, CidFont.class);
        if (cidFont == null && CssUtils.isInstance(font, Type0Font.class)) {
            cidFont = (CidFont) ((Type0Font) font).getDescendantFont();
        }
        if (cidFont.getParentFont().getCidToGidMap() == null || !cidFont.getParentFont().getCidToGidMap().covers(glyphs)) {
            messageBuffer.reportIssue("Error", "6.3.3.2", cidFont.getNumber(), pageNumber,
                    StringUtils.format("CIDToGIDMap is not embedded or incomplete in font '{0}'", new Object[]{font.getName()}), true);
            if (isFixEnabled()) {
                cidFont.getParentFont().setCidToGidMap(text.getCidToGidMap());
            }
        }
    }

    /**
     * Two checks driven by collector flags. The CIDSet of the CID font, resolved as in
     * checkCidToGidMap, must contain the collected CID set; in repair mode the collected set is
     * installed and marked as written. A subset font's glyph set must cover the used glyphs; in
     * repair mode the collected glyph subset replaces it.
     */
    private void checkCidSetAndGlyphs(UsedGlyphs glyphs, TextCollector text, int pageNumber, MessageStore messageBuffer) {
        FontDefinition font = text.getFont();
        if (text.needsCidSet()) {
            CidFont cidFont = CssUtils.cast(font, CidFont.class);
            if (cidFont == null && CssUtils.isInstance(font, Type0Font.class)) {
                cidFont = (CidFont) ((Type0Font) font).getDescendantFont();
            }
            if (cidFont.getFontDescriptor().getCidSet() == null || !cidFont.getFontDescriptor().getCidSet().containsSet(text.getCidSet())) {
                messageBuffer.reportIssue("Error", "6.3.5", cidFont.getNumber(), pageNumber,
                        StringUtils.format("CIDSet is missing or incomplete in font '{0}'", new Object[]{font.getName()}), true);
                if (isFixEnabled()) {
                    cidFont.getFontDescriptor().setCidSet(text.getCidSet());
                    text.getCidSet().markWritten();
                }
            }
        }
        if (text.needsGlyphSubset()) {
            GlyphSubsetFont subsetFont = CssUtils.cast(font, GlyphSubsetFont.class);
            if (subsetFont.getFontDescriptor().getGlyphSet() == null || !subsetFont.getFontDescriptor().getGlyphSet().covers(glyphs)) {
                messageBuffer.reportIssue("Error", "6.3.4", subsetFont.getNumber(), pageNumber,
                        StringUtils.format("Glyphs missing in embedded font '{0}'", new Object[]{font.getName()}), true);
                if (isFixEnabled()) {
                    subsetFont.getFontDescriptor().setGlyphSubset(text.getGlyphSubset());
                }
            }
        }
    }

    /**
     * A "TypeType" subtype is corrected to "TrueType" whatever the repair mode. Predefined CMap
     * embedding is checked for every format except 2, 4 and 5, and TrueType encoding rules are
     * checked in all cases.
     */
    private void checkFontDictionary(FontDefinition font, String objectNumber, String pageNumber) {
        if ("TypeType".equals(font.getSubtype().asName().getText())) {
            font.getDictionary().setItem("Subtype", PdfFactory.createName("TrueType"));
        }
        if (this.pdfFormat != 4 && this.pdfFormat != 2 && this.pdfFormat != 5) {
            checkCMapEmbedded((EmbeddableFont) font, objectNumber, pageNumber);
        }
        checkTrueTypeEncoding((EmbeddableFont) font, pageNumber);
    }

    /**
     * Applies only to SimpleFont fonts. The Symbolic flag is bit value 4 of the descriptor Flags
     * in the PDF font model. A font with a descriptor and that bit clear takes the non-symbolic
     * branch; a flagged font, or one without a descriptor, takes the symbolic branch.
     */
    private void checkTrueTypeEncoding(EmbeddableFont font, String pageNumber) {
        SimpleFont trueTypeFont = CssUtils.cast(font, SimpleFont.class);
        if (trueTypeFont == null) {
            return;
        }
        if (trueTypeFont.getFontDescriptor() != null && (trueTypeFont.getFontDescriptor().getFlags() & 4) == 0) {
            // A non-symbolic font with no Encoding is accepted. A name encoding must equal
            // EncodingNames.getName(1) or getName(2); any other name is reported and replaced with
            // name 2, whether or not repair mode is on.
            if (trueTypeFont.getEncoding() != null) {
                if (trueTypeFont.getEncoding().isName()) {
                    if (!StringUtils.equals(trueTypeFont.getEncoding().toString(), EncodingNames.getName(1))
                            && !StringUtils.equals(trueTypeFont.getEncoding().toString(), EncodingNames.getName(2))) {
                        reportIssue("Error", "6.3.7", CssParser.toStr(trueTypeFont.getNumber()), pageNumber,
                                StringUtils.format("Incorrect encoding is used for TrueType font '{0}'",
                                new Object[]{trueTypeFont.getName().toString()}), true);
                        trueTypeFont.getDictionary().setItem("Encoding", PdfFactory.createName(EncodingNames.getName(2)));
                    }
                } else {
                    // For an encoding dictionary, a missing BaseEncoding, or one that is neither
                    // name 1 nor name 2, is reported and set to name 2 in repair mode. A
                    // Differences entry is reported separately; it counts as fixable only when
                    // errorHandlingMode is 0 and is removed only in strict mode.
                    PdfDictionary encodingDict = trueTypeFont.getEncoding().getDictionary();
                    if (encodingDict != null && (!encodingDict.containsKey("BaseEncoding") || !StringUtils.equals(encodingDict.getItemRef("BaseEncoding").toString(),
                            EncodingNames.getName(1)) && !StringUtils.equals(encodingDict.getItemRef("BaseEncoding").toString(), EncodingNames.getName(2)))) {
                        reportIssue("Error", "6.3.7", CssParser.toStr(trueTypeFont.getNumber()), pageNumber,
                                StringUtils.format("Incorrect encoding is used for TrueType font '{0}'",
                                new Object[]{trueTypeFont.getName().toString()}), true);
                        if (isFixEnabled()) {
                            if (encodingDict.containsKey("BaseEncoding")) {
                                encodingDict.removeKey("BaseEncoding");
                            }
                            encodingDict.addItem("BaseEncoding", PdfFactory.createName(EncodingNames.getName(2)));
                        }
                    }
                    if (encodingDict != null && encodingDict.containsKey("Differences")) {
                        reportIssue("Error", "6.3.7", CssParser.toStr(trueTypeFont.getNumber()), pageNumber,
                                StringUtils.format("Non-symbolic TrueType font '{0}' contains Encoding entry with Differences array which is prohibited for these kinds of fonts",
                                new Object[]{trueTypeFont.getName().toString()}), this.errorHandlingMode == 0);
                        if (isStrict()) {
                            encodingDict.removeKey("Differences");
                        }
                    }
                }
            }
        } else if (trueTypeFont.getEncoding() != null) {
            // A symbolic TrueType font may not carry Encoding at all; the entry is reported and
            // removed in repair mode.
            reportIssue("Error", "6.3.7", CssParser.toStr(trueTypeFont.getNumber()), pageNumber,
                    StringUtils.format("Encoding entry prohibited for symbolic TrueType font '{0}'",
                    new Object[]{trueTypeFont.getName().toString()}), true);
            if (isFixEnabled()) {
                trueTypeFont.getDictionary().removeKey("Encoding");
            }
        }
    }

    /**
     * Only Type0 or CID fonts whose Encoding is a name other than Identity-H and Identity-V are
     * checked. The name is opened as a predefined CMap, and the issue counts as fixable only when
     * that returns a stream. In repair mode the stream's bytes become a new indirect stream that
     * replaces the name. The stream is disposed in finally in every case.
     */
    private void checkCMapEmbedded(EmbeddableFont font, String objectNumber, String pageNumber) {
        if (font != null && (font instanceof Type0Font || font instanceof CidFont)
                && font.getFontDictionary().containsKey("Encoding") && font.getFontDictionary().getItemRef("Encoding").isName()
                && !"Identity-H".equals(font.getFontDictionary().getItemRef("Encoding").toString())
                && !"Identity-V".equals(font.getFontDictionary().getItemRef("Encoding").toString())) {
            ResourceStream cmapStream = CMap.openPredefined(font.getFontDictionary().getItemRef("Encoding").toString());
            try {
                reportIssue("Error", "6.3.3.3", objectNumber, pageNumber, StringUtils.format("CMap is not embedded for font '{0}'", new Object[]{font.getName()}),
                        cmapStream != null);
                if (isFixEnabled() && cmapStream != null) {
                    // The buffer is sized from getLength() cast to int, and the whole stream is
                    // read into it in one call.
                    byte[] data = new byte[(int) cmapStream.getLength()];
                    cmapStream.read(data, 0, (int) cmapStream.getLength());
                    PdfStream stream = PdfFactory.createStream(font, 0, data);
                    PdfFieldRef cmapObject = PdfFactory.createIndirect(font, font.getObjects().allocateNumber(), 0, stream);
                    font.getFontDictionary().setItem("Encoding", cmapObject);
                }
            } finally {
                if (cmapStream != null) {
                    cmapStream.dispose();
                }
            }
        }
    }

    /**
     * Acts only on fonts that are not embedded and whose text is visible. A font without its own
     * source is looked up among system fonts by name, and a match is handed to embedSystemFont,
     * whose font is returned. Otherwise the issue is fixable only when a source exists and the
     * font is not standard. A licence refusal adds an unfixable report and returns the font
     * unchanged. Remaining fonts are marked embedded in repair mode when fixable, then passed to
     * embedFont.
     */
    private FontDefinition checkFontEmbedding(EmbeddableFont font, String objectNumber, ContentEntry segment, String pageNumber) {
        if (!font.isEmbedded() && segment.getState().getRenderMode() != 3) {
            if (!font.hasSourceFont()) {
                FontSource source = FontKeyHelper.findSystemFont(font.getFontName(), true, true);
                if (source != null) {
                    return embedSystemFont(source, font, objectNumber, segment, pageNumber);
                }
            }
            boolean fixable = font.hasSourceFont() && !font.isStandardFont();
            reportIssue("Error", "6.3.4", objectNumber, pageNumber, StringUtils.format("Font '{0}' is not embedded", new Object[]{font.getName()}), fixable);
            if (!isFontEmbeddingAllowed(font)) {
                reportIssue("Error", "6.3.4", objectNumber, pageNumber,
                        StringUtils.format("Font '{0}' can't be embedded due to license restrictions", new Object[]{font.getFontName()}), false);
                return font;
            }
            if (isFixEnabled() && fixable) {
                font.setEmbedded(true);
            }
            embedFont(font);
        }
        return font;
    }

    /**
     * The missing embedding is reported on both paths. With skipFontEmbedding set, the original
     * font returns without loading anything. Otherwise the system program is loaded and, if its
     * licence allows, replaces the segment's font at the current size. The new font is embedded
     * and returned, so the caller records it in place of the original.
     */
    private FontDefinition embedSystemFont(FontSource source, FontDefinition font, String objectNumber, ContentEntry segment, String pageNumber) {
        if (this.skipFontEmbedding) {
            reportIssue("Error", "6.3.4", objectNumber, pageNumber, StringUtils.format("Font '{0}' is not embedded", new Object[]{font.getName()}), true);
            return font;
        }
        reportIssue("Error", "6.3.4", objectNumber, pageNumber, StringUtils.format("Font '{0}' is not embedded", new Object[]{font.getName()}), true);
        FontProgram program = PdfFactory.loadFontProgram(font.getDocument(), source.getKey());
        if (!isEmbeddingAllowed(program)) {
            reportIssue("Error", "6.3.4", objectNumber, pageNumber,
                    StringUtils.format("Font '{0}' can't be embedded due to license restrictions", new Object[]{program.getFontName()}), false);
            return font;
        }
        segment.replaceFont(program, true, true, segment.getTextState().getFontSize(), 1);
        embedFont(segment.getState().getFont());
        return segment.getState().getFont();
    }

    /**
     * Each issue from FontProgramChecker becomes a buffered error under the issue's own clause,
     * fixable unless the issue is marked unfixable; the profile comes from toCheckProfile.
     */
    private void checkFontProgram(FontProgram program, int objectNumber, int pageNumber, MessageStore messageBuffer) {
        for (FontIssue issue : FontProgramChecker.check(program, toCheckProfile(this.pdfFormat))) {
            messageBuffer.reportIssue("Error", issue.getClause(), objectNumber, pageNumber, issue.getMessage(), !issue.isUnfixable());
        }
    }

    /**
     * Codes 0, 1 and 2 keep their value, and 4 through 12 drop by one, so 5 gives 4 and 12 gives
     * 11. Code 3 and any unknown code give 0.
     */
    private int toCheckProfile(int pdfFormat) {
        switch (pdfFormat) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Continues only when the font's program can be cast to CidSetData.
     */
    private void checkCidSet(CidFont cidFont) {
        CidSetData cidData = CssUtils.cast(cidFont.getDescriptor(), CidSetData.class);
        if (cidData == null) {
            return;
        }
        checkCidSetGlyphs(cidFont, cidData);
    }

    /**
     * Returns when the program lists no CIDs. A missing CIDSet is reported and, in repair mode,
     * created for the parent Type0 font. An existing CIDSet that lacks some CIDs is reported as
     * well. Outside repair mode both cases return. Otherwise, and also when the set was already
     * complete, all program CIDs are added, so a complete set receives the same CIDs again.
     */
    private void checkCidSetGlyphs(CidFont cidFont, CidSetData cidData) {
        if (!cidData.hasCids()) {
            return;
        }
        int[] cids = cidData.getCids();
        if (cidFont.getFontDescriptor().getCidSet() == null) {
            reportIssue("Error", "6.3.5", null, null,
                    StringUtils.format("CIDSet is missing or incomplete in font '{0}'", new Object[]{cidFont.getParentFont().getName()}), true);
            if (!isFixEnabled()) {
                return;
            }
            Type0Font parentFont = CssUtils.cast(cidFont.getParentFont(), Type0Font.class);
            cidFont.getFontDescriptor().setCidSet(new CidSetWrapper(parentFont));
        } else if (!cidFont.getFontDescriptor().getCidSet().containsAll(cids)) {
            reportIssue("Error", "6.3.5", null, null,
                    StringUtils.format("CIDSet is missing or incomplete in font '{0}'", new Object[]{cidFont.getParentFont().getName()}), true);
            if (!isFixEnabled()) {
                return;
            }
        }
        cidFont.getFontDescriptor().getCidSet().addAll(cids);
    }

    // Symbolic TrueType fonts with both a (1,0) and a (3,0) cmap subtable keep only the (3,0) one, remapped into 0xF000.
    private void fixSymbolicCmap(FontCheckContext context) {
        // Requires a SimpleFont with the Symbolic flag, whose program is a TrueTypeProgram with a
        // cmap table, and a font stream that FontStreamFixups extracts and judges compatible.
        // After loading, the cmap must hold exactly two subtables: a (1,0) subtable of the Unicode
        // kind and a (3,0) subtable of the symbol kind.
        if (!CssUtils.isInstance(context.text.getFont(), SimpleFont.class)) {
            return;
        }
        if (context.text.getFont().getFontDescriptor() != null && (context.text.getFont().getFontDescriptor().getFlags() & 4) != 0) {
            TrueTypeProgram program = CssUtils.cast(context.text.getFont().getDescriptor(), TrueTypeProgram.class);
            if (program != null && program.getTables().getCmapTable() != null) {
                byte[] flags = {0};
                PdfStream fontStream = FontStreamFixups.extractFontStream(context.text.getFont(), flags);
                if (fontStream != null && FontStreamFixups.isSymbolicCompatible(program)) {
                    program.load();
                    if (program.getTables().getCmapTable().getSubtables().length != 2) {
                        return;
                    }
                    // changed turns true only after the remap and the removal of the (1,0)
                    // subtable, so the font is rebuilt only when its cmap was really altered.
                    boolean changed = false;
                    CmapEntry[] macSubtables = program.getTables().getCmapTable().findSubtables(1, 0);
                    CmapEntry[] symbolSubtables = program.getTables().getCmapTable().findSubtables(3, 0);
                    if (macSubtables.length == 1 && symbolSubtables.length == 1
                            && CssUtils.isInstance(macSubtables[0], CmapSubtableUnicode.class)
                            && CssUtils.isInstance(symbolSubtables[0], CmapSubtableSymbol.class)) {
                        context.messages.reportIssue("Error", "6.3.7", context.text.getFont().getNumber(), context.pageNumber,
                                StringUtils.format("More than one encoding in 'cmap' table for symbolic TrueType font {0}",
                                new Object[]{context.text.getFont().getName()}), true);
                        // Outside repair mode the issue stays reported and the cmap is left as
                        // loaded.
                        if (!isFixEnabled()) {
                            return;
                        }
                        CmapEntry symbolSubtable = symbolSubtables[0];
                        CmapEntry macSubtable = macSubtables[0];
                        int symbolBase = CssUtils.convertNumber(Integer.valueOf(61440), 9);
                        // For all 256 codes c, the (3,0) glyph at symbolBase + c must already
                        // equal the (1,0) glyph for c. A single difference returns without any
                        // change, so nothing is remapped unless the two subtables agree on every
                        // code.
                        for (char c = '\0'; c < '\u0100'; c++) {
                            if (symbolSubtable.getGlyphId((char) CssUtils.convertNumber(Integer.valueOf(CssUtils.convertValue(Integer.valueOf(symbolBase),
                                    8) + c), 9)) != macSubtable.getGlyphId(c)) {
                                return;
                            }
                        }
                        for (char c = '\0'; c < '\u0100'; c++) {
                            symbolSubtable.map(CssUtils.convertNumber(Integer.valueOf(CssUtils.convertValue(Integer.valueOf(symbolBase),
                                    8) + c), 9),
                                    CssUtils.convertNumber(Integer.valueOf(macSubtable.getGlyphId(c)), 9));
                        }
                        program.getTables().getCmapTable().removeSubtable(1, 0);
                        changed = true;
                    }
                    if (changed) {
                        PdfaFixups.forTable(getObjectTable()).rebuild(CssUtils.cast(context.text.getFont(), EmbeddableFont.class));
                    }
                }
            }
        }
    }

    /**
     * Does nothing outside repair mode. It collects the numbers of fonts whose collector holds a
     * replacement CID font and, when there are any, rewrites the pages where those fonts were
     * recorded.
     */
    private void replaceSubstitutedFonts(MessageStore messageBuffer) {
        if (!isFixEnabled()) {
            return;
        }
        ArrayList2<Integer> fontNumbers = new ArrayList2<>();
        Iterator it = this.fontRefsByObjectNumber.keySet().getEnumerator();
        try {
            while (it.hasNext()) {
                int key = CssUtils.unbox(it.next(), int.class).intValue();
                if (this.fontRefsByObjectNumber.get_Item(key).getReplacementFont() != null) {
                    fontNumbers.addItem(key);
                }
            }
        } finally {
            if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                ((ArtifactOwner) it).dispose();
            }
        }
        if (fontNumbers.size() == 0) {
            return;
        }
        replaceFontsOnPages(fontNumbers, messageBuffer);
    }

    /**
     * The recorded pages of all given fonts are merged into one list without duplicates and
     * sorted, so each page is loaded and rewritten once, in ascending order. For example, fonts
     * seen on pages 3 and 1 and on pages 1 and 2 lead to visits of pages 1, 2 and 3.
     */
    private void replaceFontsOnPages(ArrayList2<Integer> fontNumbers, MessageStore messageBuffer) {
        ArrayList2<Integer> pageNumbers = new ArrayList2<>();
        Iterator it = fontNumbers.getEnumerator();
        try {
            while (it.hasNext()) {
                int key = CssUtils.unbox(it.next(), int.class).intValue();
                Integer[] pages = this.fontRefsByObjectNumber.get_Item(key).getNumbers();
                for (Integer page : pages) {
                    int pageNumber = page;
                    if (!pageNumbers.containsItem(pageNumber)) {
                        pageNumbers.addItem(pageNumber);
                    }
                }
            }
        } finally {
            if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                ((ArtifactOwner) it).dispose();
            }
        }
        pageNumbers.sort();
        Iterator it2 = pageNumbers.getEnumerator();
        try {
            while (it2.hasNext()) {
                int pageNumber = CssUtils.unbox(it2.next(), int.class).intValue();
                PdfPage pdfPage = this.document.getPages().getPage(pageNumber);
                replaceFontsOnPage(pdfPage, fontNumbers, messageBuffer);
                pdfPage.freeMemory();
                if (pdfPage.getCachedPage() != null) {
                    pdfPage.getCachedPage().freeMemory();
                }
            }
        } finally {
            if (CssUtils.isInstance(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
    }

    /**
     * The page content is split again. Each segment whose current font number appears in
     * fontNumbers gets the collector's replacement font, registered in the segment's resource
     * registry. All edits happen inside one update scope that is closed in finally.
     */
    private void replaceFontsOnPage(PdfPage page, ArrayList2<Integer> fontNumbers, MessageStore messageBuffer) {
        if (page.getContents() != null && page.getContents().size() != 0) {
            ContentProcessor processor = new ContentProcessor(page, page.getResources(), page.getContents());
            ContentProcessor.ProcessorRun[] runs = processor.split(StringUtils.EMPTY, false);
            try {
                processor.getUpdateScope().begin();
                for (ContentProcessor.ProcessorRun run : runs) {
                    for (int i = 0; i < run.segments.length; i++) {
                        ContentEntry segment = run.segments[i];
                        int index = fontNumbers.indexOf(segment.getState().getFont().getNumber());
                        if (index != -1) {
                            CidFont replacement = this.fontRefsByObjectNumber.get_Item(fontNumbers.get_Item(index)).getReplacementFont();
                            segment.setFont(replacement, segment.resourceRegistry.addFont(replacement).getIndex());
                        }
                    }
                }
            } finally {
                processor.getUpdateScope().end();
            }
        }
    }

    /**
     * Records fonts declared in the page's font resources, read with 1-based access, even when no
     * text segment uses them, so their programs still go through checkFontResource. Entries with
     * no font or no descriptor program are skipped. Fonts needing replacement are also skipped
     * here; they enter the map only through checkContentFonts.
     */
    private void collectPageFonts(FontResourceCollection fonts, PdfPage page) {
        if (fonts == null) {
            return;
        }
        int size = fonts.size();
        for (int i = 0; i < size; i++) {
            FontResource resource = fonts.get(i + 1);
            if (resource != null && resource.getFont() != null && resource.getFont().getDescriptor() != null) {
                FontDefinition font = resource.getFont();
                boolean replace = needsReplacement(font);
                if (!replace) {
                    if (!this.fontRefsByObjectNumber.containsKey(font.getNumber())) {
                        this.fontRefsByObjectNumber.set_Item(font.getNumber(), new TextCollector(font, replace, this.textMapper));
                    }
                    this.fontRefsByObjectNumber.get_Item(font.getNumber()).addPage(page.getNumber());
                }
            }
        }
    }

    /**
     * A null page, or one without resources, is skipped. Declared fonts are recorded before the
     * content segments are processed.
     */
    private void checkPageFonts(PdfPage page, MessageStore messageBuffer) {
        if (page != null && page.getResources() != null) {
            collectPageFonts(page.getResources().getFonts(), page);
            checkContentFonts(page, page.getContents(), page.getResources(), page.getNumber(), messageBuffer);
        }
    }

    /**
     * True for the standard fonts and for fonts matched by isKnownBrokenFont; the result is stored
     * in each new TextCollector.
     */
    private boolean needsReplacement(FontDefinition font) {
        return font.isStandardFont() || isKnownBrokenFont(font);
    }

    /**
     * Fonts that are not a CmapFont, or that have no ToUnicode CMap, are left alone. Each
     * character the collector found unmapped is formatted with the X4 pattern and looked up among
     * the CMap codes. The first CID of a code found there is queued with a space character (code
     * 32) as its new Unicode value. All pairs are gathered before remapCharacter changes the CMap.
     */
    private void mapCharacterCodesByName(FontCheckContext context) {
        CmapFont cmapFont = CssUtils.cast(context.text.getFont(), CmapFont.class);
        if (cmapFont == null) {
            return;
        }
        CMap cmap = cmapFont.getToUnicode();
        if (cmap == null) {
            return;
        }
        FieldMap remapped = new FieldMap<>();
        Iterator it = context.text.getUnmappedChars().getEnumerator();
        try {
            while (it.hasNext()) {
                String code = CssParser.formatNumber(CssUtils.unbox(it.next(), char.class).charValue(), "X4");
                if (!cmap.codes.containsKey(code)) {
                    continue;
                }
                // Only the first CID listed for a code is remapped.
                int cid = cmap.getCids(code)[0];
                KeyValuePair pair = new KeyValuePair<>(code, Character.valueOf(' '));
                remapped.addItem(Integer.valueOf(cid), pair.copy());
            }
        } finally {
            if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                ((ArtifactOwner) it).dispose();
            }
        }
        Iterator it2 = remapped.keySet().getEnumerator();
        try {
            while (it2.hasNext()) {
                int cid = CssUtils.unbox(it2.next(), int.class).intValue();
                remapCharacter(cmap, cid,
                        (String) ((KeyValuePair) remapped.get_Item(Integer.valueOf(cid))).getKey(),
                        ((Character) ((KeyValuePair) remapped.get_Item(Integer.valueOf(cid))).getValue()).charValue());
            }
        } finally {
            if (CssUtils.isInstance(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
    }

    /**
     * Walks every ToUnicode code and parses it as hexadecimal into a character. When the collected
     * text contains that character and GlyphNames has an entry for it, the code's first CID is
     * queued to map to that entry. The changes are applied in a second loop, because
     * remapCharacter removes entries from cmap.codes, the collection the first loop iterates.
     */
    private void mapCharacterCodesByGlyph(FontCheckContext context) {
        CmapFont cmapFont = CssUtils.cast(context.text.getFont(), CmapFont.class);
        if (cmapFont == null) {
            return;
        }
        CMap cmap = cmapFont.getToUnicode();
        if (cmap == null) {
            return;
        }
        FieldMap remapped = new FieldMap<>();
        Iterator it = cmap.codes.keySet().getEnumerator();
        try {
            while (it.hasNext()) {
                String code = (String) it.next();
                char ch = CssUtils.toChar(FloatHelper.parseWithRadix(code, 16), 7);
                if (context.text.containsChar(ch) && GlyphNames.getMap().containsKey(ch)) {
                    int cid = cmap.getCids(code)[0];
                    KeyValuePair pair = new KeyValuePair<>(code, GlyphNames.getMap().get_Item(Character.valueOf(ch)));
                    remapped.addItem(Integer.valueOf(cid), pair.copy());
                }
            }
        } finally {
            if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                ((ArtifactOwner) it).dispose();
            }
        }
        Iterator it2 = remapped.keySet().getEnumerator();
        try {
            while (it2.hasNext()) {
                int cid = CssUtils.unbox(it2.next(), int.class).intValue();
                remapCharacter(cmap, cid,
                        (String) ((KeyValuePair) remapped.get_Item(Integer.valueOf(cid))).getKey(),
                        ((Character) ((KeyValuePair) remapped.get_Item(Integer.valueOf(cid))).getValue()).charValue());
            }
        } finally {
            if (CssUtils.isInstance(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
    }

    /**
     * Acts only when both the CID and the code are still present: it clears the CID's current
     * targets, drops the code and adds a mapping from the CID to unicode formatted with X4, using
     * the CMap's own code length. A CID or code already removed by an earlier call is left
     * untouched.
     */
    private void remapCharacter(CMap cmap, int cid, String code, int unicode) {
        if (cmap.cids.containsKey(cid) && cmap.codes.containsKey(code)) {
            cmap.cids.get_Item(cid).clear();
            cmap.codes.removeItemByKey(code);
            cmap.addMapping(cid, CssParser.formatNumber(unicode, "X4"), true, cmap.getCodeLength());
        }
    }

    /**
     * An encrypted document is reported and decrypted in repair mode. Every trailer without ID is
     * reported and gets one from TrailerCleaner in repair mode. For a linearized file with exactly
     * two trailers that both have IDs, the two elements of the ID arrays are compared pairwise as
     * strings; the break reports a difference only once.
     */
    private void checkTrailer() {
        this.sectionTracker.beginSection("trailer");
        if (this.document.isEncrypted()) {
            reportIssue("Error", "6.1.3", null, null, "The trailer dictionary contains 'Encrypt'", true);
            if (isFixEnabled()) {
                this.document.decrypt();
            }
        }
        ArrayList2 trailers = getFileReader().getTrailers();
        Iterator it = trailers.iterator();
        while (it.hasNext()) {
            PdfDictionary trailerDict = ((TrailerRef) it.next()).getTrailerDictionary();
            if (trailerDict.getItem("ID") == null) {
                reportIssue("Error", "6.1.3", null, null, "The trailer dictionary does not contain 'ID'", true);
                if (isFixEnabled()) {
                    TrailerCleaner.ensureId(trailerDict);
                }
            }
        }
        if (this.documentContext.isLinearized() && trailers.size() == 2) {
            PdfDictionary first = ((TrailerRef) trailers.get_Item(0)).getTrailerDictionary();
            PdfDictionary last = ((TrailerRef) trailers.get_Item(1)).getTrailerDictionary();
            if (first.getItem("ID") != null && last.getItem("ID") != null) {
                for (int i = 0; i <= 1; i++) {
                    if (!StringUtils.equals(((PdfObjectRef) ((ArrayList2) first.getItem("ID").getValue()).get_Item(i)).toString(),
                            ((PdfObjectRef) ((ArrayList2) last.getItem("ID").getValue()).get_Item(i)).toString())) {
                        reportIssue("Error", "6.1.3", null, null, "First and last IDs different for linearized", true);
                        break;
                    }
                }
            }
        }
        this.sectionTracker.endSection();
    }

    /**
     * In repair mode the header value is trimmed first. One byte is then read from the header
     * stream, and 6.1.2 is reported unless that byte is '%'.
     */
    private void checkHeader(PdfHeader header) {
        this.sectionTracker.beginSection("Header");
        if (isFixEnabled()) {
            header.setValue(StringUtils.trim(header.getValue().toString()));
        }
        if (FloatHelper.toChar(Integer.valueOf(header.getStream().readByte()), Culture.getInvariant()) != '%') {
            reportIssue("Error", "6.1.2", null, null, "Document does not start with '%'", true);
        }
        this.sectionTracker.endSection();
    }

    /**
     * Every stored entry whose stream type is not 1 is reported as compressed and uncompressed in
     * repair mode. A trailer whose Type is XRef is reported as an xref stream and loses its Type
     * entry in repair mode.
     */
    private void checkCompressedObjects() {
        for (Iterator it = getObjectTable().getStoredEntries().iterator(); it.hasNext();) {
            ObjectEntry reference = (ObjectEntry) it.next();
            if (reference != null && reference.getStreamType() != 1) {
                if (isFixEnabled()) {
                    getObjectTable().uncompress(reference);
                }
                reportIssue("Error", "Annex", CssParser.toStr(reference.getNumber()), null, "Object is compressed", true);
                continue;
            }
        }
        if (getFileReader().getTrailer().containsKey("Type") && "XRef".equals(getFileReader().getTrailer().getItem("Type").toString())) {
            if (isFixEnabled()) {
                getFileReader().getTrailer().removeKey("Type");
            }
            reportIssue("Error", "Annex", null, null, "The xref stream is prohibited", true);
        }
    }

    /**
     * Checks the "N G obj" header layout of an object at a non-zero offset. The read starts one
     * byte before the offset and spans digits(N) + digits(G) + 3 bytes, so object 12 generation 0
     * gives 2 + 1 + 3 = 6 bytes. The line is indexed as if it begins with the EOL before the
     * object. Index 0 must be CR or LF, index 3 (digits(N) + 1) must be whitespace, and index 5
     * (digits(N) + digits(G) + 2) must be whitespace when the line reaches it.
     */
    private void checkStreamObject(PdfFileReader reader, PdfFieldRef field) {
        if (field.getEntry().getOffset() != 0L) {
            int contentCount = CssParser.toStr(field.getNumber()).length() + CssParser.toStr(field.getGeneration()).length() + 3;
            byte[] buffer = new byte[contentCount];
            reader.read(buffer, FloatHelper.toLong(Long.valueOf(field.getEntry().getOffset() - 1L)), 0, contentCount);
            ByteBuffer2 byteBuffer = new ByteBuffer2(buffer);
            try {
                String line = new PdfTokenReader(byteBuffer).readLine();
                if (line.charAt(0) != '\r' && line.charAt(0) != '\n') {
                    reportIssue("Error", "6.1.8", CssParser.toStr(field.getNumber()), null, "Object number not followed by EOL marker", true);
                }
                if (!CharUtils.isWhitespace(line.charAt(CssParser.toStr(field.getNumber()).length() + 1))) {
                    reportIssue("Error", "6.1.8", CssParser.toStr(field.getNumber()), null, "Object number and generation number not separated by single white-space", true);
                }
                if (line.length() > String.valueOf(field.getNumber()).length() + String.valueOf(field.getGeneration()).length() + 2 && !CharUtils.isWhitespace(line.charAt(CssParser.toStr(field.getNumber()).length() + CssParser.toStr(field.getGeneration()).length() + 2))) {
                    reportIssue("Error", "6.1.8", CssParser.toStr(field.getNumber()), null, "Generation number and generation number not separated by single white-space", true);
                }
            } finally {
                byteBuffer.dispose();
            }
        }
        // For formats 0 and 1, the object's dictionary also goes through checkObjectDictionary.
        if (this.pdfFormat == 1 || this.pdfFormat == 0) {
            checkObjectDictionary(field.getDictionary(), CssParser.toStr(field.getNumber()));
        }
    }

    /**
     * Only stream objects are checked. A Length entry must equal the data length. An LZWDecode or
     * JPXDecode filter, compared on the Filter value's text, is reported and, in repair mode,
     * handed to fixStreamFilters. Keys in streamForbiddenKeys are reported without removal, and
     * each ExtGState dictionary in the stream's own resources is checked with page 0.
     */
    private void checkStreamDictionary(PdfFieldRef ref) {
        if (!CssUtils.isInstance(ref.getStreamBase(), PdfStreamBase.class)) {
            return;
        }
        PdfStream stream = (PdfStream) ref.getStreamBase();
        PdfDictionary dict = ref.getDictionary();
        String line = new PdfTokenReader(stream.getStream()).readLine();
        if (stream.getItem("Length") != null && FloatHelper.toInt(((PdfNumberValue) stream.getItem("Length")).getValue(), Culture.getInvariant()) != stream.getData().getLength()) {
            reportIssue("Error", "6.1.7", CssParser.toStr(ref.getNumber()), null, "Device specific color space used in path but no OutputIntent", true);
        }
        int streamIndex = StringUtils.indexOf(line, "stream");
        // The stream keyword, when found in the first line, must be followed by LF, or by CR and
        // then LF. "stream" followed by LF passes, while CR followed by anything other than LF is
        // reported.
        if (streamIndex != -1 && line.charAt(streamIndex + "stream".length()) != '\n' && (line.charAt(streamIndex + "stream".length()) != '\r' || line.charAt(streamIndex + "stream".length() + 1) != '\n')) {
            reportIssue("Error", "6.1.7", CssParser.toStr(ref.getNumber()), null, "Stream keyword shall be before carriage return", true);
        }
        if (dict.getItem("Filter") != null && ("LZWDecode".equals(dict.getItem("Filter").getValue().toString())
                || "JPXDecode".equals(dict.getItem("Filter").getValue().toString()))) {
            if (isFixEnabled()) {
                fixStreamFilters(stream.getData(), dict);
            }
            reportIssue("Error", "6.1.10", CssParser.toStr(ref.getNumber()), null, "The LZWDecode filter is prohibited", true);
        }
        for (int i = 0; i < this.streamForbiddenKeys.length; i++) {
            if (dict.getItem(this.streamForbiddenKeys[i]) != null) {
                reportIssue("Error", "6.1.7", Integer.toString(ref.getNumber()), null, StringUtils.format("The stream dictionary contains '{0}' key", new Object[]{this.streamForbiddenKeys[i]}), true);
            }
        }
        if (dict.getItem("Resources") != null && dict.getItem("Resources").getDictionary().getItem("ExtGState") != null) {
            PdfDictionary states = dict.getItem("Resources").getDictionary().getItem("ExtGState").getDictionary();
            Iterator it = states.getKeys().iterator();
            while (it.hasNext()) {
                PdfDictionary state = states.getItem((String) it.next()).getDictionary();
                if (state == null) {
                    continue;
                }
                checkExtGState(state, CssParser.toStr(ref.getNumber()), 0);
            }
        }
    }

    /**
     * A dictionary without S is never flagged; otherwise S, as text, must equal one of
     * scriptActionTypes.
     */
    private boolean hasForbiddenSubtype(PdfDictionary item) {
        if (item.getItem("S") == null) {
            return false;
        }
        for (String forbSubtype : this.scriptActionTypes) {
            if (StringUtils.equals(item.getItem("S").toString(), forbSubtype)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves every object-table entry; an entry that throws while resolving is logged and
     * discarded. Each dictionary lands in at most one list, chosen by the first rule that matches
     * in this order: forbidden action subtype, XObject type, EmbeddedFiles key, JavaScript key,
     * then an annotation with A or AA and subtype Widget or Field. Every resolved dictionary also
     * gets stream checks, and object layout checks unless PdfFormBridge.isAppearanceEnabled is
     * true.
     */
    private void checkObjects() {
        this.sectionTracker.beginSection("objects");
        ArrayList2<PdfFieldRef> images = new ArrayList2<>();
        ArrayList2<PdfFieldRef> actions = new ArrayList2<>();
        ArrayList2<PdfFieldRef> acrobatObjects = new ArrayList2<>();
        ArrayList2<PdfFieldRef> javascriptObjects = new ArrayList2<>();
        ArrayList2<PdfFieldRef> embeddedFiles = new ArrayList2<>();
        for (Iterator it = getObjectTable().getEntries().iterator(); it.hasNext();) {
            ObjectEntry info = (ObjectEntry) it.next();
            PdfFieldRef ref;
            try {
                ref = this.documentContext.getObjects().resolve(info);
            } catch (RuntimeException ex) {
                LOGGER.log(Level.INFO, "Exception occur", ex);
                this.documentContext.getObjects().discard(info);
                continue;
            }
            if (ref == null) {
                continue;
            }
            PdfDictionary objDict = ref.getDictionary();
            if (objDict == null) {
                continue;
            }
            if (hasForbiddenSubtype(objDict)) {
                actions.addItem(ref);
            } else if (objDict.getItem("Type") != null && "XObject".equals(objDict.getItem("Type").getValue().toString())) {
                images.addItem(ref);
            } else if (objDict.getItem("EmbeddedFiles") != null) {
                embeddedFiles.addItem(ref);
            } else if (objDict.getItem("JavaScript") != null) {
                javascriptObjects.addItem(ref);
            } else if ((objDict.getItem("A") != null || objDict.getItem("AA") != null) && objDict.getItem("Type") != null && objDict.getItem("Subtype") != null
                    && "Annot".equals(objDict.getItem("Type").toString())
                    && ("Widget".equals(objDict.getItem("Subtype").toString()) || "Field".equals(objDict.getItem("Subtype").toString()))) {
                acrobatObjects.addItem(ref);
            }
            checkStreamDictionary(ref);
            if (!PdfFormBridge.isAppearanceEnabled(this.document)) {
                checkStreamObject(getFileReader(), ref);
            }
        }
        // The "objects" section closes before the follow-up checks, which open their own sections
        // or report outside any section.
        this.sectionTracker.endSection();
        checkXObjects(images);
        checkActions(actions);
        // The name tree branch runs unless the format is 3 or 5 and getLayers() is non-empty. In
        // that case, in repair mode, each FileSpecification gets MIME type application/pdf,
        // AFRelationship Unspecified, and a Unicode name copied from its name when missing. An AF
        // array referencing all of them is then added to the root.
        if (this.pdfFormat != 3 && this.pdfFormat != 5 || this.document.getLayers().size() <= 0) {
            if (this.documentContext.getRoot().findNames(false) != null) {
                checkNamesTree(this.documentContext.getPageTree(), this.documentContext.getRoot().getNames().getEmbeddedFiles(), "EmbeddedFiles", embeddedFiles);
                if (this.pdfFormat == 1) {
                    checkNamesTree(this.documentContext.getPageTree(), this.documentContext.getRoot().getNames().getJavaScript(), "JavaScript", javascriptObjects);
                }
            }
        } else if (isFixEnabled()) {
            PdfFieldList afFiles = new PdfFieldList(this.document.getEngineDocument().getRootObject());
            PdfFormBridge.setOutput(this.document.getLayers());
            for (FileSpecification file : this.document.getLayers()) {
                file.setMIMEType("application/pdf");
                file.getDictionary().setItem("AFRelationship", new StringValue("Unspecified"));
                if (file.getUnicodeName() == null) {
                    file.setUnicodeName(file.getName());
                }
                afFiles.addItem(file.getFileSpecRef());
            }
            this.document.getEngineDocument().getRootObject().getDictionary().addItem("AF", afFiles);
        }
        // For every format other than 1, the JavaScript name tree is checked here; format 1 checks
        // it in the Names branch above.
        if (this.pdfFormat != 1) {
            checkNamesTree(this.documentContext.getPageTree(), this.documentContext.getRoot().getNames().getJavaScript(), "JavaScript", javascriptObjects);
        }
        // ExtGState dictionaries on every page are checked after all object-level checks.
        checkExtGStateObjects();
    }

    /**
     * Called only for formats other than 2, 4 and 5. Pages are counted from 0, and that zero-based
     * index fills the page slot of the report. The Group key is removed only in strict repair mode
     * and counts as fixable only in strict mode.
     */
    private void checkGroupAttributes() {
        for (int pageIndex = 0; pageIndex < this.documentContext.getPageTree().getPagesNode().getCount(); pageIndex++) {
            PdfDictionary groupDict = ((ObjectNode) this.documentContext.getPageTree().getPageNode(pageIndex)).getDictionary();
            if (groupDict.containsKey("Group")) {
                if (isFixEnabled() && isStrict() && groupDict.containsKey("Group")) {
                    groupDict.removeKey("Group");
                }
                reportIssue("Error", "6.4", null, CssParser.toStr(pageIndex), StringUtils.format("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}), isStrict());
            }
        }
    }

    /**
     * For image XObjects, Interpolate true is reported and set to false whatever the repair mode,
     * and each key in imageForbiddenKeys is reported and removed in repair mode. Other XObjects
     * only get their xObjectForbiddenKeys reported. Every XObject is also checked for a Ref entry
     * and for a resource ExtGState with TR, or with TR2 other than Default.
     */
    private void checkXObjects(ArrayList2<PdfFieldRef> xObjectRefs) {
        this.sectionTracker.beginSection("xObjects");
        for (PdfFieldRef ref : xObjectRefs) {
            PdfDictionary xObjDict = ref.getDictionary();
            if (xObjDict.getItem("Subtype") != null && "Image".equals(xObjDict.getItem("Subtype").getValue().toString())) {
                if (xObjDict.getItem("Interpolate") != null && xObjDict.getItem("Interpolate").toBoolean().booleanValue()) {
                    reportIssue("Error", "6.2.4", CssParser.toStr(ref.getObject().getNumber()), null, "The image interpolation is prohibited", true);
                    xObjDict.getItem("Interpolate").setValue(false);
                }
                for (int i2 = 0; i2 < ArrayHelper.wrap(this.imageForbiddenKeys).getLength(); i2++) {
                    if (xObjDict.getItem(this.imageForbiddenKeys[i2]) != null) {
                        if (isFixEnabled()) {
                            xObjDict.removeKey(this.imageForbiddenKeys[i2]);
                        }
                        reportIssue("Error", "6.2.4", CssParser.toStr(ref.getObject().getNumber()), null, StringUtils.format("The key '{0}' is prohibited for image", new Object[]{this.imageForbiddenKeys[i2]}), true);
                    }
                }
            } else {
                for (int i = 0; i < this.xObjectForbiddenKeys.length; i++) {
                    if (xObjDict.getItem(this.xObjectForbiddenKeys[i]) != null) {
                        reportIssue("Error", "6.2.5", CssParser.toStr(ref.getNumber()), null, StringUtils.format("The xObject dictionary contains '{0}' key", new Object[]{this.xObjectForbiddenKeys[i]}), true);
                    }
                }
            }
            if (xObjDict.getItem("Ref") != null) {
                reportIssue("Error", "6.2.6", CssParser.toStr(ref.getNumber()), null, "The reference xObjects is prohibited", true);
            }
            if (xObjDict.getItem("Resources") != null && xObjDict.getItem("Resources").getDictionary().getItem("ExtGState") != null) {
                PdfDictionary extGState = xObjDict.getItem("Resources").getDictionary().getItem("ExtGState").getDictionary();
                if (extGState.getItem("TR") != null) {
                    reportIssue("Error", "6.2.8", CssParser.toStr(ref.getNumber()), null, "The TR attribute is prohibited for ExtGState dictionary", true);
                }
                if (extGState.getItem("TR2") != null && !"Default".equals(extGState.getItem("TR2").getValue().toString())) {
                    reportIssue("Error", "6.2.8", CssParser.toStr(ref.getNumber()), null, "The TR2 attribute have value other than 'Default'", true);
                }
            }
        }
        this.sectionTracker.endSection();
    }

    /**
     * The effective action name is N for a Named action that has one, and S otherwise; it is
     * cleared when it matches navigationActions. Anything left is reported under 6.6.1, fixable
     * and registered with the object table only in strict mode. S = Named with N = NextPage
     * passes, S = Named without N is reported as "Named", and S = JavaScript is reported as
     * "JavaScript".
     */
    private void checkActions(ArrayList2<PdfFieldRef> actionRefs) {
        this.sectionTracker.beginSection("actions");
        for (PdfFieldRef ref : actionRefs) {
            PdfDictionary actionDict = ref.getDictionary();
            String actionType;
            if ("Named".equals(actionDict.getItem("S").toString()) && actionDict.getItem("N") != null) {
                actionType = actionDict.getItem("N").toString();
            } else {
                actionType = actionDict.getItem("S").toString();
            }
            String[] strArr = this.navigationActions;
            for (String type : strArr) {
                if (StringUtils.equals(type, actionType)) {
                    actionType = null;
                    break;
                }
            }
            if (actionType != null) {
                reportIssue("Error", "6.6.1", CssParser.toStr(ref.getNumber()), null, StringUtils.format("The actions '{0}' is prohibited", new Object[]{actionType}), isStrict());
                if (isStrict()) {
                    getObjectTable().register(ref);
                }
            }
        }
        this.sectionTracker.endSection();
    }

    /**
     * Runs only for the level A formats 0, 2 and 3. A missing StructTreeRoot is reported and, in
     * repair mode, added as a new dictionary on the root. MarkInfo must be a dictionary whose
     * Marked value, trimmed and lower-cased, reads "true". In repair mode Marked is set to true,
     * or a new MarkInfo dictionary with Marked true is added.
     */
    private void checkCatalogStructure() {
        if (!this.documentContext.getRoot().getCatalog().containsKey("StructTreeRoot")) {
            reportIssue("Error", "6.8.3.3", null, null, "Catalog shall have struct tree root entry", true);
            if (isFixEnabled()) {
                PdfDictionaryCopy structTreeRootDict = new PdfDictionaryCopy(this.documentContext.getRoot());
                this.documentContext.getRoot().getDictionary().addItem("StructTreeRoot", structTreeRootDict);
            }
        }
        PdfObjectRef markInfoRef = this.documentContext.getRoot().getCatalog().getItemRef("MarkInfo");
        if (markInfoRef != null && markInfoRef.getDictionary() != null) {
            if (markInfoRef.getDictionary().getItemRef("Marked") == null
                    || !"true".equals(StringUtils.trimLower(markInfoRef.getDictionary().getItemRef("Marked").toString()))) {
                reportIssue("Error", "6.8.2.2", null, null, "Catalog MarkInfo entry shall have Marked = true", true);
                if (isFixEnabled()) {
                    markInfoRef.getDictionary().setItem("Marked", new PdfBoolean(true));
                }
            }
        } else {
            // A MarkInfo entry that is not a dictionary but whose text reads "true" is accepted,
            // and the method returns without a report.
            if (markInfoRef != null && "true".equals(StringUtils.trimLower(markInfoRef.toString()))) {
                return;
            }
            reportIssue("Error", "6.8.2.2", null, null, "Catalog shall have MarkInfo entry", true);
            if (isFixEnabled()) {
                PdfDictionary markInfoDict = new PdfDictionaryCopy(this.documentContext.getRoot());
                markInfoDict.addItem("Marked", new PdfBoolean(true));
                this.documentContext.getRoot().getCatalog().addItem("MarkInfo", markInfoDict);
            }
        }
    }

    /**
     * An OCProperties entry in the catalog is reported under 6.1.13 and removed in repair mode.
     */
    private void checkOcProperties() {
        PdfDictionary catalogDict = this.documentContext.getRoot().getDictionary();
        if (catalogDict.containsKey("OCProperties")) {
            reportIssue("Error", "6.1.13", null, null, "The catalog entry OCProperties is prohibited", true);
            if (isFixEnabled()) {
                catalogDict.removeKey("OCProperties");
            }
        }
    }

    /**
     * Parses the four CMYK operands in the invariant culture, lets NumericBuffer.fill turn them
     * into three components, and returns the RGB fill or stroke operator of the same kind with
     * those values. Any other operator type throws PdfException once the conversion has run.
     */
    private AppearanceOperation convertCommand(AppearanceOperation oldOperator, NumericBuffer repo) {
        double[] newColors = new double[3];
        repo.fill(new double[]{FloatHelper.toDouble(((Operand) oldOperator.getParameters().get(0)).toString(), Culture.getInvariant()),
                FloatHelper.toDouble(((Operand) oldOperator.getParameters().get(1)).toString(), Culture.getInvariant()),
                FloatHelper.toDouble(((Operand) oldOperator.getParameters().get(2)).toString(), Culture.getInvariant()),
                FloatHelper.toDouble(((Operand) oldOperator.getParameters().get(3)).toString(), Culture.getInvariant())}, newColors);
        if (oldOperator instanceof AppearanceOperation.SetCmykFillColor) {
            return new AppearanceOperation.SetFillColor(newColors[0], newColors[1], newColors[2]);
        }
        if (oldOperator instanceof AppearanceOperation.SetCmykStrokeColor) {
            return new AppearanceOperation.SetStrokeColor(newColors[0], newColors[1], newColors[2]);
        }
        throw new PdfException("Unsupported command");
    }

    /**
     * Scans the page's operators once, tracking the current fill and stroke colour spaces. CMYK
     * colour operators are always converted to RGB ones. In repair mode, colour-in-space operators
     * are converted to RGB through the tracked space. Space selections resolving to something
     * other than Indexed, Lab, ICC, Pattern or Separation are recorded, reported and deleted in
     * repair mode. Returns true only when nothing was rewritten and the commands were not already
     * parsed on entry.
     */
    @Override
    protected boolean checkContentStream(OperatorCollection commands, PdfPage page) {
        boolean contentChanged = false;
        // Read before prepareContents runs below, so it reflects the state on entry.
        boolean commandsParsed = page.getContents().isCommandsParsed();
        boolean colorSpaceFilled = page.getResources() != null && page.getResources().resourceDictionary != null && page.getResources().resourceDictionary.getColorSpaces() != null;
        IColorBase fillColorSpace = null;
        IColorBase strokeColorSpace = null;
        ArrayList2<Integer> colorSpaceCommands = new ArrayList2<>();
        NumericBuffer numBuf = new NumericBuffer();
        PdfFormBridge.prepareContents(page.getContents(), this.streamFlag);
        // Operators are numbered from 1. A RuntimeException from one operator is logged, and the
        // loop moves on to the next operator.
        for (int i = 1; i <= commands.size(); i++) {
            try {
                AppearanceOperation command = commands.getOperatorAt(i);
                if (!(command instanceof AppearanceOperation.SetCmykFillColor) && !(command instanceof AppearanceOperation.SetCmykStrokeColor)) {
                    if (isFixEnabled() && command instanceof AppearanceOperation.SetFillColorInSpace) {
                        if (fillColorSpace != null) {
                            double[] results = new double[3];
                            double[] operandValues = new double[command.getParameters().size()];
                            for (int j = 0; j < command.getParameters().size(); j++) {
                                operandValues[j] = FloatHelper.toDouble(((Operand) command.getParameters().get(j)).toString(), Culture.getInvariant());
                            }
                            fillColorSpace.convert(operandValues, results);
                            commands.setOperator(i, new AppearanceOperation.SetFillColor(results[0], results[1], results[2]));
                            contentChanged = true;
                        }
                    } else if (command instanceof AppearanceOperation.SetFillColorSpace) {
                        String spaceKey = ((Operand) CssUtils.cast(command, AppearanceOperation.SetFillColorSpace.class).getParameters().get(0)).toString();
                        // Only names found among the page's ColorSpace resources change the
                        // tracked fill space; any other name leaves the previous space in place.
                        if (colorSpaceFilled && page.getResources().resourceDictionary.getColorSpaces().getItem(spaceKey) != null) {
                            fillColorSpace = PdfFactory.createColorSpace(page.getResources().resourceDictionary.getColorSpaces().getItem(spaceKey).getArray(), new StringValue(spaceKey));
                            if (!CssUtils.isInstance(fillColorSpace, IndexedColorSpace.class)
                                    && !CssUtils.isInstance(fillColorSpace, LabColorSpace.class)
                                    && !CssUtils.isInstance(fillColorSpace, IccColorSpace.class)
                                    && !CssUtils.isInstance(fillColorSpace, PatternColorSpace.class)
                                    && !CssUtils.isInstance(fillColorSpace, SeparationColorSpace.class)) {
                                colorSpaceCommands.addItem(i);
                            } else {
                                // Clearing the tracked space means later fill-colour operators are
                                // left unconverted until another space is selected.
                                fillColorSpace = null;
                            }
                        }
                    } else if (isFixEnabled() && command instanceof AppearanceOperation.SetStrokeColorInSpace) {
                        if (strokeColorSpace != null) {
                            double[] results2 = new double[3];
                            double[] operandValues2 = new double[command.getParameters().size()];
                            for (int j2 = 0; j2 < command.getParameters().size(); j2++) {
                                operandValues2[j2] = FloatHelper.toDouble(((Operand) command.getParameters().get(j2)).toString(), Culture.getInvariant());
                            }
                            strokeColorSpace.convert(operandValues2, results2);
                            commands.setOperator(i, new AppearanceOperation.SetStrokeColor(results2[0], results2[1], results2[2]));
                            contentChanged = true;
                        }
                    } else if (command instanceof AppearanceOperation.SetStrokeColorSpace) {
                        String spaceKey2 = ((Operand) CssUtils.cast(command, AppearanceOperation.SetStrokeColorSpace.class).getParameters().get(0)).toString();
                        if (page.getResources().resourceDictionary.getColorSpaces().getItem(spaceKey2) != null) {
                            strokeColorSpace = PdfFactory.createColorSpace(page.getResources().resourceDictionary.getColorSpaces().getItem(spaceKey2).getArray(), new StringValue(spaceKey2));
                            if (!CssUtils.isInstance(strokeColorSpace, IndexedColorSpace.class)
                                    && !CssUtils.isInstance(strokeColorSpace, LabColorSpace.class)
                                    && !CssUtils.isInstance(strokeColorSpace, IccColorSpace.class)
                                    && !CssUtils.isInstance(strokeColorSpace, PatternColorSpace.class)
                                    && !CssUtils.isInstance(strokeColorSpace, SeparationColorSpace.class)) {
                                colorSpaceCommands.addItem(i);
                            } else {
                                strokeColorSpace = null;
                            }
                        }
                    }
                } else {
                    commands.setOperator(i, convertCommand(command, numBuf));
                    contentChanged = true;
                }
            } catch (RuntimeException ex) {
                LOGGER.log(Level.INFO, "Exception occur", ex);
            }
        }
        // Deletion runs from the highest recorded index down, so the indices still to be deleted
        // keep pointing at the right operators. With records 3 and 7, operator 7 is removed first
        // and then 3. Each record is reported once, fixable only in strict mode.
        for (int i2 = colorSpaceCommands.size() - 1; i2 >= 0; i2--) {
            reportIssue("Error", "6.2.2", null, CssParser.toStr(page.getNumber()), "Colorspace in content stream", isStrict());
            if (isFixEnabled()) {
                commands.delete(FloatHelper.toInt(colorSpaceCommands.get_Item(i2), Culture.getInvariant()));
            }
        }
        return !contentChanged && !commandsParsed;
    }

    /**
     * Pages without resources or without an ExtGState resource are skipped. Each state dictionary
     * found goes through checkExtGState with no object number and the 1-based page number.
     */
    private void checkExtGStateObjects() {
        for (int pageNumber = 1; pageNumber <= this.documentContext.getPageTree().getPagesNode().getCount(); pageNumber++) {
            PdfPage page = this.document.getPages().getPage(pageNumber);
            if (page.getResources() == null || page.getResources().getDictionary() == null) {
                continue;
            }
            if (!page.getResources().getDictionary().containsKey("ExtGState")) {
                continue;
            }
            PdfDictionary extGState = page.getResources().getDictionary().getItem("ExtGState").getDictionary();
            Iterator it = extGState.getKeys().iterator();
            while (it.hasNext()) {
                PdfDictionary state = extGState.getItem((String) it.next()).getDictionary();
                if (state == null) {
                    continue;
                }
                checkExtGState(state, null, pageNumber);
            }
        }
    }

    /**
     * Runs the base processing and returns the base class's pass state instead of the value the
     * base call returns.
     */
    @Override
    public boolean processObject(ObjectContext ctx, int objectId, PdfDocument targetDocument, boolean processPageSections, int generation) {
        super.processObject(ctx, objectId, targetDocument, processPageSections, generation);
        return super.isPassed();
    }

    /**
     * Format 0 gives "PDF/A-1A", 1 gives "PDF/A-1B" and 5 gives "PDF/A-3B"; any code getPartNumber
     * does not know throws.
     */
    private String buildPdfaName(int pdfFormat) {
        return StringUtils.concat(new String[]{"PDF/A-", getPartNumber(pdfFormat), getConformanceLevel(pdfFormat)});
    }

    @Override
    protected String buildValidationTitle(int pdfFormat) {
        return buildPdfaName(pdfFormat);
    }

    /**
     * Always returns true; results travel through reportIssue. An AcroForm with at least one field
     * is reported, fixable in strict mode, and flattened in repair mode. A save-context flag is
     * set before the checks run. Group checks skip formats 2, 4 and 5, catalog tagging runs only
     * for 0, 2 and 3, metadata is skipped while PdfFormBridge.isAppearanceEnabled is true, and
     * transparent forms are rasterized only in repair mode for formats 0 and 1.
     */
    @Override
    protected boolean runValidation() {
        if (this.documentContext.getRoot().getAcroForm() != null && this.documentContext.getRoot().getAcroForm().getItem("Fields") != null
                && this.documentContext.getRoot().getAcroForm().getItem("Fields").getArray().getCount() != 0) {
            reportIssue("Error", "6.9", null, null, "Acroform is enabled", isStrict());
            if (isFixEnabled()) {
                this.document.flatten();
            }
        }
        this.document.getEngineDocument().getRootObject().getDocument().getSaveContext().getFlags().setValue(true);
        checkOcProperties();
        checkObjects();
        checkCompressedObjects();
        checkPageStructure();
        if (this.pdfFormat != 4 && this.pdfFormat != 2 && this.pdfFormat != 5) {
            checkGroupAttributes();
        }
        checkHeader(this.documentContext.getHeader());
        checkAnnotations(this.document.getPages());
        checkFonts();
        checkTrailer();
        if (this.pdfFormat == 0 || this.pdfFormat == 2 || this.pdfFormat == 3) {
            checkCatalogStructure();
        }
        if (!PdfFormBridge.isAppearanceEnabled(this.document)) {
            checkMetadata();
        }
        if (isFixEnabled() && (this.pdfFormat == 0 || this.pdfFormat == 1)) {
            rasterizeTransparentGroups();
        }
        return true;
    }

    // Renders transparent forms, keeps only the tiles that contain non-white pixels and draws them back as an opaque image.
    private boolean rasterizeTransparentGroups() {
        // Keyed by object number, so a stream reached from several forms is registered once.
        // Registration waits until every page has been processed; a RuntimeException anywhere
        // returns false before any stream is registered.
        FieldMap<Integer, PdfFieldRef> streamsToUpdate = new FieldMap<>();
        try {
            // Each form bitmap is cut into tiles about one twentieth of its width and height. A
            // side shorter than 20 pixels, whose integer division gives 0, or a side of one pixel
            // is used whole as the tile size.
            int samples = 20;
            for (PdfPage page : this.document.getPages()) {
                ArrayList2<TransparentForm> formList = new ArrayList2<>();
                PageLayoutCollector collector = new PageLayoutCollector();
                PdfFormBridge.prepareContents(page.getContents(), this.streamFlag);
                // Laying the page out yields its element owners. Each owner containing
                // transparency is rendered into a bitmap and kept with its layout bounds for the
                // passes below.
                page.layout(collector);
                for (PdfPageElementLayout layout : (Iterable<PdfPageElementLayout>) collector.getLayouts()) {
                    if (layout.getOwner().containsTransparency()) {
                        ByteBuffer2 stream = new ByteBuffer2();
                        try {
                            PdfFormBridge.render(layout.getOwner(), stream, 150);
                            stream.seek(0L, 0);
                            BitmapBuffer tempBmp = new BitmapBuffer(stream);
                            TransparentForm form = new TransparentForm();
                            form.setForm(layout.getOwner());
                            form.setPlacement(layout.getBounds());
                            form.setBitmap(tempBmp);
                            formList.addItem(form);
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                    }
                }
                Iterator it = formList.getEnumerator();
                try {
                    while (it.hasNext()) {
                        TransparentForm form = (TransparentForm) it.next();
                        BitmapBuffer bitmap = new BitmapBuffer(form.getBitmap().getWidth(), form.getBitmap().getHeight());
                        try {
                            boolean hasColor = false;
                            BitmapGraphics graphics = BitmapGraphics.fromImage(bitmap);
                            try {
                                // The output bitmap starts all white, and only tiles found to hold
                                // colour are copied onto it.
                                graphics.fillRectangle(new SolidBrush(Color.white().toColor()),
                                        new Rect(0, 0, form.getBitmap().getWidth(), form.getBitmap().getHeight()));
                                float sampleX = 0.0f;
                                float sampleY = 0.0f;
                                float sampleWidth = form.getBitmap().getWidth() > 1
                                        ? (float) (form.getBitmap().getWidth() / samples == 0 ? form.getBitmap().getWidth() : form.getBitmap().getWidth() / samples)
                                        : form.getBitmap().getWidth();
                                float sampleHeight = form.getBitmap().getHeight() > 1
                                        ? (float) (form.getBitmap().getHeight() / samples == 0 ? form.getBitmap().getHeight() : form.getBitmap().getHeight() / samples)
                                        : form.getBitmap().getHeight();
                                BitmapBuffer sampleBmp = new BitmapBuffer(CssUtils.convertValue(Float.valueOf(sampleWidth), 13),
                                        CssUtils.convertValue(Float.valueOf(sampleHeight), 13));
                                try {
                                    BitmapGraphics sampleGraphics = BitmapGraphics.fromImage(sampleBmp);
                                    try {
                                        boolean finished = false;
                                        // Tiles are visited row by row. With width 100,
                                        // sampleWidth is 5 and tiles start at x = 0, 5, …, 95. At
                                        // 95 tempX is 0, so x jumps to 100. The tile at 100 gives
                                        // tempX 5, which resets x to 0 and advances y the same
                                        // way. The loop ends when a row step overshoots the
                                        // height.
                                        while (!finished) {
                                            // tileRect is built before sampleX and sampleY move
                                            // on, so the copy-back below targets the tile that was
                                            // just sampled.
                                            RectF tileRect = new RectF(sampleX, sampleY, sampleWidth, sampleHeight);
                                            RectF sampleRect = new RectF(0.0f, 0.0f, sampleWidth, sampleHeight);
                                            sampleGraphics.drawImage(form.getBitmap(), sampleRect.toRect(), tileRect.toRect(), 2);
                                            boolean colored = hasNonWhitePixels(sampleBmp);
                                            float tempX = sampleX + sampleWidth - form.getBitmap().getWidth();
                                            if (FloatComparer.areClose(tempX, 0.0d)) {
                                                sampleX = form.getBitmap().getWidth();
                                            } else if (tempX < 0.0f) {
                                                sampleX += sampleWidth;
                                            } else {
                                                sampleX = 0.0f;
                                                float tempY = sampleY + sampleHeight - form.getBitmap().getHeight();
                                                if (FloatComparer.areClose(tempY, 0.0d)) {
                                                    sampleY = form.getBitmap().getHeight();
                                                } else if (tempY < 0.0f) {
                                                    sampleY += sampleHeight;
                                                } else {
                                                    finished = true;
                                                }
                                            }
                                            if (colored) {
                                                graphics.drawImage(sampleBmp, tileRect.toRect(), sampleRect.toRect(), 2);
                                                hasColor = true;
                                            }
                                            // The sample bitmap is reset to white after each tile,
                                            // so pixels from one tile cannot leak into the next
                                            // test where a tile reads past the bitmap edge.
                                            sampleGraphics.clear(Color.white().toColor());
                                        }
                                    } finally {
                                        if (sampleGraphics != null) {
                                            sampleGraphics.dispose();
                                        }
                                    }
                                } finally {
                                    if (sampleBmp != null) {
                                        sampleBmp.dispose();
                                    }
                                }
                            } finally {
                                if (graphics != null) {
                                    graphics.dispose();
                                }
                            }
                            // Looks up the stream behind the form among the page's XObjects.
                            // Nothing is written back when it is not found or when every tile was
                            // white.
                            PdfFieldRef resultStream = PdfFormBridge.getFieldBounds(page.getResources().getXObjects(), form.getForm());
                            if (resultStream != null && hasColor) {
                                streamsToUpdate.set_Item(Integer.valueOf(resultStream.getNumber()), resultStream);
                                ByteBuffer2 outStream = new ByteBuffer2();
                                try {
                                    bitmap.save(outStream, ImageEncoder.getFormat());
                                    boolean replaced = false;
                                    // When the page's first form XObject already has XObjects, the
                                    // image is added to them and a draw operator is appended to
                                    // that form's content. Otherwise the image is drawn on the
                                    // page at the form's placement.
                                    if (page.getResources().getForms().size() > 0) {
                                        FormXObject firstForm = page.getResources().getForms().get(1);
                                        if (firstForm.getResources().getXObjects().size() > 0) {
                                            outStream.setPosition(0L);
                                            PdfFormBridge.writeImage(firstForm.getResources().getXObjects(), outStream);
                                            PdfXObject image = firstForm.getResources().getXObjects().get(firstForm.getResources().getXObjects().size());
                                            firstForm.getContents().addOperator(new AppearanceOperation.XObjectOperation(image.getName()));
                                            replaced = true;
                                        }
                                    }
                                    if (!replaced) {
                                        page.draw(outStream, form.getPlacement(), new RenderOptions(0, 1, getFlavour() == 1));
                                    }
                                } finally {
                                    if (outStream != null) {
                                        outStream.dispose();
                                    }
                                }
                            }
                        } finally {
                            if (bitmap != null) {
                                bitmap.dispose();
                            }
                        }
                    }
                } finally {
                    if (CssUtils.isInstance(it, ArtifactOwner.class)) {
                        ((ArtifactOwner) it).dispose();
                    }
                }
                page.freeMemory();
            }
        } catch (RuntimeException ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
            return false;
        }
        Iterator it2 = streamsToUpdate.keySet().getEnumerator();
        try {
            while (it2.hasNext()) {
                int key = CssUtils.unbox(it2.next(), int.class).intValue();
                this.document.getEngineDocument().getRootObject().getObjects().register(streamsToUpdate.get_Item(Integer.valueOf(key)));
            }
        } finally {
            if (CssUtils.isInstance(it2, ArtifactOwner.class)) {
                ((ArtifactOwner) it2).dispose();
            }
        }
        return true;
    }

    /**
     * Counts pixels whose red, green or blue component, after conversion, is not 255, and returns
     * true when at least one is found. An empty bitmap yields 0 / 0 as a double, which is NaN and
     * compares false. A RuntimeException while reading any pixel makes the result false, even when
     * non-white pixels were already counted.
     */
    private static boolean hasNonWhitePixels(BitmapBuffer bitmap) {
        long pixelsTotal = bitmap.getWidth() * bitmap.getHeight();
        long nonWhiteCount = 0L;
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                try {
                    Color color = bitmap.getPixel(i, j).toColor();
                    if (CssUtils.convertValue(Byte.valueOf(color.getRed()), 6) != 255
                            || CssUtils.convertValue(Byte.valueOf(color.getGreen()), 6) != 255
                            || CssUtils.convertValue(Byte.valueOf(color.getBlue()), 6) != 255) {
                        nonWhiteCount += 1L;
                    }
                } catch (RuntimeException ex) {
                    LOGGER.log(Level.INFO, "Exception occur", ex);
                    return false;
                }
            }
        }
        return (double) nonWhiteCount / pixelsTotal > 0.0d;
    }

    /**
     * Acts only when the RGB check has not passed. In repair mode, the base class replaces
     * DeviceCMYK with DeviceRGB and the profile is set with the name getProfileName returns plus
     * "rgb". Otherwise rgbChecked is forced false, which later makes checkMetadata skip the pdfaid
     * schema check.
     */
    @Override
    protected void ensureRgbColorSpace() {
        if (!isRgbChecked()) {
            if (isFixEnabled()) {
                super.replaceColorSpace("DeviceCMYK", "DeviceRGB");
                setProfile("GTS_PDFA1", "rgb");
            } else {
                this.rgbChecked = false;
            }
        }
    }

    /**
     * Handles private-use characters that TextCollector passes on. Outside repair mode it does
     * nothing. While a reporter is set it reports 6.3.6, and it wraps ShowText operators in a Span
     * marked-content sequence carrying an ActualText entry.
     */
    private static class TextUnicodeHandler implements TextCharHandler {
        private final PdfaValidator validator;
        private MessageStore reporter;
        private final ValidationContext context;

        public TextUnicodeHandler(PdfaValidator validator, ValidationContext context) {
            this.validator = validator;
            this.context = context;
        }

        @Override
        public void handle(ContentEntry content, char ch, int index, PdfPage page, TextCollector text) {
            if (!this.validator.isFixEnabled()) {
                return;
            }
            if (this.reporter != null) {
                this.reporter.reportIssue("Error", "6.3.6", text.getFont().getNumber(), page.getNumber(),
                        StringUtils.format("Text is mapped to Unicode Private Use Area but no ActualText entry is present. Font: '{0}'",
                        new Object[]{text.getFont().getName()}), true);
            }
            // Only ShowText operators are wrapped. Other operators still produce the report but
            // receive no ActualText.
            if (!CssUtils.isInstance(content.operators.getOperator(content.position.getIndex()), AppearanceOperation.ShowText.class)) {
                return;
            }
            ContentStreamBuilder builder = new SpanContentBuilder();
            ArrayList2 items = new ArrayList2<>();
            items.addItem(PdfFactory.createName("Span"));
            PdfDictionary dict = PdfFactory.createDictionary(page.pageNode);
            dict.addItem("ActualText", PdfFactory.createString("<0000>", dict));
            items.addItem(dict);
            builder.setOperands(items);
            AppearanceOperation beginOperation = PdfFormBridge.createAppearanceOperation(-1, builder);
            // The end marker goes in after the operator first, while the index still points at the
            // ShowText. The begin operator then goes in before it. Inserting before first would
            // shift the text by one, so an insertAfter at the same index would land between the
            // begin operator and the text.
            content.operators.insertAfter(content.position.getIndex(), PdfFormBridge.createAppearanceOperation(-1, new ActualTextMarker()));
            content.operators.insertBefore(content.position.getIndex(), beginOperation);
        }

        /**
         * Set to the run's buffer in initValidationContext and to null once checkFonts has
         * finished the per-font checks. Reporting then stops while the ActualText wrapping goes
         * on.
         */
        public void setReporter(MessageStore reporter) {
            this.reporter = reporter;
        }

        @Override
        public ProcessingOptions getOptions() {
            return this.context;
        }
    }

    /**
     * Passes validator state to font and text processing. Each getter reads the validator's
     * current field or method on every call, so changes made during validation, such as to
     * saveOptions or the repair mode, are seen at once.
     */
    private static class ValidationContext implements ProcessingOptions {
        private PdfaValidator validator;

        public ValidationContext(PdfaValidator validator) {
            this.validator = validator;
        }

        @Override
        public int getStrategy() {
            return this.validator.pdfFormat;
        }

        @Override
        public PdfDocument getDocument() {
            return this.validator.document;
        }

        @Override
        public boolean isEnabled() {
            return this.validator.isFixEnabled();
        }

        @Override
        public ObjectTable getFilterSettings() {
            return this.validator.getObjectTable();
        }

        @Override
        public SaveOptions getPuaSettings() {
            return this.validator.saveOptions;
        }
    }

    /**
     * Holds one transparent page element for rasterizeTransparentGroups: the owning XObject, its
     * rendered bitmap, and the layout bounds used as the placement when the image is drawn back on
     * the page.
     */
    private static class TransparentForm {
        private PdfXObject form;
        private BitmapBuffer bitmap;
        private PlacementRectangle placement;

        public PdfXObject getForm() {
            return this.form;
        }

        public void setForm(PdfXObject form) {
            this.form = form;
        }

        public BitmapBuffer getBitmap() {
            return this.bitmap;
        }

        public void setBitmap(BitmapBuffer bitmap) {
            this.bitmap = bitmap;
        }

        public PlacementRectangle getPlacement() {
            return this.placement;
        }

        public void setPlacement(PlacementRectangle placement) {
            this.placement = placement;
        }
    }
}
