/*
 * Defines Point2, a mutable pair of int components x and y that both start at 0 and have value
 * semantics. copy, clone and Clone each return a new instance holding the same components, and
 * equality and hashing use only x and y.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.interop.Base;
import com.belvovio.comparison.internal.layout5.runtime.interop.Iterables;

/**
 * Integer-pair value types.
 */
final class PointTypes
{
    /**
     * Value type with two integer components; equality compares the components.
     */
    static class Point2 extends Base
    {
        private int x = 0;
        private int y = 0;

        public Point2()
        {
        }

        public Point2 copy()
        {
            Point2 another = new Point2();
            copyTo(another);
            return another;
        }

        public void copyTo(Point2 obj)
        {
            obj.x = x;
            obj.y = y;
        }

        @Override
        public Object clone(){ return copy(); }

        /**
         * Value-equals another instance.
         *
         * @param other instance to compare against
         * @return {@code true} if both components are equal
         */
        public final boolean isSameAs(Point2 other)
        {
            return x == other.x && y == other.y;
        }

        @Override
        public boolean equals(Object obj)
        {
            if( ObjUtil.isEqual(null, obj) )
            {
                return false;
            }
            if( !Iterables.isInstance(obj, Point2.class) )
            {
                return false;
            }
            // The argument is cast and copied, and isSameAs then compares x and y.
            return isSameAs(Iterables.castTo(obj, Point2.class).copy());
        }

        @Override
        public int hashCode()
        {
            // Multiplies x by 397 and XORs the result with y. For example, x=1 and y=2 give 397 ^
            // 2 = 399. Equal points always get equal hashes.
            return x * 397 ^ y;
        }

        @Override
        public Object Clone(){ return copy(); }
    }
}
