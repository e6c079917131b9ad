/*
 * Serializes a mesh update block through the LayoutRenderer and applies each step of it to an
 * author mesh kept in the shared SceneData context. After the mesh name and three 32-bit header
 * fields, each resolution step from baseMeshId up to newMeshId writes vertex, normal and colour
 * groups, new faces, face moves, attribute indices, a quantized position and optional normal data.
 * The VertexFaceMap, built from the mesh, tracks which faces touch which vertex. Each step reads
 * it and updates it before the next step. Values go to the writer in one-element arrays and are
 * copied back, so later branches and loop bounds use whatever the writer leaves in those slots.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.shaded.engine.threed.core.bitstream.LayoutRenderer;
import com.belvovio.comparison.internal.shaded.engine.threed.core.types.ElementFactory;
import com.belvovio.comparison.internal.shaded.engine.threed.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.threed.core.u3dmodel.FaceUpdateEntry;
import com.belvovio.comparison.internal.u3d.attributes.LongList;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.shaded.engine.threed.core.u3dmodel.VertexFaceMap;
import com.belvovio.comparison.internal.shaded.engine.threed.fileformats.u3d.elements.U3dAuthorFace;
import com.belvovio.comparison.internal.shaded.engine.threed.fileformats.u3d.elements.U3dAuthorMaterial;
import com.belvovio.comparison.internal.shaded.engine.threed.fileformats.u3d.elements.U3dAuthorMesh;
import com.belvovio.comparison.internal.shaded.engine.threed.fileformats.u3d.elements.U3dAuthorMeshDescription;
import com.belvovio.comparison.internal.shaded.engine.threed.fileformats.u3d.elements.U3dAuthorVertexUpdate;

/// <summary>
/// Stores information about updated model mesh.
/// </summary>
public class U3dMeshUpdateBlock extends Record {
    /**
     * Rebuilt from the author mesh on every writeFields call. One resolution step moves faces and
     * adds new ones in this map, and the next step's getFaces and getVertices lookups see those
     * changes.
     */
    private VertexFaceMap vertexFaceMap;

    static {
        // Runs once, when the class is initialized, and registers with TypeUtils a factory that
        // builds FaceUpdateEntry objects. writeFields sets fields on the slots of freshly created
        // FaceUpdateEntry arrays without constructing entries itself, so it relies on those arrays
        // already holding instances.
        TypeUtils.registerFactory(FaceUpdateEntry.class, new ElementFactory() {
            // Builds a new, empty entry on each call, so no two array slots share one object.
            public FaceUpdateEntry createInstance() {
                return new FaceUpdateEntry();
            }

            @Override
            public Object create() {
                // Hands the untyped create() request to createInstance, so both entry points
                // return the same kind of fresh entry.
                return createInstance();
            }
        });
    }

    /**
     * Initializes a new instance of the U3dMeshUpdateBlock class
     *
     * @param context
     */
    public U3dMeshUpdateBlock(SceneData context) {
        // Keeps the shared scene context. writeFields later reads meshDescriptions and
        // authorMeshes from it and stores author meshes in it.
        super(context);
        // Every instance gets this same constant, passed unchanged to the base record's setOffset.
        setOffset(0xFFFFFF3CL);
    }

    /**
     * Writes the block fields
     *
     * @param datawriter the bit stream writer
     */
    @Override
    protected void writeFields(LayoutRenderer datawriter) {
        {
            // The name goes through a one-element slot and is copied back. Every mesh lookup below
            // is keyed on the name the writer leaves in this.name, not the one held before the
            // call.
            String[] var_refname = new String[] { this.name };
            datawriter.writeString(var_refname);
            this.name = var_refname[0];
        }

        // Fetched before the mesh check because it serves two purposes. It is the source for
        // building a missing author mesh, and it supplies the InverseQuantPosition and
        // ExcludeNormals settings that the position and normal sections read at the end of each
        // step.
        final U3dAuthorMeshDescription refdesc = this.context.meshDescriptions.get_Item(this.name);
        {
            // Creates an author mesh for this name only when none exists yet. An existing one is
            // reused, so its faces, positions and vertex updates from earlier blocks stay in place
            // and this block builds on them.
            if (!this.context.authorMeshes.containsKey(this.name)) {
                this.context.authorMeshes.put(this.name, U3dAuthorMesh.fromDescription(refdesc));
            }
        }

        U3dAuthorMesh mesh = this.context.authorMeshes.get(this.name);
        // The face map is built from the mesh while it still has whatever resolution it had before
        // this block. The resolution is raised only after this line.
        vertexFaceMap = new VertexFaceMap(mesh);
        mesh.setResolution(mesh.getMaxResolution());

        long modelPositionCount = 0;
        {
            long[] var_refmodelPositionCount = new long[] { modelPositionCount };
            datawriter.writeU32(var_refmodelPositionCount);
            modelPositionCount = var_refmodelPositionCount[0];
        }

        // baseMeshId and newMeshId bound the resolution steps below. With base 5 and new 8, steps
        // 5, 6 and 7 run, and each step adds one vertex to the mesh.
        long baseMeshId = 0;
        {
            long[] var_refbaseMeshId = new long[] { baseMeshId };
            datawriter.writeU32(var_refbaseMeshId);
            baseMeshId = var_refbaseMeshId[0];
        }

        long newMeshId = 0;
        {
            long[] var_refnewMeshId = new long[] { newMeshId };
            datawriter.writeU32(var_refnewMeshId);
            newMeshId = var_refnewMeshId[0];
        }

        // currentVertex starts as the value returned by setResolution(baseMeshId). Each step
        // creates this vertex, and the end of the step increments it, so each step works on the
        // next vertex.
        long currentVertex = mesh.setResolution(baseMeshId);
        // Both sides are masked to unsigned 32 bits, so ids at or above 2^31 still compare in the
        // right order. When newMeshId is not above baseMeshId, the loop runs zero times and only
        // the header is written.
        for (long i = baseMeshId; (i & 0xffffffffL) < (newMeshId & 0xffffffffL); i++) {
            // create a whole duplicate of a vertex and its faces. when they are modified keep the
            // old ones and turn the copies into the new ones, this makes it easy for us.
            U3dAuthorVertexUpdate vertexupdate = new U3dAuthorVertexUpdate();
            long baseVertex = 0;
            {
                long[] var_refbaseVertex = new long[] { baseVertex };
                // The compression context is 1024 plus the step index, kept in 32 bits. Step 7,
                // for example, uses context 1031, so the context changes with every step.
                datawriter.writeCompressedU32(1024L + (i & 0xffffffffL) & 0xffffffffL, var_refbaseVertex);
                baseVertex = var_refbaseVertex[0];
            }

            LongList allfacesforbase = null;
            {
                LongList[] var_refallfacesforbase = new LongList[] { allfacesforbase };
                // Lists the faces that touch the base vertex before this step changes anything.
                // The classification pass further down iterates this list in the same order.
                vertexFaceMap.getFaces(baseVertex, var_refallfacesforbase);
                allfacesforbase = var_refallfacesforbase[0];
            }

            LongList toupdate = null;
            {
                LongList[] var_reftoupdate = new LongList[] { toupdate };
                // Gathers the vertices of those faces as toupdate. The base vertex is appended
                // next, and new vertices are appended during the face loop, so slot numbers
                // written later with newflag 1 index into this growing list.
                vertexFaceMap.getVertices(allfacesforbase, var_reftoupdate);
                toupdate = var_reftoupdate[0];
            }

            // deal with vertex updates
            toupdate.append(baseVertex);
            // Each of the three groups below writes a 16-bit count and then, per entry, one byte
            // and four 32-bit values. A count of zero skips its loop, and the loop bound uses only
            // the low 16 bits of the count.
            int vertexVersionCount = 0;
            {
                int[] var_refvertexVersionCount = new int[] { vertexVersionCount };
                datawriter.writeCompressedU16(99, var_refvertexVersionCount);
                vertexVersionCount = var_refvertexVersionCount[0];
            }

            // Declared once per step and shared by all three groups. Each write is seeded with the
            // value the previous write left, including one from the previous group. The position
            // block near the end also starts from calc1 and the three modelnormal values.
            byte calc1 = 0;
            long modelver = 0;
            long orgver = 0;
            long screenver = 0;
            long absolutever = 0;
            long modelnormalx = 0;
            long modelnormaly = 0;
            long modelnormalz = 0;
            long specularcol = 0;

            // Vertex version entries use context 100 for the byte and contexts 60 to 63 for the
            // four values.
            for (long j = 0; (j & 0xffffffffL) < (vertexVersionCount & 0xffff); j++) {
                {
                    byte[] var_refcalc1 = new byte[] { calc1 };
                    datawriter.writeCompressedU8(100, var_refcalc1);
                    calc1 = var_refcalc1[0];
                }

                {
                    long[] var_refmodelver = new long[] { modelver };
                    datawriter.writeCompressedU32(60, var_refmodelver);
                    modelver = var_refmodelver[0];
                }

                {
                    long[] var_reforgver = new long[] { orgver };
                    datawriter.writeCompressedU32(61, var_reforgver);
                    orgver = var_reforgver[0];
                }

                {
                    long[] var_refscreenver = new long[] { screenver };
                    datawriter.writeCompressedU32(62, var_refscreenver);
                    screenver = var_refscreenver[0];
                }

                {
                    long[] var_refabsolutever = new long[] { absolutever };
                    datawriter.writeCompressedU32(63, var_refabsolutever);
                    absolutever = var_refabsolutever[0];
                }
            }

            int numnormals = 0;
            {
                int[] var_refnumnormals = new int[] { numnormals };
                datawriter.writeCompressedU16((int) 101, var_refnumnormals);
                numnormals = var_refnumnormals[0];
            }

            // Normal entries use context 102 for the byte and reuse contexts 60 to 63 and the same
            // locals as the version entries.
            for (long j = 0; (j & 0xffffffffL) < (numnormals & 0xffff); j++) {
                {
                    byte[] var_refcalc1 = new byte[] { calc1 };
                    datawriter.writeCompressedU8(102, var_refcalc1);
                    calc1 = var_refcalc1[0];
                }

                {
                    long[] var_refmodelver = new long[] { modelver };
                    datawriter.writeCompressedU32(60, var_refmodelver);
                    modelver = var_refmodelver[0];
                }

                {
                    long[] var_reforgver = new long[] { orgver };
                    datawriter.writeCompressedU32(61, var_reforgver);
                    orgver = var_reforgver[0];
                }

                {
                    long[] var_refscreenver = new long[] { screenver };
                    datawriter.writeCompressedU32(62, var_refscreenver);
                    screenver = var_refscreenver[0];
                }

                {
                    long[] var_refabsolutever = new long[] { absolutever };
                    datawriter.writeCompressedU32(63, var_refabsolutever);
                    absolutever = var_refabsolutever[0];
                }
            }

            int numcols = 0;
            {
                int[] var_refnumcols = new int[] { numcols };
                datawriter.writeCompressedU16((int) 123, var_refnumcols);
                numcols = var_refnumcols[0];
            }

            // Colour entries use context 103 for the byte and contexts 33 to 36 for the four
            // values.
            for (long j = 0; (j & 0xffffffffL) < (numcols & 0xffff); j++) {
                {
                    byte[] var_refcalc1 = new byte[] { calc1 };
                    datawriter.writeCompressedU8(103, var_refcalc1);
                    calc1 = var_refcalc1[0];
                }

                {
                    long[] var_refmodelnormalx = new long[] { modelnormalx };
                    datawriter.writeCompressedU32(33, var_refmodelnormalx);
                    modelnormalx = var_refmodelnormalx[0];
                }

                {
                    long[] var_refmodelnormaly = new long[] { modelnormaly };
                    datawriter.writeCompressedU32(34, var_refmodelnormaly);
                    modelnormaly = var_refmodelnormaly[0];
                }

                {
                    long[] var_refmodelnormalz = new long[] { modelnormalz };
                    datawriter.writeCompressedU32(35, var_refmodelnormalz);
                    modelnormalz = var_refmodelnormalz[0];
                }

                {
                    long[] var_refspecularcol = new long[] { specularcol };
                    datawriter.writeCompressedU32(36, var_refspecularcol);
                    specularcol = var_refspecularcol[0];
                }
            }

            // convert to local vertex info for the faces
            long numfaceupdates = 0;
            long flags = 0;
            long lastVertex = 0;
            {
                long[] var_refnumfaceupdates = new long[] { numfaceupdates };
                // Gives the number of new faces this step adds. NumNewFaces keeps only the low 16
                // bits: 70000 becomes 4464, while the face loops below still run for the full
                // 32-bit count.
                datawriter.writeCompressedU32(1, var_refnumfaceupdates);
                numfaceupdates = var_refnumfaceupdates[0];
            }

            vertexupdate.NumNewFaces = (int) (numfaceupdates & 0xffffL);

            // These two lists collect the third vertex of each new face, split by oldflag. The
            // classification pass later checks them to decide how an existing face relates to the
            // split.
            LongList faceUpdated = new LongList();
            LongList faceAdd = new LongList();
            byte oldflag = 0;
            byte newflag = 0;
            // New faces are stored right after the description's face count. With NumFaces 100,
            // face update j goes to index 100 + j, using unsigned 32-bit arithmetic.
            long mainbaseFaceID = mesh.getDescription().NumFaces;

            // Each new face writes an index with context 65, an old-flag byte with context 2 and a
            // new-flag byte with context 3. The flags read back decide how the face's third vertex
            // is found and how the face is wound.
            for (long j = 0; (j & 0xffffffffL) < (numfaceupdates & 0xffffffffL); j++) {
                // we really only need the new vertex, but I don't want to lose my original old ID
                // internally.
                long integer = 0;
                {
                    long[] var_refinteger = new long[] { integer };
                    datawriter.writeCompressedU32(65, var_refinteger);
                    integer = var_refinteger[0];
                }

                {
                    byte[] var_reforldflag = new byte[] { oldflag };
                    datawriter.writeCompressedU8(2, var_reforldflag);
                    oldflag = var_reforldflag[0];
                }

                {
                    byte[] var_refnewflag = new byte[] { newflag };
                    datawriter.writeCompressedU8(3, var_refnewflag);
                    newflag = var_refnewflag[0];
                }

                // With newflag 1, the third vertex is an existing entry of toupdate, chosen by a
                // 32-bit slot number cast to int. This may be a neighbour, the base vertex, or a
                // vertex added by an earlier new face in this step.
                if (1 == newflag) {
                    // we reuse vertex id, use whatever we last updated instead
                    int max = 0;
                    toupdate.size();

                    long slot = 0;
                    {
                        long[] var_refslot = new long[] { slot };
                        datawriter.writeCompressedU32(4, var_refslot);
                        slot = var_refslot[0];
                    }

                    lastVertex = toupdate.get((int) slot).longValue();
                } else {
                    // last is new one
                    {
                        long[] var_reflastVertex = new long[] { lastVertex };
                        // Any other newflag writes the third vertex with context 1024 plus
                        // currentVertex. The vertex is appended to toupdate so that later faces in
                        // this step can select it by slot.
                        datawriter.writeCompressedU32(1024L + (currentVertex & 0xffffffffL) & 0xffffffffL, var_reflastVertex);
                        lastVertex = var_reflastVertex[0];
                    }

                    toupdate.add(lastVertex);
                }

                // Only oldflag values 1 and 2 are recorded. Any other value leaves the vertex out
                // of both lists, and the face keeps the default corners of a new U3dAuthorFace.
                if (1 == oldflag) {
                    faceUpdated.add(lastVertex);
                } else if (2 == oldflag) {
                    faceAdd.add(lastVertex);
                }

                // keep track of what we want to add
                U3dAuthorFace newface = new U3dAuthorFace();
                // Oldflag 1 stores (base, current, last) and oldflag 2 stores (current, base,
                // last). Swapping the first two corners reverses the face's winding between the
                // two cases.
                if (1 == oldflag) {
                    newface.A = (baseVertex);
                    newface.B = (currentVertex);
                    newface.C = (lastVertex);
                } else if (2 == oldflag) {
                    newface.B = (baseVertex);
                    newface.A = (currentVertex);
                    newface.C = (lastVertex);
                }

                // A clone is stored so the mesh does not share the local face object with this
                // loop.
                mesh.setFace((mainbaseFaceID & 0xffffffffL) + (j & 0xffffffffL) & 0xffffffffL, newface.Clone());
            }

            LongList updatedFacesInverse = new LongList();
            LongList alreadyAddedVerticies = new LongList();
            LongList updatedVerticies = new LongList();
            int listenIndex = 0;
            long meshupdatefaceID = 0;
            // Second pass, over every face that touched the base vertex before this step. Each
            // face gets a code from 0 to 4, which selects the compression context of the byte that
            // decides whether the face moves to the new vertex.
            int fupdates = allfacesforbase.size();
            for (long z = 0; (z & 0xffffffffL) < fupdates; z++) {
                U3dAuthorFace afacedata = new U3dAuthorFace();
                meshupdatefaceID = allfacesforbase.get((int) z).longValue();
                {
                    U3dAuthorFace[] var_refafacedata = new U3dAuthorFace[] { afacedata };
                    mesh.getFace(meshupdatefaceID, var_refafacedata);
                    var_refafacedata[0].CloneTo(afacedata);
                }

                long faceData = 0;

                int idxface = 0;
                // The code depends on which corner holds the base vertex and on the two corners
                // after it in the order A, B, C. With the base at A: B in faceAdd gives 1, C in
                // faceAdd gives 2, B in faceUpdated gives 2, and C in faceUpdated gives 1. faceAdd
                // is checked before faceUpdated.
                if (baseVertex == afacedata.A) {
                    if (faceAdd.contains(afacedata.B)) {
                        faceData = 1;
                    } else if (faceAdd.contains(afacedata.C)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.B)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.C)) {
                        faceData = 1;
                    }
                } else if (baseVertex == afacedata.B) {
                    if (faceAdd.contains(afacedata.C)) {
                        faceData = 1;
                    } else if (faceAdd.contains(afacedata.A)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.C)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.A)) {
                        faceData = 1;
                    }
                } else if (baseVertex == afacedata.C) {
                    if (faceAdd.contains(afacedata.A)) {
                        faceData = 1;
                    } else if (faceAdd.contains(afacedata.B)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.A)) {
                        faceData = 2;
                    } else if (faceUpdated.contains(afacedata.B)) {
                        faceData = 1;
                    }
                }

                // These fallbacks apply only when no direct match was found. Code 3 means the face
                // shares a vertex with a face already moved in this pass, and code 4 means it
                // shares one with a face that was kept. Earlier faces therefore affect the codes
                // of later ones.
                if (0 == faceData && alreadyAddedVerticies.contains(afacedata.A)) {
                    faceData = 3;
                }

                if (0 == faceData && alreadyAddedVerticies.contains(afacedata.B)) {
                    faceData = 3;
                }

                if (0 == faceData && alreadyAddedVerticies.contains(afacedata.C)) {
                    faceData = 3;
                }

                if (0 == faceData && updatedVerticies.contains(afacedata.A)) {
                    faceData = 4;
                }

                if (0 == faceData && updatedVerticies.contains(afacedata.B)) {
                    faceData = 4;
                }

                if (0 == faceData && updatedVerticies.contains(afacedata.C)) {
                    faceData = 4;
                }

                long faceupdateID = 0;
                {
                    byte[] var_reffaceupdateID = new byte[] { (byte) faceupdateID };
                    // The context is 15 plus the code, so code 2 uses context 17. The byte read
                    // back is widened to long and compared with 1 below.
                    datawriter.writeCompressedU8(15L + (faceData & 0xffffffffL) & 0xffffffffL, var_reffaceupdateID);
                    faceupdateID = var_reffaceupdateID[0];
                }

                // A value of 1 marks the face as moving to the new vertex. Any other value keeps
                // it on the base vertex. Either way, the face's corners and the base vertex feed
                // the fallback checks for the faces that follow.
                if (1 == faceupdateID) {
                    updatedFacesInverse.add(meshupdatefaceID);
                    alreadyAddedVerticies.add(afacedata.A);
                    alreadyAddedVerticies.add(afacedata.B);
                    alreadyAddedVerticies.add(afacedata.C);
                    alreadyAddedVerticies.append(baseVertex);
                } else {
                    updatedVerticies.add(afacedata.A);
                    updatedVerticies.add(afacedata.B);
                    updatedVerticies.add(afacedata.C);
                    updatedVerticies.append(baseVertex);
                }
            }

            // convert to a faceupdate list for proper serialization
            FaceUpdateEntry[] ents = null;
            int size = 0;
            int capacity = size;

            // The entry array gets exactly one slot per moved face. When no face moved, ents stays
            // null, the loop below does not run, and the vertex update gets a null faceUpdates
            // array.
            size = updatedFacesInverse.size();
            capacity = size;
            if (capacity > 0)
                ents = (FaceUpdateEntry[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.typeOf(FaceUpdateEntry.class), capacity));

            long index = 0;
            for (long y = 0; (y & 0xffffffffL) < size; y++) {
                long ni = 0;

                ni = updatedFacesInverse.get((int) y).longValue();

                // Records which corner of the moved face held the base vertex: 0 for A, 1 for B, 2
                // for C. It stays 3 when the base vertex is in none of them.
                long linktype = 3;
                U3dAuthorFace uf = new U3dAuthorFace();
                {
                    U3dAuthorFace[] var_refuf = new U3dAuthorFace[] { uf };
                    mesh.getFace(ni, var_refuf);
                    var_refuf[0].CloneTo(uf);
                }

                if (uf.A == baseVertex) {
                    linktype = 0;
                } else if (uf.B == baseVertex) {
                    linktype = 1;
                } else if (uf.C == baseVertex) {
                    linktype = 2;
                }

                // When index reaches capacity, the array is replaced by one of index + 10 slots
                // and the old entries are copied over. At index 4 with capacity 4, for example,
                // the new array holds 14 slots with the first four carried across.
                if ((index & 0xffffffffL) >= capacity) {
                    FaceUpdateEntry[] tmp = ents;
                    int var_capacity = capacity;
                    capacity = (int) index + 10;
                    ents = (FaceUpdateEntry[]) ArrayUtils
                            .unwrap(ArrayUtils.createInstance(TypeUtils.typeOf(FaceUpdateEntry.class), capacity));
                    if (null != tmp) {
                        int i2 = 0;
                        for (FaceUpdateEntry ent : tmp) {
                            ents[i2++] = ent;
                        }
                    }
                }

                // Each entry records that this face's corner, given by slot, moves from the base
                // vertex to currentVertex.
                ents[((int) index)].position = FaceUpdateEntry.AttributeKind.Position;
                ents[((int) index)].faceIndex = ni;
                ents[((int) index)].slot = linktype;
                ents[((int) index)].fromVertex = baseVertex;
                ents[((int) index)].toVertex = currentVertex;
                ++index;

                // A new material is made for each face, and its diffuse and specular flags and
                // texture-layer count decide which of the following groups are written.
                U3dAuthorMaterial material = new U3dAuthorMaterial();
                boolean hasdiffuse = material.hasDiffuseColors();
                boolean hasspecular = material.hasSpecularColors();
                byte textureall = (byte) material.getNumTextureLayers();

                // find the existing color, specular, and textures for this face.
                if (hasdiffuse) {
                    // A first byte with context 104 decides whether a colour index follows. Only
                    // the value 1 leads to a second byte with context 105, which chooses context
                    // 106, 107 or 108 for one 32-bit value.
                    long tmpcol = 0;
                    int cType = 0;
                    {
                        byte[] var_refcType = new byte[] { (byte) cType };
                        datawriter.writeCompressedU8(104, var_refcType);
                        cType = var_refcType[0];
                    }

                    if (1 == cType) {
                        {
                            byte[] var_refcType = new byte[] { 0 };
                            datawriter.writeCompressedU8(105, var_refcType);
                            cType = var_refcType[0];
                        }

                        if (1 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(106, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else if (2 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(107, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(108, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        }
                    }
                }

                if (hasspecular) {
                    // Specular colours follow the same pattern as diffuse ones, with contexts 109,
                    // 110 and 111 to 113.
                    long tmpcol = 0;
                    int cType = 0;
                    {
                        byte[] var_refcType = new byte[] { (byte) cType };
                        datawriter.writeCompressedU8(109, var_refcType);
                        cType = var_refcType[0];
                    }

                    if (1 == cType) {
                        {
                            byte[] var_refcType = new byte[] { 0 };
                            datawriter.writeCompressedU8(110, var_refcType);
                            cType = var_refcType[0];
                        }

                        if (1 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(111, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else if (2 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(112, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(113, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        }
                    }
                }

                // One group is written for each texture layer, with contexts 114, 115 and 116 to
                // 118. The layer count is read as an unsigned byte.
                for (long c = 0; (c & 0xffffffffL) < (textureall & 0xff); c++) {
                    long tmpcol = 0;
                    int cType = 0;
                    {
                        byte[] var_refcType = new byte[] { (byte) cType };
                        datawriter.writeCompressedU8(114, var_refcType);
                        cType = var_refcType[0];
                    }

                    if (1 == cType) {
                        {
                            byte[] var_refcType = new byte[] { 0 };
                            datawriter.writeCompressedU8(115, var_refcType);
                            cType = var_refcType[0];
                        }

                        if (1 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(116, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else if (2 == cType) {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(117, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        } else {
                            {
                                long[] var_reftmpcol = new long[] { tmpcol };
                                datawriter.writeCompressedU32(118, var_reftmpcol);
                                tmpcol = var_reftmpcol[0];
                            }
                        }
                    }
                }

            }

            // do not support new shading descriptors in mesh updates.
            vertexupdate.faceUpdates = ents;
            // The count of entries actually filled, truncated to 16 bits like NumNewFaces.
            vertexupdate.NumFaceUpdates = (int) (index & 0xffffL);

            // The vertex update is stored under the step index as a clone. Later changes to
            // vertexupdate reach the mesh only through the second store at the end of the step.
            mesh.setVertexUpdate(i, vertexupdate.Clone());

            // write the attribute indices of the new faces.
            mainbaseFaceID = mesh.getDescription().NumFaces;
            // Third pass, over the new faces. For each face it works out which corner holds the
            // new vertex and writes the diffuse, specular and texture attribute indices in a fixed
            // corner order.
            for (long z = 0; (z & 0xffffffffL) < (numfaceupdates & 0xffffffffL); z++) {
                int hcoord0 = 0;
                int ncoord0 = 0;
                int hcoord1 = 0;
                long newfaceID = 0;

                U3dAuthorFace newface = new U3dAuthorFace();
                {
                    U3dAuthorFace[] var_refnewface = new U3dAuthorFace[] { newface };
                    mesh.getFace((mainbaseFaceID & 0xffffffffL) + (z & 0xffffffffL) & 0xffffffffL, var_refnewface);
                    var_refnewface[0].CloneTo(newface);
                }

                // ncoord0 is the corner holding currentVertex, and hcoord0 and hcoord1 are the
                // other two corners. With currentVertex at B and baseVertex at A, the result is
                // ncoord0 1, hcoord0 0 and hcoord1 2. If currentVertex is in no corner, all three
                // stay 0.
                if (currentVertex == newface.A) {
                    ncoord0 = 0;
                    if (baseVertex == newface.B) {
                        hcoord0 = 1;
                        hcoord1 = 2;
                    } else {
                        hcoord0 = 2;
                        hcoord1 = 1;
                    }
                } else if (currentVertex == newface.B) {
                    ncoord0 = 1;
                    if (baseVertex == newface.A) {
                        hcoord0 = 0;
                        hcoord1 = 2;
                    } else {
                        hcoord0 = 2;
                        hcoord1 = 0;
                    }
                } else if (currentVertex == newface.C) {
                    ncoord0 = 2;
                    if (baseVertex == newface.B) {
                        hcoord0 = 1;
                        hcoord1 = 0;
                    } else {
                        hcoord0 = 0;
                        hcoord1 = 1;
                    }
                }

                newfaceID = newface.get_Item(hcoord1 & 0xff);
                U3dAuthorMaterial material = new U3dAuthorMaterial();
                boolean hasdiffuse = material.hasDiffuseColors();
                boolean hasspecular = material.hasSpecularColors();
                byte textureall = (byte) material.getNumTextureLayers();

                // adjust colors
                if (hasdiffuse) {
                    // The misc byte with context 56 carries one bit per corner: bits 1, 2 and 4. A
                    // clear bit means that corner's index is written. misc 5, for example, writes
                    // only the second corner's index.
                    U3dAuthorFace mdiff = new U3dAuthorFace();
                    long hA = 0;
                    long hB = 0;
                    long hC = 0;
                    byte misc = 0;
                    {
                        byte[] var_refmisc = new byte[] { (byte) misc };
                        datawriter.writeCompressedU8(56, var_refmisc);
                        misc = var_refmisc[0];
                    }

                    // The uvtype byte with context 55 chooses between two contexts. A value of 2
                    // writes with context 119 and leaves the local at 0, while any other value
                    // writes with context 120 and keeps the result.
                    if ((misc & 0xff & 1) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhA = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhA);
                                hA = var_refhA[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 2) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhB = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhB);
                                hB = var_refhB[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 4) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhC = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhC);
                                hC = var_refhC[0];
                            }
                        }
                    }

                    // The three indices are placed by role. The first goes to corner hcoord0, the
                    // second to ncoord0 (the new vertex's corner), and the third to hcoord1.
                    mdiff.set_Item(hcoord0 & 0xff, hA);
                    mdiff.set_Item(ncoord0 & 0xff, hB);
                    mdiff.set_Item(hcoord1 & 0xff, hC);
                }

                if (hasspecular) {
                    // Specular indices reuse the diffuse contexts 56, 55, 119 and 120 and the same
                    // corner placement.
                    U3dAuthorFace sdiff = new U3dAuthorFace();
                    long hA = 0;
                    long hB = 0;
                    long hC = 0;
                    byte misc = 0;
                    {
                        byte[] var_refmisc = new byte[] { (byte) misc };
                        datawriter.writeCompressedU8(56, var_refmisc);
                        misc = var_refmisc[0];
                    }

                    if ((misc & 0xff & 1) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhA = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhA);
                                hA = var_refhA[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 2) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhB = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhB);
                                hB = var_refhB[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 4) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(55, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(119, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhC = new long[] { 0 };
                                datawriter.writeCompressedU32(120, var_refhC);
                                hC = var_refhC[0];
                            }
                        }
                    }

                    sdiff.set_Item(hcoord0 & 0xff, hA);
                    sdiff.set_Item(ncoord0 & 0xff, hB);
                    sdiff.set_Item(hcoord1 & 0xff, hC);
                }

                for (long x = 0; (x & 0xffffffffL) < (textureall & 0xff); x++) {
                    // Each texture layer uses its own contexts: 39 for the misc byte, 29 for
                    // uvtype, and 121 or 122 for the index.
                    U3dAuthorFace tdiff = new U3dAuthorFace();
                    long hA = 0;
                    long hB = 0;
                    long hC = 0;
                    byte misc = 0;
                    {
                        byte[] var_refmisc = new byte[] { (byte) misc };
                        datawriter.writeCompressedU8(39, var_refmisc);
                        misc = var_refmisc[0];
                    }

                    if ((misc & 0xff & 1) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(29, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(121, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhA = new long[] { 0 };
                                datawriter.writeCompressedU32(122, var_refhA);
                                hA = var_refhA[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 2) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(29, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(121, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhB = new long[] { 0 };
                                datawriter.writeCompressedU32(122, var_refhB);
                                hB = var_refhB[0];
                            }
                        }
                    }

                    if ((misc & 0xff & 4) == 0) {
                        int uvtype = 0;
                        {
                            byte[] var_refuvtype = new byte[] { (byte) uvtype };
                            datawriter.writeCompressedU8(29, var_refuvtype);
                            uvtype = var_refuvtype[0];
                        }

                        if (2 == uvtype) {
                            {
                                long[] var_refuvindex = new long[] { 0 };
                                datawriter.writeCompressedU32(121, var_refuvindex);
                            }
                        } else {
                            {
                                long[] var_refhC = new long[] { 0 };
                                datawriter.writeCompressedU32(122, var_refhC);
                                hC = var_refhC[0];
                            }
                        }
                    }

                    tdiff.set_Item(hcoord0 & 0xff, hA);
                    tdiff.set_Item(ncoord0 & 0xff, hB);
                    tdiff.set_Item(hcoord1 & 0xff, hC);
                }

            }

            // find all vertex affecting faces in the map and convert them
            int updatedfacescnt = updatedFacesInverse.size();

            // Each moved face is taken off the base vertex's face list and added to
            // currentVertex's. Later steps that look up either vertex then see the faces where
            // this step left them.
            for (long i2 = 0; (i2 & 0xffffffffL) < updatedfacescnt; i2++) {
                long arecord = updatedFacesInverse.get((int) i2).longValue();

                vertexFaceMap.removeFace(baseVertex, arecord);
                vertexFaceMap.addFace(currentVertex, arecord);
            }

            // add all the new faces
            mainbaseFaceID = mesh.getDescription().NumFaces;
            // Each new face is registered under all three of its corners, at the same index it was
            // stored at: the description's face count plus z.
            for (long z = 0; (z & 0xffffffffL) < (numfaceupdates & 0xffffffffL); z++) {
                U3dAuthorFace newface = new U3dAuthorFace();
                {
                    U3dAuthorFace[] var_refnewface = new U3dAuthorFace[] { newface };
                    mesh.getFace((mainbaseFaceID & 0xffffffffL) + (z & 0xffffffffL) & 0xffffffffL, var_refnewface);
                    var_refnewface[0].CloneTo(newface);
                }

                vertexFaceMap.addFace(newface.A, (mainbaseFaceID & 0xffffffffL) + (z & 0xffffffffL) & 0xffffffffL);
                vertexFaceMap.addFace(newface.B, (mainbaseFaceID & 0xffffffffL) + (z & 0xffffffffL) & 0xffffffffL);
                vertexFaceMap.addFace(newface.C, (mainbaseFaceID & 0xffffffffL) + (z & 0xffffffffL) & 0xffffffffL);
            }

            // rewrite model verticies and normals from solid verticies in the desc.
            // calculate our base model verticies
            allfacesforbase = null;
            {
                LongList[] var_refallfacesforbase = new LongList[] { allfacesforbase };
                // The neighbour set is recomputed around the new vertex, after the face moves and
                // additions. It drives the normal section below.
                vertexFaceMap.getFaces(currentVertex, var_refallfacesforbase);
                allfacesforbase = var_refallfacesforbase[0];
            }

            toupdate = null;
            {
                LongList[] var_reftoupdate = new LongList[] { toupdate };
                vertexFaceMap.getVertices(allfacesforbase, var_reftoupdate);
                toupdate = var_reftoupdate[0];
            }

            Vector3F meshpoint = new Vector3F();
            // The new vertex's position is an offset from the base vertex's position. When
            // currentVertex is 0 (unsigned), the origin is used instead and the base position is
            // not read.
            if ((currentVertex & 0xffffffffL) > 0) {
                Vector3F[] var_refmeshpoint = new Vector3F[] { meshpoint };
                mesh.getPosition(baseVertex, var_refmeshpoint);
                var_refmeshpoint[0].copyTo(meshpoint);
            } else {
                meshpoint = new Vector3F(0, 0, 0);
            }

            // quantized position of the new vertex relative to the base vertex
            byte[] var_refposSign = new byte[] { calc1 };
            // A sign byte with context 20 is followed by X, Y and Z magnitudes with contexts 21 to
            // 23. The slots are seeded from calc1 and the modelnormal values left by the colour
            // loop.
            datawriter.writeCompressedU8(20, var_refposSign);
            byte posSign = var_refposSign[0];

            long[] var_refposX = new long[] { modelnormalx };
            datawriter.writeCompressedU32(21, var_refposX);
            long posX = var_refposX[0];

            long[] var_refposY = new long[] { modelnormaly };
            datawriter.writeCompressedU32(22, var_refposY);
            long posY = var_refposY[0];

            long[] var_refposZ = new long[] { modelnormalz };
            datawriter.writeCompressedU32(23, var_refposZ);
            long posZ = var_refposZ[0];

            Vector3F writtenpos = new Vector3F();
            // Sign bits 1, 2 and 4 negate X, Y and Z. With sign 2, magnitudes (3, 4, 0) and
            // InverseQuantPosition 0.5, the offset is (1.5, -2.0, 0.0). This offset is added to
            // the base position.
            writtenpos.coordX = (posSign & 0xff & 1) > 0
                    ? -refdesc.InverseQuantPosition * (posX & 0xffffffffL)
                    : refdesc.InverseQuantPosition * (posX & 0xffffffffL);
            writtenpos.coordY = (posSign & 0xff & 2) > 0
                    ? -refdesc.InverseQuantPosition * (posY & 0xffffffffL)
                    : refdesc.InverseQuantPosition * (posY & 0xffffffffL);
            writtenpos.coordZ = (posSign & 0xff & 4) > 0
                    ? -refdesc.InverseQuantPosition * (posZ & 0xffffffffL)
                    : refdesc.InverseQuantPosition * (posZ & 0xffffffffL);

            Vector3F.add(writtenpos, meshpoint).copyTo(writtenpos);
            // The mesh stores a copy of the new position, and the position count becomes
            // currentVertex + 1. Vertex 41, for example, makes the count 42.
            mesh.setPosition(currentVertex, writtenpos.copy());
            mesh.setNumPositions((currentVertex & 0xffffffffL) + 1 & 0xffffffffL);

            // The whole normal section, including its temporary resolution change, is skipped when
            // the description excludes normals.
            if (!refdesc.ExcludeNormals) {
                long maxNormals = 10;
                long numNewNormals = 0;
                int maxNormalFaceUpdates = 10;
                long numNormalFaceUpdates = 0;
                // Buffers for new normals and normal face updates, sized to ten slots each.
                Vector3F[] normals = (Vector3F[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.typeOf(Vector3F.class),
                        (int) (maxNormals & 0xffffffffL)));
                long[] normalIds = new long[(int) (maxNormals & 0xffffffffL)];
                FaceUpdateEntry[] normalFaceUpdates = (FaceUpdateEntry[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.typeOf(FaceUpdateEntry.class),
                        maxNormalFaceUpdates));
                long numFaces = mesh.getDescription().NumFaces;
                long numNormals = mesh.getDescription().NumNormals;
                long nextVertex = currentVertex + 1;
                // The mesh is raised one vertex past the new one while normals are handled. The
                // resolution is set back at the end of this block.
                mesh.setResolution(nextVertex);

                int neighbourCount = toupdate.size();
                // For each neighbour, a 32-bit count with context 40 is written, followed by that
                // many sign-and-XYZ groups with contexts 41 to 44. The position slots are reused,
                // so each group is seeded from the previous one. Then one index with context 45 is
                // written for each face touching that neighbour.
                for (long k = 0; (k & 0xffffffffL) < neighbourCount; k++) {
                    long neighbour = toupdate.get((int) k).longValue();
                    LongList neighbourFaces = null;
                    {
                        LongList[] var_refneighbourFaces = new LongList[] { neighbourFaces };
                        vertexFaceMap.getFaces(neighbour, var_refneighbourFaces);
                        neighbourFaces = var_refneighbourFaces[0];
                    }

                    int neighbourFaceCount = neighbourFaces.size();
                    long normalUpdateCount = 0;
                    {
                        long[] var_refnormalUpdateCount = new long[] { normalUpdateCount };
                        datawriter.writeCompressedU32(40, var_refnormalUpdateCount);
                        normalUpdateCount = var_refnormalUpdateCount[0];
                    }

                    for (long m = 0; (m & 0xffffffffL) < (normalUpdateCount & 0xffffffffL); m++) {
                        var_refposSign[0] = posSign;
                        datawriter.writeCompressedU8(41, var_refposSign);
                        posSign = var_refposSign[0];
                        var_refposX[0] = posX;
                        datawriter.writeCompressedU32(42, var_refposX);
                        posX = var_refposX[0];
                        var_refposY[0] = posY;
                        datawriter.writeCompressedU32(43, var_refposY);
                        posY = var_refposY[0];
                        var_refposZ[0] = posZ;
                        datawriter.writeCompressedU32(44, var_refposZ);
                        posZ = var_refposZ[0];
                    }

                    for (long m = 0; (m & 0xffffffffL) < neighbourFaceCount; m++) {
                        long normalLocalIndex = 0;
                        {
                            long[] var_refnormalLocalIndex = new long[] { normalLocalIndex };
                            datawriter.writeCompressedU32(45, var_refnormalLocalIndex);
                            normalLocalIndex = var_refnormalLocalIndex[0];
                        }
                    }
                }

                vertexupdate.NumNewNormals = (int) (numNewNormals & 0xffffL);
                long faceUpdateCount = vertexupdate.NumFaceUpdates & 0xffff;
                // When the combined count is above zero, faceUpdates is reallocated to that size
                // and the position entries are copied to its front. The normal entries then
                // follow: 3 position entries plus 2 normal entries give an array of 5 slots.
                if (((numNormalFaceUpdates & 0xffffffffL) + (faceUpdateCount & 0xffffffffL) & 0xffffffffL) > 0L) {
                    FaceUpdateEntry[] oldEntries = vertexupdate.faceUpdates;
                    vertexupdate.faceUpdates = (FaceUpdateEntry[]) ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.typeOf(FaceUpdateEntry.class),
                            (int) ((numNormalFaceUpdates & 0xffffffffL) + (faceUpdateCount & 0xffffffffL) & 0xffffffffL)));
                    if (oldEntries != null) {
                        int n = 0;
                        for (FaceUpdateEntry ent : oldEntries) {
                            vertexupdate.faceUpdates[n++] = ent;
                        }
                    }

                    // Adds the normal entries to the count, kept in 16 bits like the other counts.
                    vertexupdate.NumFaceUpdates = (vertexupdate.NumFaceUpdates & 0xffff) + ((int) (numNormalFaceUpdates & 0xffffL) & 0xffff) & 0xffff;
                }

                // nextVertex minus one equals currentVertex again, so this restores the resolution
                // that applied before the normal section.
                currentVertex = nextVertex - 1;
                mesh.setResolution(currentVertex);
            }

            // The vertex update is stored a second time, now under the new vertex's id. This copy
            // includes any merged normal entries.
            mesh.setVertexUpdate(currentVertex, vertexupdate.Clone());
            // Advancing the vertex and the resolution together means the next step's setResolution
            // and 1024-plus context both refer to the following vertex: 41 becomes 42.
            currentVertex += 1;
            mesh.setResolution(currentVertex);
        }
    }
}
