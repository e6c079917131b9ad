/*
 * Holds the layout state of one section during a save: the owner document, writer, options, value
 * caches and slot maps. addNode sorts nodes into body, frame (footer) or shape (header) lists.
 * reorderNodes, reorderBlocks, reorderInline and resetOrders then sort those lists and write order
 * values into nodeOrder, which getOrder reads back. So nodes must be added before any reorder
 * call, and a later reorder overwrites earlier values. Format checks test
 * saveOptions.getSaveFormat() against fixed codes, and needsLayoutPass combines them with a node
 * count.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.css.internal.IndexedList;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.css.internal.NameIndex;
import com.belvovio.comparison.internal.css.internal.ObjectCache;
import com.belvovio.comparison.internal.css.internal.ObjectList;
import com.belvovio.comparison.internal.css.internal.OrderMap;
import com.belvovio.comparison.internal.css.internal.SlotMap;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.ValueCache;

import java.util.ArrayList;
import java.util.Map;

final class SectionLayout {
  Document2 owner;
  ByteWriter parentTree;
  private String sectionName;
  SaveOptions saveOptions;
  ObjectList pendingQueue = new ObjectList();
  ObjectList pendingRemovals = new ObjectList();
  boolean hasChanges;
  boolean isFrozen;
  boolean isReady;
  ObjectCache<Integer> intCache = new ObjectCache<Integer>();
  ValueCache<Boolean> boolCache = new ValueCache<Boolean>();
  ObjectCache<String> stringCache = new ObjectCache<String>();
  ObjectCache<ElementNode2> styleCache = new ObjectCache<ElementNode2>();
  NameIndex<String> nameIndex;
  IndexedList<BookmarkNode> nodeSet = new IndexedList<BookmarkNode>();
  SlotMap<Integer> orderIndex = new SlotMap<Integer>();
  boolean isRendering;
  boolean isSplit;
  private boolean isCompleted;
  ArrayList<BookmarkNode> inlineNodes = new ArrayList<BookmarkNode>();
  ArrayList<BookmarkNode> blockNodes = new ArrayList<BookmarkNode>();
  Object[] slots = new Object[18];
  SlotMap<Integer> indexMap = new SlotMap<Integer>();
  SlotMap<Integer> lengthMap = new SlotMap<Integer>();
  private SlotMap<Comment> visitedBlocks = new SlotMap<Comment>();
  private OrderMap<BookmarkNode> nodeOrder = new OrderMap<BookmarkNode>();
  private ArrayList<BookmarkNode> bodyNodes = new ArrayList<BookmarkNode>();
  private ArrayList<BookmarkNode> frameNodes = new ArrayList<BookmarkNode>();
  private ArrayList<BookmarkNode> shapeNodes = new ArrayList<BookmarkNode>();
  private Map<BookmarkNode, LayoutProperties> itemInfoMap;
  SlotMap<ListElement> listStates = new SlotMap<ListElement>();

  SectionLayout(Document2 document, ByteWriter tree, String section, SaveOptions options) {
    owner = document;
    parentTree = tree;
    sectionName = section;
    saveOptions = options;
    // Gives each of the 18 entries its own empty SlotMap, so no slot is null after construction.
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new SlotMap<Object>();
    }
  }

  final String getSectionName() {
    return sectionName;
  }

  final boolean isCompactFormat() {
    // True for the legacy codes 10 and 11 and also for 30 and 31.
    if (isLegacyFormat() || this.saveOptions.getSaveFormat() == 31 || this.saveOptions.getSaveFormat() == 30) {
      return true;
    }

    return false;
  }

  final boolean hasPendingNodes() {
    if (pendingRemovals.getCount() > 0) {
      return true;
    }

    return false;
  }

  final int getOrder(BookmarkNode node) {
    int orderFlags = nodeOrder.indexOf(node);
    // A missing node maps to 0, so callers cannot tell an unordered node from one ordered 0.
    if (OrderMap.isAbsent(orderFlags)) {
      return 0;
    }

    return orderFlags;
  }

  final void addNode(DocNode node, PlacementInfo section) {
    // Nodes whose parent has type 17 are skipped, and nodes with no parent are kept; the cast
    // requires every added node to be a BookmarkNode.
    if (node.getParentNode() == null || node.getParentNode().getNodeType() != 17) {
      ListUtil.add(selectList(section), (BookmarkNode) node);
    }
  }

  private ArrayList<BookmarkNode> selectList(PlacementInfo section) {
    // The header check comes first, so a section flagged as both header and footer goes to
    // shapeNodes.
    if (section.isHeaderList()) {
      return shapeNodes;
    } else if (section.isFooterList()) {
      return frameNodes;
    }

    return bodyNodes;
  }

  final void reorderNodes() {
    assignOrders(bodyNodes, 1, -1);
    // Frame entries come first in the combined list, shape entries after, and the list is numbered
    // as one sequence separate from the body.
    assignOrders(concatLists(frameNodes, shapeNodes), 1, -1);
  }

  // Non-floating nodes count up from startOrder; floating ones are numbered so the last ends at floatOrder.
  private void assignOrders(ArrayList<BookmarkNode> nodes, int startOrder, int floatOrder) {
    if (nodes.size() == 0) {
      return;
    }

    // Sorting happens in place, so bodyNodes itself is reordered when passed directly.
    Sorter.sortList(nodes);
    int order = startOrder;
    int count = 0;
    for (BookmarkNode node : nodes) {
      if (!node.isInline() && !node.isFloating()) {
        nodeOrder.put(node, order++);
      }

      if (!node.isInline() && node.isFloating()) {
        count++;
      }
    }

    // Example: three non-floating and two floating nodes with startOrder 1 and floatOrder -1 give
    // 1, 2, 3 and then floatStart -1-2+1 = -2, so the floats get -2 and -1; inline nodes get no
    // order.
    int floatStart = floatOrder - count + 1;
    for (BookmarkNode node : nodes) {
      if (!node.isInline() && node.isFloating()) {
        nodeOrder.put(node, floatStart++);
      }
    }
  }

  private void assignInlineOrders(ArrayList<BookmarkNode> nodes) {
    if (nodes.size() == 0) {
      return;
    }

    Sorter.sortList(nodes);
    int order = 0;
    for (BookmarkNode node : nodes) {
      // Non-inline nodes and inline nodes with isVisibleFloat share one count from 0; other inline
      // nodes keep whatever order they had.
      if (!node.isInline() || node.isVisibleFloat()) {
        nodeOrder.put(node, order++);
      }
    }
  }

  final void resetOrders() {
    assignSequentialOrders(bodyNodes);
    assignSequentialOrders(frameNodes);
    assignSequentialOrders(shapeNodes);
  }

  private void assignSequentialOrders(ArrayList<BookmarkNode> nodes) {
    if (nodes.size() == 0) {
      return;
    }

    Sorter.sortList(nodes);
    int order = 0;
    for (BookmarkNode node : nodes) {
      if (!node.isInline()) {
        // The flag is set only for floating nodes with a nonzero floating index, and keyOf folds
        // it into the stored value; the counter advances only for non-inline nodes.
        boolean spacingFlag = node.isFloating() && node.getFloatingIndex() != 0;
        int spacing = NodeComparerHelper.keyOf(order, spacingFlag);
        nodeOrder.putValue(node, spacing);
        order++;
      }
    }
  }

  final void reorderBlocks() {
    assignOrders(bodyNodes, 0, -1);
    // Frame and shape floats end at -65537, so two floating nodes there get -65538 and -65537,
    // while non-floating ones count up from -65536.
    assignOrders(concatLists(frameNodes, shapeNodes), -65536, -65537);
  }

  final void reorderInline() {
    assignInlineOrders(bodyNodes);
    assignInlineOrders(concatLists(frameNodes, shapeNodes));
  }

  final boolean needsLayoutPass() {
    // && binds tighter than ||, so any compact format returns true, and a word format returns true
    // only when no items match.
    if (isWordFormat() && countMatchingItems() == 0 || isCompactFormat()) {
      return true;
    }

    return false;
  }

  final boolean containsVisited(Comment b) {
    return visitedBlocks.contains(b);
  }

  final void markVisited(Comment b) {
    visitedBlocks.add(b);
  }

  final LayoutProperties getItemInfo(BookmarkNode node) {
    if (itemInfoMap != null) {
      // Stays null until setItemInfoMap is called, so every node gets null until then.
      return TypeCast.get(itemInfoMap, node);
    }

    return null;
  }

  private static ArrayList<BookmarkNode> concatLists(ArrayList<BookmarkNode> list1, ArrayList<BookmarkNode> list2) {
    ArrayList<BookmarkNode> combined = ListUtil.copyOf(list1);
    for (BookmarkNode item : list2) {
      ListUtil.add(combined, item);
    }

    return combined;
  }

  final boolean isWordFormat() {
    // Word format covers the primary codes 20–23 and the secondary codes 24–27.
    if (!isPrimaryFormat() && !isSecondaryFormat()) {
      return false;
    }

    return true;
  }

  final boolean isPrimaryFormat() {
    if (saveOptions.getSaveFormat() == 20 || this.saveOptions.getSaveFormat() == 21 || saveOptions.getSaveFormat() == 22 || this.saveOptions.getSaveFormat() == 23) {
      return true;
    }

    return false;
  }

  private boolean isSecondaryFormat() {
    if (saveOptions.getSaveFormat() == 24 || this.saveOptions.getSaveFormat() == 25 || saveOptions.getSaveFormat() == 26 || this.saveOptions.getSaveFormat() == 27) {
      return true;
    }

    return false;
  }

  final boolean isLegacyFormat() {
    if (saveOptions.getSaveFormat() == 10 || this.saveOptions.getSaveFormat() == 11) {
      return true;
    }

    return false;
  }

  final int countMatchingItems() {
    // The count depends on the owner's source reference and on the save options viewed as
    // DocumentOptions.
    DocumentOptions options = TypeCast.castTo(saveOptions, DocumentOptions.class);
    int count = NodeCounter.countMatching(owner.getSourceRef(), options);
    return count;
  }

  final void setItemInfoMap(Map<BookmarkNode, LayoutProperties> map) {
    // The map is stored as given; getItemInfo reads this same map afterwards.
    itemInfoMap = map;
  }

  final boolean isCompleted() {
    return isCompleted;
  }

  final void setCompleted(boolean b) {
    isCompleted = b;
  }
}
