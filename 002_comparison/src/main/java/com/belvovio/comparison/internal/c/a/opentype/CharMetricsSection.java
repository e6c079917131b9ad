/*
 * Parses the block between "StartCharMetrics" and an "EndCharMetrics" line, using one
 * CharCodeParser child for the lines inside it. Each time that child reports a finished line, its
 * text is added to metrics as a NamedValue with index 0, so metrics ends up with one item per
 * line, in file order. reset replaces metrics, which drops the items of any earlier parse.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;
import com.belvovio.comparison.internal.engine.core.runtime.lang.system.text.Encoding;

class CharMetricsSection extends SectionParser {
    private ArtifactOwner metrics;

    public final ArtifactOwner getMetrics() {
        return metrics;
    }

    public CharMetricsSection(InputBuffer buffer, SectionParser parent)
    {
        super(buffer, parent);

        super.startPatterns = new byte[][] {
				Encoding.getDefault().getBytes("StartCharMetrics")
        };
        // The end marker includes its line ending, so all three newline styles end the block.
        super.endPatterns = new byte[][] {
        		Encoding.getDefault().getBytes("EndCharMetrics\r\n"),
        		Encoding.getDefault().getBytes("EndCharMetrics\r"),
        		Encoding.getDefault().getBytes("EndCharMetrics\n")
        };

        super.setChildren(new PatternNode[] {
            new CharCodeParser(buffer, this)
        });
    }

    @Override
    public void reset() {
        // Called before each parse; getMetrics returns null until the first reset.
        metrics = new ArtifactOwner();

        super.reset();
    }

    @Override
    protected void advance(int to) {
        super.advance(to);
    }

    @Override
    public void onEvent(Object args) {
        // Only events from the CharCodeParser child add an item; other events skip straight to the
        // base handling.
        CharCodeParser item = BitOps.tryCast(args, CharCodeParser.class);
        if (item != null) {
            NamedValue metric = new NamedValue();
            metric.setValue(item.getText());
            metric.setIndex(0);

            getMetrics().getItems().add(metric);
        }

        // The base handling still runs after the item is recorded, for every event.
        super.onEvent(args);
    }
}
