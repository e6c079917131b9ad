/*
 * Gathers procedure entries from a single ProcedureTokenParser child, which runs over the same
 * input with this parser as its parent.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.helpers.BitOps;

class ProcedureParser extends FontParser {
    private AfmEntryList procedures;

    public ProcedureParser(InputBuffer input) {
        super(input, null);
        super.setChildren(new FontParser[]{new ProcedureTokenParser(input, this, true, true)});

        headPatterns = new byte[0][];
        tailPatterns = new byte[0][];
    }

    public final AfmEntryList getProcedures() {
        return procedures;
    }

    public final void setProcedures(AfmEntryList value) {
        procedures = value;
    }

    @Override
    public void reset() {
        // Installs a fresh list before the base reset, so entries from a previous run are dropped.
        setProcedures(new AfmEntryList());
        super.reset();
    }

    @Override
    public void onEvent(Object sender) {
        ProcedureTokenParser token = BitOps.tryCast(sender, ProcedureTokenParser.class);
        if (token != null) {
            // Only events from a ProcedureTokenParser add an entry. Every event still reaches the
            // base handler.
            getProcedures().addEntry(token.getEntry());
        }
        super.onEvent(sender);
    }

    @Override
    protected void advance(int code) {
        super.advance(code);
    }
}
