package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents three dimensional format.</p>
*/
public interface IThreeDFormat extends IThreeDParamSource
{

    /** 
     <p>Gets the contour width.</p>
    */
    double getContourWidth();
    /**
     * Sets the contour width that getContourWidth returns.
     */
    void setContourWidth(double value);


    /** 
     <p>Gets the extrusion height.</p>
    */
    double getExtrusionHeight();

    /**
     * Sets the extrusion height that getExtrusionHeight returns.
     */
    void setExtrusionHeight(double value);
    /** 
     <p>Gets the depth.</p>
    */
    double getDepth();

    /**
     * Sets the depth that getDepth returns.
     */
    void setDepth(double value);
    /** 
     <p>Gets the top part of bevel.</p>
    */
    IShapeBevel getBevelTop();


    /** 
     <p>Gets the bottom part of bevel.</p>
    */
    IShapeBevel getBevelBottom();


    /** 
     <p>Gets the color of contour.</p>
    */
    IColorFormat getContourColor();


    /** 
     <p>Gets the color of extrusion.</p>
    */
    IColorFormat getExtrusionColor();


    /**
     * Gets the camera settings of the three dimensional format.
     */
    ICamera getCamera();

    /**
     * Gets the light rig settings of the three dimensional format.
     */
    ILightRig getLightRig();

    /** 
     <p>Gets the material of shape.</p>
    */
    int getMaterial();
    /**
     * Sets the material of the shape as an int code.
     */
    void setMaterial(int value);

}
