// Stand-in for the presentation engine's fill format of shapes and text (stands nowhere in the
// tree): a fill format that can also hold a picture.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class hd extends iR {
    private final PictureFill pictureFill = new PictureFill();

    public PictureFill mft() {
        return pictureFill;
    }

    /** Picture fill: the picture and how it is stretched into the shape. */
    public static class PictureFill implements Serializable {
        private float stretchLeft;
        private float stretchTop;
        private float stretchRight;
        private float stretchBottom;
        private byte mode = -1;
        private float dpi;
        private final Picture picture = new Picture();

        public float mmj() {
            return stretchLeft;
        }

        public void kX(float value) {
            stretchLeft = value;
        }

        public float mmg() {
            return stretchTop;
        }

        public void kU(float value) {
            stretchTop = value;
        }

        public float mmi() {
            return stretchRight;
        }

        public void kW(float value) {
            stretchRight = value;
        }

        public float mmh() {
            return stretchBottom;
        }

        public void kV(float value) {
            stretchBottom = value;
        }

        public byte mme() {
            return mode;
        }

        public void bbt(byte value) {
            mode = value;
        }

        public float mmf() {
            return dpi;
        }

        public void bbu(float value) {
            dpi = value;
        }

        public Picture lRS() {
            return picture;
        }
    }

    /** A picture: its image, or the address of a linked one. */
    public static class Picture implements Serializable {
        private kK image;
        private String link;

        public kK mmc() {
            return image;
        }

        public void b(kK value) {
            image = value;
        }

        public String lNk() {
            return link;
        }

        public void aoA(String value) {
            link = value;
        }
    }
}
