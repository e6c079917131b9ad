package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RenderGlobal;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

/**
 * fill rendering dictionary tags
 */
public class RenderGlobalWriter extends CadObjectWriterBase {
    /**
     * returns string that represents AcDbRenderGlobal marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbRenderGlobal";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        // The base tags come first. Five values share code 90 and three share code 290, so the
        // order below is how they are told apart.
        super.writeObject(baseObj, writer);
        // Only RenderGlobal instances may reach this writer; anything else fails the cast.
        RenderGlobal renderGlob = (RenderGlobal) baseObj;
        //90
        //Total number of photons
        writer.writeInt(90, renderGlob.getPhotonCount());
        //90
        //Shadow map maximum tree depth
        writer.writeInt(90, renderGlob.getShadowDepth());
        //90
        //Tile size in pixels
        writer.writeInt(90, renderGlob.getTileSize());
        //290	Enabled if 1, disabled if 0
        //Enable lighting in rendering
        writer.writeBoolean(290, renderGlob.isLightingEnabled());
        //1	Text string
        //Output file name for rendering
        writer.writeString(1, renderGlob.getOutputPath());
        //90
        //Frame number for the beginning of the animation sequence to render
        writer.writeInt(90, renderGlob.getStartFrame());
        //90
        //Frame number for the end of the animation sequence to render
        writer.writeInt(90, renderGlob.getEndFrame());
        //290
        //Indicates whether progressive rendering is enabled

        writer.writeBoolean(290, renderGlob.isProgressiveEnabled());

        // The thread flag is the last code-290 tag and must stay after the progressive flag.
        writer.writeBoolean(290, renderGlob.isThreadEnabled());
    }
}
