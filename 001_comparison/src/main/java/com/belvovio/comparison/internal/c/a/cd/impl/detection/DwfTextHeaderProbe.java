package com.belvovio.comparison.internal.c.a.cd.impl.detection;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DetectorNode;
import com.belvovio.comparison.internal.c.a.cd.impl.packaging.DwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.loaders.CachedDwfPackage;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.resources.StreamResources;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

class DwfTextHeaderProbe implements DetectorNode {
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

        String prefix;
        {
            // Reads a fixed 12-byte header; a short read ends detection with no package.
            byte[] buffer = new byte[12];
            if (stream.read(buffer, 0, buffer.length) < buffer.length)
                return;
            prefix = CadByteUtils.readCString(buffer, 0);
        }

        // Only DWF or W2D text headers pass; anything else leaves no package and no next probe.
        if (!StringUtils.startsWith(prefix, "(DWF V") && !StringUtils.startsWith(prefix, "(W2D V")) {
            return;
        }

        long position = stream.getPosition();
        int signature = stream.readByte();

        // A following 'P' hints at a ZIP payload after the header. Any other byte is put back and
        // the whole stream becomes a cached package.
        if (signature != (80 & 0xFF)) {
            stream.setPosition(position);
            package_[0] = new CachedDwfPackage(prefix,
                    new StreamResources(stream.getStream()));
        } else {
            // rewind to the start of the 12-byte header
            stream.setPosition(position - 12);
            // DwfZipProbe reads the header again itself, which is why the position was rewound.
            setNext(new DwfZipProbe());
        }

    }
}
