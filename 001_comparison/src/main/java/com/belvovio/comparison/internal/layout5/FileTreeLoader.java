/*
 * Reads a directory of fixed 128-byte entries from a record buffer and builds a tree of containers
 * and records from it. load reads entry 0 as the root container. It then follows child and sibling
 * links depth-first, using a set of visited entry offsets shared by the whole walk. Entries of
 * type 1 become nested containers and entries of type 2 become records. collectAll later flattens
 * the loaded tree into a list and relinks each container's children into one chain ordered by
 * compareByName. countEntries reads only entry 0 and returns its position field, leaving the
 * loaded tree and the visited set untouched.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.ArrayCopy;
import com.belvovio.comparison.internal.layout5.system.runtime.Operators;
import com.belvovio.comparison.internal.layout5.system.text.encoding.unicode.Utf16Decoder;

import java.util.HashSet;

final class FileTreeLoader {

  /**
   * Set only by load, so collectAll needs load to have run first.
   */
  private EntryContainer root;

  /**
   * Holds the entry offsets already read during the current load, so an entry reached through
   * several links, or through a cycle, is read only once.
   */
  private final HashSet<Integer> visitedSectors = new HashSet<>();

  /**
   * Starts at crumb and steps to the parent while crumb sorts after node, otherwise steps to the
   * next sibling. node is attached to the first empty link reached. For example, if crumb sorts
   * after node and has no parent, node becomes crumb's parent.
   */
  private void insertNode(NamedNode crumb, NamedNode node) {

    while (true) {
      if (crumb.compareByName(node) > 0) {
        if (crumb.getParent() != null) {
          crumb = crumb.getParent();
          continue;
        }

        crumb.setParent(node);
      }
      else {
        if (crumb.getNextSibling() != null) {
          crumb = crumb.getNextSibling();
          continue;
        }

        crumb.setNextSibling(node);
      }
      break;
    }
  }

  /**
   * Adds the container before its children and recurses into child containers, so the list comes
   * out in pre-order. Each container's children are relinked before they are visited.
   */
  private void collectNodes(EntryContainer container, ItemCollection<NamedNode> nodes) {

    ItemCollection children = container.getChildren();
    container.setFirstChild(linkNodes(children));
    nodes.addItem(container);
    for (int i = 0; i < children.size(); ++i) {
      NamedNode childNode = (NamedNode) children.get(i);
      EntryContainer childContainer = Operators.castTo(childNode,
          EntryContainer.class);
      if (childContainer != null)
        collectNodes(childContainer, nodes);
      else
        nodes.addItem(childNode);
    }

  }

  /**
   * Builds a container from one entry: name from the start, timestamp from byte 80, position from
   * byte 116 and size from byte 120.
   */
  private EntryContainer readHeader(byte[] sector) {

    EntryContainer container = new EntryContainer();

    container.setName(readName(sector));

    container.setPosition(readSizeA(sector));

    container.setSize(readSizeB(sector));

    container.setTimestamp(BinaryValueConverter.readSystemTime(sector, 80).toDate());

    return container;
  }

  private RecordBuffer readRecord(byte[] sector) {

    // The record's buffer is sized by the same field at byte 120 that is later stored as its size.
    RecordBuffer file = new RecordBuffer(readSizeB(sector));

    file.setPosition(readSizeA(sector));

    file.setName(readName(sector));

    file.setSize(readSizeB(sector));

    file.setTimestamp(BinaryValueConverter.readSystemTime(sector, 80).toDate());

    return file;
  }

  /**
   * Clears all three links on every node first, so that links from an earlier call cannot steer
   * insertNode. The first node becomes the anchor that every later node is inserted from. An empty
   * collection yields null.
   */
  private NamedNode linkNodes(ItemCollection<NamedNode> nodes) {
    if (nodes.size() == 0)
      return null;

    for (int i = 0; i < nodes.size(); ++i) {
      NamedNode curr = (NamedNode) nodes.get(i);
      curr.setFirstChild(null);
      curr.setParent(null);
      curr.setNextSibling(null);
    }

    NamedNode parent = (NamedNode) nodes.get(0);

    for (int i = 1; i < nodes.size(); ++i)
      insertNode(parent, (NamedNode) nodes.get(i));

    return parent;
  }

  // Each directory entry occupies 128 bytes.
  private byte[] readSector(int offset, RecordBuffer buffer) {

    // offset is an entry index, not a byte offset: entry 3, for example, starts at byte 384.
    byte[] sector = new byte[128];

    ArrayCopy.copy(ArrayCopy.asArray(buffer.getData()),
        offset * 128, ArrayCopy.asArray(sector),
        0, 128);

    return sector;
  }

  /**
   * Byte 66 holds the entry type. readNodeTree acts only on 1 (container) and 2 (record) and skips
   * any other value.
   */
  private byte readType(byte[] sector) {
    return sector[66];
  }

  /**
   * A negative offset ends a chain. add returns false for an offset already seen, which stops the
   * recursion. Entries are collected in the order: the entry itself, then its first-child subtree,
   * then its next-sibling subtree.
   */
  private void walkSectors(int offset, RecordBuffer file,
                           ItemCollection<byte[]> sectors) {

    if (offset < 0 || !visitedSectors.add(offset))
      return;

    byte[] sector = readSector(offset, file);
    sectors.addItem(sector);

    int firstChild = readFirstChild(sector);
    int nextChild = readNextChild(sector);

    if (firstChild > -1)
      walkSectors(firstChild, file, sectors);

    if (nextChild > -1)
      walkSectors(nextChild, file, sectors);
  }

  public final EntryContainer getRoot() {
    return root;
  }

  private void setRoot(EntryContainer value) {
    root = value;
  }

  /**
   * Builds its own buffer and reads only entry 0, so it can run before or after load without
   * affecting root.
   */
  public final int countEntries(StreamIndex node) {
    IndexedArrayWriter tree = node.getTree();
    CompoundFileHeader header = node.getHeader();

    byte[] sector = readSector(0,
        new RecordBuffer((int) header.getFatSectorCount(),
        tree, node));
    EntryContainer root = readHeader(sector);
    return root.getPosition();
  }

  private int readFirstChild(byte[] sector) {
    return BinaryValueConverter.readInt(sector, 68);
  }

  public final ItemCollection<NamedNode> collectAll() {
    ItemCollection<NamedNode> nodes = new ItemCollection<>();

    collectNodes(getRoot(), nodes);

    return nodes;
  }

  /**
   * Every entry reached from the link at byte 76 becomes a direct child of this container, and
   * type-1 entries are expanded recursively. Because the visited set is shared, an entry claimed
   * by a deeper walk is not added again higher up.
   */
  private NamedNode readNodeTree(byte[] sector, RecordBuffer file) {

    EntryContainer root = readHeader(sector);

    ItemCollection sectors = new ItemCollection<>();

    walkSectors(readChildOffset(sector), file, sectors);

    for (int i = 0; i < sectors.size(); ++i) {
      byte[] currSector = (byte[]) sectors.get(i);

      switch (readType(currSector)) {
        case 1:
          root.addChild(readNodeTree(currSector, file));
          break;
        case 2:
          root.addChild(readRecord(currSector));
          break;
        default:
          break;
      }
    }

    return root;
  }

  private String readName(byte[] sector) {

    // The length byte at 64 is read unsigned, and the name is decoded from byte 0 with a count two
    // less than it. For example, a length of 10 decodes 8 bytes, which is four UTF-16 characters.
    int length = sector[64] & 0xFF;

    return new Utf16Decoder().decode(sector, 0, length - 2);
  }

  private int readSizeA(byte[] sector) {
    return BinaryValueConverter.readInt(sector, 116);
  }

  private int readSizeB(byte[] sector) {
    return BinaryValueConverter.readInt(sector, 120);
  }

  public final void load(StreamIndex node) {

    CompoundFileHeader header = node.getHeader();
    IndexedArrayWriter tree = node.getTree();

    RecordBuffer buffer = new RecordBuffer(
        (int) header.getFatSectorCount(), tree, node);

    byte[] sector = readSector(0, buffer);

    // Clears the offsets from any earlier load, then marks entry 0 so that a link back to the root
    // does not read it again.
    visitedSectors.clear();
    visitedSectors.add(0);

    setRoot((EntryContainer) readNodeTree(sector, buffer));
  }

  private int readNextChild(byte[] sector) {
    return BinaryValueConverter.readInt(sector, 72);
  }

  private int readChildOffset(byte[] sector) {
    return BinaryValueConverter.readInt(sector, 76);
  }
}
