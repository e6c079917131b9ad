/*
 * Loads a text box's text from a binary package part named by a "textdata" child of the container,
 * then applies layout hints from the container's style string. The part's bytes are parsed as a
 * TextBody record and turned into a ShapeTextBody by TextFrameConverter, using a small context
 * built on a fresh PptDocument. Wrap, rotation and vertical anchor are then taken from
 * mso-wrap-style, mso-rotate and v-text-anchor. A missing child, a missing part or an empty text
 * container leaves the shape unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.helpers.NameIndex;
import com.belvovio.comparison.internal.system.core.DoubleUtil;
import com.belvovio.comparison.internal.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.system.core.io.RecordReader;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;
import com.belvovio.comparison.internal.ppt.records.DrawingAtom;
import com.belvovio.comparison.internal.ppt.records.DrawingContainer;
import com.belvovio.comparison.internal.ppt.records.FirstPart;
import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.PptDocument;
import com.belvovio.comparison.internal.ppt.records.SlideAtom;
import com.belvovio.comparison.internal.ppt.records.SlideBase;
import com.belvovio.comparison.internal.ppt.records.TextBody;
import com.belvovio.comparison.internal.ppt.records.TextMasterContainer;
import com.belvovio.comparison.internal.ppt.records.TextStyleRecord;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.IdElement;

class TextBoxConverter {
	public static void applyTextBox(AutoFitShape shape, ColorChoiceBase container, ChartFormatSettings context) {
		IdElement modelDataElement = (IdElement) container.findChild("textdata");
		if (modelDataElement == null) {
			return;
		}
		PackagePart part = context.getParts().findPart(modelDataElement.getId());
		if (part == null) {
			return;
		}
		BinaryReader binaryReader = new BinaryReader(part.getData().toByteArray());
		try {
			RecordReader textboxModel = new RecordReader(binaryReader);
			TextBody textBoxRecord = new TextBody();
			// The header type is set before read so the record parses the part with that type.
			textBoxRecord.getHeader().setType(4130);
			textBoxRecord.read(textboxModel);

			// Returning here, before setTextBody, leaves any existing text body in place.
			if (!textBoxRecord.getTextContainer().hasContent())
			{ // If there are not any data
				return;
			}

			shape.setTextBody(convertTextBox(shape, textBoxRecord));
			applyTextBoxProperties(shape.getTextBody(), container);
		} finally {
			// The reader is disposed on every exit, including the early return and exceptions from
			// parsing.
			if (binaryReader != null) {
				binaryReader.dispose();
			}
		}
	}

	/**
	 * "none" for mso-wrap-style gives wrap 0 and any other value 1. mso-rotate is parsed as a
	 * double. The v-text-anchor value "bottom" gives 2, "middle" 1, and anything else 0. Absent
	 * keys leave the frame format as it was.
	 */
	private static void applyTextBoxProperties(ShapeTextBody textBody, ColorChoiceBase textBoxModel) {
		Dictionary properties = StyleParser.parse(textBoxModel.getStyle());
		TextFrameFormat textProperties = textBody.getFrameFormat();
		if (properties.containsKey("mso-wrap-style")) {
			textProperties.setWrapText(("none".equals(properties.get_Item("mso-wrap-style"))) ? (byte) 0 : (byte) 1);
		}
		if (properties.containsKey("mso-rotate")) {
			textProperties.setRotationAngle(DoubleUtil.parse((String) properties.get_Item("mso-rotate")));
		}
		if (properties.containsKey("v-text-anchor")) {
			switch (anchorValues.indexOf((String) properties.get_Item("v-text-anchor"))) {
			case 0:
				textProperties.setAnchoringType((byte) 2);
				break;
			case 1:
				textProperties.setAnchoringType((byte) 1);
				break;
			default:
				textProperties.setAnchoringType((byte) 0);
				break;
			}
		}
	}

	private static ShapeTextBody convertTextBox(AutoFitShape shape, TextBody record) {
		ShapeTextBody textBody = new ShapeTextBody(shape);
		// No extra text-style records are supplied, so formatting comes only from the record and
		// the built context.
		TextFrameConverter.readTextFrame(textBody, record.getTextContainer(), new ItemList<TextStyleRecord>(),
				createTextBoxContext((Slide2) shape.getSlide()), false);
		return textBody;
	}

	/**
	 * Builds a minimal record tree on a new PptDocument tied to the real presentation. It holds a
	 * slide record with a SlideAtom and a DrawingContainer holding a DrawingAtom. The document
	 * gets a text master container with one FirstPart, which is the state TextFrameConverter reads
	 * through SlideContext3.
	 */
	private static SlideContext3 createTextBoxContext(Slide2 slide) {
		Presentation root = (Presentation) slide.getPresentation();
		PptDocument document = new PptDocument();
		ShapeContext5 dmLContext = new ShapeContext5(document, root);
		SlideBase dmLSlideRecord = new SlideBase();
		dmLSlideRecord.getChildren().addItem(new SlideAtom());
		DrawingContainer dmLDrawingContainer = new DrawingContainer();
		dmLDrawingContainer.getChildren().addItem(new DrawingAtom());

		dmLSlideRecord.getChildren().addItem(dmLDrawingContainer);

		LevelStyle levelStyle = new LevelStyle();
		LayoutSlide layout = (LayoutSlide) root.getDefaultLayout();
		ParagraphLevelEntry context = new ParagraphLevelEntry(levelStyle, dmLContext);
		context.setLayout(layout);

		TextMasterContainer masterTextContainer = new TextMasterContainer();
		FirstPart attributes = new FirstPart(null);
		masterTextContainer.getAtoms().add(attributes);
		dmLContext.getDocument().getChildren().addItem(masterTextContainer);
		return new SlideContext3(slide, dmLSlideRecord, dmLContext);
	}

	/**
	 * Index 0 matches "bottom" and 1 matches "middle" in the anchor switch; unmatched values give
	 * -1 and fall to the default.
	 */
	private static final NameIndex anchorValues = new NameIndex("bottom", "middle");
}
