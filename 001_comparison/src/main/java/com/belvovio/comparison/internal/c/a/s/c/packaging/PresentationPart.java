/*
 * Presentation package that sorts its parts by content type into single-slot fields and lists.
 * Both constructors fill the package, either from a stream with settings or through initialize,
 * and then ensure that all five lists exist. addParts and addPart route each part whose type is a
 * PresentationNamespacePart through partTypeIndex. toBytes writes every part into a new zip
 * archive and returns its bytes.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.shared.slides.collections.generic.Enumerable;
import com.belvovio.comparison.internal.core.shared.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.shared.slides.components.io.ByteStream;
import com.belvovio.comparison.internal.core.shared.slides.components.io.ImageResource;
import com.belvovio.comparison.internal.core.shared.slides.components.settings.PackageSettings;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.shared.slides.components.zip.ZipArchive;
import com.belvovio.comparison.internal.core.shared.slides.exceptions.ProcessingException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class PresentationPart extends OpcPackage
{
    /**
     * Each single-slot field keeps only the last part routed to it, so a later part with the same
     * content type replaces the earlier one.
     */
    private PackagePart2 rootPart;
    private PackagePart2 thumbnailPart;
    private PackagePart2 extraPart;
    private PackagePart2 commentPart;
    private PackagePart2 presentationPart;
    /**
     * Lists keep every routed part in arrival order, duplicates included; imageParts and
     * mediaParts have no getter here.
     */
    private ItemList<PackagePart2> slideParts;
    private ItemList<PackagePart2> imageParts;
    private ItemList<PackagePart2> mediaParts;
    private ItemList<PackagePart2> layoutParts;
    private ItemList<PackagePart2> notesParts;
    
    public PresentationPart(ImageResource stream, PackageSettings settings)
    {
        // The checks below guarantee that all five lists are non-null after construction, whether
        // or not loading added any parts.
        loadPart(stream, settings);
        if (slideParts == null)
        {
            slideParts = new ItemList<PackagePart2>();
        }
        if (layoutParts == null)
        {
            layoutParts = new ItemList<PackagePart2>();
        }
        if (notesParts == null)
        {
            notesParts = new ItemList<PackagePart2>();
        }
        if (imageParts == null)
        {
            imageParts = new ItemList<PackagePart2>();
        }
        if (mediaParts == null)
        {
            mediaParts = new ItemList<PackagePart2>();
        }
    }

    public PresentationPart()
    {
        // Gives the same non-null guarantee for a package built by initialize instead of loaded
        // from a stream.
        initialize();
        if (slideParts == null)
        {
            slideParts = new ItemList<PackagePart2>();
        }
        if (layoutParts == null)
        {
            layoutParts = new ItemList<PackagePart2>();
        }
        if (notesParts == null)
        {
            notesParts = new ItemList<PackagePart2>();
        }
        if (imageParts == null)
        {
            imageParts = new ItemList<PackagePart2>();
        }
        if (mediaParts == null)
        {
            mediaParts = new ItemList<PackagePart2>();
        }
    }

    public final PackagePart2 getRootPart()
    {
        return this.rootPart;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this package.
     */
    public final ItemList<PackagePart2> getSlideParts()
    {
        return this.slideParts;
    }

    public final PackagePart2 getThumbnailPart()
    {
        return this.thumbnailPart;
    }

    public final PackagePart2 getExtraPart()
    {
        return this.extraPart;
    }

    public final PackagePart2 getCommentPart()
    {
        return this.commentPart;
    }

    public final ItemList<PackagePart2> getLayoutParts()
    {
        return this.layoutParts;
    }

    public final ItemList<PackagePart2> getNotesParts()
    {
        return this.notesParts;
    }

    public final PackagePart2 getPresentationPart()
    {
        return this.presentationPart;
    }

    // Content types accepted by addPart; the index decides where a part is stored.
    private static final NameIndex partTypeIndex = new NameIndex(
            "application/vnd.ms-office.DrsDownRev+xml", "application/vnd.ms-office.DrsShape+xml",
            "application/vnd.ms-office.DrsConnector+xml", "application/vnd.ms-office.DrsE2oDoc+xml",
            "application/vnd.ms-office.DrsPicture+xml", "application/vnd.ms-office.DrsInk+xml",
            "application/vnd.openxmlformats-officedocument.drawingml.chart+xml",
            "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml",
            "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml",
            "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml",
            "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml",
            "application/vnd.ms-office.drawingml.diagramDrawing+xml",
            "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
            "application/vnd.openxmlformats-officedocument.theme+xml",
            "application/vnd.openxmlformats-officedocument.themeOverride+xml",
            "application/vnd.openxmlformats-officedocument.themeManager+xml",
            "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml",
            "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
            "application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml",
            "application/inkml+xml", "application/vnd.ms-office.inkAction+xml");

    @Override
    public void addParts(Enumerable<PackagePart2> parts)
    {
        // Parts go through addPart in iteration order; an unrecognised content type throws, stops
        // the loop and leaves earlier parts added.
        Iterator<PackagePart2> iterator = parts.iterator();
        try
        {
            while (iterator.hasNext())
            {
                PackagePart2 part = iterator.next();
                addPart(part);
            }
        }
        finally
        {
            if (TypeChecks.canCast(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void addPart(PackagePart2 part)
    {
        // Repeats the constructors' list checks, so routing works even when addPart runs before
        // those checks.
        if (slideParts == null)
        {
            slideParts = new ItemList<PackagePart2>();
        }
        if (layoutParts == null)
        {
            layoutParts = new ItemList<PackagePart2>();
        }
        if (notesParts == null)
        {
            notesParts = new ItemList<PackagePart2>();
        }
        if (imageParts == null)
        {
            imageParts = new ItemList<PackagePart2>();
        }
        if (mediaParts == null)
        {
            mediaParts = new ItemList<PackagePart2>();
        }
        // Only parts whose type is a PresentationNamespacePart reach the switch; other typed parts
        // are not stored.
        if (TypeChecks.isOfType(part.getPartType(), PresentationNamespacePart.class))
        {
            // For example, DownRevPart reports the DrsConnector type at position 2 and lands in
            // slideParts, while InkmlPart reports application/inkml+xml at position 19 and is
            // stored nowhere.
            switch (partTypeIndex.indexOf(part.getPartType().getContentType()))
            {
                // Position mapping: 0 goes to rootPart, 1 to 5 to slideParts, 6 to imageParts, 7
                // to 11 to mediaParts, 12 to thumbnailPart, 13 and 14 to layoutParts, 15 to
                // extraPart, 16 to commentPart, 17 to notesParts and 18 to presentationPart.
                case 0:
                    this.rootPart = part;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    this.slideParts.addItem(part);
                    break;
                case 6:
                    this.imageParts.addItem(part);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    this.mediaParts.addItem(part);
                    break;
                case 12:
                    this.thumbnailPart = part;
                    break;
                case 13:
                    this.layoutParts.addItem(part);
                    break;
                case 14:
                    this.layoutParts.addItem(part);
                    break;
                case 15:
                    this.extraPart = part;
                    break;
                case 16:
                    this.commentPart = part;
                    break;
                case 17:
                    this.notesParts.addItem(part);
                    break;
                case 18:
                    this.presentationPart = part;
                    break;
                // Positions 19 and 20 are accepted and dropped, so those types do not reach the
                // exception below.
                case 19:
                    break;
                case 20:
                    break;
                // Any content type without a listed position lands here, and the whole add fails
                // with ProcessingException naming the part type.
                default:
                    throw new ProcessingException(StringUtil.concat(
                            "We haven't processing for the part entry with type = ", part.getPartType().toString()));
            }
        }
        else if (part.getPartType() == null)
        {
            part.setPartType(new UnknownPart());
        }
    }

    public final byte[] toBytes()
    {
        // Each call builds a fresh archive from the current parts through writeParts and returns
        // the saved bytes.
        ZipArchive writer = new ZipArchive();
        writeParts(writer);
        ByteStream outputStream = new ByteStream();
        writer.save(outputStream);
        return outputStream.toArray();
    }
}
