/*
 * Fills eo's hooks: b() adds the leader line's type, color, weight, arrow size and flags at the
 * end of each segment, c() adds a fixed short 0 after each leader line, and d() ends the record
 * with the top and bottom attachment values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;

/// <summary>
///     Writes data of leader line structure.
/// </summary>
public class ep extends eo {
    public ep(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadMLeaderContextData data, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, data, parent);
    }

    @Override
    protected void b() {
        bs(hyj.getLeaderNode().getLeaderLine().getLeaderType());
        zA(hyj.getLeaderNode().getLeaderLine().getColor());
        d(hyj.getLeaderNode().getLeaderLine().getWeight());
        dG(hyj.getLeaderNode().getLeaderLine().getArrowSize());
        d(hyj.getLeaderNode().getLeaderLine().getFlags());
    }

    @Override
    protected void c() {
        bs((short) 0);
    }

    @Override
    protected void d() {
        bs(hyj.getStyleTopAttachment());
        bs(hyj.getStyleBottomAttachment());
    }
}
