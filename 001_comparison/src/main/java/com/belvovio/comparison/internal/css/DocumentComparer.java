/*
 * Compares two documents and writes the differences into the first one. compare runs a fixed
 * sequence: it normalizes both documents, builds a shared ComparisonContext and collects nodes
 * from each inside a disposable DocumentScope. It then merges settings, styles and section parts
 * through mergeContents, deletes queued nodes and applies changes, finishing with list cleanup,
 * optional run merging and four post-processing passes. The static helpers each change one
 * document, while mergeContents works through the instance's context, reading the revised document
 * and writing into the original.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.GuidFactory;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.NameIndex;
import com.belvovio.comparison.internal.css.internal.NodePair;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class DocumentComparer {
    private ComparisonContext context;
    /**
     * Section part codes, visited in this fixed order by both loops in mergeContents.
     */
    private static int[] partIndexes = new int[]{1, 4, 0, 3, 5, 2};

    static void compare(Document2 baseDoc, Document2 otherDoc, ViewOptions options) throws Exception {
        // Content in either document aborts the comparison before any node is changed.
        if (baseDoc.hasContent() || otherDoc.hasContent()) {
            throw new IllegalStateException("Compared documents must not have revisions.");
        } else {
            assignIdsToStyles(baseDoc);
            assignIdsToStyles(otherDoc);
            // Adjacent containers are joined only in the base document; the other preparation
            // steps run on both documents.
            removeRedundantContainers(baseDoc);
            mergeAdjacentNodes(baseDoc);
            mergeAdjacentNodes(otherDoc);
            Iterator sectionIterator = baseDoc.getRunsCollection().iterator();

            while (sectionIterator.hasNext()) {
                Section section = (Section) sectionIterator.next();
                section.ensureParagraph();
            }

            sectionIterator = otherDoc.getRunsCollection().iterator();

            while (sectionIterator.hasNext()) {
                Section section = (Section) sectionIterator.next();
                section.ensureParagraph();
            }

            // Nodes of types 19, 33 and 34 are removed from the base document only when both the
            // hidden option and alignment 1 are set, and this happens before any comparison data
            // is built.
            if (options.isHidden() && options.getAlignment() == 1) {
                ArrayList<DocNode> hiddenFieldMarks = baseDoc.selectByTypes(new int[]{19, 33, 34}, true).toList();
                Iterator markIterator = hiddenFieldMarks.iterator();

                while (markIterator.hasNext()) {
                    DocNode fieldMark = (DocNode) markIterator.next();
                    fieldMark.remove();
                }
            }

            ComparisonContext context = new ComparisonContext(baseDoc, otherDoc, options);
            DocumentComparer comparer = new DocumentComparer(context);
            registerEqualTables(context);
            DocumentScope scope1 = new DocumentScope(baseDoc);

            // Each collection runs inside a DocumentScope whose dispose sits in a finally block,
            // so the scope is closed even when collecting throws.
            try {
                NodeComparerHelper.collectNodes(baseDoc, context.leftNodes);
            } finally {
                scope1.dispose();
            }

            DocumentScope scope2 = new DocumentScope(otherDoc);

            try {
                NodeComparerHelper.collectNodes(otherDoc, context.rightNodes);
            } finally {
                scope2.dispose();
            }

            baseDoc.getSettings().setDirtyFlag(24);
            // Nodes queued in nodesToRemove during the merge are removed only after mergeContents
            // returns, and before changes are applied.
            comparer.mergeContents();
            Iterator removeIterator = context.nodesToRemove.iterator();

            while (removeIterator.hasNext()) {
                DocNode node = (DocNode) removeIterator.next();
                node.remove();
            }

            DocumentScope scope3 = new DocumentScope(baseDoc);

            try {
                NodeComparerHelper.applyChanges(baseDoc, context);
            } finally {
                scope3.dispose();
            }

            DocumentScope scope4 = new DocumentScope(otherDoc);

            try {
                NodeComparerHelper.applyChanges(otherDoc, context);
            } finally {
                scope4.dispose();
            }

            // These finishing steps run on the base document only, and run merging happens only
            // with the italic option.
            assignIds(baseDoc);
            if (options.isItalic()) {
                mergeCommonTextRuns(baseDoc);
            }

            DocumentPostProcessor.process(baseDoc, 0);
            DocumentPostProcessor.process(baseDoc, 1);
            DocumentPostProcessor.process(baseDoc, 3);
            DocumentPostProcessor.process(baseDoc, 4);
        }
    }

    private DocumentComparer(ComparisonContext ctx) {
        this.context = ctx;
    }

    /**
     * newRoot is the original document and receives values; oldRoot is the revised one and
     * supplies them.
     */
    private void mergeContents() throws Exception {
        Document2 newRoot = this.context.getOriginal();
        Document2 oldRoot = this.context.getRevised();
        // maxRevisionId ends as the largest comment index in either document, or the value the
        // context already held if that is larger.
        Iterator commentIterator = newRoot.getNodesOfType(19, true).iterator();

        while (commentIterator.hasNext()) {
            Comment comment = (Comment) commentIterator.next();
            this.context.maxRevisionId = Math.max(this.context.maxRevisionId, comment.getIndex());
        }

        commentIterator = oldRoot.getNodesOfType(19, true).iterator();

        while (commentIterator.hasNext()) {
            Comment comment = (Comment) commentIterator.next();
            this.context.maxRevisionId = Math.max(this.context.maxRevisionId, comment.getIndex());
        }

        // With alignment 1, revised metadata is carried over. Missing custom properties are added
        // without overwriting existing ones. The listed built-in properties are overwritten, and
        // getOrAddProperty creates them on both sides if they are absent. The compatibilityMode
        // setting is copied, or added if missing.
        if (this.context.options.getAlignment() == 1) {
            Iterator propertyIterator = oldRoot.getCustomProperties().iterator();

            while (propertyIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) propertyIterator.next();
                if (!newRoot.getCustomProperties().contains((String) entry.getKey())) {
                    newRoot.getCustomProperties().add((String) entry.getKey(), (String) entry.getValue());
                }
            }

            String[] propNames = new String[]{"Title", "Author", "Category", "Comments", "Company", "Subject", "ContentStatus"};

            for (int i = 0; i < propNames.length; ++i) {
                String propName = propNames[i];
                Property newProp = newRoot.getDocProperties().getOrAddProperty(propName);
                Property oldProp = oldRoot.getDocProperties().getOrAddProperty(propName);
                String oldValue = oldProp.toString();
                newProp.setValue(oldValue);
            }

            StringTriple svMode;
            if ((svMode = oldRoot.getSettingsContainer().settings.getCompatibility().findSetting("compatibilityMode")) != null) {
                StringTriple dstMode;
                if ((dstMode = newRoot.getSettingsContainer().settings.getCompatibility().findSetting("compatibilityMode")) != null) {
                    dstMode.setThird(svMode.getThird());
                } else {
                    newRoot.getSettingsContainer().settings.getCompatibility().add(svMode.copy());
                }
            }
        }

        // Flag bits are OR-ed in, so a bit set in either document stays set.
        newRoot.getSettingsContainer().flags |= oldRoot.getSettingsContainer().flags;
        StyleSheetMerger styleMerger = new StyleSheetMerger(this.context);
        styleMerger.mergeStyleSheet();
        EditApplier.runOnNodes(newRoot, oldRoot, this.context);
        int leftIndex = 0;
        int rightIndex = 0;
        // A copy of the revised document made with copy(false) hosts fields that exist only on the
        // left; clones placed in it are detached again after use.
        Document2 cloned = (Document2) this.context.getRevised().copy(false);
        cloned.updateStatistics();

        // Sections are walked in parallel. rightIndex advances only together with leftIndex on the
        // normal path, so a left section skipped for a missing right section, or handled through
        // its field part, shifts how later sections pair up.
        while (leftIndex < newRoot.getRunsCollection().getCount()) {
            Section leftSection = newRoot.getRunsCollection().get(leftIndex);
            Section rightSection = oldRoot.getRunsCollection().get(rightIndex);
            if (rightSection == null) {
                ++leftIndex;
                continue;
            }

            FieldGroup field1 = leftSection.getFirstParagraph().getFields();
            // When the left section's first paragraph has a field with a field code, its parts go
            // through processField alone and the right section is not consumed.
            if (field1 != null && field1.getFieldCode() != null) {
                for (int p = 0; p < partIndexes.length; ++p) {
                    int typeCode = partIndexes[p];
                    FieldEntry fieldEntry;
                    if (!this.context.options.isSelected() && (fieldEntry = leftSection.getFields().getField(typeCode)) != null) {
                        NodeComparerHelper.processField(fieldEntry, this.context);
                    }
                }

                ++leftIndex;
                continue;
            }

            if (!this.context.options.isSelected()) {
                for (int p = 0; p < partIndexes.length; ++p) {
                    int typeCode = partIndexes[p];
                    FieldEntry leftField = leftSection.getFields().getField(typeCode);
                    FieldEntry rightField = rightSection != null ? rightSection.getFields().getField(typeCode) : null;
                    // Only differing parts are touched; the branches below cover a missing right
                    // part, a missing left part and an empty left part.
                    if (!TypeUtil.equalsFields(leftField, rightField)) {
                        if (rightField == null) {
                            // A left-only part is still run through EditApplier, against an empty
                            // clone hosted in the scratch document, and the clone is then
                            // detached.
                            if (!leftField.isEmpty()) {
                                FieldEntry clone = this.cloneNodeInto(cloned, leftField);
                                cloned.getStyles().add(this.context.getOriginal().getStyles().getStyleAt(leftField.isStart() ? 31 : 32));
                                cloned.getFirstSection().addChild(clone, cloned.getFirstSection().getFirstParagraph());
                                EditApplier.runOnFields(leftField, clone, this.context);
                                clone.remove();
                            }
                        } else {
                            if (leftField == null) {
                                // A right-only part gets a new empty field attached to the left
                                // section, then falls through to runOnFields.
                                leftField = this.cloneNodeInto(this.context.getOriginal(), rightField);
                                leftSection.addChild(leftField, leftSection.getFirstParagraph());
                            } else if (leftField.isEmpty()) {
                                Iterator nodeIterator = rightField.getNodesOfType(0, false).iterator();

                                while (nodeIterator.hasNext()) {
                                    DocNode node = (DocNode) nodeIterator.next();
                                    leftField.addChild(NodeComparerHelper.copyNodeFor(node, this.context, true));
                                }
                                continue;
                            }

                            EditApplier.runOnFields(leftField, rightField, this.context);
                        }
                    }
                }
            }

            ++leftIndex;
            ++rightIndex;
        }

        // For each changed layout index, the revised node is copied into the original document.
        // The type codes of the node and its children are remapped, except the value 12287, which
        // is kept as is. The copy then replaces the original table's entry at the position found
        // for that index.
        if (this.context.shouldRemapStyles() && this.context.hasLayoutChanges()) {
            LayoutTable origTable = this.context.getOriginal().getLayoutTable();
            LayoutTable deltaTable = this.context.getRevised().getLayoutTable();
            Iterator indexIterator = this.context.changedIndexes.iterator();

            while (indexIterator.hasNext()) {
                Integer index = (Integer) indexIterator.next();
                int i = index;
                LayoutNode sourceNode = deltaTable.getLayoutNode(i);
                int findIndex = origTable.indexOfNode(i);
                LayoutNode newNode = sourceNode.copyFor(this.context.getOriginal(), i);
                if (newNode.getTypeCode() != 12287) {
                    newNode.setTypeCode(this.context.mapStyleId(newNode.getTypeCode()));
                }

                Iterator childIterator = newNode.getChildren().iterator();

                while (childIterator.hasNext()) {
                    ChildNode cn = (ChildNode) childIterator.next();
                    if (cn.getTypeCode() != 12287) {
                        cn.setTypeCode(this.context.mapStyleId(cn.getTypeCode()));
                    }
                }

                origTable.getNodeList().set(findIndex, newNode);
                origTable.removeNode(i);
            }
        }

        this.context.getOriginal().refreshFields();
    }

    /**
     * Builds an unattached field with the source's code and a null result. Its style is 31 or 32
     * from the original document's styles, depending on isStart, and is created there if missing.
     * The caller decides where to attach the field.
     */
    private FieldEntry cloneNodeInto(Document2 dstDoc, FieldEntry srcField) {
        FieldEntry result = new FieldEntry(dstDoc, srcField.getCode());
        result.setResult(null);
        ParentLink style = this.context.getOriginal().getStyles().getOrCreate(srcField.isStart() ? 31 : 32, true);
        result.getFieldCode().getProperties().setStyleId(style.getStyleId());
        return result;
    }

    /**
     * Removes type 5 nodes that fail isValid and updates statistics on the type 7 descendants of
     * the rest; no nodes are joined.
     */
    private static void mergeAdjacentNodes(Document2 doc) {
        ArrayList<DocNode> list = doc.getNodesOfType(5, true).toList();
        Iterator tableIterator = list.iterator();

        while (tableIterator.hasNext()) {
            FieldNode fieldNode = (FieldNode) tableIterator.next();
            if (!fieldNode.isValid()) {
                fieldNode.remove();
            } else {
                Iterator contextIterator = fieldNode.getNodesOfType(7, true).iterator();

                while (contextIterator.hasNext()) {
                    RenderContext renderContext = (RenderContext) contextIterator.next();
                    renderContext.updateStatistics();
                }
            }
        }

    }

    /**
     * A type 5 node absorbs its next sibling when the node is not locked and the sibling is also
     * such a node, with the same index and a first row. The sibling's children move over, and the
     * sibling leaves both the document and the list. i is not advanced after a join, so siblings
     * A, B and C with equal indexes collapse into A over two passes.
     */
    private static void removeRedundantContainers(Document2 doc) {
        ArrayList<DocNode> list = doc.getNodesOfType(5, true).toList();

        int i = 0;
        while (i < list.size()) {
            FieldNode parentA = (FieldNode) list.get(i);
            FieldNode parentB = TypeUtil.castTo(parentA.getNextSibling(), FieldNode.class);
            if (!parentA.isLocked() && parentB != null && parentA.getIndex() == parentB.getIndex() && parentB.getFirstRow() != null) {
                parentA.joinWith(parentA.getNextSibling(), parentB, parentA.getLastChild());

                while (parentB.getChild() != null) {
                    parentA.appendChild(parentB.getChild());
                }

                parentB.remove();
                list.remove(i + 1);
                continue;
            }

            ++i;
        }

    }

    /**
     * List elements of kind 12 with more than one inline type 8 descendant are gathered first.
     * removeList is then called on them in a second loop, so nothing is removed while the first
     * loop walks the document.
     */
    private static void assignIds(Document2 doc) throws Exception {
        ArrayList<ListElement> listsWithMultipleNodes = new ArrayList<>();
        Iterator listIterator = doc.getNodesOfType(28, true).iterator();

        while (listIterator.hasNext()) {
            ListElement listElement = (ListElement) listIterator.next();
            if (listElement.getKind() == 12) {
                int count = 0;
                Iterator paragraphIterator = listElement.getNodesOfType(8, true).iterator();

                while (paragraphIterator.hasNext()) {
                    BlockNode2 paragraph = (BlockNode2) paragraphIterator.next();
                    if (paragraph.isInline()) {
                        ++count;
                    }
                }

                if (count > 1) {
                    ListUtil.addItem(listsWithMultipleNodes, listElement);
                }
            }
        }

        Iterator removeIterator = listsWithMultipleNodes.iterator();

        while (removeIterator.hasNext()) {
            ListElement list = (ListElement) removeIterator.next();
            list.removeList();
        }

    }

    /**
     * Gives each table text found in both documents a number from 1 upward in equalTableIndex,
     * assigned in the revised document's order the first time that text matches. For example,
     * matches on texts X, Y, X store X=1 and Y=2.
     */
    private static void registerEqualTables(ComparisonContext ctx) throws Exception {
        Logger2.write("{Equal tables list}");
        Logger2.begin();
        NameIndex<FieldNode> originalTables = new NameIndex<>();

        Iterator tableIterator = ctx.getOriginal().getNodesOfType(5, true).iterator();
        while (tableIterator.hasNext()) {
            FieldNode table = (FieldNode) tableIterator.next();
            originalTables.set(table.getText(), table);
        }

        tableIterator = ctx.getRevised().getNodesOfType(5, true).iterator();
        while (tableIterator.hasNext()) {
            FieldNode table = (FieldNode) tableIterator.next();
            String key = table.getText();
            if (originalTables.containsKey(key)) {
                originalTables.get(key);
                boolean loggingEnabled = Logger2.enabled;
                if (!ctx.equalTableIndex.containsKey(key)) {
                    ctx.equalTableIndex.set(key, ctx.equalTableIndex.getCount() + 1);
                }
            }
        }

        Logger2.end();
    }

    /**
     * For each deletion and insertion pair, the key from extractKey is located in both texts. The
     * match then grows one character at a time while the following characters agree. Only a common
     * span longer than 10 characters is split out, re-marked and linked. For example, a
     * 6-character key extended by 5 matching characters reaches 11 and qualifies.
     */
    private static void mergeCommonTextRuns(Document2 doc) {
        Iterator pairIterator = findMatchingPairs(doc).iterator();

        while (pairIterator.hasNext()) {
            NodePair pair = (NodePair) pairIterator.next();
            RevisionInfo deleted = (RevisionInfo) pair.getFirst();
            RevisionInfo inserted = (RevisionInfo) pair.getSecond();
            String commonText = StringFormatter.extractKey(deleted.getText());
            int len = commonText.length();
            int startA = StringFormatter.indexOf(deleted.getText(), commonText, StringCompareMode.ORDINAL);
            int startB = StringFormatter.indexOf(inserted.getText(), commonText, StringCompareMode.ORDINAL);

            while (startA + len < deleted.getText().length() && startB + len < inserted.getText().length() && deleted.getText().charAt(startA + len) == inserted.getText().charAt(startB + len)) {
                ++len;
            }

            if (len > 10) {
                ChartNode delNodes = splitRunsAt(deleted.getNodes(), startA, len);
                applyRevisionMark(deleted, delNodes, doc.getAuthorInfo());
                ChartNode insNodes = splitRunsAt(inserted.getNodes(), startB, len);
                applyRevisionMark(inserted, insNodes, doc.getAuthorInfo());
                NodeComparerHelper.linkRevisions(insNodes, delNodes, doc.getAuthorInfo().getAuthor(), doc.getAuthorInfo().getDate());
            }
        }

        doc.getPageInfo().refresh();
    }

    /**
     * Pairs deletions (type 1) with insertions (type 0) whose normalized text matches, keeping
     * only revisions made entirely of inline node types. Deletions with equal text overwrite each
     * other in the map, so the last one wins, while several insertions can pair with that same
     * deletion.
     */
    private static ArrayList<NodePair> findMatchingPairs(Document2 doc) {
        ArrayList<NodePair> result = new ArrayList<>();
        LinkedHashMap<String, RevisionInfo> deleted = new LinkedHashMap<>();
        Iterator revisionIterator = doc.getPageInfo().getRevisions().iterator();

        String key;
        while (revisionIterator.hasNext()) {
            RevisionInfo rev = (RevisionInfo) revisionIterator.next();
            key = getNormalizedText(rev);
            if (rev.getType() == 1 && isInlineOnly(rev)) {
                deleted.put(key, rev);
            }
        }

        revisionIterator = doc.getPageInfo().getRevisions().iterator();

        while (revisionIterator.hasNext()) {
            RevisionInfo rev = (RevisionInfo) revisionIterator.next();
            key = getNormalizedText(rev);
            if (rev.getType() == 0 && isInlineOnly(rev) && deleted.containsKey(key)) {
                ListUtil.addItem(result, new NodePair(deleted.get(key), rev));
            }
        }

        return result;
    }

    private static String getNormalizedText(RevisionInfo rev) {
        return StringFormatter.replaceChars(rev.getText(), ' ', '.', '\r');
    }

    /**
     * Marks the span from the pair's first node through its second node. An insertion loses
     * attribute 14 and gets 15 with revision type 1; a deletion loses 12 and gets 13 with type 0.
     * Nodes without a run style are passed over but still count toward reaching the span's end.
     */
    private static void applyRevisionMark(RevisionInfo rev, ChartNode nodes, AuthorInfo authorInfo) {
        int meta = rev.getType() == 0 ? 14 : 12;
        int dataFirst = rev.getType() == 0 ? 15 : 13;
        int revisionType = rev.getType() == 0 ? 1 : 0;
        int processed = 0;
        Iterator nodeIterator = rev.getNodes().iterator();

        while (nodeIterator.hasNext()) {
            DocNode node = (DocNode) nodeIterator.next();
            if (processed != 0 || node == nodes.getFirst().getNode()) {
                processed = 1;
                ChangeEvent styleSet = getRunStyle(node);
                if (styleSet != null) {
                    styleSet.remove(meta);
                    styleSet.set(dataFirst, new BorderStyle(revisionType, authorInfo.getAuthor(), authorInfo.getDate()));
                }

                if (node == nodes.getSecond().getNode()) {
                    break;
                }
            }
        }

    }

    /**
     * Walks the nodes while adding up text length in pos. At each boundary it takes the node that
     * starts or ends exactly there, or splits the node that spans it. For example, with runs of
     * length 6 and 4, start 2 and length 6 (end 8), the first run is split at offset 2, pos
     * becomes 6, and the second run is split at 8 - max(6, 2) = 2. Either end stays null when no
     * node reaches it.
     */
    private static ChartNode splitRunsAt(ArrayList<DocNode> contentNodes, int start, int length) {
        DocNode firstRun = null;
        DocNode lastRun = null;
        int pos = 0;
        int end = start + length;
        Iterator nodeIterator = contentNodes.iterator();

        while (nodeIterator.hasNext()) {
            DocNode node = (DocNode) nodeIterator.next();
            String text = node.isCompound() ? ((CompositeNode) node).getDisplayText() : node.getText();
            if (firstRun == null && pos == start) {
                firstRun = node;
            }

            if (lastRun == null && pos + text.length() == end) {
                lastRun = node;
            }

            TextRun run;
            if (firstRun == null && pos + text.length() > start) {
                run = (TextRun) node;
                run.splitStart(start - pos);
                firstRun = run;
            }

            if (lastRun == null && pos + text.length() > end) {
                run = (TextRun) node;
                run.splitEnd(start + length - Math.max(pos, start));
                lastRun = run;
            }

            pos += text.length();
        }

        return new ChartNode(firstRun, lastRun);
    }

    /**
     * True only when every node has type 8 or 21 to 24, the same set getRunStyle handles; an empty
     * node list also gives true.
     */
    private static boolean isInlineOnly(RevisionInfo rev) {
        Iterator nodeIterator = rev.getNodes().iterator();

        while (nodeIterator.hasNext()) {
            DocNode item = (DocNode) nodeIterator.next();
            switch (item.getNodeType()) {
                case 8:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

    private static ChangeEvent getRunStyle(DocNode node) {
        switch (node.getNodeType()) {
            case 8:
                return ((BlockNode2) node).getStyleSet();
            case 21:
            case 22:
            case 23:
            case 24:
                return ((ParagraphBase) node).getRunPropertiesValue();
            default:
                return null;
        }
    }

    /**
     * For linked list elements with an empty style id whose style lookup still returns a style,
     * one uppercase GUID string is generated on first need and shared by all of them. The style
     * sheet entry at the end receives it too, and nothing is set when no element needed it.
     */
    private static void assignIdsToStyles(Document2 doc) throws Exception {
        String styleUid = "";
        Iterator listIterator = doc.getNodesOfType(28, true).iterator();

        while (listIterator.hasNext()) {
            ListElement listElement = (ListElement) listIterator.next();
            if (listElement.getStyleSource().isLinked()) {
                StyleNode style = doc.getStyleSheet().getStyle(listElement.getStyleSource().getStyleId());
                if (StringFormatter.isEmpty(listElement.getStyleSource().getStyleId()) && style != null) {
                    if (StringFormatter.isEmpty(styleUid)) {
                        styleUid = GuidFactory.create().toString().toUpperCase();
                    }

                    listElement.getStyleSource().setStyleSet(styleUid);
                }
            }
        }

        if (!StringFormatter.isEmpty(styleUid)) {
            doc.getStyleSheet().getStyle("").setId(styleUid);
        }

    }
}
