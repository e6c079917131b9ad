/*
 * Maps a PostScript Procedure to an InputSource2; the interface fixes only that signature, leaving
 * how the source is produced to implementers.
 */
package com.belvovio.comparison.internal.postscript.callbacks;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface Resolver {
    InputSource2 resolve(Procedure proc);
}
