package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;

/**
 * Entry probe: peeks one byte and picks the next probe without consuming input.
 */
public class StreamTypeProbe implements DetectorNode {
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

        long initialPosition = stream.getPosition();

        int signature = stream.readByte();

        // The position is restored so the chosen probe reads from the same start.
        stream.setPosition(initialPosition);

        // 80 is ASCII 'P', the first ZIP signature byte, and 40 is '('. Any other byte leaves no
        // next probe, so detection ends with no package.
        if (signature == (80 & 0xFF))
            setNext(new ZipSignatureProbe());
        else if (signature == (40 & 0xFF))
            setNext(new DwfTextHeaderProbe());

    }
}
