/*
 * A ComparisonField constructed from a ContactEntityModel with a fixed decoded name. It keeps a
 * private map from ValueType to ComparisonField that starts empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public class ComparisonFieldBase extends ComparisonField {
    final static String nameConstant = StringDecoder.decode(new byte[]{});
    private final Dictionary2<ValueType, ComparisonField> fieldMap = new Dictionary2<ValueType, ComparisonField>();


    ComparisonFieldBase(ContactEntityModel context) {
        super(StringDecoder.decode(new byte[]{}), context);
    }
}
