/*
 * Extends XmlEntityEncoder with a buffer of its own and tags itself with the EntityMarker
 * interface.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.xml;

import com.belvovio.comparison.internal.vendor.library.core.compat.dotnet.system.collections.WriteContext2;

public class XmlEntityEncoderImpl extends XmlEntityEncoder implements XmlEntityEncoder.EntityMarker {

    private WriteContext2 buffer = new WriteContext2();

}
