package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.external.imaging.psd.core.descriptors.PropertyEntry;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.external.imaging.psd.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class MetadataBlock extends ResourceBase {
  private String[] requiredKeys = new String[] {
      "layerTime"
  };
  private Dictionary2<String, DescriptorValue> entries = new Dictionary2<String, DescriptorValue>(1);
  private String name;
  private ClassId classId;
  private byte[] rawData;

  public MetadataBlock() {
    initialize();
  }

  public MetadataBlock(byte[] data) {
    initialize();
    this.rawData = data;
  }

  public final void setLayerTime(DateTime dateTime) {
    double time = DateTime.subtract(dateTime, new DateTime(1970, 1, 1, 0, 0, 0, 1L)).getTotalSeconds();
    ((PropertyEntry) entries.get_Item("layerTime")).setValue(time);
    if (this.rawData != null) {
      rawData = null;
    }
  }

  @Override
  public int getSignature() {
    return 1668641652;
  }

  @Override
  public int getKind() {
    return 943868237;
  }

  @Override
  public int getLength() {
    if (this.rawData != null) {
      return ResourceUtil.alignLength(this.rawData.length);
    }
    int length = 8 + classId.encodedSize() + 4;
    if (entries != null) {
      Iterator<KeyValuePair2<String, DescriptorValue>> iterator = this.entries.iterator();
      try {
        while (iterator.hasNext()) {
          KeyValuePair2<String, DescriptorValue> pair = iterator.next();
          if (pair.getValue() != null) {
            length += 2 + pair.getValue().getDataSize();
          }
        }
      }
      finally {
        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
          ((Disposable) iterator).dispose();
        }
      }
    }

    return ResourceUtil.alignLength(length);
  }

  @Override
  public void writeTo(BinaryStream stream, int index) {
    byte[] tagBuffer = ByteConverter.fromInt32(943868237);
    byte[] sigBuffer = ByteConverter.fromInt32(1668641652);

    stream.write(tagBuffer);
    stream.write(sigBuffer);
    stream.write(ByteConverter.fromInt64((long) getLength()));

    long start = stream.getPosition();
    if (this.rawData != null) {
      stream.write(rawData);
    }
    else {
      stream.write(ByteConverter.fromInt32(16));
      StringCodec.writeString(stream, this.name);
      this.classId.write(stream);

      stream.write(ByteConverter.fromInt32(this.entries.size()));
      Iterator<KeyValuePair2<String, DescriptorValue>> iterator = this.entries.iterator();
      while (iterator.hasNext()) {
        iterator.next().getValue().write(stream);
      }
    }

    ResourceUtil.writePadding(stream, start);
  }

  public final void addDescriptor(DescriptorValue entry) {
    entries.set_Item(entry.getKeyName().asString(), entry);
  }

  public final void setNameAndClassId(String name, ClassId id) {
    this.name = name;
    this.classId = id;
  }

  private void initialize() {
    this.name = "\u0000";
    this.classId = new ClassId("metadata");
    this.initializeEntries();
    this.setLayerTime(DateTime.now());
  }

  private void initializeEntries() {
    for (String key : requiredKeys) {
      this.entries.addItem(key, new PropertyEntry(new ClassId(key)));
    }
  }
}
