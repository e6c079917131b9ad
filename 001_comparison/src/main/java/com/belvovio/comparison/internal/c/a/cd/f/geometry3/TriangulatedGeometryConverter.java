/*
 * Turns STEP triangulated faces and surface sets, both plain and complex, into triangles of
 * transformed 3D vertices. It then hands those triangles out either as path elements or as
 * geometric render items. collectTriangles picks a reader based on the item's type. Plain items
 * use readTriangles on their explicit index triples. Complex items use readTriangleStrips and then
 * readTriangleFans. Each reader turns 1-based indices into coordinate triples, going through the
 * point-index list when it is not empty, and applies the caller's transform. createElements and
 * createRenderItems both build on collectTriangles, so they see the same triangles in the same
 * order. Each loop disposes its iterator in a finally block when the iterator implements
 * Disposable.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry3;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.vendor.graphics.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.engine.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTriangulatedSurfaceSet;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * Converter for the four triangulated STEP item types. Both output forms are built from the
 * triangle list that collectTriangles returns.
 */
public class TriangulatedGeometryConverter extends StepItemConverter {
    // Builds one transformed vertex triple per index triple; indices are 1-based and,
    // when point indices are present, are remapped through them first.
    private static List<Vector3D[]> readTriangles(ItemList<Integer[]> itemList, ItemList<Integer> itemList2, ItemList<double[]> itemList3, Transform2 transform2) {
        // Each entry of the result is a new three-element array of vertices in the order the
        // triangle's indices give.
        List<Vector3D[]> arrayList = new ItemList<Vector3D[]>();
        Iterator iterator2 = itemList.iterator();
        try {
            while (iterator2.hasNext()) {
                Integer[] nArray = (Integer[]) iterator2.next();
                // Triples with fewer than three indices are skipped. Any entries after the third
                // are ignored.
                if (nArray.length < 3) continue;
                // Worked example: triangle (1, 2, 3) gives zero-based 0, 1, 2. With point indices
                // [5, 7, 9], the lookup turns these into 4, 6, 8, which are the positions in the
                // coordinate list.
                int n = nArray[0] - 1;
                int n2 = nArray[1] - 1;
                int n3 = nArray[2] - 1;
                // An empty point-index list means the triangle indices address the coordinate list
                // directly. A non-empty list adds one level of 1-based indirection.
                if (itemList2.size() != 0) {
                    n = itemList2.get_Item(n) - 1;
                    n2 = itemList2.get_Item(n2) - 1;
                    n3 = itemList2.get_Item(n3) - 1;
                }
                // Only the first three values of each coordinate entry are read, as x, y and z.
                double[] dArray = itemList3.get_Item(n);
                double[] dArray2 = itemList3.get_Item(n2);
                double[] dArray3 = itemList3.get_Item(n3);
                Vector3D[] vector3DArray = new Vector3D[3];
                vector3DArray[0] = new Vector3D(dArray[0], dArray[1], dArray[2]);
                RangeUtil.applyTransform(vector3DArray[0], transform2);
                vector3DArray[1] = new Vector3D(dArray2[0], dArray2[1], dArray2[2]);
                RangeUtil.applyTransform(vector3DArray[1], transform2);
                vector3DArray[2] = new Vector3D(dArray3[0], dArray3[1], dArray3[2]);
                RangeUtil.applyTransform(vector3DArray[2], transform2);
                arrayList.add(vector3DArray);
            }
        }
        finally {
            // This cleanup also runs when an index lookup throws partway through the list.
            if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        return arrayList;
    }

    // Every three consecutive indices of a strip form one triangle.
    private static List<Vector3D[]> readTriangleStrips(ItemList<int[]> itemList, ItemList<Integer> itemList2, ItemList<double[]> itemList3, Transform2 transform2) {
        List<Vector3D[]> arrayList = new ItemList<Vector3D[]>();
        Iterator<int[]> iterator2 = itemList.iterator();
        try {
            while (iterator2.hasNext()) {
                int[] nArray = iterator2.next();
                // A strip of n indices yields n - 2 triangles. For [1, 2, 3, 4], i = 2 gives (1,
                // 2, 3) and i = 3 gives (2, 3, 4). Strips with fewer than three indices yield
                // nothing. Every triangle keeps the strip's index order.
                for (int i = 2; i < nArray.length; ++i) {
                    int n = nArray[i - 2] - 1;
                    int n2 = nArray[i - 1] - 1;
                    int n3 = nArray[i] - 1;
                    // The same optional 1-based remapping through the point-index list as in
                    // readTriangles.
                    if (itemList2.size() != 0) {
                        n = itemList2.get_Item(n) - 1;
                        n2 = itemList2.get_Item(n2) - 1;
                        n3 = itemList2.get_Item(n3) - 1;
                    }
                    double[] dArray = itemList3.get_Item(n);
                    double[] dArray2 = itemList3.get_Item(n2);
                    double[] dArray3 = itemList3.get_Item(n3);
                    Vector3D[] vector3DArray = new Vector3D[3];
                    vector3DArray[0] = new Vector3D(dArray[0], dArray[1], dArray[2]);
                    RangeUtil.applyTransform(vector3DArray[0], transform2);
                    vector3DArray[1] = new Vector3D(dArray2[0], dArray2[1], dArray2[2]);
                    RangeUtil.applyTransform(vector3DArray[1], transform2);
                    vector3DArray[2] = new Vector3D(dArray3[0], dArray3[1], dArray3[2]);
                    RangeUtil.applyTransform(vector3DArray[2], transform2);
                    arrayList.add(vector3DArray);
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        return arrayList;
    }

    // Every triangle of a fan shares the fan's first index.
    private static List<Vector3D[]> readTriangleFans(ItemList<int[]> itemList, ItemList<Integer> itemList2, ItemList<double[]> itemList3, Transform2 transform2) {
        List<Vector3D[]> arrayList = new ItemList<Vector3D[]>();
        Iterator<int[]> iterator2 = itemList.iterator();
        try {
            while (iterator2.hasNext()) {
                int[] nArray = iterator2.next();
                // A fan of n indices yields n - 2 triangles, all sharing the first index. For [1,
                // 2, 3, 4], this gives (1, 2, 3) and (1, 3, 4). Fans with fewer than three indices
                // yield nothing.
                for (int i = 2; i < nArray.length; ++i) {
                    int n = nArray[0] - 1;
                    int n2 = nArray[i - 1] - 1;
                    int n3 = nArray[i] - 1;
                    if (itemList2.size() != 0) {
                        n = itemList2.get_Item(n) - 1;
                        n2 = itemList2.get_Item(n2) - 1;
                        n3 = itemList2.get_Item(n3) - 1;
                    }
                    double[] dArray = itemList3.get_Item(n);
                    double[] dArray2 = itemList3.get_Item(n2);
                    double[] dArray3 = itemList3.get_Item(n3);
                    Vector3D[] vector3DArray = new Vector3D[3];
                    vector3DArray[0] = new Vector3D(dArray[0], dArray[1], dArray[2]);
                    RangeUtil.applyTransform(vector3DArray[0], transform2);
                    vector3DArray[1] = new Vector3D(dArray2[0], dArray2[1], dArray2[2]);
                    RangeUtil.applyTransform(vector3DArray[1], transform2);
                    vector3DArray[2] = new Vector3D(dArray3[0], dArray3[1], dArray3[2]);
                    RangeUtil.applyTransform(vector3DArray[2], transform2);
                    arrayList.add(vector3DArray);
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        return arrayList;
    }

    /**
     * Gathers all transformed triangles of one item into a single list. An item matching none of
     * the four types returns an empty list.
     */
    private static List<Vector3D[]> collectTriangles(StepRepresentationItem stepRepresentationItem, Transform2 transform2) {
        Iterator<Vector3D[]> iterator2;
        List<Vector3D[]> arrayList = new ItemList<Vector3D[]>();
        if (TypeUtils.isOfType(stepRepresentationItem, StepTriangulatedFace.class)) {
            StepTriangulatedFace stepTriangulatedFace = (StepTriangulatedFace)stepRepresentationItem;
            // Triangulated faces and triangulated surface sets are read the same way, from their
            // explicit triangle index lists.
            iterator2 = TriangulatedGeometryConverter.readTriangles(stepTriangulatedFace.getTriangles(), stepTriangulatedFace.getPointIndices(), stepTriangulatedFace.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator2.hasNext()) {
                    Vector3D[] vector3DArray = iterator2.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                    ((Disposable)iterator2).dispose();
                }
            }
        } else if (TypeUtils.isOfType(stepRepresentationItem, StepTriangulatedSurfaceSet.class)) {
            StepTriangulatedSurfaceSet stepTriangulatedSurfaceSet = (StepTriangulatedSurfaceSet)stepRepresentationItem;
            iterator2 = TriangulatedGeometryConverter.readTriangles(stepTriangulatedSurfaceSet.getTriangles(), stepTriangulatedSurfaceSet.getPointIndices(), stepTriangulatedSurfaceSet.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator2.hasNext()) {
                    Vector3D[] vector3DArray = iterator2.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                    ((Disposable)iterator2).dispose();
                }
            }
        } else if (TypeUtils.isOfType(stepRepresentationItem, StepComplexTriangulatedFace.class)) {
            StepComplexTriangulatedFace stepComplexTriangulatedFace = (StepComplexTriangulatedFace)stepRepresentationItem;
            // Complex items contribute every strip triangle first and then every fan triangle.
            // Both readers use the same point indices and coordinates.
            iterator2 = TriangulatedGeometryConverter.readTriangleStrips(stepComplexTriangulatedFace.getTriangleStrips(), stepComplexTriangulatedFace.getPointIndices(), stepComplexTriangulatedFace.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator2.hasNext()) {
                    Vector3D[] vector3DArray = iterator2.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                    ((Disposable)iterator2).dispose();
                }
            }
            Iterator<Vector3D[]> iterator3 = TriangulatedGeometryConverter.readTriangleFans(stepComplexTriangulatedFace.getTriangleFans(), stepComplexTriangulatedFace.getPointIndices(), stepComplexTriangulatedFace.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator3.hasNext()) {
                    Vector3D[] vector3DArray = iterator3.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator3, Disposable.class)) {
                    ((Disposable)iterator3).dispose();
                }
            }
        } else if (TypeUtils.isOfType(stepRepresentationItem, StepComplexTriangulatedSurfaceSet.class)) {
            StepComplexTriangulatedSurfaceSet stepComplexTriangulatedSurfaceSet = (StepComplexTriangulatedSurfaceSet)stepRepresentationItem;
            // Same strips-then-fans order as the complex face branch.
            iterator2 = TriangulatedGeometryConverter.readTriangleStrips(stepComplexTriangulatedSurfaceSet.getTriangleStrips(), stepComplexTriangulatedSurfaceSet.getPointIndices(), stepComplexTriangulatedSurfaceSet.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator2.hasNext()) {
                    Vector3D[] vector3DArray = iterator2.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                    ((Disposable)iterator2).dispose();
                }
            }
            Iterator<Vector3D[]> iterator4 = TriangulatedGeometryConverter.readTriangleFans(stepComplexTriangulatedSurfaceSet.getTriangleFans(), stepComplexTriangulatedSurfaceSet.getPointIndices(), stepComplexTriangulatedSurfaceSet.getCoordinates().getPoints(), transform2).iterator();
            try {
                while (iterator4.hasNext()) {
                    Vector3D[] vector3DArray = iterator4.next();
                    arrayList.add(vector3DArray);
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator4, Disposable.class)) {
                    ((Disposable)iterator4).dispose();
                }
            }
        }
        return arrayList;
    }

    @Override
    public int getLevel() {
        return 3;
    }

    /**
     * These four types match the branches of collectTriangles. Any other type would yield no
     * triangles there.
     */
    @Override
    public ItemList<StepItemType> getItemTypes() {
        ItemList<StepItemType> itemList = new ItemList<StepItemType>();
        itemList.addItem(StepItemType.TriangulatedFace);
        itemList.addItem(StepItemType.TriangulatedSurfaceSet);
        itemList.addItem(StepItemType.ComplexTriangulatedFace);
        itemList.addItem(StepItemType.ComplexTriangulatedSurfaceSet);
        return itemList;
    }

    /**
     * Puts every triangle of the item into one Subpath. The subpath is created only when the first
     * triangle arrives, so an item with no triangles returns an empty list instead of a list
     * holding an empty subpath.
     */
    @Override
    public List<PathElement> createElements(StepRepresentationItem stepRepresentationItem, StepModelRenderer stepModelRenderer, Transform2 transform2) {
        ItemList<PathElement> itemList = new ItemList<PathElement>();
        Subpath subpath = null;
        Iterator<Vector3D[]> iterator2 = TriangulatedGeometryConverter.collectTriangles(stepRepresentationItem, transform2).iterator();
        try {
            while (iterator2.hasNext()) {
                Vector3D[] vector3DArray = iterator2.next();
                if (subpath == null) {
                    subpath = new Subpath();
                }
                // The shading mode is checked for each triangle. Wireframe adds the triangle as a
                // polyline; any other mode adds it through addCurve.
                if (stepModelRenderer.getRenderMode() == ShadingMode.Wireframe) {
                    subpath.addPolyLine(vector3DArray);
                    continue;
                }
                subpath.addCurve(vector3DArray);
            }
        }
        finally {
            if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        // At most one subpath is ever returned per item.
        if (subpath != null) {
            itemList.add(subpath);
            return itemList;
        }
        return itemList;
    }

    /**
     * Unlike createElements, this makes one render item per triangle and does not depend on a
     * renderer or its shading mode.
     */
    public static List<Geometric> createRenderItems(StepRepresentationItem stepRepresentationItem, Transform2 transform2) {
        List<Geometric> arrayList = new ItemList<Geometric>();
        Iterator<Vector3D[]> iterator2 = TriangulatedGeometryConverter.collectTriangles(stepRepresentationItem, transform2).iterator();
        try {
            while (iterator2.hasNext()) {
                Vector3D[] vector3DArray = iterator2.next();
                // Each Settings item is enabled. Its entries are the triangle's three vertices as
                // homogeneous points, and its values list starts empty.
                Settings settings = new Settings();
                settings.setEntries(new ItemList<HomogeneousPoint>());
                settings.setEnabled(true);
                settings.setValues(new ItemList<>());
                for (Vector3D vector3D : vector3DArray) {
                    settings.getEntries().addItem(new HomogeneousPoint(vector3D));
                }
                arrayList.add(settings);
            }
        }
        finally {
            if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        return arrayList;
    }
}
