/*
 * Builds record entries whose payload is the object-space id bytes passed through a Decryptor.
 * transformBlock frames the data with its length before transforming it. buildEntry wraps the
 * output in an entry tagged with the compression and encryption format ids, which the base writer
 * places into a reserved range.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.FormatIds;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ArrayUtils;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ByteConverter;
import com.belvovio.comparison.internal.lib.ported.notes.format.model.ExtType;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;

public class EncryptedEntryBuilder extends AbstractRecordWriter2 {
   private Decryptor transform;

   public EncryptedEntryBuilder(IRevisionContext context, Decryptor transform) {
      super(context);
      this.setTransform(transform);
   }

   public Decryptor getTransform() {
      return this.transform;
   }

   private void setTransform(Decryptor value) {
      this.transform = value;
   }

   // Prefixes the data with its 8-byte length, transforms it and drops the first 4 bytes of the result.
   public static byte[] transformBlock(Decryptor transform, byte[] data) {
      // For 20 data bytes the buffer is 28 bytes: the 8-byte length comes first, then the data
      // from offset 8.
      byte[] withLength = new byte[(int) (8L + ArrayUtils.wrap(data).getLongLength())];
      ArrayUtils.wrap(ByteConverter.longToBytes(ArrayUtils.wrap(data).getLongLength())).copyTo(ArrayUtils.wrap(withLength), 0);
      ArrayUtils.wrap(data).copyTo(ArrayUtils.wrap(withLength), 8);
      byte[] transformed = transform.transform(withLength);
      // The transform must return at least 4 bytes; fewer gives a negative array length and an
      // exception.
      byte[] result = new byte[(int) (ArrayUtils.wrap(transformed).getLongLength() - 4L)];
      ArrayUtils.copy(ArrayUtils.wrap(transformed), 4L, ArrayUtils.wrap(result), 0L, ArrayUtils.wrap(result).getLongLength());
      return result;
   }

   @Override
   protected ExtType buildEntry(ObjectSpaceIdBytes bytes) {
        byte[] manglingBytes = transformBlock(this.getTransform(), bytes.toBytes());
        // The entry's length field is the transformed length, not the original id length.
        return new ExtType(FormatIds.COMPRESSION_FORMAT_ID.getValue(), ArrayUtils.wrap(manglingBytes).getLongLength(), 0L, 0L, manglingBytes, FormatIds.ENCRYPTION_FORMAT_ID.getValue());
   }
}
