/*
 * Holds a private value-style key that pairs a string with a string-to-string dictionary, copies
 * itself field by field, and compares with another key by both fields.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.Struct;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

class FontKeyHolder {
    private static class FontKey extends Struct {
        public String key;
        public Dictionary2<String, String> attributes;

        public FontKey() {
        }

        /**
         * Only references are copied, so a copy shares the same attributes dictionary and a change
         * to it shows through both keys.
         */
        public void copyFields(FontKey value) {
            value.key = this.key;
            value.attributes = this.attributes;
        }

        public FontKey copy() {
            FontKey value = new FontKey();
            copyFields(value);
            return value;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean fieldsEqual(FontKey entry) {
            return ReferenceComparer.areEqual(entry.key, key) && ReferenceComparer.areEqual(entry.attributes, attributes);
        }

        @Override
        public boolean equals(Object obj) {
            // A null argument is unequal, the same instance is equal, any other type is unequal,
            // and only then are the two fields compared.
            if (ReferenceComparer.referenceEquals((Object)null, obj)) {
                return false;
            } else if (ReferenceComparer.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof FontKey)) {
                return false;
            } else {
                FontKey entry = (FontKey) obj;
                return fieldsEqual(entry);
            }
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object value) {
            copyFields((FontKey) value);
        }
    }

}
