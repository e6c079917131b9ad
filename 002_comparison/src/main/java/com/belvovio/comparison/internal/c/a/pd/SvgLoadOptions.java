/*
 * Options for loading SVG input. The constructor sets the inherited load format to 8. Fields hold
 * the conversion engine choice, page info, the page-size adjustment switch and a resources path.
 * ConversionEngines registers the two engine values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class SvgLoadOptions extends LoadOptions {
	/**
	 * Engine number, defaulting to 0; ConversionEngines below maps 0 to LegacyEngine and 1 to
	 * NewEngine.
	 */
	public int ConversionEngine = 0;
	private PageInfo pageInfo = new PageInfo();
	private boolean adjustPageSize = false;
	private String resourcesPath = null;

	public SvgLoadOptions() {
		loadFormat = 8;
	}

	/// <summary>
	/// True to enable to adjust page size to the SVG size.
	/// </summary>
	public void setAdjustPageSize(boolean value) {
		adjustPageSize = value;
	}

	String getResourcesPath() {
		return resourcesPath;
	}

	public static final class ConversionEngines extends EnumBase {
		static {
			EnumBase.register(new EnumBuilder(ConversionEngines.class, Integer.class) {
				{
					// The values run 0 then 1, matching the default of ConversionEngine above.
					addValue("LegacyEngine", Long.valueOf(0L));
					addValue("NewEngine", Long.valueOf(1L));
				}
			});
		}

		private ConversionEngines() {
		}
	}
}
