/*
 * Base type for section readers. read() does nothing by default, and write() throws
 * CadFormatException naming the runtime class unless a subclass, such as HandleSectionReader,
 * overrides it.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.cad.dwg.errors.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class SectionReader {
    public void read() {
    }

    public void write(CadBitStream n) {
        throw new CadFormatException(StringUtils.concat(new String[]{"Not implemented in ", ObjectUtils.typeOf(this).getName()}));
    }
}
