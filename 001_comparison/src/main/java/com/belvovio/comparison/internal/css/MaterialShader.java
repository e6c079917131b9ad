/*
 * Sets the current fill material from a color source. Without shading, apply sets a flat color.
 * With shading, type 7 sets specular, shininess 8, ambient, emission and diffuse on the front
 * face, and every other type sets only ambient and diffuse. The constructor reports a warning when
 * shading is requested with a type other than 7.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.processing.document.internal.ClockSource8;
import com.belvovio.comparison.internal.core.processing.document.internal.MaterialApi;
import com.belvovio.comparison.internal.core.processing.document.internal.MaterialFace;
import com.belvovio.comparison.internal.core.processing.document.internal.MaterialParameter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class MaterialShader implements RecordSerializer
{
	private int materialType;
	private boolean shaded;
	private ExportContext shape;

	MaterialShader(int materialType, boolean shaded, ExportContext shape)
	{
		this.materialType = materialType;
		this.shaded = shaded;
		this.shape = shape;
		checkMaterialType();
	}

	@Override
	public final void apply(ClockSource8 clockSource)
	{
		// The color source is converted once, and the same array serves as both ambient and
		// diffuse.
		float[] fillColorFloat = TypeUtil.toFloatArray(clockSource);

		if (shaded)
		{
			switch (materialType)
			{
				case 7:
					applyGlossyMaterial(fillColorFloat);
					break;
				default:
					applyBasicMaterial(fillColorFloat);
					break;
			}
		}
		else
		{
			MaterialApi.setColor(fillColorFloat);
		}
	}

	private static void applyBasicMaterial(float[] fillColor)
	{
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.AMBIENT, fillColor);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.DIFFUSE, fillColor);
	}

	private static void applyGlossyMaterial(float[] fillColor)
	{
		// Emission and specular colors come from fixed constants of the color source class, not
		// from the fill color.
		float[] emissionColor = TypeUtil.toFloatArray(ClockSource8.EMISSION_COLOR);
		float[] specularColor = TypeUtil.toFloatArray(ClockSource8.SPECULAR_COLOR);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.SPECULAR, specularColor);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.SHININESS, 8.0F);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.AMBIENT, fillColor);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.EMISSION, emissionColor);
		MaterialApi.setMaterial(MaterialFace.FRONT, MaterialParameter.DIFFUSE, fillColor);
	}

	private void checkMaterialType()
	{
		if (!shaded || materialType == 7)
		{
			return;
		}

		NodeComparerHelper.reportWarning(shape, 16711680, 4, "Unsupported material type for shape.");
	}
}
