/*
 * Copies shape data in both directions between an IShape and three descriptive parts: a properties
 * part (ShapeProperties2), a header part (MediaShape) and a non-visual part
 * (NonVisualDrawingProps). The read methods fill the shape from a source part, and the write
 * methods fill a target part from the shape, visiting the sub-targets in the same order. Values
 * the shape has no field for are parked on the ShapeTransferState, reached by casting the shape to
 * TextStyleReader, so every shape passed in must be one. The write methods send those parked
 * values back out to the same kind of part they came from.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.MediaShape;
import com.belvovio.comparison.internal.spreadsheet.model.NonVisualDrawingProps;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeProperties2;

class ShapeConverter2
{
	public static void readShapeStyle(IShape shape, ShapeProperties2 source, ChartFormatSettings context)
	{
		// A missing properties part leaves the shape untouched, and no transfer-state field is
		// reset, so bounds keep any earlier value.
		if (source == null)
			return;
		FillXmlConverter.readFill(shape.getFillTarget(), source.getFillSource(), context);
		ShapeFillSerializer.serialize(shape.getLineTarget(), source.getLineSource());

		EffectListReader.readEffectList(shape.getEffectTarget(), source.getEffectSource(), context);
		ThreeDShapeConverter.applyToModel(shape.getThreeDTarget(), source.getSceneSource(), source.getBevelSource(), null);

        ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		shape.setBlackWhiteMode(source.getBlackWhiteMode());
		ShapeColorHelper.readColor(((TextStyleReader)shape).getColorContext(), source.getColorSource());
		// The bounds are held on the transfer state only, and writeShapeStyle emits them again as
		// the target's extension list.
		transfer.setBounds(source.getBoundsSource());
	}
	public static void readShapeHeader(IShape shape, MediaShape source, ImportState context)
	{
		if (source == null)
			return;
		TextBodyWriter.writeTextBody(shape, source.getPh(), context);

		ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		// Tag parts are loaded before the unique-id check below, so the check sees tags that came
		// from the custom data list.
		TagPartHelper.addTagParts(shape.getTagContainer(), source.getCustDataLst(), context.getImportContext());
		// the unique id is carried through the custom tags; move it back onto the shape
		if (shape.getTagContainer().getTagMap().contains("AS_UNIQUEID"))
		{
			((TextStyleReader)shape).setUniqueId(shape.getTagContainer().getTagMap().get_Item("AS_UNIQUEID"));
			// Removing the tag leaves the shape's tag map holding only real custom tags;
			// writeShapeHeader adds it back just for the duration of export.
			shape.getTagContainer().getTagMap().remove("AS_UNIQUEID");
		}
		// The header's photo flag is stored in the hidden field and its user-drawn flag in the
		// locked field; writeShapeHeader maps them back the same way.
		transfer.setHidden(source.isPhoto());
		transfer.setLocked(source.isUserDrawn());
		transfer.setEndRef(source.getExtLst());
	}
	public static void readShapeText(IShape shape, NonVisualDrawingProps source, ImportState context)
	{
		if (source == null)
			return;
		HyperlinkUtils.readHyperlinks(shape, source.getHyperlinkSource(), source.getHyperlinkTarget(), context.getImportContext());
		shape.setHidden(source.isHidden());
		shape.setAlternativeText(source.getDescription());

		shape.setName(source.getName());

		ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		// Modes 0, 1 and 3 set the label and then fall through to case 2's break, and mode 2
		// leaves the label alone. Any other mode throws before the shape joins the shape list, so
		// its text and start reference stay unset.
		switch (context.getImportContext().getMode())
		{
			case 0:
			case 1:
			case 3:
				// The flag text is parsed as a boolean and handed to addFlagShape with the shape;
				// only when that returns true does the raw flag text become the label, otherwise
				// the label is set to 0.
				if (context.addFlagShape(BooleanConverter.parse(source.getFlagText()), shape))
					((TextStyleReader)shape).setLabel(source.getFlagText());
				else
					((TextStyleReader)shape).setLabel(0);
			case 2:
				break;
			default:
				throw new ChartIllegalArgumentException();
		}
		// Each shape that gets past the mode switch is appended to the import context's shape
		// list.
		context.getImportContext().getShapeList().addItem(shape);
		transfer.setText(source.getText());
		transfer.setStartRef(source.getStartRef());
	}
	public static void skipShape(TextStyleReader source)
	{
	}

	public static void writeShapeStyle(IShape shape, ShapeProperties2 target, PresentationExportContext context)
	{
		// Mirrors readShapeStyle: fill, line, effects and 3D go out first, and then the colour and
		// the parked bounds.
		FillXmlConverter.writeFill(shape.getFillTarget(), target.getFillSourceOut(), context);
		ShapeFillSerializer.serialize(shape.getLineTarget(), target.getLineSourceOut());
		EffectListReader.writeEffectList(shape.getEffectTarget(), target.getEffectSourceOut(), context);
		ThreeDShapeConverter.extractFromModel(shape.getThreeDTarget(), target.getSceneSourceOut(), target.getBevelSourceOut(), null);
		ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		target.setBlackWhiteMode(shape.getBlackWhiteMode());
		ShapeColorHelper.writeColor((TextStyleReader)shape, target.getColorSourceOut());
        target.getExtLstTarget().setExtLst(transfer.getBounds());
    }
	public static void writeShapeHeader(IShape shape, MediaShape target, PresentationExportContext context)
	{
		if (target == null)
			return;
		TextBodyWriter.writeBodyProps(shape, target.getPhFactory());

		ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		// the unique id is written out temporarily as a custom tag
		if (((Presentation)shape.getPresentation()).hasIds())
			shape.getTagContainer().getTagMap().add("AS_UNIQUEID", BooleanConverter.convert(shape.getUniqueId(), CultureProvider.getCulture()));
		TagPartHelper.writeTagParts(shape.getTagContainer(), target.getCustDataFactory(), context);
		if (((Presentation)shape.getPresentation()).hasIds())
			shape.getTagContainer().getTagMap().remove("AS_UNIQUEID");
		target.setPhoto(transfer.isHidden());
		target.setUserDrawn(transfer.isLocked());
		target.getExtLstHandler().setExtLst(transfer.getEndRef());
	}
	public static void writeShapeText(IShape shape, NonVisualDrawingProps target, PresentationExportContext context)
	{
		HyperlinkUtils.writeHyperlinks(shape, target.getHyperlinkSourceOut(), target.getHyperlinkTargetOut(), context);

        target.setHidden(shape.getHidden());
		target.setDescription(shape.getAlternativeText());
		target.setName(shape.getName());

		ShapeTransferState transfer = ((TextStyleReader)shape).getTransferState();
		// The transfer-state position becomes the drawing id, while the text and start reference
		// are the values readShapeText parked.
		target.setId(transfer.getPosition());
		target.setText(transfer.getText());
        target.getExtLstHandler().setExtLst(transfer.getStartRef());
    }
}
