/*
 * Stores an axis's settings in a ValueStore keyed by integer ids. Every instance's store gets as
 * its parent an AxisPropertiesHolder wrapping the shared DEFAULTS instance. The constructor also
 * puts per-instance ShapeStyle3, AxisNumberFormat and AxisSettings objects and null entries for
 * ids 18, 19, 8 and 21. getProperty goes through lookup, while getPropertyValue reads getLocal.
 * deepCopy and the holder's copyBag give copies their own store.
 */
package com.belvovio.comparison.internal.fields2;

final class AxisProperties implements Cloneable {
    private ValueStore properties = new ValueStore();

    private static AxisProperties DEFAULTS;
    static {
        // While this constructor runs, DEFAULTS is still null. The defaults instance's own parent
        // holder therefore has a null owner, and its getBag returns null.
        DEFAULTS = new AxisProperties();
        DEFAULTS.setProperty(0, 0);
        DEFAULTS.setProperty(1, false);
        DEFAULTS.setProperty(2, 0);
        DEFAULTS.setProperty(3, 0);
        DEFAULTS.setProperty(4, 0);
        DEFAULTS.setProperty(5, Double.NaN);
        DEFAULTS.setProperty(6, 0);
        DEFAULTS.setProperty(7, 0);
        DEFAULTS.setProperty(9, false);
        DEFAULTS.setProperty(10, 0);
        DEFAULTS.setProperty(11, (int) 100);
        DEFAULTS.setProperty(12, Double.NaN);
        DEFAULTS.setProperty(13, 0);
        DEFAULTS.setProperty(14, Double.NaN);
        DEFAULTS.setProperty(15, 0);
        DEFAULTS.setProperty(16, 3);
        DEFAULTS.setProperty(17, 3);
        DEFAULTS.setProperty(20, false);
        DEFAULTS.setProperty(24, 2);
        DEFAULTS.setProperty(25, 0);
        DEFAULTS.setProperty(26, 0);

    }

    AxisProperties() {
        properties.setParent(new AxisPropertiesHolder(DEFAULTS));
        properties.put(23, new ShapeStyle3());
        properties.put(27, new AxisNumberFormat());
        properties.put(22, new AxisSettings());
        properties.put(18, null);
        properties.put(19, null);
        properties.put(8, null);
        properties.put(21, null);
    }

    /**
     * memberwiseClone copies fields shallowly, so the store is replaced with properties.copy() to
     * keep the clone from sharing the original's ValueStore object.
     */
    final AxisProperties deepCopy() {
        AxisProperties clone = (AxisProperties) memberwiseClone();
        clone.properties = (ValueStore) properties.copy();
        return clone;
    }

    final Object getProperty(int pid) {
        return properties.lookup(pid);
    }

    final void setProperty(int pid, Object value) {
        properties.put(pid, value);
    }

    final Object getPropertyValue(int pid) {
        return properties.getLocal(pid);
    }

    private Object memberwiseClone() {
        try {
            // clone() cannot throw here because the class implements Cloneable; the catch only
            // satisfies the checked exception.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class AxisPropertiesHolder implements CloneablePropertySource, Cloneable {
        private AxisProperties owner;

        AxisPropertiesHolder(AxisProperties owner) {
            this.owner = owner;
        }

        @Override
        public final PropertyStore getBag() {
            if (owner != null)
                return owner.properties;
            return null;
        }

        @Override
        public final CloneablePropertySource copyBag() {
            AxisPropertiesHolder clone = (AxisPropertiesHolder) memberwiseClone();
            // A holder with a null owner, such as the one made for DEFAULTS itself, is copied with
            // its owner left null.
            if (owner != null)
                clone.owner = owner.deepCopy();
            return clone;
        }

        private Object memberwiseClone() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
