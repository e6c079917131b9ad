/*
 * Holds a shape's 3D settings: contour width, extrusion height, depth and material, plus bevel,
 * fill, camera, light-rig and extra sub-objects that DEFAULT's constructor builds with itself as
 * their parent. Each scalar setter and copyFrom bump a private edit counter. getVersion folds that
 * counter together with the sub-objects' versions, so a change under this object changes the
 * version. DEFAULT supplies the starting scalar values for every instance built by the other
 * constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;

class ThreeDFormatImpl implements ThreeDFormat,Versioned
{
	private double contourWidth;
	private double extrusionHeight;
	private double depth;
	private int material;
	private final ShapeBevel topBevel;
	private final ShapeBevel bottomBevel;
	private final ColorFormat topFill;
	private final ColorFormat bottomFill;
	private final CameraSettings camera;
	private final FlateEncoder lightRig;
	private final VersionedObject extra;
	private Nestable owner;
	/**
	 * Edit counter bumped by incrementVersion; as an instance field rather than a static final
	 * one, it is not a Java serialization constant.
	 */
	private long serialVersionUID;
	/**
	 * The package constructor reads this object's getters, so DEFAULT must exist before any other
	 * instance is built; its own constructor never reads DEFAULT and leaves owner null.
	 */
	static final ThreeDFormatImpl DEFAULT=new ThreeDFormatImpl();

	ThreeDFormatImpl(Nestable owner, ShapeBevel topBevel, ShapeBevel bottomBevel, ColorFormat topFill, ColorFormat bottomFill, CameraSettings camera, FlateEncoder lightRig, VersionedObject extra)
	{
		this.owner=owner;
		this.topBevel=topBevel;
		this.bottomBevel=bottomBevel;
		this.topFill=topFill;
		this.bottomFill=bottomFill;
		this.camera=camera;
		this.lightRig=lightRig;
		this.extra=extra;
		this.contourWidth=DEFAULT.getContourWidth();
		this.extrusionHeight=DEFAULT.getExtrusionHeight();
		this.depth=DEFAULT.getDepth();
		this.material=DEFAULT.getMaterial();

	}

	private ThreeDFormatImpl()
	{
		this.contourWidth=(double)(0f);
		this.extrusionHeight=(double)(0f);
		this.depth=(double)(0f);
		this.material=-1;
		this.topFill=new ColorFormat(this);
		this.bottomFill=new ColorFormat(this);
		this.topBevel=new ShapeBevel(this, true);
		this.bottomBevel=new ShapeBevel(this, false);
		this.camera=new CameraSettings(this);
		this.lightRig=new FlateEncoder();
		this.extra=new VersionedObject(this);
	}

	@Override
	public final double getContourWidth()
	{
		return contourWidth;
	}

	@Override
	public final void setContourWidth(double value)
	{
		contourWidth=value;
		incrementVersion();
	}

	@Override
	public final double getExtrusionHeight()
	{
		return extrusionHeight;
	}

	@Override
	public final void setExtrusionHeight(double value)
	{
		extrusionHeight=value;
		incrementVersion();
	}

	@Override
	public final double getDepth()
	{
		return depth;
	}

	@Override
	public final void setDepth(double value)
	{
		depth=value;
		incrementVersion();
	}

	@Override
	public final Bevelable getTopBevel()
	{
		return topBevel;
	}

	@Override
	public final Bevelable getBottomBevel()
	{
		return bottomBevel;
	}

	@Override
	public final ColorTransform getTopFill()
	{
		return topFill;
	}

	@Override
	public final ColorTransform getBottomFill()
	{
		return bottomFill;
	}

	@Override
	public final Scene3D getCamera()
	{
		return camera;
	}

	@Override
	public final LightRig getLightRig()
	{
		return lightRig;
	}

	@Override
	public final int getMaterial()
	{
		return material;
	}

	@Override
	public final void setMaterial(int value)
	{
		material=value;
		incrementVersion();
	}

	final VersionedObject getExtra()
	{
		return extra;
	}

	/**
	 * Camera or light type -1 counts as default, and so do material -1 and 14; with
	 * includeMaterial false, any material counts as default. For example, material 14 with camera
	 * and light type -1 returns false.
	 */
	final boolean hasNonDefaultValues(boolean includeMaterial)
	{
		if((includeMaterial && material!= -1 && material!=14)||camera.getCameraType()!= -1||lightRig.getLightType()!= -1)
			return true;
		return false;
	}

	final void copyFrom(ThreeDFormat other)
	{
		// The extra data is taken from whichever concrete type other is; for any other
		// implementation it stays unchanged, while the remaining fields are copied through the
		// interface.
		if(BitOps.isInstance(other,ThreeDFormatImpl.class))
		{
			this.getExtra().copyFrom(((ThreeDFormatImpl)other).getExtra());
		}
		else if(BitOps.isInstance(other,Shape3DFormat.class))
		{
			this.getExtra().copyFrom(((Shape3DFormat)other).getExtraBevel());
		}
		camera.copyFrom(other.getCamera());
		// The fills are merged into the existing final ColorFormat objects, so the references this
		// object hands out stay the same.
		topFill.mergeFrom(other.getTopFill());
		contourWidth=other.getContourWidth();
		depth=other.getDepth();
		bottomFill.mergeFrom(other.getBottomFill());
		extrusionHeight=other.getExtrusionHeight();
		lightRig.copyFrom(other.getLightRig());
		material=other.getMaterial();
		bottomBevel.copyFrom(other.getBottomBevel());
		topBevel.copyFrom(other.getTopBevel());
		// Bumped once after all fields are set, so one copy counts as one edit.
		incrementVersion();
	}

	@Override
	public final long getVersion()
	{
		// Nests BitOps.combine(...,10) over the edit counter, the extra object's revision hash,
		// and the versions of the top and bottom bevels, top and bottom fills, camera and light
		// rig, in that order.
		return BitOps.combine(BitOps.combine(BitOps.combine(BitOps.combine(BitOps.combine(BitOps.combine(BitOps.combine(BitOps.combine(serialVersionUID,10)+BitOps.combine(extra.revisionHash(),10),10)+BitOps.combine(topBevel.getVersion(),10),10)+BitOps.combine(bottomBevel.getVersion(),10),10)+BitOps.combine(topFill.getVersion(),10),10)+BitOps.combine(bottomFill.getVersion(),10),10)+BitOps.combine(camera.getVersion(),10),10)+BitOps.combine(lightRig.getVersion(),10),10);
	}

	private void incrementVersion()
	{
		this.serialVersionUID++;
	}

	@Override
	public final Nestable getParent()
	{
		return owner;
	}

	@Override
	public boolean equals(Object obj)
	{
		ThreeDFormat other=BitOps.cast(obj,ThreeDFormat.class);
		if(other==null)
			return false;
		// The extra object and owner take no part in equality, and the doubles are compared with
		// ==, so they must match exactly.
		return this.contourWidth==other.getContourWidth()&&this.extrusionHeight==other.getExtrusionHeight()&&this.depth==other.getDepth()&&this.material==other.getMaterial()&&this.topBevel.equals(other.getTopBevel())&&this.bottomBevel.equals(other.getBottomBevel())&&this.topFill.equals(other.getTopFill())&&this.bottomFill.equals(other.getBottomFill())&&this.camera.equals(other.getCamera())&&this.lightRig.equals(other.getLightRig());
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
