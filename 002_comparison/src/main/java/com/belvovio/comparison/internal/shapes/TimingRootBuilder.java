/*
 * Connects slide-level timing records to the slide model. buildFromContext copies the slide
 * record's timing into the slide element's time node list, and does nothing when any link in the
 * chain is absent. buildFromSequence requires a single root item holding a TimeNodeHolder whose
 * node type is 8, and throws LicenseException otherwise. It writes that root's node and attributes
 * first and then its child tree.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.SlideElement;
import com.belvovio.comparison.internal.spreadsheet.model.TimeNodeHolder;
import com.belvovio.comparison.internal.spreadsheet.model.Timing;
import com.belvovio.comparison.internal.shapes.records.SlideRecordContainer;
import com.belvovio.comparison.internal.ppt.records.TimingContainer;
import com.belvovio.comparison.internal.shapes.system.exceptions.LicenseException;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class TimingRootBuilder {
	public static void buildFromContext(SlideElement slide, SlideContext3 context) {
		// The cast assumes the context's slide properties are a SlideRecordContainer; any other
		// type throws ClassCastException.
		var timing = (SlideRecordContainer)context.getSlideProperties();
		if (timing == null || timing.getTimingExtension() == null ||
				timing.getTimingExtension().getTiming() == null) {
			return;
		}

		// The single timing record is wrapped in a one-element array for the sequence writer.
		TimingWriter.writeSequenceNodes(
				slide.getSlideData().getTimingElement().getTnListFactory().getNodeList(),
				new TimingContainer[] { timing.getTimingExtension().getTiming() }, context);
	}

	public static void buildFromSequence(
			Timing timing,
			TimingContainer slideTiming,
			WriterContext context) {
		if (timing == null) {
			return;
		}

		// Exactly one root time node is expected
		if (timing.getTnList().getItems() == null ||
				timing.getTnList().getItems()
				.length != 1) {
			throw new LicenseException();
		}

		// asType yields null when the element is not a TimeNodeHolder, which the next check turns
		// into an exception.
		var sequence = BitOps.asType(
				timing.getTnList().getItems()[0].getElement(), TimeNodeHolder.class);
		if (sequence == null) {
			throw new LicenseException();
		}

		if (sequence.getTimeNode().getNodeType() != 8) {
			throw new LicenseException();
		}

		// The root node is written with 0 and its attributes follow, both before any children are
		// appended to the same container.
		TimeNodeConverter.writeNode(sequence.getTimeNode(), slideTiming, 0);
		TimeNodeConverter.writeAttributes(sequence.getTimeNode(), slideTiming);

		// Write nodes
		TimingWriter.writeNodeTree(
				sequence.getTimeNode().getChildNodeList(), slideTiming, context);
	}
}
