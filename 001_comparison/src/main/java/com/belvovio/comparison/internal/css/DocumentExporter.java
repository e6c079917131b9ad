/*
 * Exports one document node as text. It builds a destination Document2: either a cloneNode(false)
 * copy of the owner's own owner document, or a new Document2 when the node has no Document2 owner.
 * copyNode and its helpers copy the node's structured-tag block or range into it with one shared
 * NodeCopier, and copyFieldResults adds the field definitions that the copied content names.
 * exportDocument then clears per-document state, strips more state and formatting in clean mode,
 * and passes the result to toText. toText serializes with the ExportSettings held by the exporter,
 * which clean mode also changes in place.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.css.internal.RefCollector;
import com.belvovio.comparison.internal.css.internal.TextWriter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.Iterator;

final class DocumentExporter implements NodeExporter {
    /**
     * Shared by every export made with this instance: toText passes it to writeTo, unwrapSdt and
     * wrapSdtInline read isEnabled to decide locking, and clean mode switches flags A and B off on
     * it for this and all later calls.
     */
    private ExportSettings settings;
    /**
     * Only the boolean constructor sets this, so an exporter built from explicit ExportSettings
     * never runs the clean-mode block.
     */
    private boolean cleanDocument;

    DocumentExporter() {
        this(false);
    }

    DocumentExporter(boolean cleanDocument) {
        // The chained constructor runs first, so cleanDocument is assigned after settings; the two
        // values are independent.
        this(new ExportSettings(24));
        this.cleanDocument = cleanDocument;
    }

    DocumentExporter(ExportSettings settings) {
        this.settings = settings;
    }

    /**
     * The node's content is copied only when its owner is a Document2; otherwise an empty new
     * Document2 is cleaned and serialized, so the text reflects none of the node.
     */
    @Override
    public final String exportDocument(DocNode node) throws Exception {
        Document2 document = null;
        boolean hasOwner = false;
        // hasOwner becomes true only when this cast yields a non-null Document2; that result
        // decides both the clone source and whether copyNode runs.
        Document2 doc = TypeCast.cast(node.getOwnerDocument(), Document2.class);
        if (doc != null) {
            hasOwner = true;
        }
        if (hasOwner) {
            // Cloned with the deep flag false, so copyNode decides which parts of the source reach
            // the destination.
            document = (Document2) doc.getOwnerDocument().cloneNode(false);
        } else {
            document = new Document2();
        }
        if (hasOwner) {
            copyNode(node, document);
        }
        // These three resets run in both modes, so neither the export context, the document
        // properties nor the style sheet of the source reaches the output.
        document.setExportContext(null);
        document.getDocProperties().clear();
        document.getStyleSheet().clear();
        if (cleanDocument) {
            SmoothingMode smoothingMode = new SmoothingMode();
            smoothingMode.setEnabled(true);
            document.setSmoothingMode(smoothingMode);
            document.getLayoutState().layoutCache.reset();
            document.getLayoutState().textCache.clear();
            document.setListContext(null);
            // References are collected from the destination and registered in its reference table
            // before the relationships are cleared and formatting is stripped, so the collection
            // sees the document as copied.
            ReferenceResolver resolver = new ReferenceResolver();
            RefCollector collector = new RefCollector();
            resolver.resolve(document, collector);
            document.getReferenceTable().register(collector);
            document.getRelationships().clear();
            document.getTextLength();
            stripFormatting(document);
            // These setters change the shared settings object, so the flags stay off for any later
            // export through this exporter, including one in which they were set on again
            // elsewhere.
            settings.setFlagA(false);
            settings.setFlagB(false);
        }
        // Runs after all copying and clean-mode edits, immediately before serialization.
        document.clearDerivedData();
        return toText(document);
    }

    /**
     * One NodeCopier, bound to the source owner and the destination with the argument 0, serves
     * both the structured-tag copy and copyFieldResults. Node types other than 28 and 29 copy
     * nothing in the switch but still reach copyFieldResults.
     */
    private void copyNode(DocNode node, Document2 document) throws Exception {
        Document2 srcDoc = TypeCast.cast(node.getOwnerDocument(), Document2.class);
        NodeCopier copier = new NodeCopier(srcDoc, document, 0);
        switch (node.getNodeType()) {
            case 28:
                copySdtBlock((ListElement) node, copier);
                break;
            case 29:
                copySdtRange((RangeStartNode) node, copier);
                break;
        }
        copyFieldResults(node, document, copier);
    }

    private static void copyFieldResults(DocNode node, Document2 document, NodeCopier copier) throws Exception {
        // Acts only on structured nodes whose structure type is 3 or 6; every other node returns
        // at once.
        if (!node.isStructured() || (node.getStructureType() != 3 && node.getStructureType() != 6)) {
            return;
        }
        FieldIndex nodeFieldRanges = null;
        FieldIndex tmpNodeFields = null;
        try {
            // tmpNodeFields indexes the destination and nodeFieldRanges the source owner. Both are
            // released in the finally block, including on the early return when the destination
            // has no type-8 descendant.
            tmpNodeFields = new FieldIndex(document);
            nodeFieldRanges = new FieldIndex((Document2) node.getOwnerDocument());
            BlockNode2 destParagraph = (BlockNode2) document.getChildOfType(8, 0, true);
            if (destParagraph == null) {
                return;
            }
            // Each type-10 descendant is looked up by name in the source index. A match is copied
            // only if the destination index has no field of that name, so a name that occurs twice
            // is copied once. For fields A, A, B, the first A and B are appended and the second A
            // is found already present.
            Iterator iterator = ((CompositeNode) node).getChildrenOfType(10, true).iterator();
            while (iterator.hasNext()) {
                LayoutItem field = (LayoutItem) iterator.next();
                CadFormat fieldRange = nodeFieldRanges.findField(field.getName());
                if (fieldRange != null) {
                    CadFormat fieldCopyRange = tmpNodeFields.findField(fieldRange.getName());
                    if (fieldCopyRange == null) {
                        FieldInfo fieldCopy = (FieldInfo) copier.copy(fieldRange.getState(), false);
                        destParagraph.appendChild(fieldCopy);
                        // The copy is looked up again through the index built before the append;
                        // the setMode and setState calls that follow expect that index to see the
                        // appended node.
                        fieldCopyRange = tmpNodeFields.findField(fieldCopy.getName());
                        fieldCopyRange.getSettings().setMode(2);
                        fieldCopyRange.getState().setState(2);
                    }
                }
            }
        } finally {
            if (tmpNodeFields != null) {
                tmpNodeFields.release();
            }
            if (nodeFieldRanges != null) {
                nodeFieldRanges.release();
            }
        }
    }

    /**
     * An invalid start returns without copying anything. Otherwise the tag is copied deeply, its
     * child 2 (if any) is copied shallowly into the destination's runs collection, and an opened
     * ContentWriter is passed to the handler chosen by the copy's level.
     */
    private void copySdtBlock(ListElement sdtStart, NodeCopier copier) throws Exception {
        if (!sdtStart.isValid()) {
            return;
        }
        Document2 document = TypeCast.cast(copier.getContext().getDocument(), Document2.class);
        ListElement sdtCopy = (ListElement) copier.copy(sdtStart, true);
        Section docPart = (Section) sdtStart.getChild(2);
        if (docPart != null) {
            Section docPartCopy = (Section) copier.copy(docPart, false);
            document.getRunsCollection().add(docPartCopy);
        }
        ContentWriter insertionWriter = new ContentWriter(document);
        insertionWriter.open();
        switch (sdtCopy.getLevel()) {
            case 1:
                unwrapSdt(insertionWriter, sdtCopy);
                return;
            case 2:
                wrapSdtInline(insertionWriter, sdtCopy);
                return;
            case 3:
                copySdtNodes(insertionWriter, copier, sdtStart, sdtCopy);
                return;
            case 4:
                copySdtContents(insertionWriter, copier, sdtStart, sdtCopy);
                return;
            // Only levels 1 to 4 have a handler; any other level stops the export with
            // IllegalStateException.
            default:
                throw new IllegalStateException("Unexpected SDT level.");
        }
    }

    /**
     * Requires the range start to have a parent and a range end; either missing throws
     * IllegalStateException. Sections are then copied from the start's section through the end's
     * section inclusive, since the loop stops at the end section's next sibling or at null.
     */
    private static void copySdtRange(RangeStartNode rangeStart, NodeCopier copier) {
        if (rangeStart.getParentNode() == null) {
            throw new IllegalStateException("Structured document tag range start is not descendant of a document.");
        }
        RangeEndNode rangeEnd = rangeStart.getRangeEnd();
        if (rangeEnd == null) {
            throw new IllegalStateException("Structured document tag range end was not found in the document.");
        }
        Document2 document = TypeCast.cast(copier.getContext().getDocument(), Document2.class);
        Section endSection = rangeEnd.getParentNode() != null ? ((Paragraph) rangeEnd.getParentNode()).getSection() : null;
        Section beginSection = rangeStart.getParentNode() != null ? ((Paragraph) rangeStart.getParentNode()).getSection() : null;
        for (Section section = beginSection; section != endSection.getNextSibling() && section != null; section = (Section) section.getNextSibling()) {
            // Only the first section of the loop matches. Before it is copied, the destination's
            // statistics are updated and its first paragraph is removed.
            if (TypeCast.isSame(section, beginSection)) {
                document.updateStatistics();
                document.getParagraphs().getFirstParagraph().remove();
            }
            copyRangeParagraph(section, copier, rangeStart);
        }
    }

    /**
     * A section that is neither the start nor the end section is copied deeply, inserted and left
     * as is. The start section is copied shallowly and then filled. The end section, including one
     * that is also the start, reuses the destination's last section instead of a new copy.
     */
    private static void copyRangeParagraph(Section section, NodeCopier copier, RangeStartNode rangeStart) {
        Document2 dstDoc = (Document2) copier.getContext().getDocument();
        boolean isSectionStart = TypeCast.isSame(((Paragraph) rangeStart.getParentNode()).getSection(), section);
        boolean isSectionEnd = TypeCast.isSame(((Paragraph) rangeStart.getRangeEnd().getParentNode()).getSection(), section);
        Section sectionCopy = null;
        if (isSectionEnd) {
            sectionCopy = dstDoc.getLastParagraph();
        } else {
            sectionCopy = (Section) copier.copy(section, !isSectionStart);
            dstDoc.insertSection(sectionCopy, dstDoc.getLastParagraph());
        }
        if (!isSectionEnd && !isSectionStart) {
            return;
        }
        // Type-4 children are copied deeply first, then a shallow copy of the first paragraph
        // receives the range content. That content begins after the range start in the start
        // section, or at the node after the first paragraph in any other section.
        for (Iterator iterator = section.getChildrenOfType(4, false).iterator(); iterator.hasNext(); ) {
            FieldEntry descendantCopy = (FieldEntry) copier.copy((FieldEntry) iterator.next(), true);
            sectionCopy.add(descendantCopy);
        }
        sectionCopy.add(copier.copy(section.getFirstParagraph(), false));
        DocNode startNode = isSectionStart ? rangeStart.getNextSibling() : section.getFirstParagraph().getNextNode();
        DocNode endNode = rangeStart.getRangeEnd();
        copyRangeNodes(startNode, endNode, copier, sectionCopy);
    }

    /**
     * Copies siblings deeply, stopping before endNode, so the range end itself is never copied. If
     * endNode is not a later sibling, copying continues to the end of the sibling chain. Each copy
     * goes into parentCopy's first paragraph.
     */
    private static void copyRangeNodes(DocNode startNode, DocNode endNode, NodeCopier copier, Section parentCopy) {
        for (DocNode current = startNode; current != null && current != endNode; current = current.getNextSibling()) {
            DocNode copiedNode = copier.copy(current, true);
            parentCopy.getFirstParagraph().add(copiedNode);
        }
    }

    /**
     * The document is written into an in-memory ByteStream. The stream is rewound to position 0 so
     * the TextWriter reads from the start, and the nested finally blocks close the writer and then
     * the stream even when writing fails.
     */
    private String toText(Document2 document) throws Exception {
        ByteStream memoryStream = new ByteStream();
        String result;
        try {
            TextWriter writer = new TextWriter(memoryStream);
            try {
                document.writeTo(memoryStream, settings);
                memoryStream.setPosition(0L);
                result = writer.getString();
            } finally {
                writer.close();
            }
        } finally {
            memoryStream.close();
        }
        return result;
    }

    /**
     * The copy is locked only when the settings are enabled and its collection passes SdtFilter;
     * wrapSdtInline applies the same rule.
     */
    private void unwrapSdt(ContentWriter writer, ListElement copy) throws Exception {
        writer.writeElement(copy);
        copy.setLocked(settings.isEnabled() && copy.getCollection().test(new SdtFilter()));
    }

    private void wrapSdtInline(ContentWriter writer, ListElement copy) throws Exception {
        // The copy is added to the writer's content before the writer's marker is removed.
        writer.getContent().add(copy);
        writer.getSdtMarker().remove();
        copy.setLocked(settings.isEnabled() && copy.getCollection().test(new SdtFilter()));
    }

    /**
     * When the first type-7 descendant of the copy is the first child of its parent, its children
     * are moved straight into the writer's content and the marker is removed. Otherwise a shallow
     * copy of the source's parent holds the copy's children and is wrapped in a shallow copy of
     * that parent's field. Both loops end only when appendChild moves each child out of its old
     * parent.
     */
    private static void copySdtContents(ContentWriter writer, NodeCopier copier, ListElement source, ListElement copy) {
        RenderContext copySdtContentCopy = (RenderContext) copy.getChildOfType(7, 0, true);
        if (TypeCast.isSame(copySdtContentCopy, copySdtContentCopy.getParentNode().getFirstChild())) {
            DocNode child;
            while ((child = copySdtContentCopy.getFirstChild()) != null) {
                writer.getContent().appendChild(child);
            }
            writer.getSdtMarker().remove();
        } else {
            ShowSetting sdtMarker = (ShowSetting) source.getParentNode();
            ShowSetting sdtMarkerContent = (ShowSetting) copier.copy(source.getParentNode(), false);
            FieldNode sdtRemovedCopy = (FieldNode) copier.copy(sdtMarker.getField(), false);
            sdtRemovedCopy.add(sdtMarkerContent);
            DocNode child;
            while ((child = copy.getFirstChild()) != null) {
                sdtMarkerContent.appendChild(child);
            }
            writer.getContent().appendChild(sdtRemovedCopy);
        }
    }

    /**
     * The source's child 5 is copied shallowly, every child of the copy is moved into it, and the
     * result is appended to the writer's content.
     */
    private static void copySdtNodes(ContentWriter writer, NodeCopier copier, ListElement source, ListElement copy) {
        FieldNode sdtStartCopy = (FieldNode) copier.copy((FieldNode) source.getChild(5), false);
        DocNode child;
        while ((child = copy.getFirstChild()) != null) {
            sdtStartCopy.appendChild(child);
        }
        writer.getContent().appendChild(sdtStartCopy);
    }

    /**
     * For each section in the runs collection, the paragraphs listed by its first paragraph lose
     * properties 40 and 30 on every run and on their text properties, and 1580 on their layout
     * properties. The section itself then loses property 2250.
     */
    private static void stripFormatting(Document2 document) {
        for (Iterator iterator = document.getRunsCollection().iterator(); iterator.hasNext(); ) {
            Section docPart = (Section) iterator.next();
            Iterator paragraphIterator = docPart.getFirstParagraph().getParagraphList().iterator();
            while (paragraphIterator.hasNext()) {
                BlockNode2 paragraph = (BlockNode2) paragraphIterator.next();
                Iterator runIterator = paragraph.getRuns().iterator();
                while (runIterator.hasNext()) {
                    TextRun3 run = (TextRun3) runIterator.next();
                    run.getProperties().remove(40);
                    run.getProperties().remove(30);
                }
                paragraph.getLayoutProps().remove(1580);
                paragraph.getTextProps().remove(40);
                paragraph.getTextProps().remove(30);
            }
            docPart.getProperties().remove(2250);
        }
    }
}
