/*
 * Writes the header record for a property revision. The Decryptor's own bytes become the body of a
 * padded declaration placed in a newly allocated range, and that node is appended to the caller's
 * list. The class also reports hasFlag as true to the base writer.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.PaddedObjectDeclaration;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.List;

public class PropertyRecordBuilder extends RevisionRecordWriter2 {
   private Decryptor transform;

   public PropertyRecordBuilder(IRevisionContext context, Decryptor transform) {
      super(context);
      this.setTransform(transform);
   }

   @Override
   protected boolean hasFlag() {
      return true;
   }

   public Decryptor getTransform() {
      return this.transform;
   }

   private void setTransform(Decryptor value) {
      this.transform = value;
   }

   @Override
   protected void writeHeader(List<ObjectNode> items) {
      BodyData headerObj = new BodyData(this.getTransform().getBytes());
      // The range covers the transform bytes, two fixed-size fields and a pad term reduced modulo
      // 8.
      Box box = this.context.getAllocator().createRange(
              headerObj.getBytes().length
                      + MathUtil.scale((byte) 8, 6)
                      + MathUtil.scale((byte) 8, 6)
                      + MathUtil.toLongValue(MathUtil.alignUp(MathUtil.alignUp(8 - headerObj.getBytes().length, 9), 10) % 8L, 10));
      // The header size is taken from the allocated range, not from the raw byte count.
      long header1Size = MathUtil.alignUp((byte) 4, 6) + MathUtil.alignUp(box.getSize(), 10);
      FileNodeHeader header = new FileNodeHeader(124L, header1Size, box.getFirstExtent().getValue(), box.getSecondExtent().getValue(), (byte) 1);
      // Only one node is added per call.
      items.addItem(new PaddedObjectDeclaration(header, box, headerObj));
   }
}
