/*
 * Converts between kind names, kind codes and kind instances. A name is found by its position in a
 * five-entry table, and that position is the code. A code from 0 to 4 picks the matching kind
 * instance. Both directions throw ComparisonException2 for anything outside those five, so any
 * code produced by toKind is accepted by createKind.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.helpers.FieldLookup;
import com.belvovio.comparison.internal.layout5.runtime.kinds.Kind;
import com.belvovio.comparison.internal.layout5.runtime.kinds.PrimaryKind;
import com.belvovio.comparison.internal.layout5.runtime.kinds.QuaternaryKind;
import com.belvovio.comparison.internal.layout5.runtime.kinds.QuinaryKind;
import com.belvovio.comparison.internal.layout5.runtime.kinds.SecondaryKind;
import com.belvovio.comparison.internal.layout5.runtime.kinds.TertiaryKind;

class KindMapper {

    public static final String defaultText = StringDecoder2.decode(new byte[]{});
    private static final FieldLookup kindTable = new FieldLookup(StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}),
            StringDecoder2.decode(new byte[]{}));

    public static int toKind(String kindName) {
        // The table position is returned unchanged, so the table order defines the codes, and
        // reordering its entries changes every code.
        switch (kindTable.indexOf(kindName)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new ComparisonException2(EmptyValues.concat(new String[0]));
        }
    }

    public static Kind createKind(int type) {
        // Code 0 gives the primary kind and so on up to 4 for the quinary kind, matching the order
        // of codes from the name table.
        switch (type) {
            case 0:
                return PrimaryKind.getInstance();
            case 1:
                return SecondaryKind.getInstance();
            case 2:
                return TertiaryKind.getInstance();
            case 3:
                return QuaternaryKind.getInstance();
            case 4:
                return QuinaryKind.getInstance();
            default:
                throw new ComparisonException2(EmptyValues.concat(new String[0]));
        }
    }

}
