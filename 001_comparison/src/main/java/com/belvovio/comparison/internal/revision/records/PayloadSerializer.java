/*
 * Serializes an object property set into one byte array for storage. The oid, osid and context-id
 * streams are appended raw in that order, and each is skipped when null. Only the body is framed
 * with a random prefix and padding, run through the Decryptor and appended, and the total is then
 * zero-padded. Because of the random bytes, two calls on the same input give different output.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ArrayUtils;
import com.belvovio.comparison.internal.lib.ported.notes.format.util.ByteConverter;
import com.belvovio.comparison.internal.lib.ported.notes.format.math.MathUtil;
import com.belvovio.comparison.internal.lib.ported.notes.format.random.RandomGenerator;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.List;

public class PayloadSerializer {
   public static byte[] serialize(Decryptor transform, ObjectPropSet streams) {
      List<Byte> bytesList = new List();
      if (streams.getOids() != null) {
         bytesList.addRange(ArrayUtils.toEnumerable(ArrayUtils.wrap(streams.getOids().toBytes())));
      }

      if (streams.getOsids() != null) {
         bytesList.addRange(ArrayUtils.toEnumerable(ArrayUtils.wrap(streams.getOsids().toBytes())));
      }

      if (streams.getContextIds() != null) {
         bytesList.addRange(ArrayUtils.toEnumerable(ArrayUtils.wrap(streams.getContextIds().toBytes())));
      }

      if (streams.getBody() != null) {
         // Layout before the transform: 16 random bytes, 2-byte padding length, body, random padding.
         byte[] bodyBytes = streams.getBody().toBytes();
         // The padding length comes from the block size minus the 18-byte prefix and the body
         // length, reduced modulo the block size. It is kept as a short so it fits the 2-byte
         // field.
         short paddingLen = (short) (int) MathUtil.alignUp(MathUtil.toLongValue(MathUtil.alignUp(transform.getBlockSize() - (16 + 2 + bodyBytes.length), 9), 10) % transform.getBlockSize(), 11);
         int withPaddingLength = 16 + 2 + bodyBytes.length + paddingLen;
         byte[] withPadding = new byte[withPaddingLength];
         RandomGenerator random = RandomGenerator.getInstance();
         byte[] ivData = new byte[16];
         random.nextBytes(ivData);
         ArrayUtils.wrap(ivData).copyTo(ArrayUtils.wrap(withPadding), 0);
         ArrayUtils.wrap(ByteConverter.shortToBytes(paddingLen)).copyTo(ArrayUtils.wrap(withPadding), 16);
         ArrayUtils.wrap(bodyBytes).copyTo(ArrayUtils.wrap(withPadding), 18);
         byte[] padding = new byte[paddingLen];
         random.nextBytes(padding);
         ArrayUtils.wrap(padding).copyTo(ArrayUtils.wrap(withPadding), 18 + bodyBytes.length);
         // The whole framed buffer, including the random prefix and the padding length, goes
         // through the transform.
         byte[] encrypted = transform.transform(withPadding);
         bytesList.addRange(ArrayUtils.toEnumerable(ArrayUtils.wrap(encrypted)));
      }

      // Zero-pad the result to a multiple of 8 bytes.
      int remainder = bytesList.size() % 8;
      // For 13 bytes the remainder is 5, so 3 zero bytes bring the total to 16; an empty result
      // stays empty.
      if (remainder != 0) {
         bytesList.addRange(ArrayUtils.toEnumerable(ArrayUtils.wrap(new byte[8 - remainder])));
      }

      return ArrayUtil.toArray(bytesList);
   }
}
