// Stand-in for the note engine's image (internal.document.render.Image; PictureElement in the product's
// shape adapter): image bytes with a file name, a place and a size on the page (its padding-top and
// padding-left are its vertical and horizontal offsets), an alignment and an alternative text title
// (also read as its author) and description (also read as its subject). A size left unset is the
// pixel size of the image, read with javax.imageio.
package com.belvovio.comparison.internal.document.render;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Image extends ao implements N, M {

    private final String fileName;
    private final byte[] bytes;
    private int alignment;
    private float x;
    private float y;
    private float width;
    private float height;
    private String alternativeTextTitle;
    private String alternativeTextDescription;

    public Image(String fileName, InputStream data) {
        super(NodeType.Image);
        this.fileName = fileName;
        try {
            this.bytes = data.readAllBytes();
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    @Override
    public float kuv() {
        return x;
    }

    public void iL(float value) {
        x = value;
    }

    @Override
    public float kuw() {
        return y;
    }

    public void iM(float value) {
        y = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public String kvr() {
        return alternativeTextTitle;
    }

    public void ahU(String value) {
        alternativeTextTitle = value;
    }

    public String kvs() {
        return alternativeTextDescription;
    }

    public void ahV(String value) {
        alternativeTextDescription = value;
    }

    public float getPaddingTop() {
        return y;
    }

    public void setPaddingTop(float value) {
        y = value;
    }

    public float getPaddingLeft() {
        return x;
    }

    public void setPaddingLeft(float value) {
        x = value;
    }

    public String getAuthor() {
        return alternativeTextTitle;
    }

    public void setAuthor(String value) {
        alternativeTextTitle = value;
    }

    public String getSubject() {
        return alternativeTextDescription;
    }

    public void setSubject(String value) {
        alternativeTextDescription = value;
    }
}
