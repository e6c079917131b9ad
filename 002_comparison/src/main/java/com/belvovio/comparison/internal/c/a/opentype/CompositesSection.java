/*
 * Parses the block between "StartComposites" and an "EndComposites" line, with one
 * CompositeCodeParser child for each line inside it. Every finished child line becomes a
 * NamedValue with index 0 in metrics, in file order. reset swaps in an empty owner, so results
 * from an earlier parse are discarded.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.lang.interop.BitOps;
import com.belvovio.comparison.internal.engine.core.runtime.lang.system.text.Encoding;

class CompositesSection extends SectionParser {
    private ArtifactOwner metrics;

    public final ArtifactOwner getMetrics() {
        return metrics;
    }

    public CompositesSection(InputBuffer buffer, SectionParser parent)
    {
        super(buffer, parent);

        super.startPatterns = new byte[][] {
        		Encoding.getDefault().getBytes("StartComposites")
        };
        // The end marker carries its line ending, so CR-LF, CR and LF files all close the block.
        super.endPatterns = new byte[][] {
        		Encoding.getDefault().getBytes("EndComposites\r\n"),
        		Encoding.getDefault().getBytes("EndComposites\r"),
        		Encoding.getDefault().getBytes("EndComposites\n")
        };

        // The only child; lines that do not start with "CC" do not produce items here.
        super.setChildren(new PatternNode[] {
            new CompositeCodeParser(buffer, this)
        });
    }

    @Override
    public void reset() {
        // getMetrics is null until this first runs.
        metrics =  new ArtifactOwner();
        super.reset();
    }

    @Override
    protected void advance(int to) {
        super.advance(to);
    }

    @Override
    public void onEvent(Object args) {
        // Only finished CompositeCodeParser events add an item; the base handling runs for every
        // event afterwards.
        CompositeCodeParser item = BitOps.tryCast(args, CompositeCodeParser.class) ;
        if (item != null)
        {
            NamedValue metric = new NamedValue();
            metric.setValue(item.getText()); 
            metric.setIndex(0);

            getMetrics().getItems().add(metric);
        }

        super.onEvent(args);
    }
}
