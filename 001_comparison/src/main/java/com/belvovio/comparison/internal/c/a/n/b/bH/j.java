/*
 * Models a record that pairs a header V with an object id, a model M value, a one-byte reference
 * count and two w references. It turns them into a size, a byte array, a field-by-field equality
 * check and an indented tag dump. The constructor sets each field once through a private setter,
 * and no other code in the class reassigns them. a(e) hands the record to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.bH;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.el;
import com.belvovio.comparison.internal.c.a.n.b.ar.ao;
import com.belvovio.comparison.internal.c.a.n.b.ar.ay;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class j extends U<j> {
    /**
     * Starts as a fresh y, but the constructor always overwrites it with oid.lax(). lan() returns
     * lax() of the stored value rather than the field, and equality compares it with
     * other.lan().lax().
     */
    private com.belvovio.comparison.internal.c.a.n.b.cJ.y KKx = new com.belvovio.comparison.internal.c.a.n.b.cJ.y();

    /**
     * oid is dereferenced at once, so a null oid throws NullPointerException here. The other
     * arguments are stored as given, so a null among them fails only later, in a(), b(), b(j) or
     * toString().
     */
    public j(V header, com.belvovio.comparison.internal.c.a.n.b.cJ.y oid, com.belvovio.comparison.internal.c.a.n.b.model.M jcid, byte countRefValue, com.belvovio.comparison.internal.c.a.n.b.cJ.w fileDataReference, com.belvovio.comparison.internal.c.a.n.b.cJ.w extension) {
        super(header);
        a(oid.lax());
        a(jcid);
        a(countRefValue);
        a(fileDataReference);
        b(extension);
    }

    public com.belvovio.comparison.internal.c.a.n.b.cJ.y lan() {
        return this.KKx.lax();
    }

    private void a(com.belvovio.comparison.internal.c.a.n.b.cJ.y value) {
        this.KKx = value.lax();
    }

    private com.belvovio.comparison.internal.c.a.n.b.model.M KKy;

    public com.belvovio.comparison.internal.c.a.n.b.model.M lao() {
        return this.KKy;
    }

    private void a(com.belvovio.comparison.internal.c.a.n.b.model.M value) {
        this.KKy = value;
    }

    private byte c;

    public byte g() {
        return this.c;
    }

    private void a(byte value) {
        this.c = value;
    }

    private com.belvovio.comparison.internal.c.a.n.b.cJ.w KKz;

    public com.belvovio.comparison.internal.c.a.n.b.cJ.w lap() {
        return this.KKz;
    }

    private void a(com.belvovio.comparison.internal.c.a.n.b.cJ.w value) {
        this.KKz = value;
    }

    private com.belvovio.comparison.internal.c.a.n.b.cJ.w KKA;

    public com.belvovio.comparison.internal.c.a.n.b.cJ.w laq() {
        return this.KKA;
    }

    private void b(com.belvovio.comparison.internal.c.a.n.b.cJ.w value) {
        this.KKA = value;
    }

    @Override
    public long a() {
        // Each partial sum passes through e.f with 10, in this order: header size, plus 9, plus
        // the FileDataReference size, plus the Extension size. lan(), lao() and g() are never
        // queried, so the constant 9 is the only term between the header and the two references.
        return com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lah().a(), 10) + 9L, 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(lap().a(), 10), 10) + com.belvovio.comparison.internal.c.a.n.b.cC.e.f(laq().a(), 10), 10);
    }

    @Override
    public void a(e visitor) {
        visitor.a(this);
    }

    @Override
    public byte[] b() {
        // Parts are appended in a fixed order: header, oid, jcid, count byte, file data reference,
        // extension. Each multi-byte part goes through ao.nk and then ao.b, and el.i turns the
        // collected list into the returned array.
        List<Byte> b = new List<Byte>();
        b.addRange(ao.b(ao.nk(lah().b())));
        b.addRange(ao.b(ao.nk(lan().b())));
        b.addRange(ao.b(ao.nk(lao().b())));
        b.addItem(g());
        b.addRange(ao.b(ao.nk(lap().b())));
        b.addRange(ao.b(ao.nk(laq().b())));

        return el.i(b);
    }

    /**
     * null gives false and the same reference gives true. Otherwise the T.nj values of both sides
     * must match under e. The fields are then compared left to right with short-circuit, so the
     * first mismatch ends the check.
     */
    public boolean b(j other) {
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(other, null)) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.n.b.ar.T.b(this, other)) {
            return true;
        }
        if (!com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(this).e(com.belvovio.comparison.internal.c.a.n.b.ar.T.nj(other))) {
            return false;
        }
        return lah().b(other.lah()) && lan().c(other.lan().lax()) && lao().b(other.lao()) && ay.b(g(), other.g()) && lap().c(other.lap()) && laq().c(other.laq());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof j) {
            return this.b((j) obj);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        com.belvovio.comparison.internal.c.a.n.b.M.b text = new com.belvovio.comparison.internal.c.a.n.b.M.b();
        // af.a replaces every \r\n in a child's text with \r\n\t, so a header text "A\r\nB"
        // appears as "A\r\n\tB" under its tag. The tags run Oid, Header, Jcid and so on, which
        // differs from the byte order in b().
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Oid", com.belvovio.comparison.internal.c.a.n.b.cC.e.a(lan())));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Header", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lah().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Jcid", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lao().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "CountRef", com.belvovio.comparison.internal.c.a.n.b.cC.e.a(Byte.valueOf(g()))));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "FileDataReference", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(lap().toString(), "\r\n", "\r\n\t")));
        text.aiH(com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "\r\n<{0}>\r\n\t{1}\r\n</{0}>", "Extension", com.belvovio.comparison.internal.c.a.n.b.ar.af.a(laq().toString(), "\r\n", "\r\n\t")));

        return com.belvovio.comparison.internal.c.a.n.b.ar.af.b(com.belvovio.comparison.internal.c.a.n.b.ay.b.kSk(), "<ObjectDeclarationFileData3RefCountFND>{0}\r\n" + "</ObjectDeclarationFileData3RefCountFND>", text.fx("\r\n", "\r\n\t"));
    }

}
