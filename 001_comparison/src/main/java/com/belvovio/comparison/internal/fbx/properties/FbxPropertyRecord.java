/*
 * Defines column access for one FBX value record and builds vector arrays from its float stream.
 * Subclasses supply the raw accessors, readFloats and readInts, while readVectors and readVector4s
 * group the floats and dispose the source.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.Vector3;
import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.Vertex;
import com.belvovio.comparison.internal.external.drawing.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

public abstract class FbxPropertyRecord {
    public abstract int getCount();

    public abstract FbxProperty getProperty(int index);

    public abstract float getFloat(int index);

    public abstract int getInt(int index);

    public abstract long getLong(int index);

    public abstract String getString(int index);

    public abstract ValueSource<Float> readFloats();

    public abstract ValueSource<Integer> readInts();

    /**
     * The array length is getLength() / 3 rounded down, so trailing values are ignored: 7 floats
     * give 2 vectors and the seventh is never read.
     */
    public final Vector3[] readVectors() {
        ValueSource<Float> floatValueSource = readFloats();

        try {
            Vector3[] vectors = (Vector3[]) ArrayUtils.toArray(ArrayUtils.newArray(TypeUtils.arrayClassOf(Vector3.class), floatValueSource.getLength() / 3));

            for (int k = 0; k < vectors.length; k++) {
                vectors[k] = new Vector3((float) floatValueSource.next(), (float) floatValueSource.next(), (float) floatValueSource.next());
            }

            return vectors;
        } finally {
            // The source is disposed whether or not building the array succeeds.
            if (floatValueSource != null) {
                floatValueSource.dispose();
            }
        }
    }

    /**
     * Groups by four in the same way: 10 floats give 2 Vertex values and the last two stay unread.
     */
    public final Vertex[] readVector4s() {
        ValueSource<Float> floats = readFloats();

        try {
            Vertex[] result = (Vertex[]) ArrayUtils.toArray(ArrayUtils.newArray(
                    TypeUtils.arrayClassOf(Vertex.class),
                    floats.getLength() / 4
            ));

            for (int i = 0; i < result.length; i++) {
                result[i] = new Vertex(floats.next(), floats.next(), floats.next(), floats.next());
            }

            return result;
        } finally {
            if (floats != null) {
                floats.dispose();
            }
        }
    }
}
