/*
 * Builds and saves the tagged (logical structure) part of a PDF document. The class keeps one
 * TaggedContext made from the document, which supplies the structure tree root, the role map, the
 * trailer and the pages. The package-level createElement reads a structure dictionary's Type and S
 * entries and maps custom tags to standard structure types through the role map. It hands the
 * resolved name to StructureTypeStandard, or builds MCR and OBJR wrappers directly. A row of
 * static factory methods builds each concrete element class from a TaggedContext and a PDF object.
 * Saving runs prepare and the root's doSave first, then marks every page's tab order as structure
 * order.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged;

import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfNameHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructTreeRootElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.Element;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.FigureElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.FormElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.FormulaElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.MCRElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.OBJRElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.HeaderElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLBodyElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLIElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLblElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.ParagraphElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTBodyElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTDElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTFootElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHeadElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTRElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.ArtElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.BlockQuoteElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.CaptionElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.DivElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.DocumentElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.IndexElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.NonStructElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PartElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PrivateElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.SectElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCIElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.AnnotElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.BibEntryElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.CodeElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.LinkElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.NoteElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.QuoteElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.ReferenceElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRBElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRPElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRTElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.SpanElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuWPElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuWTElement;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Public handle on a document's tagged content, holding the shared context and a lazily built text
 * state; the static helpers are shared with the element classes and take the context as an
 * argument rather than reading instance state.
 */
public class TaggedContent implements ITaggedContent {
    /**
     * Null until the first getStructureTextState call, which creates it; after that the same
     * instance is returned.
     */
    private StructureTextState textState;
    /**
     * Shared by every element built from this content; the shown code assigns it only in the
     * constructor, so all elements of a document see one context.
     */
    private TaggedContext taggedContext;

    /**
     * The context is built right away, so getStructTreeRootElement and save can be called without
     * further setup.
     */
    public TaggedContent(IDocument document) {
        this.taggedContext = new TaggedContext(document);
    }

    /**
     * Wraps the object as a marked-content reference without checking its Type entry, unlike
     * createElement, which only does so when Type is MCR.
     */
    static Element createMcrElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new MCRElement(taggedContext, pdfEngineEntity);
    }

    /**
     * Returns null for a dictionary it cannot map: a Type other than StructElem, MCR or OBJR, a
     * StructElem without S, or an S that resolves to a null or empty name.
     */
    static Element createElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        Element element = null;
        PdfDictionary dict = pdfEngineEntity.getDictionary();
        // A missing Type entry is treated as StructElem, because many structure dictionaries leave
        // the optional Type out.
        PdfValue type = dict.containsKey("Type") ? dict.get("Type").getValue() : null;
        if (type == null) type = new PdfString("StructElem");
        if ("StructElem".equals(type.getStringValue())) {
            // Without an S entry no structure type is known, so element stays null.
            if (dict.containsKey("S")) {
                String name = PdfNameHelper.getValue(dict.get("S"));
                // The name as written in the file is kept so that it can be restored as the
                // element's tag after the role map has replaced name.
                String elementName = name;
                PdfDictionary roleMap = null;
                // The role map is read only when a structure tree root exists; with no root, names
                // are used as they stand.
                if (taggedContext.getStructTreeRootElement() != null)
                    roleMap = taggedContext.getStructTreeRootElement().getRoleMap();
                // Resolve custom structure types to standard ones through the role map
                Set<String> visitedNames = new HashSet<String>();
                // Follows role map links until a name has no entry. The set stops cycles. With
                // MyPara mapped to P and P not in the map, the loop ends at P. With A mapped to B
                // and B mapped to A, it visits A and then B, returns to A, fails to add A again
                // and stops with name A.
                while (roleMap != null && roleMap.containsKey(name) && visitedNames.add(name))
                    name = PdfNameHelper.getValue(roleMap.get(name));
                // An empty or null result from the role map lookup ends resolution, leaving
                // element null.
                if (!StringHelper.isNullOrEmpty(name)) {
                    try {
                        // A ClassCastException raised while the element is built leaves element
                        // null. One raised in the tag step after it keeps the element already
                        // assigned.
                        element = StructureTypeStandard.to_StructureTypeStandard(name).createElement(taggedContext, pdfEngineEntity);
                        // Only when the role map changed the name is the original tag written
                        // back. For S MyPara resolved to P, the element is built as P and its tag
                        // is set to MyPara. A standard S such as P leaves the tag alone.
                        if ((TypeHelper.isInstance(element, StructureElement.class)) && (!StringHelper.areEqual(elementName, name)))
                            TypeHelper.cast(element, StructureElement.class).setTag(elementName);
                    } catch (ClassCastException ex) {
                    }
                }
            }
        } else if ("MCR".equals(type.getStringValue())) {
            // A marked-content reference dictionary becomes an MCRElement directly, bypassing the
            // role map.
            element = new MCRElement(taggedContext, pdfEngineEntity);
        } else if ("OBJR".equals(type.getStringValue())) {
            // An object reference dictionary likewise becomes an OBJRElement directly.
            element = new OBJRElement(taggedContext, pdfEngineEntity);
        }
        return element;
    }

    @Override
    public final StructureTextState getStructureTextState() {
        // Built on demand so that content that never asks for a text state does not create one;
        // InternalHelper.initDefault fills it before its first use.
        if (this.textState == null) {
            this.textState = new StructureTextState();
            InternalHelper.initDefault(this.textState);
        }
        return this.textState;
    }

    @Override
    public final StructTreeRootElement getStructTreeRootElement() {
        // Reads through the context each time, so the value can be null when the document has no
        // structure tree root, as createElement allows for.
        return this.taggedContext.getStructTreeRootElement();
    }

    /**
     * Creates a new indirect marked-content reference that points at a page, for content given a
     * marked-content id on that page.
     */
    static MCRElement createMcrElementOnPage(TaggedContext taggedContext, int mcid, Page page) {
        // The dictionary is made against the document's trailer so that it belongs to the same
        // object table as the rest of the document.
        PdfDictionary mcrNode = new PdfActionDictionary(taggedContext.getTrailer());
        // MCID carries the marked-content id used in the page's content stream.
        mcrNode.put("MCID", new EngineKerning(mcid));
        // Pg refers to the page's own engine object, so the reference resolves to that page when
        // the file is read back.
        mcrNode.put("Pg", TypeHelper.cast(page.EnginePage, EngineAnnotation.class));
        // The new object takes the next free object number from the cross-reference table with
        // generation 0, making it an indirect object rather than an inline dictionary.
        EngineAnnotation annotation = PdfObjectFactory
                .create(taggedContext.getTrailer(), taggedContext.getTrailer().getCrossReference().getNextNumber(), 0, mcrNode);
        MCRElement mcr = new MCRElement(taggedContext, annotation);
        // The page is set on the wrapper as well, so the element has it without resolving the Pg
        // entry.
        mcr.setPage(page);
        return mcr;
    }

    /**
     * Each factory below wraps an existing PDF object in one concrete element class, passing the
     * shared context so the element can reach the document and root.
     */
    public static DocumentElement createDocumentElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new DocumentElement(taggedContext, pdfEngineEntity);
    }

    public static PartElement createPartElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new PartElement(taggedContext, pdfEngineEntity);
    }

    public static ArtElement createArtElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ArtElement(taggedContext, pdfEngineEntity);
    }

    public static SectElement createSectElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new SectElement(taggedContext, pdfEngineEntity);
    }

    public static DivElement createDivElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new DivElement(taggedContext, pdfEngineEntity);
    }

    public static BlockQuoteElement createBlockQuoteElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new BlockQuoteElement(taggedContext, pdfEngineEntity);
    }

    public static CaptionElement createCaptionElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new CaptionElement(taggedContext, pdfEngineEntity);
    }

    public static TOCElement createTOCElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TOCElement(taggedContext, pdfEngineEntity);
    }

    public static TOCIElement createTOCIElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TOCIElement(taggedContext, pdfEngineEntity);
    }

    public static IndexElement createIndexElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new IndexElement(taggedContext, pdfEngineEntity);
    }

    public static NonStructElement createNonStructElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new NonStructElement(taggedContext, pdfEngineEntity);
    }

    public static PrivateElement createPrivateElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new PrivateElement(taggedContext, pdfEngineEntity);
    }

    public static ParagraphElement createParagraphElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ParagraphElement(taggedContext, pdfEngineEntity);
    }

    /**
     * Builds a header with no level argument, unlike the numbered helpers below, which pass a
     * fixed level.
     */
    public static HeaderElement createHeaderElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new HeaderElement(taggedContext, pdfEngineEntity);
    }

    /**
     * Shared by the six numbered header factories, which differ only in the level they pass.
     */
    static HeaderElement createHeaderElementWithLevel(TaggedContext taggedContext, int level, PdfObject pdfEngineEntity) {
        return new HeaderElement(taggedContext, level, pdfEngineEntity);
    }

    /**
     * Level 1; the H2 to H6 helpers below pass 2 to 6 in the same way.
     */
    public static HeaderElement createH1ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 1, pdfEngineEntity);
    }

    public static HeaderElement createH2ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 2, pdfEngineEntity);
    }

    public static HeaderElement createH3ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 3, pdfEngineEntity);
    }

    public static HeaderElement createH4ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 4, pdfEngineEntity);
    }

    public static HeaderElement createH5ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 5, pdfEngineEntity);
    }

    public static HeaderElement createH6ElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return createHeaderElementWithLevel(taggedContext, 6, pdfEngineEntity);
    }

    /**
     * The four list factories cover the list itself, its items, and each item's label and body.
     */
    public static ListElement createListElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ListElement(taggedContext, pdfEngineEntity);
    }

    public static ListLIElement createListLIElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ListLIElement(taggedContext, pdfEngineEntity);
    }

    public static ListLblElement createListLblElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ListLblElement(taggedContext, pdfEngineEntity);
    }

    public static ListLBodyElement createListLBodyElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ListLBodyElement(taggedContext, pdfEngineEntity);
    }

    /**
     * The seven table factories cover the table, its head, body and foot groups, rows, and header
     * and data cells.
     */
    public static TableElement createTableElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableElement(taggedContext, pdfEngineEntity);
    }

    public static TableTHeadElement createTableTHeadElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTHeadElement(taggedContext, pdfEngineEntity);
    }

    public static TableTBodyElement createTableTBodyElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTBodyElement(taggedContext, pdfEngineEntity);
    }

    public static TableTFootElement createTableTFootElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTFootElement(taggedContext, pdfEngineEntity);
    }

    public static TableTRElement createTableTRElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTRElement(taggedContext, pdfEngineEntity);
    }

    public static TableTHElement createTableTHElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTHElement(taggedContext, pdfEngineEntity);
    }

    public static TableTDElement createTableTDElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new TableTDElement(taggedContext, pdfEngineEntity);
    }

    /**
     * From here the factories cover inline elements, then ruby and warichu parts, then figure,
     * formula and form.
     */
    public static SpanElement createSpanElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new SpanElement(taggedContext, pdfEngineEntity);
    }

    public static QuoteElement createQuoteElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new QuoteElement(taggedContext, pdfEngineEntity);
    }

    public static NoteElement createNoteElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new NoteElement(taggedContext, pdfEngineEntity);
    }

    public static ReferenceElement createReferenceElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new ReferenceElement(taggedContext, pdfEngineEntity);
    }

    public static BibEntryElement createBibEntryElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new BibEntryElement(taggedContext, pdfEngineEntity);
    }

    public static CodeElement createCodeElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new CodeElement(taggedContext, pdfEngineEntity);
    }

    public static LinkElement createLinkElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new LinkElement(taggedContext, pdfEngineEntity);
    }

    public static AnnotElement createAnnotElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new AnnotElement(taggedContext, pdfEngineEntity);
    }

    public static RubyElement createRubyElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new RubyElement(taggedContext, pdfEngineEntity);
    }

    public static RubyRBElement createRubyRBElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new RubyRBElement(taggedContext, pdfEngineEntity);
    }

    public static RubyRTElement createRubyRTElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new RubyRTElement(taggedContext, pdfEngineEntity);
    }

    public static RubyRPElement createRubyRPElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new RubyRPElement(taggedContext, pdfEngineEntity);
    }

    public static WarichuElement createWarichuElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new WarichuElement(taggedContext, pdfEngineEntity);
    }

    public static WarichuWTElement createWarichuWTElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new WarichuWTElement(taggedContext, pdfEngineEntity);
    }

    public static WarichuWPElement createWarichuWPElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new WarichuWPElement(taggedContext, pdfEngineEntity);
    }

    /**
     * The last three factories build illustration elements, which wrap their object the same way
     * as the others.
     */
    public static FigureElement createFigureElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new FigureElement(taggedContext, pdfEngineEntity);
    }

    public static FormulaElement createFormulaElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new FormulaElement(taggedContext, pdfEngineEntity);
    }

    public static FormElement createFormElementInternal(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
        return new FormElement(taggedContext, pdfEngineEntity);
    }

    /**
     * Delegates straight to the root, so the document must have a structure tree root before it is
     * called.
     */
    public final void preSave() {
        this.getStructTreeRootElement().doPreSave();
    }

    /**
     * Order matters: the context is prepared before the root writes itself, so the root's save
     * sees the prepared state, and the page loop runs last over the final page list.
     */
    public final void save() {
        this.taggedContext.prepare();
        this.getStructTreeRootElement().doSave();

        // A document with zero pages receives one new page, so the loop below has at least one
        // page to mark; with three pages nothing is added and all three are marked.
        if (this.taggedContext.getDocument().getPages().size() == 0) {
            this.taggedContext.getDocument().getPages().add();
        }
        // The raw iterator is kept in a variable so that the finally block can dispose it.
        Iterator iterator = this.taggedContext.getDocument().getPages().iterator();
        try {
            while (iterator.hasNext()) {
                Page page = (Page) iterator.next();
                // Tabs set to S tells viewers to move focus in structure order. Any existing Tabs
                // value on each page is overwritten.
                TypeHelper.cast(page.EnginePage, EngineAnnotation.class).getDictionary().put("Tabs", new PdfString("S"));
            }
        } finally {
            // Runs even when a cast in the loop throws, so an iterator that implements Disposable
            // is always released.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
