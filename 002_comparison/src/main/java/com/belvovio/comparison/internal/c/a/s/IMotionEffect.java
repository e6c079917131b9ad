/*
 * Extends IBehavior with get/set pairs for a motion's origin, path, path edit mode and float
 * angle.
 */
package com.belvovio.comparison.internal.c.a.s;

// 
// *
// Represents a motion effect.
// 
public interface IMotionEffect extends IBehavior
{
	int getOrigin();

	void setOrigin(int value);

	IMotionPath getPath();

	void setPath(IMotionPath value);

	int getPathEditMode();

	void setPathEditMode(int value);

	float getAngle();

	void setAngle(float value);
}
