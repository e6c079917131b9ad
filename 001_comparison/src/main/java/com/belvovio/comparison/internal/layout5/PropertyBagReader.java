/*
 * Reads an IndexedName record from a stream: it fills the index from an integer field and the name
 * from a string field on the instance passed in, then returns that same instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.io.Stream2;

class PropertyBagReader extends RecordSerializer<IndexedName> {
   PropertyBagReader(DocumentContext document, ChainBuilder chain) {
      super(IndexedName.class, document, chain, 32768L);
   }

   @Override
   public IndexedName readValue(Stream2 stream, IndexedName value) {
      value.setIndex(this.getInt(stream, StringDecoder.decode(new byte[]{})));
      value.setName(this.getStringValue(stream, StringDecoder.decode(new byte[]{})));
      return value;
   }
}
