/*
 * Turns the file named by the first argument into an image node sized to fit its paragraph, and
 * wraps that node as the field's value. The bytes are read through the node's image data, measured
 * in points and scaled uniformly to the paragraph's limits. They are kept in the node only when
 * the \d switch is absent. A missing name, or unreadable bytes for an unlinked image, yields an
 * error result instead.
 */
package com.belvovio.comparison.internal.fields2;

public class ImageField extends Field implements FieldSwitchProvider
{
    private final static com.belvovio.comparison.internal.datetime.AttributeIndex switchNames =
            new com.belvovio.comparison.internal.datetime.AttributeIndex("\\c", "\\d", "\\x", "\\y");

    @Override
    final FieldResult createResult() throws Exception
    {
        if (!com.belvovio.comparison.internal.datetime.StringUtil.hasText(getSourceFullName()))
            return new ErrorResult(this, "Error! Filename not specified.");

        // The node starts at 216 by 216 points; these sizes remain when the bytes cannot be read
        // but the image is linked.
        ElementContext2 source = new ElementContext2(getBegin().getDocumentBase(), 75);
        source.setWidth(216.0);
        source.setHeight(216.0);
        source.setWrapType(0);
        source.getImageData().setSourceFullName(getSourceFullName());

        // A null result means nothing could be read; the linked case still returns the node with
        // its default size.
        byte[] imageBytes = source.getImageData().readImageBytes();

        if (imageBytes != null)
        {
            com.belvovio.comparison.internal.datetime.ImageSizeInfo image = com.belvovio.comparison.internal.datetime.ImageSizeReader.read(imageBytes);
            ImageSize original = new ImageSize(image.getWidthPoints(), image.getHeightPoints());
            ImageSize scaled;
            Paragraph paragraph = getBegin().getParagraph();
            CharacterProps indent = paragraph.getParaAttrs();

            // Fit the image into the paragraph limits, given in twentieths of a point.
            if (!indent.hasSizeLimit())
            {
                scaled = original;
            }
            else if (indent.hasAttr(1310))
            {
                // With attribute 1310 present, modes 0 and 2 cap the width only and mode 1 caps
                // both sides; any other mode throws.
                switch (indent.getSizeMode())
                {
                    case 0:
                    case 2:
                    {
                        // Example: a limit of 2880 gives 144 points, so a 288-point-wide image is
                        // scaled by 0.5; an image exactly 144 wide is scaled by 1.0 and keeps its
                        // size.
                        double maxWidth = indent.getMaxWidth() / 20.0;
                        scaled = original.getWidth() < maxWidth ? original : original.scale(maxWidth / original.getWidth());
                        break;
                    }
                    case 1:
                    {
                        double maxWidth = indent.getMaxWidth() / 20.0;
                        double maxHeight = indent.getMaxHeight() / 20.0;
                        // The smaller factor wins so both sides fit: a 400 by 200 image under
                        // limits of 200 by 50 gets factors 0.5 and 0.25, and 0.25 yields 100 by
                        // 50.
                        scaled = original.getWidth() < maxWidth && original.getHeight() < maxHeight
                                ? original
                                : original.scale(Math.min(
                                        maxWidth / original.getWidth(),
                                        maxHeight / original.getHeight()));
                        break;
                    }
                    default:
                        throw new IllegalArgumentException();
                }
            }
            else
            {
                // Without attribute 1310 only mode 1 limits the image, and only by its height.
                switch (indent.getSizeMode())
                {
                    case 0:
                    case 2:
                        scaled = original;
                        break;
                    case 1:
                    {
                        double maxHeight = indent.getMaxHeight() / 20.0;
                        scaled = original.getHeight() < maxHeight ? original : original.scale(maxHeight / original.getHeight());
                        break;
                    }
                    default:
                        throw new IllegalArgumentException();
                }
            }

            source.setWidth(scaled.getWidth());
            source.setHeight(scaled.getHeight());

            // A linked image keeps no image bytes.

            if (!isLinked())
                source.getImageData().setImageBytes(imageBytes);
        }
        else if (!isLinked())
        {
            return new ErrorResult(this, "Error! Filename not specified.");
        }

        return new ValueResult(this, new TextSource(new Range(source, source)));
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // \c maps to 2 and the switches \d, \x and \y map to 1; any other switch maps to 0.
        switch (switchNames.indexOf(switchName))
        {
            case 0:
                return 2;
            case 1:
            case 2:
            case 3:
                return 1;

            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumber)
    {
        return 0;
    }

    public String getSourceFullName() throws Exception
    {
        return getCodeParser().getArgument(0);
    }

    public boolean isLinked() throws Exception
    {
        return getCodeParser().hasSwitch("\\d");
    }

    /**
     * Width and height in points. Instances are never changed after construction, so scale returns
     * a new object, and the original can be used as the scaled size when no fitting applies.
     */
    final static class ImageSize
    {
        private double width;
        private double height;

        public ImageSize(double width, double height)
        {
            this.width = width;
            this.height = height;
        }

        public final double getWidth()
        {
            return width;
        }

        public final double getHeight()
        {
            return height;
        }

        public final ImageSize scale(double factor)
        {
            return new ImageSize(width * factor, height * factor);
        }
    }
}
