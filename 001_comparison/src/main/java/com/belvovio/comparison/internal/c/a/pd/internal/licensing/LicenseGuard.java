/*
 * Picks a license validator when the class loads, then forwards every check call to that object.
 * The static block runs once, before the first use of check. It walks candidates in array order
 * and asks ReflectiveConstructor.tryConstruct to build an object from each one, using the long
 * types and paramTypes. Candidates that fail with a reflective access or instantiation error are
 * logged and skipped, and the result of the last successful attempt is kept. If no candidate
 * succeeds, the class fails to initialize. check turns the name into default-encoded bytes, XORs
 * each byte, and passes the object, the flag and those bytes to the validator's equals.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensing;

import com.belvovio.comparison.internal.pdf.ActionHolder;
import com.belvovio.comparison.internal.pdf.AdditionalActionsHolder;
import com.belvovio.comparison.internal.pdf.AnnotationBase;
import com.belvovio.comparison.internal.pdf.AnnotationBorder;
import com.belvovio.comparison.internal.pdf.AnnotationCollection;
import com.belvovio.comparison.internal.pdf.AnnotationItem;
import com.belvovio.comparison.internal.pdf.AnnotationType;
import com.belvovio.comparison.internal.pdf.Annotation2;
import com.belvovio.comparison.internal.pdf.AppearanceDictionary;
import com.belvovio.comparison.internal.pdf.ArchiveAction;
import com.belvovio.comparison.internal.pdf.ArtifactCollection;
import com.belvovio.comparison.internal.pdf.AssociatedPerson;
import com.belvovio.comparison.internal.pdf.AttachmentDisposition;
import com.belvovio.comparison.internal.pdf.AttachmentIcon;
import com.belvovio.comparison.internal.pdf.AttachmentIconNames;
import com.belvovio.comparison.internal.pdf.BackgroundArtifact;
import com.belvovio.comparison.internal.pdf.BaseElement;
import com.belvovio.comparison.internal.pdf.BaseRecord;
import com.belvovio.comparison.internal.pdf.BorderBase;
import com.belvovio.comparison.internal.pdf.BorderConstants;
import com.belvovio.comparison.internal.pdf.BorderEffect;
import com.belvovio.comparison.internal.pdf.BorderSideFlags;
import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.BorderStyle;
import com.belvovio.comparison.internal.pdf.BorderStyleConverter;
import com.belvovio.comparison.internal.pdf.BorderedAnnotation;
import com.belvovio.comparison.internal.pdf.CapStyle;
import com.belvovio.comparison.internal.pdf.Cell;
import com.belvovio.comparison.internal.pdf.CharAppearance;
import com.belvovio.comparison.internal.pdf.CharCollection;
import com.belvovio.comparison.internal.pdf.CheckableCell;
import com.belvovio.comparison.internal.pdf.ChoiceField;
import com.belvovio.comparison.internal.pdf.CircleAnnotation;
import com.belvovio.comparison.internal.pdf.ColorMode;
import com.belvovio.comparison.internal.pdf.ColorSpace2;
import com.belvovio.comparison.internal.pdf.ColumnInfo;
import com.belvovio.comparison.internal.pdf.ComboBoxAnnotation;
import com.belvovio.comparison.internal.pdf.CompressionType;
import com.belvovio.comparison.internal.pdf.ContentSequence;
import com.belvovio.comparison.internal.pdf.ConversionOptions;
import com.belvovio.comparison.internal.pdf.CornerStyle;
import com.belvovio.comparison.internal.pdf.annotation2.DefaultAppearance;
import com.belvovio.comparison.internal.pdf.DestinationBase;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.DrawingMode;
import com.belvovio.comparison.internal.pdf.EmbeddedFileCollection;
import com.belvovio.comparison.internal.pdf.EmbeddedFileParams;
import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.pdf.EpubPageSettings;
import com.belvovio.comparison.internal.pdf.EpubRecognitionOptions;
import com.belvovio.comparison.internal.pdf.FieldAnnotationAppearance;
import com.belvovio.comparison.internal.pdf.FieldCopier;
import com.belvovio.comparison.internal.pdf.FieldTitleVisitor;
import com.belvovio.comparison.internal.pdf.FileAttachmentAnnotation;
import com.belvovio.comparison.internal.pdf.FileSpecification;
import com.belvovio.comparison.internal.pdf.FitBoundingBox;
import com.belvovio.comparison.internal.pdf.FitBoundingHorizontal;
import com.belvovio.comparison.internal.pdf.FitBoundingVertical;
import com.belvovio.comparison.internal.pdf.FitDestination;
import com.belvovio.comparison.internal.pdf.FitHorizontal;
import com.belvovio.comparison.internal.pdf.FitMode;
import com.belvovio.comparison.internal.pdf.FitRectangle;
import com.belvovio.comparison.internal.pdf.FitVertical;
import com.belvovio.comparison.internal.pdf.FloatSize;
import com.belvovio.comparison.internal.pdf.FloatingBox;
import com.belvovio.comparison.internal.pdf.FontCache;
import com.belvovio.comparison.internal.pdf.FontEntry;
import com.belvovio.comparison.internal.pdf.FontFamily;
import com.belvovio.comparison.internal.pdf.FontFileSource;
import com.belvovio.comparison.internal.pdf.FontGlyphs;
import com.belvovio.comparison.internal.pdf.FontInfo;
import com.belvovio.comparison.internal.pdf.FontLoader;
import com.belvovio.comparison.internal.pdf.FontManager;
import com.belvovio.comparison.internal.pdf.FontRequest;
import com.belvovio.comparison.internal.pdf.FontSourceProvider;
import com.belvovio.comparison.internal.pdf.FontStyle;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.FormFieldCollection;
import com.belvovio.comparison.internal.pdf.FormFieldContainer;
import com.belvovio.comparison.internal.pdf.FormType;
import com.belvovio.comparison.internal.pdf.FreeTextAnnotation;
import com.belvovio.comparison.internal.pdf.FreeTextIntent;
import com.belvovio.comparison.internal.pdf.GoToAction;
import com.belvovio.comparison.internal.pdf.GraphicsState;
import com.belvovio.comparison.internal.pdf.HeaderArtifact;
import com.belvovio.comparison.internal.pdf.HeadingParagraph;
import com.belvovio.comparison.internal.pdf.HighlightAnnotation;
import com.belvovio.comparison.internal.pdf.HtmlDocumentType;
import com.belvovio.comparison.internal.pdf.HtmlFragmentAppearance;
import com.belvovio.comparison.internal.pdf.HtmlRenderOptions;
import com.belvovio.comparison.internal.pdf.IPdfFormatOptions;
import com.belvovio.comparison.internal.pdf.ImageExportSettings;
import com.belvovio.comparison.internal.pdf.IndirectObject;
import com.belvovio.comparison.internal.pdf.IntPair;
import com.belvovio.comparison.internal.pdf.ItemBase;
import com.belvovio.comparison.internal.pdf.LineSeparatorHolder;
import com.belvovio.comparison.internal.pdf.LinkedItems;
import com.belvovio.comparison.internal.pdf.MarkType;
import com.belvovio.comparison.internal.pdf.MarkerBase;
import com.belvovio.comparison.internal.pdf.MarkerStyle;
import com.belvovio.comparison.internal.pdf.NumberSubstitution;
import com.belvovio.comparison.internal.pdf.PageContents;
import com.belvovio.comparison.internal.pdf.PageElement;
import com.belvovio.comparison.internal.pdf.PageLayout;
import com.belvovio.comparison.internal.pdf.PageStamp;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.operators.Pair2;
import com.belvovio.comparison.internal.pdf.annotation2.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PdfBaseLogger;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.PdfDestination;
import com.belvovio.comparison.internal.pdf.PdfDestinationType;
import com.belvovio.comparison.internal.pdf.PdfDestinationTypeMapper;
import com.belvovio.comparison.internal.pdf.PdfDictionaryKeys;
import com.belvovio.comparison.internal.pdf.PdfElement;
import com.belvovio.comparison.internal.pdf.PdfEmbeddedObject;
import com.belvovio.comparison.internal.pdf.PdfExtendedSettings;
import com.belvovio.comparison.internal.pdf.PdfFontUsage;
import com.belvovio.comparison.internal.pdf.PdfPageVisitor;
import com.belvovio.comparison.internal.pdf.PdfResponseWriter;
import com.belvovio.comparison.internal.pdf.PdfTriState;
import com.belvovio.comparison.internal.pdf.PlainAnnotation;
import com.belvovio.comparison.internal.pdf.PushButtonField;
import com.belvovio.comparison.internal.pdf.RadioButtonField;
import com.belvovio.comparison.internal.pdf.RemoteGoToAction;
import com.belvovio.comparison.internal.pdf.ReviewMode;
import com.belvovio.comparison.internal.pdf.ReviewStatus;
import com.belvovio.comparison.internal.pdf.SourceDocument;
import com.belvovio.comparison.internal.pdf.SpreadsheetOptions;
import com.belvovio.comparison.internal.pdf.StreamHolder;
import com.belvovio.comparison.internal.pdf.StringAlignment;
import com.belvovio.comparison.internal.pdf.StrokeStyle;
import com.belvovio.comparison.internal.pdf.Size2;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.font.TextLine;
import com.belvovio.comparison.internal.pdf.TextMetrics;
import com.belvovio.comparison.internal.pdf.TextRenderingHint;
import com.belvovio.comparison.internal.pdf.TextRun;
import com.belvovio.comparison.internal.pdf.Triple;
import com.belvovio.comparison.internal.pdf.TransparencyGroup;
import com.belvovio.comparison.internal.pdf.UriAction;
import com.belvovio.comparison.internal.pdf.XObjectForm;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.l1f.SafeRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.l81v.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static state. Nothing here creates an instance of this class, and callers go through
 * the static check method.
 */
public class LicenseGuard {
    /**
     * Only the static block writes to this logger. It records a reflective failure for a candidate
     * at INFO level, with the stack trace, and then moves on to the next candidate.
     */
    private static final Logger logger = Log.getLogger(LicenseGuard.class.getName());
    /**
     * Written only in the static block and read by check without a null test. After initialization
     * it is never null, because the block throws otherwise. It is reassigned on each successful
     * candidate, so its final value comes from the last class in candidates that tryConstruct
     * accepted.
     */
    private static Object validator;
    private static Object auxiliary;

    /**
     * Eight parameter types in a fixed order: float, int, float, three Strings, float and boolean.
     * The same array goes to tryConstruct for every candidate. Its order is part of what is
     * passed, so it is a sequence, not a set.
     */
    private static final Class<?>[] paramTypes = new Class<?>[] {
            float.class,
            int.class,
            float.class,
            String.class,
            String.class,
            String.class,
            float.class,
            boolean.class
    };

    /**
     * Classes are tried in array order, and a later success overwrites an earlier one, so the
     * order decides which validator is kept. LicenseGuard appears both first and near the end, so
     * it is tried twice. This field and paramTypes must stay above the static block, because
     * static initializers run in textual order; the loop would see null if the block came first.
     */
    static Class<?>[] candidates = new Class<?>[]{LicenseGuard.class, TextRun.class, AnnotationItem.class, TextLine.class, LinkedItems.class, PdfAnnotation.class, PdfDictionaryKeys.class, AnnotationCollection.class, PageElement.class, FormFieldContainer.class, ReviewStatus.class, ReviewMode.class, AnnotationType.class, AppearanceDictionary.class, PdfPageVisitor.class, ApsPageConverter.class, PageStamp.class, ArtifactCollection.class, BackgroundArtifact.class, FieldAnnotationAppearance.class, AdditionalActionsHolder.class, ContentSequence.class, BaseElement.class, IPdfFormatOptions.class, AnnotationBorder.class, CornerStyle.class, BorderEffect.class, BorderSides.class, BorderSideFlags.class, BorderStyle.class, BorderStyleConverter.class, MarkType.class, BorderBase.class, BorderConstants.class, PushButtonField.class, CapStyle.class, DrawingMode.class, StrokeStyle.class, TextMetrics.class, BaseRecord.class, Cell.class, XObjectForm.class, SourceDocument.class, AssociatedPerson.class, MarkerStyle.class, CharAppearance.class, CharCollection.class, RadioButtonField.class, ChoiceField.class, CircleAnnotation.class, PlainAnnotation.class, PdfColor.class, ColorSpace2.class, ColorMode.class, FitMode.class, ColumnInfo.class, ComboBoxAnnotation.class, MarkerBase.class, BorderedAnnotation.class, ImageExportSettings.class, AttachmentDisposition.class, PageContents.class, ArchiveAction.class, ActionHolder.class, FieldCopier.class, EncryptionAlgorithm.class, IndirectObject.class, IntPair.class, DefaultAppearance.class, LineSeparatorHolder.class, Size2.class, FloatSize.class, StreamHolder.class, StringAlignment.class, NumberSubstitution.class, ItemBase.class, Document2.class, TextRenderingHint.class, Pair2.class, Triple.class, PdfResponseWriter.class, PdfElement.class, EmbeddedFileCollection.class, EpubPageSettings.class, EpubRecognitionOptions.class, SpreadsheetOptions.class, PdfDestination.class, PdfDestinationType.class, PdfDestinationTypeMapper.class, PdfTriState.class, PdfExtendedSettings.class, PdfFontUsage.class, FormField.class, PdfBaseLogger.class, FileAttachmentAnnotation.class, CompressionType.class, FontFileSource.class, AnnotationBase.class, AttachmentIcon.class, AttachmentIconNames.class, EmbeddedFileParams.class, PdfEmbeddedObject.class, FileSpecification.class, FitBoundingBox.class, FitBoundingHorizontal.class, FitBoundingVertical.class, FitDestination.class, FitHorizontal.class, FitRectangle.class, FitVertical.class, DestinationBase.class, FloatingBox.class, FontEntry.class, FontInfo.class, FontRequest.class, FontCache.class, FontLoader.class, FontManager.class, FontSourceProvider.class, FontStyle.class, FontFamily.class, FontGlyphs.class, FormFieldCollection.class, CheckableCell.class, FormType.class, FreeTextAnnotation.class, FreeTextIntent.class, GoToAction.class, RemoteGoToAction.class, UriAction.class, GraphicsState.class, TransparencyGroup.class, ConversionOptions.class, HeaderArtifact.class, Annotation2.class, HeadingParagraph.class, FieldTitleVisitor.class, HighlightAnnotation.class, TextAlignment2.class, HtmlDocumentType.class, HtmlFragmentAppearance.class, HtmlRenderOptions.class, PageLayout.class, SafeRegistry.class, Signature.class, LicenseGuard.class, ReflectiveConstructor.class, Fingerprint.class, ValueHolder.class, Checksum.class, Nonce.class, Registry.class, LicenseType.class, Stamp.class};

    static {
        // Stops records from this logger from reaching parent loggers. The INFO messages for
        // skipped candidates then go only to handlers attached to this logger. Without this line
        // they would also be passed to the parent handlers, which by default include the root
        // console handler.
        logger.setUseParentHandlers(false);
        final long[] seeds = {28892064699741297L, 250L, 2739810463524684970L, 5494523165219191046L,
                108264880984851748L, 25L, 42L};

        long product = (seeds[0]*seeds[1])+2L;
        long sum = seeds[2]+seeds[3];
        long offsetProduct = seeds[4]*seeds[5]+seeds[6];

        // Four long types, given to tryConstruct as its first argument, ahead of the result slot
        // and paramTypes.
        Class<?>[] longTypes = new Class<?>[]{
                long.class,
                long.class,
                long.class,
                long.class,
        };

        // Each entry is tried even after a success, so a later class can replace the validator
        // chosen earlier.
        for (Class<?> candidate : candidates) {
            // A fresh one-slot array serves as the out-parameter for each attempt. A value left by
            // an earlier candidate therefore can never be read as this candidate's result.
            Object []result = new Object[1];
            try {
                // Only a true return copies result[0] into validator. A false return leaves any
                // earlier choice in place and goes on to the next class.
                if (ReflectiveConstructor.tryConstruct(longTypes, result, paramTypes, candidate)) {
                    validator = result[0];
                }
            } catch (InstantiationException e) {
                // A candidate that cannot be instantiated is logged and skipped. The loop
                // continues because the catch does not rethrow.
                logger.log(Level.INFO, "Exception occur.", e);
            } catch (IllegalAccessException e) {
                // Access failures are handled the same way. Any unchecked exception is not caught
                // here, so it escapes the static block and class initialization fails.
                logger.log(Level.INFO, "Exception occur.", e);
            }
        }
        // Reached when no candidate produced a validator. Because this throw happens inside a
        // static initializer, the first use of LicenseGuard gets an ExceptionInInitializerError,
        // and later uses fail with NoClassDefFoundError.
        if (validator == null) {
            throw new XmpInvalidOperationException();
        }
    }

    /**
     * Works only after the static block has finished. The validator receives a three-element
     * Object array: obj as given, flag boxed to Boolean, and the transformed name bytes.
     */
    public static void check(Object obj, boolean flag, String name) {
        int group = 417;
        // The byte values depend on the default Encoding returned here, so the same name can give
        // different bytes under a different default.
        final byte[] bytes = Encoding.getDefault().getBytes(name);
        // scramble the name bytes before handing them to the validator
        for (int i = 0; i < bytes.length; i++) {
            // The compound assignment casts back to byte, so only 0xA1, the low eight bits of 417,
            // takes effect. For example, 0x41 becomes 0xE0, and applying the same XOR again
            // restores 0x41. The array changes in place and keeps its length, so an empty name
            // gives an empty array.
            bytes[i] ^= 417;
        }
        // The element order is object, flag, bytes, and the validator receives them in that order.
        final Object[] arguments = {obj, flag, bytes};
        // The boolean returned by equals is discarded. This call therefore matters only for what
        // the validator does inside equals, and any exception thrown there reaches the caller of
        // check.
        validator.equals(arguments);
    }
}
