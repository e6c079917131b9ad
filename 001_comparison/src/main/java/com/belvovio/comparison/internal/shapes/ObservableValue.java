/*
 * Holds a numeric value and an integer alignment, and orders itself against other aligned values
 * by comparing its value with their position. Attaching a listener increments a private
 * modification counter and asks the listener to increment its version.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.NumberUtils;

/**
 * Value with an alignment; attaching a listener bumps the modification count and notifies the listener.
 */
final class ObservableValue implements AlignedValue2 {

        private double value;
        private int alignment;
        private TabStopCollection listener;
        private long modCount;
        
        ObservableValue(double value, int alignment) {
            this.value = value;
            this.alignment = alignment;
        }
        
        @Override
        public final double getValue() {
            return value;
        }
        
        @Override
        public final void setValue(double value) {
            this.value = value;
        }
        
        @Override
        public final int getAlignment() {
            return alignment;
        }
        
        @Override
        public final int compareTo(Object obj) {
            // Throws ClassCastException when obj is not an AlignedValue; the comparison uses the
            // other object's position, not its value.
            AlignedValue other = (AlignedValue) obj;
            return NumberUtils.compareDoubles(getValue(), other.getPosition());
        }
        
        final void setListener(TabStopCollection listener) {
            this.listener = listener;
            notifyChange();
        }
        
        public final long getModCount() {
            return modCount;
        }
        
        private void notifyChange() {
            // The counter increments even when no listener is set, so setListener(null) still
            // changes getModCount.
            modCount++;
            if (listener != null) {
                listener.incrementVersion();
            }
        }
    }
