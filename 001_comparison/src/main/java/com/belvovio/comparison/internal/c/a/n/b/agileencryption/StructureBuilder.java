/*
 * Creates ImageSettings from an ImageSource, then applies six fixed values for mode, style, scale
 * mode, fill mode, alignment and layout before returning it.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ImageSettings;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ImageSource;

public class StructureBuilder
{
	public static ImageSettings createWithSettings(ImageSource slide)
	{
		ImageSettings structure = ImageSettings.create(slide);
		configureDefaults(structure);
		return structure;
	}

	public static ImageSettings createDefault()
	{
		// The default variant builds its ImageSource from the arguments 1, 1.
		return createWithSettings(new ImageSource(1,1));
	}

	private static void configureDefaults(ImageSettings structure)
	{
		structure.setMode(2);
		structure.setStyle(4);
		structure.setScaleMode(4);
		structure.setFillMode(4);
		structure.setAlignment(2);
		structure.setLayout(3);
	}
}
