/*
 * Moves chart data-point settings between the point model (propText) and a series element, in both
 * directions. writeShapeProperties reads a loaded element into the point: bubble, explosion,
 * format and marker, then the invert flag, picture options and extension list. writeElementData
 * does the reverse, creating an element only when requiresData finds something to store. Each
 * writer gets a ContentSource or factory that creates its child element when invoked. propText is
 * cast to ChartExtensionList, so it must be one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.delegates.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChartMarkerElement;
import com.belvovio.comparison.internal.c.a.s.core.elements.ChartSeries2;
import com.belvovio.comparison.internal.c.a.s.c.elements.LineProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.Scene3DElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.Shape3D;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeProperties5;

class ShapeWriter2
{
	public static void writeShapeProperties(final InstantMessenger propText, final ChartSeries2 chartSeries, final PptxDeserializationContext options)
	{
		if (null == chartSeries)
		{
			return;
		}

		// Bubble and explosion are set only when the element carries them; otherwise the point
		// keeps its current values.
		if (null != chartSeries.getBubble3D())
		{
			propText.setBubble3D(chartSeries.getBubble3D().getValue());
		}

		if (null != chartSeries.getExplosion())
		{
			propText.setExplosion((int)chartSeries.getExplosion().getValue());
		}

		// Format and marker are read by their own serializers into the objects the point returns
		// from getFormat and getMarker.
		ShapeFormatSerializer.read(propText.getFormat(), chartSeries.getShapeProperties(), options);
		ShapePropertiesSerializer.writeProperties(propText.getMarker(), chartSeries.getMarker(), options);

		writeLayout(propText, chartSeries, options);
	}

	private static void writeLayout(final InstantMessenger propText, final ChartSeries2 chartSeries, final PptxDeserializationContext options)
	{
		// The cast requires propText to be a ChartExtensionList, whose extra data holds the
		// picture options and extension list.
		final DataPointExtraData pictureOptions = ((ChartExtensionList)propText).getExtraData();

		if (null != chartSeries.getInvertIfNegative())
		{
			propText.setInvertIfNegative(chartSeries.getInvertIfNegative().getValue());
		}
		else
		{
			// With no explicit element, the flag is the opposite of what
			// isInvertIfNegativeDisabled reports for these options.
			propText.setInvertIfNegative(!ChartDefaults.isInvertIfNegativeDisabled(options));
		}

		// Both values are passed as they are, null included.
		pictureOptions.setPictureOptions(chartSeries.getPictureOptions());
		pictureOptions.setExtensionList(chartSeries.getExtensionList());
	}

	public static void writeElementData(final InstantMessenger propText, final ContentSource<ChartSeries2> addSeries, final long index, long seriesIndex, final PptxSerializationContext serializationContext)
	{
		final ChartExtensionList extensionList = (ChartExtensionList)propText;
		// Nothing is created when no series factory is given or the point has nothing to write, so
		// a point with default settings adds no element.
		if (null == addSeries || !requiresData(extensionList))
		{
			return;
		}

		// The element is created only after that check, and every step below writes into this one
		// instance.
		final ChartSeries2 series = addSeries.invoke();

		series.getIndex().setValue(index);

		// Only a true bubble flag adds the element; false is left out.
		if (propText.isBubble3D())
		{
			series.addBubble3D();
		}

		if (propText.getExplosion() != -1)
		{
			// -1 marks an unset explosion. The mask reads the int as unsigned 32-bit: 25 stays 25,
			// while -2 would become 4294967294.
			series.addExplosion().setValue(propText.getExplosion() & 0XFFFFFFFFL);
		}

		// When the point uses the series format, fill, line, effects and 3D are merged from the
		// point and series formats; otherwise only the point's own format is written.
		if (extensionList.usesSeriesFormat())
		{
			writeFillAndEffects(extensionList, new ContentSource()
			{
				@Override
				public String getDelegateId()
				{
					// The id joins this series instance's identity hash with a fixed text, which
					// ties the factory to this one element.
					return System.identityHashCode(series)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPr()";
				}

				public ShapeProperties5 addShapeProperties()
				{
					return series.addShapeProperties();
				}

				@Override
				public Object invoke()
				{
					return addShapeProperties();
				}
			}, serializationContext);
		}
		else
		{
			ShapeFormatSerializer.write(propText.getFormat(), new ContentSource()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(series)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPr()";
				}

				public ShapeProperties5 addShapeProperties()
				{
					return series.addShapeProperties();
				}

				@Override
				public Object invoke()
				{
					return addShapeProperties();
				}
			}, serializationContext, null, false);
		}

		// The marker always goes to the deferred writer, with a factory that adds the marker
		// element to the same series.
		ShapePropertiesSerializer.writeDeferredProperties(propText.getMarker(), new ContentSource()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(series)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddMarker()";
			}

			public ChartMarkerElement addMarker()
			{
				return series.addMarker();
			}

			@Override
			public Object invoke()
			{
				return addMarker();
			}
		}, serializationContext);

		// This runs last, so the invert flag, picture options and extension list are stored after
		// format and marker.
		applyProperties(propText, series);
	}

	/**
	 * Writes fill, line, effects and 3D, each taken from whichever of the two formats defines it,
	 * into a single shape-properties element.
	 */
	private static void writeFillAndEffects(final ChartExtensionList extensionList, final ContentSource<ShapeProperties5> addShapeProperties, final PptxSerializationContext serializationContext)
	{
		final ChartFormat graphProperties = extensionList.getSeriesFormat();
		final ChartFormat chartProperties = extensionList.getFormat();

		// Undefined parts of the point format fall back to the series format
		final IFillFormat fillFormat = chartProperties.getFill().getFillType() == -1 ? graphProperties.getFill() : chartProperties.getFill();
		final StrokeFormat strokeFormat = chartProperties.getLine().isNotDefined() ? graphProperties.getLine() : chartProperties.getLine();
		final ShapeEffectSink effects = chartProperties.getEffects().isNotDefined() ? graphProperties.getEffects() : chartProperties.getEffects();
		// The point's 3D format wins only when hasData reports data for it. For example, a point
		// with no 3D settings takes the series' 3D format.
		ThreeDFormat scene3d = ThreeDFormatSerializer.hasData(chartProperties.getThreeDFormat(), true) ? chartProperties.getThreeDFormat() : graphProperties.getThreeDFormat();

		// The element is created once here and shared by all four writers below, so they all add
		// children to the same shape properties.
		final ShapeProperties5 shapeProps = addShapeProperties.invoke();

		FillFormatSerializer.write(fillFormat, new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(shapeProps)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return shapeProps.createFill(name);
			}
		}, serializationContext);
		LineFormatSerializer.write(strokeFormat, new ContentSource()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(shapeProps)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
			}

			public LineProperties addLine()
			{
				return shapeProps.addLine();
			}

			@Override
			public Object invoke()
			{
				return addLine();
			}
		});
		EffectFormatSerializer.write(effects, new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(shapeProps)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return shapeProps.createEffects(name);
			}
		}, serializationContext);

		ThreeDFormatSerializer.write(scene3d, new ContentSource()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(shapeProps)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
			}

			public Scene3DElement addScene3d()
			{
				return shapeProps.addScene3d();
			}

			@Override
			public Object invoke()
			{
				return addScene3d();
			}
		}, new ContentSource()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(shapeProps)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
			}

			public Shape3D addSp3d()
			{
				return shapeProps.addSp3d();
			}

			@Override
			public Object invoke()
			{
				return addSp3d();
			}
		}, null);

		// The extension list comes from the point format's extension data, which requires
		// getFormat to return a DataFieldRef.
		shapeProps.setExtLst(((DataFieldRef)extensionList.getFormat()).getExtensionData().getExtensionList());
	}

	private static void applyProperties(final InstantMessenger propText, final ChartSeries2 chartSeries)
	{
		final DataPointExtraData pictureOptions = ((ChartExtensionList)propText).getExtraData();

		// The flag is always written out explicitly, even when it matches the series value.
		chartSeries.addInvertIfNegative();
		chartSeries.getInvertIfNegative().setValue(propText.isInvertIfNegative());
		chartSeries.setPictureOptions(pictureOptions.getPictureOptions());
		chartSeries.setExtensionList(pictureOptions.getExtensionList());
	}

	private static boolean requiresData(final ChartExtensionList extensionList)
	{
		final DataPointExtraData pictureOptions = extensionList.getExtraData();
		// The owning series supplies the baseline that the point's invert flag is compared with.
		final ChartSeries chartSeries = extensionList.getOwner().getSeries();

		// Any single condition is enough. For example, a point with no format, marker or explosion
		// whose invert flag is true while the series flag is false still returns true and gets an
		// element.
		return
				extensionList.isBubble3D()
				||
						(extensionList.getExplosion() != -1)
				||
						((extensionList.getFormatIfSet() != null)
								&& ShapeFormatSerializer.hasData(extensionList.getFormat(), null))
				||
						extensionList.usesSeriesFormat()
						||
						((extensionList.getMarkerIfSet() != null)
								&& (ShapePropertiesSerializer.hasPropertiesToWrite(extensionList.getMarker())))
				||
						(extensionList.isInvertIfNegative() != chartSeries.isInvertIfNegative())
				||
						(pictureOptions.getPictureOptions() != null)
				||
						(pictureOptions.getExtensionList() != null);
	}
}
