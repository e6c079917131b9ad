/*
 * Fills a TimephasedValue from one dictionary node: data type, uid, start, finish, unit and raw
 * value. Before each read, errorName[0] is reassigned so a caller reporting a failure can tell
 * which step was running; only the uid step builds its label from the value the caller passed in.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.DictionaryNode;

/**
 * Reads data for a timephased value.
 */
class TaskFieldReader extends FunctionBinding {
    /**
     * Shared by all instances and filled once in the static block; maps six decoded unit names to
     * codes 0, 2, 4, 6, 8 and 25.
     */
    private static IndexTable<String, Integer> unitMap = new HashLookupTable<String, Integer>();

    static {
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(0));
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(2));
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(4));
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(6));
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(8));
        unitMap.put(EncodedStrings.decode(new byte[]{}), Integer.valueOf(25));
    }

    public TaskFieldReader(ProjectModel projectModel, ErrorHandler handler) {
        super(projectModel, handler);
    }

    @Override
    public void apply(DictionaryNode root, Object context, String[] errorName) {
        // The context must be a TimephasedValue, else the cast throws ClassCastException.
        TimephasedValue tpv = (TimephasedValue) context;
        // Saved before errorName[0] is overwritten, for use in the uid label.
        String previousError = errorName[0];

        errorName[0] = StringUtils.concat(new String[]{});
        tpv.setTimephasedDataType(
                ArgumentReader.parseInt(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
        errorName[0] = StringUtils.concat(new String[]{previousError, EncodedStrings.decode(new byte[]{})});
        tpv.setUid(
                ArgumentReader.parseInt(ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{}))));
        errorName[0] = StringUtils.concat(new String[]{});
        tpv.setStart(
                ValueReader.readDate(tpv, EncodedStrings.decode(new byte[]{}),
                        ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})), errorHandler).cloneValue());
        errorName[0] = StringUtils.concat(new String[]{});
        tpv.setFinish(
                ValueReader.readDate(tpv, EncodedStrings.decode(new byte[]{}),
                        ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})), errorHandler).cloneValue());
        errorName[0] = StringUtils.concat(new String[]{});
        tpv.setUnit(
                (Integer) ArgumentReader.lookup(unitMap,
                        ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})), Integer.valueOf(-1)));
        errorName[0] = StringUtils.concat(new String[]{});
        // Kept as the raw string, not parsed.
        tpv.setValue(
                ArgumentReader.readString(root, EncodedStrings.decode(new byte[]{})));
    }
}
