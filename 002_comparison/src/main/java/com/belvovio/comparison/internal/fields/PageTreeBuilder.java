/*
 * Reads a tree of named entries from an IndexedPalette's buffer, where each entry is a 128-byte
 * block. build starts at block 0. buildNode gathers a node's child blocks by following two sibling
 * indexes per block, turning flag 1 blocks into nested PageNodes and flag 2 blocks into
 * LookupByteBuffer records. flatten later rearranges each node's children into a binary tree
 * ordered by compareTo and returns the nodes as a list. visitedEntries is shared by all reads of
 * one build and stops any block from being read twice.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.lang.BitUtils;
import com.belvovio.comparison.internal.fields.core.system.ArrayUtils;
import com.belvovio.comparison.internal.fields.core.collections.NodeList;
import com.belvovio.comparison.internal.fields.core.text.TextReader;

import java.util.HashSet;
import java.util.Set;

class PageTreeBuilder {
    private PageNode pageTree;

    private IndexedPalette source;

    /**
     * Reset by each build and seeded with 0, so the root block is never collected again as a
     * child.
     */
    private Set<Integer> visitedEntries = new HashSet<Integer>();

    public void build(IndexedPalette source) {
        this.source = source;
        visitedEntries = new HashSet<Integer>();
        visitedEntries.add(0);
        NullValue metadata = source.getNullValue();
        IndexTable2 table = source.getIndexTable();
        LookupByteBuffer ds = new LookupByteBuffer(BitUtils.truncate(metadata.getPackedSize(), 11), table, source);

        pageTree = (PageNode) buildNode(readBlock(0, ds), ds);
    }

    private NamedNode buildNode(byte[] node, LookupByteBuffer ds) {

        PageNode pagetree = readHeader(node);

        // The child index at offset 76 names a single block; readNodeAt expands it through its
        // sibling indexes into the full child list.
        NodeList childlist = readNodeAt(readChildCount(node), ds);

        for (int i = 0; i < childlist.size(); i++) {
            byte[] childbuf = (byte[]) childlist.get(i);
            byte flagb = readFlag(childbuf);

            // Only flags 1 and 2 are kept; blocks with any other flag are dropped.
            if (BitUtils.truncate(flagb, 6) == BitUtils.truncate((byte) 1, 6)) {
                pagetree.addChild(buildNode(childbuf, ds));
            } else if (BitUtils.truncate(flagb, 6) == BitUtils.truncate((byte) 2, 6)) {
                pagetree.addChild(readRecord(childbuf));
            }
        }

        return pagetree;
    }

    private PageNode readHeader(byte[] propbuf){
        PageNode pagetree = new PageNode();
        pagetree.setName(readName(propbuf));
        pagetree.setSize(readCount(propbuf));
        pagetree.setPosition(readExtent(propbuf));
        return pagetree;
    }

    private LookupByteBuffer readRecord(byte[] propbuf) {
        NullValue metadata = source.getNullValue();
        LookupByteBuffer record = new LookupByteBuffer(readExtent(propbuf));
        record.setSize(readCount(propbuf));
        record.setName(readName(propbuf));
        record.setPosition(readExtent(propbuf));
        return record;
    }

    /**
     * Clears prev, next and child on every node, then inserts nodes 1 to n-1 under node 0 as the
     * root. Returns null for an empty list.
     */
    private NamedNode collapse(NodeList ds){
        if(ds.size() == 0){
            return null;
        }

        for (int i = 0; i < ds.size(); i++) {
            NamedNode as = (NamedNode) ds.get(i);
            as.setPrev((NamedNode) null);
            as.setNext(null);
            as.setChild(null);
        }

        NamedNode root = (NamedNode) ds.get(0);

        for (int i = 1; i < ds.size(); i++) {
            insertNode(root, (NamedNode) ds.get(i));
        }

        return root;
    }

    public NodeList flatten() {
        return flattenNode(pageTree);
    }
    /**
     * The root's children become the collapsed tree, but the loop walks the original list pl. The
     * result is the root followed by each child in list order, with PageNode children expanded
     * recursively.
     */
    private NodeList flattenNode(PageNode root){

        NodeList ll = new NodeList();
        NodeList pl = root.getChildren();

        root.setChildren(collapse(pl));

        ll.append(root);

        for (int i = 0; i < pl.size(); i++) {
            NamedNode sn = (NamedNode) pl.get(i);
            if (BitUtils.isInstance(sn, PageNode.class)) {
                ll.add(flattenNode((PageNode) sn));
            } else {
                ll.append(sn);
            }
        }

        return ll;
    }

    /**
     * Returns an empty list for an index outside the buffer or one already visited, which also
     * ends recursion on cyclic indexes. Otherwise it yields this block, then the blocks reached
     * through offset 68, then those through offset 72; -1 at either offset means there are none.
     */
    private NodeList readNodeAt(int index, LookupByteBuffer ds) {

        NodeList ll = new NodeList(1);
        if (index < 0 || index >= ds.getBuffer().length / 128 || !visitedEntries.add(index)) {
            return ll;
        }

        byte[] buf = readBlock(index, ds);
        ll.append(buf);
        int i1 = readBlockIndex(buf);
        int i2 = readNextIndex(buf);
        if (i1 > -1) {
            ll.add(readNodeAt(i1, ds));
        }
        if (i2 > -1) {
            ll.add(readNodeAt(i2, ds));
        }

        return ll;
    }

    /**
     * Reads only block 0 of the given source and returns its count field at offset 116, leaving
     * pageTree and visitedEntries unchanged.
     */
    public int getPageCount(IndexedPalette src) {
        NullValue metadata = src.getNullValue();
        IndexTable2 table = src.getIndexTable();
        NullValue metadata2 = src.getNullValue();
        LookupByteBuffer ds = new LookupByteBuffer(BitUtils.truncate(metadata2.getPackedSize(), 11), table, src);
        byte[] buf = readBlock(0, ds);
        return readHeader(buf).getSize();
    }

    /**
     * Walks down from Root, following next when Root compares greater than the new node and child
     * otherwise, and hangs the node on the first empty link. Equal nodes go to the child side.
     */
    private void insertNode(NamedNode Root, NamedNode newNode){
        if(Root.compareTo(newNode) > 0){
            if(Root.getNext() != null){
                insertNode(Root.getNext(),newNode);
            }
            else{
                Root.setNext(newNode);
            }
        }else{
            if(Root.getChild() != null){
                insertNode(Root.getChild(),newNode);
            }
            else{
                Root.setChild(newNode);
            }
        }
    }

    private byte[] readBlock(int index, LookupByteBuffer ds) {
        byte[] buf = new byte[128];
        // 128L keeps the end offset in long arithmetic, so a large index cannot overflow int and
        // slip past the check. Example: index 3 reads bytes 384 to 511 and needs a buffer of at
        // least 512 bytes.
        if (index < 0 || 128L * index + 128 > ds.getBuffer().length) {
            throw new IndexOutOfBoundsException("Directory entry index out of range: " + index);
        }
        int offset = 128 * index;

        ArrayUtils.arrayCopy(ArrayUtils.wrap(ds.getBuffer()), offset, ArrayUtils.wrap(buf), 0, 128);
        return buf;
    }

    public PageNode getPageTree() {
        return pageTree;
    }

    public void setPageTree(PageNode value) {
        pageTree = value;
    }

    /**
     * Field offsets within a 128-byte block: flag at 66, sibling indexes at 68 and 72, child index
     * at 76, count at 116, extent at 120, and the name from 0 with its length byte at 64.
     */
    private byte readFlag(byte[] buf) {
        return buf[66];
    }

    private int readBlockIndex(byte[] buf) {
        return BinaryUtils.readInt32(buf, 68);
    }

    private int readNextIndex(byte[] buf) {
        return BinaryUtils.readInt32(buf, 72);
    }

    private int readChildCount(byte[] buf) {
        return BinaryUtils.readInt32(buf, 76);
    }

    private int readCount(byte[] buf) {
        return BinaryUtils.readInt32(buf, 116);
    }

    private int readExtent(byte[] buf) {
        return BinaryUtils.readInt32(buf, 120);
    }

    private String readName(byte[] buf){
        int length = BitUtils.truncate(buf[64], 6);
        // Passes the stored length minus two; for example, a length byte of 10 gives 8.
        return new TextReader().readText(buf, 0, length - 2);
    }
}
