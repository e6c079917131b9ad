/*
 * Wraps a slide presentation so it can be compared with another one and rendered to images with
 * changed slides framed. Each constructor loads or adopts the underlying presentation, then copies
 * its comments onto lazily built ComparisonSlide wrappers held in the slides cache. compareWith
 * feeds both slide arrays to SlidesComparer and stores the settings whose styles the image exports
 * later use. Every image export saves the presentation to memory and reloads it as a working copy.
 * It reads change markers from the first comment author's comments, enlarges and frames each slide
 * through markChangedItems, and then writes thumbnails scaled by the image settings.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.StyleSettings;
import com.belvovio.comparison.common.images.ComparisonSlidesImageSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.lib.ported.runtime.System.DateTime;
import com.belvovio.comparison.internal.lib.ported.runtime.System.IDisposable;
import com.belvovio.comparison.internal.lib.ported.runtime.System.StringExtensions;
import com.belvovio.comparison.internal.lib.ported.runtime.System.collections.generic.GenericList;
import com.belvovio.comparison.internal.lib.ported.runtime.System.drawing.PointF;
import com.belvovio.comparison.internal.lib.ported.runtime.System.drawing.Size;
import com.belvovio.comparison.internal.lib.ported.runtime.System.io.FileStream;
import com.belvovio.comparison.internal.lib.ported.runtime.System.io.MemoryStream;
import com.belvovio.comparison.internal.lib.ported.runtime.System.io.Path;
import com.belvovio.comparison.internal.lib.ported.runtime.System.io.Stream;
import com.belvovio.comparison.internal.lib.ported.runtime.interop.Operators;
import com.belvovio.comparison.internal.lib.ported.slides.IComment;
import com.belvovio.comparison.internal.lib.ported.slides.ICommentAuthor;
import com.belvovio.comparison.internal.lib.ported.slides.IPresentation;
import com.belvovio.comparison.internal.lib.ported.slides.IShape;
import com.belvovio.comparison.internal.lib.ported.slides.ISlide;
import com.belvovio.comparison.internal.lib.ported.slides.LoadFormat;
import com.belvovio.comparison.internal.lib.ported.slides.LoadOptions;
import com.belvovio.comparison.internal.lib.ported.slides.Presentation;
import com.belvovio.comparison.internal.lib.ported.slides.ms.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.lib.shared.core.detection.FormatDetector;
import com.belvovio.comparison.internal.lib.shared.core.utils.CultureInfo;
import com.belvovio.comparison.internal.lib.shared.core.utils.common.FileTypes;
import com.belvovio.comparison.internal.lib.shared.core.utils.common.Public;
import com.belvovio.comparison.internal.lib.shared.core.utils.io.wrappers.StreamWrapper;
import com.belvovio.comparison.metering.Metered;
import com.belvovio.comparison.slides.comparer.SlidesComparer;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Presentation that can be compared with another presentation.
 */
@Deprecated
public class ComparisonPresentation extends ComparisonPresentationBase {
    /**
     * Underlying presentation; set by every constructor that completes, and the target of save,
     * dispose and every image export.
     */
    private IPresentation document;
    /**
     * Supplies the deleted and inserted marker styles; assigned only by compareWith or the
     * settings-taking constructor.
     */
    private SlidesComparisonSettings comparisonSettings;
    /**
     * Byte length of the source stream or file, divided by 1048576 for metering; stays 0 for the
     * no-argument and adopting constructors.
     */
    private double documentStreamLength;
    /**
     * Load-format code from detection or the file extension, passed to the compare result as an
     * int; 0 when detection failed or was never run.
     */
    private long fileFormat;
    /**
     * Lazy cache of slide wrappers, null until the first loadSlides call builds it from document.
     */
    private GenericList<ComparisonSlideBase> slides = null;

    /**
     * Opens the specified stream.
     *
     * @param stream The stream
     */
    @Public
    public ComparisonPresentation(InputStream stream) throws Exception {
        // A null password makes the main stream constructor load without LoadOptions.
        this(Stream.fromJava(stream), (String) null);
    }

    /**
     * Opens the specified stream.
     *
     * @param stream The stream
     * @param password The password
     */
    @Public
    public ComparisonPresentation(InputStream stream, String password) throws Exception {
        // Wraps the Java stream so the shared constructor can measure, rewind and detect it.
        this(Stream.fromJava(stream), password);
    }

    /**
     * Detects the format, records the length, loads the presentation and then moves its comments
     * onto the slide wrappers; RuntimeExceptions are logged, not thrown, until the null check
     * below.
     */
    public ComparisonPresentation(Stream stream, String password) throws Exception {
        try {
            // Detection runs on the raw stream before loading, with the same password, so
            // encrypted input can still be recognized.
            fileFormat = this.detectFormat(stream, password);
            documentStreamLength = stream.getLength();
            ComparisonLogger.info("opening _presentation from stream.");
            // Rewinds after detection and the length query so the presentation is read from the
            // first byte.
            stream.setPosition(0L);
            if (password == null) {
                document = new Presentation(stream.toInputStream());
            } else {
                LoadOptions loadOptions = new LoadOptions();
                loadOptions.setPassword(password);
                document = new Presentation(stream.toInputStream(), loadOptions);
            }
        } catch (RuntimeException ex) {
            // A runtime failure here only logs; the document null check that follows turns it into
            // the thrown exception.
            ComparisonLogger.fatal(ex.getMessage(), ex);
        }

        // Any caught load failure leaves document null and is reported with the localized
        // incorrect-password text, whatever the real cause was.
        if (document == null)
        {
            CultureInfo ci = CultureInfo.fromJava(CultureInfo.toJava(com.belvovio.comparison.internal.lib.ported.runtime.System.threading.Thread.getCurrentThread().getCurrentCulture()));

            // An unsupported current culture falls back to en-US so the message lookup always has
            // a supported locale.
            if (!SupportedLocales.isSupported(ci))
            {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                ci = new CultureInfo("en-US");
            }
            ComparisonLocalizationManager manager = new ComparisonLocalizationManager();
            throw new Exception(manager.getString("INCORRECT.PASSWORD", ci));
        }

        try {
            // Copies every comment into the SlideComment list of its slide, so comments travel
            // with the wrappers used in comparison.
            for (ICommentAuthor comnents : document.getCommentAuthors()) {
                for (IComment item : comnents.getComments()) {
                    // Slide numbers count from 1 while the cache counts from 0; a comment on slide
                    // 3 goes to index 2.
                    final ComparisonSlideBase slide = loadSlides().get_Item((int)item.getSlide().getSlideNumber() - 1);
                    SlideComment comment = new SlideComment(
                            item.getAuthor().getName(),
                            item.getAuthor().getInitials(),
                            item.getText(),
                            DateTime.fromJava(new Date(item.getCreatedTime().getTime())),
                            new PointF((float)item.getPosition().getX(),
                                  (float)item.getPosition().getY()));
                    slide.getCommentList().addItem(comment);
                }
                // After copying an author's comments, that author's comment collection in the
                // loaded presentation is cleared.
                comnents.getComments().clear();
            }
        } catch (RuntimeException ex) {
            // A failure while moving comments is logged and swallowed, so the presentation opens
            // with whatever comments were copied before it.
            ComparisonLogger.fatal(ex.getMessage(), ex);
        }
        ComparisonLogger.info("presentation was opened.");
    }

    /**
     * Opens the specified file.
     *
     * @param fileName The file name
     */
    @Public
    public ComparisonPresentation(String fileName) throws Exception {
        // Delegates with a null password, so the file loads without LoadOptions.
        this(fileName, (String) null);
    }

    /**
     * Opens the specified file.
     *
     * @param fileName The file name
     * @param password The password
     */
    @Public
    public ComparisonPresentation(String fileName, String password) throws Exception {
        // Unlike the stream path, the format comes from the file extension and the length from a
        // temporary FileStream opened only to measure it.
        try {
            // FileNotFoundException is checked, so it escapes the RuntimeException handler and
            // reaches the caller directly.
            if (!new File(fileName).exists()) {
                throw new FileNotFoundException(fileName);
            }
            fileFormat = this.getFormatFromExtension(fileName);
            final Stream stream = new FileStream(fileName, 3);
            documentStreamLength = stream.getLength();
            // The measuring stream is released before the presentation opens the same file by
            // name.
            stream.dispose();
            stream.close();
            ComparisonLogger.info("opening presentation from file.");
            if (password == null) {
                document = new Presentation(fileName);
            } else {
                LoadOptions loadOptions = new LoadOptions();
                loadOptions.setPassword(password);
                document = new Presentation(fileName, loadOptions);
            }
        } catch (RuntimeException ex) {
            ComparisonLogger.fatal(ex.getMessage(), ex);
        }

        // Same localized incorrect-password handling as the stream constructor, for any caught
        // open failure.
        if (document == null)
        {
            CultureInfo ci = CultureInfo.fromJava(CultureInfo.toJava(com.belvovio.comparison.internal.lib.ported.runtime.System.threading.Thread.getCurrentThread().getCurrentCulture()));

            if (!SupportedLocales.isSupported(ci))
            {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                ci = new CultureInfo("en-US");
            }
            ComparisonLocalizationManager manager = new ComparisonLocalizationManager();
            throw new Exception(manager.getString("INCORRECT.PASSWORD", ci));
        }

        // Same comment transfer as the stream constructor: slide number minus one picks the cache
        // index, and each author's comment collection is cleared afterwards.
        try {
            for (ICommentAuthor comnents : document.getCommentAuthors()) {
                for (IComment item : comnents.getComments()) {
                    final ComparisonSlideBase slide = loadSlides().get_Item((int)item.getSlide().getSlideNumber() - 1);
                    SlideComment comment = new SlideComment(
                            item.getAuthor().getName(),
                            item.getAuthor().getInitials(),
                            item.getText(),
                            DateTime.fromJava(new Date(item.getCreatedTime().getTime())),
                            new PointF((float)item.getPosition().getX(),
                                (float)item.getPosition().getY()));
                    slide.getCommentList().addItem(comment);
                }
                comnents.getComments().clear();
            }
        } catch (RuntimeException ex) {
            ComparisonLogger.fatal(ex.getMessage(), ex);
        }
        ComparisonLogger.info("presentation was opened.");
    }

    /**
     * Initializes a new instance of the {@link ComparisonPresentation} class.
     */
    @Public
    public ComparisonPresentation() {
        // Creates an empty presentation; its stream length and format stay 0, so it adds nothing
        // to metering.
        ComparisonLogger.info("creating presentation.");
        document = new Presentation();
        ComparisonLogger.info("presentation was created.");
    }

    /**
     * Compares the current presentation with another presentation.
     *
     * @param anotherSlides The changed version of the Slides Document.
     * @param settings Settings for execution of Slides Comparer plugin.
     * @return ISlidesCompareResult class.
     */
    @Override
    @Public
    public ISlidesCompareResult compareWith(ComparisonPresentationBase anotherSlides, SlidesComparisonSettings settings) throws Exception {
        // Metering is charged only under a valid metered license, in megabytes of both inputs:
        // 3145728 plus 1048576 bytes gives 4.0.
        if (License.isValidMeteredLicense()) {
            Metered.getInstance().increaseCount((documentStreamLength + 
                anotherSlides.getDocumentStreamLength())/1048576.0);
        }

        ComparisonLogger.info("comparing presentations.");
        // Kept so a later image export can read the deleted and inserted styles from these
        // settings.
        this.comparisonSettings = settings;
        // loadSlides builds the cache on its first call; the second call here returns the same
        // list, so the array matches its size.
        ComparisonSlideBase[] t1 = loadSlides().toArray(new ComparisonSlideBase[loadSlides().size()]);
        ComparisonSlideBase[] t2 = anotherSlides.getSlides().toArray(new ComparisonSlideBase[anotherSlides.getSlides().size()]);
        SlidesComparer comparer = new SlidesComparer();
        // SlideItemComparer decides how individual slide items are matched while SlidesComparer
        // aligns the two slide sequences.
        GenericList changes = comparer.compare(t1, t2, settings, new SlideItemComparer());
        // The result gets the settings, the change list, a fixed 0 and the detected format
        // narrowed to int.
        SlidesCompareResult result = new SlidesCompareResult(settings, changes, 0, (int) fileFormat);
        ComparisonLogger.info("presentations was created.");
        return result;
    }

    /**
     * Saves the document to stream.
     *
     * @param stream The stream
     * @param fileType The file type
     */
    @Override
    @Public
    public void save(OutputStream stream, int fileType) {
        // Failures are logged and rethrown unchecked, so a failed save reaches the caller.
        try {
            ComparisonLogger.info("saving presentation to stream.");
            document.save(stream, fileType);
            ComparisonLogger.info("presentation was saved.");
        } catch (Exception ex) {
            ComparisonLogger.fatal(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Saves the document to specified file.
     *
     * @param path The file path
     * @param fileType The file type
     */
    @Override
    @Public
    public void save(String path, int fileType) {
        // Same log-and-rethrow handling as the stream overload, with the presentation writing
        // directly to the path.
        try {
            ComparisonLogger.info("saving _presentation to file.");
            document.save(path, fileType);
            ComparisonLogger.info("_presentation was saved.");
        } catch (Exception ex) {
            ComparisonLogger.fatal(ex.getMessage(), ex);
            throw new RuntimeException(ex);
        }
    }


    /**
     * Method defines dimension of image and marks deleted or inserted slides in it.
     *
     * @param slide Slide
     * @param width Width of image
     * @param height Height of image
     * @param deletedIndexes Deleted slides indexes
     * @param insertedIndexes Inserted slides indexes
     * @param document Comparing document
     */
    public void markChangedItems(ISlide slide, double width, double height, GenericList<Integer> deletedIndexes, GenericList<Integer> insertedIndexes, IPresentation document)
    {
        // A shape with a negative coordinate shifts every shape on the slide so that shape lands
        // at 20. At Y = -50 all shapes move down by 70. Later shapes are tested against the
        // already shifted positions.
        for (IShape shape : slide.getShapes())
        {
            if (shape.getY() < 0)
            {
                final float shiftY = shape.getY();
                for (IShape sh : slide.getShapes())
                {
                    sh.setY(sh.getY() - shiftY + 20);
                }
            }

            if (shape.getX() < 0)
            {
                final float shiftX = shape.getX();
                for (IShape sh : slide.getShapes())
                {
                    sh.setX(sh.getX() - shiftX + 20);
                }
            }
        }

        // Right and bottom edges of every shape give the extent the slide must cover after the
        // shift.
        GenericList<Float> y = new GenericList<Float>();
        GenericList<Float> x = new GenericList<Float>();

        for (IShape shape : slide.getShapes())
        {
            y.add(shape.getY() + shape.getHeight());
            x.add(shape.getX() + shape.getWidth());
        }

        float maxY = maxValue(y);
        float maxX = maxValue(x);
        PointF size = new PointF();
        // The size stays at the original width or height unless shapes reach it or beyond; then it
        // becomes the extent plus 20. Shapes ending at 800 on a 720-wide slide give 820.
        size.setX(width > (float)(maxX) ? (float)(width) : (float)(maxX + 20));
        size.setY(height > (float)(maxY) ? (float)(height) : (float)(maxY + 20));

        // The size is set for the whole working document, so the thumbnail rendered right after
        // this call uses it.
        document.getSlideSize().setSize(new Dimension((int)(size.getX()), (int)(size.getY())));

        // Every listed deleted slide number is offered to markSlideWithStyle, which draws only
        // when it equals this slide's number. comparisonSettings is read only when a list has
        // entries, so those entries need compareWith or the settings constructor first.
        Iterator deletedIterator = deletedIndexes.getEnumerator();
        try {
            while (deletedIterator.hasNext()) {
                int deletedSlideIndex = Operators.unboxing(deletedIterator.next(), int.class).intValue();
                markSlideWithStyle(slide, size.copy(), deletedSlideIndex, comparisonSettings.getDeletedItemsStyle());
            }
        } finally {
            // Mirrors a using block: the enumerator is disposed only when it implements
            // IDisposable.
            if (Operators.isInstance(deletedIterator, IDisposable.class)) {
                ((IDisposable) deletedIterator).dispose();
            }
        }
        // Inserted slides get the same frame in the inserted style; a slide listed in both lists
        // gets two frames.
        Iterator insertedIterator = insertedIndexes.getEnumerator();
        try {
            while (insertedIterator.hasNext()) {
                int insertedSlideIndex = Operators.unboxing(insertedIterator.next(), int.class).intValue();
                markSlideWithStyle(slide, size.copy(), insertedSlideIndex, comparisonSettings.getInsertedItemsStyle());
            }
        } finally {
            if (Operators.isInstance(insertedIterator, IDisposable.class)) {
                ((IDisposable) insertedIterator).dispose();
            }
        }
    }

    /**
     * Exports the presentation as an image collection in the output directory specified.
     *
     * @param outFolder the output folder.
     * @param imageSettings the image settings
     */
    @Override
    @Public
    public void saveAsImages(String outFolder, ComparisonSlidesImageSettings imageSettings) throws IOException {
        // The fixed size-type code is applied to the original document before its width and height
        // are read and it is copied.
        document.getSlideSize().setType(6);
        double width = document.getSlideSize().getSize().getWidth();
        double height = document.getSlideSize().getSize().getHeight();
        // Filled with slide numbers from the working copy's marker comments and used to decide
        // which slides get frames.
        final GenericList<Integer> deletedIndexes = new GenericList<Integer>();
        final GenericList<Integer> insertedIndexes = new GenericList<Integer>();
        Stream stream = new MemoryStream();
        try {
            // Saving with the fixed format code and reloading gives a separate copy, so the shape
            // shifts and frames land there, not in document.
            document.save(stream.toOutputStream(), 3);
            stream.setPosition(0L);
            final IPresentation comparedDocument = new Presentation(stream.toInputStream());
            try {
                // Only the first comment author is read. A comment whose text is exactly "Slide
                // was deleted" or "Slide was inserted" marks its slide number.
                for (IComment cm : comparedDocument.getCommentAuthors().getAuthorAt(0).getComments()) {
                    if ("Slide was deleted".equals(cm.getText())) {
                        deletedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                    if ("Slide was inserted".equals(cm.getText())) {
                        insertedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                }
            } catch (ArgumentOutOfRangeException ex) {
            }
            for (ISlide slide : comparedDocument.getSlides()) {
                markChangedItems(slide, width, height, deletedIndexes, insertedIndexes, comparedDocument);
                // The size is read after markChangedItems because that call may have enlarged it.
                // Scale multiplies the truncated width and height, so 720.5 at scale 2 becomes
                // 1440.
                final Size size = new Size(imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getWidth(), imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getHeight());
                final BufferedImage img = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));
                // The file name is the slide number plus the settings extension; for slide 3 and
                // ".png" that is "3.png" inside outFolder.
                final String imageFileName = Path.combine(outFolder, slide.getSlideNumber() + imageSettings.getFileExtension());
                ImageIO.write(img, imageSettings.getImageFormat().getName(), new File(imageFileName));
            }
        } finally {
            // The memory stream is disposed even when rendering or writing fails.
            stream.dispose();
        }
    }

    /**
     * Exports a single slide image into an OutputStream stream.
     *
     * @param destOutStream destOutStream
     * @param imageSettings image settings
     * @param slideNumber slide number
     */
    @Override
    @Public
    public void saveSlideAsImage(OutputStream destOutStream, ComparisonSlidesImageSettings imageSettings, int slideNumber) throws IOException {
        // Delegates to the package-level writer that builds the working copy and writes one image.
        writeSlideImage(destOutStream, imageSettings, slideNumber);
    }

    /**
     * Same copy, marker and enlarge steps as the folder export, but renders one slide into the
     * caller's stream, which stays open.
     */
    void writeSlideImage(OutputStream destOutStream, ComparisonSlidesImageSettings imageSettings, int slideNumber) throws IOException {
        document.getSlideSize().setType(6);
        double width = document.getSlideSize().getSize().getWidth();
        double height = document.getSlideSize().getSize().getHeight();
        final GenericList<Integer> deletedIndexes = new GenericList<Integer>();
        final GenericList<Integer> insertedIndexes = new GenericList<Integer>();
        MemoryStream stream = new MemoryStream();
        try {
            document.save(stream.toOutputStream(), 3);
            stream.setPosition(0L);
            final IPresentation comparedDocument = new Presentation(stream.toInputStream());
            try {
                for (IComment cm : comparedDocument.getCommentAuthors().getAuthorAt(0).getComments()) {
                    if ("Slide was deleted".equals(cm.getText())) {
                        deletedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                    if ("Slide was inserted".equals(cm.getText())) {
                        insertedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                }
            } catch (ArgumentOutOfRangeException ex) {
            }
            // slideNumber is passed straight to getSlideAt, while the markers match on each
            // slide's own getSlideNumber.
            final ISlide slide = comparedDocument.getSlides().getSlideAt(slideNumber);
            markChangedItems(slide, width, height, deletedIndexes, insertedIndexes, comparedDocument);
            final Size size = new Size(imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getWidth(), imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getHeight());
            BufferedImage slideThumbnail = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));
            // ImageIO writes the encoded image into destOutStream without closing it.
            ImageIO.write(slideThumbnail, imageSettings.getImageFormat().getName(), destOutStream);
        } finally {
          if (stream != null) {
              stream.dispose();
          }
        }
    }


    /**
     * Exports a single slide image to the file specified using the settings object provided.
     *
     * @param outputPath the output path
     * @param imageSettings the image settings
     * @param slideNumber slide number
     */
    @Override
    @Public
    public void saveSlideAsImage(String outputPath, ComparisonSlidesImageSettings imageSettings, int slideNumber) throws IOException {
        // Renders one slide like writeSlideImage but writes a file into outputPath.
        document.getSlideSize().setType(6);
        double width = document.getSlideSize().getSize().getWidth();
        double height = document.getSlideSize().getSize().getHeight();
        final GenericList<Integer> deletedIndexes = new GenericList<Integer>();
        final GenericList<Integer> insertedIndexes = new GenericList<Integer>();
        MemoryStream stream = new MemoryStream();
        try {
            document.save(stream.toOutputStream(), 3);
            stream.setPosition(0L);
            final IPresentation comparedDocument = new Presentation(stream.toInputStream());
            try {
                for (IComment cm : comparedDocument.getCommentAuthors().getAuthorAt(0).getComments()) {
                    if ("Slide was deleted".equals(cm.getText())) {
                        deletedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                    if ("Slide was inserted".equals(cm.getText())) {
                        insertedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                }
            } catch (ArgumentOutOfRangeException ex) {
            }
            final ISlide slide = comparedDocument.getSlides().getSlideAt(slideNumber);
            markChangedItems(slide, width, height, deletedIndexes, insertedIndexes, comparedDocument);
            final Size size = new Size(imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getWidth(), imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getHeight());
            final BufferedImage img = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));
            // outputPath is used as a folder: the file inside it is named from the slide's own
            // number plus the extension, not from slideNumber.
            final String imageFileName = Path.combine(outputPath, slide.getSlideNumber() + imageSettings.getFileExtension());
            ImageIO.write(img, imageSettings.getImageFormat().getName(), new File(imageFileName));
        } finally {
          if (stream != null) {
              stream.dispose();
          }
        }
    }

    /**
     * Exports presentation into a collection of streams -- one per slide.
     *
     * @param slideStreams the list to which the slide image streams are added
     * @param imageSettings the image settings
     */
    @Override
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> slideStreams, ComparisonSlidesImageSettings imageSettings) throws IOException {
        // Delegates to the stream-list export, which appends one encoded image per slide.
        saveImagesFromStreams(slideStreams, imageSettings);
    }

    /**
     * Appends one encoded image per slide of the working copy, in slide order, to the caller's
     * list.
     */
    @Override
    public void saveImagesFromStreams(List<ByteArrayOutputStream> slideStreams, ComparisonSlidesImageSettings imageSettings) throws IOException {
        document.getSlideSize().setType(6);
        double width = document.getSlideSize().getSize().getWidth();
        double height = document.getSlideSize().getSize().getHeight();
        final GenericList<Integer> deletedIndexes = new GenericList<Integer>();
        final GenericList<Integer> insertedIndexes = new GenericList<Integer>();
        MemoryStream stream = new MemoryStream();
        try {
            document.save(stream.toOutputStream(), 3);
            stream.setPosition(0L);
            final IPresentation comparedDocument = new Presentation(stream.toInputStream());
            try {
                for (IComment cm : comparedDocument.getCommentAuthors().getAuthorAt(0).getComments()) {
                    if ("Slide was deleted".equals(cm.getText())) {
                        deletedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                    if ("Slide was inserted".equals(cm.getText())) {
                        insertedIndexes.add((int) cm.getSlide().getSlideNumber());
                    }
                }
            } catch (ArgumentOutOfRangeException ex1) {
            }
            for (ISlide slide : comparedDocument.getSlides()) {
                markChangedItems(slide, width, height, deletedIndexes, insertedIndexes, comparedDocument);
                final Size size = new Size(imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getWidth(), imageSettings.getScale() * (int) comparedDocument.getSlideSize().getSize().getHeight());
                final BufferedImage img = slide.getThumbnail(new Dimension(size.getWidth(), size.getHeight()));
                // Each slide gets its own buffer, added to slideStreams once the image is encoded
                // into it.
                final ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
                try {
                    ImageIO.write(img, imageSettings.getImageFormat().getName(), imgStream);
                    slideStreams.add(imgStream);
                } finally {
                    // Closing a ByteArrayOutputStream has no effect, so the buffers handed to the
                    // caller still hold their bytes.
                    if (imgStream instanceof IDisposable) {
                        ((IDisposable) imgStream).dispose();
                    } else {
                        imgStream.close();
                    }
                }
            }
        } finally {
          if (stream != null) {
              stream.dispose();
          }
        }
    }

    /**
     * Starts at 0, so an empty list or all-negative values give 0; edges of -5 and -2 give 0.
     */
    private static float maxValue(GenericList<Float> array) {
        float max = 0.0f;
        for (float value : array) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    @Public
    public List<ComparisonSlideBase> getSlides() {
        // Exposes the lazily built cache as a Java list.
        return GenericList.asJavaList(loadSlides());
    }
    
    /**
     * The cache is assigned before the loop, so the inner loadSlides call returns that same list
     * instead of rebuilding it; later calls reuse it.
     */
    GenericList<ComparisonSlideBase> loadSlides() {
        if (slides == null) {
            slides = new GenericList<ComparisonSlideBase>();
            for (ISlide slide : document.getSlides()) {
                loadSlides().addItem(new ComparisonSlide(slide));
            }
        }
        return slides;
    }

    @Override
    @Public
    public Dimension2D getSlideSize() {
        // Returns the size object held by the underlying presentation.
        return getSlideDimension();
    }

    /**
     * Package-level access to the same size that getSlideSize returns.
     */
    Dimension2D getSlideDimension() {
        return document.getSlideSize().getSize();
    }

    /**
     * Adopts an already loaded presentation object and settings; no comments are copied, and
     * length and format stay 0.
     */
    public ComparisonPresentation(Object aspose, SlidesComparisonSettings settings) {
        document = (IPresentation) aspose;
        comparisonSettings = settings;
    }
    
    @Override
    @Public
    public void dispose() {
        // Releases the underlying presentation; the cached slide wrappers remain referenced.
        document.dispose();
    }
    
    @Override
    public Object getAsposeObject() {
        // Returns the underlying presentation itself.
        return document;
    }

    private void markSlideWithStyle(ISlide slide, PointF point, int slideNumber, StyleSettings styleOptions)
    {
        // Draws only when the slide's number equals the requested one; other numbers leave the
        // slide untouched.
        if (slide.getSlideNumber() == slideNumber)
        {
            // The frame starts at 3,3 and is 6 smaller than the size in each direction, ending 3
            // short of each edge. A size of 820 by 560 gives 814 by 554. The fixed codes set its
            // shape, fill and line style, and its line is 6 wide.
            final IShape autoshape = slide.getShapes().addAutoShape(5, 3, 3, point.getX() - 6, point.getY() - 6);
            autoshape.getFillFormat().setFillType((byte) 0);
            autoshape.getLineFormat().setStyle((byte) 0);
            autoshape.getLineFormat().setWidth(6.0d);
            autoshape.getLineFormat().getLineFillFormat().setFillType((byte) 1);
            // The line colour comes from the deleted or inserted style passed in.
            autoshape.getLineFormat().getLineFillFormat().getSolidFillColor().setColor(styleOptions.getColorValue().toJavaColor());
        }
    }

    /**
     * Gets stream length used for metering.
     */
    @Override
    @Public
    public double getDocumentStreamLength() {
        return documentStreamLength;
    }

    /**
     * The text after the last dot is taken as the extension: "deck.v2.pptx" gives "pptx", and a
     * name with no dot is used whole.
     */
    private long getFormatFromExtension(String fileName) {
        String[] splittedFileName = StringExtensions.split(fileName, '.');
        String extension = splittedFileName[splittedFileName.length -1];
        try {
            return com.belvovio.comparison.internal.lib.ported.runtime.System.Enum.getValue(LoadFormat.class, FileTypes.fromExtension(extension).toString());
        } catch (RuntimeException e) {
            // An unknown extension or unmatched format name yields 0 rather than an exception.
            return 0L;
        }
    }

    private long detectFormat(Stream documentStream, String password) {
        FormatDetector formatDetector = new FormatDetector();
        try
        {
            // FileTypes detected from the stream's content are mapped to a LoadFormat value by
            // their name.
            return com.belvovio.comparison.internal.lib.ported.runtime.System.Enum.getValue(LoadFormat.class, formatDetector.detect(new StreamWrapper(documentStream), password).toString());
        }
        catch (RuntimeException ex)
        {
            // A failed detection gives format 0, and loading goes on.
            return 0L;
        }
    }
}
