/*
 * Holds the timing values of an animation as mutable fields behind the interface accessors. Each
 * setter stores its argument unchanged, without range checks, and each getter returns the stored
 * value. The initial values act as defaults: zero acceleration and deceleration, one repeat, speed
 * 1, and NaN for duration, repeat duration and trigger delay.
 */
package com.belvovio.comparison.internal.shapes;

public class AnimationTiming implements IAnimationTiming {
	float accelerate = 0;
	float decelerate = 0;
	boolean autoReverse = false;
	/**
	 * NaN marks a time that has not been given. Test for it with Float.isNaN, because an ==
	 * comparison with NaN is always false.
	 */
	float duration = Float.NaN;
	float repeatCount = 1;
	float repeatDuration = Float.NaN;
	int restart = -1;
	int fill = -1;
	float speed = 1;
	float triggerDelayTime = Float.NaN;
	/**
	 * There is no initializer, so the trigger type starts at 0. Restart and fill start at -1.
	 */
	int triggerType;

	@Override
	public float getAccelerate() {
		return accelerate;
	}

	@Override
	public void setAccelerate(float value) {
		accelerate = value;
	}

	@Override
	public float getDecelerate() {
		return decelerate;
	}

	@Override
	public void setDecelerate(float value) {
		decelerate = value;
	}

	@Override
	public boolean getAutoReverse() {
		return autoReverse;
	}

	@Override
	public void setAutoReverse(boolean value) {
		autoReverse = value;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void setDuration(float value) {
		duration = value;
	}

	@Override
	public float getRepeatCount() {
		return repeatCount;
	}

	@Override
	public void setRepeatCount(float value) {
		repeatCount = value;
	}

	@Override
	public void setRepeatDuration(float value) {
		repeatDuration = value;
	}

	@Override
	public int getRestart() {
		return restart;
	}

	@Override
	public void setRestart(int value) {
		restart = value;
	}

	@Override
	public float getSpeed() {
		return speed;
	}

	@Override
	public void setSpeed(float value) {
		speed = value;
	}

	@Override
	public float getTriggerDelayTime() {
		return triggerDelayTime;
	}

	@Override
	public void setTriggerDelayTime(float value) {
		triggerDelayTime = value;
	}

	@Override
	public int getTriggerType() {
		return triggerType;
	}

	@Override
	public void setTriggerType(int value) {
		triggerType = value;
	}

}
