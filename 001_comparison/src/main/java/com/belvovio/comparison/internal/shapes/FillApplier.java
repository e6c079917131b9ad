/*
 * Copies picture fill settings between a blip fill element and a layout manager in both
 * directions. deserialize reads the blip, crop margins, DPI and rotation flag, picks a default
 * fill mode from the parent's type, and then lets an explicit tile or stretch element, or the
 * table-cell fit option, override that default. serialize writes the same values back and creates
 * a tile or stretch element to match the layout's fill mode. Fill mode 0 is tile and 1 is stretch
 * throughout, the same positions as in the name index.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.engine.slides.common.delegates.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.elements.Blip;
import com.belvovio.comparison.internal.c.a.s.c.elements.BlipFillElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.FillRect;
import com.belvovio.comparison.internal.c.a.s.c.elements.RectMarginsElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.TileFillMode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.bundled.engine.slides.runtime.system.DoubleHelper;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Converts between blip fill elements and the picture fill settings of a layout.
 */
class FillApplier {
    /**
     * Element names are looked up by position, so index 0 ("tile") and 1 ("stretch") must stay
     * aligned with the fill mode numbers passed to setFillMode.
     */
    private static final NameIndex fillModes = new NameIndex("tile", "stretch");

    public static void deserialize(LayoutManager layoutManager, BlipFillElement channelDescriptor, PptxDeserializationContext context) {
        // A missing element leaves the layout manager and its fill settings unchanged.
        if (channelDescriptor == null) {
            return;
        }
        FillSettings fillSettings = layoutManager.getFillSettings();
        BlipConverter.readBlip(layoutManager.getImage(), channelDescriptor.getBlip(), context);
        RectMarginsElement srcRect = channelDescriptor.getSrcRect();
        if (srcRect != null) {
            layoutManager.setCropRect(new CropRect(srcRect.getLeftMargin(), srcRect.getTopMargin(), srcRect.getRightMargin(), srcRect.getBottomMargin()));
        }
        // 4294967295 (unsigned -1) means no DPI was stored
        layoutManager.setDpi(channelDescriptor.getDpi() == 4294967295L ? -1 : (int) channelDescriptor.getDpi());
        // Any nonzero byte counts as true.
        layoutManager.setRotateWithShape(channelDescriptor.getRotWithShape() != 0);
        // The defaults are set first so that an explicit fill mode element or the table-cell fit
        // below can replace them; when neither applies, these defaults remain.
        if (TypeChecks.isOfType(layoutManager.getParent(), ExtType.class)) {
            layoutManager.setFillMode(0);
            fillSettings.setTileOffset(DoublePoint.ZERO.copy());
        } else {
            layoutManager.setFillMode(1);
            fillSettings.setStretchRect(new RelativeRect(Offset.TOP_LEFT.copy(), Offset.BOTTOM_RIGHT.copy()));
        }
        if (channelDescriptor.getFillMode() != null) {
            // Any element name other than the two indexed ones reaches the default branch and
            // throws.
            switch (fillModes.indexOf(channelDescriptor.getFillMode().getElementName())) {
                case 0:
                    TileFillMode tileFillMode = (TileFillMode) channelDescriptor.getFillMode().getElement();
                    layoutManager.setFillMode(0);
                    fillSettings.setTileOffset(new DoublePoint(DoubleHelper.isNaN(tileFillMode.getOffsetX()) ? 0.0d : tileFillMode.getOffsetX(), DoubleHelper.isNaN(tileFillMode.getOffsetY()) ? 0.0d : tileFillMode.getOffsetY()));
                    // Scales are stored divided by 100, so a stored 50 becomes 0.5; a NaN scale
                    // falls back to 1.0 and a NaN offset to 0.
                    fillSettings.setTileScale(new Offset(FloatHelper.isNaN(tileFillMode.getScaleX()) ? 1.0f : tileFillMode.getScaleX() / 100.0f, FloatHelper.isNaN(tileFillMode.getScaleY()) ? 1.0f : tileFillMode.getScaleY() / 100.0f));
                    // A value of -1 for alignment or flip is replaced by 0.
                    fillSettings.setTileAlignment(tileFillMode.getAlignment() == -1 ? 0 : tileFillMode.getAlignment());
                    fillSettings.setTileFlip(tileFillMode.getFlip() == -1 ? (byte) 0 : tileFillMode.getFlip());
                    break;
                case 1:
                    FillRect fillRect = (FillRect) channelDescriptor.getFillMode().getElement();
                    layoutManager.setFillMode(1);
                    fillSettings.setStretchRect(RelativeRectConverter.fromMargins(fillRect.getFillRect()).copy());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Unknown element \"", channelDescriptor.getFillMode().getElementName(), "\""));
            }
        } else if (context.isFitToTableCell()) {
            // Stretch the picture over the whole table, shifted by this cell's position and half border widths.
            Cell cell = TypeChecks.asType(layoutManager.getParent(), Cell.class);
            // The positive width and height check keeps the divisions below from dividing by zero;
            // when it fails, the default stretch or tile mode set above is kept.
            if (cell != null && cell.getWidth() > 0.0d && cell.getHeight() > 0.0d) {
                double width = cell.getWidth();
                double height = cell.getHeight();
                double halfLeftBorder = DoubleHelper.isNaN(cell.getCellFormat().getBorderLeft().getWidth()) ? 0.0d : cell.getCellFormat().getBorderLeft().getWidth() / 2.0d;
                double halfRightBorder = DoubleHelper.isNaN(cell.getCellFormat().getBorderRight().getWidth()) ? 0.0d : cell.getCellFormat().getBorderRight().getWidth() / 2.0d;
                double halfTopBorder = DoubleHelper.isNaN(cell.getCellFormat().getBorderTop().getWidth()) ? 0.0d : cell.getCellFormat().getBorderTop().getWidth() / 2.0d;
                double halfBottomBorder = DoubleHelper.isNaN(cell.getCellFormat().getBorderBottom().getWidth()) ? 0.0d : cell.getCellFormat().getBorderBottom().getWidth() / 2.0d;
                RectMarginsElement rectMarginsElement = new RectMarginsElement();
                // Margins are negative percentages of the cell size. For example, a cell 100 wide
                // at left 100 in a 300-wide table, with 2-wide left and right borders, gets left =
                // -((100 + 1) / 100) * 100 = -101 and right = -((300 - 200 + 1) / 100) * 100 =
                // -101.
                rectMarginsElement.setLeftMargin(-(float) ((cell.getLeft() + halfLeftBorder) / width) * 100.0f);
                rectMarginsElement.setTopMargin(-(float) ((cell.getTop() + halfTopBorder) / height) * 100.0f);
                rectMarginsElement.setRightMargin(-(float) ((cell.getTable().getWidth() - (cell.getLeft() + width) + halfRightBorder) / width) * 100.0f);
                rectMarginsElement.setBottomMargin(-(float) ((cell.getTable().getHeight() - (cell.getTop() + height) + halfBottomBorder) / height) * 100.0f);
                fillSettings.setStretchRect(RelativeRectConverter.fromMargins(rectMarginsElement).copy());
                layoutManager.setFillMode(1);
            }
        }
    }

    public static void serialize(LayoutManager layoutManager, BlipFillElement channelDescriptor, PptxSerializationContext inputPresentation) {
        FillSettings fillSettings = layoutManager.getFillSettings();
        // A DPI of 96 is written as the unsigned -1 marker, which deserialize turns back into -1;
        // any other value is masked to unsigned 32 bits, so -1 also becomes 4294967295.
        channelDescriptor.setDpi(layoutManager.getDpi() == 96 ? 4294967295L : layoutManager.getDpi() & 0xffffffffL);
        // The flag is written only when rotation is off; otherwise the element keeps whatever
        // value it already holds.
        if (!layoutManager.isRotateWithShape()) {
            channelDescriptor.setRotWithShape((byte) 0);
        }
        // The delegate lets writeBlip create the blip on demand through invoke; its id combines
        // the element's identity hash with a fixed string, so each element gets its own id.
        BlipConverter.writeBlip(layoutManager.getImage(), new ContentSource() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(channelDescriptor)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddBlip()";
            }

            public Blip createBlip() {
                return channelDescriptor.createBlip();
            }

            @Override
            public Object invoke() {
                return createBlip();
            }
        }, inputPresentation);
        // A source rect is created only when the crop bounds are specified, and its margins come
        // from the layout manager's crop settings.
        if (RelativeRectUtil.isSpecified(fillSettings.getImageCrop().getCropBounds().copy())) {
            channelDescriptor.createSrcRect();
            CropRect cropRect = layoutManager.getCropSettings().getCropRect();
            channelDescriptor.getSrcRect().setLeftMargin(cropRect.left);
            channelDescriptor.getSrcRect().setTopMargin(cropRect.top);
            channelDescriptor.getSrcRect().setRightMargin(cropRect.right);
            channelDescriptor.getSrcRect().setBottomMargin(cropRect.bottom);
        }
        // A fill mode other than 0 or 1 writes no fill mode element.
        if (layoutManager.getFillMode() == 0) {
            TileFillMode tileFillMode = (TileFillMode) channelDescriptor.createFillMode("tile").getElement();
            tileFillMode.setOffsetX(fillSettings.getTileOffset().x);
            tileFillMode.setOffsetY(fillSettings.getTileOffset().y);
            // Scales are multiplied by 100, the inverse of the division in deserialize, so 0.5 is
            // written as 50.
            tileFillMode.setScaleX(fillSettings.getTileScale().pointX * 100.0f);
            tileFillMode.setScaleY(fillSettings.getTileScale().pointY * 100.0f);
            tileFillMode.setAlignment(fillSettings.getTileAlignment());
            tileFillMode.setFlip(fillSettings.getTileFlip());
        } else if (layoutManager.getFillMode() == 1) {
            final FillRect fillRect = (FillRect) channelDescriptor.createFillMode("stretch").getElement();
            // The stretch rect is turned into margins, and the delegate adds the fill rect element
            // to the stretch element only when the converter invokes it.
            RelativeRectConverter.toMargins(fillSettings.getStretchRect().copy(), new ContentSource() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(fillRect)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()";
                }

                public RectMarginsElement addFillRect() {
                    return fillRect.addFillRect();
                }

                @Override
                public Object invoke() {
                    return addFillRect();
                }
            });
        }
    }
}
