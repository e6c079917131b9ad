/*
 * Specialises LinkResourceReader for link resources whose entries must all be of source type 2. It
 * accepts either of two type codes together with one type-specific code. Each entry becomes an
 * ExternalLinkRecord, and the list is wrapped in a TypedLinkResource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ExternalLinkRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.TypedLinkResource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.validation.ResourceFormatException;

/**
 lnkE resource reader
 */
public class LinkExtResourceReader extends LinkResourceReader {
    @Override
    boolean isSignature(int type, int typeSpecific) {
        // Unlike the lnk2 and lnk3 readers, two different type values are accepted here.
        return ((943868237 == type) || (943863348 == type)) && (1819175749 == typeSpecific);
    }

    @Override
    DataSource createLink(
            int sourceType, int descriptorVersion, GlobalIdFactory globalId, String fileName, String fileType,
            String fileCreator) {
        if (sourceType != 2) {
            // One entry of any other source type aborts reading the whole resource.
            throw new ResourceFormatException("LinkDataSource should be liFE data source.");
        }

        return new ExternalLinkRecord(descriptorVersion, globalId.copy(), fileName, fileType, fileCreator);
    }

    @Override
    LinkResource emptySource() {
        // A null array stands for a resource whose declared data length is zero.
        return new TypedLinkResource(null);
    }

    @Override
    LinkResource createSource(DataSource[] sources) {
        return new TypedLinkResource(sources);
    }
}
