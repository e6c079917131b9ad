/*
 * Walks laid-out page content as a visitor and builds a tagged structure tree from it, while
 * inserting matching marked-content begin and end operators into the page content streams. The
 * content stack holds the node that new elements attach to: each visit peeks it as parent, pushes
 * a new element while its children are written, and pops it afterwards, so visits must nest in
 * document order. Headings open section or division groups that stay on the stack, paired with
 * entries on the level stack, until a heading of the same or shallower depth arrives. Text blocks,
 * links, figures and artifacts get begin and end operators around their operators, with content
 * updates suspended during the edits.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.ContentSequence;
import com.belvovio.comparison.internal.pdf.ElementExtras;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.adapters.ComparerAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.clustering.SubPathItem;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.EntryResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Comparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ArtifactGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ContentItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ContentVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.FigureItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.InlineGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.Level;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.LineElement;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ListEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ListGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ListItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.ListVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.LogicalItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.MarkedContentItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.TextBlock;
import com.belvovio.comparison.internal.geometry.offset.TextGroup;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.TextLine;
import com.belvovio.comparison.internal.c.a.pd.internal.textlayout.SegmentBounds;
import com.belvovio.comparison.internal.c.a.pd.internal.textlayout.TextSegmentInfo;
import com.belvovio.comparison.internal.c.a.pd.operators.GraphicsStateRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GraphicsStateSave;
import com.belvovio.comparison.internal.c.a.pd.operators.MarkedContentBegin;
import com.belvovio.comparison.internal.c.a.pd.operators.MarkedContentEnd;
import com.belvovio.comparison.internal.c.a.pd.operators.TextObjectBegin;
import com.belvovio.comparison.internal.c.a.pd.operators.TextObjectEnd;
import com.belvovio.comparison.internal.c.a.pd.tagging.TaggedContent;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.AttributeOwner;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.ElementType2;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.StructureAttributes;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.FigureElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.MarkedContentNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.StructureAttribute;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.StructureElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureNode;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.grouping.GroupingElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.SectionElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.inline.LinkElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.text.HeadingElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.text.ListBlockElement;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.text.ListElement;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.ParagraphFrame;
import com.belvovio.comparison.internal.c.a.pd.tagging.logical.elements.text.SpanElement;

import java.util.Iterator;

public class TaggedContentWriter implements ContentVisitor, ListVisitor {

    /**
     * Turns a list entry into the logical items written under it; it is used only when visiting
     * list entries.
     */
    private final EntryResolver resolver;
    /**
     * The bottom is the parent passed to the constructor; the top is the node that the next
     * element or marked content attaches to.
     */
    private final Stack<StructureNode> contentStack;
    /**
     * Depths of the headings whose grouping elements are still open on the content stack;
     * tagParagraph pushes and pops a level together with its grouping element.
     */
    private final Stack<Level> levelStack;

    public TaggedContentWriter(StructureElement parent, EntryResolver resolver) {
        this.resolver = resolver;
        this.contentStack = new Stack<StructureNode>();
        // Seeding the stack with the parent means the first visit always has a node to peek.
        contentStack.push(parent);
        this.levelStack = new Stack<Level>();
    }

    @Override
    public final void visit(TextGroup group) {
        // Heading groups open a new section or division level; other groups become a plain span
        // under the current parent.
        if (group.isHeading()) {
            tagParagraph(group);
        } else {
            tagSpan(group);
        }
    }

    private void tagParagraph(TextGroup group) {
        // Closes every open heading at the same or a deeper depth, popping its level and its
        // grouping element together. Example: with open depths 1 and 2, a new depth-2 heading pops
        // only the depth-2 pair, so the new group nests under the depth-1 one.
        while (isWithinLevel(group.getLevel())) {
            levelStack.pop();
            contentStack.pop();
        }
        levelStack.push(group.getLevel());

        StructureNode parent = contentStack.peek();
        TaggedContent document = parent.getTaggedContent();
        // Sections nest as sections; under any other parent the group becomes a division.
        GroupingElement contentGroup = TypeUtils.isInstance(parent, SectionElement.class)
                ? document.createSection()
                : document.createDivision();
        // The group is appended even if the heading ends up empty, and it stays pushed after this
        // method returns, so following content lands inside it until a heading at the same or
        // shallower depth closes it.
        parent.appendChild(contentGroup);
        contentStack.push(contentGroup);

        HeadingElement paragraph = document.createHeading(group.getLevel().getDepth());
        // The heading is on the stack only while the group's own items are written, then popped so
        // that later content goes to the group rather than the heading.
        contentStack.push(paragraph);
        writeChildren(group);
        contentStack.pop();

        // An empty heading is dropped instead of being appended to the group.
        if (paragraph.getChildren().getCount() > 0) {
            contentGroup.appendChild(paragraph);
        }
    }

    private void tagSpan(TextGroup group) {
        StructureNode parent = contentStack.peek();
        // The span is created detached and appended only if writing the group gave it children, so
        // a group with no taggable content leaves no empty span.
        SpanElement span = parent.getTaggedContent().createSpan();
        contentStack.push(span);
        writeChildren(group);
        contentStack.pop();
        if (span.getChildren().getCount() > 0) {
            parent.appendChild(span);
        }
    }

    private void writeChildren(TextGroup group) {
        // Items are written as leading items, then the first non-empty line, then trailing items,
        // and their structure children are appended in that order.
        for (ContentItem process : group.getLeadingItems()) {
            process.accept(this);
        }

        // only the first line that has elements is written
        TextLine subGroup = null;
        for (int i = 0; i < group.getLines().size(); i++) {
            TextLine line = (TextLine) group.getLines().get(i);
            if (line.getElements().size() > 0) {
                subGroup = line;
                break;
            }
        }
        if (subGroup != null) {
            visit(subGroup);
        }

        for (ContentItem item : group.getTrailingItems()) {
            item.accept(this);
        }
    }

    @Override
    public final void visit(InlineGroup lines) {
        StructureNode parent = contentStack.peek();
        SpanElement span = parent.getTaggedContent().createSpan();
        // Same detached-span pattern as tagSpan: the span is kept only if one of the items added a
        // child.
        contentStack.push(span);

        for (ContentItem process : lines.getItems()) {
            process.accept(this);
        }

        contentStack.pop();
        if (span.getChildren().getCount() > 0)
            parent.appendChild(span);
    }

    @Override
    public final void visit(TextLine elements) {
        if (elements.getElements().size() == 0) return;
        // The elements are walked as a chain, starting at the first stored element and following
        // getNext until it returns null.
        LineElement element = (LineElement) elements.getElements().get(0);
        while (element != null) {
            element.accept(this);
            element = element.getNext();
        }
    }

    @Override
    public final void visit(TextBlock block) {
        // Link blocks get their own Link element; all other blocks are wrapped in marked content
        // belonging to the current structure node.
        if (!block.isLink())
            tagTextBlock(block);
        else
            tagLinkBlock(block);
    }

    private void tagTextBlock(TextBlock block) {
        if (block.getParagraphs().size() == 0) return;
        // A start marker is needed only when no marked-content sequence is already open, that is,
        // when the stack top is not a marked-content node left by an enclosing block.
        boolean needStart = !TypeUtils.isInstance(contentStack.peek(), MarkedContentNode.class);
        TextBlock parent = TypeUtils.castOrNull(block.getParent(), TextBlock.class);
        // The sequence is closed here when the block has no text-block parent or its parent is a
        // link. Example: a block nested in an ordinary text block finds the sequence already open
        // and has a non-link parent, so it returns without inserting either marker.
        boolean needEnd = parent == null || parent.isLink();
        if (!needStart && !needEnd) return;
        Paragraph first = (Paragraph) block.getParagraphs().get(0);
        ContentCollection contents = getContents(first);

        try {
            // Updates stay suspended during the insertions and are resumed in the finally block
            // even if an insertion throws.
            contents.suspendUpdates();

            if (needStart) {
                StructureNode parent2 = contentStack.peek();
                // Segments are numbered from 1, so this is the first segment of the first
                // paragraph.
                TextSegmentInfo start = PdfBridge.wrapBlock(first.getSegments().getSegment(1));
                // The marker is named after the parent's structure type and falls back to P when
                // the parent is not a structure element.
                MarkedContentBegin p = new MarkedContentBegin(TypeUtils.isInstance(parent2, StructureElement.class)
                        ? ((StructureElement) parent2).getStructureType().getName() : "P");
                // The begin marker goes before the enclosing text-object begin, so the whole text
                // object falls inside the marked content.
                start.getOperators().insertBefore(findPreviousIndex(start.startAnchor, contents), p);
                // tagContent ties the marker to the parent and returns a marked-content node,
                // which is pushed so that nested blocks see the sequence as open.
                MarkedContentNode ROOT = parent2.tagContent(p);
                contentStack.push(ROOT);
            }

            if (needEnd) {
                Paragraph last = (Paragraph) block.getParagraphs().get(block.getParagraphs().size() - 1);
                // Passing the segment count to getSegment picks the last segment of the last
                // paragraph.
                TextSegmentInfo end = PdfBridge.wrapBlock(last.getSegments().getSegment(last.getSegments().size()));
                end.getOperators().insertAfter(findNextIndex(end.endAnchor, contents), new MarkedContentEnd());
                // Pops the marked-content node, whether this block pushed it or an enclosing block
                // did.
                contentStack.pop();
            }
        } finally {
            contents.resumeUpdates();
        }

    }

    /**
     * Gives the anchor's own position when its operator is a text-object begin and the position is
     * not before that operator's index. Otherwise it scans down to 1 for the nearest text-object
     * begin at or before the anchor operator, and returns 1 if none is found. Example: with the
     * anchor operator at 7 and the nearest text-object begin at 4, the result is 4.
     */
    private static int findPreviousIndex(SegmentBounds.Anchor element, ContentSequence contents) {
        if (TypeUtils.isInstance(element.getOperator(), TextObjectBegin.class)) {
            if (element.getPosition() >= element.getOperator().getIndex())
                return element.getPosition();
        }
        for (int i = element.getOperator().getIndex(); i >= 1; i--) {
            if (TypeUtils.isInstance(contents.getOperator(i), TextObjectBegin.class)) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Mirror of findPreviousIndex for end markers: it scans up to contents.size() for the nearest
     * text-object end at or after the anchor operator and falls back to that last index.
     */
    private static int findNextIndex(SegmentBounds.Anchor element, ContentSequence contents) {
        if (TypeUtils.isInstance(element.getOperator(), TextObjectEnd.class)) {
            if (element.getPosition() >= element.getOperator().getIndex())
                return element.getPosition();
        }
        for (int i = element.getOperator().getIndex(); i <= contents.size(); i++) {
            if (TypeUtils.isInstance(contents.getOperator(i), TextObjectEnd.class)) {
                return i;
            }
        }
        return contents.size();
    }

    private void tagLinkBlock(TextBlock block) {
        StructureNode parent = contentStack.peek();
        LinkElement container = parent.getTaggedContent().createLink();
        // The Link element is appended and given the annotation's extras even when the block has
        // no paragraphs to wrap.
        parent.appendChild(container);
        ElementExtras extras = block.link.annotation;
        container.attachExtras(extras);

        // An annotation with null or empty contents gets the link's default text.
        if (StringFormatter.isNullOrEmpty(extras.getContents()))
            extras.setContents(block.link.getDefaultText());

        if (block.getParagraphs().isEmpty()) return;
        Paragraph first = (Paragraph) block.getParagraphs().get(0);
        TextSegmentInfo start = PdfBridge.wrapBlock(first.getSegments().getSegment(1));
        Paragraph last = (Paragraph) block.getParagraphs().get(block.getParagraphs().size() - 1);
        TextSegmentInfo end = PdfBridge.wrapBlock(last.getSegments().getSegment(last.getSegments().size()));
        ContentCollection contents = getContents(first);
        try {
            contents.suspendUpdates();
            MarkedContentBegin s = new MarkedContentBegin("Link");
            // The markers bracket the text objects from the first paragraph to the last, and the
            // Link element, not the current stack top, owns the marked content.
            start.getOperators().insertBefore(findPreviousIndex(start.startAnchor, contents), s);
            end.getOperators().insertAfter(findNextIndex(end.endAnchor, contents), new MarkedContentEnd());
            container.tagContent(s);
        } finally {
            contents.resumeUpdates();
        }
    }

    /**
     * A paragraph on a page uses that page's content stream; otherwise its container's stream is
     * edited.
     */
    private ContentCollection getContents(Paragraph first) {
        return first.getPage() != null
                ? first.getPage().getContents()
                : first.getContainer().getContents();
    }

    @Override
    public final void visit(FigureItem figure) {
        StructureNode parent = contentStack.peek();
        FigureElement fig = parent.getTaggedContent().createFigure();
        parent.appendChild(fig);
        // The figure's bounding box is stored as a BBox attribute in the layout attribute set.
        StructureAttributes structParent = fig.getAttributeSet().getAttributes(AttributeOwner.LAYOUT);
        StructureAttribute structNode = new StructureAttribute(ElementType2.BBOX);
        structNode.setRectangle(figure.getBoundingBox());
        structParent.add(structNode);
        ContentSequence contents;
        // The container operator is wrapped when it is present; otherwise the draw operator itself
        // is wrapped.
        if (figure.containerOperator != null) {
            contents = PdfBridge.wrapDocument(figure.containerOperator);
        } else {
            contents = PdfBridge.wrapDocument(figure.drawOperator);
        }

        try {
            contents.suspendUpdates();
            GraphicsStateSave BMC = null;
            GraphicsStateRestore EMC = null;

            MarkedContentBegin s = new MarkedContentBegin("Figure");
            if (figure.containerOperator == null) {
                // Looks for the nearest graphics-state save before the draw operator and the
                // nearest restore after it, so the markers enclose the whole saved state rather
                // than the draw alone.
                for (int i = figure.drawOperator.getIndex() - 1; i >= 1; i--) {
                    PdfObject element = contents.getOperator(i);
                    if (TypeUtils.isInstance(element, GraphicsStateSave.class)) {
                        BMC = (GraphicsStateSave) element;
                        break;
                    }
                }
                for (int i = figure.drawOperator.getIndex() + 1; i <= contents.size(); i++) {
                    PdfObject element = contents.getOperator(i);
                    if (TypeUtils.isInstance(element, GraphicsStateRestore.class)) {
                        EMC = (GraphicsStateRestore) element;
                        break;
                    }
                }
                // The end marker is inserted first, at the higher index, so the lower begin index
                // stays valid. Example: save at 3, draw at 5 and restore at 7 put the end marker
                // at 8 and then the begin at 3, bracketing operators 3 to 7. Without a save or a
                // restore, the draw operator's own index is used on that side.
                contents.insert(EMC != null ? EMC.getIndex() + 1 : figure.drawOperator.getIndex() + 1, new MarkedContentEnd());
                contents.insert(BMC != null ? BMC.getIndex() : figure.drawOperator.getIndex(), s);
            } else {
                // Same order for a container: the end goes after it, then the begin before it.
                contents.insert(figure.containerOperator.getIndex() + 1, new MarkedContentEnd());
                contents.insert(figure.containerOperator.getIndex(), s);
            }
            fig.tagContent(s);

            // The alternative text is Figure followed by the marked-content id when tagContent
            // assigned one, and null otherwise.
            String contentsString = s.getProperties().getMcid().hasValue()
                    ? StringFormatter.concat(new Object[]{"Figure", " ", s.getProperties().getMcid().getValue()})
                    : null;
            fig.setAlternativeText(contentsString);
        } finally {
            contents.resumeUpdates();
        }
    }

    @Override
    public final void visit(ArtifactGroup artifacts) {
        // An empty group has nothing to mark, and this check also guards get_Item(0) below.
        if (artifacts.paths.getItems().isEmpty()) return;
        // Maps an operator index to the markers due there: BDC where a path's first operator sits
        // and EMC where its last sits; one index can hold both.
        ItemGroup groups = new ItemGroup<>(ComparerAdapter.wrap(Comparer.getDefault()));

        Iterator<SubPathItem> iterator = artifacts.paths.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                SubPathItem item = iterator.next();
                // Start and end become the lowest and highest operator index of the path; a path
                // without operators keeps the sentinels and adds no markers.
                int start = Integer.MAX_VALUE;
                int end = Integer.MIN_VALUE;
                Iterator<PdfObject> elements = item.getPath().getOperators().iterator();
                try {
                    while (elements.hasNext()) {
                        PdfObject element = elements.next();
                        if (element.getIndex() < start)
                            start = element.getIndex();
                        if (element.getIndex() > end)
                            end = element.getIndex();
                    }
                } finally {
                    // Iterators are disposed in finally blocks when they implement Disposable.
                    if (TypeUtils.isInstance(elements, Disposable.class)) {
                        ((Disposable) elements).dispose();
                    }
                }
                if (start != Integer.MAX_VALUE) {
                    if (!groups.containsKey(start)) {
                        groups.addItem(Integer.valueOf(start), new ItemList<String>());
                    }
                    ((ItemList) groups.get_Item(start)).addItem("BDC");
                }
                if (end != Integer.MIN_VALUE) {
                    if (!groups.containsKey(end)) {
                        groups.addItem(Integer.valueOf(end), new ItemList<String>());
                    }
                    ((ItemList) groups.get_Item(end)).addItem("EMC");
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The page comes from the first path, and the markers for every path in the group are
        // inserted into this page's contents.
        Page2 page = ((SubPathItem) artifacts.paths.getItems().get_Item(0)).getPath().getPage();
        try {
            page.getContents().suspendUpdates();

            // The shift arithmetic relies on keys arriving in ascending order, so that every
            // earlier insertion lies below the current index.
            Iterator keys = groups.getKeys().iterator();
            // Number of markers already inserted at lower indices, which shift later operators.
            int inserted = 0;
            try {
                while (keys.hasNext()) {
                    int index = TypeUtils.unbox(keys.next(), int.class).intValue();
                    // At an index where one path ends and another starts, the end marker goes in
                    // after the operator before the begin marker goes in front of it. If the begin
                    // went in first, the operator would shift to index + 1 and the end marker
                    // would land in front of it. Example: a path spanning operators 5 to 9 gets an
                    // Artifact begin before 5 and an end after 9.
                    // The begin marker goes in front of the operator, so it ignores an end marker
                    // just placed after it.
                    int shift = inserted;
                    if (((ItemList) groups.get_Item(index)).containsItem("EMC")) {
                        // Example for a path from 5 to 9: after the begin at 5, inserted is 1, so
                        // operator 9 now sits at 10 and the end marker goes to 11.
                        page.getContents().insert(index + inserted + 1, new MarkedContentEnd());
                        inserted++;
                    }
                    if (((ItemList) groups.get_Item(index)).containsItem("BDC")) {
                        // For a path of only operator 4 with nothing inserted before it, the end
                        // goes to 5 and then the begin to 4, giving begin, operator, end.
                        page.getContents().insert(index + shift, new MarkedContentBegin("Artifact"));
                        inserted++;
                    }
                }
            } finally {
                if (TypeUtils.isInstance(keys, Disposable.class)) {
                    ((Disposable) keys).dispose();
                }
            }
        } finally {
            page.getContents().resumeUpdates();
        }
    }


    /**
     * Marked-content items add no element and no operators here.
     */
    @Override
    public final void visit(MarkedContentItem marker) {
    }

    @Override
    public final void visit(ListGroup listGroup) {
        // The list element stays on the stack while its items are written, so each item becomes
        // its child.
        StructureNode parent = contentStack.peek();
        ListElement list = parent.getTaggedContent().createList();
        parent.appendChild(list);
        contentStack.push(list);

        for (ListItem item : listGroup.getItems()) {
            visit(item);
        }
        contentStack.pop();
    }

    @Override
    public final void visit(ListItem item) {
        StructureNode parent = contentStack.peek();
        // Each item gets a list-item element, and its entries are appended under it.
        ParagraphFrame label = parent.getTaggedContent().createListItem();
        parent.appendChild(label);
        contentStack.push(label);

        for (ListEntry entry : item.getEntries()) {
            visit(entry);
        }
        contentStack.pop();
    }

    @Override
    public final void visit(ListEntry entry) {
        StructureNode parent = contentStack.peek();
        TaggedContent document = parent.getTaggedContent();

        // The resolver supplies the logical items for the entry; only text groups are written and
        // other items are skipped.
        Iterator<LogicalItem> iterator = resolver.resolve(entry).iterator();
        try {
            while (iterator.hasNext()) {
                TextGroup group = TypeUtils.castOrNull(iterator.next(), TextGroup.class);
                if (group != null) {
                    // A heading group becomes a list label and any other text group becomes a list
                    // body, each appended under the list item in resolver order.
                    ListBlockElement contentGroup = group.isHeading()
                            ? document.createListLabel()
                            : document.createListBody();
                    parent.appendChild(contentGroup);
                    contentStack.push(contentGroup);

                    writeChildren(group);
                    contentStack.pop();
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private boolean isWithinLevel(Level level) {
        // True when an open heading has the same or a greater depth than the given level, so it
        // must be closed first; false on an empty stack.
        return levelStack.size() != 0 && levelStack.peek().getDepth() >= level.getDepth();
    }
}
