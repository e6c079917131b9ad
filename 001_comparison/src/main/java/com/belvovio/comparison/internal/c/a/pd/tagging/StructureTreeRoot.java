/*
 * Builds and saves the tagged structure of a PDF document. It creates element objects from PDF
 * objects and serves as the document-level source of those elements. Every element shares one
 * AccessorAnnotation context, which the constructor creates from the PdfDocument. The static
 * create methods wrap a PdfObject in a specific element class, and createStructElement reads a
 * dictionary's Type and S entries to pick the class. The instance getters return fresh elements
 * with no backing object. The structure tree and style sheet are fetched lazily and cached. Call
 * preSave before save, which flushes the structure between begin and end calls on every page's
 * contents and then sets each page's tab order.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging;

import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.AnnotationCollection2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.WriteContext2;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.TextFrameWriter;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.StyleProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.builders.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeToken;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.StyleNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementUtils;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.items.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ObjectReference;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.items.BlockElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.InlineElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.GroupElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Paragraph;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.FloatingFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.FloatingShape;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.InlineFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.InlineShape;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ParagraphFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.AnchoredFrame;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Section;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ListBody;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ListItem;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ListLabel;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.items.blocks.ListElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.Document2;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.items.blocks.TableBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.TitleBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.ListBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.HeaderBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.NoteBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.SubtitleBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.CaptionBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.QuoteBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.SummaryBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.IndexBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.ItemBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.LinkBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.TocTitleBlock;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.items.elements.BulletElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.ImageElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.ColumnElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.PageContentCollector;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.TextBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.ReferenceElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.SpacerElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.TableElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.HeaderElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.FooterElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.PageContents;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.ArtifactBox;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.FormBox;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.LinkElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.RowElement;

import java.util.Iterator;

public class StructureTreeRoot implements ContentSource {

    /**
     * Returns the context built in the constructor; save reads the document and structure tree
     * through it rather than through the field.
     */
    final AccessorAnnotation getContext() {
        return this.context;
    }

    /**
     * Created and finished on first use by getStyleSheet; null until then.
     */
    private ElementStyle styleSheet;
    /**
     * Assigned once in the constructor and passed to every element this class creates, so all of
     * them share one document context.
     */
    private AccessorAnnotation context;
    /**
     * Cached by getTextRenderer after its first call, so initialize runs on the tree only once per
     * instance.
     */
    private HeaderOnlyRecordData structTree;

    /**
     * Only the context is built here; the structure tree and style sheet are fetched later, on
     * demand.
     */
    public StructureTreeRoot(PdfDocument pdfDocument) {
        this.context = new AccessorAnnotation(pdfDocument);
    }

    /**
     * Creates a marked-content reference element.
     */
    public static StructureItem createElement(AccessorAnnotation context, PdfObject componentBag) {
        // No Type entry is checked: the object is wrapped as a marked-content reference whatever
        // it holds.
        return new MarkedContentRef(context, componentBag);
    }

    /**
     * Chooses an element class from the object's dictionary. Type StructElem, or a missing Type,
     * goes through the S tag name. MCR and OBJR map to their reference classes. Any other Type, a
     * StructElem without S, an empty tag name or a failed build returns null.
     */
    public static StructureItem createStructElement(AccessorAnnotation context, PdfObject componentBag) {
        StructureItem structureItem = null;
        ArtifactFactory artifactFactory;
        NameObject nameObject;
        artifactFactory = componentBag.getDictionary();
        // A Type entry that is present but not a name still goes through asName; only an absent
        // key leads to the default below.
        nameObject = (artifactFactory.containsKey("Type")) ? artifactFactory.get("Type").asName() : null;
        if (nameObject == null) {
            // Treats a dictionary without Type as a structure element, so plain element
            // dictionaries still reach the S lookup.
            nameObject = new PdfName("StructElem");
        }
        if ("StructElem".equals(nameObject.getValue())) {
            if (artifactFactory.containsKey("S")) {
                // The raw tag is kept as originalTagName before role mapping replaces s, so the
                // custom name can be restored on the element.
                String s = PdfTextConverter.toText(artifactFactory.get("S"));
                String originalTagName = s;
                {
                    // resolve a role-mapped tag name to its standard type
                    ArtifactFactory roleMap = context.getStructTree().getRoleMap();
                    // The role map is applied once, not in a chain. If it maps "MyHead" to "H1", s
                    // becomes "H1" and originalTagName stays "MyHead". A tag absent from the map,
                    // or a null map, keeps s unchanged.
                    if (roleMap != null && roleMap.containsKey(s)) {
                        s = PdfTextConverter.toText(roleMap.get(s));
                    }
                }

                // An empty mapped name skips building and leaves structureItem null.
                if (!StringFormatter.isNullOrEmpty(s)) {
                    try {
                        // StyleNode.lookup picks the builder by the standard tag name, so the
                        // class depends on the mapped name, not the custom one.
                        structureItem = StyleNode.lookup(s).build(context, componentBag);
                        // The custom name is recorded only on TextRecordData items, and only when
                        // isSameName reports the two names as different. A tag that needed no
                        // mapping sets nothing.
                        if (TypeHelper.isInstance(structureItem, TextRecordData.class) && !StringFormatter.isSameName(originalTagName, s)) {
                            TypeHelper.cast(structureItem, TextRecordData.class).setOriginalName(originalTagName);
                        }
                    } catch (ClassCastException ignored) {
                    }
                }
            }

        } else if ("MCR".equals(nameObject.getValue())) {
            // An MCR dictionary becomes a marked-content reference, as createElement would
            // produce.
            structureItem = new MarkedContentRef(context, componentBag);
        } else if ("OBJR".equals(nameObject.getValue())) {
            // OBJR dictionaries become object references; other Type values fall through and null
            // is returned.
            structureItem = new ObjectReference(context, componentBag);
        }
        return structureItem;
    }

    @Override
    public final ElementStyle getStyleSheet() {
        // Built on first request only; endElement runs once on the new style sheet, and later
        // calls return that same instance.
        if (this.styleSheet == null) {
            this.styleSheet = new ElementStyle();
            ElementUtils.endElement(this.styleSheet);
        }

        return this.styleSheet;
    }

    @Override
    public final HeaderOnlyRecordData getTextRenderer() {
        // Returns the cached tree, so initialize below does not run a second time.
        if (this.structTree != null) {
            return this.structTree;
        }

        // The tree comes from the context and is initialized before it is cached and returned.
        this.structTree = this.context.getStructTree();
        this.structTree.initialize();
        return this.structTree;
    }

    @Override
    public final TextRecordData getBorders() {
        // With an empty tree, a NoteBlock with no backing object is added first, so item 0 exists
        // for the cast below. A non-empty tree is left as is, and its first item must be a
        // TextRecordData or the cast fails.
        if (getTextRenderer().getItems().getCount() == 0) {
            NoteBlock t = new NoteBlock(this.context, null);
            getTextRenderer().add(t);
        }
        return TypeHelper.cast(getTextRenderer().getItems().get(0), TextRecordData.class);
    }

    /**
     * Builds a marked-content reference numbered by context.getNextIndex() and attaches a writer
     * of the requested kind. Type tokens are compared by identity. Only the StyleProvider,
     * TextFrameWriter and ListElement tokens are accepted; any other token throws WriteContext2
     * before anything is attached.
     */
    public static MarkedContentRef createHandlerElement(AccessorAnnotation context, TypeToken handlerType) {
        MarkedContentRef markedContentRef = new MarkedContentRef(context, new PdfNumber(context.getNextIndex()));
        ElementWriter elementHandler = null;
        if (handlerType == TypeHelper.tokenOf(StyleProvider.class)) {
            elementHandler = new StyleProvider(markedContentRef);
        } else if (handlerType == TypeHelper.tokenOf(TextFrameWriter.class)) {
            elementHandler = new TextFrameWriter(markedContentRef);
        } else if (handlerType == TypeHelper.tokenOf(ListElement.class)) {
            elementHandler = new ListElement(markedContentRef);
        } else {
            throw new WriteContext2("mot supported handlerType");
        }
        // Links the chosen writer to the reference, so the element is returned with its writer
        // already set.
        ElementUtils.attachWriter(markedContentRef, elementHandler);
        return markedContentRef;
    }

    /**
     * Builds a new indirect dictionary holding MCID and Pg, with a freshly allocated object id and
     * generation 0. It wraps the dictionary as a marked-content reference tied to the given page.
     * A page object that is not a PdfIndirectObject makes the cast fail.
     */
    static MarkedContentRef createPageMarkedContent(AccessorAnnotation context, int mcid, Page2 page2) {
        ArtifactFactory artifactFactory = new PdfDictionary(context.getPdfContext());
        artifactFactory.put("MCID", new PdfNumber(mcid));
        artifactFactory.put("Pg", TypeHelper.cast(page2.getPageObject(), PdfIndirectObject.class));

        PdfIndirectObject indirectObj = Flags.createIndirect(context.getPdfContext(), context.getPdfContext().getObjectFactory().allocateId(), 0, artifactFactory);
        MarkedContentRef markedContentRef = new MarkedContentRef(context, indirectObj);
        // The page is also set on the element object itself, in addition to the Pg entry in the
        // dictionary.
        markedContentRef.setPage(page2);
        return markedContentRef;
    }

    /**
     * Like createPageMarkedContent, but for content inside a form XObject. The dictionary also
     * carries Stm pointing at the form, and its page is taken from the owner of the form's
     * annotations. It returns null when the annotations, their owner, or the owner's page is
     * missing.
     */
    static MarkedContentRef createContentItem(AccessorAnnotation context, int mcid, FormXObject form) {
        AnnotationCollection2 annotations = PdfBridge.getAnnotations(form);
        if (annotations == null || PdfBridge.getOwner(annotations) == null || PdfBridge.getOwnerPage(PdfBridge.getOwner(annotations)) == null) {
            return null;
        }

        // The same annotations, owner and page chain is walked again; the check above ensures that
        // each step is non-null here.
        PdfIndirectObject pdfIndirectObject = PdfBridge.getOwnerPage(PdfBridge.getOwner(PdfBridge.getAnnotations(form)));
        ArtifactFactory artifactFactory = new PdfDictionary(context.getPdfContext());
        artifactFactory.put("MCID", new PdfNumber(mcid));
        // Stm names the form stream that holds the MCID, while Pg still points at the page that
        // owns the form.
        artifactFactory.put("Stm", form.getEngineObj());
        artifactFactory.put("Pg", pdfIndirectObject);
        // As in createPageMarkedContent, the dictionary gets its own object id and generation 0
        // before it is wrapped.
        PdfIndirectObject indirectObject = Flags.createIndirect(context.getPdfContext(), context.getPdfContext().getObjectFactory().allocateId(), 0, artifactFactory);
        return new MarkedContentRef(context, indirectObject);

    }

    /**
     * Wraps an existing indirect object as an object reference, with no check on its contents.
     */
    static ObjectReference createObjectReference(AccessorAnnotation context, PdfIndirectObject indirectObject) {
        return new ObjectReference(context, indirectObject);
    }

    @Override
    public final void setLanguage(String lang) {
        // Writes Lang into the document catalog, replacing any earlier value; the text is stored
        // as a literal built from the given string.
        this.context.getDocument().getStreamProvider().getCatalog().getDictionary().put("Lang", new PdfTextLiteral(this.context.getPdfContext(), lang));
    }

    /**
     * The create methods from here on construct one element class each around the given object.
     * The instance getters call them with a null object and a cast. Each getter call returns a new
     * element; nothing is cached or added to the tree by these methods.
     */
    public static StructureItem createNoteBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new NoteBlock(context, pdfObj);
    }

    public static StructureItem createTitleBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new TitleBlock(context, pdfObj);
    }

    /**
     * Returns a TitleBlock with no backing object; the cast holds because createTitleBlock
     * constructs a TitleBlock.
     */
    @Override
    public final TitleBlock getColors() {
        return (TitleBlock) createTitleBlock(this.context, null);
    }

    public static StructureItem createListBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new ListBlock(context, pdfObj);
    }

    @Override
    public final ListBlock getListBlock() {
        return (ListBlock) createListBlock(this.context, null);
    }

    public static StructureItem createLinkBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new LinkBlock(context, pdfObj);
    }

    @Override
    public final LinkBlock getPageStyle() {
        return (LinkBlock) createLinkBlock(this.context, null);
    }

    public static StructureItem createHeaderBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new HeaderBlock(context, pdfObj);
    }

    @Override
    public final HeaderBlock getHeader() {
        return (HeaderBlock) createHeaderBlock(this.context, null);
    }

    public static StructureItem createSubtitleBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new SubtitleBlock(context, pdfObj);
    }

    public static StructureItem createCaptionBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new CaptionBlock(context, pdfObj);
    }

    public static StructureItem createQuoteBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new QuoteBlock(context, pdfObj);
    }

    public static StructureItem createSummaryBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new SummaryBlock(context, pdfObj);
    }

    public static StructureItem createIndexBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new IndexBlock(context, pdfObj);
    }

    public static StructureItem createItemBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new ItemBlock(context, pdfObj);
    }

    public static StructureItem createTocTitleBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new TocTitleBlock(context, pdfObj);
    }

    public static StructureItem createParagraph(AccessorAnnotation context, PdfObject pdfObj) {
        return new Paragraph(context, pdfObj);
    }

    @Override
    public final Paragraph getLists() {
        return (Paragraph) createParagraph(this.context, null);
    }

    public static StructureItem createSection(AccessorAnnotation context, PdfObject pdfObj) {
        return new Section(context, pdfObj);
    }

    /**
     * Section elements carry a level, passed to the constructor alongside the object.
     */
    static Section createSectionElement(AccessorAnnotation context, int level, PdfObject pdfObj) {
        return new Section(context, level, pdfObj);
    }

    /**
     * The level is passed through unchanged; no range check is made here.
     */
    @Override
    public final Section getSection(int level) {
        return createSectionElement(this.context, level, null);
    }

    /**
     * The createHeading methods fix the level from 1 to 6 and otherwise match
     * createSectionElement; createHeading3, for example, builds new Section(context, 3, pdfObj).
     */
    public static StructureItem createHeading1(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 1, pdfObj);
    }

    public static StructureItem createHeading2(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 2, pdfObj);
    }

    public static StructureItem createHeading3(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 3, pdfObj);
    }

    public static StructureItem createHeading4(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 4, pdfObj);
    }

    public static StructureItem createHeading5(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 5, pdfObj);
    }

    public static StructureItem createHeading6(AccessorAnnotation context, PdfObject pdfObj) {
        return createSectionElement(context, 6, pdfObj);
    }

    public static StructureItem createFloatingFrame(AccessorAnnotation context, PdfObject pdfObj) {
        return new FloatingFrame(context, pdfObj);
    }

    @Override
    public final FloatingFrame getFloatingFrame() {
        return (FloatingFrame) createFloatingFrame(this.context, null);
    }

    /**
     * No cast is needed here because createFloatingShape already declares FloatingShape as its
     * return type.
     */
    @Override
    public final FloatingShape getFloatingShape() {
        return createFloatingShape(this.context, null);
    }

    /**
     * Declares the concrete type, unlike most factories here that return StructureItem.
     */
    public static FloatingShape createFloatingShape(AccessorAnnotation context, PdfObject pdfObj) {
        return new FloatingShape(context, pdfObj);
    }

    /**
     * InlineFrame and InlineShape factories also return their concrete types, and no getter in
     * this class uses them.
     */
    public static InlineFrame createInlineFrame(AccessorAnnotation context, PdfObject pdfObj) {
        return new InlineFrame(context, pdfObj);
    }

    public static InlineShape createInlineShape(AccessorAnnotation context, PdfObject pdfObj) {
        return new InlineShape(context, pdfObj);
    }

    public static StructureItem createParagraphFrame(AccessorAnnotation context, PdfObject pdfObj) {
        return new ParagraphFrame(context, pdfObj);
    }

    @Override
    public final ParagraphFrame getParagraphFrame() {
        return (ParagraphFrame) createParagraphFrame(this.context, null);
    }

    public static StructureItem createAnchoredFrame(AccessorAnnotation context, PdfObject pdfObj) {
        return new AnchoredFrame(context, pdfObj);
    }

    @Override
    public final AnchoredFrame getAnchoredFrame() {
        return (AnchoredFrame) createAnchoredFrame(this.context, null);
    }

    public static StructureItem createListBody(AccessorAnnotation context, PdfObject pdfObj) {
        return new ListBody(context, pdfObj);
    }

    @Override
    public final ListBody getListBody() {
        return (ListBody) createListBody(this.context, null);
    }

    public static StructureItem createListItem(AccessorAnnotation context, PdfObject pdfObj) {
        return new ListItem(context, pdfObj);
    }

    @Override
    public final ListItem getParagraphs() {
        return (ListItem) createListItem(this.context, null);
    }

    public static StructureItem createListLabel(AccessorAnnotation context, PdfObject pdfObj) {
        return new ListLabel(context, pdfObj);
    }

    @Override
    public final ListLabel getListLabel() {
        return (ListLabel) createListLabel(this.context, null);
    }

    public static StructureItem createDocumentElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new Document2(context, pdfObj);
    }

    @Override
    public final Document2 getShapes() {
        return (Document2) createDocumentElement(this.context, null);
    }

    public static StructureItem createTableBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new TableBlock(context, pdfObj);
    }

    @Override
    public final TableBlock getTables() {
        return (TableBlock) createTableBlock(this.context, null);
    }

    /**
     * The remaining factories wrap their object directly; getCharts and getSlides are the only
     * getters built on them.
     */
    public static StructureItem createHeaderElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new HeaderElement(context, pdfObj);
    }

    public static StructureItem createBulletElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new BulletElement(context, pdfObj);
    }

    public static StructureItem createFooterElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new FooterElement(context, pdfObj);
    }

    public static StructureItem createLinkElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new LinkElement(context, pdfObj);
    }

    public static StructureItem createRowElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new RowElement(context, pdfObj);
    }

    public static StructureItem createColumnElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new ColumnElement(context, pdfObj);
    }

    public static StructureItem createImageElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new ImageElement(context, pdfObj);
    }

    @Override
    public final ImageElement getImages() {
        return (ImageElement) createImageElement(this.context, null);
    }

    public static StructureItem createPageContentCollector(AccessorAnnotation context, PdfObject pdfObj) {
        return new PageContentCollector(context, pdfObj);
    }

    public static StructureItem createTextBlock(AccessorAnnotation context, PdfObject pdfObj) {
        return new TextBlock(context, pdfObj);
    }

    public static StructureItem createReferenceElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new ReferenceElement(context, pdfObj);
    }

    public static StructureItem createSpacerElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new SpacerElement(context, pdfObj);
    }

    public static StructureItem createTableElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new TableElement(context, pdfObj);
    }

    public static StructureItem createPageContents(AccessorAnnotation context, PdfObject pdfObj) {
        return new PageContents(context, pdfObj);
    }

    public static StructureItem createArtifactBox(AccessorAnnotation context, PdfObject pdfObj) {
        return new ArtifactBox(context, pdfObj);
    }

    public static StructureItem createFormBox(AccessorAnnotation context, PdfObject pdfObj) {
        return new FormBox(context, pdfObj);
    }

    public static StructureItem createBlockElement(AccessorAnnotation context, PdfObject pdfObj) {
        return new BlockElement(context, pdfObj);
    }

    @Override
    public final BlockElement getCharts() {
        return (BlockElement) createBlockElement(this.context, null);
    }

    public static StructureItem createGroupElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new GroupElement(context, pdfObj);
    }

    public static StructureItem createInlineElement(
            AccessorAnnotation context,
            PdfObject pdfObj
    ) {
        return new InlineElement(context, pdfObj);
    }

    /**
     * Returns an InlineElement with no backing object, built the same way as the other getters.
     */
    @Override
    public final InlineElement getSlides() {
        return (InlineElement) createInlineElement(this.context, null);
    }

    /**
     * Prepares the structure tree for saving.
     */
    @Override
    public final void preSave() {
        // Delegates to the structure tree reached through the context, not to the cached field, so
        // it works even before getTextRenderer has been called.
        this.context.getStructTree().prepareSave();
    }

    /**
     * Writes the structure tree and sets the tab order of every page to structure order.
     */
    @Override
    public final void save() {
        // Calls begin on every page's contents before the structure is flushed and committed. The
        // finally block then calls end on every page, even when flushStructure or commit throws.
        // The page list is fetched again for the second pass.
        try
        {
            Iterator iterator = PdfBridge.getPageList(getContext().getDocument().getSecurity()).iterator();
            while (iterator.hasNext()) {
                ((Page2) iterator.next()).getContents().begin();
            }
            // Flushing happens before commit, so the tree is committed only after the context has
            // written out its pending structure.
            getContext().flushStructure();
            getContext().getStructTree().commit();
        }
        finally
        {
            Iterator iterator = PdfBridge.getPageList(getContext().getDocument().getSecurity()).iterator();
            while (iterator.hasNext()) {
                ((Page2) iterator.next()).getContents().end();
            }
        }

        // An empty page collection gets one page here, so the tab-order loop below has at least
        // one page to mark.
        if (getContext().getDocument().getSecurity().size() == 0) {
            getContext().getDocument().getSecurity().addPage();
        }

        // Pages are indexed from 1 through size inclusive. With 3 pages, get(1), get(2) and get(3)
        // each receive Tabs set to S, and any earlier Tabs value is overwritten.
        for (int i = 1; i <= getContext().getDocument().getSecurity().size(); i++) {
            TypeHelper.cast(getContext().getDocument().getSecurity().get(i).getPageObject(), PdfIndirectObject.class).getDictionary().put("Tabs", new PdfName("S"));
        }
    }
}
