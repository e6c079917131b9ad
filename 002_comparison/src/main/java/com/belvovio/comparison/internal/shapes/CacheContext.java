/*
 * Holds one PptDocument together with its Presentation and the lookup tables filled while reading
 * it: integer-keyed EntryTables, root and full OperationNode lists, and node maps keyed by NodeKey
 * and by byte. The get*Node methods look a key up in its map and otherwise construct a node bound
 * to this context. The remaining getters either expose those tables or read parts of the source
 * document.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.PicturesContainer;
import com.belvovio.comparison.internal.ppt.records.PptDocument;
import com.belvovio.comparison.internal.ppt.records.PresentationContainer;
import com.belvovio.comparison.internal.ppt.records.PresentationDocument;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;

class CacheContext {
  private Presentation parent;
  private PptDocument source;
  private Dictionary<Integer, EntryTable> integerCache = new Dictionary<Integer, EntryTable>();
  private ItemList<OperationNode> rootNodes = new ItemList<OperationNode>();
  private ItemList<OperationNode> allNodes = new ItemList<OperationNode>();
  private Dictionary<NodeKey, OperationNode> nodesByKey = new Dictionary<NodeKey, OperationNode>();
  private Dictionary<Byte, ByteNode> byteCache = new Dictionary<Byte, ByteNode>();

  public CacheContext(PptDocument source, Presentation parent) {
    this.source = source;
    this.parent = parent;
  }

  /**
   * A null key yields null. Any other key must be a NodeKey, or the cast throws
   * ClassCastException. On a miss a new node is built with 1 and this context, and this method
   * itself does not put it into nodesByKey.
   */
  final OperationNode getNode(NodeBase key) {
    if (key == null) {
      return null;
    } else {
      NodeKey nodeKey = (NodeKey) key;
      return nodesByKey.containsKey(nodeKey) ? nodesByKey.get_Item(nodeKey) : new OperationNode(nodeKey, 1, this);
    }
  }

  final OperationNode getStyledNode(FlaggedLongRecord format, NodeBase key) {
    if (key != null && format != null) {
      // Only records with id 260 or 390 pass the check. The format is written onto the node
      // whether it came from the cache or was just built with 0.
      Check.assertTrue(format.getId() == 260 || format.getId() == 390);
      NodeKey nodeKey = (NodeKey) key;
      OperationNode node;
      if (nodesByKey.containsKey(nodeKey)) {
        node = nodesByKey.get_Item(nodeKey);
      } else {
        node = new OperationNode(nodeKey, 0, this);
      }

      node.writeTypeIndex(format);
      return node;
    } else {
      return null;
    }
  }

  /**
   * A null format gives null. Otherwise the record must have id 390, and the node for key, cached
   * or new, is updated by applyRecord before it is returned.
   */
  final ByteNode getByteNode(FlaggedLongRecord format, byte key) {
    if (format == null) {
      return null;
    } else {
      Check.assertTrue(format.getId() == 390);
      ByteNode node;
      if (byteCache.containsKey(key)) {
        node = byteCache.get_Item(key);
      } else {
        node = new ByteNode(key, this);
      }

      node.applyRecord(format);
      return node;
    }
  }

  final Presentation getModel() {
    return parent;
  }

  final PptDocument getSource() {
    return source;
  }

  final PresentationContainer getSourceInfo() {
    return source.getMainDocument();
  }

  public final byte[] getBytes() {
    return source.getSummaryInformation();
  }

  final byte[] getContent() {
    return source.getDocumentSummaryInformation();
  }

  final PicturesContainer getSourceMeta() {
    return source.getPictures();
  }

  /**
   * Reads through getSourceInfo, so the source's main document must be non-null or this throws
   * NullPointerException.
   */
  final PresentationDocument getAttributes() {
    return getSourceInfo().getPresentationAtom();
  }

  final Dictionary<Integer, EntryTable> getIntCache() {
    return integerCache;
  }

  final ItemList<OperationNode> getRootNodes() {
    return rootNodes;
  }

  final ItemList<OperationNode> getAllNodes() {
    return allNodes;
  }

  final Dictionary<NodeKey, OperationNode> getNodeCache() {
    return nodesByKey;
  }

  final Dictionary<Byte, ByteNode> getByteCache() {
    return byteCache;
  }
}
