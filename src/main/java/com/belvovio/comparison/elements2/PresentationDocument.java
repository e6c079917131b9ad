/*
 * Wraps an opened presentation as a comparison node and compares it with other presentations. The
 * constructor detects the format, records the stream length, opens the document, adds one PageInfo
 * per slide, and then attaches the native comments to slide nodes. compare gathers the slides,
 * plus the VBA project node when present, from both sides and passes them to ShapeComparer. It
 * then stamps the target's last-saved author on the changed nodes and wraps the result with the
 * format id. compareAll runs compare once per target and merges the per-target element lists
 * through PresentationComparer, while getSlides builds and caches the slide nodes that
 * loadComments fills.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.elements2.compare.PresentationComparer;
import com.belvovio.comparison.shapes.compare.ShapeComparer;
import com.belvovio.comparison.elements2.model.nodes.CellNode;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.PresentationNode;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.gf;
import com.belvovio.comparison.internal.shapes.gg;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.on;
import com.belvovio.comparison.internal.shapes.rT;
import com.belvovio.comparison.internal.shapes.rZ;
import com.belvovio.comparison.internal.shapes.sH;
import com.belvovio.comparison.internal.c.b.a.a.b;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The presentation document
 */
public class PresentationDocument extends PresentationNode implements IDocumentInfo
{
    /**
     * The opened document; every getter, text collector and comment loader reads from it, and
     * close disposes it.
     */
    private final lk presentation;
    /**
     * Result of detectFormat, which is 0 when detection fails; it is passed to every
     * ChangeTrackedDocument this class creates.
     */
    private final int formatId;
    /**
     * Stream length taken before opening; it feeds metering in compare and compareAll and is
     * returned by getFileSize, and size is set to the same value.
     */
    private final long fileSize;
    /**
     * Null until the first getSlides call, which builds and caches the list.
     */
    private List<GroupShape> slides;
    private FileType fileType;
    private int pageCount;
    private long size;
    private List<PageInfo> pagesInfo;

    /**
     * The presentation document
     *
     * @param source presentation document
     */
    public PresentationDocument(final Document source)
    {
        try
        {
            // detectFormat catches its own exceptions and returns 0, so a detection failure never
            // stops construction.
            this.formatId = this.detectFormat(source);
            this.fileSize = CollectionUtils.getStreamLength(source.getStream());
            this.presentation = DocumentUtils.openDocument(source);
            this.setPagesInfo(new ArrayList<>());
            // Page count is the item count of mmE(), the same collection getSlides iterates, so
            // pagesInfo and slides line up one entry per slide.
            this.setPageCount(this.presentation.mmE().size());
            this.setSize(this.fileSize);
            this.setFileType(this.detectFileType());

            // Page numbers run from 1, and every entry gets the same width and height, truncated
            // by the int cast; for three slides of width 720.5 this yields pages 1, 2 and 3, each
            // 720 wide.
            for (int k = 1; k <= this.getPageCount(); k++)
            {
                this.getPagesInfo().add(new PageInfo(k, (int) this.presentation.mmG().mln().getWidth(),
                        (int) this.presentation.mmG().mln().getHeight()));
            }
        }
        catch (rT ex)
        {
            // rT and rZ failures become InvalidFileFormatException and on failures become
            // UnsupportedFileFormatException. Each is logged with the class name first.
            ComparisonLogger.error(ex, "8587097f2af7 - {}", ObjectHelper.mL(this).getName());
            throw new InvalidFileFormatException();
        }
        catch (rZ ex)
        {
            ComparisonLogger.error(ex, "79f93dbaf340 - {}", ObjectHelper.mL(this).getName());
            throw new InvalidFileFormatException();
        }
        catch (on ex)
        {
            ComparisonLogger.error(ex, "4371182930cd - {}", ObjectHelper.mL(this).getName());
            throw new UnsupportedFileFormatException();
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "58e84344679c - {}", ObjectHelper.mL(this).getName());
            // Any other failure is logged and propagates unchanged, so no instance is produced.
            throw ex;
        }

        // Runs outside the try, so its failures are not turned into format exceptions; it calls
        // getSlides and thereby builds the slide cache.
        this.loadComments();
    }

    /**
     * Maps the opened document's format code 0, 1 or 2 to PPT, PPTX or ODP; any other value gives
     * UNKNOWN.
     */
    private FileType detectFileType()
    {
        switch (this.presentation.mmU())
        {
            case 0:
                return FileType.PPT;
            case 1:
                return FileType.PPTX;
            case 2:
                return FileType.ODP;
            default:
                return FileType.UNKNOWN;
        }
    }

    private void loadComments()
    {
        // With no opened document, this throws NullPointerException carrying the localized
        // INCORRECT.PASSWORD text; the culture is resolved first, and en-US replaces it when
        // SupportedLocales rejects it.
        if (this.presentation == null)
        {
            CultureInfo culture = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(
                    com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));
            // check supported culture
            if (!SupportedLocales.isLocaleSupported(culture))
            {
                ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
                // set default supported culture
                culture = new CultureInfo("en-US");
            }

            LocalizationResources resources = new LocalizationResources();
            throw new NullPointerException(resources.getString("INCORRECT.PASSWORD", culture));
        }
        try
        {
            // Walks the outer collection from mmO() and, for each entry, its inner comment list,
            // copying each comment's author name, initials, text and the maT and maX values into a
            // Comment on a slide node.
            Iterator<gg> comments = this.presentation.mmO().lMX();
            while (comments.hasNext())
            {
                gg presentationComment = comments.next();
                Iterator<gf> commentList = presentationComment.mbc().lMX();
                while (commentList.hasNext())
                {
                    gf comment = commentList.next();
                    // The slide number from maV().mop() is 1-based, so 1 selects index 0; a number
                    // outside the slide list throws, and the catch below ends the loading.
                    GroupShape groupShape = this.getSlides().get(comment.maV().mop() - 1);
                    Comment belvoVioComment = new Comment(comment.maW().getName(), comment.maW().getInitials(),
                            comment.getText(), comment.maT(), comment.maX());
                    groupShape.getComments().add(belvoVioComment);

                }
                // Each inner list is cleared once its comments have been copied to the slide
                // nodes.
                presentationComment.mbc().clear();
            }
        }
        catch (Exception ex)
        {
            // Failures are logged and swallowed; comments attached before the failure stay on
            // their slides.
            ComparisonLogger.error(ex, "b4821fe8770a - {}", ObjectHelper.mL(this).getName());
        }
    }

    /**
     * Retrieve property values
     *
     * @return File Author Metadata
     */
    @Override
    public FileAuthorMetadata getAuthorMetadata()
    {
        // Builds a new object on each call, copying each field from mmP().
        FileAuthorMetadata metadata = new FileAuthorMetadata();
        metadata.setAuthor(this.presentation.mmP().getAuthor());
        metadata.setLastSaveBy(this.presentation.mmP().getLastSavedBy());
        metadata.setCompany(this.presentation.mmP().mt());
        metadata.setCreatedTime2(this.presentation.mmP().maT());
        metadata.setLastSaveTime2(this.presentation.mmP().mdm());
        metadata.setLastPrintTime2(this.presentation.mmP().mdo());

        return metadata;
    }

    /**
     * Compare current presentation to the specified one using a policy
     *
     * @param otherDocument The other document
     * @param options       The compare options bean
     * @param saveOptions   The save options bean
     * @return ComparisonResult.
     */
    public com.belvovio.comparison.interfaces.ComparisonResult compare(PresentationNode otherDocument,
            CompareOptions options, SaveOptions saveOptions)
    {
        if (License.isMetered())
        {
            // size of both documents in megabytes
            double docSize = (this.fileSize + otherDocument.getFileSize()) / 1.048576E06;
            // The divisor is 1024 × 1024, so files of 3,145,728 and 1,048,576 bytes give 4.0.
            Metered.setConsumedQuantity(docSize);
            Metered.reportConsumptionBlocks(docSize);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        // Overwritten on every call with the text of this document followed by the other's.
        options.setIgnoreCharacters(this.getText() + otherDocument.getText());
        // SOURCE takes this document's metadata, TARGET the other document's, and any other value
        // the metadata held in saveOptions.
        switch (saveOptions.getCloneMetadataType())
        {
            case SOURCE:
                options.setSavedMetaData2(this.getAuthorMetadata());
                break;
            case TARGET:
                options.setSavedMetaData2(otherDocument.getAuthorMetadata());
                break;
            default:
                options.setSavedMetaData2(saveOptions.getFileAuthorMetadata());
                break;
        }

        ShapeComparer shapeComparer = new ShapeComparer();

        ComparisonLogger.trace("Start comparing presentation.");

        // Each side is its slides in order, followed by its VBA project node when one exists.
        List<ChangeGroup> changes = shapeComparer.compareSlides(this.collectItems(this), this.collectItems(
                otherDocument), options, new ChangeElementFactory());

        ComparisonLogger.trace("End comparing presentation.");

        // Runs after comparison and walks the whole change tree, including replies and slide
        // comments, stamping the other document's last-saved author.
        this.markRevisions(changes, otherDocument.getRevisionAuthor());
        return new ChangeTrackedDocument(options, changes, this.formatId);
    }

    /**
     * Compares the source document with a number of the target ones according to the specified options
     *
     * @param otherDocuments The other documents
     * @param options        The compare options bean
     * @param saveOptions    The save options bean
     * @return ComparisonResult.
     */
    public com.belvovio.comparison.interfaces.ComparisonResult compareAll(final List<PresentationNode> otherDocuments,
            CompareOptions options, SaveOptions saveOptions)
    {
        // Meters the combined size of this file and every target in one report, using the same
        // megabyte divisor as compare.
        if (License.isMetered())
        {
            double totalFilelLength = 0;
            for (PresentationNode otherDoc : otherDocuments)
            {
                totalFilelLength += otherDoc.getFileSize();
            }
            // size of all documents in megabytes
            double docSize = (this.fileSize + totalFilelLength) / 1.048576E06;
            Metered.setConsumedQuantity(docSize);
            Metered.reportConsumptionBlocks(docSize);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }

        switch (saveOptions.getCloneMetadataType())
        {
            case SOURCE:
                options.setSavedMetaData2(this.getAuthorMetadata());
                break;
            case TARGET:
                // Uses the first target only; an empty target list makes get(0) throw
                // IndexOutOfBoundsException.
                options.setSavedMetaData2(otherDocuments.get(0).getAuthorMetadata());
                break;
            default:
                options.setSavedMetaData2(saveOptions.getFileAuthorMetadata());
                break;
        }

        List<com.belvovio.comparison.interfaces.ComparisonResult> comparisonResults = new ArrayList<>();
        // compare repeats metering, metadata selection and revision marking for each pair, with
        // that pair's target author.
        for (PresentationNode otherDocument : otherDocuments)
        {
            options.setIgnoreCharacters(this.getText() + otherDocument.getText());
            comparisonResults.add(this.compare(otherDocument, options, saveOptions));
        }

        List<List<ChangeGroup>> resultElements = new ArrayList<>();
        for (com.belvovio.comparison.interfaces.ComparisonResult compareResult : comparisonResults)
        {
            // The cast holds because compare returns only ChangeTrackedDocument instances.
            resultElements.add(((ChangeTrackedDocument) compareResult).getElements());
        }

        ComparisonLogger.trace("comparing {} presentations", otherDocuments.size());
        final PresentationComparer presentationComparer = new PresentationComparer();

        // Set on the same options object that the merged result receives.
        options.setMultipleComparison2(true);
        ComparisonLogger.trace("Start comparing presentations.");
        // compare and process comparison results
        List<ChangeGroup> changes = presentationComparer.compareResults(resultElements);
        ComparisonLogger.trace("End comparing presentations.");
        // return comparison result
        return new ChangeTrackedDocument(options, changes, this.formatId);
    }

    /**
     * Collects the slides and the VBA project of a document
     *
     * @param slide The document
     * @return List of change group
     */
    private List<ChangeGroup> collectItems(PresentationNode slide)
    {
        // Copies the slide list so that adding the VBA node leaves the document's cached slides
        // untouched.
        List<ChangeGroup> slideItems = new ArrayList<>(slide.getSlides());
        if (slide.getVbaProject() != null)
        {
            slideItems.add(slide.getVbaProject());
        }
        return slideItems;
    }

    /**
     * Gets all slides inside the presentation
     *
     * @return List of slide groups
     */
    @Override
    public final List<GroupShape> getSlides()
    {
        // Builds one SlideNode per item of mmE() on the first call; later calls return the same
        // list, so comments added by loadComments stay on these nodes.
        if (this.slides == null)
        {
            this.slides = new ArrayList<>();
            Iterator<mk> renderableNodes = this.presentation.mmE().lMX();
            while (renderableNodes.hasNext())
            {
                mk renderableNode = renderableNodes.next();
                this.slides.add(new SlideNode(renderableNode));
            }
        }

        return this.slides;
    }

    /**
     * Gets VBA project present in the presentation
     *
     * @return The VBA project node, or null when the presentation has none
     */
    @Override
    public final CellNode getVbaProject()
    {
        // Creates a new VbaProjectNode on each call, or returns null when mmT() gives null.
        return this.presentation.mmT() != null ? new VbaProjectNode(this.presentation.mmT()) : null;
    }

    /**
     * Gets file type of the document
     *
     * @return File Type
     */
    @Override
    public final FileType getFileType()
    {
        return this.fileType;
    }

    /**
     * Sets file type of the document
     *
     * @param value the File Type
     */
    @Override
    public final void setFileType(FileType value)
    {
        this.fileType = value;
    }

    /**
     * Gets number of pages in the document
     *
     * @return Pages Count
     */
    @Override
    public final int getPageCount()
    {
        return this.pageCount;
    }

    /**
     * Sets number of pages in the document
     *
     * @param value the Pages Count
     */
    @Override
    public final void setPageCount(int value)
    {
        this.pageCount = value;
    }

    /**
     * Gets size of the document
     *
     * @return Size of the document
     */
    @Override
    public final long getSize()
    {
        return this.size;
    }

    /**
     * Sets size of the document
     *
     * @param value the Size of document
     */
    @Override
    public final void setSize(long value)
    {
        this.size = value;
    }

    /**
     * Gets presentation text
     *
     * @return The presentation text
     */
    @Override
    public String getText()
    {
        // Concatenates, with no separators, the text of each auto shape and table cell on each
        // slide, slide by slide; text boxes "A" and "B" give "AB".
        StringBuilder builder = new StringBuilder();
        Iterator<mk> renderableNodes = this.presentation.mmE().lMX();
        while (renderableNodes.hasNext())
        {
            mk renderableNode = renderableNodes.next();

            for (int j = 0; j < renderableNode.lQH().size(); j++)
            {
                lY shape = renderableNode.lQH().bbJ(j);
                this.appendTextBox(builder, shape);
                this.appendTableText(builder, shape);
            }
        }

        return builder.toString();
    }

    private void appendTextBox(StringBuilder builder, lY shape)
    {
        // Auto shapes whose lNB() is null add nothing.
        if (shape instanceof SlideAutoShape)
        {
            SlideAutoShape comparisonTextBox = (SlideAutoShape) shape;

            if (comparisonTextBox.lNB() != null)
            {
                builder.append(comparisonTextBox.lNB().getText());
            }
        }
    }

    private void appendTableText(StringBuilder builder, lY shape)
    {
        if (shape instanceof SlideTable)
        {
            SlideTable comparisonTable = (SlideTable) shape;

            // Appends cell text row by row, each row in cell index order.
            for (int l = 0; l < comparisonTable.moN().size(); l++)
            {
                for (int m = 0; m < comparisonTable.moN().bbE(l).size(); m++)
                {
                    builder.append(comparisonTable.moN().bbE(l).aYE(m).lNB().getText());
                }
            }
        }
    }

    /**
     * Gets file size
     *
     * @return File size
     */
    @Override
    public long getFileSize()
    {
        return this.fileSize;
    }

    /**
     * Gets the author who last saved the document
     *
     * @return Last saved by, or a placeholder text when not set
     */
    @Override
    public String getRevisionAuthor()
    {
        // This value is the author that markRevisions stamps; when unset, the fixed placeholder
        // text is used instead.
        if (this.presentation.mmP().getLastSavedBy() == null)
        {
            return "Authors does not exist.";
        }
        return this.presentation.mmP().getLastSavedBy();
    }

    /**
     * Marks shapes as modified and add information about author which has done modification
     *
     * @param shapes Modified shapes
     * @param author The author name
     */
    private void markRevisions(List<ChangeGroup> shapes, String author)
    {
        for (ChangeGroup shape : shapes)
        {
            // NONE also differs from NOT_MODIFIED, so such nodes reach markRevision, which changes
            // only inserted, deleted or style-changed nodes.
            if (shape.getChangeType() != ChangeType.NOT_MODIFIED || !shape.getStyleChanges().isEmpty())
            {
                this.markRevision(shape, author);
            }

            if (!shape.getReplies().isEmpty())
            {
                this.markRevisions(shape.getReplies(), author);
            }

            if (shape instanceof GroupShape)
            {
                // Comments are copied into a new list before the recursion walks them.
                this.markRevisions(new ArrayList<>(((GroupShape) shape).getComments()), author);
            }
        }
    }

    /**
     * Marks shape as modified and add information about author which has done modification
     *
     * @param shape  change group
     * @param author The author name
     */
    private void markRevision(ChangeGroup shape, String author)
    {
        // An inserted node gets a single author; a deleted or style-changed node gets a new author
        // list holding only this author, replacing any earlier list; other nodes are left as they
        // are.
        if (shape.getChangeType() == ChangeType.INSERTED)
        {
            shape.setAuthor(author);
        }
        else if (shape.getChangeType() == ChangeType.DELETED || !shape.getStyleChanges().isEmpty())
        {
            shape.setAuthors(new ArrayList<>());
            shape.getAuthors().add(author);
        }
    }

    /**
     * Determining document type
     *
     * @param originalStream the presentation document
     * @return Document formatId id
     */
    private int detectFormat(final Document originalStream)
    {
        // The detector reads the stream through ReadOnlyStream with the document's password, and
        // the detected type's name is parsed through sH into an int; any exception is logged and 0
        // is returned.
        final b formatDetector = new b();
        try
        {

            String formatStreamName = com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(formatDetector.a(
                    new ReadOnlyStream(originalStream.getStream()),
                    originalStream.getPassword()));
            return (int) sH.parse(sH.class, formatStreamName);
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "c6cbe6897cb4");
            return 0;
        }
    }

    /**
     * Get pages metadata
     *
     * @return Pages metadata
     */
    @Override
    public List<PageInfo> getPagesInfo()
    {
        // A null list, including one set through setPagesInfo(null), is replaced by a new empty
        // list that is kept.
        if (this.pagesInfo == null)
        {
            this.pagesInfo = new ArrayList<>();
        }
        return this.pagesInfo;
    }

    /**
     * Set pages metadata
     *
     * @param mPagesInfo Pages metadata
     */
    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo)
    {
        this.pagesInfo = mPagesInfo;
    }

    /**
     * Closes the source opened document
     */
    @Override
    public void close()
    {
        // Disposes the opened document; when presentation is null, nothing is done.
        if (this.presentation != null)
        {
            this.presentation.dispose();
        }
    }
}
