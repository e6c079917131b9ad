/*
 * Turns an object-space id into a single file-node record and appends it to a caller's list. A
 * subclass supplies the entry built from the id bytes. write then reserves a range for that entry
 * through the context's allocator, derives the declaration size from the range, and adds a
 * reference node holding the header, range, object id and entry.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreObjectReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.lib.ported.notes.format.model.ExtType;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.List;

abstract class AbstractRecordWriter2 implements RecordWriter {
   protected final IRevisionContext context;

   protected AbstractRecordWriter2(IRevisionContext context) {
      this.context = context;
   }

   @Override
   public void write(List<ObjectNode> items, ObjectSpaceIdBytes idBytes) {
      ExtType extType = this.buildEntry(idBytes);
      // Each write call reserves a fresh range, so the range size rather than the entry size feeds
      // the header below.
      Box extTypeBox = this.context.getAllocator().createRange(MathUtil.alignUpTo(extType.getSize(), 10));
      long declarationSize = MathUtil.alignUp(MathUtil.scale((byte) 4, 6) + MathUtil.scale((byte) 16, 6), 9)
              + MathUtil.alignUp(extTypeBox.getSize(), 10);
      FileNodeHeader header = new FileNodeHeader(148L, declarationSize, extTypeBox.getFirstExtent().getValue(), extTypeBox.getSecondExtent().getValue(), (byte) 1);
      items.addItem(new FileDataStoreObjectReference(header, extTypeBox, idBytes.getObjectId().getId(), extType));
   }

   protected abstract ExtType buildEntry(ObjectSpaceIdBytes idBytes);
}
