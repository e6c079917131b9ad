/*
 * Prepares image elements for page layout. It finds each image's type code from the file extension
 * or the decoded format, resolves relative and "../" paths against the document's base path, and
 * downloads http and https images. When a file is missing it falls back to a default file or an
 * empty placeholder, then measures and scales the image through the document's canvas.
 * placeImageBlock and fitImageHeight run this pipeline and end in prepareImage, which sets the
 * raw, base and scaled sizes and marks the element processed so later calls skip it.
 * placeImageBlock also splits multi-frame TIFFs into one element per frame, addImageTitle inserts
 * a caption paragraph, and positionImage puts the image on the last page. All state travels
 * through the ImageElement, its ImageData and the PdfDocument, so the order of these calls
 * matters.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageData;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.UrlFetcher;
import com.belvovio.comparison.internal.shaded.lib.pd.core.drawing.Bitmap;
import com.belvovio.comparison.internal.shaded.lib.pd.core.drawing.Image;
import com.belvovio.comparison.internal.shaded.lib.pd.core.imaging.Encoder;
import com.belvovio.comparison.internal.shaded.lib.pd.core.imaging.EncoderParameter;
import com.belvovio.comparison.internal.shaded.lib.pd.core.imaging.EncoderParameters;
import com.belvovio.comparison.internal.shaded.lib.pd.core.imaging.FrameDimension;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.shaded.lib.pd.core.imaging.ImageFormat;
import com.belvovio.comparison.internal.shaded.lib.pd.core.io.BinaryReader;
import com.belvovio.comparison.internal.shaded.lib.pd.core.io.FileSystem;
import com.belvovio.comparison.internal.shaded.lib.pd.core.io.MemoryStream;
import com.belvovio.comparison.internal.shaded.lib.pd.core.io.Stream;
import com.belvovio.comparison.internal.shaded.lib.pd.core.system.lang.ArgumentException;
import com.belvovio.comparison.internal.shaded.lib.pd.core.system.lang.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * All methods are static and work only on the elements, sections and document passed in; the only
 * class-level value is defaultDpi.
 */
public final class ImageLoader {
    /**
     * Resolution given on both axes to a single-frame colour TIFF whose horizontal resolution
     * reads as zero, just before placeImageBlock re-saves it; no shown code writes it.
     */
    private static int defaultDpi = 300;

    /**
     * Turns the decoded image's raw format into the numeric type code used across this class by
     * checking each known format in turn. A format that matches none keeps the starting code 11,
     * the same code the other methods treat as still to be determined.
     */
    private static int mapImageType(Image imageSource) {
        int type = 11;

        ImageFormat encoding;
        if ((encoding = imageSource.getRawFormat()).equals(ImageFormat.getBmp())) {
            type = 5;
        } else if (encoding.equals(ImageFormat.getEmf())) {
            type = 6;
        } else if (encoding.equals(ImageFormat.getGif())) {
            type = 1;
        } else if (encoding.equals(ImageFormat.getJpeg())) {
            type = 2;
        } else if (encoding.equals(ImageFormat.getPng())) {
            type = 3;
        } else if (encoding.equals(ImageFormat.getTiff())) {
            type = 4;
        } else if (encoding.equals(ImageFormat.getWmf())) {
            type = 9;
        }

        return type;
    }

    /**
     * Fills in the section's background image type from its file extension, but only while the
     * type is still 11 and the name has at least five characters; a trailing dot or an
     * unrecognised extension leaves the type unchanged.
     */
    static void detectBackgroundImageType(Section2 section) {
        if (section.getBackgroundImageFile() != null && section.getBackgroundImageFile().length() >= 5 && section.getBackgroundImageType() == 11) {
            // lastIndexOf gives -1 when there is no dot, so for "image" the extension length is 5
            // - (-1) - 1 = 5 and the whole name is compared; a name ending in a dot gives 0 and
            // returns.
            int ptExt = StringUtils.lastIndexOf(section.getBackgroundImageFile(), '.');

            if (section.getBackgroundImageFile().length() - ptExt - 1 <= 0) {
                return;
            }

            String imageFormat;
            // The third substring argument is a length, not an end index: for "pic.JPG" the dot is
            // at 3, so 7 - 3 - 1 = 3 characters are taken from index 4, giving "JPG", which the
            // case-insensitive compare maps to 2.
            if (StringUtils.compare(imageFormat = StringUtils.substring(
                    section.getBackgroundImageFile(), ptExt + 1, section.getBackgroundImageFile().length() - ptExt - 1), "bmp", true) == 0) {
                section.setBackgroundImageType(5);
            } else if (StringUtils.compare(imageFormat, "fax", true) == 0) {
                section.setBackgroundImageType(0);
            } else if (StringUtils.compare(imageFormat, "emf", true) == 0) {
                section.setBackgroundImageType(6);
            } else if (StringUtils.compare(imageFormat, "gif", true) == 0) {
                section.setBackgroundImageType(1);
            } else if (StringUtils.compare(imageFormat, "jpg", true) == 0) {
                section.setBackgroundImageType(2);
            } else if (StringUtils.compare(imageFormat, "png", true) == 0) {
                section.setBackgroundImageType(3);
            } else if (StringUtils.compare(imageFormat, "tif", true) == 0) {
                section.setBackgroundImageType(4);
            } else if (StringUtils.compare(imageFormat, "wmf", true) == 0) {
                section.setBackgroundImageType(9);
            }
        }
    }

    /**
     * Measures and scales one image and registers it with the document's canvas, leaving the raw
     * pixel size, the base size and the scaled image width and height set, and processed true.
     * Callers that want the work redone first clear scaled and the raw size, as placeImageBlock
     * and fitImageHeight do.
     */
    static void prepareImage(PdfDocument document, ImageElement image) {
        // An image with no file name is disabled and skipped unless it has a data buffer or an
        // open type of 1; placeImageBlock and fitImageHeight then return false for it.
        if (image.getImageData().getFile() == null || image.getImageData().getFile().length() == 0) {
            if (image.getImageData().dataBuffer == null && image.getImageData().getOpenType() != 1) {
                image.isDisabled(true);
                return;
            }
        }

        // Copies the document-wide setting onto the image data, because the later fallback and
        // fetch steps read only the per-image flag.
        if (document.isImageNotFoundErrorIgnored()) {
            image.getImageData().isImageNotFoundErrorIgnored(true);
        }

        // Guess the image type from the file extension
        if (image.getImageData().getFile() != null && image.getImageData().getFile().length() >= 5) {
            // Only a type still at 11 is guessed, so a type set by the caller wins. Unlike the
            // background version, "jpeg" is also accepted here; any other extension leaves 11.
            if (image.getImageData().getImageFileType() == 11) {
                int ptExt = StringUtils.lastIndexOf(image.getImageData().getFile(), '.');
                if (image.getImageData().getFile().length() - ptExt - 1 > 0) {
                    String imageFormat;
                    if (StringUtils.compare(imageFormat = StringUtils.substring(
                            image.getImageData().getFile(), ptExt + 1, image.getImageData().getFile().length() - ptExt - 1), "bmp", true) == 0) {
                        image.getImageData().setImageFileType(5);
                    } else if (StringUtils.compare(imageFormat, "fax", true) == 0) {
                        image.getImageData().setImageFileType(0);
                    } else if (StringUtils.compare(imageFormat, "emf", true) == 0) {
                        image.getImageData().setImageFileType(6);
                    } else if (StringUtils.compare(imageFormat, "gif", true) == 0) {
                        image.getImageData().setImageFileType(1);
                    } else if (StringUtils.compare(imageFormat, "jpg", true) == 0 || StringUtils.compare(imageFormat, "jpeg", true) == 0) {
                        image.getImageData().setImageFileType(2);
                    } else if (StringUtils.compare(imageFormat, "png", true) == 0) {
                        image.getImageData().setImageFileType(3);
                    } else if (StringUtils.compare(imageFormat, "wmf", true) == 0) {
                        image.getImageData().setImageFileType(9);
                    }
                }
            }
        }

        // A non-unit image scale is applied to both axes up front; further down it also decides
        // how the fixed size is computed from the measured size.
        if (image.getImageScale() != 1.0F) {
            image.setScaleX(image.getImageScale());
            image.setScaleY(image.getImageScale());
        }

        // Open type 2 is folded into 0 here so that the CCITT size check further down, which looks
        // for 0, covers both.
        if (image.getImageData().getOpenType() == 2) {
            image.getImageData().setOpenType(0);
        }

        // For type 0 the pixel size can come straight from the CCITT width and height; -1 in both
        // means neither was given and the raw size is left as it is.
        if (image.getImageData().getImageFileType() == 0) {
            if (image.getImageData().getCcittImageWidth() != -1.0F || image.getImageData().getCcittImageHeight() != -1.0F) {
                image.rawWidth = image.getImageData().getCcittImageWidth();
                image.rawHeight = image.getImageData().getCcittImageHeight();
            }
        }

        // Relative file names are resolved against the document's base path
        if (image.getImageData().getFile() != null) {
            // The trimmed name is written back to the image data even when no base path is added.
            String imageFileName = StringUtils.trim(image.getImageData().getFile());
            boolean relative = true;
            if (imageFileName.length() > 2 && StringUtils.areEqual(StringUtils.substring(imageFileName, 0, 2), "\\\\")) {
                relative = false;
            } else if (imageFileName.length() > 2 && StringUtils.areEqual(StringUtils.substring(imageFileName, 1, 1), ":")) {
                relative = false;
            } else if (imageFileName.length() > 7 && StringUtils.areEqual(StringUtils.substring(imageFileName, 0, 7), "http://")) {
                relative = false;
            } else if (imageFileName.length() > 8 && StringUtils.areEqual(StringUtils.substring(imageFileName, 0, 8), "https://")) {
                relative = false;
            } else if (imageFileName.length() > 6 && StringUtils.areEqual(StringUtils.substring(imageFileName, 0, 6), "ftp://")) {
                relative = false;
            }

            // With base path B, "../pic.png" becomes B + "\" + "/../pic.png", while a plain
            // "pic.png" becomes B + "\" + "pic.png".
            if (relative && document.defaultTextPrefix != null) {
                if (StringUtils.areEqual(StringUtils.substring(imageFileName, 0, 2), "..")) {
                    imageFileName = StringUtils.concat(new String[]{"/", imageFileName});
                }

                imageFileName = StringUtils.concat(new String[]{document.defaultTextPrefix, "\\", imageFileName});
            }

            image.getImageData().setFile(imageFileName);
        }

        // A type 0 image opened with type 0 cannot be measured by the canvas, so a missing width
        // or height is an error; the message appends the image ID when there is one.
        if (image.getImageData().getOpenType() == 0 && image.getImageData().getImageFileType() == 0) {
            if (image.getRawWidth() == 0.0F || image.rawHeight == 0.0F) {
                throw new IllegalStateException(StringUtils.concat(new String[]{"The width and height should be set in CCITT image.", image.getID() != null ? StringUtils.concat(new String[]{"The image ID is: ", image.getID()}) : ""}));
            }
        }

        // Only an image whose raw size is still unknown is measured by registering it with the
        // canvas; a known size goes to the raw-data branch or straight to the base size fallback.
        if (image.getRawWidth() == 0.0F || image.rawHeight == 0.0F) {
            Canvas canvas;
            if ((canvas = document.metaDocument) != null) {
                String flags = "";
                if (image.getImageData().isStencilMask()) {
                    flags = "mask";
                }

                int defaultFileIndex;
                // addImage returns the index of the image's entry in the canvas resources, and a
                // negative TIFF frame is passed as 0. A result of -1 with missing-image errors
                // ignored ends the method here, leaving the element unmeasured and not marked
                // processed.
                if ((defaultFileIndex = canvas.addImage(
                        image,
                        image.getImageData().getImageFileType(),
                        image.getImageData().getFile(),
                        image.getImageData().getDefaultFile(),
                        flags,
                        0,
                        image.getImageData().getTiffFrame() >= 0 ? image.getImageData().getTiffFrame() : 0,
                        image.getImageData().isImageNotFoundErrorIgnored(),
                        image.getImageData().isBlackWhite(),
                        image.getImageData().getMemoryData(),
                        image.getImageData().dataBuffer,
                        null)) == -1 && image.getImageData().isImageNotFoundErrorIgnored()) {
                    return;
                }

                ImageEntry imageEntry;
                ImageResources imageResources;
                // The resource entry's width and height become the element's raw pixel size.
                imageEntry = (imageResources = canvas.getImageResources()).entries[defaultFileIndex];
                image.rawWidth = imageEntry.width;
                image.rawHeight = imageEntry.height;

                float scaledWidth = 0.0F;
                float scaledHeight = 0.0F;

                // The first element to bring a graphics state to an entry gives it a fresh id and
                // attaches it; later elements sharing that entry leave the attached state in
                // place.
                if (image.graphicsState != null && (imageEntry.graphicsState == null)) {
                    image.graphicsState.flags = GraphicsStateRef.nextId();
                    imageEntry.graphicsState = image.graphicsState;
                }

                // Convert the pixel size to points using the image resolution
                if (imageEntry.dpiX != 0.0F) {
                    // For 600 pixels at 300 dpi this gives 600 * 72 / 300 = 144 points; a zero
                    // resolution leaves the scaled size at 0.
                    scaledWidth = image.getRawWidth() * 72.0F / imageEntry.dpiX;
                }

                if (imageEntry.dpiY != 0.0F) {
                    scaledHeight = image.rawHeight * 72.0F / imageEntry.dpiY;
                }

                // With an explicit scale the fixed size is always recomputed, so 144 points at
                // scale 0.5 becomes 72. Without one, a fixed width or height the caller already
                // set is kept, and the measured size is used only when both are 0.
                if (image.getImageScale() != 1.0F) {
                    image.getImageData().setFixWidth(scaledWidth * image.getImageScale());
                    image.getImageData().setFixHeight(scaledHeight * image.getImageScale());
                } else {
                    if (image.getImageData().getFixWidth() == 0.0F && image.getImageData().getFixHeight() == 0.0F) {
                        image.getImageData().setFixWidth(scaledWidth);
                        image.getImageData().setFixHeight(scaledHeight);
                    }
                }
            }
        } else if (image.getImageData().getImageFileType() == 12) {
            // Type 12 images are raw pixel data of an already known size added directly to the
            // canvas. The mask flag is passed only for 1-bit, single-component stencil masks, and
            // the returned resource index is stored on the element.
            image.imageIndex = document.metaDocument.addRawImage(
                    image.getImageData().getImageFileType(),
                    image.getImageData().getOpenType(),
                    image.getImageData().getFile(),
                    image.getImageData().getMemoryData(),
                    (int) image.getRawWidth(),
                    (int) image.rawHeight,
                    image.getImageData().isBlack1(),
                    image.getImageData().getComponentNumber(),
                    image.getImageData().getBitsPerComponent(),
                    image.getImageData().isStencilMask() && image.getImageData().getBitsPerComponent() == 1 && image.getImageData().getComponentNumber() == 1 ? "mask" : "",
                    image.getImageData().colorSpace.getColorComponents());

            ImageEntry imageEntry = document.metaDocument.getImageResources().entries[image.imageIndex];
            if (image.graphicsState != null && (imageEntry.graphicsState == null)) {
                image.graphicsState.flags = GraphicsStateRef.nextId();
                imageEntry.graphicsState = image.graphicsState;
            }

            image.baseWidth = image.getRawWidth();
            image.baseHeight = image.rawHeight;
        }
        // Any path that still left both base sizes at 0 falls back to the raw pixel size.
        if (image.baseWidth == 0.0F && image.baseHeight == 0.0F) {
            image.baseWidth = image.getRawWidth();
            image.baseHeight = image.rawHeight;
        }

        // Scale is derived from the fixed size only if the image is not already scaled. One fixed
        // side keeps the aspect ratio: a fixed width of 72 over a base width of 144 gives 0.5 on
        // both axes. Two fixed sides scale each axis on its own, so the aspect ratio may change.
        if (!image.scaled) {
            if (image.getImageData().getFixWidth() != 0.0F && image.getImageData().getFixHeight() == 0.0F) {
                image.setImageScale(image.getImageData().getFixWidth() / image.baseWidth);
                image.setScaleX(image.getImageScale());
                image.setScaleY(image.getImageScale());
            } else if (image.getImageData().getFixWidth() == 0.0F && image.getImageData().getFixHeight() != 0.0F) {
                image.setImageScale(image.getImageData().getFixHeight() / image.baseHeight);
                image.setScaleX(image.getImageScale());
                image.setScaleY(image.getImageScale());
            } else if (image.getImageData().getFixWidth() != 0.0F && image.getImageData().getFixHeight() != 0.0F) {
                image.setScaleX(image.getImageData().getFixWidth() / image.baseWidth);
                image.setScaleY(image.getImageData().getFixHeight() / image.baseHeight);
            }
        }

        // The base size is taken from the current image width and height before the scale is
        // multiplied in below.
        image.baseHeight = image.getImageHeight();
        image.baseWidth = image.getImageWidth();

        // The scaled flag makes the multiplication happen once; a later call that does not clear
        // it leaves the size as it is.
        if (!image.scaled) {
            image.setImageWidth(image.getImageWidth() * image.scaleX);
            image.setImageHeight(image.getImageHeight() * image.scaleY);
            image.scaled = true;
        }

        // placeImageBlock and fitImageHeight check this flag and skip their own call to
        // prepareImage when it is set.
        image.processed = true;
    }

    /**
     * Gets an image ready for the current block. It returns false when the image is disabled or,
     * for a flow image (positioning type 0), when no height is left, and otherwise true. In modes
     * 0 and 1 an image with non-zero alignment loses its left margin, and the mode also decides
     * where split TIFF frames are inserted.
     */
    static boolean placeImageBlock(PdfDocument document, Section2 section, Table table, TableRow row, TableCell cell, ImageElement image, FontState fontState, int mode) {
        if (image.isDisabled()) {
            return false;
        }

        if (document.isImageNotFoundErrorIgnored()) {
            image.getImageData().isImageNotFoundErrorIgnored(true);
        }

        if (mode == 0 || mode == 1) {
            if (image.getImageData().getAlignment() != 0) {
                image.getMargins().setLeft(0.0F);
            }
        }

        float rasterImageHeight;
        // The room left is the available height less the fill style's top and bottom, the image's
        // top and bottom margins and a 5-point reserve, for example 200 - 10 - 10 - 5 - 5 - 5 =
        // 165. Only a flow image fails when this is zero or less.
        if ((rasterImageHeight = fontState.availableHeight - fontState.fillStyle.getTop() - fontState.fillStyle.getBottom() - image.getMargins().getTop()
                - image.getMargins().getBottom() - 5.0F) <= 0.0F && image.getPositioningType() == 0) {
            return false;
        }

        // An image as tall as the room or taller is shrunk, except inside a nested table. Only a
        // flow image gets its fixed height clamped, but every image here is reset and measured
        // again, because prepareImage redoes its work only with scaled false and a zero raw size.
        if (image.getImageData().getFixHeight() >= rasterImageHeight && (table == null || table.parent == null)) {
            if (image.getPositioningType() == 0) {
                image.getImageData().setFixHeight(rasterImageHeight);
            }

            image.scaled = false;
            image.rawWidth = 0.0F;
            image.rawHeight = 0.0F;
            prepareImage(document, image);
        }

        // A decoded source with no type yet is treated as type 2, so the mapImageType call further
        // down only ever sees a source downloaded in the next step.
        if (image.getImageData().getSource() != null) {
            if (image.getImageData().getImageFileType() == 11) {
                image.getImageData().setImageFileType(2);
            }
        }

        // An untyped http or https image is downloaded and decoded now so its type can be read
        // from the decoded format. A failed fetch prints a message unless missing images are
        // ignored and leaves the source unset. A stream that cannot be decoded raises
        // ArgumentException, which is rethrown unless errors are ignored, in which case the empty
        // placeholder is used.
        if (image.getImageData().getImageFileType() == 11) {
            if (image.getImageData().getFile() != null) {
                if (StringUtils.indexOf(image.getImageData().getFile(), "http://") == 0 || StringUtils.indexOf(image.getImageData().getFile(), "https://") == 0) {
                    Stream webStream = null;
                    try {
                        webStream = UrlFetcher.fetch((HttpURLConnection) (new URL(image.getImageData().getFile())).openConnection(), image.getImageData().getFile(), PdfDocument.getTimeOutOfFileWebRequest());
                    } catch (IOException e) {
                        if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                    }

                    if (webStream != null) {
                        try {
                            Bitmap imageSource = (Bitmap) Bitmap.fromStream(webStream);
                            image.getImageData().setSource(imageSource);
                            // The bitmap is added to the document's disposables instead of being
                            // disposed here, because the image data keeps using it as its source.
                            document.disposables.addItem(imageSource);
                        } catch (ArgumentException e) {
                            if (!image.getImageData().isImageNotFoundErrorIgnored()) throw e;
                            useEmptyImage(image);
                        }

                        webStream.close();
                    }
                }
            }
        }

        // Any decoded source is re-encoded into dataBuffer in its own format; with scale false a
        // multi-frame TIFF keeps all its frames. The buffer is also added to the document's
        // disposables.
        if (image.getImageData().getSource() != null) {
            if (image.getImageData().getImageFileType() == 11) {
                image.getImageData().setImageFileType(mapImageType(image.getImageData().getSource()));
            }

            image.getImageData().dataBuffer = encodeImage(image.getImageData(), false);

            document.disposables.addItem((image.getImageData()).dataBuffer);
        }

        // A name holding a double backslash, a colon, or an http, https or ftp scheme anywhere is
        // left alone. Any other name is joined to the base path, and each leading "../" first
        // removes one folder from that path.
        if (image.getImageData().getFile() != null) {
            image.getImageData().setFile(StringUtils.trim(image.getImageData().getFile()));
            if (StringUtils.indexOf(image.getImageData().getFile(), "\\\\") < 0 && StringUtils.indexOf(image.getImageData().getFile(), ":") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "http://") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "https://") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "ftp://") < 0) {
                if (document.defaultTextPrefix != null) {
                    String newPrefix = document.defaultTextPrefix;
                    String copy = image.getImageData().getFile();
                    // offset walks back through the original base path from its last character;
                    // removing characters only from the end of newPrefix keeps that index valid in
                    // newPrefix as well.
                    int offset = document.defaultTextPrefix.length() - 1;
                    StringUtils.trim(image.getImageData().getFile());

                    // Each leading "../" strips one folder from the base path
                    while (StringUtils.areEqual(StringUtils.substring(copy, 0, 3), "../")) {
                        // For base C:\docs\img and "../a.png", characters are removed from the end
                        // until offset reaches the backslash at index 7. That backslash is removed
                        // too, giving C:\docs and then C:\docs\a.png, and a second "../" would
                        // continue from offset 6.
                        while (document.defaultTextPrefix.charAt(offset) != '\\') {
                            newPrefix = StringUtils.remove(newPrefix, offset--, 1);
                        }

                        copy = StringUtils.remove(copy, 0, 3);
                        newPrefix = StringUtils.remove(newPrefix, offset--, 1);
                    }

                    image.getImageData().setFile(StringUtils.concat(new String[]{newPrefix, "\\", copy}));
                }
            }
        }

        if (isMissingLocalFile(image.getImageData().getFile(), image.getImageData().isImageNotFoundErrorIgnored())) {
            image.getImageData().setFile(image.getImageData().getDefaultFile());
        }

        if (isMissingLocalFile(image.getImageData().getFile(), image.getImageData().isImageNotFoundErrorIgnored())) {
            useEmptyImage(image);
        }

        // A remote file is fetched only to see that it can be reached, and the stream is closed at
        // once. When it cannot be reached and errors are not ignored, the empty placeholder takes
        // its place.
        if (image.getImageData().getFile() != null) {
            if (StringUtils.indexOf(image.getImageData().getFile(), "http://") == 0 || StringUtils.indexOf(image.getImageData().getFile(), "https://") == 0) {
                Stream imageStream = null;
                try {
                    imageStream = UrlFetcher.fetch(
                            (HttpURLConnection) (new URL(image.getImageData().getFile())).openConnection(),
                            image.getImageData().getFile(),
                            PdfDocument.getTimeOutOfFileWebRequest());
                } catch (Exception e) {
                    if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                }

                if (imageStream == null && !image.getImageData().isImageNotFoundErrorIgnored()) {
                    useEmptyImage(image);
                }
                if (imageStream != null) {
                    imageStream.close();
                }
            }
        }

        // Frame count found below; it stays 0 unless the image is a TIFF whose frame is still -1.
        int tiffFrames = 0;

        // An image not yet processed is measured now. When it should fit its row and the row has a
        // fixed height, that height becomes its fixed height first.
        if (!image.processed) {
            if (image.isImageFitToRowHeight()) {
                if (row != null && row.getFixedRowHeight() > 0.0F) {
                    image.getImageData().setFixHeight(row.getFixedRowHeight());
                }
            }

            prepareImage(document, image);
        }

        // Each distinct image file name is recorded once in annotationStyle, mapped to the map's
        // size at that moment, so names get 0, 1, 2 in order of first use.
        if (document.isImagesInXmlDeleteNeeded()) {
            if (image.getImageData().getFile() != null) {
                if (document.annotationStyle.get_Item(image.getImageData().getFile()) == null) {
                    document.annotationStyle.addItem(image.getImageData().getFile(), document.annotationStyle.size());
                }
            }
        }

        // A multi-frame TIFF is split into one image element per frame
        if (image.getImageData().getImageFileType() == 4 && (image.getImageData().getTiffFrame() == -1) && (image.getImageData().getFile() != null || image.getImageData().dataBuffer != null)) {

            // Only a TIFF whose frame is still -1 is split, and the new elements get frames 1 and
            // up, so they are never split again. The count comes from the local file, a downloaded
            // copy, the decoded source or the data buffer, in that order.
            if (image.getImageData().getFile() != null) {
                if (StringUtils.compareOrdinal(StringUtils.substring(image.getImageData().getFile(), 0, 7), "http://") != 0 && StringUtils.compareOrdinal(StringUtils.substring(image.getImageData().getFile(), 0, 8), "https://") != 0) {
                    tiffFrames = StreamOpener.getFrameCount(image.getImageData().getFile());
                } else {
                    Stream imageStream = null;
                    try {
                        imageStream = UrlFetcher.fetch(
                                (HttpURLConnection) (new URL(image.getImageData().getFile())).openConnection(), image.getImageData().getFile(),
                                PdfDocument.getTimeOutOfFileWebRequest());
                    } catch (Exception e) {
                        if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                    }

                    if (imageStream != null) {
                        tiffFrames = StreamOpener.getStreamFrameCount(imageStream);
                    }

                    if (imageStream != null) imageStream.close();
                }
            } else if (image.getImageData().getSource() != null) {
                tiffFrames = image.getImageData().getSource().getFrameCount(FrameDimension.getPage());
            } else {
                tiffFrames = StreamOpener.getStreamFrameCount(image.getImageData().dataBuffer);
            }

            // The original element becomes frame 0. For 3 frames, elements for frames 1 and 2 are
            // created, and each is inserted after the previous one, so the order stays 0, 1, 2.
            image.getImageData().setTiffFrame(0);
            ImageElement prevTiffImage = image;

            for (int i = 1; i < tiffFrames; ++i) {
                ImageElement imageElement;
                (imageElement = new ImageElement()).getImageData().setFile(image.getImageData().getFile());
                imageElement.getImageData().setImageFileType(image.getImageData().getImageFileType());
                imageElement.getImageData().dataBuffer = image.getImageData().dataBuffer;
                imageElement.getImageData().isAllFramesInNewPage(image.getImageData().isAllFramesInNewPage());
                imageElement.getImageData().setSource(image.getImageData().getSource());
                imageElement.getImageData().isBlackWhite(image.getImageData().isBlackWhite());

                // When every frame goes on a new page, each added frame is marked as a first
                // paragraph, which positionImage counts as a start position.
                if (image.getImageData().isAllFramesInNewPage()) {
                    imageElement.isFirstParagraph(true);
                }

                imageElement.getImageData().setTiffFrame(i);
                // Mode 0 inserts into the section and mode 2 into the cell; in any other mode the
                // new elements are created but not inserted anywhere.
                if (mode == 0) {
                    section.getElements().addAfter(prevTiffImage, imageElement);
                } else if (mode == 2) {
                    cell.getElements().addAfter(prevTiffImage, imageElement);
                }

                prevTiffImage = imageElement;
            }
        }

        // A single-frame colour TIFF is re-encoded and kept as raw data
        if (image.getImageData().getImageFileType() == 4 && !image.getImageData().isBlackWhite()) {
            // For a colour TIFF only a single-frame image is changed: it is saved again as TIFF
            // into memory, its bytes become the memory data and its type becomes 10. A multi-frame
            // image is left as it is, and the opened bitmap is disposed in every case.
            MemoryStream blackWhiteStream = new MemoryStream();
            Bitmap imageSource = null;

            if (image.getImageData().getFile() != null) {
                if (StringUtils.compareOrdinal(StringUtils.substring(image.getImageData().getFile(), 0, 7), "http://") != 0 && StringUtils.compareOrdinal(StringUtils.substring(image.getImageData().getFile(), 0, 8), "https://") != 0) {
                    imageSource = StreamOpener.openBitmap(image.getImageData().getFile());
                } else {
                    Stream webStream = null;
                    try {
                        webStream = UrlFetcher.fetch((HttpURLConnection) (new URL(image.getImageData().getFile())).openConnection(), image.getImageData().getFile(), PdfDocument.getTimeOutOfFileWebRequest());
                    } catch (Exception e) {
                        if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                    }

                    if (webStream != null) {
                        imageSource = StreamOpener.openStreamBitmap(webStream);
                    }

                    if (webStream != null) {
                        webStream.close();
                    }
                }
            } else {
                if ((image.getImageData()).dataBuffer != null) {
                    imageSource = StreamOpener.openStreamBitmap(image.getImageData().dataBuffer);
                }
            }

            if (imageSource != null) {
                try {
                    int tiffPageCount;
                    if ((tiffPageCount = imageSource.getFrameCount(FrameDimension.getPage())) == 1) {
                        // A zero horizontal resolution is replaced by defaultDpi on both axes
                        // before saving, so the saved data carries a non-zero resolution.
                        if (imageSource.getHorizontalResolution() == 0.0F) {
                            imageSource.setResolution(defaultDpi, defaultDpi);
                        }

                        imageSource.save(blackWhiteStream, ImageFormat.getTiff());
                        image.getImageData().setImageFileType(10);
                        BinaryReader pixelReader = new BinaryReader(blackWhiteStream);
                        // The stream is rewound after saving so the reader starts at the first
                        // byte; its length gives the byte count to read.
                        blackWhiteStream.setPosition(0L);
                        image.getImageData().setMemoryData(pixelReader.readBytes((int) blackWhiteStream.getLength()));
                    }
                } finally {
                    if (imageSource != null) {
                        imageSource.dispose();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Saves the decoded source into a new memory stream in the format named by the type code. With
     * scale false a TIFF goes through writeTiffImage so that every frame is kept; with scale true,
     * as fitImageHeight passes, a TIFF uses the same plain save as the other formats.
     */
    private static MemoryStream encodeImage(ImageData imageData, boolean scale) {
        MemoryStream imageStream = new MemoryStream();
        int imageFormat = imageData.getImageFileType();
        ImageFormat encoderId = null;
        if (imageFormat == 5) {
            encoderId = ImageFormat.getBmp();
        } else if (imageFormat == 6) {
            encoderId = ImageFormat.getEmf();
        } else if (imageFormat == 1) {
            encoderId = ImageFormat.getGif();
        } else if (imageFormat == 2) {
            encoderId = ImageFormat.getJpeg();
        } else if (imageFormat == 3) {
            encoderId = ImageFormat.getPng();
        } else if (imageFormat == 4) {
            encoderId = ImageFormat.getTiff();
        } else if (imageFormat == 9) {
            encoderId = ImageFormat.getWmf();
        }

        if (encoderId == ImageFormat.getTiff() && !scale) {
            writeTiffImage(imageData.getSource(), imageStream);
        } else {
            imageData.getSource().save(imageStream, encoderId);
        }

        return imageStream;
    }

    /**
     * A single-frame image is written with a plain save. Several frames use the first encoder
     * whose MIME type is image/tiff and are written frame by frame.
     */
    private static void writeTiffImage(Image imageSource, MemoryStream imageStream) {
        if (imageSource.getFrameCount(FrameDimension.getPage()) == 1) {
            imageSource.save(imageStream, ImageFormat.getTiff());
        } else {
            String contentType = "image/tiff";
            ImageCodecInfo encoderInfo = null;
            ImageCodecInfo[] encoders = ImageCodecInfo.getImageEncoders();
            int count = encoders.length;

            for (int i = 0; i < count; ++i) {
                ImageCodecInfo e;
                if (StringUtils.areEqual((e = encoders[i]).getMimeType(), contentType)) {
                    encoderInfo = e;
                    break;
                }
            }

            // Write the first frame, then append the remaining frames page by page
            EncoderParameters encoderParams;
            (encoderParams = new EncoderParameters(2)).getParams()[0] = new EncoderParameter(Encoder.SAVE_FLAG, 18);
            encoderParams.getParams()[1] = new EncoderParameter(Encoder.COMPRESSION, 4);
            imageSource.saveWithEncoder(imageStream, encoderInfo, encoderParams);
            // The save flag is changed after the first write so each saveAdd adds another frame.
            // Each frame is made active before it is added, starting at 1 because frame 0 went out
            // with the first save.
            encoderParams.getParams()[0] = new EncoderParameter(Encoder.SAVE_FLAG, 23);

            for (int i = 1; i < imageSource.getFrameCount(FrameDimension.getPage()); ++i) {
                imageSource.selectActiveFrame(FrameDimension.getPage(), i);
                imageSource.saveAdd(encoderParams);
            }

            // A last saveAdd with a third flag value follows once every frame has been added,
            // ending the multi-frame sequence.
            encoderParams.getParams()[0] = new EncoderParameter(Encoder.SAVE_FLAG, 20);
            imageSource.saveAdd(encoderParams);
        }
    }

    private static boolean isMissingLocalFile(String imagePath, boolean imageNotFoundErrorIgnored) {
        return (imagePath != null && (!FileSystem.exists(imagePath)) && (!imageNotFoundErrorIgnored) && (StringUtils.indexOf(imagePath, "http://") == -1) && (StringUtils.indexOf(imagePath, "https://") == -1));
    }

    /**
     * Turns the image into a placeholder: an empty data buffer with type code 5, no file name and
     * a scale of 0.1. Clearing the file name makes the later path and fetch steps skip it.
     */
    private static void useEmptyImage(ImageElement image) {
        MemoryStream empty = new MemoryStream();

        try {
            StreamOpener.openEmpty();
            image.getImageData().dataBuffer = empty;
            image.getImageData().setImageFileType(5);
            image.getImageData().setFile(null);
            image.setImageScale(0.1F);
        } finally {
            empty.dispose();
        }
    }

    /**
     * Inserts the image's title, when it has one, as a paragraph with a single text run directly
     * after the image, using the title's text style and alignment. Mode 1 inserts into the
     * container, modes 2 and 3 into the cell, and any other mode into the section.
     */
    static void addImageTitle(Section2 section, Container2 container, TableCell cell, ImageElement image, FontState fontState, int mode) {
        if (image.getImageData().getTitle() != null) {
            Paragraph tp = new Paragraph();
            TextRun tr;
            (tr = new TextRun()).setContent(image.getImageData().getTitle());
            tr.setTextStyle(image.getImageData().getTextStyle());
            tp.getTextStyle().setAlignment(image.getImageData().getTextStyle().getAlignment());
            if (tp.getLineBreakMarker() == null) {
                tp.setLineBreakMarker(new LineBreakMarker());
            }

            tp.getLineBreakMarker().add(tr);
            float freeSpace;
            // The space beside the image is baseline minus raw width. A baseline of 400 and a
            // width of 300 leave 100, so alignment 1 adds 50 to the left margin and alignment 2
            // adds 100; with no space left the margin is not changed.
            if ((freeSpace = fontState.baseline - image.getRawWidth()) > 0.0F) {
                if (image.getImageData().getAlignment() == 1) {
                    tp.getMargins().setLeft(tp.getMargins().getLeft() + freeSpace / 2.0F);
                }

                if (image.getImageData().getAlignment() == 2) {
                    tp.getMargins().setLeft(tp.getMargins().getLeft() + freeSpace);
                }
            }

            if (mode != 2 && mode != 3) {
                if (mode == 1) {
                    container.getElements().insertAfter(image, tp);
                } else {
                    section.getElements().insertAfter(image, tp);
                }
            } else {
                cell.getElements().insertAfter(image, tp);
            }

            // The image's own left margin is added last, on top of any alignment offset, so the
            // title is shifted by the same amount as the image.
            tp.getMargins().setLeft(tp.getMargins().getLeft() + image.getMargins().getLeft());
        }
    }

    /**
     * Puts an image on the document's last page, creating the first page if none exists, and
     * copies the column's ascent and descent into the font state. A flow image that does not fit,
     * or one that must start on an odd page, is flagged and laid out again through
     * ImageElementReader instead of being added here.
     */
    static void positionImage(PdfDocument document, Section2 section, ImageElement image, FontState fontState, FontState column, int mode, boolean first) {
        if (document.firstNode == null) {
            PageRenderer.createPage(document, section, fontState);
        }

        Page2 page = PageRenderer.findLastPage(document);
        // An image that must start on an odd page moves on when the page index is even
        boolean moveToNextPage = false;
        if (image.isOnOddPage()) {
            if (page.index % 2 == 0) {
                moveToNextPage = true;
            }
        }

        // The page index and depth are recorded before deciding whether the image has to move on.
        image.pageIndex = page.index;
        image.pageDepth = page.depth;
        // A page with no element list gets one here so the adds below always have a list to write
        // to.
        if (page.elements == null) {
            page.elements = new ElementList();
        }

        if (image.pendingBreak) {
            image.wrapped = true;
        }

        // An image with a positioning type other than 0 is added without any fit check, and the
        // font state takes the column's ascent and descent unchanged.
        if (!moveToNextPage && image.getPositioningType() != 0) {
            page.elements.add(image);
            fontState.ascent = column.ascent;
            fontState.descent = column.descent;
        } else if (image.getPositioningType() == 0) {
            // freeHeight >= rawHeight reduces to currentY >= leading. With currentY 300 and
            // leading 12 the image fits, so it is added and the descent drops by its raw height.
            float freeHeight = image.currentY + image.rawHeight - fontState.leading;
            if (!moveToNextPage && freeHeight >= image.rawHeight) {
                fontState.descent = column.descent - image.rawHeight;
                fontState.ascent = column.ascent;
                page.elements.add(image);
                AnnotationZOrder.addByZOrder(page, image);
                return;
            }

            // A flow image that does not fit and is not at a start position, or one that must move
            // to an odd page, is flagged to start a new page or column, kept together and laid out
            // again. The return means it is not added to this page.
            boolean atStart = first || image.isFirstParagraph() || image.isFirstParagraphInColumn();
            if (!atStart || moveToNextPage) {
                if (!image.pendingBreak) {
                    if (moveToNextPage) {
                        image.isFirstParagraph(true);
                    } else {
                        image.isFirstParagraphInColumn(true);
                    }

                    image.keepTogether = true;
                    image.avoidBreak = true;
                    ImageElementReader.layoutImage(document, section, null, null, null, null, image, fontState, mode, false);
                    return;
                }
            }

            // At a start position the image is added even when it does not fit; an image with a
            // pending break is unwrapped instead of being added.
            if (image.pendingBreak) {
                image.wrapped = false;
            } else {
                page.elements.add(image);
            }
        }

        // Every path that reaches here registers the image in the page's z-order, whether or not
        // it was added to the element list.
        AnnotationZOrder.addByZOrder(page, image);
    }

    /**
     * Runs the same preparation as placeImageBlock against a given height limit, without the room
     * check, TIFF splitting or annotation record. A fixed height above the limit is clamped and
     * the image measured again. Decoded sources are encoded with scale true, and false is returned
     * only for a disabled image.
     */
    public static boolean fitImageHeight(PdfDocument document, float rasterImageHeightFloat, ImageElement image) {
        if (image.isDisabled()) {
            return false;
        } else {
            if (image.getImageData().getFixHeight() > rasterImageHeightFloat) {
                image.getImageData().setFixHeight(rasterImageHeightFloat);
                image.scaled = false;
                image.rawWidth = 0.0F;
                image.rawHeight = 0.0F;
                prepareImage(document, image);
            }

            // As in placeImageBlock, a decoded source with no type becomes type 2, so only a
            // source downloaded below is typed from its decoded format.
            if (image.getImageData().getSource() != null) {
                if (image.getImageData().getImageFileType() == 11) {
                    image.getImageData().setImageFileType(2);
                }
            }

            if (image.getImageData().getImageFileType() == 11) {
                if (image.getImageData().getFile() != null) {
                    if (StringUtils.indexOf(image.getImageData().getFile(), "http://") == 0 || StringUtils.indexOf(image.getImageData().getFile(), "https://") == 0) {
                        Stream webStream = null;

                        try {
                            webStream = UrlFetcher.fetch(
                                    (HttpURLConnection) ((new URL(image.getImageData().getFile()))).openConnection(),
                                    image.getImageData().getFile(),
                                    PdfDocument.getTimeOutOfFileWebRequest());
                        } catch (Exception e) {
                            if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                        }

                        // Unlike placeImageBlock, a downloaded stream that cannot be decoded is
                        // not caught here, so the exception from fromStream reaches the caller.
                        if (webStream != null) {
                            Bitmap imageSource = (Bitmap) Bitmap.fromStream(webStream);
                            image.getImageData().setSource(imageSource);
                            document.disposables.addItem(imageSource);
                            webStream.close();
                        }
                    }
                }
            }

            if (image.getImageData().getSource() != null) {
                if (image.getImageData().getImageFileType() == 11) {
                    image.getImageData().setImageFileType(mapImageType(image.getImageData().getSource()));
                }

                image.getImageData().dataBuffer = encodeImage(image.getImageData(), true);

                document.disposables.addItem((image.getImageData()).dataBuffer);
            }

            // The same base-path joining as in placeImageBlock, including one folder removed for
            // each leading "../".
            if (image.getImageData().getFile() != null) {
                image.getImageData().setFile(StringUtils.trim(image.getImageData().getFile()));
                if (StringUtils.indexOf(image.getImageData().getFile(), "\\\\") < 0 && StringUtils.indexOf(image.getImageData().getFile(), ":") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "http://") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "https://") < 0 && StringUtils.indexOf(image.getImageData().getFile(), "ftp://") < 0) {
                    if (document.defaultTextPrefix != null) {
                        String newPrefix = document.defaultTextPrefix;
                        String copy = image.getImageData().getFile();
                        int offset = document.defaultTextPrefix.length() - 1;
                        StringUtils.trim(image.getImageData().getFile());

                        // Each leading "../" strips one folder from the base path
                        while (StringUtils.areEqual(StringUtils.substring(copy, 0, 3), "../")) {
                            while (document.defaultTextPrefix.charAt(offset) != '\\') {
                                newPrefix = StringUtils.remove(newPrefix, offset--, 1);
                            }

                            copy = StringUtils.remove(copy, 0, 3);
                            newPrefix = StringUtils.remove(newPrefix, offset--, 1);
                        }

                        image.getImageData().setFile(StringUtils.concat(new String[]{newPrefix, "\\", copy}));
                    }
                }
            }

            // The same fallback chain as in placeImageBlock: the default file first, then the
            // empty placeholder.
            if (isMissingLocalFile(image.getImageData().getFile(), image.getImageData().isImageNotFoundErrorIgnored())) {
                image.getImageData().setFile(image.getImageData().getDefaultFile());
            }

            if (isMissingLocalFile(image.getImageData().getFile(), image.getImageData().isImageNotFoundErrorIgnored())) {
                useEmptyImage(image);
            }

            if (image.getImageData().getFile() != null) {
                if (StringUtils.indexOf(image.getImageData().getFile(), "http://") == 0 || StringUtils.indexOf(image.getImageData().getFile(), "https://") == 0) {
                    Stream imageStream = null;

                    try {
                        imageStream = UrlFetcher.fetch(
                                (HttpURLConnection) ((new URL(image.getImageData().getFile()))).openConnection(),
                                image.getImageData().getFile(),
                                PdfDocument.getTimeOutOfFileWebRequest());
                    } catch (Exception e) {
                        if (!image.getImageData().isImageNotFoundErrorIgnored()) System.out.print("Image not found :" + e.getMessage());
                    }

                    if (imageStream == null && !image.getImageData().isImageNotFoundErrorIgnored()) {
                        useEmptyImage(image);
                    }

                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
            }

            // Measures the image unless an earlier step has already done so, including the clamp
            // at the top, which runs prepareImage itself.
            if (!image.processed) {
                prepareImage(document, image);
            }

            if (document.isImagesInXmlDeleteNeeded()) {
                image.getImageData().getFile();
            }

            return true;
        }
    }
}
