/*
 * Services shared by the record builders: a range allocator, an encoding codec, a collector of
 * side records, a length map, and an offset derived from a record count.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ReaderSettings;
import com.belvovio.comparison.internal.core.shared.runtime.lib.providers.StreamProvider;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.Dictionary;

public interface IRevisionContext extends StreamProvider {
   Dictionary<Long, Long> getLengthMap();

   ChunkAllocator getAllocator();

   ReaderSettings getCodec();

   RecordCollector getCollector();

   long computeOffset(int count);
}
