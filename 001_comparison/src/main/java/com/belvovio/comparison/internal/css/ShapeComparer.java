/*
 * Decides whether an old and a new shape node match and records the outcome through the comparison
 * context. compareItems runs compareShapes and, on a match, hands inline pairs (when deep shape
 * comparison is off) or groups to EditApplier; on a mismatch it marks the pair changed and may
 * mark containers inserted and deleted. compareShapes runs its checks in a fixed order and returns
 * false at the first difference, logging most of them: markup language, content, node type, group
 * child count, image bytes, hyperlink, vertices, size, the remaining normalized properties, then
 * OLE data. Chart content recurses into compareShapes for each child of the chart's root group.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.BinaryWriter;
import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.HyperlinkUtils;
import com.belvovio.comparison.internal.css.MatchFlags;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class ShapeComparer extends ComparisonVisitor
{
	/**
	 * Keys whose values are compared byte by byte in compareImageBytes; each one also appears in
	 * shapePropertyKeys, so the bulk property check does not compare them a second time.
	 */
	private static int[] imageByteKeys = 
	{
	    128 + 3974, 128 + 3983, 128 + 3982,
	};

	// Property keys skipped when comparing the remaining shape properties.
	private static int[] shapePropertyKeys = 
	{
	    128, 128 + 10, 128 + 132, 128 + 133, 128 + 197, 128 + 198, 128 + 209, 128 + 210,
		128 + 214, 128 + 215, 128 + 653, 128 + 768, 128 + 770, 128 + 771, 128 + 772, 128 + 774,
	    128 + 3974, 128 + 3982, 128 + 3983, 128 + 3984, 128 + 3996, 128 + 4003, 128 + 4004, 128 + 4026, 128 + 4027
	};

	ShapeComparer(ComparisonContext context)
	{
		super(context);
	}

	/**
	 * Both nodes are cast to BookmarkNode, so only shape nodes may be passed in; any other node
	 * type raises ClassCastException.
	 */
	@Override
	protected final void compareItems(DocNode oldNode, DocNode newNode) throws Exception
	{
	    BookmarkNode shape1 = (BookmarkNode)oldNode;
	    BookmarkNode shape2 = (BookmarkNode)newNode;
	
	    Logger2.log(StringFormatter.format( "\n{{Shape}} '{0}' -> '{1}'", shape1, shape2));
	
	    if (compareShapes(shape1, shape2))
	    {
	        // A matching pair that is neither inline with deep comparison off nor a group gets no
	        // further action in this method.
	        if (shape1.isInline() && shape2.isInline() && !getOptions().isDeepShapeComparison())
	        {
	            EditApplier.runOnNodes(shape1, shape2, getContext());
	            return;
	        }
	
	        else if (shape1.isGroup())
	        {
	            EditApplier.runOnNodes( shape1, shape2, getContext());
	            return;
	        }
	    }
	    else
	    {
	        // The node returned by the marking call is the one whose container is marked inserted,
	        // while the old shape's container is marked deleted; both steps apply only to markup
	        // language 0 and a non-null container.
	        BookmarkNode node = isReversed() ? (BookmarkNode)NodeComparerHelper.markChangedReversed(shape1, shape2, getContext()) : (BookmarkNode)NodeComparerHelper.markChanged( shape1, shape2, getContext());
	
	        if (node.getMarkupLanguage() == 0 && (DocNode)node.getContainerNode() != null)
	        {
	            NodeComparerHelper.markInserted((DocNode)node.getContainerNode(), getContext());
	        }
	
	        if (shape1.getMarkupLanguage() == 0 && (DocNode)shape1.getContainerNode() != null)
	        {
	            NodeComparerHelper.markDeleted((DocNode)shape1.getContainerNode(), getContext());
	        }
	    }
	}

	private boolean compareShapes(BookmarkNode shape1, BookmarkNode shape2) throws Exception {
		if (shape1.getMarkupLanguage() != shape2.getMarkupLanguage()) {
			Logger2.log("MarkupLanguage difference.");
			return false;
		}
		// The markup languages are already known to be equal here, so testing the first shape
		// decides for both.
		if (shape1.getMarkupLanguage() == 0) {
			if (!compareShapeContent(shape1, shape2)) {
				return false;
			}
		}
		if (((DocNode) shape1).getNodeType() != ((DocNode) shape2).getNodeType()) {
			Logger2.log("NodeType difference.");
			return false;
		}
		// Node type 17 is cast to GroupShape, and only the counts from getChildNodes(0, false)
		// must match; the children themselves are not compared in this step.
		if (((DocNode) shape1).getNodeType() == 17) {
			GroupShape group1 = (GroupShape) shape1;
			GroupShape group2 = (GroupShape) shape2;
			if (group1.getChildNodes(0, false).getCount() != group2.getChildNodes(0, false).getCount()) {
				return false;
			}
		}
		AttributeBuffer shapeProps1 = shape1.getAttributes();
		AttributeBuffer shapeProps2 = shape2.getAttributes();
		for (int key : ShapeComparer.imageByteKeys) {
			if (!compareImageBytes(shapeProps1, shapeProps2, key)) {
				Logger2.log("ImageByte difference.");
				return false;
			}
		}
		// Hyperlink addresses are compared after normalizeAddress, so two addresses that normalize
		// to the same string count as equal.
		if (!StringFormatter.areEqual(HyperlinkUtils.normalizeAddress((String) shapeProps1.get(128 + 770)),
				HyperlinkUtils.normalizeAddress((String) shapeProps2.get(128 + 770)))) {
			Logger2.log("HyperlinkAddress difference.");
			return false;
		}
		if (!compareShapeVertices(shapeProps1, shapeProps2)) {
			return false;
		}
		// Both values are unboxed from Double, so each shape must carry them. A difference of up
		// to 1.0 is tolerated: widths 100.0 and 100.8 match, but 100.0 and 101.5 do not.
		double shape1Width = (Double) shape1.getAttributes().getValue(128 + 4003);
		double shape1Height = (Double) shape1.getAttributes().getValue(128 + 4004);
		double shape2Width = (Double) shape2.getAttributes().getValue(128 + 4003);
		double shape2Height = (Double) shape2.getAttributes().getValue(128 + 4004);
		if (Math.abs(shape1Width - shape2Width) > 1.0) {
			Logger2.log(StringFormatter.format("Width difference {0}:{1}.", shape1Width, shape2Width));
			return false;
		}
		if (Math.abs(shape1Height - shape2Height) > 1.0) {
			Logger2.log(StringFormatter.format("Height difference {0}:{1}.", shape1Height,
					shape2Height));
			return false;
		}
		// Normalization runs on the clones rather than on the shapes' own attribute buffers.
		shapeProps1 = (AttributeBuffer) shape1.getAttributes().deepClone();
		shapeProps2 = (AttributeBuffer) shape2.getAttributes().deepClone();
		shapeProps1.normalize();
		shapeProps2.normalize();
		// The keys already checked above (hyperlink, vertices, width, height, image bytes) are
		// among the skipped keys, so the width and height tolerance is not undone by an exact
		// comparison.
		if (!shapeProps1.equalsExcept(shapeProps2, shapePropertyKeys)) {
			Logger2.log("ShapePr difference.");
			return false;
		}
		if (!compareOleData(shape1, shape2)) {
			return false;
		}
		return true;
	}

	/**
	 * Both contents must be non-null and share a content type. The type-specific casts below are
	 * based on the first content's type and rely on that equality.
	 */
	private boolean compareShapeContent(BookmarkNode shape1, BookmarkNode shape2) throws Exception {
		CssStyle shapeContent1 = shape1.getContent();
		CssStyle shapeContent2 = shape2.getContent();
		if (!TypeUtil.bothNotNull(shapeContent1, shapeContent2)) {
			return false;
		}
		if (shapeContent1.getContentType() != shapeContent2.getContentType()) {
			return false;
		}
		if (!compareBinaryData(shapeContent1, shapeContent2)) {
			return false;
		}
		// Offsets and extents must all be equal according to DoubleUtils.areEqual.
		ShapeBounds bounds1 = shapeContent1.getBounds();
		ShapeBounds bounds2 = shapeContent2.getBounds();
		if (!(DoubleUtils.areEqual(bounds1.getOffsetX(), bounds2.getOffsetX())
				&& DoubleUtils.areEqual(bounds1.getOffsetY(), bounds2.getOffsetY()) && DoubleUtils.areEqual(
				bounds1.getExtentX(), bounds2.getExtentX()) && DoubleUtils.areEqual(bounds1.getExtentY(),
				bounds2.getExtentY()))) {
			return false;
		}
		// For picture content (type 2), blip compression must match unless the options ignore
		// picture fill.
		if (!getOptions().getShapeOptions().isIgnorePictureFill() && shapeContent1.getContentType() == 2) {
			PictureContent pictureFrame1 = (PictureContent) shapeContent1;
			PictureContent pictureFrame2 = (PictureContent) shapeContent2;
			if (pictureFrame1.getBlipFill().getBlip().getCompression() != pictureFrame2.getBlipFill().getBlip().getCompression()) {
				return false;
			}
		}
        // Type 6 decides the result here: the ordinal match of the owner shapes' key 128 + 768
        // strings and the same linked content give true, and the text and chart checks are
        // skipped. Type 8 compares preset type and text anchor, then goes on to the checks below,
        // none of which apply to it.
        switch (shapeContent1.getContentType()) {
            case 6:
            {
                if (!(StringFormatter.matches((String) shapeContent1.getOwnerShape().getAttributes().get(128 + 768), (String) shapeContent2.getOwnerShape().getAttributes().get(128 + 768), MatchFlags.ORDINAL) && NodeComparerHelper.haveSameLinkedContent(
                        (Shape2) shape1, (Shape2) shape2))) {
                    return false;
                }
                return true;
            }
            case 8:
            {
                Output outputObject1 = (Output) shapeContent1;
                Output outputObject2 = (Output) shapeContent2;

                if (outputObject1.getStyle().getPresetType() != outputObject2.getStyle().getPresetType()) {
                    return false;
                }
                if (outputObject1.getTextFrame().getTextBody().getBodyProperties().getAnchor() != outputObject2.getTextFrame().getTextBody().getBodyProperties().getAnchor()) {
                    return false;
                }
                break;
            }
            default:
                break;
        }

		// For text content (type 0), paragraph counts, run counts per paragraph, and bold and
		// italic of runs at the same index must match; the text itself is not compared. A run that
		// is not a TextRun becomes null: a pair of nulls passes, a single null fails.
		if (shapeContent1.getContentType() == 0) {
			Output outputObject1 = (Output) shapeContent1;
			Output outputObject2 = (Output) shapeContent2;
			ShapeTextBody textBody1 = outputObject1.getTextFrame().getTextBody();
			ShapeTextBody textBody2 = outputObject2.getTextFrame().getTextBody();
			if (textBody1.getParagraphs().size() != textBody2.getParagraphs().size()) {
				return false;
			}
			for (int i = 0; i < textBody1.getParagraphs().size(); i++) {
				TextParagraph paragraph1 = (TextParagraph) textBody1.getParagraphs().get(i);
				TextParagraph paragraph2 = (TextParagraph) textBody2.getParagraphs().get(i);
				if (paragraph1.getRuns().size() != paragraph2.getRuns().size()) {
					return false;
				}
				for (int j = 0; j < paragraph1.getRuns().size(); j++) {
					TextRun run1 = TypeUtil.safeCast(paragraph1.getRuns().get(j),
							TextRun.class);
					TextRun run2 = TypeUtil.safeCast(paragraph2.getRuns().get(j),
							TextRun.class);
					if (TypeUtil.onlyOneNull(run1, run2)) {
						return false;
					}
					if (run1 != null) {
						if (run1.getRunProperties().getBold() != run2.getRunProperties().getBold()) {
							return false;
						}
						if (run1.getRunProperties().getItalic() != run2.getRunProperties().getItalic()) {
							return false;
						}
					}
				}
			}
		}
		// The chart roots must agree on being a group, and a non-group root ends the check as a
		// match. For a group root, each child from getChild(18, i, false) is compared by a
		// recursive compareShapes, and any difference fails the whole shape.
		if (shapeContent1.getContentType() == 7) {
			ChartShape chartObject1 = (ChartShape) shape1.getContent();
			ChartShape chartObject2 = (ChartShape) shape2.getContent();
			if (chartObject1.getShapeTree().getRootNode().isGroup() != chartObject2.getShapeTree()
					.getRootNode().isGroup()) {
				return false;
			}
			if (!chartObject1.getShapeTree().getRootNode().isGroup()) {
				return true;
			}
			GroupShape group1 = (GroupShape) chartObject1.getShapeTree().getRootNode();
			GroupShape group2 = (GroupShape) chartObject2.getShapeTree().getRootNode();
			if (group1.getCount() != group2.getCount()) {
				return false;
			}
			for (int i = 0; i < group1.getCount(); i++) {
				Shape2 shapeObject1 = (Shape2) group1.getChild(18, i, false);
				Shape2 shapeObject2 = (Shape2) group2.getChild(18, i, false);
				if (!compareShapes(shapeObject1, shapeObject2)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Type 2 compares image bytes, and type 8 compares fill types and then, for fill type 0, the
	 * fill's binary data. When either byte array is null, the bytes are skipped and the check
	 * passes. Other content types always pass.
	 */
	private static boolean compareBinaryData(CssStyle shapeContent1,
			CssStyle shapeContent2) {
        switch (shapeContent1.getContentType()) {
            case 2:
            {
                PictureContent pictureFrame1 = (PictureContent) shapeContent1;
                PictureContent pictureFrame2 = (PictureContent) shapeContent2;
                byte[] imageBytes1 = pictureFrame1.getImageData().getData().toByteArray();
                byte[] imageBytes2 = pictureFrame2.getImageData().getData().toByteArray();
                if (TypeUtil.bothNotNull(imageBytes1, imageBytes2)
                        && !ByteArrayUtils.areEqual(imageBytes1, imageBytes2,
                        imageBytes1.length)) {
                    return false;
                }
                break;
            }
            case 8:
            {
                Output outputObject1 = (Output) shapeContent1;
                Output outputObject2 = (Output) shapeContent2;
                if (outputObject1.getFill().getFillType() != outputObject2.getFill().getFillType()) {
                    return false;
                }

                if (outputObject1.getFill().getFillType() == 0) {
                    BinaryContent outputOle1 = (BinaryContent) outputObject1.getFill();
                    BinaryContent outputOle2 = (BinaryContent) outputObject2.getFill();
                    byte[] bytes1 = outputOle1.getData().toByteArray();
                    byte[] bytes2 = outputOle2.getData().toByteArray();
                    if (TypeUtil.bothNotNull(bytes1, bytes2)
                            && !ByteArrayUtils.areEqual(bytes1, bytes2,
                            bytes1.length)) {
                        return false;
                    }
                }
                break;
            }
        }
		return true;
	}

	/**
	 * A pair where neither shape is OLE passes, and a mixed pair fails. If either OLE data object
	 * is missing, the result comes from the OLE references. Otherwise each stream is written
	 * through a BinaryWriter into a ByteStream and the resulting arrays are compared.
	 */
	private static boolean compareOleData(BookmarkNode shape1, BookmarkNode shape2)
			throws Exception {
		if (!shape1.isOleObject() && !shape2.isOleObject()) {
			return true;
		}
		if (shape1.isOleObject() != shape2.isOleObject()) {
			return false;
		}
		OleData ole1 = ((Shape2) shape1).getOleFormat().getOleData();
		OleData ole2 = ((Shape2) shape2).getOleFormat().getOleData();
		if (!TypeUtil.bothNotNull(ole1, ole2)) {
			return compareNamedReference(((Shape2) shape1).getOleFormat().getReference(),
					((Shape2) shape2).getOleFormat().getReference());
		}
		BinaryWriter writer1 = new BinaryWriter(ole1.getStream());
		BinaryWriter writer2 = new BinaryWriter(ole2.getStream());
		ByteStream os1 = new ByteStream();
		ByteStream os2 = new ByteStream();
		writer1.writeTo(os1);
		writer2.writeTo(os2);
		byte[] bytes1 = os1.toArray();
		byte[] bytes2 = os2.toArray();
		return ByteArrayUtils.areEqual(bytes1, bytes2, bytes1.length);
	}

	/**
	 * Both references must exist and agree on source full name, name, ProgId and class id value;
	 * two missing references also count as a mismatch.
	 */
	private static boolean compareNamedReference(NamedReference ref1,
			NamedReference ref2) throws Exception {
		if (!TypeUtil.bothNotNull(ref1, ref2)) {
			return false;
		}
		if (!StringFormatter.areEqual(ref1.getSourceFullName(), ref2.getSourceFullName())) {
			return false;
		}
		if (!StringFormatter.areEqual(ref1.getName(), ref2.getName())) {
			return false;
		}
		if (!StringFormatter.areEqual(ref1.getProgId(), ref2.getProgId())) {
			return false;
		}
		if (ref1.getClassId().getValue() != ref2.getClassId().getValue()) {
			return false;
		}
		return true;
	}

	/**
	 * Two missing values count as equal, exactly one missing counts as different, and otherwise
	 * the byte contents decide.
	 */
	private static boolean compareImageBytes(AttributeBuffer shapeProps1,
			AttributeBuffer shapeProps2, int key) {
		byte[] imageBytes1 = (byte[]) shapeProps1.get(key);
		byte[] imageBytes2 = (byte[]) shapeProps2.get(key);
		if (TypeUtil.bothNull(imageBytes1, imageBytes2)) {
			return true;
		}
		if (!TypeUtil.bothNotNull(imageBytes1, imageBytes2)) {
			return false;
		}
		return ByteArrayUtils.areEqual(imageBytes1, imageBytes2,
				imageBytes1.length);
	}

	/**
	 * Vertex arrays must have the same length and exactly equal X and Y at each index; unlike
	 * width and height, no tolerance is applied.
	 */
	private static boolean compareShapeVertices(AttributeBuffer shapeProps1,
			AttributeBuffer shapeProps2) {
		ShapePoint[] vertices1 = (ShapePoint[]) shapeProps1.get(128 + 771);
		ShapePoint[] vertices2 = (ShapePoint[]) shapeProps2.get(128 + 771);
		if (TypeUtil.bothNull(vertices1, vertices2)) {
			return true;
		}
		if (!TypeUtil.bothNotNull(vertices1, vertices2)) {
			return false;
		}
		if (vertices1.length != vertices2.length) {
			return false;
		}
		for (int i = 0; i < vertices1.length; i++) {
			ShapePoint point1 = vertices1[i];
			ShapePoint point2 = vertices2[i];
			if (point1.getX().getValue() != point2.getX().getValue()
					|| point1.getY().getValue() != point2.getY().getValue()) {
				return false;
			}
		}
		return true;
	}
}
