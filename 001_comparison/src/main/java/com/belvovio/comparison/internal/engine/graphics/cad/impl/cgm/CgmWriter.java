/*
 * Builds a CGM metafile in memory as an ordered list of commands and serializes it on request. The
 * constructor picks the file object by format and adds the opening commands, each setter appends
 * one descriptor command, and addPolylines appends a whole picture whose VDC extent is derived
 * from the polylines' bounds. Commands are written in exactly the order the methods are called, so
 * call order fixes the layout of the output.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cgm;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.CgmFile;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.CgmFileFormat;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.BeginMetafile;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.BeginPicture;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.BeginPictureBody;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.CharacterSetList;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.EndMetafile;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.EndPicture;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.FontList;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.MetafileDescription;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.MetafileElementList;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.MetafileVersion;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.Polyline;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.VdcExtent;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cgm.commands.VdcType;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.functional.delegates.Func;
import com.belvovio.comparison.internal.engine.graphics.cad.impl.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;
import java.util.List;

public class CgmWriter {
    /**
     * Holds every command added so far; assigned once in the constructor and never replaced.
     */
    private CgmFile file;

    /**
     * Public entry point; fixes the metafile version at 1.
     */
    public CgmWriter(CgmFileFormat type, String beginMetafileString)
    {
        this(type, beginMetafileString, 1);
    }


    CgmWriter(CgmFileFormat type, String beginMetafileString, int ver)

    {
        // Binary output uses CgmFile.create(); every other format uses DefaultCgmFile, which
        // resets its meta definitions on construction.
        if (type == CgmFileFormat.Binary)
            file = CgmFile.create();
        else
            file = new DefaultCgmFile();

        // With a null string no BeginMetafile is added, but the version command is still appended,
        // becoming the first command.
        if (beginMetafileString != null)
            addCommand(new BeginMetafile(file, beginMetafileString));

        addCommand(new MetafileVersion(file, ver));
    }

    /**
     * Like the other set methods, this appends a new command rather than replacing an earlier one,
     * so two calls yield two description commands.
     */
    public final void setDescription(String desc)
    {
        addCommand(new MetafileDescription(file, desc));
    }

    public final void setElementList(String str)
    {
        addCommand(new MetafileElementList(file, str));
    }

    public final void setFontList(String[] fontNames)
    {
        addCommand(new FontList(file, fontNames));
    }


    public final void setCharacterSets(Pair<CharacterSetList.Type, String>[] value)
    {
        addCommand(new CharacterSetList(file, value));
    }

    public final void setVdcType(VdcType.Type value)
    {
        addCommand(new VdcType(file, value));
    }

    public final void endMetafile()
    {
        addCommand(new EndMetafile(file));
    }

    /// Draws polylines
    /// <param name="polylines">Polylines, each as an array of points</param>
    public final void addPolylines(List<CgmPoint[]> polylines) {
        ItemList<CgmPoint[]> lst = ItemList.fromJava(polylines);
        writePicture(lst);
    }

    /// Write picture commands
    /// <param name="polylines">Polylines, each as an array of points</param>
    final void writePicture(ItemList<CgmPoint[]> polylines) {
        // Bounds come from two passes: each polyline is reduced to its own extreme coordinate,
        // then the extreme of those per-polyline values is taken; the Func passed to max and min
        // returns its input unchanged.
        double quotxMAx = new EntityQuery<CgmPoint[]>(CgmPoint[].class, polylines)
                .select(new PolylineMaxXSelector(this), Double.class)
                .max(new Func<Double, Double>() {
                    @Override
                    public Double invoke(Double val) {
                        return val;
                    }
                });

        double quotyMax = new EntityQuery<CgmPoint[]>(CgmPoint[].class, polylines)
                .select(new PolylineMaxYSelector(this), Double.class)
                .max(new Func<Double, Double>() {
                    @Override
                    public Double invoke(Double val) {
                        return val;
                    }
                });

        double quotxMin = new EntityQuery<CgmPoint[]>(CgmPoint[].class, polylines)
                .select(new PolylineMinXSelector(this), Double.class)
                .min(new Func<Double, Double>() {
                    @Override
                    public Double invoke(Double val) {
                        return val;
                    }
                });
        double quotyMin = new EntityQuery<CgmPoint[]>(CgmPoint[].class, polylines)
                .select(new PolylineMinYSelector(this), Double.class)
                .min(new Func<Double, Double>() {
                    @Override
                    public Double invoke(Double val) {
                        return val;
                    }
                });

        // Info: we use Abs value of Min X and Min Y in case then has negative values
        // We get Abs instead that value to zero
        if ((quotxMin < 0) || (quotyMin < 0)) {
            // Example: polylines (-2,1),(4,3) and (1,-5),(2,6) give maxX 4, maxY 6, minX -2, minY
            // -5, so the maxima become 6 and 11. Both axes are shifted whenever either minimum is
            // negative, each by the absolute value of its own minimum.
            quotxMAx += MathUtils.abs(quotxMin);
            quotyMax += MathUtils.abs(quotyMin);
        }

        addCommand(new BeginPicture(file, "Picture"));
        // The extent runs from the origin to twice the shifted maxima, (12,22) in the example
        // above.
        addCommand(new VdcExtent(file, new CgmPoint(0, 0), new CgmPoint(quotxMAx * 2, quotyMax * 2)));
        addCommand(new BeginPictureBody(file));
        Iterator iterator = polylines.iterator();
        try {
            while (iterator.hasNext()) {
                CgmPoint[] points = (CgmPoint[]) iterator.next();

                ItemList<CgmPoint> pointList = new ItemList<CgmPoint>();
                for (CgmPoint p : points) {
                    // The shift is written back through the point's setters, so the point objects
                    // themselves change rather than copies; in the example they become
                    // (0,6),(6,8),(3,0),(4,11).
                    if ((quotxMin < 0) || (quotyMin < 0)) {
                        p.setX(p.getX() + MathUtils.abs(quotxMin));
                        p.setY(p.getY() + MathUtils.abs(quotyMin));
                    }
                    pointList.addItem(p);
                }

                // Each input array becomes one Polyline command, in iteration order.
                addCommand(new Polyline(file, pointList.toArray(new CgmPoint[0])));
            }
        }
        finally {
            // Disposes the iterator only when it implements Disposable, and does so even if
            // building a command throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // EndPicture follows the last Polyline, closing the picture opened by BeginPicture above.
        addCommand(new EndPicture(file));

    }

    /// Add new command
    /// <param name="command">Command</param>
    final void addCommand(Command command) {
        // Appends at the end of the file's command list with no duplicate check.
        file.getCommands().addItem(command);
    }

    public final void writeTo(InputSource2 stream) {
        // Serializes all commands added so far; nothing is added here, so endMetafile must already
        // have been called for the output to end with it.
        file.write(stream);
    }

}
