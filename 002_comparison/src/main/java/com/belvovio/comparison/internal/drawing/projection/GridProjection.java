/*
 * Builds a flat, rotated mesh from a 30 by 20 grid of 3D nodes placed around a base point. parse
 * or load first fills the inherited base vector, an angle and a separate direction vector, and
 * buildMesh needs all three. buildMesh creates the nodes with buildGrid and derives a rotation
 * from the direction vector. It then projects every node through the clip rotation and
 * PointMapper, shifts the 2D points by a center offset and joins neighbouring nodes into
 * four-point polygons. It scales a copy of the base vector and a local angle, not the stored
 * fields.
 */
package com.belvovio.comparison.internal.drawing.projection;

import com.belvovio.comparison.internal.engine.core.render.scene.collections.ArrayList2;
import com.belvovio.comparison.internal.engine.core.render.scene.css.CssUtils;
import com.belvovio.comparison.internal.engine.core.render.scene.drawing.Point2;
import com.belvovio.comparison.internal.engine.core.render.scene.geometry.Matrix4;
import com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4;
import com.belvovio.comparison.internal.engine.core.render.scene.mesh.Mesh;
import com.belvovio.comparison.internal.engine.core.render.scene.mesh.PolygonSet;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.DefaultSetting;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.FlagSetting;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.ModeSetting;
import com.belvovio.comparison.internal.engine.core.render.scene.settings.SettingValues;
import com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.MathUtil;
import com.belvovio.comparison.internal.engine.core.render.scene.units.Angles;

public class GridProjection extends VectorProjection {
    /**
     * Direction used only to pick gridRotation; this field is separate from the inherited base
     * vector reached through getVector.
     */
    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 vector;
    /**
     * Read from number 3 and multiplied by staticScaleMultiplier in buildMesh before it reaches
     * buildGrid.
     */
    private float angle;

    @Override
    public FieldRecord parse(String value) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        // Number layout: 0–2 base point, 3 angle, 7–9 direction. Numbers 4–6 are not read, so the
        // text must yield at least ten numbers.
        ArrayList2<Float> numbers = parseNumbers(value);
        setVector(new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1));
        this.angle = numbers.get_Item(3);
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(7), numbers.get_Item(8), numbers.get_Item(9), 1);
        return this;
    }

    /**
     * Same layout as parse, taken from numbers; ids and plainStrings are not read.
     */
    @Override
    public FieldRecord load(ArrayList2<Integer> ids, ArrayList2<Float> numbers, ArrayList2<String> plainStrings) {
        setTypeName(com.belvovio.comparison.internal.engine.core.render.scene.system.runtime.TypeHelper.getType(this).getFullName());
        setVector(new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(0), numbers.get_Item(1), numbers.get_Item(2), 1));
        this.angle = numbers.get_Item(3);
        this.vector = new com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4(numbers.get_Item(7), numbers.get_Item(8), numbers.get_Item(9), 1);
        return this;
    }

    /**
     * clipRotation is applied to every node. staticScaleMultiplier scales the base point and the
     * angle before the nodes are built, and at the end the mesh transform is scaled by its
     * reciprocal, so a multiplier of 4 gives a scale of 0.25.
     */
    public Mesh buildMesh(Matrix4 clipRotation, float staticScaleMultiplier)
    {
        // build a mesh

        Mesh mesh = new Mesh();
        PolygonSet contour = new PolygonSet();
        mesh.addElement(contour);
        mesh.addSetting(new ModeSetting(SettingValues.MESH_MODE));
        mesh.addSetting(new FlagSetting(SettingValues.MESH_FLAG));

        // create the nodes
        Vector4 localVector = getVector().copy();
        localVector.transform(Matrix4.scaling(staticScaleMultiplier, staticScaleMultiplier, staticScaleMultiplier));
        // Scaled by the same factor as the base point; the angle field itself keeps its parsed
        // value.
        float scaledAngle = this.angle * staticScaleMultiplier;
        Vector4[][] grid = buildGrid(scaledAngle, localVector);
        // Stays at the default Matrix4 when neither condition below holds.
        Matrix4 gridRotation = new Matrix4();

        // The reference axis is fixed at (0, 0, 1). Only the x and y of the direction vector are
        // read here, and its z is read only for its sign further down.
        float originalAxisX = 0f;
        float originalAxisY = 0f;
        float originalAxisZ = 1f;
        float newAxisX = vector.getX();
        float newAxisY = vector.getY();
        float originalProjection2D = (float) MathUtil.sqrt(originalAxisX * originalAxisX + originalAxisY * originalAxisY);
        float newProjection2D = (float) MathUtil.sqrt(originalAxisY * originalAxisY + originalAxisZ * originalAxisZ);
        if (MathUtil.abs(newAxisX) <= originalProjection2D && MathUtil.abs(originalProjection2D) > 0.0001f)
        {
            float acRatio = (float) (MathUtil.sign(originalAxisY) * MathUtil.asin(originalAxisX / originalProjection2D));
            float newAcRatio = (float) (MathUtil.asin(newAxisX / originalProjection2D) - acRatio);

            float midAxis1 = (float) (originalAxisX * MathUtil.sin(newAcRatio) + originalAxisY * MathUtil.cos(newAcRatio));
            float midAxis2 = originalAxisZ;
            float midAbRatio = (float) MathUtil.asin(midAxis1 / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2));
            float newAbRatio = (float) MathUtil.asin(newAxisY / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2)) - midAbRatio;

            float newAngle1 = -90 + Angles.toDegrees(newAcRatio);
            float newAngle2 = Angles.toDegrees(newAbRatio);

            // If the next block also runs, it overwrites this matrix, since both blocks assign
            // gridRotation.
            gridRotation = Matrix4.multiply(Matrix4.rotationX(newAngle1), Matrix4.rotationZ(newAngle2));
        }

        // With the fixed axis, newProjection2D is 1, so this block runs whenever |vector.y| <= 1.
        // A y of 2 leaves gridRotation as it was set before.
        if (MathUtil.abs(newAxisY) <= newProjection2D && MathUtil.abs(newProjection2D) > 0.0001f)
        {
            float acRatio = (float) (MathUtil.sign(originalAxisZ) * MathUtil.asin(originalAxisY / newProjection2D));
            float newAcRatio = (float) (MathUtil.asin(newAxisY / newProjection2D) - acRatio);

            float midAxis1 = originalAxisX;
            float midAxis2 = (float) (originalAxisY * MathUtil.sin(newAcRatio) + originalAxisZ * MathUtil.cos(newAcRatio));
            float midAbRatio = (float) MathUtil.asin(midAxis1 / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2));
            float newAbRatio = (float) MathUtil.asin(newAxisX / MathUtil.sqrt(midAxis1 * midAxis1 + midAxis2 * midAxis2)) - midAbRatio;

            // A negative z negates both angles. For direction (0.5, 0, 1), newAbRatio is 30
            // degrees and newAngle2 is -30; for (0.5, 0, -1), newAngle2 becomes 30.
            if (vector.getZ() < 0)
            {
                newAcRatio *= -1;
                newAbRatio *= -1;
            }

            // Worked example for direction (0, 0, 1): newAcRatio and newAbRatio are both 0, which
            // gives rotationY(0) times rotationX(-90).
            float newAngle1 = -90 + Angles.toDegrees(newAcRatio);
            float newAngle2 = -Angles.toDegrees(newAbRatio);

            gridRotation = Matrix4.multiply(Matrix4.rotationY(newAngle2), Matrix4.rotationX(newAngle1));
        }

        // calculate nodes location
        Point2[][] toObj = (Point2[][]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), ArrayHelper.wrap(grid, 2).getLength(0), ArrayHelper.wrap(grid, 2).getLength(1)));
        // totalRotatedU/V sum the nodes after clipRotation alone, while totalU/V sum them after
        // clipRotation combined with gridRotation. Their difference becomes the centering offset.
        float totalV = 0f, totalU = 0f;
        float totalRotatedV = 0f,totalRotatedU = 0f;
        for (int arrayY = 0; arrayY < ArrayHelper.wrap(grid, 2).getLength(0); arrayY++)
        {
            for (int arrayX = 0; arrayX < ArrayHelper.wrap(grid, 2).getLength(1); arrayX++)
            {
                // The copy is taken before the in-place transform below, so it starts from the
                // untransformed node and gets the combined rotation. The grid node itself receives
                // only clipRotation.
                Vector4 rotatedNode = grid[arrayY][arrayX].copy();

                grid[arrayY][arrayX].transform(clipRotation);

                rotatedNode.transform(Matrix4.multiply(clipRotation, gridRotation));

                totalRotatedU += grid[arrayY][arrayX].getX();
                totalRotatedV += grid[arrayY][arrayX].getY();
                totalU += rotatedNode.getX();
                totalV += rotatedNode.getY();

                // Only the fully rotated node reaches the 2D output: its x and y go through
                // PointMapper and are copied into toObj[arrayY][arrayX].
                PointMapper.map(new Point2(rotatedNode.getX(), rotatedNode.getY())).copyTo(toObj[arrayY][arrayX]);
            }
        }

        // Mean difference over all 600 nodes (30 × 20): the clip-only mean minus the fully rotated
        // mean. For example, sums of 120 and 60 give an offset of 0.1.
        float centerOfMassOffsetU = (totalRotatedU - totalU) / ArrayHelper.wrap(grid, 2).getTotalLength();
        float centerOfMassOffsetV = (totalRotatedV - totalV) / ArrayHelper.wrap(grid, 2).getTotalLength();

        // fix center of the 2D area
        for (int arrayY = 0; arrayY < ArrayHelper.wrap(grid, 2).getLength(0); arrayY++)
        {
            for (int arrayX = 0; arrayX < ArrayHelper.wrap(grid, 2).getLength(1); arrayX++)
            {
                // The offset is added on x but subtracted on y. This pass reads the finished
                // toObj, so it has to follow the loop that fills it.
                toObj[arrayY][arrayX].setX(toObj[arrayY][arrayX].getX() + centerOfMassOffsetU);
                toObj[arrayY][arrayX].setY(toObj[arrayY][arrayX].getY() - centerOfMassOffsetV);
            }
        }

        // create faces
        Point2[] face = (Point2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), 4));
        // One four-slot face array is refilled with copyTo before each addPolygon. Starting at 1
        // pairs each node with its upper-left neighbours, giving 29 × 19 = 551 quads with corners
        // (y-1,x-1), (y,x-1), (y,x), (y-1,x).
        for (int y = 1; y < ArrayHelper.wrap(grid, 2).getLength(0); y++)
        {
            for (int x = 1; x < ArrayHelper.wrap(grid, 2).getLength(1); x++)
            {
                toObj[y - 1][x - 1].copyTo(face[0]);
                toObj[y][x - 1].copyTo(face[1]);
                toObj[y][x].copyTo(face[2]);
                toObj[y - 1][x].copyTo(face[3]);
                contour.addPolygon(face);
            }
        }

        mesh.addSetting(new DefaultSetting());
        // Reciprocal of the multiplier applied in buildMesh, on the two 2D axes only.
        mesh.getTransform().scale(1 / staticScaleMultiplier, 1 / staticScaleMultiplier);

        return mesh;
    }

    /**
     * Returns 30 rows by 20 columns. angle is passed unchanged as the first fromSpherical argument
     * for every node. The row index is spread from 0 to 180 and the column index from 0 to 360
     * across the other two arguments.
     */
    private Vector4[][] buildGrid(float angle, Vector4 basePoint)
    {
        // init grid array
        Vector4[][] grid = new Vector4[30][20];

        // A translation by basePoint, applied to every node after fromSpherical creates it.
        Matrix4 rotation = Matrix4.translation(basePoint.getX(), basePoint.getY(), basePoint.getZ());

        for (int y = 0; y < ArrayHelper.wrap(grid, 2).getLength(0); y++)
        {
            for (int x = 0; x < ArrayHelper.wrap(grid, 2).getLength(1); x++)
            {
                // The arithmetic is integer division. Row 1 gives 180 / 29 = 6 and row 29 gives
                // 180; column 1 gives 360 / 19 = 18 and column 19 gives 360.
                grid[y][x] = Vector4.fromSpherical(
                    angle,
                    y * 180 / (ArrayHelper.wrap(grid, 2).getLength(0) - 1),
                    x * 360 / (ArrayHelper.wrap(grid, 2).getLength(1) - 1));
                grid[y][x].transform(rotation);
            }
        }

        return grid;
    }
}
