/*
 * Renders a presentation as HTML through the RenderWriter callbacks by filling format strings
 * passed to the constructor. writeDocumentStart writes the header with an optional style tag and
 * clears currentSlideId. writeSlideStart records the first slide's id, then fills slideFormat with
 * an optional audio tag, this slide's id, the next slide's id and a background style.
 * writeSlideEnd closes each slide, and writeDocumentEnd fills slideLinkFormat with the id kept
 * from the first slide. A picture background is rendered to a PNG and embedded as base64.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.imaging.ImageFormat;
import com.belvovio.comparison.internal.core.office.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.core.office.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.core.office.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.core.office.shapes.common.kinds.ShapeKind;
import com.belvovio.comparison.internal.core.office.shapes.common.kinds.TextKind;
import com.belvovio.comparison.internal.core.office.shapes.common.util.ClassPair;
import com.belvovio.comparison.internal.core.office.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.core.office.shapes.common.io.RenderContext;
import com.belvovio.comparison.internal.core.office.shapes.common.io.TextRenderContext;
import com.belvovio.comparison.internal.core.office.shapes.common.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.office.shapes.system.array.AssociatedPerson;
import com.belvovio.comparison.internal.core.office.shapes.system.array.ByteArrays;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

/**
 * Html writer for ppt
 */
class HtmlSlideWriter implements RenderWriter {
  /**
   * Id of the first slide written since writeDocumentStart. It is set once and then kept, so
   * writeDocumentEnd links back to that slide.
   */
  private String currentSlideId;
  private String headerFormat;
  private String slideLinkFormat;
  private String slideFormat;
  private String mediaFormat;
  /**
   * When false, buildMediaTag returns an empty string even if a slide has a transition sound.
   */
  private boolean embedAudio;
  /**
   * Raw style text used as CSS when it could not be parsed as a URI. buildStyleTag prefers it over
   * styleSheetUri.
   */
  private String inlineStyle;



  /**
   * A null style leaves both styleSheetUri and inlineStyle null. Otherwise the text is first tried
   * as a URI, and a URISyntaxException or RuntimeException is logged while the text is kept as
   * inline CSS. For example, "body { color: red }" contains spaces, which java.net.URI rejects, so
   * it becomes inlineStyle.
   */
  HtmlSlideWriter(String style, boolean audio, String headerFormat, String slideLinkFormat, String slideFormat, String mediaFormat ) {
    if (style == null) {
      styleSheetUri = null;
      inlineStyle = null;
    } else {
      try {
        styleSheetUri = AssociatedPerson.fromUri(new URI(style));
      }
      catch (RuntimeException e) {
        Compare.logException(e);
        inlineStyle = style;
      }
      catch (URISyntaxException e) {
        Compare.logException(e);
        inlineStyle = style;
      }
    }
    embedAudio = audio;
    this.headerFormat = headerFormat;
    this.slideLinkFormat = slideLinkFormat;
    this.slideFormat = slideFormat;
    this.mediaFormat = mediaFormat;
  }

  /**
   * Returns null for null. Each character is replaced on its own, so an existing "&amp;" becomes
   * "&amp;amp;". For example, a<b gives a&lt;b. U+00A0 itself is written unchanged.
   */
  private String escapeHtml(String text) {
    if (null == text) {
      return null;
    }
    TextBuffer buffer = new TextBuffer();
    TextRenderContext writer = new TextRenderContext(buffer);
    // Characters outside the listed ones and the U+00A1..U+0100 range, including those above
    // U+0100, are copied as they are.
    for (int i = 0, length = text.length(); i < length; i++) {
      char c = text.charAt(i);
      if ('"' == c) {
        writer.write("&quot;");
      } else if ('&' == c) {
        writer.write("&amp;");
      } else if ('<' == c) {
        writer.write("&lt;");
      } else if ('>' == c) {
        writer.write("&gt;");
      } else if ('\u00A0' < c && '\u0100' >= c) {
        // characters above U+00A0 up to U+0100 become numeric entities
        writer.write(StringUtil.concat("&#", CssUtils.formatCharCode(c, FontStyleFlags.getInvariant()), ";"));
      } else {
        writer.writeChar(c);
      }
    }
    return buffer.toString();
  }

  @Override
  public final void writeDocumentStart(ShapeContext2 context, StyleContext styleContext) {
    TextBuffer sb = new TextBuffer();
    // headerFormat receives the style tag, which may be empty, as its only argument.
    sb.appendFormat(headerFormat, buildStyleTag());
    context.write(sb.toString());
    // Reset so that the next writeSlideStart records the first slide of this document.
    currentSlideId = null;
  }

  /**
   * Set only when the constructor's style text parses as a URI; otherwise it stays null.
   */
  private AssociatedPerson styleSheetUri;

  @Override
  public final void writeDocumentEnd(ShapeContext2 context, StyleContext styleContext) {
    // Emits slideLinkFormat with the id captured from the first slide.
    context.write(StringUtil.format(slideLinkFormat, currentSlideId));
  }

  @Override
  public final void writeSlideStart(ShapeContext2 context, RenderableNode node) {
    String media = null;
    // Only the first slide after writeDocumentStart sets this. Ids use a 1-based index, so slide
    // index 0 gives "slideIface1".
    if (currentSlideId == null)
      currentSlideId = StringUtil.concat("slideIface", CssUtils.formatInt(context.getSlideIndex() + 1));
    Iterator iterator = null;
    try {
      iterator = node.getShapes().iterator();
      // Stops at the first SlideShape whose placeholder type is 0 or 2 and takes its transition
      // sound name. If none matches, media stays null and no audio is written.
      while (iterator.hasNext()) {
        GenericShape genericShape = (GenericShape) iterator.next();
        if ((TypeChecks.isInstanceOf(genericShape, SlideShape.class)) && (genericShape.getPlaceholder() != null)
            && ((genericShape.getPlaceholder().getType() == 0) || (genericShape.getPlaceholder().getType() == 2))) {
          media = ((SlideShape) genericShape).getTransitionData().getSoundName();
          break;
        }
      }
    } finally {
      // The iterator is disposed only if it implements Disposable, and this also happens when the
      // loop throws.
      if (TypeChecks.is(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
    String mediaSection = buildMediaTag(media);
    // A next index of 0 or less gives "slideEnd"; a next index of 2 gives "slideIface3".
    String nextSlide = context.getNextSlideIndex() > 0 ? StringUtil.concat("slideIface", CssUtils.formatInt(context.getNextSlideIndex() + 1)) : "slideEnd";
    String style = buildBackgroundStyle((Slide) node);
    // slideFormat receives its arguments in this order: media section, this slide's id, the next
    // slide's id and the background style attribute.
    context.write(StringUtil.format(slideFormat, mediaSection,
        StringUtil.concat("slideIface", CssUtils.formatInt(context.getSlideIndex() + 1)), nextSlide, style));
  }

  private String buildMediaTag(String media) {
    String mediaSection = "";
    // The sound name is escaped before it goes into the HTML. When embedAudio is false or there is
    // no sound, the section is empty.
    if (media != null && embedAudio) {
      mediaSection = StringUtil.format(mediaFormat, escapeHtml(media));
    }
    return mediaSection;
  }

  private String buildBackgroundStyle(Slide slide) {
    // Only fill type 3 produces a style attribute. Every other fill type leaves the slide without
    // an inline background.
    switch (slide.getBackground().getEffectiveBackground().getFill().getFillType()) {
    case 3:
      TextRenderContext imgStream = null;

      try {
        imgStream = new TextRenderContext();
        writeBackgroundImage(imgStream, slide);
        // Embeds the base64 text written into imgStream as a data URI with no media type.
        // imgStream is disposed after formatting.
        return StringUtil.format("style=\"background-image:url('data:;base64,{0}')\"", imgStream);
      } finally {
        if (imgStream != null) {
          imgStream.dispose();
        }
      }
    default:
      return "";
    }
  }

  private String buildStyleTag() {
    // Inline CSS wins over the stylesheet link. When neither is set, no tag is added to the
    // header.
    if (inlineStyle != null) {
      return StringUtil.format("\n<style type=\"text/css\">\n{0}</style>", inlineStyle);
    } else if (styleSheetUri != null) {
      return StringUtil.format("\n<link rel=StyleSheet href=\"{0}\" type=\"text/css\">",
          styleSheetUri);
    }
    return "";
  }

  private void writeBackgroundImage(RenderContext imgStream, Slide slide) {
    // The bitmap, canvas and viewport are all sized from the slide size in points.
    SizeF size = ((SlideSize2) slide.getPresentation().getSlideSize()).getPointSize().toSizeF();
    Bitmap bitmap = null;
    try {
      bitmap = new Bitmap(TypeChecks.castToInt(Float.valueOf(size.getWidth()), 13), TypeChecks.castToInt(Float.valueOf(size.getHeight()), 13),
          139273);
      RenderCanvas canvas = null;
      try {
        canvas = new RenderCanvas(bitmap, size.getWidth(), size.getHeight());
        // The viewport reaches one point past each edge, so a 720 by 540 slide gives origin (-1,
        // -1) and size 722 by 542.
        Viewport viewport = new Viewport(-1.0F, -1.0F, size.getWidth() + 2.0F, size.getHeight() + 2.0F,
            (byte) 0, (byte) 0, 0.0F);
        RenderState renderState =
            new RenderState(slide, new ClassPair<>(ShapeKind.class, TextKind.class),
                new RenderOptions());
        RenderPaint paint = slide.getBackgroundRenderer().createPaint((BackgroundBase) slide.getBackground(), viewport, null, renderState);
        canvas.draw(viewport.getBounds().toRectangleF(), null, paint);
        // Picks the first registered encoder whose MIME type is image/png.
        ImageFormat imgFormat = findPngFormat();

        ByteStream imageStream = null;
        try {
          imageStream = new ByteStream();
          bitmap.save(imageStream, imgFormat, null);
          // Encodes bytes 0 to getLength() of the stream's buffer as base64 and writes them into
          // the caller's context.
          imgStream.write(ByteArrays.toBase64(imageStream.getBuffer(), 0,
              (int) imageStream.getLength()));
        } finally {
          if (imageStream != null) {
            imageStream.dispose();
          }
        }
      } finally {
        // The canvas is disposed before the bitmap it draws on, in the reverse of creation order.
        if (canvas != null) {
          canvas.dispose();
        }
      }
    } finally {
      if (bitmap != null) {
        bitmap.dispose();
      }
    }
  }

  private ImageFormat findPngFormat() {
    for (ImageFormat f : ImageFormat.getEncoders()) {
      if ("image/png".equals(f.getMimeType())) {
        return f;
      }
    }
    return null;
  }

  @Override
  public final void writeSlideEnd(ShapeContext2 context, RenderableNode node) {
    // Closes each slide's markup with a div end tag.
    context.write("</div>");

  }

  /**
   * Page boundaries write nothing; all output comes from the document and slide hooks.
   */
  @Override
  public final void writePageStart(ShapeContext2 context, PageInfo2 page) {

  }

  @Override
  public final void writePageEnd(ShapeContext2 context, PageInfo2 page) {

  }

}
