/*
 * Exports a drawing's path tree to a binary CGM file by acting as a shape visitor. The public
 * write method emits the header, walks the path element so that the visitor callbacks collect
 * every polyline segment, then adds the collected polylines, ends the metafile and copies the
 * writer's buffer to the output stream. Shared state tracks the subpath being visited, the
 * finished subpath point arrays and the polylines waiting to be written. Polylines are only
 * written once the whole tree has been walked.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgm;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.files.WriteContext2;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm.CgmWriter;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.triangulation.PolygonTriangulator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.CgmInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.cgm.CgmFileFormat;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.cgm.commands.CharacterSetList;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.cgm.commands.VdcType;

/**
 * Class allows to export internal IR structures to Cgm file
 *
 * @see CgmExporter#Create(InputSource2,ExportOptionsBase,Drawing)
 */
public class CgmExporter extends ShapeVisitor {
    private CgmWriter cgmWriter;
    /**
     * Stays null until beginCompositePath runs, and endSubpath stores a finished subpath's points
     * only when it is non-null, so subpaths visited before any composite path are not kept here.
     */
    private ItemList<Vector3D[]> pointArrays;
    /**
     * Non-null only between beginSubpath and endSubpath; visitPolyLineSegment ignores segments
     * while it is null.
     */
    private ItemList<Vector3D> currentPoints;
    private CgmInfo imageOptions;
    private InputSource2 outputStream;
    private HomogeneousPoint centre;
    /**
     * Fills up as segments are visited and is handed to the writer in a single call after the
     * walk.
     */
    private ItemList<CgmPoint[]> polylines = new ItemList<CgmPoint[]>();

    /**
     * Create exporter
     *
     * @param stream         Stream to write
     * @param exportSettings Export options
     * @param image          Internal representation
     */
    CgmExporter(InputSource2 stream, ExportOptionsBase exportSettings, Drawing image) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        if (image == null) {
            throw new ArgumentNullException2("image");
        }

        // The writer buffers the binary metafile in memory; nothing reaches the output stream
        // until flushToStream.
        this.cgmWriter = new CgmWriter(CgmFileFormat.Binary, WriteContext2.from(image.getSettings()));
        this.outputStream = stream;
        // A settings object of the wrong type gives null here, which the check below turns into an
        // ArgumentException2.
        imageOptions = TypeUtils.safeCast(exportSettings, CgmInfo.class);
        this.centre = new HomogeneousPoint(image.getHeight() / 2, image.getWidth() / 2);
        if (this.imageOptions == null) {
            throw new ArgumentException2("Incorrect type of image options.");
        }

    }

    /**
     * Allows to create Cgm Exporter
     *
     * @param stream           Stream to write
     * @param exporterSettings Export options
     * @param image            Internal representation
     * @return Cgm exporter
     */
    public static CgmExporter Create(InputSource2 stream, ExportOptionsBase exporterSettings, Drawing image) {
        return new CgmExporter(stream, exporterSettings, image);
    }

    /**
     * Writes the path element to the output stream as a Cgm file.
     *
     * @param pathElement The path element
     */
    public final void write(PathElement pathElement) {
        // write header information
        writeHeader();
        // Dispatches to this visitor's begin, visit and end callbacks, which fill polylines; it
        // must run after the header and before the polylines are added.
        pathElement.accept(this);

        // write Polylines if found
        if (polylines.size() > 0) {
            // The polylines are only added when at least one was recorded, so a tree with no
            // polyline points gives a file with just the header and the end of the metafile.
            cgmWriter.addPolylines(polylines);
        }

        // finish writing file and flush
        cgmWriter.endMetafile();
        // Runs only after endMetafile, so the stream gets the finished metafile.
        flushToStream();
    }

    private void flushToStream() {
        cgmWriter.writeTo(outputStream);
    }

    private void writeHeader() {
        cgmWriter.setDescription("Created By Aspose.CAD");
        cgmWriter.setElementList("DRAWINGPLUS");
        cgmWriter.setFontList(new String[]{
                "Arial",
                "Arial Bold",
        });
        cgmWriter.setCharacterSets(
                new Pair[]
                        {
                                new Pair<CharacterSetList.Type, String>(CharacterSetList.Type._94_CHAR_G_SET, "B"),
                                new Pair<CharacterSetList.Type, String>(CharacterSetList.Type._96_CHAR_G_SET, "A"),
                                new Pair<CharacterSetList.Type, String>(CharacterSetList.Type.COMPLETE_CODE, "I"),
                                new Pair<CharacterSetList.Type, String>(CharacterSetList.Type.COMPLETE_CODE, "L")
                        });
        // Sets the VDC type to real, so point coordinates are written as real numbers.
        cgmWriter.setVdcType(VdcType.Type.Real);
    }

    /**
     * @param subpath The subpath
     */
    @Override
    public void beginSubpath(Subpath subpath) {
        // Each subpath starts from an empty list, so points never carry over from the previous
        // subpath.
        currentPoints = new ItemList<Vector3D>();
    }

    /**
     * @param subpath The subpath
     */
    @Override
    public void endSubpath(Subpath subpath) {
        if (currentPoints == null) {
            return;
        }

        if (currentPoints.size() > 0 && pointArrays != null) {
            // A closed subpath whose first and last points differ gets its first point appended
            // again. For example, points A, B, C become A, B, C, A, while A, B, A stays as it is.
            if (subpath.isClosed() && !currentPoints.get_Item(0).equals(currentPoints.get_Item(currentPoints.size() - 1))) {
                currentPoints.addItem(currentPoints.get_Item(0));
            }
            pointArrays.addItem(currentPoints.toArray(new Vector3D[0]));
        }

        // Clearing the list makes later segments outside a subpath get ignored until the next
        // beginSubpath.
        currentPoints = null;
    }

    /**
     * @param segment The poly line segment
     */
    @Override
    public void visitPolyLineSegment(PolyLineSegment2 segment) {
        // Empty segments are skipped, so they never produce an empty polyline.
        if (currentPoints != null && segment.getPoints().size() > 0) {
            Vector3D[] array = new Vector3D[segment.getPoints().size()];
            for (int j = 0; j < segment.getPoints().size(); j++) {
                array[j] = PolygonTriangulator.transformPoint(segment.getPoints().get_Item(j));
                // The sign of Z is flipped after the transform, before the point is stored or
                // projected.
                array[j].setZ(-array[j].getZ());
            }
            currentPoints.addRange(ArrayUtils.asList(array));
            // The polyline is recorded whether or not pointArrays exists, so it is written even
            // when the subpath points are dropped.
            recordPolyline(array);
        }
    }

    /**
     * Records a polyline to be written at the end of the file
     *
     * @param vector3Ds The polyline points
     */
    private void recordPolyline(Vector3D[] vector3Ds) {
        // add polyline to list. Polyline will be added into the file, when file end reached
        ItemList<CgmPoint> cgmPoints = new ItemList<CgmPoint>();
        for (Vector3D vector3D : vector3Ds) {
            // Projects each point onto the plane by subtracting Z from both X and Y. For example,
            // (10, 4, 2) becomes (8, 2).
            cgmPoints.addItem(new CgmPoint(vector3D.getX() - vector3D.getZ(), vector3D.getY() - vector3D.getZ()));
        }

        polylines.addItem(cgmPoints.toArray(new CgmPoint[0]));
    }


    /**
     * @param compositePath The composite path
     */
    @Override
    public void beginCompositePath(CompositePath compositePath) {
        // Every composite path starts a new list, which replaces any arrays gathered for an
        // earlier one.
        this.pointArrays = new ItemList<Vector3D[]>();
    }
}
