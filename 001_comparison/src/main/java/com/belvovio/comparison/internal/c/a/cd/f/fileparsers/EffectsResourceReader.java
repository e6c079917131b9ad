/*
 * Parses an effects resource into a LayerEffects object. It checks an eight-byte signature, reads
 * a size-prefixed payload, validates two version fields and then walks a list of descriptors. Each
 * top-level descriptor is stored and applied through EffectDescriptorApplier. When a descriptor is
 * a CompInfoDescriptor, its blend mode, opacity and colour are also taken out of it. The
 * useDirectRead flag chooses whether descriptors come from the caller's stream or from an
 * in-memory copy of the payload. Either way the raw payload is kept on the result, and the
 * caller's stream is left just past it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.vendor.imaging.psd.Color;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.blending.BlendModeConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerEffects;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.effects.EffectDescriptorApplier;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.layers.ILayerResource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.BinaryProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.properties2.DoubleProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EngineDataDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.runtime.Enum;
import com.belvovio.comparison.internal.vendor.imaging.psd.fileformat.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 lfx2 resource reader
 */
public class EffectsResourceReader implements RenderSource {
    /**
     Are some fields read directly from stream or from a stream over the returned data
     */
    private boolean useDirectRead = true;

    /**
     * Only takes effect for later createLayer calls. The default is true, meaning a direct read
     * from the caller's stream.
     */
    public void setUseDirectRead(boolean useDirectRead) {
        this.useDirectRead = useDirectRead;
    }

    /**
     Indicates whether the resource reader can render the data accessed using passed stream
     @param stream BinaryStream from which data can be read
     @param resourceLength Resource length
     @return true if the resource reader can render the data accessed using passed stream; otherwise, false
     */
    @Override
    public boolean canRender(BinaryStream stream, int resourceLength) {
        boolean isSolidColor = false;
        byte[] buffer = new byte[8];
        if (stream.read(buffer) == buffer.length) {
            int type = ByteConverter.toInt32(buffer, 0);
            int typeSpecific = ByteConverter.toInt32(buffer, 4);
            isSolidColor = (943868237 == type) && (1818654770 == typeSpecific);
        }

        return isSolidColor;
    }

    /**
     Creates ILayerResource using passed stream and length of resource
     @param stream BinaryStream where data for creation can be loaded
     @param resourceLength Resource length
     @return ILayerResource result
     */
    @Override
    public ILayerResource createLayer(BinaryStream stream, int resourceLength) {
        LayerEffects layerResource;
        // The assumed layout is: bytes 0-7 are the signature, bytes 8-11 are the payload size, and
        // the payload starts at 12. Seeking to 8 by absolute position makes this independent of
        // where canRender left the stream.
        stream.seek(8L, 0);
        final int resourceDataSize = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        final long startPos = stream.getPosition();
        // The whole payload is read up front, so the raw bytes are available for setRawData and
        // for the in-memory path. This moves the stream past the payload.
        byte[] resourceData = StringCodec.readBytes(stream, resourceDataSize);
        // Rewinds to the start of the payload so the version fields are read from the caller's
        // stream. This happens even when useDirectRead is false.
        stream.seek(12, 0);

        // Currently we'll read only version 0
        final int descriptorVersion = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        if (descriptorVersion != 0) {
            throw new InvalidStateException("Wrong effects version specified for lfx2 resource");
        }

        final int libraryVersion = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        // The second version field must be exactly 16. Any other value aborts parsing before any
        // descriptor is read.
        if (libraryVersion != 16) {
            throw new InvalidStateException("Wrong descriptor version specified for lfx2 resource");
        }

        // Read resource data
        layerResource = new LayerEffects();
        // The direct path continues from the caller's stream right after the two version fields,
        // at offset 20. The other path seeks to 8 inside the payload copy, which is the same
        // point: 12 + 8 = 20.
        if (useDirectRead) {
            // The one-element arrays act as output holders. The effect name and class ID they
            // receive are not used here.
            readEffectDescriptors(stream, new String[1], new ClassId[1], new LayerEffects[]{layerResource});
        } else {
            MemoryStream memoryStream = new MemoryStream(resourceData);
            try {
                // The nested finally blocks close the BinaryStream before the MemoryStream is
                // disposed, even when descriptor parsing throws.
                BinaryStream bra = new BinaryStream(memoryStream, true);
                try {
                    bra.seek(8, 0); // jump to the beginning of version descriptor (status of fx2 resource)
                    readEffectDescriptors(bra, new String[1], new ClassId[1], new LayerEffects[]{layerResource});
                } finally {
                    bra.close();
                }
            } finally {
                memoryStream.dispose();
            }
        }

        // The raw payload is attached whichever read path ran.
        layerResource.setRawData(resourceData);

        // Synchronize stream position with expected end position after resource reading
        long afterReadPos = startPos + resourceData.length;
        stream.seek(afterReadPos, 0);
        return layerResource;
    }

    /**
     * Reads a Unicode name, a class ID and a 32-bit item count, then that many descriptor values,
     * all into layerResource[0]. The array wrapper lets the recursive call for nested lists fill
     * the same LayerEffects instance.
     */
    private static void readEffectDescriptors(
        BinaryStream stream, String[] effectName, ClassId[] classId, LayerEffects[] layerResource) {
        effectName[0] = StringCodec.readUnicodeString(stream);
        classId[0] = new ClassId(StringCodec.readClassIdData(stream));
        final int effectsResourceItemCount = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
        for (int idx = 0; idx < effectsResourceItemCount; idx++) {
            // DescriptorReader works on the underlying base stream, not on the BinaryStream
            // wrapper.
            DescriptorValue descriptorValue = DescriptorReader.readValue(stream.getBaseStream());
            // The value is added and applied before the null check below, so both calls also
            // receive null for an item the reader could not recognise.
            layerResource[0].addDescriptor(descriptorValue);
            EffectDescriptorApplier.apply(descriptorValue, layerResource[0]);

            // The items of a CompInfoDescriptor are scanned for three settings, and each one found
            // raises recognizedParameters by one.
            if (TypeUtils.isInstanceOf(descriptorValue, CompInfoDescriptor.class)) {
                CompInfoDescriptor descriptor = (CompInfoDescriptor) descriptorValue;

                int recognizedParameters = 0;
                // Process recognized parameters if needed
                for (DescriptorValue effectsItem : descriptor.getItems()) {
                    if (TypeUtils.isInstanceOf(effectsItem, EnumDescriptor.class)) {
                        EnumDescriptor enumDescriptor = (EnumDescriptor) effectsItem;
                        // The blend mode is matched by the four-character string of the enum type.
                        if (StringUtils.equals(enumDescriptor.getEnumType().asString(), "BlnM")) // Blend mode
                        {
                            layerResource[0].setSource(BlendModeConverter.fromDescriptor(enumDescriptor));
                            recognizedParameters++;
                        }
                    }

                    if (TypeUtils.isInstanceOf(effectsItem, NumericProperty.class)) {
                        NumericProperty descriptorProperty = (NumericProperty) effectsItem;
                        if (StringUtils.equals(descriptorProperty.getKeyName().asString(), "Opct")) // Opacity
                        {
                            // Opacity is stored as a percentage, so a value of 75 becomes 0.75
                            // before it reaches setScale.
                            double opacity = descriptorProperty.getValue() / 100.0;
                            layerResource[0].setScale(opacity);
                            recognizedParameters++;
                        }
                    }

                    // Read effect color if present
                    if (TypeUtils.isInstanceOf(effectsItem, CompInfoDescriptor.class)) {
                        CompInfoDescriptor colorDescriptor = (CompInfoDescriptor) effectsItem;
                        if (StringUtils.equals(colorDescriptor.getKeyName().asString(), "Clr ")) // Color
                        {
                            // -1 marks a channel not yet seen. Each DoubleProperty key is looked
                            // up in channelNames, where positions 0, 1 and 2 fill red, green and
                            // blue. Keys at any other position fall through the switch and change
                            // nothing.
                            int r = -1;
                            int g = -1;
                            int b = -1;
                            for (DescriptorValue argbColorItem : colorDescriptor.getItems()) {
                                if (TypeUtils.isInstanceOf(argbColorItem, DoubleProperty.class)) {
                                    DoubleProperty colorProperty = (DoubleProperty) argbColorItem;
                                    switch (channelNames.indexOf(colorProperty.getKeyName().asString())) {
                                        case 0:
                                            r = TypeUtils.toInt(colorProperty.getValue());
                                            break;
                                        case 1:
                                            g = TypeUtils.toInt(colorProperty.getValue());
                                            break;
                                        case 2:
                                            b = TypeUtils.toInt(colorProperty.getValue());
                                            break;
                                    }
                                }
                            }

                            // The colour is applied only when all three channels were found, with
                            // alpha fixed at 255. For example, Rd 255, Grn 128 and Bl 0 give an
                            // opaque colour. A channel whose value converts to -1 counts as
                            // missing.
                            if ((r != -1) && (g != -1) && (b != -1)) {
                                layerResource[0].applyState(Color.fromArgb(255, r, g, b));
                                recognizedParameters++;
                            }
                        }
                    }
                }

                // Enabled only when all three expected parameters were read
                layerResource[0].setEnabled(recognizedParameters == 3);
            }

            // When DescriptorReader returns null, the item is parsed by hand from the
            // BinaryStream: first a class ID, then a 32-bit key whose value selects the layout
            // that follows.
            if (descriptorValue == null) {
                // Unrecognized item: read it manually
                ClassId itemClassId = new ClassId(StringCodec.readClassIdData(stream));
                int keyId = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
                // The first key reads a size-prefixed block, the second recurses into a nested
                // descriptor list, and the third reads a single byte. Any other key consumes
                // nothing further.
                if (keyId == 1952740449) {
                    EngineDataDescriptor engineDataDescriptor = new EngineDataDescriptor(itemClassId);
                    final int engineDataSize = ByteConverter.toInt32(StringCodec.readBytes(stream, 4), 0);
                    engineDataDescriptor
                        .setData(StringCodec.readBytes(stream, engineDataSize));
                } else if (keyId == 1331849827) {
                    // The nested list writes into the same LayerEffects. Its own name and class ID
                    // are thrown away.
                    readEffectDescriptors(stream, new String[1], new ClassId[1], layerResource);
                } else if (keyId == 1651470188) {
                    BinaryProperty property = new BinaryProperty(itemClassId, keyId);
                    property.setData(StringCodec.readBytes(stream, 1));
                } else {
                    BinaryProperty dataValue = new BinaryProperty(itemClassId, keyId);
                }
            }
        }
    }

    /**
     * The order of these names fixes the switch mapping above: index 0 is red, 1 is green and 2 is
     * blue. Each name is padded with spaces to four characters.
     */
    public static final Enum channelNames = new Enum("Rd  ", "Grn ", "Bl  ");
}
