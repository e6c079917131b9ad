/*
 * Turns a loaded CAD image into DWG bytes on the inherited output stream, and supplies the
 * format-specific writer objects used while that image is serialized. The many createEntityWriter
 * and createAltEntityWriter overloads override ObjectFactory hooks; each one pairs one model type
 * with one concrete writer and builds a fresh instance from the stream, entity and ObjectContext
 * it is given. write() makes each section's payload in its own CadBitStream, packs it with
 * CadBitPacker and stores it in a SectionTableWriter under a numeric slot. It then writes page
 * data, the file header, the section table and pages, and the handles to the output, runs a CRC
 * pass over that output, and writes the DWG file header last. One document obtained from
 * ReaderContextBuilder, and one class LookupTable, are shared across these steps.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.exporting;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.imaging.core.header.HeaderVersionWriter;
import com.belvovio.comparison.internal.imaging.core.summaryinfo.NullSafeSummaryInfoWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.CadHeaderWriter;
import com.belvovio.comparison.internal.c.a.cd.core.header.HeaderWriterBase;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.UnicodeXdataWriter;
import com.belvovio.comparison.internal.c.a.cd.f.xdatawriters.XdataWriter;
import com.belvovio.comparison.internal.c.a.cd.core.classes.ClassTableWriter;
import com.belvovio.comparison.internal.c.a.cd.core.classes.LookupEntry;
import com.belvovio.comparison.internal.c.a.cd.core.classes.LookupTable;
import com.belvovio.comparison.internal.core.lib.cad.engine.headerdata.HeaderBytesBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.context.EntityFilter;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.context.ReaderContext;
import com.belvovio.comparison.internal.c.a.cd.core.context.ReaderContextBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgFileHeaderWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.FileHeaderWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.HandlesSectionWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.PageDataWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.SectionDataWriter;
import com.belvovio.comparison.internal.c.a.cd.core.sections.SectionTableWriter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwgappinfo.AppInfoWriter;
import com.belvovio.comparison.internal.c.a.cd.core.classsection.ClassSectionWriter;
import com.belvovio.comparison.internal.c.a.cd.core.documentinfo.DocumentInfoWriter;
import com.belvovio.comparison.internal.c.a.cd.f.stringrecords.ForcedTextRecordWriter;
import com.belvovio.comparison.internal.c.a.cd.f.vbaproject.VbaProjectWriter;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.dwgreader.EntityCrcFixer;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.cad.objectwriters.AppIdTableEntry;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.ArcWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.AssocPersSubentManagerWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.AttDefWriter;
import com.belvovio.comparison.internal.cad.objectwriters.AttribEntity;
import com.belvovio.comparison.internal.cad.objectwriters.AlignedDimensionRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.AngularDimension2LineRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.AngularDimensionRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.ArcLengthDimensionRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.BlockEntityEndRecord;
import com.belvovio.comparison.internal.cad.objectwriters.BlockNameEntityExtended;
import com.belvovio.comparison.internal.cad.objectwriters.BlockRecordPaperSpace;
import com.belvovio.comparison.internal.cad.objectwriters.BlockRecordWritable;
import com.belvovio.comparison.internal.cad.objectwriters.CadAppIdTable;
import com.belvovio.comparison.internal.cad.objectwriters.CadColorObjectEx;
import com.belvovio.comparison.internal.cad.objectwriters.CadDimAssocWriterFull;
import com.belvovio.comparison.internal.cad.objectwriters.CadDgnDefinitionRecordAlt;
import com.belvovio.comparison.internal.cad.objectwriters.CadDgnUnderlayRecordAlt;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryVarRecordFull;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWithDefaultRecordFull;
import com.belvovio.comparison.internal.cad.objectwriters.CadDictionaryWriterFull;
import com.belvovio.comparison.internal.cad.objectwriters.CadDocumentBuilder;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityRecordWrapper;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityRecordWriterWithText;
import com.belvovio.comparison.internal.cad.objectwriters.CadEntityWriterExtended;
import com.belvovio.comparison.internal.cad.objectwriters.CadInsertAttribsNamed;
import com.belvovio.comparison.internal.cad.objectwriters.CadLeaderNoTextRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadMLeaderWriterBasic;
import com.belvovio.comparison.internal.cad.objectwriters.CadMinsertAttribsNamed;
import com.belvovio.comparison.internal.cad.objectwriters.CadPlotSettingsShade;
import com.belvovio.comparison.internal.cad.objectwriters.CadPointNamed;
import com.belvovio.comparison.internal.cad.objectwriters.CadRadialDimensionWriterFull;
import com.belvovio.comparison.internal.cad.objectwriters.CadSplineWriterExtended;
import com.belvovio.comparison.internal.cad.objectwriters.CadTableEntryWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadVertexWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriterExtended;
import com.belvovio.comparison.internal.cad.objectwriters.CadVportRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadVportTableFinalWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadWipeoutEntityWriter;
import com.belvovio.comparison.internal.cad.objectwriters.CadWipeoutWriterWithClipping;
import com.belvovio.comparison.internal.cad.objectwriters.CadXLineWriterExt;
import com.belvovio.comparison.internal.cad.objectwriters.CadObjectBase2;
import com.belvovio.comparison.internal.cad.objectwriters.CircleRecordWritable;
import com.belvovio.comparison.internal.cad.objectwriters.DimStyleArrowWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DimStyleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DimensionEntity;
import com.belvovio.comparison.internal.cad.objectwriters.DiametricDimensionRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.DwfDefinitionEntityAlt;
import com.belvovio.comparison.internal.cad.objectwriters.DwfUnderlayEntityAlt;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgFlagTripleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.EllipseEntityExtended;
import com.belvovio.comparison.internal.cad.objectwriters.EvaluationGraphWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedEntityListObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedMaterialWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedMeshWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedOwnedObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedPolyFaceMeshWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedPolyline3DWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedPolygonMeshWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedPolylineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedRayWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.ExtendedSectionViewStyleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ExtendedUcsTableEntryWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.ExtendedUcsTableObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.FieldEntity;
import com.belvovio.comparison.internal.cad.objectwriters.FieldListEntityExtended;
import com.belvovio.comparison.internal.cad.objectwriters.Face3DItem;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.GroupEntity;
import com.belvovio.comparison.internal.cad.objectwriters.HatchWriter2;
import com.belvovio.comparison.internal.cad.objectwriters.JoggedDimensionRecorder;
import com.belvovio.comparison.internal.cad.objectwriters.LayerRecordFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LayerTableFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LayoutFullWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.LineEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.LineTypeTableObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.LineTypeTextTableWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.LwPolylineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderDataWriterBase;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderLeaderLineWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MLeaderStyleWriterTextAttach;
import com.belvovio.comparison.internal.cad.objectwriters.MLineStyleFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MTextFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.MultiLineFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.Ole2FrameRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.OrdinateDimensionText;
import com.belvovio.comparison.internal.cad.objectwriters.PdfDefinitionRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.PdfUnderlayRecordWriter;
import com.belvovio.comparison.internal.cad.objectwriters.PersSubentManagerRecordWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.PlaceholderWriter;
import com.belvovio.comparison.internal.cad.objectwriters.RasterImageClipWriter;
import com.belvovio.comparison.internal.cad.objectwriters.RasterImageDefPointWriter;
import com.belvovio.comparison.internal.cad.objectwriters.RasterImageDefReactorSubWriter;
import com.belvovio.comparison.internal.cad.objectwriters.RotatedDimensionRecorder;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.SeqendWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.SolidWriter;
import com.belvovio.comparison.internal.cad.objectwriters.StandardTextStyleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.StyleTableEntryRecordWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.TableStyleObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.TextWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ViewTableNoTitleWriter;
import com.belvovio.comparison.internal.cad.objectwriters.ViewportFullWriter;
import com.belvovio.comparison.internal.cad.objectwriters.VbaProjectRecordWrapper;
import com.belvovio.comparison.internal.cad.objectwriters.VertexEntityExtended;
import com.belvovio.comparison.internal.cad.objectwriters.Vertex2DIndexedRecord;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.VisualStyleWriter;
import com.belvovio.comparison.internal.c.a.cd.core.objectwriters.VloVlObjectWriter;
import com.belvovio.comparison.internal.cad.objectwriters.XRecordStringWriter;
import com.belvovio.comparison.internal.cad.writer.backgrounds.GradientBackgroundWriter;
import com.belvovio.comparison.internal.cad.writer.backgrounds.SkyLightBackgroundWriter;
import com.belvovio.comparison.internal.cad.writer.backgrounds.SolidBackgroundWriter;
import com.belvovio.comparison.internal.cad.writer.handles.FixedRecordWriter;
import com.belvovio.comparison.internal.cad.writer.handles.RecordWriter;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadClassEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDwfUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadJoggedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.background.CadGradientBackground;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.background.CadSolidBackground;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dimassoc.CadDimAssoc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.perssubentmanager.CadAcDbPersSubentManager;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDwfDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadFaceRecord;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadPolygonMeshVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;

import java.util.Iterator;

/**
 * DWG file writer implementation used to write DWG files into Stream.
 */
class CadDwgWriter extends ObjectFactory
{
	/**
	 * Supplies the record writer as a FixedRecordWriter; every argument is forwarded unchanged and
	 * in the same order, so the context, bit stream, object factory, entity filter and class
	 * lookup table it receives are exactly what the caller passed.
	 */
	@Override
	public RecordWriter createRecordWriter(ObjectContext context, CadBitStream ms, final CadObjectFactory objectFactory, final EntityFilter entityFilter, LookupTable table)
	{
		return new FixedRecordWriter(context, ms, objectFactory, entityFilter, table);
	}
	
	/**
	 * Builds the header-section writer over this.stream wrapped as a BinaryStream, together with
	 * the current image and settings. write() calls this once, runs the writer, and takes the
	 * header section's bits from its buffer, so each call yields a new, unused writer.
	 */
	@Override
	public HeaderWriterBase createWriter()
	{
		return new CadHeaderWriter(BinaryStream.wrap(this.stream), this.getImage(), settings);
	}
	
	/**
	 * Wraps the given entity writer in a DwgFlagTripleWriter; the returned data writer holds only
	 * that entity writer, so it writes through whatever stream that entity writer is bound to.
	 */
	@Override
	public DwgDataWriter createDataWriter(DwgEntityWriter entityWriter)
	{
		return new DwgFlagTripleWriter(entityWriter);
	}
	
	/**
	 * Returns a UnicodeXdataWriter for the container's extended data. The constructor takes the
	 * object context first, then the stream, then the container, which differs from this method's
	 * parameter order; keep that mapping if either signature changes.
	 */
	@Override
	public XdataWriter createXdataWriter(CadBitStream ms, CadXdataContainer container, ObjectContext objectContext)
	{
		return new UnicodeXdataWriter(objectContext, ms, container);
	}
	
	/**
	 * Proxy objects are written by the generic CadTableEntryWriter. Java picks among these
	 * same-named overloads at compile time from the entity's declared type, so a ProxyObject
	 * passed through a wider static type will not reach this method.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, ProxyObject entity, ObjectContext objectContext)
	{
		return new CadTableEntryWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary writer for an AppId table object; the alternate overload for the same type below
	 * yields CadAppIdTable, so which one runs depends only on which factory method the caller
	 * invokes.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAppIdTableObject appId, ObjectContext objectContext)
	{
		return new AppIdTableEntry(ms, appId, objectContext);
	}
	
	/**
	 * Alternate AppId writer, used when the caller asks for createAltEntityWriter rather than
	 * createEntityWriter with the same CadAppIdTableObject.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadAppIdTableObject appId, ObjectContext objectContext)
	{
		return new CadAppIdTable(ms, appId, objectContext);
	}
	
	/**
	 * Arcs go to ArcWriter, which gets the bit stream and context for this one entity; no writer
	 * is cached between calls.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadArc entity, ObjectContext objectContext)
	{
		return new ArcWriter(ms, entity, objectContext);
	}
	
	/**
	 * Attribute definitions are written by AttDefWriter, separate from the AttribEntity writer
	 * used for attribute instances just below.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAttDef entity, ObjectContext objectContext)
	{
		return new AttDefWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAttrib entity, ObjectContext objectContext)
	{
		return new AttribEntity(ms, entity, objectContext);
	}
	
	/**
	 * A CadBlockEntity is written by BlockEntityEndRecord; block table objects use the two
	 * overloads that follow instead.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadBlockEntity entity, ObjectContext objectContext)
	{
		return new BlockEntityEndRecord(ms, entity, objectContext);
	}
	
	/**
	 * Primary block-table writer; the alternate overload for CadBlockTableObject returns
	 * BlockRecordPaperSpace, so the caller's choice of method decides which record layout is
	 * produced.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadBlockTableObject entity, ObjectContext objectContext)
	{
		return new BlockRecordWritable(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadBlockTableObject entity, ObjectContext objectContext)
	{
		return new BlockRecordPaperSpace(ms, entity, objectContext);
	}
	
	/**
	 * Block-name entities have their own writer, BlockNameEntityExtended, separate from both
	 * block-table writers above.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadBlockNameEntity entity, ObjectContext objectContext)
	{
		return new BlockNameEntityExtended(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadCircle entity, ObjectContext objectContext)
	{
		return new CircleRecordWritable(ms, entity, objectContext);
	}
	
	/**
	 * Database colour objects are written by CadColorObjectEx.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDbColor entity, ObjectContext objectContext)
	{
		return new CadColorObjectEx(ms, entity, objectContext);
	}
	
	/**
	 * ModelDocViewStyle objects are written through the general CadEntityRecordWrapper rather than
	 * a type-specific writer.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, ModelDocViewStyle entity, ObjectContext objectContext)
	{
		return new CadEntityRecordWrapper(ms, entity, objectContext);
	}
	
	/**
	 * DGN definitions and DGN underlays (next overload) use matching writers,
	 * CadDgnDefinitionRecordAlt and CadDgnUnderlayRecordAlt.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDgnDefinition entity, ObjectContext objectContext)
	{
		return new CadDgnDefinitionRecordAlt(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDgnUnderlay entity, ObjectContext objectContext)
	{
		return new CadDgnUnderlayRecordAlt(ms, entity, objectContext);
	}
	
	/**
	 * Dimension associations are written by CadDimAssocWriterFull.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDimAssoc entity, ObjectContext objectContext)
	{
		return new CadDimAssocWriterFull(ms, entity, objectContext);
	}
	
	/**
	 * Supplies the helper that dimension writers use; it is always DimensionEntity.ArrowHelper
	 * built around the given dimension, so every dimension kind below gets the same helper type
	 * from this factory.
	 */
	@Override
	public DimensionEntity.DimensionHelper createDimensionHelper(DimensionEntity dimension)
	{
		return new DimensionEntity.ArrowHelper(dimension);
	}
	
	/**
	 * The dimension overloads from here through the radial one each give one dimension subtype its
	 * own recorder; the subtype's declared type, not its runtime class, selects the overload.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAlignedDimension entity, ObjectContext objectContext)
	{
		return new AlignedDimensionRecorder(ms, entity, objectContext);
	}
	
	/**
	 * Two-line angular dimensions get AngularDimension2LineRecorder, distinct from the plain
	 * angular recorder in the next overload.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, Cad2LineAngularDimension entity, ObjectContext objectContext)
	{
		return new AngularDimension2LineRecorder(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAngularDimension entity, ObjectContext objectContext)
	{
		return new AngularDimensionRecorder(ms, entity, objectContext);
	}

	/**
	 * Arc-length dimensions are written by ArcLengthDimensionRecorder.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadArcLengthDimension entity, ObjectContext objectContext)
	{
		return new ArcLengthDimensionRecorder(ms, entity, objectContext);
	}
	
	/**
	 * Diametric dimensions are written by DiametricDimensionRecorder.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDiametricDimension entity, ObjectContext objectContext)
	{
		return new DiametricDimensionRecorder(ms, entity, objectContext);
	}
	
	/**
	 * Jogged dimensions are written by JoggedDimensionRecorder.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadJoggedDimension entity, ObjectContext objectContext)
	{
		return new JoggedDimensionRecorder(ms, entity, objectContext);
	}
	
	/**
	 * Rotated dimensions are written by RotatedDimensionRecorder.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRotatedDimension entity, ObjectContext objectContext)
	{
		return new RotatedDimensionRecorder(ms, entity, objectContext);
	}
	
	/**
	 * Ordinate dimensions are written by OrdinateDimensionText.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDimensionOrdinate entity, ObjectContext objectContext)
	{
		return new OrdinateDimensionText(ms, entity, objectContext);
	}
	
	/**
	 * Radial dimensions are written by CadRadialDimensionWriterFull.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRadialDimension entity, ObjectContext objectContext)
	{
		return new CadRadialDimensionWriterFull(ms, entity, objectContext);
	}
	
	/**
	 * Primary dimension-style writer; the alternate overload for CadDimensionStyleTable returns
	 * DimStyleArrowWriter instead.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDimensionStyleTable entity, ObjectContext objectContext)
	{
		return new DimStyleWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate dimension-style writer, reached only through createAltEntityWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadDimensionStyleTable entity, ObjectContext objectContext)
	{
		return new DimStyleArrowWriter(ms, entity, objectContext);
	}
	
	/**
	 * DWF definitions and DWF underlays (next overload) use paired writers, DwfDefinitionEntityAlt
	 * and DwfUnderlayEntityAlt.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDwfDefinition entity, ObjectContext objectContext)
	{
		return new DwfDefinitionEntityAlt(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDwfUnderlay entity, ObjectContext objectContext)
	{
		return new DwfUnderlayEntityAlt(ms, entity, objectContext);
	}
	
	/**
	 * Ellipses are written by EllipseEntityExtended.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadEllipse entity, ObjectContext objectContext)
	{
		return new EllipseEntityExtended(ms, entity, objectContext);
	}
	
	/**
	 * 3D faces are written by Face3DItem.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, Cad3DFace entity, ObjectContext objectContext)
	{
		return new Face3DItem(ms, entity, objectContext);
	}
	
	/**
	 * Gradient backgrounds use GradientBackgroundWriter; the sky-light and solid backgrounds
	 * further down have their own writers from the same backgrounds package.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadGradientBackground entity, ObjectContext objectContext)
	{
		return new GradientBackgroundWriter(ms, entity, objectContext);
	}
	
	/**
	 * Hatches are written by HatchWriter2.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadHatch entity, ObjectContext objectContext)
	{
		return new HatchWriter2(ms, entity, objectContext);
	}
	
	/**
	 * A field list and a single field (next overload) have separate writers,
	 * FieldListEntityExtended and FieldEntity.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadFieldList entity, ObjectContext objectContext)
	{
		return new FieldListEntityExtended(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadField entity, ObjectContext objectContext)
	{
		return new FieldEntity(ms, entity, objectContext);
	}
	
	/**
	 * Groups are written by GroupEntity.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadGroup entity, ObjectContext objectContext)
	{
		return new GroupEntity(ms, entity, objectContext);
	}
	
	/**
	 * Primary insert writer; the alternate overload for the same CadInsertObject type returns
	 * CadMinsertAttribsNamed, so the caller picks between the two by method name.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadInsertObject entity, ObjectContext objectContext)
	{
		return new CadInsertAttribsNamed(ms, entity, objectContext);
	}
	
	/**
	 * Alternate insert writer, returned only from createAltEntityWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadInsertObject entity, ObjectContext objectContext)
	{
		return new CadMinsertAttribsNamed(ms, entity, objectContext);
	}
	
	/**
	 * Raster image objects are split across four writers: the definition reactor here,
	 * RasterVariables, the image definition and the image itself in the overloads that follow.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRasterImageDefReactor entity, ObjectContext objectContext)
	{
		return new RasterImageDefReactorSubWriter(ms, entity, objectContext);
	}
	
	/**
	 * RasterVariables objects are written by the general CadEntityRecordWriterWithText.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, RasterVariables entity, ObjectContext objectContext)
	{
		return new CadEntityRecordWriterWithText(ms, entity, objectContext);
	}
	
	/**
	 * Raster image definitions are written by RasterImageDefPointWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRasterImageDef entity, ObjectContext objectContext)
	{
		return new RasterImageDefPointWriter(ms, entity, objectContext);
	}
	
	/**
	 * Raster image entities are written by RasterImageClipWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRasterImage entity, ObjectContext objectContext)
	{
		return new RasterImageClipWriter(ms, entity, objectContext);
	}
	
	/**
	 * Lines are written by LineEntityWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLine entity, ObjectContext objectContext)
	{
		return new LineEntityWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary line-type writer; the alternate for CadLineTypeTableObject, declared further down,
	 * returns LineTypeTextTableWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLineTypeTableObject entity, ObjectContext objectContext)
	{
		return new LineTypeTableObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * Layouts are written by LayoutFullWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLayout entity, ObjectContext objectContext)
	{
		return new LayoutFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * Leaders are written by CadLeaderNoTextRecordWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLeader entity, ObjectContext objectContext)
	{
		return new CadLeaderNoTextRecordWriter(ms, entity, objectContext);
	}
	
	/**
	 * Multileaders are written by CadMLeaderWriterBasic; their leader data has a separate factory
	 * method just below.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMLeader entity, ObjectContext objectContext)
	{
		return new CadMLeaderWriterBasic(ms, entity, objectContext);
	}
	
	/**
	 * Unlike the entity writers, this passes the multileader's context data, read through
	 * getContextData(), rather than the entity itself to MLeaderLeaderLineWriter.
	 */
	@Override
	public MLeaderDataWriterBase createMLeaderDataWriter(CadBitStream ms, CadMLeader entity, ObjectContext context)
	{
		return new MLeaderLeaderLineWriter(ms, entity.getContextData(), context);
	}
	
	/**
	 * Plot settings are written by CadPlotSettingsShade.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPlotSettings entity, ObjectContext objectContext)
	{
		return new CadPlotSettingsShade(ms, entity, objectContext);
	}
	
	/**
	 * Lightweight polylines are written by LwPolylineWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLwPolyline entity, ObjectContext objectContext)
	{
		return new LwPolylineWriter(ms, entity, objectContext);
	}
	
	/**
	 * Points are written by CadPointNamed.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPoint entity, ObjectContext objectContext)
	{
		return new CadPointNamed(ms, entity, objectContext);
	}
	
	/**
	 * Each polyline variant gets its own writer: 2D polylines here, then 3D polylines, polyface
	 * meshes and polygon meshes in the next three overloads.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPolyline entity, ObjectContext objectContext)
	{
		return new ExtendedPolylineWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPolyline3D entity, ObjectContext objectContext)
	{
		return new ExtendedPolyline3DWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPolyFaceMesh entity, ObjectContext objectContext)
	{
		return new ExtendedPolyFaceMeshWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPolygonMesh entity, ObjectContext objectContext)
	{
		return new ExtendedPolygonMeshWriter(ms, entity, objectContext);
	}
	
	/**
	 * RapidRT render settings are written by ExtendedOwnedObjectWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, RapidRtRenderSettings entity, ObjectContext objectContext)
	{
		return new ExtendedOwnedObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * Rays are written by ExtendedRayWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadRay entity, ObjectContext objectContext)
	{
		return new ExtendedRayWriter(ms, entity, objectContext);
	}
	
	/**
	 * VBA project objects are written by VbaProjectRecordWrapper; the VBA section payload itself
	 * is produced by VbaProjectWriter inside write().
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadVbaProject entity, ObjectContext objectContext)
	{
		return new VbaProjectRecordWrapper(ms, entity, objectContext);
	}
	
	/**
	 * 2D vertices are written by Vertex2DIndexedRecord, unlike the three vertex types that follow.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, Cad2DVertex entity, ObjectContext objectContext)
	{
		return new Vertex2DIndexedRecord(ms, entity, objectContext);
	}
	
	/**
	 * 3D vertices, polygon-mesh vertices and polyface-mesh vertices (this and the next two
	 * overloads) all share CadVertexWriter, so a change to that writer affects all three.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, Cad3DVertex entity, ObjectContext objectContext)
	{
		return new CadVertexWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPolygonMeshVertex entity, ObjectContext objectContext)
	{
		return new CadVertexWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadVertexPolyFaceMesh entity, ObjectContext objectContext)
	{
		return new CadVertexWriter(ms, entity, objectContext);
	}
	
	/**
	 * Face records are written by VertexEntityExtended, not by the shared CadVertexWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadFaceRecord entity, ObjectContext objectContext)
	{
		return new VertexEntityExtended(ms, entity, objectContext);
	}
	
	/**
	 * Sequence-end markers are written by SeqendWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSeqend entity, ObjectContext objectContext)
	{
		return new SeqendWriter(ms, entity, objectContext);
	}
	
	/**
	 * Multileader styles are written by MLeaderStyleWriterTextAttach.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMLeaderStyleObject entity, ObjectContext objectContext)
	{
		return new MLeaderStyleWriterTextAttach(ms, entity, objectContext);
	}
	
	/**
	 * Multiline styles and multilines (next overload) use MLineStyleFullWriter and
	 * MultiLineFullWriter respectively.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMLineStyleObject entity, ObjectContext objectContext)
	{
		return new MLineStyleFullWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMultiLine entity, ObjectContext objectContext)
	{
		return new MultiLineFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * Placeholder objects are written by PlaceholderWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, PlaceholderObject2 entity, ObjectContext objectContext)
	{
		return new PlaceholderWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary layer writer; the alternate overload for CadLayerTable returns LayerTableFullWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadLayerTable entity, ObjectContext objectContext)
	{
		return new LayerRecordFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate layer writer, reached only through createAltEntityWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadLayerTable entity, ObjectContext objectContext)
	{
		return new LayerTableFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * Plain dictionaries, dictionary variables and dictionaries with a default (next two
	 * overloads) each have their own writer.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDictionary entity, ObjectContext objectContext)
	{
		return new CadDictionaryWriterFull(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDictionaryVar entity, ObjectContext objectContext)
	{
		return new CadDictionaryVarRecordFull(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadDictionaryWithDefault entity, ObjectContext objectContext)
	{
		return new CadDictionaryWithDefaultRecordFull(ms, entity, objectContext);
	}
	
	/**
	 * Materials are written by ExtendedMaterialWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMaterial entity, ObjectContext objectContext)
	{
		return new ExtendedMaterialWriter(ms, entity, objectContext);
	}
	
	/**
	 * Meshes are written by ExtendedMeshWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMesh entity, ObjectContext objectContext)
	{
		return new ExtendedMeshWriter(ms, entity, objectContext);
	}
	
	/**
	 * Section view styles are written by ExtendedSectionViewStyleWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSectionViewStyle entity, ObjectContext objectContext)
	{
		return new ExtendedSectionViewStyleWriter(ms, entity, objectContext);
	}
	
	/**
	 * Sky-light backgrounds are written by SkyLightBackgroundWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSkyLightBackGround entity, ObjectContext objectContext)
	{
		return new SkyLightBackgroundWriter(ms, entity, objectContext);
	}
	
	/**
	 * Solid backgrounds are written by SolidBackgroundWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSolidBackground entity, ObjectContext objectContext)
	{
		return new SolidBackgroundWriter(ms, entity, objectContext);
	}
	
	/**
	 * Solids are written by SolidWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSolid entity, ObjectContext objectContext)
	{
		return new SolidWriter(ms, entity, objectContext);
	}

	/**
	 * Scale objects are written by ExtendedEntityListObjectWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, ScaleObject entity, ObjectContext objectContext)
	{
		return new ExtendedEntityListObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * Sort-entities tables are written by CadEntityWriterExtended.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, SortentsTable entity, ObjectContext objectContext)
	{
		return new CadEntityWriterExtended(ms, entity, objectContext);
	}
	
	/**
	 * Splines are written by CadSplineWriterExtended.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadSpline entity, ObjectContext objectContext)
	{
		return new CadSplineWriterExtended(ms, entity, objectContext);
	}
	
	/**
	 * Primary text-style writer; the alternate overload for CadStyleTableObject returns
	 * StyleTableEntryRecordWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadStyleTableObject entity, ObjectContext objectContext)
	{
		return new StandardTextStyleWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate text-style writer, reached only through createAltEntityWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadStyleTableObject entity, ObjectContext objectContext)
	{
		return new StyleTableEntryRecordWriter(ms, entity, objectContext);
	}
	
	/**
	 * Table styles are written by TableStyleObjectWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadTableStyle entity, ObjectContext objectContext)
	{
		return new TableStyleObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * Single-line text uses TextWriter; multiline text uses MTextFullWriter in the next overload.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadText entity, ObjectContext objectContext)
	{
		return new TextWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadMText entity, ObjectContext objectContext)
	{
		return new MTextFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * OLE2 frames are written by Ole2FrameRecordWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadOle2Frame entity, ObjectContext objectContext)
	{
		return new Ole2FrameRecordWriter(ms, entity, objectContext);
	}
	
	/**
	 * PDF definitions and PDF underlays (next overload) use PdfDefinitionRecordWriter and
	 * PdfUnderlayRecordWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPdfDefinition entity, ObjectContext objectContext)
	{
		return new PdfDefinitionRecordWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadPdfUnderlay entity, ObjectContext objectContext)
	{
		return new PdfUnderlayRecordWriter(ms, entity, objectContext);
	}
	
	/**
	 * The plain and the associative persistent-subentity managers (next overload) have separate
	 * writers.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAcDbPersSubentManager entity, ObjectContext objectContext)
	{
		return new PersSubentManagerRecordWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAcDbAssocPersSubentManager entity, ObjectContext objectContext)
	{
		return new AssocPersSubentManagerWriter(ms, entity, objectContext);
	}
	
	/**
	 * Evaluation graphs are written by EvaluationGraphWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadAcadEvaluationGraph entity, ObjectContext objectContext)
	{
		return new EvaluationGraphWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary UCS writer; the alternate overload for CadUcsTableObject returns
	 * ExtendedUcsTableObjectWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadUcsTableObject entity, ObjectContext objectContext)
	{
		return new ExtendedUcsTableEntryWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate UCS writer, reached only through createAltEntityWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadUcsTableObject entity, ObjectContext objectContext)
	{
		return new ExtendedUcsTableObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate view-table writer; the primary overload for CadViewTableObject, declared further
	 * down, returns ViewTableNoTitleWriter.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadViewTableObject entity, ObjectContext objectContext)
	{
		return new CadViewTableWriterExtended(ms, entity, objectContext);
	}
	
	/**
	 * Visual styles are written by VisualStyleWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadVisualStyle entity, ObjectContext objectContext)
	{
		return new VisualStyleWriter(ms, entity, objectContext);
	}
	
	/**
	 * VLO-VL objects are written by VloVlObjectWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadVloVlObject entity, ObjectContext objectContext)
	{
		return new VloVlObjectWriter(ms, entity, objectContext);
	}
	
	/**
	 * XRecords are written by XRecordStringWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadXRecord entity, ObjectContext objectContext)
	{
		return new XRecordStringWriter(ms, entity, objectContext);
	}
	
	/**
	 * Alternate line-type writer, paired with the primary LineTypeTableObjectWriter overload
	 * declared earlier.
	 */
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadLineTypeTableObject entity, ObjectContext objectContext)
	{
		return new LineTypeTextTableWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary viewport-table writer is CadVportTableFinalWriter; the alternate in the next
	 * overload is CadVportRecordWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadVportTableObject entity, ObjectContext objectContext)
	{
		return new CadVportTableFinalWriter(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createAltEntityWriter(CadBitStream ms, CadVportTableObject entity, ObjectContext objectContext)
	{
		return new CadVportRecordWriter(ms, entity, objectContext);
	}
	
	/**
	 * Viewport entities, as opposed to viewport table objects, are written by ViewportFullWriter.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadViewport entity, ObjectContext objectContext)
	{
		return new ViewportFullWriter(ms, entity, objectContext);
	}
	
	/**
	 * Primary view-table writer, paired with the alternate CadViewTableWriterExtended declared
	 * above.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadViewTableObject entity, ObjectContext objectContext)
	{
		return new ViewTableNoTitleWriter(ms, entity, objectContext);
	}
	
	/**
	 * Construction lines are written by CadXLineWriterExt.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadXLine entity, ObjectContext objectContext)
	{
		return new CadXLineWriterExt(ms, entity, objectContext);
	}
	
	/**
	 * Wipeout entities use CadWipeoutWriterWithClipping, while wipeout variables use
	 * CadWipeoutEntityWriter in the next overload.
	 */
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadWipeout entity, ObjectContext objectContext)
	{
		return new CadWipeoutWriterWithClipping(ms, entity, objectContext);
	}
	
	@Override
	public CadObjectBase2 createEntityWriter(CadBitStream ms, CadWipeoutVariables entity, ObjectContext objectContext)
	{
		return new CadWipeoutEntityWriter(ms, entity, objectContext);
	}
	
	/**
	 * Produces the whole DWG file. Section payloads are filled first, in a fixed order;
	 * table.finishSections() closes them, and only then is anything written to the output. Any
	 * RuntimeException raised on the way, including a NullPointerException or ClassCastException
	 * from the steps below, is caught and rethrown wrapped in ParseException2.
	 */
	@Override
	public void write()
	{
		try
		{
			// The context is given its signature string before ReaderContextBuilder receives it,
			// so the document the builder exposes is created with that signature already set.
			ReaderContext context = new ReaderContext();
			context.setSignature("AcFssFcAJMB");
			ReaderContextBuilder contextBuilder = new ReaderContextBuilder(this.settings);
			contextBuilder.setContext(context);
			// contextBuilder.getDocument() is the state shared by the whole method: the section
			// table, CadDocumentBuilder, SectionDataWriter, HeaderBytesBuilder and the page,
			// file-header and handles writers all receive it.
			SectionTableWriter table = new SectionTableWriter(contextBuilder.getDocument());
			// Slot 9 is filled here only when the header carries a summary-info wrapper; when it
			// is null no summary section is produced by this step.
			if (getImage().getHeader().getPropertiesSummaryInfoWrapper() != null)
			{
				CadBitStream temp = new CadBitStream();
				NullSafeSummaryInfoWriter writer = new NullSafeSummaryInfoWriter(temp, getImage(), this.settings);
				writer.write();
				// Every packed section goes through CadBitPacker.pack with the written bits and
				// the same 0L second argument; only slots 4 and 6 below are stored without
				// packing.
				table.setSection(9, CadBitPacker.pack(temp.getWrittenBits(), 0L));
			}
			// Unlike the optional sections around it, the document-info section in slot 10 is
			// written unconditionally.
			CadBitStream tm = new CadBitStream();
			DocumentInfoWriter documentInfoWriter = new DocumentInfoWriter(tm, this.getImage(), this.settings);
			documentInfoWriter.write();
			table.setSection(10, CadBitPacker.pack(tm.getWrittenBits(), 0L));
			// Slot 11 holds app info and is skipped when the header has none.
			if (getImage().getHeader().getAppInfo() != null)
			{
				CadBitStream temp = new CadBitStream();
				AppInfoWriter appInfoSectionWriter = new AppInfoWriter(temp, this.getImage(), this.settings);
				appInfoSectionWriter.write();
				table.setSection(11, CadBitPacker.pack(temp.getWrittenBits(), 0L));
			}
			// The && stops evaluation when getVbaProject() is null, so a missing project is
			// skipped without an exception; a project whose VBA data has length 0 is also skipped,
			// leaving slot 15 unset.
			if (getImage().getVbaProject() != null && getImage().getVbaProject().getVbaData().length > 0)
			{
				CadBitStream temp = new CadBitStream();
				VbaProjectWriter vbaProjectWriter = new VbaProjectWriter(temp, this.getImage(), this.settings);
				vbaProjectWriter.write();
				table.setSection(15, CadBitPacker.pack(temp.getWrittenBits(), 0L));
			}
			// The class section goes to slot 2, ahead of the class lookup table in slot 3.
			CadBitStream temp = new CadBitStream();
			ClassSectionWriter writer = new ClassSectionWriter(temp, this.getImage(), this.settings);
			writer.write();
			table.setSection(2, CadBitPacker.pack(temp.getWrittenBits(), 0L));
			// This one LookupTable instance is used both for the class table in slot 3 and by
			// CadDocumentBuilder when building objects, so both sections are based on the same
			// class entries.
			LookupTable lookupTable = buildClassTable();
			// The writer is given null as its first argument and writes into a fresh CadBitStream;
			// the bits stored in slot 3 are then read from its Writer buffer, not from a local
			// stream.
			ClassTableWriter classSectionWriter = new ClassTableWriter(null, lookupTable, this.settings);
			classSectionWriter.write(new CadBitStream());
			table.setSection(3, CadBitPacker.pack(classSectionWriter.Writer.getBuffer().getWrittenBits(), 0L));
			// tm is reassigned to a new stream before each reuse, so bits from the document-info
			// section are not carried into the object section.
			tm = new CadBitStream();
			// Builds all objects into tm, using the shared document and lookup table; the packed
			// result becomes slot 7.
			new CadDocumentBuilder(this.getImage(), tm, contextBuilder.getDocument(), lookupTable, this.settings).buildObjects();
			table.setSection(7, CadBitPacker.pack(tm.getWrittenBits(), 0L));
			// The header section is taken from createWriter(), so replacing that override changes
			// what ends up in slot 1.
			HeaderWriterBase headerSectionWriter = createWriter();
			headerSectionWriter.write();
			table.setSection(1, CadBitPacker.pack(headerSectionWriter.getBuffer().getWrittenBits(), 0L));
			// Built from the document's sections after the object and header sections have been
			// produced; its data is stored in slot 4 as is.
			SectionDataWriter sectionDataWriter = new SectionDataWriter(contextBuilder.getDocument().getSections());
			sectionDataWriter.write();
			table.setSection(4, sectionDataWriter.getData());
			// The entry count is read from the shared document at this point in the sequence,
			// after objects and section data are done, and the resulting bytes go unpacked into
			// slot 6.
			table.setSection(6, new HeaderBytesBuilder(this.getImage(), contextBuilder.getDocument().getEntries().size(), this.settings).buildHeaderBytes());
			tm = new CadBitStream();
			// A single text record made from StringUtils.DEFAULT_VALUE and the short 1 fills slot
			// 5.
			ForcedTextRecordWriter textWriter = new ForcedTextRecordWriter(tm, StringUtils.DEFAULT_VALUE, (short) 1, this.settings);
			textWriter.write();
			table.setSection(5, CadBitPacker.pack(tm.getWrittenBits(), 0L));
			tm = new CadBitStream();
			// Version information from HeaderVersionWriter fills slot 8.
			HeaderVersionWriter versionInfoWriter = new HeaderVersionWriter(tm, this.settings);
			versionInfoWriter.write();
			table.setSection(8, CadBitPacker.pack(tm.getWrittenBits(), 0L));
			// Extra sections stored on the image as key/value pairs are copied in after the
			// built-in ones, so a pair whose key equals an earlier slot number is handed to
			// setSection again for that slot.
			Iterator iterator = this.getImage().getPairs().iterator();
			try
			{
				while (iterator.hasNext())
				{
					// The raw iterator forces these casts; a key that is not an Integer or a value
					// that is not a byte array throws ClassCastException, which the outer catch
					// wraps.
					KeyValuePair2 pair = (KeyValuePair2) iterator.next();
					// Pairs with a null value are skipped, so they leave their slot as it was.
					if (pair.getValue() == null)
					{
						continue;
					}
					table.setSection((Integer) pair.getKey(), (byte[]) pair.getValue());
				}
			}
			finally
			{
				// The iterator is disposed only if it implements Disposable, and the finally block
				// does this even when a cast or setSection throws inside the loop.
				if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
			// Closes all section payloads; the output writers below depend on the sections being
			// complete.
			table.finishSections();
			// Output is written in a fixed order: page data, file header, section table, section
			// pages and handles, all to the same stream.getOutput().
			new PageDataWriter(this.stream.getOutput(), contextBuilder.getDocument()).write();
			new FileHeaderWriter(this.stream.getOutput(), contextBuilder.getDocument(), this.settings).write();
			table.writeSectionTable();
			table.writeSectionPages();
			new HandlesSectionWriter(this.stream.getOutput(), contextBuilder.getDocument()).write();
			// The CRC pass reads back what the preceding writers put on the output, using the
			// header's AcadVersion, so it has to run after all of them.
			EntityCrcFixer entityCrcFixer = new EntityCrcFixer(this.stream.getOutput().toInputStream(), this.getImage().getHeader().getAcadVersion());
			entityCrcFixer.write();
			// The DWG file header is written last, after the CRC pass, and receives the context
			// builder rather than just its document.
			new DwgFileHeaderWriter(this.stream.getOutput(), getImage(), contextBuilder).write();
		}
		catch (RuntimeException e)
		{
			// The RuntimeException is kept as the cause, so its details stay available through the
			// wrapping ParseException2.
			throw new ParseException2("Cannot process writing. Error details: ", e);
		}
	}
	
	/**
	 * Copies every class entity of the image into a new LookupEntry, in the order
	 * getClassEntities() yields them; an image with no class entities gives an empty table.
	 */
	private LookupTable buildClassTable()
	{
		LookupTable table = new LookupTable();
		for (CadClassEntity entity : getImage().getClassEntities())
		{
			LookupEntry entry = new LookupEntry();
			entry.setName(entity.getName());
			entry.setCppName(entity.getCppName());
			entry.setApplicationName(entity.getApplicationName());
			// The cast narrows the capabilities flag to short; for a wider integer type only the
			// low 16 bits survive, so 65537 would be stored as 1.
			entry.setProxyCapabilitiesFlag((short) entity.getProxyCapabilitiesFlag());
			entry.setClassNumber(entity.getClassnum());
			entry.setDwgVersion(entity.getDwgVer());
			entry.setItemClassId(entity.getItemClassId());
			entry.setMaintenanceRelease(entity.getMaintenanceRelease());
			entry.setCountForCustomClass(entity.getCountForCustomClass());
			// The custom-class flag is derived rather than copied: a count of 3 gives true, while
			// 0 or any negative count gives false.
			entry.setCustomClass(entity.getCountForCustomClass() > 0);
			table.addItem(entry);
		}
		return table;
	}
}
