package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.runtime.core.convert.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.document.render.runtime.core.model.FooterRecord;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.ByteConverter;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.LongHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Copyable;
import com.belvovio.comparison.internal.document.render.runtime.core.lang.Equality;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.runtime.system.collections.Generic.List;

/**
 * Represents a group of file nodes with a header, padding and a footer.
 */

public class NodeGroup
    implements Copyable<NodeGroup>, FooterRecord, IGenericCollection
{
    /**
     * When set, getBytes writes an extra header-only node before the zero padding, and
     * getByteLength counts 4 more bytes for it.
     */
    private final boolean hasPadding;
    private final List<ObjectNode> children;
    private RangeRecord header;
    /**
     * Number of zero bytes written before the footer. getBytes uses only its low 32 bits.
     */
    private long paddingLength;
    private ExtentValue footer;
    
    /**
     * Initializes a new instance of the NodeGroup class.
     *
     * @param header The list header file node.
     * @param nodes The child file nodes.
     * @param paddingLength The length of padding.
     * @param footer FND List Footer file node.
     * @param hasPadding Indicates whether list contains padding ftNil token.
     */
    public NodeGroup(RangeRecord header, IGenericEnumerable<ObjectNode> nodes, long paddingLength, ExtentValue footer, boolean hasPadding)
    {
        // The padding length is stored exactly as given, and no alignment is computed.
        this(header, nodes, footer, hasPadding);
        
        setPaddingLength(paddingLength);
    }
    
    /**
     * Initializes a new instance of the NodeGroup class.
     *
     * @param header The fnd header file node.
     * @param children The child file nodes.
     * @param footer Fnd List Footer file node.
     */
    public NodeGroup(RangeRecord header, IGenericEnumerable<ObjectNode> children, ExtentValue footer)
    {
        // Passes false for padding, so the padding is computed to reach an 8-byte boundary.
        this(header, children, footer, false, 0);
    }
    
    /**
     * Initializes a new instance of the NodeGroup class.
     *
     * @param header The fnd header file node.
     * @param nodes The child file nodes.
     * @param footer Fnd List Footer file node.
     * @param hasPadding Indicates whether list contains padding ftNil token.
     * @param paddingLength Length of padding
     */
    private NodeGroup(RangeRecord header, IGenericEnumerable<ObjectNode> nodes, ExtentValue footer, boolean hasPadding, long paddingLength)
    {
        // This stores a flag that is always false. The hasPadding parameter only selects the
        // padding formula below.
        this(header, nodes, footer, false);
        
        //align 8, account for header, footer and nodes
        int alignedWidth = 8;
        long itemWidths = header.getByteLength();
        
        // This reads the children field filled by the delegated constructor, not the nodes
        // parameter.
        for (ObjectNode n : children)
        {
            itemWidths = MathUtil.convert(MathUtil.convert(itemWidths, 10) + MathUtil.convert(n.getByteLength(), 10), 10);
        }
        
        if (hasPadding)
        {
            // Explicit total: padding is paddingLength minus the items, the 8-byte trailer and the
            // footer, with each step masked to 32 bits. For example, 64 - 40 - 8 - 8 = 8. A total
            // that is too small wraps to a large unsigned value instead of going negative.
            setPaddingLength((((paddingLength & 0xffffffffL) - (itemWidths & 0xffffffffL) & 0xffffffffL) - 8L & 0xffffffffL) 
                - (footer.getByteLength() & 0xffffffffL) & 0xffffffffL);
        }
        else
        {
            // Pads items + 8 + footer up to the next multiple of 8. For example, items 36 and
            // footer 8 give 52, 52 % 8 = 4, and padding 4. An already aligned sum gives 8, not 0.
            // For example, 32 + 8 + 8 = 48 gets 8 bytes of padding.
            setPaddingLength(8 - ((((itemWidths & 0xffffffffL) + 8L & 0xffffffffL) 
                + (footer.getByteLength() & 0xffffffffL) & 0xffffffffL) % 8L & 0xffffffffL) & 0xffffffffL);
        }
    }
    
    /**
     * Initializes a new instance of the NodeGroup class.
     *
     * @param header The list header file node.
     * @param nodes The child file nodes.
     * @param footer FND List Footer file node.
     * @param hasPadding Indicates whether list contains padding ftNil token.
     */
    private NodeGroup(RangeRecord header, IGenericEnumerable<ObjectNode> nodes, ExtentValue footer, boolean hasPadding)
    {
        this.setHeader(header);
        this.children = new List<ObjectNode>(nodes);
        this.setFooter(footer);
        this.hasPadding = hasPadding;
    }
    
    /**
     * Gets the header file node for this list fragment.
     */
    public RangeRecord getHeader()
    {
        return this.header;
    }
    
    private void setHeader(RangeRecord value){
        this.header = value;
    }
    
    /**
     * Get list of Object Nodes
     */
    public IGenericList<ObjectNode> getChildren()
    {
        // Returns the live list. Changing it does not recompute paddingLength, so the alignment
        // set at construction can stop holding.
        return this.children;
    }
    
    /**
     * Gets the amount of padding in bytes to apply to the list fragment.
     */
    public final long getPaddingLength()
    {
        return this.paddingLength;
    }
    
    private void setPaddingLength(long value){
        this.paddingLength = value;
    }
    
    /**
     * Gets the footer file node for this list fragment.
     */
    @Override
    public ExtentValue getFooter()
    {
        return this.footer;
    }
    
    private void setFooter(ExtentValue value){
        this.footer = value;
    }
    
    /**
     * Adds an object node to this Node Group
     * 
     * @param item An object node
     */
    public void addChild(ObjectNode item)
    {
        // paddingLength is not updated here, so the byte length grows by exactly this child's
        // length.
        this.children.addItem(item);
    }
    
    /**
     * Clear all children nodes.
     */
    @Override
    public void clear()
    {
        this.children.clear();
    }
    
    /**
     * Does this node group contain a specific object node.
     */
    public boolean containsChild(ObjectNode item)
    {
        return this.children.containsItem(item);
    }
    
    /**
     * Copy all children nodes.
     */
    public void copyChildrenTo(ObjectNode[] array, int arrayIndex)
    {
        this.children.copyToTArray(array, arrayIndex);
    }
    
    /**
     * Removes an object node from this node group.
     */
    public boolean removeChild(ObjectNode item)
    {
        return this.children.removeItem(item);
    }
    
    /**
     * Gets the number of children contained within this Node Group.
     */
    @Override
    public int size()
    {
        return this.children.size();
    }
    
    /**
     * Gets a value indicating whether the Node Group is read-only.
     */
    @Override
    public boolean isReadOnly()
    {
        // Always writable. The add, remove and clear methods all change the children directly.
        return false;
    }
    
    /**
     * Gets a child node by index.
     */
    public ObjectNode childAt(int index){
        return this.children.get_Item(index);
    }
    
    /**
     * Gets a typed enumerator supporting enumeration over child nodes.
     */
    @Override
    public IGenericEnumerator<ObjectNode> iterator()
    {
        return this.children.iterator();
    }
    
    /**
     * File Node ByteLength
     */
    @Override
    public long getByteLength()
    {
        //4 for the padding node, 8 for the trailing signature
        long r = this.getHeader().getByteLength() + this.getPaddingLength() + this.getFooter().getByteLength() + (this.hasPadding ? 4L : 0L) + 8L;
        
        // This must equal the size of getBytes: header, children, the optional 4-byte node,
        // padding, footer and the 8-byte trailer. The padding is counted in full here, but
        // getBytes writes only its low 32 bits.
        for (ObjectNode child : children)
        {
            r += child.getByteLength();
        }
        
        return r;
    }
    
    /**
     * Gets byte data representing this Node Group.
     */
    @Override
    public byte[] getBytes()
    {
        // The write order is the layout: header, children, padding node, zero bytes, footer,
        // trailer. It must stay in step with getByteLength.
        List<Byte> bytes = new List<Byte>();
        
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(this.getHeader().getBytes())));
        
        for (ObjectNode child : this.children)
        {
            bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(child.getBytes())));
        }
        
        if (hasPadding)
        {
            // getByteLength counts this node as 4 bytes, so its serialized form must be exactly 4
            // bytes long.
            FileNameHelper h = new FileNameHelper(new FileNodeHeader(255L, 4L, (byte)0x00, (byte)0x00, (byte)0x00));
            bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(h.getBytes())));
        }
        
        for (int i = 0; i < (this.getPaddingLength() & 0xffffffffL); i++)
        {
            bytes.addItem((byte)0x00);
        }
        
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(this.getFooter().getBytes())));
        // A fixed 8-byte trailer that is the same for every group. It is the 8 added at the end of
        // getByteLength.
        byte[] h = ByteConverter.getUInt64Bytes(-8376108427508467125L);
        bytes.addRange(ArrayUtils.asEnumerable(ArrayUtils.box(h)));
        
        if (bytes.size() != MathUtil.convert(Long.valueOf(this.getByteLength()), 10))
        {
        }
        
        return ArrayUtil.toByteArray(bytes);
    }
    
    /**
     * Compare two NodeGroup objects and see if they are equivalent
     *
     * @param other Other File Node instance
     * @return True if the current instance and other instance are equal
     */
    public boolean isEqualTo(NodeGroup other)
    {
        if(Equality.referenceEquals(other, null))
        {
            return false;
        }
        
        if(Equality.referenceEquals(this, other))
        {
            return true;
        }
        
        // hasPadding is not compared. equals(Object) is not overridden, so collections that use
        // equals see only identity.
        return this.getHeader().isEqualTo(other.getHeader()) && ArrayUtil.sequenceEqual(this.children, other.getChildren()) 
            && LongHelper.areEqual(this.getPaddingLength(), other.getPaddingLength()) && this.getFooter().isEqualTo(other.getFooter());
    }
    
    @Override
    public boolean removeItem(Object item)
    {
        // A non-ObjectNode argument throws ClassCastException.
        return removeChild((ObjectNode) item);
    }
    
    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        // The array must be an ObjectNode[] at runtime, or the cast throws ClassCastException.
        copyChildrenTo((ObjectNode[]) array, arrayIndex);
    }
    
    @Override
    public boolean containsItem(Object item)
    {
        return containsChild((ObjectNode) item);
    }
    
    @Override
    public void addItem(Object item)
    {
        addChild((ObjectNode) item);
    }
    
}
