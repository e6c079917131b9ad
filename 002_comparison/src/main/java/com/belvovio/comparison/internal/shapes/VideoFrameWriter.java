/*
 * Converts video frames to and from the binary presentation record format. applyVideoFrame reads a
 * group shape's client data and an ExControl record into a new video frame and sets its playback
 * mode, link path and media id. addVideoFrame does the reverse: it takes a new id from the count
 * record and appends a group container that holds an ExControl, a reference to that id and the
 * frame's link path.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.CountRecord;
import com.belvovio.comparison.internal.ppt.records.ExControl;
import com.belvovio.comparison.internal.ppt.records.ExtendedStyleRecord;
import com.belvovio.comparison.internal.ppt.records.GroupContainer;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.RecordIndex;
import com.belvovio.comparison.internal.ppt.records.ReferenceRecord;
import com.belvovio.comparison.internal.ppt.records.StringRecord2;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;

class VideoFrameWriter extends ShapeFormatter2 {
    static void applyVideoFrame(ExControl exControl, ShapeContext2 shapeContext) {
        // asType yields null when the shape is not a group shape, and the check below then throws
        // a CompareException.
        GroupShape grshape = BitOps.asType(shapeContext.getShape(), GroupShape.class);
        // The picture frame is added to the slide and attached to the presentation before the
        // record checks, so it is already on the slide when an exception is thrown.
        VideoFrame newFrame = shapeContext.getSlide().addPictureFrame();
        shapeContext.attachPresentation(newFrame);
        if (grshape == null || grshape.getClientData() == null || grshape.getClientData().getReference() == null) {
            throw new CompareException("Frame is not an VideoFrame.");
        }
        if (exControl == null) {
            throw new CompareException("Frame is not an VideoFrame.");
        }
        applyFormat(shapeContext);
        ExtendedStyleRecord extendedStyle = null;
        if (grshape.getClientData().getInfoContainer() != null) {
            extendedStyle = grshape.getClientData().getInfoContainer().getStyleRecord();
        }
        if (extendedStyle != null) {
            // Bit 4 of the style index picks the playback mode: an index of 6 has the bit set and
            // gives mode 0, an index of 2 gives mode 1, and a missing style record also gives mode
            // 1.
            int mask = extendedStyle.getIndex() & (int) 4;
            newFrame.getPlaybackState().setMode(mask == 0 ? 1 : 0);
        } else {
            newFrame.getPlaybackState().setMode(1);
        }
        // A missing default option gives an empty link path, not null.
        newFrame.setLinkPathLong(exControl.getDefaultOption() == null ? "" : exControl.getDefaultOption().getText());
        newFrame.mediaId = exControl.getHeaderAtom().getObjectId();
        newFrame.setHyperlink(Hyperlink.createEmpty());
        newFrame.mediaType = 2;
    }

    static void addVideoFrame(VideoFrame inputFrame, GroupShape grshape,
                              RecordIndex recordIndex, ShapeConnectionState frame2) {
        if (grshape == null || grshape.getClientData() == null) {
            return;
        }
        CountRecord counter = recordIndex.getCountRecord();
        // The current count becomes this frame's id, and the count is then incremented, so each
        // call gets a distinct id: a count of 5 writes reference id 5 and leaves the count at 6.
        long spidNum = counter.getCount();
        counter.setCount(spidNum + 1);
        GroupContainer containerRecord = new GroupContainer(((int) (0)));
        recordIndex.getChildren().addItem(containerRecord);
        ExControl exControl = new ExControl(((int) (0)));
        containerRecord.getChildren().addItem(exControl);
        ReferenceRecord referenceRecord = new ReferenceRecord();
        referenceRecord.setId(spidNum);
        containerRecord.getChildRecord().getChildren().addItem(referenceRecord);
        containerRecord.getChildRecord().addStringRecord(new StringRecord2(inputFrame.getLinkPathLong(),
                ((short) (0))));
    }
}
