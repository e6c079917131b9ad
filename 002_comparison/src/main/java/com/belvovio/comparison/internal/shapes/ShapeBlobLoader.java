/*
 * Wraps one shape and, during construction, tries to load a ModernBlob package from the shape's
 * blob property, read its digest record, and compare the digest's shape and text checksums against
 * values a ShapeChecksumReader computes. Results and failures are reported as text lines through
 * the slide source's onTextPart, headed by a line naming the slide, shape id and shape type. The
 * outcomes are kept in two flags, which isLocked and isHidden return. Because all of this runs in
 * the constructor, results are final once the object exists; only the presentation reference is
 * set afterwards.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage;
import com.belvovio.comparison.internal.ppt.records.BlobProperty;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeTypeEnum;
import com.belvovio.comparison.internal.shapes.runtime.core.ByteConverter;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.Enums;
import com.belvovio.comparison.internal.shapes.runtime.core.IntFormatter;
import com.belvovio.comparison.internal.shapes.runtime.core.ShortFormatter;
import com.belvovio.comparison.internal.shapes.runtime.core.StringHelper;
import com.belvovio.comparison.internal.shapes.runtime.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeExtension;

import java.util.Iterator;

/// <summary>
/// Shape that carries a ModernBlob package; loads it and verifies its checksums
/// </summary>
final class ShapeBlobLoader implements ShapeContext2
{
    /**
     * Only returned by getSlide; the loading logic does not read it.
     */
    private ShapeCollection4 source;
    /**
     * The loader searches this shape's effect state for the blob property, and verifyChecksum also
     * requires the shape to be a GroupShape.
     */
    private ShapeContext shape;
    /**
     * Supplies the lock check, the shape tree used in the header, and the slide source that
     * receives output and owns the nestingDepth and lastIndex counters.
     */
    private SlideContext slideContext;
    /// <summary>
    /// ModernBlob package
    /// </summary>
    private ModernBlobPackage blobPackage;
    /**
     * Record read from the package storage; its shape and text checksums decide the two flags. It
     * stays null when no blob is loaded or when reading throws.
     */
    private ShapeExtension digest;
    /**
     * Null until attachPresentation is called; the loader itself never reads it.
     */
    private TextStyleReader state;
    /// <summary>
    /// Is checksum valid
    /// </summary>
    private boolean checksumValid = false;
    /// <summary>
    /// Is text checksum matched
    /// </summary>
    private boolean digestMatched = false;

    /// <summary>
    /// initializes new instance
    /// </summary>
    public ShapeBlobLoader(ShapeCollection4 source, ShapeContext shape, SlideContext slideContext)
    {
        // The fields are assigned before loading because loadModernBlob reads shape and
        // slideContext and hands this object to the checksum reader.
        this.source = source;
        this.shape = shape;
        this.slideContext = slideContext;
        this.loadModernBlob();
    }

    /// <summary>
    /// Load ModernBlob inside
    /// </summary>
    private void loadModernBlob()
    {
        EffectState effect = this.shape.getEffectState();
        // A locked slide context skips everything: nothing is printed, no counter changes, and
        // both flags remain false.
        if (this.slideContext.isLocked())
        {
            return;
        }

        // A missing effect state, and a property 937 that is absent or not a BlobProperty, both
        // lead to the same silent return.
        boolean hasBlob = effect != null && BitOps.as(effect.getProperties().find(937), BlobProperty.class) != null;
        if (!hasBlob)
        {
            return;
        }

        // Incremented once per shape that has a blob, before any parsing, so shapes with short or
        // unreadable blobs are counted too.
        this.slideContext.getSlideSource().nestingDepth++;

        // The header is built up front but printed only after a load exception or inside
        // verifyChecksum.
        String header = "[+] ";
        if (this.slideContext.getShapeTree() != null)
        {
            // The slide part is added only when a shape tree exists; otherwise the header goes
            // straight from the prefix to the shape id.
            header = StringHelper.concat(header, StringHelper.concatAll("Slide: 0x", IntFormatter.format(this.slideContext.getShapeTree().getId(), "X6"), " | "));
        }

        header = StringHelper.concat(header, StringHelper.concatAll("ShapeID: 0x", IntFormatter.format(this.shape.getHeader().getShapeId(), "X4"), " | "));
        header = StringHelper.concat(header, StringHelper.concatAll("Type: 0x", ShortFormatter.format(this.shape.getHeader().getShapeType(), "X4"), " [", Enums.getName(ShapeTypeEnum.class, this.shape.getHeader().getShapeType()), "]"));

        BlobProperty blob = BitOps.as(effect.getProperties().find(937), BlobProperty.class);
        // A blob of zero or one byte is not parsed: nothing is printed and the flags stay false,
        // although nestingDepth was already raised.
        if (blob != null && blob.getData().length > 1)
        {
            try
            {
                // If this succeeds but the digest read below throws, blobPackage stays set while
                // digest stays null, so getShapeStyle can return a package from a failed load.
                this.blobPackage = new ModernBlobPackage(new BinaryReader(blob.getData()));

                DownRevStgReader downrev = new DownRevStgReader(this.blobPackage.getStorage(), this.slideContext.getSlideSource().getRenderState());
                this.digest = downrev.readDownRevStg();
            }
            catch (RuntimeException ex)
            {
                // Clearing hasBlob stops verifyChecksum from running against a digest that was
                // never read.
                hasBlob = false;
                // The header and the exception message go out as two lines. Only RuntimeException
                // is caught, so an Error propagates out of the constructor.
                this.slideContext.getSlideSource().onTextPart(header);
                this.slideContext.getSlideSource().onTextPart(StringHelper.concatAll("    Exception on loading of ModernBlob package: ", ex.getMessage()));
            }

            if (hasBlob)
            {
                this.verifyChecksum(header);
            }
        }
    }

    /// <summary>
    /// verify checksum
    /// </summary>
    /// <param name="header">informational header</param>
    private void verifyChecksum(String header)
    {
        // Only group shapes are verified; for any other shape the method returns before printing,
        // and both flags stay false even though the blob loaded.
        GroupShape checker = BitOps.as(this.shape, GroupShape.class);

        if (checker == null)
        {
            return;
        }

        ShapeContext5 w = this.slideContext.getSlideSource();

        // The reader receives this loader, so it can reach the shape and package through the
        // accessors; isLocked still reports false while it works, since checksumValid is set only
        // after matchesChecksum returns.
        ShapeChecksumReader reader = new ShapeChecksumReader(this);
        byte[] checksum = ByteConverter.toBytes(this.digest.getShapeCheckSum());
        this.checksumValid = reader.matchesChecksum(checksum);
        // Three lines are always printed here: the header, the calculated checksum, and the loaded
        // checksum with its verdict.
        w.onTextPart(header);
        w.onTextPart(StringHelper.concatAll("         calculated | ", ChecksumFormat.format(reader.getChecksum())));
        w.onTextPart(StringHelper.concatAll("             loaded | ", ChecksumFormat.format(checksum), this.checksumValid ? " valid checksum" : " checksum NOT MATCH:"));
        if (!this.checksumValid)
        {
            // Raised once for each shape whose checksum does not match.
            w.lastIndex++;
            if (reader.getMessages().size() > 0)
            {
                // A single message goes on the label line. Two or more are printed one per line,
                // each indented by 25 spaces. An empty list prints nothing further.
                if (reader.getMessages().size() == 1)
                {
                    w.onTextPart(StringHelper.concatAll("Problem description | ", (String)reader.getMessages().get_Item(0)));
                }
                else
                {
                    Iterator iterator = reader.getMessages().getIterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            String match = (String)iterator.next();
                            w.onTextPart(StringHelper.concatAll(StringHelper.repeat(' ', 25), match));
                        }
                    }
                    finally
                    {
                        // Disposal sits in finally so the iterator is released even if printing
                        // throws.
                        if (BitOps.is(iterator, Disposable.class))
                        {
                            ((Disposable)iterator).dispose();
                        }
                    }
                }
            }
        }

        // The text checksum is compared whatever the shape result was, so digestMatched can be
        // true while checksumValid is false.
        this.digestMatched = reader.matchesAltChecksum(ByteConverter.toBytes(this.digest.getTextCheckSum()));
    }

    // ====== ShapeContext2 =================================

    /// <summary>
    /// Relations
    /// </summary>
    @Override
    public final SlideContext getRelations()
    {
        return this.slideContext;
    }

    /// <summary>
    /// Shape
    /// </summary>
    @Override
    public final ShapeContext getShape()
    {
        return this.shape;
    }

    /// <summary>
    /// Is shape checksum valid
    /// </summary>
    @Override
    public final boolean isLocked()
    {
        // Returns the shape-checksum outcome. It is false when the context was locked, no blob was
        // loaded, loading threw, the shape is not a GroupShape, or the checksums differ.
        return this.checksumValid;
    }

    /// <summary>
    /// Is text checksum matched
    /// </summary>
    @Override
    public final boolean isHidden()
    {
        // Returns the text-checksum outcome. It is false in the same early-exit cases as isLocked,
        // but is decided independently once verification runs.
        return this.digestMatched;
    }

    /**
     * Returns the collection passed to the constructor; nothing else in this class uses it.
     */
    @Override
    public final ShapeCollection4 getSlide()
    {
        return this.source;
    }

    /// <summary>
    /// ModernBlob package
    /// </summary>
    @Override
    public final ModernBlobPackage getShapeStyle()
    {
        // Null when no blob was present, the blob was too short, or the package constructor threw.
        return this.blobPackage;
    }

    /// <summary>
    /// Presentation reference
    /// </summary>
    @Override
    public final TextStyleReader getPresentationRef()
    {
        // Returns the reference last attached, or null before attachPresentation.
        return this.state;
    }

    /// <summary>
    /// Attach presentation reference
    /// </summary>
    @Override
    public final void attachPresentation(TextStyleReader value)
    {
        // Replaces any earlier reference.
        this.state = value;
    }
}
