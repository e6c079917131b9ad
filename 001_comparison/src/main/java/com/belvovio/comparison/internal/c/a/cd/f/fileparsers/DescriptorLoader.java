/*
 * Recognises a gradient-fill block by two fixed constants and decodes its descriptor into a
 * GradientResource. createLayer seeks past the signature and reads a length and a version, which
 * must be 16. readProperties then walks the descriptor's items, maps each known key to a setter
 * and keeps the rest through addUnknown. The stream is then repositioned from the declared length
 * rather than from where the descriptor reader stopped, so the caller always lands just after the
 * block.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorReader;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.GradientResource;
import com.belvovio.comparison.internal.core.shared.imaging.formats.gradient.CompInfoReader;
import com.belvovio.comparison.internal.core.shared.imaging.formats.gradient.EnumReader;
import com.belvovio.comparison.internal.gradient.GradientFill;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.shared.imaging.formats.properties2.BooleanProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.RenderSource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.shared.imaging.formats.stops.AlphaStop;
import com.belvovio.comparison.internal.core.shared.imaging.formats.stops.ColorStop;
import com.belvovio.comparison.internal.core.shared.imaging.formats.util.KeyIndex;
import com.belvovio.comparison.internal.core.shared.imaging.formats.util.TypeUtils;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

public class DescriptorLoader implements RenderSource {
    /**
     * The key order sets the switch cases in readProperties, from index 0 for Rvrs to 7 for Grad,
     * so reordering the keys would send values to the wrong setters; keys are four characters,
     * which is why "Scl " keeps its trailing space.
     */
    private static final KeyIndex descriptorKeys = new KeyIndex("Rvrs", "Dthr", "Algn", "Ofst", "Angl", "Type", "Scl ", "Grad");

    @Override
    public final boolean canRender(BinaryStream stream, int index) {
        boolean result = false;
        byte[] buffer = new byte[8];
        // This is the same probe as the other loaders: it consumes eight bytes and reports false
        // on a short read.
        if (stream.read(buffer) == 8) {
            int num = ByteConverter.toInt32(buffer,0);
            int num2 = ByteConverter.toInt32(buffer,4);
            result = num == 943868237 && 1197753964 == num2;
        }
        return result;
    }

    @Override
    public final ResourceBase createLayer(BinaryStream stream, int index) {
        stream.seek(8, 0);
        // These eight bytes hold a length covering the rest of the block, followed by the
        // descriptor version.
        byte[] buffer = StringCodec.readBytes(stream, 8);
        int length = ByteConverter.toInt32(buffer,0);
        int num2 = ByteConverter.toInt32(buffer,4);
        // Only version 16 is accepted; any other value aborts with InvalidStateException before
        // any descriptor bytes are read.
        if (num2 != 16) {
            throw new InvalidStateException("Wrong descriptor version specified for GdFlResource");
        }
        GradientResource fillLayer = new GradientResource();
        readProperties(stream, fillLayer);
        // The counted bytes start at offset 12, after the eight signature bytes and the four-byte
        // length. With a length of 100 the stream ends at 112, whatever readProperties consumed.
        stream.seek(8+4+length, 0);
        return fillLayer;
    }

    /**
     * Reads the descriptor header, whose name and class id are not kept, then a four-byte item
     * count, and reads exactly that many items. A count of zero or less returns at once without
     * touching the resource.
     */
    private static void readProperties(BinaryStream stream,
        GradientResource resource) {
        StringCodec.readDescriptorName(stream);
        // The ClassId result is discarded; the call matters only because it advances the stream.
        new ClassId(StringCodec.readClassId(stream));
        int num = ByteConverter.toInt32(StringCodec.readBytes(stream, 4),0);
        int num2 = 0;
        while (true) {
            if (num2 >= num) {
                return;
            }
            // Each cast below relies on the item for that key having the expected property type; a
            // mismatch throws ClassCastException.
            DescriptorValue key = DescriptorReader.readDescriptorFrom(stream.getInnerStream());
            switch (descriptorKeys.indexOf(key.getKeyName().asString())) {
                default: {
                    resource.addUnknown(key);
                    break;
                }
                case 0: {
                    resource.setReverse(((BooleanProperty) key).getValue());
                    break;
                }
                case 1: {
                    resource.setDither(((BooleanProperty) key).getValue());
                    break;
                }
                case 2: {
                    resource.setAlign(((BooleanProperty) key).getValue());
                    break;
                }
                case 3: {
                    resource.setOffset(CompInfoReader.readPoint((CompInfoDescriptor) key));
                    break;
                }
                case 4: {
                    // The angle is stored as getScale returns it, while the scale in case 6 is
                    // converted to an int through TypeUtils.toInt32.
                    resource.setAngle(((NumericProperty) key).getScale());
                    break;
                }
                case 5: {
                    resource.setType(EnumReader.readType((EnumDescriptor) key));
                    break;
                }
                case 6: {
                    resource.setScale(TypeUtils.toInt32(((NumericProperty) key).getScale()));
                    break;
                }
                case 7: {
                    // The stop arrays are sized from the fill's color and alpha stop lists and
                    // filled by index, so an empty list gives a zero-length array.
                    GradientFill fill = GradientFill.fromElement((CompInfoDescriptor) key);
                    int num4 = 0;
                    int num5 = 0;
                    ColorStop[] typeArray = new ColorStop[fill.getColorStops().size()];
                    resource.setColorStops(typeArray);
                    AlphaStop[] stopArray = new AlphaStop[fill.getAlphaStops().size()];
                    resource.setAlphaStops(stopArray);
                    num4 = 0;
                    while (num4 < typeArray.length) {
                        typeArray[num4] = (ColorStop) fill.getColorStops().get_Item(num4);
                        num4++;
                    }
                    num5 = 0;
                    while (num5 < stopArray.length) {
                        stopArray[num5] = (AlphaStop) fill.getAlphaStops().get_Item(num5);
                        num5++;
                    }
                    resource.setName(fill.getName());
                    resource.setInterval(fill.getIntensity());
                    break;
                }
            }
            // The counter advances for every item, known or unknown, so exactly num items are
            // consumed.
            num2++;
        }
    }
}
