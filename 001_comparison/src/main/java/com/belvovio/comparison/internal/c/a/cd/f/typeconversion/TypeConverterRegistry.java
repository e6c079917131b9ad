/*
 * Picks a converter object for a drawing element by looking up the element's runtime type in a
 * fixed table and creating an instance of the type stored there. A static initializer fills the
 * table once, when the class is first initialized, so any getConverter call sees all 70 pairs
 * registered below. getConverter checks that the key exists, builds a fresh instance through
 * ScriptInvoker with an empty argument list, and casts it to ElementConverter. Types with no entry
 * get a new BaseRecord instead. The table is the only state, and it is shared through a public
 * static field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typeconversion;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.vendor.toolkit.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.AnchorPoint;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.AngleValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ArcRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ArrowHead;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ArrowTail;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.BlipRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.BorderRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ByteArrayValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.Cell;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.CellRange;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ChartExtensionList;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ClipRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ClipRegion;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ColorProvider;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ColorScheme;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ContextRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.CurveRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.DrawingElement;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.EncodingRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.EndMarker;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.FillRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.FontFolderOptions;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.FontSettings;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.GradientRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.GroupShape;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.HatchRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.HeaderRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ImageRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.KeyRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.LayerIndex;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.LayerRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.LineCap;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.LineJoin;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.LineRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.MarkerB;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.MarkerC;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.MarkerD;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.MatrixValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.NodeRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.OdfParseException;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.OffsetValue;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.OpacityValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.PageSetup;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.PaletteRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.PathConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.Placeholder;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.PolylineRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.QuantizationOptions;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.Rectangle2;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.RectangleShape;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.RotationValue;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ScaleValue;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.SessionWriter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ShadowRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeBounds;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeContainer;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeIndex;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeIndexHolder;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ShapeStyle;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.StyleDefinition;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.StyleRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.TableRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.TextFrame;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.TextStyleRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.TopologyRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.ValueComparer;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.VertexRecord;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.ViewportNode;
import com.belvovio.comparison.internal.c.a.cd.f.drawing2.WeightValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.drawing2.WidthValue;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.AnchorPointConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.AngleValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ArcRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ArrowTailConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.AssociatedPerson;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.BaseRecord;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ByteArrayValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ByteStringConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.CadFormat;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.CadFormatReader;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ClipRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ColorProviderConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ContextFactory;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ContextHost;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.CurveRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.DocumentStyles;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ElementConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.EncodingHelper;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.EncodingRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.EndMarkerConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ExtType;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.FileNameHelper;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.FillRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.FontFolderOptionsConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.FontSettingsConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.FormatException2;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.GeometrySection;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.GroupShapeConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.HatchRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ImageRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.KeyKind;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.KeyRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LayerSet;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LayoutItem;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LineCapConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LineReader;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LineRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.LoadOptions2;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.MarkerA;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.MarkerCConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.MarkerDConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.MarkerE;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.MatrixValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.OdfParseExceptionConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.OffsetValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.OpacityValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.PageSetupConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.Palette;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.PlaceholderConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.PolylineRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.PropertyWriter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.Rectangle2Converter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.RectangleKind;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.RotationValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ScaleValueConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ShadowRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ShapeBoundsConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ShapeContainerConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ShapeIndexConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ShapeRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.StreamSource2;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.StyleNode;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.TableRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.TextFrameConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.TextRecordData;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.TextStyleRecordConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.ValueComparerConverter;
import com.belvovio.comparison.internal.vendor.toolkit.cad.core.conversion.WriteContext2;

/**
 * Holds only static members. Callers reach the table and the lookup through the class name and
 * never through an instance.
 */
public final class TypeConverterRegistry {
    // Maps each drawing element type to the converter type instantiated for it.
    public static final Dictionary<GeometryHandle, GeometryHandle> converters = new Dictionary<GeometryHandle, GeometryHandle>();

    static {

        // Keys are type handles of element classes taken from two drawing2 packages, and values
        // are type handles of classes from the conversion package. No converter is constructed in
        // this block. Each key appears once across the 70 entries, so the order of these calls
        // does not decide which converter an element gets. Because the field is public and only
        // its reference is final, other code can still add entries after this block runs, and
        // getConverter reflects the table as it stands at call time.
        converters.addItem(TypeUtils.typeOf(ImageRecord.class), TypeUtils.typeOf(ImageRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(LineCap.class), TypeUtils.typeOf(LineCapConverter.class));
        // A value need not carry a Converter suffix: LineJoin maps to Palette, and getConverter
        // will create a Palette and cast it to ElementConverter. Any value type registered here
        // must therefore be assignable to ElementConverter and creatable with no arguments for its
        // key's lookup to succeed.
        converters.addItem(TypeUtils.typeOf(LineJoin.class), TypeUtils.typeOf(Palette.class));
        converters.addItem(TypeUtils.typeOf(MarkerC.class), TypeUtils.typeOf(MarkerCConverter.class));
        // The same rule covers the pairs whose value names suggest contexts, formats or helpers,
        // such as GradientRecord to WriteContext2 and CellRange to CadFormat. The table, not the
        // class name, decides which class handles an element.
        converters.addItem(TypeUtils.typeOf(GradientRecord.class), TypeUtils.typeOf(WriteContext2.class));
        converters.addItem(TypeUtils.typeOf(CellRange.class), TypeUtils.typeOf(CadFormat.class));
        converters.addItem(TypeUtils.typeOf(TableRecord.class), TypeUtils.typeOf(TableRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(ShapeStyle.class), TypeUtils.typeOf(StreamSource2.class));
        converters.addItem(TypeUtils.typeOf(QuantizationOptions.class), TypeUtils.typeOf(LayoutItem.class));
        converters.addItem(TypeUtils.typeOf(PageSetup.class), TypeUtils.typeOf(PageSetupConverter.class));
        converters.addItem(TypeUtils.typeOf(ArcRecord.class), TypeUtils.typeOf(ArcRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(ValueComparer.class), TypeUtils.typeOf(ValueComparerConverter.class));
        // WidthValue and WeightValue further down are separate keys with unrelated values,
        // AssociatedPerson here and ByteConverter below. Similar-sounding element types share
        // nothing through this table.
        converters.addItem(TypeUtils.typeOf(WidthValue.class), TypeUtils.typeOf(AssociatedPerson.class));
        converters.addItem(TypeUtils.typeOf(ContextRecord.class), TypeUtils.typeOf(TextRecordData.class));
        converters.addItem(TypeUtils.typeOf(FontFolderOptions.class), TypeUtils.typeOf(FontFolderOptionsConverter.class));
        // VertexRecord is handed a HeaderOnlyRecordData, while HeaderRecord on the next pairs is
        // handed a FormatException2. Each key resolves to exactly the one value written beside it.
        converters.addItem(TypeUtils.typeOf(VertexRecord.class), TypeUtils.typeOf(HeaderOnlyRecordData.class));
        // Example: an element whose runtime type is LineRecord yields the LineRecord handle as
        // key. The table returns the LineRecordConverter handle, and getConverter returns a new
        // LineRecordConverter built with no arguments.
        converters.addItem(TypeUtils.typeOf(LineRecord.class), TypeUtils.typeOf(LineRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(HeaderRecord.class), TypeUtils.typeOf(FormatException2.class));
        converters.addItem(TypeUtils.typeOf(StyleDefinition.class), TypeUtils.typeOf(DocumentStyles.class));
        converters.addItem(TypeUtils.typeOf(WeightValue.class), TypeUtils.typeOf(ByteConverter.class));
        converters.addItem(TypeUtils.typeOf(OdfParseException.class), TypeUtils.typeOf(OdfParseExceptionConverter.class));
        converters.addItem(TypeUtils.typeOf(LayerIndex.class), TypeUtils.typeOf(ByteStringConverter.class));
        // ShapeIndexHolder is matched independently of ShapeIndex. A holder element gets a
        // MarkerE, whereas a ShapeIndex element gets ShapeIndexConverter from its own entry below.
        converters.addItem(TypeUtils.typeOf(ShapeIndexHolder.class), TypeUtils.typeOf(MarkerE.class));
        converters.addItem(TypeUtils.typeOf(ColorScheme.class), TypeUtils.typeOf(MarkerA.class));
        converters.addItem(TypeUtils.typeOf(RotationValue.class), TypeUtils.typeOf(RotationValueConverter.class));
        converters.addItem(TypeUtils.typeOf(OffsetValue.class), TypeUtils.typeOf(OffsetValueConverter.class));
        converters.addItem(TypeUtils.typeOf(EndMarker.class), TypeUtils.typeOf(EndMarkerConverter.class));
        converters.addItem(TypeUtils.typeOf(ShapeBounds.class), TypeUtils.typeOf(ShapeBoundsConverter.class));
        converters.addItem(TypeUtils.typeOf(ScaleValue.class), TypeUtils.typeOf(ScaleValueConverter.class));
        converters.addItem(TypeUtils.typeOf(Placeholder.class), TypeUtils.typeOf(PlaceholderConverter.class));
        // ClipRegion here and ClipRecord further down are distinct keys. A ClipRegion element
        // receives a StyleNode, and a ClipRecord element receives ClipRecordConverter.
        converters.addItem(TypeUtils.typeOf(ClipRegion.class), TypeUtils.typeOf(StyleNode.class));
        converters.addItem(TypeUtils.typeOf(HatchRecord.class), TypeUtils.typeOf(HatchRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(ChartExtensionList.class), TypeUtils.typeOf(RectangleKind.class));
        converters.addItem(TypeUtils.typeOf(ShapeIndex.class), TypeUtils.typeOf(ShapeIndexConverter.class));
        converters.addItem(TypeUtils.typeOf(ColorProvider.class), TypeUtils.typeOf(ColorProviderConverter.class));
        converters.addItem(TypeUtils.typeOf(OpacityValue.class), TypeUtils.typeOf(OpacityValueConverter.class));
        converters.addItem(TypeUtils.typeOf(FillRecord.class), TypeUtils.typeOf(FillRecordConverter.class));
        // The marker types are not mapped uniformly. MarkerB gets PropertyWriter, while MarkerC
        // and MarkerD get MarkerCConverter and MarkerDConverter. Anyone adding a marker type must
        // add its own line, because nothing is inferred from the name.
        converters.addItem(TypeUtils.typeOf(MarkerB.class), TypeUtils.typeOf(PropertyWriter.class));
        converters.addItem(TypeUtils.typeOf(ByteArrayValue.class), TypeUtils.typeOf(ByteArrayValueConverter.class));
        converters.addItem(TypeUtils.typeOf(NodeRecord.class), TypeUtils.typeOf(ContextFactory.class));
        converters.addItem(TypeUtils.typeOf(BlipRecord.class), TypeUtils.typeOf(GeometrySection.class));
        converters.addItem(TypeUtils.typeOf(MarkerD.class), TypeUtils.typeOf(MarkerDConverter.class));
        converters.addItem(TypeUtils.typeOf(ArrowTail.class), TypeUtils.typeOf(ArrowTailConverter.class));
        // ArrowTail and ArrowHead are paired with different kinds of value: ArrowTail gets
        // ArrowTailConverter on the line above, and ArrowHead gets CadFormatReader here.
        converters.addItem(TypeUtils.typeOf(ArrowHead.class), TypeUtils.typeOf(CadFormatReader.class));
        converters.addItem(TypeUtils.typeOf(PolylineRecord.class), TypeUtils.typeOf(PolylineRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(BorderRecord.class), TypeUtils.typeOf(LayerSet.class));
        converters.addItem(TypeUtils.typeOf(PaletteRecord.class), TypeUtils.typeOf(EncodingHelper.class));
        converters.addItem(TypeUtils.typeOf(FontSettings.class), TypeUtils.typeOf(FontSettingsConverter.class));
        // PathConverter appears as an element key, not as a converter. An element whose runtime
        // type is PathConverter is handed a new ContextHost.
        converters.addItem(TypeUtils.typeOf(PathConverter.class), TypeUtils.typeOf(ContextHost.class));
        converters.addItem(TypeUtils.typeOf(SessionWriter.class), TypeUtils.typeOf(LoadOptions2.class));
        converters.addItem(TypeUtils.typeOf(ViewportNode.class), TypeUtils.typeOf(FileNameHelper.class));
        converters.addItem(TypeUtils.typeOf(GroupShape.class), TypeUtils.typeOf(GroupShapeConverter.class));
        converters.addItem(TypeUtils.typeOf(TextFrame.class), TypeUtils.typeOf(TextFrameConverter.class));
        // Cell is keyed separately from CellRange. A Cell element gets an ExtType and a CellRange
        // element gets a CadFormat, with no fallback from one to the other.
        converters.addItem(TypeUtils.typeOf(Cell.class), TypeUtils.typeOf(ExtType.class));
        converters.addItem(TypeUtils.typeOf(ClipRecord.class), TypeUtils.typeOf(ClipRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(EncodingRecord.class), TypeUtils.typeOf(EncodingRecordConverter.class));
        // LayerRecord maps to TopologyRasterizer, while TopologyRecord two lines down maps to
        // KeyKind. The value for a key is exactly the class listed beside it, whatever the two
        // names share.
        converters.addItem(TypeUtils.typeOf(LayerRecord.class), TypeUtils.typeOf(TopologyRasterizer.class));
        converters.addItem(TypeUtils.typeOf(ShapeRecord.class), TypeUtils.typeOf(ShapeRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(TopologyRecord.class), TypeUtils.typeOf(KeyKind.class));
        converters.addItem(TypeUtils.typeOf(StyleRecord.class), TypeUtils.typeOf(AccessorAnnotation.class));
        converters.addItem(TypeUtils.typeOf(MatrixValue.class), TypeUtils.typeOf(MatrixValueConverter.class));
        // KeyRecord gets KeyRecordConverter. KeyKind, used above as the value for TopologyRecord,
        // plays no part in this key's lookup.
        converters.addItem(TypeUtils.typeOf(KeyRecord.class), TypeUtils.typeOf(KeyRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(AngleValue.class), TypeUtils.typeOf(AngleValueConverter.class));
        converters.addItem(TypeUtils.typeOf(AnchorPoint.class), TypeUtils.typeOf(AnchorPointConverter.class));
        converters.addItem(TypeUtils.typeOf(ShadowRecord.class), TypeUtils.typeOf(ShadowRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(TextStyleRecord.class), TypeUtils.typeOf(TextStyleRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(CurveRecord.class), TypeUtils.typeOf(CurveRecordConverter.class));
        converters.addItem(TypeUtils.typeOf(ShapeContainer.class), TypeUtils.typeOf(ShapeContainerConverter.class));
        // RectangleShape and Rectangle2 are distinct keys. A RectangleShape element gets a
        // LineReader and a Rectangle2 element gets a Rectangle2Converter, and neither falls back
        // to the other's entry.
        converters.addItem(TypeUtils.typeOf(RectangleShape.class), TypeUtils.typeOf(LineReader.class));
        converters.addItem(TypeUtils.typeOf(Rectangle2.class), TypeUtils.typeOf(Rectangle2Converter.class));

    }

    // Creates the converter registered for the element's runtime type, or a BaseRecord when none is registered.
    public static ElementConverter getConverter(DrawingElement element) {
        // The element's runtime type is the key, matched as a dictionary key. No superclass or
        // interface is tried, so a subclass of a registered type without an entry of its own goes
        // to the BaseRecord fallback.
        if (converters.containsKey(ObjectUtils.getType(element))) {
            // Each call builds a new converter, so converters are not shared between elements and
            // no instance is cached. The empty Object array asks ScriptInvoker for a construction
            // with no arguments. get_Item is reached only after containsKey has confirmed the key,
            // and the cast requires the created object to be an ElementConverter.
            return (ElementConverter) ScriptInvoker.createInstance(converters.get_Item(ObjectUtils.getType(element)), new Object[0]);
        }
        // This is the fallback for any runtime type with no entry in the table, for example a
        // DrawingElement subclass that has no addItem line above. Like the registered path, it
        // returns a fresh object on every call.
        return new BaseRecord();
    }

    /**
     * Private, so the class cannot be instantiated and all use goes through the static table and
     * getConverter.
     */
    private TypeConverterRegistry() {
    }

}
