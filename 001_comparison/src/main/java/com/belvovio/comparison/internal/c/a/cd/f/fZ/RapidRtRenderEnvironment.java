/*
 * Keeps settings for an environment record tagged RAPIDRTRENDERENVIRONMENT at construction. The
 * enabled flag is a nullable Boolean so that "never set" can be told apart from false. hasEnabled
 * reports whether a value is stored, and isEnabled hands the field to NullCoalescer.coalesce with
 * false as the fallback. The subclass version, map file name, rotation angle and background handle
 * have annotated getters but no setters in this class, and showInViewport is a plain read-write
 * flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fZ;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class RapidRtRenderEnvironment extends CadBaseObject
{
	/**
	 * Starts null, not false; hasEnabled depends on this to report that setEnabled has never been
	 * called.
	 */
	private Boolean enabled = null;
	private int subclassVersion;
	private String mapFileName;
	private double rotationAngle;
	private boolean showInViewport;
	private String customBackgroundHandle;

	public RapidRtRenderEnvironment()
	{
		super();
		this.setTypeName(CadObjectTypeName.RAPIDRTRENDERENVIRONMENT);
	}

	/** 
	 Original code - 90
	*/
	@CadPropertyAlias(name = "getSubclassVersion")
	@CadRangeMarker(minCode = 90, maxCode = 0, label = "AcDbIBLBackground")
	public final int getSubclassVersion()
	{
		return this.subclassVersion;
	}

	public final boolean isEnabled()
	{
		return NullCoalescer.coalesce(this.enabled, false);
	}

	public final void setEnabled(boolean value)
	{
		// The boolean is autoboxed, so a null can never be stored here; once this runs, hasEnabled
		// stays true, and no method in this class returns the flag to unset.
		this.enabled = value;
	}

	public final boolean hasEnabled()
	{
		return this.enabled != null;
	}

	/** 
	 Original code - 1
	*/
	@CadPropertyAlias(name = "getMapFileName")
	@CadNamedMarker(minCode = 1, maxCode = 0, label = "AcDbIBLBackground")
	public final String getMapFileName()
	{
		return this.mapFileName;
	}

	/** 
	 Original code - 40
	*/
	@CadPropertyAlias(name = "getRotationAngle")
	@CadOperation(minVersion = 40, maxVersion = 0, name = "AcDbIBLBackground")
	public final double getRotationAngle()
	{
		return this.rotationAngle;
	}

	public final boolean isShowInViewport()
	{
		return this.showInViewport;
	}

	public final void setShowInViewport(boolean value)
	{
		this.showInViewport = value;
	}

	/** 
	 Original code - 340
	*/
	@CadPropertyAlias(name = "getCustomBackgroundHandle")
	@CadNamedMarker(minCode = 340, maxCode = 0, label = "AcDbIBLBackground")
	public final String getCustomBackgroundHandle()
	{
		return this.customBackgroundHandle;
	}

	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
