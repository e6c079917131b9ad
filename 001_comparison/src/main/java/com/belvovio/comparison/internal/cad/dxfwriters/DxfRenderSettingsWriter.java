/*
 * Writes render settings as DXF groups in one fixed order. The general settings come first: the
 * version, output file name, four feature switches, environment and sky names, and minimum sample
 * count. A subclass marker follows, then a long run of renderer-specific values. writeInt always
 * uses code 90, writeDouble 40, writeBoolean 290 and writeString 1, while writeShort mostly uses
 * 70. Because these codes repeat so often, only position tells a reader which property a group
 * holds.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.render.RenderSettingsObject;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class DxfRenderSettingsWriter extends CadObjectWriterBase {
    @Override
    protected String dxfClassName() {
        return "AcDbRenderSettings";
    }

    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        // The base object groups come first. The cast then requires a RenderSettingsObject.
        super.writeObject(cadObject, dxfWriter);
        RenderSettingsObject cadRenderSettings = (RenderSettingsObject) cadObject;

        // The version is the first group this method adds. It and the next eight groups, up to the
        // minimum sample count, all sit before the subclass marker.
        dxfWriter.writeInt(90, cadRenderSettings.getVersion());
        dxfWriter.writeString(1, cadRenderSettings.getOutputFileName());
        // The four switches share code 290 and are told apart only by order: sampling, reflection,
        // shadow, refraction.
        dxfWriter.writeBoolean(290, cadRenderSettings.isSamplingEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isReflectionEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isShadowEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isRefractionEnabled());
        dxfWriter.writeString(1, cadRenderSettings.getEnvironmentName());
        dxfWriter.writeString(1, cadRenderSettings.getSkyFileName());
        dxfWriter.writeInt(90, cadRenderSettings.getMinSamples());
        // Every group written after this marker follows it in the file. A field inserted above
        // this line would land before the marker instead.
        dxfWriter.writeSubclassMarker(100, "AcDbMentalRayRenderSettings");
        dxfWriter.writeInt(90, cadRenderSettings.getMaxDepth());
        dxfWriter.writeInt(90, cadRenderSettings.getMaxTraceDepth());
        dxfWriter.writeInt(90, cadRenderSettings.getGiSamples());
        dxfWriter.writeShort(70, cadRenderSettings.getFilterType());
        // Exposure, gamma, brightness, saturation, threshold and custom scale form a contiguous
        // run under code 40. Swapping two of these lines would swap their values when the file is
        // read back.
        dxfWriter.writeDouble(40, cadRenderSettings.getExposure());
        dxfWriter.writeDouble(40, cadRenderSettings.getGamma());
        dxfWriter.writeDouble(40, cadRenderSettings.getBrightness());
        dxfWriter.writeDouble(40, cadRenderSettings.getSaturation());
        dxfWriter.writeDouble(40, cadRenderSettings.getThreshold());
        dxfWriter.writeDouble(40, cadRenderSettings.getCustomScale());
        dxfWriter.writeShort(70, cadRenderSettings.getSampleMode());
        dxfWriter.writeBoolean(290, cadRenderSettings.isLightingEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isAdaptive());
        dxfWriter.writeInt(90, cadRenderSettings.getBucketSize());
        dxfWriter.writeInt(90, cadRenderSettings.getAdaptiveSteps());
        dxfWriter.writeInt(90, cadRenderSettings.getFilterSize());
        dxfWriter.writeBoolean(290, cadRenderSettings.isCausticsEnabled());
        dxfWriter.writeInt(90, cadRenderSettings.getPhotonCount());
        dxfWriter.writeBoolean(290, cadRenderSettings.isGiEnabled());
        dxfWriter.writeDouble(40, cadRenderSettings.getGiIntensity());
        dxfWriter.writeInt(90, cadRenderSettings.getPhotonDepth());
        dxfWriter.writeInt(90, cadRenderSettings.getMaxRayDepth());
        dxfWriter.writeInt(90, cadRenderSettings.getDiagnosticLevel());
        dxfWriter.writeInt(90, cadRenderSettings.getThreadCount());
        dxfWriter.writeBoolean(290, cadRenderSettings.isMotionBlurEnabled());
        dxfWriter.writeInt(90, cadRenderSettings.getMotionSamples());
        dxfWriter.writeBoolean(290, cadRenderSettings.isDepthOfFieldEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isFinalGatherEnabled());
        dxfWriter.writeBoolean(290, cadRenderSettings.isShadowMapEnabled());
        dxfWriter.writeDouble(40, cadRenderSettings.getShadowBias());
        dxfWriter.writeDouble(40, cadRenderSettings.getFocalDistance());
        dxfWriter.writeDouble(40, cadRenderSettings.getAperture());
        dxfWriter.writeShort(70, cadRenderSettings.getGammaMode());
        dxfWriter.writeShort(70, cadRenderSettings.getOutputFormat());
        dxfWriter.writeDouble(40, cadRenderSettings.getPixelAspect());
        dxfWriter.writeShort(70, cadRenderSettings.getColorSpace());
        dxfWriter.writeShort(70, cadRenderSettings.getToneMapping());
        dxfWriter.writeShort(290, cadRenderSettings.getDitherMode());
        dxfWriter.writeString(1, cadRenderSettings.getTitle());
        dxfWriter.writeInt(90, cadRenderSettings.getPassCount());
        dxfWriter.writeShort(70, cadRenderSettings.getFilterKind());
        dxfWriter.writeShort(90, cadRenderSettings.getSamplePattern());
        dxfWriter.writeBoolean(290, cadRenderSettings.isUseCache());
        // The time limit is the last group, so this object's output ends with a code 40 double.
        dxfWriter.writeDouble(40, cadRenderSettings.getTimeLimit());
    }
}
