/*
 * Renders a presentation as an HTML page whose slides can hold playable video and audio, and
 * writes the media files next to the page. The caller runs writeDocumentStart, then
 * writeSlideStart, writeShapeStart/writeShapeEnd for each shape and writeSlideEnd for each slide,
 * and finally writeDocumentEnd; formatShape attaches click handlers to SVG shapes. Media bytes go
 * into outputFolder under names from makeUniqueName, and the name dictionaries make sure each item
 * is written once. In-page audio is gathered in audioList while shapes are formatted and emitted
 * only at document end, so formatShape calls must come before writeDocumentEnd.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.io.FileUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.LinkPathUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.Stream;
import com.belvovio.comparison.internal.c.a.s.internal.lang.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.memory.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.internal.text.TextBuilder2;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.URI;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlNumberFormat;

public class VideoPlayerHtmlController implements IVideoPlayerHtmlController {
    /**
     * Ordered list of MIME types in which position matters, not the string: index 0 drives
     * getObjectStoringLocation and indexes 1 to 8 drive getExtensionForType.
     */
    private static final ExtensionLookup mediaTypeMap = new ExtensionLookup("image/svg+xml", "video/mp4", "video/ogg", "video/webm", "video/x-msvideo",
            "video/quicktime", "audio/mpeg", "audio/wav", "audio/ogg");
    /**
     * Maps an external object id to the file name reserved for it in getObjectStoringLocation;
     * getUrl and saveExternal read it.
     */
    private Dictionary<Integer, String> externalNames;
    /**
     * Maps each audio to the file already written for it, so repeated audio is saved only once.
     */
    private Dictionary<IAudio, String> audioNames;
    /**
     * Maps each video to the file already written for it, so a video shown in several frames is
     * saved only once.
     */
    private Dictionary<IVideo, String> videoNames;
    /**
     * Key is the text form of the data bytes joined with the extension, and the value is the saved
     * file name, so identical content is stored once.
     */
    private Dictionary<String, String> dataNames;
    /**
     * Audio played inside the page; the position N of an entry is the element id "audioN" used by
     * playPause handlers and by writeDocumentEnd.
     */
    private List<IAudio> audioList;
    /**
     * Base against which rootUrl and stored file names are resolved in getUrl.
     */
    private URI urlBase;
    private String rootUrl;
    /**
     * Directory where every media and external file is written, and where makeUniqueName checks
     * for existing files.
     */
    private String outputFolder;

    /**
     * Position and size of a video frame as CSS length strings that already carry the unit code,
     * as built by computeFrameBounds.
     */
    private static class ShapeBounds {
        private final String left;
        private final String top;
        private final String width;
        private final String height;

        public ShapeBounds(String left, String top, String width, String height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public final String getLeft() {
            return this.left;
        }

        public final String getTop() {
            return this.top;
        }

        public final String getWidth() {
            return this.width;
        }

        public final String getHeight() {
            return this.height;
        }
    }

    /**
     * Running z-index within one slide; writeSlideStart resets it to 1 and every video raises it
     * twice.
     */
    private int videoCounter;
    /**
     * Numbers video element ids across the whole document; it is never reset, so ids stay distinct
     * between slides.
     */
    private int frameCounter;

    /**
     * Head markup up to the opening title tag; writeDocumentStart places the title text directly
     * after it.
     */
    private static final String htmlHeadStart = StringUtil
            .join("<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">",
                    "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" />\n<title>");
    /**
     * Closes the title and defines playPause, which audio click handlers call: it plays when the
     * element is paused, ended, seeking or has readyState below HAVE_FUTURE_DATA, and pauses
     * otherwise.
     */
    private static final String htmlHeadEnd = StringUtil
            .join("</title>\n<style type=\"text/css\"></style>\n<script type=\"text/javascript\">\n",
                    "function playPause(id)\n{\n  var media = document.getElementById(id);\n",
                    "  if (media.paused || media.ended || media.seeking || media.readyState < media.HAVE_FUTURE_DATA)\n",
                    "    media.play();\n  else\n    media.pause();\n}\n</script>\n</head>\n<body>");


    @Override
    public final void writeDocumentStart(IHtmlGenerator htmlGenerator, IPresentation presentation) {
        htmlGenerator.addHtml(htmlHeadStart);
        // The title goes through addText, while the fixed markup around it goes through addHtml.
        htmlGenerator.addText(presentation.getDocumentProperties().getTitle());
        htmlGenerator.addHtml(htmlHeadEnd);
    }

    @Override
    public final void writeDocumentEnd(IHtmlGenerator htmlGenerator, IPresentation presentation) {
        // Emits one hidden audio element per entry gathered by getAudioReference; index i gives
        // the id the playPause handlers name, and saveAudio writes the file now if it was not
        // written earlier.
        for (int i = 0; i < this.audioList.size(); i++) {
            htmlGenerator.addHtml(StringUtil.format("<audio id=\"audio{0}\" style=\"display:none\">\n", i));
            IAudio audio = this.audioList.get_Item(i);
            htmlGenerator.addHtml(StringUtil.format("<source src=\"{0}\" type=\"{1}\">\n</audio>", saveAudio(audio), audio.getContentType()));
        }
        htmlGenerator.addHtml("</body></html>");
    }

    @Override
    public final void writeSlideStart(IHtmlGenerator htmlGenerator, ISlide slide) {
        // Opens the relatively positioned slide container, sized from the generator's slide size
        // in its unit code, and an absolute content layer at z-index 0; writeSlideEnd closes both.
        // The cast requires the concrete HtmlGenerator.
        htmlGenerator.addHtml(StringUtil.format(
                "<div class=\"slideImage\" style=\"position: relative; width:{0}; height:{1}\">\n<div style=\"position: absolute; left:0; right:0; z-index:0\">\n",
                StringUtil.join(XmlNumberFormat.formatFloat(((HtmlGenerator) htmlGenerator).getSlideSize().getWidth()), htmlGenerator.getSlideImageSizeUnitCode()),
                StringUtil.join(XmlNumberFormat.formatFloat(((HtmlGenerator) htmlGenerator).getSlideSize().getHeight()), htmlGenerator.getSlideImageSizeUnitCode())));
        // Restarts stacking for this slide, so the slide's first video layer gets z-index 2.
        this.videoCounter = 1;
    }

    @Override
    public final void writeSlideEnd(IHtmlGenerator htmlGenerator, ISlide slide) { htmlGenerator.addHtml("</div></div>\n"); }

    @Override
    public final void writeShapeStart(IHtmlGenerator htmlGenerator, IShape shape) {
    }

    @Override
    public final void writeShapeEnd(IHtmlGenerator htmlGenerator, IShape shape) {
        // Only shapes of the concrete VideoFrame type that hold embedded video get markup; other
        // shapes emit nothing.
        if (TypeChecks.instanceOf(shape, VideoFrame.class)) {
            IVideoFrame videoFrame = (IVideoFrame) shape;
            if (videoFrame.getEmbeddedVideo() != null) {
                IVideo video = videoFrame.getEmbeddedVideo();
                // MP4, WebM and Ogg use a native video element; any other content type falls back
                // to plugin object/embed markup.
                if (("video/mp4".equals(video.getContentType()) || "video/webm".equals(video.getContentType())) || "video/ogg".equals(video.getContentType()))
                    writeHtml5Video(videoFrame, htmlGenerator);
                else
                    writeFlashVideo(videoFrame, htmlGenerator);
            }
        }
    }

    /**
     * Closes the current content layer, puts the video in its own absolute div and reopens a
     * content layer above it with pointer-events:none, so later shapes draw over the video while
     * clicks still reach its controls. Example: the first video on a slide gets z-index 2 and its
     * reopened layer 3; the next video gets 4 and 5.
     */
    private void writeHtml5Video(IVideoFrame videoFrame, IHtmlGenerator htmlGenerator) {
        VideoPlayerHtmlController.ShapeBounds bounds = computeFrameBounds(videoFrame, htmlGenerator);
        TextBuilder2 sb = new TextBuilder2();
        sb.appendFormat("</div><div id=\"video{0}\" style=\"position:absolute; left:{1}; top:{2}; z-index:{3}\">\n", this.frameCounter, bounds.getLeft(), bounds.getTop(), ++this.videoCounter);
        sb.appendFormat("<video id=\"video{0}video\" style=\"width:{1}; height:{2}\" controls=\"controls\">\n", this.frameCounter, bounds.getWidth(), bounds.getHeight());
        // saveVideo writes the file on first use and returns the bare file name, used here as a
        // relative src.
        sb.appendFormat("<source src=\"{0}\" type=\"{1}\">\n", saveVideo(videoFrame.getEmbeddedVideo()), videoFrame.getEmbeddedVideo().getContentType());
        // Incremented only after both id uses, so the outer div and the video element share one
        // number.
        this.frameCounter++;
        sb.appendFormat("</video>\n</div>\n<div style=\"position: absolute; left:0; right:0; z-index:{0}; pointer-events:none\">", ++this.videoCounter);
        htmlGenerator.addHtml(sb.toString());
    }

    /**
     * Uses the same layering as writeHtml5Video, but the player is an object element with nested
     * params and an embed element.
     */
    private void writeFlashVideo(IVideoFrame videoFrame, IHtmlGenerator htmlGenerator) {
        VideoPlayerHtmlController.ShapeBounds bounds = computeFrameBounds(videoFrame, htmlGenerator);
        TextBuilder2 sb = new TextBuilder2();
        sb.appendFormat("</div><div id=\"video{0}\" style=\"position:absolute; left:{1}; top:{2}; z-index:{3}\">\n", this.frameCounter, bounds.getLeft(), bounds.getTop(), ++this.videoCounter);
        sb.appendFormat(StringUtil
                        .join("<object id=\"video{0}\" classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" ",
                                "codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" ", "width=\"{1}\" height=\"{2}\" >\n"), this.frameCounter,
                bounds.getWidth(), bounds.getHeight());
        String videoPath = saveVideo(videoFrame.getEmbeddedVideo());
        sb.appendFormat("<param name=\"movie\" value=\"{0}\">", videoPath);
        sb.append("<param name=\"quality\" value=\"high\" >");
        sb.append("<param name=\"LOOP\" value=\"false\">");
        sb.append("<param name=\"ShowControls\" value=\"true\">");
        sb.append("<param name=\"autostart\" value=\"false\">");
        sb.append("<param name=\"ShowStatusBar\" value=\"false\">");
        // Same output-to-presentation ratio as in computeFrameBounds, recomputed here for the
        // embed size.
        float xScale = ((HtmlGenerator) htmlGenerator).getSlideSize().getWidth() / ((SlideSize) videoFrame.getPresentation().getSlideSize()).getDimensions().getWidth();
        float yScale = ((HtmlGenerator) htmlGenerator).getSlideSize().getHeight() / ((SlideSize) videoFrame.getPresentation().getSlideSize()).getDimensions().getHeight();
        // Embed width and height are frame size times scale times 100, cast to int; for example a
        // frame width of 200 with xScale 1.5 gives 30000.
        sb.appendFormat(StringUtil.join("<embed src=\"{0}\" width=\"{1}\" height=\"{2}\" ", "loop=\"false\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" ",
                "type=\"application/x-shockwave-flash\"></embed>"), videoPath, TypeChecks.castToInt(videoFrame.getFrame().getWidth() * xScale * 100.0F, 13),
                TypeChecks.castToInt(videoFrame.getFrame().getHeight() * yScale * 100.0F, 13));
        sb.append("</object>\n");
        this.frameCounter++;
        sb.appendFormat("</div>\n<div style=\"position: absolute; left:0; right:0; z-index:{0}; pointer-events:none\">", ++this.videoCounter);
        htmlGenerator.addHtml(sb.toString());
    }

    /**
     * Scale is the output slide size divided by the presentation slide size, applied to the
     * frame's x, y, width and height, and each result is formatted and suffixed with the unit
     * code. Example: 960 over 720 gives xScale 1.333…, so a frame at x 72 yields left 96 plus the
     * unit. The casts require HtmlGenerator and SlideSize.
     */
    private VideoPlayerHtmlController.ShapeBounds computeFrameBounds(IVideoFrame videoFrame, IHtmlGenerator htmlGenerator) {
        float xScale = ((HtmlGenerator) htmlGenerator).getSlideSize().getWidth() / ((SlideSize) videoFrame.getPresentation().getSlideSize()).getDimensions().getWidth();
        float yScale = ((HtmlGenerator) htmlGenerator).getSlideSize().getHeight() / ((SlideSize) videoFrame.getPresentation().getSlideSize()).getDimensions().getHeight();
        IShapeFrame frame = videoFrame.getFrame();
        String left = StringUtil.join(XmlNumberFormat.formatFloat(frame.getX() * xScale), htmlGenerator.getSlideImageSizeUnitCode());
        String top = StringUtil.join(XmlNumberFormat.formatFloat(frame.getY() * yScale), htmlGenerator.getSlideImageSizeUnitCode());
        String width = StringUtil.join(XmlNumberFormat.formatFloat(frame.getWidth() * xScale), htmlGenerator.getSlideImageSizeUnitCode());
        String height = StringUtil.join(XmlNumberFormat.formatFloat(frame.getHeight() * yScale), htmlGenerator.getSlideImageSizeUnitCode());
        return new VideoPlayerHtmlController.ShapeBounds(left, top, width, height);
    }

    @Override
    public final void formatShape(ISvgShape shape, IShape pptShape) {
        // An OLE object with data becomes a click that navigates to its bytes, which
        // saveEntityData saves once under a name such as object0.bin.
        if (TypeChecks.instanceOf(pptShape, IOleObjectFrame.class)) {
            IOleObjectFrame oleObject = (IOleObjectFrame) pptShape;
            if (oleObject.getObjectData() != null)
                shape.setEventHandler(3, StringUtil.format("document.location.assign('{0}')", saveEntityData("object", "bin", oleObject.getObjectData())));
        } else if (TypeChecks.instanceOf(pptShape, IAudioFrame.class)) {
            IAudioFrame audioFrame = (IAudioFrame) pptShape;
            if (audioFrame.getEmbeddedAudio() != null) {
                IAudio audio = audioFrame.getEmbeddedAudio();
                // MP3, WAV and Ogg audio play inside the page through playPause and an id from
                // getAudioReference; any other audio is saved and opened by navigating to the
                // file.
                if ("audio/mpeg".equals(audio.getContentType()) || "audio/wav".equals(audio.getContentType()) || "audio/ogg".equals(audio.getContentType()))
                    shape.setEventHandler(3, StringUtil.format("playPause('{0}')", getAudioReference(audioFrame.getEmbeddedAudio())));
                else
                    shape.setEventHandler(3, StringUtil.format("document.location.assign('{0}')", saveAudio(audioFrame.getEmbeddedAudio())));
            }
        }
    }

    @Override
    public final int getObjectStoringLocation(int objectId, byte[] objectData, String objectName, String objectType, String recomendedFileExtension) {
        // image/svg+xml, at index 0, returns 1 and reserves no name; every other type reserves a
        // unique file name under objectId and returns 0, using "bin" when no extension is given.
        switch (VideoPlayerHtmlController.mediaTypeMap.indexOf(objectType)) {
            case 0:
                return 1;
            default:
                String extension = recomendedFileExtension == null ? "bin" : recomendedFileExtension;
                String name = makeUniqueName(objectName, extension);
                // The first name reserved for an id is kept; a repeat call still runs
                // makeUniqueName but drops its result.
                if (!this.externalNames.containsKey(Integer.valueOf(objectId)))
                    this.externalNames.addItem(Integer.valueOf(objectId), name);
                return 0;
        }
    }

    @Override
    public final String getUrl(int objectId, int sourceObjectId) {
        String[] refParam_name = new String[]{null};
        boolean refParam_contains = !this.externalNames.tryGetValue(Integer.valueOf(objectId), refParam_name);
        String name = refParam_name[0];
        if (refParam_contains)
            return null;
        URI host;
        if (objectId == 0)
            host = new URI(this.urlBase, this.rootUrl);
        else {
            String[] refParam_sourceName = new String[]{null};
            this.externalNames.tryGetValue(sourceObjectId, refParam_sourceName);
            String sourceName = refParam_sourceName[0];
            host = new URI(this.urlBase, sourceName);
        }
        URI uri = new URI(this.urlBase, name);
        return host.makeRelative(uri).toString();
    }

    @Override
    public final void saveExternal(int objectId, byte[] objectData) {
        String[] refParam_name = new String[]{null};
        this.externalNames.tryGetValue(objectId, refParam_name);
        String name = refParam_name[0];
        Stream fs = new Stream(toStoragePath(name), 2);
        try {
            fs.write(objectData, 0, objectData.length);
        } finally {
            if (fs != null)
                fs.dispose();
        }
    }

    /**
     * Looks up the text form of all the bytes plus the extension, and a hit returns the stored
     * name without writing. On a miss it writes to a new unique name and records it only after the
     * write succeeds, so a failed write leaves nothing recorded and a later call tries again.
     */
    private String saveEntityData(String baseName, String extension, byte[] data) {
        MemoryStream ms = new MemoryStream();
        try {
            ms.write(data);
            String hash = StringUtil.join(BitConverter.toString(ms.toArray()), extension);
            String[] refParam_name = new String[]{null};
            boolean refParam_contains = this.dataNames.tryGetValue(hash, refParam_name);
            String name = refParam_name[0];
            if (refParam_contains)
                return name;
            String name2 = makeUniqueName(baseName, extension);
            Stream fs = new Stream(toStoragePath(name2), 2);
            try {
                fs.write(data, 0, data.length);
                fs.close();
                this.dataNames.set_Item(hash, name2);
            } finally {
                if (fs != null)
                    fs.dispose();
            }
            return name2;
        } finally {
            if (ms != null)
                ms.dispose();
        }
    }

    /**
     * Records the name before writing, so if the write throws, later calls return that name
     * without retrying. The extension comes from the content type; for example video/webm gives
     * video0.webm when no such file exists yet.
     */
    private String saveVideo(IVideo video) {
        String[] refParam_name = new String[]{null};
        boolean refParam_contains = this.videoNames.tryGetValue(video, refParam_name);
        String name = refParam_name[0];
        if (refParam_contains)
            return name;
        String name2 = makeUniqueName("video", VideoPlayerHtmlController.getExtensionForType(video.getContentType()));
        this.videoNames.set_Item(video, name2);
        Stream fs = new Stream(LinkPathUtils.combine(this.outputFolder, name2), 2);
        try {
            byte[] data = video.getBinaryData();
            fs.write(data, 0, data.length);
            fs.close();
        } finally {
            if (fs != null)
                fs.dispose();
        }
        return name2;
    }

    /**
     * Same caching and write order as saveVideo, for audio; for example audio/mpeg gives
     * audio0.mp3 when that file is not yet present.
     */
    private String saveAudio(IAudio audio) {
        String[] refParam_name = new String[]{null};
        boolean refParam_contains = this.audioNames.tryGetValue(audio, refParam_name);
        String name = refParam_name[0];
        if (refParam_contains)
            return name;
        String name2 = makeUniqueName("audio", VideoPlayerHtmlController.getExtensionForType(audio.getContentType()));
        this.audioNames.set_Item(audio, name2);
        Stream fs = new Stream(LinkPathUtils.combine(this.outputFolder, name2), 2);
        try {
            byte[] data = audio.getBinaryData();
            fs.write(data, 0, data.length);
            fs.close();
        } finally {
            if (fs != null)
                fs.dispose();
        }
        return name2;
    }

    /**
     * Returns "audioN", where N is the audio's position in audioList, and appends new audio at the
     * end: the first distinct audio gives audio0, the second audio1, and a repeat keeps its id.
     */
    private String getAudioReference(IAudio audio) {
        int i = this.audioList.indexOf(audio);
        if (i >= 0)
            return StringUtil.join("audio", IntConverter.toString(i));
        this.audioList.addItem(audio);
        return StringUtil.join("audio", IntConverter.toString(this.audioList.size() - 1));
    }

    /**
     * Tries baseName0.ext, baseName1.ext and so on in outputFolder until no file exists, and
     * returns only the file name; if video0.mp4 and video1.mp4 exist, it returns video2.mp4. No
     * file is created here.
     */
    private String makeUniqueName(String baseName, String extension) {
        int counter = 0;
        while (true) {
            String name = toStoragePath(StringUtil.format("{0}{1}.{2}", baseName, counter, extension));
            if (!FileUtils.exists(name))
                return (LinkPathUtils.getFileName(name));
            counter++;
        }
    }

    private String toStoragePath(String name) { return (LinkPathUtils.combine(this.outputFolder, name)); }

    /**
     * Maps a content type to an extension by its index in mediaTypeMap; svg at index 0 and
     * unlisted types get "bin".
     */
    private static String getExtensionForType(String contentType) {
        switch (VideoPlayerHtmlController.mediaTypeMap.indexOf(contentType)) {
            case 1:
                return "mp4";
            case 2:
                return "ogv";
            case 3:
                return "webm";
            case 4:
                return "avi";
            case 5:
                return "mov";
            case 6:
                return "mp3";
            case 7:
                return "wav";
            case 8:
                return "ogg";
            default:
                return "bin";
        }
    }
}
