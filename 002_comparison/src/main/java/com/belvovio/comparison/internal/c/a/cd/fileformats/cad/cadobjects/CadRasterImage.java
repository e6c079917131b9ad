/*
 * Models a raster image placed in a drawing: an insertion point, U and V vectors, image sizes and
 * the handle of a CadRasterImageDef, clip-boundary data and display settings, each exposed as
 * getter and setter pairs carrying attribute annotations under this class's subclass marker. The
 * public constructor checks its inputs, copies point coordinates into instances that the
 * no-argument constructor created, and snapshots the definition's handle and sizes. Several
 * optional values are stored with a marker (Integer.MIN_VALUE or Short.MIN_VALUE) that the getters
 * turn into null or a default of 50. accept hands the object to a CadVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.common.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.cadcore.common.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.cadcore.common.visitors.CadVisitor;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadPointAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.common.utils.MemberAlias;
import com.belvovio.comparison.internal.cadcore.common.utils.StringHelper;
import com.belvovio.comparison.internal.cadcore.platform.collections.generic.ItemList;

import java.util.List;

/**
 * Raster Image. Used to store image information for placement in the
 * drawing
 */
public class CadRasterImage extends CadBaseExtrudedEntity {
    private static final String subclassName = "AcDbRasterImage";

    /**
     * Brightness, contrast and fade are public and may hold Short.MIN_VALUE, which only the
     * getters translate to 50; code reading the fields directly sees the marker.
     */
    public short imageBrightness;
    public short imageContrast;

    private int classVersion;
    private String imageDefReference;


    private double imageSizeU;


    private double imageSizeV;

    private boolean clipMode;
    private ItemList<Cad2DPoint> clipBoundaryVertices;

    private short displayFlags;
    private String imageDefReactorReference;

    /**
     * Stored apart from clipBoundaryVertices; nothing in this class keeps it equal to that list's
     * size, so setting one leaves the other as it was.
     */
    private int numberOfClipBoundaryVertices;
    private short clippingBoundaryType;
    public short fade;
    private short clippingState;

    private Cad3DPoint insertionPoint;
    private Cad3DPoint uVector;
    private Cad3DPoint vVector;

    /**
     * Package-private; outside the package the empty object is obtained through create().
     */
    CadRasterImage() {
        // Marker values for not set: getClassVersion maps Integer.MIN_VALUE to null, and the three
        // short getters map Short.MIN_VALUE to 50.
        classVersion = Integer.MIN_VALUE;
        imageBrightness = Short.MIN_VALUE;
        imageContrast = Short.MIN_VALUE;
        fade = Short.MIN_VALUE;

        // The point fields and the vertex list start as fresh empty objects, so their getters do
        // not return null until a setter replaces them; the public constructor relies on this when
        // it writes coordinates into them.
        this.setInsertionPoint(new Cad3DPoint());
        this.setUVector(new Cad3DPoint());
        this.setVVector(new Cad3DPoint());
        this.setClipBoundaryVertices(new ItemList<Cad2DPoint>());
    }

    public static CadRasterImage create() {
        return new CadRasterImage();
    }

    /**
     * Throws ArgumentNullException for a null definition, insertion point or vector, and
     * ArgumentException2 when the definition's object handle is null or empty. The checks run in
     * that order, so when several arguments are bad only the first one found is reported.
     */
    public CadRasterImage(CadRasterImageDef imageDef, Cad3DPoint insertionPoint, Cad3DPoint uVector, Cad3DPoint vVector) {
        // Runs first so the markers are set and the three point instances exist before their
        // coordinates are filled in below.
        this();
        if (imageDef == null) {
            throw new ArgumentNullException("imageDef");
        }

        if (StringHelper.isNullOrEmpty(imageDef.getObjectHandle())) {
            throw new ArgumentException2("CadRasterImageDef.ObjectHandle must be defined");
        }

        if (insertionPoint == null) {
            throw new ArgumentNullException("insertionPoint");
        }
        if (uVector == null) {
            throw new ArgumentNullException("uVector");
        }
        if (vVector == null) {
            throw new ArgumentNullException("vVector");
        }

        // Coordinates are copied one by one into this image's own points rather than keeping the
        // caller's objects, so later changes to the arguments do not move the image.
        getInsertionPoint().setX(insertionPoint.getX());
        getInsertionPoint().setY(insertionPoint.getY());
        getInsertionPoint().setZ(insertionPoint.getZ());

        getUVector().setX(uVector.getX());
        getUVector().setY(uVector.getY());
        getUVector().setZ(uVector.getZ());

        getVVector().setX(vVector.getX());
        getVVector().setY(vVector.getY());
        getVVector().setZ(vVector.getZ());

        // The handle and both sizes are read once here, and changing the definition afterwards
        // does not update this image. For example, a definition built with sizes 640 and 480 gives
        // imageSizeU 640.0 and imageSizeV 480.0.
        this.setImageDefReference(imageDef.getObjectHandle());
        this.setImageSizeU(imageDef.getImageSizeU());
        this.setImageSizeV(imageDef.getImageSizeV());

        // A new image starts with clipping boundary type 1 and display flags 7; clip mode,
        // clipping state and vertex count stay at their field defaults of false and 0.
        this.setClippingBoundaryType((short) 1);
        this.setDisplayFlags((short) 7);
    }

    @Override
    public int getTypeName() {
        return 14;
    }

    @MemberAlias(name = "getClipMode")
    @CadBoolAttribute(code = 290, optional = 0, subclass = subclassName)
    public final boolean getClipMode() {
        return clipMode;
    }

    @MemberAlias(name = "setClipMode")
    @CadBoolAttribute(code = 290, optional = 0, subclass = subclassName)
    public final void setClipMode(boolean value) {
        clipMode = value;
    }

    /**
     * Bridges to java.util.List through ItemList.toJava, whereas getClipBoundaryVertices returns
     * the stored ItemList itself.
     */
    public final List<Cad2DPoint> getClipBoundaryVertexList() {
        return ItemList.toJava(getClipBoundaryVertices());
    }

    public final ItemList<Cad2DPoint> getClipBoundaryVertices() {
        return clipBoundaryVertices;
    }

    /**
     * Replaces the stored list with the converted one; the vertex count field is not touched.
     */
    public final void setClipBoundaryVertexList(List<Cad2DPoint> value) {
        setClipBoundaryVertices(ItemList.fromJava(value));
    }

    public final void setClipBoundaryVertices(ItemList<Cad2DPoint> value) {
        clipBoundaryVertices = value;
    }

    @MemberAlias(name = "getNumberOfClipBoundaryVertices")
    @CadIntAttribute(code = 91, optional = 0, subclass = subclassName)
    public final int getNumberOfClipBoundaryVertices() {
        return numberOfClipBoundaryVertices;
    }

    @MemberAlias(name = "setNumberOfClipBoundaryVertices")
    @CadIntAttribute(code = 91, optional = 0, subclass = subclassName)
    public final void setNumberOfClipBoundaryVertices(int value) {
        numberOfClipBoundaryVertices = value;
    }


    @MemberAlias(name = "getClippingBoundaryType")
    @CadShortAttribute(code = 71, optional = 0, subclass = subclassName)
    public final short getClippingBoundaryType() {
        return clippingBoundaryType;
    }

    @MemberAlias(name = "setClippingBoundaryType")
    @CadShortAttribute(code = 71, optional = 0, subclass = subclassName)
    public final void setClippingBoundaryType(short value) {
        clippingBoundaryType = value;
    }

    @MemberAlias(name = "getClassVersion")
    @CadIntAttribute(code = 90, optional = 1, subclass = subclassName)
    public final Integer getClassVersion() {
        // Example: after the no-argument constructor this returns null, and after
        // setClassVersion(2) it returns 2.
        if (Integer.MIN_VALUE == classVersion) {
            return null;
        }

        return classVersion;
    }

    @MemberAlias(name = "setClassVersion")
    @CadIntAttribute(code = 90, optional = 1, subclass = subclassName)
    public final void setClassVersion(Integer value) {
        // Null is stored as Integer.MIN_VALUE, so setClassVersion(Integer.MIN_VALUE) also reads
        // back as null.
        classVersion = value == null ? Integer.MIN_VALUE : value;
    }

    @MemberAlias(name = "getImageBrightness")
    @CadShortAttribute(code = 281, optional = 1, subclass = subclassName, hasDefault = true)
    public final short getImageBrightness() {
        // An unset brightness reads as 50; any other stored value, including 0 or a negative one,
        // is returned as it is. The contrast and fade getters follow the same rule.
        if (imageBrightness == Short.MIN_VALUE) {
            return 50;
        }

        return imageBrightness;
    }

    @MemberAlias(name = "setImageBrightness")
    @CadShortAttribute(code = 281, optional = 1, subclass = subclassName, hasDefault = true)
    public final void setImageBrightness(short value) {
        // Passing Short.MIN_VALUE puts the property back into its unset state.
        imageBrightness = value;
    }

    @MemberAlias(name = "getImageContrast")
    @CadShortAttribute(code = 282, optional = 1, subclass = subclassName, hasDefault = true)
    public final short getImageContrast() {
        if (imageContrast == Short.MIN_VALUE) {
            return 50;
        }

        return imageContrast;
    }

    @MemberAlias(name = "setImageContrast")
    @CadShortAttribute(code = 282, optional = 1, subclass = subclassName, hasDefault = true)
    public final void setImageContrast(short value) {
        imageContrast = value;
    }

    @MemberAlias(name = "getFade")
    @CadShortAttribute(code = 283, optional = 1, subclass = subclassName, hasDefault = true)
    public final short getFade() {
        if (fade == Short.MIN_VALUE) {
            return 50;
        }

        return fade;
    }

    @MemberAlias(name = "setFade")
    @CadShortAttribute(code = 283, optional = 1, subclass = subclassName, hasDefault = true)
    public final void setFade(short value) {
        fade = value;
    }

    @MemberAlias(name = "getDisplayFlags")
    @CadShortAttribute(code = 70, optional = 0, subclass = subclassName)
    public final short getDisplayFlags() {
        return displayFlags;
    }

    @MemberAlias(name = "setDisplayFlags")
    @CadShortAttribute(code = 70, optional = 0, subclass = subclassName)
    public final void setDisplayFlags(short value) {
        displayFlags = value;
    }

    @MemberAlias(name = "getClippingState")
    @CadShortAttribute(code = 280, optional = 0, subclass = subclassName)
    public final short getClippingState() {
        return clippingState;
    }

    @MemberAlias(name = "setClippingState")
    @CadShortAttribute(code = 280, optional = 0, subclass = subclassName)
    public final void setClippingState(short value) {
        clippingState = value;
    }

    @MemberAlias(name = "getImageDefReactorReference")
    @CadStringAttribute(code = 360, optional = 0, subclass = subclassName)
    public final String getImageDefReactorReference() {
        return imageDefReactorReference;
    }

    @MemberAlias(name = "setImageDefReactorReference")
    @CadStringAttribute(code = 360, optional = 0, subclass = subclassName)
    public final void setImageDefReactorReference(String value) {
        imageDefReactorReference = value;
    }

    @MemberAlias(name = "getImageDefReference")
    @CadStringAttribute(code = 340, optional = 0, subclass = subclassName)
    public final String getImageDefReference() {
        return imageDefReference;
    }

    @MemberAlias(name = "setImageDefReference")
    @CadStringAttribute(code = 340, optional = 0, subclass = subclassName)
    public final void setImageDefReference(String value) {
        imageDefReference = value;
    }

    @MemberAlias(name = "getInsertionPoint")
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, subclass = subclassName)
    public final Cad3DPoint getInsertionPoint() {
        // Returns the stored object itself, so changing its coordinates changes this image's
        // insertion point directly.
        return insertionPoint;
    }

    @MemberAlias(name = "setInsertionPoint")
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, subclass = subclassName)
    public final void setInsertionPoint(Cad3DPoint value) {
        insertionPoint = value;
    }

    @MemberAlias(name = "getImageSizeU")
    @CadDoubleAttribute(code = 13, optional = 0, subclass = subclassName)
    public final double getImageSizeU() {
        return imageSizeU;
    }

    @MemberAlias(name = "setImageSizeU")
    @CadDoubleAttribute(code = 13, optional = 0, subclass = subclassName)
    public final void setImageSizeU(double value) {
        imageSizeU = value;
    }

    @MemberAlias(name = "getImageSizeV")
    @CadDoubleAttribute(code = 23, optional = 0, subclass = subclassName)
    public final double getImageSizeV() {
        return imageSizeV;
    }

    @MemberAlias(name = "setImageSizeV")
    @CadDoubleAttribute(code = 23, optional = 0, subclass = subclassName)
    public final void setImageSizeV(double value) {
        imageSizeV = value;
    }

    @MemberAlias(name = "getUVector")
    @CadPointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = subclassName)
    public final Cad3DPoint getUVector() {
        return uVector;
    }

    @MemberAlias(name = "setUVector")
    @CadPointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = subclassName)
    public final void setUVector(Cad3DPoint value) {
        uVector = value;
    }

    @MemberAlias(name = "getVVector")
    @CadPointAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 0, subclass = subclassName)
    public final Cad3DPoint getVVector() {
        return vVector;
    }

    @MemberAlias(name = "setVVector")
    @CadPointAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 0, subclass = subclassName)
    public final void setVVector(Cad3DPoint value) {
        vVector = value;
    }


    @Override
    public void accept(CadVisitor visitor) {
        // Overload resolution picks the visitor's method for CadRasterImage at compile time,
        // because this has that static type here.
        visitor.visit(this);
    }
}
