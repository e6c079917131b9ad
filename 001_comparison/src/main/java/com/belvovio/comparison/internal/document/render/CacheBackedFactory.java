/*
 * Builds the converters that turn each kind of layout element (cells, pages, lines, tables, rows,
 * paragraphs, text boxes, embedded files, text ranges) into its output node, and passes itself to
 * most of them so they share the same five caches and the same id remapping. The caches are
 * created once per factory and exposed through getters, and flush and close forward to each of
 * them in one fixed order. adjust keeps a per-factory map from incoming ObjectIds to newly created
 * ones, so asking for the same id twice yields the same replacement.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BorderProperties;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.ContainerNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.PagedContent;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.RowLayout;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeGroup;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle2;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.TableLayout;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableStyle;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextFormat;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.TextRun;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.IGenericEnumerable;

class CacheBackedFactory implements ShapeFactory {
    /**
     * These five caches live as long as the factory, and converters built here reach them through
     * the getters below. TextStyleItems is the only one backed by a KeyedPool instead of an
     * ItemCache.
     */
    private final Cache<String> StringItems = new ItemCache<>();
    private final Cache<ParagraphStyle> ParagraphStyleItems = new ItemCache<>();
    private final Cache<FontSettings> FontSettingsItems = new ItemCache<>();
    private final Cache<AuthoredComment> CommentItems = new ItemCache<>();
    private final Cache<TextStyle> TextStyleItems = new KeyedPool<>();
    /**
     * Maps each ObjectId given to adjust to its replacement. Neither flush nor close touches it,
     * so mappings last as long as the factory.
     */
    private final Dictionary<ObjectId, ObjectId> resultMap = new Dictionary<>();
    
    @Override
    public ElementConverter<PropertySection> createCell(CellDefinition definition) {
        // This method, createDocument and createBorder do not pass the factory on, so their
        // converters do not receive the shared caches or the id map from it.
        return new ItemBuilder(definition);
    }
    
    @Override
    public ElementConverter<TextRun> createDocument(Context doc) {
        return new CellStyleConverter(doc);
    }
    
    public ElementConverter<LayoutDocument> createLayoutDocument(Context doc, ImageSaveOptions options) {
        return new ItemLayoutTask(doc, this, DocumentPermissions.fromOptions(options));
    }
    
    @Override
    public ElementConverter<PagedContent> createSettings(Context doc, PageRange2 range) {
        // The page range is turned into an IndexRange before it is handed to the converter along
        // with this factory.
        return new TableConverter(doc, this, IndexRange.fromRange(range));
    }
    
    @Override
    public ElementConverter<ShapeGroup> createPageList(Context doc, IGenericEnumerable<Frame> frames) {
        return new ShapeListBuilder(doc, frames, this);
    }
    
    @Override
    public ElementConverter<PropertyEntry> createPage(Frame frame, ObjectId id) {
        return new TextModelFactory(frame, id, this);
    }
    
    @Override
    public ElementConverter<ShapeItem> createBorder(Frame frame, ObjectId pageId) {
        return new ImageFactory(frame, pageId);
    }
    
    @Override
    public ElementConverter<TextFormat> createLine(Frame frame, ObjectId pageId) {
        return new BlockFactory(frame, pageId, this);
    }
    
    @Override
    public ElementConverter<Shape2> createPageText(Frame frame, boolean mask) {
        // The mask flag is not forwarded. The converter receives only the frame and this factory,
        // so both values of mask produce the same kind of converter.
        return new ShapeFactory2(frame, this);
    }
    
    @Override
    public ElementConverter<BorderProperties> createTable(Frame2 lineData) {
        return new BlockBuilder(lineData, this);
    }
    
    @Override
    public ElementConverter<NumberingProperties> createShape(GroupElement line) {
        return new GroupObjectConverter(line, this);
    }
    
    @Override
    public ElementConverter<ShapeStyle2> createImage(BoxElement box) {
        return new ParagraphObjectConverter(box, this);
    }
    
    @Override
    public ElementConverter<TableProperties> createPath(TextElement word) {
        return new ShapeObjectConverter(word, this);
    }
    
    @Override
    public ElementConverter<TableLayout> createRectangle(Table column) {
        return new TableConverter2(column, this);
    }
    
    @Override
    public ElementConverter<RowLayout> createText(Row row) {
        return new RecordConverter(row, this);
    }
    
    @Override
    public ElementConverter<TableStyle> createEllipse(Cell cell) {
        return new RowConverter(cell, this);
    }
    
    @Override
    public ElementConverter<ParagraphProperties2> createArrow(TextParagraph paragraph) {
        return new ContentAdapter(paragraph, this);
    }
    
    @Override
    public ElementConverter<PictureNode> createTextBox(TextBox container) {
        return new ImageSourceProvider(container, this);
    }
    
    @Override
    public ElementConverter<ContainerNode> createArea(EmbeddedFile embeddedFile) {
        return new EncodingHelper(embeddedFile, this);
    }
    
    @Override
    public ElementConverter<ParagraphProperties> createElement(TextStyle textRange, ObjectId localeId, int characterIndex) {
        // The text range, locale id and character index go straight to the converter, and this
        // factory gives it access to the shared caches, including the text style pool.
        return new TextRunConverter(textRange, localeId, characterIndex, this);
    }
    
    @Override
    public StyleSet getStyleSet() {
        // Each call builds a new ItemConverter2, so style sets are not reused between calls, but
        // all of them work on this factory's caches.
        return new ItemConverter2(this);
    }
    
    @Override
    public Cache<String> getStringItems() {
        return StringItems;
    }
    
    @Override
    public Cache<FontSettings> getFontSettingsItems() {
        return FontSettingsItems;
    }
    
    @Override
    public final Cache<ParagraphStyle> getParagraphStyleItems() {
        return ParagraphStyleItems;
    }
    
    @Override
    public final Cache<AuthoredComment> getCommentItems() {
        return CommentItems;
    }
    
    @Override
    public Cache<TextStyle> getTextStyleItems() {
        return TextStyleItems;
    }
    
    @Override
    public void flush() {
        // Forwards flush to every cache in turn. The id map in resultMap is left as it is.
        StringItems.flush();
        ParagraphStyleItems.flush();
        FontSettingsItems.flush();
        CommentItems.flush();
        TextStyleItems.flush();
    }
    
    @Override
    public void close() {
        // Closes the caches in the same order as flush. After this, the getters keep returning the
        // same cache objects, which are now closed.
        StringItems.close();
        ParagraphStyleItems.close();
        FontSettingsItems.close();
        CommentItems.close();
        TextStyleItems.close();
    }
    
    @Override
    public final ObjectId adjust(ObjectId objectId) {
        // The one-element array stands in for an out parameter: tryGetValue writes the stored
        // value into slot 0 when the key is present.
        ObjectId[] outObjectId = new ObjectId[]{null};
        boolean notFound = (!resultMap.tryGetValue(objectId, outObjectId));
        ObjectId result = outObjectId[0];
        // On the first call for id A, a new id B is created and stored as A→B, and B is returned.
        // Every later call for A finds B and returns it without creating another id.
        if (notFound) {
            result = ObjectId.create();
            resultMap.addItem(objectId, result);
        }
        
        return result;
    }
}
