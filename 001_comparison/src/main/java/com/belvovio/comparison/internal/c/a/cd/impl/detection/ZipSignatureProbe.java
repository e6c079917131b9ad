package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;

/**
 * Hands off to DwfxProbe only if the stream starts with the four-byte ZIP local file header
 * signature.
 */
public class ZipSignatureProbe implements DetectorNode {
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
        byte[] zipSignature = { (byte) 0x50, (byte) 0x4b, (byte) 0x03, (byte) 0x4 };

        for (byte b : zipSignature) {
            if ((b & 0xFF) != stream.readByte()) {
                // On a mismatch the position is restored and no next probe is set, so detection
                // ends without a package.
                stream.setPosition(position);
                return;
            }
        }

        // The position is also restored on success, so DwfxProbe sees the archive from its start.
        stream.setPosition(position);
        setNext(new DwfxProbe());
    }
}
