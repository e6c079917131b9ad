/*
 * Represents an ab-based record with a header and a node reference, plus an object declaration O,
 * a one-byte reference count and a property set S. It mirrors k in every method except the count
 * width. The count is stored and serialised as a single byte, not a long. The property set leaves
 * only through a(writer), and a(e) dispatches to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.el;
import com.belvovio.comparison.internal.c.a.n.b.ar.ao;
import com.belvovio.comparison.internal.c.a.n.b.ar.ay;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class l extends ab<l> {
    public l(V header, com.belvovio.comparison.internal.c.a.n.b.model.F reference, com.belvovio.comparison.internal.c.a.n.b.model.O objectDeclaration, byte countReferencesValue, com.belvovio.comparison.internal.c.a.n.b.model.S propSet) {
        super(header, reference);
        a(objectDeclaration);
        a(countReferencesValue);
        a(propSet);
    }

    private com.belvovio.comparison.internal.c.a.n.b.model.O KKB;

    public com.belvovio.comparison.internal.c.a.n.b.model.O lar() {
        return this.KKB;
    }

    private void a(com.belvovio.comparison.internal.c.a.n.b.model.O value) {
        this.KKB = value;
    }

    private byte c;

    public byte d() {
        return this.c;
    }

    private void a(byte value) {
        this.c = value;
    }

    private com.belvovio.comparison.internal.c.a.n.b.model.S KKw;

    public com.belvovio.comparison.internal.c.a.n.b.model.S laj() {
        return this.KKw;
    }

    private void a(com.belvovio.comparison.internal.c.a.n.b.model.S value) {
        this.KKw = value;
    }

    @Override
    public long a() {
        // Adds the header and reference sizes, then lar().h(), then e.f((byte) 1, 6), with further
        // e.f(..., 10) wrappers around the partial sums. The count and property set are not
        // queried. Only the 1 differs from the 4 used by k.
        return com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lah().a(), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(laL().a(), 10), 10), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lar().h(), 10), 10), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f((byte) 1, 6), 10);
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.n.b.db.a writer) {
        // The property set is passed to the writer here instead of appearing in b(), along with
        // laL().lcZ().lcS(). A null property set throws NullPointerException at this call.
        writer.j(laj().b(), laL().lcZ().lcS());
    }

    @Override
    public byte[] b() {
        List<Byte> bytes = new List<Byte>();
        // The order is header, reference, declaration bytes from lar().i(), and then the count.
        // Readers of the array depend on this sequence.
        bytes.addRange(ao.b(ao.nk(lah().b())));
        bytes.addRange(ao.b(ao.nk(laL().b())));
        bytes.addRange(ao.b(ao.nk(lar().i())));
        // The count is appended as one raw byte with no conversion. k instead encodes its long
        // count through av.a.
        bytes.addItem(d());

        return el.i(bytes);
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.c.a.n.b.M.b text = new com.belvovio.comparison.internal.c.a.n.b.M.b();
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Body", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lar().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Header", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lah().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Reference", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(laL().toString(), "\r\n", "\r\n\t")));
        // The byte count is formatted through ay.a, where k uses C.a for its long count. Any line
        // breaks in the result are tab-indented like the other children.
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "CountReferences", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(ay.a(d(), com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk()), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "PropSet", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(laj().toString(), "\r\n", "\r\n\t")));

        return com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "<ObjectDeclarationWithRefCountFNDX()>{0}" + "\r\n</ObjectDeclarationWithRefCountFNDX()>", text.fx("\r\n", "\r\n\t"));
    }

}
