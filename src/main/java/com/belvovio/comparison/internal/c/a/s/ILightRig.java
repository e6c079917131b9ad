/*
 * Light rig settings: int direction and light type codes, plus a rotation that is set as three
 * floats and read back as a float array.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents light rig in three dimensions.
* 
*/
public abstract interface ILightRig
{

	public abstract int getDirection();

	public abstract void setDirection(int direction);

	public abstract int getLightType();

	public abstract void setLightType(int lightType);

	public abstract void setRotation(float x, float y, float z);

	public abstract float[] getRotation();
}
