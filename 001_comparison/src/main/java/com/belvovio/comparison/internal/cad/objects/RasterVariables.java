/*
 * Holds the settings of a raster-variables object as four plain fields, with no parsing or checks
 * of its own; values enter only through the setters. Each getter and its setter carry identical
 * annotations: an alias naming the method, and a marker with a number (90 for the class version;
 * 70, 71 and 72 for the three shorts) and the label AcDbRasterVariables. When either method of a
 * pair is edited, its annotation values must be kept matching the other's. The object reports type
 * id 105 and sets its type name in the constructor.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class RasterVariables extends CadBaseObject {
    /**
     * An int tagged with a range marker, while the three short fields below use flag markers.
     */
    private int classVersion;
    private short imageFrameFlag;
    private short imageDisplayQuality;
    private short insertingImagesUnits;

    @Override
    public int getTypeId() {
        // Fixed id for this type; ScaleObject and SortentsTable in this package return 106 and
        // 107.
        return 105;
    }

    public RasterVariables() {
        // Set at construction, so each instance has its type name before any field is assigned.
        setTypeName(CadObjectTypeName.RASTERVARIABLES);
    }

    @CadPropertyAlias(name = "getClassVersion")
    @CadRangeMarker(minCode = 90, maxCode = 0, label = "AcDbRasterVariables")
    public final int getClassVersion() {
        return classVersion;
    }

    /**
     * Stores the value as given, with no range check; the field is 0 before any call.
     */
    @CadPropertyAlias(name = "setClassVersion")
    @CadRangeMarker(minCode = 90, maxCode = 0, label = "AcDbRasterVariables")
    public final void setClassVersion(int value) {
        classVersion = value;
    }

    @CadPropertyAlias(name = "getImageFrameFlag")
    @CadFlagMarker(minCode = 70, maxCode = 0, label = "AcDbRasterVariables")
    public final short getImageFrameFlag() {
        return imageFrameFlag;
    }

    /**
     * Takes any short, including negatives, unchanged.
     */
    @CadPropertyAlias(name = "setImageFrameFlag")
    @CadFlagMarker(minCode = 70, maxCode = 0, label = "AcDbRasterVariables")
    public final void setImageFrameFlag(short value) {
        imageFrameFlag = value;
    }

    @CadPropertyAlias(name = "getImageDisplayQuality")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = "AcDbRasterVariables")
    public final short getImageDisplayQuality() {
        return imageDisplayQuality;
    }

    /**
     * No validation: whatever short is passed is what the getter returns.
     */
    @CadPropertyAlias(name = "setImageDisplayQuality")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = "AcDbRasterVariables")
    public final void setImageDisplayQuality(short value) {
        imageDisplayQuality = value;
    }

    @CadPropertyAlias(name = "getInsertingImagesUnits")
    @CadFlagMarker(minCode = 72, maxCode = 0, label = "AcDbRasterVariables")
    public final short getInsertingImagesUnits() {
        return insertingImagesUnits;
    }

    /**
     * Stores the value directly; nothing ties it to the other two shorts.
     */
    @CadPropertyAlias(name = "setInsertingImagesUnits")
    @CadFlagMarker(minCode = 72, maxCode = 0, label = "AcDbRasterVariables")
    public final void setInsertingImagesUnits(short value) {
        insertingImagesUnits = value;
    }

}
