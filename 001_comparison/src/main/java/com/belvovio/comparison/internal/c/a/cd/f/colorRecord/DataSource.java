package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.imaging.engine.formats.errors.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.imaging.engine.formats.errors.CadFormatException;
import com.belvovio.comparison.internal.core.imaging.engine.formats.exceptions.InvalidDataException2;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.core.imaging.engine.formats.utils.KeyIndex;
import com.belvovio.comparison.internal.core.imaging.engine.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

import java.util.Iterator;

public abstract class DataSource {
    static final ItemList<String> reservedNames;
    final Dictionary2<String, DescriptorValue> descriptorsByName;
    private final int sourceType;
    private int version;
    private String name;
    private GlobalIdFactory uniqueId;
    private String relativePath;
    private String fileCreator;
    private boolean hasCompInfo;
    private IntDescriptor compId;
    private IntDescriptor originalCompId;
    private String childDocId;
    private double assetModTime;
    private boolean assetLockedState;
    private boolean usesLibraryKeys;
    private static final KeyIndex compInfoKeys;
    
    DataSource(final int type) {
        this.descriptorsByName = new Dictionary2<String, DescriptorValue>(10);
        this.uniqueId = new GlobalIdFactory();
        this.sourceType = type;
        this.version = 7;
        this.hasCompInfo = false;
        this.name = StringUtils.title;
        this.childDocId = StringUtils.title;
        this.initCompIds(0, 0);
        switch (type) {
            case 0:
            case 1: {
                return;
            }
            case 2: {
                this.initFileDescriptors();
                return;
            }
            case 3: {
                throw new CadFormatException("liFA type of link data source is not implemented.");
            }
            default: {
                throw new ArgumentOutOfRangeException2("type", StringUtils.format("Unexpected value '{0}': only liFD, liFE, liFA are supported ", new Object[] { EnumHelper.toString(DataSourceType.class, type) }));
            }
        }
    }
    
    DataSource(final int type, final int version, final GlobalIdFactory uniqueId, final String name, final String relativePath, final String fileCreator) {
        this(type);
        this.version = version;
        uniqueId.copyTo(this.uniqueId);
        this.name = name;
        this.relativePath = relativePath;
        this.setFileCreator(fileCreator);
    }
    
    public final int getSourceType() {
        return this.sourceType;
    }
    
    public final GlobalIdFactory getUniqueId() {
        if (this.getSourceType() == 0) {
            throw new InvalidStateException("You cannot access UniqueId property, it is unavailable for empty data source");
        }
        return this.uniqueId;
    }
    
    public final int getVersion() {
        return this.version;
    }
    
    public final void setFileCreator(final String value) {
        if (this.getSourceType() == 0) {
            throw new InvalidStateException("You cannot access FileCreator property, it is unavailable for empty data source");
        }
        this.fileCreator = value;
    }
    
    public final String getChildDocId() {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 5) {
            throw new InvalidStateException("You cannot access ChildDocId property, it is available only for liFE or liFE data source with version 5 or greater");
        }
        return this.childDocId;
    }
    
    public final void setChildDocId(final String value) {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 5) {
            throw new InvalidStateException("You cannot access ChildDocId property, it is available only for liFE or liFE data source with version 5 or greater");
        }
        this.childDocId = value;
    }
    
    public final double getAssetModTime() {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 6) {
            throw new InvalidStateException("You cannot access AssetModTime property, it is available only for liFE or liFE data source with version 6 or greater");
        }
        return this.assetModTime;
    }
    
    public final void setAssetModTime(final double value) {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 6) {
            throw new InvalidStateException("You cannot access AssetModTime property, it is available only for liFE or liFE data source with version 6 or greater");
        }
        this.assetModTime = value;
    }
    
    public final boolean getAssetLockedState() {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 7) {
            throw new InvalidStateException("You cannot access AssetLockedState property, it is available only for liFE or liFE data source with version 7");
        }
        return this.assetLockedState;
    }
    
    public final void setAssetLockedState(final boolean value) {
        if (this.getSourceType() != 2 && this.getSourceType() != 1 || this.getVersion() < 7) {
            throw new InvalidStateException("You cannot access AssetLockedState property, it is available only for liFE or liFE data source with version 7");
        }
        this.assetLockedState = value;
    }
    
    public final boolean isUsingLibraryKeys() {
        return this.usesLibraryKeys;
    }
    
    public final long getEncodedSize() {
        return ResourceUtil.getPaddedLength(this.computeRecordLength());
    }
    
    int getExtraHeaderSize() {
        return 0;
    }
    
    final DescriptorValue getDescriptor(final String name) {
        return this.descriptorsByName.get_Item(name);
    }
    
    public final void writeTo(final BinaryStream r) {
        final long startPosition = r.getPosition();
        final long recordLength = this.computeRecordLength();
        final long totalLengthInclZeros = startPosition + recordLength + 8L + ResourceUtil.getPaddingLength(recordLength);
        final int sourceType = this.sourceType;
        r.write(ByteConverter.toInt64Bytes(recordLength));
        StringCodec.writePascalString(r, EnumHelper.toString(DataSourceType.class, sourceType), 4);
        r.write(ByteConverter.toInt32Bytes(this.version));
        StringCodec.writeString(r, this.uniqueId.toString());
        StringCodec.writeUnicodeString(r, StringUtils.concat(new Object[] { this.name, '\0' }));
        StringCodec.writePascalString(r, this.relativePath, 4);
        StringCodec.writePascalString(r, this.fileCreator, 4);
        r.write(ByteConverter.toInt64Bytes((long) this.getExtraHeaderSize()));
        r.writeByte(this.hasCompInfo ? ((byte)1) : 0);
        if (this.hasCompInfo) {
            this.writeCompInfo(r, "null", new String[] { "compInfo" });
        }
        switch (sourceType) {
            case 1:
            case 2: {
                this.writeBody(r);
                this.writeVersionFields(r);
                break;
            }
            case 3: {
                r.write(ByteConverter.toInt64Bytes(0L));
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException2("type", StringUtils.format("Unexpected value '{0}': only liFD, liFE, liFA are supported ", new Object[] { EnumHelper.toString(DataSourceType.class, sourceType) }));
            }
        }
        // fill the rest of the record with zeros up to its padded end
        r.write(new byte[(int)(totalLengthInclZeros - r.getPosition())]);
    }
    
    void writeBody(final BinaryStream r) {
    }
    
    final void writeVersionFields(final BinaryStream r) {
        final int currentVersion = this.version;
        if (currentVersion >= 5) {
            StringCodec.writeUnicodeString(r, StringUtils.concat(new Object[] { this.getChildDocId(), '\0' }));
        }
        if (currentVersion >= 6) {
            r.write(ByteConverter.toDoubleBytes(this.getAssetModTime()));
        }
        if (currentVersion >= 7) {
            r.writeByte(this.getAssetLockedState() ? ((byte)1) : 0);
        }
    }
    
    final void writeCompInfo(final BinaryStream r, final String classIdName, final String... names) {
        r.write(ByteConverter.toInt32Bytes(16));
        StringCodec.writeUnicodeString(r, "\u0000");
        new ClassId(classIdName).write(r);
        r.write(ByteConverter.toInt32Bytes(names.length));
        for (final String name : names) {
            this.getDescriptor(name).write(r);
        }
    }
    
    public final void addDescriptor(final DescriptorValue descriptor) {
        final String keyName = descriptor.getKeyName().asString();
        if (!this.descriptorsByName.containsKey(keyName) || ObjectUtils.getType(this.descriptorsByName.get_Item(keyName)) != ObjectUtils.getType(descriptor)) {
            if (DataSource.reservedNames.containsItem(keyName)) {
                this.initLibraryDescriptors();
            }
            else {
                this.descriptorsByName.addItem(keyName, descriptor);
                return;
            }
        }
        this.descriptorsByName.set_Item(keyName, descriptor);
        if ("compInfo".equals(keyName)) {
            this.hasCompInfo = true;
            this.setCompInfo((CompInfoDescriptor)descriptor);
        }
    }
    
    final long computeRecordLength() {
        long bodyLen = 61 + this.getExtraHeaderSize();
        if (!StringUtils.getTypeName(this.name)) {
            bodyLen += StringCodec.getUnicodeStringSize(StringUtils.concat(new Object[] { this.name, '\0' }));
        }
        ++bodyLen;
        final DescriptorValue[] output = { null };
        final boolean invokeCompInfo = this.hasCompInfo && this.descriptorsByName.tryGetValue("compInfo", output);
        final DescriptorValue compDescriptor = output[0];
        if (invokeCompInfo) {
            bodyLen = bodyLen + 22L + compDescriptor.getDataSize();
        }
        final int currentVersion = this.version;
        if (this.sourceType == 2) {
            bodyLen += 34L;
            final Iterator iterator = this.descriptorsByName.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    final DescriptorValue descriptor = (DescriptorValue) iterator.next();
                    if (descriptor != null && !"compInfo".equals(descriptor.getKeyName().asString())) {
                        bodyLen += descriptor.getDataSize();
                    }
                }
            }
            finally {
                if (TypeUtils.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            if (currentVersion >= 3) {
                bodyLen += 16L;
            }
            bodyLen += 8L;
        }
        if (currentVersion >= 5) {
            bodyLen += StringCodec.getUnicodeStringSize(StringUtils.concat(new Object[] { this.getChildDocId(), '\0' }));
        }
        if (currentVersion >= 6) {
            bodyLen += 8L;
        }
        if (currentVersion >= 7) {
            ++bodyLen;
        }
        return bodyLen;
    }
    
    private void initFileDescriptors() {
        this.usesLibraryKeys = false;
        if (this.descriptorsByName.size() < 2) {
            this.putDescriptor(new IntDescriptor(new ClassId("descVersion")));
            this.putDescriptor(new StringDescriptor(new ClassId("fullPath"), StringUtils.title));
        }
        else if (this.descriptorsByName.size() >= 6) {
            this.descriptorsByName.removeItemByKey("elementRef");
            this.descriptorsByName.removeItemByKey("libraryName");
            this.descriptorsByName.removeItemByKey("elementName");
            this.descriptorsByName.removeItemByKey("adobeStockId");
        }
        this.putDescriptor(new StringDescriptor(new ClassId("Nm  "), StringUtils.title));
        this.putDescriptor(new StringDescriptor(new ClassId("relPath"), StringUtils.title));
    }
    
    private void initLibraryDescriptors() {
        this.usesLibraryKeys = true;
        if (this.descriptorsByName.size() < 2) {
            this.putDescriptor(new IntDescriptor(new ClassId("descVersion")));
            this.putDescriptor(new StringDescriptor(new ClassId("fullPath"), StringUtils.title));
        }
        else if (this.descriptorsByName.size() < 6) {
            this.descriptorsByName.removeItemByKey("relPath");
            this.descriptorsByName.removeItemByKey("Nm  ");
        }
        this.putDescriptor(new StringDescriptor(new ClassId("elementRef"), StringUtils.title));
        this.putDescriptor(new StringDescriptor(new ClassId("libraryName"), StringUtils.title));
        this.putDescriptor(new StringDescriptor(new ClassId("elementName"), StringUtils.title));
        this.putDescriptor(new StringDescriptor(new ClassId("adobeStockId"), StringUtils.title));
    }
    
    private void putDescriptor(final DescriptorValue descriptor) {
        this.descriptorsByName.addItem(descriptor.getKeyName().asString(), descriptor);
    }
    
    private void initCompIds(final int compIdValue, final int originalCompIdValue) {
        this.compId = new IntDescriptor(new ClassId("compID"));
        this.compId.setValue(compIdValue);
        this.originalCompId = new IntDescriptor(new ClassId("originalCompID"));
        this.originalCompId.setValue(originalCompIdValue);
        final DescriptorValue[] dataValues = { this.compId, this.originalCompId };
        final CompInfoDescriptor compInfo = new CompInfoDescriptor(new ClassId("compInfo"), new ClassId("null"), "\u0000", dataValues);
        this.putDescriptor(compInfo);
    }
    
    private void setCompInfo(final CompInfoDescriptor compInfo) {
        IntDescriptor compId = null;
        IntDescriptor orgCompId = null;
        final DescriptorValue[] items = compInfo.getItems();
        for (int i = 0; i < items.length; ++i) {
            final DescriptorValue item = items[i];
            if (TypeUtils.isInstance(item, IntDescriptor.class)) {
                switch (DataSource.compInfoKeys.indexOf(item.getKeyName().asString())) {
                    case 0: {
                        compId = (IntDescriptor)item;
                        continue;
                    }
                    case 1: {
                        orgCompId = (IntDescriptor)item;
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
        if (compId == null || orgCompId == null) {
            throw new InvalidDataException2(StringUtils.concatStrings(new String[] { "Invalid Link Resource DescriptorStructure ", compInfo.getClassId().asString() }));
        }
        this.compId = compId;
        this.originalCompId = orgCompId;
        this.descriptorsByName.set_Item("compInfo", compInfo);
    }
    
    static {
        (reservedNames = new ItemList<String>()).addItem("elementRef");
        DataSource.reservedNames.addItem("libraryName");
        DataSource.reservedNames.addItem("elementName");
        DataSource.reservedNames.addItem("adobeStockId");
        compInfoKeys = new KeyIndex("compID", "originalCompID");
    }
}
