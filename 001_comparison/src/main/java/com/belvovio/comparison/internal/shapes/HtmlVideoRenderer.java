/*
 * Writes an HTML page for a presentation and saves its media in resourceFolder: a head with an
 * escaped title and a playPause script, one positioned block per slide, and for each video shape
 * either an HTML5 video element or plugin object/embed markup. Slide and shape callbacks must run
 * in document order. zIndex is reset per slide while videoCounter keeps counting across the whole
 * document. Each video closes the current layer div and opens a new one, which renderSlideEnd
 * closes. Audio clips used as hyperlink targets in run are collected and later emitted by
 * renderDocumentEnd as hidden audio elements, and the name maps let repeated requests for the same
 * clip, video or hash reuse the first file.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.crypto.HashCalculator;
import com.belvovio.comparison.internal.shapes.core.files.FileStream;
import com.belvovio.comparison.internal.shapes.core.files.FileUtil;
import com.belvovio.comparison.internal.shapes.core.files.PathUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.text.TextBuffer;
import com.belvovio.comparison.internal.shapes.system.lang.ByteFormatter;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.shapes.system.lang.ResourceUri;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.system.lang.formatting.FloatFormat;

/**
 * Html video renderer.
 */
public class HtmlVideoRenderer implements RunnableComponent {
    /**
     * Resource file names chosen by registerResource, keyed by hyperlink index; getResourceLink
     * and writeResource read them back.
     */
    private Dictionary<Integer, String> fileNamesByIndex;
    /**
     * File name already chosen for each audio clip, so saveAudioFile writes a clip only on its
     * first request.
     */
    private Dictionary<ImageData, String> audioFileNames;
    /**
     * File name already chosen for each video content object, so saveVideoFile writes it only on
     * its first request.
     */
    private Dictionary<BinaryContent, String> videoFileNames;
    /**
     * File names of hashed resources, keyed by the formatted content hash followed by the
     * extension.
     */
    private Dictionary<String, String> fileNamesByHash;
    /**
     * Audio clips in the order their element ids were handed out; a clip's position is the number
     * in its id audio{n}.
     */
    private ItemList<ImageData> audioClips;
    private ResourceUri baseUri;
    private String baseName;
    private String resourceFolder;
    /**
     * Stacking order of the last layer written on the current slide; it is reset to 1 per slide
     * and raised by two for each video.
     */
    private int zIndex;
    /**
     * Number used in the next video's element ids; it is not reset per slide, so ids stay distinct
     * across the document.
     */
    private int videoCounter;
    /**
     * Ends with an open title tag so the escaped title written next lands inside it.
     */
    private static final String htmlHead = StringUtil.concat(
            "<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">",
            "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" />\n<title>");
    /**
     * Closes the title, then defines playPause. The script starts the media when it is paused,
     * ended, seeking or not yet buffered to HAVE_FUTURE_DATA, and pauses it otherwise. run emits
     * calls to it for playable audio.
     */
    private static final String scriptAndBodyStart = StringUtil.concat(
            "</title>\n<style type=\"text/css\"></style>\n<script type=\"text/javascript\">\n",
            "function playPause(id)\n{\n  var media = document.getElementById(id);\n",
            "  if (media.paused || media.ended || media.seeking || media.readyState < media.HAVE_FUTURE_DATA)\n",
            "    media.play();\n  else\n    media.pause();\n}\n</script>\n</head>\n<body>");
    /**
     * Positions matter: registerResource treats index 0 as SVG and getFileExtension maps indexes 1
     * to 9 to extensions, so reordering or inserting entries changes both switches.
     */
    @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection"})
    private static final NameIndex mediaMimeTypes = new NameIndex("image/svg+xml",
            "video/mp4",
            "video/ogg",
            "video/webm",
            "video/x-msvideo",
            "video/quicktime",
            "audio/mpeg",
            "audio/wav",
            "audio/ogg",
            "audio/mp4");

    /**
     * Renders document start.
     *
     * @param context The shape context.
     * @param page The presentation.
     */
    @Override
    public final void renderDocumentStart(ShapeContext context, PageInfo page) {
        context.writeRaw(htmlHead);
        // Escaped, unlike the fixed markup around it, because the title comes from the document's
        // properties.
        context.writeEscaped(page.getProperties().getTitle());
        context.writeRaw(scriptAndBodyStart);
    }

    /**
     * Renders document end.
     *
     * @param context The shape context.
     * @param page The document page.
     */
    @Override
    public final void renderDocumentEnd(ShapeContext context, PageInfo page) {
        // Runs at the end because clips are added to audioClips by getAudioElementId while
        // hyperlinks are rendered; element i gets id audio{i}, matching the id returned for that
        // clip.
        for (int i = 0; i < audioClips.size(); i++) {
            context.writeRaw(StringUtil.format("<audio id=\"audio{0}\" style=\"display:none\">\n", (i)));
            ImageData clip = audioClips.get_Item(i);
            // saveAudioFile returns the name already chosen if the clip was used as a link target
            // before, otherwise writes it now; type is the clip's MIME string.
            context.writeRaw(StringUtil.format("<source src=\"{0}\" type=\"{1}\">\n</audio>", new Object[]{
                    saveAudioFile(clip), clip.getContent()
            }));
        }

        context.writeRaw("</body></html>");
    }

    /**
     * Rendering slide beginning.
     * Used to write infrastructure tags for slide.
     *
     * @param context The shape context.
     * @param slide The slide
     */
    @Override
    public final void renderSlideStart(ShapeContext context, RenderableNode slide) {
        // The outer relative div is sized to the output slide in the writer's units. The inner
        // absolute div at z-index 0 is the first layer, which video markup later closes and
        // reopens.
        context.writeRaw(StringUtil.format(
                "<div class=\"slideImage\" style=\"position: relative; width:{0}; height:{1}\">\n<div style=\"position: absolute; left:0; right:0; z-index:0\">\n",
                new Object[]{
                        StringUtil.concat(FloatFormat.format(((HtmlTextWriter) context).getEntityCache().getWidthValue()),
                                context.getUnitName()),
                        StringUtil.concat(FloatFormat.format(((HtmlTextWriter) context).getEntityCache().getHeightValue()),
                                context.getUnitName())
                }));

        // Videos on this slide therefore get z-index 2 and upward.
        this.zIndex = 1;
    }

    /**
     * Rendering slide ending.
     * Used to write infrastructure tags for slide.
     *
     * @param context The shape context.
     * @param slide The slide
     */
    @Override
    public final void renderSlideEnd(ShapeContext context, RenderableNode slide) {
        // Closes the current layer div, either the one opened in renderSlideStart or the last
        // overlay opened after a video, and then the slide div.
        context.writeRaw("</div></div>\n");
    }

    /**
     * Renders shape beginning.
     *
     * @param context The context.
     * @param shape The shape.
     */
    @Override
    public final void renderShapeStart(ShapeContext context, ShapeElement shape) {
    }

    /**
     * Renders shape end.
     *
     * @param context The shape context.
     * @param shape The shape.
     */
    @Override
    public final void renderShapeEnd(ShapeContext context, ShapeElement shape) {
        // Only video shapes that carry binary content produce markup; every other shape adds
        // nothing here.
        if (TypeChecks.isOfType(shape, VideoShape.class)) {
            TrackedRevision video = (TrackedRevision) shape;
            if ((video).getBinary() != null) {
                BinaryContent content = (video).getBinary();

                // MP4, WebM and Ogg play in an HTML5 video element; any other MIME type, such as
                // video/x-msvideo or video/quicktime, falls back to the object/embed markup.
                if (!"video/mp4".equals(content.getContent()) &&
                        !"video/webm".equals(content.getContent()) &&
                        !"video/ogg".equals(content.getContent())) {
                    writeFlashVideoHtml(video, context);
                } else {
                    writeVideoHtml(video, context);
                }
            }
        }
    }

    /**
     * Write html5 video presentation.
     *
     * @param video The video shape.
     * @param context The shape context.
     */
    private void writeVideoHtml(TrackedRevision video, ShapeContext context) {
        VideoBounds bounds = getVideoBounds(video, context);

        TextBuffer builder = new TextBuffer();
        // Closes the open layer so the video sits in its own absolutely positioned div; for the
        // first video of a slide this div gets z-index 2.
        builder.appendFormat("</div><div id=\"video{0}\" style=\"position:absolute; left:{1}; top:{2}; z-index:{3}\">\n",
                videoCounter, bounds.getLeft(), bounds.getTop(), ++zIndex);
        builder.appendFormat("<video id=\"video{0}video\" style=\"width:{1}; height:{2}\" controls=\"controls\">\n",
                videoCounter, bounds.getWidth(), bounds.getHeight());
        // The file is saved once per content object, so several shapes sharing the same content
        // point at the same file.
        builder.appendFormat("<source src=\"{0}\" type=\"{1}\">\n", saveVideoFile(video.getBinary()), video.getBinary().getContent());
        // Both ids of this video used the old value; the next video gets the next number.
        videoCounter++;
        // Opens the next layer above the video with pointer events off, so clicks reach the video
        // controls. For the first video this layer is z-index 3, and renderSlideEnd or the next
        // video closes it.
        builder.appendFormat("</video>\n</div>\n<div style=\"position: absolute; left:0; right:0; z-index:{0}; pointer-events:none\">", ++zIndex);
        context.writeRaw(builder.toString());
    }

    /**
     * Write flash based video presentation.
     *
     * @param video The video shape.
     * @param context The shape context.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private void writeFlashVideoHtml(TrackedRevision video, ShapeContext context) {
        VideoBounds bounds = getVideoBounds(video, context);

        TextBuffer builder = new TextBuffer();
        // Same layer handling as writeVideoHtml: close the open layer and raise zIndex for the
        // video div.
        builder.appendFormat("</div><div id=\"video{0}\" style=\"position:absolute; left:{1}; top:{2}; z-index:{3}\">\n",
                videoCounter, bounds.getLeft(), bounds.getTop(), ++zIndex);
        builder.appendFormat(StringUtil.concat(
                "<object id=\"video{0}\" classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" ",
                "codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" ",
                "width=\"{1}\" height=\"{2}\" >\n"), videoCounter, bounds.getWidth(), bounds.getHeight());

        // Saved once and reused for both the movie parameter and the embed source.
        String src = saveVideoFile(video.getBinary());
        builder.appendFormat("<param name=\"movie\" value=\"{0}\">", src);
        builder.append("<param name=\"quality\" value=\"high\" >");
        builder.append("<param name=\"LOOP\" value=\"false\">");
        builder.append("<param name=\"ShowControls\" value=\"true\">");
        builder.append("<param name=\"autostart\" value=\"false\">");
        builder.append("<param name=\"ShowStatusBar\" value=\"false\">");

        // Same output-to-slide scale that getVideoBounds derives, needed here for the embed size.
        float scaleX = ((HtmlTextWriter) context).getEntityCache().getWidthValue() / (((SlideSize) (video).getPresentation().getSlideSize()).getPointSize()).getWidthValue();
        float scaleY = ((HtmlTextWriter) context).getEntityCache().getHeightValue() / (((SlideSize) (video).getPresentation().getSlideSize()).getPointSize()).getHeightValue();

        // Embed width and height are the scaled size times 100, rounded to 13 digits and written
        // without a unit, unlike the object's width and height from getVideoBounds.
        builder.appendFormat(
                StringUtil.concat("<embed src=\"{0}\" width=\"{1}\" height=\"{2}\" ",
                        "loop=\"false\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" ",
                        "type=\"application/x-shockwave-flash\"></embed>"),
                src,
                TypeChecks.roundToDigits(((video).getPosition().getWidth()) * scaleX * 100, 13),
                TypeChecks.roundToDigits(((video).getPosition().getHeight()) * scaleY * 100, 13));
        builder.append("</object>\n");
        // As in writeVideoHtml, advance the id counter and then open the next layer, which ignores
        // pointer events.
        videoCounter++;
        builder.appendFormat("</div>\n<div style=\"position: absolute; left:0; right:0; z-index:{0}; pointer-events:none\">", ++zIndex);
        context.writeRaw(builder.toString());
    }

    /**
     * Get the video layout.
     *
     * @param video The video shape.
     * @param context The shape context.
     * @return The video layout.
     */
    private VideoBounds getVideoBounds(TrackedRevision video, ShapeContext context) {
        // The scale maps slide points to output units: output width over slide point width. For a
        // 960-unit output of a 720-point slide scaleX is 1.333..., so a shape at x 72 gets left 96
        // followed by the unit name.
        float scaleX = ((HtmlTextWriter) context).getEntityCache().getWidthValue() / (((SlideSize) (video).getPresentation().getSlideSize()).getPointSize()).getWidthValue();
        float scaleY = ((HtmlTextWriter) context).getEntityCache().getHeightValue() / (((SlideSize) (video).getPresentation().getSlideSize()).getPointSize()).getHeightValue();

        PositionedShape positioned = video.getPosition();
        String left = StringUtil.concat(FloatFormat.format(
                positioned.getX() * scaleX),
                context.getUnitName());
        String top = StringUtil.concat(FloatFormat.format(
                positioned.getY() * scaleY),
                context.getUnitName());
        String width = StringUtil.concat(FloatFormat.format(
                positioned.getWidth() * scaleX),
                context.getUnitName());
        String height = StringUtil.concat(FloatFormat.format(
                positioned.getHeight() * scaleY),
                context.getUnitName());

        // All four values are preformatted strings with the unit appended, ready to drop into
        // style attributes.
        return new VideoBounds(left, top, width, height);
    }

    /**
     * Hyperlink run.
     *
     * @param context The component writer.
     * @param hyperlink The hyperlink.
     */
    @Override
    public final void run(EntryWriter context, ShapeElement hyperlink) {
        // OLE objects link to their icon data saved as object{n}.bin; the content hash keeps
        // identical data in one file.
        if (TypeChecks.isOfType(hyperlink, EmbeddedOleObject.class)) {
            EmbeddedOleObject oleObject = (EmbeddedOleObject) hyperlink;
            // Without icon data nothing is written for the OLE object.
            if (oleObject.getIconData() != null) {
                context.writeEntry(3, StringUtil.format("document.location.assign('{0}')",
                        saveHashedResource("object", "bin", oleObject.getIconData())));
            }
        } else if (TypeChecks.isOfType(hyperlink, AudioFrame.class)) {
            AudioFrame audio = (AudioFrame) hyperlink;
            if (audio.getAudio() != null) {
                ImageData id = audio.getAudio();
                // Playable MIME types toggle the hidden audio element through playPause; other
                // types navigate to the saved audio file instead.
                if (!"audio/mpeg".equals(id.getContent()) &&
                        !"audio/wav".equals(id.getContent()) &&
                        !"audio/ogg".equals(id.getContent()) &&
                        !"audio/mp4".equals(id.getContent())) {
                    context.writeEntry(3, StringUtil.format("document.location.assign('{0}')",
                            saveAudioFile(audio.getAudio())));
                } else {
                    // Adds the clip to audioClips if it is new, so renderDocumentEnd emits its
                    // audio element.
                    context.writeEntry(3, StringUtil.format("playPause('{0}')", getAudioElementId(audio.getAudio())));
                }
            }
        }
    }

    /**
     * Register resource.
     *
     * @param hyperlinkIndex The hyperlink index.
     * @param content The resource data.
     * @param baseName The base file name.
     * @param mediaType The resource mime type.
     * @param extension The resource extension.
     * @return 1 for an SVG resource, otherwise 0.
     */
    @Override
    public final int registerResource(int hyperlinkIndex, byte[] content, String baseName, String mediaType, String extension) {
        String fileName;

        // The case is selected by the position of mediaMimeTypes; only position 0 is handled
        // specially.
        switch (HtmlVideoRenderer.mediaMimeTypes.getIndex(mediaType)) {
            case 0: //svg+xml
                // SVG is reported with 1 and gets no file name, so getResourceLink returns null
                // for its index.
                return 1;
            default:
                String ext = extension;
                if (ext == null) {
                    // A missing extension defaults to bin.
                    ext = "bin";
                }

                // The name is picked from what exists on disk now; nothing is written until
                // writeResource.
                fileName = generateUniqueFileName(baseName, ext);
                // For a repeated index the first name is kept and the newly generated one is
                // dropped.
                if (!fileNamesByIndex.containsKey(hyperlinkIndex)) {
                    fileNamesByIndex.addItem(hyperlinkIndex, fileName);
                }
                break;
        }

        return 0;
    }

    /**
     * Get resource link.
     *
     * @param hyperlinkIndex The resource index.
     * @param pageIndex The page index resource link requested on.
     * @return The resource link.
     */
    @Override
    public final String getResourceLink(int hyperlinkIndex, int pageIndex) {
        String[] fnRef = {null};
        // tryGetValue fills fnRef[0] and reports whether the key exists; an unregistered index
        // yields null.
        boolean notFound = !fileNamesByIndex.tryGetValue(hyperlinkIndex, fnRef);
        String fn = fnRef[0];
        if (notFound) {
            return null;
        }

        ResourceUri baseUri;
        // Index 0 is resolved against baseName. Any other index is made relative to the file
        // registered under pageIndex, so the link works from that page's location.
        if (hyperlinkIndex == 0) {
            baseUri = new ResourceUri(this.baseUri, this.baseName);
        } else {
            String[] fBaseRef = {null};
            fileNamesByIndex.tryGetValue(pageIndex, fBaseRef);
            String fBase = fBaseRef[0];
            baseUri = new ResourceUri(this.baseUri, fBase);
        }

        // Both URIs are built on this.baseUri, so the result is relative to the referring file.
        return baseUri.makeRelative(new ResourceUri(this.baseUri, fn)).toString();
    }

    /**
     * Write resource.
     *
     * @param hyperlinkIndex The resource index.
     * @param resourceData The resource data.
     */
    @Override
    public final void writeResource(int hyperlinkIndex, byte[] resourceData) {
        String[] fileNameRef = {null};
        // Uses the name registerResource stored for this index.
        fileNamesByIndex.tryGetValue(hyperlinkIndex, fileNameRef);
        String fileName = fileNameRef[0];
        // The stream is disposed in finally, so the file handle is released even if the write
        // throws.
        FileStream stream = new FileStream(resolvePath(fileName), 2);
        try {
            stream.write(resourceData, 0, resourceData.length);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Save a resource to the folder with unique file name.
     *
     * @param baseName The base file name.
     * @param extension The file extension.
     * @param resourceData The resource data to save.
     * @return The file name.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private String saveHashedResource(String baseName, String extension, byte[] resourceData) {
        HashCalculator hashCalc = new HashCalculator();
        try {
            hashCalc.computeHash(resourceData);
            // The key joins the formatted hash with the extension, so the same bytes saved under
            // another extension get a separate file.
            String hashKey = StringUtil.concat(ByteFormatter.format(hashCalc.getHash()), extension);
            String[] fileNameRef = {null};
            boolean found = fileNamesByHash.tryGetValue(hashKey, fileNameRef);
            String fileName = fileNameRef[0];
            // Content already saved returns the earlier name without touching disk.
            if (found) {
                return fileName;
            } else {
                fileName = generateUniqueFileName(baseName, extension);
                FileStream stream = new FileStream(resolvePath(fileName), 2);
                try {
                    stream.write(resourceData, 0, resourceData.length);
                    stream.close();
                    // The hash is recorded only after the write and close complete, so a write
                    // that throws leaves no entry.
                    fileNamesByHash.set_Item(hashKey, fileName);
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                return fileName;
            }
        } finally {
            if (hashCalc != null) {
                // Disposed on every path, including the early return of an existing name.
                hashCalc.dispose();
            }
        }
    }

    /**
     * Save a resource to the folder with unique file name.
     *
     * @param video The video object.
     * @return The file name.
     */
    private String saveVideoFile(BinaryContent video) {
        String[] fileNameRef = {null};
        // Keyed by the content object, so repeated requests for the same content reuse the first
        // file.
        boolean found = videoFileNames.tryGetValue(video, fileNameRef);
        String fileName = fileNameRef[0];
        if (found) {
            return fileName;
        }

        // The extension comes from the MIME type; types not listed get bin.
        fileName = generateUniqueFileName("video", getFileExtension(video.getContent()));
        // Recorded before writing, so later calls return this name without writing again.
        videoFileNames.set_Item(video, fileName);

        FileStream stream = new FileStream(PathUtil.combine(resourceFolder, fileName), 2);
        try {
            byte[] resourceData = video.getBinaryData();
            stream.write(resourceData, 0, resourceData.length);
            stream.close();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return fileName;
    }

    /**
     * Save a resource to the folder with unique file name.
     *
     * @param clip The clip object.
     * @return The file name.
     */
    private String saveAudioFile(ImageData clip) {
        String[] fileNameRef = {null};
        boolean found = audioFileNames.tryGetValue(clip, fileNameRef);
        String fileName = fileNameRef[0];
        if (found) {
            return fileName;
        }

        // The extension comes from the clip's MIME type; audio types not listed get bin.
        fileName = generateUniqueFileName("audio", getFileExtension(clip.getContent()));
        // Recorded before writing, so later calls, including the one from renderDocumentEnd,
        // return this name without writing again.
        audioFileNames.set_Item(clip, fileName);

        FileStream stream = new FileStream(PathUtil.combine(resourceFolder, fileName), 2);
        try {
            byte[] resourceData = clip.getBinaryData();
            stream.write(resourceData, 0, resourceData.length);
            stream.close();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return fileName;
    }

    /**
     * Get the HTML5 audio element name for the specified audio clip.
     *
     * @param clip The audio clip data.
     * @return The audio element id.
     */
    private String getAudioElementId(ImageData clip) {
        // The position in audioClips is the id number. A new clip is appended, so with two clips
        // already listed it becomes audio2.
        int audioIndex = audioClips.indexOf(clip);
        if (audioIndex >= 0) {
            return StringUtil.concat("audio", CssUtils.formatInt(audioIndex));
        } else {
            audioClips.addItem(clip);
            return StringUtil.concat("audio", CssUtils.formatInt(audioClips.size() - 1));
        }
    }

    /**
     * Generate a unique file name.
     *
     * @param baseName The base file name.
     * @param extension The file extension.
     * @return The file name.
     */
    private String generateUniqueFileName(String baseName, String extension) {
        int counter = 0;
        while (true) {
            // Tries base0.ext, base1.ext and so on; for video and mp4 with video0.mp4 already
            // present it returns video1.mp4.
            String fileName = resolvePath(StringUtil.format("{0}{1}.{2}", baseName, counter, extension));
            // The loop has no upper bound and ends at the first name not found on disk.
            if (!FileUtil.exists(fileName)) {
                // Only the file name is returned; callers join it with resourceFolder again.
                return PathUtil.getFileName(fileName);
            }

            counter++;
        }
    }

    private String resolvePath(String fileName) {
        return PathUtil.combine(resourceFolder, fileName);
    }

    private static String getFileExtension(String mimeType) {
        String extension;
        //get extension name from an appropriate MIME type
        switch (mediaMimeTypes.getIndex(mimeType)) {
            case 1: // "video/mp4":
                extension = "mp4";
                break;
            case 2: // "video/ogg":
                extension = "ogv";
                break;
            case 3: // "video/webm":
                extension = "webm";
                break;
            case 4: // "video/x-msvideo":
                extension = "avi";
                break;
            case 5: // "video/quicktime":
                extension = "mov";
                break;
            case 6: // "audio/mpeg":
                extension = "mp3";
                break;
            case 7: // "audio/wav":
                extension = "wav";
                break;
            case 8: // "audio/ogg":
                extension = "ogg";
                break;
            case 9: // "audio/mp4":
                extension = "m4a";
                break;
            default:
                extension = "bin";
                break;
        }

        return extension;
    }

    /**
     * Left, top, width and height of a video as CSS length strings that already carry the writer's
     * unit.
     */
    private static class VideoBounds {
        private final String left;
        private final String top;
        private final String width;
        private final String height;

        public VideoBounds(String left, String top, String width, String height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public final String getLeft() {
            return left;
        }

        public final String getTop() {
            return top;
        }

        public final String getWidth() {
            return width;
        }

        public final String getHeight() {
            return height;
        }
    }
}
