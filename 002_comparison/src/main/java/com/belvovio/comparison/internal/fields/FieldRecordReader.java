/*
 * Fills a FieldRecord from one source document node by reading its named child values in a fixed
 * order. Text codes go through per-instance lookup tables that map them to integer codes, with 0
 * as the fallback, and other values are parsed as integers or booleans or copied as text. After
 * the scalar fields are set, it decides whether value-list entries must be scaled down by 100, and
 * may promote the record's cfType to 1. If a value-items child exists, each of its children
 * becomes a ChoiceItem through the nested ValueItemReader. Both readers share stateData[0], which
 * is overwritten before each child read.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.project.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.engine.project.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.engine.project.fields.runtime.exceptions.ConversionException;
import com.belvovio.comparison.internal.engine.project.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.engine.project.fields.runtime.globalization.Culture;
import com.belvovio.comparison.internal.engine.project.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.engine.project.fields.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.engine.project.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.project.fields.runtime.xml.dom.nodes.SourceDocument;

class FieldRecordReader extends FunctionBinding {
    /**
     * Text-to-code table for cfType with codes 0 to 8; the three tables below work the same way
     * and are filled in the constructor.
     */
    private IndexTable<String, Integer> cfTypeLookup = new HashLookupTable<String, Integer>();

    private IndexTable<String, Integer> elementTypeLookup;

    private IndexTable<String, Integer> rollupTypeLookup;

    private IndexTable<String, Integer> calculationTypeLookup;

    /**
     * Builds the lookup tables once per reader instance: element codes 0 to 4, rollup codes 0 to 8
     * and calculation codes 0 to 3.
     */
    public FieldRecordReader(ProjectModel context, ErrorHandler settings) {
        super(context, settings);

        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 0);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 1);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 2);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 3);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 4);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 5);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 6);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 7);
        cfTypeLookup.add(StringDecoder.decode(new byte[]{}), 8);
        elementTypeLookup = new HashLookupTable<String, Integer>();
        elementTypeLookup.add(StringDecoder.decode(new byte[]{}), 0);
        elementTypeLookup.add(StringDecoder.decode(new byte[]{}), 1);
        elementTypeLookup.add(StringDecoder.decode(new byte[]{}), 2);
        elementTypeLookup.add(StringDecoder.decode(new byte[]{}), 3);
        elementTypeLookup.add(StringDecoder.decode(new byte[]{}), 4);

        rollupTypeLookup = new HashLookupTable<String, Integer>();
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 0);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 1);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 2);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 3);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 4);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 5);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 6);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 7);
        rollupTypeLookup.add(StringDecoder.decode(new byte[]{}), 8);

        calculationTypeLookup = new HashLookupTable<String, Integer>();
        calculationTypeLookup.add(StringDecoder.decode(new byte[]{}), 0);
        calculationTypeLookup.add(StringDecoder.decode(new byte[]{}), 1);
        calculationTypeLookup.add(StringDecoder.decode(new byte[]{}), 2);
        calculationTypeLookup.add(StringDecoder.decode(new byte[]{}), 3);
    }

    @Override
    public void apply(SourceDocument nodeSrc, Object dataDst, String[] stateData) {
        // stateData must hold at least one slot; its incoming value is read here, and the slot is
        // replaced before each child value is read.
        String assemblyPath = stateData[0];
        // dataDst must be a FieldRecord, otherwise the cast throws ClassCastException.
        FieldRecord clsRec = (FieldRecord) dataDst;

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setFieldId(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setFieldName(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        // The child text is mapped through cfTypeLookup with 0 as the fallback code; the
        // roundValues test below depends on this result.
        clsRec.setCfType((Integer) ArgumentReader.getOrDefault(cfTypeLookup, ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})), 0));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setGuid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setElementType((Integer) ArgumentReader.getOrDefault(elementTypeLookup, ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})), 0));

        stateData[0] = StringUtils.concat(new String[]{});
        // maxMultiValues is parsed from the child text as an integer rather than looked up.
        clsRec.setMaxMultiValues(ArgumentReader.parseInteger(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        // userDef, autoRollDown, restrictValues and appendNewValues are all parsed from child text
        // as booleans.
        clsRec.setUserDef(ArgumentReader.parseBoolean(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setAlias(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setSecondaryPid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setSecondaryGuid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setAutoRollDown(ArgumentReader.parseBoolean(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setDefaultGuid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setLookupUid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setPhoneticsAlias(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        // Rollup and calculation types also fall back to code 0, like cfType and elementType.
        clsRec.setRollupType((Integer) ArgumentReader.getOrDefault(rollupTypeLookup, ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})), 0));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setCalculationType((Integer) ArgumentReader.getOrDefault(calculationTypeLookup, ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})), 0));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setFormula(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setRestrictValues(ArgumentReader.parseBoolean(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setValuelistSortOrder(ArgumentReader.parseInteger(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setAppendNewValues(ArgumentReader.parseBoolean(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{}))));

        stateData[0] = StringUtils.concat(new String[]{});
        clsRec.setDefault(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        // May be null when the node has no value-items child; the value list is then left unset.
        SourceDocument valueItemsNode = ArgumentReader.getFirstChild(nodeSrc,
                StringDecoder.decode(new byte[]{}));
        // Must run after cfType, fieldName and alias are set. The flag is true for cfType 1, or
        // for cfType 0 when the lowercased field name or alias matches a fixed name ignoring case;
        // the null checks keep toLowerCase off missing values. Example: cfType 0 with a matching
        // alias gives true.
        boolean roundValues = (clsRec.getCfType() == 0x01) ||
                ((clsRec.getCfType() == 0) && (clsRec.getFieldName() != null) &&
                        StringUtils.equalsIgnoreCase(StringUtils.toLowerCase(clsRec.getFieldName()),
                                StringDecoder.decode(new byte[]{})))
                || ((clsRec.getCfType() == 0) && (clsRec.getAlias() != null) &&
                StringUtils.equalsIgnoreCase(StringUtils.toLowerCase(clsRec.getAlias()),
                        StringDecoder.decode(new byte[]{})));
        // Promotes a matched cfType of 0 to 1, so that after this step roundValues holds only when
        // cfType is 1.
        if (roundValues && clsRec.getCfType() == 0)
            clsRec.setCfType(0x01);

        if (valueItemsNode != null) {
            stateData[0] = StringUtils.concat(new String[]{});
            // A new ValueItemReader carries this record's roundValues flag, and the same stateData
            // array is passed along so the item reader can extend the current stateData[0] value.
            clsRec.setValueList(ArgumentReader.collectNodes(valueItemsNode.getChildNodes(), new ValueItemReader(context, settings, roundValues), ObjectUtils.getType(new ChoiceItem()),
                    stateData[0], StringDecoder.decode(new byte[]{}), stateData));
        }
    }

    /**
     * Fills one ChoiceItem from a value-item node, optionally dividing its numeric value by 100.
     */
    private static class ValueItemReader extends FunctionBinding {
        /**
         * Fixed at construction from the owning field's roundValues test; it applies to every item
         * of that field.
         */
        private final boolean roundValues;

        public ValueItemReader(ProjectModel context, ErrorHandler settings, boolean roundValues) {
            super(context, settings);
            this.roundValues = roundValues;
        }

        @Override
        public void apply(SourceDocument srcItem, Object dstItem, String[] stateData) {
            // The incoming stateData[0] is kept here so it can be extended with a suffix before
            // the first child read.
            String pathFmt = stateData[0];
            ChoiceItem vlItem = (ChoiceItem) dstItem;

            stateData[0] = StringUtils.concat(new String[]{pathFmt, StringDecoder.decode(new byte[]{})});
            vlItem.setId(ArgumentReader.parseInteger(ArgumentReader.getChildValue(srcItem, StringDecoder.decode(new byte[]{}))));

            stateData[0] = StringUtils.concat(new String[]{});
            // The raw text is stored first, because the scaling step below reads it back through
            // getVal.
            vlItem.setVal(ArgumentReader.getChildValue(srcItem, StringDecoder.decode(new byte[]{})));
            if (this.roundValues) {
                try {
                    // The text is parsed with style flags 511 and the culture's format provider,
                    // divided by 100 and formatted back. Example: text that parses to 1250 becomes
                    // 12.5 before formatting. If parsing or formatting throws ConversionException
                    // or ParseException2, the raw text set above stays unchanged.
                    vlItem.setVal(DoubleParser.format(DoubleParser.parse(vlItem.getVal(), 511, Culture.getFormatProvider()) / 100.0, Culture.getFormatProvider()));
                } catch (ConversionException | ParseException2 ignored) {
                }
            }
            stateData[0] = StringUtils.concat(new String[]{});
            // Description and phonetic are copied as text whether or not scaling happened.
            vlItem.setDescription(ArgumentReader.getChildValue(srcItem, StringDecoder.decode(new byte[]{})));

            stateData[0] = StringUtils.concat(new String[]{});
            vlItem.setPhonetic(ArgumentReader.getChildValue(srcItem, StringDecoder.decode(new byte[]{})));
        }
    }
}
