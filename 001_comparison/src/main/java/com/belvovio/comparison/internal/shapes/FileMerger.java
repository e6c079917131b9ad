/*
 * Merges several presentation files into one. Each input is loaded in turn, its slides are
 * appended to a new target document, and the target is saved in the first input's format. The
 * first file fixes the format and slide size: later files must share that format and are resized
 * to match it. A context lock is held for the whole merge and released in a finally block, and
 * each loaded document, like the target, is disposed even when an error is thrown.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.shapes.common.media.ContextAccessor;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class FileMerger {

    private FileMerger() {
    }

    /**
     * Rejects a null stream before any file is opened. This overload passes no save options.
     */
    static void mergeFiles(String[] inputFileNames, ImageResource outputStream) {
        Guard.notNull(outputStream, "outputStream");

        mergeFilesToStream(inputFileNames, StringUtil.EMPTY, outputStream, null);
    }

    static void mergeFiles(String[] inputFileNames, ImageResource outputStream, SaveOptions loadOptions) {
        Guard.notNull(outputStream, "outputStream");

        mergeFilesToStream(inputFileNames, StringUtil.EMPTY, outputStream, loadOptions);
    }

    private static void mergeFilesToStream(String[] inputFileNames, String outputFileName,
                                           ImageResource outputStream, SaveOptions loadOptions) {
        Guard.notNull(inputFileNames, "inputFileNames");
        // Rejects an empty array up front, because the format and slide size come from the first
        // file.
        if (inputFileNames.length == 0) {
            throw new ArgumentException("Value cannot be empty.", "inputFileNames");
        }

        try {
            ContextAccessor.lockContext(15, 10, 2);
            int allowedFormat = 0;

            PresentationDoc target = new PresentationDoc();
            try {
                RenderableList targetSlides = target.getSlides();
                // Removes the new document's first slide before copying, so that slide does not
                // come before the copied ones.
                targetSlides.removeAt(0);

                SizeF allowedSize
                        = ((SlideSizeImpl) target.getSlideSize()).getPointSize().copy();

                for (int i = 0; i < inputFileNames.length; i++) {
                    PresentationDoc source = new PresentationDoc(inputFileNames[i]);
                    try {
                        source.getLoadSettings().setEnabled(true);
                        source.getResources().resolve();

                        // The first input sets the format that every later file must match, and
                        // its slide size is copied into allowedSize and onto the target.
                        if (i == 0) {
                            allowedFormat = source.getFormat();

                            ((SlideSizeImpl) source.getSlideSize()).getPointSize().copyTo(allowedSize);
                            target.getSlideSize().setSize(allowedSize.getWidth(), allowedSize.getHeight(), 0);
                        } else {
                            if (allowedFormat != source.getFormat()) {
                                throw new ArgumentException("The paths array must contain files of the same format.", "inputFileNames");
                            }

                            // A later file with a different slide size is resized to the first
                            // file's size before its slides are copied. A different format aborts
                            // the whole merge with an ArgumentException.
                            if (SizeF.notEqual(((SlideSizeImpl) source.getSlideSize()).getPointSize(), allowedSize)) {
                                source.getSlideSize().setSize(allowedSize.getWidth(), allowedSize.getHeight(), 0);
                            }
                        }

                        // Appends slides in input order, so the first file's slides come first.
                        // The source is disposed afterwards whatever happens.
                        Iterator iterator = source.getSlides().iterator();
                        try {
                            while (iterator.hasNext()) {
                                targetSlides.add((RenderableNode) iterator.next());
                            }
                        } finally {
                            if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    } finally {
                        source.dispose();
                    }
                }

                // Derives the save format from the first file's load format and passes the options
                // through unchanged.
                if (!outputFileName.isEmpty()) {
                    target.save(outputFileName, SaveFormats.fromLoadFormat(allowedFormat), loadOptions);
                } else {
                    target.save(outputStream, SaveFormats.fromLoadFormat(allowedFormat), loadOptions);
                }
            } finally {
                target.dispose();
            }
        } finally {
            ContextAccessor.unlockContext(15, 10, 2);
        }
    }

}
