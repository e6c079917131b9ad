/*
 * Represents a record that carries only a header V. Its size, bytes and equality all come straight
 * from that header, and a(e) hands the record to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

public final class m extends U<m> {
    public m(V header) {
        super(header);
    }

    @Override
    public long a() {
        return lah().a();
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
    }

    @Override
    public byte[] b() {
        return lah().b();
    }

    /**
     * null gives false and the same reference gives true. The T.nj values must then match, and
     * after that only the headers are compared.
     */
    public boolean b(m other) {
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(other, null)) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(this, other)) {
            return true;
        }
        if (!com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(this).e(com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(other))) {
            return false;
        }
        return lah().b(other.lah());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof m) {
            return this.b((m) obj);
        }
        return super.equals(obj);
    }

}
