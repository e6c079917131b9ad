/*
 * Builds record entries from the object-space id bytes unchanged, using the same format ids as
 * EncryptedEntryBuilder; the entry length is the raw byte count.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.FormatIds;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.lib.ported.notes.format.model.ExtType;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;

class RawRecordWriter extends AbstractRecordWriter2 {
   public RawRecordWriter(IRevisionContext context) {
      super(context);
   }

   @Override
   protected ExtType buildEntry(ObjectSpaceIdBytes bytes) {
      // toBytes is called twice, once for the length and once for the payload.
      return new ExtType(FormatIds.COMPRESSION_FORMAT_ID.getValue(), ArrayUtils.wrap(bytes.toBytes()).getLongLength(), 0L, 0L, bytes.toBytes(), FormatIds.ENCRYPTION_FORMAT_ID.getValue());
   }
}
