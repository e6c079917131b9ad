package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReflectanceMethodEnum
 *
 * The IfcReflectanceMethodEnum type denotes the reflectance method that should be used as the basis for rendering the
 * surface of the associated item.
 */
public enum IfcReflectanceMethodEnum4X3 {
    /**
     * Reflectance method simulating highlights (the specular component) with a lobe centered on the reflection vector.
     */
    BLINN,
    /**
     * The item is rendered with a constant colour, without the effect of external light sources.
     */
    FLAT,
    /**
     * Reflectance method simulating the behaviour of glass.
     */
    GLASS,
    /**
     * Reflectance method (with only the diffuse component) simulating the behaviour of non-reflecting matt surfaces.
     */
    MATT,
    /**
     * Reflectance method simulating the behaviour of metals.
     */
    METAL,
    /**
     * Perfectly reflected light (with no diffuse) simulating the behaviour of a mirror.
     */
    MIRROR,
    /**
     * Reflectance method simulating light more-or-less distributed around the specular color.
     */
    PHONG,
    /**
     * Reflectance method using physically based coefficients to model the effect of lighting on surfaces.
     */
    PHYSICAL,
    /**
     * Reflectance method simulating the behaviour of plastic.
     */
    PLASTIC,
    /**
     * Reflectance method similar to the Phong reflectance method, with controls for the amount of specularity
     * and metalization.
     */
    STRAUSS,
    /**
     * Reflectance method is not defined.
     */
    NOTDEFINED,
}
