/*
 * Represents a record holding a header V and one cI.b reference. Its size is the header size plus
 * 20, kept within 32 bits. b() appends the header bytes and then the reference bytes. Equality
 * compares the header and the reference after the null, identity and T.nj checks.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.el;
import com.belvovio.comparison.internal.c.a.n.b.ar.ao;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class o extends U<o> {
    public o(V header, com.belvovio.comparison.internal.c.a.n.b.cI.b reference) {
        super(header);
        d(reference);
    }

    private com.belvovio.comparison.internal.c.a.n.b.cI.b Ktl;

    public com.belvovio.comparison.internal.c.a.n.b.cI.b lau() {
        return this.Ktl;
    }

    private void d(com.belvovio.comparison.internal.c.a.n.b.cI.b value) {
        this.Ktl = value;
    }

    /**
     * Example: a header size of 0xFFFFFFF0 plus 20 is 0x100000004, which masks to 4. lau() is not
     * consulted for the size.
     */
    @Override
    public long a() {
        // size is kept as an unsigned 32-bit value
        return (lah().a() & 0xffffffffL) + 20L & 0xffffffffL;
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
    }

    @Override
    public byte[] b() {
        List<Byte> bytes = new List<Byte>();
        bytes.addRange(ao.b(ao.nk(lah().b())));
        bytes.addRange(ao.b(ao.nk(lau().b())));
        return el.i(bytes);
    }

    public boolean b(o other) {
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(other, null)) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(this, other)) {
            return true;
        }
        if (!com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(this).e(com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(other))) {
            return false;
        }
        // Reached only once other is non-null, a different instance, and matching under T.nj. The
        // header is compared first, and the reference only if the headers match.
        return lah().b(other.lah()) && lau().l(other.lau());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof o) {
            return this.b((o) obj);
        }
        return super.equals(obj);
    }

}
