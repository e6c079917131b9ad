/*
 * Table of rows and columns that also defines a small value type, Position, which wraps one int
 * with copy semantics and value equality.
 */
package com.belvovio.comparison.internal.layout5;

class SequenceCache extends Table<Row, TableColumn> {
    /**
     * Decoded once, when the class loads.
     */
    private static final String ENCODED_STRING = StringDecoder.decode(new byte[]{});

    private static class Position extends com.belvovio.comparison.internal.c.a.t.b.as.ValueStruct {
        private int value = 0;

        public Position() {
        }

        public Position copy() {
            Position result = new Position();
            copyInto(result);
            return result;
        }

        public void copyInto(Position target) {
            target.value = this.value;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Position holding the same value; the other object is copied
            // before the comparison.
            return com.belvovio.comparison.internal.c.a.t.b.as.Operators.isOfType(other, Position.class)
                    && sameValue(com.belvovio.comparison.internal.c.a.t.b.as.Operators.castTo(other, Position.class).copy());
        }

        public final boolean sameValue(Position other) {
            return this.value == other.value;
        }

        @Override
        public int hashCode() {
            // The hash is the value itself, so equal positions always hash alike.
            return this.value;
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
