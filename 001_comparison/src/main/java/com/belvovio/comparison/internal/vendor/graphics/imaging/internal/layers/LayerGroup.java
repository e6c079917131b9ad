package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers;

import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.errors.InvalidOperationException2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.processing.LayerTransform;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.LayerNameResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.SectionDividerResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.image.LayeredImage;
import com.belvovio.comparison.internal.psd.internal.layers.LayerContext;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.TypeCaster;

/**
 * A layer group whose blend mode lives in its SectionDividerResource. Its member layers are found
 * through LayerHierarchy in the container image's flat layer array.
 */
public class LayerGroup  extends LayerBase
{
	private SectionDividerResource dividerResource = null;

	/**
	 * @param image
	 *            the image to get context and palette
	 */
	public LayerGroup(LayeredImage image) {
		this(image.getContext(), image.getPalette());
	}

	/**
	 * Creates a layer group copying the properties of the given layer
	 * @param source Layer base
	 */
	public LayerGroup(LayerBase source) 
	{
		this(source.getContext(), source.getLayerPalette());
		setTop(source.getTop());
		setBottom(source.getBottom());
		setLeft(source.getLeft());
		setRight(source.getRight());
		setChannelInformation(source.getChannelInformation());
		setOpacity(source.getOpacity());
		setClipping(source.getClipping());
		setFlags(source.getFlags());
		setName(source.getName());
		setMaskData(source.getMaskData());
		setBlendingRanges(source.getBlendingRanges());
		setDisplayName(source.getDisplayName());
		setResources(source.getResources());
		updateLayerState();
		// super. skips this class's override. The divider resource copied by setResources keeps
		// its own mode, and only the base layer takes the source's mode.
		super.setBlendMode(source.getBlendMode());
	}

	public LayerGroup(LayerContext context, Palette palette) 
	{
		setContext(context);
		setPalette(palette);
		setDataLoader(new LayerDataLoader(this));
	}

	@Override
	public long getBlendMode() {
		// Reads the divider, not the base, so the value passed to setBlendMode comes back even
		// when the base got the substitute. Relies on a SectionDividerResource being present.
		return getDividerResource().getBlendMode();
	}

	@Override
	public void setBlendMode(long value) 
	{
		getDividerResource().setBlendMode(value);
		// the divider keeps the pass-through mode, the layer itself gets the normal mode
		super.setBlendMode(value == 1885434739L ? 1852797549L : value);
	}

	/**
	 * Returns all layers refer to current layer group.
	 * @return The array of Layer 
	 */
	public final LayerBase[] getLayers() { return LayerHierarchy.getGroupLayers(this); }

	/**
	 * Gets the width of the layer group bounds.
	 * Read-only.
	 */
	@Override
	public int getWidth() { return getBounds().getWidth(); }
	/**
	 * Gets the height of the layer group bounds.
	 * Read-only.
	 */
	@Override
	public int getHeight() { return getBounds().getHeight(); }

	/**
	 * Adds new layer in layer group
	 * @param layer Layer
	 */
	public final void addLayer(LayerBase layer) 
	{
		if (layer.getContainer() != getContainer())	layer.setContainer(getContainer());

		LayeredImage image = getContainerGroup();
		// Starting at -1 makes the clamp below always pick res[1], so addLayer always inserts at
		// that position.
		int index = -1;

		int[] res = new LayerHierarchy(image).findGroupRange(this);
		index = index >= 0 && index < res[1] ? index : res[1];

		LayerBase[] source = image.getLayers();
		LayerBase[] targerLayers = new LayerBase[source.length + 1];

if (index >= 0) System.arraycopy(source, 0, targerLayers, 0, index);

		targerLayers[index] = layer;

if (targerLayers.length - (index + 1) >= 0)System.arraycopy(source, index + 1 - 1, targerLayers, index + 1, targerLayers.length - (index + 1));
		image.setLayers(targerLayers);
	}

	/**
	 * Inserts new Layer in layer group
	 * @param layer Layer
	 * @param index Layer index to insert
	 */
	public final void insertLayer(LayerBase layer, int index) 
	{
		if (layer.getContainer() != getContainer())	layer.setContainer(getContainer());

		LayeredImage image = getContainerGroup();
		int[] res = new LayerHierarchy(image).findGroupRange(this);
		// index is an absolute position in the image's layer array. A negative index, or one not
		// below res[1], falls back to res[1]: with res[1] = 7, both 10 and -2 become 7.
		index = index >= 0 && index < res[1] ? index : res[1];

		LayerBase[] source = image.getLayers();
		LayerBase[] targerLayers = new LayerBase[source.length + 1];

		if (index >= 0)System.arraycopy(source, 0, targerLayers, 0, index);

		targerLayers[index] = layer;

// The remaining source layers shift up one slot, behind the inserted layer.
if (targerLayers.length - (index + 1) >= 0)	System.arraycopy(source, index + 1 - 1, targerLayers, index + 1, targerLayers.length - (index + 1));
		image.setLayers(targerLayers);

	}

	/**
	 * You can call this method to clear stored cached resource if you changed it manually.
	 */
	@Override
	public void clearCachedResource(){
		super.clearCachedResource();
		dividerResource = null; // needs to be regenerated
		// Resolves the divider again at once from the current resources. It stays null if no
		// resource holds one.
		getDividerResource();
	}

	/**
	 * Inserts new Group layer in layer group by index.
	 * @param name Group layer name
	 * @param index Group layer index to insert
	 * @return Instance of {@link LayerGroup}
	 */
	public final LayerGroup insertGroup(String name, int index)
	{
		LayeredImage image = getContainerGroup();
		int[] res = new LayerHierarchy(image).findGroupRange(this);

		// index is relative to the group's first child. With res[0] = 3 and res[1] = 7 it may be 0
		// to 3, which maps to absolute positions 4 to 7 below.
		if (index < 0 || index > (res[1] - (res[0] + 1))) 
			throw new InvalidOperationException2("Index must be in bounds of Layers count");

		LayerBase[] groupLayers = createGroupLayers(name, false, getContext(), getPalette());

		LayerBase[] source = image.getLayers();
		index = res[0] >= 0 ? res[0] + 1 + index : index;
		// Two extra slots: the divider goes directly below the new group layer.
		LayerBase[] target = new LayerBase[source.length + 2];
if (index >= 0)System.arraycopy(source, 0, target, 0, index);

		// Add new layers
		target[index] = groupLayers[0]; // Divider layer
		target[index + 1] = groupLayers[1]; // Layer group layer
		// Add rest layer
if (source.length - index >= 0)System.arraycopy(source, index, target, index + 2, source.length - index);

		image.setLayers(target);
		// Containers are set only after the image holds the new layers.
		groupLayers[0].setContainer(getContainer());
		groupLayers[1].setContainer(getContainer());
		return (LayerGroup) groupLayers[1];
	}


	/**
	 * Returns {divider, group}; callers must keep that order in the layer array.
	 */
	public static LayerBase[] createGroupLayers(String name, boolean visible, LayerContext context, Palette palette) 
	{
		DividerLayer divider = DividerLayer.create(context, palette);

		Palette _palette = palette;
		LayerContext _context = context;
		boolean _visible = visible;
		String _name = name;

		LayerGroup group = createLayerGroup(_name, _visible, _context, _palette);
		return new LayerBase[]{divider, group};
	}


	/**
	 * Gets the exact bounds of the current layer group layers
	 */
	public final Rectangle2 getBounds() 
	{
		// A detached group has empty bounds, so getWidth and getHeight report an empty size.
		if (getContainer() == null) return Rectangle2.getEmpty();

		LayerBase[] layers = LayerHierarchy.getGroupLayers(this);
		// With no layers the result stays a default Rectangle2.
		Rectangle2 bounds = new Rectangle2();
		if (layers.length > 0) 
		{
			// The first layer seeds the bounds even if it is a group; later nested groups are
			// skipped.
			layers[0].getRectangle().copyTo(bounds);

			for (int i = 1; i < layers.length; i++)
			{
				if (!(TypeCaster.isInstance(layers[i], LayerGroup.class)))
				{
					bounds = Rectangle2.union(bounds, layers[i].getRectangle());
				}
			}
		}
		return bounds;
	}

	@Override
	public LayerTransform getTransform(Rectangle2 rect) {
		Rectangle2 group = getBounds();
		// Shifts by the negated group origin: bounds at (10, 20) give an offset of (-10, -20).
		return new LayerTransform(rect, new Point2(-group.getX(), -group.getY()));
	}


	public final SectionDividerResource getDividerResource() 
	{
		// The first SectionDividerResource found is cached. While none exists, the search repeats
		// on every call.
		if (dividerResource == null) 
		{
			// Do search
			for (int i = 0; i < getResources().length; i++) 
			{
				SectionDividerResource res = TypeCaster.castOrNull(getResources()[i], SectionDividerResource.class);
				if (res != null) 
				{
					dividerResource = res;
					break;
				}
			}
		}
		return dividerResource;
	};

	private static LayerGroup createLayerGroup(String name, boolean visible, LayerContext context, Palette palette) {
		LayerGroup retval = new LayerGroup(context, palette);
		// Resources must be set before setBlendMode below, which writes into the
		// SectionDividerResource created here. visible selects 1, otherwise 2.
		retval.setResources(new LayerResource[]
						{
								new LayerNameResource(name),
								new SectionDividerResource(visible ? 1 : 2, 0)
		});
		retval.setName(name);
		retval.setFlags(24);
		// (byte) -1 holds the bit pattern 0xFF, the largest unsigned byte value.
		retval.setOpacity((byte) -1);
		// Goes through the override, so the divider stores this value while the base gets the
		// substitute.
		retval.setBlendMode(1885434739L);

		return retval;
	}

	private LayerBase[] getChildren() 
	{
		return LayerHierarchy.getGroupLayers(this);
	}

	private LayeredImage getContainerGroup() 
	{
		LayeredImage retval = TypeCaster.castOrNull(getContainer(), LayeredImage.class);
		// Thrown when the container is missing or is not a LayeredImage. Every insertion method
		// depends on this.
		if (retval == null) {
			throw new InvalidOperationException2("Layer group container not found.");
		}
		return retval;
	}	
}
