/*
 * Gathers what is collected for one scene. It holds the header, the light records, line-set and
 * mesh descriptions keyed by name, and base meshes, author meshes and author line sets in
 * string-keyed hash maps. It also holds min and max extents on each axis. It has no methods, so
 * other code fills and reads the public fields directly.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.u3d.scene.Record;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dAuthorLineSet;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dAuthorLineSetDescription;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dAuthorMesh;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dAuthorMeshDescription;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dBaseMesh;

import java.util.HashMap;
import java.util.Map;

public class SceneData {
    public com.belvovio.comparison.internal.collections3.ItemList<Record> lights;
    public Header2 header;
    public com.belvovio.comparison.internal.collections3.Dictionary2<String, U3dAuthorLineSetDescription>
            lineSetDescriptions;
    public com.belvovio.comparison.internal.collections3.Dictionary2<String, U3dAuthorMeshDescription>
            meshDescriptions;

    public Map<String, U3dBaseMesh> baseMeshes;
    public Map<String, U3dAuthorMesh> authorMeshes;
    public Map<String, U3dAuthorLineSet> authorLineSets;
    /**
     * hasBounds starts false and the six extents start at 0, so the min and max fields carry no
     * real bounds until hasBounds has been set.
     */
    public boolean hasBounds;
    public float minX;
    public float minY;
    public float minZ;
    public float maxX;
    public float maxY;
    public float maxZ;

    /**
     * The header and every collection are allocated here, so none of these fields is null on a new
     * instance.
     */
    public SceneData() {
        header = new Header2();
        lights = new com.belvovio.comparison.internal.collections3.ItemList<Record>();
        meshDescriptions = new com.belvovio.comparison.internal.collections3.Dictionary2<String,
                U3dAuthorMeshDescription>();
        lineSetDescriptions = new com.belvovio.comparison.internal.collections3.Dictionary2<String,
                U3dAuthorLineSetDescription>();

        baseMeshes = new HashMap<String, U3dBaseMesh>();
        authorMeshes = new HashMap<String, U3dAuthorMesh>();
        authorLineSets = new HashMap<String, U3dAuthorLineSet>();
    }
}
