package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.structures.ColorStructures;

public class LayerNameResource extends BaseResource {
    private String name;
    private ClassId classId;
    private CadColor attributes;

    public LayerNameResource() {
        this.attributes = new CadColor();
        this.name = "\u0000";
        this.classId = new ClassId("null");
    }

    public LayerNameResource(CadColor attributes) {
        this();
        this.setAttributes(attributes.copy());
    }

    public final CadColor getAttributes() {
        return this.attributes.copy();
    }

    public final void setAttributes(CadColor value) {
        this.attributes = value.copy();
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getResourceId() {
        return 1399800687;
    }

    @Override
    public int getDataSize() {
        int result = 0;
        result += 4;
        result += 4 + (name.length() * 2);
        result += classId.encodedSize();
        result += 4;
        result += ColorStructures.create(getAttributes().copy(), getColorMode()).getSize();
        return result;
    }

    final short getColorMode() {
        return this.getContainer() != null ? this.getContainer().getColorMode() : (short) 3;
    }

    @Override
    public void save(BinaryStream streamSource, int resLoad) {
        writeHeader(streamSource);
        long resPos = streamSource.getPosition();
        streamSource.write(ByteConverter.getBytes(16));
        StringCodec.writeUnicode(streamSource, this.name); // write name
        classId.write(streamSource);
        // colors count
        streamSource.write(ByteConverter.getBytes(1));
        // write attributes
        ColorStructures.create(getAttributes().copy(), getColorMode()).write(streamSource);
        ResourceUtil.alignStream(streamSource, resPos);
    }

    public final void setNameAndClassId(String name, ClassId classId) {
        this.name = name;
        this.classId = classId;
    }
}
