/*
 * 3D rotation settings as getter and setter pairs, where rotation X and perspective are bytes
 * while rotation Y and the depth and height percents are ints.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IRotation3D {
    byte getRotationX();
    void setRotationX(byte value);
    int getRotationY();
    void setRotationY(int value);
    byte getPerspective();
    void setPerspective(byte value);
    boolean getRightAngleAxes();
    void setRightAngleAxes(boolean value);
    int getDepthPercents();
    void setDepthPercents(int value);
    int getHeightPercents();
    void setHeightPercents(int value);
}
