/*
 * Writes comments out as office:annotation elements through the shared OdtWriter state.
 * writeAnnotation opens an element and endAnnotation closes it; in export mode 1 both touch the
 * XML writer and the layout frame. writeAnnotation sets the drawing flag and endAnnotation clears
 * it, so calls should be paired. Both return 0, except that writeAnnotation returns 1 when it
 * skips a comment.
 */
package com.belvovio.comparison.internal.css;

final class OdfAnnotationWriter {
   private OdtWriter writerState;
   private AnnotationTracker annotationTracker;
   private TextSink textWriter;
   private FallbackWriter fallbackWriter;
   private LayoutSink layoutSink;

   OdfAnnotationWriter(OdtWriter writerState, TextSink textWriter, AnnotationTracker annotationTracker, FallbackWriter fallbackWriter, LayoutSink layoutSink) {
      this.writerState = writerState;
      this.textWriter = textWriter;
      this.annotationTracker = annotationTracker;
      this.fallbackWriter = fallbackWriter;
      this.layoutSink = layoutSink;
   }

   final int writeAnnotation(Comment comment) {
      // A comment whose content is LayoutProperties is skipped with 1 unless drawing content is
      // active; in that case the drawing flag is left untouched.
      if (comment.getContent() instanceof LayoutProperties && !this.writerState.isInDrawingContent()) {
         return 1;
      } else {
         this.writerState.setInDrawing(true);
         // Body mode hands the comment to fallbackWriter. Only export mode 1 writes XML; any other
         // mode writes nothing but still returns 0 with the drawing flag set.
         if (this.writerState.isInBodyMode()) {
            this.fallbackWriter.write(comment);
         } else if (this.writerState.getExportMode() == 1) {
            // The tracker holds the comment only while its start element is being written, so a
            // nested call for the same comment returns 1 instead of writing it twice. The drawing
            // flag stays set on that path.
            if (this.annotationTracker.contains(comment)) {
               return 1;
            }

            this.annotationTracker.track(comment);
            this.textWriter.beginElement();
            this.layoutSink.openFrame();
            this.writerState.getXmlWriter().writeStartElement("office:annotation");
            this.writerState.getXmlWriter().writeElementString("dc:creator", comment.getAuthor());
            // The annotation element and the frame stay open after untracking; endAnnotation
            // writes the matching end element and closes the frame.
            this.annotationTracker.untrack(comment);
         }

         return 0;
      }
   }

   /**
    * Closes the element and frame that writeAnnotation opened, but only in export mode 1, and then
    * always clears the drawing flag.
    */
   final int endAnnotation() {
      if (this.writerState.getExportMode() == 1) {
         this.writerState.getXmlWriter().writeEndElement("office:annotation");
         this.layoutSink.closeFrame();
      }

      this.writerState.setInDrawing(false);
      return 0;
   }
}
