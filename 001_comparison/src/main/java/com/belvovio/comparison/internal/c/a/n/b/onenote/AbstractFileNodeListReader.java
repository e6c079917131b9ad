package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.lib.vendor.notes.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitReader;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.RangeRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;
import com.belvovio.comparison.internal.lib.vendor.notes.system.collections.Generic.List;

/**
 * Abstract file node list reader
 */
abstract class AbstractFileNodeListReader extends BaseNodeReader implements NodeListReader {
    /**
     * Supplies the expected node count for each fragment through lookupNodeCount, keyed by the
     * start value of that fragment's list header.
     */
    private RecordContext2 listHeader;

    /**
     * Initializes new instance of AbstractFileNodeListReader class.
     *
     * @param factory    <see cref="NodeReaderFactory"/>.
     * @param header     <see cref="RecordContext2"/>.
     */
    protected AbstractFileNodeListReader(NodeReaderFactory factory, RecordContext2 header) {
        super(factory);
        setListHeader(header);
    }

    /**
     * Gets file node list header.
     */

    protected RecordContext2 getListHeader() {
        return listHeader;
    }

    /**
     * Sets file node list header.
     */

    private void setListHeader(RecordContext2 value) {
        listHeader = value;
    }

    /**
     * Reads the file node list, following its fragments.
     *
     * @param reader       <see cref="TypedReader"/>
     * @param recordContext <see cref="RecordContext"/>
     * @return The File node list.
     */
    public FileNodeList readFileNodeList(TypedReader reader, RecordContext recordContext) {
        // One NodeGroup is added per fragment, in chain order.
        List<NodeGroup> groupList = new List<NodeGroup>();

        // count is cumulative over all fragments. It includes nodes with no reader, and is
        // compared with the bound looked up for the current fragment.
        int count = 0;
        // The starting bound is 0xFFFFFFFF, so the first fragment is entered before any real count
        // is known.
        long maxCount = 0xFFFFFFFFL;
        NodeGroup group = null;

        RecordContext record = recordContext;

        // The loop ends at a nil or zero reference, or once count reaches the bound. The next
        // reference comes from each fragment's footer.
        while ((!record.isNil())
                && (!record.isZero())
                && (count < MathUtil.longToInt(maxCount, 10))) {
            reader.seek(record.getOffset().getAddress(), 0);
            List<ObjectNode> childList = new List<ObjectNode>();
            RangeRecord range = readNodeListHeader(reader);
            // The bound is replaced for every fragment rather than summed.
            maxCount = getListHeader().lookupNodeCount(range.getStart());

            boolean foundEnd = false;
            int obtainLength = 20;
            // A node is read only if its 4-byte header fits before the footer, matching the four
            // bytes readFileNodeHeader consumes.
            int previewLength = 4;

            // Worked example: a fragment at 4096 with length 512 gives end = 4096 + 512 - 20 =
            // 4588. The footer starts there.
            long start = record.getOffset().getAddress();

            // the fragment ends with a 20-byte footer
            long end = start + record.getLength().getByteCount() - MathUtil.byteToLong((byte) 20, 6);
            while (true) {
                if ((reader.getPosition() + MathUtil.byteToLong((byte) previewLength, 6) <= end)
                        && (count < MathUtil.longToInt(maxCount, 10))) {
                    ObjectNode node = readFileNode(reader);

                    // A node type with no reader still counts toward the bound but is not stored.
                    if (node == null) {
                        count++;
                        continue;
                    }

                    // The 0xFF node ends this fragment's nodes. It is neither stored nor counted.
                    if (node.getHeader().getFileNodeId() == 0xFF) {
                        foundEnd = true;
                        break;
                    }

                    childList.addItem(node);
                    count++;
                    continue;
                }

                break;
            }

            // Unread bytes between the last node and the footer. NodeGroup receives this value
            // masked to unsigned 32 bits.
            long endpoint = end - reader.getPosition();

            // Seeking to the computed end makes the footer read at a fixed offset, wherever node
            // reading stopped.
            reader.seek(end, 0);

            ExtentValue footer = reader.readExtent();

            // Every fragment must end with this 8-byte value after the footer extent. Otherwise
            // the whole list read fails.
            if (reader.readLong() != -8376108427508467125L) {
                throw ExceptionFactory.newException("The file node list is not correct.");
            }

            group = new NodeGroup(range, childList, endpoint & 0xFFFFFFFFL, footer, foundEnd);
            groupList.addItem(group);

            // The footer extent chains to the next fragment. A nil or zero footer ends the list.
            record = group.getFooter();
        }

        return new FileNodeList(groupList);
    }

    /**
     * Reads the file node.
     *
     * @param reader <see cref="TypedReader"/>
     * @return The File node, or null when the node type has no reader.
     */
    public ObjectNode readFileNode(TypedReader reader) {
        // Returns null, having skipped the header and its payload, when selectNodeReader has no
        // reader for the ID.
        FileNodeHeader header = readFileNodeHeader(reader);
        NodeReader<ObjectNode> nodeReader = selectNodeReader(header);

        if (nodeReader == null) {
            reader.seek(reader.getPosition() + ((header.getPayloadSize() & 0xFFFFFFFFL) - 4L & 0xFFFFFFFFL), 0);
            return null;
        }

        // The payload extent starts after the 4-byte header and spans the payload size minus 4,
        // unsigned. For example, a payload size of 24 gives an extent of 20 bytes.
        ExtentValue recordContext = new ExtentValue(reader.getPosition(),
                (header.getPayloadSize() & 0xFFFFFFFFL) - 4L & 0xFFFFFFFFL);
        return (ObjectNode) nodeReader.read(reader, recordContext);
    }

    /**
     * Only these eight FileNodeIDs have readers. Any other ID yields null. Subclasses may override
     * to map more IDs.
     */
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader header) {

        switch ((int) header.getFileNodeId()) {
            case 0x21:
                return getFactory().readerForNodeId21(header);
            case 0x22:
                return getFactory().readerForNodeId22(header);
            case 0x24:
                return getFactory().readerForNodeId24(header);
            case 0x25:
                return getFactory().readerForNodeId25(header);
            case 0x26:
                return getFactory().readerForNodeId26(header);
            case 0x28:
                return getFactory().readerForNodeId28(header);
            case 0x8C:
                return getFactory().readerForNodeId8C(header);
            case 0xFF:
                return getFactory().readerForNodeIdFF(header);

            default:
                return null;
        }
    }


    /**
     * Reads the file node header.
     *
     * @param reader  <see cref="TypedReader"/>
     * @return The File node header.
     */
    public FileNodeHeader readFileNodeHeader(TypedReader reader) {
        long start = reader.getPosition();
        // The 32 header bits split into fields of 10, 13, 2, 2, 4 and 1 bits. Java evaluates
        // arguments left to right, so the order of these reads fixes which bits each constructor
        // parameter gets.
        BitReader bitReader = new BitReader(reader.readBytes(4L));
        return new FileNodeHeader(start, MathUtil.objectToInt(Long.valueOf(bitReader.readBits(10)), 10),
                bitReader.readBits(13), bitReader.readBitField(2), bitReader.readBitField(2),
                MathUtil.convertObject(Long.valueOf(bitReader.readBits(4)), 10), bitReader.readBit());
    }

    /**
     * Reads the file node list header.
     *
     * @param reader  <see cref="TypedReader"/>
     * @return The Range record of the file node list.
     */
    public RangeRecord readNodeListHeader(TypedReader reader) {
        // A list header is 16 bytes: an 8-byte constant, then two unsigned 32-bit values. Any
        // other constant fails the read.
        if (reader.readLong() != -6604956898737785660L) {
            throw ExceptionFactory.newException("FileNodeListHeader.UintMagic is not correct!");
        }

        return new RangeRecord(reader.readUnsignedInt(), reader.readUnsignedInt());
    }

    /**
     * Reads the file node list.
     *
     * @param reader        <see cref="TypedReader"/>
     * @param recordContext <see cref="RecordContext"/>
     * @return The File node list.
     */
    @Override
    public Object read(TypedReader reader, RecordContext recordContext) {
        return readFileNodeList(reader, recordContext);
    }
}
