/*
 * Keeps a set of shape origin settings in two linked forms: a typed ShapeOriginSettings array and
 * a tree of descriptor values held in items. setItems runs loadFromItems, which finds the list
 * keyed "keyDescriptorList", turns each of its descriptors into settings with readShapeOrigin and
 * caches the descriptor by the shape's global id. setShapeOriginSettings and writeContent run
 * syncItems, which rebuilds that list with buildItemList: cached descriptors are reused and
 * rewritten only when their settings are modified, and new shapes get a fresh descriptor. All read
 * and write helpers use one pattern, a map from sub-key to handler that applyPropertiesWithSkips
 * runs over a structure; it fails when an expected key is absent or has an unexpected type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.c.a.cd.f.system.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.system.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.system.collections.generic.ItemNotFoundException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.c.a.cd.f.common.ItemHandler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.BooleanValue;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.DescriptorList;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.UnitType;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.InvalidDataException2;
import com.belvovio.comparison.internal.c.a.cd.f.utils.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.shapes.RadiiSettings;
import com.belvovio.comparison.internal.c.a.cd.f.shapes.RectBounds;
import com.belvovio.comparison.internal.c.a.cd.f.shapes.ShapeOriginSettings;
import com.belvovio.comparison.internal.c.a.cd.f.shapes.TransformSettings;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/// <summary>
/// Represents vector shape origin 'vogk' resource from psd file parsing.
/// </summary>
public final class VectorShapeOriginResource extends ResourceBase
{
	/**
	 * Corner keys in the order createBoxCornersStructure builds them; the corner readers and
	 * writers map corners A, B, C and D to the value pairs at indices 0-1, 2-3, 4-5 and 6-7 of the
	 * eight-value corner array.
	 */
	private static final String[] rectangleCornerKeys = new String[] {
			"rectangleCornerA",
			"rectangleCornerB",
			"rectangleCornerC",
			"rectangleCornerD"
	};

	/**
	 * Each corner point gets one DoubleDescriptor per key, so it has exactly the two values
	 * readCornerPoint insists on, horizontal first and vertical second.
	 */
	private static final String[] pointCoordinateKeys = new String[] { "Hrzn", "Vrtc" };

	/**
	 * Written by writeContent and given to every descriptor that createDescriptor builds; changing
	 * it through setResourceInfo leaves already cached descriptors as they are.
	 */
	private ClassId classIdentifier;
	private String resourceName;
	/**
	 * Top-level descriptor values; setItems parses them into settings, and syncItems may refill or
	 * replace them.
	 */
	private DescriptorValue[] items;

	/**
	 * Stays null until setItems or setShapeOriginSettings runs; until then the getter throws.
	 */
	private ShapeOriginSettings[] shapeOriginSettings;
	/**
	 * Maps a shape's global id to the descriptor that was read from it or written for it, so
	 * buildItemList can update that same descriptor in place and keep its unknown entries rather
	 * than build a new one.
	 */
	private Dictionary2<GlobalIdFactory, CompInfoDescriptor> descriptorCache = new Dictionary2<GlobalIdFactory, CompInfoDescriptor>();
	/**
	 * The list inside items that holds one descriptor per shape; when it exists syncItems refills
	 * it, otherwise syncItems creates a new items array.
	 */
	private DescriptorList descriptorListStructure;
	/**
	 * Written by writeContent as a four-byte integer; it is never read from items and never stored
	 * in them.
	 */
	private int resolution;

	// Maps origin property keys to the switch indices used when reading and writing settings.
	private static final KeyIndex originKeyMapper = new KeyIndex(
			"keyShapeInvalidated",
			"keyOriginIndex",
			"keyOriginType",
			"keyOriginResolution",
			"keyOriginShapeBBox",
			"keyOriginRRectRadii",
			"Trnf",
			"keyOriginBoxCorners"
	);

	/**
	 * Starts with a one-character NUL name and a "null" class id; items and settings stay null, so
	 * getShapeOriginSettings throws until one of the two setters has run.
	 */
	public VectorShapeOriginResource()
	{
		setResourceInfo("\0", new ClassId("null"));
	}

	@Override
	public int getStructureId() 
	{
		// Fixed constant that does not depend on any field.
		return 0x3842494D;
	}

	@Override
	public int getStructureVersion() 
	{
		// Fixed constant that does not depend on any field.
		return 0x766F676B;
	}

	/// <summary>
	/// Gets the resolution for the shape origin.
	/// </summary>
	public final int getResolution()
	{
		return resolution;
	}

	public final void setResolution(int value)
	{
		// Changes only the written resolution value; items and settings are left untouched.
		resolution = value;
	}

	/// <summary>
	/// Returns the content length.
	/// </summary>
	/// <returns>The content length.</returns>
	@Override
	public int getContentLength() 
	{
		// Starts at 8 and adds a 4-byte name length plus two bytes per character, the class id
		// size, a further 4-byte size field, and then the item lengths; for the default
		// one-character name that is 8 + 6 + class id size + 4 + items. Items are counted as they
		// currently stand, because syncItems is not run here.
		int length = 8;

		length += 4 + (this.resourceName.length()) * 2; //(4) includes resourceName.Length field
		length += this.classIdentifier.encodedSize();

		length += 4; //(4) translated Shape Origin Settings data size

		// Padding is applied once to the whole total, after the item lengths have been added.
		return ResourceUtil.padLength(this.computeContentLength(length));
	}

	/// <summary>
	/// The parsed shape origin settings for each shape.
	/// </summary>
	/// <remarks>
	/// This settings are parsed only if
	/// <see cref="Items"/>
	/// data has expectable structure for parsing.
	/// </remarks>
	public final ShapeOriginSettings[] getShapeOriginSettings()
	{
		// Null means neither setItems nor setShapeOriginSettings has run yet.
		if (shapeOriginSettings == null)
		{
			throw new OverflowException2(StringUtils.concat(new String[] { "The vogk resource does not have parsed shape origin settings.", "Looks like either property Items was not set or has unknown structure, which is not supported yet." }));
		}

		return shapeOriginSettings;
	}

	public final void setShapeOriginSettings(ShapeOriginSettings[] value)
	{
		// Null is rejected, but an empty array is accepted and leads to an empty descriptor list
		// on the next sync.
		if (value == null)
		{
			throw new ArgumentNullException2("ShapeOriginSettings");
		}

		//If have no descriptor top level elements just set Items.
		shapeOriginSettings = value;
		// Refreshes items straight away, so getItems, getContentLength and writeContent all
		// reflect the new settings.
		syncItems();
	}

	/// <summary>
	/// The items that represent shape origin settings for each shape in the resource.
	/// </summary>
	/// <remarks>
	/// WARNING: Setting this property directly will invalidate the structure
	/// and as result
	/// <see cref="ShapeOriginSettings"/>
	/// property value.
	/// Also, setting this property MAY or may not be successful depending on the structure you set.
	/// </remarks>
	final DescriptorValue[] getItems()
	{
		return items;
	}

	/**
	 * loadFromItems replaces both the settings and the descriptor cache. If no entry is keyed
	 * "keyDescriptorList", the settings become an empty array rather than null. A null value
	 * throws as soon as loadFromItems iterates it.
	 */
	public final void setItems(DescriptorValue[] value)
	{
		items = value;
		loadFromItems(items);
	}

	@Override
	public void writeContent(BinaryStream streamWriter, int toolVersion)
	{
		// Syncs first so the bytes written match the current settings, including any settings
		// objects that were modified in place.
		syncItems();

		writeHeader(streamWriter);
		// The position just after the header is saved so updateLength can go back and patch the
		// length once the variable-size content is known.
		long ro = streamWriter.getPosition();

		//Shape Origin Settings fields:
		streamWriter.write(ByteConverter.getBytes(getResolution())); //(4) Resolution. Integer	
		streamWriter.write(ByteConverter.getBytes(16)); //Size of translated Shape Origin Settings data

		//-----Translated Shape Origin Settings fields:
		StringCodec.writeString(streamWriter, this.resourceName); //Resource name
		this.classIdentifier.write(streamWriter); //Class identifier

		// Null items are written as a count of zero followed by no items.
		DescriptorValue[] writtenItems = getItems() != null ? getItems() : new DescriptorValue[0];
		streamWriter.write(ByteConverter.getBytes(writtenItems.length));
		for (DescriptorValue i : writtenItems)
		{
			i.write(streamWriter);
		}

		// Must run last, because it relies on the stream position having reached the end of this
		// resource's content.
		ResourceUtil.updateLength(streamWriter, ro);
	}

	public final void setResourceInfo(String resourceName, ClassId classIdentifier)
	{
		// Affects only the header written later and descriptors created later by createDescriptor.
		this.resourceName = resourceName;
		this.classIdentifier = classIdentifier;
	}

	/**
	 * Each sub-item is routed by its key's position in originKeyMapper and cast directly to the
	 * expected type, so a type mismatch raises ClassCastException here. Keys that are not mapped
	 * set hasUnknownProperties, which writeShapeOrigin later requires before it will keep such
	 * entries.
	 */
	private static ShapeOriginSettings readShapeOrigin(final CompInfoDescriptor descriptor)
	{
		ShapeOriginSettings shapeOrigin = new ShapeOriginSettings();

		for (DescriptorValue item : descriptor.getStructures())
		{
			switch (originKeyMapper.indexOf(item.getKey().getName()))
			{
				case 0:
					shapeOrigin.setShapeInvalidated(((BooleanValue)item).getValue());
					break;
				case 1:
					shapeOrigin.setOriginIndex(((IntDescriptor)item).getValue());
					break;
				case 2:
					shapeOrigin.setOriginType(((IntDescriptor)item).getValue());
					break;
				case 3:
					shapeOrigin.setOriginResolution(((DoubleDescriptor)item).getValue());
					break;
				case 4:
					shapeOrigin.setShapeBBox(readBoundsStructure((CompInfoDescriptor)item));
					break;
				case 5:
					shapeOrigin.setRadii(readRadiiStructure((CompInfoDescriptor)item));
					break;
				case 6:
					shapeOrigin.setTransform(readTransformStructure((CompInfoDescriptor)item));
					break;
				case 7:
					shapeOrigin.setBoxCorners(readRectangleCorners((CompInfoDescriptor)item));
					break;
				default:
					shapeOrigin.setHasUnknownProperties(true);
					break;
			}
		}

		// Cleared so that settings just read are not rewritten by buildItemList until something
		// changes them.
		shapeOrigin.setModified(false);

		return shapeOrigin;
	}

	private static RectBounds readBoundsStructure(final CompInfoDescriptor structureItem)
	{
		// The handlers fill the object held in this one-element array, and it is returned once
		// applyProperties has visited every sub-item.
		final RectBounds[] bounds = new RectBounds[] { new RectBounds() };

		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("unitValueQuadVersion", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				bounds[0].setUnitValueQuadVersion(((IntDescriptor)value).getValue());
			}
		});
		handlers.addItem("Top ", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				bounds[0].setTop(readVectorOriginBound(value));
			}
		});
		handlers.addItem("Left", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				bounds[0].setLeft(readVectorOriginBound(value));
			}
		});
		handlers.addItem("Btom", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				bounds[0].setBottom(readVectorOriginBound(value));
			}
		});
		handlers.addItem("Rght", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				bounds[0].setRight(readVectorOriginBound(value));
			}
		});

		// Throws if any of the five registered keys is absent. A value under "Top ", "Left",
		// "Btom" or "Rght" must carry the single unit type that readVectorOriginBound accepts.
		applyProperties(structureItem.getKey().getName(), structureItem.getStructures(), handlers);

		return bounds[0];
	}

	private static RadiiSettings readRadiiStructure(final CompInfoDescriptor item)
	{
		// Same pattern as readBoundsStructure, using the four corner radius keys plus the version
		// integer.
		final RadiiSettings[] radii = new RadiiSettings[] { new RadiiSettings() };
		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("unitValueQuadVersion", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				radii[0].setUnitValueQuadVersion(((IntDescriptor)value).getValue());
			}
		});
		handlers.addItem("topLeft", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				radii[0].setTopLeft(readVectorOriginBound(value));
			}
		});
		handlers.addItem("topRight", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				radii[0].setTopRight(readVectorOriginBound(value));
			}
		});
		handlers.addItem("bottomRight", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				radii[0].setBottomRight(readVectorOriginBound(value));
			}
		});
		handlers.addItem("bottomLeft", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				radii[0].setBottomLeft(readVectorOriginBound(value));
			}
		});

		// All five keys must be present; a missing radius throws instead of being left at its
		// default.
		applyProperties(item.getKey().getName(), item.getStructures(), handlers);

		return radii[0];
	}

	private static double[] readRectangleCorners(final CompInfoDescriptor structureItem)
	{
		// Eight slots laid out as x,y pairs for corners A to D; corner C, for example, fills
		// indices 4 and 5.
		final double[] corners = new double[8];

		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("rectangleCornerA", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				// readCornerPoint returns through one-element arrays, so each pair is copied out
				// and then back into its slots.
				final double[] x = new double[] { corners[0] };
				final double[] y = new double[] { corners[1] };
				readCornerPoint(value, x, y); // ByRef
				corners[0] = x[0];
				corners[1] = y[0];
			}
		});
		handlers.addItem("rectangleCornerB", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				final double[] x = new double[] { corners[2] };
				final double[] y = new double[] { corners[3] };
				readCornerPoint(value, x, y); // ByRef
				corners[2] = x[0];
				corners[3] = y[0];
			}
		});
		handlers.addItem("rectangleCornerC", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				final double[] x = new double[] { corners[4] };
				final double[] y = new double[] { corners[5] };
				readCornerPoint(value, x, y); // ByRef
				corners[4] = x[0];
				corners[5] = y[0];
			}
		});
		handlers.addItem("rectangleCornerD", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				final double[] x = new double[] { corners[6] };
				final double[] y = new double[] { corners[7] };
				readCornerPoint(value, x, y); // ByRef
				corners[6] = x[0];
				corners[7] = y[0];
			}
		});

		// All four corner keys are required; any other sub-keys are ignored.
		applyProperties(structureItem.getKey().getName(), structureItem.getStructures(), handlers);

		return corners;
	}

	private static TransformSettings readTransformStructure(final CompInfoDescriptor structureItem)
	{
		// Each of the six components is read through readCoordinate, so every one must be a
		// DoubleDescriptor.
		final TransformSettings[] transform = new TransformSettings[] { new TransformSettings() };
		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("xx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setXx(readCoordinate(value));
			}
		});
		handlers.addItem("xy", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setXy(readCoordinate(value));
			}
		});
		handlers.addItem("yx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setYx(readCoordinate(value));
			}
		});
		handlers.addItem("yy", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setYy(readCoordinate(value));
			}
		});
		handlers.addItem("tx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setTx(readCoordinate(value));
			}
		});
		handlers.addItem("ty", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				transform[0].setTy(readCoordinate(value));
			}
		});

		// Throws if any of xx, xy, yx, yy, tx or ty is absent.
		applyProperties(structureItem.getKey().getName(), structureItem.getStructures(), handlers);

		return transform[0];
	}

	private static double readCoordinate(DescriptorValue item)
	{
		// Null is checked before the cast result, so the second message can safely read the item's
		// key.
		DoubleDescriptor doubleItem = TypeUtils.safeCast(item, DoubleDescriptor.class);

		if (item == null)
		{
			throw new InvalidDataException2("Point coordinate value should be not null DoubleStructure in RectangleCorners item");
		}
		else if (doubleItem == null)
		{
			throw new InvalidDataException2(StringUtils.concat(new String[] { item.getKey().getName(), " should be not null DoubleStructure" }));
		}

		return doubleItem.getValue();
	}

	/**
	 * x and y act as out-parameters; on success index 0 of each array receives the coordinate.
	 */
	private static void readCornerPoint(DescriptorValue item, double[] x, double[] y)
	{
		CompInfoDescriptor pointItem = TypeUtils.safeCast(item, CompInfoDescriptor.class);

		if (item == null)
		{
			throw new InvalidDataException2("Point value should be not null DescriptorStructure in RectangleCorners structure");
		}
		else if (pointItem == null)
		{
			throw new InvalidDataException2(StringUtils.concat(new String[] { item.getKey().getName(), " should be DescriptorStructure in RectangleCorners structure" }));
		}
		else if (pointItem.getStructures() == null || !((pointItem.getStructures().length == 2)))
		{
			throw new InvalidDataException2(StringUtils.concat(new String[] { item.getKey().getName(), " should have exactly two DoubleStructures in RectangleCorners structure" }));
		}

		DescriptorValue xCoord = pointItem.getStructures()[0];
		DescriptorValue yCoord = pointItem.getStructures()[1];

		x[0] = readCoordinate(xCoord);
		y[0] = readCoordinate(yCoord);
	}

	private static double readVectorOriginBound(DescriptorValue item)
	{
		// A value that is not a NumericProperty throws ClassCastException, which
		// applyPropertiesWithSkips wraps in InvalidStateException.
		NumericProperty unit = (NumericProperty)item;
		// Only this one unit type is accepted, the same constant the create methods assign; any
		// other unit throws, and the message names it.
		if (unit.getUnitType() != 0x2350786C)
		{
			throw new OverflowException2(StringUtils.concat(new String[] { EnumHelper.toString(UnitType.class, unit.getUnitType()), " for vector origin bounds is not supported yet" }));
		}

		return unit.getValue();
	}

	/**
	 * Rebuilds the descriptor's sub-items in ShapeOriginSettings.propertyKeys order. An existing
	 * item under a key is reused and updated; otherwise a new one is created. A known key that the
	 * descriptor has but the settings lack is dropped. For example, sub-items {keyOriginType, foo}
	 * with only the origin type set produce [keyOriginType, foo], and foo survives only if
	 * hasUnknownProperties is set.
	 */
	private static void writeShapeOrigin(CompInfoDescriptor descriptorStructure, final ShapeOriginSettings settings)
	{
		// Order fields in the way we write them and map them for futher processing
		Dictionary2<String, DescriptorValue> items = new Dictionary2<String, DescriptorValue>(ShapeOriginSettings.propertyKeys.length);
		for (DescriptorValue value : descriptorStructure.getStructures())
		{
			items.addItem(value.getKey().getName(), value);
		}

		ItemList<DescriptorValue> list = new ItemList<DescriptorValue>();

		for (String key : ShapeOriginSettings.propertyKeys)
		{
			// True when the descriptor already holds this key, in which case that existing item is
			// updated rather than replaced.
			boolean isMandatory = items.containsKey(key);

			if (settings.hasProperty(key))
			{
				switch (originKeyMapper.indexOf(key))
				{
					case 0:
						BooleanValue leafField1 = (isMandatory) ? (BooleanValue)items.get_Item(key) : new BooleanValue(new ClassId(key));
						leafField1.setValue(settings.isShapeInvalidated());
						list.addItem(leafField1);
						break;
					case 1:
						IntDescriptor leafField2 = (isMandatory) ? (IntDescriptor)items.get_Item(key) : new IntDescriptor(new ClassId(key));
						leafField2.setValue(settings.getOriginIndex());
						list.addItem(leafField2);
						break;
					case 2:
						IntDescriptor leafField3 = (isMandatory) ? (IntDescriptor)items.get_Item(key) : new IntDescriptor(new ClassId(key));
						leafField3.setValue(settings.getOriginType());
						list.addItem(leafField3);
						break;
					case 3:
						DoubleDescriptor leafField4 = (isMandatory) ? (DoubleDescriptor)items.get_Item(key) : new DoubleDescriptor(new ClassId(key));
						leafField4.setValue(settings.getOriginResolution());
						list.addItem(leafField4);
						break;
					case 4:
						CompInfoDescriptor unitRectStructure = (isMandatory) ? (CompInfoDescriptor)items.get_Item(key) : createShapeBBoxStructure();
						writeBounds(unitRectStructure, settings.getShapeBBox());
						list.addItem(unitRectStructure);
						break;
					case 5:
						CompInfoDescriptor rRectRadiiStructure = (isMandatory) ? (CompInfoDescriptor)items.get_Item(key) : createRadiiStructure();
						writeRadii(rRectRadiiStructure, settings.getRadii());
						list.addItem(rRectRadiiStructure);
						break;
					case 6:
						CompInfoDescriptor TransformStructure = (isMandatory) ? (CompInfoDescriptor)items.get_Item(key) : createTransformStructure();
						writeTransform(TransformStructure, settings.getTransform());
						list.addItem(TransformStructure);
						break;
					case 7:
						CompInfoDescriptor originBoxCornersStructure = (isMandatory) ? (CompInfoDescriptor)items.get_Item(key) : createBoxCornersStructure();
						writeRectangleCorners(originBoxCornersStructure, settings.getBoxCorners());
						list.addItem(originBoxCornersStructure);
						break;
					default:
						// Reached only when propertyKeys contains a key that originKeyMapper does
						// not map.
						throw new OverflowException2(StringUtils.concat(new String[] { "This shape origin settings cannot be updated because it has the unsupported property: ", key }));
				}
			}

			if (isMandatory)
			{
				// Removed whether or not the settings have the property, so what remains at the
				// end is only keys that are not in propertyKeys.
				items.removeItemByKey(key);
			}
		}

		// Leftovers are entries this code does not understand; they may be kept only when reading
		// them flagged unknown properties.
		if (items.size() > 0)
		{
			if (!settings.hasUnknownProperties())
			{
				throw new InvalidStateException("Some known VectorShapeOriginSettings properties are not set.");
			}

			// Preserving unknown properties
			list.addRange(items.getValues());
		}

		// Replaces the sub-items of the same descriptor object, so the cached descriptor itself is
		// what gets updated.
		descriptorStructure.setStructures(list.toArray(new DescriptorValue[0]));
	}

	private static CompInfoDescriptor createBoxCornersStructure()
	{
		// Builds four corner points whose values writeRectangleCorners then fills by key.
		ItemList<DescriptorValue> list = new ItemList<DescriptorValue>(rectangleCornerKeys.length);

		for (String cornerKey : rectangleCornerKeys)
		{
			list.addItem(createCornerStructure(cornerKey));
		}

		return new CompInfoDescriptor(
				new ClassId("keyOriginBoxCorners"),
				new ClassId("null"),
				CharClassifier.valueOf('\0'),
				list.toArray(new DescriptorValue[0])
		);
	}

	private static CompInfoDescriptor createCornerStructure(String cornerOriginKey)
	{
		// Two DoubleDescriptors, one per coordinate key, in the order readCornerPoint reads them
		// by position.
		ItemList<DescriptorValue> list = new ItemList<DescriptorValue>(pointCoordinateKeys.length);

		for (String coordinateKey : pointCoordinateKeys)
		{
			list.addItem(new DoubleDescriptor(new ClassId(coordinateKey)));
		}

		return new CompInfoDescriptor(
				new ClassId(cornerOriginKey),
				new ClassId("Pnt "),
				CharClassifier.valueOf('\0'),
				list.toArray(new DescriptorValue[0])
		);
	}

	private static CompInfoDescriptor createTransformStructure()
	{
		// Creates one DoubleDescriptor per entry in TransformSettings.componentKeys.
		// writeTransform later requires all six of its keys, so componentKeys must contain them.
		ItemList<DescriptorValue> list = new ItemList<DescriptorValue>(TransformSettings.componentKeys.length);

		for (String key : TransformSettings.componentKeys)
		{
			list.addItem(new DoubleDescriptor(new ClassId(key)));
		}

		return new CompInfoDescriptor(
				new ClassId("Trnf"),
				new ClassId("Trnf"),
				"Transform\0",
				list.toArray(new DescriptorValue[0])
		);
	}

	/**
	 * Each radius is given the unit type that readVectorOriginBound accepts, so values written
	 * here can be read back. The array order differs from the handler order, which does not matter
	 * because handlers are matched by key.
	 */
	private static CompInfoDescriptor createRadiiStructure()
	{
		IntDescriptor unitValueQuadVersion = new IntDescriptor(new ClassId("unitValueQuadVersion"));
		final NumericProperty topLeft = new NumericProperty(new ClassId("topLeft"));
		final NumericProperty topRight = new NumericProperty(new ClassId("topRight"));
		final NumericProperty bottomLeft = new NumericProperty(new ClassId("bottomLeft"));
		final NumericProperty bottomRight = new NumericProperty(new ClassId("bottomRight"));

		topLeft.setUnitType(0x2350786C);
		topRight.setUnitType(0x2350786C);
		bottomLeft.setUnitType(0x2350786C);
		bottomRight.setUnitType(0x2350786C);

		DescriptorValue[] structures = new DescriptorValue[]
		{
			unitValueQuadVersion,
			topLeft,
			topRight,
			bottomLeft,
			bottomRight
		};

		return new CompInfoDescriptor(
				new ClassId("keyOriginRRectRadii"),
				new ClassId("radii"),
				CharClassifier.valueOf('\0'),
				structures
		);
	}

	/**
	 * Same layout as createRadiiStructure, with the four side keys; "Top " keeps its trailing
	 * space to match the reader's key.
	 */
	private static CompInfoDescriptor createShapeBBoxStructure()
	{
		IntDescriptor unitValueQuadVersion = new IntDescriptor(new ClassId("unitValueQuadVersion"));
		NumericProperty top = new NumericProperty(new ClassId("Top "));
		NumericProperty left = new NumericProperty(new ClassId("Left"));
		NumericProperty bottom = new NumericProperty(new ClassId("Btom"));
		NumericProperty right = new NumericProperty(new ClassId("Rght"));

		left.setUnitType(0x2350786C);
		top.setUnitType(0x2350786C);
		bottom.setUnitType(0x2350786C);
		right.setUnitType(0x2350786C);

		DescriptorValue[] structures = new DescriptorValue[]
		{
			unitValueQuadVersion,
			top,
			left,
			bottom,
			right
		};

		return new CompInfoDescriptor(
				new ClassId("keyOriginShapeBBox"),
				new ClassId("unitRect"),
				CharClassifier.valueOf('\0'),
				structures
		);
	}

	/**
	 * Sets values in place on an existing or newly created structure; unit types are not changed
	 * here.
	 */
	private static void writeRadii(CompInfoDescriptor radiiStructure, final RadiiSettings radii)
	{
		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("unitValueQuadVersion", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((IntDescriptor)value).setValue(radii.getUnitValueQuadVersion());
			}
		});
		handlers.addItem("topLeft", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(radii.getTopLeft());
			}
		});
		handlers.addItem("topRight", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(radii.getTopRight());
			}
		});
		handlers.addItem("bottomLeft", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(radii.getBottomLeft());
			}
		});
		handlers.addItem("bottomRight", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(radii.getBottomRight());
			}
		});

		// Throws if the structure lacks any of the five keys, and throws if a value has an
		// unexpected type.
		applyProperties(radiiStructure.getKey().getName(), radiiStructure.getStructures(), handlers);
	}

	/**
	 * Each of the six components must already exist as a DoubleDescriptor in the structure.
	 */
	private static void writeTransform(CompInfoDescriptor transformStructure, final TransformSettings transform)
	{
		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("xx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getXx());
			}
		});
		handlers.addItem("xy", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getXy());
			}
		});
		handlers.addItem("yx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getYx());
			}
		});
		handlers.addItem("yy", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getYy());
			}
		});
		handlers.addItem("tx", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getTx());
			}
		});
		handlers.addItem("ty", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(transform.getTy());
			}
		});

		applyProperties(transformStructure.getKey().getName(), transformStructure.getStructures(), handlers);
	}

	/**
	 * The array needs at least eight entries, laid out as x,y pairs in corner order A to D.
	 */
	private static void writeRectangleCorners(CompInfoDescriptor rectangleCornersStructure, final double[] cornersCoordinates)
	{
		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("rectangleCornerA", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				writeCornerPoint(value, cornersCoordinates[0], cornersCoordinates[1]);
			}
		});
		handlers.addItem(("rectangleCornerB"), new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				writeCornerPoint(value, cornersCoordinates[2], cornersCoordinates[3]);
			}
		});
		handlers.addItem(("rectangleCornerC"), new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				writeCornerPoint(value, cornersCoordinates[4], cornersCoordinates[5]);
			}
		});
		handlers.addItem(("rectangleCornerD"), new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				writeCornerPoint(value, cornersCoordinates[6], cornersCoordinates[7]);
			}
		});

		applyProperties(rectangleCornersStructure.getKey().getName(), rectangleCornersStructure.getStructures(), handlers);
	}

	/**
	 * Unlike readCornerPoint, which reads by position, this sets the coordinates by their "Hrzn"
	 * and "Vrtc" keys.
	 */
	private static void writeCornerPoint(DescriptorValue cornerPointCoordinatesValue, final double x, final double y)
	{
		CompInfoDescriptor cornerPointCoordinatesDescriptor = TypeUtils.safeCast(cornerPointCoordinatesValue, CompInfoDescriptor.class);
		// A non-descriptor sub-item is reported with its key, rather than failing later on a cast.
		if (cornerPointCoordinatesDescriptor == null)
		{
			throw new InvalidStateException(StringUtils.format("The structure with key {0} must be descriptor structure", new Object[] { cornerPointCoordinatesValue.getKey().getName() }));
		}

		Dictionary2<String, ItemHandler<DescriptorValue>> handlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		handlers.addItem("Hrzn", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(x);
			}
		});
		handlers.addItem("Vrtc", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((DoubleDescriptor)value).setValue(y);
			}
		});

		// Both coordinate keys must be present in the point.
		applyProperties(cornerPointCoordinatesDescriptor.getKey().getName(), cornerPointCoordinatesDescriptor.getStructures(), handlers);
	}

	/**
	 * Updates the version integer and the four side values in place, matching them by key.
	 */
	private static void writeBounds(CompInfoDescriptor boundsStructure, final RectBounds bounds)
	{
		Dictionary2<String, ItemHandler<DescriptorValue>> shapeBBoxHandlers = new Dictionary2<String, ItemHandler<DescriptorValue>>();
		shapeBBoxHandlers.addItem("unitValueQuadVersion", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((IntDescriptor)value).setValue(bounds.getUnitValueQuadVersion());
			}
		});
		shapeBBoxHandlers.addItem("Top ", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(bounds.getTop());
			}
		});
		shapeBBoxHandlers.addItem("Left", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(bounds.getLeft());
			}
		});
		shapeBBoxHandlers.addItem("Btom", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(bounds.getBottom());
			}
		});
		shapeBBoxHandlers.addItem("Rght", new ItemHandler<DescriptorValue>()
		{
			@Override
			public void invoke(DescriptorValue value)
			{
				((NumericProperty)value).setValue(bounds.getRight());
			}
		});

		applyProperties(boundsStructure.getKey().getName(), boundsStructure.getStructures(), shapeBBoxHandlers);
	}

	private static void applyProperties(String structureKey, DescriptorValue[] items, Dictionary2<String, ItemHandler<DescriptorValue>> handlers)
	{
		// No keys are exempt, so every handler key must appear among the items.
		applyPropertiesWithSkips(structureKey, items, handlers, null);
	}

	/**
	 * Runs the handler for each item whose key has one and ignores items without a handler. Any
	 * handler key never seen, minus skipKeys, causes a throw. For example, bounds items lacking
	 * "Rght" leave ["Rght"], and the error names the structure key, with trailing NULs trimmed,
	 * followed by "Rght".
	 */
	private static void applyPropertiesWithSkips(String structureKey, DescriptorValue[] items, Dictionary2<String, ItemHandler<DescriptorValue>> handlers, String[] skipKeys)
	{
		ItemList<String> unmatchedHandlerKeys = new ItemList<String>(handlers.getKeys());

		for (DescriptorValue item : items)
		{
			String key = item.getKey().getName();
			// Removed before the handler runs, so a key counts as matched even if its handler then
			// fails.
			unmatchedHandlerKeys.removeItem(key);
			try
			{
				(handlers.get_Item(key)).invoke(item);
			}
			catch (ItemNotFoundException excp)
			{
				// Items without a handler are left as they are.
			}
			catch (ClassCastException excp)
			{
				// Casts inside handlers fail as ClassCastException; this turns them into an error
				// naming both the sub-key and the structure key.
				throw new InvalidStateException(StringUtils.format(
						"The substructure type with key `{0}` of the vogk resource structure with key `{1}` is unexpected.",
						new Object[] { key, structureKey }), excp);
			}
		}

		if (skipKeys != null)
		{
			for (String i : skipKeys)
			{
				unmatchedHandlerKeys.removeItem(i);
			}
		}

		if (unmatchedHandlerKeys.size() > 0)
		{
			throw new InvalidStateException(StringUtils.format("Assigned {0} items miss the expected keys in vogk resource: {1}",
					new Object[] { StringUtils.trimEnd(structureKey, new char[] { '\0' }), StringUtils.join(",", unmatchedHandlerKeys.toArray(new String[0])) }));
		}
	}

	private void initItems()
	{
		// Builds the new list and records it in descriptorListStructure in the same step,
		// replacing every earlier top-level item.
		items = new DescriptorValue[] { descriptorListStructure = createDescriptorList() };
	}

	private void syncItems()
	{
		// With no settings there is nothing to sync, and items are left as they are.
		if (shapeOriginSettings != null)
		{
			if (items != null && descriptorListStructure != null)
			{
				// The existing list is refilled in place, so any other top-level items keep their
				// position.
				descriptorListStructure.setItems(buildItemList().toArray(new DescriptorValue[] { }));
			}
			else
			{
				initItems();
			}
		}
	}

	private DescriptorList createDescriptorList()
	{
		// Fills a new list with descriptors for the current settings, using the same cache path as
		// syncItems.
		ItemList<DescriptorValue> list = buildItemList();

		DescriptorList descriptorList = new DescriptorList(new ClassId("keyDescriptorList"));
		descriptorList.setItems(list.toArray(new DescriptorValue[] { }));

		return descriptorList;
	}

	private ItemList<DescriptorValue> buildItemList()
	{
		ItemList<DescriptorValue> list = new ItemList<DescriptorValue>();
		if (getShapeOriginSettings() != null)
		{
			// A fresh cache is filled as the loop runs, so shapes no longer present drop out of
			// the cache.
			Dictionary2<GlobalIdFactory, CompInfoDescriptor> cache = new Dictionary2<GlobalIdFactory, CompInfoDescriptor>(getShapeOriginSettings().length);

			for (ShapeOriginSettings shapeOrigin : getShapeOriginSettings())
			{
				CompInfoDescriptor item;

				// Example: with A and B cached and settings [B, C], B is reused and rewritten only
				// if modified, C is created, and A is dropped.
				if (descriptorCache.containsKey(shapeOrigin.getShapeId().toGlobalId()))
				{
					item = descriptorCache.get_Item(shapeOrigin.getShapeId().toGlobalId());
					if (shapeOrigin.isModified())
					{
						writeShapeOrigin(item, shapeOrigin);
					}
				}
				else
				{
					// createDescriptor also adds to the old cache, but that cache is replaced once
					// the loop ends.
					item = createDescriptor(shapeOrigin);
				}

				list.addItem(item);
				cache.addItem(shapeOrigin.getShapeId().toGlobalId(), item);
			}

			descriptorCache = cache; // Keeps only the descriptors of the current settings.
		}

		return list;
	}

	private CompInfoDescriptor createDescriptor(final ShapeOriginSettings settings)
	{
		// Starts with no sub-items, so writeShapeOrigin creates every property the settings have
		// and leaves nothing over that could trigger its unknown-properties error.
		CompInfoDescriptor descriptorStructure = new CompInfoDescriptor(ClassId.createEmpty(), classIdentifier, resourceName, new DescriptorValue[] { });

		descriptorCache.addItem(settings.getShapeId().toGlobalId(), descriptorStructure);
		writeShapeOrigin(descriptorStructure, settings);

		return descriptorStructure;
	}

	private void loadFromItems(DescriptorValue[] items)
	{
		// Cleared first so the parse starts fresh and so the check below can detect a second list.
		descriptorListStructure = null;
		descriptorCache = new Dictionary2<GlobalIdFactory, CompInfoDescriptor>();

		ItemList<ShapeOriginSettings> tempItems = new ItemList<ShapeOriginSettings>();

		for (DescriptorValue item : items)
		{
			if ("keyDescriptorList".equals(item.getKey().getName()))
			{
				final DescriptorList descriptorList = (DescriptorList)item;
				// Only the first "keyDescriptorList" entry is used; a second one ends the loop.
				if (descriptorListStructure != null)
				{
					break;
				}

				descriptorListStructure = descriptorList;
				for (int index = 0; index < descriptorListStructure.getItems().length; index++)
				{
					// Every list entry must be a CompInfoDescriptor, otherwise the cast throws.
					CompInfoDescriptor descriptorStructure = (CompInfoDescriptor)descriptorListStructure.getItems()[index];
					final ShapeOriginSettings settings = readShapeOrigin(descriptorStructure);
					descriptorCache.addItem(settings.getShapeId().toGlobalId(), descriptorStructure);
					tempItems.addItem(settings);
				}
			}
		}

		// Never null after loading; an input without a list gives an empty array.
		shapeOriginSettings = tempItems.toArray(new ShapeOriginSettings[0]);
	}

	//Resource metadata
	private int computeContentLength(int lengthToCompute)
	{
		// Adds getLength of each non-null top-level item to the running total, without padding.
		if (this.getItems() != null)
		{
			//resource specific data: either Shape Origin Settings or structure items
			for (DescriptorValue item : this.getItems())
			{
				if (item != null)
				{
					lengthToCompute += item.getLength();
				}
			}
		}

		// Return the length of the data without rounding.
		return lengthToCompute;
	}
}
