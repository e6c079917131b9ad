/*
 * Binds rate settings from a source document node onto an ElementRef. apply reads eight child
 * values of the node in a fixed order. It converts each one through ValueReader, ArgumentReader or
 * one of two static lookup tables, then sets the matching rate, rate table, unit, format or
 * per-unit property on the task. Before each read it overwrites memberByProperty[0], so the call
 * changes the caller's array.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.document.tree.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.system.core.StringUtils;

class RateFormatProcessor extends FunctionBinding {

    /**
     * Shared by all instances and filled once in the static initializer: five string keys mapped
     * to rate table indexes 0 to 4.
     */
    private static IndexTable<String, Integer> rateTableIndexes;
    /**
     * Six string keys mapped to rate format indexes 0 to 5, used for both the standard and the
     * overtime format.
     */
    private static IndexTable<String, Integer> rateFormatIndexes;

    static {
        rateTableIndexes = new HashLookupTable<String, Integer>();
        rateTableIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(0));
        rateTableIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(1));
        rateTableIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(2));
        rateTableIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(3));
        rateTableIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(4));

        rateFormatIndexes = new HashLookupTable<String, Integer>();
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(0));
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(1));
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(2));
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(3));
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(4));
        rateFormatIndexes.addItem(StringDecoder.decode(new byte[] { }),
                Integer.valueOf(5));
    }

    /**
     * Project and error settings go to FunctionBinding; settings is later passed to every
     * ValueReader call.
     */
    public RateFormatProcessor(ProjectModel project, ErrorHandler settings) {
        super(project, settings);
    }

    public void apply(SourceDocument node, Object obj, String[] memberByProperty) {
        // obj must be an ElementRef; any other type throws ClassCastException here, before any
        // property is set.
        ElementRef task = (ElementRef) obj;

        String tmp = memberByProperty[0];

        memberByProperty[0] = StringUtils.empty(new String[] { });
        // Standard and overtime rates go through ValueReader.readArray with the task and settings,
        // and a copy of the result is stored.
        task.setStandardRate(ValueReader.readArray(
                task,
                StringDecoder.decode(new byte[] { }),
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })), settings).copy());

        memberByProperty[0] = StringUtils.empty(new String[] { });
        task.setOvertimeRate(ValueReader.readArray(
                task,
                StringDecoder.decode(new byte[] { }),
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })), settings).copy());

        memberByProperty[0] = StringUtils.empty(new String[] { });
        // The rate table text is looked up in rateTableIndexes by class String, and the result is
        // cast to Integer.
        task.setRateTable((Integer) ArgumentReader.getOrDefaultByClass(
                rateTableIndexes,
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })),
                String.class));

        memberByProperty[0] = StringUtils.empty(new String[] { });
        // Rate units use readTimeSpanField instead of readArray, and again a copy is stored.
        task.setStandardRateUnit(ValueReader.readTimeSpanField(
                task,
                StringDecoder.decode(new byte[] { }),
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })), settings).copy());

        memberByProperty[0] = StringUtils.empty(new String[] { });
        // A format whose text is the key registered with 3 gives 3; -1 is passed as the fallback
        // for text that is not in the table.
        task.setStandardRateFormat((Integer) ArgumentReader.getOrDefault(
                rateFormatIndexes,
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })),
                Integer.valueOf(-1)));

        memberByProperty[0] = StringUtils.empty(new String[] { });
        task.setOvertimeRateUnit(ValueReader.readTimeSpanField(
                task,
                StringDecoder.decode(new byte[] { }),
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })), settings).copy());

        memberByProperty[0] = StringUtils.empty(new String[] { });
        task.setOvertimeRateFormat((Integer) ArgumentReader.getOrDefault(
                rateFormatIndexes,
                ArgumentReader.getChildValue(node,
                        StringDecoder.decode(new byte[] { })),
                Integer.valueOf(-1)));

        memberByProperty[0] = StringUtils.empty(new String[] { });
        // Per-unit is parsed with parseValueWithDefault and needs neither the task nor settings.
        task.setPerUnit(ArgumentReader.parseValueWithDefault(ArgumentReader
                .getChildValue(node,
                        StringDecoder.decode(new byte[] { }))).copy());
    }
}
