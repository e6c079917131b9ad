/*
 * Checks whether a stream begins with a 12-byte "(DWF V" text header and, if so, picks a package
 * type by whether the four bytes after it equal the signature bytes. The answer comes back through
 * package_[0], and this probe always ends the chain.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders.CachedDwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders.StreamingDwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.PackageResources;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.StreamResources;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

class DwfZipProbe implements DetectorNode {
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
        // Cleared first so every early return below reports no detection.
        package_[0] = null;

        // Never set again, so the chain stops here whatever the outcome.
        setNext(null);

        if (stream == null)
            return;

        if (stream.getStream() == null)
            return;

        if (!stream.canRead())
            return;

        String prefix;
        {
            byte[] buffer = new byte[12];
            // With fewer than 12 bytes there is no header, so detection fails.
            if (stream.read(buffer, 0, buffer.length) < buffer.length)
                return;
            prefix = CadByteUtils.readCString(buffer, 0);
        }

        // Unlike the text-header probe, only the DWF prefix is accepted here.
        if (!StringUtils.startsWith(prefix, "(DWF V")) {
            return;
        }

        // Position just past the header, restored below so either package starts reading there.
        long position = stream.getPosition();
        byte[] signature = { (byte) 0x50, (byte) 0x4b, (byte) 0x03, (byte) 0x4 };
        boolean isDwfx = true;

        for (byte b : signature) {
            // b & 0xFF turns the signed byte into 0..255 so it can equal the int from readByte;
            // e.g. 0x50 compares as 80.
            if ((b & 0xFF) != stream.readByte()) {
                isDwfx = false;
                // Stops at the first mismatch; bytes already read are undone by the reset below.
                break;
            }
        }

        // The reset runs on both branches, so the matching loop never moves the stream for the
        // package.
        stream.setPosition(position);
        if (!isDwfx) {
            package_[0] = new CachedDwfPackage(prefix,
                    new StreamResources(stream.getStream()));
        } else {
            // A signature match after the header selects the streaming package with package
            // resources instead of stream resources.
            package_[0] = new StreamingDwfPackage(prefix, new PackageResources(stream.getStream()));
        }

    }
}
