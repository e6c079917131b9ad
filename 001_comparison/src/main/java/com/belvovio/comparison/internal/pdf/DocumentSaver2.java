/*
 * Renders a PdfDocument into a file or into a caller's stream. Both entry points check the
 * options, work out an output directory from the target's location, store it in the options and
 * create it, then build a DocumentWriter and run it through a SaveOperation that they dispose
 * afterwards. buildDocument walks each page and turns its sorted content items into one
 * ContentBuffer per page. Text and images go through ElementConverter and shapes through
 * ElementWriter, and the layout scope from selectLayout is added last. The options object is
 * mutated, so resolveOutputPath must run before buildDocument, which reads the description and
 * label it sets.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.clustering.SvgOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writers.DocumentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.writers.ElementConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.writers.ContentBuffer;
import com.belvovio.comparison.internal.c.a.pd.internal.writers.ResourceContext;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.StreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.ScopeBase;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.ScopeStrategy;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.FullScope;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.PageScope;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.ResourceScope;
import com.belvovio.comparison.internal.c.a.pd.internal.output.SaveState;
import com.belvovio.comparison.internal.c.a.pd.internal.output.SaveOperation;
import com.belvovio.comparison.internal.c.a.pd.internal.output.OutputTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.extraction.ElementCollector;
import com.belvovio.comparison.internal.c.a.pd.internal.extraction.ElementIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.extraction.TextExtractor;
import com.belvovio.comparison.internal.c.a.pd.internal.extraction.LayoutMapper;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.TextElement;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.RequestContext;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ElementComparator;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ImageElement;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ContentItem;
import com.belvovio.comparison.internal.c.a.pd.internal.elements.ShapeElement;
import com.belvovio.comparison.internal.c.a.pd.internal.sorting.ItemSorter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.DirectoryHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ComparerFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.targets.FileTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ReverseComparator;
import com.belvovio.comparison.internal.c.a.pd.scaling.ScaleBuckets;
import com.belvovio.comparison.internal.c.a.pd.scaling.ChangeStyle;

import java.io.File;

/**
 * Document saver class, renders resultant document
 *
 */
class DocumentSaver2
{
    /**
     * Options are checked before the filename, so a call with both missing reports the options.
     * The document is built before FileHelper.open is reached, so a failure while building never
     * opens the file; the save operation is disposed in the inner finally before the file stream
     * in the outer one.
     */
    static void saveToFile(PdfDocument document, String filename, ChangeStyle options)
    {
        if (options == null)
            throw new ArgumentException("SaveOptions can't be null!");
        if (StringFormatter.isNullOrEmpty(filename))
            throw new ArgumentException("File path must be defined!");
        final DocumentWriter writer;
        final FileStream fs;
        // The output directory is the parent folder of the absolute target file, for example the
        // folder holding the file for a target path ending in "report.pdf".
        resolveOutputPath(new File(filename).getAbsoluteFile().getParent(), options);
        writer = buildDocument(document, options);
        fs = FileHelper.open(filename);
        try
        {
            final OutputTarget target = new OutputTarget(fs, options.getMaxWidth(), true);
            final SaveState state = new SaveState();
            final SaveOperation save = new SaveOperation(options, state, target);
            try
            {
                writer.write(save);
            }
            finally
            {
                if (save != null)
                    save.dispose();
            }
        }
        finally
        {
            if (fs != null)
                fs.dispose();
        }
    }

    /**
     * Accepts any stream, but the output directory comes from a file only when the stream is a
     * FileStream or a StreamWrapper wrapping one. Otherwise "./" is used. This method itself never
     * calls dispose on s, only on the save operation.
     */
    static void saveToStream(PdfDocumentBase document, Stream s, ChangeStyle options)
    {
        if (options == null)
        {
            throw new ArgumentException("SaveOptions may not be null!");
        }

        if (s == null)
        {
            throw new ArgumentException("The output stream must be defined!");
        }

        final String sourceFilePath;
        FileStream sourceFile = null;

        if (TypeHelper.isInstance(s, FileStream.class))
        {
            sourceFile = (FileStream)s;
        }
        else if (TypeHelper.isInstance(s, StreamWrapper.class))
        {
            StreamWrapper wrapper = (StreamWrapper)s;

            // Only a wrapper whose inner stream is a FileStream supplies a path; any other wrapper
            // falls through to the current-directory branch.
            if (wrapper.wraps(TypeHelper.typeOf(FileStream.class)))
                sourceFile = (FileStream)wrapper.getInner();
        }

        sourceFilePath = sourceFile != null ? sourceFile.getPath() : null;

        if (sourceFilePath != null)
        {
            resolveOutputPath(new File(sourceFilePath).getAbsoluteFile().getParent(), options);
        }
        else
        {
            useCurrentDirectory(options);
        }
        // The cast means a PdfDocumentBase that is not a PdfDocument fails here with a
        // ClassCastException, after the output directory has already been created.
        final DocumentWriter writer = buildDocument((PdfDocument)document, options);
        SaveState state;
        SaveOperation save;
        OutputTarget target;

        target = new OutputTarget(s, options.getMaxWidth());
        state = new SaveState();
        save = new SaveOperation(options, state, target);
        try
        {
            writer.write(save);
        }
        finally
        {
            if (save != null)
                save.dispose();
        }
    }


    /**
     * Turns a directory path into an absolute, normalized root and throws ArgumentException2 if
     * that yields null. With an empty label the root itself becomes the description and the label
     * is set to ""; otherwise the description is the root combined with the label. The resulting
     * directory is created if it does not exist yet.
     */
    private static void resolveOutputPath(String sourceFilePath, ChangeStyle options)
    {
        String rootPath = FileUtils.normalize(FileUtils.toAbsolute(sourceFilePath));

        if (rootPath == null)
        {
            throw new ArgumentException2(
                "The file path is null.");
        }

        if (DateFormatter.isEmpty(options.getLabel()))
        {
            options.setDescription(rootPath);
            options.setLabel("");
        }
        else
        {
            options.setDescription(FileUtils.combine(rootPath, options.getLabel()));
        }
        if(!DirectoryHelper.exists(options.getDescription()))
        {
            DirectoryHelper.create(options.getDescription());
        }
		
    }

    /**
     * Used when the output stream has no file path behind it, so the output directory is resolved
     * from "./".
     */
    private static void useCurrentDirectory(ChangeStyle options)
    {
    	resolveOutputPath("./", options);
    }

    /**
     * Builds the whole output in memory before anything is written: one ContentBuffer per page in
     * document order, followed by the layout scope.
     */
    private static DocumentWriter buildDocument(PdfDocument document, ChangeStyle options)
    {
        final ScopeBase scope;
        final DocumentWriter writer;
        // The option line width is passed as the layout mode and the scale as the buckets; see
        // selectLayout for how they pick a scope.
        scope = selectLayout(document, options.getLineWidth(), options.getScale());
        writer = new DocumentWriter();
        final FileTarget target = new FileTarget(options.getDescription(), options.getLabel());
        target.setHighlighted(options.isHighlighted());
        SvgOptions svgOptions = null;
        // SVG options exist only when enabled; otherwise the extractor receives null.
        if(options.isEnabled())
        {
            svgOptions = new SvgOptions();
            svgOptions.setOptimizeOutput(true);
        }
        TextExtractor extractor = new TextExtractor(target, options.getMode(), svgOptions);
        final ElementCollector collector = new ElementCollector(options.getMode());
        final ElementIndex index = new ElementIndex(scope, options.getMode());
        final LayoutMapper mapper = new LayoutMapper(document, options.getMode());
        TextElement text;
        ImageElement image;
        ShapeElement shape;
        ContentBuffer buffer;
        RequestContext request;
        // The mapper is run once over the whole document before the page loop, and every page's
        // request shares that same mapper.
        mapper.run();
        // The sorter orders items by the reverse of ElementComparator.
        final ReverseComparator comp = ReverseComparator.reverse(new ElementComparator());
        final ItemSorter sorter = new ItemSorter(comp);
        final ResourceContext resources = new ResourceContext(target);
        final ElementConverter converter = new ElementConverter(resources);
        final ElementWriter equations = new ElementWriter(resources, sorter);
        // Each page gets a fresh RequestContext and ContentBuffer. The extractor, collector,
        // index, mapper, converter and element writer are created once and shared by all pages.
        for (final Page2 page : document.getSecurity())
        {
            request = new RequestContext(extractor, collector, index, mapper);
            request.setPage(page);
            buffer = new ContentBuffer();
            for (final ContentItem item : sorter.collect(request))
            {
                // Items that are not text, image or shape elements are skipped without error. Each
                // result is read right after its convert or write call, before the next item is
                // handled.
                if (TypeHelper.isInstance(item, TextElement.class))
                {
                    text = (TextElement)item;
                    converter.convert(text);
                    buffer.add(converter.getResult());
                }
                else if (TypeHelper.isInstance(item, ImageElement.class))
                {
                    image = (ImageElement)item;
                    converter.convert(image);
                    buffer.add(converter.getResult());
                }
                else if (TypeHelper.isInstance(item, ShapeElement.class))
                {
                    shape = (ShapeElement)item;
                    // Shapes go through the ElementWriter built with the sorter rather than
                    // through the converter.
                    equations.write(shape);
                    buffer.add(equations.getResult());
                }
            }
            writer.add(buffer);
        }
        // The scope is added after all page buffers, so it comes last in the writer.
        writer.add(scope);

        return writer;
    }


    /**
     * Chooses the layout scope, each built with a reversed default comparer. Mode 3 gives
     * FullScope and mode 0 gives PageScope. Mode 2 gives PageScope only when the document has at
     * least one outline and no buckets. Every other case gives a ResourceScope, using the buckets
     * when they are non-null. For example, mode 2 with four outlines and non-null buckets yields
     * ResourceScope(document, buckets, comparator).
     */
    static ScopeBase selectLayout(PdfDocument document, int mode, ScaleBuckets buckets)
    {
        final ReverseComparator comparator;
        final ScopeStrategy scope;
        comparator = ReverseComparator.reverse(ComparerFactory.create());
        if (mode == 3)
            scope = new FullScope(comparator);
        else if (mode == 2)
        {
            // Buckets take precedence over outlines: any non-null buckets send mode 2 to
            // ResourceScope even when outlines exist.
            if (document.getOutlines() != null && document.getOutlines().size() > 0 && buckets == null)
                scope = new PageScope(document, comparator);
            else
            {
                if (buckets != null)
                    scope = new ResourceScope(document, buckets, comparator);
                else
                    scope = new ResourceScope(document, comparator);
            }
        }
        else if (mode == 0)
            scope = new PageScope(document, comparator);
        else
        {
            if (buckets != null)
                scope = new ResourceScope(document, buckets, comparator);
            else
                scope = new ResourceScope(document, comparator);
        }
        return scope;
    }
}
