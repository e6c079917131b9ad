/*
 * Holds render options as independent mutable fields and is tagged RAPIDRTRENDERSETTINGS at
 * construction. Each setter stores its argument unchecked and touches no other field, so unset
 * values keep the Java defaults of 0, 0.0, false and null. getTypeCode reports a fixed code in
 * place of the inherited one, and accept hands the object to a CadObjectVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fZ;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class RapidRtRenderSettings extends CadBaseObject
{
	/**
	 * maxDepth and maxRayDepth are separate ints with no ordering between them; setting one leaves
	 * the other as it was.
	 */
	private int maxDepth;
	private String outputName;
	/**
	 * useGlobalIllumination and the shadow, reflection and refraction flags are independent
	 * booleans that default to false.
	 */
	private boolean useGlobalIllumination;
	private boolean useShadows;
	private boolean useReflections;
	private boolean useRefractions;
	private String skyFileName;
	private String environmentName;
	/**
	 * samplesPerPixel is not derived from minSamples or maxSamples, so it can fall outside their
	 * span.
	 */
	private int samplesPerPixel;
	private boolean adaptive;
	private int maxRayDepth;
	private short gammaMode;
	/**
	 * No ordering check between the pair: setMinSamples(8) followed by setMaxSamples(4) leaves min
	 * at 8 and max at 4.
	 */
	private int minSamples;
	private int maxSamples;
	/**
	 * filterType, colorMode and gammaMode are raw short codes, stored without mapping to named
	 * constants.
	 */
	private short filterType;
	private short colorMode;
	/**
	 * exposure and gamma read 0.0 on a new instance until set, and any double, negative values
	 * included, is kept.
	 */
	private double exposure;
	private double gamma;

	public RapidRtRenderSettings()
	{
		super();
		this.setTypeName(CadObjectTypeName.RAPIDRTRENDERSETTINGS);
	}

	public final int getMaxDepth()
	{
		return this.maxDepth;
	}

	public final void setMaxDepth(int value)
	{
		this.maxDepth = value;
	}

	public final String getOutputName()
	{
		return this.outputName;
	}

	public final void setOutputName(String value)
	{
		this.outputName = value;
	}

	public final boolean isUseGlobalIllumination()
	{
		return this.useGlobalIllumination;
	}

	public final void setUseGlobalIllumination(boolean value)
	{
		this.useGlobalIllumination = value;
	}

	public final boolean isUseShadows()
	{
		return this.useShadows;
	}

	public final void setUseShadows(boolean value)
	{
		this.useShadows = value;
	}

	public final boolean isUseReflections()
	{
		return this.useReflections;
	}

	public final void setUseReflections(boolean value)
	{
		this.useReflections = value;
	}

	public final boolean isUseRefractions()
	{
		return this.useRefractions;
	}

	public final void setUseRefractions(boolean value)
	{
		this.useRefractions = value;
	}

	public final String getSkyFileName()
	{
		return this.skyFileName;
	}

	public final void setSkyFileName(String value)
	{
		this.skyFileName = value;
	}

	public final String getEnvironmentName()
	{
		return this.environmentName;
	}

	public final void setEnvironmentName(String value)
	{
		this.environmentName = value;
	}

	public final int getSamplesPerPixel()
	{
		return this.samplesPerPixel;
	}

	public final void setSamplesPerPixel(int value)
	{
		this.samplesPerPixel = value;
	}

	public final boolean isAdaptive()
	{
		return this.adaptive;
	}

	public final void setAdaptive(boolean value)
	{
		this.adaptive = value;
	}

	public final int getMaxRayDepth()
	{
		return this.maxRayDepth;
	}

	public final void setMaxRayDepth(int value)
	{
		this.maxRayDepth = value;
	}

	public final short getGammaMode()
	{
		return this.gammaMode;
	}

	public final void setGammaMode(short value)
	{
		this.gammaMode = value;
	}

	public final int getMinSamples()
	{
		return this.minSamples;
	}

	public final void setMinSamples(int value)
	{
		this.minSamples = value;
	}

	public final int getMaxSamples()
	{
		return this.maxSamples;
	}

	public final void setMaxSamples(int value)
	{
		this.maxSamples = value;
	}

	public final short getFilterType()
	{
		return this.filterType;
	}

	public final void setFilterType(short value)
	{
		this.filterType = value;
	}

	public final short getColorMode()
	{
		return this.colorMode;
	}

	public final void setColorMode(short value)
	{
		this.colorMode = value;
	}

	public final double getExposure()
	{
		return this.exposure;
	}

	public final void setExposure(double value)
	{
		this.exposure = value;
	}

	public final double getGamma()
	{
		return this.gamma;
	}

	public final void setGamma(double value)
	{
		this.gamma = value;
	}

	@Override
	public int getTypeCode()
	{
		// Constant for every instance and independent of all fields; it replaces whatever the base
		// class would return.
		return 115;
	}

	/**
	 * The cast requires a CadObjectVisitor; any other CadVisitor raises ClassCastException before
	 * visit runs.
	 */
	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
