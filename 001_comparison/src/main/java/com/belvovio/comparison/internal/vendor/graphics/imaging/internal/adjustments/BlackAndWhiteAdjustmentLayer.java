package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.adjustments;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.psd.internal.layers.LayerContext;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.exceptions.ImageException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.helpers.Pair;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ColorUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.BlackWhiteResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.TypeCaster;

/**
 * Adjustment layer whose settings all read and write one BlackWhiteResource, taken from the
 * constructor's resources.
 */
public class BlackAndWhiteAdjustmentLayer extends AdjustmentLayerBase {
	private BlackWhiteResource bwResource;

	/// <summary>
	/// Initializes a new instance of the <see cref="BlackAndWhiteAdjustmentLayer"/> class.
	/// </summary>
	/// <param name="resources">The resources which contain a resource of a Black &amp; White adjustment layer.</param>
	public BlackAndWhiteAdjustmentLayer(LayerContext context, LayerResource[] resources) {
		super(context, null, resources);

		setResources(resources);
	/* Gets the bwResource. If it does not exist, an exception is thrown*/
		for (LayerResource resource : resources) {
		// There is no break, so when several BlackWhiteResource entries exist the last one wins.
		if (TypeCaster.isInstance(resource, BlackWhiteResource.class)) {
			this.bwResource = (BlackWhiteResource) resource;
		}
	}

		// The layer is disposed before the exception leaves the constructor, because the caller
		// never receives a reference it could close.
		if (this.bwResource == null) {
		this.dispose();
		throw new ImageException("Cannot create Black & White Adjustment Layer without BlwhResource");
	}
}

	/// <summary>
/// Gets or sets the amount of Red within the RGB colors.
/// </summary>
/// <value>The red.</value>
public final int getReds(){ return this.bwResource.getReds(); } 
	/**
	 * Every accessor forwards to bwResource. The constructor guarantees it is non-null, or no
	 * instance exists.
	 */
	public final void setReds(int value) { this.bwResource.setReds(value); }

	/// <summary>
/// Gets or sets the amount of Yellow within the RGB colors.
/// </summary>
/// <value>The yellow.</value>
public final int getYellows(){ return this.bwResource.getYellows(); }
	public final void setYellows(int value) { this.bwResource.setYellows(value); }

	/// <summary>
/// Gets or sets the amount of Green within the RGB colors.
/// </summary>
/// <value>The greens.</value>
public final int getGreens(){ return this.bwResource.getGreens(); } 
	public final void setGreens(int value) { this.bwResource.setGreens(value); }

	/// <summary>
/// Gets or sets the amount of Cyans within the RGB colors.
/// </summary>
/// <value>The cyans.</value>
public final int getCyans(){ return this.bwResource.getCyans(); } 
	public final void setCyans(int value) { this.bwResource.setCyans(value); }

	/// <summary>
/// Gets or sets the amount of Blue within the RGB colors.
/// </summary>
/// <value>The blue.</value>
public final int getBlues(){ return this.bwResource.getBlues(); } 
	public final void setBlues(int value) { this.bwResource.setBlues(value); }

	/// <summary>
/// Gets or sets the amount of Magenta within the RGB colors.
/// </summary>
/// <value>The magenta.</value>
public final int getMagentas(){ return this.bwResource.getMagentas(); } 
	public final void setMagentas(int value) { this.bwResource.setMagentas(value); }

	/// <summary>
/// Gets or sets whether a tint is applied.
/// </summary>
/// <value><c>true</c> if tinted; otherwise, <c>false</c>.</value>
public final boolean isTint(){ return this.bwResource.isTint(); } 
	public final void setTint(boolean value) { this.bwResource.setTint(value); }

	/// <summary>
/// Gets or sets the hue tint.
/// </summary>
/// <value>The hue tint.</value>
public final int getTintHue(){ return this.bwResource.getTintHue(); } 
	public final void setTintHue(int value) { this.bwResource.setTintHue(value); }

	/// <summary>
/// Gets or sets the saturation tint.
/// </summary>
/// <value>The saturation tint.</value>
public final int getTintSaturation(){ return this.bwResource.getTintSaturation(); } 
	public final void setTintSaturation(int value) { this.bwResource.setTintSaturation(value); }

	/// <summary>
/// Gets or sets the name of the preset.
/// </summary>
/// <value>The name of the preset.</value>
public final String getPresetName(){ return this.bwResource.getPresetName(); }
	public final void setPresetName(String value) { this.bwResource.setPresetName(value); }

	/// <summary>
/// Gets or sets the gamma.
/// </summary>
/// <value>The gamma.</value>
public final double getGamma(){ return this.bwResource.getGamma(); } 
	public final void setGamma(double value) { this.bwResource.setGamma(value); }

	/// <summary>
/// Gets or sets the black point.
/// </summary>
/// <value>The black point.</value>
public final double getBlackPoint(){ return this.bwResource.getBlackPoint(); } 
	public final void setBlackPoint(double value) { this.bwResource.setBlackPoint(value); }

	/// <summary>
/// Gets or sets the white point.
/// </summary>
/// <value>The white point.</value>
public final double getWhitePoint(){ return this.bwResource.getWhitePoint(); } 
	public final void setWhitePoint(double value) { this.bwResource.setWhitePoint(value); }

	/**
	 * Converts each ARGB pixel in place to gray and keeps its alpha. An empty array is left
	 * untouched.
	 */
	public static void desaturateArgb(int[] source) 
	{
		// One-element arrays serve as out-parameters that splitArgb refills for each pixel.
		byte[] red = new byte[]{0};
		byte[] green = new byte[]{0};
		byte[] blue = new byte[]{0};
		byte[] alpha = new byte[]{0};



		for (int i = 0; i < source.length; i++) 
		{
			// & 0xff reads each channel byte as unsigned, so byte -1 counts as 255. The weights
			// sum to 1.0, so channels in 0..255 give gray in 0..255. White stays at 255, and pure
			// blue 255 gives about 18.4 before toByte.
			ColorUtils.splitArgb(source[i], red, green, blue, alpha);

			// luminance from the Rec. 709 weights
			byte gray = TypeCaster.toByte(0.2126 * (red[0] & 0xff) + 0.7152 * (green[0] & 0xff) + 0.0722 * (blue[0] & 0xff));

			source[i] = ColorUtils.toArgb(gray, gray, gray, alpha[0]);
		}
	}

	@Override
	public Pair<int[], Rectangle2> processPixels(Rectangle2 layerRect, int[] sourcePixels, Point2 background_start, Point2 background_end) 
	{
		// The layer bounds follow the background region: left and top come from background_start,
		// right and bottom from background_end.
		this.setRight(background_end.getX());
		this.setLeft(background_start.getX());
		this.setTop(background_start.getY());
		this.setBottom(background_end.getY());
		// Saved at origin 0,0 with the layer rectangle's size. This happens before desaturateArgb
		// overwrites sourcePixels in place, and the returned pair holds that same, now gray,
		// array.
		saveArgb32Pixels(new Rectangle2(0, 0, layerRect.getWidth(), layerRect.getHeight()), sourcePixels);

		desaturateArgb(sourcePixels);

		return new Pair<>(sourcePixels, layerRect.copy());
	}
private void resolveResource(LayerResource[] resources){
	for (LayerResource resource : resources) {
		if (TypeCaster.isInstance(resource, BlackWhiteResource.class)) {
			this.bwResource = (BlackWhiteResource) resource;
		}
	}

	if (this.bwResource == null) {
		this.dispose();
		throw new ImageException("Cannot create Black & White Adjustment Layer without BlwhResource");
	}
}
}
