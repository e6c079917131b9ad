/*
 * Shared parsing for link resources. Subclasses supply the signature test, the factory for single
 * data sources and the wrappers for empty or filled results, while this class walks the byte
 * layout. createLayer reads a data length and then calls readLink repeatedly. Each readLink call
 * parses an entry header through readDataSource, which calls back into createLink, then a size,
 * optional embedded descriptors and data that depends on the source type. The version carried by
 * each data source decides which trailing fields exist, so the read order must match the stream
 * exactly. The final methods fix this sequence, and subclasses change only the hooks.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BinaryRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataSourceType;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ExternalLinkRecord;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LinkResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ResourceUtil;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.errors.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.layers.ILayerResource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Base reader for lnk2, lnk3 and lnkE resources
 */
public abstract class LinkResourceReader implements RenderSource {
    @Override
    public final boolean canRender(BinaryStream stream, int resourceLength) {
        boolean isSolidColor = false;
        byte[] buffer = new byte[8];
        // Fewer than eight readable bytes returns false. Otherwise the two 32-bit header values
        // are judged by the subclass's isSignature.
        if (stream.read(buffer) == buffer.length) {
            isSolidColor = isSignature(ByteConverter.toInt32(buffer, 0),
                    ByteConverter.toInt32(buffer, 4));
        }

        return isSolidColor;
    }

    @Override
    public final ILayerResource createLayer(BinaryStream stream, int resourceLength) {
        stream.seek(8, 0);
        // resourceLength is passed on to readLength and is also used below as the size of the
        // length field in four-byte units.
        long sourceDataLength = StringCodec.readLength(stream, resourceLength);
        // A zero length returns the empty wrapper at once, with no further bytes read.
        if (0 == sourceDataLength) {
            return emptySource();
        }

        // The first entry starts after the signature and the length field. With resourceLength 1
        // it starts at 8 + 4 = 12, and with 2 at 16. For example, a start of 12 and a length of
        // 100 give an endPos of 112.
        long linkDataPosition = 8 + 4 * resourceLength;
        long endPos = linkDataPosition + sourceDataLength;

        ItemList <DataSource> sources = new ItemList <>();
        // The do-while loop always reads at least one entry once the length is non-zero.
        do {
            // The one-element array lets readLink move the expected start of the next entry
            // forward.
            long[] linkStartPos = {linkDataPosition};
            final DataSource source = readLink(stream, linkStartPos);
            linkDataPosition = linkStartPos[0];
            sources.addItem(source);
            // Adjust stream position with padding
            if (linkDataPosition - stream.getPosition() > 0) {
                stream.seek(linkDataPosition, 0);
            }
        }
        while (endPos - stream.getPosition() > 4); // Greater than 4 bytes padding
        stream.seek(endPos, 0);
        return createSource(sources.toArray(new DataSource[0]));
    }

    public final DataSource readLink(BinaryStream stream, long[] linkStartPos) {
        // Read link length and resource header
        final long linkLength = ByteConverter.toInt64(StringCodec.readBytes(stream, 8), 0);
        linkStartPos[0] += linkLength + 8 + ResourceUtil.getPadding(linkLength);
        if (linkLength < 10) {
            throw new InvalidStateException("Wrong link data source length");
        }

        // Reads the entry header and builds the DataSource through the subclass's createLink.
        DataSource source = readDataSource(stream);

        // Read file links data
        long fileSize = ByteConverter.toInt64(StringCodec.readBytes(stream, 8), 0);
        // Everything after the file size is optional. It is read only while the position is still
        // before the computed end of the entry, and otherwise the source keeps only its header
        // fields.
        if (stream.getPosition() < linkStartPos[0]) {
            // A single flag byte, where any non-zero value means embedded descriptors follow.
            boolean hasDescriptorValue = stream.readByte() != 0;
            if (hasDescriptorValue) {
                // Read embedded descriptor values related to representative file
                readEmbeddedFiles(stream, source);
            }

            int sourceType = source.getSourceType();
            // The casts rely on createLink returning a BinaryRecord for type 1 and an
            // ExternalLinkRecord for type 2, as the subclasses shown here do.
            switch (sourceType) {
                case 1:
                    readFileSourceData(stream, fileSize, (BinaryRecord) source);
                    break;

                case 2:
                    readLinkSourceData(stream, (ExternalLinkRecord) source);
                    break;

                case 3:
                    // Type 3 reads an eight-byte value and discards it.
                    ByteConverter.toInt64(StringCodec.readBytes(stream, 8), 0);
                    break;

                default:
                    throw new ArgumentOutOfRangeException(
                            "type",
                            StringUtils.format(
                                    "Unexpected value '{0}': only liFD, liFE, liFA are supported ",
                                    new Object[]{EnumHelper.toString(DataSourceType.class, sourceType)}));
            }
        }

        return source;
    }

    /**
     * Receives the type and type-specific integers from the first eight header bytes.
     */
    abstract boolean isSignature(int type, int typeSpecific);

    /**
     * Called with the fields parsed from the entry header. It can throw to reject source types
     * that a resource does not allow.
     */
    abstract DataSource createLink(
            int sourceType, int descriptorVersion, GlobalIdFactory globalId, String fileName, String fileType,
            String fileCreator);

    abstract LinkResource emptySource();

    abstract LinkResource createSource(DataSource[] sources);

    /**
     * The embedded file bytes, exactly fileSize of them, come before the trailing fields that
     * depend on the version.
     */
    private static void readFileSourceData(BinaryStream stream, long fileSize, BinaryRecord source) {
        source.setData(StringCodec.readBytes(stream, fileSize));
        readCommonData(stream, source);
    }

    /**
     * For this source type the descriptors are read unconditionally, in addition to the optional
     * set in readLink. Sources of version 3 or higher then carry a 16-byte timestamp. A 64-bit
     * file size and the version-dependent trailing fields follow.
     */
    private static void readLinkSourceData(BinaryStream stream, ExternalLinkRecord source) {
        int sourceVersion = source.getVersion();
        // Read embedded descriptor values related to representative file
        readEmbeddedFiles(stream, source);
        if (sourceVersion >= 3) {
            // The 16-byte layout is: a 32-bit year, then one unsigned byte each for month, day,
            // hour and minute, then a double for seconds at offset 8. For example, 12.3456 seconds
            // gives 12 whole seconds and round(345.6) = 346 milliseconds.
            byte[] fileTimeData = StringCodec.readBytes(stream, 16);
            final int year = ByteConverter.toInt32(fileTimeData, 0); // #0
            final int month = fileTimeData[4] & 0xff; // #4
            final int date = fileTimeData[5] & 0xff; // #5
            final int hour = fileTimeData[6] & 0xff; // #6
            final int minute = fileTimeData[7] & 0xff; // #7
            final double seconds = ByteConverter.toDouble(fileTimeData, 8); // #8
            final int wholeSeconds = TypeUtils.toInt(seconds);
            final int fracionalSeconds = TypeUtils.toInt(MathUtils.round((seconds - wholeSeconds) * 1000.0));

            // A year of zero leaves the date unset. The 16 bytes are still consumed, so the stream
            // stays aligned.
            if (year != 0) {
                final DateTime dateTime =
                        new DateTime(year, month, date, hour, minute, TypeUtils.toInt(seconds), fracionalSeconds);
                source.setDate(dateTime.copy());
            }
        }

        final long fileSize = ByteConverter.toInt64(StringCodec.readBytes(stream, 8), 0);
        source.setFileSize(fileSize);

        readCommonData(stream, source);
    }

    /**
     * Reads fields that exist only from certain versions on. Version 5 adds a Unicode string,
     * trimmed of NUL characters, as the child document ID. Version 6 adds a double modification
     * time. Version 7 adds a lock byte, where only the value 1 means locked. A source below
     * version 5 reads nothing here.
     */
    private static void readCommonData(BinaryStream stream, DataSource source) {
        int version = source.getVersion();
        if (version >= 5) {
            final String computerName = StringCodec.readUnicodeString(stream);
            char[] asd = new char[] {'\0'};
            source.setChildDocId(StringUtils.trim(computerName, asd));
        }

        if (version >= 6) {
            final double modificationTime = ByteConverter.toDouble(StringCodec.readBytes(stream, 8), 0);
            source.setAssetModTime(modificationTime);
        }

        if (version >= 7) {
            final boolean fileLockStatus = stream.readByte() == 1;
            source.setAssetLockedState(fileLockStatus);
        }
    }

    private static void checkDescriptorVersion(BinaryStream stream) {
        // Read descriptor revision (version).
        final int desciptorRevision = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        // The descriptor revision must be 16, the same value the effects reader requires. Anything
        // else throws before any descriptor is read.
        if (desciptorRevision != 16) {
            throw new InvalidStateException("Wrong descriptor version specified for the link resource");
        }
    }

    private static void readEmbeddedFiles(BinaryStream stream, DataSource source) {
        checkDescriptorVersion(stream);
        // The name and class ID are read only to move past them.
        final String unicodeName = StringCodec.readUnicodeString(stream);
        final ClassId typeClassId = new ClassId(StringCodec.readClassIdData(stream));
        final int itemCount = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        for (int idx = 0; idx < itemCount; idx++) {
            // Each value is read through an InputStream over the base stream and appended to the
            // source, one per declared item.
            final DescriptorValue descriptorValue = DescriptorReader.readFromStream(stream.getBaseStream().toInputStream());
            source.addDescriptor(descriptorValue);
        }
    }

    /**
     * The first eight bytes are a four-character type tag and a 32-bit descriptor version.
     */
    private DataSource readDataSource(BinaryStream stream) {
        byte[] linkedDataTypeData = StringCodec.readBytes(stream, 8);
        final String linkedDataType = StringCodec.getString(linkedDataTypeData, 0, 4);
        final int descriptorVersion = ByteConverter.toInt32(linkedDataTypeData, 4);
        int type;
        // Any RuntimeException while parsing the tag into DataSourceType is rewrapped as
        // InvalidStateException, with the original kept as the cause.
        try {
            type = (int) EnumBase.parse(
                    TypeUtils.typeOf(DataSourceType.class), linkedDataType, false);
        } catch (RuntimeException ex) {
            throw new InvalidStateException(
                    StringUtils.format(
                            "Unexpected value '{0}': only liFD, liFE, liFA are supported ",
                            new Object[]{linkedDataType}), ex);
        }

        final String uniqueId = StringCodec.readIdString(stream);
        final GlobalIdFactory globalId = new GlobalIdFactory(uniqueId);
        char[] asd = new char[] {'\0'};
        // The file name, type and creator all have NUL characters trimmed. The type and creator
        // share one eight-byte block, four bytes each.
        final String fileName = StringUtils.trim(StringCodec.readUnicodeString(stream), asd);

        byte[] fileTypeAndCreatorData = StringCodec.readBytes(stream, 8);
        final String fileType =
                StringUtils.trim(StringCodec.getString(fileTypeAndCreatorData, 0, 4), new char[] {'\0'});
        final String fileCreator =
                StringUtils.trim(StringCodec.getString(fileTypeAndCreatorData, 4, 4), new char[] {'\0'});

        // The subclass receives a copy of the global ID rather than the local instance.
        return createLink(type, descriptorVersion, globalId.copy(), fileName, fileType, fileCreator);
    }
}
