/*
 * Models a link to an external file, built with type code 2. Each accessor first checks
 * getSourceType, and in places getVersion, and throws InvalidStateException when the property does
 * not apply. The string accessors read named descriptors and trim NUL characters. writeBody writes
 * a component-info block listing the descriptor keys, then an optional date, then the file size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CollectionUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.lib.graphics.core.formats.imaging3.Selector;
import com.belvovio.comparison.internal.lib.graphics.core.formats.imaging3.Filter;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.imaging.BinaryStream;

/**
 * Represents an external file link.
 */
public class ExternalLinkRecord extends DataSource {

    private long fileSize;
    /**
     * setDate passes this instance to value.copyTo instead of reassigning it, so the field always
     * refers to the object created here.
     */
    private DateTime date = new DateTime();

    /**
     * Initializes a new instance.
     */
    public ExternalLinkRecord() {
        super(2);
    }

    public ExternalLinkRecord(int version, GlobalIdFactory globalIdFactory, String internalKey, String name, String fullPath) {
        super(2, version, globalIdFactory.createId(), internalKey, name, fullPath);
    }

    /**
     * Gets the date.
     */
    public final DateTime getDate() {
        // Both the getter and the setter require type 2 and version 3 or later.
        if (getSourceType() != 2 || getVersion() < 3) {
            throw new InvalidStateException("You cannot access Date property, it is available only for liFE data source with version 3 or greater");
        }
        return date;
    }

    /**
     * Sets the date.
     */
    public final void setDate(DateTime value) {
        if (getSourceType() != 2 || getVersion() < 3) {
            throw new InvalidStateException("You cannot access Date property, it is available only for liFE data source with version 3 or greater");
        }
        value.copyTo(date);
    }

    /**
     * Gets the size of the file.
     */
    public final long getFileSize() {
        if (getSourceType() != 2) {
            throw new InvalidStateException("You cannot access FileSize property, it is available only for liFE data source");
        }
        return fileSize;
    }

    /**
     * Sets the size of the file.
     */
    public final void setFileSize(long value) {
        if (getSourceType() != 2) {
            throw new InvalidStateException("You cannot access FileSize property, it is available only for liFE data source");
        }
        fileSize = value;
    }

    /**
     * Gets the name of the file to which the link is pointing.
     */
    public final String getFileName() {
        // Unlike the other accessors, this one also accepts type 1.
        if (getSourceType() != 2 && getSourceType() != 1) {
            throw new InvalidStateException("You cannot access FileName property, it is available only for liFE or liFE data source");
        }
        // The key depends on isUsingLibraryKeys. The descriptor must be a StringDescriptor or the
        // cast throws, and NUL characters are trimmed from the value.
        return StringUtils.trimChars(((StringDescriptor) getDescriptor(isUsingLibraryKeys() ? "libraryName" : "Nm  ")).getValue(), new char[]{'\0'});
    }

    /**
     * Gets the full path to the file.
     */
    public final String getFullPath() {
        if (getSourceType() != 2) {
            throw new InvalidStateException("You cannot access FullPath property, it is available only for liFE data source");
        }
        return StringUtils.trimChars(((StringDescriptor) getDescriptor("fullPath")).getValue(), new char[]{'\0'});
    }

    /**
     * Gets the relative path to the target file.
     */
    public final String getRelativePath() {
        // RelativePath and ElementName are mutually exclusive: this one requires
        // isUsingLibraryKeys to be false, ElementName requires it to be true.
        if (getSourceType() != 2 || isUsingLibraryKeys()) {
            throw new InvalidStateException("You cannot access RelativePath property, it is available only for liFE data source when IsLibraryLink is false");
        }
        return StringUtils.trimChars(((StringDescriptor) getDescriptor("relPath")).getValue(), new char[]{'\0'});
    }

    /**
     * Gets the name of the element in library.
     */
    public final String getElementName() {
        if (getSourceType() != 2 || !isUsingLibraryKeys()) {
            throw new InvalidStateException("You cannot access ElementName property, it is available only for liFE data source when IsLibraryLink is true");
        }
        return StringUtils.trimChars(((StringDescriptor) getDescriptor("elementName")).getValue(), new char[]{'\0'});
    }

    @Override
    void writeBody(BinaryStream stream) {
        // Lists every descriptor key except compInfo. The identity selector only turns the key
        // collection into a String array before filtering.
        writeCompInfo(stream, "ExternalFileLink", CollectionUtils.filterToArray(CollectionUtils.mapToArray(descriptorsByName.getKeys(), new Selector<String, String>() {
            @Override
            public String select(String key) {
                return key;
            }
        }, String.class), new Filter<String>() {
            @Override
            public boolean accept(String key) {
                return !"compInfo".equals(key);
            }
        }, String.class));
        // Date bytes appear only from version 3 onward; before that the body goes straight to the
        // file size.
        if (getVersion() >= 3) {
            // Zero ticks means no date and is written as 16 zero bytes.
            if (getDate().getTicks() == 0) {
                stream.write(new byte[16]);
            } else {
                // Writes the year through ByteConverter, then month, day, hour and minute as one
                // byte each, then the seconds as a double.
                stream.write(ByteConverter.toBytes(getDate().getYear()));
                stream.writeByte((byte) getDate().getMonth());
                stream.writeByte((byte) getDate().getDay());
                stream.writeByte((byte) getDate().getHour());
                stream.writeByte((byte) getDate().getMinute());
                stream.write(ByteConverter.toBytes((double) (getDate().getSecond() + getDate().getMillisecond() / 1000)));
            }
        }
        // The size is written as 8 bytes for every version. getFileSize throws unless the source
        // type is 2, so the write fails for other types.
        stream.write(ByteConverter.longToBytes(getFileSize()));
    }
}
