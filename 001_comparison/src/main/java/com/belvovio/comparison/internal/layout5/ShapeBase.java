/*
 * Abstract base whose nested ShapeState carries a shape's style and its row and column counts.
 * duplicate, clone and Clone each build a new state and fill it through copyTo.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.runtime.Base;
import com.belvovio.comparison.internal.layout5.platform.system.ObjUtil;

abstract class ShapeBase {
    static class ShapeState extends Base {
        private Element2 style;
        private int rowCount;
        private int columnCount;

        public ShapeState() {
            super();
        }

        public ShapeState duplicate() {
            ShapeState copy = new ShapeState();
            copyTo(copy);
            return copy;
        }

        /**
         * The counts are copied but the style is shared: both states refer to the same Element2,
         * so a change to that element shows in both.
         */
        public void copyTo(ShapeState other) {
            other.rowCount = rowCount;
            other.columnCount = columnCount;
            other.style = style;
        }

        private boolean matches(ShapeState other) {
            return true;
        }

        @Override
        public Object clone() {
            return duplicate();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjUtil.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof ShapeState)) {
                return false;
            }
            return matches((ShapeState) obj);
        }

        /**
         * Returns the shared Element2, which is null for a state that was never filled;
         * ShapeBase$1 reads its label.
         */
        public final Element2 getStyle() {
            return style;
        }

        public final int getRowCount() {
            return rowCount;
        }

        @Override
        public Object Clone() {
            return duplicate();
        }
    }
}
