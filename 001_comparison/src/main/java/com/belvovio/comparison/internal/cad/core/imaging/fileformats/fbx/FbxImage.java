/*
 * Wraps an FBX scene frame as a drawing whose width, height and depth come from the frame's
 * bounding box, measured once in the constructor. Entity access goes through one layout, named
 * after the scene and backed by an EntityStream over this image, so getEntities flattens that
 * single layout's stream. Editing, caching and writing are not supported: tryRemoveEntity,
 * cacheData and writeTo each throw CadFormatException, and saveData reaches that throw by
 * delegating to writeTo.
 */
package com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx;

import com.belvovio.comparison.internal.imaging.EntityHandle;
import com.belvovio.comparison.internal.cad.core.imaging.Entity;
import com.belvovio.comparison.internal.imaging.EntityContainer;
import com.belvovio.comparison.internal.imaging.EntityLayout;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.TypedEntity;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.cad.core.imaging.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EntityStream;
import com.belvovio.comparison.internal.cad.core.imaging.impl.layouts.Dimensioned;
import com.belvovio.comparison.internal.cad.core.imaging.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.fbx.properties.FbxFormat;
import com.belvovio.comparison.internal.cad.core.imaging.impl.scene.Frame;
import com.belvovio.comparison.internal.cad.core.imaging.impl.scene.Extents;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.stream.Stream;

/**
 * Represents Fbx image.
 */
public class FbxImage  extends  Drawing implements  TypedEntity<EntityHandle>, EntityLayout<EntityContainer<EntityHandle>, EntityHandle>, Dimensioned
{
    private float width = 0F;
    private float height = 0F;
    private final float depth;

    /**
     * Stores the version, format and frame before reading the bounding box, because the bounds are
     * read through the scene field. The extents run from the maximum corner to the minimum corner
     * and pass through toAbsolute before x, y and z become width, height and depth.
     */
    FbxImage(int version, FbxFormat format, Frame frame) {
        unitType = UnitType.Unitless;
        this.setVersion(version);
        this.setFileFormat(format);
        this.scene =  frame;
        Extents extents = Extents.fromCorners(scene.getBoundingBox().maximum, scene.getBoundingBox().minimum).toAbsolute();

        this.width = extents.x;
        this.height = extents.y;
        this.depth = extents.z;
    }

    public static FbxImage create(int version, FbxFormat format, Frame frame)
    {
        return new FbxImage(version, format, frame);
    }

    /**
     * Builds a new map on every call. It holds exactly one entry, keyed by the scene name, so
     * callers never see more than one layout.
     */
    public final LinkedHashMap<String, EntityContainer<EntityHandle>> getLayouts()
    {
        LinkedHashMap<String, EntityContainer<EntityHandle>> layouts = new LinkedHashMap<String, EntityContainer<EntityHandle>>();
        layouts.put(this.getScene().getName(),
                new  EntityStream<EntityHandle>(this));
        return layouts;
    }

    /**
     * Goes through getLayouts, so every call builds a fresh single-entry map and stream.
     */
    public final Stream<EntityHandle> getEntities()
    {
        return this.getLayouts().values().stream().flatMap(x-> x.getEntities());
    }

    public final void tryRemoveEntity(EntityHandle entity) {
        throw new CadFormatException();
    }

    private Frame scene;

    @Override
    public final Frame getScene()
    {
        return this.scene;
    }

    private FbxFormat fileFormat;

    final FbxFormat getFileFormat_internalized()
    {
        return this.fileFormat;
    }

    private void setFileFormat(FbxFormat value) {
        fileFormat = value;
    }

    private int version;

    public final int getVersion()
    {
        return this.version;
    }

    private void setVersion(int value) {
        this.version = value;
    }

    /**
     * Accessor for image height
     * 
     */
    @Override
    public int getHeight() {
        // Height is kept as a float from the extents and turned into an int here by
        // TypeUtils.toInt, on each call.
        return TypeUtils.toInt(height);
    }

    /**
     * Accessor for image width
     * 
     */
    @Override
    public int getWidth() {
        return TypeUtils.toInt(width);
    }

    @Override
    public int getDepth() {
        return TypeUtils.toInt(depth);
    }

    @Override
    public boolean isCached() {
        return true;
    }

    @Override
    public void cacheData() {

        throw new CadFormatException();
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    protected void saveData(OutputStream stream)
    {
        // Wraps the output stream and hands it to writeTo, which throws for this format, so saving
        // always fails with CadFormatException.
        writeTo(InputSource2.fromStream(stream));
    }

    @Override
    protected void writeTo(InputSource2 source) {
        throw new CadFormatException();
    }

    /**
     * The cast throws ClassCastException for any Entity that is not an EntityHandle, before the
     * overload it calls can throw.
     */
    public void tryRemoveEntity(Entity item){
        this.tryRemoveEntity((EntityHandle)item);
    }

}
