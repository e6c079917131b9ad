/*
 * Builds a ProfileData holding a name, a value and a count from an EntryGroup and returns it
 * through the first slot of an out array. parseProperties walks each block whose title matches a
 * fixed title. For each record with both a name and a type name, it picks a case from the index of
 * the normalized type name in keyTable. Depending on the case, it sets the value, fills the value
 * only if it is still empty, or parses the count. If no value was found, the value falls back to a
 * formatted file-name part of the group name.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.io.PathHelper;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.runtime.StringSwitchMap;

public final class ProfileData
{
    String name;
    String value;
    int count;
    /**
     * Maps the three type-name keys to indexes 0, 1 and 2 for the switch; a record whose index is
     * anything else reaches the default case and contributes nothing.
     */
    private static final StringSwitchMap keyTable;
    
    /**
     * array needs at least one slot. A null group, or one with no blocks, sets slot 0 to null and
     * returns false; otherwise slot 0 gets the new object and the result is true.
     */
    static boolean parseProperties(final EntryGroup group, final ProfileData[] array) {
        if (group == null || group.getBlocks() == null || group.getBlocks().length < 1) {
            array[0] = null;
            return false;
        }
        array[0] = new ProfileData();
        array[0].name = group.getName();
        for (final Block block : group.getBlocks()) {
            // A block is skipped if it is null, has a different title under comparison mode 5, or
            // has no body records. A later matching block can overwrite the value or count set by
            // an earlier one.
            if (block != null && StringUtils.equalsWithComparison(block.getTitle(), StringDecoder.decode(new byte[] {}), (short)5) && block.getBody() != null && block.getBody().getRecords() != null && block.getBody().getRecords().length > 0) {
                for (final FormRecord formRecord : block.getBody().getRecords()) {
                    if (StringUtils.isNullOrEmpty(formRecord.getName()) || StringUtils.isNullOrEmpty(formRecord.getTypeName())) {
                        continue;
                    }
                    switch (ProfileData.keyTable.indexOf(StringUtils.normalize(formRecord.getTypeName()))) {
                        case 0: {
                            // Unlike case 1, this case overwrites any value already set.
                            if (StringUtils.startsWithComparison(formRecord.getName(), "", (short)5)) {
                                array[0].value = StringEncoder.decodeText(formRecord.getData());
                                continue;
                            }
                            continue;
                        }
                        case 1: {
                            // Case 1 only fills an empty value, so a case 0 record wins whatever
                            // the order, and among several case 1 records the first wins.
                            if (StringUtils.startsWithComparison(formRecord.getName(), StringDecoder.decode(new byte[] {}), (short)5) && StringUtils.isNullOrEmpty(array[0].value)) {
                                array[0].value = StringEncoder.decodeText(formRecord.getData());
                                continue;
                            }
                            continue;
                        }
                        case 2: {
                            // Only a slice of the name starting at index 1 is compared, not the
                            // whole name.
                            if (StringUtils.startsWithComparison(StringUtils.substring(formRecord.getName(), 1, 4), StringDecoder.decode(new byte[] {}), (short)5)) {
                                // This one-element array is the out parameter for tryParse, seeded
                                // with the current count. Whatever tryParse leaves in slot 0
                                // becomes the new count, and its return value is not checked.
                                final int[] parsed = { array[0].count };
                                IntFormatter.tryParse(StringEncoder.decodeText(formRecord.getData()), parsed);
                                array[0].count = parsed[0];
                                continue;
                            }
                            continue;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
        // The fallback runs only when no record supplied a value and the group has a non-empty
        // name.
        if (StringUtils.isNullOrEmpty(array[0].value) && !StringUtils.isNullOrEmpty(array[0].name)) {
            array[0].value = StringEncoder.formatName(PathHelper.getFileName(array[0].name));
        }
        return true;
    }
    
    static {
        keyTable = new StringSwitchMap(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
}
