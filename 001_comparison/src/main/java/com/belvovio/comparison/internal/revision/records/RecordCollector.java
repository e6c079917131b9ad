/*
 * Gathers side records for raw data ranges and later wraps them in a revision set. Each addRecord
 * turns a range and a byte array into a declaration node whose size adds 4 bytes, the range size
 * and an aligned 16-byte term. buildRevisionSet groups all nodes added so far under a range record
 * whose offset the context computes from their count.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.lib.ported.notes.format.util.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectDeclaration;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.RangeRecord;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.List;

class RecordCollector {
   private final IRevisionContext context;
   /**
    * Items only grow, since nothing here removes them, so each buildRevisionSet call covers all
    * records added up to then.
    */
   private final IGenericList<ObjectNode> items = new List();

   public RecordCollector(IRevisionContext context) {
      this.context = context;
   }

   /**
    * The byte array is wrapped as an ExtendedGuid; DocumentRecordBuilder2 passes its encoded
    * serialized data here.
    */
   public void addRecord(Box box, byte[] guid) {
      long declarationSize = 4L + box.getSize() + MathUtil.alignUp(16L, 10);
      FileNodeHeader header = new FileNodeHeader(194L, declarationSize, box.getFirstExtent().getValue(), box.getSecondExtent().getValue(), (byte) 1);
      this.items.addItem(new ObjectDeclaration(header, box, new ExtendedGuid(guid)));
   }

   public FileNodeList buildRevisionSet() {
      FileNodeList revisionSet = new FileNodeList(new List());
      revisionSet.getNodes().add(new NodeGroup(new RangeRecord(this.context.computeOffset(this.items.size()), 0L), this.items, ExtentValue.defaultValue()));
      return revisionSet;
   }
}
