package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.ItemType;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.core.common.TypeNames;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

///<summary>
/// Any 2D or 3D raster texture which could be defined by a bitmap, by a luminance algorithm (e.g. Perlin noise and bump mapping) or by mathematical functions. It represents a source for  a texture map.
///</summary>
///<remarks>
///Each texture node shall contain a discriminator which shall be set to the value "DIFFUSE", "TRANSPARENCY", "..." Based on that the texture adds colour, transparency, ... specification to model surface. It shall be possible to state several textures with different discriminator assignment to be used in the same surface style. If a type of texture is used with a null value for the Discriminator attribute, it shall be assumed to have a discriminator set to "DIFFUSE".
///In case, that more than one texture applies to the same surface within defined transformations, the first texture which has been assigned in the list of textures should be rendered. Transparency textures can only be related to IfcSurfaceStyleLighting.
///</remarks>
public abstract class IfcSurfaceTexture extends IfcPresentationItem {
    /**
     * Abstract, so only concrete texture subclasses are created. Stored attributes take Order 0 to
     * 9; the two inverse relations after them are derived from the model on demand and keep no
     * field.
     */
    private IfcBoolean repeatS;
    private IfcBoolean repeatT;
    private IfcIdentifier mode;
    private IfcCartesianTransformationOperator2D textureTransform;
    private IfcCollection<IfcIdentifier> parameter;

    ///<summary>
    /// Indication whether the texture shall be repeated in S direction or not.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getRepeatS")
    public final IfcBoolean getRepeatS() {
        return repeatS;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setRepeatS")
    public final void setRepeatS(IfcBoolean value) {
        repeatS = value;
    }

    ///<summary>
    /// Indicator whether the texture shall be repeated in T direction or not.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getRepeatT")
    public final IfcBoolean getRepeatT() {
        return repeatT;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setRepeatT")
    public final void setRepeatT(IfcBoolean value) {
        repeatT = value;
    }

    ///<summary>
    /// Mode how the texture shall be mapped towards the surface. The Value NULL ($} shall be interpreted as .UNKNOWN.
    ///</summary>
    @Order(value = 4)
    @Property
    @Accessor(name = "getMode")
    public final IfcIdentifier getMode() {
        return mode;
    }

    @Order(value = 5)
    @Property
    @Accessor(name = "setMode")
    public final void setMode(IfcIdentifier value) {
        mode = value;
    }

    ///<summary>
    /// Optional transformation to the texture within mapping in R,T space.  The default map is  planar mapping from -PI to PI for top and bottom and a cylindrical mapping for all body elements. If specified , the rotation angle is given in  global degrees, the translation in scale (normalized) on the image.
    ///</summary>
    @Order(value = 6)
    @Property
    @Accessor(name = "getTextureTransform")
    public final IfcCartesianTransformationOperator2D getTextureTransform() {
        return textureTransform;
    }

    @Order(value = 7)
    @Property
    @Accessor(name = "setTextureTransform")
    public final void setTextureTransform(IfcCartesianTransformationOperator2D value) {
        textureTransform = value;
    }

    ///<summary>
    /// Custom texture parameter beyond the basic mode attribute.
    ///</summary>
    @Order(value = 8)
    @Property
    @ItemType(value = IfcIdentifier.class)
    @Accessor(name = "getParameter")
    public final IfcCollection<IfcIdentifier> getParameter() {
        return parameter;
    }

    @Order(value = 9)
    @Property
    @ItemType(value = IfcIdentifier.class)
    @Accessor(name = "setParameter")
    public final void setParameter(IfcCollection<IfcIdentifier> value) {
        parameter = value;
    }

    ///<summary>
    /// Indicates optional texture coordinates.
    ///</summary>
    @Order(value = 10)
    @Deadline
    public final IfcCollection<IfcTextureCoordinate> isMappedBy() {
        // Recomputed from the owning model on every call, so it reflects the current maps of every
        // texture coordinate; a caller in a loop repeats the search each time.
        return getModel().selectItems(IfcTextureCoordinate.class, new IfcPredicate() {
            public boolean matches(IfcTextureCoordinate inst) {
                // Coordinates whose maps list is null are skipped before contains is called;
                // membership is tested against the enclosing texture, not the anonymous predicate.
                return !TypeNames.equal(inst.getMaps(), null) && inst.getMaps().contains(IfcSurfaceTexture.this);
            }

            @Override
            public boolean invoke(Object t) {
                // The cast assumes selectItems only passes instances of the requested class; any
                // other object would throw ClassCastException.
                return matches((IfcTextureCoordinate) t);
            }
        });
    }

    ///<summary>
    /// Indicates that a this surface is used in a set of surface styles.
    ///</summary>
    @Order(value = 11)
    @Deadline
    public final IfcCollection<IfcSurfaceStyleWithTextures> getUsedInStyles() {
        // Reverse of IfcSurfaceStyleWithTextures.getTextures: a style is returned when its
        // textures collection contains this texture, and styles with a null collection are left
        // out. An empty result means no style uses the texture.
        return getModel().selectItems(IfcSurfaceStyleWithTextures.class, new IfcPredicate() {
            public boolean matches(IfcSurfaceStyleWithTextures inst) {
                return !TypeNames.equal(inst.getTextures(), null) && inst.getTextures().contains(IfcSurfaceTexture.this);
            }

            @Override
            public boolean invoke(Object t) {
                return matches((IfcSurfaceStyleWithTextures) t);
            }
        });
    }


}
