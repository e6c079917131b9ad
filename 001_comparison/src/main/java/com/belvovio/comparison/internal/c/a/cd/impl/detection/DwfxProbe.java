package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders.DirectDwfPackage;
import com.belvovio.comparison.internal.vendor.engine.cad.core.sequence.SequenceReader;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.PackageResources;

/**
 * Last probe on the ZIP path: reports a DWFX package when SequenceReader finds a sequence in the
 * archive.
 */
class DwfxProbe implements DetectorNode {
    private DetectorNode node;

    /**
     * Gets the next processor in chain pattern.
     */
    @Override
    public final DetectorNode getNext() {
        return node;
    }

    private void setNext(final DetectorNode value) {
        node = value;
    }

    /**
     * Uses the underlying stream content to detect package type.
     *
     * @param stream Reference to the underlying binary stream.
     * @param package_ Detected package object or null on failed type detection.
     */
    @Override
    public final void probe(BinaryStream stream, DwfPackage[] package_) {
        package_[0] = null;

        setNext(null);

        if (stream == null)
            return;

        if (stream.getStream() == null)
            return;

        if (!stream.canRead())
            return;

        long position = stream.getPosition();
        PackageResources resources = new PackageResources(stream.getStream());
        // With no sequence the result stays null, so the chain reports failure.
        if (new SequenceReader(resources).hasSequence()) {
            package_[0] = new DirectDwfPackage("DWFX", resources);
        }

        // Restored whether or not a package was found; this probe never sets a next probe.
        stream.setPosition(position);
    }
}
