/*
 * Draws a sphere as a wireframe of sampled points. A 33 by 33 grid of spherical samples at the
 * sphere's radius is mapped through the product of the caller's transform, a translation to the
 * sphere's center, the parent transform and a rotation derived from the sphere's axis. Both public
 * methods build the same grid and cut it into bands four rows high. Each band becomes one point
 * sequence that walks three edges of every 4 by 4 cell. resolveGraphics turns each sequence into a
 * path, and resolveBoundingBoxes returns the sequences themselves.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.vendor.libs.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.vendor.libs.cad.core.solids.SphereEntity;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class SphereGridBuilder extends BaseContourBuilder {
    @Override
    public CompositePath resolveGraphics(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 parentTransform, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        SphereEntity sphere = ((SphereEntity) en);
        CompositePath path = new CompositePath();
        Transform2 rotation = computeRotation(sphere);
        // The product is taken in the order transform, center translation, parentTransform,
        // rotation. Grid points are therefore generated around the origin and moved into place by
        // this single matrix.
        Transform2 resultTransform = Transform2.multiply(Transform2.multiply(Transform2.multiply(transform, Transform2.translate(sphere.getCenter().getX(), sphere.getCenter().getY(), sphere.getCenter().getZ())), parentTransform), rotation);
        Vector3D[][] grid = buildGrid(sphere.getRadius(), resultTransform, quality);
        // Band height and cell width, in grid steps. With 33 samples per side, bands end at rows
        // 4, 8, ..., 32, which gives 8 bands of 8 cells each.
        int d = 4;
        {
            int rows = ArrayUtils.length(grid, 2).lengthAt(0);
            int cols = ArrayUtils.length(grid, 2).lengthAt(1);
            // each tile walks three edges of every grid cell along a row band
            for (int i = d; i < rows; i += d) {
                ItemList <Vector3D> tile = new ItemList <Vector3D>();
                for (int j = d; j < cols; j += d) {
                    // Left edge: column j-4, rows i-4 to i-1.
                    for (int k = 0; k < d; k++)
                        tile.addItem(grid[i - d + k][j - d]);
                    // Bottom edge: row i, columns j-4 to j-1.
                    for (int k = 0; k < d; k++)
                        tile.addItem(grid[i][j - d + k]);
                    // Right edge, back toward the top: column j, rows i to i-3. For i = j = 4 the
                    // cell yields (0,0)…(3,0), (4,0)…(4,3), then (4,4), (3,4), (2,4), (1,4), which
                    // is 12 points, so a band holds 96.
                    for (int k = 0; k < d; k++)
                        tile.addItem(grid[i - k][j]);
                }
                // Each band becomes one path, so the sphere is drawn as 8 polylines rather than
                // one per cell.
                path.addPath(buildPath(tile.toArray(new Vector3D[0])));
            }
        }
        return path;
    }

    @Override
    public ItemList <Vector3D[]> resolveBoundingBoxes(CadObjectRecord en, Dictionary2 <Integer, CadObjectRecord> entities, Transform2 transform, Transform2 parentTransform, Surface2 parentSurface, CadImageRenderer renderer, DimensionParams params, QualityLevel quality) {
        SphereEntity sphere = ((SphereEntity) en);
        Transform2 rotation = computeRotation(sphere);
        Transform2 resultTransform = Transform2.multiply(Transform2.multiply(Transform2.multiply(transform, Transform2.translate(sphere.getCenter().getX(), sphere.getCenter().getY(), sphere.getCenter().getZ())), parentTransform), rotation);
        Vector3D[][] grid = buildGrid(sphere.getRadius(), resultTransform, quality);
        int rows = ArrayUtils.length(grid, 2).lengthAt(0);
        int cols = ArrayUtils.length(grid, 2).lengthAt(1);
        int d = 4;
        ItemList <Vector3D[]> tiles = new ItemList <Vector3D[]>();
        for (int i = d; i < rows; i += d) {
            ItemList <Vector3D> tile = new ItemList <Vector3D>();
            for (int j = d; j < cols; j += d) {
                for (int k = 0; k < d; k++)
                    tile.addItem(grid[i - d + k][j - d]);
                for (int k = 0; k < d; k++)
                    tile.addItem(grid[i][j - d + k]);
                for (int k = 0; k < d; k++)
                    tile.addItem(grid[i - k][j]);
            }
            // Uses the same banding as resolveGraphics, but each band's points are returned as
            // they are instead of being passed to buildPath.
            tiles.addItem(tile.toArray(new Vector3D[0]));
        }
        return tiles;
    }

    private static Vector3D[][] buildGrid(float radius, Transform2 transform, QualityLevel quality) {
        // The sampling is fixed at 33 by 33; quality reaches only the point transform, not the
        // sample count.
        Vector3D[][] grid = new Vector3D[33][33];
        int rows = ArrayUtils.length(grid, 2).lengthAt(0);
        int cols = ArrayUtils.length(grid, 2).lengthAt(1);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Rows step the first angle by 180/32 = 5.625 and columns step the second by
                // 360/32 = 11.25, so columns 0 and 32 land on the same meridian at 0 and 360.
                HomogeneousPoint point = HomogeneousPoint.fromSpherical(radius, (i * 180d) / (rows - 1), (j * 360d) / (cols - 1));
                // The parent transform is already folded into the transform passed in, so none is
                // given here.
                grid[i][j] = PointTransformer.transformPoint(point, transform, /*parentTransform:*/null, quality);
            }
        }
        return grid;
    }

    private static Transform2 computeRotation(SphereEntity sphere) {
        float offsetX, offsetY;
        int digits = 5;
        // This value is returned unchanged when neither branch below applies.
        Transform2 rotation = new Transform2();
        // direction of the Z axis
        float dX = 0f;
        float dY = 0f;
        float dZ = 1f;
        float dxy = (float) (MathUtils.sqrt(dX * dX + (dY * dY)));
        // With the reference direction fixed at (0, 0, 1), dyz is 1.
        float dyz = (float) (MathUtils.sqrt(dY * dY + dZ * dZ));
        if (MathUtils.abs(sphere.getAxis().getX()) <= dxy && MathUtils.abs(dxy) > 1e-4f) {
            offsetX = (float) (MathUtils.sign(dY) * MathUtils.asin(dX / dxy));

            float axisRotationAngle = (float) (MathUtils.asin(sphere.getAxis().getX() / dxy) - offsetX);
            float longitudeAngleX = (float) (dX * MathUtils.cos(axisRotationAngle) + dY * MathUtils.sin(axisRotationAngle));
            float latitudeAngleX = dZ;
            float latitudeRotationAngle = (float) (MathUtils.asin(MathUtils.round(longitudeAngleX / MathUtils.sqrt(longitudeAngleX * longitudeAngleX + latitudeAngleX * latitudeAngleX), digits)));
            float longitudeRotationAngle = (float) (MathUtils.asin(MathUtils.round(sphere.getAxis().getY() / MathUtils.sqrt(longitudeAngleX * longitudeAngleX +
                            (latitudeAngleX * latitudeAngleX)), digits))
                    - latitudeRotationAngle);
            float latitudeAngleRotationX = -90f
                    + AngleCalculator.toDegrees(axisRotationAngle);
            float latitudeAngleRotationZ = AngleCalculator.toDegrees(longitudeRotationAngle);
            rotation = Transform2.multiply(Transform2.rotateX(latitudeAngleRotationX), Transform2.rotateZ(latitudeAngleRotationZ));
        }
        // With dyz equal to 1, this branch runs whenever the axis Y component lies in [-1, 1];
        // otherwise it leaves rotation as it was.
        if (MathUtils.abs(sphere.getAxis().getY()) <= dyz && MathUtils.abs(dyz) > 1e-4f) {
            offsetY = (float) (MathUtils.sign(dZ) * MathUtils.asin(dY / dyz));
            // offsetY is asin(0) = 0, so this is the asin of the axis Y component. longitudeAngleY
            // below therefore reduces to the sine of this angle, which is that same component.
            float axisRotationAngle = (float) (MathUtils.asin(sphere.getAxis().getY() / dyz) - offsetY);
            float latitudeAngleY = dX;
            float longitudeAngleY = (float) (dY * MathUtils.cos(axisRotationAngle) + dZ * MathUtils.sin(axisRotationAngle));
            float latitudeRotationAngle = (float) (MathUtils.asin(MathUtils.round(latitudeAngleY / MathUtils.sqrt(latitudeAngleY * latitudeAngleY + longitudeAngleY * longitudeAngleY), digits)));
            float longitudeRotationAngle = (float) (MathUtils.asin(MathUtils.round(sphere.getAxis().getX() / MathUtils.sqrt(latitudeAngleY * latitudeAngleY + (longitudeAngleY * longitudeAngleY)), digits)) - (latitudeRotationAngle));
            // A negative Z component flips the sign of both angles, so axes with negative Z turn
            // the opposite way.
            if (sphere.getAxis().getZ() < 0) {
                longitudeRotationAngle *= -1f;
                axisRotationAngle *= -1f;
            }
            float longitudeAngleRotationY = -90
                    + AngleCalculator.toDegrees(axisRotationAngle);
            // For axis (0, 1, 0): axisRotationAngle is asin(1) = 90 degrees and longitudeAngleY is
            // 1. Both rounded asin ratios are 0, so longitudeAngleRotationY is -90 + 90 = 0, and
            // both rotations use 0 degrees.
            rotation = Transform2.multiply(Transform2.rotateY(-AngleCalculator.toDegrees(longitudeRotationAngle)), Transform2.rotateX(longitudeAngleRotationY));
        }
        return rotation;
    }
}
