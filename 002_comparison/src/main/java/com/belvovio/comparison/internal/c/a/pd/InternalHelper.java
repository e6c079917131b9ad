/*
 * A non-instantiable static facade that lets callers reach package-level operations on documents,
 * pages, operators, images, fonts, XMP schemas and conversion options. Most methods forward their
 * arguments to a single call on the target object or class and return its result unchanged.
 * Methods that take an IDocument usually cast it to ADocument before reading a flag or state, so
 * they need an ADocument and throw ClassCastException for any other implementation. Beyond plain
 * forwarding, a few methods add a type check, a null check, lazy creation of a font handler chain,
 * or assembly of a form button field.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.FormatConversionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.BinaryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfContent;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.maps.KeyValueMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.LineEnding;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.XImageSource;
import com.belvovio.comparison.internal.c.a.pd.internal.images.ImageTypeInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextSegmentContext;
import com.belvovio.comparison.internal.c.a.pd.internal.text.extraction.TextExtractSource;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.OperatorCode;
import com.belvovio.comparison.internal.c.a.pd.internal.textshow.TextShowData;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDescriptor;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncodingInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceState;
import com.belvovio.comparison.internal.c.a.pd.internal.context.DocumentContext;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ColorState;
import com.belvovio.comparison.internal.c.a.pd.internal.style.StyleSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.fontlookup.FontRequest;
import com.belvovio.comparison.internal.c.a.pd.internal.defaults.DefaultValues;
import com.belvovio.comparison.internal.c.a.pd.internal.documents.DocumentData;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImagingOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.XmpDescription;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xmp.XmpSchemas;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ValueData;
import com.belvovio.comparison.internal.c.a.pd.operators.TextShowOperator;

public class InternalHelper {

    /**
     * Built once when the class loads; it holds the ForbidenFunctionalityForReleasedProduct
     * variant of the TestHelper hierarchy declared at the bottom of this class.
     */
    private final static InternalLogic.TestHelper testHelper = new InternalLogic.ForbidenFunctionalityForReleasedProduct();

    /**
     * The private constructor keeps the class static-only, so no instance can be created from
     * outside.
     */
    private InternalHelper() {
    }

    /**
     * Sets the engine factory only when TypeHelper reports the object as a DocumentFactory; any
     * other object is left untouched and no error is raised.
     */
    public static void applyToDocumentFactory(Object object, EngineFactory engineFactory) {
        if(TypeHelper.isInstanceOf(object, DocumentFactory.class)) {
            ((DocumentFactory) object).setEngineFactory(engineFactory);
        }
    }

    public static PdfDictionary getFileParamValue(FileParams fileParams) {
        return fileParams.getParams();
    }

    /**
     * The given TextState is changed in place by applyMatrix; nothing is returned, so callers keep
     * using the same state object.
     */
    public static void applyTextMatrix(TextState state, Matrix matrix) {
        state.applyMatrix(matrix);
    }

    /**
     * Casts to ADocument, so any other IDocument implementation throws ClassCastException; the
     * result is the document's hasDocMdp flag.
     */
    public static boolean isDocumentValid(IDocument document) {
        return ((ADocument) document).hasDocMdp();
    }

    /**
     * Returns isPdfaCheckActive from the ADocument cast and has the same cast precondition as
     * isDocumentValid.
     */
    public static boolean isDocumentReadOnly(IDocument document) {
        return ((ADocument) document).isPdfaCheckActive();
    }

    public static void loadEmbeddedFiles(EmbeddedFileCollection embeddedFileCollection) {
        embeddedFileCollection.loadNameTreeRoot();
    }

    public static void drawBorder(BorderInfo borderInfo, Point point1, Point point2, ErrorList<Operator> operations, int innerRadius) {
        Table.drawBorder(borderInfo, point1, point2, operations, 0);
    }

    public static TextParagraph createTextParagraph(TextFragment fragment, Rectangle rectangle, Page page, boolean forceTextReplacing, int reserved, int atom, boolean supportHtmlTags) {
        return ParagraphFactory.createParagraph(fragment, rectangle, page, true, 2, 2, true);
    }

    public static ImageTypeInfo getImageTypeInfo(ImageType type) { return type.getInfo(); }

    /**
     * Builds only the description's value node through the static schema helper;
     * buildDescriptionXml below is the counterpart that builds the whole description node.
     */
    public static XmlNode buildDescriptionValue(XmpDescription description) {
        return XmpPdfAExtensionSchema.createDescriptionValueXml(description);
    }

    public static XmlNode buildDescriptionXml(XmpDescription description) {
        return XmpPdfAExtensionSchema.createDescriptionXml(description);
    }

    public static void initializeSchemaValue(XmpSchemas schemas, XmpPdfAExtensionSchema extensionSchema) {
        XmpPdfAExtensionSchema.initializeSchemaValue(schemas, extensionSchema);
    }

    /**
     * Returns a map from String keys to extension schemas built from the given schemas by the
     * static createSchemasElement.
     */
    public static KeyValueMap<String, XmpPdfAExtensionSchema> buildSchemasElement(XmpSchemas schemas) {
        return XmpPdfAExtensionSchema.createSchemasElement(schemas);
    }

    /**
     * Passes the description and the target node to getValuesXml; this method returns no value of
     * its own.
     */
    public static void readSchemaValues(XmpPdfAExtensionSchema extensionSchema, XmpDescription description, XmlNode xmlNode) {
        extensionSchema.getValuesXml(description, xmlNode);
    }

    public static XmlNode readSchemaXml(XmpPdfAExtensionSchema extensionSchema, XmpDescription description) {
        return extensionSchema.getSchemaXml(description);
    }

    /**
     * A new XImage is constructed on every call, so two calls on the same content give two
     * distinct wrapper objects.
     */
    public static XImage createXImage(PdfContent content) {
        return new XImage(content);
    }

    /**
     * Returns the getDateTime result of the XMP value as ValueData.
     */
    public static ValueData getXmpValueData(XmpValue xmpValue) {
        return xmpValue.getDateTime();
    }

    /**
     * Returns the value as an array of fields through toStructure, whereas getXmpField below asks
     * for a single field through toField.
     */
    public static XmpField[] getXmpStructure(XmpValue xmpValue) {
        return xmpValue.toStructure();
    }

    public static XmpField getXmpField(XmpValue xmpValue) {
        return xmpValue.toField();
    }

    /**
     * The four XmpField factories split into two pairs: these two take namespace, prefix and
     * properties, the other two take a parent field; each pair has a typed XmpValue overload and
     * an untyped Object overload.
     */
    public static XmpField createXmpField(String ns, String prefix, String properties, XmpValue value) {
        return new XmpField(ns, prefix, properties, value);
    }

    public static XmpField createXmpFieldFromObject(String ns, String prefix, String properties, Object value) {
        return new XmpField(ns, prefix, properties, value);
    }

    public static XmpField createXmpFieldWithValue(XmpField parent, XmpValue value) {
        return new XmpField(parent, value);
    }

    public static XmpField createXmpFieldWithObject(XmpField parent, Object value) {
        return new XmpField(parent, value);
    }

    public static ErrorList<Operator> getOperatorList(OperatorCollection collection) { return collection.getOperators(); }

    /**
     * Sets the page number through setNumber and does nothing else here.
     */
    public static void processPage(Page page, int number) {
        page.setNumber(number);
    }

    /**
     * Adds the image stream to the page, placed in the given rectangle.
     */
    public static void drawPageStream(Page page, Stream imageStream, Rectangle rectangle) {
        page.addImageStream(imageStream, rectangle);
    }

    /**
     * Calls the five-argument addImage with the fixed values 100, false and false around the
     * stream and number, so only the stream and the number vary between calls.
     */
    public static void addImageFromStream(XImageCollection xImageCollection, Stream stream, int number) {
        xImageCollection.addImage(stream, 100, false, number, false);
    }

    public static void finishPage(Page page) {
        page.resetContents();
    }

    public static void layoutParagraph(BaseParagraph paragraph, Page page, Rectangle rectangle) {
        paragraph.layout(page, rectangle);
    }

    /**
     * The width and height arrays are passed by reference, so any element that layoutBounds writes
     * is visible to the caller after the call.
     */
    public static void layoutParagraphBounds(BaseParagraph paragraph, double[] width, double[] height, double x, double y, boolean flag) {
        paragraph.layoutBounds(width, height, x, y, flag);
    }

    /**
     * Creates a Resources object for the document with the given resource state through the static
     * Resources.create.
     */
    public static Resources getDocumentResources(IDocument document, ResourceState resourceSettings) {
        return Resources.create(document, resourceSettings);
    }

    public static OperatorCollection createOperatorCollection(PdfObject object) {
        return new OperatorCollection(object);
    }

    /**
     * Uses the one-argument Operator.of; createOperatorWithCode and createDefaultOperator below
     * also pass an int as the first argument.
     */
    public static Operator createOperator(OperatorCode code) {
        return Operator.of(code);
    }

    /**
     * Writes the operator's collection field directly; the collection itself is not updated here,
     * so the link is set on the operator side only.
     */
    public static void setOperatorCollection(Operator operator, OperatorCollection collection) {
        operator.collection = collection;
    }

    /**
     * The int is passed through unchanged as the first argument to Operator.of.
     */
    public static Operator createOperatorWithCode(int data, OperatorCode code) {
        Operator operator = Operator.of(data, code);
        return operator;
    }

    public static void setOperatorData(Operator operator, byte[] data) {
    }

    /**
     * Passes -1 as the first argument to Operator.of, the slot that createOperatorWithCode lets
     * the caller choose.
     */
    public static Operator createDefaultOperator(OperatorCode code) {
        Operator operator = Operator.of(-1, code);
        return operator;
    }

    /**
     * Constructs the TextShowOperator subtype and returns it typed as a plain Operator.
     */
    public static Operator createTextShowOperator(int code, TextShowData data) {
        TextShowOperator operator = new TextShowOperator(code, data);
        return operator;
    }

    /**
     * The color arrives as an EngineArray, and the two LineEnding values are the style and the
     * opposite style, both passed through unchanged.
     */
    public static LineEndingsDrawer createLineEndingsDrawer(EngineArray color, LineEnding style, LineEnding oppositeStyle) {
        return new LineEndingsDrawer(color, style, oppositeStyle);
    }

    public static LightweightOperatorCollection createLightweightOperatorCollection(ErrorList<Operator> operations) {
        return new LightweightOperatorCollection(operations);
    }

    /**
     * Builds a Font from a descriptor; createFontWithEncoding below builds one from a document and
     * an encoding instead.
     */
    public static Font createFont(FontDescriptor fontDescriptor) {
        return new Font(fontDescriptor);
    }

    public static Font createFontWithEncoding(PdfDocument document, EncodingInfo encoding) {
        return new Font(document, encoding);
    }

    /**
     * Casts to ADocument and calls saveInternal, which writes the document into the given stream.
     */
    public static void saveDocumentToStream(IDocument document, Stream stream)  {
        ((ADocument)document).saveInternal(stream);
    }

    /**
     * Passes the string to FontRepository.addFontDirectory, so the repository receives it as a
     * directory.
     */
    public static void registerFontName(String fontName) {
        FontRepository.addFontDirectory(fontName);
    }

    public static void setAnnotationFlag(Annotation annotation, boolean flag) {
        annotation.setFlag(flag);
    }

    public static void refreshAnnotationAppearances(Annotation annotation) {
        annotation.updateAppearances();
    }

    /**
     * Forwards all seven values in the same order to the addImage overload that returns an
     * EngineAnnotation; in this signature y is a boolean and height is a byte.
     */
    public static EngineAnnotation addImageWithOptions(XImageCollection xImageCollection, int pageNumber, Stream xObject, int x, boolean y, int width, byte height, boolean resetAspectRatio) {
        return xImageCollection.addImage(pageNumber, xObject, x, y, width, height, resetAspectRatio);
    }

    /**
     * Forwards the stream, the width and the parent document to the addImage overload that returns
     * PdfContent.
     */
    public static PdfContent addImageToCollection(XImageCollection xImageCollection, Stream stream, int width, PdfDocument parentDocument) {
        return xImageCollection.addImage(stream, width, parentDocument);
    }

    /**
     * Creates a collection bound to the given resources and XObject dictionary.
     */
    public static XImageCollection createXImageCollection(Resources resources, PdfDictionary xObject) {
        return new XImageCollection(resources, xObject);
    }

    public static EngineAnnotation getXImageData(XImage xImage) {
        return xImage.getData();
    }

    public static boolean isXImageValid(XImage xImage) {
        return xImage.isValid();
    }

    /**
     * The int type is forwarded as is; writeXImageType below takes an ImageType and a BinaryStream
     * instead.
     */
    public static void writeXImage(XImage xImage, Stream stream, int type) {
        xImage.write(stream, type);
    }

    /**
     * Takes an ADocument directly, so no cast happens; applyToDocumentFactory makes the same call
     * after a type check.
     */
    public static void setDocumentValue(ADocument document, EngineFactory engineFactory) {
        document.setEngineFactory(engineFactory);
    }

    /**
     * Reads the factory back from the ADocument cast, the value that setDocumentValue stores.
     */
    public static EngineFactory getDocumentLayer(IDocument document) {
        return ((ADocument) document).getEngineFactory();
    }

    public static IDocument getResourceDocument(Resources resources) {
        return resources.getDocument();
    }

    /**
     * The result of getFontAccess is dereferenced directly, so the resource's document must be an
     * ADocument with non-null font access.
     */
    public static void applyDocumentSettings(Resources resources, EncodingInfo encoding1, EncodingInfo encoding2, PdfDocument document) {
        ((ADocument) resources.getDocument()).getFontAccess().applyFontSettings(encoding1, encoding2, document);
    }

    /**
     * Returns hasFontSubstitution for the document behind the given resources, which must be an
     * ADocument.
     */
    public static boolean isResourceEnabled(Resources resources) {
        return ((ADocument) resources.getDocument()).hasFontSubstitution();
    }

    public static DocumentData getDocumentData(IDocument document) {
        return ((ADocument) document).getDocumentData();
    }

    /**
     * Fetches and casts the context's document on each use, and makes no call when font access is
     * null.
     */
    public static void applyFontMappings(DocumentContext context, FontMapping mapping1, FontMapping mapping2) {
        if (((ADocument) context.getDocument()).getFontAccess() != null) {
            ((ADocument) context.getDocument()).getFontAccess().applyFontMapping(mapping1, mapping2);
        }
    }

    /**
     * Reads the documentStyle field directly rather than through a getter.
     */
    public static StyleSettings getDocumentStyle(IDocument document) {
        return ((ADocument) document).documentStyle;
    }

    /**
     * Does nothing when the document has no AbsentFontHandler. Otherwise the handler chain is
     * created lazily on first use and stored on the document, so later calls reuse the same chain.
     */
    public static void handleAbsentFont(FontRequest request, String errorMessage, boolean[] error) {
        ADocument document = (ADocument) request.getContext().getEngineContext().getDocument();
        ADocument.AbsentFontHandler fontHandler = document.AbsentFontHandler;
        if (fontHandler != null) {
            // The chain is read from the document before it is checked, so an existing chain is
            // never replaced by a new one.
            ADocument.AbsentFontHandlerChain fontHandlerChain = document.absentFontHandlers;
            if (fontHandlerChain == null) {
                document.absentFontHandlers = new ADocument.AbsentFontHandlerChain(fontHandler);
                fontHandlerChain = document.absentFontHandlers;
            }

            // The error message reaches the handler through the chain, whether the chain was just
            // created or already existed.
            fontHandlerChain.handle(errorMessage);
        }
    }

    public static boolean isSearchOptionEnabled(TextSearchOptions options) {
        return options.isRegularExpressionUsed();
    }

    public static void setOperatorCollectionFlag(BaseOperatorCollection collection, boolean flag) {
        collection.setState(flag);
    }

    /**
     * Returns Form.getDefaultFontDict for the document.
     */
    public static PdfDictionary getDocumentForm(IDocument document) {
        return Form.getDefaultFontDict(document);
    }

    public static int getTextExtractValue(TextExtractSource extractSource) {
        return extractSource.getValue();
    }

    public static Resources getPageResources(Page page) {
        return Resources.forPage(page);
    }

    public static Resources getFormResources(XForm form) {
        return Resources.forForm(form);
    }

    /**
     * Returns a static constant, so every call gives the same string.
     */
    public static String getDefaultValue() {
        return DefaultValues.DEFAULT_VALUE;
    }

    public static PdfDocument getOperatorDocument(OperatorCollection collection) {
        return collection.getDocument();
    }

    /**
     * Same getHash call as getFontHashMap below; both return the collection's map from names to
     * fonts.
     */
    public static KeyValueMap<String, Font> getFontHash(FontCollection fontCollection) {
        return fontCollection.getHash();
    }

    /**
     * Builds the color state through the static TextState.createColorState, not through a
     * TextState instance.
     */
    public static ColorState getColorState(Color color) {
        return TextState.createColorState(color);
    }

    /**
     * The int becomes the image's page index through setPageIndex.
     */
    public static void setImageValue(Image image, int value) {
        image.setPageIndex(value);
    }

    public static Page getFieldPage(Field field) {
        return field.getPage();
    }

    public static boolean isXImageFlag(XImageSource imageSource, byte flag) {
        return XImage.isFlagSet(imageSource, flag);
    }

    /**
     * The int flag is handed unchanged to matches, which decides how it is used in the comparison.
     */
    public static boolean isRectangleMatch(Rectangle rectangle, Rectangle other, int flag) {
        return rectangle.matches(other, flag);
    }

    public static PdfDictionary getActionResources(PdfAction action) {
        return action.getActionDict();
    }

    /**
     * Returns isConvertMetadataAndCatalogOnly from the ADocument cast.
     */
    public static boolean isDocumentSigned(IDocument document) {
        return ((ADocument) document).isConvertMetadataAndCatalogOnly();
    }

    public static void writeXImageType(XImage xImage, BinaryStream stream, ImageType type) {
        xImage.writeType(stream, type);
    }

    /**
     * Static creation from an image source and a document; addImageFromSource below goes through
     * an existing collection instead.
     */
    public static PdfContent createXImageCollectionStatic(XImageSource imageSource, PdfDocument document) {
        return XImageCollection.createFromSource(imageSource, document);
    }

    public static PdfContent addImageFromSource(XImageCollection xImageCollection, XImageSource imageSource) {
        return xImageCollection.addImage(imageSource);
    }

    public static PdfContent getImageFromStream(XImageCollection xImageCollection, Stream stream, int type) {
        return xImageCollection.getImage(stream, type);
    }

    /**
     * Returns the boolean from Copier.copy and passes the int through as its dpi argument.
     */
    public static boolean copyResources(PdfDictionary source1, PdfDictionary source2, int dpi) {
        return Copier.copy(source1, source2, dpi);
    }

    public static PdfContent createXImageCollectionFromStream(BinaryStream stream, int type, PdfDocument document) {
        return XImageCollection.createFromStream(stream, type, document);
    }

    /**
     * Unlike createXImage, ties the new XImage to the given collection as well as its content.
     */
    public static XImage createXImageInCollection(PdfContent content, XImageCollection xImageCollection) {
        return new XImage(content, xImageCollection);
    }

    public static void setSegmentValue(TextSegment segment, int value) {
        segment.setValue(value);
    }

    public static void setSegmentText(TextSegment segment, String text) {
        segment.setText(text);
    }

    public static Rectangle getImageBounds(Image image) {
        return image.getBounds();
    }

    public static int getXImageIndex(XImage xImage) {
        return xImage.getIndex();
    }

    /**
     * Reads the operationInProgress field of the ADocument cast.
     */
    public static boolean isDocumentCached(IDocument document) {
        return ((ADocument) document).operationInProgress;
    }

    /**
     * Uses the static ADocument.isUnlicensedLimitReached with the cast document rather than an
     * instance method.
     */
    public static boolean isDocumentEncrypted(IDocument document) {
        ADocument uniDocument = (ADocument) document;
        return  ADocument.isUnlicensedLimitReached(uniDocument);
    }

    /**
     * Returns isLicensedDocument from the ADocument cast, the same call that isDocumentTagged
     * makes.
     */
    public static boolean isDocumentCompressed(IDocument document) {
        return ((ADocument) document).isLicensedDocument();
    }

    /**
     * Static Matrix.getValue reduces the matrix to one double.
     */
    public static double getMatrixValue(Matrix matrix) {
        return Matrix.getValue(matrix);
    }

    /**
     * Stores the context, the document and the flag on the options through setContext.
     */
    public static void applyFormatConversion(PdfFormatConversionOptions options, FormatConversionContext context, IDocument document, boolean value) {
        options.setContext(context, document, value);
    }

    /**
     * Reads the puaStrategySet field of the options directly.
     */
    public static boolean getConversionFlag(PdfFormatConversionOptions options) {
        return options.puaStrategySet;
    }

    /**
     * Setter paired with isOperatorCollectionEnabled below, which reads the value back through
     * isEnabled.
     */
    public static void setOperatorCollectionEnabled(OperatorCollection collection, boolean flag) {
        collection.setEnabled(flag);
    }

    public static boolean isOperatorCollectionEnabled(OperatorCollection collection) {
        return collection.isEnabled();
    }

    /**
     * Casts to ADocument and applies the imaging options to it.
     */
    public static void applyImagingOptions(IDocument document, ImagingOptions imagingOptions) {
        ((ADocument) document).applyImagingOptions(imagingOptions);
    }

    /**
     * Same getResourceDictionary call as getResourcesCopy further down.
     */
    public static ResourceState getResourceSettings(Resources resources) {
        return resources.getResourceDictionary();
    }

    public static Stream wrapStreamForImages(Stream stream) {
        return XImageCollection.wrapStream(stream);
    }

    public static KeyValueMap<String, Font> getFontHashMap(FontCollection fontCollection) {
        return fontCollection.getHash();
    }

    /**
     * Returns shouldRemoveDuplicatedFonts from the options.
     */
    public static boolean shouldEmbedFonts(PdfFormatConversionOptions options) {
        return options.shouldRemoveDuplicatedFonts();
    }

    /**
     * Returns shouldRemoveSimilarFontsWithDifferentWidths from the options.
     */
    public static boolean shouldOptimizeImages(PdfFormatConversionOptions options) {
        return options.shouldRemoveSimilarFontsWithDifferentWidths();
    }

    /**
     * Returns shouldSubsetFonts from the options.
     */
    public static boolean shouldCompressStreams(PdfFormatConversionOptions options) {
        return options.shouldSubsetFonts();
    }

    public static boolean isImagePlacementValid(ImagePlacement imagePlacement) {
        return imagePlacement.isValid();
    }

    public static boolean isDocumentTagged(IDocument document) {
        return ((ADocument) document).isLicensedDocument();
    }

    /**
     * Static check on the Document class that takes the engine factory together with the count.
     */
    public static boolean checkDocumentPage(EngineFactory engineFactory, int pageCount) {
        return Document.isPageIndexValid(engineFactory, pageCount);
    }

    public static boolean checkDocumentIndex(ADocument document, int index) {
        return Document.isDocumentIndexValid(document, index);
    }

    /**
     * Static setter on the Document class, applied to the given ADocument.
     */
    public static void setDocumentIndex(ADocument document, int index) {
        Document.setDocumentIndex(document, index);
    }

    /**
     * Passes the whole property map to the static Document.setDocumentProperties.
     */
    public static void setDocumentProperties(ADocument document, KeyValueMap<String, Object> properties) {
        Document.setDocumentProperties(document, properties);
    }

    public static void setAnnotationPage(Annotation annotation, Page page) {
        annotation.setPage(page);
    }

    /**
     * Creates a button field on the page at the given rectangle and adds it to the document's form
     * under the page's number.
     */
    public static void addButtonField(Page page, Rectangle rct, boolean border, HTMLInputElement input, IDocument document) {
        ApsToPdfConverter.ButtonFieldEx fld = new ApsToPdfConverter.ButtonFieldEx(page, rct);

        // With a border, the field gets a Border object of width 1 and the default color as its
        // border characteristic; without one, neither is set.
        if(border) {
            fld.setBorder(new Border(fld));
            fld.getBorder().setWidth(1);
            fld.getCharacteristics().setBorder(ColorValue.getDefault().toArray());
        }

        // page.getNumber must already hold the page's number here, since the form receives that
        // value with the field.
        document.getForm().add(fld, page.getNumber());
    }

    /**
     * Calls createDefaultResources on the form.
     */
    public static void finalizeForm(Form form) {
        form.createDefaultResources();
    }

    /**
     * Removes the font with the given name through removeFontByName.
     */
    public static void addFontName(FontCollection fontCollection, String name) {
        fontCollection.removeFontByName(name);
    }

    public static ResourceState getResourcesCopy(Resources resources) {
        return resources.getResourceDictionary();
    }

    /**
     * Static XImage.fromStream reads an image source from the stream in the context of the
     * document.
     */
    public static XImageSource createXImageFromStream(BinaryStream stream, IDocument document) {
        return XImage.fromStream(stream, document);
    }

    /**
     * Forwards both pages to the static FormattedFragment.merge.
     */
    public static void mergeFormattedPages(Page position, Page page) {
        FormattedFragment.merge(position, page);
    }

    /**
     * A new TextExtractor is made for every call; the errorsList array is passed by reference, so
     * extract can place a list into one of its elements for the caller to read.
     */
    public static boolean extractPageText(Page page, ErrorList<TextSegmentContext> contexts, ErrorList<TextExtractionError>[] errorsList) {
        return new TextExtractor(page).extract(contexts, errorsList);
    }

    /**
     * A new Document is constructed on every call from the stream, the password and the recovery
     * flag.
     */
    public static Document openDocument(Stream stream, String password, boolean recoveryTried) {
        return new Document(stream, password, recoveryTried);
    }

    /**
     * Adds the font name to the options' list of fonts that are not accessible.
     */
    public static void addNotAccessibleFont(PdfFormatConversionOptions options, String fontName) {
        options.addNotAccessibleFont(fontName);
    }

    /**
     * Sets the operator from the given OperatorCode through fromCommand.
     */
    public static void setOperatorFromCommand(Operator operator, OperatorCode commandString) {
        operator.fromCommand(commandString);
    }

    public static boolean isTextEditEnabled(TextEditOptions options) {
        return options.isFormatted();
    }

    public static class XfaMergeWrapper {
    }

    /**
     * Groups an abstract TestHelper base and two empty subclasses; the static testHelper field
     * holds an instance of ForbidenFunctionalityForReleasedProduct.
     */
    public static class InternalLogic {

        public static class ForbidenFunctionalityForReleasedProduct extends TestHelper {


        }

        public static class TestUnitFunctional extends TestHelper {

        }

        public static abstract class TestHelper {
        }

    }

}
