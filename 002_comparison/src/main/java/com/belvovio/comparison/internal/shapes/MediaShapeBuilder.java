/*
 * Converts video frames between the package model and shape objects in both directions.
 * resolveMediaPart reads a picture's media extension and relationships to build either an embedded
 * video frame or a linked picture frame. applyVideo goes the other way: it writes the video
 * relationship and the media extension XML, then adds a media timing node to the slide's timing
 * tree. addMediaEmbed and updateMediaLink are its two helpers for the extension XML, chosen by
 * whether an embedded video is present.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.packaging.RelationshipTypes;
import com.belvovio.comparison.internal.shapes.packaging.WorkbookPart;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.system.ParsedUri;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.io.FileHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.FallbackFactory;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlDocumentNode;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlElementNode;
import com.belvovio.comparison.internal.shapes.util.DocumentContext3;
import com.belvovio.comparison.internal.spreadsheet.model.Bounds;
import com.belvovio.comparison.internal.spreadsheet.model.ConditionList;
import com.belvovio.comparison.internal.spreadsheet.model.Effect;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer2;
import com.belvovio.comparison.internal.spreadsheet.model.EventTrigger;
import com.belvovio.comparison.internal.spreadsheet.model.ExtLst;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionListHelper;
import com.belvovio.comparison.internal.spreadsheet.model.Hyperlink2;
import com.belvovio.comparison.internal.spreadsheet.model.PictureShape;
import com.belvovio.comparison.internal.spreadsheet.model.TargetElement;
import com.belvovio.comparison.internal.spreadsheet.model.TextBodyBase;
import com.belvovio.comparison.internal.spreadsheet.model.TimeContainer;
import com.belvovio.comparison.internal.spreadsheet.model.TimeNodeList;
import com.belvovio.comparison.internal.spreadsheet.model.Timing;

class MediaShapeBuilder {
   /**
    * Lookup table indexed directly by the frame's volume, so getVolume must be 0 to 3: volume 2
    * writes 0.5f, and volume 0 writes 0.0f and also sets mute.
    */
   private static float[] volumeLevels = {
           0.0f,
           0.2f,
           0.5f,
           0.8f
   };

   /**
    * Returns null when no embedded part is resolved and no relationship of target mode 1 is found.
    */
   static IVideoFrame resolveMediaPart(LockableTextBox textBox, TextBodyBase textLBody, Hyperlink2 video, ChartFormatSettings promt) {
      IVideoFrame frame = null;
      // The video's own link id is the fallback data path, used only if the media extension has no
      // link attribute.
      String dataPath = video.getLinkId();
      XmlElementNode r = MediaElementFinder.findMediaElement(textLBody.getFontFactory().getApplicationProperties().getExtensionList());
      if (r != null) {
         if (r.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
            String rId = r.getAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            // An embed id that is present but empty is skipped, so control falls through to the
            // link path below.
            if (rId != null && rId.length() > 0 && !StringUtil.isNullOrEmpty(rId)) {
               WorkbookPart part = promt.getRelationships().getById(rId);
               // Reads the video from the relationship's target part and registers it through the
               // shape collection, which yields the embedded frame.
               frame = ((ShapeCollection4) textBox.getShapes()).addVideoFrame(promt.readVideo(part.getTargetPart()));
            }
         }
         // A link attribute replaces the fallback data path even when an embed was already
         // resolved; it is only consulted below if no frame was made.
         if (r.hasAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
            dataPath = r.getAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
         }
      }
      if (frame == null && !StringUtil.isNullOrEmpty(dataPath)) {
         WorkbookPart part = promt.getRelationships().getById(dataPath);
         // Only relationships with target mode 1 become linked frames; for any other mode the
         // method returns null.
         if (part.getTargetMode() == 1) {
            String path;
            try {
               ParsedUri mediaUri = new ParsedUri(part.getTarget());
               // http and https targets keep the full absolute URI, while any other scheme is
               // reduced to its local path; for example an https target stays as written, but a
               // file URI becomes a plain file path.
               path = !("http".equals(mediaUri.getScheme())) && !("https".equals(mediaUri.getScheme())) ? mediaUri.getLocalPath() : mediaUri.getAbsoluteUri();
            } catch (InvalidElementException e) {
               // If the target cannot be parsed as a URI, the raw target string is used as the
               // path, and the exception goes to the shared handler instead of being thrown.
               path = part.getTarget();
               DocumentContext3.handleException(e);
            }
            frame = ((ShapeCollection4) textBox.getShapes()).addPictureFrame();
            frame.setLinkPathLong(path);
         }
      }
      return frame;
   }

   /**
    * Ensures the media extension on the playback state holds an embed relationship to the video
    * part and, only when linking, a link relationship too. The same XML is then copied into the
    * picture's own extension list.
    */
   private static void addMediaEmbed(VideoFrame videoFrame, PlaybackState playbackState, PictureShape pic, boolean isLink, PresentationExportContext context) {
      if (playbackState.getExtensionList() == null) {
         playbackState.setExtensionList(new ExtLst());
      }
      Effect ext = ExtensionListHelper.findByUri(playbackState.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
      // The extension XML is parsed into a fresh document so that the media child can be found or
      // created with DOM calls and then serialised back.
      XmlDocumentNode doc = new FallbackFactory().createDocument();
      doc.setInnerXml(ext.getXml());
      XmlElementNode media = (XmlElementNode) XmlNodeHelper.getOrCreateChild(doc.getChildNodes().item(0), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
      // The embed relationship always points at the package part of the embedded video, written
      // with target mode -1.
      media.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            context.getRelationshipWriter().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", context.getVideoPart(videoFrame.getEmbeddedVideo()).getPartName(), ((byte) (-1))).getId());
      if (isLink) {
         media.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
               context.getRelationshipWriter().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", DocumentContext3.toLinkTarget(videoFrame.getLinkPathLong()), ((byte) (1))).getId());
      } else {
         // With no link, any link attribute left from an earlier write is removed so the XML does
         // not point at a stale relationship.
         media.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }
      ext.setXml(doc.getOuterXml());
      EffectContainer2 container;
      if (pic.getFontFactory().getApplicationProperties().getExtensionList() != null) {
         container = pic.getFontFactory().getApplicationProperties().getExtensionList();
      } else {
         container = pic.getFontFactory().getApplicationProperties().getExtensionListFactory().create();
      }
      (container.getEffects().length > 0 ? container.getEffects()[0] : container.getEffectsFactory().create()).setXml(doc.getOuterXml());
   }

   /**
    * Used when there is no embedded video. Unlike addMediaEmbed, it never creates the media
    * element: if the extension entry or its media child is missing, nothing changes.
    */
   private static void updateMediaLink(VideoFrame videoFrame, PlaybackState playbackState, boolean isLink, PresentationExportContext context) {
      if (playbackState.getExtensionList() == null) {
         playbackState.setExtensionList(new ExtLst());
      }
      Effect effect = ExtensionListHelper.findByUri(playbackState.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
      if (effect != null) {
         XmlElementNode media = (XmlElementNode) XmlNodeHelper.findChild(effect.getXmlDocument().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
         if (media != null) {
            if (isLink) {
               media.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                     context.getRelationshipWriter().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", DocumentContext3.toLinkTarget(videoFrame.getLinkPathLong()), ((byte) (1))).getId());
            } else {
               media.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
         }
      }
   }

   /**
    * Order matters: the extension list may be cleared before styling, the relationships are
    * written after it, and the timing node comes last, so that it can reference the frame's unique
    * id.
    */
   static void applyVideo(VideoFrame videoFrame, PictureShape pic, PresentationExportContext context) {
      boolean isLink;
      PlaybackState playbackState = videoFrame.getPlaybackState();
      // A null or empty link path counts as not linked.
      isLink = videoFrame.getLinkPathLong() != null && videoFrame.getLinkPathLong().length() > 0;
      if (videoFrame.getEmbeddedVideo() == null && isLink && !FileHelper.exists(videoFrame.getLinkPathLong())) {
         // A link to a file that does not exist, with no embedded copy, drops the whole extension
         // list, so no media extension is written for it.
         playbackState.setExtensionList(null);
      }
      ShapeStyleApplier.apply(videoFrame, pic, context);
      if (isLink || videoFrame.getEmbeddedVideo() != null) {
         // A linked file that exists locally is embedded instead of linked.
         if (videoFrame.getEmbeddedVideo() == null && FileHelper.exists(videoFrame.getLinkPathLong())) {
            videoFrame.setEmbeddedVideo(context.getPresentation().getVideos().addVideo(FileHelper.readAllBytes(videoFrame.getLinkPathLong())));
            isLink = false;
         }
         ((Hyperlink2) pic.getFontFactory().getApplicationProperties().getMediaChoice().select("videoFile").getElement()).setLinkId(context.getRelationshipWriter().addRelationship(RelationshipTypes.VIDEO.getUri(), isLink ? DocumentContext3.toLinkTarget(videoFrame.getLinkPathLong()) : context.getVideoPart(videoFrame.getEmbeddedVideo()).getPartName(), isLink ? ((byte) (1)) : ((byte) (-1))).getId());
         if (videoFrame.getEmbeddedVideo() != null) {
            addMediaEmbed(videoFrame, playbackState, pic, isLink, context);
         } else {
            updateMediaLink(videoFrame, playbackState, isLink, context);
         }
      }
      if (videoFrame.getParentSlide() instanceof Slide) {
         Slide2 slide = (Slide2) videoFrame.getParentSlide();
         // The new media time node takes the highest existing node id plus one, written in base
         // 10; a slide whose maximum id is 7 gets a node with id "8".
         long utilShapeID = SlideTimingHelper.getMaxNodeId(slide);
         if (slide.getSlideElement().getTiming() == null) {
            slide.getSlideElement().setTiming(new Timing());
         }
         TimeNodeList tnLst;
         if (slide.getSlideElement().getTiming().getTnList() != null) {
            tnLst = slide.getSlideElement().getTiming().getTnList();
         } else {
            tnLst = slide.getSlideElement().getTiming().getTnListFactory().create();
         }
         TimeContainer mediaContainer;
         // Selecting the "video" choice gives the media container that all the settings below are
         // written into.
         mediaContainer = (TimeContainer) tnLst.getChoice().select("video").getElement();
         if (playbackState.getMode() == 2) {
            // Playback mode 2 also writes numSlides 999 and, further down, a single end condition
            // instead of two.
            mediaContainer.getMedia().setNumSlides(999L);
         }
         mediaContainer.getMedia().getCommonTimeNode().setId(BitOps.longToString(utilShapeID + 1, 10));
         mediaContainer.getMedia().getCommonTimeNode().setSpeed(1);
         mediaContainer.getMedia().getCommonTimeNode().setAcceleration(0);
         mediaContainer.getMedia().getCommonTimeNode().setDeceleration(0);
         // The fill value depends on rewind: 0 when the video rewinds, 2 otherwise.
         mediaContainer.getMedia().getCommonTimeNode().setFill(videoFrame.getRewindVideo() ? ((byte) (0)) : ((byte) (2)));
         mediaContainer.setFullScreen(videoFrame.getFullScreenMode());
         if (videoFrame.getVolume() == 0) {
            mediaContainer.getMedia().setMute(true);
         }
         mediaContainer.getMedia().setVolume(volumeLevels[videoFrame.getVolume()]);
         mediaContainer.getMedia().getCommonTimeNode().setDisplay(((byte) (0)));
         // The shape target links this timing node to the frame through its unique id.
         Bounds bounds = (Bounds) mediaContainer.getMedia().getTargetElement().getChoice().select("spTgt").getElement();
         bounds.setShapeId(ValueConverter.toXmlString(videoFrame.getUniqueId()));
         mediaContainer.getMedia().setShowWhenStopped(!videoFrame.getHideAtShowing());
         // Looping writes an infinite repeat count; otherwise the video plays once.
         mediaContainer.getMedia().getCommonTimeNode().setRepeatCount(SlideTimingHelper.formatTime(videoFrame.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1));
         // The start condition has an infinite delay, so the node does not start on a timer.
         mediaContainer.getMedia().getCommonTimeNode().getStartConditions().getConditions().getConditionFactory().addCondition().setDelay(SlideTimingHelper.formatTime(Float.POSITIVE_INFINITY));
         // Both branches add end conditions that target the slide with zero delay. Mode 2 adds
         // only event 9, while every other mode adds event 8 and then event 9.
         if (playbackState.getMode() == 2) {
            ConditionList timeConditionList = mediaContainer.getMedia().getCommonTimeNode().getEndConditions().getConditions();
            EventTrigger trigger = timeConditionList.getConditionFactory().addCondition();
            trigger.setDelay(SlideTimingHelper.formatTime(0));
            TargetElement tgt = (TargetElement) trigger.getTriggerFactory().select("tgtEl").getElement();
            tgt.getChoice().select("sldTgt");
            trigger.setEvent(((byte) (9)));
         } else {
            ConditionList timeConditionList = mediaContainer.getMedia().getCommonTimeNode().getEndConditions().getConditions();
            EventTrigger trigger = timeConditionList.getConditionFactory().addCondition();
            trigger.setDelay(SlideTimingHelper.formatTime(0));
            TargetElement tgt = (TargetElement) trigger.getTriggerFactory().select("tgtEl").getElement();
            tgt.getChoice().select("sldTgt");
            trigger.setEvent(((byte) (8)));
            trigger = timeConditionList.getConditionFactory().addCondition();
            trigger.setDelay(SlideTimingHelper.formatTime(0));
            tgt = (TargetElement) trigger.getTriggerFactory().select("tgtEl").getElement();
            tgt.getChoice().select("sldTgt");
            trigger.setEvent(((byte) (9)));
         }
      }
   }
}
