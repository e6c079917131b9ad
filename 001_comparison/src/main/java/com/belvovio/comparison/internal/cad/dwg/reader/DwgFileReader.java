/*
 * Parses a drawing file into a CadDocumentContext and supplies the concrete readers, codecs and
 * writers that the parsing machinery uses for each object kind. read2 drives the parse in a fixed
 * order: the file header reader fills a DocumentModel from the raw input, the entity loader then
 * loads objects from that model's document, and after that each named section that is present is
 * handed to its own reader or stored as raw bytes in the context's item store. The remaining
 * methods override ObjectFactory hooks, so a subclass can change how one object kind is parsed by
 * overriding only that one method. Most of them build a new CAD object and wrap it in a reader
 * together with docVersion and layerSet; the table-record factories pass a fixed integer in place
 * of docVersion. State shared across instances lives in one static StringMap returned by
 * getSharedState.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.progress.ProgressListener;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.errors.ParseException2;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.cad.objects.RasterVariables;
import com.belvovio.comparison.internal.cad.objects.SortentsTable;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.cad.objectreaders.CadBlockWithRefs;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedBlockReferenceReader;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedCircleReader;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedColorEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadEntityLoader;
import com.belvovio.comparison.internal.cad.objectreaders.EncodedTextEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.DgnUnderlayRecordReader;
import com.belvovio.comparison.internal.cad.objectreaders.TwoLineAngularDimensionEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.AngularDimensionEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.ArcLengthDimensionEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.DiametricDimensionEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.JoggedDimensionTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.RotatedDimensionTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.OrdinateDimensionTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.RadialDimensionTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.DimensionBaseHandler;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.AttDefEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.AttribBaseEntity;
import com.belvovio.comparison.internal.cad.objectreaders.BlockTableEntityWithStrings;
import com.belvovio.comparison.internal.cad.objectreaders.BlockEntityWithExplodability;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.AlignedDimensionReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.HatchEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.StreamRecordReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.StreamRecordReaderImpl;
import com.belvovio.comparison.internal.cad.objectreaders.DgnUnderlayObject;
import com.belvovio.comparison.internal.cad.objectreaders.DictionaryWithTextEntries;
import com.belvovio.comparison.internal.cad.objectreaders.DictionaryVarWithTextEntries;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.DictionaryWithDefaultObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.DimAssocEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.DimStyleExtendedHandler;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.LayoutObjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.LeaderReaderBase;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.LeaderEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.LineEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadLineTypeTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.DimensionStyleTableStrings;
import com.belvovio.comparison.internal.cad.objectreaders.DwfUnderlayAltEntity;
import com.belvovio.comparison.internal.cad.objectreaders.DwfUnderlayDefinitionAltEntity;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedBlockNameEntity;
import com.belvovio.comparison.internal.cad.objectreaders.CadFieldListTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadFieldUnicodeReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadGroupUnicodeReader;
import com.belvovio.comparison.internal.cad.objectreaders.Face3DReader;
import com.belvovio.comparison.internal.cad.objectreaders.MeshReaderAlt;
import com.belvovio.comparison.internal.cad.objectreaders.Ole2FrameAltReader;
import com.belvovio.comparison.internal.cad.objectreaders.MLeaderContextReader;
import com.belvovio.comparison.internal.cad.objectreaders.MLeaderCodecExtended;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectSectionReaderVariant;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectSectionReader;
import com.belvovio.comparison.internal.cad.objectreaders.PdfUnderlayDefinitionObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.PdfUnderlayEntityObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.PersSubentManagerTextObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.LwPolylineReader;
import com.belvovio.comparison.internal.cad.objectreaders.RasterImageReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.InsertEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.LineTypeTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.LayerTableTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.LayerTextRecord;
import com.belvovio.comparison.internal.cad.objectreaders.MTextEntity;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedMaterialTextObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.RasterVariablesObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.DictionaryEntryTextObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.RayEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.RegionEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.ScaleObjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.SectionViewStyleReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.SeqendReader;
import com.belvovio.comparison.internal.cad.objectreaders.HookedShapeObject;
import com.belvovio.comparison.internal.cad.objectreaders.HookedBoolFlagEntity;
import com.belvovio.comparison.internal.cad.objectreaders.HookedInsertObject;
import com.belvovio.comparison.internal.cad.objectreaders.MLeaderObject;
import com.belvovio.comparison.internal.cad.objectreaders.MLeaderTextObject;
import com.belvovio.comparison.internal.cad.objectreaders.CadMLeaderBase;
import com.belvovio.comparison.internal.cad.objectreaders.CadMLeaderAttachment;
import com.belvovio.comparison.internal.cad.objectreaders.CadMultiLineAltText;
import com.belvovio.comparison.internal.cad.objectreaders.MLineStyleObjectR18Handler;
import com.belvovio.comparison.internal.cad.objectreaders.PolylineWithVertices;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.TextObjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.ToleranceEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.TraceEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.UcsTableTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.Solid3DTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.SolidTextHandler;
import com.belvovio.comparison.internal.cad.objectreaders.PlotSettingsShadeHandleHandler;
import com.belvovio.comparison.internal.cad.objectreaders.PointTextHandler;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.Polyline3DEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.TableContentReaderV2;
import com.belvovio.comparison.internal.cad.objectreaders.TableStyleObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.ViewportGridReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadViewTableBasic;
import com.belvovio.comparison.internal.cad.objectreaders.CadVisualStyleExtended;
import com.belvovio.comparison.internal.cad.objectreaders.CadVloObjectExtended;
import com.belvovio.comparison.internal.cad.objectreaders.UcsTableGuardedReader;
import com.belvovio.comparison.internal.cad.objectreaders.SpatialFilterGuardedReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.SplineEntityReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.StyleTableReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.StyleTableTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.ViewportObjectR2007;
import com.belvovio.comparison.internal.cad.objectreaders.AcadEvaluationGraphObject;
import com.belvovio.comparison.internal.cad.objectreaders.CadXRecordTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadRasterImageDefTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadVportTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadWipeoutTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadXLineTextReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.VportTableObjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.VbaProjectObjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.Vertex2DReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadVertexStringRecord;
import com.belvovio.comparison.internal.cad.objectreaders.CadViewTableRecordStrings;
import com.belvovio.comparison.internal.cad.objectreaders.CadAcshCylinderStringRecord;
import com.belvovio.comparison.internal.cad.objectreaders.CadAcshPyramidStringRecord;
import com.belvovio.comparison.internal.cad.objectreaders.SphereReaderWithText;
import com.belvovio.comparison.internal.cad.objectreaders.TorusReaderWithText;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectReaderBase;
import com.belvovio.comparison.internal.cad.objectreaders.CadTableEntityReader;
import com.belvovio.comparison.internal.cad.objectreaders.CadAcshBoxTextReader;
import com.belvovio.comparison.internal.cad.objectreaders.AcshConeReader;
import com.belvovio.comparison.internal.cad.objectreaders.Assoc2dConstraintGroupHandleReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocValueDependencyStreamReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocVariableStreamReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocNetworkHandleReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocDependencyHandleReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocGeomDependencyHandleReader;
import com.belvovio.comparison.internal.cad.objectreaders.AssocPersSubentManagerSubReader;
import com.belvovio.comparison.internal.cad.objectreaders.WedgeClassReader;
import com.belvovio.comparison.internal.cad.objectreaders.AppIdRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.AppIdTableObjectReader;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedRasterImageDefEntity;
import com.belvovio.comparison.internal.cad.objectreaders.RasterImageDefReactorObjectWithText;
import com.belvovio.comparison.internal.cad.objectreaders.RasterImageObjectWithText;
import com.belvovio.comparison.internal.cad.objectreaders.ArcDataReader;
import com.belvovio.comparison.internal.cad.objectreaders.ExtendedEllipseEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders.SortentsTableReader;
import com.belvovio.comparison.internal.cad.objectreaders.AcshHistoryObjectWithText;
import com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds.SkyLightBackgroundStreamReader;
import com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds.SolidBackgroundStreamReader;
import com.belvovio.comparison.internal.cad.engine.core.dwg.backgrounds.GradientBackgroundStreamReader;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.cad.objectwriters.DwgFlagTripleWriter;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.RevolvedSurfaceReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.ExtrudedSurfaceReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.LoftedSurfaceReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.SweptSurfaceReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.PlaneSurfaceEntity;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.WipeoutClipReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.SizedEntity;
import com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders.ProxyEntity;
import com.belvovio.comparison.internal.c.a.cd.f.dwgappinfo.AppInfoReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.xdata.CadColorReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.xdata.CadColorRgbReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.xdata.CadXdataReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.Utf16XdataReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.ByteRecordSourceReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.LookupTable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.records.RecordSourceReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.prototype.PrototypeReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.prototype.PrototypeWriter;
import com.belvovio.comparison.internal.cad.header.CadHeaderReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.header.CadHeaderVariablesReader;
import com.belvovio.comparison.internal.c.a.cd.f.stringrecords.PrefixedStringReader;
import com.belvovio.comparison.internal.c.a.cd.f.stringrecords.Utf16StringReader;
import com.belvovio.comparison.internal.imaging.core.summaryinfo.UnicodeSummaryInfoCodec;
import com.belvovio.comparison.internal.c.a.cd.f.vbaproject.VbaProjectReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.preview.PreviewReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.auxheader.AuxHeaderReader;
import com.belvovio.comparison.internal.core.lib.cad.engine.headerdata.DwgHeaderReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.document.RecordEntry;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.document.DocumentModel;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.document.EntityFilter;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.document.LayerSet;
import com.belvovio.comparison.internal.cad.dwg.read.FileHeaderReader;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.collections.StringMap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2LineAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadEvaluationGraph;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcidBlockReferenceEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshBoxClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshConeClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshCylinderClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshPyramidClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshSphereClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshTorusClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshWedgeClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAngularDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArcLengthDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionOrdinate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDwfUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEmbeddedImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadJoggedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLoftedSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMultiLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOle2Frame;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRadialDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDefReactor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadShape;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSkyLightBackGround;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSweptSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTrace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVbaProject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssoc2dConstraintGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocGeomDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocNetwork;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocValueDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocVariable;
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.revhistory.RevHistoryReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Maps each object kind to a concrete reader class; a subclass can change the reader for one kind
 * by overriding its factory method, without touching read2 or the other factories.
 */
public class DwgFileReader extends ObjectFactory
{
	/**
	 * Created once, when the class is initialised, and held in a static field, so every
	 * DwgFileReader instance sees the same map and its entries remain from one read to the next
	 * for as long as the class stays loaded.
	 */
	private static StringMap sharedState = new StringMap();

	/**
	 * Hands the parent class the static map rather than a per-instance one, so anything the parent
	 * stores through this hook is visible to all readers of this class.
	 */
	@Override
	protected StringMap getSharedState()
	{
		// Returns the same instance on every call; callers share it rather than receiving a fresh
		// map.
		return sharedState;
	}
	
	// Reads the file structure and objects, then each optional named section that is present.
	@Override
	public void read2(InputSource2 data, CadDocumentContext context, LayerSet layerSet, ProgressListener p)
	{
	    // The model wraps the caller's layerSet, and only the file header reader, the entity
	    // loader and the AppInfo reader receive it; the other section readers get just the payload
	    // bytes plus the context or the layerSet.
	    DocumentModel model = new DocumentModel(layerSet);
	    // One try block covers every step, so a RuntimeException from any reader stops all
	    // remaining sections; a bad optional section fails the whole read instead of being
	    // skipped.
	    try
	    {
	        // Runs first and is the only step that touches the raw input; every later step works
	        // only from what the model's document holds once this returns.
	        new FileHeaderReader(data, model).read();
	        // Loads objects using the model's document and entity filter and reports progress to
	        // p; it runs before any named section is looked at, so objects are loaded even when
	        // the file has none of the optional sections.
	        new CadEntityLoader(model.getDocument(), context, model.getEntityFilter()).load(p);

	        // A section that is absent comes back as null and its block is skipped; every block
	        // below repeats this lookup and null check and reuses the same section variable.
	        RecordEntry section = model.getDocument().getSections().getSection("AcDb:Header");
	        if (section != null)
	        {
	        	// Header bytes go through the overridable createHeaderReader, which in this class
	        	// returns CadHeaderVariablesReader, so a subclass can swap the header parser
	        	// without editing read2.
	        	CadHeaderReader headerReader  = createHeaderReader(section.getPayload().getBytes(), context, layerSet);
	            headerReader.read();
	        }
	        // Runs whether or not the header section was present and only after the header step,
	        // so the context always receives the document's header object, in whatever state the
	        // earlier steps left it.
	        context.setHeader(model.getDocument().getHeader());
	        // The summary-info section is looked up by name twice, once for the test and once for
	        // the payload, instead of going through the section variable; both calls use the same
	        // key.
	        if (model.getDocument().getSections().getSection("AcDb:SummaryInfo") != null)
	        {
	            // Only the payload bytes and the context reach the codec; the model is not passed.
	            new UnicodeSummaryInfoCodec(model.getDocument().getSections().getSection("AcDb:SummaryInfo").getPayload().getBytes(), context).read();
	        }
	        // Of the named sections, AppInfo is the only one whose reader also gets the model.
	        section = model.getDocument().getSections().getSection("AcDb:AppInfo");
	        if (section != null)
	        {
	            new AppInfoReader(section.getPayload().getBytes(), context, model).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:RevHistory");
	        if (section != null)
	        {
	        	// The reader is obtained from the static RevHistoryReader.a call with the payload
	        	// and context, then read, instead of being built with a constructor like the other
	        	// section readers.
	        	RevHistoryReader.a(section.getPayload().getBytes(), context).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:AcDsPrototype_1b");
	        if (section != null)
	        {
	        	// The payload is read into a local so the same array can be both stored and
	        	// parsed.
	        	byte[] bytes = section.getPayload().getBytes();
	        	// The raw bytes go into the context's items under key 14 before parsing starts, so
	        	// they stay available next to the parsed result; if parsing throws, they are
	        	// already stored when the ParseException2 propagates.
	        	context.getItems().addItem(Integer.valueOf(14), bytes);
	            PrototypeReader prototypeReader = new PrototypeReader(bytes, context);
	            // read() must come before getResult below, because the writer is fed whatever the
	            // reader holds at that point.
	            prototypeReader.read();
	            // Writes the parsed prototype result back through the same context the reader
	            // used; moving this above read() would pass on a result taken before parsing.
	            PrototypeWriter.write(context, prototypeReader.getResult());
	        }
	        section = model.getDocument().getSections().getSection("AcDb:VBAProject");
	        if (section != null)
	        {
	            new VbaProjectReader(section.getPayload().getBytes(), context).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:Preview");
	        if (section != null)
	        {
	            new PreviewReader(section.getPayload().getBytes(), context).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:AuxHeader");
	        if (section != null)
	        {
	            // The AuxHeader reader is given the layerSet instead of the context, so whatever
	            // it produces goes through the layer set and not directly into the context.
	            new AuxHeaderReader(section.getPayload().getBytes(), layerSet).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:ObjFreeSpace");
	        if (section != null)
	        {
	            // The ObjFreeSpace payload is handed to DwgHeaderReader with the layerSet, the
	            // same shape of call as the AuxHeader step just above.
	            new DwgHeaderReader(section.getPayload().getBytes(), layerSet).read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:Template");
	        if (section != null)
	        {
	        	// Goes through the overridable createTemplateReader, which here returns
	        	// Utf16StringReader; a subclass can read this section with a different string
	        	// reader.
	        	PrefixedStringReader templateReader = createTemplateReader(section.getPayload().getBytes());
	        	templateReader.read();
	        }
	        section = model.getDocument().getSections().getSection("AcDb:AppInfoHistory");
	        if (section != null)
	        {
	        	// Stored as raw bytes under key 12 with no parsing; keys 12, 13 and 14 are the
	        	// three item keys this method writes.
	        	context.getItems().addItem(Integer.valueOf(12), section.getPayload().getBytes());
	        }
	        section = model.getDocument().getSections().getSection("AcDb:FileDepList");
	        if (section != null)
	        {
	        	// Also stored unparsed, under key 13, so a later consumer of the context's items
	        	// receives these bytes exactly as they appear in the section.
	        	context.getItems().addItem(Integer.valueOf(13), section.getPayload().getBytes());
	        }
	    }
	    catch (RuntimeException ex)
	    {
	        // Wraps every runtime failure into ParseException2, whose message is the fixed
	        // corruption text followed by the original exception's message, joined by
	        // StringUtils.join.
	        throw new ParseException2(StringUtils.join(new String[] { "Cannot process loading further due to incorrect file format structure, may be file is corrupted. ", ex.getMessage() }));
	    }
	}
	
	@Override
    public ObjectReaderBase createBlockTableObject(int docVersion, LayerSet layerSet)
    {
        // Ignores docVersion and passes the fixed value 49 where most readers here receive
        // docVersion; createBlockTableRecordObject further down wraps the same CadBlockTableObject
        // type but passes 48 to a different reader.
        return new BlockEntityWithExplodability(new CadBlockTableObject(), 49, layerSet);
    }
	
    @Override
    public ObjectSectionReader createObjectSectionReader(LongBitArray dataStream, CadObjectFactory cadObjectFactory, LookupTable lookupTable, EntityFilter entityFilter, LayerSet layerSet)
    {
        // Forwards all five arguments in order; choosing the ObjectSectionReaderVariant subtype
        // instead of the base ObjectSectionReader is the only decision made here.
        return new ObjectSectionReaderVariant(dataStream, cadObjectFactory, lookupTable, entityFilter, layerSet);
    }
    
    @Override
    public RecordSourceReader createRecordSourceReader(byte[] value, LookupTable lookupTable, LayerSet layerSet)
    {
    	// The byte-array source reader resolves through the same lookup table and layer set it is
    	// given, with no other setup.
    	return new ByteRecordSourceReader(value, lookupTable, layerSet);
    }
    
    @Override
    public CadHeaderReader createHeaderReader(byte[] payload, CadDocumentContext ctx, LayerSet layerSet)
    {
    	// read2 calls this with the AcDb:Header payload; the reader it returns parses against the
    	// context and layerSet passed alongside.
    	return new CadHeaderVariablesReader(payload, ctx, layerSet);
    }
    
    @Override
    public PrefixedStringReader createTemplateReader(byte[] value)
    {
    	// read2 calls this with the AcDb:Template payload; the reader is built on the bytes alone,
    	// with no context or layer set.
    	return new Utf16StringReader(value);
    }
    
    @Override
    public ObjectReaderBase createVportTableObject(int docVersion, LayerSet layerSet)
    {
        // Passes docVersion through, while createVportRecordObject below wraps the same
        // CadVportTableObject type but passes the fixed value 64 instead.
        return new VportTableObjectReader(new CadVportTableObject(), docVersion, layerSet);
    }
    
    @Override
    public MLeaderContextReader createMLeaderContextReader(CadMLeader obj, LayerSet layerSet) {
        // Builds no new object; the reader works on the context data of the CadMLeader passed in,
        // so obj must not be null, or getContextData throws NullPointerException, and docVersion
        // is not involved.
        return new MLeaderCodecExtended(obj.getContextData(), layerSet);
    }
    
    @Override
    public ObjectReaderBase createRasterImageDefObject(int docVersion, LayerSet layerSet)
    {
        // The object comes from the static CadRasterImageDef.a call, while
        // createRasterImageDefTextObject below wraps a constructed CadRasterImageDef in a
        // different reader.
        return new ExtendedRasterImageDefEntity(CadRasterImageDef.a(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRasterImageDefReactorObject(int docVersion, LayerSet layerSet)
    {
        // A new reactor object on each call, so readers made by separate calls never fill the same
        // instance.
        return new RasterImageDefReactorObjectWithText(new CadRasterImageDefReactor(), docVersion, layerSet);
    }
    
    @Override
    public  ObjectReaderBase createRasterImageDataObject(int docVersion, LayerSet layerSet)
    {
        // The data object comes from the static CadRasterImageData.a call, the same pattern as the
        // raster image definition factory above.
        return new RasterImageObjectWithText(CadRasterImageData.a(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRasterVariablesObject(int docVersion, LayerSet layerSet)
    {
        // Pairs a new RasterVariables with the vendor reader, forwarding docVersion and layerSet.
        return new RasterVariablesObjectReader(new RasterVariables(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRasterImageDefTextObject(int docVersion, LayerSet layerSet)
    {
        // Same object type as createRasterImageDefObject but a new instance and a text-based
        // reader, so which of the two factories the caller picks decides the parsing path.
        return new CadRasterImageDefTextReader(new CadRasterImageDef(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createUcsTableObject(int docVersion, LayerSet layerSet)
    {
        // The guarded reader is used for the table object, while createUcsTableRecordObject uses
        // UcsTableTextHandler with the fixed value 62 for the same type.
        return new UcsTableGuardedReader(new CadUcsTableObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTextObject(int docVersion, LayerSet layerSet)
    {
        // A new CadText for each call, read by the vendor text reader with docVersion forwarded.
        return new TextObjectReader(new CadText(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createViewTableObject(int docVersion, LayerSet layerSet)
    {
        // createViewRecordObject below wraps the same CadViewTableObject type but passes 60
        // instead of docVersion.
        return new CadViewTableBasic(new CadViewTableObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createMTextObject(int docVersion, LayerSet layerSet)
    {
        // MText objects go to MTextEntity, a separate reader from the plain text reader above.
        return new MTextEntity(new CadMText(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase create3DFaceObject(int docVersion, LayerSet layerSet)
    {
        // A new Cad3DFace on each call, read by Face3DReader.
        return new Face3DReader(new Cad3DFace(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAttDefObject(int docVersion, LayerSet layerSet)
    {
        // Attribute definitions use the vendor reader, whereas attributes in the next factory use
        // a different reader class.
        return new AttDefEntityReader(new CadAttDef(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAttribObject(int docVersion, LayerSet layerSet)
    {
        // Attributes go to AttribBaseEntity over a new CadAttrib.
        return new AttribBaseEntity(new CadAttrib(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcidBlockReferenceObject(int docVersion, LayerSet layerSet)
    {
        // Block references are read by ExtendedBlockReferenceReader with docVersion forwarded.
        return new ExtendedBlockReferenceReader(new CadAcidBlockReferenceEntity(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createArcObject(int docVersion, LayerSet layerSet)
    {
        // The arc object comes from the static CadArc.c call instead of a constructor.
        return new ArcDataReader(CadArc.c(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createEllipseObject(int docVersion, LayerSet layerSet)
    {
        // The ellipse object comes from the static CadEllipse.g call.
        return new ExtendedEllipseEntity(CadEllipse.g(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createHatchObject(int docVersion, LayerSet layerSet)
    {
        // Hatches use the vendor reader over a new CadHatch.
        return new HatchEntityReader(new CadHatch(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createFieldListObject(int docVersion, LayerSet layerSet)
    {
    	// Field lists and fields, in the next factory, each get their own reader class and a new
    	// object.
    	return new CadFieldListTextReader(new CadFieldList(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createFieldObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadField for each call, read by CadFieldUnicodeReader.
    	return new CadFieldUnicodeReader(new CadField(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createGroupObject(int docVersion, LayerSet layerSet)
    {
        // Groups get a new CadGroup, read by CadGroupUnicodeReader.
        return new CadGroupUnicodeReader(new CadGroup(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRasterImageObject(int docVersion, LayerSet layerSet)
    {
        // RasterImageReader serves both raster images and embedded images; here the object comes
        // from the static CadRasterImage.d call.
        return new RasterImageReader(CadRasterImage.d(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createEmbeddedImageObject(int docVersion, LayerSet layerSet)
    {
    	// Same reader class as createRasterImageObject; only the object differs, taken from the
    	// static CadEmbeddedImage.c call.
    	return new RasterImageReader(CadEmbeddedImage.c(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPointObject(int docVersion, LayerSet layerSet)
    {
        // Points are read by PointTextHandler over a new CadPoint.
        return new PointTextHandler(new CadPoint(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPlotSettingsObject(int docVersion, LayerSet layerSet)
    {
    	// Plot settings get a new CadPlotSettings, read by PlotSettingsShadeHandleHandler.
    	return new PlotSettingsShadeHandleHandler(new CadPlotSettings(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase create2DVertexObject(int docVersion, LayerSet layerSet)
    {
        // 2D vertices use the vendor Vertex2DReader, whereas the three vertex kinds that follow
        // share CadVertexStringRecord.
        return new Vertex2DReader(new Cad2DVertex(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase create3DVertexObject(int docVersion, LayerSet layerSet)
    {
    	// 3D vertices share CadVertexStringRecord with the next two factories; the object type
    	// passed in is what tells the three apart.
    	return new CadVertexStringRecord(new Cad3DVertex(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPolygonMeshVertexObject(int docVersion, LayerSet layerSet)
    {
    	// Same reader class as for 3D vertices, given a polygon-mesh vertex object.
    	return new CadVertexStringRecord(new CadPolygonMeshVertex(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPolyFaceMeshVertexObject(int docVersion, LayerSet layerSet)
    {
    	// Same reader class again, given a poly-face mesh vertex object.
    	return new CadVertexStringRecord(new CadVertexPolyFaceMesh(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPolylineObject(int docVersion, LayerSet layerSet)
    {
        // Polylines go to PolylineWithVertices, while 3D polylines in the next factory use a
        // vendor reader.
        return new PolylineWithVertices(new CadPolyline(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPolyline3DObject(int docVersion, LayerSet layerSet)
    {
        // A new CadPolyline3D read by the vendor reader, with docVersion forwarded.
        return new Polyline3DEntityReader(new CadPolyline3D(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createMeshObject(int docVersion, LayerSet layerSet)
    {
        // Meshes are read by MeshReaderAlt over a new CadMesh.
        return new MeshReaderAlt(new CadMesh(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLwPolylineObject(int docVersion, LayerSet layerSet)
    {
        // Lightweight polylines have their own reader and object type, separate from the polyline
        // factories above.
        return new LwPolylineReader(new CadLwPolyline(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRayObject(int docVersion, LayerSet layerSet)
    {
        // The ray object comes from the static CadRay.c call.
        return new RayEntityReader(CadRay.c(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createCircleObject(int docVersion, LayerSet layerSet)
    {
        // The circle object comes from the static CadCircle.d call.
        return new ExtendedCircleReader(CadCircle.d(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPlaceholderObject(int docVersion, LayerSet layerSet)
    {
    	// Placeholder objects get a new PlaceholderObject2, read by HookedBoolFlagEntity.
    	return new HookedBoolFlagEntity(new PlaceholderObject2(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcadProxyEntityObject(int docVersion, LayerSet layerSet)
    {
    	// Proxy entities and proxy objects, in the next factory, use different reader classes and
    	// different object types.
    	return new ProxyEntity(new CadAcadProxyEntity(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createProxyObject(int docVersion, LayerSet layerSet)
    {
    	// Proxy objects are read by SizedEntity over a new ProxyObject.
    	return new SizedEntity(new ProxyObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createOrdinateDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Each dimension kind, from here through the jogged dimension, pairs a new dimension
        // object of its own type with a dedicated reader class.
        return new OrdinateDimensionTextHandler(new CadDimensionOrdinate(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRotatedDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Rotated dimensions use RotatedDimensionTextHandler.
        return new RotatedDimensionTextHandler(new CadRotatedDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAlignedDimensionObject(int docVersion, LayerSet layerSet)
    {
    	// Aligned dimensions are read by the vendor reader rather than a local class.
    	return new AlignedDimensionReader(new CadAlignedDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAngularDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Angular dimensions; the two-line angular kind below has its own object type and reader.
        return new AngularDimensionEntityReader(new CadAngularDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTwoLineAngularDimensionObject(int docVersion, LayerSet layerSet)
    {
    	// A new Cad2LineAngularDimension for each call.
    	return new TwoLineAngularDimensionEntityReader(new Cad2LineAngularDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRadialDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Radial dimensions use RadialDimensionTextHandler.
        return new RadialDimensionTextHandler(new CadRadialDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDiametricDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Diametric dimensions use DiametricDimensionEntityReader.
        return new DiametricDimensionEntityReader(new CadDiametricDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createArcLengthDimensionObject(int docVersion, LayerSet layerSet)
    {
        // Arc-length dimensions use their own reader and object type.
        return new ArcLengthDimensionEntityReader(new CadArcLengthDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createJoggedDimensionObject(int docVersion, LayerSet layerSet)
    {
    	// Jogged dimensions close the run of dimension factories.
    	return new JoggedDimensionTextHandler(new CadJoggedDimension(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDimAssocObject(int docVersion, LayerSet layerSet)
    {
    	// Dimension associations are read by the vendor DimAssocEntityReader over a new
    	// CadDimAssoc.
    	return new DimAssocEntityReader(new CadDimAssoc(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createBlockTableRecordObject(int docVersion, LayerSet layerSet)
    {
    	// From here through createLayerRecordObject, each record factory ignores docVersion and
    	// passes a fixed integer in that slot, with a different value per table kind: 48 here,
    	// then 66, 68, 62, 56, 52, 64, 60 and 50. Editing one of these changes only what that
    	// reader receives as its second argument.
    	return new BlockTableEntityWithStrings(new CadBlockTableObject(), 48, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAppIdRecordObject(int docVersion, LayerSet layerSet)
    {
        // Passes 66; createAppIdTableObject further down wraps the same CadAppIdTableObject type
        // but forwards docVersion.
        return new AppIdRecord(new CadAppIdTableObject(), 66, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDimensionStyleRecordObject(int docVersion, LayerSet layerSet)
    {
        // Passes 68; createDimensionStyleTableObject further down forwards docVersion for the same
        // type.
        return new DimensionStyleTableStrings(new CadDimensionStyleTable(), 68, layerSet);
    }
    
    @Override
    public ObjectReaderBase createUcsTableRecordObject(int docVersion, LayerSet layerSet)
    {
    	// Passes 62 for the UCS record, in contrast to createUcsTableObject, which forwards
    	// docVersion.
    	return new UcsTableTextHandler(new CadUcsTableObject(), 62, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLineTypeRecordObject(int docVersion, LayerSet layerSet)
    {
    	// Passes 56; createLineTypeTableObject forwards docVersion with LineTypeTextReader
    	// instead.
    	return new CadLineTypeTextReader(new CadLineTypeTableObject(), 56, layerSet);
    }
    
    @Override
    public ObjectReaderBase createStyleRecordObject(int docVersion, LayerSet layerSet)
    {
        // Passes 52 to the vendor StyleTableReader, while createStyleTableObject uses
        // StyleTableTextReader with docVersion.
        return new StyleTableReader(new CadStyleTableObject(), 52, layerSet);
    }
    
    @Override
    public ObjectReaderBase createVportRecordObject(int docVersion, LayerSet layerSet)
    {
    	// Passes 64 for viewport records.
    	return new CadVportTextReader(new CadVportTableObject(), 64, layerSet);
    }
    
    @Override
    public ObjectReaderBase createViewRecordObject(int docVersion, LayerSet layerSet)
    {
        // Passes 60 for view records.
        return new CadViewTableRecordStrings(new CadViewTableObject(), 60, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLayerRecordObject(int docVersion, LayerSet layerSet)
    {
        // Passes 50; createLayerTableObject below forwards docVersion to LayerTextRecord for the
        // same CadLayerTable type.
        return new LayerTableTextReader(new CadLayerTable(), 50, layerSet);
    }
    
    @Override
    public ObjectReaderBase createBlockNameObject(int docVersion, LayerSet layerSet)
    {
        // This factory and the next both wrap a new CadBlockNameEntity, but in different reader
        // classes, so the caller's choice between them decides the parsing path.
        return new CadBlockWithRefs(new CadBlockNameEntity(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createExtendedBlockNameObject(int docVersion, LayerSet layerSet)
    {
        // Same object type as createBlockNameObject, read by ExtendedBlockNameEntity instead.
        return new ExtendedBlockNameEntity(new CadBlockNameEntity(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSeqendObject(int docVersion, LayerSet layerSet)
    {
        // Sequence-end markers get a new CadSeqend, read by the vendor SeqendReader.
        return new SeqendReader(new CadSeqend(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createShapeObject(int docVersion, LayerSet layerSet)
    {
        // Shapes are read by HookedShapeObject over a new CadShape.
        return new HookedShapeObject(new CadShape(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSkyLightBackgroundObject(int docVersion, LayerSet layerSet)
    {
    	// The sky-light, solid and gradient backgrounds each use a stream reader from the
    	// backgrounds package, each with its own object type.
    	return new SkyLightBackgroundStreamReader(new CadSkyLightBackGround(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSolidObject(int docVersion, LayerSet layerSet)
    {
        // Solids use SolidTextHandler, separate from the 3D solid reader further down.
        return new SolidTextHandler(new CadSolid(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSolidBackgroundObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadSolidBackground on each call.
    	return new SolidBackgroundStreamReader(new CadSolidBackground(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createGradientBackgroundObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadGradientBackground on each call.
    	return new GradientBackgroundStreamReader(new CadGradientBackground(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase create3DSolidObject(int docVersion, LayerSet layerSet)
    {
        // 3D solids are read by Solid3DTextHandler.
        return new Solid3DTextHandler(new Cad3DSolid(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocVariableObject(int docVersion, LayerSet layerSet)
    {
        // The association factories from here through the 2D constraint group each pair a new
        // association object with its own stream or handle reader.
        return new AssocVariableStreamReader(new CadAcDbAssocVariable(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocNetworkObject(int docVersion, LayerSet layerSet)
    {
        // Association networks use AssocNetworkHandleReader.
        return new AssocNetworkHandleReader(new CadAcDbAssocNetwork(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocDependencyObject(int docVersion, LayerSet layerSet)
    {
        // Plain dependencies use AssocDependencyHandleReader, distinct from the value and geometry
        // dependency readers.
        return new AssocDependencyHandleReader(new CadAcDbAssocDependency(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocValueDependencyObject(int docVersion, LayerSet layerSet)
    {
    	// Value dependencies are read with a stream reader rather than a handle reader.
    	return new AssocValueDependencyStreamReader(new CadAcDbAssocValueDependency(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocGeomDependencyObject(int docVersion, LayerSet layerSet)
    {
        // Geometry dependencies use AssocGeomDependencyHandleReader.
        return new AssocGeomDependencyHandleReader(new CadAcDbAssocGeomDependency(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssoc2dConstraintGroupObject(int docVersion, LayerSet layerSet)
    {
    	// 2D constraint groups use Assoc2dConstraintGroupHandleReader.
    	return new Assoc2dConstraintGroupHandleReader(new CadAcDbAssoc2dConstraintGroup(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshBoxObject(int docVersion, LayerSet layerSet)
    {
    	// The solid-primitive factories from here through the wedge each give a new primitive
    	// object to a reader dedicated to that primitive.
    	return new CadAcshBoxTextReader(new CadAcshBoxClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshConeObject(int docVersion, LayerSet layerSet)
    {
    	// Cones use AcshConeReader.
    	return new AcshConeReader(new CadAcshConeClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshCylinderObject(int docVersion, LayerSet layerSet)
    {
    	// Cylinders use CadAcshCylinderStringRecord.
    	return new CadAcshCylinderStringRecord(new CadAcshCylinderClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshPyramidObject(int docVersion, LayerSet layerSet)
    {
    	// Pyramids use CadAcshPyramidStringRecord.
    	return new CadAcshPyramidStringRecord(new CadAcshPyramidClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshSphereObject(int docVersion, LayerSet layerSet)
    {
    	// Spheres use SphereReaderWithText.
    	return new SphereReaderWithText(new CadAcshSphereClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshTorusObject(int docVersion, LayerSet layerSet)
    {
    	// Tori use TorusReaderWithText.
    	return new TorusReaderWithText(new CadAcshTorusClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshWedgeObject(int docVersion, LayerSet layerSet)
    {
    	// Wedges use WedgeClassReader.
    	return new WedgeClassReader(new CadAcshWedgeClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRegionObject(int docVersion, LayerSet layerSet)
    {
        // Regions are read by the vendor RegionEntityReader.
        return new RegionEntityReader(new CadRegion(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSplineObject(int docVersion, LayerSet layerSet)
    {
        // Splines are read by the vendor SplineEntityReader.
        return new SplineEntityReader(new CadSpline(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createToleranceObject(int docVersion, LayerSet layerSet)
    {
        // Tolerances are read by the vendor ToleranceEntityReader.
        return new ToleranceEntityReader(new CadTolerance(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTraceObject(int docVersion, LayerSet layerSet)
    {
        // Traces are read by the vendor TraceEntityReader.
        return new TraceEntityReader(new CadTrace(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createInsertObject(int docVersion, LayerSet layerSet)
    {
        // This factory and createInsertObjectEntity both wrap a new CadInsertObject; this one uses
        // the vendor InsertEntityReader.
        return new InsertEntityReader(new CadInsertObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createInsertObjectEntity(int docVersion, LayerSet layerSet)
    {
        // Same object type as createInsertObject, read by HookedInsertObject instead.
        return new HookedInsertObject(new CadInsertObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createMultiLineObject(int docVersion, LayerSet layerSet)
    {
        // Multilines are read by CadMultiLineAltText over a new CadMultiLine.
        return new CadMultiLineAltText(new CadMultiLine(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLineObject(int docVersion, LayerSet layerSet)
    {
        // The line object comes from the static CadLine.c call.
        return new LineEntityReader(CadLine.c(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createXLineObject(int docVersion, LayerSet layerSet)
    {
        // The construction-line object comes from the static CadXLine.c call.
        return new CadXLineTextReader(CadXLine.c(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAppIdTableObject(int docVersion, LayerSet layerSet)
    {
        // Forwards docVersion, unlike createAppIdRecordObject, which passes 66 for the same type.
        return new AppIdTableObjectReader(new CadAppIdTableObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createStyleTableObject(int docVersion, LayerSet layerSet)
    {
        // Style table objects use StyleTableTextReader, not the StyleTableReader used for style
        // records.
        return new StyleTableTextReader(new CadStyleTableObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDimensionStyleTableObject(int docVersion, LayerSet layerSet)
    {
        // Forwards docVersion to DimStyleExtendedHandler, unlike the dimension style record
        // factory.
        return new DimStyleExtendedHandler(new CadDimensionStyleTable(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLineTypeTableObject(int docVersion, LayerSet layerSet)
    {
        // Line type table objects use LineTypeTextReader with docVersion forwarded.
        return new LineTypeTextReader(new CadLineTypeTableObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createMLineStyleObject(int docVersion, LayerSet layerSet)
    {
    	// Multiline styles are read by MLineStyleObjectR18Handler for whatever docVersion is
    	// passed in.
    	return new MLineStyleObjectR18Handler(new CadMLineStyleObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLayerTableObject(int docVersion, LayerSet layerSet)
    {
        // Layer table objects use LayerTextRecord with docVersion, unlike the fixed 50 in
        // createLayerRecordObject.
        return new LayerTextRecord(new CadLayerTable(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createViewportObject(int docVersion, LayerSet layerSet)
    {
        // Both viewport factories wrap a new CadViewport; this one uses ViewportGridReader.
        return new ViewportGridReader(new CadViewport(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createViewportEntity(int docVersion, LayerSet layerSet)
    {
        // Same object type as createViewportObject, read by ViewportObjectR2007 instead.
        return new ViewportObjectR2007(new CadViewport(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLayoutObject(int docVersion, LayerSet layerSet)
    {
        // Layouts are read by the vendor LayoutObjectReader over a new CadLayout.
        return new LayoutObjectReader(new CadLayout(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDictionaryObject(int docVersion, LayerSet layerSet)
    {
        // The three dictionary factories each pair their own dictionary type with a matching
        // reader.
        return new DictionaryWithTextEntries(new CadDictionary(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDictionaryWithDefaultObject(int docVersion, LayerSet layerSet)
    {
    	// Dictionaries with a default entry use the vendor DictionaryWithDefaultObject.
    	return new DictionaryWithDefaultObject(new CadDictionaryWithDefault(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDictionaryVarObject(int docVersion, LayerSet layerSet)
    {
        // Dictionary variables use DictionaryVarWithTextEntries.
        return new DictionaryVarWithTextEntries(new CadDictionaryVar(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSortentsTableObject(int docVersion, LayerSet layerSet)
    {
        // Sort-entity tables are read by the vendor SortentsTableReader over a new SortentsTable.
        return new SortentsTableReader(new SortentsTable(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTableEntityObject(int docVersion, LayerSet layerSet)
    {
        // Table entities are read by CadTableEntityReader over a new CadTableEntity.
        return new CadTableEntityReader(new CadTableEntity(), docVersion, layerSet);
    }
    
    @Override
    public CadXdataReader createXdataReader(LongBitArray dataStream, long handleStreamPos, CadXdataContainer container, LayerSet layerSet)
    {
    	// Takes no docVersion; the xdata reader is given the bit stream, the position of the
    	// handle stream and the container it fills.
    	return new Utf16XdataReader(dataStream, handleStreamPos, container, layerSet);
    }
    
    @Override
    public CadColorReader createColorRgbReader(LongBitArray dataStream, long handle, CadStringArray strings, int docVersion, LayerSet layerSet)
    {
    	// The declared return type is CadColorReader, but the instance is the RGB subtype, built
    	// from the stream, handle, string array, docVersion and layerSet.
    	return new CadColorRgbReader(dataStream, handle, strings, docVersion, layerSet);
    }
    
    @Override
    public DimensionBaseHandler.FieldCodec createFieldCodec(DimensionBaseHandler dimensionBaseHandler)
    {
    	// The codec is bound to the dimension handler passed in, so each call gives a codec for
    	// that handler alone.
    	return new DimensionBaseHandler.DefaultFieldCodec(dimensionBaseHandler);
    }
    
    @Override
    public LeaderReaderBase createLeaderObject(int docVersion, LayerSet layerSet)
    {
        // The declared return type is LeaderReaderBase rather than ObjectReaderBase, so callers
        // get the leader-specific interface.
        return new LeaderEntityReader(new CadLeader(), docVersion, layerSet);
    }
    
    @Override
    public MLeaderObject createMLeaderObject(int docVersion, LayerSet layerSet) 
    {
        // Returns the MLeaderObject type; its context data is later read through
        // createMLeaderContextReader.
        return new MLeaderTextObject(new CadMLeader(), docVersion, layerSet);
    }
    
    @Override
    public CadMLeaderBase createMLeaderStyleObject(int docVersion, LayerSet layerSet)
    {
    	// The style reader is typed as CadMLeaderBase and wraps a new CadMLeaderStyleObject.
    	return new CadMLeaderAttachment(new CadMLeaderStyleObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDgnUnderlayObject(int docVersion, LayerSet layerSet)
    {
    	// The DGN underlay entity gets a new CadDgnUnderlay, while its record reader in the next
    	// factory is built with no object passed in.
    	return new DgnUnderlayObject(new CadDgnUnderlay(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDgnUnderlayRecordObject(int docVersion, LayerSet layerSet)
    {
    	// Only docVersion and layerSet are passed; no object is supplied here.
    	return new DgnUnderlayRecordReader(docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDwfUnderlayObject(int docVersion, LayerSet layerSet)
    {
    	// The DWF underlay entity wraps a new CadDwfUnderlay.
    	return new DwfUnderlayAltEntity(new CadDwfUnderlay(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDwfUnderlayAltObject(int docVersion, LayerSet layerSet)
    {
    	// Like the DGN record reader, this definition reader is built without an object argument.
    	return new DwfUnderlayDefinitionAltEntity(docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPdfUnderlayObject(int docVersion, LayerSet layerSet)
    {
    	// The PDF underlay entity wraps a new CadPdfUnderlay.
    	return new PdfUnderlayEntityObjectReader(new CadPdfUnderlay(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPdfUnderlayDefinitionObject(int docVersion, LayerSet layerSet)
    {
    	// The PDF definition reader also receives no object, only docVersion and layerSet.
    	return new PdfUnderlayDefinitionObjectReader(docVersion, layerSet);
    }
    
    @Override
    public StreamRecordReader createStreamRecordReader(ObjectStreamReader reader)
    {
    	// Wraps the object stream reader it is given, with no version or layer set.
    	return new StreamRecordReaderImpl(reader);
    }
    
    @Override
    public DwgDataWriter createDataWriter(DwgEntityWriter writer)
    {
    	// Returns a writer, not a reader: DwgFlagTripleWriter wraps the entity writer passed in.
    	return new DwgFlagTripleWriter(writer);
    }
    
    @Override
    public ObjectReaderBase createWipeoutObject(int docVersion, LayerSet layerSet)
    {
        // Wipeouts are read by WipeoutClipReader over a new CadWipeout.
        return new WipeoutClipReader(new CadWipeout(), docVersion, layerSet);
    }

    @Override
    public ObjectReaderBase createWipeoutVariablesObject(int docVersion, LayerSet layerSet)
    {
        // Wipeout variables are read by CadWipeoutTextReader.
        return new CadWipeoutTextReader(new CadWipeoutVariables(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createXRecordObject(int docVersion, LayerSet layerSet)
    {
        // Extended records are read by CadXRecordTextReader over a new CadXRecord.
        return new CadXRecordTextReader(new CadXRecord(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcshHistoryObject(int docVersion, LayerSet layerSet)
    {
    	// Solid history objects are read by AcshHistoryObjectWithText.
    	return new AcshHistoryObjectWithText(new CadAcshHistoryClass(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createVisualStyleObject(int docVersion, LayerSet layerSet)
    {
    	// Visual styles are read by CadVisualStyleExtended.
    	return new CadVisualStyleExtended(new CadVisualStyle(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createVloObject(int docVersion, LayerSet layerSet)
    {
    	// VLO objects are read by CadVloObjectExtended over a new CadVloVlObject.
    	return new CadVloObjectExtended(new CadVloVlObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPlaneSurfaceObject(int docVersion, LayerSet layerSet)
    {
    	// The plane, extruded, revolved, lofted and swept surface factories each pair their own
    	// surface object with a reader from the external entity-reader package.
    	return new PlaneSurfaceEntity(new CadPlaneSurface(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createExtrudedSurfaceObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadExtrudedSurface on each call.
    	return new ExtrudedSurfaceReader(new CadExtrudedSurface(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRevolvedSurfaceObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadRevolvedSurface on each call.
    	return new RevolvedSurfaceReader(new CadRevolvedSurface(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createLoftedSurfaceObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadLoftedSurface on each call.
    	return new LoftedSurfaceReader(new CadLoftedSurface(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSweptSurfaceObject(int docVersion, LayerSet layerSet)
    {
    	// A new CadSweptSurface on each call.
    	return new SweptSurfaceReader(new CadSweptSurface(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createOle2FrameObject(int docVersion, LayerSet layerSet)
    {
    	// OLE2 frames are read by Ole2FrameAltReader.
    	return new Ole2FrameAltReader(new CadOle2Frame(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSpatialFilterObject(int docVersion, LayerSet layerSet)
    {
    	// Spatial filters use the guarded reader, as the UCS table object factory does.
    	return new SpatialFilterGuardedReader(new CadSpatialFilter(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDictionaryEntity(int docVersion, LayerSet layerSet)
    {
    	// Whatever the method name suggests, this factory builds ScaleObjectReader over a new
    	// ScaleObject.
    	return new ScaleObjectReader(new ScaleObject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDbColorObject(int docVersion, LayerSet layerSet)
    {
    	// Database colours are read by ExtendedColorEntityReader over a new CadDbColor.
    	return new ExtendedColorEntityReader(new CadDbColor(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createMaterialObject(int docVersion, LayerSet layerSet)
    {
    	// Materials are read by ExtendedMaterialTextObject.
    	return new ExtendedMaterialTextObject(new CadMaterial(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createSectionViewStyleObject(int docVersion, LayerSet layerSet)
    {
    	// Section view styles are read by the vendor SectionViewStyleReader.
    	return new SectionViewStyleReader(new CadSectionViewStyle(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createRenderSettingsObject(int docVersion, LayerSet layerSet)
    {
    	// Render settings are read by DictionaryEntryTextObject over a new RapidRtRenderSettings.
    	return new DictionaryEntryTextObject(new RapidRtRenderSettings(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createPersSubentManagerObject(int docVersion, LayerSet layerSet)
    {
    	// The plain and associative persistent subentity managers, the latter in the next factory,
    	// use different object types and readers.
    	return new PersSubentManagerTextObjectReader(new CadAcDbPersSubentManager(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAssocPersSubentManagerObject(int docVersion, LayerSet layerSet)
    {
    	// Associative manager objects use AssocPersSubentManagerSubReader.
    	return new AssocPersSubentManagerSubReader(new CadAcDbAssocPersSubentManager(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createAcadEvaluationGraphObject(int docVersion, LayerSet layerSet)
    {
    	// Evaluation graphs are read by AcadEvaluationGraphObject over a new
    	// CadAcadEvaluationGraph.
    	return new AcadEvaluationGraphObject(new CadAcadEvaluationGraph(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createDocViewStyleObject(int docVersion, LayerSet layerSet)
    {
    	// Document view styles use EncodedTextEntityReader over a new ModelDocViewStyle.
    	return new EncodedTextEntityReader(new ModelDocViewStyle(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTableStyleObject(int docVersion, LayerSet layerSet)
    {
    	// Table styles are read by TableStyleObjectReader over a new CadTableStyle.
    	return new TableStyleObjectReader(new CadTableStyle(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createVbaProjectObject(int docVersion, LayerSet layerSet)
    {
        // This reader serves VBA project objects in the object stream, separate from the
        // VbaProjectReader that read2 runs over the AcDb:VBAProject section payload.
        return new VbaProjectObjectReader(new CadVbaProject(), docVersion, layerSet);
    }
    
    @Override
    public ObjectReaderBase createTableContentObject(int docVersion, LayerSet layerSet)
    {
    	// Table contents are read by TableContentReaderV2 over a new CadTableContent.
    	return new TableContentReaderV2(new CadTableContent(), docVersion, layerSet);
    }

}
