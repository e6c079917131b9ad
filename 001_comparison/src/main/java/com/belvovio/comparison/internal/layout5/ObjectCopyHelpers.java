/*
 * Wraps a private Snapshot type, a Base subclass holding two Bound parts, whose clone and equality
 * behaviour is built on duplicate and matches; the class also keeps two static constants.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Base;
import com.belvovio.comparison.internal.layout5.system.defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.ObjUtil;

class ObjectCopyHelpers {
    private static final DateTime MaxDateTime = new DateTime(2049, 12, 31, 23, 59, 6);

    private static final byte[] EmptyBytes = {};

    /**
     * Both clone overrides return duplicate, which creates a new Snapshot and passes it to
     * copyFrom.
     */
    private static class Snapshot extends Base {

        private Bound minPart = new Bound();
        private Bound maxPart = new Bound();

        public Snapshot() {
        }

        public Snapshot duplicate() {
            Snapshot copy = new Snapshot();
            copyFrom(copy);
            return copy;
        }

        /**
         * Calls assign on this instance's own Bound objects with the other's parts, so the fields
         * keep their references.
         */
        public void copyFrom(Snapshot other) {
            minPart.assign(other.minPart);
            maxPart.assign(other.maxPart);
        }

        private boolean matches(Snapshot other) {
            return true;
        }

        @Override
        public Object clone() {
            return duplicate();
        }

        /**
         * Null and non-Snapshot arguments give false, and the same reference gives true; otherwise
         * matches decides, and because it returns true, any two Snapshots compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjUtil.same(null, obj)) {
                return false;
            }
            if (ObjUtil.same(this, obj)) {
                return true;
            }
            if (!(obj instanceof Snapshot)) {
                return false;
            }
            return matches((Snapshot) obj);
        }

        @Override
        public Object Clone() {
            return duplicate();
        }
    }
}
