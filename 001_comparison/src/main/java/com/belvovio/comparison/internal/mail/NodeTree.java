package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.mail.compat.lang.MathHelper;
import com.belvovio.comparison.internal.mail.compat.lang.StringHelper;
import com.belvovio.comparison.internal.mail.compat.text.TextEncoding;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.system.BitConverter;
import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.mail.system.collections.generic.NodeIterable;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;

final public class NodeTree {
  private final ApiContext props = new ApiContext();

  private byte[] keyBytes;

  private DocumentTreeBuilder owner;

  private CompactId root;
  ContactOperation contactHandler;
  public final DelegateList<ContactOperation> contactEvents = new ContactListHook(this);
  FieldChangeHandler fieldListener;
  public DelegateList<FieldChangeHandler> fieldEvents = new FieldListHook(this);
  /**
   Initializes a new instance of the {@link NodeTree} class.
   */
  public NodeTree() { }

  /**
   Initializes a new instance of the {@link NodeTree} class.
   @param entries an entry list describing an instance.
   @param owner The object which owns this instance.
   */
  NodeTree(EntryIterator entries, DocumentTreeBuilder owner) {
    ArgumentGuard.checkNotNull(entries, Jf.a(new byte[]{}));
    this.owner = owner;
    this.root = new CompactId((entries.getHash()));
    this.keyBytes = ByteOps.computeKey(root, this.owner.getStreamBytes());
    for (Item i : entries) {
      if (i.getData() == null) {
        continue;
      }
      getProps().putEntry(i.getKey(), i.getValue());
    }
  }

  /**
   Initializes a new instance of the {@link NodeTree} class.
   @param root The root.
   @param owner The object which owns this instance.
   @param loadEntries a value indicating whether load errors close the owner.
   */
  NodeTree(CompactId root, DocumentTreeBuilder owner, boolean loadEntries) {
    if (root == null || ((root.getValue() & 0xFFFFFFFFL) == 0)) {
            throw new ArgumentException2(Jf.a(new byte[]{}), Jf.a(new byte[]{}));
        }
    this.owner = owner;
    this.root = root;
    this.keyBytes = ByteOps.computeKey(this.root, this.owner.getStreamBytes());
    if (loadEntries && this.owner.getErrorHandler() == null) {
            try {
                this.loadEntries(root);
            } catch (InvalidOperationException2 e) {
                owner.closeOnError();
                throw e;
            } catch (ArgumentException2 e) {
                owner.closeOnError();
                throw new InvalidOperationException2(Jf.a(new byte[]{}), e);
            }
        } else {
            this.loadEntries(root);
        }
  }

  /**
   Load entries.
   @param rootId Root ID.
   */
  final void loadEntries(CompactId rootId) {
    IResettableIterator enumerable = this.owner.openEntryList(rootId);
    while (enumerable.hasNext()) {
      Item curr = (Item) enumerable.next();
      if (curr == null || curr.getData() == null) {
        continue;
      }
      getProps().putEntry(curr.getKey(), curr.getValue());
    }
  }

  /**
   Initializes a new instance of the {@link NodeTree} class.
   @param rootID The root id.
   @param ownerBuilder The object which owns this instance.
   */
  NodeTree(CompactId rootID, DocumentTreeBuilder ownerBuilder) {
    this(rootID, ownerBuilder, true);
  }

  /**
   Gets the subject.
   @return The subject.
   */
  public final String getSubject() {
    return getProps().containsId(805371935L) ?
      TextEncoding.utf8().decode(getProps().getEntry(805371935L).getData()) :
      getProps().containsId(805371934L) ?
        TextEncoding.unicode().decode(getProps().getEntry(805371934L).getData())
        : StringHelper.EMPTY;
  }
  
  /**
   Gets the primary count.
   @return The primary count.
   */
  public final int getPrimaryCount() {
    return this.getProps().containsId(906100739L) ? this.getProps().getEntry(906100739L).getInt32() : 0;
  }
  
  /**
   Gets the secondary count.
   @return The secondary count.
   */
  public final int getSecondaryCount() {
    return this.getProps().containsId(906166275L) ? this.getProps().getEntry(906166275L).getInt32() : 0;
  }
  
  /**
   Gets a value indicating whether this instance has children.
   @return a value indicating whether this instance has children
   */
  public final boolean hasChildren() {
    return this.getProps().containsId(906625035L) ? this.getProps().getEntry(906625035L).getBoolean() : this.getChildList().size() > 0;
  }
  
  /**
   Gets the name.
   @return The name.
   */
  public final String getName() {
    return getProps().containsId(907214879L) ? TextEncoding.utf8().decode(this.getProps().getEntry(907214879L).getData())
        : (this.getProps().containsId(907214878L) ? TextEncoding.unicode().decode(this.getProps().getEntry(907214878L).getData()) : StringHelper.EMPTY);
  }
  
  /**
   Gets the name of the key.
   @return The key name.
   */
  public final String getKeyName() {
    return this.keyBytes == null ? StringHelper.EMPTY : BytesToString.convert(this.keyBytes);
  }
  
  /**
   Gets the props.
   @return The props.
   */
  public final ApiContext getProps() {
    return this.props;
  }
  
  /**
   Gets the root.
   @return The root.
   */
  final CompactId getRoot() {
    return this.root;
  }
  
  /**
   Searches the specified criteria.
   @param criteria The criteria.
   @return The requested instance.
   */
  public final NodeTree findNode(String criteria) {
    return this.findNode(criteria, false);
  }
  
  /**
   Searches the specified criteria.
   @param criteria The criteria.
   @param ignoreCase a value indicating whether case differences should be ignored.
   @return The requested instance.
   */
  public final NodeTree findNode(String criteria, boolean ignoreCase) {
    for (NodeTree n : this.getChildList()) {
      if (StringHelper.startsWithMode(n.getSubject(), criteria, ignoreCase ? (short) 5 : (short) 4)) {
        return new NodeTree(n.root, owner);
      }
    }
    return null;
  }
  
  /**
   Gets the list.
   @return A list of children.
   */
  public final NodeTreeList getChildList() {
    return this.owner.getChildren(this.getRoot(), null, 1);
  }
  
  /**
   Lists this instance.
   @return A list of nodes.
   */
  public final PropertyList getEntries() {
    return this.owner.getPropertyList(this.getRoot(), 1);
  }
  
  /**
   Lists this instance.
   @return A list of nodes.
   */
  public final NodeIterable<NodeTree> getNodeIterable() {
    return this.owner.iterateNodes(this.getRoot(), null, 1);
  }
  
  /**
   Adds the node.
   @param newName New name.
   @return The new instance.
   */
  public final NodeTree addNode(String newName) {
    return addNode(newName, StringHelper.isEmpty(this.getName()) ? Jf.a(new byte[]{}) : this.getName());
  }
  
  /**
   Adds the node.
   @param newName New name.
   @param newRtf New RTF value.
   @return The new instance.
   */
  public final NodeTree addNode(String newName, String newRtf) {
    return this.createNode(newName, newRtf, false, false);
  }
  
  /**
   Creates the node.
   @param newName New name.
   @param newRtf New RTF.
   @param allowDuplicateNames a value selecting the comparison used for the
   duplicate name check.
   @param allowRtfMismatch a value indicating whether the RTF value is checked
   against the name of this instance.
   @return The new instance.
   */
  private NodeTree createNode(String newName, String newRtf, boolean allowDuplicateNames, boolean allowRtfMismatch) {
    if (!this.owner.isReady()) {
      throw new InvalidOperationException2(Jf.a(new byte[]{}));
    } else if (this.owner.getFormat() == 1) {
            throw new NotImplementedException2(Jf.a(new byte[]{}));
        } else if (StringHelper.isEmpty(newName)) {
      throw new ArgumentNullException2(Jf.a(new byte[]{}));
    }
    // Verify there is no record with the same name.
    for (NodeTree n : this.getChildList()) {
      if (StringHelper.compareMode(n.getSubject(), newName, allowDuplicateNames ? (short) 4 : (short) 5) == 0) {
        throw new InvalidOperationException2(Jf.a(new byte[]{}));
      }
    }
    // Mark this node as having children when it is not marked yet.
    boolean remember = this.getProps().getEntry(906625035L).getBoolean();
    try {
      if (!remember) {
                this.setFlag((byte) 0x01);
            }
      // Perform safety check.
      if (allowRtfMismatch && !StringHelper.isEmpty(getName()) && !StringHelper.equalsMode(newRtf, getName(), (short) 5)) {
        throw new InvalidOperationException2(StringHelper.format(Jf.a(new byte[]{}), new Object[]{newRtf, this.getName()}));
      }
      CompactId newRoot = this.owner.replaceRecord(this.getRoot(), ByteOps.buildKey(newName, false, newRtf));
      return new NodeTree(newRoot, this.owner);
    } catch (NotImplementedException2 e) {
      throw new NotImplementedException2(Jf.a(new byte[]{}));
    }
    
  }
  
  /**
   Stores the item.
   @param item The item.
   @return A Node Table.
   */
  public final String storeItem(MailItem item) {
    String result = null;
    if (!this.owner.isReady()) {
      throw new InvalidOperationException2(Jf.a(new byte[]{}));
    } else if (this.owner.getFormat() == 1) {
            throw new NotImplementedException2(Jf.a(new byte[]{}));
        } else if (item == null) {
      throw new ArgumentNullException2(Jf.a(new byte[]{}), Jf.a(new byte[]{}));
    }
    
    MailItem rtfItem = item.isRtf() ? item : item.asRtfItem();
    if (Jf.a(new byte[]{}).equals(this.getName()) || Jf.a(new byte[]{}).equals(this.getName())) {
      // Default kind when absent.
      if (!rtfItem.getContext().containsId(235339779L)) {
                rtfItem.setKind(9L);
            }
      // Insert a new key when absent.
      if (!rtfItem.getContext().containsId(806027522L)) {
                rtfItem.addProperty(new PropertyValue(806027522L, ByteKey.newKey().getBytes()));
            }
      // Fill in the value from AddressList when absent.
      if (!rtfItem.getContext().containsId(805765184L)) {
                rtfItem.setProperty(805765184L, AddressList.create().toBytes());
            }
    }
    if (Jf.a(new byte[]{}).equals(this.getName())) {
      rtfItem.setLong(236388355L, 0L);
      if (Jf.a(new byte[]{}).equals(rtfItem.getEncodingName())) {
                rtfItem.setStringProperty(1703966L, Jf.a(new byte[]{}));
            }
    }
    encodeSubject(rtfItem);
    convertFlags(rtfItem);
    try {
      byte[] dataKey = this.owner.serializeNode(this.getRoot(), rtfItem);
      this.adjustCounts(1, (rtfItem.getFlagsValue() & 1L) != 1L ? 1 : 0, false);
      this.owner.refreshSession();
      result = dataKey == null ? StringHelper.EMPTY : BytesToString.convert(dataKey);
    } catch (NotImplementedException2 e) {
      throw new NotImplementedException2(Jf.a(new byte[]{}));
    }
    return result;
  }
  
  /**
   Adjust the total counts of a node tree.
   @param children Number of children to add or remove.
   @param unread Number of unread items to add or remove.
   @param purge a value indicating whether the counts are decreased.
   */
  final void adjustCounts(int children, int unread, boolean purge) {
    ApiContext updates = new ApiContext();
    if (this.getProps().getEntry(906100739L) != null && children != 0) {
      int tmpCnt = this.getProps().getEntry(906100739L).getInt32();
      this.getProps().getEntry(906100739L).setInt64(purge ? tmpCnt - children : tmpCnt + children);
      updates.putEntry(906100739L, this.getProps().getEntry(906100739L));
    }
    if (this.getProps().getEntry(906166275L) != null && unread != 0) {
      int tmpUnread = this.getProps().getEntry(906166275L).getInt32();
      if (unread > 0) {
        this.getProps().getEntry(906166275L).setInt64(purge ? tmpUnread - unread : tmpUnread + unread);
        updates.putEntry(906166275L, this.getProps().getEntry(906166275L));
      }
    }
    if (updates.size() > 0) {
            this.owner.updateRecordPair(this.getRoot(), updates);
        }
  }
  
  /**
   Sets the flag.
   @param flags Bitwise combination of flags.
   */
  final void setFlag(byte flags) {
    this.getProps().getEntry(906625035L).setInt64((flags) & 0xFF);
    ApiContext updates = new ApiContext();
    updates.putEntry(906625035L, this.getProps().getEntry(906625035L));
    this.owner.updateRecordPair(this.getRoot(), updates);
  }
  
  /**
   Determines whether this instance is special.
   @return a value indicating whether this instance is special
   */
  final boolean isSpecial() {
    return this.isIndexed() || Jf.a(new byte[]{}).equals(this.getName()) || Jf.a(new byte[]{}).equals(this.getName()) && Jf.a(new byte[]{}).equals(this.getSubject());
  }
  
  /**
   * a value indicating whether this instance is indexed
   */
  private boolean isIndexed() {
    if (this.owner.nameIndex == null) {
      this.owner.nameIndex = this.owner.getNameIndex();
    }
    for (String n : this.owner.nameIndex.getKeyView()) {
      if (StringHelper.equals(n, this.getKeyName())) {
        return true;
      }
    }
    return false;
  }
  
  /**
   Encodes the subject.
   @param item The item.
   */
  private static void encodeSubject(MailItem item) {
    if (item.getContext().getDigest() == null) {
      return;
    }
    String encoded = Base64Codec.encode(new ByteStream(item.getContext().getDigest()), TextEncoding.utf8());
    item.setStringProperty(1712914463L, StringHelper.trim(StringHelper.substring(encoded, 0, MathHelper.min(encoded.length(), 255))));
  }
  
  /**
   Clears bit 4 of the entry flags.
   @param item The item.
   */
  private static void convertFlags(MailItem item) {
    Integer entryFlags = item.getIntValue(235339779L);
    if (entryFlags != null) {
      byte[] val = BitConverter.intToBytes((int) (entryFlags.intValue() & ~4L));
      item.addProperty(new PropertyValue(235339779L, val));
    }
  }
}
