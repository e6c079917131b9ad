/*
 * Wraps a sheet picture shape and exposes its image bytes, its text body, a line style built from
 * it, and an identity key from ObjectHelper.mL. The comparable text is a short label derived from
 * the image data, so it can't be set. The picture reports no children.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.core.elements.PictureChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.cells.style.LineFormat;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.PictureShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Picture extends PictureChange {
    private final PictureShape picture;
    private RangeChange textContainer;
    private String name;

    public Picture(PictureShape picture) {
        this.picture = picture;
        this.setTextContainer(new TextBodyElement(this.picture.Lj()));
        this.setStyleInfo(new LineFormat(picture));
        setStyleChanges(new ArrayList<>());
    }

    @Override
    public String getTypeName(){
        return "Picture";
    }

    @Override
    public byte[] getImageData() {
        return this.picture.getData();
    }

    @Override
    public final RangeChange getTextContainer() {
        return textContainer;
    }

    public final void setTextContainer(RangeChange value) {
        textContainer = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value){
        name = value;
    }

    @Override
    public String getSourceKey() {
        return ObjectHelper.mL(this.picture).toString();
    }

    @Override
    public List<ComparisonChange> getChildren() {
        // Always empty; the text body is reached through getTextContainer, not as children.
        return new ArrayList<>();
    }

    @Override
    public Object getSource() {
        return this.picture;
    }

    @Override
    public String getText() {
        byte[] data = this.picture.getData();
        // Only data longer than 20 bytes gets a fragment. With 21 bytes, the first 20 are encoded
        // by gN; null data or data of at most 20 bytes falls to the fixed label. Two images
        // sharing their first 20 bytes get the same text.
        if (data != null && data.length > 20) {
            byte[] bufBase64 = Arrays.copyOf(data, 20);
            String fragment = com.belvovio.comparison.internal.c.a.b.a.l.r.kax().gN(bufBase64);
            return StringHelper.ae("Image ", fragment);
        } else {
            return "Image " + "few bytes";
        }
    }

    @Override
    public void setText(String value) {
        // Always throws, since the text is derived from the image bytes.
        throw new ComparisonException("Failed to set TableText property value.");
    }
}
