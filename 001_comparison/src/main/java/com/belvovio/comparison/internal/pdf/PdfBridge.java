/*
 * Gathers behind static methods the members of the package's document, page, annotation, image,
 * XMP, font and form types, so that callers reach each member through one class. Most methods pass
 * their arguments straight through and return the delegate's result unchanged. Many take the
 * public PdfDocument and cast it to PdfDocumentBase, so a document of any other concrete type
 * makes them throw ClassCastException. A few add logic of their own: a type test before a layout
 * context is read or written, a null guard before a link is replaced, and lazy creation of a
 * notifier stored on the document. The class holds no state beyond a shared logger, which
 * TempFileCleaner also uses, and one marker instance.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.drawing.shapes2.GraphElement;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.PageItem;
import com.belvovio.comparison.internal.pdf.internal.lang.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.document.RectEntry;
import com.belvovio.comparison.internal.pdf.internal.document.DocumentState;
import com.belvovio.comparison.internal.pdf.internal.document.PageObject;
import com.belvovio.comparison.internal.pdf.internal.holders.DocumentHolder;
import com.belvovio.comparison.internal.pdf.internal.maps.SchemaMap;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.OutlineRoot;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.AnnotationState;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.ContentStream;
import com.belvovio.comparison.internal.pdf.internal.apstopdf.BorderStyle;
import com.belvovio.comparison.internal.pdf.internal.fonts.LinkTarget;
import com.belvovio.comparison.internal.pdf.internal.fonts.SourceRef;
import com.belvovio.comparison.internal.pdf.internal.fonts.PointValue;
import com.belvovio.comparison.internal.pdf.internal.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.pdf.internal.sources.SourceInfo;
import com.belvovio.comparison.internal.pdf.internal.streams.StreamSource;
import com.belvovio.comparison.internal.pdf.internal.colors.DrawColor;
import com.belvovio.comparison.internal.pdf.internal.resources.ResourceEntry;
import com.belvovio.comparison.internal.pdf.internal.resources.XObjectRef;
import com.belvovio.comparison.internal.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.pdf.internal.text.TextLine;
import com.belvovio.comparison.internal.pdf.internal.text.TaskResult;
import com.belvovio.comparison.internal.pdf.internal.references.PdfIndirectRef;
import com.belvovio.comparison.internal.pdf.internal.loading.ImageLoader;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.graphics.GeometryWriter;
import com.belvovio.comparison.internal.pdf.internal.graphics.RectF;
import com.belvovio.comparison.internal.pdf.internal.graphics.UriTarget;
import com.belvovio.comparison.internal.pdf.internal.graphics.ImageData;
import com.belvovio.comparison.internal.pdf.internal.graphics.PointF;
import com.belvovio.comparison.internal.pdf.internal.graphics.PageCanvas;
import com.belvovio.comparison.internal.pdf.internal.graphics.BrushColors;
import com.belvovio.comparison.internal.pdf.internal.graphics.StateEntry;
import com.belvovio.comparison.internal.pdf.internal.codecs.CodecType;
import com.belvovio.comparison.internal.pdf.internal.codecs.CodecInfo;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlElement2;
import com.belvovio.comparison.internal.pdf.internal.xml.XmlNode;
import com.belvovio.comparison.internal.pdf.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.PageEnumerable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.ResourceStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Uri;
import com.belvovio.comparison.internal.pdf.internal.ms.System.FieldType;
import com.belvovio.comparison.internal.pdf.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.pdf.internal.context.StateHolder;
import com.belvovio.comparison.internal.pdf.internal.caching.SourceCache;
import com.belvovio.comparison.internal.pdf.internal.fills.FillStyle;
import com.belvovio.comparison.internal.pdf.internal.names.NameTree;
import com.belvovio.comparison.internal.pdf.internal.collections.maps.NamedMap;
import com.belvovio.comparison.internal.pdf.internal.core.CoreObject;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.DestinationAction;
import com.belvovio.comparison.internal.c.a.pd.scaling.ScaleBuckets;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.pdf.tagging.logical.StructureElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.BlockElement;

import java.util.List;
import java.util.logging.Logger;

/**
 * Static helpers that forward to internal members of the PDF classes.
 */
public class PdfBridge {

    /**
     * Package-private so that TempFileCleaner in the same package can log through it. It is
     * obtained once, when the class loads, and the class's fully qualified name is passed as the
     * logger name.
     */
    static final Logger log = Log.getLogger(PdfBridge.class.getName());

    /**
     * A single DefaultMarker is created at class load and kept for the life of the class; the
     * final modifier stops it from being reassigned.
     */
    private static final Markers.MarkerBase defaultInstance = new Markers.DefaultMarker();

    /**
     * Declares no members, so its instances carry no data and differ only by identity.
     */
    public static class Placeholder {
    }

    /**
     * Groups the marker types. MarkerBase is abstract, so only DefaultMarker and Marker can be
     * instantiated, and since none of them has members they are told apart by type alone.
     */
    public static class Markers {
        public abstract static class MarkerBase {
        }

        public static class DefaultMarker extends MarkerBase {
        }

        public static class Marker extends MarkerBase {
        }
    }

    /**
     * Private and empty so the class cannot be instantiated; every member is reached statically.
     */
    private PdfBridge() {
    }

    /**
     * Returns the dictionary that the embedded-file parameters expose, typed as ArtifactFactory; a
     * null argument throws NullPointerException.
     */
    public static ArtifactFactory getPrimary(EmbeddedFileParams ffile) {
        return ffile.getDictionary();
    }

    /**
     * Reads the rendition's source field directly rather than through a getter, so the caller sees
     * whatever the field holds at that moment, null included.
     */
    public static ArtifactFactory getFieldValue(Rendition rendition) {
        return rendition.source;
    }

    /**
     * Same delegate as getDocumentHandle: both return the resources' getDictionary result.
     */
    public static ArtifactFactory getHandle(PageResources documentObject) {
        return documentObject.getDictionary();
    }

    /**
     * Returns the portion's font value as a Matrix2; setPointer writes through setFontAndMetrics.
     */
    public static Matrix2 getPointer(TextPortion fragments) {
        return fragments.getFontValue();
    }

    public static void setPointer(TextPortion fragments, Matrix2 values) {
        fragments.setFontAndMetrics(values);
    }

    /**
     * Returns the fragment's TextLine as it stands at call time.
     */
    public static TextLine getBorder(TextFragment line) {
        return line.getTextLine();
    }

    /**
     * The cast means any PdfDocument that is not a PdfDocumentBase throws ClassCastException; the
     * answer comes from hasVisibleWidgets.
     */
    public static boolean isLocked(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).hasVisibleWidgets();
    }

    /**
     * Same cast requirement as isLocked; the result comes from isEncryptedDocument.
     */
    public static boolean isEncrypted(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).isEncryptedDocument();
    }

    public static void normalizeNames(EmbeddedFileCollection ffileCollection) {
        ffileCollection.normalizeNames();
    }

    /**
     * Only borderSides, content2, borderColor and tableCellAnns are forwarded. Table.drawBox
     * always receives CornerStyle.None, whatever borderStyle holds.
     */
    public static void drawLayout(BorderSides borderSides, Point2 content2, Point2 borderColor, ItemList<PdfObject> tableCellAnns, CornerStyle borderStyle) {
        Table.drawBox(borderSides, content2, borderColor, tableCellAnns, CornerStyle.None);
    }

    /**
     * Returns the list built by appendStreamContent, which receives the stream, both rectangles
     * and the settings in the same order.
     */
    public static ItemList<PdfObject> getAnnotations(Page2 page, ContentStream stream, DoubleRectangle rect, DoubleRectangle firstRect, ImageExportSettings settings) {
        return page.appendStreamContent(stream, rect, firstRect, settings);
    }

    /**
     * Builds a GraphElement from the name through ParagraphLayout.createShape; no font registry is
     * consulted in this method.
     */
    public static GraphElement getFontByName(String name) {
        return ParagraphLayout.createShape(name);
    }

    /**
     * Only paragraph, size and page come from the caller. The box is always built with both
     * boolean flags true and with centred horizontal and vertical alignment, whatever values
     * topPadding, left, right and bottomFlush carry.
     */
    public static Frame createCenteredBox(Paragraph paragraph, DoubleRectangle size, Page2 page, boolean topPadding, TextAlignment2 left, VerticalAlignment right, boolean bottomFlush) {
        return ParagraphLayout.createParagraphBox(paragraph, size, page, true, TextAlignment2.Center, VerticalAlignment.Center, true);
    }

    /**
     * Reads attributes from the reader into borderSides; addAction writes them back out.
     */
    public static void addFilter(BorderSides revisionJoint, AttributeReader reader) {
        revisionJoint.readAttributes(reader);
    }

    public static void addAction(BorderSides borderSides, AttributeWriter writer) {
        borderSides.writeAttributes(writer);
    }

    /**
     * Fills the graphics state from the reader; addActionTo writes in the other direction.
     */
    public static void addFilterTo(GraphicsState ctx, AttributeReader reader) {
        ctx.readFrom(reader);
    }

    public static void addActionTo(GraphicsState ctx, AttributeWriter writer) {
        ctx.writeTo(writer);
    }

    /**
     * True when the state reports isDefault.
     */
    public static boolean hasFlag(GraphicsState containerState) {
        return containerState.isDefault();
    }

    /**
     * Reads the attribute through the reader into the shape element.
     */
    public static void applyFilter(BaseElement shapeElement, AttributeReader typeElement2) {
        shapeElement.readAttribute(typeElement2);
    }

    /**
     * Returns the codec type that the encoder holds.
     */
    public static CodecType getResources(ImageCodec encoder) {
        return encoder.getCodec();
    }

    /**
     * True when the XFA form has a field named by pagePortion.
     */
    public static boolean hasKey(XfaForm xfaForm, String pagePortion) {
        return xfaForm.hasField(pagePortion);
    }

    /**
     * A new wrapper is built on every call; nothing is cached, so two calls give two distinct
     * objects.
     */
    public static DictionaryWrapper wrapSource(StreamSource fs) {
        return new DictionaryWrapper(fs);
    }

    /**
     * Casts to PdfDocumentBase before wrapping, so only that concrete document type is accepted.
     */
    public static DictionaryWrapper wrapDocument(PdfDocument pdfDocument) {
        return new DictionaryWrapper((PdfDocumentBase) pdfDocument);
    }

    /**
     * Creates a description element in the given document; getFontState creates the PDF/A
     * description through a sibling factory.
     */
    public static XmlElement2 getGraphicsState(XmlDocument document) {
        return XmpSchema.createDescription(document);
    }

    public static XmlElement2 getFontState(XmlDocument document) {
        return XmpSchema.createPdfaDescription(document);
    }

    /**
     * Reads a property value from the description node into the schema, so the schema argument is
     * changed.
     */
    public static void storeEntry(XmlNode descriptionNode, XmpSchema schema) {
        XmpSchema.readPropertyValue(descriptionNode, schema);
    }

    /**
     * Collects the schemas found under the node into a map keyed by String.
     */
    public static SchemaMap<String, XmpSchema> loadEntries(XmlNode node) {
        return XmpSchema.readSchemas(node);
    }

    /**
     * Writes the schema into the document under the description element supplied by the caller.
     */
    public static void putState(XmpSchema schema, XmlDocument document, XmlElement2 descriptionNode) {
        schema.writeSchemaTo(document, descriptionNode);
    }

    /**
     * Builds an element for the schema within the document and returns it.
     */
    public static XmlElement2 getState(XmpSchema schema, XmlDocument document) {
        return schema.toXml(document);
    }

    /**
     * Same delegate as getAnnotationsCopy: both return the collection's getElements result.
     */
    public static ItemList<PdfObject> getAnnotationList(ContentCollection pdfAnnotationList) {
        return pdfAnnotationList.getElements();
    }

    /**
     * Stores index as the page's cached index; setPageRotation calls the same setter.
     */
    public static void setPageIndex(Page2 page, int index) {
        page.setCachedPageIndex(index);
    }

    /**
     * Adds the stream to the page, with the rectangle passed as its size.
     */
    public static void writePage(Page2 page, Stream stream, DoubleRectangle size) {
        page.addStream(stream, size);
    }

    /**
     * Same call as clearPageAnnotations: both run resetContents.
     */
    public static void clearPage(Page2 page) {
        page.resetContents();
    }

    /**
     * The element writes its hyperlink onto the page at the rectangle.
     */
    public static void applyToPage(BaseElement intent, Page2 page, DoubleRectangle rectangle) {
        intent.writeHyperlink(page, rectangle);
    }

    /**
     * Passes both arrays, both doubles and fix to assignCoordinate unchanged and in the same
     * order.
     */
    public static void applyTransform(BaseElement geometry, double[] numR, double[] numG, double numB, double numX, boolean fix) {
        geometry.assignCoordinate(numR, numG, numB, numX, fix);
    }

    /**
     * Identical to createResources: both call PageResources.create with the same two arguments.
     */
    public static PageResources openDocument(PdfDocument pdfDocument, StreamSource relationsCache) {
        return PageResources.create(pdfDocument, relationsCache);
    }

    /**
     * Builds a collection around a single primitive; createPair adds a dictionary type to the same
     * constructor family.
     */
    public static ContentCollection createEmptyList(PdfPrimitive element) {
        return new ContentCollection(element);
    }

    public static ContentCollection createPair(PdfDictionaryType type, PdfPrimitive pdfObject) {
        return new ContentCollection(type, pdfObject);
    }

    /**
     * A new non-stroking colour-space operator for the name; createNamedRef builds the stroking
     * one.
     */
    public static NonStrokeColorSpace createNamedValue(String name) {
        return new NonStrokeColorSpace(name);
    }

    public static StrokeColorSpace createNamedRef(String name) {
        return new StrokeColorSpace(name);
    }

    /**
     * Wraps without an index, unlike createIndexedElement and createUnindexedElement, which go
     * through wrapAt.
     */
    public static PdfObject createElement(PdfValue value) {
        return PdfObject.wrap(value);
    }

    /**
     * Writes the owner field directly; getElementOwner reads that same field back.
     */
    public static void setElementOwner(PdfObject element, ContentCollection owner) {
        element.owner = owner;
    }

    /**
     * The mcid becomes the index that wrapAt receives.
     */
    public static PdfObject createIndexedElement(int mcid, PdfValue value) {
        return PdfObject.wrapAt(mcid, value);
    }

    /**
     * Equivalent to createIndexedElement with an mcid of -1.
     */
    public static PdfObject createUnindexedElement(PdfValue value) {
        return PdfObject.wrapAt(-1, value);
    }

    /**
     * A new builder over the array, with the two points as its start and end arguments.
     */
    public static LineArrowBuilder createRange(ArrayObject marks, PointF iterator, PointF endCriteria) {
        return new LineArrowBuilder(marks, iterator, endCriteria);
    }

    /**
     * Each call wraps the list in a new AnnotationList.
     */
    public static AnnotationList createCollectionWrapper(ItemList<PdfObject> wrapper) {
        return new AnnotationList(wrapper);
    }

    /**
     * One of four FontInfo constructors reached here: by type and reference, by factory and
     * reference in createKeyedValue, by font and bold flag in createFlagged, and by source
     * reference in createFromSource.
     */
    public static FontInfo createKeyedEntry(PdfDictionaryType type, PdfIndirectRef keyEntry) {
        return new FontInfo(type, keyEntry);
    }

    /**
     * Casts to PdfDocumentBase and writes the whole document to the stream through writeTo.
     */
    public static void writeDocument(PdfDocument pdfDocument, Stream stream) {
        ((PdfDocumentBase) pdfDocument).writeTo(stream);
    }

    /**
     * The path is handed to FontManager.addFontFolder; no file is removed by this call.
     */
    public static void deleteFile(String fontPath) {
        FontManager.addFontFolder(fontPath);
    }

    /**
     * Sets the field's updating flag to the value given.
     */
    public static void setFlag(AnnotationBase field, boolean rotationAsSet) {
        field.setUpdating(rotationAsSet);
    }

    /**
     * Asks the field to rebuild its appearances.
     */
    public static void updateAppearances(AnnotationBase field) {
        field.updateAppearances();
    }

    public static ArtifactFactory getDictionaryValue(DictionaryWrapper dictionaryWrapper) {
        return dictionaryWrapper.getDictionary();
    }

    /**
     * Forwards the seven arguments after the collection to addStreamImage in order and returns the
     * indirect object it yields.
     */
    public static PdfIndirectObject buildImage(ImageCollection pageWideCollection, int index, Stream secondObject, int documentPage, boolean isLastPage, ImageFilter filters, byte quality, boolean flag) {
        return pageWideCollection.addStreamImage(index, secondObject, documentPage, isLastPage, filters, quality, flag);
    }

    /**
     * A new ImageCollection tied to the resources and the factory.
     */
    public static ImageCollection createHandler(PageResources documentObject, ArtifactFactory fontParagraphList) {
        return new ImageCollection(documentObject, fontParagraphList);
    }

    /**
     * Same call as getFilterResultAlt: both return the image's getObject result.
     */
    public static PdfIndirectObject getFilterOf(XImage image) {
        return image.getObject();
    }

    /**
     * True when the image reports isPrepared.
     */
    public static boolean isReady(XImage image) {
        return image.isPrepared();
    }

    /**
     * Copies into destination at requestedWidth, with imageStream as the source.
     */
    public static void copyStream(XImage image, Stream destination, int requestedWidth, Stream imageStream) {
        image.copyTo(destination, requestedWidth, imageStream);
    }

    public static Stream getOutputStream(XImage image) {
        return image.getOutputStream();
    }

    /**
     * Like buildImage but with no filter, quality or flag arguments and no return value.
     */
    public static void buildStream(ImageCollection pageWideCollection, int index, Stream secondObject, int documentPage, boolean isLastPage) {
        pageWideCollection.addStream(index, secondObject, documentPage, isLastPage);
    }

    /**
     * Does nothing when the context is not a LayoutContextHolder, so the caller gets no sign that
     * the value was dropped.
     */
    public static void setMetadata(Object visitorContext, ValueHolder valueHolder) {
        // The cast below runs only after this instance test passes.
        if (TypeHelper.isInstance(visitorContext, LayoutContextHolder.class)) {
            TypeHelper.cast(visitorContext, LayoutContextHolder.class).setLayoutContext(valueHolder);
        }
    }

    /**
     * Counterpart of setMetadata for reading the layout context.
     */
    public static ValueHolder getMetadata(Object proxyFilter) {
        if (TypeHelper.isInstance(proxyFilter, LayoutContextHolder.class)) {
            return TypeHelper.cast(proxyFilter, LayoutContextHolder.class).getLayoutContext();
        }

        // A null result does not tell the caller whether the object was a holder.
        return null;
    }

    /**
     * Returns the document that owns these resources.
     */
    public static PdfDocument getDocumentOf(PageResources resources) {
        return resources.getDocument();
    }

    public static PdfDocument getDocumentFromForm(AnnotationBase field) {
        return field.getDocument();
    }

    public static PdfDocument getDocumentFromNode(Defaults node) {
        return node.getDocument();
    }

    /**
     * Stores imageRef under index with the given type in the document's cancellation table. This
     * requires getCancellation to return non-null, as no check guards the put.
     */
    public static void setDocumentEntry(PageResources documentObject, PdfIndirectRef index, PdfIndirectRef imageRef, PdfDictionaryType type) {
        ((PdfDocumentBase) documentObject.getDocument()).getCancellation().put(index, imageRef, type);
    }

    /**
     * Casts the resources' document to PdfDocumentBase; true when that document has a field cache.
     */
    public static boolean hasDocumentFlag(PageResources documentObject) {
        return ((PdfDocumentBase) documentObject.getDocument()).hasFieldCache();
    }

    /**
     * Casts the document and returns its DocumentState.
     */
    public static DocumentState getDocumentState(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).getState();
    }

    /**
     * Does nothing when the document has no cancellation table; otherwise newRef is replaced with
     * newName in it.
     */
    public static void replaceLink(DocumentHolder oldRef, LinkTarget newRef, LinkTarget newName) {
        // getCancellation is called twice, once for this test and once for the replace.
        if (((PdfDocumentBase) oldRef.getDocument()).getCancellation() != null) {
            ((PdfDocumentBase) oldRef.getDocument()).getCancellation().replace(newRef, newName);
        }
    }

    public static void setNamedFlag(StateHolder broken, String evsMapIdent, boolean[] value) {
        // Walks context, then result, then document; a null anywhere on the chain throws
        // NullPointerException, and the document must be a PdfDocumentBase.
        PdfDocumentBase pdfDocument = (PdfDocumentBase) broken.getContext().getResult().getDocument();
        PdfDocumentBase.StringListener stringListener = pdfDocument.getParentDocument();
        // With no listener the method returns without creating a notifier or sending anything.
        if (stringListener != null) {
            // the notifier is created lazily on first use
            if (pdfDocument.notifier == null) {
                // The notifier keeps the listener seen when it is created; later calls reuse it
                // even if getParentDocument then returns a different listener.
                pdfDocument.notifier = new PdfDocumentBase.StringNotifier(stringListener);
            }
            // Once a listener exists, evsMapIdent is sent on every call.
            pdfDocument.notifier.notify(evsMapIdent);
        }
    }

    /**
     * Returns the options' getVisible value.
     */
    public static boolean isEnabled(TextSearchOptions sources) {
        return sources.getVisible();
    }

    /**
     * Passes script to the sequence's setModified.
     */
    public static void setVisible(ContentSequence contentSequence, boolean script) {
        contentSequence.setModified(script);
    }

    /**
     * Returns the path that TempFiles.createTempPath builds from input; no decoding happens here.
     */
    public static String decodeText(String input) {
        return TempFiles.createTempPath(input);
    }

    /**
     * Looks up the dictionary through FormFieldCollection.getFontDict for this document.
     */
    public static ArtifactFactory getRoot(PdfDocument pdfDocument) {
        return FormFieldCollection.getFontDict(pdfDocument);
    }

    /**
     * Returns the count that the result code carries.
     */
    public static int getCount(TaskResult.Code taskResult) {
        return taskResult.getCount();
    }

    /**
     * PageResources for a page; createDocumentFrom and getXObjectResources build it for a form and
     * an XObject.
     */
    public static PageResources getPageDocument(Page2 page) {
        return PageResources.forPage(page);
    }

    public static PageResources createDocumentFrom(FormXObject formXObject) {
        return PageResources.forForm(formXObject);
    }

    /**
     * Returns the document's sourceCache field itself after a cast, so the caller shares the
     * document's cache object.
     */
    public static SourceCache getCatalog(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).sourceCache;
    }

    /**
     * Returns the collection's dictionary type.
     */
    public static PdfDictionaryType getPageIndex(ContentCollection pdfAnnotationList) {
        return pdfAnnotationList.getType();
    }

    /**
     * Converts through TextPortion.toDrawColor; getFormField converts the same colour type to
     * BrushColors instead.
     */
    public static DrawColor getFormFields(PdfColor fields) {
        return TextPortion.toDrawColor(fields);
    }

    /**
     * The rotation value is passed to setPageIndex.
     */
    public static void setRotation(ImageElement textRow, int rotation) {
        textRow.setPageIndex(rotation);
    }

    /**
     * Returns all nodes of the value; getParent returns its single node.
     */
    public static XmlQualifiedName[] getChildren(XmpValue xmpValueObject) {
        return xmpValueObject.getNodes();
    }

    public static XmlQualifiedName getParent(XmpValue xmpValueObject) {
        return xmpValueObject.getNode();
    }

    /**
     * Returns the page the field is placed on.
     */
    public static Page2 getPage(FormField field) {
        return field.getPage();
    }

    /**
     * Static XImage check of the canvas against the flag byte.
     */
    public static boolean checkFlag(PageCanvas pageCanvas, byte flag) {
        return XImage.hasFlag(pageCanvas, flag);
    }

    /**
     * Compares the two rectangles through matches, with the integer tolerance.
     */
    public static boolean isSameRect(DoubleRectangle currRect, DoubleRectangle newRect, int tolerance) {
        return currRect.matches(newRect, tolerance);
    }

    public static ArtifactFactory getActionDictionary(Action action) {
        return action.getDictionary();
    }

    /**
     * Cast to PdfDocumentBase; the answer comes from isSignedFlag.
     */
    public static boolean isSigned(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).isSignedFlag();
    }

    /**
     * Writes the image resource into the stream, using the encoder.
     */
    public static void writeResource(XImage xImage, ResourceStream documentFileStream, ImageCodec encoder) {
        xImage.writeResource(documentFileStream, encoder);
    }

    /**
     * Static ImageCollection factory taking a canvas and a pixel format.
     */
    public static PdfDictionary createEntry(PageCanvas pageCanvas, PdfDictionaryType rasterPixelFormat) {
        return ImageCollection.createBitmapImage(pageCanvas, rasterPixelFormat);
    }

    /**
     * Compares two dictionaries through FieldCopier.compare, passing a and categorical unchanged.
     */
    public static boolean compareBytes(ArtifactFactory first, ArtifactFactory second, int a, boolean categorical) {
        return FieldCopier.compare(first, second, a, categorical);
    }

    /**
     * Uses the pixel-format overload of createImageObject; createSourceEntry uses the
     * stream-source overload.
     */
    public static PdfDictionary createStreamEntry(ContentStream contentStream, PdfDictionaryType rasterPixelFormat) {
        return ImageCollection.createImageObject(contentStream, rasterPixelFormat);
    }

    public static PdfDictionary createSourceEntry(ContentStream contentStream, StreamSource streamRef) {
        return ImageCollection.createImageObject(contentStream, streamRef);
    }

    /**
     * Adds an image to the collection from the content stream.
     */
    public static void writeStreamEntry(ImageCollection entry, ContentStream contentStream) {
        entry.addImageFromOptions(contentStream);
    }

    /**
     * A new XImage pairing the dictionary with the collection.
     */
    public static XImage createFilterFor(PdfDictionary image2EncoderAdapter, ImageCollection colorSpace) {
        return new XImage(image2EncoderAdapter, colorSpace);
    }

    /**
     * The width is stored through setTextOrder.
     */
    public static void setBorderWidth(TextFragment textLine, int lineWidth) {
        textLine.setTextOrder(lineWidth);
    }

    /**
     * Stored through setMcid, which getLineCount reads back.
     */
    public static void setLineWidth(Table border, int lineWidth) {
        border.setMcid(lineWidth);
    }

    /**
     * Passes the name to setFontFamily.
     */
    public static void setBorderName(TextFragment textLine, String name) {
        textLine.setFontFamily(name);
    }

    /**
     * Passes the name to setTag.
     */
    public static void setLineName(Table border, String name) {
        border.setTag(name);
    }

    /**
     * Returns the element's bounds.
     */
    public static DoubleRectangle getRectangle(ImageElement textRow) {
        return textRow.getBounds();
    }

    /**
     * Reads the pendingFlag field directly, so the result is its value at the moment of the call.
     */
    public static boolean hasTransparency(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).pendingFlag;
    }

    /**
     * Each of the following factories builds a new name from namespace, name and localName plus a
     * value; the value's static type selects the constructor.
     */
    public static XmlQualifiedName createNode(String namespace, String name, String localName, XmpValue node) {
        return new XmlQualifiedName(namespace, name, localName, node);
    }

    public static XmlQualifiedName createNodeArray(String namespace, String name, String localName, XmpValue[] nodeArray) {
        return new XmlQualifiedName(namespace, name, localName, nodeArray);
    }

    /**
     * Because object is typed Object here, Java picks the Object constructor even when the value
     * is an XmpValue at run time.
     */
    public static XmlQualifiedName createObjectNode(String namespace, String name, String localName, Object object) {
        return new XmlQualifiedName(namespace, name, localName, object);
    }

    public static XmlQualifiedName createNodeList(String namespace, String name, String localName, XmlQualifiedName[] nodeArray) {
        return new XmlQualifiedName(namespace, name, localName, nodeArray);
    }

    /**
     * Builds a new name from an existing one plus a value; appendObject does the same with an
     * Object value.
     */
    public static XmlQualifiedName appendNode(XmlQualifiedName node, XmpValue newNode) {
        return new XmlQualifiedName(node, newNode);
    }

    public static XmlQualifiedName appendObject(XmlQualifiedName node, Object newNode) {
        return new XmlQualifiedName(node, newNode);
    }

    /**
     * Static length computation on the matrix.
     */
    public static double getLength(Matrix2 pixels) {
        return Matrix2.lengthOf(pixels);
    }

    /**
     * Returns getTrimmed from the options.
     */
    public static boolean isVisible(TextSearchOptions sources) {
        return sources.getTrimmed();
    }

    /**
     * Returns getStartIndex from the options.
     */
    public static int getRotation(TextSearchOptions sources) {
        return sources.getStartIndex();
    }

    /**
     * Reads getMcid, the value that setLineWidth stores.
     */
    public static int getLineCount(Table border) {
        return border.getMcid();
    }

    /**
     * Returns whatever FileSizeLogger.calcBatchSize yields for the long; no range check is made
     * here.
     */
    public static int toUnsigned(long value) {
        return FileSizeLogger.calcBatchSize(value);
    }

    /**
     * The index is passed to setStructParent.
     */
    public static void setFormIndex(AnnotationBase field, int index) {
        field.setStructParent(index);
    }

    /**
     * Copies the primitive through the copier and returns the indirect object it produces.
     */
    public static PdfIndirectObject renderAll(FieldCopier fieldCopier, PdfPrimitive pdfValue) {
        return fieldCopier.copy(pdfValue);
    }

    /**
     * Records the key through recordResourceName.
     */
    public static void setPageLabel(Page2 page, String key) {
        page.recordResourceName(key);
    }

    /**
     * Returns the collection's page enumerable.
     */
    public static PageEnumerable<Page2> getPageList(PageCollection pageCollection) {
        return pageCollection.getPagesEnumerable();
    }

    /**
     * Returns the annotation at index through the unchecked getter; no bounds test is made in this
     * method.
     */
    public static AnnotationBase getFormAt(AnnotationCollection annotations, int index) {
        return annotations.getAnnotationUnchecked(index);
    }

    /**
     * The text argument is not used; createTempPath always receives the same fixed argument.
     */
    public static String getEmptyText(String text) {
        return TempFiles.createTempPath("");
    }

    /**
     * Static lookup of the canvas's colour mode.
     */
    public static ColorMode getColorMode(PageCanvas pageCanvas) {
        return XImage.colorModeOf(pageCanvas);
    }

    public static PdfIndirectObject getFilterResultAlt(XImage xImage) {
        return xImage.getObject();
    }

    /**
     * Returns isSignedForEdit.
     */
    public static boolean isBoolSet(Document2 document) {
        return document.isSignedForEdit();
    }

    /**
     * XmpValue from a node; the next two build it from a string with an encoded flag and from a
     * key-value array.
     */
    public static XmpValue createStream(XmlNode node) {
        return new XmpValue(node);
    }

    public static XmpValue createNamedStream(String val, boolean encoded) {
        return new XmpValue(val, encoded);
    }

    public static XmpValue createStreamArray(KeyValuePair2<String, XmpValue>[] nodeArray) {
        return new XmpValue(nodeArray);
    }

    /**
     * Identical to getHandle.
     */
    public static ArtifactFactory getDocumentHandle(PageResources documentObject) {
        return documentObject.getDictionary();
    }

    /**
     * Sets the map's colour space.
     */
    public static void setColorSpace(FloatMap map, ColorSpace colorSpace) {
        map.setColorSpace(colorSpace);
    }

    /**
     * Returns the constant 250 on every call.
     */
    public static int getMaxLength() {
        return 250;
    }

    /**
     * Asks the field to flush to its storage.
     */
    public static void flushBuffer(AnnotationBase2 field) {
        field.flushToStorage();
    }

    /**
     * Writes a static field, so the setting applies process-wide rather than to one document.
     */
    public static void setDebugMode(boolean flag) {
        DebugSettings.debugMode = flag;
    }

    /**
     * Returns the stateMap field itself, so changes made through the returned map affect the
     * document.
     */
    public static Dictionary2<String, TaskResult> getNamedMap(PdfDocumentBase pdfDocument) {
        return pdfDocument.stateMap;
    }

    /**
     * Same delegate as getAnnotationList.
     */
    public static ItemList<PdfObject> getAnnotationsCopy(ContentCollection pdfObjectList) {
        return pdfObjectList.getElements();
    }

    /**
     * Converts a PointValue to a Matrix2; getPointValue converts back.
     */
    public static Matrix2 wrapPoint(PointValue defaults) {
        return Matrix2.fromPointValue(defaults);
    }

    public static PointValue getPointValue(Matrix2 fontSources) {
        return Matrix2.toPointValue(fontSources);
    }

    /**
     * A Matrix2 built from a width and a height.
     */
    public static Matrix2 createSize(double docWidth, double docHeight) {
        return Matrix2.ofSize(docWidth, docHeight);
    }

    /**
     * Returns the portion's foreground field as a PdfColor.
     */
    public static PdfColor getPageTree(TextPortion fonts) {
        return fonts.getForegroundField();
    }

    /**
     * Returns the result of a.add(b) to the caller.
     */
    public static Matrix2 addSizes(Matrix2 a, Matrix2 b) {
        return a.add(b);
    }

    /**
     * Passes the flag to the collection's setFlag.
     */
    public static void setAnnotationFlag(ContentCollection pdfAnnotationList, boolean flag) {
        pdfAnnotationList.setFlag(flag);
    }

    /**
     * Returns the element's copyValue result.
     */
    public static PdfObject getElementCopy(PdfObject element) {
        return element.copyValue();
    }

    /**
     * Sets the item's children to the list.
     */
    public static void setChildItems(OutlineItem item, ItemList<OutlineItem> docObjList) {
        item.setChildItems(docObjList);
    }

    public static PageResources getXObjectResources(XObjectRef xObjectRef) {
        return PageResources.forXObject(xObjectRef);
    }

    /**
     * Returns the image's names.
     */
    public static String[] getNames(XImage xImage) {
        return xImage.getNames();
    }

    /**
     * Static inverse of the matrix.
     */
    public static Matrix2 getInverse(Matrix2 coords) {
        return Matrix2.inverse(coords);
    }

    /**
     * Clears the page's group flag.
     */
    public static void clearPageMarks(Page2 page) {
        page.removeGroupFlag();
    }

    /**
     * Builds the rectangle through ofFirstNonNull from the entry.
     */
    public static DoubleRectangle createRect(RectEntry correction) {
        return DoubleRectangle.ofFirstNonNull(correction);
    }

    /**
     * Records the two dictionaries as a pair in the copier.
     */
    public static void addPair(FieldCopier fieldCopier, PdfDictionary colourSpaceValue, PdfDictionary colorSpaceValue) {
        fieldCopier.addPair(colourSpaceValue, colorSpaceValue);
    }

    /**
     * Registers a range in the copier for oldRef, with the two ints and the indirect object.
     */
    public static void addRange(FieldCopier fieldCopier, DocumentHolder oldRef, int oldOr, int oldName, PdfIndirectObject indirectObject) {
        fieldCopier.addRange(oldRef, oldOr, oldName, indirectObject);
    }

    /**
     * Reads isModified; setOpen writes the same state.
     */
    public static boolean isOpen(AnnotationFlags flag) {
        return flag.isModified();
    }

    public static void setOpen(AnnotationFlags flag, boolean hidden) {
        flag.setModified(hidden);
    }

    /**
     * Stores value in the shared field and returns it unchanged, so the call can sit inside a
     * boolean expression.
     */
    public static boolean setDocFlag(PageResources documentObject2, boolean value) {
        documentObject2.shared = value;
        return value;
    }

    /**
     * Same store as setDocFlag, without a result.
     */
    public static void setDocFlagAlt(PageResources documentObject2, boolean value) {
        documentObject2.shared = value;
    }

    /**
     * Returns the page rectangle.
     */
    public static DoubleRectangle getPageRect(Page2 page) {
        return page.getRect();
    }

    /**
     * Reads back the owner that setElementOwner assigns.
     */
    public static ContentCollection getElementOwner(PdfObject element) {
        return element.owner;
    }

    /**
     * Returns the image's loader handle.
     */
    public static com.belvovio.comparison.internal.pdf.internal.imaging.ImageLoaderHandle getInfo(XImage xImage) {
        return xImage.getInfo();
    }

    /**
     * Looks up a pattern entry by name.
     */
    public static ResourceEntry getDocumentEntry(PageResources documentObject, String name) {
        return documentObject.getPattern(name);
    }

    /**
     * Cast to PdfDocumentBase, then returns the formats from getPdfAFormats.
     */
    public static PdfFormat[] getFonts(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).getPdfAFormats();
    }

    /**
     * Returns the page's PageObject.
     */
    public static PageObject getPageResources(Page2 page) {
        return page.getPageObject();
    }

    /**
     * Same setter as setPageIndex: the rotation value is stored through setCachedPageIndex.
     */
    public static void setPageRotation(Page2 page, int rotation) {
        page.setCachedPageIndex(rotation);
    }

    /**
     * Resets the page's resources.
     */
    public static void resetPage(Page2 page) {
        page.resetResources();
    }

    /**
     * Same call as clearPage.
     */
    public static void clearPageAnnotations(Page2 page) {
        page.resetContents();
    }

    /**
     * Passes font, text and the usage array to addEntries.
     */
    public static void addLongs(Paragraph clusters, FontInfo font, String text, long[] usage) {
        clusters.addEntries(font, text, usage);
    }

    /**
     * Replaces the map's values with the dictionary; getFloatMap reads them back.
     */
    public static void setFloatValues(FloatMap floatMap, Dictionary2<Integer, Double> map) {
        floatMap.setValues(map);
    }

    /**
     * FontInfo from a factory and a reference.
     */
    public static FontInfo createKeyedValue(ArtifactFactory shdIdentifier, PdfIndirectRef mappedIdentifier) {
        return new FontInfo(shdIdentifier, mappedIdentifier);
    }

    /**
     * FontInfo from a TrueType font and a bold flag.
     */
    public static FontInfo createFlagged(TrueTypeFont ttFont, boolean bold) {
        return new FontInfo(ttFont, bold);
    }

    /**
     * FontInfo from a source reference alone.
     */
    public static FontInfo createFromSource(SourceRef ref) {
        return new FontInfo(ref);
    }

    /**
     * Returns the reference held by the FontInfo.
     */
    public static PdfIndirectRef getKey(FontInfo fontInfo) {
        return fontInfo.getRef();
    }

    /**
     * PdfColor from a device colour; getFormField goes the other way.
     */
    public static PdfColor wrapAlt(BrushColors resColor) {
        return PdfColor.fromDeviceColor(resColor);
    }

    /**
     * The level is passed to setBoxShape.
     */
    public static void setLevel(RadioButtonWidget widget, int level) {
        widget.setBoxShape(level);
    }

    /**
     * The index is passed to setStyleIndex.
     */
    public static void setIndex(RadioButtonField2 field, int index) {
        field.setStyleIndex(index);
    }

    /**
     * Sets a named entry in the list, with the increment flag.
     */
    public static void setNamedValue(OptionList optionList, String defaultValueKey, boolean isIncrement) {
        optionList.setNamed(defaultValueKey, isIncrement);
    }

    /**
     * Returns the field's bounding rectangle.
     */
    public static DoubleRectangle getFormRect(AnnotationBase field) {
        return field.getBoundingRect();
    }

    /**
     * Sets the annotation's combo flag.
     */
    public static void setComboFlag(ComboBoxAnnotation annotation, boolean flag) {
        annotation.setComboFlag(flag);
    }

    /**
     * Returns the constant 65536 as a double on every call.
     */
    public static double getDefaultScale() {
        return 65536d;
    }

    /**
     * Reads the item's value field directly.
     */
    public static String getItemValue(AnnotationBase.ChoiceItem listItem) {
        return listItem.value;
    }

    /**
     * Converts to a RectF through toRectangle; getFrameAt uses toRectangleF.
     */
    public static RectF getFrame(DoubleRectangle documentRect) {
        return documentRect.toRectangle();
    }

    /**
     * Identical to openDocument.
     */
    public static PageResources createResources(PdfDocument pdfDocument, StreamSource relationsCache) {
        return PageResources.create(pdfDocument, relationsCache);
    }

    /**
     * Attaches the page to the radio button field.
     */
    public static void setPageRef(RadioButtonField2 field, Page2 page) {
        field.attachPage(page);
    }

    /**
     * Sets whether the field can be deselected.
     */
    public static void setAutoDeselect(RadioButtonField2 field, boolean isDeselectable) {
        field.setAutoDeselect(isDeselectable);
    }

    /**
     * Returns the int result of regenerateAppearance.
     */
    public static int regenerateAppearance(RadioButtonField2 field) {
        return field.regenerateAppearance();
    }

    /**
     * Returns the packet element by name; getNamedValueAlt uses getPacket instead.
     */
    public static XmlNode getNamedValue(XfaForm xfaForm, String formFieldName) {
        return xfaForm.getPacketElement(formFieldName);
    }

    /**
     * Reads packet text by name; setNamedString writes it.
     */
    public static String getNamedString(XfaForm xfaForm, String formFieldName) {
        return xfaForm.getPacketText(formFieldName);
    }

    public static void setNamedString(XfaForm xfaForm, String formFieldName, String formField2) {
        xfaForm.setPacketText(formFieldName, formField2);
    }

    /**
     * Returns the resource's source info.
     */
    public static SourceInfo getUriHolder(ResourceInfo resourceInfo) {
        return resourceInfo.getInfo();
    }

    /**
     * Returns the resource's Uri.
     */
    public static Uri getUri(ResourceInfo resourceInfo) {
        return resourceInfo.getUri();
    }

    /**
     * Returns the resource's source type as a UriTarget.
     */
    public static UriTarget getUriTarget(ResourceInfo resourceInfo) {
        return resourceInfo.getSourceType();
    }

    /**
     * Reads the visible field directly.
     */
    public static boolean isFieldVisible(AppearanceField field) {
        return field.visible;
    }

    public static boolean isAnnotationVisible(AppearanceAnnotation field) {
        return field.visible;
    }

    /**
     * Reads the document's outlineRoot field after a cast; setOutlines replaces it.
     */
    public static OutlineRoot getOutlines(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).outlineRoot;
    }

    /**
     * Casts and tests the bit through the static testFlagBit; hasFlagAt skips the cast.
     */
    public static boolean hasFlagBit(PdfDocument pdfDocument, int index) {
        return PdfDocumentBase.testFlagBit((PdfDocumentBase) pdfDocument, index);
    }

    /**
     * Replaces the document's outline root reference with root.
     */
    public static void setOutlines(PdfDocument pdfDocument, OutlineRoot root) {
        ((PdfDocumentBase) pdfDocument).outlineRoot = root;
    }

    /**
     * Cast, then returns the page items list.
     */
    public static List<PageItem> getPageItems(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).getPageItems();
    }

    /**
     * Returns getSourceFormat after the cast.
     */
    public static int getPageCount(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).getSourceFormat();
    }

    /**
     * Passes the flag to setFixedContent.
     */
    public static void setPageFlag(Page2 page, boolean flag) {
        page.setFixedContent(flag);
    }

    /**
     * Sets the time on the triple.
     */
    public static void setTime(Triple texts, DateTime text) {
        texts.setTime(text);
    }

    /**
     * True when the page settings report a height change.
     */
    public static boolean isHeightChanged(PageSettings options) {
        return options.isHeightChanged();
    }

    /**
     * Cast, then passes the export options to the document.
     */
    public static void setDocumentHook(PdfDocument pdfDocument, ExportOptions option) {
        ((PdfDocumentBase) pdfDocument).setExportOptions(option);
    }

    /**
     * Reports a converted page to the tracker, with rootFormObj as its argument.
     */
    public static void notifyPage(ConversionProgressTracker progressTracker, int rootFormObj) {
        progressTracker.onPdfPageConverted(rootFormObj);
    }

    /**
     * Converts the rectangle through toRectangleF.
     */
    public static GeometryWriter getFrameAt(DoubleRectangle xPordRect) {
        return xPordRect.toRectangleF();
    }

    /**
     * Static Document2 check with no arguments.
     */
    public static boolean isAvailable() {
        return Document2.checkAvailable();
    }

    /**
     * Static Document2 flag read with no arguments.
     */
    public static boolean isEnabledDefault() {
        return Document2.isEnabledFlag();
    }

    /**
     * A new Size2 over the document.
     */
    public static Size2 createDocumentHandle(PdfDocument pdfDocument) {
        return new Size2(pdfDocument);
    }

    public static XmlNode getNamedValueAlt(XfaForm xfaForm, String formExportStringParms) {
        return xfaForm.getPacket(formExportStringParms);
    }

    /**
     * True when the field reports isWidget.
     */
    public static boolean isWidget(RadioButtonField field) {
        return field.isWidget();
    }

    /**
     * Reads the format's title field directly; the accessors below read one field each from
     * BorderedFormat or ConversionSettings.
     */
    public static String getFormatTitle(BorderedFormat fillAndLine) {
        return fillAndLine.title;
    }

    public static String getSourceName(ConversionSettings getterRoomObject) {
        return getterRoomObject.sourceName;
    }

    public static String getFormatDescription(BorderedFormat fillAndLine) {
        return fillAndLine.description;
    }

    public static String getTargetName(ConversionSettings getterRoomObject) {
        return getterRoomObject.targetName;
    }

    public static String getFormatLabel(BorderedFormat fillAndLine) {
        return fillAndLine.label;
    }

    public static String getCharset(ConversionSettings getterRoomObject) {
        return getterRoomObject.charset;
    }

    public static String getFormatKey(BorderedFormat fillAndLine) {
        return fillAndLine.key;
    }

    public static String getSettingsTitle(ConversionSettings getterRoomObject) {
        return getterRoomObject.title;
    }

    public static int getFormatIndex(BorderedFormat fillAndLine) {
        return fillAndLine.index;
    }

    public static int getSettingsPageCount(ConversionSettings getterRoomObject) {
        return getterRoomObject.pageCount;
    }

    public static FillStyle getFormatFill(BorderedFormat fillAndLine) {
        return fillAndLine.fill;
    }

    /**
     * True when the page settings report a width change.
     */
    public static boolean isWidthChanged(PageSettings options) {
        return options.isWidthChanged();
    }

    /**
     * A new signature field for the indirect object in the document.
     */
    public static PdfSignatureField createSignatureField(PdfIndirectObject indirectObject, PdfDocument pdfDocument) {
        return new PdfSignatureField(indirectObject, pdfDocument);
    }

    /**
     * Returns the element's resolved value.
     */
    public static PdfValue resolveElementValue(PdfObject element) {
        return element.resolveValue();
    }

    /**
     * Returns the collection's root primitive.
     */
    public static PdfPrimitive getCollectionRoot(ContentCollection pdfAnnotationList) {
        return pdfAnnotationList.getRoot();
    }

    /**
     * Returns the resources' contents object.
     */
    public static PdfIndirectObject getResourceContents(PageResources documentObject2) {
        return documentObject2.getResourceContents();
    }

    /**
     * Returns the same string constant on every call.
     */
    public static String getDefaultFontName() {
        return "Helv";
    }

    /**
     * Returns the options' fragment rectangles.
     */
    public static DoubleRectangle[] getFrameArray(TextSearchOptions sources) {
        return sources.getFragments();
    }

    /**
     * One of three overloads reading the owner field; Java picks one by the argument's static
     * type.
     */
    public static ContentCollection getOwner(BeginMarkedContent typeElement2) {
        return typeElement2.owner;
    }

    public static ContentCollection getOwner(XObjectInvocation geometry) {
        return geometry.owner;
    }

    public static ContentCollection getOwner(InlineImage xImage) {
        return xImage.owner;
    }

    /**
     * Reads the annotationState field directly.
     */
    public static AnnotationState getAnnotationState(ContentCollection pdfAnnotationList) {
        return pdfAnnotationList.annotationState;
    }

    /**
     * Appends the stroke operator for the colour to the list.
     */
    public static void addAllElements(PdfColor geometry, ItemList<PdfObject> appearance) {
        geometry.appendStrokeOperator(appearance);
    }

    /**
     * Appends the fill operator for the colour to the list.
     */
    public static void removeAllElements(PdfColor geometry, ItemList<PdfObject> appearance) {
        geometry.appendFillOperator(appearance);
    }

    /**
     * Resolves a canvas for the encoder at width; getFilterByResource passes the encoder alone.
     */
    public static PageCanvas getFilterFor(XImage xImage, ImageCodec imgEncoderAdapter, int width) {
        return xImage.resolveFilterAt(imgEncoderAdapter, width);
    }

    /**
     * Returns the drawer's content sequence.
     */
    public static ContentSequence getContents(PageDrawer pageDrawer) {
        return pageDrawer.getContents();
    }

    /**
     * Writes marginChanged directly, with no setter involved.
     */
    public static void setMarginChanged(PageSettings options, boolean flag) {
        options.marginChanged = flag;
    }

    /**
     * Returns the collection's name tree.
     */
    public static NameTree getNameTree(EmbeddedFileCollection ffileCollection) {
        return ffileCollection.getNameTree();
    }

    /**
     * Builds the embedded files tree in the collection.
     */
    public static void createEmbeddedFilesTree(EmbeddedFileCollection ffileCollection) {
        ffileCollection.createEmbeddedFilesTree();
    }

    /**
     * Writes the modification date into the parameters.
     */
    public static void setModDate(EmbeddedFileParams ffile, DateTime modDate) {
        ffile.writeModDate(modDate);
    }

    /**
     * Converts the colour to BrushColors.
     */
    public static BrushColors getFormField(PdfColor fields) {
        return fields.toDeviceColor();
    }

    /**
     * Static lookup of codec info for the codec type.
     */
    public static CodecInfo findCodec(CodecType codec) {
        return ImageCollection.findImageCodec(codec);
    }

    /**
     * Returns the byte array produced by convertInPlace.
     */
    public static byte[] getBytes(PixelBuffer pixelBuffer) {
        return pixelBuffer.convertInPlace();
    }

    /**
     * Reads markup properties from the reader into a string-to-string map.
     */
    public static com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2<String, String> getFilterMap(AttributeReader reader) {
        return MarkupAnnotationReader.readMarkupProperties(reader);
    }

    /**
     * Flattens the field.
     */
    public static void flattenForm(AnnotationBase field) {
        field.flatten();
    }

    /**
     * Returns the colour's toCmyk result.
     */
    public static PdfColor getFormNext(PdfColor stream) {
        return stream.toCmyk();
    }

    /**
     * Returns the fields of the given type.
     */
    public static ItemList<PdfSignatureField> getRecords(FormFieldCollection ffieldCollection, FieldType fieldType) {
        return ffieldCollection.getFieldsOfType(fieldType);
    }

    /**
     * Runs processPages on the page.
     */
    public static void resetPageAlt(Page2 page) {
        page.processPages();
    }

    /**
     * Runs flushFrames on the page.
     */
    public static void clearPageLayout(Page2 page) {
        page.flushFrames();
    }

    /**
     * Static reset of the page collection through Document2.
     */
    public static void clearPageList(PageCollection pageCollection) {
        Document2.reset(pageCollection);
    }

    /**
     * Passes all seven arguments to createIndexedImage in order and returns the dictionary it
     * builds.
     */
    public static PdfDictionary createCipherFilter(ArtifactFactory rezolvedDict, byte[] format, byte[] pdfFormatDateTime, BrushColors[] transform, int bytesToRead, int y, int cx) {
        return ImageCollection.createIndexedImage(rezolvedDict, format, pdfFormatDateTime, transform, bytesToRead, y, cx);
    }

    /**
     * Adds mask entries from the XImage onto imageObject.
     */
    public static void applyFilterTo(PdfDictionary imageObject, XImage xImage) {
        ImageCollection.addMaskEntries(imageObject, xImage);
    }

    /**
     * Returns the provider's font faces as LinkTarget values.
     */
    public static LinkTarget[] getLinks(FontSourceProvider objResolver) {
        return objResolver.getFontFaces();
    }

    /**
     * Returns the paragraph's fragment collection.
     */
    public static TextFragmentCollection2 getParagraphFragments(Paragraph fragments) {
        return fragments.getFragments();
    }

    /**
     * Raises a line-changed event on the fragment with the style.
     */
    public static void setBorderStyle(TextFragment fontStyle, BorderStyle borderStyle) {
        fontStyle.raiseLineChanged(borderStyle);

    }

    /**
     * A new Matrix2 read from the array object.
     */
    public static Matrix2 createMatrix(ArrayObject lb) {
        return new Matrix2(lb);
    }

    /**
     * Returns the float map's values; setFloatValues replaces them.
     */
    public static Dictionary2<Integer, Double> getFloatMap(FloatMap floatMap) {
        return floatMap.getValues();
    }

    /**
     * A new form field for the indirect object in the document.
     */
    public static FormField createFormField(PdfIndirectObject indirectObject, PdfDocument pdfDocument) {
        return new FormField(indirectObject, pdfDocument);
    }

    /**
     * Returns the state map; setNamedEntries replaces it.
     */
    public static NamedMap<String, StateEntry> getNamedEntries(AnnotationFlags flag) {
        return flag.getStateMap();
    }

    public static void setNamedEntries(AnnotationFlags flag, NamedMap<String, StateEntry> namedEntries) {
        flag.setStateMap(namedEntries);
    }

    /**
     * A new paragraph from the text and the usage array.
     */
    public static Paragraph createParagraph(String text, long[] usage) {
        return new Paragraph(text, usage);
    }

    /**
     * Passes the int to the document's setValue.
     */
    public static void setDocumentValue(Document2 document, int handleInstance) {
        document.setValue(handleInstance);
    }

    /**
     * Forwards to the static PdfDocumentBase.enterScope; releaseNative forwards to exitScope.
     */
    public static void initNative() {
        PdfDocumentBase.enterScope();
    }

    public static void releaseNative() {
        PdfDocumentBase.exitScope();
    }

    /**
     * Static factory taking the document, page number and scale buckets.
     */
    public static CoreObject createCoreObject(PdfDocument pdfDocument, int pageNumber, ScaleBuckets parent) {
        return CoreObjectFactory.create(pdfDocument, pageNumber, parent);
    }

    /**
     * Reads the holder's colours; setHolderColors replaces them.
     */
    public static BrushColors getHolderColors(ColorHolder imageObject) {
        return imageObject.getColors();
    }

    public static void setHolderColors(ColorHolder imageObject, BrushColors value) {
        imageObject.setColors(value);
    }

    /**
     * True when the operator reports isTagged.
     */
    public static boolean isTagged(BeginMarkedContent geometry) {
        return geometry.isTagged();
    }

    /**
     * Applies the float map to the portion.
     */
    public static void setPageFloats(TextPortion fragments, FloatMap floatMap) {
        fragments.applyFloats(floatMap);
    }

    /**
     * A new PageTree over the dictionary.
     */
    public static PageTree createPageTree(ArtifactFactory originalDict) {
        return new PageTree(originalDict);
    }

    /**
     * Glyph operations looked up by index in GlyphLibrary.
     */
    public static ItemList<PdfObject> getElementsByIndex(int index) {
        return GlyphLibrary.getGlyphOperations(index);
    }

    /**
     * Puts the size into the float map.
     */
    public static void setFloat(FloatMap floatMap, float size) {
        floatMap.put(size);
    }

    /**
     * Returns the paragraph's lines.
     */
    public static ItemList<TextLine> getParagraphLines(Paragraph fragments) {
        return fragments.getLines();
    }

    /**
     * Sets the heading's table-of-contents action.
     */
    public static void setTocInfo(HeadingParagraph fragment, DestinationAction action) {
        fragment.setTocInfo(action);
    }

    /**
     * Frees the field's memory.
     */
    public static void freeFormMemory(AnnotationBase field) {
        field.freeMemory();
    }

    /**
     * Sets the date on the triple.
     */
    public static void setDate(Triple texts, DateTime text) {
        texts.setDate(text);
    }

    /**
     * True when the collection has a name tree.
     */
    public static boolean hasNameTree(EmbeddedFileCollection ffileCollection) {
        return ffileCollection.hasNameTree();
    }

    /**
     * Cast, then returns the version id.
     */
    public static int getVersionId(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).getVersionId();
    }

    /**
     * Returns the block's structure element.
     */
    public static StructureElement getStructure(BlockElement blockElement) {
        return blockElement.getStructure();
    }

    /**
     * Returns the rotated bounds, with pageWidth as the argument.
     */
    public static DoubleRectangle scaleRect(DoubleRectangle indRect, double pageWidth) {
        return indRect.getRotatedBounds(pageWidth);
    }

    /**
     * Returns the writer held by the defaults.
     */
    public static AttributeWriter getDefaultsWriter(Defaults inv) {
        return inv.getWriter();
    }

    public static PdfDocument getDefaultsDocument(Defaults inv) {
        return inv.getDocument();
    }

    public static boolean isDefaultsStrict(Defaults inv) {
        return inv.isStrict();
    }

    /**
     * Applies the defaults to the writer for the document, with the flag.
     */
    public static void applyDefaults(Defaults defaults, AttributeWriter typeElement2, PdfDocument pdfDocument, boolean flag) {
        defaults.apply(typeElement2, pdfDocument, flag);
    }

    /**
     * Reads the enabledFlag field directly.
     */
    public static boolean isDefaultsEnabled(Defaults defaults) {
        return defaults.enabledFlag;
    }

    /**
     * Adds the image data to the push button.
     */
    public static void setPushButtonImage(PushButtonField field, ImageData image) {
        field.addImageData(image);
    }

    /**
     * Applies the image to the text widget.
     */
    public static void setWidgetImage(TextWidget field, ImageData image) {
        field.applyImage(image);
    }

    /**
     * Sets the collection's enabled state; isAnnotationsFlag reads it.
     */
    public static void setAnnotationsFlag(ContentCollection pdfAnnotationList, boolean rotationAsSet) {
        pdfAnnotationList.setEnabled(rotationAsSet);
    }

    public static boolean isAnnotationsFlag(ContentCollection pdfAnnotationList) {
        return pdfAnnotationList.isEnabled();
    }

    /**
     * Cast, then sets the document's image loader.
     */
    public static void setImageLoader(PdfDocument pdfDocument, ImageLoader imageLoader) {
        ((PdfDocumentBase) pdfDocument).setImageLoader(imageLoader);
    }

    /**
     * Returns the default font size.
     */
    public static double getCoordinate(TextPortion fragments) {
        return fragments.getDefaultFontSize();
    }

    /**
     * Same delegate as getResourceHandle.
     */
    public static StreamSource getStreamSource(PageResources documentObject2) {
        return documentObject2.getResourceHandle();
    }

    /**
     * Returns the form's transparency group.
     */
    public static AnnotationCollection2 getTransparencyGroup(FormXObject formxObject) {
        return formxObject.getTransparencyGroup();
    }

    /**
     * Reads the collection's document field directly.
     */
    public static PageResources getOwnerResources(AnnotationCollection2 fieldCollection) {
        return fieldCollection.document;
    }

    /**
     * Returns the wrapper's map of FontInfo values.
     */
    public static SchemaMap<String, FontInfo> getDictionaryMap(DictionaryWrapper dictionaryWrapper) {
        return dictionaryWrapper.getMap();
    }

    /**
     * True when the defaults report being cached.
     */
    public static boolean isCached(Defaults defaults) {
        return defaults.isCached();
    }

    public static boolean isPreferred(Defaults defaults) {
        return defaults.isPreferred();
    }

    public static boolean isAuto(Defaults defaults) {
        return defaults.isAuto();
    }

    /**
     * True when the placement reports isInline.
     */
    public static boolean isInline(ContentPlacement contentPlacement) {
        return contentPlacement.isInline();
    }

    /**
     * Cast, then returns isLicensedDocument.
     */
    public static boolean hasPageFlag(PdfDocument pdfDocument) {
        return ((PdfDocumentBase) pdfDocument).isLicensedDocument();
    }

    /**
     * Static Document2 test of the value at flag.
     */
    public static boolean hasValueAt(ValueHolder value, int flag) {
        return Document2.hasValueAt(value, flag);
    }

    /**
     * Takes a PdfDocumentBase directly, so no cast is needed; otherwise the same as hasFlagBit.
     */
    public static boolean hasFlagAt(PdfDocumentBase page, int flag) {
        return PdfDocumentBase.testFlagBit(page, flag);
    }

    /**
     * Cast, then sets the bit that hasFlagBit reads.
     */
    public static void setFlagAt(PdfDocument pdfDocument, int flag) {
        PdfDocumentBase.setFlagBit((PdfDocumentBase) pdfDocument, flag);
    }

    /**
     * Cast, then sets the document's entries.
     */
    public static void setEntries(PdfDocument pdfDocument, ArrayUtils bytes) {
        PdfDocumentBase.setEntries((PdfDocumentBase) pdfDocument, bytes);
    }

    /**
     * Assigns the page to the field.
     */
    public static void setFormPage(AnnotationBase field, Page2 page) {
        field.setPage(page);
    }

    /**
     * Resets the collection's resources.
     */
    public static void flushRecords(FormFieldCollection ffieldCollection) {
        ffieldCollection.resetResources();
    }

    /**
     * Deletes the key from the wrapper.
     */
    public static void deleteEntry(DictionaryWrapper dictionaryWrapper, String key) {
        dictionaryWrapper.delete(key);
    }

    /**
     * Runs clearResources on the page.
     */
    public static void clearPageFlags(Page2 page) {
        page.clearResources();
    }

    /**
     * Cast, then sets the document's filter.
     */
    public static void setDocumentFilter(PdfDocument pdfDocument, PdfIndirectObject indirectObject) {
        ((PdfDocumentBase) pdfDocument).setFilter(indirectObject);
    }

    public static StreamSource getResourceHandle(PageResources documentObject2) {
        return documentObject2.getResourceHandle();
    }

    /**
     * Static factory building a canvas from the resource stream.
     */
    public static PageCanvas createCanvas(ResourceStream documentFileStream) {
        return XImage.createCanvas(documentFileStream);
    }

    /**
     * Returns the canvas that applyFlag yields.
     */
    public static PageCanvas getFilterFlag(XImage xImage, boolean imgEncoderAdapter) {
        return xImage.applyFlag(imgEncoderAdapter);
    }

    public static PageCanvas getFilterByResource(XImage xImage, ImageCodec imgEncoderAdapter) {
        return xImage.resolveFilter(imgEncoderAdapter);
    }

    /**
     * Returns the canvas that createFilterInfo yields.
     */
    public static PageCanvas getFilterInfo(XImage xImage) {
        return xImage.createFilterInfo();
    }

    /**
     * Merges the cluster page into the page through CheckableCell.
     */
    public static void mergePages(Page2 page, Page2 clusterPage) {
        CheckableCell.merge(page, clusterPage);
    }

    /**
     * A new validator is built for each call and dropped once checkOperators returns; the array of
     * error lists is passed through to it.
     */
    public static boolean renderPage(Page2 page, ItemList<TextLine> compareTo, ItemList<TextExtractionError>[] operators) {
        return (new TextOperatorValidator(page)).checkOperators(compareTo, operators);
    }

    /**
     * A new Document2 from the stream and path, with the XFA check flag.
     */
    public static Document2 createReader(Stream stream, String path, boolean checkXfaContent) {
        return new Document2(stream, path, checkXfaContent);
    }

    /**
     * Sets the name on the defaults.
     */
    public static void setDefaultsName(Defaults node, String name) {
        node.setName(name);
    }

    /**
     * Passes the value to onValueSet.
     */
    public static void setElementValue(PdfObject element, PdfValue value) {
        element.onValueSet(value);
    }

    /**
     * True when the options report fonts added.
     */
    public static boolean isFontsAdded(FontOptions options) {
        return options.isFontsAdded();
    }

    /**
     * Invalidates the marked-content operator.
     */
    public static void finishAnnotation(BeginMarkedContent geometry) {
        geometry.invalidate();
    }
}
