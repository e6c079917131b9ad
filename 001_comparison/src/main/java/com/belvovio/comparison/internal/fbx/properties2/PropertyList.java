/*
 * Holds the property records of one node and decodes their values on demand through a shared
 * reader. FbxNodeParser creates it with the node's property count and the file version. The scalar
 * getters decode one record each. readFloats and readInts choose by version between one element
 * per property and the array stored in the first property. getProperty hands out a PropertyWriter
 * for text output.
 */
package com.belvovio.comparison.internal.fbx.properties2;

import com.belvovio.comparison.internal.fbx.properties.FbxPropertyRecord;
import com.belvovio.comparison.internal.fbx.properties.ValueSource;
import com.belvovio.comparison.internal.fbx.properties.ValueWriter;
import com.belvovio.comparison.internal.imaging.core.types.ElementFactory;
import com.belvovio.comparison.internal.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.errors.OverflowException2;
import com.belvovio.comparison.internal.imaging.core.values.ValueProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public class PropertyList extends FbxPropertyRecord {
    final FileNameHelper reader;
    final RenderingSettings[] properties;
    private final int version;

    static {
        // Runs once when the class loads, before any list is built; it registers a factory with
        // TypeUtils that creates default RenderingSettings records.
        TypeUtils.register(RenderingSettings.class, new ElementFactory() {
            @Override
            public Object create() {
                return newSettings();
            }

            public RenderingSettings newSettings() {
                return new RenderingSettings();
            }
        });
    }

    @Override
    public int getCount() {
        return properties.length;
    }

    @Override
    public ValueWriter getProperty(int i) {
        // The writer gets a copy of the stored record together with the same reader.
        return new PropertyWriter(reader, properties[i].copy());
    }

    public PropertyList(FileNameHelper reader, int count, int version) {
        this.reader = reader;
        this.version = version;

        // The array is sized by a count the parser has already checked against the property-list
        // length; the parser then calls copyTo once for each index.
        properties = (RenderingSettings[]) ArrayUtils.toTyped(
                ArrayUtils.newArray(TypeUtils.arrayType(RenderingSettings.class), count)
        );
    }

    public final void copyTo(int index, RenderingSettings target) {
        target.copyFrom(properties[index]);
    }

    @Override
    public float getFloat(int i) {
        // Values are decoded from the stream at call time and are not cached here; an index
        // outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException.
        return properties[i].floatValue(reader);
    }

    @Override
    public int getInt(int i) {
        return properties[i].intValue(reader);
    }

    @Override
    public long getLong(int i) {
        return properties[i].longValue(reader);
    }

    @Override
    public String getString(int i) {
        return properties[i].stringValue(reader);
    }

    @Override
    public ValueSource<Float> readFloats() {
        // Versions 6000 and 6100 give one value per property, so a node with 3 float properties
        // yields 3 elements. Versions 7000 to 7500 and 7700 read the array held in properties[0].
        // Any other version, 7600 included, throws OverflowException2.
        switch (version) {
            case 6000:
            case 6100:
                return new ContextFactory<>(getCount(), new ValueProvider() {
                    public Float floatAt(int i) {
                        return properties[i].floatValue(reader);
                    }

                    @Override
                    public Object get(int i) {
                        return floatAt(i);
                    }
                });

            case 7000:
            case 7100:
            case 7200:
            case 7300:
            case 7400:
            case 7500:
            case 7700:
                return properties[0].floatValues(reader);

            default:
                throw new OverflowException2();
        }
    }

    @Override
    public ValueSource<Integer> readInts() {
        // Uses the same version split as readFloats, with int decoding.
        switch (version) {
            case 6000:
            case 6100:
                return new ContextFactory<>(getCount(), new ValueProvider() {
                    public Integer intAt(int i) {
                        return properties[i].intValue(reader);
                    }

                    @Override
                    public Object get(int i) {
                        return intAt(i);
                    }
                });

            case 7000:
            case 7100:
            case 7200:
            case 7300:
            case 7400:
            case 7500:
            case 7700:
                return properties[0].intValues(reader);

            default:
                throw new OverflowException2();
        }
    }
}
