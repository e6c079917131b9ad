/*
 * Converts brush objects to and from a flat stream and back. serialize writes a presence flag, the
 * runtime class name and then the brush's fields. deserialize reads the flag and name, then hands
 * the rest of the record to a reader looked up by that name. Writers and readers are built in
 * layers: a type-specific part comes first, then shared gradient, path and base sections (bounds
 * and angle settings, path geometry, wrap mode, transform and opacity). Each writeX and its readX
 * must therefore handle exactly the same sequence of values. Nested values such as colors, arrays,
 * bounds, matrices and images go to serializers that SerializerProvider returns for their type.
 */
package com.belvovio.comparison.internal.graphics.serialization;

import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.components.drawing.imaging.ImageAttributes;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.ContextFactory;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.PathGradientBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.AccessorAnnotation;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.OdfParseException;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.TopologyRasterizer;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.HatchBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.LinearGradientBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.LinearMulticolorGradientBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.TextureBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.brushes.TransformBrush;
import com.belvovio.comparison.internal.components.drawing.imaging.Blend;
import com.belvovio.comparison.internal.components.drawing.imaging.CompositeDocumentLoader;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.delegates.Delegates;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.io.DataReader;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.serializers.ObjectSerializer;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.serializers.SerializerProvider;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.components.drawing.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ColorBlend;

import java.util.HashMap;

public class BrushSerializer implements ObjectSerializer
{
	
	/**
	 * Maps a type name stored in the stream to the function that rebuilds that brush. Only
	 * deserialize consults it, and any name absent from it makes deserialize throw.
	 */
	private HashMap<String, Delegates.ArrayPredicate<DataReader, Object>> deserializers = new HashMap<String, Delegates.ArrayPredicate<DataReader, Object>>();

	/**
	 * Registers one reader per supported name. deserialize finds a reader only when the string in
	 * the stream equals one of these keys exactly.
	 */
	public BrushSerializer()
	{
		// Initialize the dictionary.
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.SolidBrush", reader -> readSolidBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.HatchBrush", reader -> readHatchBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.LinearGradientBrush", reader -> readLinearGradientBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.LinearMulticolorGradientBrush", reader -> readLinearMulticolorGradientBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.PathGradientBrush", reader -> readPathGradientBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.PathMulticolorGradientBrush", reader -> readPathMulticolorGradientBrush(reader));
		deserializers.put("com.belvovio.comparison.internal.c.a.i.brushes.TextureBrush", reader -> readTextureBrush(reader));
	}

	@Override
	public final void serialize(Object value, SegmentationState writer)
	{
		// The leading flag lets null round-trip: false is written alone, and deserialize then
		// returns null without reading a name.
		writer.writeBoolean(value != null);
		if (value == null)
		{
			return;
		}

		// getName gives the full runtime class name, so an instance of a subclass is recorded
		// under the subclass's name rather than the name of the branch that writes it.
		String name = value.getClass().getName();
		writer.writeString(name);

		// The branches are tested in order and the first match wins, so a value that is an
		// instance of two listed types is written by the earlier branch. Reordering them changes
		// which fields such a value gets.
		if (value instanceof TopologyRasterizer)
		{
			TopologyRasterizer rasterizer = (TopologyRasterizer) value;
			writeSolidBrush(rasterizer, writer);
		}
		else if (value instanceof HatchBrush)
		{
			HatchBrush hatch = (HatchBrush) value;
			writeHatchBrush(hatch, writer);
		}
		else if (value instanceof LinearGradientBrush)
		{
			LinearGradientBrush linear = (LinearGradientBrush) value;
			writeLinearGradientBrush(linear, writer);
		}
		else if (value instanceof LinearMulticolorGradientBrush)
		{
			LinearMulticolorGradientBrush multicolor = (LinearMulticolorGradientBrush) value;
			writeLinearMulticolorGradientBrush(multicolor, writer);
		}
		else if (value instanceof PathGradientBrush)
		{
			PathGradientBrush path = (PathGradientBrush) value;
			writePathGradientBrush(path, writer);
		}
		else if (value instanceof OdfParseException)
		{
			OdfParseException multicolorPath = (OdfParseException) value;
			writePathMulticolorGradientBrush(multicolorPath, writer);
		}
		else if (value instanceof TextureBrush)
		{
			TextureBrush texture = (TextureBrush) value;
			writeTextureBrush(texture, writer);
		}
		else
		{
			// Any other type ends in NotSupportedException naming this serializer and the value's
			// type; by this point the flag and name have already been passed to the writer.
			Object formatArgs[] = new Object[] { this.getClass().getName(), name };
			throw new NotSupportedException(StringFormatter.format("The {0} does not supported serialize operation for objects with type {1}.", formatArgs));
		}
	}

	@Override
	public final Object deserialize(DataReader reader)
	{
		// False means a null was written, and nothing else follows for this value.
		if (!reader.readBoolean())
			return null;

		String s = reader.readString();

		// Get corresponding deserializer.
		Delegates.ArrayPredicate predicate = deserializers.get(s);
		// The chosen reader consumes the rest of the record, starting right after the name string.
		if (predicate != null)
			return predicate.invoke(reader);

		else
		{
			Object formatArgs[] = new Object[] { this.getClass().getName(), s };
			throw new NotSupportedException(StringFormatter.format("The {0} does not supported deserialize operation for objects with type {1}.", formatArgs));
		}
	}
	/**
	 * Record layout: color, then the opacity float. readSolidBrush reads them back in the same
	 * order.
	 */
	private static void writeSolidBrush(TopologyRasterizer brush, SegmentationState writer)
	{
		SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class)).serialize(brush.getColor(), writer);
		writeOpacity((CompositeDocumentLoader) brush, writer);
	}
	/**
	 * Record layout: foreground color, background color, hatch style as an int, then opacity.
	 * Unlike the gradient and texture writers, there is no wrap mode or transform.
	 */
	private static void writeHatchBrush(HatchBrush brush, SegmentationState writer)
	{
		ObjectSerializer colorSerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class));

		colorSerializer.serialize(brush.getForegroundColor(), writer);
		colorSerializer.serialize(brush.getBackgroundColor(), writer);
		writer.writeInt(brush.getHatchStyle());

		writeOpacity((CompositeDocumentLoader) brush, writer);
	}
	/**
	 * Full record after the flag and name: start color, end color, blend, then the gradient
	 * section (bounds, angle, two flags), then the base section (wrap mode, matrix, opacity).
	 */
	private static void writeLinearGradientBrush(LinearGradientBrush brush, SegmentationState writer)
	{
		ObjectSerializer colorSerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class));

		colorSerializer.serialize(brush.getStartColor(), writer);
		colorSerializer.serialize(brush.getEndColor(), writer);

		writeBlend(brush.getBlend(), writer);
		writeGradientBrush((ContextFactory) brush, writer);
	}
	/**
	 * Same shape as the linear gradient record, but one color blend takes the place of the two
	 * colors and the blend.
	 */
	private static void writeLinearMulticolorGradientBrush(LinearMulticolorGradientBrush brush, SegmentationState writer)
	{
		writeColorBlend(brush.getColorBlend(), writer);
		writeGradientBrush((ContextFactory) brush, writer);
	}
	/**
	 * Record layout: center color, surround color array, blend, then the path section.
	 * readPathGradientBrush reads all of these before it constructs the brush.
	 */
	private static void writePathGradientBrush(PathGradientBrush brush, SegmentationState writer)
	{
		SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class)).serialize(brush.getCenterColor(), writer);
		SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor[].class)).serialize(brush.getSurroundColors(), writer);

		writeBlend(brush.getBlend(), writer);
		writePathBrush((AccessorAnnotation) brush, writer);
	}
	/**
	 * Same shape as the path gradient record, but a color blend alone precedes the path section.
	 */
	private static void writePathMulticolorGradientBrush(OdfParseException brush, SegmentationState writer)
	{
		writeColorBlend(brush.getColorBlend(), writer);
		writePathBrush((AccessorAnnotation) brush, writer);
	}
	/**
	 * Record layout: image, image attributes, bounds, then the base section directly, with no
	 * gradient or path section between them.
	 */
	private static void writeTextureBrush(TextureBrush brush, SegmentationState writer)
	{
		SerializerProvider.getSerializer(TypeCaster.typeOf(Image.class)).serialize(brush.getImage(), writer);
		SerializerProvider.getSerializer(TypeCaster.typeOf(ImageAttributes.class)).serialize(brush.getImageAttributes(), writer);
		SerializerProvider.getSerializer(TypeCaster.typeOf(Bounds.class)).serialize(brush.getRectangle(), writer);

		writeBrush((TransformBrush) brush, writer);
	}
	/**
	 * Both the point array and the graphics path are always written. On reading, the points are
	 * used when they are not null, otherwise the path is used. The cast below requires the brush
	 * to also be a TransformBrush, or a ClassCastException is thrown.
	 */
	private static void writePathBrush(AccessorAnnotation brush, SegmentationState writer)
	{
		// Serialize path points.
		SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2[].class)).serialize(brush.getPathPoints(), writer);
		// Serialize graphics path.
		SerializerProvider.getSerializer(TypeCaster.typeOf(GraphicsPath2.class)).serialize(brush.getPath(), writer);

		// Serialize center point and focus scales.
		ObjectSerializer serializer = SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2.class));
		serializer.serialize(brush.getCenterPoint(), writer);
		serializer.serialize(brush.getFocusScales(), writer);

		writeBrush((TransformBrush) brush, writer);
	}
	/**
	 * Base section shared by the gradient, path and texture records: wrap mode as an int, then the
	 * transform matrix, then opacity. Solid and hatch records write only the opacity. readBrush
	 * consumes the same three values.
	 */
	private static void writeBrush(TransformBrush brush, SegmentationState writer)
	{
		// Write wrap mode param.
		writer.writeInt(brush.getWrapMode());
		// Write transform matrix.
		SerializerProvider.getSerializer(TypeCaster.typeOf(Matrix2.class)).serialize(brush.getTransform(), writer);

		writeOpacity((CompositeDocumentLoader) brush, writer);
	}
	/**
	 * Gradient section: bounds, angle as a float, the angle-scalable flag, then the
	 * gamma-correction flag, followed by the base section. readGradientBrush reads them in this
	 * order and applies them through setters.
	 */
	private static void writeGradientBrush(ContextFactory brush, SegmentationState writer)
	{
		SerializerProvider.getSerializer(TypeCaster.typeOf(Bounds.class)).serialize(brush.getRectangle(), writer);
		writer.writeFloat(brush.getAngle());
		writer.writeBoolean(brush.isAngleScalable());
		writer.writeBoolean(brush.isGammaCorrection());

		writeBrush((TransformBrush) brush, writer);
	}
	/**
	 * A null blend is written as a single false flag. Otherwise true is written, followed by the
	 * factors array and then the positions array. readBlend returns null for false, so a missing
	 * blend survives the round trip.
	 */
	private static void writeBlend(Blend blend, SegmentationState writer)
	{
		writer.writeBoolean(blend != null);
		if (blend == null)
		{
			return;
		}

		ObjectSerializer floatArraySerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(float[].class));
		floatArraySerializer.serialize(blend.getFactors(), writer);
		floatArraySerializer.serialize(blend.getPositions(), writer);
	}
	/**
	 * Same flag-then-arrays pattern as writeBlend, with the colors array first and the positions
	 * array second.
	 */
	private static void writeColorBlend(ColorBlend colorBlend, SegmentationState writer)
	{
		writer.writeBoolean(colorBlend != null);
		if (colorBlend == null)
		{
			return;
		}

		SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor[].class)).serialize(colorBlend.getColors(), writer);
		SerializerProvider.getSerializer(TypeCaster.typeOf(float[].class)).serialize(colorBlend.getPositions(), writer);
	}
	/**
	 * Opacity is the last value of every record. The cast requires each brush passed in to be a
	 * CompositeDocumentLoader, or a ClassCastException is thrown.
	 */
	private static void writeOpacity(CompositeDocumentLoader brush, SegmentationState writer)
	{
		writer.writeFloat(brush.getOpacity());
	}
	/**
	 * Reads the color, builds the brush from it, then reads opacity last, matching
	 * writeSolidBrush.
	 */
	private static TopologyRasterizer readSolidBrush(DataReader reader)
	{
		ArgbColor color = TypeCaster.castValue(SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class)).deserialize(reader), ArgbColor.class);
		TopologyRasterizer brush = new TopologyRasterizer(color);
		readOpacity(brush, reader);
		return brush;
	}
	/**
	 * Both colors and the style are read into locals first, because the stream holds them before
	 * opacity. They are then set on a brush from the no-argument constructor.
	 */
	private static HatchBrush readHatchBrush(DataReader reader)
	{
		ObjectSerializer colorSerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class));

		ArgbColor foregroundColor = TypeCaster.castValue(colorSerializer.deserialize(reader), ArgbColor.class);
		ArgbColor backgroundColor = TypeCaster.castValue(colorSerializer.deserialize(reader), ArgbColor.class);
		int hatchStyle = reader.readInt();

		HatchBrush brush = new HatchBrush();
		brush.setForegroundColor(foregroundColor);
		brush.setBackgroundColor(backgroundColor);
		brush.setHatchStyle(hatchStyle);

		readOpacity(brush, reader);
		return brush;
	}
	/**
	 * The blend is read before the gradient section because writeLinearGradientBrush writes it
	 * there. readGradientBrush then takes the bounds, angle, flags and base section.
	 */
	private static LinearGradientBrush readLinearGradientBrush(DataReader reader)
	{
		ObjectSerializer colorSerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class));

		ArgbColor startColor = TypeCaster.castValue(colorSerializer.deserialize(reader), ArgbColor.class);
		ArgbColor endColor = TypeCaster.castValue(colorSerializer.deserialize(reader), ArgbColor.class);

		Blend blend = readBlend(reader);

		LinearGradientBrush brush = new LinearGradientBrush();
		brush.setStartColor(startColor);
		brush.setEndColor(endColor);
		brush.setBlend(blend);

		readGradientBrush(brush, reader);
		return brush;
	}
	private static LinearMulticolorGradientBrush readLinearMulticolorGradientBrush(DataReader reader)
	{
		ColorBlend colorBlend = readColorBlend(reader);
		LinearMulticolorGradientBrush brush = new LinearMulticolorGradientBrush();
		brush.setColorBlend(colorBlend);
		readGradientBrush(brush, reader);
		return brush;
	}
	/**
	 * Every value is read before construction because the constructor needs the points or the
	 * path, and those sit after the colors and blend in the stream.
	 */
	private static PathGradientBrush readPathGradientBrush(DataReader reader)
	{
		ArgbColor centerColor = TypeCaster.castValue(SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor.class)).deserialize(reader), ArgbColor.class);
		ArgbColor[] surroundColors = TypeCaster.castArray(SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor[].class)).deserialize(reader), ArgbColor[].class);
		Blend blend = readBlend(reader);

		Curve2[] points = TypeCaster.castArray(SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2[].class)).deserialize(reader), Curve2[].class);
		GraphicsPath2 path = (GraphicsPath2) SerializerProvider.getSerializer(TypeCaster.typeOf(GraphicsPath2.class)).deserialize(reader);

		ObjectSerializer serializer = SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2.class));
		Curve2 centerPoint = TypeCaster.castValue(serializer.deserialize(reader), Curve2.class);
		Curve2 focusScales = TypeCaster.castValue(serializer.deserialize(reader), Curve2.class);

		// A non-null point array selects the points constructor. Otherwise the path constructor is
		// used with whatever value was read for the path.
		PathGradientBrush brush = (points != null) ? new PathGradientBrush(points) : new PathGradientBrush(path);

		brush.setCenterPoint(centerPoint);
		brush.setFocusScales(focusScales);
		brush.setCenterColor(centerColor);

		// When no surround colors were stored, the brush keeps whatever the constructor set.
		if (surroundColors != null)
			brush.setSurroundColors(surroundColors);

		brush.setBlend(blend);

		readBrush(brush, reader);
		return brush;
	}
	/**
	 * Mirrors writePathMulticolorGradientBrush: color blend, points, path, center point, focus
	 * scales, then the base section. As in readPathGradientBrush, a non-null point array decides
	 * the constructor.
	 */
	private static OdfParseException readPathMulticolorGradientBrush(DataReader reader)
	{
		ColorBlend colorBlend = readColorBlend(reader);
		Curve2[] points = TypeCaster.castArray(SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2[].class)).deserialize(reader), Curve2[].class);
		GraphicsPath2 path = (GraphicsPath2) SerializerProvider.getSerializer(TypeCaster.typeOf(GraphicsPath2.class)).deserialize(reader);

		ObjectSerializer serializer = SerializerProvider.getSerializer(TypeCaster.typeOf(Curve2.class));
		Curve2 centerPoint = TypeCaster.castValue(serializer.deserialize(reader), Curve2.class);
		Curve2 focusScales = TypeCaster.castValue(serializer.deserialize(reader), Curve2.class);

		OdfParseException brush = (points != null) ? new OdfParseException(points) : new OdfParseException(path);

		brush.setCenterPoint(centerPoint);
		brush.setFocusScales(focusScales);
		brush.setColorBlend(colorBlend);

		readBrush(brush, reader);
		return brush;
	}
	/**
	 * The constructor takes image, rectangle and attributes in that order, which differs from the
	 * stream order of image, attributes and rectangle.
	 */
	private static TextureBrush readTextureBrush(DataReader reader)
	{
		Image image = (Image) SerializerProvider.getSerializer(TypeCaster.typeOf(Image.class)).deserialize(reader);
		ImageAttributes imageAttributes = (ImageAttributes) SerializerProvider.getSerializer(TypeCaster.typeOf(ImageAttributes.class)).deserialize(reader);
		Bounds rectangle = TypeCaster.castValue(SerializerProvider.getSerializer(TypeCaster.typeOf(Bounds.class)).deserialize(reader), Bounds.class);

		TextureBrush brush = new TextureBrush(image, rectangle, imageAttributes);
		readBrush(brush, reader);
		return brush;
	}
	/**
	 * Each value is applied as it is read, so the order of these setters must match
	 * writeGradientBrush exactly.
	 */
	private static void readGradientBrush(ContextFactory brush, DataReader reader)
	{
		brush.setRectangle(TypeCaster.castValue(SerializerProvider.getSerializer(TypeCaster.typeOf(Bounds.class)).deserialize(reader), Bounds.class));
		brush.setAngle(reader.readFloat());
		brush.setAngleScalable(reader.readBoolean());
		brush.setGammaCorrection(reader.readBoolean());

		readBrush((TransformBrush) brush, reader);
	}
	/**
	 * Reads the base section in the order writeBrush wrote it: the wrap mode int, then the matrix,
	 * then opacity.
	 */
	private static void readBrush(TransformBrush brush, DataReader reader)
	{
		// Read the desired wrap mode.
		brush.setWrapMode(reader.readInt());
		// Read transform matrix.
		Matrix2 transform = (Matrix2) SerializerProvider.getSerializer(TypeCaster.typeOf(Matrix2.class)).deserialize(reader);
		// A null matrix is skipped, leaving the transform the brush already had.
		if (transform != null)
			brush.setTransform(transform);

		// Read opacity param.
		readOpacity((CompositeDocumentLoader) brush, reader);
	}
	private static void readOpacity(CompositeDocumentLoader brush, DataReader reader)
	{
		brush.setOpacity(reader.readFloat());
	}
	/**
	 * For a stream holding true, [0, 1], [0, 1], this returns a Blend with factors {0, 1} and
	 * positions {0, 1}. For false it returns null and reads nothing more.
	 */
	private static Blend readBlend(DataReader reader)
	{
		if (!reader.readBoolean())
			return null;

		ObjectSerializer floatArraySerializer = SerializerProvider.getSerializer(TypeCaster.typeOf(float[].class));
		float[] factors = TypeCaster.castArray(floatArraySerializer.deserialize(reader), float[].class);
		float[] positions = TypeCaster.castArray(floatArraySerializer.deserialize(reader), float[].class);

		Blend blend = new Blend();
		blend.setFactors(factors);
		blend.setPositions(positions);

		return blend;
	}
	/**
	 * Follows the readBlend pattern: false yields null, and true is followed by the colors array
	 * and then the positions array, which go onto a new ColorBlend.
	 */
	private static ColorBlend readColorBlend(DataReader reader)
	{
		if (!reader.readBoolean())
			return null;

		ArgbColor[] colors = TypeCaster.castArray(SerializerProvider.getSerializer(TypeCaster.typeOf(ArgbColor[].class)).deserialize(reader), ArgbColor[].class);
		float[] positions = TypeCaster.castArray(SerializerProvider.getSerializer(TypeCaster.typeOf(float[].class)).deserialize(reader), float[].class);

		ColorBlend colorBlend = new ColorBlend();
		colorBlend.setColors(colors);
		colorBlend.setPositions(positions);

		return colorBlend;
	}
}
