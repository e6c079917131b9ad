/*
 * Turns a block-insert entity into renderable groups by looking up the named block in the
 * drawing's block dictionary and rendering the block's entities under the insert's placement. Each
 * entry point pushes the insert onto the renderer's insert stack and registers the block's
 * attributes before rendering, then pops and unregisters it afterwards, so nested entities are
 * drawn with the insert applied. A block with no entities is loaded from an external DWG or DXF
 * file, and a row/column array insert becomes one synthetic sub-insert per cell. A spatial filter,
 * reached through the insert's extension dictionary, can clip the output. getBounds reuses
 * buildGraphics, while getBoundingBoxes asks the renderer's rasterizer for points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.f.cache.EntityOwnerCollector;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.internal.files.PathHelper;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.OptionsRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.internal.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler registered for INSERT entities; it holds no state of its own and works entirely through
 * the renderer passed to each call.
 */
public class InsertBlockHandler extends CadEntityHandlerBase {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.INSERT;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public List<PathElement> buildGraphicsList(CadEntityBase entity, CadImageRenderer renderer,
                                               DrawContext ctx) {
        // Builds a flat list with one labelled wrapper per rendered element instead of a single
        // group; buildGraphics below produces the grouped form.
        List<PathElement> result = new ArrayList<>();
        CadInsertObject cadInsert = (CadInsertObject) entity;
        // isDirty is raised while rendering under a dimension entity and is set back to false just
        // before the normal return.
        if (renderer.getDimensionEntity() != null) {
            renderer.isDirty = true;
        }

        CadBlockDictionary blocks = renderer.getCadImage().getBlockDictionaryRaw();
        // An insert counts as an array when either count is positive; with rows=3 and columns=0
        // the loops below run zero times, so only attributes reach the result.
        boolean isMArray = (cadInsert.getRowCount() > 0 || cadInsert.getColumnCount() > 0);
        // A missing name, no block dictionary or an unknown block name yields an empty list,
        // before anything is pushed onto the renderer.
        if (StringUtils.isNullOrEmpty(cadInsert.getName()) || blocks == null || !blocks.containsKey(cadInsert.getName())) {
            return result;
        }

        CadBlockEntity block = blocks.get_Item(cadInsert.getName());
        // The parent insert stays pushed and registered until the end of the method, so every
        // branch below and the attribute pass render inside it.
        renderer.pushInsert(cadInsert);
        renderer.getAttribTable().register(block.entityList(), renderer);
        ItemList<Vector3D> bounds = null;
        // The clip boundary is computed once, while the parent insert is on the stack, and is
        // reused by every branch; it stays null when the insert carries no application codes.
        if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0) bounds = findClipBoundary(cadInsert, renderer);
        // A block without entities is treated as an external reference whose geometry lives in the
        // file named by getXRefPathName.
        if (block.getEntities().size() == 0) {
            LayoutRenderer xRefObj = loadDxfBlockImage(renderer.getCadImage().sourceName, renderer, block.getXRefPathName());
            if (xRefObj != null) {
                // The loaded drawing's matrix is cleared, so the xref group carries no transform
                // of its own.
                xRefObj.setMatrix((Matrix2) null);
            }

            if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0 && xRefObj != null) {
                if (block.getEntities().size() > 0) {
                    if (bounds != null && bounds.size() > 0) {
                        // A group that already has a parent is first wrapped in a new settings
                        // object labelled "_1", and the clip path is then set on that wrapper.
                        if (xRefObj.getParent() != null) {
                            CadSettingsObject shb = new CadSettingsObject();
                            shb.setLabel(StringUtils.concat(new String[]{entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_1"}));
                            shb.addChild(xRefObj);
                            xRefObj = shb;
                        }
                        // The filter points are closed into a polygon and become the clip path.
                        xRefObj.setClipPath(CompositePath.fromPoints(bounds.toArray(new Vector3D[0]), true));
                    }
                }
            }

            result.add(xRefObj);
        } else if (isMArray) {
            // Array expansion reads the grid size, spacing and original scales before the insert's
            // own scales are reset.
            short rows = cadInsert.getRowCount();
            short columns = cadInsert.getColumnCount();
            double colSpacing = cadInsert.getColumnSpacing();
            double rowSpacing = cadInsert.getRowSpacing();
            double scaleX = cadInsert.getScaleX();
            double scaleY = cadInsert.getScaleY();
            double scaleZ = cadInsert.getScaleZ();
            // The parent scales are set to 1.0 for the duration of the loop because each
            // sub-insert carries the original scale itself; they are restored after the loops.
            cadInsert.setScaleX(1.0);
            cadInsert.setScaleY(1.0);
            cadInsert.setScaleZ(1.0);
            for (int col = 0; col < columns; col++) {
                for (int row = 0; row < rows; row++) {
                    CadInsertObject subInsert = new CadInsertObject();
                    // Each cell is offset by its index times the spacing; for rows=2, columns=3,
                    // colSpacing=10 and rowSpacing=5 the cells sit at x=0,10,20 and y=0,5, six
                    // sub-inserts in all.
                    subInsert.getInsertionPoint().setX((double) col * colSpacing);
                    subInsert.getInsertionPoint().setY((double) row * rowSpacing);
                    subInsert.setLayerName(cadInsert.getLayerName());
                    subInsert.setName(cadInsert.getName());
                    subInsert.setScaleX(scaleX);
                    subInsert.setScaleY(scaleY);
                    subInsert.setScaleZ(scaleZ);
                    subInsert.setColorId(cadInsert.getColorId());
                    subInsert.setColorValue(cadInsert.getColorValue());
                    subInsert.setColorName(cadInsert.getColorName());
                    subInsert.setLineTypeName(cadInsert.getLineTypeName());
                    subInsert.setLineWeight(cadInsert.getLineWeight());
                    // Each sub-insert gets a distinct handle built from the parent handle and the
                    // cell indices, e.g. "A1_2_0" for column 2, row 0 when the parent handle is
                    // "A1".
                    subInsert.setObjectHandle(StringUtils.concat(new String[]{cadInsert.getObjectHandle(), "_", NumberParser.intToString(col), "_", NumberParser.intToString(row)}));
                    // The sub-insert is pushed on top of the parent and its attributes are
                    // registered, then both are undone after the cell is rendered, so each cell is
                    // drawn inside both inserts.
                    renderer.pushInsert(subInsert);
                    renderer.getAttribTable().register(block.entityList(), renderer);
                    EntityOwnerCollector collector = new EntityOwnerCollector(0);
                    // collectEntities returns the block's rendered elements one by one, each of
                    // which gets its own wrapper.
                    Iterator<PathElement> iterator = renderer.collectEntities(block.getEntities().toArray(new CadEntityBase[0]), block.getSoftOwner(), null, collector).iterator();
                    try {
                        while (iterator.hasNext()) {
                            PathElement element = iterator.next();
                            LayoutRenderer resultElm = new CadSettingsObject();
                            // Wrapper labels use the entity handle, falling back to the UID when
                            // there is no handle, plus a suffix that tells which branch produced
                            // the wrapper.
                            resultElm.setLabel(StringUtils.concat(new String[]{entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_2"}));
                            resultElm.addChild(element);
                            if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0) {
                                if (block.getEntities().size() > 0) {
                                    if (bounds != null && bounds.size() > 0) {
                                        // When the wrapper already has a parent it is nested in
                                        // another wrapper labelled "_3", and the clip is set on
                                        // the outer one.
                                        if (resultElm.getParent() != null) {
                                            CadSettingsObject shb = new CadSettingsObject();
                                            shb.setLabel(StringUtils.concat(new String[]{entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_3"}));
                                            shb.addChild(resultElm);
                                            resultElm = shb;
                                        }
                                        resultElm.setClipPath(CompositePath.fromPoints(bounds.toArray(new Vector3D[0]), true));
                                    }
                                }
                            }
                            result.add(resultElm);
                        }
                    } finally {
                        // The iterator is disposed only if it implements Disposable, and it runs
                        // even when rendering throws.
                        if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
                    }
                    renderer.popInsert();
                    renderer.getAttribTable().unregister(subInsert);
                }
            }

            // The scales saved before the loop are written back, so the insert entity leaves this
            // method with the same scale values it came in with.
            cadInsert.setScaleX(scaleX);
            cadInsert.setScaleY(scaleY);
            cadInsert.setScaleZ(scaleZ);
        } else {
            // Plain single insert: each rendered block element is wrapped individually and clipped
            // directly, without the parent check used in the other branches.
            EntityOwnerCollector collector = new EntityOwnerCollector(0);
            Iterator<PathElement> iterator = renderer.collectEntities(block.getEntities().toArray(new CadEntityBase[0]), block.getSoftOwner(), null, collector).iterator();
            try {
                while (iterator.hasNext()) {
                    PathElement element = iterator.next();
                    LayoutRenderer resultElm = new CadSettingsObject();
                    resultElm.setLabel(StringUtils.concat(new String[]{entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_4"}));
                    resultElm.addChild(element);
                    if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0) {
                        if (block.getEntities().size() > 0) {
                            if (bounds != null && bounds.size() > 0) {
                                resultElm.setClipPath(CompositePath.fromPoints(bounds.toArray(new Vector3D[0]), true));
                            }
                        }
                    }
                    result.add(resultElm);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
            }
        }

        // Attribute entities belong to the insert rather than the block, so they are rendered once
        // after any branch, with no soft owner, and clipped under the same conditions.
        if (cadInsert.getAttributes().size() > 0) {
            EntityOwnerCollector collector = new EntityOwnerCollector(0);
            Iterator<PathElement> iterator = renderer.collectEntities(cadInsert.getAttributes().toArray(new CadEntityBase[0]), null, null, collector).iterator();
            try {
                while (iterator.hasNext()) {
                    PathElement element = iterator.next();
                    LayoutRenderer resultElm = new CadSettingsObject();
                    resultElm.setLabel(StringUtils.concat(new String[]{entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID(), "_5"}));
                    resultElm.addChild(element);
                    if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0) {
                        if (block.getEntities().size() > 0) {
                            if (bounds != null && bounds.size() > 0) {
                                resultElm.setClipPath(CompositePath.fromPoints(bounds.toArray(new Vector3D[0]), true));
                            }
                        }
                    }
                    result.add(resultElm);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
            }
        }

        // Undoes the push and register from the start of the method, in the same reverse order
        // used inside the array loop.
        renderer.popInsert();
        renderer.getAttribTable().unregister(cadInsert);
        renderer.isDirty = false;
        return result;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DrawContext ctx) {
        // ret stays null for an unknown block, so callers such as getBounds must accept a null
        // group.
        CadSettingsObject ret = null;
        CadInsertObject cadInsert = (CadInsertObject) entity;
        if (renderer.getDimensionEntity() != null) {
            renderer.isDirty = true;
        }

        CadBlockDictionary blocks = renderer.getCadImage().getBlockDictionaryRaw();
        boolean isMArray = (cadInsert.getRowCount() > 0 || cadInsert.getColumnCount() > 0);
        if (StringUtils.isNullOrEmpty(cadInsert.getName()) || blocks == null || !blocks.containsKey(cadInsert.getName())) {
            return ret;
        }
        CadBlockEntity block = blocks.get_Item(cadInsert.getName());
        // For an array insert the parent is pushed only after its scales are set to 1.0 inside the
        // array branch, so this early push is skipped.
        if (!isMArray) {
            renderer.pushInsert(cadInsert);
            renderer.getAttribTable().register(block.entityList(), renderer);
        }

        ret = new CadSettingsObject();
        if (block.getEntities().size() == 0) {
            // The placeholder group is replaced by the first group of the external drawing, which
            // may be null if the file cannot be found or loaded.
            ret = loadDxfBlockImage(renderer.getCadImage().sourceName, renderer, block.getXRefPathName());
            if (ret != null) {
                ret.setMatrix((Matrix2) null);
            }
        } else if (isMArray) {
            short rows = cadInsert.getRowCount();
            short columns = cadInsert.getColumnCount();
            double colSpacing = cadInsert.getColumnSpacing();
            double rowSpacing = cadInsert.getRowSpacing();
            double scaleX = cadInsert.getScaleX();
            double scaleY = cadInsert.getScaleY();
            double scaleZ = cadInsert.getScaleZ();
            cadInsert.setScaleX(1.0);
            cadInsert.setScaleY(1.0);
            cadInsert.setScaleZ(1.0);

            // The parent is pushed here with unit scale, and each sub-insert below is pushed on
            // top of it.
            renderer.pushInsert(cadInsert);
            renderer.getAttribTable().register(block.entityList(), renderer);
            for (int col = 0; col < columns; col++) {
                for (int row = 0; row < rows; row++) {
                    CadInsertObject subInsert = new CadInsertObject();
                    subInsert.getInsertionPoint().setX((double) col * colSpacing);
                    subInsert.getInsertionPoint().setY((double) row * rowSpacing);
                    subInsert.setLayerName(cadInsert.getLayerName());
                    subInsert.setName(cadInsert.getName());
                    subInsert.setScaleX(scaleX);
                    subInsert.setScaleY(scaleY);
                    subInsert.setScaleZ(scaleZ);
                    subInsert.setColorId(cadInsert.getColorId());
                    subInsert.setColorValue(cadInsert.getColorValue());
                    subInsert.setColorName(cadInsert.getColorName());
                    subInsert.setLineTypeName(cadInsert.getLineTypeName());
                    subInsert.setLineWeight(cadInsert.getLineWeight());
                    // Unlike the list form, every sub-insert here reuses the parent's handle
                    // unchanged.
                    subInsert.setObjectHandle(cadInsert.getObjectHandle());
                    renderer.pushInsert(subInsert);
                    renderer.getAttribTable().register(block.entityList(), renderer);
                    EntityOwnerCollector collector = new EntityOwnerCollector(0);
                    // renderEntities returns one group per cell, and each is added as a child of
                    // the outer group.
                    CadSettingsObject group = renderer.renderEntities(block.getEntities().toArray(new CadEntityBase[0]), block.getSoftOwner(), null, collector);
                    ret.addChild(group);
                    renderer.popInsert();
                    renderer.getAttribTable().unregister(subInsert);
                }
            }

            // The parent is popped and unregistered before its scales are restored, ending the
            // array rendering.
            renderer.popInsert();
            renderer.getAttribTable().unregister(cadInsert);
            cadInsert.setScaleX(scaleX);
            cadInsert.setScaleY(scaleY);
            cadInsert.setScaleZ(scaleZ);
        } else {
            EntityOwnerCollector collector = new EntityOwnerCollector(0);
            // For a plain insert the rendered block group itself becomes the result, replacing the
            // empty placeholder created above.
            ret = renderer.renderEntities(block.getEntities().toArray(new CadEntityBase[0]), block.getSoftOwner(), null, collector);
        }

        if (cadInsert.getAttributes().size() > 0) {
            // The array branch already popped the parent, so it is pushed again just for the
            // attribute pass and popped straight after.
            if (isMArray) {
                renderer.pushInsert(cadInsert);
            }

            EntityOwnerCollector collector = new EntityOwnerCollector(0);
            CadSettingsObject group = renderer.renderEntities(cadInsert.getAttributes().toArray(new CadEntityBase[0]), null, null, collector);
            // Attribute output is added to the existing group, or becomes the result when the
            // block produced none.
            if (group != null) {
                if (ret != null) {
                    ret.addChild(group);
                } else {
                    ret = group;
                }
            }

            if (isMArray) {
                renderer.popInsert();
            }
        }

        // The clip applies to the whole returned group and only when the block has entities;
        // bounds are taken from the renderer state at this point.
        if (cadInsert.getApplicationCodesContainer().getCodes().size() > 0) {
            ItemList<Vector3D> bounds = findClipBoundary(cadInsert, renderer);
            if (ret != null) {
                if (block.getEntities().size() > 0) {
                    if (bounds != null && bounds.size() > 0) {
                        ret.setClipPath(CompositePath.fromPoints(bounds.toArray(new Vector3D[0]), true));
                    }
                }
            }
        }

        // Non-array inserts are popped and unregistered here, matching the push made before
        // rendering.
        if (!isMArray) {
            renderer.popInsert();
            renderer.getAttribTable().unregister(cadInsert);
        }

        renderer.isDirty = false;
        return ret;
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        // Bounds come from fully rendering the insert; a null or childless group leaves the result
        // null.
        ShapeGroup element = (ShapeGroup) buildGraphics(entity, renderer, renderer.createEntityContext(entity));
        ItemList<Vector3D> bounds = null;
        if (element != null && element.childCount() != 0) {
            // The lower corner starts at +MAX and the upper at -MAX, so any point the group
            // reports replaces them; the one-element arrays let transform hand back the updated
            // corners.
            Vector3D lb = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
            Vector3D ub = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
            Vector3D[] lbRef = new Vector3D[]{lb};
            Vector3D[] ubRef = new Vector3D[]{ub};
            element.transform(lbRef, ubRef, null, false);
            lb = lbRef[0];
            ub = ubRef[0];
            // The result always holds exactly two points, lower corner first, then upper.
            bounds = new ItemList<>();
            bounds.addItem(lb);
            bounds.addItem(ub);
        }

        return bounds;
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer) {
        CadInsertObject cadInsert = (CadInsertObject) entity;
        CadBlockDictionary blocks = renderer.getCadImage().getBlockDictionaryRaw();
        // Returns null for an unknown block or when the renderer has no rasterizer, before
        // anything is pushed.
        if (StringUtils.isNullOrEmpty(cadInsert.getName()) || blocks == null || !blocks.containsKey(cadInsert.getName())) {
            return null;
        }
        if (renderer.rasterizer == null) {
            return null;
        }

        CadBlockEntity block = blocks.get_Item(cadInsert.getName());
        if (renderer.getDimensionEntity() != null) {
            renderer.isDirty = true;
        }

        // Only the insert is pushed around the point query; attributes are not registered and the
        // insert's own attribute entities are not included.
        renderer.pushInsert(cadInsert);
        ItemList<Vector3D[]> result = ItemList.fromJava(renderer.rasterizer.getPoints(block.getEntities().toArray(new CadEntityBase[0]), block.getSoftOwner()));
        renderer.popInsert();
        renderer.isDirty = false;
        return result;
    }

    private static ItemList<Vector3D> findClipBoundary(CadInsertObject cadInsert, CadImageRenderer renderer) {
        // The extension-dictionary group is looked up under the application name
        // "ACAD_XDICTIONARY"; without it there is no clip.
        CadApplicationCodes appCodesgroup = cadInsert.getApplicationCodesContainer().getCodes("", "ACAD_XDICTIONARY");
        if (appCodesgroup == null) {
            return null;
        }

        String dictHandle = StringUtils.EMPTY;
        Iterator iterator = appCodesgroup.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CadCodeValue code = (CadCodeValue) iterator.next();
                // The first code-360 value is taken as the handle of the insert's extension
                // dictionary.
                if (code.getCode() == 360) {
                    dictHandle = code.getValue();
                    break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        // Walks two dictionary levels, first the "ACAD_FILTER" entry of the extension dictionary,
        // then its "SPATIAL" entry; a missing level yields StringUtils.EMPTY, which is passed on
        // to the next lookup instead of stopping.
        dictHandle = findDictionaryEntryHandle(renderer, dictHandle, CadObjectTypeName.DICTIONARY, "ACAD_FILTER");
        dictHandle = findDictionaryEntryHandle(renderer, dictHandle, CadObjectTypeName.DICTIONARY, "SPATIAL");
        // The final handle is matched against every spatial-filter object in the drawing, and the
        // first match supplies the points.
        for (CadBaseObject entity : renderer.getCadImage().getObjects()) {
            if (entity.getTypeName() == CadObjectTypeName.SPATIAL_FILTER && StringUtils.isEqual(entity.getObjectHandle(), dictHandle)) {
                CadSpatialFilter filter = (CadSpatialFilter) entity;
                // Filter points are mapped through the filter's own transform combined with the
                // renderer's current transform at the renderer's detail level.
                return transformFilterPoints(filter, renderer.computeTransform(), renderer.getDetailLevel());
            }
        }

        return null;
    }

    private static ItemList<Vector3D> transformFilterPoints(CadSpatialFilter filter, Transform2 filterTransform, QualityLevel quality) {
        ItemList<Cad2DPoint> points = filter.getPoints();
        // For corners (4,1) and (0,3) the result is (0,1), (0,3), (4,3), (4,1); any other point
        // count is used as the polygon as given.
        if (points.size() == 2) {
            // two points describe a rectangle by opposite corners
            double minX = MathUtils.min(points.get_Item(0).getX(), points.get_Item(1).getX());
            double minY = MathUtils.min(points.get_Item(0).getY(), points.get_Item(1).getY());
            double maxX = MathUtils.max(points.get_Item(0).getX(), points.get_Item(1).getX());
            double maxY = MathUtils.max(points.get_Item(0).getY(), points.get_Item(1).getY());
            points = new ItemList<>();
            points.addItem(new Cad2DPoint(minX, minY));
            points.addItem(new Cad2DPoint(minX, maxY));
            points.addItem(new Cad2DPoint(maxX, maxY));
            points.addItem(new Cad2DPoint(maxX, minY));
        }
        ItemList<Vector3D> result = new ItemList<>();
        // The filter's first twelve transform values fill the array passed to the Transform2
        // constructor.
        double[] transArr = new double[12];
        for (int i = 0; i < 12; i++) {
            transArr[i] = filter.getTransformValues().get_Item(i);
        }
        Transform2 transform = new Transform2(transArr, false);
        // The matrix entry at row 1, column 3 is negated before the filter transform is combined
        // with the renderer transform.
        transform.getMatrix()[1][3] = (transform.getMatrix()[1][3] * -1.0D);
        Transform2 ocs = Transform2.combine(transform, filterTransform);
        Iterator<Cad2DPoint> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                Cad2DPoint pt = iterator.next();
                // Each 2D filter point is projected with z=0 through the combined transform,
                // keeping the input order so the polygon stays closed correctly.
                result.addItem(projectPoint4D(pt.getX(), pt.getY(), 0.0D, ocs, quality));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        return result;
    }

    /**
     * Searches every object of the given type for the dictionary whose handle equals
     * parentDictionaryHandle and returns the handle stored under keyName.
     */
    private static  String findDictionaryEntryHandle(CadImageRenderer renderer, String parentDictionaryHandle, CadObjectTypeName dictionaryType, String keyName) {
        for (CadBaseObject entries : renderer.getCadImage().getObjects()) {
            if (entries.getTypeName() != dictionaryType) {
                continue;
            }

            CadDictionary dict = (CadDictionary) entries;
            int[] ref1 = new int[1];
            ref1[0] = 0;
            int[] offsetCodeValue = ref1;
            String[] ref2 = new String[1];
            ref2[0] = null;
            String[] objectHandle = ref2;
            boolean found = StringUtils.isEqual(dict.getObjectHandle(), parentDictionaryHandle);
            // A match needs the right parent handle, a key that tryGetValue finds, and a stored
            // code of 360; the out values come back through the one-element arrays.
            found = (found && dict.tryGetValue(keyName, offsetCodeValue, objectHandle) && offsetCodeValue[0] == 360);
            if (found) {
                return objectHandle[0];
            }
        }

        // An empty string means no matching dictionary entry was found.
        return StringUtils.EMPTY;
    }

    private static CadSettingsObject loadDxfBlockImage(String rootFileName, CadImageRenderer rootRenderer, String blockFileName) {
        if (StringUtils.isNullOrEmpty(blockFileName)) return null;
        // Only .dwg and .dxf references are loaded; the extension is compared in lower case, so
        // ".DWG" also passes.
        if (!StringUtils.isEqual(StringUtils.toLower(PathHelper.getExtension(blockFileName)), ".dwg") && !StringUtils.isEqual(StringUtils.toLower(PathHelper.getExtension(blockFileName)), ".dxf")) {
            return null;
        }

        // A relative path is resolved against the root drawing's folder; e.g. root "/a/b/main.dxf"
        // with "sub/x.dwg" gives "/a/b/sub/x.dwg".
        if (!PathHelper.isPathRooted(blockFileName)) {
            String basePath = PathHelper.getDirectoryName(rootFileName);
            if (basePath == null) {
                basePath = StringUtils.EMPTY;  // go on with empty string
            }
            blockFileName = PathHelper.combine(basePath, blockFileName);
        }
        // If that file is missing, the bare file name is tried in the root folder instead, so the
        // example falls back to "/a/b/x.dwg".
        if (!FileOperations.fileExists(blockFileName)) {
            String basePath = PathHelper.getDirectoryName(rootFileName);
            if (basePath == null) {
                basePath = StringUtils.EMPTY;  // go on with empty string
            }
            blockFileName = PathHelper.combine(basePath, PathHelper.getFileName(blockFileName));
        }
        if (!FileOperations.fileExists(blockFileName)) return null;

        // load xref image
        CadImage xrefImage = (CadImage) Drawing.load(blockFileName);
        try {
            // The xref renderer is created with the root renderer passed in, with auto-centering
            // and background turned off so the result can be layered into the host drawing.
            CadImageRenderer xRefRenderer = new CadImageRenderer(xrefImage, 0, rootRenderer);
            xRefRenderer.autoCenter = false;
            xRefRenderer.setNoBackground(true);
            ExportOptionsBase opts = rootRenderer.getRenderContext();
            // Without render options on the root renderer, default options for DXFCadR11 with
            // fresh CadSettings are used.
            if (opts == null) opts = OptionsRegistry.createOptions(ImageFormat2.DXFCadR11, new CadSettings());
            xRefRenderer.setRenderOptions(opts, 0);
            // A drawing with no child groups yields null; otherwise only its first child group is
            // returned.
            if (xRefRenderer.getCurrentDrawing() == null || xRefRenderer.getCurrentDrawing().childCount() <= 0) return null;
            return (CadSettingsObject) xRefRenderer.getCurrentDrawing().getChild(0);
        } finally {
            // The loaded image is disposed on every path out of the try, including the early null
            // return.
            if (xrefImage != null) xrefImage.dispose();
        }
    }

    @Override
    public CadEntityBase cloneEntity(CadEntityBase entity, CadImageRenderer renderer) {
        // Returns a deep copy cast back to an insert, so a changed clone does not alter the source
        // entity.
        return (CadInsertObject) ObjectCloner.deepClone(entity);
    }
}
