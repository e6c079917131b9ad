package com.belvovio.comparison.words.layout.node;

/**
 * Word document text frame node
 */
public class FrameNode extends ParagraphContainerNode {
}
