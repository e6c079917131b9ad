/*
 * Represents a tree node with a header, a node reference from ab, a cI.b reference and a children
 * collection Y. a(e) walks the subtree depth-first, calling visitor.a before the children and
 * visitor.b after them. a(writer) passes the children and the node reference to the writer. b()
 * covers the header and both references but not the children, while equality also compares the
 * children.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.el;
import com.belvovio.comparison.internal.c.a.n.b.ar.ao;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

import java.util.Iterator;

public class n extends ab<n> {
    public n(V header, com.belvovio.comparison.internal.c.a.n.b.model.F nodeReference, com.belvovio.comparison.internal.c.a.n.b.cI.b reference, Y children) {
        super(header, nodeReference);
        d(reference);
        // The children are stored as given with no setter. lat() returns this same object, so
        // changes made through it are seen by a(e), a(writer) and equality.
        this.KKC = children;
    }

    private com.belvovio.comparison.internal.c.a.n.b.cI.b Ktr;

    public com.belvovio.comparison.internal.c.a.n.b.cI.b las() {
        return this.Ktr;
    }

    private void d(com.belvovio.comparison.internal.c.a.n.b.cI.b value) {
        this.Ktr = value;
    }

    private Y KKC;

    public Y lat() {
        return this.KKC;
    }

    /**
     * Example: a header size of 0xFFFFFFF0 plus a reference size of 0x10 gives 0x100000000, which
     * masks to 0, and adding 20 gives 20. The cI.b reference and the children are not counted.
     */
    @Override
    public long a() {
        // sizes are summed as unsigned 32-bit values
        return ((lah().a() & 0xffffffffL) + (laL().a() & 0xffffffffL) & 0xffffffffL & 0xffffffffL) + 20L & 0xffffffffL;
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
        Iterator iterator = this.KKC.iterator();
        while (iterator.hasNext()) {
            ((c) iterator.next()).a(visitor);
        }
        visitor.b(this);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.n.b.db.a writer) {
        writer.a(this.KKC, laL());
    }

    @Override
    public byte[] b() {
        List<Byte> bytes = new List<Byte>();
        bytes.addRange(ao.b(ao.nk(lah().b())));
        bytes.addRange(ao.b(ao.nk(laL().b())));
        bytes.addRange(ao.b(ao.nk(las().b())));
        return el.i(bytes);
    }

    public boolean c(n other) {
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(other, null)) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(this, other)) {
            return true;
        }
        if (!com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(this).e(com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(other))) {
            return false;
        }
        return lah().b(other.lah()) && laL().a(other.laL()) && las().l(other.las()) && this.KKC.b(other.lat());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof n) {
            return this.c((n) obj);
        }
        return super.equals(obj);
    }

}
