/*
 * Serializes a ThreeDSImage into the nested chunk layout of the 3DS format. Every private write
 * method follows one pattern: it creates a MemoryStream and a ThreeDSDataWriter over it, writes
 * the body (often by calling further write methods with that inner writer), then calls writeChunk
 * on the parent writer to emit id, length and buffered body, disposing both in finally blocks. A
 * chunk's length is known only once its body is complete, so children are written into the
 * parent's buffer before the parent header is emitted. Only write touches the real output stream.
 * The main chunk holds a version chunk and the editor chunk, which holds the mesh version,
 * materials, ambient light and one object chunk per mesh.
 */
package com.belvovio.comparison.internal.c.a.cd.f.threeds.write;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSCoordinateSystem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFaceMaterialGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

public class ThreeDSSerializer {
    /**
     * Written to only through the writer that write creates over it.
     */
    private InputSource2 stream;

    public ThreeDSSerializer(InputSource2 stream) {
        this.stream = stream;
    }

    /**
     * flush before dispose pushes any buffered bytes to the stream, and the finally block disposes
     * the writer even if writing throws.
     */
    public final void write(ThreeDSImage image) {
        ThreeDSDataWriter writer = new ThreeDSDataWriter(this.stream);
        try {
            writeMainChunk(writer, image);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    /**
     * Main body: a 32-bit version in a chunk of id 2 (10 bytes), then the editor chunk. With an
     * editor body of E bytes, the main length field is 6 + 10 + 6 + E = 22 + E.
     */
    private void writeMainChunk(ThreeDSDataWriter writer, ThreeDSImage image) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writeLongChunk(c, 2, image.getThreeDSVersion());
                writeEditorChunk(c, image);

                // Passing c lets writeChunk flush it, so every byte written through c is counted
                // in the length.
                writer.writeChunk(19789, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Editor body order: mesh version, all materials, ambient light, then the objects. All
     * materials are emitted before any mesh whose face groups name them.
     */
    private void writeEditorChunk(ThreeDSDataWriter writer, ThreeDSImage image) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writeLongChunk(c, 15678, image.getMeshVersion());
                Iterator materials = image.getMaterialList().iterator();
                try {
                    while (materials.hasNext()) {
                        writeMaterial(c, (ThreeDSMaterial) materials.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(materials, Disposable.class)) {
                        ((Disposable) materials).dispose();
                    }
                }

                // Ambient light uses the same layout as the material colors: an outer chunk
                // wrapping an RGB chunk of id 17, 15 bytes in total.
                writeColorChunk(c, image.getAmbientLight().copy(), 8448);
                Iterator meshes = image.getMeshList().iterator();
                try {
                    while (meshes.hasNext()) {
                        writeObject(c, (ThreeDSMesh) meshes.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(meshes, Disposable.class)) {
                        ((Disposable) meshes).dispose();
                    }
                }

                writer.writeChunk(15677, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Material body in fixed order: name, three colors, five percentage values and shading. Each
     * color chunk is 15 bytes and each percentage chunk 14, so a name of L characters gives a
     * material chunk of 6 + (7 + L) + 3 × 15 + 5 × 14 + 8 = 136 + L bytes.
     */
    private void writeMaterial(ThreeDSDataWriter writer, ThreeDSMaterial material) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writeMaterialName(c, material);
                writeColorChunk(c, material.getAmbientColor().copy(), 40976);
                writeColorChunk(c, material.getDiffuseColor().copy(), 40992);
                writeColorChunk(c, material.getSpecularColor().copy(), 41008);
                writeIntChunk(c, material.getShininessPercent(), 41024);
                writeIntChunk(c, material.getShininess2Percent(), 41025);
                writeIntChunk(c, material.getTransparencyPercent(), 41040);
                writeIntChunk(c, material.getTransparencyFallofPercent(), 41042);
                writeIntChunk(c, material.getReflectionBlurPercent(), 41043);
                writeShading(c, material.getShading());

                writer.writeChunk(45055, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * The name is written as ASCII plus a terminating zero byte, so a name of L characters makes a
     * chunk of L + 7 bytes.
     */
    private void writeMaterialName(ThreeDSDataWriter writer, ThreeDSMaterial material) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeString(material.getName());
                writer.writeChunk(40960, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Two levels: the chunk with the caller's id wraps the RGB chunk built by writeRgbColor, so
     * its length field is 6 + 9 = 15.
     */
    private void writeColorChunk(ThreeDSDataWriter writer, Vector3F color, int id) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writeRgbColor(c, color.copy());
                writer.writeChunk(id, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }

    }

    /**
     * Percentages use the same wrapping: the caller's id around a chunk of id 48 holding one
     * 16-bit value, 6 + 8 = 14 bytes. Values outside 0 to 65535 lose their upper bits in writeInt.
     */
    private void writeIntChunk(ThreeDSDataWriter writer, int value, int id) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writePercent(c, value);
                writer.writeChunk(id, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Wraps one 32-bit value from writeLong; used for both version chunks, 10 bytes in total.
     */
    private void writeLongChunk(ThreeDSDataWriter writer, int id, long value) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeLong(value);
                writer.writeChunk(id, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Each component is multiplied by 255 and converted with TypeUtils.toByte, giving three bytes
     * in x, y, z order; the resulting chunk is 9 bytes.
     */
    private void writeRgbColor(ThreeDSDataWriter writer, Vector3F color) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.write(TypeUtils.toByte(color.getCoordX() * 255));
                c.write(TypeUtils.toByte(color.getCoordY() * 255));
                c.write(TypeUtils.toByte(color.getCoordZ() * 255));
                writer.writeChunk(17, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * The body is a single 16-bit value, so the chunk is 8 bytes.
     */
    private void writePercent(ThreeDSDataWriter writer, int value) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeInt(value);
                writer.writeChunk(48, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Shading is written directly as a 16-bit value, without the nested chunk of id 48 that
     * writeIntChunk adds.
     */
    private void writeShading(ThreeDSDataWriter writer, int value) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeInt(value);
                writer.writeChunk(41216, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Object body: the mesh name as a zero-terminated string with no chunk header of its own,
     * immediately followed by the mesh body chunk.
     */
    private void writeObject(ThreeDSDataWriter writer, ThreeDSMesh mesh) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeString(mesh.getName());
                writeMeshBody(c, mesh);

                writer.writeChunk(16384, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Mesh body order: vertex list, local coordinate system, flags, faces. Face indices written
     * later are positions in the vertex list written first.
     */
    private void writeMeshBody(ThreeDSDataWriter writer, ThreeDSMesh mesh) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                writeVertices(c, mesh.getVertexList());
                writeLocalCoordinates(c, mesh.getLocalCoordinateSystem().Clone());
                writeFlags(c);
                writeFaces(c, mesh);

                writer.writeChunk(16640, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * The count is a 16-bit value, so it matches the list only while the mesh has fewer than 65536
     * vertices; each vertex then follows as three floats from writeVector.
     */
    private void writeVertices(ThreeDSDataWriter writer, ItemList<Vector3F> vertices) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeInt(vertices.size() & 0xFFFF);
                Iterator iterator = vertices.iterator();
                try {
                    while (iterator.hasNext()) {
                        c.writeVector(((Vector3F) iterator.next()).copy());
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                writer.writeChunk(16656, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Four vectors in fixed order, twelve floats in total: x axis, y axis, z axis, then center.
     */
    private void writeLocalCoordinates(ThreeDSDataWriter writer, ThreeDSCoordinateSystem ecs) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeVector(ecs.getAxisX().copy());
                c.writeVector(ecs.getAxisY().copy());
                c.writeVector(ecs.getAxisZ().copy());
                c.writeVector(ecs.getCenter().copy());

                writer.writeChunk(16736, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * The body is a single zero byte, so this chunk is always 7 bytes.
     */
    private void writeFlags(ThreeDSDataWriter writer) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.write((byte) 0);

                writer.writeChunk(16741, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Face count as a 16-bit value, then 8 bytes per face, with the face material groups nested
     * after the faces. Example: 2 faces and no groups give a body of 2 + 16 = 18 bytes and a chunk
     * of 24.
     */
    private void writeFaces(ThreeDSDataWriter writer, ThreeDSMesh mesh) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeInt(mesh.getFaceList().size() & 0xFFFF);
                Iterator faces = mesh.getFaceList().iterator();
                try {
                    while (faces.hasNext()) {
                        c.writeFace(((ThreeDSFace) faces.next()).Clone());
                    }
                } finally {
                    if (TypeUtils.isInstance(faces, Disposable.class)) {
                        ((Disposable) faces).dispose();
                    }
                }
                Iterator groups = mesh.getFaceMaterialGroupList().iterator();
                try {
                    while (groups.hasNext()) {
                        writeFaceMaterial(c, (ThreeDSFaceMaterialGroup) groups.next());
                    }
                } finally {
                    if (TypeUtils.isInstance(groups, Disposable.class)) {
                        ((Disposable) groups).dispose();
                    }
                }

                writer.writeChunk(16672, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }

    /**
     * Group body: zero-terminated name, 16-bit count, then one 16-bit face number per entry. A
     * name of L characters and k faces make a chunk of 6 + (L + 1) + 2 + 2k bytes.
     */
    private void writeFaceMaterial(ThreeDSDataWriter writer, ThreeDSFaceMaterialGroup value) {
        MemoryStream content = new MemoryStream();
        try {
            ThreeDSDataWriter c = new ThreeDSDataWriter(content);
            try {
                c.writeString(value.getName());

                c.writeInt(value.getFaceIndices().size() & 0xFFFF);
                Iterator iterator = value.getFaceIndices().iterator();
                try {
                    while (iterator.hasNext()) {
                        // unbox turns the stored element into an int, and writeInt then keeps its
                        // low 16 bits.
                        c.writeInt(TypeUtils.unbox(iterator.next(), int.class).intValue());
                    }
                } finally {
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                writer.writeChunk(16688, content, c);
            } finally {
                if (c != null) {
                    c.dispose();
                }
            }
        } finally {
            if (content != null) {
                content.dispose();
            }
        }
    }
}
