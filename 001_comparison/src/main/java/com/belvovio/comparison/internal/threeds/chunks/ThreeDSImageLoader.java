/*
 * Reads a chunked binary model stream into a ThreeDSImage. isHeaderValid peeks at the first chunk
 * header and checks it against the stream length. load walks every chunk header in sequence.
 * Container chunks listed in a fixed id-to-level table are pushed onto a stack, and their bodies
 * are not skipped, so their children are read next. Leaf chunks are dispatched by id to handlers.
 * Each handler reads data only when the stack top is the parent it expects, and otherwise clears
 * the processed flag so that load skips the chunk. The current material and current mesh carry
 * over from chunk to chunk, so later leaf chunks fill in the most recently named material or mesh.
 */
package com.belvovio.comparison.internal.threeds.chunks;

import com.belvovio.comparison.internal.external.vendor.cad.LoadOptions2;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.f.chunks.ChunkIds;
import com.belvovio.comparison.internal.c.a.cd.f.chunks.KeyframePosition;
import com.belvovio.comparison.internal.external.vendor.cad.core.containers.CadStack;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.external.vendor.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.external.vendor.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.TextEscapeDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.core.transform.VertexTransformer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSMesh;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class ThreeDSImageLoader {
    private final InputSource2 stream;
    private final AsciiDecoder encoding;

    public ThreeDSImageLoader(InputSource2 stream, LoadOptions2 loadOptions) {
        this.stream = stream;
        // Without load options the default decoder is used. Otherwise the decoder is built from
        // the encoding specified in the options.
        this.encoding = loadOptions == null ? AsciiDecoder.getDefault() : TextEscapeDecoder.createEncoding(CodePage.Default, CodePage.Default, loadOptions.getSpecifiedEncoding(), 0);
    }

    /**
     * Reads one 6-byte header from the stream's current position. It reports true only when the id
     * is 19789 and the unsigned 32-bit length equals the total stream length.
     */
    public final boolean isHeaderValid() {
        ChunkReader reader = new ChunkReader(stream, encoding);
        try {
            KeyframePosition chunk = new KeyframePosition();
            KeyframePosition[] chunkArr = new KeyframePosition[]{chunk};
            reader.readChunkHeader(chunkArr);
            chunkArr[0].copyTo(chunk);
            return chunk.index == ((int) 19789) && (long) (chunk.offset & 0xffffffffL) == stream.getLength();
        } finally {
            if (reader != null)
                reader.dispose();
        }
    }

    /**
     * Reads headers until the position reaches the length declared by the 19789 chunk. Every chunk
     * is either skipped whole, entered as a container, or handed to a handler. A handled chunk is
     * not skipped afterwards, so each handler must consume exactly its chunk's data for the next
     * header to line up. After the loop the image is finalised with updateImage.
     */
    public final ThreeDSImage load() {
        ThreeDSImage currentImage = new ThreeDSImage();
        ThreeDSMaterial currentMat = null;
        ThreeDSMesh currentMesh = null;

        long startOffset = 0;
        long endOffset = 0;
        KeyframePosition chunk = new KeyframePosition();
        // Holds the ids of the currently open containers. After pushBounded, the entry at index i
        // is the open container at nesting level i.
        CadStack<Integer> chunkStack = new CadStack<Integer>();

        java.util.HashSet<Integer> fileChunks = new java.util.HashSet<Integer>();
        {
            // Collects every ChunkIds constant as an int. An id outside this set is skipped
            // without further inspection.
            Iterator enumerator = EnumBase.getValues(TypeUtils.typeOf(ChunkIds.class)).iterator();
            try {
                while (enumerator.hasNext()) {
                    Object constantObj = enumerator.next();
                    Long constant = TypeUtils.cast(constantObj, Long.class);
                    fileChunks.add((int) (long) (constant));
                }
            } finally {
                if (TypeUtils.is(enumerator, Disposable.class))
                    ((Disposable) enumerator).dispose();
            }
        }

        // Nesting level of each container chunk in the chunk hierarchy
        Dictionary2<Integer, Integer> fileTree = new Dictionary2<Integer, Integer>();
        // 19789 is the only level-0 entry, and reading it sets endOffset. Ids that are known but
        // absent from this table are treated as leaf chunks.
        fileTree.addItem(((int) 19789), ((int) 0));
        fileTree.addItem(((int) 15677), ((int) 1));
        fileTree.addItem(((int) 45055), ((int) 2));
        fileTree.addItem(((int) 8448), ((int) 2));
        fileTree.addItem(((int) 4608), ((int) 2));
        fileTree.addItem(((int) 16640), ((int) 2));
        fileTree.addItem(((int) 41472), ((int) 3));
        fileTree.addItem(((int) 40976), ((int) 3));
        fileTree.addItem(((int) 40992), ((int) 3));
        fileTree.addItem(((int) 41008), ((int) 3));
        fileTree.addItem(((int) 41024), ((int) 3));
        fileTree.addItem(((int) 41025), ((int) 3));
        fileTree.addItem(((int) 41040), ((int) 3));
        fileTree.addItem(((int) 41042), ((int) 3));
        fileTree.addItem(((int) 41043), ((int) 3));
        fileTree.addItem(((int) 45056), ((int) 1));
        fileTree.addItem(((int) 45058), ((int) 2));

        {
            ByteReader dataReader = new ByteReader(stream);
            final ChunkReader chunkReader = new ChunkReader(dataReader, encoding);
            try {
                // endOffset stays 0 until the 19789 header has been read, so the loop keeps
                // reading up to that point. After that it stops once the position reaches the
                // declared end.
                while (endOffset <= 0 || chunkReader.getStream().getPosition() < endOffset) {
                    long[] startOffsetArr = new long[]{startOffset};
                    KeyframePosition[] chunkArr = new KeyframePosition[]{chunk};
                    chunkReader.readChunkHeaderWithPosition(chunkArr, startOffsetArr);
                    chunkArr[0].copyTo(chunk);
                    startOffset = startOffsetArr[0];

                    // Unknown ids are skipped over their full declared length, including any
                    // nested chunks.
                    if (!fileChunks.contains(chunk.index)) {
                        chunkReader.skipChunkData(chunk.copy());
                    } else if (fileTree.containsKey(chunk.index)) {
                        if (chunk.index == ((int) 19789))
                            endOffset = (long) (chunk.offset & 0xffffffffL);
                        // Pushing a container without skipping its body makes the next iteration
                        // read its first child. The container's level closes any deeper or sibling
                        // containers that are still open.
                        pushBounded(chunkStack, chunk.index, ((int) (fileTree.get_Item(((int) (long) (chunk.index))))) & 0xffff);
                    } else {
                        // Cleared by a handler when the chunk does not belong to the current parent
                        boolean processed = true;
                        // The loop passes each handler the loader state it needs. Locals such as
                        // currentMat and currentMesh are wrapped in one-element arrays so a
                        // handler can replace them.
                        switch (chunk.index) {
                            // Ids 2 and 15678 share one handler, which decides what to do by
                            // looking at the enclosing container rather than at the chunk id.
                            case 2:
                                boolean[] procArr = new boolean[]{processed};
                                this.readImageChunk(chunkReader, chunkStack, currentImage, procArr);
                                processed = procArr[0];
                                break;

                            case 15678:
                                boolean[] procArr2 = new boolean[]{processed};
                                this.readImageChunk(chunkReader, chunkStack, currentImage, procArr2);
                                processed = procArr2[0];
                                break;

                            // The percentage value goes to whichever material property or texture
                            // the enclosing container stands for.
                            case 48:
                                boolean[] procArr3 = new boolean[]{processed};
                                this.readMaterialPercent(chunkReader, chunkStack, currentMat, procArr3);
                                processed = procArr3[0];
                                break;

                            // Ids 16 and 17 share readColorSetting. The getter supplies the
                            // encoding: three floats here, three bytes scaled to 0..1 for id 17.
                            case 16:
                                boolean[] procArr4 = new boolean[]{processed};
                                this.readColorSetting(new VertexTransformer.ValueGetter<Vector3F>() {
                                    @Override
                                    public final Vector3F get() {
                                        return readColor();
                                    }

                                    public Vector3F readColor() {
                                        return chunkReader.readRgbFloats();
                                    }
                                }, chunkStack, currentImage, currentMat, procArr4);
                                processed = procArr4[0];
                                break;

                            case 17:
                                boolean[] procArr5 = new boolean[]{processed};
                                this.readColorSetting(new VertexTransformer.ValueGetter<Vector3F>() {
                                    @Override
                                    public final Vector3F get() {
                                        return readColor();
                                    }

                                    public Vector3F readColor() {
                                        return chunkReader.readRgbBytes();
                                    }
                                }, chunkStack, currentImage, currentMat, procArr5);
                                processed = procArr5[0];
                                break;

                            // Starts a new current material, which later material and texture
                            // chunks modify until the next name chunk.
                            case 40960:
                                ThreeDSMaterial[] matArr = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr6 = new boolean[]{processed};
                                this.readMaterialName(chunkReader, chunkStack, currentImage, matArr, procArr6);
                                currentMat = matArr[0];
                                processed = procArr6[0];
                                break;

                            case 41216:
                                boolean[] procArr7 = new boolean[]{processed};
                                this.readMaterialShading(chunkReader, chunkStack, currentMat, procArr7);
                                processed = procArr7[0];
                                break;

                            // The texture handlers all require 41472 as the enclosing container
                            // and write into the Texture of the current material.
                            case 41728:
                                ThreeDSMaterial[] matArr2 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr8 = new boolean[]{processed};
                                this.readTextureFileName(chunkReader, chunkStack, matArr2, procArr8);
                                currentMat = matArr2[0];
                                processed = procArr8[0];
                                break;

                            case 41809:
                                ThreeDSMaterial[] matArr3 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr9 = new boolean[]{processed};
                                this.readTextureTiling(chunkReader, chunkStack, matArr3, procArr9);
                                currentMat = matArr3[0];
                                processed = procArr9[0];
                                break;

                            case 41812:
                                ThreeDSMaterial[] matArr4 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr10 = new boolean[]{processed};
                                this.readTextureUScale(chunkReader, chunkStack, matArr4, procArr10);
                                currentMat = matArr4[0];
                                processed = procArr10[0];
                                break;

                            case 41814:
                                ThreeDSMaterial[] matArr5 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr11 = new boolean[]{processed};
                                this.readTextureVScale(chunkReader, chunkStack, matArr5, procArr11);
                                currentMat = matArr5[0];
                                processed = procArr11[0];
                                break;

                            case 41816:
                                ThreeDSMaterial[] matArr6 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr12 = new boolean[]{processed};
                                this.readTextureUOffset(chunkReader, chunkStack, matArr6, procArr12);
                                currentMat = matArr6[0];
                                processed = procArr12[0];
                                break;

                            case 41818:
                                ThreeDSMaterial[] matArr7 = new ThreeDSMaterial[]{currentMat};
                                boolean[] procArr13 = new boolean[]{processed};
                                this.readTextureVOffset(chunkReader, chunkStack, matArr7, procArr13);
                                currentMat = matArr7[0];
                                processed = procArr13[0];
                                break;

                            // Has no parent check and keeps processed true. Only the name string
                            // is consumed, so the chunks that follow it in the body are read as
                            // ordinary headers in the next iterations.
                            case 16384:
                                ThreeDSMesh[] meshArr = new ThreeDSMesh[]{currentMesh};
                                this.readMeshName(chunkReader, currentImage, meshArr);
                                currentMesh = meshArr[0];
                                break;

                            // The mesh-data handlers require 16640 on top of the stack and fill in
                            // the mesh most recently created by id 16384.
                            case 16656:
                                ThreeDSMesh[] meshArr2 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr14 = new boolean[]{processed};
                                this.readMeshVertices(chunkReader, chunkStack, meshArr2, procArr14);
                                currentMesh = meshArr2[0];
                                processed = procArr14[0];
                                break;

                            case 16672:
                                ThreeDSMesh[] meshArr3 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr15 = new boolean[]{processed};
                                this.readMeshFaces(chunkReader, chunkStack, meshArr3, procArr15);
                                currentMesh = meshArr3[0];
                                processed = procArr15[0];
                                break;

                            case 16688:
                                ThreeDSMesh[] meshArr4 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr16 = new boolean[]{processed};
                                this.readMeshFaceMaterials(chunkReader, chunkStack, meshArr4, procArr16);
                                currentMesh = meshArr4[0];
                                processed = procArr16[0];
                                break;

                            case 16704:
                                ThreeDSMesh[] meshArr5 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr17 = new boolean[]{processed};
                                this.readMeshUVs(chunkReader, chunkStack, meshArr5, procArr17);
                                currentMesh = meshArr5[0];
                                processed = procArr17[0];
                                break;

                            case 16736:
                                ThreeDSMesh[] meshArr6 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr18 = new boolean[]{processed};
                                this.readMeshCoordinateSystem(chunkReader, chunkStack, meshArr6, procArr18);
                                currentMesh = meshArr6[0];
                                processed = procArr18[0];
                                break;

                            case 16741:
                                ThreeDSMesh[] meshArr7 = new ThreeDSMesh[]{currentMesh};
                                boolean[] procArr19 = new boolean[]{processed};
                                this.readMeshVisibility(chunkReader, chunkStack, meshArr7, procArr19);
                                currentMesh = meshArr7[0];
                                processed = procArr19[0];
                                break;

                            // A known, non-container id with no case here is skipped.
                            default:
                                processed = false;
                                break;
                        }
                        // Skips by the declared length. This is only correct when the handler read
                        // nothing, which every handler guarantees by checking the parent before
                        // reading.
                        if (!processed)
                            chunkReader.skipChunkData(chunk.copy());
                    }
                }
            } finally {
                if (chunkReader != null)
                    chunkReader.dispose();
            }
        }

        // Runs only after the whole stream has been consumed and the reader disposed.
        currentImage.updateImage();
        return currentImage;
    }

    /**
     * Sets ambient light on the image, or the ambient, diffuse or specular colour of the current
     * material, depending on the enclosing container.
     */
    private void readColorSetting(VertexTransformer.ValueGetter<Vector3F> getter, CadStack<Integer> chunkStack, ThreeDSImage image, ThreeDSMaterial currentMat, boolean[] processed) {
        // getter.get() is called only in the matched branches, so on a mismatch no bytes are
        // consumed and the caller can skip the full chunk.
        switch (chunkStack.peek().intValue()) {
            case ((int) 8448):
                image.setAmbientLight(getter.get());
                break;
            case ((int) 40976):
                currentMat.setAmbientColor(getter.get());
                break;
            case ((int) 40992):
                currentMat.setDiffuseColor(getter.get());
                break;
            case ((int) 41008):
                currentMat.setSpecularColor(getter.get());
                break;
            default:
                processed[0] = false;
                break;
        }
    }

    /**
     * Under 19789 the 32-bit value goes to mapLegacyFormat. Under 15677 it becomes the mesh
     * version.
     */
    private void readImageChunk(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSImage image, boolean[] processed) {
        switch (chunkStack.peek().intValue()) {
            case ((int) 19789):
                image.mapLegacyFormat(reader.readInt());
                break;
            case ((int) 15677):
                image.setMeshVersion(reader.readInt());
                break;
            default:
                processed[0] = false;
                break;
        }
    }

    /**
     * Reads one unsigned 16-bit percentage. The enclosing container selects shininess, second
     * shininess, transparency, falloff, reflection blur or texture percent.
     */
    private void readMaterialPercent(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial currentMat, boolean[] processed) {
        switch (chunkStack.peek().intValue()) {
            case ((int) 41024):
                currentMat.setShininessPercent(reader.readShort());
                break;
            case ((int) 41025):
                currentMat.setShininess2Percent(reader.readShort());
                break;
            case ((int) 41040):
                currentMat.setTransparencyPercent(reader.readShort());
                break;
            case ((int) 41042):
                currentMat.setTransparencyFallofPercent(reader.readShort());
                break;
            case ((int) 41043):
                currentMat.setReflectionBlurPercent(reader.readShort());
                break;
            case ((int) 41472):
                currentMat.Texture.setPercent(reader.readShort());
                break;
            default:
                processed[0] = false;
                break;
        }

    }

    /**
     * The shading value is read only directly under 45055. It is applied to the material most
     * recently named.
     */
    private void readMaterialShading(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 45055))
            currentMat.setShading(reader.readShort());
        else
            processed[0] = false;
    }

    /**
     * Replaces the current material through the array slot and appends it to the image's
     * materials.
     */
    private void readMaterialName(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSImage image, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 45055)) {
            currentMat[0] = new ThreeDSMaterial(reader.readString());
            image.getMaterials().addItem(currentMat[0]);
        } else
            processed[0] = false;
    }

    /**
     * The file name is a terminated string read with the loader's decoder.
     */
    private void readTextureFileName(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setFileName(reader.readString());
        else
            processed[0] = false;
    }

    private void readTextureUScale(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setUScale(reader.readFloat());
        else
            processed[0] = false;
    }

    private void readTextureVScale(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setVScale(reader.readFloat());
        else
            processed[0] = false;
    }

    private void readTextureUOffset(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setUOffset(reader.readFloat());
        else
            processed[0] = false;
    }

    private void readTextureVOffset(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setVOffset(reader.readFloat());
        else
            processed[0] = false;
    }

    private void readTextureTiling(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMaterial[] currentMat, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 41472))
            currentMat[0].Texture.setTiling(reader.readShort());
        else
            processed[0] = false;
    }

    /**
     * Creates the mesh from its name string and appends it to the image. It becomes the target of
     * the mesh-data chunks that follow.
     */
    private void readMeshName(ChunkReader reader, ThreeDSImage image, ThreeDSMesh[] currentMesh) {
        currentMesh[0] = new ThreeDSMesh(reader.readString());
        image.getMeshes().addItem(currentMesh[0]);
    }

    /**
     * Vertex positions are read as float triples through readColorList and appended to the current
     * mesh's vertices.
     */
    private void readMeshVertices(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640))
            reader.readColorList(currentMesh[0].getVertices());
        else
            processed[0] = false;
    }

    /**
     * The coordinate system is read as four float triples, and a Clone of it is stored on the
     * mesh.
     */
    private void readMeshCoordinateSystem(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640))
            currentMesh[0].setLocalCoordinateSystem(reader.readCoordinateSystem().Clone());
        else
            processed[0] = false;
    }

    private void readMeshUVs(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640))
            reader.readUVList(currentMesh[0].getTextureCoordinates());
        else
            processed[0] = false;
    }

    private void readMeshFaces(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640))
            reader.readFaceList(currentMesh[0].getFaces());
        else
            processed[0] = false;
    }

    private void readMeshFaceMaterials(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640))
            reader.readFaceMaterialGroupList(currentMesh[0].getFaceMaterialGroups());
        else
            processed[0] = false;
    }

    /**
     * Reads a single byte: any nonzero value calls setVisible(true), and zero calls
     * setVisible(false).
     */
    private void readMeshVisibility(ChunkReader reader, CadStack<Integer> chunkStack, ThreeDSMesh[] currentMesh, boolean[] processed) {
        if (chunkStack.peek().intValue() == ((int) 16640)) {
            byte hidden = reader.readByte();
            currentMesh[0].setVisible((hidden & 0xff) != 0);
        } else
            processed[0] = false;
    }

    // Drops entries until the stack is shallower than the given nesting level, then pushes the value.
    private void pushBounded(CadStack<Integer> chunkStack, int value, int maxDepth) {
        // Pops until the size is at most maxDepth, then pushes. Example: with [19789, 15677,
        // 45055] on the stack, 16640 at level 2 pops 45055 and the stack becomes [19789, 15677,
        // 16640].
        while (chunkStack.size() >= maxDepth + 1)
            chunkStack.pop();
        chunkStack.push(value);
    }
}
