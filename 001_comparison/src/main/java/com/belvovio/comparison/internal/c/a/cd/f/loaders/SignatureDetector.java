/*
 * Matches streams that pass both StyleNode's prefix and suffix checks over an 8-byte signature,
 * and uses a new StyleNode as the loader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;

public class SignatureDetector implements LoaderDescriptor {

    @Override
    public long getSignatureLength() {
        return 8;
    }

    @Override
    public boolean matches(BinaryStream stream, DocumentNode options) {
        // The && short-circuits, so the suffix is checked only when the prefix matches.
        return StyleNode.matchesPrefix(stream) && StyleNode.matchesSuffix(stream);
    }

    @Override
    public LineProps createLoader() {
        return new StyleNode();
    }
}
