/*
 * Presents a decoded Draco Geometry as a Drawing. Construction through create computes the mesh
 * bounds, stores them as integer width, height and depth, and builds a scene Frame. Vertex
 * positions, triangle indices and RGBA colors are pulled from mesh attributes the first time they
 * are read and are then kept. Setters can replace any of these arrays. Caching and writing both
 * throw CadFormatException, so an instance can be read but not saved.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.draco;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.external.engine.cad.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.external.engine.cad.runtime.buffers.BitWriter;
import com.belvovio.comparison.internal.external.engine.cad.runtime.compression.Geometry;
import com.belvovio.comparison.internal.c.a.cd.f.compression.PointAttribute;
import com.belvovio.comparison.internal.external.engine.cad.runtime.compression.StreamSource2;
import com.belvovio.comparison.internal.shaded.lib.cad.core.draco.DracoBoundsCalculator;
import com.belvovio.comparison.internal.shaded.lib.cad.core.draco.DracoMeshDrawing;
import com.belvovio.comparison.internal.external.engine.cad.runtime.exceptions.CadFormatException;
import com.belvovio.comparison.internal.external.engine.cad.runtime.geometry.Frame;
import com.belvovio.comparison.internal.external.engine.cad.runtime.geometry.Point3;
import com.belvovio.comparison.internal.external.engine.cad.runtime.geometry.Vertex;
import com.belvovio.comparison.internal.external.engine.cad.runtime.types.DataObject;
import com.belvovio.comparison.internal.external.engine.cad.runtime.types.TypeUtils;

import java.io.OutputStream;

public class DracoImage extends Drawing {

    private int width;
    private int height;
    private int depth;

    private Geometry mesh = null;
    private Point3[] vertices = null;
    private int[] indices = null;
    private Vertex[] colors = null;
    private DracoBoundsCalculator camera;
    private Frame scene;

    public final Point3[] getVertices() {
        // The result is cached only when extraction succeeds. If attribute 0 is missing or has
        // another type or component count, vertices stays null and the check runs again on the
        // next call.
        if ((vertices == null) && (mesh != null)) {
            PointAttribute posAtt = mesh.getAttribute(0);
            if ((posAtt != null) && (posAtt.getDataType() == 9) && (posAtt.getComponentCount() == 3)) {

                BitWriter vbuf = posAtt.getBuffer();
                // The vertex count is the buffer size divided by the byte size of three
                // components, so any trailing partial vertex is dropped.
                vertices = new Point3[vbuf.getSize() / (3 * TypeUtils.sizeOf(13))];
                int vIdx = 0;
                for (int i = 0; i < vertices.length; i++) {
                    vertices[i] = new Point3();
                    vertices[i].x = vbuf.getFloat(vIdx);
                    // Offsets advance by one 4-byte float per component, so vertex 2 reads x, y
                    // and z at bytes 24, 28 and 32.
                    vIdx += 4;
                    vertices[i].y = vbuf.getFloat(vIdx);
                    vIdx += 4;
                    vertices[i].z = vbuf.getFloat(vIdx);
                    vIdx += 4;
                }
            }
        }

        return vertices;
    }

    public final void setVertices(Point3[] value) {
        vertices = value;
    }

    public final int[] getIndices() {
        if (indices == null) {
            // Indices exist only for meshes that are also StreamSource2, because the face list
            // comes from that view.
            if ((mesh != null) && (TypeUtils.isInstanceOf(mesh, StreamSource2.class))) {
                StreamSource2 stream = ((StreamSource2) mesh);
                PointAttribute posAtt = mesh.getAttribute(0);
                // With identity mapping the face array is used directly. Otherwise each face entry
                // is translated through the position index map: an entry 5 with map[5] = 2 becomes
                // 2.
                if (posAtt.isIdentityMapping()) {
                    indices = stream.getFaces().getArray();
                } else {
                    indices = new int[stream.getFaces().getCount()];
                    for (int i = 0; i < stream.getFaces().getCount(); i++) {
                        indices[i] = posAtt.getIndexMap()[stream.getFaces().get(i)];
                    }
                }
            }
        }

        return indices;
    }

    public final void setIndices(int[] value) {
        indices = value;
    }

    public final Vertex[] getColors() {
        if ((colors == null) && (mesh != null)) {
            PointAttribute colAtt = mesh.getAttribute(2);
            // Colors are read only from attribute 2 with four components and data type 2, one byte
            // per channel in red, green, blue, alpha order.
            if ((colAtt != null) && (colAtt.getDataType() == 2) && (colAtt.getComponentCount() == 4)) {

                BitWriter vbuf = colAtt.getBuffer();

                byte[] col = vbuf.getData();
                colors = new Vertex[vbuf.getSize() / (4 * TypeUtils.sizeOf(6))];
                int cIdx = 0;
                for (int i = 0; i < colors.length; i++) {
                    // components are unsigned bytes scaled to 0..1
                    colors[i] = new Vertex();
                    // The mask turns a signed byte into 0..255, so the byte 0x80 gives 128 / 255,
                    // about 0.502, instead of a negative value.
                    colors[i].setRed(((col[cIdx++] & 0xFF) / 255.0F));
                    colors[i].setGreen(((col[cIdx++] & 0xFF) / 255.0F));
                    colors[i].setBlue(((col[cIdx++] & 0xFF) / 255.0F));
                    colors[i].setAlpha(((col[cIdx++] & 0xFF) / 255.0F));
                }
            }
        }

        return colors;
    }

    public final void setColors(Vertex[] value) {
        colors = value;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    public final DracoBoundsCalculator getCamera() {
        return camera;
    }

    private void setCamera(DracoBoundsCalculator value) {
        camera = value;
    }

    /**
     * Reported as cached, yet cacheData throws, so callers must not rely on forcing a cache.
     */
    @Override
    public boolean isCached() {
        return true;
    }

    public final Frame getScene() {
        return scene;
    }

    final void setScene_internalized(Frame value) {
        scene = value;
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    /**
     * The mesh must be assigned first: the bounds calculator and the mesh drawing both receive
     * this instance, and its geometry getters return null without a mesh.
     */
    private DracoImage(Geometry mesh) {
        this.mesh = mesh;

        setCamera(new DracoBoundsCalculator(this, new ObserverPoint()));
        // Bounds are accumulated before the sizes are read, so width, height and depth reflect the
        // whole mesh.
        getCamera().accumulateBounds();

        // The camera extents are converted to int with TypeUtils.toInt32.
        width = TypeUtils.toInt32(getCamera().getWidth());
        height = TypeUtils.toInt32(getCamera().getHeight());
        depth = TypeUtils.toInt32(getCamera().getDepth());

        setScene_internalized(new DracoMeshDrawing(this, 0).getConverted());
    }

    public static DracoImage create(Geometry mesh) {
        return new DracoImage(mesh);
    }

    @Override
    public void cacheData() {
        throw new CadFormatException();
    }

    @Override
    protected void saveData(OutputStream stream) {
        // Saving wraps the stream and delegates to writeData, which throws, so every save ends in
        // CadFormatException.
        writeData(InputSource2.wrap(stream));
    }

    @Override
    protected void writeData(InputSource2 streamSource) {
        throw new CadFormatException();
    }

    /**
     * Four-byte RGBA value with channel-wise equality and copying. copy, clone and Clone all
     * return a new instance filled through copyInto.
     */
    private static class PixelColor extends DataObject implements Cloneable {

        // / <summary>Access to red channel.</summary>
        public byte red;

        // / <summary>Access to green channel.</summary>
        public byte green;

        // / <summary>Access to blue channel.</summary>
        public byte blue;

        // / <summary>Access to alpha parameter.</summary>
        public byte alpha;

        public PixelColor() {}

        public void copyInto(PixelColor dest) {
            dest.red = this.red;
            dest.green = this.green;
            dest.blue = this.blue;
            dest.alpha = this.alpha;
        }

        public PixelColor copy() {
            PixelColor result = new PixelColor();
            copyInto(result);
            return result;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean isEqualTo(PixelColor value) {
            // Equality compares all four channels and nothing else.
            return (value.red == red) && (value.green == green) && (value.blue == blue) && (value.alpha == alpha);
        }

        @Override
        public boolean equals(Object value) {
            if (this == value) {
                return true;
            }

            if (!(value instanceof PixelColor)) {
                return false;
            }
            return isEqualTo((PixelColor) value);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static boolean areEqual(PixelColor a1, PixelColor a2) {
            // Delegates to a1.equals, so a1 must be non-null.
            return a1.equals(a2);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object dest) {
            // The destination must be a PixelColor; any other type fails the cast.
            this.copyInto((PixelColor) dest);
        }
    }
}
