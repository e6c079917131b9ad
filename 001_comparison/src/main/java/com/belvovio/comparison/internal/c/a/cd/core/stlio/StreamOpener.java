/*
 * Checks whether a named source exists and opens it as InputSource2; FileStreamReader calls exists
 * before open.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlio;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface StreamOpener
{
    boolean exists(String srcFileName);

    InputSource2 open(String srcFileName);
}
