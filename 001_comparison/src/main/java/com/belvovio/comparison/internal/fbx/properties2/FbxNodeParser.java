/*
 * Reads a binary FBX-style node tree from a stream. readNodes first checks the header through
 * readVersion, then reads top-level node records until it reaches a terminator record, and keys
 * each node by its name. A node record holds its end offset, property count, property-list length
 * and name. readProperty scans each property by recording where its value starts and seeking past
 * the payload, so values are decoded later through the same reader. Nested nodes are read by
 * recursion, and the version decides whether the three header fields are int or long width.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.fbx.properties.DocumentReader;
import com.belvovio.comparison.internal.fbx.properties.FbxNode;
import com.belvovio.comparison.internal.imaging.core.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImageException;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FbxNodeParser implements DocumentReader {
    /**
     * Signature that readVersion compares against the stream; its length also sets how many bytes
     * are skipped there.
     */
    private static final byte[] magic = AsciiDecoder.getInstance().getBytes("");
    private final FileNameHelper reader;

    public FbxNodeParser(InputSource2 stream) {
        this.reader = new FileNameHelper(stream);
    }

    /**
     * Compares the first prefixLength bytes as unsigned values, and returns false when either
     * array is shorter, so no index goes out of range.
     */
    private static boolean prefixMatches(byte[] source, byte[] prefix, int prefixLength) {
        if (source.length < prefixLength || prefix.length < prefixLength)
            return false;

        for (int i = 0; i < prefixLength; ++i)
            if ((source[i] & 0xFF) != (prefix[i] & 0xFF))
                return false;

        return true;
    }

    private RenderingSettings readProperty() {
        // The record is created at the position of the type code, before that code is read, so a
        // writer can later seek back and re-read the type.
        RenderingSettings property = new RenderingSettings(reader.stream().getPosition());
        char type = reader.readChar();
        long length;
        switch (type) {
            case 'Y':
                length = 2;
                break;
            case 'C':
                length = 1;
                break;
            case 'I':
            case 'F':
                length = 4;
                break;
            case 'D':
            case 'L':
                length = 8;
                break;
            case 'S':
            case 'R':
                length = reader.readInt();
                break;
            case 'i':
            case 'f':
            case 'd':

            case 'l':
            case 'b':
            case 'c':
                int size = reader.readInt();
                int encoding = reader.readInt();
                int plainLength = reader.readInt();

                // With encoding 0 the payload is element count times element width, e.g. a 'd'
                // array of 10 elements spans 10 * 8 = 80 bytes; with encoding 1 the third header
                // int gives the payload length directly.
                if (encoding == 0) {
                    int stride = 0;
                    switch (type) {
                        case 'd':
                        case 'l':
                            stride = 8;
                            break;
                        case 'i':
                        case 'f':
                            stride = 4;
                            break;
                        case 'c':
                        case 'b':
                            stride = 1;
                            break;
                    }
                    length = size * stride;
                } else if (encoding == 1) {
                    length = plainLength;
                } else
                    throw new FbxImageException("Uknown encoding of array");
                break;
            default:
                throw new FbxImageException(StringUtils.format("", type));
        }

        // skip the value's payload
        reader.stream().seek(length, 1);
        return property;
    }

    private boolean readNode(int version, FbxNode[] iNode) {
        iNode[0] = null;

        // From version 7500 on, the end offset, property count and list length are longs; before
        // that they are ints. All three fields and the name are read before the terminator check,
        // so a terminator's bytes are consumed too.
        long offset = (version >= 7500) ? reader.readLong() : reader.readInt();
        long count = (version >= 7500) ? reader.readLong() : reader.readInt();
        long length = (version >= 7500) ? reader.readLong() : reader.readInt();
        final byte i = reader.readByte();
        String name = reader.readString(i & 0xFF);

        // A record with a zero end offset ends the current sibling list; iNode[0] stays null and
        // the caller's loop stops.
        if (offset == 0)
            return false;

        // every property occupies at least one byte of the property list
        if (count < 0 || count > length || count > Integer.MAX_VALUE)
            throw new FbxImageException("Invalid property count");

        PropertyList props = new PropertyList(reader, (int) count, version);
        for (int c = 0; c < (int) count; ++c)
            props.copyTo(c, readProperty().copy());

        // The node is stored before its children are read because the children are attached to it,
        // and recursion uses its own holder.
        iNode[0] = new FbxNode(name, props);
        // nested nodes follow until the node's end offset
        if (offset - reader.stream().getPosition() > 0) {
            // The child loop stops only when a nested record with a zero end offset is read, not
            // when the position reaches offset.
            FbxNode[] inode = {null};
            while (readNode(version, inode)) {
                iNode[0].children.addItem(inode[0]);
            }
        }
        return true;
    }

    @Override
    public final boolean readVersion(int[] version) {
        // Set first so a caller sees -1 when the signature does not match.
        version[0] = -1;

        // Advances by the signature length, then compares the bytes from peekBytes with the
        // signature; the version int is read only on a match.
        reader.skip(magic.length, true);
        if (!prefixMatches(reader.peekBytes(), magic, magic.length))
            return false;

        version[0] = reader.readInt();
        return true;
    }

    @Override
    public final void readNodes(Dictionary2<String, FbxNode>[] children, int[] version) {
        // A mismatch raises FbxImageException here instead of returning false, and a successful
        // check leaves the stream at the first node record.
        if (!readVersion(version))
            throw new FbxImageException("Unable to read version");

        children[0] = new Dictionary2<String, FbxNode>();

        FbxNode[] iNode = {null};
        while (readNode(version[0], iNode)) {
            children[0].addItem(iNode[0].name, iNode[0]);
        }
    }
}
