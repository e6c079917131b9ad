/*
 * Link resource reader whose signature test matches one fixed pair of codes and which accepts only
 * source type 1 entries, building each one as a BinaryRecord. Results are wrapped in
 * SimpleLinkResource, with a null array when the resource declares no data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BinaryRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.SimpleLinkResource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.validation.ResourceFormatException;

/**
 lnk2 resource reader
 */
public class Lnk2ResourceReader extends LinkResourceReader {
    @Override
    boolean isSignature(int type, int typeSpecific) {
        return (943868237 == type) && (1819175730 == typeSpecific);
    }

    @Override
    DataSource createLink(
            int sourceType, int descriptorVersion, GlobalIdFactory globalId, String fileName, String fileType,
            String fileCreator) {
        // Called from readDataSource before an entry's payload is read. A single entry of another
        // type aborts the whole resource with ResourceFormatException.
        if (sourceType != 1) {
            throw new ResourceFormatException("Lnk2Resource should contain only liFD data sources.");
        }

        return new BinaryRecord(descriptorVersion, globalId.copy(), fileName, fileType, fileCreator);
    }

    @Override
    LinkResource emptySource() {
        // Used when the declared data length is zero, so no entries were parsed.
        return new SimpleLinkResource(null);
    }

    @Override
    LinkResource createSource(DataSource[] sources) {
        return new SimpleLinkResource(sources);
    }
}
