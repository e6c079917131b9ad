/*
 * Provides static pass-through methods, each forwarding its arguments to a single call,
 * constructor or field access on a type from this package, mostly with no added logic. Several
 * methods cast a PdfDocument to PdfDocument2 to reach its layout processor, form layout or flags,
 * so they need a document of that subtype. The only branch is in updateFieldLayout, which skips
 * the layout step when the owning document has no layout processor.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.engine.pdf.core.cache.PageEntry;
import com.belvovio.comparison.internal.lib.engine.pdf.core.collections.GenericList;
import com.belvovio.comparison.internal.lib.engine.pdf.core.commands.Command;
import com.belvovio.comparison.internal.lib.engine.pdf.core.objects.PdfValue;
import com.belvovio.comparison.internal.lib.engine.pdf.core.ops.Operator;
import com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpElement;

public class PdfFormBridge {

    /**
     * Support depends only on the static PdfDocument2.isLicensedContext(), independent of any
     * document instance.
     */
    public static boolean isSupported() {
        return PdfDocument2.isLicensedContext();
    }

    public static void addFieldSource(FieldStore field, com.belvovio.comparison.internal.lib.engine.pdf.core.io.MemoryStream stream) {
        field.addSource(stream);
    }

    public static void registerEntry(com.belvovio.comparison.internal.lib.engine.pdf.core.registry.Entry annotation) {
        EntryRegistry.register(annotation);
    }

    public static void updateAppearances(PdfAnnotation annotation) {
        annotation.updateAppearances();
    }

    /**
     * Resolves the field table against the store and returns the resulting PDF value unchanged.
     */
    public static PdfValue getFieldAction(FieldStore doc, FieldTable fields) {
        return doc.resolve(fields);
    }

    public static void setFieldOrder(FieldTable fields, com.belvovio.comparison.internal.lib.engine.pdf.core.io.Stream stream, int pageIndex) {
        fields.write(stream, pageIndex);
    }

    public static PdfDocument getAnnotationTarget(CachedPage page) {
        return page.getDocument();
    }

    public static void reset(NameTree nameTree) {
        nameTree.processNameTree();
    }

    /**
     * Throws ClassCastException unless doc is a PdfDocument2.
     */
    public static com.belvovio.comparison.internal.lib.engine.pdf.core.forms.FormLayout getFormLayout(PdfDocument doc) {
        return ((PdfDocument2)doc).getFormLayout();
    }

    public static void updateFieldLayout(com.belvovio.comparison.internal.lib.engine.pdf.core.pages.PageHolder page,
                                          com.belvovio.comparison.internal.lib.engine.pdf.core.layout.LayoutBox field,
                                          com.belvovio.comparison.internal.lib.engine.pdf.core.layout.LayoutBox rect) {
        // The processor is fetched twice. A null result skips the layout and leaves the field and
        // rectangle boxes as they are.
        if (((PdfDocument2)page.getOwnerDocument()).getLayoutProcessor() != null)
            ((PdfDocument2)page.getOwnerDocument()).getLayoutProcessor().applyLayout(field, rect);
    }

    public static boolean isPending(PendingState field) {
        return field.isPending();
    }

    public static void setPending(ContentCollection collection, boolean flag) {
        collection.setPending(flag);
    }

    public static void renderFieldEntry(SaveOptions field, XmpElement entry, PdfDocument doc, boolean flag) {
        field.render(entry, doc, flag);
    }

    /**
     * Returns the public remote field of the options as is.
     */
    public static boolean isVisibleEntry(SaveOptions field) {
        return field.remote;
    }

    public static void setAppearanceFlag(OperatorCollection collection, boolean flag) {
        collection.setAppearanceFlagged(flag);
    }

    /**
     * Reads back the flag that setAppearanceFlag stores.
     */
    public static boolean isStreamFlagged(OperatorCollection collection) {
        return collection.isAppearanceFlagged();
    }

    /**
     * Returns isValidatingPdfa() of the document after the PdfDocument2 cast.
     */
    public static boolean isAppearanceEnabled(PdfDocument doc) {
        return ((PdfDocument2)doc).isValidatingPdfa();
    }

    public static void layoutAnnotations(PageGraphics page, Point2 target,
                                          Point2 viewport,
                                          GenericList<AppearanceOperation> actions,
                                          int pageIndex) {
        // Delegates to AnnotationLayout.layout with every argument unchanged, including the action
        // list and page index.
        AnnotationLayout.layout(page, target, viewport, actions, pageIndex);
    }

    /**
     * This and the next two helpers call static XmpSchemaCollection methods; only setFieldBounds
     * and getFieldBounds work on an instance.
     */
    public static com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpValue getFieldDescriptor(com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpKey field) {
        return XmpSchemaCollection.findValue(field);
    }
    public static void storeFieldValue(com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpContainer target, XmpSchemaCollection field) {
        XmpSchemaCollection.store(target, field);
    }
    public static com.belvovio.comparison.internal.lib.engine.pdf.core.maps.DictionaryMap<String, XmpSchemaCollection> getFieldMap(
            com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpContainer source) {
        return XmpSchemaCollection.getSchemas(source); }
    public static void setFieldBounds(XmpSchemaCollection field,
                                       com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpKey target, com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpValue value) {
        field.setValue(target, value); }
    public static com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpValue getFieldBounds(XmpSchemaCollection field,
                                                                                    com.belvovio.comparison.internal.lib.engine.pdf.core.xmp.XmpKey source) {
        return field.getValue(source); }
    public static void applyPageBounds(ParagraphProperties field,
                                        PdfPage page, Rectangle2 area) {
        field.applyBounds(page, area); }
    public static void applyRangeLayout(ParagraphProperties field, double[] x, double[] y,
                                         double x1, double y1, boolean flag) {
        field.applyRange(x, y, x1, y1, flag); }
    public static CachedPage createAnnotationNode(PdfDocument doc, PageEntry entry) {
        return CachedPage.create(doc, entry); }
    public static OperatorCollection createPdfStream(com.belvovio.comparison.internal.lib.engine.pdf.core.objects.PdfStreamSource dict) {
        return new OperatorCollection(dict); }
    public static AppearanceOperation createAnnotation(Operator widget) {
        return AppearanceOperation.create(widget); }
    public static void setAnnotationStream(AppearanceOperation annotation, OperatorCollection content) {
        // Assigns the collection to the operation's operators field by reference, replacing any
        // earlier one.
        annotation.operators = content; }
    public static AppearanceOperation createAnnotationAt(int field, Operator widget) {
        return AppearanceOperation.createAt(field, widget); }
    public static AppearanceOperation createAnnotationFromEntry(int field, Command entry) {
        // Builds the nested CommandOperation type directly, whereas the other two factories use
        // static create methods.
        return new AppearanceOperation.CommandOperation(field, entry); }
    public static FieldGroup createFieldGroup(
            com.belvovio.comparison.internal.lib.engine.pdf.core.objects.PdfRoot root, com.belvovio.comparison.internal.lib.engine.pdf.core.elements.ElementCollection widgets,
            com.belvovio.comparison.internal.lib.engine.pdf.core.elements.ElementCollection fields) {
        return new FieldGroup(root, widgets, fields); }
    public static PageElement createPageElement(com.belvovio.comparison.internal.lib.engine.pdf.core.layout.AnnotationList annotations) {
        return new PageElement(annotations); }
    public static void setStreamFlag(PdfAnnotation content, boolean flag) {
        content.setStreamFlag(flag); }
    /**
     * The page's document must be a PdfDocument2 with a non-null layout processor, because
     * applyFont is called without the null check used in updateFieldLayout.
     */
    public static void applyFieldStyle(CachedPage page,
            com.belvovio.comparison.internal.lib.engine.pdf.core.fonts.FontInfo font,
            com.belvovio.comparison.internal.lib.engine.pdf.core.fonts.FontInfo substitute,
            com.belvovio.comparison.internal.lib.engine.pdf.core.objects.PdfEntry dict) {
        ((PdfDocument2)page.getDocument()).getLayoutProcessor().applyFont(font, substitute, dict); }
    /**
     * Reports the document's isFlagged state after the same PdfDocument2 cast.
     */
    public static boolean isFieldFlagged(CachedPage page) {
        return ((PdfDocument2)page.getDocument()).isFlagged(); }
}
