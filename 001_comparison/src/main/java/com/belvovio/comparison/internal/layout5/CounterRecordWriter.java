/*
 * Turns one stream record into a NodeLink between two cached ComparisonElement nodes, adds it to
 * the document's sink and returns the incoming value unchanged. Each endpoint is found first by an
 * integer id field and, if that misses, by a text name field. The link's alignment comes from a
 * text field and its amount from a measure field.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.io.Stream2;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;
import com.belvovio.comparison.internal.layout5.runtime.utils.Iterables;

final class CounterRecordWriter extends AbstractValueReader<Object> {
   private final CacheMap<Integer, ComparisonElement> cache;

   public CounterRecordWriter(DocumentContext document, CacheMap<Integer, ComparisonElement> cache, ChainBuilder chain) {
      super(document, chain, 32768L);
      this.cache = cache;
   }

   /**
    * The id lookup in the cache wins, and the name search runs only when it returns null, so a
    * node whose id is absent from the cache can still be found by its name.
    */
   private ComparisonElement findNode(Stream2 stream, String idName, String textName) {
      ComparisonElement node = DictionaryUtils.getValue(this.cache, this.getInt(stream, idName));
      return node != null ? node : LayoutUtils.findByName(this.cache, ElementUtils.getText(stream, textName));
   }

   @Override
   public Object readValue(Stream2 stream, Object value) {
      ComparisonElement source = this.findNode(stream, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
      ComparisonElement target = this.findNode(stream, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
      Measure measure = this.getMatrix(stream, StringDecoder.decode(new byte[]{})).getMeasure();
      NodeLink link = new NodeLink(source, target, LayoutUtils.mapAlignment(ElementUtils.getText(stream, StringDecoder.decode(new byte[]{}))));
      // The measure is combined with 60 and then with 10, both built by Iterables.fromInt with
      // argument 9, and the total is converted to an int with argument 15.
      link.setAmount(Iterables.toInt(Measure.combine(Measure.combine(measure, Iterables.fromInt(Integer.valueOf(60), 9)), Iterables.fromInt(Integer.valueOf(10), 9)), 15));
      link.setKind((byte)2);
      this.getDocument().getSink().add(link);
      return value;
   }
}
