package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.c.a.cd.f.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;

public abstract class PageObject extends CadFormat implements OdfParseException {
	private boolean hasCompInfo;

	private double[] nonAffineTransform;

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor identifier;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor placed;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor pageNumber;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor totalPages;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor crop;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor frameCount;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor annotations;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor type;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor transformList;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor nonAffineList;
	private NumericProperty result;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor comp;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor width;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor height;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor frameStepNumerator;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor frameStepDenominator;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor durationNumerator;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor durationDenominator;
	private DescriptorValue[] items;

	PageObject(GlobalIdFactory identifier, boolean isPrivate, boolean hasCompInfo) {
		super(identifier.getValue(), isPrivate);
		setClassId(new ClassId("null"));
		setDescriptorVersion(4);
		this.hasCompInfo = hasCompInfo;
		nonAffineTransform = new double[8];
	}

	PageObject() {
		setClassId(new ClassId("null"));
		setDescriptorVersion(4);
		hasCompInfo = true;

		nonAffineTransform = new double[8];
	}

	@Override
	public GlobalIdFactory getUniqueId() {
		return super.getUniqueId();
	}

	@Override
	public void setUniqueId(GlobalIdFactory value) {
		value.copyTo(super.getUniqueId());
		identifier.setValue(StringUtils.concat(new String[] { value.toString(), "\u0000" }));
	}

	private GlobalIdFactory placedName = new GlobalIdFactory();

	public final void setPlacedId(GlobalIdFactory value) {
		value.copyTo(placedName);
		placed.setValue(StringUtils.concat(new String[] { value.toString(), "\u0000" }));
	}

	@Override
	public int getPageNumber() {
		return pageNumber.getValue();
	}

	@Override
	public void setPageNumber(int value) {
		pageNumber.setValue(value);
	}

	@Override
	public int getTotalPages() {
		return totalPages.getValue();
	}

	@Override
	public void setTotalPages(int value) {
		totalPages.setValue(value);
	}

	@Override
	public int getAnnotation() {
		return annotations.getValue();
	}

	@Override
	public void setAnnotation(int value) {
		annotations.setValue(value);
	}

	@Override
	public int getType() {
		return type.getValue();
	}

	@Override
	public void setType(int value) {
		type.setValue(value);
	}

	@Override
	public double[] getTransform() {
		return super.getTransform();
	}

	@Override
	public void setTransform(double[] value) {
		fillValues(transformList, value);

		super.setTransform(value);
	}

	public final double[] getNonAffineTransform() {
		return nonAffineTransform;
	}

	public final void setNonAffineTransform(double[] value) {
		fillValues(nonAffineList, value);

		this.nonAffineTransform = value;
	}

	@Override
	public int getVersion() {
		return 943868237;
	}

	@Override
	public int getLength() {
		return ResourceUtil.pad(sumItemLengths(12
				+ com.belvovio.comparison.internal.psd.StringCodec.getByteCount(getClassName()) + 4
				+ getClassId().getLength()));
	}

	@Override
	public DescriptorValue[] getItems() {
		return items;
	}

	@Override
	public void setItems(DescriptorValue[] value) {
		if (value == null) {
			throw new com.belvovio.comparison.internal.c.a.cd.f.exceptions.InvalidDataException2("Items property cannot be null.");
		}
		items = value;
		bindItems();
	}

	public final double getResultScale() {
		return result.getValue();
	}

	public final int getResultUnit() {
		return result.getUnit();
	}

	public final void setWidth(double value) {
		width.setValue(value);
	}

	public final void setHeight(double value) {
		height.setValue(value);
	}

	@Override
	DescriptorValue[] getWarpItems() {
		return warp.getItems();
	}

	@Override
	void setWarpItems(DescriptorValue[] value) {
		warp.setItems(value);
		super.setWarpItems(value);
	}

	@Override
	public void writeTo(com.belvovio.comparison.internal.imaging.BinaryStream stream, int limit) {
		checkStream(stream);
		long initialPos = stream.getPosition();

		com.belvovio.comparison.internal.psd.StringCodec.writeKey(stream, "soLD", 4);
		stream.write(com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter.getBytes(getFormatVersion()));
		stream.write(com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter.getBytes(getFlags()));

		com.belvovio.comparison.internal.psd.StringCodec.writeString(stream, getClassName());
		getClassId().write(stream);

		if (getItems() != null) {
			stream.write(com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter.getBytes(getItems().length));

			for (DescriptorValue item : getItems()) {
				item.write(stream);
			}
		} else {
			stream.write(new byte[4]);
		}

		// Patch the block length now that the content has been written
		ResourceUtil.writeLength(stream, initialPos);
	}

	static double[] toDoubleArray(com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor list) {
		if (list == null) {
			throw new ArgumentNullException2("list");
		}

		double[] result = new double[list.getCount()];
		for (int i = 0; i < list.getCount(); i++) {
			result[i] = ((com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor) list.getItems()[i]).getValue();
		}

		return result;
	}

	static void fillValues(com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor list, double[] values) {
		if (list == null) {
			throw new ArgumentNullException2("list");
		}
		if (values == null) {
			throw new ArgumentNullException2("values");
		}
		if (list.getCount() != values.length) {
			throw new com.belvovio.comparison.internal.c.a.cd.f.exceptions.InvalidDataException2(
					"The values array must contain the same number of double values as the list structure.");
		}

		for (int i = 0; i < list.getCount(); i++) {
			((com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor) list.getItems()[i]).setValue(values[i]);
		}
	}

	static final String[] tagNames = new String[] { "compInfo", "Crop", "comp" };

	@Override
	void initDescriptors() {
		com.belvovio.comparison.internal.collections3.ItemList<DescriptorValue> list = new com.belvovio.comparison.internal.collections3.ItemList<DescriptorValue>(
				17);
		com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor identStr = new com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor(
				new ClassId("Idnt"));
		identStr.setValue(getUniqueId().toString());
		list.addItem((identifier = identStr));

		com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor placeStr = new com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor(
				new ClassId("placed"));
		placeStr.setValue(placedName.toString());
		list.addItem((placed = placeStr));

		com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("PgNm"));
		num.setValue(1);
		list.addItem((pageNumber = num));

		num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("totalPages"));
		num.setValue(1);
		list.addItem((totalPages = num));

		num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("Crop"));
		num.setValue(1);
		list.addItem((crop = num));

		list.addItem(createFrameStepProperty());
		list.addItem(createDurationProperty());

		num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("frameCount"));
		num.setValue(1);
		list.addItem((frameCount = num));

		num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("Annt"));
		num.setValue(16);
		list.addItem((annotations = num));

		num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("Type"));
		num.setValue(0);
		list.addItem((type = num));

		list.addItem(createTransformProperty());
		list.addItem(createNonAffineProperty());
		list.addItem(createWarpProperty());
		list.addItem(createSizeProperty());

		NumericProperty resultNumber = new NumericProperty(new ClassId("Rslt"));
		resultNumber.setValue(72.0);
		resultNumber.setUnit(592606060);
		list.addItem((result = resultNumber));

		if (hasCompInfo) {
			num = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
					new ClassId("comp"));
			num.setValue(-1);
			list.addItem((comp = num));

			list.addItem(createCompInfoProperty());
		} else {
			comp = null;
			compId = null;
			originalCompId = null;
		}

		setItems(list.toArray(new DescriptorValue[0]));
	}

	public final void loadFromPage(com.belvovio.comparison.internal.imaging.Rect page) {
		page.copyOriginTo(getOrigin());
		setWidth(page.getWidth());
		setHeight(page.getHeight());
		setTransform(new com.belvovio.comparison.internal.c.a.cd.f.transforms.MatrixConverter(page.getMatrix()).toArray());
		setNonAffineTransform(getTransform());
	}

	private int sumItemLengths(int size) {
		if (items != null) {
			for (DescriptorValue item : items) {
				if (item != null) {
					size += item.getSize();
				}
			}
		}

		return size;
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor createDurationProperty() {
		durationNumerator = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("numerator"));
		durationNumerator.setValue(0);

		durationDenominator = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("denominator"));
		durationDenominator.setValue(600);

		return new com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor(
				new ClassId("duration"),
				new ClassId("null"), "\u0000",
				new DescriptorValue[] { durationNumerator,
						durationDenominator });
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor createFrameStepProperty() {
		frameStepNumerator = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("numerator"));
		frameStepNumerator.setValue(0);

		frameStepDenominator = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("denominator"));
		frameStepDenominator.setValue(600);

		return new com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor(
				new ClassId("frameStep"),
				new ClassId("null"), "\u0000",
				new DescriptorValue[] { frameStepNumerator,
						frameStepDenominator });
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor createSizeProperty() {
		width = new com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor(
				new ClassId("Wdth"));
		width.setValue(0.0);

		height = new com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor(
				new ClassId("Hght"));
		height.setValue(0.0);

		return new com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor(
				new ClassId("Sz  "),
				new ClassId("Pnt "), "\u0000",
				new DescriptorValue[] { width, height });
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor createCompInfoProperty() {
		compId = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("compID"));
		compId.setValue(-1);

		originalCompId = new com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor(
				new ClassId("originalCompID"));
		originalCompId.setValue(-1);

		return new com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor(
				new ClassId("compInfo"),
				new ClassId("null"), "\u0000",
				new DescriptorValue[] { compId,
						originalCompId });
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor createTransformProperty() {
		int length = getTransform().length;
		DescriptorValue[] items = new DescriptorValue[length];
		for (int i = 0; i < length; i++) {
			com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor doubleTransf = new com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor(
					new ClassId(com.belvovio.comparison.internal.c.a.cd.f.common.IndexFormatter.format(i)));
			doubleTransf.setValue(getTransform()[i]);
			items[i] = doubleTransf;
		}

		transformList = new com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor(
				new ClassId("Trnf"));
		transformList.setItems(items);
		return transformList;
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor createNonAffineProperty() {
		int length = nonAffineTransform.length;
		DescriptorValue[] items = new DescriptorValue[length];
		for (int i = 0; i < length; i++) {
			com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor doubleTransf = new com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor(
					new ClassId(com.belvovio.comparison.internal.c.a.cd.f.common.IndexFormatter.format(i)));
			doubleTransf.setValue(nonAffineTransform[i]);
			items[i] = doubleTransf;
		}

		nonAffineList = new com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor(
				new ClassId("nonAffineTransform"));
		nonAffineList.setItems(items);
		return nonAffineList;
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor createWarpProperty() {
		DescriptorValue[] warpList = getWarpDescriptors();

		warp = new com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor(
				new ClassId("warp", false),
				new ClassId("warp", false), "\u0000", warpList);
		super.setWarpItems(warpList);
		return warp;
	}

	private void bindItems() {
		resetCompInfo();

		hasCompInfo = false;
		comp = null;
		compId = null;
		originalCompId = null;

		com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>> map = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>>();
		map.addItem("Idnt",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readIdentifier(value);
					}
				});

		map.addItem("placed",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readPlaced(value);
					}
				});

		map.addItem("PgNm",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.pageNumber = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("totalPages",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.totalPages = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("Crop",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.crop = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("frameStep",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readFrameStep(value);
					}
				});

		map.addItem("duration",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readDuration(value);
					}
				});

		map.addItem("frameCount",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.frameCount = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("Annt",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.annotations = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("Type",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.type = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("Trnf",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readTransform(value);
					}
				});

		map.addItem("nonAffineTransform",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readNonAffineTransform(value);
					}
				});

		map.addItem("warp",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readWarp(value);
					}
				});

		map.addItem("Sz  ",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readSize(value);
					}
				});

		map.addItem("Rslt",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.result = (NumericProperty) value;
					}
				});

		map.addItem("comp",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.comp = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
						PageObject.this.hasCompInfo = true;
					}
				});

		map.addItem("compInfo",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.readCompInfo(value);
					}
				});

		bindDescriptors("\u0000", getItems(), map, tagNames);
	}

	private void readNonAffineTransform(DescriptorValue value) {
		nonAffineList = (com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor) value;
		nonAffineTransform = toDoubleArray(nonAffineList);
	}

	private void readTransform(DescriptorValue value) {
		transformList = (com.belvovio.comparison.internal.c.a.cd.f.properties2.ListDescriptor) value;
		setTransform(toDoubleArray(transformList));
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor compId;
	private com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor originalCompId;
	private void readCompInfo(DescriptorValue value) {
		com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor info = (com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor) value;

		hasCompInfo = true;

		com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>> map = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>>();
		map.addItem("compID",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.compId = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("originalCompID",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.originalCompId = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		bindDescriptors("compInfo", info.getItems(), map);
	}

	private void readSize(DescriptorValue value) {
		com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor size = (com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor) value;

		com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>> map = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>>();
		map.addItem("Wdth",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.width = (com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor) value;
					}
				});

		map.addItem("Hght",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.height = (com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor) value;
					}
				});

		bindDescriptors("Sz  ", size.getItems(), map);
	}

	private void readWarp(DescriptorValue value) {
		warp = (com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor) value;
		applyWarp();
	}

	private void readDuration(DescriptorValue value) {
		com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor duration = (com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor) value;

		com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>> map = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>>();
		map.addItem("numerator",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.durationNumerator = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("denominator",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.durationDenominator = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		bindDescriptors("duration", duration.getItems(), map);
	}

	private void readFrameStep(DescriptorValue value) {
		com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor frameStep = (com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor) value;

		com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>> map = new com.belvovio.comparison.internal.collections3.Dictionary2<String, com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>>();
		map.addItem("numerator",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.frameStepNumerator = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		map.addItem("denominator",
				new com.belvovio.comparison.internal.c.a.cd.f.common.Action<DescriptorValue>() {
					@Override
					public void invoke(DescriptorValue value) {
						PageObject.this.frameStepDenominator = (com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor) value;
					}
				});

		bindDescriptors("frameStep", frameStep.getItems(), map);
	}

	private void readPlaced(DescriptorValue value) {
		placed = (com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor) value;
		placedName = new GlobalIdFactory(
				StringUtils.trimEnd(placed.getValue(),
						new char[] { '\u0000' }));
	}

	private void readIdentifier(DescriptorValue value) {
		identifier = (com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor) value;
		super.setUniqueId(new GlobalIdFactory(StringUtils.trimEnd(
				identifier.getValue(),
				new char[] { '\u0000' })));
	}

	private com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor warp;
}
