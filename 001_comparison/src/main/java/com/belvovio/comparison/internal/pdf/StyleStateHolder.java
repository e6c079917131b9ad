/*
 * Holds a private value-style record of an XML node, a depth and a flag word, which copies itself
 * field by field and compares with another record by all three fields.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.Struct;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;

class StyleStateHolder {
    private static class ParseState extends Struct {
        public XmlNode node;
        public int depth;
        public int flags;

        public ParseState() {
        }

        /**
         * The node reference is shared rather than duplicated, so a copy points at the same
         * XmlNode while depth and flags are independent values.
         */
        public void copyFields(ParseState value) {
            value.node = this.node;
            value.depth = this.depth;
            value.flags = this.flags;
        }

        public ParseState copy() {
            ParseState value = new ParseState();
            copyFields(value);
            return value;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean fieldsEqual(ParseState entry) {
            // Depth and flags must match exactly, while the nodes are compared through
            // ReferenceComparer.areEqual.
            return ReferenceComparer.areEqual(entry.node, node) && entry.depth == depth && entry.flags == flags;
        }

        @Override
        public boolean equals(Object obj) {
            if (ReferenceComparer.referenceEquals((Object)null, obj)) {
                return false;
            } else if (ReferenceComparer.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof ParseState)) {
                return false;
            } else {
                ParseState entry = (ParseState) obj;
                return fieldsEqual(entry);
            }
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object value) {
            // The argument is cast unchecked, so passing anything other than a ParseState throws
            // ClassCastException.
            copyFields((ParseState) value);
        }
    }

}
