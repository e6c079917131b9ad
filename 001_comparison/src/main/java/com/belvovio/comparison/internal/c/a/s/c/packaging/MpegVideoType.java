package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents MPEG video part.
 */
public class MpegVideoType extends BaseVideoPart {
    /**
     * The relationship type and all other behaviour are inherited from BaseVideoPart.
     */
    @Override
    public String getContentType() {
        return "video/mpeg";
    }
}
