/*
 * Parses raw timeline bytes and copies display settings and markers into the TimelineSettings
 * given at construction. read stores the bytes on the settings, parses them into a new model, then
 * reads properties before markers; the helpers turn unmatched text into false and unparsed numbers
 * into 0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.DictionaryNode;
import com.belvovio.comparison.internal.fields.system.serialization.msgpack.model.DocumentModel;

import java.util.Iterator;

/**
 * Reads timeline settings and markers.
 */
class SubItemReader extends BaseProjectReader {
    public SubItemReader(TimelineSettings timeline) {
        super(timeline);
    }

	/**
	 * Reads timeline settings and markers from the given data.
	 *
	 * @param data
	 *            Raw data to read.
	 */
	public void read(byte[] data) {
		project.setData(data);
		// A fresh model keeps nodes from an earlier read out of the queries; parseContent reads
		// the data just stored on the project.
		model = new DocumentModel();
		parseContent();

		readProjectProperties();
		readTasks();
	}

	private void readProjectProperties() {
		// Only the first node matching the decoded path is used.
		DictionaryNode rootNode = (DictionaryNode) model
				.selectNodes(EncodedStrings.decode(new byte[]{})).getItem(0);

		project.setShowPanZoom(
				readBoolean(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setShowTimescale(
				readBoolean(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setShowToday(
				readBoolean(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setDisplayFlag(
				readBoolean(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setDisplayOverlapped(
				readBoolean(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setTextLinesCount(readInt(rootNode, EncodedStrings.decode(new byte[]{})));
		project.setDateFormat(readInt(rootNode, EncodedStrings.decode(new byte[]{})));

	}

	private void readTasks() {
		Iterator iterator = ((DictionaryNode) model
				.selectNodes(EncodedStrings.decode(new byte[]{})).getItem(0)).getChildren().iterator();
		// Each child must be a DictionaryNode and becomes one marker.
		while (iterator.hasNext()) {
			readEntry((DictionaryNode) iterator.next());
		}
	}

	private void readEntry(DictionaryNode node) {
		TimelineSettings.TimelineMarker marker = new TimelineSettings.TimelineMarker();
		marker.setValue(readInt(node, EncodedStrings.decode(new byte[]{})));
		marker.setEnabled(
				readBoolean(node, EncodedStrings.decode(new byte[]{})));

		// Markers are appended without clearing, so reading twice into the same settings repeats
		// them.
		project.getMarkers().add(marker);
	}

	private boolean readBoolean(DictionaryNode node, String key) {
		// True only when the stored text equals the decoded constant; any other text gives false.
		return StringUtils.equals(node.getString(key), EncodedStrings.decode(new byte[]{}));
	}

	private int readInt(DictionaryNode node, String key) {
		// Starts at 0, so 0 is returned whenever tryParse does not write a value.
		int[] result = new int[] { 0 };
		IntParser.tryParse(node.getString(key), result);
		return result[0];
	}
}
