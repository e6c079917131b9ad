/*
 * Reads and writes application id table entries with no fields of its own, passing the entry,
 * version and context to CadTableObjectHandler.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

/**
 * Table entry handler for application id objects.
 */
public class AppIdHandler extends CadTableObjectHandler {
    public AppIdHandler(CadAppIdTableObject obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }
}
