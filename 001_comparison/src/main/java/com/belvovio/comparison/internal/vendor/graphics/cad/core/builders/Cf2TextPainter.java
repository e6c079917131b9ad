/*
 * Builds CF2 text both for drawing and for measuring. Both methods compose the same matrix: the
 * element transform times a Y-axis flip, then a translation to the text position, then a rotation
 * by the text's angle. createGraphic lays the text out as path elements in Arial at the character
 * height. getPoints returns the outline points of that layout, using a new converter with renderer
 * type 0.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.components.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cf2.CF2Text;
import com.belvovio.comparison.internal.collections3.ItemList;

public class Cf2TextPainter extends DrawnElementBuilder
{
	public Cf2TextPainter(CF2DrawnElement element, Transform2 transform)
	{
		super(element, transform);
	}

	@Override
	public PathElement createGraphic(Cf2ImageConverter renderer)
	{
		CF2Text cf2Text = (CF2Text)element;

        Color2[] refColor = new Color2[] { null };
        // The colour comes from the image's line-type table, and an unknown line type falls back
        // to Color2.DEFAULT.
        boolean isTypeUndefined = !renderer.getCf2Image().getLineTypeColors().tryGetValue(cf2Text.getLineType(), refColor);

		Color2 color = refColor[0];
		if (isTypeUndefined)
		{
			color = Color2.DEFAULT;
		}

		// The order of multiplication matters here. getPoints repeats this exact chain, and the
		// two must stay identical so that the measured outlines match the drawn text.
		Transform2 matrix = transform;
		matrix = Transform2.multiply(matrix, Transform2.scale(1d, -1d, 1d));
		Transform2 pos = Transform2.translate(cf2Text.position.getX(), cf2Text.position.getY(),  0);
		matrix = Transform2.multiply(matrix, pos);
		Transform2 rotationMat = Transform2.rotate(cf2Text.angle);
		matrix = Transform2.multiply(matrix, rotationMat);

        return CadTextLayout.layoutText(renderer, new DimensionParams(color, 0), "Arial", cf2Text.getContaint(), cf2Text.charSize.getHeight(), matrix, true);
    }

	@Override
	public ItemList<Vector3D> getPoints(CF2Image image)
	{
		CF2Text cf2Text = (CF2Text)element;
		Transform2 matrix = transform;
		matrix = Transform2.multiply(matrix, Transform2.scale(1d, -1d, 1d));
		Transform2 pos = Transform2.translate(cf2Text.position.getX(), cf2Text.position.getY(),  0);
		matrix = Transform2.multiply(matrix, pos);
		Transform2 rotationMat = Transform2.rotate(cf2Text.angle);
		matrix = Transform2.multiply(matrix, rotationMat);

        // Measuring builds its own converter over image instead of receiving the caller's
        // renderer.
        return CadTextLayout.buildOutlinePoints(new Cf2ImageConverter(image, 0), "Arial",
                cf2Text.content, cf2Text.charSize.getHeight(), true, matrix);
    }
}
