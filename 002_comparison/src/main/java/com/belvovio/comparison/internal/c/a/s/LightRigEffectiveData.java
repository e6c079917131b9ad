/*
 * Holds an effective light rig: direction and light type as ByteProperty values with defaults,
 * plus a three-value rotation. loadFromRig takes all three from a LightRig together, copyFromRig
 * copies another instance, and equalsLightRig compares all three.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.Assert;
import com.belvovio.comparison.internal.c.a.s.internal.equality.FontDataComparer;

public class LightRigEffectiveData extends BaseEffectiveData implements ILightRigEffectiveData {

	ByteProperty<Integer> direction = new ByteProperty<Integer>();

	ByteProperty<Integer> lightType = new ByteProperty<Integer>();

	float[] rotation;

	 LightRigEffectiveData()
	{
		initialize();
	}

	 private void initialize()
	{
		// Both properties start with raw value -1, with defaults of 1 and 25; rotation starts as
		// three zeros.
		this.direction = new ByteProperty<Integer>(Integer.valueOf(-1));
		this.direction.setDefault(1);
		this.lightType = new ByteProperty<Integer>(Integer.valueOf(-1));
		this.lightType.setDefault(25);
		this.rotation = new float[]{0, 0, 0};
	}

	 void copyFromRig(LightRigEffectiveData item)
	{
		 Assert.require(item != null);

		this.direction.setRaw(item.direction.getRaw());
		this.lightType.setRaw(item.lightType.getRaw());
		// The rotation array is assigned by reference, so both objects share one array afterwards.
		this.rotation = item.rotation;
	}

	 void loadFromRig(LightRig rig)
	{
		super.load(rig);
		
		// If any of direction, light type or raw rotation is set, all three are overwritten
		// together; if none is set, the current values stay. rig must be non-null, since its
		// getters are called without a check.
		if (rig.getDirection() != -1 || rig.getLightType() != -1 || rig.getRawRotation() != null)
		{
			this.direction.setValue(rig, rig.getDirection());
			this.lightType.setValue(rig, rig.getLightType());
			this.rotation = rig.getRotation();
		}
	}

	 @Override
	 void updateFromSlide(IBaseSlide slide, RenderContext context)
	 {
	 }

	 @Override
	 void detachSlide(IBaseSlide slide)
	 {
	 }

	 boolean equalsLightRig(LightRigEffectiveData other)
	 {
		if (other == null)
		{
			return false;
		}

		// Properties are compared through ByteProperty.valuesEqual, and rotation through
		// FontDataComparer.equalArrays.
		return ByteProperty.valuesEqual(this.direction, other.direction) && ByteProperty.valuesEqual(this.lightType, other.lightType) && FontDataComparer.equalArrays(this.rotation, other.rotation);
	}

	@Override
	boolean isEqualTo(BaseEffectiveData value) {
		return equalsLightRig((LightRigEffectiveData)value);
	}

	@Override
	void load(Object value) {
		 loadFromRig((LightRig) value);
	}

	@Override
	void copyFrom(BaseEffectiveData value) {
		copyFromRig((LightRigEffectiveData) value);
	}

}
