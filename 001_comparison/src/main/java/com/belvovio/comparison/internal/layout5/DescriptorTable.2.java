/*
 * Builds a fixed list of ValueSpec records and hands each one to a caller-supplied ItemCollection
 * through addItem. The static populate method runs addEntries, registerProperties and
 * populateDescriptors, then addDescriptors. addDescriptors makes one addItem call per record, with
 * no loop or branch. Each record gets a hard-coded pair of numbers, a third number that rises by
 * one from record to record, and a fourth argument that is either a StringDecoder2.decode result
 * or null; some records also get a filter object built from a PropertyNames constant. The class
 * holds no fields, so all it produces goes into the collection passed in.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.defaults.Measure;

// Fills an item collection with value specifications; populate runs the registration steps in order.
class DescriptorTable {

    /**
     * Makes one straight-line addItem call per ValueSpec, so records reach items in exactly source
     * order and nothing is skipped or repeated. The third constructor argument runs from 205521482
     * up to 205521771 without gaps or duplicates, which makes 290 calls. A record added at the end
     * that keeps the sequence would take 205521772; inserting one in the middle breaks the run
     * unless everything after it is renumbered. Nothing is checked or returned. If items is null,
     * the first addItem call throws NullPointerException before any record is built.
     */
    private static void addDescriptors(ItemCollection<ValueSpec> items) {
        // Opens a run that alternates two shapes: even third numbers get the pair (1, 512) and odd
        // ones get (0, 0). For example, 205521482 gets (1, 512), 205521483 gets (0, 0), and
        // 205521484 gets (1, 512) again. The alternation holds through 205521542, which is even
        // and so ends the run on (1, 512).
        items.addItem(new ValueSpec(1, 512, 205521482,
                StringDecoder2.decode(new byte[]{})));

        // Every call builds its own byte array literal for StringDecoder2.decode, so no array
        // object is shared between records, and decode runs once per record while this method
        // executes.
        items.addItem(new ValueSpec(0, 0, 205521483,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521484,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521485,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521486,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521487,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521488,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521489,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521490,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521491,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521492,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521493,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521494,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521495,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521496,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521497,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521498,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521499,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521500,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521501,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521502,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521503,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521504,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521505,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521506,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521507,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521508,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521509,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521510,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521511,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521512,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521513,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521514,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521515,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521516,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521517,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521518,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521519,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521520,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521521,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521522,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521523,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521524,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521525,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521526,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521527,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521528,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521529,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521530,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521531,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521532,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521533,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521534,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521535,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521536,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521537,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521538,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521539,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521540,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521541,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521542,
                StringDecoder2.decode(new byte[]{})));

        // Here the alternation stops: every record from 205521543 through 205521581 uses (1, 512),
        // 39 consecutive records with the same pair and no (0, 0) between them. An entry slipped
        // into this run with a different pair is easy to miss, because the lines differ only in
        // the third number.
        items.addItem(new ValueSpec(1, 512, 205521543,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521544,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521545,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521546,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521547,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521548,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521549,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521550,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521551,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521552,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521553,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521554,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521555,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521556,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521557,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521558,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521559,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521560,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521561,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521562,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521563,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521564,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521565,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521566,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521567,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521568,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521569,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521570,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521571,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521572,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521573,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521574,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521575,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521576,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521577,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521578,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521579,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521580,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521581,
                StringDecoder2.decode(new byte[]{})));

        // A mixed stretch begins where the pair changes from record to record, mostly (4, 2) with
        // single (19, 2), (1, 512), (2, 4) and (0, 0) records between them. Here each pair has to
        // be read from its own line rather than from a pattern.
        items.addItem(new ValueSpec(4, 2, 205521582,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521583,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521584,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521585,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(19, 2, 205521586,
                StringDecoder2.decode(new byte[]{})));

        // This is the first record with a fifth argument, a ValueFilter built from
        // BooleanPair.class and the getValue() of PropertyNames.BOOLEAN_PAIR_OPTION. Records like
        // this use the five-argument constructor, while the plain ones use the four-argument form.
        // The pair (4, 2) matches its unfiltered neighbours, so whether a record has a filter does
        // not follow from its pair.
        items.addItem(new ValueSpec(4, 2, 205521587,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(BooleanPair.class, PropertyNames.BOOLEAN_PAIR_OPTION.getValue())));

        items.addItem(new ValueSpec(4, 2, 205521588,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521589,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521590,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521591,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521592,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521593,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521594,
                StringDecoder2.decode(new byte[]{})));

        // The pair (19, 2) appeared unfiltered at 205521586; here the same pair carries a
        // ValueFilter for Integer.class with the getValue() of PropertyNames.INTEGER_OPTION. This
        // shows again that a filter is attached per record, not per pair.
        items.addItem(new ValueSpec(19, 2, 205521595,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(Integer.class, PropertyNames.INTEGER_OPTION.getValue())));

        // A second alternating run covers 205521596 through 205521615. Even third numbers get (1,
        // 131068) and odd ones get (0, 0), so the 20 records form ten pairs. For example,
        // 205521596 gets (1, 131068) and 205521597 gets (0, 0).
        items.addItem(new ValueSpec(1, 131068, 205521596,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521597,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521598,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521599,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521600,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521601,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521602,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521603,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521604,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521605,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521606,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521607,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521608,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521609,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521610,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521611,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521612,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521613,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 131068, 205521614,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521615,
                StringDecoder2.decode(new byte[]{})));

        // Two adjacent (16, 8) records both carry a ValueFilter for FormattedNumber.class. They
        // differ only in the constant whose getValue() is passed: NUMBER_OPTION here and
        // NUMBER_SETTING in the next call.
        items.addItem(new ValueSpec(16, 8, 205521616,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(FormattedNumber.class, PropertyNames.NUMBER_OPTION.getValue())));

        items.addItem(new ValueSpec(16, 8, 205521617,
                StringDecoder2.decode(new byte[]{}), new ValueFilter(FormattedNumber.class, PropertyNames.NUMBER_SETTING.getValue())));

        items.addItem(new ValueSpec(0, 0, 205521618,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521619,
                StringDecoder2.decode(new byte[]{})));

        // The pair (17, 4) occurs twice in this method: here with a decoded fourth argument, and
        // at 205521732 with null.
        items.addItem(new ValueSpec(17, 4, 205521620,
                StringDecoder2.decode(new byte[]{})));

        // TypeFilter receives the getKey() of PropertyNames.TYPE_OPTION rather than a getValue(),
        // unlike the ValueFilter records. The same (25, 16) pair appears at 205521624 with a
        // TypeFilter on TYPE_SETTING, and at 205521625 and 205521635 with no filter.
        items.addItem(new ValueSpec(25, 16, 205521621, StringDecoder2.decode(new byte[]{}),
                new TypeFilter(PropertyNames.TYPE_OPTION.getKey())));

        // ChangeTypeFilter also takes a getKey() result, here from
        // PropertyNames.CHANGE_TYPE_OPTION, on a (2, 4) record. It is the only ChangeTypeFilter in
        // this method.
        items.addItem(new ValueSpec(2, 4, 205521622,
                StringDecoder2.decode(new byte[]{}),
                new ChangeTypeFilter(PropertyNames.CHANGE_TYPE_OPTION.getKey())));

        items.addItem(new ValueSpec(4, 2, 205521623,
                StringDecoder2.decode(new byte[]{})));

        // This call, the next two and the one at 205521634 are written on one line; they take the
        // same constructor arguments as the wrapped calls, so line breaks carry no meaning here.
        items.addItem(new ValueSpec(25, 16, 205521624, StringDecoder2.decode(new byte[]{}), new TypeFilter(PropertyNames.TYPE_SETTING.getKey())));

        items.addItem(new ValueSpec(25, 16, 205521625, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(5, 8, 205521626, StringDecoder2.decode(new byte[]{})));

        // The pair (20, 0) first appears here without a filter. The next record repeats the pair
        // and adds a DefaultValueFilter, the only filter in this method built with no arguments.
        items.addItem(new ValueSpec(20, 0, 205521627,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521628,
                StringDecoder2.decode(new byte[]{}), new DefaultValueFilter()));

        items.addItem(new ValueSpec(0, 0, 205521629,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521630,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521631,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521632,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521633,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521634, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(25, 16, 205521635,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521636,
                StringDecoder2.decode(new byte[]{})));

        // A run of eleven (20, 0) records follows, from 205521637 through 205521647, all with
        // decoded fourth arguments and no filters.
        items.addItem(new ValueSpec(20, 0, 205521637,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521638,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521639,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521640,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521641,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521642,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521643,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521644,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521645,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521646,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(20, 0, 205521647,
                StringDecoder2.decode(new byte[]{})));

        // The BooleanPair ValueFilter returns with a different constant, the getValue() of
        // BOOLEAN_PAIR_SETTING. The next record pairs FormattedNumber with NUMBER_DEFAULT in the
        // same way.
        items.addItem(new ValueSpec(4, 2, 205521648,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(BooleanPair.class, PropertyNames.BOOLEAN_PAIR_SETTING.getValue())));

        items.addItem(new ValueSpec(16, 8, 205521649,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(FormattedNumber.class, PropertyNames.NUMBER_DEFAULT.getValue())));

        // This is the only record that passes a getFormat() result, taken from
        // PropertyNames.MEASURE_OPTION. It is also the only use of the imported Measure class, so
        // removing this filter would leave that import unused.
        items.addItem(new ValueSpec(39, 8, 205521650,
                StringDecoder2.decode(new byte[]{}),
                new ValueFilter(Measure.class, PropertyNames.MEASURE_OPTION.getFormat())));

        items.addItem(new ValueSpec(4, 2, 205521651,
                StringDecoder2.decode(new byte[]{})));

        // From 205521652 through 205521695 a block of four repeats: (16, 8) decoded, (39, 8)
        // decoded, then two (0, 0) records with null. The block starts at every fourth number
        // (205521652, 205521656, and so on up to 205521692), giving eleven blocks and 44 records.
        items.addItem(new ValueSpec(16, 8, 205521652,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521653,
                StringDecoder2.decode(new byte[]{})));

        // These records pass null where others pass a StringDecoder2.decode result, so decode is
        // not called for them. The null reaches the ValueSpec constructor unchanged.
        items.addItem(new ValueSpec(0, 0, 205521654, null));

        items.addItem(new ValueSpec(0, 0, 205521655, null));

        items.addItem(new ValueSpec(16, 8, 205521656,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521657,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521658, null));

        items.addItem(new ValueSpec(0, 0, 205521659, null));

        items.addItem(new ValueSpec(16, 8, 205521660,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521661,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521662, null));

        items.addItem(new ValueSpec(0, 0, 205521663, null));

        items.addItem(new ValueSpec(16, 8, 205521664,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521665,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521666, null));

        items.addItem(new ValueSpec(0, 0, 205521667, null));

        items.addItem(new ValueSpec(16, 8, 205521668,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521669,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521670, null));

        items.addItem(new ValueSpec(0, 0, 205521671, null));

        items.addItem(new ValueSpec(16, 8, 205521672,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521673,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521674, null));

        items.addItem(new ValueSpec(0, 0, 205521675, null));

        items.addItem(new ValueSpec(16, 8, 205521676,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521677,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521678, null));

        items.addItem(new ValueSpec(0, 0, 205521679, null));

        items.addItem(new ValueSpec(16, 8, 205521680,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521681,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521682, null));

        items.addItem(new ValueSpec(0, 0, 205521683, null));

        items.addItem(new ValueSpec(16, 8, 205521684,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521685,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521686, null));

        items.addItem(new ValueSpec(0, 0, 205521687, null));

        items.addItem(new ValueSpec(16, 8, 205521688,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521689,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521690, null));

        items.addItem(new ValueSpec(0, 0, 205521691, null));

        items.addItem(new ValueSpec(16, 8, 205521692,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(39, 8, 205521693,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521694, null));

        items.addItem(new ValueSpec(0, 0, 205521695, null));

        // A short alternation of (4, 2) and (1, 512) covers 205521696 through 205521699, all with
        // decoded fourth arguments.
        items.addItem(new ValueSpec(4, 2, 205521696, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521697,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521698,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521699,
                StringDecoder2.decode(new byte[]{})));

        // Four (2, 4) records, 205521700 through 205521703, all pass null. Elsewhere (2, 4)
        // records pass a decoded value, so null here is set per record, not per pair.
        items.addItem(new ValueSpec(2, 4, 205521700, null));

        items.addItem(new ValueSpec(2, 4, 205521701, null));

        items.addItem(new ValueSpec(2, 4, 205521702, null));

        items.addItem(new ValueSpec(2, 4, 205521703, null));

        items.addItem(new ValueSpec(4, 2, 205521704, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(0, 0, 205521705, null));

        // This is the only (4, 2) record in this method with a null fourth argument; every other
        // (4, 2) call passes a decode result.
        items.addItem(new ValueSpec(4, 2, 205521706, null));

        // A run of 25 (16, 8) records follows, from 205521707 through 205521731, all with decoded
        // fourth arguments and no filters.
        items.addItem(new ValueSpec(16, 8, 205521707,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521708,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521709,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521710,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521711,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521712,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521713,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521714,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521715,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521716,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521717,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521718,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521719,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521720,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521721,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521722,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521723,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521724,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521725,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521726,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521727,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521728,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521729,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521730,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521731,
                StringDecoder2.decode(new byte[]{})));

        // Four null records with pairs that are rare in this method: (17, 4), then (1, 56), then
        // (1, 100) twice. (1, 56) and (1, 100) occur nowhere else here.
        items.addItem(new ValueSpec(17, 4, 205521732, null));

        items.addItem(new ValueSpec(1, 56, 205521733, null));

        items.addItem(new ValueSpec(1, 100, 205521734, null));

        items.addItem(new ValueSpec(1, 100, 205521735, null));

        // The pair (17, 0) is used only by this record.
        items.addItem(new ValueSpec(17, 0, 205521736,
                StringDecoder2.decode(new byte[]{})));

        // Five (4, 2) records, 205521737 through 205521741, are followed by three (1, 512)
        // records, 205521742 through 205521744.
        items.addItem(new ValueSpec(4, 2, 205521737,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521738,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521739,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521740, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(4, 2, 205521741,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521742, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521743, StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(1, 512, 205521744, StringDecoder2.decode(new byte[]{})));

        // Ten consecutive (2, 4) records, 205521745 through 205521754, all with decoded fourth
        // arguments.
        items.addItem(new ValueSpec(2, 4, 205521745,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521746,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521747,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521748,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521749,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521750,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521751,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521752,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521753,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521754,
                StringDecoder2.decode(new byte[]{})));

        // Three (7, 8) records, 205521755 through 205521757, are the only ones in this method with
        // 7 as the first number.
        items.addItem(new ValueSpec(7, 8, 205521755,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(7, 8, 205521756,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(7, 8, 205521757,
                StringDecoder2.decode(new byte[]{})));

        // After a single (17, 2) record, (16, 8) and (19, 2) alternate from 205521759 through
        // 205521764, so odd numbers here get (16, 8) and even ones get (19, 2).
        items.addItem(new ValueSpec(17, 2, 205521758,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521759,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(19, 2, 205521760,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521761,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(19, 2, 205521762,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(16, 8, 205521763,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(19, 2, 205521764,
                StringDecoder2.decode(new byte[]{})));

        // Six (2, 4) records, 205521765 through 205521770, come before the final call.
        items.addItem(new ValueSpec(2, 4, 205521765,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521766,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521767,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521768,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521769,
                StringDecoder2.decode(new byte[]{})));

        items.addItem(new ValueSpec(2, 4, 205521770,
                StringDecoder2.decode(new byte[]{})));

        // The last record, and the only (3, 8) record, holds 205521771, the top of the sequence. A
        // record appended after it would continue at 205521772.
        items.addItem(new ValueSpec(3, 8, 205521771, StringDecoder2.decode(new byte[]{})));
    }

    /**
     * This is the only non-private method in this class. It takes the caller's collection and
     * passes the same reference to each step, so every step works on one shared ItemCollection. If
     * items is null, the failure comes from whichever step first calls a method on it.
     */
    static void populate(ItemCollection<ValueSpec> items) {
        // The four calls run in a fixed order, so whatever addDescriptors hands to items comes
        // after what the three earlier steps hand it. Reordering the calls changes the sequence in
        // which addItem sees the records.
        addEntries(items);
        registerProperties(items);
        populateDescriptors(items);
        // This runs last. An exception thrown by an earlier step stops populate before any of the
        // records above are added.
        addDescriptors(items);
    }
}
