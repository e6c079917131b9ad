/*
 * Builds and edits a tagged document's structure tree. One group of methods finds or creates
 * MarkedContentRef children carrying a given writer handler and fills their content; others walk
 * ancestors, scan content operators for MCIDs, or read numeric K entries. tagContent ties these
 * together: it gives the page a StructParents index, creates a block for an MCID, files it under
 * the "Figures" group through addToFigures, and records it in the parent tree. removeStructTree
 * deletes a subtree, and collectMcids follows form XObjects with one shared stack of open
 * marked-content MCIDs.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.tagging;

import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfObjectStub;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.numbers.NumericValue;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.StyleProvider;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.TextFrameWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.NullableList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.OperatorHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pd.tagging.ComparisonDocument;
import com.belvovio.comparison.internal.c.a.pd.tagging.RenderSettings;
import com.belvovio.comparison.internal.c.a.pd.tagging.StructureTreeRoot;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.StructParentCounter;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.StructParentTree;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.TextRenderer;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.BlockElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementUtils;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.nodes.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ListElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.ListBlock;

import java.util.HashSet;

public class StructTreeHelper {

    /**
     * Calls on the same parent reuse the StyleProvider child made earlier, so a second call
     * replaces its content instead of adding a sibling.
     */
    public static MarkedContentRef newTextElement(TextRecordData parent, String content) {

        MarkedContentRef ref = findOrCreateElement(StyleProvider.class, parent);
        TypeHelper.cast(ref.handler, StyleProvider.class).setContent(content);
        return ref;
    }

    /**
     * Same find-or-create pattern as newTextElement but with a ListElement handler; repeated calls
     * overwrite the one span's content.
     */
    public static MarkedContentRef newSpanElement(TextRecordData parent, String content) {

        MarkedContentRef ref = findOrCreateElement(ListElement.class, parent);
        TypeHelper.cast(ref.handler, ListElement.class).setContent(content);
        return ref;
    }

    /**
     * newElementWithStyle looks for the same TextFrameWriter handler type, so on one parent the
     * name, the three values and a frame set by either method all land on one shared child.
     */
    public static MarkedContentRef newColoredElement(TextRecordData parent, String name, Nullable2<Double> primary, Nullable2<Double> secondary, Nullable2<Double> tertiary) {

        MarkedContentRef ref = findOrCreateElement(TextFrameWriter.class, parent);
        TextFrameWriter writer = TypeHelper.cast(ref.handler, TextFrameWriter.class);
        writer.setName(name);
        writer.copyPrimaryValueTo(primary.copy());
        writer.copySecondaryValueTo(secondary.copy());
        writer.copyTertiaryValueTo(tertiary.copy());
        return ref;
    }

    // Reuses an already created child of the requested handler type, otherwise appends a new one.
    private static <T extends ElementWriter> MarkedContentRef findOrCreateElement(Class<T> type, TextRecordData parent) {
        MarkedContentRef ref = findExistingElement(type, parent);
        if (ref == null) {
            // A new child is built from the parent element's attributes and a handler for the
            // requested type, appended to the parent, and cast to MarkedContentRef.
            ref = TypeHelper.cast(parent.append(StructureTreeRoot.createElement(parent.getElement().getAttributes(), TypeHelper.handlerOf(type))), MarkedContentRef.class);
        }
        return ref;
    }

    public static MarkedContentRef newElementWithStyle(TextRecordData parent, RenderSettings settings) {

        MarkedContentRef ref = findOrCreateElement(TextFrameWriter.class, parent);
        TypeHelper.cast(ref.handler, TextFrameWriter.class).setFrame(settings);
        return ref;
    }

    /**
     * Scans every child without stopping, so when several qualify the last one in child order is
     * returned; children whose handler is missing, of another type, or not a created element are
     * skipped, and null comes back if nothing matches.
     */
    private static <T extends ElementWriter> MarkedContentRef findExistingElement(Class<T> type, TextRecordData parent) {

        MarkedContentRef found = null;
        for (StructureItem child : parent.getChildren())
        {
            if (TypeHelper.isInstance(child, MarkedContentRef.class)) {
                MarkedContentRef ref = TypeHelper.cast(child, MarkedContentRef.class);
                if (ref.handler != null) {
                    if (TypeHelper.isInstance(ref.handler, type)) {
                        if (ref.handler.isCreatedElement()) {
                            found = ref;
                        }
                    }
                }
            }
        }

        return found;
    }

    /**
     * The search starts at the item's parent, so the item itself is never returned. The loop reads
     * a null from cast as not this type and climbs until a match or until the chain runs out, in
     * which case null is returned.
     */
    public static <T extends TextRecordData> T findAncestor(Class<T> type, StructureItem item) {

        StructureItem current = item.getParent();
        TextRecordData ancestor = TypeHelper.cast(current, type);
        while (ancestor == null) {
            if (current == null) {
                break;
            }
            current = current.getParent();
            ancestor = TypeHelper.cast(current, type);
        }

        return TypeHelper.cast(ancestor, type);
    }

    /**
     * Same upward search as findAncestor, fixed to NodeHolder; StyleFactory.collectStyles calls it
     * repeatedly to climb from an element to its outermost NodeHolder.
     */
    public static NodeHolder findAncestorElement(StructureItem item) {

        StructureItem current = item.getParent();
        NodeHolder ancestor = TypeHelper.cast(current, NodeHolder.class);
        while (ancestor == null) {
            if (current == null) {
                break;
            }
            current = current.getParent();
            ancestor = TypeHelper.cast(current, NodeHolder.class);
        }

        return ancestor;
    }

    /**
     * Only direct children of the root are searched, and the first ListBlock titled exactly
     * "Figures" is used, so repeated calls keep filing blocks into one group.
     */
    public static void addToFigures(ComparisonDocument document, BlockElement block) {

        TextRecordData root = document.getBorders();
        ListBlock figures = null;
        for (StructureItem child : root.getChildren())
        {
            ListBlock candidate = TypeHelper.cast(child, ListBlock.class);
            if (candidate != null) {
                if ("Figures".equals(candidate.getTitle())) {
                    figures = candidate;
                    break;
                }
            }
        }

        // No "Figures" group yet: create one under the root.
        if (figures == null) {
            figures = document.getFonts();
            figures.setTitle("Figures");
            root.append(figures);
        }

        figures.append(block);
    }

    /**
     * Returns the largest MCID found in the property dictionaries of marked-content begin
     * operators, or -1 when none carries one. For operators with MCIDs 0, 3 and 1 the result is 3.
     */
    public static int maxMcid(ContentCollection contents) {

        int max = -1;
        for (PdfObjectStub operator : contents)
        {
            BeginMarkedContent marked = TypeHelper.cast(operator, BeginMarkedContent.class);
            if (marked != null) {
                if (OperatorHelper.getPropertyDict(marked) != null) {
                    if (OperatorHelper.getPropertyDict(marked).containsKey("MCID")) {
                        // The MCID value is cast to NumericValue, so a non-numeric MCID entry
                        // raises ClassCastException.
                        int mcid = ((NumericValue)OperatorHelper.getPropertyDict(marked).get_Item("MCID")).intValue();
                        if (mcid > max) {
                            max = mcid;
                        }
                    }
                }
            }
        }

        return max;
    }

    /**
     * Looks only at TextRecordData items whose struct object index equals index and reads the
     * numeric kids of their K entry, whether K is a single number or an array; references and
     * other non-number kids are ignored. With K = [2, ref, 5] the result is 5, and -1 means no
     * match.
     */
    public static int maxStructIndex(ItemList<StructureItem> items, int index) {

        int max = -1;
        for (StructureItem item : items)
        {
            TextRecordData record = TypeHelper.cast(item, TextRecordData.class);
            if (record != null) {
                if (ElementUtils.getStructObject(record) != null) {
                    if (ElementUtils.getStructObject(record).getIndex() == index) {
                        ArtifactFactory dictionary = record.getElement().getDictionary();
                        if (dictionary != null) {
                            if (dictionary.containsKey("K")) {
                                PdfObject kids = dictionary.getObject("K");
                                if (kids.isNumber()) {
                                    int value = kids.getNumber().intValue();
                                    if (value > max) {
                                        max = value;
                                    }
                                }

                                if (kids.isArray()) {

                                    for (PdfObject kid : kids.getArray())
                                    {
                                        if (kid.isNumber()) {
                                            int value = kid.getNumber().intValue();
                                            if (value > max) {
                                                max = value;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return max;
    }

    // Recursively removes the node's "K" children, then the node's own indirect object.
    static void removeStructTree(PdfObject node) {

        ArtifactFactory dictionary = node.getDictionary();
        if (dictionary != null) {

            if (dictionary.containsKey("K")) {
                // When K is an array each entry is removed recursively; otherwise K holds a single
                // kid, which is passed on as it is.
                ArrayObject kids = dictionary.getValue("K").getArray();

                if (kids != null) {

                    for (PdfObject kid : kids)
                    {
                        removeStructTree(kid);
                    }
                }
                else {
                    removeStructTree(dictionary.getValue("K"));
                }
            }
        }

        // Kids are removed before the node itself, and only a node that has an indirect object is
        // taken out of its owner.
        PdfIndirectObject indirect = node.getIndirect();
        if (indirect != null) {
            indirect.getOwner().removeChild(indirect);
        }
    }

    /**
     * Starts a fresh, empty MCID stack, which collectMcids then shares with every nested form
     * XObject it enters.
     */
    public static ItemList<Integer> findMcidsByTag(Page2 page, String name) {

        NullableList<Nullable2<Integer>> mcidStack = new NullableList<Nullable2<Integer>>();
        return collectMcids(page.getContents(), name, page.getResources(), mcidStack);
    }

    // Walks the content operators, tracking open marked-content MCIDs, and collects those
    // enclosing invocations of the named XObject (descending into form XObjects).
    private static ItemList<Integer> collectMcids(ContentCollection contents, String name, PageResources resources, NullableList<Nullable2<Integer>> mcidStack) {

        // A set drops duplicates when the same MCID encloses several invocations, so the returned
        // list follows set order rather than content order.
        HashSet<Integer> mcids = new HashSet<Integer>();
        for (PdfObjectStub operator : contents)
        {
            BeginMarkedContent marked = TypeHelper.cast(operator, BeginMarkedContent.class);
            if (marked != null) {
                // Every begin operator pushes an entry, even one with no MCID, so each end
                // operator pops the level it closes.
                mcidStack.addValue(marked.getProperties().getMcid().copy());
            }
            else if (TypeHelper.isInstance(operator, EndMarkedContent.class)) {
                // An end operator with nothing open is ignored rather than failing.
                if (mcidStack.size() > 0) {
                    mcidStack.removeLast();
                }
            }
            else {
                XObjectInvocation invocation = TypeHelper.cast(operator, XObjectInvocation.class);

                if (invocation == null || !StringFormatter.matches(invocation.getName(), name)) {
                    continue;
                }

                // Only one MCID is recorded per invocation: the first entry in the stack's
                // iteration order that has a value; entries without an MCID are passed over.
                for (Nullable2<Integer> mcid : mcidStack)
                {
                    if (mcid.hasValue()) {
                        mcids.add(mcid.getValue());
                        break;
                    }
                }

                // When the invocation names an XObject in these resources, its form content is
                // scanned with the form's own resources and the same stack, so marked content
                // opened outside the form still encloses invocations inside it.
                if (resources.getXObjects().containsName(invocation.getName())) {
                    FormXObject form = resources.getXObjects().getXObject(invocation.getName());

                    for (int nested : collectMcids(form.getContents(), name, form.getResources(), mcidStack))
                    {
                        mcids.add(nested);
                    }
                }
            }
        }

        ItemList<Integer> result = new ItemList<Integer>(mcids.size());
        for (Integer mcid : mcids)
        {
            result.add(mcid);
        }

        return result;
    }

    /**
     * Looks up the array stored for key and returns the dictionary of its entry at index, or null
     * when there is no array or index is past its end.
     */
    static ArtifactFactory getPageResourceAt(PdfDocument document, TaskResult key, int index) {

        ArrayObject entries = document.getSignatureHandler().getTextRenderer().lookup(key);
        if (entries != null && index < entries.size()) {
            return entries.get(index).getDictionary();
        }
        return null;
    }

    // Creates a structure element for the given MCID on the page and registers it in the parent tree.
    static void tagContent(String tag, Page2 page, int mcid) {

        PdfDocument document = page.getDocument();
        TextRenderer renderer = document.getSignatureHandler().getTextRenderer();

        ArtifactFactory pageDictionary = page.getPageObject().getDictionary();
        int structParents;
        // A page without StructParents takes the counter's next index and the counter moves up by
        // one: with the counter at 7 the page gets 7 and the counter becomes 8. A page that
        // already has one keeps it, so several tagged MCIDs on one page share a parent-tree entry.
        if (pageDictionary.containsKey("StructParents") == false) {
            structParents = StructParentCounter.nextIndex(renderer);
            pageDictionary.setValue("StructParents", new PdfNumber(structParents));
            StructParentCounter.setNextIndex(renderer, StructParentCounter.nextIndex(renderer) + 1);
        }
        else {
            structParents = pageDictionary.getObject("StructParents").getNumber().intValue();
        }

        // The new block is linked to the page, given the tag and MCID, and its K is set to a
        // one-element array holding that MCID before it is filed under Figures.
        BlockElement block = renderer.getContext().createBlock();
        ElementUtils.linkToPage(block, page.getPageObject());
        block.setTag(tag);
        block.getElement().getAttributes().setMcid(mcid);
        block.getElement().getDictionary().setValue("K", new PdfArray(page.getPageObject(), new PdfObject[] {new PdfNumber(mcid)}));
        addToFigures(document.getSignatureHandler(), block);

        // The parent-tree entry for this StructParents value is looked up; if it is an array, the
        // block's reference is appended to it.
        PdfObject parentEntry = PdfBridge.createCollectionWrapper(StructParentTree.lookup(renderer).getDictionary()).findByStructParent(structParents);
        ArrayObject parentArray = parentEntry != null ? parentEntry.getArray() : null;
        if (parentArray != null) {
            parentArray.add(block.getElement().getReference());
        }
        else {
            // Otherwise a new array holding the block reference is wrapped in an indirect object
            // with a freshly allocated reference and registered under the first kid of the parent
            // tree, keyed by the StructParents number.
            PdfArray newArray = new PdfArray(page.getPageObject(), new PdfObject[] {block.getElement().getReference()});
            PdfIndirectObject indirect = Flags.create(page.getPageObject(), page.getPageObject().getOwner().allocateRef(), 0, newArray);
            StructParentTree.lookup(renderer).getKids()[0].addKid(new PdfNumber(structParents), indirect);
        }
    }
}
