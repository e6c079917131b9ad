/*
 * Video part kind with a generic content type; everything else comes from BaseVideoPart.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class VideoContentType extends BaseVideoPart {
    @Override
    public String getContentType() {
        return "video/unknown";
    }
}
