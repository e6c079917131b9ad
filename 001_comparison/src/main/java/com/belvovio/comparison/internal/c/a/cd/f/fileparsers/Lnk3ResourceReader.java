/*
 * Link resource reader that differs from the lnk2 reader only in its type-specific signature code
 * and result wrapper. It accepts only source type 1 entries, builds each one as a BinaryRecord and
 * wraps them in ExtendedLinkResource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BinaryRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ExtendedLinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LinkResource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.validation.ResourceFormatException;

/**
 lnk3 resource reader
 */
public class Lnk3ResourceReader extends LinkResourceReader {
    @Override
    boolean isSignature(int type, int typeSpecific) {
        return (943868237 == type) && (1819175731 == typeSpecific);
    }

    @Override
    DataSource createLink(
            int sourceType, int descriptorVersion, GlobalIdFactory globalId, String fileName, String fileType,
            String fileCreator) {
        // Rejects the whole resource as soon as one entry header names a different source type,
        // before that entry's payload is touched.
        if (sourceType != 1) {
            throw new ResourceFormatException("Lnk3Resource should contain only liFD data sources.");
        }

        return new BinaryRecord(descriptorVersion, globalId.copy(), fileName, fileType, fileCreator);
    }

    @Override
    LinkResource emptySource() {
        // A null array marks a resource whose data length was read as zero.
        return new ExtendedLinkResource(null);
    }

    @Override
    LinkResource createSource(DataSource[] sources) {
        return new ExtendedLinkResource(sources);
    }
}
