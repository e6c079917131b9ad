/*
 * Holds OBJ export settings for vector output that is rendered directly. They are a material file
 * name defaulting to mtlFile.mtl, a material library source that callers set, and an epsilon
 * tolerance.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ObjSaveOptions extends ExportOptionsBase{

	private String mtlFileName = "mtlFile.mtl";
	/**
	 * The float literal 0.01f widens to a double that is slightly off from 0.01.
	 */
	private double epsilon = 0.01f;
	private InputSource2 materialLibrary;

	public ObjSaveOptions(){
		
	}

	@Override
	public ImageFormat2 getFormat() {
		return ImageFormat2.OBJ;
	}

	public final String getMtlFileName() {
		return this.mtlFileName;
	}

	public final InputSource2 getMaterialLibrary() {
		return this.materialLibrary;
	}

	public final void setMaterialLibrary(InputSource2 value) {
		this.materialLibrary = value;
	}

	@Override
	public boolean isVector() {
		return true;
	}

    @Override
    public boolean isDirectRender()
    {
        return true;
    }		

	public final double getEpsilon() {
		return this.epsilon;
	}		
}
