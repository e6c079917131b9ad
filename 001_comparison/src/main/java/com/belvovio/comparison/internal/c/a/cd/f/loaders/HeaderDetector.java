/*
 * Identifies streams that RecordParser's probe accepts within a 512-byte signature and pairs them
 * with TableLoader for loading.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.records.RecordParser;

public class HeaderDetector implements LoaderDescriptor {
    @Override
    public long getSignatureLength() {
        return 512;
    }

    @Override
    public boolean matches(BinaryStream stream, DocumentNode options) {
        int tableSignature = 0;
        // probe reports a signature through this one-element array as an out parameter, but only
        // the boolean status is returned; TableLoader repeats the probe to get the signature for
        // itself.
        int[] signatureRef = { tableSignature };
        boolean tableStatus = RecordParser.probe(stream.getBaseStream(), false, signatureRef);
        tableSignature = signatureRef[0];
        return tableStatus;
    }

    @Override
    public LineProps createLoader() {
        return new TableLoader();
    }
}
