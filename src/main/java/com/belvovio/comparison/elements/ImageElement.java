/*
 * Captures an image from a cT as a comparable line item: its encoded bytes, edge coordinates, page
 * number, size and change state. The constructor serializes the image into a ByteArrayBuffer,
 * reads that back into a ByteContent, copies the four edges and the page, then stores width and
 * height as a Dimensions format. getBounds later combines the stored left and top with that
 * format's width and height and caches the result. getImageStream reads back the stored bytes.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.pdf.cT;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.render.model.style.DimensionsItem;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.style.Dimensions;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.ByteContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageElement implements LineItem {
    private ChangeType changeType;
    private Bounds position;
    private int pageIndex;
    private List<StyleChangeInfo> styleChanges;
    private String author;
    private List<String> tags;
    private StyleInfo container;
    private String name;

    /**
     * The four edges are copied from the cT bounds in the constructor; getBounds uses only left
     * and top.
     */
    private double left;
    @Override
    public final double getLeft() {
        return this.left;
    }

    public final void setLeft(final double value) {
        this.left = value;
    }

    private double top;
    @Override
    public final double getTop() {
        return this.top;
    }

    public final void setTop(final double value) {
        this.top = value;
    }

    private double right;
    @Override
    public final double getRight() {
        return this.right;
    }

    public final void setRight(final double value) {
        this.right = value;
    }

    private double bottom;
    @Override
    public final double getBottom() {
        return this.bottom;
    }

    public final void setBottom(final double value) {
        this.bottom = value;
    }

    /**
     * Replaced on each loadImageData call; the constructor fills it once from the serialized
     * image.
     */
    private ByteContent imageData;

    @Override
    public final InputStream getImageStream() {
        // Opens a stream over whatever bytes loadImageData last stored.
        return imageData.openStream();
    }

    public final void loadImageData(InputStream imageStream) {
        this.imageData = ByteContent.fromStream(imageStream);
    }

    public ImageElement(final cT imageData, final String name) {
        this.changeType = ChangeType.NONE;
        // Uses the cT's inner image when it has one and otherwise saves the cT itself. The buffer
        // is closed when this block ends, after loadImageData has read from it.
        try (ByteArrayBuffer ms = new ByteArrayBuffer()) {
            if (imageData.getImage() != null) {
                imageData.getImage().save(ms);
            } else {
                imageData.save(ms);
            }
            try (InputStream inputStream = ms.toInputStream()) {
                this.loadImageData(inputStream);
            } catch (IOException err) {
                ComparisonLogger.error(err, "a97bc07d76987f");
                throw new ComparisonException(err);
            }
        }

        this.setName(name);
        this.setLeft(imageData.getBounds().getLeft());
        this.setRight(imageData.getBounds().getRight());
        this.setTop(imageData.getBounds().getTop());
        this.setBottom(imageData.getBounds().getBottom());
        // The page index is the cT page's number as given, with no offset applied.
        this.setPageIndex(imageData.getPage().getNumber());
        this.setChangeType(ChangeType.NOT_MODIFIED);
        // getPosition casts this container to DimensionsItem. Replacing it with another StyleInfo before
        // the first getPosition call makes that cast fail.
        this.setFormat(new Dimensions(imageData.getBounds().getWidth(), imageData.getBounds().getHeight()));
        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
    }

    @Override
    public String getTypeName() {
        return "Image";
    }

    @Override
    public final StyleInfo getFormat() {
        return this.container;
    }

    @Override
    public final void setFormat(final StyleInfo container) {
        this.container = container;
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public final String getAuthor() {
        return this.author;
    }

    @Override
    public final void setAuthor(final String value) {
        this.author = value;
    }

    @Override
    public final List<String> getAuthors() {
        return this.tags;
    }

    @Override
    public final void setAuthors(final List<String> value) {
        this.tags = value;
    }

    // Built lazily from the image's left/top corner and its size.
    @Override
    public final Bounds getBounds() {
        // A non-null bounds, whether built here or passed to setBounds, is returned as is; setting
        // it to null makes the next call rebuild it. Example: left 50, top 100, width 200 and
        // height 80 give a BoundingQuad(50, 100, 200, 80).
        if (position != null) {
            return this.position;
        }

        this.position = new BoundingQuad(this.getLeft(), this.getTop(), ((DimensionsItem)this.getFormat()).getWidth(), ((DimensionsItem)this.getFormat()).getHeight());
        return this.position;
    }

    @Override
    public final void setBounds(final Bounds value) {
        // While this value is non-null, later changes to left, top or format no longer affect
        // getBounds.
        this.position = value;
    }

    public final void setName(final String name) {
        this.name = name;
    }
}
