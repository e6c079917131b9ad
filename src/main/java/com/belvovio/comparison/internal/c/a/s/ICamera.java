/*
 * Read-write camera type, field-of-view angle and zoom, plus rotation.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ICamera
{
	int getCameraType();
	void setCameraType(int cameraType);

	float getFieldOfViewAngle();
	void setFieldOfViewAngle(float fieldOfViewAngle);

	float getZoom();
	void setZoom(float zoom);

	void setRotation(float latitude, float longitude, float revolution);
	/**
	 * Returns the rotation as one float array, while setRotation takes latitude, longitude and
	 * revolution as separate arguments.
	 */
	float[] getRotation();
}
