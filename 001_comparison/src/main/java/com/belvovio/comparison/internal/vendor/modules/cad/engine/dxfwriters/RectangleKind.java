package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * Render settings dictionary writes tags
 */
public class RectangleKind extends CadObjectWriterBase {

	/**
	 * returns string that represents AcDbRenderSettings marker
	 */
	@Override
	protected String getDxfName() {
		return "AcDbRenderSettings";
	}

	/**
	 * writes the object's tags to the DXF file
	 */
	@Override
	protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
		// The base writer's tags come first. Codes 90, 290, 1, 70 and 40 repeat below, so a reader
		// can tell them apart only by position. Keep this order.
		super.writeObject(baseObj, writer);
		// Only RapidRtRenderSettings may be routed here; any other object fails this cast.
		RapidRtRenderSettings renderSettings = (RapidRtRenderSettings) baseObj;
		
		//90	- Max. number of reflections (MaxDepth)
	    writer.writeInt(90, renderSettings.getMaxDepth());
	    //1	- Output file name (OutputName)
	    writer.writeString(1, renderSettings.getOutputName());
	    //290	- Boolean flag for use of global illumination (UseGlobalIllumination)
	    writer.writeBoolean(290, renderSettings.isUseGlobalIllumination());
	    //290	- Boolean flag for use of shadows (UseShadows)
	    writer.writeBoolean(290, renderSettings.isUseShadows());
	    //290	- Boolean flag for use of reflections (UseReflections)
	    writer.writeBoolean(290, renderSettings.isUseReflections());
	    //290	- Boolean flag for use of refractions (UseRefractions)
	    writer.writeBoolean(290, renderSettings.isUseRefractions());
	    //1	- Skylight file name (SkyFileName)
	    writer.writeString(1, renderSettings.getSkyFileName());
	    //1	- Name of the rendering environment element (EnvironmentName)
	    writer.writeString(1, renderSettings.getEnvironmentName());
	    // Samples per pixel reuses code 90. Only its place after the environment name separates it
	    // from MaxDepth.
	    writer.writeInt(90, renderSettings.getSamplesPerPixel()); 
	    // only written when set
	    if (renderSettings.isAdaptive()) {
	        // The adaptive flag is written only when true. When false the tag is left out rather
	        // than written as 0, so the number of 290 tags varies.
	        writer.writeBoolean(290, renderSettings.isAdaptive());
	    }
	    //100	- Subclass marker (AcDbRapidRTRenderSettings)
	    writer.writeSubclassMarker(100, "AcDbRapidRTRenderSettings");
	    //90	- Maximum ray depth (MaxRayDepth)
	    writer.writeInt(90, renderSettings.getMaxRayDepth());
	    //70	- Gamma mode (GammaMode)
	    writer.writeShort(70, renderSettings.getGammaMode());
	    //90	- Min. number of samples per pixel (MinSamplesPerPixel)
	    writer.writeInt(90, renderSettings.getMinSamples());
	    //90	- Max. number of samples per pixel (MaxSamplesPerPixel)
	    writer.writeInt(90, renderSettings.getMaxSamples());
	    //70	- Filter type (FilterType)
	    writer.writeShort(70, renderSettings.getFilterType());
	    // Color mode is the third code-70 value in this subclass, after gamma mode and filter
	    // type.
	    writer.writeShort(70, renderSettings.getColorMode());
	    //40	- Exposure (Exposure)
	    writer.writeDouble(40, renderSettings.getExposure());
	    //40	- Gamma (Gamma)
	    writer.writeDouble(40, renderSettings.getGamma());
	    writer.writeBoolean(290, renderSettings.isUseGlobalIllumination());
	}

}
