/*
 * Represents an ab-based record with a header and a node reference, plus an object declaration O,
 * a 64-bit reference count and a property set S. b() serialises the header, reference, declaration
 * and count. The property set goes out separately through a(writer), together with a value taken
 * from the reference. a() gives the size, and a(e) dispatches to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.el;
import com.belvovio.comparison.internal.c.a.n.b.ar.ao;
import com.belvovio.comparison.internal.c.a.n.b.ar.av;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class k extends ab<k> {
    public k(V header, com.belvovio.comparison.internal.c.a.n.b.model.F reference, com.belvovio.comparison.internal.c.a.n.b.model.O objectDeclaration, long countReferencesValue, com.belvovio.comparison.internal.c.a.n.b.model.S propSet) {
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

    private long c;

    public long d() {
        return this.c;
    }

    private void a(long value) {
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
        // Adds the header and reference sizes, then lar().h(), then a last term from e.f((byte) 4,
        // 6), with further e.f(..., 10) wrappers around the partial sums. The count and property
        // set are not queried. l builds the same expression with 1 in place of 4.
        return com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lah().a(), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(laL().a(), 10), 10), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lar().h(), 10), 10), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f((byte) 4, 6), 10);
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.n.b.db.a writer) {
        // The property set is written only here and never appears in b(). The second argument
        // comes from the reference through laL().lcZ().lcS(), and a null property set throws
        // NullPointerException at this call.
        writer.j(laj().b(), laL().lcZ().lcS());
    }

    @Override
    public byte[] b() {
        List<Byte> bytes = new List<Byte>();
        bytes.addRange(ao.b(ao.nk(lah().b())));
        bytes.addRange(ao.b(ao.nk(laL().b())));
        // The declaration contributes lar().i() here, while a() uses lar().h(). The long count is
        // encoded by av.a and appended last.
        bytes.addRange(ao.b(ao.nk(lar().i())));
        bytes.addRange(ao.b(ao.nk(av.a(d()))));
        return el.i(bytes);
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.c.a.n.b.M.b text = new com.belvovio.comparison.internal.c.a.n.b.M.b();
        // Body, which is the declaration, is printed first, although the header and reference come
        // first in b(). The line breaks in each child's text gain a tab, so the child nests one
        // level under its tag.
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Body", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lar().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Header", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lah().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Reference", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(laL().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "CountReferences", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(com.belvovio.comparison.internal.c.a.n.b.ar.C.a(d(), com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk()), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "PropSet", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(laj().toString(), "\r\n", "\r\n\t")));

        return com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "<ObjectDeclarationWithRefCount2FNDX()>{0}" + "\r\n</ObjectDeclarationWithRefCount2FNDX()>", text.fx("\r\n", "\r\n\t"));
    }

}
