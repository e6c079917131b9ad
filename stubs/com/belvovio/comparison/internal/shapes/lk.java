// Stand-in for the presentation engine's presentation (stands nowhere in the tree): slides, slide
// size, comment authors, document properties, VBA project and write protection. It is read and
// written by PoiSlides, handing on to Apache POI.
package com.belvovio.comparison.internal.shapes;

import org.apache.poi.sl.usermodel.SlideShow;

import java.awt.geom.Dimension2D;
import java.io.IOException;
import java.io.OutputStream;

public abstract class lk {
    private final ml slides = new ml(this);
    private final SlideSize slideSize = new SlideSize();
    private final gg.Authors commentAuthors = new gg.Authors();
    private final gA properties = new gA();
    private final Protection protection = new Protection();
    private final Theme theme = new Theme();
    private final na.TextStyle defaultTextStyle = new na.TextStyle();
    private ny vbaProject;
    /** 0 for a binary presentation, 1 for an OOXML one. */
    int sourceFormat = 1;
    /** The slide show the presentation was read from, or drawn from; null otherwise. */
    SlideShow<?, ?> poi;

    public ml mmE() {
        return slides;
    }

    public SlideSize mmG() {
        return slideSize;
    }

    public SlideSize mmH() {
        return slideSize;
    }

    public gg.Authors mmO() {
        return commentAuthors;
    }

    public gA mmP() {
        return properties;
    }

    public ny mmT() {
        return vbaProject;
    }

    void mmT(ny value) {
        vbaProject = value;
    }

    public void a(ny value) {
        vbaProject = value;
    }

    public int mmU() {
        return sourceFormat;
    }

    public Protection mmD() {
        return protection;
    }

    public Theme mmV() {
        return theme;
    }

    public na.TextStyle mmN() {
        return defaultTextStyle;
    }

    /** Writes the presentation in the format (see sH). */
    public void save(OutputStream stream, int format) {
        PoiSlides.save(this, stream, format);
    }

    public void dispose() {
        if (poi != null) {
            try {
                poi.close();
            } catch (IOException e) {
                // Nothing is left to release.
            }
            poi = null;
        }
    }

    /** The size of the slides, in points. */
    public static class SlideSize {
        private final PoiSlides.Dimension2DFloat size = new PoiSlides.Dimension2DFloat(720, 540);
        private int orientation;

        public Dimension2D mln() {
            return size;
        }

        public Dimension2D getSize() {
            return size;
        }

        /** Sets the size; the scale type is not applied to the content. */
        public void j(float width, float height, int scaleType) {
            size.setSize(width, height);
        }

        /** Sets a paper size by its code: 2 for A4, 8 for A3; other codes keep the size. */
        public void iH(int code, int scaleType) {
            if (code == 2) {
                size.setSize(780, 540);
            } else if (code == 8) {
                size.setSize(1008, 756);
            }
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int value) {
            orientation = value;
        }
    }

    /** Write protection: a password for the saved file. */
    public static class Protection {
        String password;

        public void aqb(String value) {
            password = value;
        }
    }

    /** The name of the presentation's theme. */
    public static class Theme {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            name = value;
        }
    }
}
