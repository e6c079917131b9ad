/*
 * Checks a loaded PDF document against PDF/A and PDF/X archive rules and, unless running in
 * validation-only mode, rewrites the parts that break them. Each problem is written as a "Problem"
 * element to an XML report, and the document's pass/fail state is kept in the shared valid flag.
 * An initialize overload must run first to bind the report writer, document model, format and
 * mode. Subclasses then call the protected passes they need: output intents, transparency, object
 * streams, filters, fonts, images, annotations, name trees and XMP prefixes. They also supply
 * content processing through processContent and the hook methods. Most passes use the same order:
 * report the problem, then modify only when canModify allows it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.AnnotationBase;
import com.belvovio.comparison.internal.pdf.AnnotationType;
import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.ContentOperator;
import com.belvovio.comparison.internal.pdf.ContentPlacement;
import com.belvovio.comparison.internal.pdf.ContentStreamWalker;
import com.belvovio.comparison.internal.pdf.DocumentPage;
import com.belvovio.comparison.internal.pdf.FormCollection;
import com.belvovio.comparison.internal.pdf.HighlightAnnotation;
import com.belvovio.comparison.internal.pdf.ImageCodec;
import com.belvovio.comparison.internal.pdf.ImageCollection;
import com.belvovio.comparison.internal.pdf.MarkupNode;
import com.belvovio.comparison.internal.pdf.OutputIntent;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.pdf.PdfOptions;
import com.belvovio.comparison.internal.pdf.RenderingOptions;
import com.belvovio.comparison.internal.pdf.StyleContainer;
import com.belvovio.comparison.internal.pdf.XImage;
import com.belvovio.comparison.internal.pdf.XmpValue;
import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfArgumentException;
import com.belvovio.comparison.internal.c.a.pd.options.PdfHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.c.a.pd.operators.InlineImageBegin;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pd.internal.bitmaps.PixelRow;
import com.belvovio.comparison.internal.c.a.pd.internal.cmaps.CMapStore;
import com.belvovio.comparison.internal.c.a.pd.internal.compression.ColorTransform;
import com.belvovio.comparison.internal.c.a.pd.internal.compression.IccProfile;
import com.belvovio.comparison.internal.c.a.pd.internal.compression.ProfileFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.compression.TransformFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.dct.ImageSink;
import com.belvovio.comparison.internal.c.a.pd.internal.document.DocumentModel;
import com.belvovio.comparison.internal.c.a.pd.internal.document.NameTable;
import com.belvovio.comparison.internal.c.a.pd.internal.document.PdfDocumentModel;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.flate.InlineStreamFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcheck.FontFlags;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcheck.FontRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcheck.FontUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcheck.GraphicsState;
import com.belvovio.comparison.internal.c.a.pd.internal.fontfiles.FontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontfiles.FontType;
import com.belvovio.comparison.internal.c.a.pd.internal.fontnames.FontNameResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.CidInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDescriptorRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.ObjectContext;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Type0Font;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsets.FontSet;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.CidFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ColorConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.imageerrors.Jpeg2000Exception;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.PixelCopier;
import com.belvovio.comparison.internal.c.a.pd.internal.jpeg.Jpeg2000SaveOptions;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormatException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.PixelBuffer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ArtifactStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamBuffer;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfActionContext;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObjectImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.ImageStream;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamContent;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentRun;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentSegment;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentSession;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentSnapshot;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NameTree;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NumberTree;
import com.belvovio.comparison.internal.c.a.pd.internal.trees.NumberTreeImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.util.PdfHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ScanOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.xml.XmpName;
import com.belvovio.comparison.internal.c.a.pd.internal.l1j.XRefEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.xref.XRefTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base for the format-specific converters. It holds the state that initialize fills in and that
 * every pass reads: the report writer, the document in its two views, the target format, the
 * archive action and the validation-only switch.
 */
public abstract class AbstractPdfaConverter implements PdfSerializer {
    private static final Logger logger = Log.getLogger(AbstractPdfaConverter.class.getName());
    /**
     * Set from the options by initialize(PdfOptions); the other overload leaves it false.
     */
    protected boolean hasTransparency = false;
    /**
     * When true, passes only report problems and never change the document, because canModify
     * returns its negation.
     */
    protected boolean validationOnly;
    protected AttributeWriter reportWriter;
    /**
     * Copied from the options and passed to PdfBridge.setAnnotationsFlag before each page is
     * walked in processImagesByFilter.
     */
    protected boolean contentFlag;
    /**
     * Starts true and is only ever set to false, in logProblemWithCode, so it stays false once any
     * blocking error has been reported.
     */
    protected boolean valid = true;
    /**
     * Low-level object model of the same document that pdfDocument wraps; initialize takes it from
     * the stream provider's wrapper.
     */
    protected DocumentModel document;
    protected PdfDocument pdfDocument;
    protected MarkupNode colorMode = MarkupNode.Mask;
    /**
     * Stays -1 unless initialize(PdfOptions) copies a level from the options.
     */
    protected int level = -1;
    protected PdfOptions context;
    private boolean flag;
    /**
     * The catalog OutputIntents entry whose S subtype matches getSubtype, chosen by
     * loadOutputIntent; null until then, or when none matches.
     */
    protected ArtifactFactory outputIntent;
    /**
     * Maps each font key to its FontEntry. The font passes read it through getFontMap, and
     * resolveCachedFont looks it up by the object id stored in a FontReference.
     */
    protected Dictionary<Integer, FontEntry> resolvedFonts;
    protected ConverterOptions options;
    protected ConverterContext listener;
    protected FontRegistry fontRegistry;
    protected GraphicsState graphicsState;
    /**
     * Cache keyed by BaseFont name so that fonts with the same name can share one resolved font
     * object in resolveCachedFont.
     */
    protected Dictionary<String, FontReference> fontCache;
    protected FontSet fontSet;
    protected FontFlags fontFlags;
    protected PdfFormat format;
    protected ArchiveAction mode;
    /**
     * Position 0 is DeviceRGB and position 1 is DeviceCMYK; the switches in createIccColorSpace
     * and reencodeImageAsJpeg branch on these positions.
     */
    private static final NameIndex colorSpaceNames = new NameIndex("DeviceRGB", "DeviceCMYK");

    public final boolean getFlag() {
        return flag;
    }

    /**
     * This flag chooses, in convertFilterStreams, whether matching streams are converted inline or
     * collected and converted on separate threads.
     */
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * True once loadOutputIntent has found a matching intent; removeDuplicateOutputIntents then
     * uses that intent as the primary one.
     */
    protected final boolean hasOutputIntent() {
        return outputIntent != null;
    }

    /**
     * Every pass that changes the document checks this first, so validation-only runs leave the
     * document as they found it.
     */
    protected boolean canModify() {
        return !validationOnly;
    }

    /**
     * The cast requires the model to be a PdfDocumentModel; any other model type fails here with a
     * ClassCastException.
     */
    protected PdfDocumentModel getPdfDocument() {
        return (PdfDocumentModel) document;
    }

    protected XRefTable getObjectCollection() {
        return document.getObjects();
    }

    /**
     * Delete mode applies only when changes are allowed and the archive action is Delete. Several
     * report calls also pass this value as their convertible flag.
     */
    protected boolean isDeleteMode() {
        return !validationOnly && mode == ArchiveAction.Delete;
    }

    public final Dictionary<Integer, FontEntry> getFontMap() {
        return resolvedFonts;
    }

    /**
     * Maps a format to its conformance letter. For example, PDF_A_2U gives "U", PDF/X-1a gives
     * lowercase "a", and PDF_X_3 and PDF_A_4 give an empty string. Formats not listed, such as
     * PDF_X_4 or PDF_UA_1, throw FormatException.
     */
    public static String getPdfaPartLetter(PdfFormat pdfFormat) {
        switch (pdfFormat) {
            case PDF_A_1A:
            case PDF_A_2A:
            case PDF_A_3A:
                return "A";
            case PDF_A_1B:
            case PDF_A_2B:
            case PDF_A_3B:
            case ZUGFeRD:
                return "B";
            case PDF_A_2U:
            case PDF_A_3U:
                return "U";
            case PDF_X_1A:
            case PDF_X_1A_2001:
                return "a";
            case PDF_X_3:
            case PDF_A_4:
                return "";
            case PDF_A_4E:
                return "E";
            case PDF_A_4F:
                return "F";
            default:
                throw new FormatException(StringFormatter.format("Unknown pdf format {0}", new Object[]{pdfFormat}));
        }
    }

    /**
     * Unlike the other format switches, this one returns an empty string for any format not listed
     * instead of throwing.
     */
    static String getPdfXYear(PdfFormat pdfFormat) {
        switch (pdfFormat) {
            case PDF_X_1A:
            case PDF_X_3:
                return "2003";
            case PDF_X_1A_2001:
                return "2001";
            default:
                return "";
        }
    }

    /**
     * Groups formats into families: 0 for all PDF/A parts, 2 for PDF/X, 1 for PDF_UA_1 and 3 for
     * PDF_E_1. For example, ZUGFeRD returns 0 and PDF_X_4 returns 2. Any other value throws
     * PdfArgumentException.
     */
    public static int getConformanceLevel(PdfFormat pdfFormat) {
        switch (pdfFormat) {
            case PDF_A_1A:
            case PDF_A_2A:
            case PDF_A_3A:
            case PDF_A_1B:
            case PDF_A_2B:
            case PDF_A_3B:
            case ZUGFeRD:
            case PDF_A_2U:
            case PDF_A_3U:
            case PDF_A_4:
            case PDF_A_4E:
            case PDF_A_4F:
                return 0;
            case PDF_X_1A:
            case PDF_X_1A_2001:
            case PDF_X_3:
            case PDF_X_4:
                return 2;
            case PDF_UA_1:
                return 1;
            case PDF_E_1:
                return 3;
            default:
                throw new PdfArgumentException(StringFormatter.format("Unknown pdf format {0}", new Object[]{TypeHelper.boxEnum(pdfFormat)}));
        }
    }

    /**
     * Returns the part number as a string. ZUGFeRD counts as part "3", and both PDF/X-1a variants
     * as "1". Formats without a case, such as PDF_X_4, throw FormatException.
     */
    public static String getPdfaVersion(PdfFormat pdfFormat) {
        switch (pdfFormat) {
            case PDF_A_1A:
            case PDF_A_1B:
                return "1";
            case PDF_A_2A:
            case PDF_A_2B:
            case PDF_A_2U:
                return "2";
            case PDF_A_3A:
            case PDF_A_3B:
            case ZUGFeRD:
            case PDF_A_3U:
                return "3";
            case PDF_X_1A:
            case PDF_X_1A_2001:
                return "1";
            case PDF_X_3:
                return "3";
            case PDF_A_4:
            case PDF_A_4E:
            case PDF_A_4F:
                return "4";
            default:
                throw new FormatException(StringFormatter.format("Unknown pdf format {0}", new Object[]{pdfFormat}));
        }
    }

    // Index of the first tree entry whose key is not below the given object number
    protected int findIndex(int objectNumber, NumberTree numberTree) {
        int index = 0;
        NumberTreeImpl tree = (NumberTreeImpl) numberTree;
        // This is a linear scan that assumes the entry keys are in ascending order. For keys 3, 8
        // and 15, object number 9 stops at index 2. If every key is below the object number, the
        // result equals the entry count, for example 3 for object number 20.
        for (; ArrayUtils.wrap((Object) tree.getEntries()).length() > index && objectNumber > tree.getEntries()[index].getKey(); index++) {
        }
        return index;
    }

    /**
     * Convenience form that writes no Code attribute.
     */
    public void logProblem(String severity, String clause, String objectId, String pageNumber, String message, boolean convertible) {
        logProblemWithCode(severity, clause, objectId, pageNumber, message, convertible, null);
    }

    void logProblemWithCode(String severity, String clause, String objectId, String pageNumber, String message, boolean convertible, String code) {
        // Only an Error clears valid, and only if it cannot be converted or the run is
        // validation-only. Warnings, and convertible errors during conversion, are reported but
        // leave valid unchanged.
        if ("Error".equals(severity) && (!convertible || validationOnly)) {
            valid = false;
        }
        // Each problem becomes one self-closing Problem element. Clause, ObjectID, Page and Code
        // are written only when non-null, while Severity and Convertable are always written.
        reportWriter.beginElement("Problem");
        reportWriter.writeAttribute("Severity", severity);
        if (clause != null) {
            reportWriter.writeAttribute("Clause", clause);
        }
        if (objectId != null) {
            reportWriter.writeAttribute("ObjectID", objectId);
        }
        if (pageNumber != null) {
            reportWriter.writeAttribute("Page", pageNumber);
        }
        reportWriter.writeAttribute("Convertable", BooleanFormatter.format(convertible));
        if (code != null) {
            reportWriter.writeAttribute("Code", code);
        }
        reportWriter.writeText(message);
        reportWriter.endElement();
    }

    /**
     * Subtype that output intents must match; subclasses return their own value. With the default
     * empty string, only an intent whose S value equals an empty string would match.
     */
    protected String getSubtype() {
        return "";
    }

    protected final void loadOutputIntent() {
        // A catalog without OutputIntents is treated the same as an empty array, and the method
        // returns with outputIntent unchanged.
        ArrayObject outputIntents = document.getCatalog().getDictionary().containsKey("OutputIntents")
                ? document.getCatalog().getDictionary().getObject("OutputIntents").getArray() : null;
        if (outputIntents == null || outputIntents.size() == 0) {
            return;
        }
        String subtype = getSubtype();
        // The first dictionary whose S name equals the subtype wins; later matches are ignored,
        // and entries that are not dictionaries are skipped.
        for (PdfObject item : outputIntents) {
            ArtifactFactory intent = item.getDictionary();
            if (intent != null && intent.containsKey("S") && StringFormatter.equals(intent.getObject("S").getName().getValue(), subtype)) {
                this.outputIntent = intent;
                return;
            }
        }
    }

    /**
     * Appends a new indirect output-intent object to the catalog's OutputIntents array, creating
     * the array if it is missing. With replaceExisting the existing entries are cleared first, so
     * the new intent becomes the only one.
     */
    protected final void addOutputIntent(String subtype, String conditionIdentifier, Stream profile, int components, boolean replaceExisting) {
        ArtifactFactory catalog = document.getCatalog().getDictionary();
        ArrayObject intents;
        if (catalog.containsKey("OutputIntents")) {
            intents = catalog.getObject("OutputIntents").getArray();
            if (replaceExisting) {
                intents.clear();
            }
        } else {
            intents = Flags.createArray((PdfDictionaryType) getPdfDocument().getTrailer());
            catalog.put("OutputIntents", intents);
        }
        // The intent is built with the given identifier first; the option values applied below may
        // then overwrite or remove its descriptive strings.
        PdfIndirectObject intentObject = createOutputIntentDict(subtype, conditionIdentifier);
        ArtifactFactory intent = intentObject.getDictionary();
        embedIccProfile(intent, profile, components);
        if (context.getOutputIntent() != null) {
            setOutputConditionInfo(intent, context.getOutputIntent());
        }
        intents.add(intentObject);
    }

    /**
     * The new intent becomes an indirect object with generation 0 and the next free object number
     * from the document's object table.
     */
    private PdfIndirectObject createOutputIntentDict(String subtype, String conditionIdentifier) {
        ArtifactFactory intent = Flags.createDictionary(document.getCatalog(), "OutputIntent");
        intent.put("S", Flags.createName(subtype));
        intent.put("OutputConditionIdentifier", Flags.createString(conditionIdentifier, intent));
        return Flags.createIndirect(document.getCatalog(), document.getObjects().getNextObjectNumber(), 0, intent);
    }

    /**
     * Reads the whole profile into memory. A short read, meaning fewer bytes than the stream's
     * length, is reported as a corrupted profile instead of embedding partial data.
     */
    protected final void embedIccProfile(ArtifactFactory intent, Stream profile, int components) {
        byte[] data = new byte[(int) profile.getLength()];
        if (profile.read(data, 0, data.length) < data.length) {
            throw new PdfArgumentException("An error occurred on reading the ICC profile stream. The profile may be corrupted.");
        }
        // If the intent already references a profile stream, that stream's data and its N entry
        // are rewritten in place, so every object referencing it sees the new profile. Otherwise a
        // new stream is created and referenced.
        if (intent.containsKey("DestOutputProfile")) {
            IccProfile encoder = ProfileFactory.create(2);
            byte[] encoded = TransformFactory.create(2).transform(data);
            PdfDictionary profileStream = intent.getObject("DestOutputProfile").getStream();
            profileStream.update("N", Flags.createNumber(components));
            profileStream.getStreamData().write(encoder, profileStream.getStreamData().getParameters(), new StreamBuffer(encoded));
        } else {
            PdfDictionary profileStream = Flags.createStream(document.getCatalog(), 2, data, true);
            profileStream.put("N", Flags.createNumber(components));
            intent.put("DestOutputProfile", profileStream.toReference());
        }
    }

    /**
     * Applies the configured intent strings. An empty OutputCondition, RegistryName or Info
     * removes that key. An empty identifier keeps the existing OutputConditionIdentifier, because
     * that key has no remove branch.
     */
    protected final void setOutputConditionInfo(ArtifactFactory intent, OutputIntent outputIntent) {
        if (!StringFormatter.isNullOrEmpty(outputIntent.getOutputConditionIdentifier())) {
            intent.update("OutputConditionIdentifier", Flags.createString(outputIntent.getOutputConditionIdentifier(), intent));
        }
        if (!StringFormatter.isNullOrEmpty(outputIntent.getOutputCondition())) {
            intent.update("OutputCondition", Flags.createString(outputIntent.getOutputCondition(), intent));
        } else {
            intent.remove("OutputCondition");
        }
        if (!StringFormatter.isNullOrEmpty(outputIntent.getRegistryName())) {
            intent.update("RegistryName", Flags.createString(outputIntent.getRegistryName(), intent));
        } else {
            intent.remove("RegistryName");
        }
        if (!StringFormatter.isNullOrEmpty(outputIntent.getInfo())) {
            intent.update("Info", Flags.createString(outputIntent.getInfo(), intent));
        } else {
            intent.remove("Info");
        }
    }

    /**
     * Opens a named resource bundled beside the converter strategies; the name is appended to the
     * fixed resource folder.
     */
    protected final Stream openConvertStream(String name) {
        return DateFormatter.openResource("/com/belvovio/comparison/internal/c/a/pd/internal/engine/io/convertstrategies/", name);
    }

    protected static Stream openIccProfileStream(String name) {
        return DateFormatter.openResource("/com/belvovio/comparison/internal/c/a/pd/internal/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/", name);
    }

    /**
     * Keeps one output intent as the primary: the one loadOutputIntent found, or else the first
     * array entry. Each other entry is checked against it, and rejected entries are removed when
     * changes are allowed.
     */
    protected final void removeDuplicateOutputIntents(String clause) {
        if (!document.getCatalog().getDictionary().containsKey("OutputIntents")) {
            return;
        }
        ArrayObject intents = document.getCatalog().getDictionary().getObject("OutputIntents").getArray();
        if (intents.size() <= 1) {
            return;
        }
        ArtifactFactory primary = outputIntent != null ? outputIntent : intents.get(0).getDictionary();
        // This line requires the primary intent to reference a DestOutputProfile stream with an N
        // entry; the component count read from it is the reference for all other intents.
        PdfIndirectObject profile = primary.getObject("DestOutputProfile").getReference();
        int components = profile.getStream().getObject("N").getNumber().toInt();
        String subtype = getSubtype();
        // The loop runs backwards so that removeAt does not shift the entries that are still to be
        // visited.
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (!checkOutputIntent(intents.get(i), primary, subtype, profile, components, clause) && canModify()) {
                intents.removeAt(i);
            }
        }
    }

    /**
     * Returns false when the entry must be dropped: it has the same subtype as the primary, or its
     * profile has a different component count. An intent whose profile differs but has the same
     * count is kept and pointed at the primary profile.
     */
    private boolean checkOutputIntent(PdfObject intentObject, ArtifactFactory primary, String subtype, PdfIndirectObject primaryProfile, int components, String clause) {
        ArtifactFactory intent = intentObject.getDictionary();
        // This compares references, so the primary dictionary itself is always kept.
        if (intent == primary) {
            return true;
        }
        if (intent.containsKey("S")) {
            String value = intent.getObject("S").getName().getValue();
            if (StringFormatter.equals(value, subtype)) {
                // The ObjectID is filled only for indirect entries; inline dictionaries are
                // reported without one.
                logProblem("Error", clause, intentObject.isIndirect() ? IntConverter.format(intentObject.getReference().getObjectNumber()) : null, null, StringFormatter.format("Document contains multiple OutputIntents with subtype '{0}'", new Object[]{value}), validationOnly || isDeleteMode());
                return false;
            }
        }
        if (!intent.containsKey("DestOutputProfile")) {
            return true;
        }
        PdfIndirectObject profile = intent.getObject("DestOutputProfile").getReference();
        if (profile.equals(primaryProfile)) {
            return true;
        }
        if (profile.getStream().getObject("N").getNumber().toInt() != components) {
            logProblem("Error", clause, IntConverter.format(profile.getObjectNumber()), null, "OutputIntents in the document reference different color spaces", validationOnly || isDeleteMode());
            return false;
        }
        // This case is always reported as convertible, because replacing the reference below
        // resolves it without removing anything.
        logProblem("Error", clause, IntConverter.format(profile.getObjectNumber()), null, "Document contains multiple OutputIntents that reference different ICC profiles", true);
        if (canModify()) {
            intent.update("DestOutputProfile", primaryProfile);
        }
        return true;
    }

    /**
     * Walks every page, flattens its highlight annotations, then scans the page for transparency
     * and reports the page once if a violation is found. Object numbers collected from all pages
     * go into one shared set and are handled after the loop.
     */
    protected void checkTransparency() {
        HashSet objectNumbers = new HashSet<>();
        Iterator pageIterator = PdfBridge.getPageList(pdfDocument.getSecurity()).iterator();
        while (pageIterator.hasNext()) {
            DocumentPage page = (DocumentPage) pageIterator.next();
            // Resets the content collection so the scanner starts from the beginning of the page
            // content.
            page.getContents().reset();
            // The highlight annotations are collected before any are flattened, so the annotation
            // collection is not changed while it is being iterated.
            ItemList annotationsToFlatten = new ItemList<>();
            Iterator annotationIterator = page.getAnnotations().iterator();
            while (annotationIterator.hasNext()) {
                AnnotationBase annotation = (AnnotationBase) annotationIterator.next();
                if (TypeHelper.isInstance(annotation, HighlightAnnotation.class)) {
                    annotationsToFlatten.addItem(annotation);
                }
            }
            Iterator flattenIterator = annotationsToFlatten.iterator();
            while (flattenIterator.hasNext()) {
                PdfBridge.flattenForm((AnnotationBase) flattenIterator.next());
            }
            // The scanner receives the inverse of canModify, so in validation-only runs it is told
            // not to change the page.
            TransparencyScanner transparencyScanner = new TransparencyScanner(page, new ScanOptions(!canModify()));
            transparencyScanner.collect(objectNumbers);
            transparencyScanner.scan();
            page.freeFormMemory();
            if (transparencyScanner.hasViolation()) {
                logProblem("Error", "6.4", IntConverter.format(TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class).getObjectNumber()), IntConverter.format(page.getPageNumber()), StringFormatter.format("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}), true);
            }
        }
        PdfDictionaryType owner = TypeHelper.cast(pdfDocument.getStreamProvider().getTrailer(), PdfDictionaryType.class);
        Iterator numberIterator = objectNumbers.iterator();
        // For each collected number a PdfIndirectObjectImpl with generation 0 is built, owned by
        // the trailer dictionary. The instance is not stored, so any effect comes from its
        // constructor.
        while (numberIterator.hasNext()) {
            int objectNumber = (Integer) numberIterator.next();
            new PdfIndirectObjectImpl(owner, objectNumber, 0, new PdfActionContext());
        }
    }

    /**
     * Wraps the check in a Security element. Conversion is refused only when the document is
     * linearized, the permission flags deny it, and changes would be made; validation-only runs
     * always pass.
     */
    protected boolean checkSecurity() {
        reportWriter.beginElement("Security");
        boolean allowed = true;
        if (pdfDocument.isLinearized() && !PdfHelper.createFlags(pdfDocument.getObjectCount()).isAllowed() && canModify()) {
            logProblem("Error", "6.7.3", pdfDocument.getNames().getRoot(), null, StringFormatter.format("{0} is not allowed by permission restrictions", new Object[]{"Conversion"}), false);
            allowed = false;
        }
        reportWriter.endElement();
        return allowed;
    }

    /**
     * Target name written into the log header; subclasses supply a format-specific name.
     */
    protected String getTargetName(PdfFormat pdfFormat) {
        return StringFormatter.EMPTY;
    }

    protected boolean requiresPostProcessing() {
        return false;
    }

    /**
     * Opens the Compliance and File elements and leaves both open; finishLog, or the early exit in
     * runConversion, must close them in that order.
     */
    protected void writeComplianceLog() {
        reportWriter.beginElement("Compliance");
        reportWriter.writeAttribute("Name", "Log");
        reportWriter.writeAttribute("Operation", "Validation");
        reportWriter.writeAttribute("Target", getTargetName(format));
        reportWriter.writeElementText("Version", "1.0");
        reportWriter.writeElementText("Copyright", "Copyright (c) 2001-2026 Example Vendor Inc. All Rights Reserved.");
        reportWriter.writeElementText("Date", DateTime.now().toString());
        reportWriter.beginElement("File");
        reportWriter.writeAttribute("Version", DoubleFormatter.format(document.getInfo().getVersion()));
        reportWriter.writeAttribute("Name", getFileNameForLog());
        reportWriter.writeAttribute("Pages", document.getPages().size().toString());
    }

    /**
     * Uses only the file-name part of the document's path, and an empty string when no path is
     * known.
     */
    protected String getFileNameForLog() {
        String fileName = "";
        if (!StringFormatter.isNullOrEmpty(pdfDocument.getFileName())) {
            fileName = FileUtils.getFileName(pdfDocument.getFileName());
        }
        return fileName;
    }

    protected void finishLog() {
        reportWriter.endElement();
        reportWriter.endElement();
        endLogDocument();
    }

    /**
     * The writer is closed only when its target is an ArtifactStream; other targets just end the
     * document, and closing them is left to the caller.
     */
    private void endLogDocument() {
        if (TypeHelper.isInstance(reportWriter.getTarget(), ArtifactStream.class)) {
            reportWriter.endDocument();
            reportWriter.close();
        } else {
            reportWriter.endDocument();
        }
    }

    /**
     * Hook run before the log is finished, and only when requiresPostProcessing returns true.
     */
    protected void onBeforeFinish() {
    }

    /**
     * Writes the log header and the security check. If the check fails, the two open elements are
     * closed and the current valid value is returned without marking the catalog.
     */
    protected boolean runConversion() {
        writeComplianceLog();
        if (!checkSecurity()) {
            reportWriter.endElement();
            reportWriter.endElement();
            endLogDocument();
            return valid;
        }
        if (!validationOnly) {
            // In conversion mode the catalog is flagged before the log is finished.
            PdfBridge.getCatalog(pdfDocument).setFlag(true);
        }
        if (!requiresPostProcessing()) {
            finishLog();
            return valid;
        }
        onBeforeFinish();
        finishLog();
        return valid;
    }

    /**
     * Subclasses rewrite one content stream against the given resources and return true if they
     * changed anything. That result decides whether the tracked changes are committed.
     */
    protected abstract boolean processContent(ContentCollection contents, PageResources resources, Stream stream);

    /**
     * Runs processContent over every form XObject, every annotation appearance and the page
     * content of each page. The native bridge is held for the whole pass and released in the
     * finally block, even if a page throws.
     */
    protected final void processAllPages(Stream stream) {
        if (!canModify()) {
            return;
        }
        // This set is shared across all pages, so a form XObject used on several pages is
        // processed only once.
        HashSet processedForms = new HashSet<>();
        try {
            PdfBridge.initNative();
            int size = pdfDocument.getSecurity().size();
            for (int i = 1; i <= size; i++) {
                DocumentPage page = pdfDocument.getSecurity().getPage(i);
                PageResources resources = page.getResources();
                // Resource sets are tracked per page; the page's own resources are added first, so
                // forms that inherit them are not traversed again.
                HashSet visitedResources = new HashSet<>();
                visitedResources.add(resources);
                for (StyleContainer form : page.getResources().getXObjects()) {
                    processXObject(processedForms, form, resources, visitedResources, stream);
                }
                Iterator annotationIterator = page.getAnnotations().iterator();
                while (annotationIterator.hasNext()) {
                    AnnotationBase annotation = (AnnotationBase) annotationIterator.next();
                    Iterator keyIterator = annotation.getAppearance().getKeys().iterator();
                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        StyleContainer appearance = annotation.getAppearance().getItemByName(key);
                        // Appearance streams without their own resources are processed against the
                        // page resources.
                        processContent(appearance.getContents(), appearance.hasResources() ? appearance.getResources() : resources, stream);
                    }
                    annotation.freeMemory();
                }
                // Changes to the page content are tracked from here. They are committed with
                // endTracking only if processContent reported a change and the annotations flag on
                // the content is not set.
                page.getContents().beginTracking();
                boolean changed = processContent(page.getContents(), resources, stream);
                page.getContents().validate();
                if (changed && !PdfBridge.isAnnotationsFlag(page.getContents())) {
                    page.getContents().endTracking();
                }
                page.freeFormMemory();
            }
        } finally {
            PdfBridge.releaseNative();
        }
    }

    /**
     * Depth-first: nested forms are processed before the form's own content. A form whose object
     * number was seen before returns at once, which also stops cycles between forms.
     */
    protected void processXObject(HashSet<Integer> processedForms, StyleContainer form, PageResources parentResources, HashSet<PageResources> visitedResources, Stream stream) {
        if (!processedForms.add(form.getEngineObj().getObjectNumber())) {
            return;
        }
        form.getContents().beginTracking();
        boolean hasOwnResources = form.getEngineObj().getDictionary().containsKey("Resources");
        PageResources resources = hasOwnResources ? form.getResources() : parentResources;
        // Forms without their own Resources inherit the parent's set and do not recurse, because
        // those XObjects were already visited from the parent.
        if (hasOwnResources && visitedResources.add(resources)) {
            for (StyleContainer nested : resources.getXObjects()) {
                processXObject(processedForms, nested, resources, visitedResources, stream);
            }
        }
        boolean changed = processContent(form.getContents(), resources, stream);
        form.getContents().validate();
        if (changed) {
            form.getContents().endTracking();
        }
        form.freeFormMemory();
    }

    /**
     * For each annotation with an appearance dictionary, the normal (N) entry is handled either as
     * one stream or as a dictionary of named state streams. Each stream is passed on to
     * processAppearance.
     */
    protected final void processAnnotations(DocumentPage page, int pageNumber, ProblemReporter reporter) {
        if (page.getPageObject().getDictionary().getAnnotations() != null && page.getPageObject().getDictionary().getAnnotations().size() != 0) {
            for (PdfObject annotationObject : page.getPageObject().getDictionary().getAnnotations()) {
                try {
                    ArtifactFactory annotation = annotationObject.getDictionary();
                    if (annotation.containsKey("AP")) {
                        ArtifactFactory appearances = annotation.getObject("AP").getDictionary();
                        // The N entry is passed through PdfObjectFactory.create before its type is
                        // tested; a missing AP dictionary or N key leaves it null and the
                        // annotation is skipped.
                        PdfObject normal = appearances != null && appearances.containsKey("N")
                                ? PdfObjectFactory.create(appearances.getObject("N")) : null;
                        if (normal != null && (normal.isStream() || normal.isDictionary())) {
                            if (normal.isStream()) {
                                processAppearance(normal.getStream(), page, pageNumber, reporter);
                                continue;
                            }
                            // State dictionaries map names to streams; a state that does not
                            // resolve to a stream is skipped.
                            ArtifactFactory states = normal.getDictionary();
                            Iterator keyIterator = states.getKeys().iterator();
                            while (keyIterator.hasNext()) {
                                PdfDictionary appearance = states.getObject((String) keyIterator.next()).getStream();
                                if (appearance != null) {
                                    processAppearance(appearance, page, pageNumber, reporter);
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * Only appearances with a Resources dictionary reach onProcessForm. The temporary content
     * collection is disposed in the finally block, even if the hook throws.
     */
    private void processAppearance(PdfDictionary appearance, DocumentPage page, int pageNumber, ProblemReporter reporter) {
        PdfObject resourcesObject = appearance.getDirect("Resources");
        ResourceDictionary resources = null;
        if (resourcesObject != null) {
            resources = Flags.asResources(resourcesObject.getDictionary());
        }
        if (resources != null) {
            ContentCollection contents = null;
            try {
                contents = new ContentCollection(appearance);
                onProcessForm(page, contents, PageResources.create(page.getRenderPage(), resources), pageNumber, reporter);
            } finally {
                if (contents != null) {
                    contents.dispose();
                }
            }
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onProcessForm(DocumentPage page, ContentCollection contents, PageResources resources, int pageNumber, ProblemReporter reporter) {
    }

    /**
     * Handles a font's Encoding entry. A named CMap other than Identity-H or Identity-V is
     * reported, and when a bundled copy exists it is embedded as a CMap stream. A stream-valued
     * CMap has its WMode aligned with the font's vertical flag.
     */
    protected final void processFontEncoding(FontDictionary font, int objectId, int pageNumber, ProblemReporter reporter, String clause) {
        if (font != null && font.getFontDescriptor().containsKey("Encoding")) {
            PdfObject encoding = PdfObjectFactory.create(font.getFontDescriptor().getObject("Encoding"));
            if (encoding.isName()) {
                NameObject encodingName = encoding.getName();
                if (!"Identity-H".equals(encodingName.getValue()) && !"Identity-V".equals(encodingName.getValue())) {
                    String cmapName = encodingName.getValue();
                    Stream stream = CMapStore.getInstance().getStream(cmapName);
                    try {
                        // The problem is marked convertible only when the store has a stream for
                        // this CMap name; otherwise nothing can be embedded.
                        reporter.logProblem("Error", clause, objectId, pageNumber,
                                StringFormatter.format("CMap is not embedded for font '{0}'", new Object[]{FontNameResolver.getInstance().getFontName(font)}),
                                stream != null);
                        if (canModify() && stream != null) {
                            byte[] data = new byte[(int) stream.getLength()];
                            stream.read(data, 0, (int) stream.getLength());
                            PdfDictionary cmapStream = Flags.createFontStream(font, 0, data);
                            ObjectContext cidFont = TypeHelper.cast(font, ObjectContext.class);
                            // CIDSystemInfo comes from the font's CID context when the font has
                            // one; otherwise the font itself is cast to FontDescriptorRef to
                            // supply it.
                            CidInfo cidInfo = cidFont != null ? cidFont.getCidInfo() : TypeHelper.cast(font, FontDescriptorRef.class);
                            cmapStream.getStreamData().getParameters().put("Type", Flags.createName("CMap"));
                            cmapStream.getStreamData().getParameters().put("CMapName", Flags.createName(cmapName));
                            cmapStream.getStreamData().getParameters().put("CIDSystemInfo", cidInfo.toDictionary());
                            PdfIndirectObject cmapObject = Flags.createFontIndirect(font, font.getObjects().getNextObjectNumber(), 0, cmapStream);
                            // The name-valued Encoding is replaced by a reference to the newly
                            // created CMap stream object.
                            font.getFontDescriptor().update("Encoding", cmapObject);
                        }
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                }
            } else if (encoding.isStream()) {
                PdfDictionary cmapStream = encoding.getStream();
                // A missing WMode counts as 0, that is horizontal. For example, with no WMode and
                // a vertical font, horizontal is true and matches isVertical, so WMode is set to
                // 1.
                boolean horizontal = (cmapStream.containsKey("WMode") ? cmapStream.getObject("WMode").getNumber().toInt() : 0) == 0;
                CidFontSource source = (CidFontSource) font.getSource();
                if (horizontal == source.getFont().getFontFlags().isVertical()) {
                    cmapStream.update("WMode", Flags.createNumber(source.getFont().getFontFlags().isVertical() ? 1 : 0));
                }
            }
        }
    }

    /**
     * Returns early when the CID system's ordering contains this entry's usage. Otherwise, when
     * changes are allowed, it registers the font's three object ids, asks for encodings to be
     * removed, and flags the entry's settings.
     */
    protected final void processFontRecord(FontEntry entry, int pageNumber, ProblemReporter reporter, String clause) {
        PdfIndirectRef font = entry.getFont();
        ObjectContext cidFont = TypeHelper.cast(font, ObjectContext.class);
        // Descriptor references are unwrapped to their CID context when the font is not a CID
        // context itself.
        if (cidFont == null && TypeHelper.isInstance(font, FontDescriptorRef.class)) {
            cidFont = (ObjectContext) ((FontDescriptorRef) font).getContext();
        }
        if (cidFont.getCidSystem().getOrdering() != null && cidFont.getCidSystem().getOrdering().contains(entry.getUsage())) {
            return;
        }
        if (canModify()) {
            fontRegistry.add(cidFont.getCidSystem().getObjectId(), cidFont.getCidInfo().getObjectId(), cidFont.getObjectId());
            fontFlags.setRemoveEncoding(true);
            entry.getSettings().setFlag(true);
        }
    }

    /**
     * Does nothing in validation-only runs or when the list of font ids is empty.
     */
    protected final void removeSubset(ProblemReporter reporter, ItemList<Integer> fontIds) {
        if (!canModify()) {
            return;
        }
        if (fontIds.size() == 0) {
            return;
        }
        subsetFonts(fontIds, reporter);
    }

    /**
     * Collects only the keys whose FontEntry has a charset assigned.
     */
    protected final ItemList<Integer> collectUsedFonts() {
        ItemList usedFonts = new ItemList<>();
        Iterator iterator = getFontMap().getKeys().iterator();
        while (iterator.hasNext()) {
            int fontId = TypeHelper.unbox(iterator.next(), int.class).intValue();
            if (((FontEntry) getFontMap().get_Item(fontId)).getCharset() != null) {
                usedFonts.addItem(fontId);
            }
        }
        return usedFonts;
    }

    /**
     * Builds the distinct set of page numbers on which the given fonts have glyphs, sorts it, and
     * visits each page once. On each page it subsets the content and every annotation appearance,
     * then frees the page's form memory. For example, glyph pages 3, 1 and 3 give one visit each
     * to pages 1 and 3.
     */
    protected final void subsetFonts(ItemList<Integer> fontIds, ProblemReporter reporter) {
        ItemList pageNumbers = new ItemList<>();
        Iterator fontIterator = fontIds.iterator();
        while (fontIterator.hasNext()) {
            int fontId = TypeHelper.unbox(fontIterator.next(), int.class).intValue();
            Integer[] glyphPages = ((FontEntry) getFontMap().get_Item(fontId)).getGlyphs();
            for (Integer glyphPage : glyphPages) {
                int pageNumber = glyphPage;
                if (!pageNumbers.containsItem(pageNumber)) {
                    pageNumbers.addItem(pageNumber);
                }
            }
        }
        pageNumbers.sort();
        Iterator pageIterator = pageNumbers.iterator();
        while (pageIterator.hasNext()) {
            int pageNumber = (Integer) pageIterator.next();
            DocumentPage page = pdfDocument.getSecurity().getPageAt(pageNumber);
            subsetPage(page, fontIds);
            Iterator annotationIterator = page.getAnnotations().iterator();
            while (annotationIterator.hasNext()) {
                AnnotationBase annotation = (AnnotationBase) annotationIterator.next();
                subsetAnnotation(annotation, fontIds);
                PdfBridge.freeFormMemory(annotation);
            }
            page.freeFormMemory();
            if (page.getRenderPage() != null) {
                page.getRenderPage().freeFormMemory();
            }
        }
    }

    /**
     * Pages without content are skipped.
     */
    protected void subsetPage(DocumentPage page, ItemList<Integer> fontIds) {
        if (page.getContents() != null && page.getContents().size() != 0) {
            subsetContent(new ContentSnapshot(page, page.getResources(), page.getContents()), fontIds);
        }
    }

    /**
     * Rewrites each text run whose font id is in the list to use that entry's charset font,
     * re-resolving its text through the run's encoding.
     */
    private void subsetContent(ContentSnapshot snapshot, ItemList<Integer> fontIds) {
        ContentSegment[] segments = snapshot.getSegments(StringFormatter.EMPTY, false);
        ContentSession session = snapshot.getSession();
        session.begin();
        try {
            for (ContentSegment segment : segments) {
                for (int i = 0; i < segment.getRuns().length; i++) {
                    ContentRun run = segment.getRuns()[i];
                    // The lookup uses the number of the run's glyph reference as the font id; a
                    // run whose id is not in the list is left unchanged.
                    int indexOf = fontIds.indexOf(Integer.valueOf(run.getFontRef().getGlyph().getNumber()));
                    if (indexOf != -1) {
                        ObjectContext font = getFontMap().get_Item(fontIds.get_Item(indexOf)).getCharset();
                        String text = run.getEncoding().resolve(font).getValue();
                        // Runs can belong to different sessions. When a run comes from another
                        // session, the current session is ended and the run's session begun, so
                        // edits are always made inside the session that owns them. The finally
                        // block ends whichever session is open last.
                        if (!ReferenceComparer.equals(run.getSession(), session)) {
                            session.end();
                            session = run.getSession();
                            session.begin();
                        }
                        run.setFont(font, text);
                        run.flush();
                    }
                }
            }
        } finally {
            session.end();
        }
    }

    /**
     * Only annotations with an AP entry and a normal appearance that has its own resources are
     * rewritten.
     */
    private void subsetAnnotation(AnnotationBase annotation, ItemList<Integer> fontIds) {
        if (annotation.getEngineDict().containsKey("AP") && annotation.getNormalAppearance() != null && annotation.getNormalAppearance().hasResources()) {
            subsetContent(new ContentSnapshot(annotation.getNormalAppearance(), annotation.getNormalAppearance().getContents()), fontIds);
        }
    }

    /**
     * Applies the removals requested in fontFlags to the registry. Then every font entry is
     * rebuilt against the shared font set in the order setFontSet, commitFont, finishFont. Nothing
     * happens when no removal flag is set.
     */
    protected final void applyFontChanges() {
        if (fontFlags.isRemoveSubset() || fontFlags.isRemoveEncoding() || fontFlags.isRemoveUnicode()) {
            if (fontFlags.isRemoveSubset()) {
                fontRegistry.clearSubsets();
            }
            if (fontFlags.isRemoveEncoding()) {
                fontRegistry.clearEncodings();
            }
            if (fontFlags.isRemoveUnicode()) {
                fontRegistry.clearUnicode();
            }
            Iterator iterator = getFontMap().getKeys().iterator();
            while (iterator.hasNext()) {
                int fontId = TypeHelper.unbox(iterator.next(), int.class).intValue();
                FontEntry fontEntry = (FontEntry) getFontMap().get_Item(fontId);
                fontEntry.setFontSet(fontSet, fontRegistry.fonts);
                fontEntry.commitFont();
                fontEntry.finishFont();
            }
        }
    }

    protected final boolean isEmbeddedFont(PdfIndirectRef font) {
        return FontUtils.getDescriptor(font).isEmbedded();
    }

    protected final boolean isEmbeddedFontSource(FontSource fontSource) {
        return FontUtils.getDescriptor(fontSource).isEmbedded();
    }

    /**
     * Returns the font to use and writes its font id into fontIdOut[0]; the single-element array
     * serves as an out parameter.
     */
    protected final PdfIndirectRef resolveFont(PdfIndirectRef font, Dictionary<Integer, FontEntry> fontMap, int[] fontIdOut) {
        FontDictionary fontDictionary = TypeHelper.cast(font, FontDictionary.class);
        // Type0 fonts backed by a TrueType or OpenType file are rebuilt as TrueType fonts
        if (TypeHelper.isInstance(fontDictionary, Type0Font.class) && fontDictionary.hasEmbeddedFile()
                && (fontDictionary.getDescendant().getFontFile().getType() == FontType.TTF || fontDictionary.getDescendant().getFontFile().getType() == FontType.OTF)) {
            // The TrueType replacement is converted, re-typed and finished, and then made a subset
            // if it is not one already.
            TrueTypeFont trueTypeFont = new TrueTypeFont(fontDictionary);
            trueTypeFont.convert();
            trueTypeFont.getFontDescriptor().update("Subtype", Flags.createName("TrueType"));
            trueTypeFont.finish();
            if (!trueTypeFont.isSubsetted()) {
                trueTypeFont.makeSubset();
            }
            PdfIndirectRef[] cached = {font};
            // The document cache key combines generation and object id. For example, object 12,
            // generation 0 gives 120000. Any cached entry under that key is removed so the
            // replaced Type0 object is not handed out again.
            Integer cacheKey = font.getGen() + font.getObjectId() * 10000;
            boolean found = font.getDocument().getCache().getEntries().tryGet(cacheKey, cached);
            PdfIndirectRef cachedFont = cached[0];
            if (found) {
                cachedFont.getDocument().getCache().getEntries().remove(cacheKey);
            }
            // The replacement is added to the font map entry under its object id; registerFont
            // ignores ids that are not already in the map.
            registerFont(fontMap, trueTypeFont);
            font = trueTypeFont;
        }
        fontIdOut[0] = ((FontDictionary) font).getFontId();
        return font;
    }

    protected final int getFontIndex(PdfIndirectRef font) {
        return ((FontDictionary) font).getFontId();
    }

    /**
     * Deduplicates fonts by BaseFont name. Fonts without a BaseFont are always resolved on their
     * own and never cached. The first font with a name is resolved and cached. Later compatible
     * fonts with the same name are redirected to the cached object through fontSet.replace, while
     * incompatible ones are resolved separately without changing the cache.
     */
    protected final PdfIndirectRef resolveCachedFont(PdfIndirectRef font, Dictionary<Integer, FontEntry> fontMap) {
        NameObject baseFont = font.getBaseFont();
        int generation = 0;
        if (baseFont == null) {
            int[] fontIdOut = {0};
            resolveFontChecked(font, fontMap, fontIdOut);
            int fontId = fontIdOut[0];
            return font;
        }
        String name = baseFont.getValue();
        if (!fontCache.containsKey(name)) {
            int[] fontIdOut = {0};
            font = resolveFontChecked(font, fontMap, fontIdOut);
            int fontId = fontIdOut[0];
            // FontReference is given the font id as its index and the object id as its id; the
            // lookups below use that object id both as the font-map key and as the object number.
            fontCache.addItem(name, new FontReference(fontId, font.getObjectId()));
        } else {
            FontReference fontReference = fontCache.get_Item(name);
            if (!isCompatibleFont(fontMap.get_Item(Integer.valueOf(fontReference.id)).getFont(), font)) {
                int[] fontIdOut = {0};
                resolveFontChecked(font, fontMap, fontIdOut);
                int fontId = fontIdOut[0];
                return font;
            }
            PdfIndirectObject cachedObject = getObjectCollection().getObject(fontReference.id, 0);
            fontSet.replace((FontDictionary) font, cachedObject);
            if (!font.isSubsetted()) {
                ((FontDictionary) font).makeSubset();
            }
        }
        return font;
    }

    /**
     * A resolved id of 0 or -1 means the font is not yet in the font set, so it is added and made
     * a subset. Its id becomes the new set size; for example, a set of 2 fonts gives id 3.
     */
    protected final PdfIndirectRef resolveFontChecked(PdfIndirectRef font, Dictionary<Integer, FontEntry> fontMap, int[] fontIdOut) {
        PdfIndirectRef resolved = resolveFont(font, fontMap, fontIdOut);
        if (fontIdOut[0] == 0 || fontIdOut[0] == -1) {
            fontSet.add((FontDictionary) resolved);
            ((FontDictionary) resolved).makeSubset();
            fontIdOut[0] = fontSet.getCount();
        }
        return resolved;
    }

    /**
     * Two fonts are compatible only in these cases: two CID contexts with equal font names; a CID
     * context named CIDFontType2 paired with a TrueType font, in either order; two TrueType fonts;
     * or two Type0 fonts. A missing font name makes a CID context incompatible.
     */
    protected final boolean isCompatibleFont(PdfIndirectRef first, PdfIndirectRef second) {
        if (TypeHelper.isInstance(first, ObjectContext.class)) {
            if (first.getFontName() == null) {
                return false;
            }
            if (TypeHelper.isInstance(second, ObjectContext.class)) {
                if (second.getFontName() == null) {
                    return false;
                }
                return StringFormatter.equals(first.getFontName().getValue(), second.getFontName().getValue());
            }
            if (TypeHelper.isInstance(second, TrueTypeFont.class)) {
                return StringFormatter.equals(first.getFontName().getValue(), "CIDFontType2");
            }
            return false;
        }
        if (TypeHelper.isInstance(second, ObjectContext.class)) {
            if (TypeHelper.isInstance(first, TrueTypeFont.class)) {
                return second.getFontName() != null && StringFormatter.equals(second.getFontName().getValue(), "CIDFontType2");
            }
            return false;
        }
        if (TypeHelper.isInstance(first, TrueTypeFont.class) && TypeHelper.isInstance(second, TrueTypeFont.class)) {
            return true;
        }
        if (TypeHelper.isInstance(first, Type0Font.class) && TypeHelper.isInstance(second, Type0Font.class)) {
            return true;
        }
        return false;
    }

    protected final void registerFont(Dictionary<Integer, FontEntry> fontMap, PdfIndirectRef font) {
        if (!fontMap.containsKey(font.getObjectId())) {
            return;
        }
        fontMap.get_Item(font.getObjectId()).addFont(font);
    }

    /**
     * Compares each array element by its string form, so a filter name matches only if an
     * element's toString equals it exactly.
     */
    private boolean containsString(PdfArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (StringFormatter.equals(array.get(i).toString(), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a stream object to its indirect reference and converts its data with the same JPEG
     * 2000 routine, against that reference's dictionary.
     */
    private void convertFilterStream(PdfObject streamObject) {
        PdfIndirectObject reference = streamObject.getReference();
        convertJpeg2000Image(TypeHelper.cast(reference.getTarget(), PdfStream.class).getStreamData(), reference.getDictionary());
    }

    /**
     * If the codec recognises the data as JPEG 2000, it is decoded, re-saved and written back with
     * Filter DCTDecode, 8 bits per component and an RGB colour space. When the codec does not
     * recognise it, or decoding throws Jpeg2000Exception, the raw bytes are rewritten through
     * InlineStreamFilter instead.
     */
    protected void convertJpeg2000Image(ImageStream imageStream, ArtifactFactory imageDictionary) {
        boolean useFlate = false;
        if (RasterImage.isJpeg2000(imageStream.getColorSpace(), ImageCodec.Jpeg2000)) {
            // DecodeParms is removed in both paths, because the parameters of the old filter do
            // not apply to the newly written data.
            imageDictionary.remove("DecodeParms");
            try {
                RasterImage raster = new RasterImage(imageStream.getColorSpace(), ImageCodec.Jpeg2000);
                try {
                    StreamBuffer jpegData = new StreamBuffer();
                    ImageSink sink = new ImageSink();
                    raster.getImage().save(jpegData.toOutputStream(), new Jpeg2000SaveOptions());
                    imageDictionary.put("BitsPerComponent", new PdfNumber(8.0));
                    imageDictionary.update("Filter", new PdfName("DCTDecode"));
                    // Images with a Mask entry get a CalRGB array with fixed BlackPoint, Gamma,
                    // Matrix and WhitePoint values; images without one get plain DeviceRGB.
                    if (imageDictionary.containsKey("Mask")) {
                        ArrayObject calRgb = new PdfArray(document.getCatalog());
                        calRgb.add(new PdfName("CalRGB"));
                        ArtifactFactory calRgbParameters = new PdfDictionaryBuilder(document.getCatalog());
                        ArrayObject blackPoint = new PdfArray(document.getCatalog());
                        blackPoint.add(new PdfNumber(0.0));
                        blackPoint.add(new PdfNumber(0.0));
                        blackPoint.add(new PdfNumber(0.0));
                        calRgbParameters.put("BlackPoint", blackPoint);
                        ArrayObject gamma = new PdfArray(document.getCatalog());
                        gamma.add(new PdfNumber(2.2));
                        gamma.add(new PdfNumber(2.2));
                        gamma.add(new PdfNumber(2.2));
                        calRgbParameters.put("Gamma", gamma);
                        ArrayObject matrix = new PdfArray(document.getCatalog());
                        matrix.add(new PdfNumber(0.4361));
                        matrix.add(new PdfNumber(0.2225));
                        matrix.add(new PdfNumber(0.0139));
                        matrix.add(new PdfNumber(0.3851));
                        matrix.add(new PdfNumber(0.7169));
                        matrix.add(new PdfNumber(0.0971));
                        matrix.add(new PdfNumber(0.1431));
                        matrix.add(new PdfNumber(0.0606));
                        matrix.add(new PdfNumber(0.7141));
                        calRgbParameters.put("Matrix", matrix);
                        ArrayObject whitePoint = new PdfArray(document.getCatalog());
                        whitePoint.add(new PdfNumber(0.9505));
                        whitePoint.add(new PdfNumber(1.0));
                        whitePoint.add(new PdfNumber(1.0891));
                        calRgbParameters.put("WhitePoint", whitePoint);
                        calRgb.add(calRgbParameters);
                        imageDictionary.put("ColorSpace", calRgb);
                    } else {
                        imageDictionary.put("ColorSpace", new PdfName("DeviceRGB"));
                    }
                    imageStream.write(sink, imageDictionary, jpegData);
                } finally {
                    if (raster != null) {
                        raster.dispose();
                    }
                }
            } catch (Jpeg2000Exception e) {
                useFlate = true;
            }
        } else {
            useFlate = true;
        }
        if (useFlate) {
            // Fallback path: the stream's raw bytes are read in full and written back after
            // passing through InlineStreamFilter.
            byte[] data = new byte[(int) imageStream.getStream().getLength()];
            imageDictionary.remove("DecodeParms");
            imageStream.getStream().read(data, 0, NumberFormatter.format(Long.valueOf(imageStream.getStream().getLength())));
            InlineStreamFilter filter = new InlineStreamFilter();
            imageStream.write(filter, imageDictionary, new StreamBuffer(filter.filter(data, null)));
        }
    }

    /**
     * Reports every cross-reference entry whose type is not 1 as a compressed object, and removes
     * it when changes are allowed. It also reports a trailer of Type XRef or an XRefStm key as a
     * prohibited xref stream and strips them.
     */
    protected void checkObjectStreams() {
        Iterator iterator = getObjectCollection().getEntries().iterator();
        while (iterator.hasNext()) {
            XRefEntry entry = (XRefEntry) iterator.next();
            // Null entries and entries of type 1 are accepted as they are.
            if (entry == null || entry.getType() == 1) {
                continue;
            }
            if (canModify()) {
                getObjectCollection().remove(entry);
            }
            logProblem("Error", "Annex", IntConverter.format(entry.getNumber()), null, "Object is compressed", true);
        }
        if (getPdfDocument().getTrailer().containsKey("Type") && "XRef".equals(getPdfDocument().getTrailer().getObject("Type").toString())) {
            if (canModify()) {
                getPdfDocument().getTrailer().remove("Type");
                // Removing the trailer's Type also switches the model's XRef flag off, so the
                // document is written with a classic cross-reference table.
                document.setXRef(false);
            }
            logProblem("Error", "Annex", null, null, "The xref stream is prohibited", true);
        }
        if (getPdfDocument().getTrailer().containsKey("XRefStm")) {
            if (canModify()) {
                getPdfDocument().getTrailer().remove("XRefStm");
            }
            logProblem("Error", "Annex", null, null, "The xref stream is prohibited", true);
        }
    }

    /**
     * Finds every stream whose Filter is the given name, or an array containing it, and reports
     * it. When changes are allowed it converts the stream at once, or, if getFlag is set, collects
     * it and starts one thread per stream after the scan. The table is locked for the duration and
     * unlocked in the finally block.
     */
    protected void convertFilterStreams(XRefTable table, String filterName) {
        table.setLocked(true);
        try {
            List[] lists = {new ArrayList<>()};
            Iterator iterator = table.getAllEntries().iterator();
            while (iterator.hasNext()) {
                XRefEntry entry = (XRefEntry) iterator.next();
                PdfIndirectObject object;
                try {
                    // An entry whose object cannot be loaded is logged at INFO level and skipped,
                    // so one damaged object does not stop the scan.
                    object = table.getObject(entry.getNumber(), entry.getGeneration());
                } catch (RuntimeException e) {
                    logger.log(Level.INFO, "Exception occur.", e);
                    continue;
                }
                if (object == null) {
                    continue;
                }
                ArtifactFactory dictionary = object.getDictionary();
                // Skips objects that have no dictionary, no Filter, a Filter that neither equals
                // the name nor is an array containing it, or a target that is not a stream.
                if (dictionary == null || (dictionary.getObject("Filter") == null || !StringFormatter.equals(dictionary.getObject("Filter").toString(), filterName)
                        && (!TypeHelper.isInstance(dictionary.getObject("Filter"), PdfArray.class)
                        || !containsString(TypeHelper.cast(dictionary.getObject("Filter"), PdfArray.class), filterName)))
                        || !TypeHelper.cast(object.getTarget(), PdfObject.class).isStream()) {
                    continue;
                }
                // The problem is reported before the canModify check, so validation-only runs
                // still list every matching stream.
                logProblem("Error", null, IntConverter.format(object.getObjectNumber()), StringFormatter.EMPTY,
                        StringFormatter.format("Filter {0} converted to FlateDecode", new Object[]{filterName}), true);
                if (!canModify()) {
                    continue;
                }
                if (getFlag()) {
                    lists[0].add(object.getStreamObject());
                    continue;
                }
                convertJpeg2000Image(TypeHelper.cast(object.getTarget(), PdfStream.class).getStreamData(), dictionary);
            }
            if (getFlag()) {
                for (Iterator streamIterator = lists[0].iterator(); streamIterator.hasNext();) {
                    final PdfObject streamObject = (PdfObject) streamIterator.next();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AbstractPdfaConverter.this.convertFilterStream(streamObject);
                        }
                    }).start();
                }
            }
        } finally {
            table.setLocked(false);
        }
    }

    /**
     * Builds a fresh PdfOptions from the format and mode, lets the bridge apply the writer,
     * document and validation flag to it, and then calls prepareContext. It always returns true.
     */
    @Override
    public boolean initialize(AttributeWriter reportWriter, PdfFormat format, PdfDocument pdfDocument, boolean validationOnly, ArchiveAction mode) {
        this.reportWriter = reportWriter;
        this.pdfDocument = pdfDocument;
        this.document = pdfDocument.getStreamProvider().getWrapper().getModel();
        this.mode = mode;
        this.format = format;
        this.validationOnly = validationOnly;
        this.context = new PdfOptions(format, mode);
        PdfBridge.applyToPage(this.context, reportWriter, pdfDocument, validationOnly);
        prepareContext(this.context);
        return true;
    }

    /**
     * Takes every setting from an existing options object, including the content flag,
     * transparency and level that the other overload leaves at their defaults. prepareContext runs
     * last, so subclasses see all fields filled in.
     */
    @Override
    public boolean initialize(PdfOptions context) {
        this.reportWriter = PdfBridge.getReportWriter(context);
        this.pdfDocument = PdfBridge.getPdfDocument(context);
        this.document = this.pdfDocument.getStreamProvider().getWrapper().getModel();
        this.mode = context.getMode();
        this.format = context.getFormat();
        this.contentFlag = context.isContentFlag();
        this.validationOnly = PdfBridge.isValidationOnly(context);
        this.context = context;
        this.hasTransparency = context.hasTransparency();
        this.level = context.getLevel();
        prepareContext(context);
        return true;
    }

    /**
     * Hook for subclasses, run at the end of both initialize overloads.
     */
    protected void prepareContext(PdfOptions options) {
    }

    /**
     * Builds a two-element colour-space array: a name taken from NameTable, and a reference to a
     * new indirect ICC profile stream whose Alternate is the given name. The profile stream is
     * rewound first, so a stream that was already read is embedded from its start.
     */
    protected static ArrayObject createIccColorSpace(String alternate, PdfDictionaryType owner, Stream profile) {
        profile.seek(0L, 0);
        PdfNumber components;
        // DeviceRGB, at position 0, gives 3 components; DeviceCMYK and any other name fall to the
        // default of 4.
        switch (colorSpaceNames.indexOf(alternate)) {
            case 0:
                components = new PdfNumber(3.0);
                break;
            default:
                components = new PdfNumber(4.0);
                break;
        }
        byte[] data = new byte[(int) profile.getLength()];
        profile.read(data, 0, data.length);
        IccProfile encoder = ProfileFactory.create(2);
        ColorTransform transform = TransformFactory.create(2);
        PdfDictionaryBuilder parameters = new PdfDictionaryBuilder(owner);
        StreamContent content = new StreamContent(encoder, parameters, new StreamBuffer(transform.transform(data)));
        PdfDictionary iccStream = new PdfStream(owner, content);
        iccStream.put("N", components);
        iccStream.put("Alternate", new PdfName(alternate));
        PdfIndirectObjectImpl iccObject = new PdfIndirectObjectImpl(owner, owner.getObjects().getNextObjectNumber(), 0, iccStream);
        ArrayObject colorSpace = new PdfArray(owner);
        colorSpace.add(new PdfName(NameTable.getName(128)));
        colorSpace.add(iccObject);
        return colorSpace;
    }

    /**
     * Clamps value into the range min to max; for example, 1.2 with bounds 0 and 1 gives 1, and
     * -0.5 gives 0.
     */
    private double clampValue(double value, double min, double max) {
        double result = min > value ? min : value;
        return max < result ? max : result;
    }

    private double maxOfThree(double first, double second, double third) {
        return NumberRounder.max(first, NumberRounder.max(second, third));
    }

    private double minOfThree(double first, double second, double third) {
        return NumberRounder.min(first, NumberRounder.min(second, third));
    }

    /**
     * Converts the canvas into a packed CMYK buffer with 4 bytes per pixel and no row padding. The
     * source is read at the canvas stride with 3 bytes per pixel, and each pixel passes through
     * the colour converter.
     */
    private StreamBuffer rasterize(PageCanvas canvas, ColorConverter converter) {
        byte[] cmyk = new byte[canvas.getWidth() * canvas.getHeight() * 4];
        PixelRow bitmapData = canvas.lock(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), 1, canvas.getPixelFormat());
        PixelBuffer pixels = bitmapData.getPixels();
        // The buffer size uses the absolute stride, because a bitmap stride can be negative.
        byte[] source = new byte[NumberRounder.abs(bitmapData.getStride()) * canvas.getHeight()];
        PixelCopier.copy(pixels, source, 0, source.length);
        double[] rgbColor = new double[3];
        double[] cmykColor = new double[4];
        for (int y = 0; y < canvas.getHeight(); y++) {
            for (int x = 0; x < canvas.getWidth(); x++) {
                // For example, with width 10 the pixel at x 2 and y 1 is read from stride plus 6
                // and written at (1 * 10 + 2) * 4 = 48.
                int sourceOffset = y * bitmapData.getStride() + x * 3;
                int targetOffset = (y * canvas.getWidth() + x) * 4;
                // source pixels are stored in B, G, R order
                rgbColor[0] = (source[sourceOffset + 2] & 0xff) / 255.0;
                rgbColor[1] = (source[sourceOffset + 1] & 0xff) / 255.0;
                rgbColor[2] = (source[sourceOffset + 0] & 0xff) / 255.0;
                converter.convert(rgbColor, cmykColor);
                cmyk[targetOffset] = TypeHelper.convert(Double.valueOf(255.0 * cmykColor[0]), 14);
                cmyk[targetOffset + 1] = TypeHelper.convert(Double.valueOf(255.0 * cmykColor[1]), 14);
                cmyk[targetOffset + 2] = TypeHelper.convert(Double.valueOf(255.0 * cmykColor[2]), 14);
                cmyk[targetOffset + 3] = TypeHelper.convert(Double.valueOf(255.0 * cmykColor[3]), 14);
            }
        }
        // The bitmap is unlocked only after the whole copy, and before the buffer is returned.
        canvas.unlock(bitmapData);
        return new StreamBuffer(cmyk);
    }

    /**
     * Replaces the image stream with the CMYK data, encoded through the profile transform. It
     * rewrites Filter, size, colour space, bit depth, Type and Subtype to match the new data.
     */
    private void replaceImageData(XImage image, StreamBuffer cmykData, ColorConverter converter) {
        PdfDictionary dictionary = image.getDictionary();
        // The soft mask is read before the stream is rewritten, so it can be put back and its
        // Matte adjusted afterwards.
        PdfObject softMask = dictionary.getObject("SMask");
        IccProfile encoder = ProfileFactory.create(2);
        ColorTransform transform = TransformFactory.create(2);
        PdfDictionaryBuilder parameters = new PdfDictionaryBuilder((PdfDictionaryType) TypeHelper.cast(dictionary, PdfDictionaryType.class));
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] encoded = transform.transform(cmykData.toArray(), parameters);
        dictionary.getStreamData().write(encoder, parameters, new StreamBuffer(encoded));
        dictionary.put("Filter", new PdfName("FlateDecode"));
        dictionary.put("Width", new PdfNumber(width));
        dictionary.put("Height", new PdfNumber(height));
        dictionary.put("ColorSpace", new PdfName("DeviceCMYK"));
        dictionary.put("BitsPerComponent", new PdfNumber(8.0));
        dictionary.put("Type", new PdfName("XObject"));
        dictionary.put("Subtype", new PdfName("Image"));
        if (softMask != null) {
            dictionary.put("SMask", softMask);
            ArtifactFactory softMaskDictionary = softMask.getDictionary();
            // A Matte value is given in the image's colour space, so an RGB matte is converted to
            // the same CMYK space as the new pixels.
            if (softMaskDictionary != null && softMaskDictionary.containsKey("Matte")) {
                applyMatte(softMaskDictionary.getObject("Matte").getArray(), softMaskDictionary, converter);
            }
        }
    }

    /**
     * Only a three-entry matte is converted. The result is a new four-entry array that replaces
     * Matte; any other size is left unchanged.
     */
    private void applyMatte(ArrayObject matte, ArtifactFactory softMaskDictionary, ColorConverter converter) {
        if (matte != null && matte.size() == 3) {
            double[] rgbColor = new double[matte.size()];
            for (int i = 0; i < matte.size(); i++) {
                rgbColor[i] = matte.get(i).getNumber().toDouble();
            }
            double[] cmykColor = new double[4];
            converter.convert(rgbColor, cmykColor);
            ArrayObject cmykMatte = Flags.createSizedArray(softMaskDictionary, 4);
            for (int i = 0; i < cmykColor.length; i++) {
                cmykMatte.add(Flags.createReal(cmykColor[i]));
            }
            softMaskDictionary.update("Matte", cmykMatte);
        }
    }

    /**
     * Walks every page's content for image placements and processes each one. If a page throws
     * SystemException, its collected placements are dropped and the loop moves to the next page;
     * the page's form memory is always freed.
     */
    protected final void processImagesByFilter(String filterName, String colorSpace, Stream profile) {
        for (int i = 1; i <= pdfDocument.getSecurity().size(); i++) {
            DocumentPage page = pdfDocument.getSecurity().getPage(i);
            ContentStreamWalker walker = new ContentStreamWalker();
            PdfBridge.setAnnotationsFlag(page.getContents(), contentFlag);
            try {
                page.acceptVisitor(walker);
                Iterator iterator = walker.getElements().iterator();
                while (iterator.hasNext()) {
                    processImage(filterName, colorSpace, (ContentPlacement) iterator.next(), page, profile);
                }
            } catch (SystemException e) {
                walker.getElements().clear();
            } finally {
                page.freeFormMemory();
            }
        }
    }

    /**
     * Handles only images whose filter list contains filterName. Inline images are rewritten in
     * the content stream; otherwise the image is converted to CMYK pixels when the target is
     * DeviceCMYK, or re-encoded as JPEG.
     */
    protected void processImage(String filterName, String colorSpace, ContentPlacement placement, DocumentPage page, Stream profile) {
        if (PdfBridge.getImageObject(placement.getImage()) == null) {
            return;
        }
        String[] filters = PdfBridge.getFilterNames(placement.getImage());
        boolean found = false;
        for (String filter : filters) {
            if (StringFormatter.equals(filter, filterName)) {
                found = true;
                break;
            }
        }
        if (!found) {
            return;
        }
        if (PdfBridge.isInlineImage(placement)) {
            replaceImageInPattern(placement, page.getResources());
        } else if ("DeviceCMYK".equals(colorSpace)) {
            convertImageToCmyk(placement.getImage(), profile);
        } else {
            reencodeImageAsJpeg(colorSpace, placement.getImage(), page);
        }
    }

    /**
     * Saves the image, decodes it as JPEG, sets the colour type from the target colour space and
     * re-saves it. The result replaces the image wherever it is found in the page resources. The
     * three buffers and the raster are disposed in nested finally blocks, innermost first.
     */
    private static void reencodeImageAsJpeg(String colorSpace, XImage image, DocumentPage page) {
        StreamBuffer source = new StreamBuffer();
        try {
            image.save(source.toOutputStream());
            source.setPosition(0L);
            RasterImage raster = new RasterImage(source, ImageCodec.Jpeg);
            try {
                // DeviceRGB, at position 0, selects colour type 1, and DeviceCMYK, at position 1,
                // selects 2; any other name falls back to 1.
                switch (colorSpaceNames.indexOf(colorSpace)) {
                    case 0:
                        raster.getCodec().getOptions().setColorType(1);
                        break;
                    case 1:
                        raster.getCodec().getOptions().setColorType(2);
                        break;
                    default:
                        raster.getCodec().getOptions().setColorType(1);
                        break;
                }
                StreamBuffer jpeg = new StreamBuffer();
                try {
                    raster.save(jpeg);
                    jpeg.setPosition(0L);
                    replaceImageInResources(page, image, jpeg, (byte) 1, false);
                } finally {
                    if (jpeg != null) {
                        jpeg.dispose();
                    }
                }
            } finally {
                if (raster != null) {
                    raster.dispose();
                }
            }
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    private void convertImageToCmyk(XImage image, Stream profile) {
        // The image is rendered to a canvas with default rendering options, and the canvas is then
        // converted pixel by pixel through the profile.
        PageCanvas canvas = PdfBridge.getCanvas(image, RenderingOptions.getDefault(), 150);
        ColorConverter converter = new ColorConverter(null, profile);
        StreamBuffer cmykData = rasterize(canvas, converter);
        try {
            replaceImageData(image, cmykData, converter);
        } finally {
            if (cmykData != null) {
                cmykData.dispose();
            }
        }
    }

    /**
     * Looks for the image in three places: pattern resources first, then the page's own images
     * matched by object number, then nested form XObjects. It stops at the first place where a
     * replacement is made.
     */
    protected static void replaceImageInResources(DocumentPage page, XImage image, StreamBuffer jpeg, byte imageFlags, boolean keepOriginal) {
        boolean replaced = false;
        if (PdfBridge.getDictionaryOf(page.getResources()).containsKey("Pattern")) {
            replaced = replaceImageInPatterns(page, jpeg, image, imageFlags, keepOriginal);
        }
        if (!replaced) {
            // Image collections are 1-based here, so i counts from 1 up to and including the size.
            for (int i = 1; i <= page.getResources().getImages().size(); i++) {
                XImage candidate = page.getResources().getImages().getImageAt(i);
                if (PdfBridge.getImageObject(image).getObjectNumber() == PdfBridge.getImageObject(candidate).getObjectNumber()) {
                    replaced = true;
                    PdfBridge.buildImage(page.getResources().getImages(), i, jpeg, 100, false, ImageCodec.Jpeg, imageFlags, keepOriginal);
                    PdfBridge.applyFilterTo(page.getResources().getImages().getImageAt(i).getDictionary(), image);
                    break;
                }
            }
        }
        if (!replaced && page.getResources().getXObjects().size() > 0) {
            replaceImageInXObjects(jpeg, image, page.getResources().getXObjects(), imageFlags, keepOriginal, new Dictionary<Integer, Integer>());
        }
    }

    /**
     * Replaces an inline image by adding a JPEG copy to the resources as a named XObject and
     * appending save-state, matrix, invocation and restore-state operators. It then appends the
     * operators found before and after the inline image. A placement whose element is no longer in
     * its operator collection is ignored.
     */
    private static void replaceImageInPattern(ContentPlacement placement, PageResources resources) {
        XImage image = placement.getImage();
        ContentCollection operators = PdfBridge.getElementOwner(placement.getElement());
        if (!operators.contains(placement.getElement())) {
            return;
        }
        PdfHolder owner = PdfBridge.getOwnerHolder(operators);
        StreamBuffer source = new StreamBuffer();
        try {
            image.save(source.toOutputStream());
            source.setPosition(0L);
            RasterImage raster = new RasterImage(source, ImageCodec.Jpeg);
            try {
                raster.getCodec().getOptions().setColorType(1);
                StreamBuffer jpeg = new StreamBuffer();
                try {
                    raster.save(jpeg);
                    // The new XObject goes into the content owner's own resources when it has
                    // them, and otherwise into the page resources.
                    PageResources targetResources = owner.getResourcesField() != null ? owner.getResourcesField() : resources;
                    jpeg.setPosition(0L);
                    String imageName = targetResources.getImages().addStreamAndGetName(jpeg.toInputStream());
                    operators.beginTracking();
                    try {
                        operators.add(new SaveState());
                        operators.add(new ConcatMatrix(placement.getMatrix()));
                        operators.add(new XObjectInvocation(imageName));
                        operators.add(new RestoreState());
                        InlineImage inlineImage = (InlineImage) placement.getElement();
                        // These casts require the operator before the inline image to be an
                        // InlineImageBegin and the one after it to be a BeginText; otherwise a
                        // ClassCastException is thrown.
                        InlineImageBegin previous = (InlineImageBegin) operators.getOperator(inlineImage.getIndex() - 1);
                        BeginText next = (BeginText) operators.getOperator(inlineImage.getIndex() + 1);
                        operators.addAll(new ContentOperator[]{previous, inlineImage, next});
                    } finally {
                        // validate runs even if adding an operator throws, so the collection is
                        // never left in tracking mode.
                        operators.validate();
                    }
                } finally {
                    if (jpeg != null) {
                        jpeg.dispose();
                    }
                }
            } finally {
                if (raster != null) {
                    raster.dispose();
                }
            }
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Depth-first search through form XObjects. Forms that have their own XObjects are recorded in
     * the visited map and searched first. The form's images are then matched by object number, and
     * the first match is replaced. Returns true as soon as a replacement is made.
     */
    private static boolean replaceImageInXObjects(StreamBuffer jpeg, XImage image, FormCollection forms, byte imageFlags, boolean keepOriginal, Dictionary<Integer, Integer> visited) {
        for (StyleContainer form : forms) {
            if (form.getResources().getXObjects().size() > 0 && !visited.containsKey(form.getEngineObj().getObjectNumber())) {
                visited.set_Item(form.getEngineObj().getObjectNumber(), 1);
                if (replaceImageInXObjects(jpeg, image, form.getResources().getXObjects(), imageFlags, keepOriginal, visited)) {
                    return true;
                }
            }
            // The position counter follows the iteration order of image names and is 1-based,
            // matching the index buildImage and getImageAt expect.
            int i = 1;
            for (String name : form.getResources().getImages().getNames()) {
                if (PdfBridge.getImageObject(form.getResources().getImages().getImageByName(name)).getObjectNumber() == PdfBridge.getImageObject(image).getObjectNumber()) {
                    PageResources resources = form.getResources();
                    PdfBridge.buildImage(resources.getImages(), i, jpeg, 100, false, ImageCodec.Jpeg, imageFlags, keepOriginal);
                    PdfBridge.applyFilterTo(resources.getImages().getImageAt(i).getDictionary(), image);
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Searches every named resource that is an indirect dictionary with Resources and XObject
     * entries, treating those XObjects as an image collection. The first image whose object number
     * matches is replaced.
     */
    private static boolean replaceImageInPatterns(DocumentPage page, StreamBuffer jpeg, XImage image, byte imageFlags, boolean keepOriginal) {
        Iterator iterator = PdfBridge.getFontNames(page.getResources()).getResources().getKeys().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            PdfIndirectObject patternObject = TypeHelper.cast(PdfBridge.getFontNames(page.getResources())
                    .getResources().getDirect(name), PdfIndirectObject.class);
            if (patternObject != null) {
                ArtifactFactory pattern = TypeHelper.cast(patternObject.getTarget(), ArtifactFactory.class);
                if (pattern != null && pattern.containsKey("Resources")) {
                    ArtifactFactory patternResources = TypeHelper.cast(pattern.getDirect("Resources"), ArtifactFactory.class);
                    if (patternResources != null && patternResources.containsKey("XObject")) {
                        ArtifactFactory xObjects = TypeHelper.cast(patternResources.getDirect("XObject"), ArtifactFactory.class);
                        if (xObjects != null) {
                            ImageCollection images = PdfBridge.createHandler(page.getResources(), xObjects);
                            int i = 1;
                            for (XImage candidate : images) {
                                if (PdfBridge.getImageObject(candidate).getObjectNumber() == PdfBridge.getImageObject(image).getObjectNumber()) {
                                    // buildImage here always receives true for its last argument;
                                    // the caller's keepOriginal only decides whether the filter is
                                    // then applied to the new dictionary.
                                    PdfBridge.buildImage(images, i, jpeg, 100, false, ImageCodec.Jpeg, imageFlags, true);
                                    if (!keepOriginal) {
                                        PdfBridge.applyFilterTo(images.getImageAt(i).getDictionary(), image);
                                    }
                                    return true;
                                }
                                i++;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports every name-tree value that is an indirect object, using findIndex to fill the page
     * index. In delete mode it also removes those entries and the tree, then removes the key from
     * each owner. Owners left with no keys are removed from the object table.
     */
    protected final void processNamesTree(NumberTree pageTree, NameTree nameTree, String clause, String key, ItemList<PdfIndirectObject> owners) {
        // The tree is processed only when both its kids and names are present; otherwise only the
        // owner cleanup below can run.
        if (nameTree != null && nameTree.getKids() != null && nameTree.getNames() != null) {
            for (int i = 0; i < nameTree.getNames().length; i++) {
                if (nameTree.getNames()[i].getValue().getReference() != null) {
                    XRefEntry entry = nameTree.getNames()[i].getValue().getReference().getEntry();
                    int number = entry.getNumber();
                    int pageIndex = findIndex(number, pageTree);
                    logProblem("Error", clause, IntConverter.format(number), IntConverter.format(pageIndex),
                            StringFormatter.format("The key '{0}' is prohibited for PDF object {1}", new Object[]{key, "Names"}),
                            validationOnly || isDeleteMode());
                    if (isDeleteMode()) {
                        getObjectCollection().removeEntry(entry);
                    }
                }
            }
            if (isDeleteMode()) {
                getObjectCollection().removeTree(nameTree);
            }
        }
        if (isDeleteMode()) {
            Iterator iterator = owners.iterator();
            while (iterator.hasNext()) {
                PdfIndirectObject owner = (PdfIndirectObject) iterator.next();
                ArtifactFactory dictionary = owner.getDictionary();
                dictionary.remove(key);
                if (dictionary.getKeys().size() == 0) {
                    getObjectCollection().removeObject(owner);
                }
            }
        }
    }

    protected final void ensureXmpPrefix(XmpName namespaces, String clause) {
        ensureXmpPrefix(namespaces, clause, null);
    }

    /**
     * When changes are allowed, adds the xmp namespace if it is missing and renames every key that
     * starts with "xap:" to the xmp prefix. For example, "xap:CreateDate" becomes
     * "xmp:CreateDate". The warning is logged in validation-only runs as well.
     */
    protected final void ensureXmpPrefix(XmpName namespaces, String clause, String objectId) {
        if (canModify() && namespaces.get("xmp") == null) {
            namespaces.set("xmp", "http://ns.adobe.com/xap/1.0/");
        }
        Iterator iterator = namespaces.getKeys().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (StringFormatter.startsWith(key, StringFormatter.join(new String[]{"xap", ":"}))) {
                if (canModify()) {
                    XmpValue value = namespaces.getValue(key);
                    namespaces.remove(key);
                    namespaces.set(StringFormatter.replace(key, "xap", "xmp"), value);
                }
                logProblem("Warning", clause, objectId, null, "Prefix 'xap' is not preferred, 'xmp' should be used", true);
            }
        }
    }

    /**
     * Checks one annotation's F flags. Print must be set and Hidden, Invisible and NoView must be
     * clear; Text annotations also need NoZoom and NoRotate. Each failure is reported as
     * convertible and corrected when changes are allowed.
     */
    protected void checkAnnotationFlags(AnnotationBase annotation, int pageNumber) {
        int printFlag = 4;
        int hiddenFlag = 2;
        int invisibleFlag = 1;
        int noViewFlag = 32;
        int noZoomFlag = 8;
        int noRotateFlag = 16;
        int noZoomAndRotateFlags = 24;
        String objectId = IntConverter.format(annotation.getEngineObj().getObjectNumber());
        String page = IntConverter.format(pageNumber);
        // A missing F entry is added with value 4, which sets only the Print bit, and the other
        // bits are not checked.
        if (!annotation.getEngineDict().containsKey("F")) {
            logProblem("Error", "9.3", objectId, page, "Annotation should have 'F' key", true);
            if (canModify()) {
                annotation.getEngineDict().put("F", Flags.createNumber(4));
            }
        } else {
            int flags = annotation.getFlags();
            // For example, flags 3 (Invisible and Hidden) fail this test. The update below gives
            // (3 | 4) & ~0x23 = 4.
            if ((flags & 4) != printFlag || (flags & 2) == hiddenFlag || (flags & 1) == invisibleFlag || (flags & 0x20) == noViewFlag) {
                logProblem("Error", "9.3", objectId, page, "Annotation flags should have the 'Print' bit set to 1 and 'Hidden', 'Invisible', and 'NoView' bits set to 0", true);
                if (canModify()) {
                    // set Print, clear Invisible, Hidden and NoView
                    annotation.getEngineDict().update("F", Flags.createNumber((flags | 4) & ~0x23));
                }
            }
        }
        // 0x18 is NoZoom (8) plus NoRotate (16), so the test fails unless both bits are set. For
        // example, flags 4 become 4 | 0x18 = 28.
        if (annotation.getAnnotationType() == AnnotationType.Text && (annotation.getFlags() & 0x18) != noZoomAndRotateFlags) {
            logProblem("Error", "9.3", objectId, page, "Text annotation flags should have 'NoZoom' and 'NoRotate' bits set to 1", true);
            if (canModify()) {
                int textFlags = annotation.getFlags() | 0x18;
                annotation.getEngineDict().update("F", Flags.createNumber(textFlags));
            }
        }
    }

    /**
     * Entry stored in the name-keyed font cache. resolveCachedFont puts the font id in index and
     * the font's object id in id, and equality compares both fields.
     */
    public static class FontReference {
        int index;
        int id;

        public FontReference(int index, int id) {
            this.index = index;
            this.id = id;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            FontReference other = (FontReference) obj;
            return this.index == other.index && this.id == other.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.index, this.id);
        }
    }

    /**
     * Read-only view of a converter for helper classes. Each getter reads the owner's field at
     * call time, so it reflects values assigned after the view was created.
     */
    public static class ConverterContext implements ConverterView {
        private AbstractPdfaConverter owner;

        public ConverterContext(AbstractPdfaConverter owner) {
            this.owner = owner;
        }

        @Override
        public PdfFormat getFormat() {
            return owner.format;
        }

        @Override
        public PdfDocument getPdfDocument() {
            return owner.pdfDocument;
        }

        @Override
        public boolean canModify() {
            return owner.canModify();
        }

        @Override
        public boolean isValidationOnly() {
            return owner.validationOnly;
        }

        @Override
        public XRefTable getObjectCollection() {
            return owner.getObjectCollection();
        }

        @Override
        public PdfOptions getOptions() {
            return owner.context;
        }

        @Override
        public AbstractPdfaConverter getConverter() {
            return owner;
        }

        @Override
        public FontSet getFontSet() {
            return owner.fontSet;
        }

        @Override
        public final FontFlags getFontFlags() {
            return owner.fontFlags;
        }

        @Override
        public final FontRegistry getFontRegistry() {
            return owner.fontRegistry;
        }

        @Override
        public final GraphicsState getGraphicsState() {
            return owner.graphicsState;
        }
    }
}
