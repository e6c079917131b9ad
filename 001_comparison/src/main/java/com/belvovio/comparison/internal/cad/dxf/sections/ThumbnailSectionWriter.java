/*
 * Writes a THUMBNAILIMAGE section only when the image has a thumbnail: the byte count under code
 * 90, then the preview data through bi when it is non-empty, then ENDSEC.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.cad.dxf.sections.k;
import com.belvovio.comparison.internal.cad.dxf.sections.n;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class ThumbnailSectionWriter implements n {
    @Override
    public final void a(CadImage image, k writer)  {
        if(image.getThumbnailImage() != null) {
            writer.M(0, "SECTION");
            writer.M(2, "THUMBNAILIMAGE");
            writer.br(90, image.getThumbnailImage().getBytesNumber());
            // Empty preview data still yields a section, with only the byte count between SECTION
            // and ENDSEC.
            if(image.getThumbnailImage().getPreviewImageData().length > 0) {
                writer.bi(image.getThumbnailImage().getPreviewImageData());
            }
            writer.M(0, "ENDSEC");
        }
    }
}
