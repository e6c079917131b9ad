/*
 * Holds a set of render settings as plain mutable state. The constructor tags the object with the
 * MENTALRAYRENDERSETTINGS type name, and after that each field is read and written only through
 * its own getter and setter. No setter validates or normalizes its argument, and no setter touches
 * another field, so counts, depths and short codes are kept exactly as given, zero and negatives
 * included. Fields that are never set keep the Java defaults of 0, 0.0, false and null. Visitors
 * reach the object through accept, which requires a CadObjectVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fZ;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class MentalRayRenderSettings extends CadBaseObject
{
	/**
	 * Defaults to 0 until setVersion runs; the class reads it only through getVersion and never
	 * compares it with anything.
	 */
	private int version;
	/**
	 * Null until assigned; the setter accepts null or an empty string without complaint, so
	 * readers of getOutputFileName must allow for both.
	 */
	private String outputFileName;
	/**
	 * The sampling flag and minSamples are stored separately: switching sampling off leaves the
	 * count in place, and the count has no lower or upper bound, so 0 or -3 is kept as given.
	 */
	private boolean samplingEnabled;
	private int minSamples;
	private boolean shadowEnabled;
	private boolean reflectionEnabled;
	private boolean refractionEnabled;
	/**
	 * skyFileName and environmentName are free-standing strings; nothing here checks that either
	 * names an existing file or that they match each other.
	 */
	private String skyFileName;
	private String environmentName;
	/**
	 * maxDepth, maxTraceDepth, maxRayDepth and photonDepth are four unrelated ints with no
	 * ordering enforced, so a maxTraceDepth of 10 can sit beside a maxDepth of 2.
	 */
	private int maxDepth;
	private int maxTraceDepth;
	private int giSamples;
	/**
	 * Short codes are kept as raw numbers with no mapping to named constants: a value of 7 passed
	 * to setFilterType comes back as 7.
	 */
	private short filterType;
	/**
	 * Every double, gamma and exposure included, reads 0.0 on a new instance until its setter
	 * runs; none is clamped, so negative or NaN values are stored too.
	 */
	private double exposure;
	private double gamma;
	private double brightness;
	private double saturation;
	private double threshold;
	private double customScale;
	private short sampleMode;
	private boolean lightingEnabled;
	private int bucketSize;
	/**
	 * adaptive and adaptiveSteps do not depend on each other; the step count is kept even while
	 * adaptive is false.
	 */
	private boolean adaptive;
	private int adaptiveSteps;
	private int filterSize;
	/**
	 * Like the other flag-and-count pairs, causticsEnabled, photonCount and photonDepth change
	 * only through their own setters.
	 */
	private boolean causticsEnabled;
	private int photonCount;
	/**
	 * giEnabled does not gate giSamples or giIntensity; all three are read back unchanged whatever
	 * the flag holds.
	 */
	private boolean giEnabled;
	private double giIntensity;
	private int photonDepth;
	private int maxRayDepth;
	private int diagnosticLevel;
	/**
	 * Any int is stored, including 0 or a negative number; the class itself starts no threads and
	 * does nothing else with the value.
	 */
	private int threadCount;
	/**
	 * motionSamples is kept while motionBlurEnabled is false, just as the depth-of-field flag is
	 * separate from focalDistance and aperture.
	 */
	private boolean motionBlurEnabled;
	private int motionSamples;
	private boolean depthOfFieldEnabled;
	private boolean finalGatherEnabled;
	private boolean shadowMapEnabled;
	private double shadowBias;
	private double focalDistance;
	private double aperture;
	private short gammaMode;
	private short outputFormat;
	private double pixelAspect;
	/**
	 * colorSpace, toneMapping and ditherMode follow the same raw-short rule; nothing converts
	 * between them.
	 */
	private short colorSpace;
	private short toneMapping;
	private short ditherMode;
	private String title;
	/**
	 * passCount is not tied to minSamples or adaptiveSteps; each count changes only through its
	 * own setter.
	 */
	private int passCount;
	/**
	 * filterKind and filterType are distinct shorts, and setting one never changes the other.
	 */
	private short filterKind;
	private short samplePattern;
	private boolean useCache;
	/**
	 * A double with no unit conversion or bound; 0.0 is both the default and a storable value, so
	 * callers cannot tell an unset limit from one set to zero.
	 */
	private double timeLimit;

	public MentalRayRenderSettings()
	{
		super();
		// Only the type name is set here; every other field starts at its Java default rather than
		// at a preset.
		this.setTypeName(CadObjectTypeName.MENTALRAYRENDERSETTINGS);
	}

	public final int getVersion()
	{
		return this.version;
	}

	public final void setVersion(int value)
	{
		this.version = value;
	}

	public final String getOutputFileName()
	{
		return this.outputFileName;
	}

	public final void setOutputFileName(String value)
	{
		this.outputFileName = value;
	}

	public final boolean isSamplingEnabled()
	{
		return this.samplingEnabled;
	}

	public final void setSamplingEnabled(boolean value)
	{
		this.samplingEnabled = value;
	}

	public final int getMinSamples()
	{
		return this.minSamples;
	}

	public final void setMinSamples(int value)
	{
		this.minSamples = value;
	}

	public final boolean isShadowEnabled()
	{
		return this.shadowEnabled;
	}

	public final void setShadowEnabled(boolean value)
	{
		this.shadowEnabled = value;
	}

	public final boolean isReflectionEnabled()
	{
		return this.reflectionEnabled;
	}

	public final void setReflectionEnabled(boolean value)
	{
		this.reflectionEnabled = value;
	}

	public final boolean isRefractionEnabled()
	{
		return this.refractionEnabled;
	}

	public final void setRefractionEnabled(boolean value)
	{
		this.refractionEnabled = value;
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

	public final int getMaxDepth()
	{
		return this.maxDepth;
	}

	public final void setMaxDepth(int value)
	{
		this.maxDepth = value;
	}

	public final int getMaxTraceDepth()
	{
		return this.maxTraceDepth;
	}

	public final void setMaxTraceDepth(int value)
	{
		this.maxTraceDepth = value;
	}

	public final int getGiSamples()
	{
		return this.giSamples;
	}

	public final void setGiSamples(int value)
	{
		this.giSamples = value;
	}

	public final short getFilterType()
	{
		return this.filterType;
	}

	public final void setFilterType(short value)
	{
		this.filterType = value;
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

	public final double getBrightness()
	{
		return this.brightness;
	}

	public final void setBrightness(double value)
	{
		this.brightness = value;
	}

	public final double getSaturation()
	{
		return this.saturation;
	}

	public final void setSaturation(double value)
	{
		this.saturation = value;
	}

	public final double getThreshold()
	{
		return this.threshold;
	}

	public final void setThreshold(double value)
	{
		this.threshold = value;
	}

	public final double getCustomScale()
	{
		return this.customScale;
	}

	public final void setCustomScale(double value)
	{
		this.customScale = value;
	}

	public final short getSampleMode()
	{
		return this.sampleMode;
	}

	public final void setSampleMode(short value)
	{
		this.sampleMode = value;
	}

	public final boolean isLightingEnabled()
	{
		return this.lightingEnabled;
	}

	public final void setLightingEnabled(boolean value)
	{
		this.lightingEnabled = value;
	}

	public final int getBucketSize()
	{
		return this.bucketSize;
	}

	public final void setBucketSize(int value)
	{
		this.bucketSize = value;
	}

	public final boolean isAdaptive()
	{
		return this.adaptive;
	}

	public final void setAdaptive(boolean value)
	{
		this.adaptive = value;
	}

	public final int getAdaptiveSteps()
	{
		return this.adaptiveSteps;
	}

	public final void setAdaptiveSteps(int value)
	{
		this.adaptiveSteps = value;
	}

	public final int getFilterSize()
	{
		return this.filterSize;
	}

	public final void setFilterSize(int value)
	{
		this.filterSize = value;
	}

	public final boolean isCausticsEnabled()
	{
		return this.causticsEnabled;
	}

	public final void setCausticsEnabled(boolean value)
	{
		this.causticsEnabled = value;
	}

	public final int getPhotonCount()
	{
		return this.photonCount;
	}

	public final void setPhotonCount(int value)
	{
		this.photonCount = value;
	}

	public final boolean isGiEnabled()
	{
		return this.giEnabled;
	}

	public final void setGiEnabled(boolean value)
	{
		this.giEnabled = value;
	}

	public final double getGiIntensity()
	{
		return this.giIntensity;
	}

	public final void setGiIntensity(double value)
	{
		this.giIntensity = value;
	}

	public final int getPhotonDepth()
	{
		return this.photonDepth;
	}

	public final void setPhotonDepth(int value)
	{
		this.photonDepth = value;
	}

	public final int getMaxRayDepth()
	{
		return this.maxRayDepth;
	}

	public final void setMaxRayDepth(int value)
	{
		this.maxRayDepth = value;
	}

	public final int getDiagnosticLevel()
	{
		return this.diagnosticLevel;
	}

	public final void setDiagnosticLevel(int value)
	{
		this.diagnosticLevel = value;
	}

	public final int getThreadCount()
	{
		return this.threadCount;
	}

	public final void setThreadCount(int value)
	{
		this.threadCount = value;
	}

	public final boolean isMotionBlurEnabled()
	{
		return this.motionBlurEnabled;
	}

	public final void setMotionBlurEnabled(boolean value)
	{
		this.motionBlurEnabled = value;
	}

	public final int getMotionSamples()
	{
		return this.motionSamples;
	}

	public final void setMotionSamples(int value)
	{
		this.motionSamples = value;
	}

	public final boolean isDepthOfFieldEnabled()
	{
		return this.depthOfFieldEnabled;
	}

	public final void setDepthOfFieldEnabled(boolean value)
	{
		this.depthOfFieldEnabled = value;
	}

	public final boolean isFinalGatherEnabled()
	{
		return this.finalGatherEnabled;
	}

	public final void setFinalGatherEnabled(boolean value)
	{
		this.finalGatherEnabled = value;
	}

	public final boolean isShadowMapEnabled()
	{
		return this.shadowMapEnabled;
	}

	public final void setShadowMapEnabled(boolean value)
	{
		this.shadowMapEnabled = value;
	}

	public final double getShadowBias()
	{
		return this.shadowBias;
	}

	public final void setShadowBias(double value)
	{
		this.shadowBias = value;
	}

	public final double getFocalDistance()
	{
		return this.focalDistance;
	}

	public final void setFocalDistance(double value)
	{
		this.focalDistance = value;
	}

	public final double getAperture()
	{
		return this.aperture;
	}

	public final void setAperture(double value)
	{
		this.aperture = value;
	}

	public final short getGammaMode()
	{
		return this.gammaMode;
	}

	public final void setGammaMode(short value)
	{
		this.gammaMode = value;
	}

	public final short getOutputFormat()
	{
		return this.outputFormat;
	}

	public final void setOutputFormat(short value)
	{
		this.outputFormat = value;
	}

	public final double getPixelAspect()
	{
		return this.pixelAspect;
	}

	public final void setPixelAspect(double value)
	{
		this.pixelAspect = value;
	}

	public final short getColorSpace()
	{
		return this.colorSpace;
	}

	public final void setColorSpace(short value)
	{
		this.colorSpace = value;
	}

	public final short getToneMapping()
	{
		return this.toneMapping;
	}

	public final void setToneMapping(short value)
	{
		this.toneMapping = value;
	}

	public final short getDitherMode()
	{
		return this.ditherMode;
	}

	public final void setDitherMode(short value)
	{
		this.ditherMode = value;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final void setTitle(String value)
	{
		this.title = value;
	}

	public final int getPassCount()
	{
		return this.passCount;
	}

	public final void setPassCount(int value)
	{
		this.passCount = value;
	}

	public final short getFilterKind()
	{
		return this.filterKind;
	}

	public final void setFilterKind(short value)
	{
		this.filterKind = value;
	}

	public final short getSamplePattern()
	{
		return this.samplePattern;
	}

	public final void setSamplePattern(short value)
	{
		this.samplePattern = value;
	}

	public final boolean isUseCache()
	{
		return this.useCache;
	}

	public final void setUseCache(boolean value)
	{
		this.useCache = value;
	}

	public final double getTimeLimit()
	{
		return this.timeLimit;
	}

	public final void setTimeLimit(double value)
	{
		this.timeLimit = value;
	}

	/**
	 * Double dispatch: the cast picks the visit overload for this class, so the visitor passed in
	 * must be a CadObjectVisitor, or a ClassCastException is thrown before any visiting happens.
	 */
	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
