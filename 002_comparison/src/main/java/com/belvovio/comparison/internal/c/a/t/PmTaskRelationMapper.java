/*
 * Declares a mapper typed over PrimaveraDbSettings and biy, holding a LinkHash that wraps one int
 * with value semantics. A copy carries the same int, two LinkHash objects are equal when their
 * ints are equal, and the hash code is that int.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ay;
import com.belvovio.comparison.internal.c.a.t.private_.in.h;

class PmTaskRelationMapper extends uu<PrimaveraDbSettings, biy>
{
    private static final String textKey;

    static
    {
        textKey = cym.a(new byte[] {});
    }

    public static class LinkHash extends h<LinkHash>
    {

        private int value = 0;

        @Override
        public LinkHash Clone()
        {
            // A new instance is filled by CloneTo, so Clone and CloneTo share one copying step.
            LinkHash obj = new LinkHash();
            CloneTo(obj);
            return obj;
        }

        public void CloneTo(LinkHash target)
        {
            target.value = value;
        }

        private boolean sameValueAs(LinkHash o)
        {
            return o.value == this.value;
        }

        @Override
        public Object clone()
        {
            return Clone();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (ay.b(null, obj))
                return false;
            if (ay.b(this, obj))
                return true;

            // After the two ay.b checks, only LinkHash arguments reach sameValueAs, so two
            // instances holding 7 are equal and, matching hashCode, both hash to 7.
            if (!(obj instanceof LinkHash))
                return false;

            return sameValueAs((LinkHash)((obj instanceof LinkHash) ? obj : null));
        }

        @Override
        public int hashCode()
        {
            return value;
        }

    }

}
