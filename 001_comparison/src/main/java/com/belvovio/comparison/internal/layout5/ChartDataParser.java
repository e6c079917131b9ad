/*
 * Decodes binary chart data into SourceDocument series in two stages. buildIndex reads one byte
 * block per key, decodes a DataPoint from it using offsets resolved through the CodeTable4, adds
 * optional property values and a line flag, and files each point under a 16-byte group identifier
 * in a sorted dictionary. loadSeries then parses a record table from another buffer and, for each
 * distinct record identifier, builds a SourceDocument whose points come from that group map and
 * whose flags come from a mode byte. The code-to-level map filled in the constructor is the only
 * state shared across calls, and it is only read after construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.charts.system.collections.NodeSequence;

import java.util.Iterator;

final class ChartDataParser {
   /**
    * Maps the 2-byte level codes read in parseRecords to levels: codes 0 to 9 become 1 to 10, so
    * code 3 gives level 4.
    */
   private final com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, Integer> idMap = new com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<Integer, Integer>();
   private DocumentContext context;
   /**
    * Turns the small numeric keys used below into byte offsets, property keys and a line flag
    * reading.
    */
   private CodeTable4 formats;

   /**
    * Calls the private constructor first so idMap is filled, then replaces the default CodeTable4
    * created there with the one passed in.
    */
   ChartDataParser(DocumentContext context, CodeTable4 formats) {
       this();
       this.context = context;
       this.formats = formats;
   }

   private ChartDataParser() {
       idMap.addItem(0, 1);
       idMap.addItem(1, 2);
       idMap.addItem(2, 3);
       idMap.addItem(3, 4);
       idMap.addItem(4, 5);
       idMap.addItem(5, 6);
       idMap.addItem(6, 7);
       idMap.addItem(7, 8);
       idMap.addItem(8, 9);
       idMap.addItem(9, 10);

       this.formats = new CodeTable4();
   }

   /**
    * Builds one SourceDocument per distinct record identifier in content, taking its points from
    * index, which has the shape buildIndex returns; empty content or a null properties map yields
    * an empty list.
    */
   public final com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<SourceDocument> loadSeries(
               ByteSlice content,
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, IndexedCache<ByteSlice>> properties,
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>> index) {
       if (!content.hasContent() || properties == null) {
           return new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<SourceDocument>();
       }

       // parseRecords yields (identifier, (items, mode byte)) pairs in record order, with later
       // records for an already seen identifier dropped.
       NodeSequence sequence = this.parseRecords(content.copy());
       com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<SourceDocument> result = new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<SourceDocument>();

       com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair kvp;
       Iterator en = sequence.getIterator();

       try {
           while (en.hasNext()) {
               kvp = (com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair) en.next();
               com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<DataPoint> items;
               // One-element array acting as an out parameter for tryGetValue; it stays null when
               // the identifier has no group.
               com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>[] refParam_0 = new com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary[] { null };
               // An identifier with no entry in index gets an empty point list; otherwise the
               // points are the group dictionary's values in the order getValues returns them.
               items = (index.tryGetValue(((com.belvovio.comparison.internal.core.layout.charts.system.types.Guid) kvp.getKey())
                       .copy(), refParam_0)) ? new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<DataPoint>(refParam_0[0].getValues())
                       : new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<DataPoint>();
               com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint> entries = refParam_0[0];
               SourceDocument arg = new SourceDocument();
               // The folder name is the identifier formatted with a decoded format string and
               // passed through EmptyValues.normalize.
               arg.setFolder(com.belvovio.comparison.internal.core.layout.charts.system.types.EmptyValues.normalize(((com.belvovio.comparison.internal.core.layout.charts.system.types.Guid) kvp.getKey()).format(
                       StringDecoder2.decode(new byte[] { -79 }))));
               arg.setDataPoints(new DataPointList(items));
               arg.setShapes(new ShapeList((com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>) ((com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair) kvp.getValue()).getKey()));
               // The mode byte packs flags: bit 0x4 sets the first option value, 0x1 enabled and
               // 0x10 hidden, so mode 0x15 turns all three on while 0x01 sets only enabled.
               byte mode = (Byte) ((com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair) kvp.getValue()).getValue();
               arg.setOptions(new BooleanPair((int) (mode & 0xFF & 0x4) != 0, true));
               arg.setEnabled((int) (mode & 0xFF & 0x1) != 0);
               arg.setHidden((int) (mode & 0xFF & 0x10) != 0);

               result.addItem(arg);
           }
       } finally {
           // Disposes the iterator when it is closeable, even if building a document threw.
           if (com.belvovio.comparison.internal.core.layout.charts.system.runtime.Iterables.isInstance(en, com.belvovio.comparison.internal.core.layout.charts.system.types.CloseableIterator.class))
           {
               ((com.belvovio.comparison.internal.core.layout.charts.system.types.CloseableIterator) en).dispose();
           }
       }

       return result;
   }

   /**
    * Decodes a property value into the point by its group code: 1 and 7 give the int at offset 0
    * as text, 2 also adds an optional formatted label, 3 and 4 set a numeric value from a currency
    * or decimal, and any other code reads a null-terminated string.
    */
   private void applyRecord(DataPoint point, ByteSlice data) {
       switch (point.getGroup()) {
           case 1:
           case 7:
               point.setText(com.belvovio.comparison.internal.core.layout.charts.system.types.IntFormatter.format(BinaryValueConverter.readInt(data.copy(), 0)));
               break;
           case 2: {
               int intValue = BinaryValueConverter.readInt(data.copy(), 0);
               point.setText(com.belvovio.comparison.internal.core.layout.charts.system.types.IntFormatter.format(intValue));
               // A format word exists only when the value has at least 6 bytes: 4 for the int plus
               // 2 for the unsigned short at offset 4.
               if (data.size() >= 6) {
                   int formatData = BinaryValueConverter.readUShort(data.copy(), 4) & 0xFFFF;

                   // The format word is mapped to a format byte through TokenCodeMap, with 4
                   // passed as the fallback.
                   byte format = CodeLookup.lookup(TokenCodeMap.getIntToByteMap(), formatData,
                           (byte) 4);
                   // The stored int counts tenths, so 125 becomes 12.5 for the label while the
                   // text keeps 125.
                   double value = intValue / 10.0;
                   com.belvovio.comparison.internal.core.layout.charts.system.types.Bound bound = com.belvovio.comparison.internal.core.layout.charts.system.types.Bound
                           .fromValue(value);

                   com.belvovio.comparison.internal.core.layout.charts.system.types.Bound number = bound.copy();
                   FormattedNumber label =
                           new FormattedNumber(context, number, format);
                   point.setLabels(new com.belvovio.comparison.internal.core.layout.charts.system.types.ItemList<FormattedNumber>(label));
               }
               break;
           }
           case 3: {
               // Currency and decimal values are converted to double, so any precision beyond a
               // double is lost here.
               point.setNumericValue(BinaryValueConverter.readCurrency(data.copy(), 0).toDouble());
               break;
           }
           case 4: {
               point.setNumericValue(BinaryValueConverter.readDecimal(data.copy(), 0).toDouble());
               break;
           }
           default: {
               point.setText(BinaryValueConverter.readNullTerminatedString(data.copy()));
               break;
           }
       }
   }

   /**
    * Reads the record table: a 4-byte count, then per record a 16-byte identifier, a 4-byte item
    * count, the items and a mode byte, all read at one running offset.
    */
   private NodeSequence<com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>, Byte>>> parseRecords(ByteSlice content) {
       // The count is read once up front; a count of 0 or less leaves the loop unentered and
       // returns an empty list.
       int count = BinaryValueConverter.readInt(content.copy(), 0);
       int index = 4;
       com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>, Byte>>>
               result =
               new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>, Byte>>>();
       // Identifiers already emitted; only the first record for an identifier reaches the result.
       com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, Boolean> cached =
               new com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, Boolean>();

       for (int i = 0; i < count; i++) {
           // Each read uses a fresh copy of content with an explicit offset, so index alone tracks
           // the position.
           com.belvovio.comparison.internal.core.layout.charts.system.types.Guid id = BinaryValueConverter.readSystemTime(content.copy(), index).copy();
           index += 16;
           int size = BinaryValueConverter.readInt(content.copy(), index);
           index += 4;
           // A record whose item count is 0 or less is not added to the result.
           if (size > 0) {
               com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<ResultOptions> res =
                       new com.belvovio.comparison.internal.core.layout.charts.system.collections.ListCollection<ResultOptions>();
               for (int j = 0; j < size; j++) {
                   ResultOptions item = new ResultOptions();
                   // Versions are 1-based positions within the record, so the third item gets
                   // version 3.
                   item.setVersion(j + 1);
                   int levelData = BinaryValueConverter.readUShort(content.copy(), index) & 0xFFFF;
                   // Level codes go through idMap with 0 passed as the fallback, so code 0 gives 1
                   // and code 9 gives 10.
                   item.setLevel(CodeLookup.lookup(idMap, levelData, 0));
                   index += 2;

                   item.setMode(BinaryValueConverter.readUShort(content.copy(), index) & 0xFFFF);
                   index += 2;

                   // After the label the offset moves on by a fixed 8 bytes.
                   item.setLabel(BinaryValueConverter.readRemainingString(content.copy(), index));
                   index += 8;
                   res.addItem(item);
               }

               // The mode byte follows the items, and the offset then skips 6 bytes to the next
               // record.
               byte mode = content.byteAt(index);
               index += 6;
               // A repeated identifier is skipped here, but its bytes were already consumed above,
               // so the offset still moves past the whole record.
               if (!cached.containsKey(id.copy())) {
                   result.addItem(new com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>, Byte>>(
                           id.copy(),
                           new com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<com.belvovio.comparison.internal.core.layout.charts.system.collections.IndexedCollection<ResultOptions>, Byte>(res,
                                   mode)));
                   cached.addItem(id.copy(), null);
               }
           }
       }

       return result;
   }

   /**
    * Copies up to three optional properties onto the point: the value under the key resolved from
    * 48 decoded by applyRecord, a double under 47 as the point's single value, and a
    * null-terminated label under 49; a missing key leaves that part of the point unchanged.
    */
   private void applyProperties(IndexedCache<ByteSlice> properties, DataPoint point) {
       ByteSlice valBuffer = new ByteSlice();
       // The one-element array stands in for an out parameter; whatever tryGet leaves in it is
       // copied back into valBuffer before the result flag is checked.
       ByteSlice[] refParam_0 = new ByteSlice[] { valBuffer };
       boolean tryValue = properties.tryGet(this.formats.resolve(48),
               refParam_0);
       refParam_0[0].copyInto(valBuffer);
       if (tryValue) {
           applyRecord(point, valBuffer.copy());
       }

       // Reset so the second lookup writes through the same slot as the first.
       refParam_0[0] = valBuffer;
       tryValue = properties.tryGet(this.formats.resolve(47),
               refParam_0);
       refParam_0[0].copyInto(valBuffer);
       if (tryValue) {
           double value = BinaryValueConverter.readDouble(valBuffer.copy(), 0);
           point.setValues(new com.belvovio.comparison.internal.core.layout.charts.system.types.ItemList<Double>(value));
       }

       ByteSlice labelBuffer = new ByteSlice();
       ByteSlice[] refParam_1 = new ByteSlice[] { labelBuffer };
       boolean tryLabel =
               properties.tryGet(this.formats.resolve(49), refParam_1);
       refParam_1[0].copyInto(labelBuffer);
       if (tryLabel) {
           String label = BinaryValueConverter.readNullTerminatedString(labelBuffer.copy());
           point.setLabel(label);
       }
   }

   /**
    * Builds the group map loadSeries consumes: for each entry of values with a positive count it
    * decodes one DataPoint, fills it from properties and the line flag, and files it under the
    * group identifier read from the matching references entry.
    */
   final com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>> buildIndex(
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, IndexedCache<ByteSlice>> properties,
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, ByteSlice> values,
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, IndexedTable.MatchEntry> references,
               com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<Integer, ByteSlice> lines) {
       com.belvovio.comparison.internal.core.layout.charts.system.collections.IntegerMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>> result =
               new com.belvovio.comparison.internal.core.layout.charts.system.collections.CacheMap<com.belvovio.comparison.internal.core.layout.charts.system.types.Guid, com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>>();

       com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<Integer, ByteSlice> kvp;
       Iterator en = values.getIterator();

       try {
           while (en.hasNext()) {
               kvp = (com.belvovio.comparison.internal.core.layout.charts.system.collections.KeyValuePair<Integer, ByteSlice>) en.next();
               ByteSlice data = kvp.getValue().copy();
               // Entries whose leading count is 0 or negative produce no point.
               int count = BinaryValueConverter.readInt(data.copy(), 0);
               if (count <= 0) {
                   continue;
               }

               // references and lines are read with the same key as values, so each key in values
               // needs an entry in both.
               ByteSlice buff = references.get_Item(kvp.getKey()
                       .intValue()).getEnd().copy();

               // The series identifier and the group identifier are both 16-byte values read from
               // the reference buffer at offsets resolved through formats.
               int off = formats.resolve(46);
               com.belvovio.comparison.internal.core.layout.charts.system.types.Guid type = BinaryValueConverter.readSystemTime(buff.copy(), off).copy();

               off = formats.resolve(44);
               com.belvovio.comparison.internal.core.layout.charts.system.types.Guid group = BinaryValueConverter.readSystemTime(buff.copy(), off).copy();

               // Level, index and rank come from data and the group code from the reference
               // buffer; unsigned shorts are masked with 0xFFFF so they stay non-negative.
               DataPoint point = new DataPoint();
               int refParam_0 = formats.resolve(40);
               point.setLevel(BinaryValueConverter.readInt(data.copy(), refParam_0));
               point.setSeriesId(type.copy());

               refParam_0 = formats.resolve(41);
               point.setIndex(BinaryValueConverter.readUShort(data.copy(), refParam_0) & 0xFFFF);
               refParam_0 = formats.resolve(43);
               int valueId = BinaryValueConverter.readUShort(data.copy(), refParam_0) & 0xFFFF;
               point.setRank(valueId);

               refParam_0 = formats.resolve(45);
               point.setGroup(PointGroups.fromCode(BinaryValueConverter.readShort(buff.copy(), refParam_0)));

               // Properties are found by the point's level; a level with no properties leaves the
               // point as decoded so far.
               IndexedCache<ByteSlice> propValue = DictionaryUtils.getValue(properties, point.getLevel());
               if (propValue != null) {
                   // Has properties
                   applyProperties(propValue, point);
               }

               // The line flag is read from the lines entry for the same key and stored on the
               // point with true as the second value.
               boolean refParam_2 = formats.readFlag(52,
                   lines.get_Item(kvp.getKey()
                       .intValue()).copy());
               com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>[] refParam_3 = new com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary[] { null };
               // The first point of a group creates its dictionary; later points of that group
               // reuse it.
               boolean add = !result.tryGetValue(group.copy(), refParam_3);
               com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint> list = refParam_3[0];
               point.copyLineTo(new BooleanPair(refParam_2, true));
               if (add) {
                   list = new com.belvovio.comparison.internal.core.layout.charts.system.collections.SortedDictionary<IntPair, DataPoint>();
                   result.addItem(group.copy(), list);
               }

               // The key pairs the rank with the dictionary's size before insertion, so two points
               // of one group with the same rank still get different keys, e.g. (5, 0) and (5, 1).
               list.addItem(new IntPair(valueId, list.size()), point);
           }
       } finally {
           // Disposes a closeable iterator even when decoding an entry throws.
           if (com.belvovio.comparison.internal.core.layout.charts.system.runtime.Iterables.isInstance(en, com.belvovio.comparison.internal.core.layout.charts.system.types.CloseableIterator.class))
           {
               ((com.belvovio.comparison.internal.core.layout.charts.system.types.CloseableIterator) en).dispose();
           }
       }

       return result;
   }
}
