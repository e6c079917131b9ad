/*
 * Loads a presentation package from a stream into a Presentation model. convert opens the package,
 * builds a ChartFormatSettings kept in writerContext, and then runs a fixed sequence of steps.
 * Those steps register package parts in writerContext, hand parts to part-specific readers, or
 * copy part bytes onto the presentation's event handlers. Later steps use collections held in
 * writerContext: indexShapesByTag builds shape groups, exportSlideShapes attaches relationship
 * entries to elements found in the slide map, and cleanUpRelationships applies media settings and
 * resolves hyperlink targets. writerContext and mainPart are instance state, so the helpers that
 * read them only work after convert has set them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.io.InputOutputStream;
import com.belvovio.comparison.internal.core.office.shapes.model.ViewProperties;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.Timing;
import com.belvovio.comparison.internal.spreadsheet.model.CommonTimeNode;
import com.belvovio.comparison.internal.spreadsheet.model.TargetElement;
import com.belvovio.comparison.internal.spreadsheet.model.Matrix;
import com.belvovio.comparison.internal.spreadsheet.model.NarrationNode;
import com.belvovio.comparison.internal.spreadsheet.model.FullScreenMedia;
import com.belvovio.comparison.internal.spreadsheet.model.Bounds;
import com.belvovio.comparison.internal.core.office.shapes.model.ViewType;
import com.belvovio.comparison.internal.core.office.shapes.opc.RelationshipTypes;

import java.util.Iterator;

/**
 * Keeps per-conversion state in two fields that convert overwrites on each call; the private
 * helpers read these fields instead of taking them as arguments.
 */
class PresentationExporter2
{
    /**
     * Settings object for the current conversion, built from the presentation in convert and
     * shared with the part readers and static helpers that convert invokes.
     */
    private ChartFormatSettings writerContext;
    /**
     * Main part of the opened package; exportCustomProperties looks up related parts from it, so
     * it must be assigned before that step runs.
     */
    private com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 mainPart;

    /**
     * The order of the steps below matters. writerContext and mainPart are assigned before any
     * helper runs, and cleanUpRelationships runs last over what the earlier steps left in
     * writerContext. Any RuntimeException from the sequence is rethrown as one of two exception
     * types.
     */
    public void convert(Presentation presentation, InputOutputStream stream)
    {
        try
        {
            // The package is built over the caller's stream, and nothing in this method closes
            // that stream.
            com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg = new com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage(stream);

            // Created before the helpers run, because most of them read it either through the
            // field or as an argument.
            writerContext = new ChartFormatSettings(presentation);

            ViewSettings viewSettings = presentation.getEventHandlers();

            // Cached in the field for exportCustomProperties, which reads the field rather than
            // asking the package again.
            mainPart = pkg.getMainPart();

            // The active slide index comes from PresetTypes.getPresetIndex applied to the main
            // part's content type name.
            viewSettings.setActiveSlide(PresetTypes.getPresetIndex(mainPart.getContentType().getName(), 0));

            // Runs first among the helpers, so the encryption-info relationship is removed before
            // any later step works on the package.
            handleFlagProperties(pkg,presentation.getLoadOptions());

            copyDocumentProperties(pkg, presentation);
            exportCustomProperties(presentation);
            copyRelatedParts(pkg, presentation);
            copyAudioParts(pkg, presentation);
            copyVideoParts(pkg, presentation);
            exportTimeline(pkg, presentation);
            exportNotes(pkg, presentation);
            indexShapesByTag(pkg, writerContext);
            exportPresentationProperties(pkg, presentation);
            exportSlideMasters(pkg, presentation);
            exportSlideSize(pkg, presentation);
            exportCommentAuthors(pkg, presentation);
            exportViewSettings(pkg, presentation);
            exportSlideShapes(pkg, presentation, writerContext);
            // Last step: it reads the shapes and hyperlink mapping held in writerContext, so it
            // has to follow every step that can add to them.
            cleanUpRelationships(pkg, presentation, writerContext);

            return;
        }
        catch (RuntimeException e)
        {
            // A package of unknown format is reported as EncryptedDocumentException with the
            // original exception as its cause. Every other runtime failure becomes a
            // LoadException, and only e's message and e.getCause() are passed on, not e itself.
            if (e instanceof com.belvovio.comparison.internal.opc.contenttypes.UnknownFormatException)
            {
                throw new EncryptedDocumentException(e.getMessage(), e);
            }
            throw new LoadException(e.getMessage(), new com.belvovio.comparison.internal.core.office.shapes.runtime.lang.InvalidElementException(e.getCause()));
        }
    }

    /**
     * If the root relationships include any encryption-info entry, this applies defaults to the
     * load options and removes relationships of that type; otherwise it does nothing. The cast
     * assumes field is a LoadOptions and throws ClassCastException otherwise.
     */
    private void handleFlagProperties(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, FieldUtil field)
    {
        if (pkg.getRelationships().getByType(RelationshipTypes.ENCRYPTION_INFO).length > 0)
        {
            ((LoadOptions) field).applyDefaults();
            pkg.getRelationships().removeByType(RelationshipTypes.ENCRYPTION_INFO);
        }
    }

    /**
     * Embedded objects and app properties are read only when the encryption settings say document
     * properties are encrypted, while custom data is read in either case. Both calls use the
     * settings' document properties as the target writer.
     */
    final void copyDocumentProperties(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (settings.getEncryption().getEncryptDocumentProperties())
        {
            exportEmbeddedObjects(pkg, settings.getDocumentProperties(), writerContext);
        }
        exportCustomData(pkg, settings.getDocumentProperties(), writerContext);
    }
    /**
     * Only the first part returned by the PartFilter lookup on mainPart is read. An empty result
     * skips the step, and any extra parts are ignored.
     */
    private void exportCustomProperties(ISettings settings)
    {
        com.belvovio.comparison.internal.opc.contenttypes.PackagePart2[] parts = mainPart.getRelatedParts(new com.belvovio.comparison.internal.core.office.shapes.opc.PartFilter());
        if (parts.length > 0)
        {
            new CustomPropertiesExporter(parts[0], writerContext).export(settings);
        }
    }

    /**
     * For each root part, every part it reaches through the image relationship type is registered
     * in writerContext; the settings argument is not used.
     */
    private void copyRelatedParts(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part : pkg.getRootParts())
        {
            for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : part.getRelatedParts(com.belvovio.comparison.internal.opc.contenttypes.ImageContentType.relationshipType))
            {
                writerContext.addPart(x);
            }
        }
    }
    /**
     * Registers each package part whose content type name starts with audio/. The scan covers
     * every part in the package, not only parts related to slides.
     */
    private void copyAudioParts(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getParts())
        {
            if (com.belvovio.comparison.internal.core.office.shapes.runtime.lang.StringHelper.startsWith(x.getContentType().getName(), "audio/"))
            {
                writerContext.addAudioPart(x);
            }
        }
    }
    /**
     * Same scan as copyAudioParts but with the video/ prefix; a content type name can match at
     * most one of the two prefixes.
     */
    private void copyVideoParts(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {

        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getParts())
        {
            if (com.belvovio.comparison.internal.core.office.shapes.runtime.lang.StringHelper.startsWith(x.getContentType().getName(), "video/"))
            {
                writerContext.addVideoPart(x);
            }
        }
    }
    /**
     * Skipped when the package has no presentation-info part; otherwise its reader fills the
     * presentation info on the event handlers. The cast requires settings to be a Presentation.
     */
    private void exportTimeline(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (pkg.getPresentationInfoPart() == null)
        {
            return;
        }
        new PresentationInfoExporter(pkg.getPresentationInfoPart(), writerContext).export(((Presentation)settings).getEventHandlers().getPresentationInfo());
    }
    /**
     * Unlike the neighbouring steps, this one has no early return: whatever getNotesPart returns
     * is passed to NotesExporter.
     */
    private void exportNotes(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        new NotesExporter(pkg.getNotesPart(), writerContext).export(settings);
    }
    /**
     * Groups slide parts by the author id of their first TAG_LIST entry: the shape groups map that
     * id to an inner dictionary keyed by part id. For example, slides s1 and s2 whose first
     * tag-list entries both carry id T end up as groups[T] = {s1.id: s1, s2.id: s2}. Slides with a
     * null or empty entry array are left out, and entries after the first are ignored.
     */
    static void indexShapesByTag(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ChartFormatSettings formatSettings)
    {
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 part : pkg.getSlideParts())
        {
            com.belvovio.comparison.internal.core.office.shapes.opc.CommentEntry[] entries = part.getAttributes().getByType(com.belvovio.comparison.internal.core.office.shapes.opc.SlideRelationshipTypes.TAG_LIST);
            if (entries != null && entries.length > 0)
            {
                com.belvovio.comparison.internal.core.office.shapes.data.collections.Dictionary groups = formatSettings.getShapeGroups();

                // Creates the inner dictionary the first time a key is seen, so the lookup below
                // has a dictionary to add the part to.
                if (!groups.containsKey(entries[0].getAuthorId()))
                {
                    formatSettings.getShapeGroups().addItem(entries[0].getAuthorId(), new com.belvovio.comparison.internal.core.office.shapes.data.collections.Dictionary());
                }
                ((com.belvovio.comparison.internal.core.office.shapes.data.collections.Dictionary) groups.get_Item(entries[0].getAuthorId())).addItem(part.getId(), part);
            }
        }
    }

    private void exportPresentationProperties(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        new PresentationConverter(pkg.getMainPart(), writerContext).readPresentation(settings);
    }
    /**
     * Skipped when there is no binary part. Otherwise ChartDataHelper parses the bytes into
     * settings, and the raw bytes are then stored on the event handlers together with the
     * renderer's metadata, cast to DocumentMeta. Finally the part is marked processed. The
     * metadata is read after loadData, so it reflects the renderer's state at that point.
     */
    private void exportSlideMasters(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (pkg.getBinaryPart() == null)
        {
            return;
        }
        new ChartDataHelper().loadData(pkg.getBinaryPart().getBytes(), settings);
        ((Presentation)settings).getEventHandlers().setBinaryData(pkg.getBinaryPart().getBytes());
        ((Presentation) settings).getEventHandlers().setDocumentMeta(((DocumentMeta)settings.getRenderer()).getMetaData());
        pkg.getBinaryPart().setProcessed(true);
    }
    /**
     * When a font-data part is present, its bytes go onto the event handlers unparsed and the part
     * is marked processed; without one, nothing changes.
     */
    private void exportSlideSize(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (pkg.getFontDataPart() == null)
        {
            return;
        }
        ((Presentation)settings).getEventHandlers().setFontData(pkg.getFontDataPart().getBytes());
        pkg.getFontDataPart().setProcessed(true);
    }

    /**
     * Same pattern as exportSlideSize, applied to the thumbnail part: the bytes are copied onto
     * the event handlers, the part is marked processed, and an absent part is skipped.
     */
    private void exportCommentAuthors(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (pkg.getThumbnailPart() == null)
        {
            return;
        }
        ((Presentation)settings).getEventHandlers().setThumbnailData(pkg.getThumbnailPart().getBytes());
        pkg.getThumbnailPart().setProcessed(true);
    }

    /**
     * Skipped when there is no view part. After ViewPropertiesPart reads it, the view properties
     * of the handout options, if there are any, are copied onto the settings' view options.
     */
    private void exportViewSettings(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings)
    {
        if (pkg.getViewPart() == null)
        {
            return;
        }
        new ViewPropertiesPart(pkg.getViewPart(), writerContext).readViewProperties(settings);

        ViewState viewState = ((Presentation)settings).getEventHandlers().getHandoutOptions();
        if (viewState != null && viewState.getViewProperties() != null)
        {
            ViewProperties props = viewState.getViewProperties();
            ViewOptions viewOptions = settings.getViewProperties();

            int viewType = props.getViewType();
            // Each view type from 0 to 8 passes through unchanged to setLastView. Any other value,
            // for example 9, throws LoadException with the ViewType name that EnumUtils gives for
            // it, which leaves the fields below unset.
            switch(viewType)
            {
                case 0:
                    viewOptions.setLastView(0);
                    break;
                case 1:
                    viewOptions.setLastView(1);
                    break;
                case 2:
                    viewOptions.setLastView(2);
                    break;
                case 3:
                    viewOptions.setLastView(3);
                    break;
                case 4:
                    viewOptions.setLastView(4);
                    break;
                case 5:
                    viewOptions.setLastView(5);
                    break;
                case 6:
                    viewOptions.setLastView(6);
                    break;
                case 7:
                    viewOptions.setLastView(7);
                    break;
                case 8:
                    viewOptions.setLastView(8);
                    break;
                default:
                    throw new LoadException(com.belvovio.comparison.internal.core.office.shapes.runtime.lang.StringHelper.concat("Unknown view type: ", com.belvovio.comparison.internal.core.office.shapes.runtime.lang.EnumUtils.getName(ViewType.class, viewType)));

            }
            // Stored as a byte flag: true gives 1 and false gives 0.
            viewOptions.setShowComments(props.isShowComments() ? (byte)1 : (byte)0);
            // Each axis scale is optional; when one is absent, that range in viewOptions keeps its
            // earlier values.
            if (props.getXScale() != null)
            {
                ViewUtil.copyItems(viewOptions.getXRange(), props.getXScale().getScale().getValues());
            }
            if (props.getYScale() != null)
            {
                ViewUtil.copyItems(viewOptions.getYRange(), props.getYScale().getScale().getValues());
            }
        }
    }

    /**
     * Works in three phases against the event handlers. It registers loose package parts as
     * resources, attaches the main part's relationship entries (mode 0 only), and then attaches
     * each mapped element's relationship entries to that element's item list.
     */
    static void exportSlideShapes(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings, ChartFormatSettings formatSettings)
    {
        ViewSettings viewSettings = ((Presentation)settings).getEventHandlers();
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getParts())
        {
            // A part is registered only if its content type is not a slide part type, it is not
            // internal, and it is not embedded content. It is stored with its parent type name, or
            // an empty string when it has none, and is then marked processed.
            if (!BitOps.isInstanceOf(x.getContentType(), com.belvovio.comparison.internal.opc.contenttypes.SlidePartContentType.class) && !x.isInternal() && !(x.getContentType() instanceof com.belvovio.comparison.internal.core.office.shapes.opc.EmbeddedContentType))
            {
                viewSettings.getCommentAuthors().add(x.getId(), x.getBytes(), x.getContentType().getName(),
                    x.getContentType().getParentType() != null ? x.getContentType().getParentType().getName() : "",
                    x.getAttributes());
                x.setProcessed(true);
            }
        }

        // Only mode 0 attaches the main part's entries to the slide list. Modes 1 to 3 add nothing
        // here, and any other mode throws UnexpectedValueException.
        switch (formatSettings.getMode())
        {
            case 0:
                for (com.belvovio.comparison.internal.core.office.shapes.opc.CommentEntry c : pkg.getMainPart().getAttributes().getEntries())
                {
                    addSlideEntry(viewSettings, viewSettings.getSlideList(), c);
                }
                break;
            case 1:
            case 2:
                break;
            case 3:
                break;
            default:
                throw new com.belvovio.comparison.internal.core.office.shapes.runtime.lang.UnexpectedValueException();
        }

        // Parts are gathered in a fixed order: masters, slides, layouts, themes, notes, comments.
        // addSlideEntry fills an empty resource description from the first entry that names that
        // resource. This order therefore decides which display name wins when several entries
        // share an author id, and the mode 0 main-part entries come before all of these.
        com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<com.belvovio.comparison.internal.opc.contenttypes.PackagePart2> parts = new com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<com.belvovio.comparison.internal.opc.contenttypes.PackagePart2>();

        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getMasterParts())
        {
            parts.addItem(x);
        }
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getSlideParts())
        {
            parts.addItem(x);
        }
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getLayoutParts())
        {
            parts.addItem(x);
        }
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getThemeParts())
        {
            parts.addItem(x);
        }
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getNotesParts())
        {
            parts.addItem(x);
        }
        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : pkg.getCommentParts())
        {
            parts.addItem(x);
        }

        for (com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x : parts)
        {
            // Parts with no entry in the slide map are skipped; for the rest, entries go to the
            // item list of the mapped element's state.
            if (formatSettings.getSlideMap().containsKey(x.getId()))
            {
                ElementStateBase es = ((ElementHolder)formatSettings.getSlideMap().get_Item(x.getId())).getState();

                for (com.belvovio.comparison.internal.core.office.shapes.opc.CommentEntry c : x.getAttributes().getEntries())
                {
                    addSlideEntry(viewSettings, es.getItems(), c);
                }
            }
        }
    }
    /**
     * Looks up the resource registered under the entry's author id. If one is found and its
     * description is null or empty, the entry's display name becomes the description, so later
     * entries with the same id leave it alone. A CommentRef built from the entry's index, display
     * name, author id and kind is appended in both branches, including when no resource matches.
     */
    private static void addSlideEntry(ViewSettings viewSettings, com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<CommentRef> list, com.belvovio.comparison.internal.core.office.shapes.opc.CommentEntry entry)
    {
        ResourceEntry resource = viewSettings.getCommentAuthors().getById(entry.getAuthorId());
        if (resource != null)
        {
            if (com.belvovio.comparison.internal.core.office.shapes.runtime.lang.StringHelper.isNullOrEmpty(resource.getDescription()))
            {
                resource.setDescription(entry.getDisplayName());
            }
            list.addItem(new CommentRef(entry.getIndex(), entry.getDisplayName(), entry.getAuthorId(), entry.getKind()));
        }
        else
        {
            list.addItem(new CommentRef(entry.getIndex(), entry.getDisplayName(), entry.getAuthorId(), entry.getKind()));
        }
    }
    /**
     * Makes three passes over collections, each closing its enumerator in finally. Media and
     * connector-group shapes get their settings applied, mapped hyperlinks get their target slide,
     * and document hyperlinks with action type 8 and no slide reference lose their click action.
     */
    static void cleanUpRelationships(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, ISettings settings, ChartFormatSettings formatSettings)
    {
        Iterator shapes = formatSettings.getShapes().getEnumerator();
        try
        {
            while (shapes.hasNext())
            {
                IShape shape = (IShape) shapes.next();
                // The checks run in this order, so a shape that matches MediaShape is handled as
                // audio even if it also matches VideoShape. A LockableConnectorGroup is updated
                // through a cast to AutoFitShape.
                if (BitOps.isInstanceOf(shape, MediaShape.class))
                {
                    applyAudioSettings((MediaShape)shape);
                }
                else if (BitOps.isInstanceOf(shape, VideoShape.class))
                {
                    applyVideoSettings((VideoShape)shape);
                }
                else if (BitOps.isInstanceOf(shape, LockableConnectorGroup.class))
                {
                    ((AutoFitShape)shape).updateState();
                }
            }
        }
        finally
        {
            // enumerators may hold resources that must be released
            if (BitOps.isInstanceOf(shapes, com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable.class))
            {
                ((com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable) shapes).dispose();
            }
        }

        Iterator pairs = formatSettings.getShapeMapping().getEntryEnumerator();
        try
        {
            while (pairs.hasNext())
            {
                com.belvovio.comparison.internal.core.office.shapes.data.collections.KeyValuePair pair = (com.belvovio.comparison.internal.core.office.shapes.data.collections.KeyValuePair) pairs.next();
                String key = (String) pair.getKey();
                Slide slide;
                // Modes 0 and 3 look up the key directly in the slide map and use null for an
                // unknown key. Modes 1 and 2 delegate to HyperlinkUtils.findSlideRef, and any
                // other mode throws.
                switch (formatSettings.getMode())
                {
                    case 0:
                    case 3:
                        if (formatSettings.getSlideMap().containsKey(key))
                        {
                            slide = (Slide)formatSettings.getSlideMap().get_Item(key);
                        }
                        else
                        {
                            slide = null;
                        }
                        break;
                    case 1:
                    case 2:
                        slide = HyperlinkUtils.findSlideRef(key, formatSettings);
                        break;
                    default:
                        throw new com.belvovio.comparison.internal.core.office.shapes.runtime.lang.UnexpectedValueException();
                }

                // Every hyperlink listed under the key gets the same slide, which may be null when
                // modes 0 or 3 found no match.
                Iterator targets = ((com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList) pair.getValue()).getEnumerator();
                try
                {
                    while (targets.hasNext())
                    {
                        ((Hyperlink) targets.next()).getTarget().setSlide(slide);
                    }
                }
                finally
                {
                    if (BitOps.isInstanceOf(targets, com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable.class))
                    {
                        ((com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable) targets).dispose();
                    }
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(pairs, com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable.class))
            {
                ((com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable) pairs).dispose();
            }
        }

        Iterator links = settings.getDocumentHandler().getHyperlinks().getItemEnumerator();
        try
        {
            while (links.hasNext())
            {
                ShapeLinks shape = (ShapeLinks) links.next();
                HyperlinkTarget target = shape.getTarget();
                // Only hyperlinks whose target has action type 8 and no slide reference are
                // changed; all others keep their click action.
                if (target.getActionType() == 8 && target.getSlideRef() == null)
                {
                    shape.getHyperlinks().removeHyperlinkClick();
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(links, com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable.class))
            {
                ((com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable) links).dispose();
            }
        }
    }

    /**
     * Reads the embedded-objects part and the app-properties part into writer, each only when the
     * package contains it.
     */
    static void exportEmbeddedObjects(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, KidsWriter writer, com.belvovio.comparison.internal.core.office.shapes.opc.BaseContext context)
    {
        if (pkg.getEmbeddedObjectsPart() != null)
        {
            new EmbeddedObjectsExporter(pkg.getEmbeddedObjectsPart(), context).export(writer);
        }
        if (pkg.getAppPropsPart() != null)
        {
            new PresentationPropsWriter(pkg.getAppPropsPart(), context).readAppProperties(writer);
        }
    }
    /**
     * Reads the custom-data part into writer if the package has one; otherwise does nothing.
     */
    static void exportCustomData(com.belvovio.comparison.internal.core.office.shapes.opc.PresentationPackage pkg, KidsWriter writer, com.belvovio.comparison.internal.core.office.shapes.opc.BaseContext context)
    {
        if (pkg.getCustomDataPart() != null)
        {
            new CustomDataExporter(pkg.getCustomDataPart(), context).export(writer);
        }

    }
    /**
     * Returns early, leaving the playback mode untouched, when the video's element has no timing.
     * Otherwise the mode starts at -1. For each animation element that targets this video, the
     * full-screen media settings are copied when present, and the mode is recomputed from the
     * trigger and sequence visitors. With no matching elements the loop body never runs, so the
     * mode stays -1 and the volume is not changed.
     */
    private static void applyVideoSettings(VideoShape video)
    {
        PlaybackState playback = ((PlaybackHolder)video).getPlayback();

        Timing timing = ((ElementHolder)video.getElement()).getState().getTiming();
        if (timing == null)
        {
            return;
        }
        FullScreenMedia fullScreen = null;
        ChildElement[] animations = collectAnimatedShapes(timing.getTnList(), video);
        playback.setMode(-1);
        for (ChildElement el : animations)
        {
            // fullScreen keeps the most recent full-screen element seen. The mode test and the
            // volume reset later in each iteration therefore depend on whether one has been seen
            // so far, not only on the current element.
            if (el.getContent() instanceof FullScreenMedia)
            {
                fullScreen = (FullScreenMedia)el.getContent();
                video.setHideAtShowing(!fullScreen.getMedia().isShowing());
                // Looping is set only when the repeat count parses to positive infinity; a finite
                // count such as 3 leaves loop mode false. Rewind is set when the fill value is 0.
                video.setPlayLoopMode(SlideTimingHelper.parseTime(fullScreen.getMedia().getTimeNode().getRepeatCount()) == Float.POSITIVE_INFINITY);
                video.setFullScreenMode(fullScreen.isFullScreen());
                video.setRewindVideo(fullScreen.getMedia().getTimeNode().getFill() == 0);
                if (fullScreen.getMedia().isMuted())
                {
                    video.setVolume(0);
                }
                else
                {
                    // The volume is bucketed by toVolumeLevel, so 65 becomes 2, whereas muted
                    // media gets 0 whatever its stored volume.
                    video.setVolume(toVolumeLevel(fullScreen.getMedia().getVolume()));
                }
            }

            // Triggers are gathered afresh on every pass, so this list never carries visitors over
            // from an earlier iteration.
            com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<NodeVisitor> startTriggers = new com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<NodeVisitor>();
            for (VisitorProvider trigger : video.getElement().getAnimation().getTriggers())
            {
                for (NodeVisitor v : trigger.visit(video))
                {
                    startTriggers.addItem(v);
                }
            }
            NodeVisitor[] visitors = video.getElement().getAnimation().getSequence().visit(video);
            // One sequence visitor with no triggers gives mode 0. If a full-screen element was
            // seen and its preset id reads as 999 in base 10, the mode is 2 instead. Exactly one
            // trigger gives mode 1.
            if (visitors.length == 1 && startTriggers.size() == 0)
            {
                if(fullScreen != null)
                {
                    playback.setMode(BitOps.convertRadix(fullScreen.getMedia().getPresetId(), 10) == 999 ? 2 : 0);
                }
                else
                {
                    playback.setMode(0);
                }
            }
            else if (startTriggers.size() == 1)
            {
                // Reached only when the first test failed, for example with two sequence visitors
                // and one trigger; two or more triggers leave the mode as it was.
                playback.setMode(1);
            }
            // Until a full-screen element has been seen, each iteration sets the volume to -1.
            if(fullScreen == null)
            {
                video.setVolume(-1);
            }
        }
    }
    /**
     * Maps a level back to a fraction: 3 gives 0.8, 2 gives 0.5, 1 gives 0.2, and any other level,
     * including negatives, gives 0.
     */
    static float toOpacity(int level)
    {
        if (level == 3)
            return 0.8F;
        if (level == 2)
            return 0.5F;
        if (level == 1)
            return 0.2F;
        return 0;
    }
    /**
     * Thresholds are tested from the top down and are inclusive: 80 gives 3, 79.9 gives 2, 20
     * gives 1, and anything below 20, including negatives and NaN, gives 0.
     */
    static int toVolumeLevel(float value)
    {
        if (value >= 80)
            return 3;
        if (value >= 50)
            return 2;
        if (value >= 20)
            return 1;
        return 0;
    }
    /**
     * Unlike applyVideoSettings, a missing timing is replaced by a new Timing stored on the
     * element state, so the method always continues. Narration settings come from the last
     * matching NarrationNode, and the play mode and volume are decided once, after the loop.
     */
    private static void applyAudioSettings(MediaShape audio)
    {
        ElementStateBase es = ((ElementHolder)audio.getElement()).getState();

        if (es.getTiming() == null)
        {
            es.setTiming(new Timing());
        }

        ChildElement[] animations = collectAnimatedShapes(es.getTiming().getTnList(), audio);
        NarrationNode narration = null;
        for (ChildElement el : animations)
        {
            if (el.getContent() instanceof NarrationNode)
            {
                narration = (NarrationNode)el.getContent();
                audio.setHideAtShowing(!narration.getMedia().isShowing());
                audio.setPlayLoopMode(SlideTimingHelper.parseTime(narration.getMedia().getTimeNode().getRepeatCount()) == Float.POSITIVE_INFINITY);
                if (narration.getMedia().isMuted())
                {
                    audio.setVolume(0);
                }
                else
                {
                    // The inclusive thresholds 80, 50 and 20 map to volume levels 3, 2 and 1.
                    if (narration.getMedia().getVolume() >= 80)
                    {
                        audio.setVolume(3);
                    }
                    else if (narration.getMedia().getVolume() >= 50)
                    {
                        audio.setVolume(2);
                    }
                    else if (narration.getMedia().getVolume() >= 20)
                    {
                        audio.setVolume(1);
                    }
                }
            }
        }

        com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<NodeVisitor> startTriggers = new com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<NodeVisitor>();
        // Triggers are enumerated explicitly so that the enumerator can be disposed in finally;
        // each trigger may contribute several start visitors.
        Iterator triggers = audio.getElement().getAnimation().getTriggers().getItemEnumerator();
        try
        {
            while (triggers.hasNext())
            {
                for (NodeVisitor v : ((VisitorProvider) triggers.next()).visit(audio))
                {
                    startTriggers.addItem(v);
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(triggers, com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable.class))
            {
                ((com.belvovio.comparison.internal.core.office.shapes.runtime.lang.IDisposable) triggers).dispose();
            }
        }

        NodeVisitor[] visitors = audio.getElement().getAnimation().getSequence().visit(audio);

        // The mode defaults to -1 and is overwritten below only when one of the two visitor
        // patterns matches. The two tests cannot both hold, because the first needs zero triggers
        // and the second exactly one.
        audio.setPlayMode(-1);
        if (visitors.length == 1 && startTriggers.size() == 0)
        {
            if (narration != null)
            {
                // The playMode field is written on the AudioShape view of the shape rather than
                // through setPlayMode.
                BitOps.castTo(audio, AudioShape.class).playMode = BitOps.convertRadix(narration.getMedia().getPresetId(), 10) == 999 ? 2 : 0;
            }
            else
            {
                BitOps.castTo(audio, AudioShape.class).playMode = 0;
            }
        }
        if (startTriggers.size() == 1)
        {
            BitOps.castTo(audio, AudioShape.class).playMode = 1;
        }
        // The narration flag is copied only when a narration was found; when there is none, the
        // volume is set to -1 instead.
        if (narration != null)
        {
            BitOps.castTo(audio, AudioShape.class).getTiming().setNarration(narration.isNarration());
        }
        if(narration == null)
        {
            audio.setVolume(-1);
        }
    }

    /**
     * Returns the time-list elements whose target is this shape, searching nested time-node lists
     * as well; a null root gives an empty array.
     */
    private static ChildElement[] collectAnimatedShapes(Matrix root, IShape shape)
    {
        com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<ChildElement> parents = new com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<ChildElement>();
        collectShapes(parents, root, shape);

        return (parents.toArray(new ChildElement[0]));
    }
    /**
     * Depth-first walk: each element is tested before its nested child and sub lists are searched,
     * so an outer match comes before inner ones in the result.
     */
    private static void collectShapes(com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<ChildElement> parents, Matrix list, IShape shape)
    {
        if (list == null)
        {
            return;
        }
        for (int i = 0; i < list.getChildren().length; i++)
        {
            ChildElement e = (list.getChildren()[i]);
            if (e.getContent() instanceof TargetElement)
            {
                addSpecialTargetShape(parents, ((TargetElement)e.getContent()).getChildTarget(), e, shape);
            }
            else if (e.getContent() instanceof NarrationNode)
            {
                addSpecialTargetShape(parents, ((NarrationNode)e.getContent()).getMedia().getTarget().getChildTarget(), e, shape);
            }
            else if (e.getContent() instanceof FullScreenMedia)
            {
                addSpecialTargetShape(parents, ((FullScreenMedia)e.getContent()).getMedia().getTarget().getChildTarget(), e, shape);
            }
            // time nodes may nest further node lists
            if (SlideTimingHelper.isTimeNodeTag(e.getTagName()))
            {
                // Only elements that have a time-node tag and a resolvable common time node are
                // descended into. Either nested list may be null, in which case it is skipped.
                CommonTimeNode timeNode = SlideTimingHelper.getCommonTimeNodeParent(e);
                if (timeNode != null)
                {
                    if (timeNode.getChildTnList() != null)
                    {
                        collectShapes(parents, timeNode.getChildTnList(), shape);
                    }
                    if (timeNode.getSubTnList() != null)
                    {
                        collectShapes(parents, timeNode.getSubTnList(), shape);
                    }
                }
            }
        }
    }
    /**
     * Only targets tagged spTgt are considered; other tags and null targets add nothing. The
     * current shape must be a TextStyleReader, and the target's Bounds name must equal the string
     * form of its isRequired() value. A match adds the containing element e, not the target
     * itself.
     */
    private static void addSpecialTargetShape(com.belvovio.comparison.internal.core.office.shapes.data.collections.GenericList<ChildElement> parents, ChildElement shape, ChildElement e, IShape currentShape)
    {
        // a shape target is kept only when it refers to the current shape
        if(shape != null && "spTgt".equals(shape.getTagName()))
        {
            TextStyleReader textStyle = currentShape instanceof TextStyleReader ? (TextStyleReader)currentShape : null;
            if(textStyle == null)
            {
                return;
            }
            if(com.belvovio.comparison.internal.core.office.shapes.runtime.lang.StringHelper.equals(((Bounds)shape.getContent()).getName(), com.belvovio.comparison.internal.core.office.shapes.runtime.lang.ConvertHelper.toString(textStyle.isRequired())))
            {
                parents.addItem(e);
            }
            return;
        }
    }
}
