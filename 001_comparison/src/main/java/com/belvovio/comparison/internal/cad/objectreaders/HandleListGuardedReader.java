/*
 * Builds on the flag variant so that text comes from a separately loaded string table. That table
 * must be loaded before the base read consumes any field.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;

public class HandleListGuardedReader extends HandleListFlagReader {
    public HandleListGuardedReader(SortentsTable page, int objectType, ObjectContext ctx) {
        super(page, objectType, ctx);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Moves the stream to the owner handle before the base trailer loop collects handle
        // references.
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
