package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.ref.Counter;
import com.belvovio.comparison.internal.css.ref.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.css.internal.ValueSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class DocumentBuilder {
    private ArrayList<ContainerNode> containers;
    private ArrayList<TextNode> textNodes;
    private ArrayList<ListNode> listNodes;
    private ArrayList<ImageNode> imageNodes;
    private RootNode rootNode;
    private Node2 current;

    private int pendingListLevel;
    private LinkedHashMap<Node2, Integer> listLevels;
    private WriterStack<TableCell> tableStack;
    private ContainerNode pendingTable;
    private TextNode pendingItem;
    private int headerCount;
    private int headerFooterFlag;

    private LinkedHashMap<Integer, ArrayList<TextNode>> openSections;
    private ValueSet<Integer> activeSectionLevels;

    private static final KeywordTable headingTypes = new KeywordTable("text", "list_item", "section_header", "formula", "title", "inline", "list", "section");

    DocumentBuilder() {
        this.containers = new ArrayList<>();
        this.textNodes = new ArrayList<>();
        this.listNodes = new ArrayList<>();
        this.imageNodes = new ArrayList<>();
        this.headerFooterFlag = 0;
        this.listLevels = new LinkedHashMap<>();
        this.tableStack = new WriterStack<>();
        this.openSections = new LinkedHashMap<>();
        this.activeSectionLevels = new ValueSet<>();
        this.rootNode = NodeComparerHelper.createRoot();
        this.current = this.rootNode;
    }

    final DocumentModel2 build() {
        for (ListNode item : this.listNodes) {
            NodeComparerHelper.finishListNode(item);
        }
        if (this.pendingItem != null) {
            this.textNodes.remove(this.pendingItem);
            this.pendingItem = null;
        }
        renumberNodes(this.containers);
        renumberNodes(this.textNodes);
        renumberNodes(this.listNodes);
        renumberNodes(this.imageNodes);
        trimText();
        resetDeepLevels();
        DocumentModel2 result = new DocumentModel2();
        result.setRoot(this.rootNode);
        result.setContainers(this.containers);
        result.setTextNodes(this.textNodes);
        result.setListNodes(this.listNodes);
        result.setImageNodes(this.imageNodes);
        result.setDocumentInfo(NodeComparerHelper.createDocumentInfo());
        return result;
    }

    final void openHeadingsTo(int level) {
        closeLists();
        closeSectionsAbove(level);
        if (isHeadingLevel(level) && level > 0 && this.currentCell() == null) {
            int currentLevel = headingLevelOf(this.current);
            int start = (currentLevel != Integer.MAX_VALUE) ? currentLevel + 1 : 0;
            for (int i = start; i < level; i++) {
                this.beginSection("header-" + Integer.toString(i), "section");
            }
        }
        this.startItem(level);
    }

    final void finishBlock(boolean isInline) {
        if (!isInline && this.currentCell() != null) {
            this.currentCell().setText(this.currentCell().getText() + "\n");
        }
    }

    final void addListItem(int documentIndex, int listId, String listType, boolean orderedItem, int headingLevel) {
        this.prepareForItem(documentIndex, listId, headingLevel);
        if (this.currentCell() != null && StringChecks.isNotEmpty(listType)) {
            this.currentCell().setText(this.currentCell().getText() + listType + " ");
        }
        int listLevel;
        if ((listLevel = this.currentListLevel()) != listId) {
            ContainerNode list = this.beginSection("list", "list");
            TypeCast.put(this.listLevels, list, listId);
        }
        TextNode item;
        (item = this.startItem(headingLevel)).setType("list_item");
        item.setListItem(true);
        item.setOrdered(orderedItem);
        item.setListLabel(listType);
        this.pendingListLevel = documentIndex;
    }

    final void addText(String text, TextStyle style, String group) {
        String parts = StringFormatter.replace(text, '\u000b', '\n');
        TextNode lastTextNode = this.currentTextNode();
        if (this.currentCell() != null) {
            this.currentCell().setText(this.currentCell().getText() + parts);
        }
        if (this.handleControlChar(lastTextNode, parts)) {
            return;
        }
        if (this.appendFormulaOrText(lastTextNode, parts, false)) {
            return;
        }
        if (tryAttachText(lastTextNode, parts, style, group)) {
            return;
        }
        if (!parts.contains("\n") && "".equals(StringFormatter.trim(parts))) {
            return;
        }
        if (tryReplaceEmpty(lastTextNode, parts, style, group, null)) {
            return;
        }
        if (this.wrapInGroup(lastTextNode, parts, style, group, "text")) {
            return;
        }
        this.addNewText(parts, style, group, "text");
    }

    final void appendText(String text) {
        TextNode textNode;
        if ((textNode = this.currentTextNode()) != null) {
            textNode.setText(((textNode.getText() == null) ? text : (textNode.getText() + text)));
        } else {
            this.addText(text, TextStyle.defaultStyle(), null);
        }
    }

    final void addFormula(String rawText, TextStyle style) {
        String text = StringFormatter.replace(rawText, '\u000b', '\n');
        TextNode currentTextNode = this.currentTextNode();
        if (this.currentCell() != null) {
            this.currentCell().setText(this.currentCell().getText() + text);
        }
        if (this.appendFormulaOrText(currentTextNode, text, true)) {
            return;
        }
        if (tryReplaceEmpty(currentTextNode, text, style, null, "formula")) {
            return;
        }
        if (this.wrapInGroup(currentTextNode, text, style, null, "formula")) {
            return;
        }
        this.addNewText(text, style, null, "formula");
    }

    final void addPageSection(boolean atTop) {
        ContainerNode section = NodeComparerHelper.createContainer(atTop ? "page header" : "page footer", "section", 1);
        ListUtil.add(this.containers, section);
        this.rootNode.addChild(section);
        this.current = section;
        this.headerFooterFlag = 1;
    }

    final void beginTextBox() {
        this.closeSectionsAbove(Integer.MAX_VALUE);
        this.beginSection("textbox", "section");
    }

    final void endTextBox() {
        while (!"textbox".equals(this.current.getName())) {
            this.current = this.current.getParent();
        }
        this.current = this.current.getParent();
    }

    final void addImage(String type, byte[] imageBytes, double widthPx, double heightPx) {
        this.closeSectionsAbove(Integer.MAX_VALUE);
        ImageNode image = NodeComparerHelper.createImage(type, imageBytes, widthPx, heightPx, this.headerFooterFlag);
        ListUtil.add(this.imageNodes, image);
        this.current.addChild(image);
    }

    final void beginTable() {
        if (this.currentCell() != null && this.pendingTable != null) {
            this.flushTable();
        }
        this.closeSectionsAbove(Integer.MAX_VALUE);
        ListNode tableNode = NodeComparerHelper.createListNode(this.headerFooterFlag);
        ListUtil.add(this.listNodes, tableNode);
        this.current.addChild(tableNode);
        this.current = tableNode;
        this.tableStack.push(null);
    }

    final void endTable() {
        ListNode tableNode = this.currentList();
        this.current = tableNode.getParent();
        this.tableStack.pop();
        if (this.pendingTable != null) {
            this.containers.get(this.containers.size() - 1);
            this.containers.remove(this.pendingTable);
            this.pendingTable = null;
        }
    }

    final void incrementLevel() {
        ListNode table;
        (table = this.currentList()).setRowCount(table.getRowCount() + 1);
    }

    final void addCell(int rows, boolean isMergedAcross, boolean isMergedDown) {
        ListNode table;
        int row = ((table = this.currentList()).getRowCount() - 1);
        int column = 0;
        if (this.currentCell() != null && this.currentCell().getLastRow() >= table.getRowCount()) {
            column = this.currentCell().getEndColumn();
        }
        TableCell cell = isMergedAcross ? findCell(table, row, column) : null;
        if (cell == null) {
            cell = NodeComparerHelper.createCell(row, column, rows, isMergedDown);
            ListUtil.add(table.getCells(), cell);
            if (table.getColumnCount() < cell.getEndColumn()) {
                table.setColumnCount(cell.getEndColumn());
            }
        }
        if (cell.getContainer() == null) {
            cell.setContainer(this.pendingTableNode());
            this.current.addChild(cell.getContainer());
        }
        this.current = cell.getContainer();
        this.replaceTopCell(cell);
    }

    final void endCell() {
        this.current = this.currentList();
        if (this.currentCell().getContainer() != this.pendingTable) {
            return;
        }
        this.current.getLastChild();
        if (this.isNonEmptyContainer(this.pendingTable)) {
            this.flushTable();
        } else {
            this.currentCell().setContainer(null);
            DocumentBuilder.detach(this.pendingTable);
            DocumentBuilder.detach(this.pendingItem);
        }
    }

    final void openSectionLevel(int level) {
        if (!this.openSections.containsKey(level)) {
            this.openSections.put(level, new ArrayList<>());
        }
        this.activeSectionLevels.add(level);
    }

    final void closeSectionLevel(int level) {
        this.activeSectionLevels.remove(level);
    }

    final void addNamedSection(int level, String name) {
        ContainerNode section = NodeComparerHelper.createNumberedSection(this.headerCount);
        ListUtil.add(this.containers, section);
        ++this.headerCount;
        TextNode heading = NodeComparerHelper.createSectionHeading(name);
        ListUtil.add(this.textNodes, heading);
        section.addChild(heading);
        this.rootNode.addChild(section);
        ValueHolder<ArrayList<TextNode>> matches = new ValueHolder<>(null);
        boolean found = TypeCast.tryGetValue(this.openSections, level, matches);
        ArrayList<TextNode> texts = matches.get();
        if (found) {
            for (TextNode textNode : texts) {
                if (textNode.getSections() == null) {
                    textNode.setSections(new ArrayList<>());
                }
                textNode.getSections().add(section);
            }
        }
    }

    private static TableCell findCell(ListNode table, int documentIndex, int listId) {
        for (int i = table.getCells().size() - 1; i >= 0; --i) {
            TableCell cell;
            if (((cell = table.getCells().get(i)).getFirstColumn() <= listId) && cell.getEndColumn() > listId) {
                if (cell.getLastRow() >= documentIndex) {
                    cell.setRowSpan(documentIndex - cell.getFirstRow() + 1);
                    return cell;
                }
                break;
            }
        }
        return null;
    }

    private void closeSectionsAbove(int level) {
        while (DocumentBuilder.isBlockContainer(this.current)) {
            int currentLevel;
            if ((currentLevel = headingLevelOf(this.current)) < level) {
                return;
            }
            this.current = this.current.getParent();
        }
    }

    private static int headingLevelOf(Node2 node) {
        if ("title".equals(node.getType())) {
            return 0;
        }
        TextNode textNode;
        if ((textNode = TypeCast.safeCast(node, TextNode.class)) != null) {
            return textNode.getLevel();
        }
        ContainerNode container;
        if ((container = TypeCast.safeCast(node, ContainerNode.class)) != null && StringFormatter.startsWith(container.getName(), "header-", StringCompareMode.ORDINAL) && container.getName().length() > 7) {
            int levelValue;
            if ((levelValue = NumberFormatter2.parseInt(container.getName().substring(7))) != Integer.MIN_VALUE) {
                return levelValue;
            }
        }
        return Integer.MAX_VALUE;
    }

    private void prepareForItem(int documentIndex, int listId, int headingLevel) {
        if (this.pendingListLevel != 0) {
            if (this.pendingListLevel != documentIndex) {
                this.closeLists();
            } else {
                this.closeListItemsTo(listId);
            }
        } else {
            this.closeSectionsAbove(headingLevel);
        }
    }

    private void closeLists() {
        while (DocumentBuilder.isList(this.current) || DocumentBuilder.isListItem(this.current)) {
            this.current = this.current.getParent();
        }
        this.pendingListLevel = 0;
    }

    private void closeListItemsTo(int listId) {
        while (DocumentBuilder.isList(this.current) || DocumentBuilder.isListItem(this.current) || DocumentBuilder.isBlockContainer(this.current)) {
            int currentListLevel;
            if ((currentListLevel = this.currentListLevel()) < 0) {
                this.current = this.current.getParent();
            } else if (DocumentBuilder.isList(this.current) && currentListLevel <= listId || currentListLevel < listId) {
                break;
            } else {
                this.current = this.current.getParent();
            }
        }
    }

    private static boolean isBlockContainer(Node2 node) {
        switch (headingTypes.indexOf(node.getType())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                return true;
            }
            case 7: {
                // only generated heading sections count, not page or text box sections
                return StringFormatter.startsWith(node.getName(), "header-", StringCompareMode.ORDINAL);
            }
            default: {
                return false;
            }
        }
    }

    private static boolean isList(Node2 node) {
        return "list".equals(node.getType());
    }

    private static boolean isListItem(Node2 node) {
        return "list_item".equals(node.getType());
    }

    private int currentListLevel() {
        Node2 list;
        if (DocumentBuilder.isListItem(this.current)) {
            list = this.current.getParent();
        } else {
            list = this.current;
        }
        Counter value = new Counter(0);
        boolean found = DocumentBuilder.isList(list) && TypeCast.tryGetValue(this.listLevels, list, value);
        int result = value.getValue();
        return (found ? result : -1);
    }

    private static <T extends Node2> void renumberNodes(Iterable<T> nodes) {
        int counter = 0;
        for (T item : nodes) {
            item.setIndex(counter++);
        }
    }

    private void trimText() {
        for (TextNode node : this.textNodes) {
            if (node.getText() != null) {
                node.setText(StringFormatter.trim(node.getText()));
            }
        }
    }

    private void resetDeepLevels() {
        for (TextNode node : this.textNodes) {
            if (node.getLevel() > 9) {
                node.setLevel(0);
            }
        }
    }

    private TextNode currentTextNode() {
        return TypeCast.safeCast((this.current.getLastChild() != null) ? this.current.getLastChild() : this.current, TextNode.class);
    }

    private boolean handleControlChar(TextNode node, String text) {
        if (text.length() != 1) {
            return false;
        }
        switch (text.charAt(0)) {
            // form feed and shift-out break the current paragraph
            case 12:
            case 14: {
                if (node != null && StringChecks.isNotEmpty(node.getText())) {
                    if (this.pendingListLevel != 0) {
                        node.setText(node.getText() + '\n');
                    } else {
                        this.endListItem();
                    }
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private void endListItem() {
        int headingLevel = Integer.MAX_VALUE;
        TextNode currentItem;
        if ((currentItem = TypeCast.safeCast(this.current, TextNode.class)) != null) {
            headingLevel = currentItem.getLevel();
            this.current = currentItem.getParent();
        }
        this.startItem(headingLevel);
    }

    private boolean appendFormulaOrText(TextNode node, String text, boolean isFormula) {
        if (node != null && DocumentBuilder.isHeadingLevel(node.getLevel()) && !(this.current instanceof ListNode)) {
            if (node.getText() == null) {
                node.setText("");
            }
            if (isFormula) {
                node.setText(node.getText() + "<eq>" + text + "</eq>");
            } else {
                node.setText(node.getText() + text);
            }
            return true;
        }
        return false;
    }

    private static boolean tryAttachText(TextNode node, String text, TextStyle style, String group) {
        if (node == null) {
            return false;
        }
        if ("".equals(StringFormatter.trim(text)) && StringChecks.isNotEmpty(node.getText())) {
            node.setText(node.getText() + text);
            return true;
        }
        if ("formula".equals(node.getType())) {
            return false;
        }
        SpacingRule rule;
        if ((rule = node.getSpacingRule()) != null && rule.matches(DocumentBuilder.styleFlags(style), style.getFontName(), style.getFontSize()) && StringFormatter.areEqual(node.getGroup(), group)) {
            node.setText(node.getText() + text);
            return true;
        }
        return false;
    }

    private static boolean tryReplaceEmpty(TextNode node, String text, TextStyle style, String group, String type) {
        if (node != null && node.getLastChild() == null && node.getText() == null && (!DocumentBuilder.isListItem(node) || type == null)) {
            node.setText(text);
            if (type != null) {
                node.setType(type);
            }
            node.setSpacingRule(NodeComparerHelper.toSpacingRule(style));
            node.setGroup(group);
            return true;
        }
        return false;
    }

    private boolean wrapInGroup(TextNode node, String text, TextStyle style, String group, String type) {
        if (node != this.current) {
            return false;
        }
        ContainerNode group2 = NodeComparerHelper.createContainer("group", "inline", this.headerFooterFlag);
        ListUtil.add(this.containers, group2);
        if (DocumentBuilder.isListItem(this.current)) {
            TextNode reusable = NodeComparerHelper.createTextWithRule(node.getText(), node.getSpacingRule(), "text", node.getGroup(), this.headerFooterFlag);
            ListUtil.add(this.textNodes, reusable);
            group2.addChild(reusable);
            this.current.addChild(group2);
            node.setText("");
            node.setSpacingRule(null);
            node.setGroup(null);
            this.registerOpenSection(reusable);
        } else {
            Node2 parent = this.current.getParent();
            parent.getChildren().remove(this.current);
            parent.addChild(group2);
            group2.addChild(this.current);
        }
        this.current = group2;
        this.addNewText(text, style, group, type);
        return true;
    }

    private TextNode startItem(int headingLevel) {
        TextNode item;
        if ((this.pendingItem != null && this.pendingItem.getParent() == null) || (this.current == this.pendingTable && this.pendingTable.getLastChild() == null)) {
            item = this.pendingItemFor(headingLevel);
            if (this.current != this.pendingTable) {
                this.pendingItem = null;
            }
        } else {
            item = NodeComparerHelper.createTextNode(headingLevel, this.headerFooterFlag);
            ListUtil.add(this.textNodes, item);
        }
        this.current.addChild(item);
        this.current = item;
        this.registerOpenSection(item);
        return item;
    }

    private void addNewText(String text, TextStyle style, String group, String type) {
        TextNode item = NodeComparerHelper.createText(text, style, (type != null) ? type : "text", group, this.headerFooterFlag);
        ListUtil.add(this.textNodes, item);
        this.current.addChild(item);
        this.registerOpenSection(item);
    }

    private ContainerNode beginSection(String id, String type) {
        ContainerNode section = NodeComparerHelper.createContainer(id, type, this.headerFooterFlag);
        ListUtil.add(this.containers, section);
        this.current.addChild(section);
        this.current = section;
        return section;
    }

    private static int styleFlags(TextStyle style) {
        int result = style.getStyleFlags();
        if (style.getUnderline() != 0) {
            result |= 0x4;
        }
        if (style.isStrikethrough() || style.isDoubleStrikethrough()) {
            result |= 0x8;
        }
        return result;
    }

    private static boolean isHeadingLevel(int level) {
        return level >= 0 && level <= 9;
    }

    private ListNode currentList() {
        Node2 node;
        for (node = this.current; !(node instanceof ListNode); node = node.getParent()) {
        }
        return (ListNode) node;
    }

    private ContainerNode pendingTableNode() {
        if (this.pendingTable == null) {
            this.pendingTable = NodeComparerHelper.createCellContainer(this.headerFooterFlag);
            ListUtil.add(this.containers, this.pendingTable);
        }
        return this.pendingTable;
    }

    private TextNode pendingItemFor(int headingLevel) {
        if (this.pendingItem == null) {
            this.pendingItem = NodeComparerHelper.createTextNode(Integer.MAX_VALUE, this.headerFooterFlag);
            ListUtil.add(this.textNodes, this.pendingItem);
        }
        this.pendingItem.setText(null);
        this.pendingItem.setSpacingRule(null);
        this.pendingItem.setLevel(headingLevel);
        this.pendingItem.setType(NodeComparerHelper.typeForLevel(headingLevel));
        return this.pendingItem;
    }

    private void registerOpenSection(TextNode node) {
        if (DocumentBuilder.insideTextBox(this.current)) {
            return;
        }
        for (Integer level : this.activeSectionLevels) {
            if (!this.openSections.containsKey(level)) {
                this.openSections.put(level, new ArrayList<>());
            }
            ListUtil.add(this.openSections.get(level), node);
            if (this.pendingItem == node) {
                this.pendingItem = null;
            }
        }
    }

    private static boolean insideTextBox(Node2 node) {
        while (node != null) {
            if ("textbox".equals(node.getName())) {
                return true;
            }
            node = node.getParent();
        }
        return false;
    }

    private static void detach(Node2 node) {
        if (node == null || node.getParent() == null) {
            return;
        }
        node.getParent().getChildren().remove(node);
        if (node.getChildren() != null) {
            node.getChildren().clear();
        }
        node.setParent(null);
    }

    private void flushTable() {
        this.pendingTable.setName(NodeComparerHelper.cellContainerName(this.tableStack.size() - 1, this.currentCell().getFirstRow(), this.currentCell().getFirstColumn()));
        if (this.pendingItem != null && DocumentBuilder.isAncestor(this.pendingItem, this.pendingTable)) {
            this.pendingItem = null;
        }
        this.pendingTable = null;
    }

    private static boolean isAncestor(Node2 node, Node2 ancestor) {
        Node2 parent;
        for (parent = node.getParent(); parent != null && parent != ancestor; parent = parent.getParent()) {
        }
        return parent != null;
    }

    private boolean isNonEmptyContainer(ContainerNode container) {
        if (container.getChildren() == null) {
            return false;
        }
        if (container.getChildren().size() <= 1 && (container.getLastChild() == null || (container.getLastChild() == this.pendingItem && container.getLastChild().getLastChild() == null))) {
            return false;
        }
        return true;
    }

    private TableCell currentCell() {
        return (this.tableStack.size() > 0) ? this.tableStack.peek() : null;
    }

    private void replaceTopCell(TableCell cell) {
        this.tableStack.pop();
        this.tableStack.push(cell);
    }
}
