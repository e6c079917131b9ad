/*
 * Static accessors that each take a RevisionNode and turn one piece of its data into a single
 * Object value. Most of them read one node attribute and pass it through BitUtils.wrap, converting
 * it to a double first when it is a measure, duration or integer. The getComputedValue and
 * getSlotValue getters go through CfTypeMapper.lookup with a fixed numeric id per getter. The
 * getSeries getters resolve a TaskBaseline by index through baselineFor and read one of its
 * values. Two text builders join descriptions of a node's deleted or inserted links, and joinArgs
 * prefixes a node's string with one repeated piece per level.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.text.TextBuilder;

import java.util.Iterator;

/**
 * Declares no fields, so nothing is cached or shared between calls. Each result is computed fresh
 * from the node passed in and from objects reached through it, so the methods need no particular
 * call order and each call reflects the node's state at that moment.
 */
class FormulaFunctions {
    /**
     * Divides by 10.0D rather than 10 so the division is done in floating point and keeps the
     * fraction: 47 gives 4.7, 45 gives 4.5 and -5 gives -0.5, where integer division would have
     * produced 4, 4 and 0. The resulting CellAnchor is built with ofScaled and is then turned into
     * an attribute key by the getIndexedMeasure getters.
     */
    private static com.belvovio.comparison.internal.fields.support.Common.CellAnchor toUnitFactor(int value) {
        return com.belvovio.comparison.internal.fields.support.Common.CellAnchor.ofScaled(value / 10.0D);
   }

   /**
    * Returns the start-range Coordinate of the baseline numbered index. When no matching baseline
    * exists, this is the start range of the fallback TaskBaseline that baselineFor creates. Every
    * call repeats the whole lookup.
    */
   private static com.belvovio.comparison.internal.fields.support.Common.Coordinate startRange(RevisionNode node, int index) {
      return baselineFor(node, index).getStartRange();
   }

   /**
    * Returns the end-range Coordinate of the baseline numbered index. It resolves the baseline the
    * same way as startRange, so a node with no matching baseline gets the fallback object's end
    * range.
    */
   private static com.belvovio.comparison.internal.fields.support.Common.Coordinate endRange(RevisionNode node, int index) {
      return baselineFor(node, index).getEndRange();
   }

   /**
    * Converts the baseline's getBaselineValues() result to a plain double with asDouble, so the
    * series getters can pass a primitive to BitUtils.wrap.
    */
   private static double baselineValue(RevisionNode node, int index) {
      return baselineFor(node, index).getBaselineValues().asDouble();
   }

   /**
    * Converts the baseline's getCost() result to a double with asDouble. The getSeriesYSize
    * getters pass this value to BitUtils.wrap.
    */
   private static double cost(RevisionNode node, int index) {
      return baselineFor(node, index).getCost().asDouble();
   }

   /**
    * Finds the first TaskBaseline in the node's document info whose number matches index. If none
    * is found, it builds a new TaskBaseline from the node. The shown code does not store that
    * object, so each call without a match builds another one. Every series getter calls this once
    * per value, so reading five values for one index means five separate lookups.
    */
   private static TaskBaseline baselineFor(RevisionNode node, int index) {
      // The BaselineNumberFilter selects by number rather than by position in a list, so index 3
      // means the baseline numbered 3 even when lower numbers are absent. The TaskBaseline.class
      // argument types the result, so no cast is needed.
      TaskBaseline baseline = XOByNumberFinder.findFirst(node.getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(index), TaskBaseline.class);
      // Because of this fallback, the helpers below can call getters on the result without a null
      // check.
      if (baseline == null) {
         baseline = new TaskBaseline(node);
      }

      return baseline;
   }

   /**
    * Takes the baseline's progress value and passes it through BitUtils.shiftRight with a shift of
    * 15. The same shift applies to every index, and the getSeriesXSize getters wrap whatever comes
    * back.
    */
   private static double progress(RevisionNode node, int index) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.shiftRight(baselineFor(node, index).getProgress(), 15);
   }

   /**
    * The ten getComputedValue getters share one pattern. Each looks up the node's value for its
    * own fixed CfTypeMapper id, parses the result with DoubleParser and wraps the number. They
    * differ only in the id, so a new getter in this group needs only a new id. Parsing happens
    * here, unlike the getSlotValue getters, which return the lookup result unparsed.
    */
   static Object getComputedValue0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743786)));
   }

   static Object getComputedValue1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743787)));
   }

   static Object getComputedValue2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743788)));
   }

   static Object getComputedValue3(RevisionNode node) {
      // The id does not continue from the one in getComputedValue2. Each getter's id is set on its
      // own and is not derived from the number in the method name, so renaming or reordering
      // getters must keep each id with its getter.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743938)));
   }

   static Object getComputedValue4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743939)));
   }

   static Object getComputedValue5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743940)));
   }

   static Object getComputedValue6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743941)));
   }

   static Object getComputedValue7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743942)));
   }

   static Object getComputedValue8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743943)));
   }

   static Object getComputedValue9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.DoubleParser.parse(CfTypeMapper.lookup(node, 188743944)));
   }

   /**
    * The getSlotValue getters return the CfTypeMapper.lookup result as it is, with no parsing or
    * wrapping, so callers get whatever type the mapper produces for that id. Each getter has its
    * own fixed id, and the number in the name does not map to the id by any formula.
    */
   static Object getSlotValue0(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743945);
   }

   static Object getSlotValue1(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743946);
   }

   static Object getSlotValue2(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743947);
   }

   static Object getSlotValue3(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743948);
   }

   static Object getSlotValue4(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743949);
   }

   static Object getSlotValue5(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743950);
   }

   static Object getSlotValue6(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743951);
   }

   static Object getSlotValue7(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743952);
   }

   static Object getSlotValue8(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743953);
   }

   static Object getSlotValue9(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743954);
   }

   /**
    * The ids of slots 10 to 12 are lower than those of the slots before them, which again shows
    * that the slot number and the id are unrelated. Changing either one means editing the getter
    * directly.
    */
   static Object getSlotValue10(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743783);
   }

   static Object getSlotValue11(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743784);
   }

   static Object getSlotValue12(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743785);
   }

   static Object getSlotValue13(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743955);
   }

   static Object getSlotValue14(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743956);
   }

   static Object getSlotValue15(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743957);
   }

   static Object getSlotValue16(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743958);
   }

   static Object getSlotValue17(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743959);
   }

   static Object getSlotValue18(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743960);
   }

   static Object getSlotValue19(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743961);
   }

   /**
    * Slots 20 to 24 use ids three apart. Slots 70 to 74 and 80 to 84 use the ids one and two below
    * each of them, so the three groups interleave in the mapper's id range.
    */
   static Object getSlotValue20(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743733);
   }

   static Object getSlotValue21(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743736);
   }

   static Object getSlotValue22(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743739);
   }

   static Object getSlotValue23(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743742);
   }

   static Object getSlotValue24(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743745);
   }

   static Object getSlotValue25(RevisionNode node) {
      // Slots 25 to 29 use ids two apart. Slots 75 to 79 take the ids in between, so the two
      // groups of five alternate.
      return CfTypeMapper.lookup(node, 188743963);
   }

   static Object getSlotValue26(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743965);
   }

   static Object getSlotValue27(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743967);
   }

   static Object getSlotValue28(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743969);
   }

   static Object getSlotValue29(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743971);
   }

   static Object getSlotValue30(RevisionNode node) {
      // Slots 30 to 39 use ten consecutive ids. Slots 40 to 49 begin a separate consecutive run.
      return CfTypeMapper.lookup(node, 188743752);
   }

   static Object getSlotValue31(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743753);
   }

   static Object getSlotValue32(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743754);
   }

   static Object getSlotValue33(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743755);
   }

   static Object getSlotValue34(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743756);
   }

   static Object getSlotValue35(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743757);
   }

   static Object getSlotValue36(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743758);
   }

   static Object getSlotValue37(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743759);
   }

   static Object getSlotValue38(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743760);
   }

   static Object getSlotValue39(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743761);
   }

   static Object getSlotValue40(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743972);
   }

   static Object getSlotValue41(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743973);
   }

   static Object getSlotValue42(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743974);
   }

   static Object getSlotValue43(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743975);
   }

   static Object getSlotValue44(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743976);
   }

   static Object getSlotValue45(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743977);
   }

   static Object getSlotValue46(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743978);
   }

   static Object getSlotValue47(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743979);
   }

   static Object getSlotValue48(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743980);
   }

   static Object getSlotValue49(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743981);
   }

   static Object getSlotValue50(RevisionNode node) {
      // Slots 50 to 54 return to a lower id range before slots 55 to 69 continue in a higher
      // consecutive run.
      return CfTypeMapper.lookup(node, 188743767);
   }

   static Object getSlotValue51(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743768);
   }

   static Object getSlotValue52(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743769);
   }

   static Object getSlotValue53(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743770);
   }

   static Object getSlotValue54(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743771);
   }

   static Object getSlotValue55(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743982);
   }

   static Object getSlotValue56(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743983);
   }

   static Object getSlotValue57(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743984);
   }

   static Object getSlotValue58(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743985);
   }

   static Object getSlotValue59(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743986);
   }

   static Object getSlotValue60(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743987);
   }

   static Object getSlotValue61(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743988);
   }

   static Object getSlotValue62(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743989);
   }

   static Object getSlotValue63(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743990);
   }

   static Object getSlotValue64(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743991);
   }

   static Object getSlotValue65(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743992);
   }

   static Object getSlotValue66(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743993);
   }

   static Object getSlotValue67(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743994);
   }

   static Object getSlotValue68(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743995);
   }

   static Object getSlotValue69(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743996);
   }

   static Object getSlotValue70(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743732);
   }

   static Object getSlotValue71(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743735);
   }

   static Object getSlotValue72(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743738);
   }

   static Object getSlotValue73(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743741);
   }

   static Object getSlotValue74(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743744);
   }

   static Object getSlotValue75(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743962);
   }

   static Object getSlotValue76(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743964);
   }

   static Object getSlotValue77(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743966);
   }

   static Object getSlotValue78(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743968);
   }

   static Object getSlotValue79(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743970);
   }

   static Object getSlotValue80(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743731);
   }

   static Object getSlotValue81(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743734);
   }

   static Object getSlotValue82(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743737);
   }

   static Object getSlotValue83(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743740);
   }

   static Object getSlotValue84(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743743);
   }

   static Object getSlotValue85(RevisionNode node) {
      // Slots 85 to 89 continue the run after slot 84, so slots 80 to 89 do not all step by three.
      return CfTypeMapper.lookup(node, 188743746);
   }

   static Object getSlotValue86(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743747);
   }

   static Object getSlotValue87(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743748);
   }

   static Object getSlotValue88(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743749);
   }

   static Object getSlotValue89(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743750);
   }

   static Object getSlotValue90(RevisionNode node) {
      // Slots 90 to 109 use twenty consecutive ids in slot order.
      return CfTypeMapper.lookup(node, 188743997);
   }

   static Object getSlotValue91(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743998);
   }

   static Object getSlotValue92(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188743999);
   }

   static Object getSlotValue93(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744000);
   }

   static Object getSlotValue94(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744001);
   }

   static Object getSlotValue95(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744002);
   }

   static Object getSlotValue96(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744003);
   }

   static Object getSlotValue97(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744004);
   }

   static Object getSlotValue98(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744005);
   }

   static Object getSlotValue99(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744006);
   }

   static Object getSlotValue100(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744007);
   }

   static Object getSlotValue101(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744008);
   }

   static Object getSlotValue102(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744009);
   }

   static Object getSlotValue103(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744010);
   }

   static Object getSlotValue104(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744011);
   }

   static Object getSlotValue105(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744012);
   }

   static Object getSlotValue106(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744013);
   }

   static Object getSlotValue107(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744014);
   }

   static Object getSlotValue108(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744015);
   }

   static Object getSlotValue109(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744016);
   }

   static Object getSlotValue110(RevisionNode node) {
      // Slots 110 to 119 use ids two apart, so the ids between them belong to no getter in this
      // class.
      return CfTypeMapper.lookup(node, 188744096);
   }

   static Object getSlotValue111(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744098);
   }

   static Object getSlotValue112(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744100);
   }

   static Object getSlotValue113(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744102);
   }

   static Object getSlotValue114(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744104);
   }

   static Object getSlotValue115(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744106);
   }

   static Object getSlotValue116(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744108);
   }

   static Object getSlotValue117(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744110);
   }

   static Object getSlotValue118(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744112);
   }

   static Object getSlotValue119(RevisionNode node) {
      return CfTypeMapper.lookup(node, 188744114);
   }

   /**
    * Builds text from the node's deleted links. Each link is described with the integerProperty1
    * value of the node the link comes from, the pieces are joined with StringUtils.concat, and one
    * final StringUtils.substring call is applied. getOperandsTextAlt is the mirror image for
    * inserted links and their target nodes.
    */
   static Object getOperandsText(RevisionNode node) {
      // Returns StringUtils.EMPTY early in two cases: when no deleted items are collected, or when
      // flagProperty4 is set on the node. The same flag makes getTextOrEmpty return EMPTY, so a
      // flagged node yields empty text from both getters.
      if (node.collectDeletedItems().size() == 0 || node.getAttribute(PropertyKeys2.flagProperty4).getValue()) {
         return com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY;
      }

      // The starting text comes from the decoder given an empty byte array, so the loop's
      // concatenations are applied on top of that decoded value.
      String text = XorStringDecoder.decode(new byte[0]);
      // Uses a raw Iterator, so each element is cast to Link below. If the collection holds
      // anything other than a Link, the cast throws ClassCastException. collectDeletedItems is
      // called again here, after the size check in the guard.
      for(Iterator iterator = node.collectDeletedItems().iterator(); iterator.hasNext();) {
         Link link = (Link) iterator.next();
         // Each link is described using the integerProperty1 of its from node, the node on the
         // link's source end. getIntegerProperty1 reads the same key from the node itself.
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.concat(text, link.describe(link.getFrom().getAttribute(PropertyKeys2.integerProperty1).intValue()));
      }

      // The length check keeps the substring call from receiving -1 as its first argument when
      // nothing was produced. For a result of length 12, the call receives 11 and 1.
      if (text.length() > 0) {
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.substring(text, text.length() - 1, 1);
      }

      return text;
   }

   /**
    * Same steps as getOperandsText, but over collectInsertedItems, and each link is described
    * using its to node instead of its from node. The flagProperty4 guard is identical, so a
    * flagged node returns StringUtils.EMPTY from both text builders.
    */
   static Object getOperandsTextAlt(RevisionNode node) {
      if (node.collectInsertedItems().size() == 0 || node.getAttribute(PropertyKeys2.flagProperty4).getValue()) {
         return com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY;
      }

      String text = XorStringDecoder.decode(new byte[0]);
      // As in the deleted-items version, the raw iterator requires a cast per element, and
      // collectInsertedItems is called a second time after the size check.
      for(Iterator iterator = node.collectInsertedItems().iterator(); iterator.hasNext();) {
         Link link = (Link) iterator.next();
         // Uses link.getTo(), the node on the link's target end, for the integerProperty1 that is
         // passed to describe.
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.concat(text, link.describe(link.getTo().getAttribute(PropertyKeys2.integerProperty1).intValue()));
      }

      // Same length guard as in getOperandsText, so the substring call never receives -1.
      if (text.length() > 0) {
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.substring(text, text.length() - 1, 1);
      }

      return text;
   }

   /**
    * Builds a string from a repeated prefix and the node's stringProperty2. The number of prefix
    * pieces comes from the node's integerProperty10 and from the document-wide markLeading
    * setting.
    */
   static Object joinArgs(RevisionNode node) {
      TextBuilder builder = new TextBuilder();
      // one indent per level; the first level is skipped unless markLeading is set
      int start = node.getDocument().getAttribute(PropertyKeys.markLeading).booleanValue() ? 0 : 1;
      // The count is integerProperty10 minus start. Level 3 with markLeading false gives start 1
      // and two pieces; with markLeading true it gives three. A level of 0 gives no pieces in
      // either case, and a level of 1 gives none unless markLeading is set.
      for(int level = start; level < node.getAttribute(PropertyKeys2.integerProperty10).intValue(); ++level) {
         // The piece is decoded again on every iteration rather than once before the loop. Each
         // appended piece is the same decoded value.
         builder.append(XorStringDecoder.decode(new byte[]{0, 0, 28, 115}));
      }

      // The node's own string goes after all the prefix pieces, so the result always ends with
      // stringProperty2 as TextBuilder appends it.
      builder.append(node.getAttribute(PropertyKeys2.stringProperty2));
      return builder.toString();
   }

   /**
    * A null attribute is replaced with StringUtils.EMPTY, so callers always get a non-null String.
    * getStringProperty6 and getStringProperty7 follow the same pattern.
    */
   static Object getStringProperty100(RevisionNode node) {
      String text = node.getAttribute(PropertyKeys2.stringProperty100);
      if (text == null) {
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY;
      }

      return text;
   }

   /**
    * Wraps integerProperty1 directly, without the cast to double that getIntegerProperty11 and
    * others apply. The value goes to whichever BitUtils.wrap overload matches the attribute's
    * type. The text builders use the same key on link endpoints.
    */
   static Object getIntegerProperty1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.integerProperty1));
   }

   /**
    * Like getIntegerProperty1, this wraps the attribute as returned, without converting it to
    * double first.
    */
   static Object getIntegerProperty0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.integerProperty0));
   }

   /**
    * Flag attributes are unwrapped with getValue() before wrapping, so the wrapped value is the
    * flag's state, not the attribute object. The other getFlagProperty getters do the same.
    */
   static Object getFlagProperty108(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty108).getValue());
   }

   static Object getDurationProperty53(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty53)));
   }

   /**
    * Measure attributes are turned into a double with asDouble before wrapping. The other
    * getMeasureProperty getters follow the same pattern, except getMeasureProperty60Text.
    */
   static Object getMeasureProperty56(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty56).asDouble());
   }

   /**
    * Coordinate attributes are wrapped as they are, unlike measures and durations, which are
    * converted to double first.
    */
   static Object getCoordinateProperty55(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty55));
   }

   static Object getDurationProperty58(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty58)));
   }

   /**
    * Unlike the other measure getters, this returns the measure's toString() text rather than a
    * wrapped double. If the attribute is null, this throws NullPointerException.
    */
   static Object getMeasureProperty60Text(RevisionNode node) {
      return node.getAttribute(PropertyKeys2.measureProperty60).toString();
   }

   static Object getCoordinateProperty54(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty54));
   }

   static Object getMeasureProperty59(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty59).asDouble());
   }

   static Object getDoubleProperty68(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty68));
   }

   /**
    * Despite the name, the value is the baseline's shifted progress, not a size. Each index from 0
    * to 10 has five getters in the same order: XSize returns progress, YSize returns cost, XOffset
    * returns the start range, YOffset returns the end range and Ratio returns the baseline value,
    * all for the baseline numbered by the suffix.
    */
   static Object getSeriesXSizeAt0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 0));
   }

   /**
    * Reads the cost of baseline 0 through baselineFor, so a missing baseline yields the fallback
    * object's cost.
    */
   static Object getSeriesYSizeAt0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 0));
   }

   /**
    * Wraps the start-range Coordinate of baseline 0 itself, not a double, like the coordinate
    * attribute getters.
    */
   static Object getSeriesXOffsetAt0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 0));
   }

   static Object getSeriesYOffsetAt0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 0));
   }

   /**
    * Reads getBaselineValues() of baseline 0 as a double, despite the getter's name.
    */
   static Object getSeriesRatioAt0(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 0));
   }

   /**
    * Index 1 repeats the five-getter pattern. Each of the five values does its own baselineFor
    * lookup, so baseline 1 is located five times if all five are read.
    */
   static Object getSeriesXSizeAt1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 1));
   }

   static Object getSeriesYSizeAt1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 1));
   }

   static Object getSeriesXOffsetAt1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 1));
   }

   static Object getSeriesYOffsetAt1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 1));
   }

   static Object getSeriesRatioAt1(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 1));
   }

   static Object getSeriesXSizeAt2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 2));
   }

   static Object getSeriesYSizeAt2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 2));
   }

   static Object getSeriesXOffsetAt2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 2));
   }

   static Object getSeriesYOffsetAt2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 2));
   }

   static Object getSeriesRatioAt2(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 2));
   }

   static Object getSeriesXSizeAt3(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 3));
   }

   static Object getSeriesYSizeAt3(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 3));
   }

   static Object getSeriesXOffsetAt3(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 3));
   }

   static Object getSeriesYOffsetAt3(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 3));
   }

   static Object getSeriesRatioAt3(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 3));
   }

   static Object getSeriesXSizeAt4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 4));
   }

   static Object getSeriesYSizeAt4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 4));
   }

   static Object getSeriesXOffsetAt4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 4));
   }

   static Object getSeriesYOffsetAt4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 4));
   }

   static Object getSeriesRatioAt4(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 4));
   }

   /**
    * Index 5 follows the same mapping. Only the number passed to the helpers changes from one
    * group to the next.
    */
   static Object getSeriesXSizeAt5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 5));
   }

   static Object getSeriesYSizeAt5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 5));
   }

   static Object getSeriesXOffsetAt5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 5));
   }

   static Object getSeriesYOffsetAt5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 5));
   }

   static Object getSeriesRatioAt5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 5));
   }

   static Object getSeriesXSizeAt6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 6));
   }

   static Object getSeriesYSizeAt6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 6));
   }

   static Object getSeriesXOffsetAt6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 6));
   }

   static Object getSeriesYOffsetAt6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 6));
   }

   static Object getSeriesRatioAt6(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 6));
   }

   static Object getSeriesXSizeAt7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 7));
   }

   static Object getSeriesYSizeAt7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 7));
   }

   static Object getSeriesXOffsetAt7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 7));
   }

   static Object getSeriesYOffsetAt7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 7));
   }

   static Object getSeriesRatioAt7(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 7));
   }

   static Object getSeriesXSizeAt8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 8));
   }

   static Object getSeriesYSizeAt8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 8));
   }

   static Object getSeriesXOffsetAt8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 8));
   }

   static Object getSeriesYOffsetAt8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 8));
   }

   static Object getSeriesRatioAt8(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 8));
   }

   static Object getSeriesXSizeAt9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 9));
   }

   static Object getSeriesYSizeAt9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 9));
   }

   static Object getSeriesXOffsetAt9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 9));
   }

   static Object getSeriesYOffsetAt9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 9));
   }

   static Object getSeriesRatioAt9(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 9));
   }

   /**
    * Index 10 is the highest baseline number with getters here. Supporting another index means
    * adding five more getters that pass the new number to progress, cost, startRange, endRange and
    * baselineValue.
    */
   static Object getSeriesXSizeAt10(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(progress(node, 10));
   }

   static Object getSeriesYSizeAt10(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(cost(node, 10));
   }

   static Object getSeriesXOffsetAt10(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(startRange(node, 10));
   }

   static Object getSeriesYOffsetAt10(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(endRange(node, 10));
   }

   static Object getSeriesRatioAt10(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(baselineValue(node, 10));
   }

   /**
    * doubleProperty87 is also the minuend in getDoublePropertyDifference.
    */
   static Object getDoubleProperty87(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty87));
   }

   /**
    * doubleProperty86 is also subtracted in getDoublePropertyDifference.
    */
   static Object getDoubleProperty86(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty86));
   }

   static Object getDurationProperty106(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty106)));
   }

   static Object getMeasureProperty105(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty105).asDouble());
   }

   static Object getCoordinateProperty72(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty72));
   }

   /**
    * A null attribute is replaced with StringUtils.EMPTY, the same fallback used by
    * getStringProperty100 and getStringProperty7.
    */
   static Object getStringProperty6(RevisionNode node) {
      String text = node.getAttribute(PropertyKeys2.stringProperty6);
      if (text == null) {
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY;
      }

      return text;
   }

   static Object getDurationProperty52(RevisionNode node) {
      // Returns durationProperty52 as a double. getFormattedDuration52 reads the same attribute
      // but formats it with the node's formatter.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty52)));
   }

   static Object getDoubleProperty43(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty43));
   }

   static Object getCoordinateProperty5(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty5));
   }

   static Object getFlagProperty26(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty26).getValue());
   }

   static Object getDoubleProperty69(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty69));
   }

   static Object getCoordinateProperty73(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty73));
   }

   static Object getMeasureProperty14(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty14).asDouble());
   }

   static Object getMeasureProperty15(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty15).asDouble());
   }

   static Object getCoordinateProperty36(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty36));
   }

   static Object getCoordinateProperty37(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty37));
   }

   static Object getFlagProperty21(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty21).getValue());
   }

   static Object getFlagProperty24(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty24).getValue());
   }

   static Object getBooleanProperty32(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.booleanProperty32));
   }

   static Object getCoordinateProperty13(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty13));
   }

   static Object getIndexedMeasure47(RevisionNode node) {
      // Reads integerProperty47, divides it by ten through toUnitFactor and uses the resulting
      // anchor's key to pick a measure attribute, which is returned as a double. For example, 47
      // becomes 4.7, and the measure stored under that anchor's key is read. The key depends on
      // the node's own integer, so two nodes can read different attributes.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(toUnitFactor(node.getAttribute(PropertyKeys2.integerProperty47).intValue()).toKey()).asDouble());
   }

   static Object getMeasureProperty41(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty41).asDouble());
   }

   static Object getDoubleProperty48(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty48));
   }

   static Object getIndexedMeasure44(RevisionNode node) {
      // Same chain as getIndexedMeasure47, driven by integerProperty44. A value of 25 selects the
      // measure keyed by an anchor of 2.5.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(toUnitFactor(node.getAttribute(PropertyKeys2.integerProperty44).intValue()).toKey()).asDouble());
   }

   static Object getFlagProperty84(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty84).getValue());
   }

   /**
    * A null attribute falls back to the decoder's result for an empty byte array, not to
    * StringUtils.EMPTY. getStringProperty81 and getStringProperty82 use the same fallback.
    */
   static Object getStringProperty80(RevisionNode node) {
      String text = node.getAttribute(PropertyKeys2.stringProperty80);
      if (text == null) {
         text = XorStringDecoder.decode(new byte[0]);
      }

      return text;
   }

   static Object getStringProperty81(RevisionNode node) {
      String text = node.getAttribute(PropertyKeys2.stringProperty81);
      if (text == null) {
         text = XorStringDecoder.decode(new byte[0]);
      }

      return text;
   }

   static Object getStringProperty82(RevisionNode node) {
      String text = node.getAttribute(PropertyKeys2.stringProperty82);
      if (text == null) {
         text = XorStringDecoder.decode(new byte[0]);
      }

      return text;
   }

   static Object getFlagProperty83(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty83).getValue());
   }

   static Object getCoordinateProperty39(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty39));
   }

   static Object getCoordinateProperty38(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty38));
   }

   static Object getFlagProperty74(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty74).getValue());
   }

   static Object getFlagProperty75(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty75).getValue());
   }

   static Object getMeasureProperty76(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty76).asDouble());
   }

   static Object getBooleanProperty29(RevisionNode node) {
      // Boolean attributes are wrapped directly, without the getValue() call that flag attributes
      // need.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.booleanProperty29));
   }

   static Object getFlagProperty25(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty25).getValue());
   }

   static Object getIntCode10(RevisionNode node) {
      // Reads from node.getNumber with a FieldTypes2 code rather than from an attribute, and casts
      // the int to double so that the double overload of wrap is used.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap((double) node.getNumber(FieldTypes2.intCode10).intValue());
   }

   static Object getStringProperty9(RevisionNode node) {
      // Returns the attribute unchanged, with no null fallback, so a missing value reaches the
      // caller as null, unlike getStringProperty6.
      return node.getAttribute(PropertyKeys2.stringProperty9);
   }

   static Object getBooleanFlag(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.booleanFlag).getValue());
   }

   static Object getDurationProperty57(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty57)));
   }

   static Object getMeasureProperty61(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty61).asDouble());
   }

   static Object getCoordinateProperty79(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty79));
   }

   static Object getCoordinateProperty78(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty78));
   }

   static Object getIntegerProperty11(RevisionNode node) {
      // The int is cast to double before wrapping, unlike getIntegerProperty0 and
      // getIntegerProperty1, which wrap the attribute as returned.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap((double) node.getAttribute(PropertyKeys2.integerProperty11).intValue());
   }

   static Object getMarkTrailing(RevisionNode node) {
      // Reads markTrailing from the node's document rather than from the node, so every node in
      // one document returns the same value. The value is not wrapped.
      return node.getDocument().getAttribute(PropertyKeys.markTrailing);
   }

   static Object getFlagProperty22(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty22).getValue());
   }

   static Object getMeasureProperty62(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty62).asDouble());
   }

   static Object getDurationProperty64(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty64)));
   }

   static Object getMeasureProperty63(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty63).asDouble());
   }

   static Object getDurationProperty67(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.toDouble(node.getAttribute(PropertyKeys2.durationProperty67)));
   }

   static Object getMeasureProperty66(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty66).asDouble());
   }

   static Object getMeasureProperty65(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty65).asDouble());
   }

   static Object getCoordinateProperty19(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty19));
   }

   static Object getTextOrEmpty(RevisionNode node) {
      // Returns StringUtils.EMPTY when flagProperty4 is set, and the node's own text otherwise.
      // The same flag empties both operand text builders.
      return node.getAttribute(PropertyKeys2.flagProperty4).getValue() ? com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY : node.getText();
   }

   static Object getFlagProperty85(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.flagProperty85).getValue());
   }

   static Object getCoordinateProperty12(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty12));
   }

   static Object getIndexedMeasure46(RevisionNode node) {
      // Same chain as getIndexedMeasure47, driven by integerProperty46. A value of 10 gives an
      // anchor of 1.0.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(toUnitFactor(node.getAttribute(PropertyKeys2.integerProperty46).intValue()).toKey()).asDouble());
   }

   static Object getMeasureProperty40(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty40).asDouble());
   }

   static Object getCoordinateProperty18(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.coordinateProperty18));
   }

   static Object getDoublePropertyDifference(RevisionNode node) {
      // Subtracts doubleProperty86 from doubleProperty87, so the operand order fixes the sign.
      // With 10.5 and 4.0 the result is 6.5, and swapping the operands would give -6.5. The two
      // operands can also be read on their own through getDoubleProperty87 and
      // getDoubleProperty86.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.doubleProperty87) - node.getAttribute(PropertyKeys2.doubleProperty86));
   }

   static Object getFormattedDuration52(RevisionNode node) {
      // Formats durationProperty52 with the node's own duration formatter through
      // Geometry.formatWith. The result therefore depends on that formatter, while
      // getDurationProperty52 returns the number.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(com.belvovio.comparison.internal.fields.support.Common.Geometry.formatWith(node.getDurationFormatter(), node.getAttribute(PropertyKeys2.durationProperty52)));
   }

   static Object getBooleanProperty33(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.booleanProperty33));
   }

   static Object getNamedPropertyName(RevisionNode node) {
      // Returns only getName() of the named attribute. If the attribute is null, this throws
      // NullPointerException.
      return node.getAttribute(PropertyKeys2.namedProperty71).getName();
   }

   static Object getIndexedMeasure45(RevisionNode node) {
      // Same chain as getIndexedMeasure47, driven by integerProperty45. For example, 45 yields an
      // anchor of 4.5.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(toUnitFactor(node.getAttribute(PropertyKeys2.integerProperty45).intValue()).toKey()).asDouble());
   }

   static Object getStringProperty7(RevisionNode node) {
      // A null attribute is replaced with StringUtils.EMPTY, the same fallback as
      // getStringProperty6.
      String text = node.getAttribute(PropertyKeys2.stringProperty7);
      if (text == null) {
         text = com.belvovio.comparison.internal.fields.support.Common.StringUtils.EMPTY;
      }

      return text;
   }

   static Object getMeasureProperty17(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty17).asDouble());
   }

   static Object getMeasureProperty42(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap(node.getAttribute(PropertyKeys2.measureProperty42).asDouble());
   }

   static Object getIntegerProperty50(RevisionNode node) {
      // Like getIntegerProperty11, this converts the int to double before wrapping.
      // getIntegerProperty51 and getIntegerProperty88 do the same.
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap((double) node.getAttribute(PropertyKeys2.integerProperty50).intValue());
   }

   static Object getIntegerProperty51(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap((double) node.getAttribute(PropertyKeys2.integerProperty51).intValue());
   }

   static Object getIntegerProperty88(RevisionNode node) {
      return com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils.wrap((double) node.getAttribute(PropertyKeys2.integerProperty88).intValue());
   }
}
