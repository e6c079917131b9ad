/*
 * A deferred fixup that, when applied, sets a member, given as a CadFormatReader, on the first
 * record's object to the second record's resolved target.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.reflection.CadFormatReader;

class MemberFixup extends Fixup {
    public CadFormatReader member;

    public MemberFixup(EncodingHelper obj, CadFormatReader member, EncodingHelper data) {
        super(obj, data);
        this.member = member;
    }

    @Override
    protected void apply(DocumentStyles styles) {
        first.setMember(styles, member, second.target);
    }

}
