/*
 * Builds a flat mesh of four-point patches sampled from a torus-shaped surface placed around a
 * base point. parse or load fills the inherited base vector, a direction vector, a height, a width
 * and a second vector, then calls computeRotation to turn the direction into the matrix that
 * buildPatches applies later. buildMesh scales the base vector, height and width in place and
 * builds the patches through samplePoint. It then divides the same fields back by the multiplier.
 */
package com.belvovio.comparison.internal.drawing.projection;

import com.belvovio.comparison.internal.engine.core.render.scene.collections.ArrayList2;
import com.belvovio.comparison.internal.engine.core.render.scene.css.CssUtils;
import com.belvovio.comparison.internal.engine.core.render.scene.drawing.Point2;
import com.belvovio.comparison.internal.engine.core.render.scene.elements.ElementType36;
import com.belvovio.comparison.internal.engine.core.render.scene.geometry.Matrix4;
import com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4;
import com.belvovio.comparison.internal.engine.core.render.scene.mesh.Mesh;
import com.belvovio.comparison.internal.engine.core.render.scene.mesh.MeshElement;
import com.belvovio.comparison.internal.engine.core.render.scene.mesh.PolygonSet;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.DefaultSetting;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.ModeSetting;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.SettingValues;
import com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.MathUtil;
import com.belvovio.comparison.internal.engine.core.render.scene.units.Angles;

public class PatchProjection extends VectorProjection{

    /**
     * Direction from which computeRotation derives rotation; this field is separate from the
     * inherited base vector.
     */
    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 vector;
    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 secondVector;
    /**
     * Passed to buildPatches as R, the term added before r*cos(u) in samplePoint.
     */
    private float height;
    /**
     * Passed to buildPatches as r, the term multiplied by cos(u) and sin(u) in samplePoint.
     */
    private float width;
    private ElementType36 transform;
    /**
     * Assigned only by computeRotation, which parse and load call. buildPatches combines it with
     * clipRotation, so parse or load must run before buildMesh.
     */
    private Matrix4 rotation;

    public void setTransform(ElementType36 value){
        transform=value;
    }

    public float getHeight(){
        return height;
    }

    public void setHeight(float value){
        height=value;
    }

    @Override
    public FieldRecord parse(String value) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        ArrayList2<Float> numbers = parseNumbers(value);
        // Number layout: 0–2 base point, 3–5 direction, 6 height, 7 width, 8–10 second vector. At
        // least eleven numbers are needed.
        super.setVector(new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1));
        this.height = numbers.get_Item(6);
        this.width = numbers.get_Item(7);
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(3), numbers.get_Item(4), numbers.get_Item(5), 1);
        this.secondVector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(8), numbers.get_Item(9), numbers.get_Item(10), 1);
        // Runs last because it reads vector, which is only assigned a few lines above.
        computeRotation();
        return this;
    }

    /**
     * Same layout and order as parse, including the final computeRotation; ids and plainStrings
     * are not read.
     */
    @Override
    public FieldRecord load(ArrayList2<Integer> ids, ArrayList2<Float> numbers, ArrayList2<String> plainStrings) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        super.setVector(new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1));
        this.height = numbers.get_Item(6);
        this.width = numbers.get_Item(7);
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(3), numbers.get_Item(4), numbers.get_Item(5), 1);
        this.secondVector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(8), numbers.get_Item(9), numbers.get_Item(10), 1);
        computeRotation();
        return this;
    }

    /**
     * Uses the fixed reference axis (0, 0, 1), reading only vector.x, vector.y and the sign of
     * vector.z. If |vector.y| > 1 the block is skipped.
     */
    private void computeRotation() {
        // create rotation matrix to rotate the mesh to face currently specified vector
        Matrix4 localRotation = new Matrix4();
        float originalAxisX = 0f;
        float originalAxisY = 0f;
        float originalAxisZ = 1f;
        float newAxisX = vector.getX();
        float newAxisY = vector.getY();
        // With the fixed axis this value is always 1.
        float newProjection2D = (float) MathUtil.sqrt(originalAxisY * originalAxisY + originalAxisZ * originalAxisZ);

        if (MathUtil.abs(newAxisY) <= newProjection2D && MathUtil.abs(newProjection2D) > 0.0001f) {
            float acRatio = (float) (MathUtil.sign(originalAxisZ) * MathUtil.asin(originalAxisY / newProjection2D));
            float newAcRatio = (float) (MathUtil.asin(newAxisY / newProjection2D) - acRatio);

            float midAxis1 = originalAxisX;
            float midAxis2 = (float) (originalAxisY * MathUtil.sin(newAcRatio) + originalAxisZ * MathUtil.cos(newAcRatio));
            float midAbRatio = (float) MathUtil.asin(midAxis1 / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2));
            float newAbRatio = (float) MathUtil.asin(newAxisX / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2)) - midAbRatio;

            // A negative z negates both angles. Direction (0.5, 0, 1) gives newAngle3 = -30, while
            // (0.5, 0, -1) gives 30.
            if (vector.getZ() < 0) {
                newAcRatio *= -1;
                newAbRatio *= -1;
            }

            // No -90 is added here as in GridProjection, so direction (0, 0, 1) gives rotationY(0)
            // times rotationX(0).
            float newAngle2 = Angles.toDegrees(newAcRatio);
            float newAngle3 = -Angles.toDegrees(newAbRatio);

            localRotation = Matrix4.multiply(Matrix4.rotationY(newAngle3), Matrix4.rotationX(newAngle2));
        }
        // Assigned whether or not the block ran, so a skipped block leaves the default Matrix4
        // created at the start of the method.
        rotation = localRotation;
    }

    /**
     * The multiplier is later used as a divisor for every scaled field and for the mesh transform,
     * so it must be nonzero.
     */
    public Mesh buildMesh(Matrix4 clipRotation, float staticScaleMultiplier) {
        // build a mesh
        Mesh mesh = new Mesh();
        mesh.addElement(new PolygonSet());
        mesh.addSetting(new ModeSetting(SettingValues.MESH_MODE));

        // create the nodes
        setHeight(getHeight() * staticScaleMultiplier);
        // Height (just above), width and the base vector are scaled in place because samplePoint
        // reads the base vector through getVector rather than taking it as an argument. A
        // multiplier of 2 doubles all three.
        width *= staticScaleMultiplier;
        getVector().setX(getVector().getX() * staticScaleMultiplier);
        getVector().setY(getVector().getY() * staticScaleMultiplier);
        getVector().setZ(getVector().getZ() * staticScaleMultiplier);

        // buildPatches returns its own Mesh, which becomes an element of this mesh after the cast.
        mesh.addElement((MeshElement) buildPatches(height, width, clipRotation));
        mesh.addSetting(new DefaultSetting());

        // Reciprocal scale on the two 2D axes; a multiplier of 2 gives 0.5.
        mesh.getTransform().scale(1 / staticScaleMultiplier, 1 / staticScaleMultiplier);

        // Undoes the in-place scaling so a later call starts from the parsed values. Without it,
        // each call would compound the multiplier.
        getVector().setX(getVector().getX() / staticScaleMultiplier);
        getVector().setY(getVector().getY() / staticScaleMultiplier);
        getVector().setZ(getVector().getZ() / staticScaleMultiplier);
        setHeight(getHeight() / staticScaleMultiplier);
        width /= staticScaleMultiplier;

        return mesh;
    }

    /**
     * gx becomes u and gy becomes v, both converted from degrees to radians.
     */
    private Vector4 samplePoint(float R, float r, int gx, int gy) {
        float u = Angles.toRadians(gx);
        float v = Angles.toRadians(gy);
        // Worked example with R = 2, r = 1, gx = 0, gy = 0: x = 0, y = 3, z = 0 before
        // translation. With gx = 90, the x–y radius drops to 2 and z becomes 1.
        float x = (float) ((R + r * MathUtil.cos(u)) * MathUtil.sin(v));
        float y = (float) ((R + r * MathUtil.cos(u)) * MathUtil.cos(v));
        float z = (float) (r * MathUtil.sin(u));

        Vector4 result = new Vector4(x, y, z, 1);
        // Shifts the sample by the base vector as it is now, which during buildMesh is the scaled
        // value.
        result.transform(Matrix4.translation(getVector().getX(), getVector().getY(), getVector().getZ()));
        return result;
    }

    /**
     * R and r come from height and width. The returned mesh holds one PolygonSet of 324 quads.
     */
    private Mesh buildPatches(float R, float r, Matrix4 clipRotation) {
        Mesh mesh = new Mesh();
        PolygonSet contour = new PolygonSet();
        mesh.addElement(contour);

        ArrayList2<Vector4[]> uvs = new ArrayList2<Vector4[]>();
        // Step in degrees for both angles: 360 / 20 gives 18 steps per loop, so 18 × 18 = 324
        // patches.
        int densityRater = 20;

        // The last corners reach 180, which has the same sine and cosine as -180, so the sampled
        // surface closes.
        for (int i = -180; i < 180; i += densityRater) {
            for (int j = -180; j < 180; j += densityRater) {
                Vector4 sampledPoint1 = samplePoint(R, r, j, i);
                Vector4 sampledPoint2 = samplePoint(R, r, j + densityRater, i);
                Vector4 sampledPoint3 = samplePoint(R, r, j + densityRater, i + densityRater);
                Vector4 sampledPoint4 = samplePoint(R, r, j, i + densityRater);
                // Corners are ordered (j,i), (j+20,i), (j+20,i+20), (j,i+20), with one patch per
                // list item.
                uvs.addItem(new Vector4[] { sampledPoint1, sampledPoint2, sampledPoint3, sampledPoint4 });
            }
        }
        float totalV = 0f, totalU = 0f;
        float totalRotatedV = 0f, totalRotatedU = 0f;
        ArrayList2<Point2[]> patchesObject = new ArrayList2<Point2[]>();
        for (int patchIndex = 0; patchIndex < uvs.size(); patchIndex++) {
            Vector4[] patch = uvs.get_Item(patchIndex);
            // Copies are taken before the in-place transforms. patch keeps clipRotation only,
            // while patchRotated gets clipRotation combined with rotation.
            Vector4[] patchRotated = new Vector4[] { patch[0].copy(), patch[1].copy(), patch[2].copy(), patch[3].copy() };
            patchesObject.addItem((Point2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), 4)));
            for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
                patch[pointIndex].transform(clipRotation);
                patchRotated[pointIndex].transform(Matrix4.multiply(clipRotation, rotation));
                totalU += patch[pointIndex].getX();
                totalV += patch[pointIndex].getY();
                totalRotatedU += patchRotated[pointIndex].getX();
                totalRotatedV += patchRotated[pointIndex].getY();
                // Only the combined-rotation points reach the 2D output, through PointMapper.
                PointMapper.map(new Point2(patchRotated[pointIndex].getX(), patchRotated[pointIndex].getY())).copyTo(patchesObject.get_Item(patchIndex)[pointIndex]);
            }
        }
        // fix center of the 2D area
        for (int patchIndex = 0; patchIndex < uvs.size(); patchIndex++) {
            for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
                // The offset is the clip-only mean minus the combined-rotation mean over 324 × 4 =
                // 1296 points. It is added on x and subtracted on y, so totals of 1296 and 0 give
                // an x offset of 1.
                patchesObject.get_Item(patchIndex)[pointIndex].setX(patchesObject.get_Item(patchIndex)[pointIndex].getX() + ((totalU / (uvs.size() * 4) - totalRotatedU / (uvs.size() * 4))));
                patchesObject.get_Item(patchIndex)[pointIndex].setY(patchesObject.get_Item(patchIndex)[pointIndex].getY() - ((totalV / (uvs.size() * 4) - totalRotatedV / (uvs.size() * 4))));
            }
        }
        // Polygons are added only after centering, so the contour receives the shifted points.
        for (int patchIndex = 0; patchIndex < uvs.size(); patchIndex++) {
            contour.addPolygon((Point2[])patchesObject.get_Item(patchIndex));
        }
        return mesh;
    }
}
