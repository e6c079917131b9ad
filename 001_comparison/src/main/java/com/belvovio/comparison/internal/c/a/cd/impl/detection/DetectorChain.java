/*
 * Walks a chain of detector nodes over one stream, with each node choosing its successor, and
 * reports whether a package resulted.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.FormatDetector;

public class DetectorChain implements FormatDetector {

    private DetectorNode node;

    public DetectorChain(DetectorNode startNode) {
        node = startNode;
    }

    @Override
    public final boolean detect(BinaryStream stream, DwfPackage[] package_) {
        package_[0] = null;

        while (node != null) {
            // Each probe clears package_[0] first, so only the last node's result survives.
            node.probe(stream, package_);

            // Advancing the field consumes the chain, so a repeat call on this instance returns
            // false.
            node = node.getNext();
        }

        return package_[0] != null;
    }
}
