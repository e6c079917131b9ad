package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class CadBlockNameEntity extends CadEntityBase {
	/**
	 * Gets or set block name.
	 * 
	 */
	private String zz_BlockName;

	/**
	 * Gets or set block name.
	 * 
	 * 
	 */
	public final String getBlockName() {
		return zz_BlockName;
	}

	/**
	 * Gets or set block name.
	 * 
	 * 
	 */
	public final void setBlockName(String value) {
		// Stored as given with no check; null is kept.
		zz_BlockName = value;
	}

}
