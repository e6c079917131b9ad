/*
 * Adapts a RichText paragraph to a text-run node that can list its styled runs and rewrite its
 * text. getRuns rebuilds Run nodes from the paragraph's bk holders on each call, while clearText,
 * setText and updateRun write into the paragraph and then clear the cached value and runs fields.
 * The write methods log and swallow any exception, so a failure leaves the paragraph in whatever
 * state it had reached and the caller is not told.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.aO;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.bk;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Represents text run node.
 */
public class TextRun extends ChangeItemBase implements TextRunNode {
    private final RichText paragraph;

    private String value;
    private List<RunNode> runs;

    public TextRun(RichText source) {
        super(source);
        this.paragraph = source;
    }

    private void clearCache() {
        value = null;
        runs = null;
    }

    @Override
    public Object getSource() {
        return this.paragraph;
    }

    @Override
    public String getText() {
        return this.paragraph.kxh();
    }

    @Override
    public final List<RunNode> getRuns() {
        // A fresh list replaces the field on every call; lists returned earlier are not updated.
        this.runs = new ArrayList<>();

        List<bk> holders = StreamSupport.stream(this.paragraph.kxn().spliterator(), false).collect(Collectors.toList());

        for (int i = 0, count = holders.size(); i < count; ++i) {
            bk holder = holders.get(i);

            bl run = holder.kxW();
            // A holder without a style gets a new bl, so every Run built here has a non-null
            // style.
            if (run == null)
                run = new bl();

            int length = holder.kxX();
            this.value = null;
            // When the paragraph text is null, value stays null for this holder, so each Run then
            // carries a null value.
            if (getText() != null) {
                value = holders.get(i).kxV();
            }

            Run node = new Run(run, length, value);
            runs.add(node);
        }

        return this.runs;
    }

    @Override
    public final void clearText() {
        try {
            for (bk textHolder : this.paragraph.kxn())
                textHolder.a(null);

            this.paragraph.aic(StringHelper.uNY);
            this.clearCache();
        } catch (Exception e) {
            ComparisonLogger.error(e, "92e9db7956ac");
        }
    }

    @Override
    public final void setText(String text) {
        try {
            IGenericEnumerable<bk> runs = this.paragraph.kxn();

            // Only the first holder's style is used; text written through either branch takes that
            // style when one exists.
            Optional<bl> firstStyle = StreamSupport.stream(runs.spliterator(), false).findFirst().map(bk::kxW);
            // When the paragraph has no holders, the given text is not applied. The paragraph
            // receives StringHelper.uNY instead.
            if (runs.iterator().hasNext()) {
                if (firstStyle.isPresent()) {
                    this.paragraph.a(text, firstStyle.get());
                } else {
                    this.paragraph.aid(text);
                }
            } else {
                if (firstStyle.isPresent()) {
                    this.paragraph.a(StringHelper.uNY, firstStyle.get());
                } else {
                    this.paragraph.aid(StringHelper.uNY);
                }
            }

            aO paragraphStyle = this.paragraph.kxj();

            // A missing kxH value is filled from the default aO.kwT() style before the color and
            // the bv value are set, so an existing kxH value is kept.
            if (paragraphStyle.kxH() == null)
                paragraphStyle.aig(aO.kwT().kxH());

            paragraphStyle.G(ColorValue2.fromDefault().toAwtColor());
            paragraphStyle.bv(6);

            this.clearCache();
        } catch (Exception e) {
            ComparisonLogger.error(e, "579d38d1f576");
        }
    }

    @Override
    public final void updateRun(RunNode found) {
        try {
            // Copying found first means that, for a Run, the paragraph receives a freshly built bl
            // rather than the style object that found holds.
            Object run = found.copy().getSource();
            Iterator<bk> iterator = this.paragraph.kxn().iterator();

            if (iterator.hasNext()) {
                String value = found.getValue();
                if (run instanceof bl) {
                    this.paragraph.a(value, (bl) run);
                } else {
                    this.paragraph.aid(value);
                }
            } else {
                if (run instanceof bl) {
                    this.paragraph.a(StringHelper.uNY, (bl) run);
                } else {
                    this.paragraph.aid(StringHelper.uNY);
                }
            }

            this.clearCache();
        } catch (Exception e) {
            ComparisonLogger.error(e, "712cbb5d43ce");
        }
    }

    /**
     * The runs are read from the paragraph on every call, so the paragraph is compared as it is.
     */
    @Override
    public final TextRunNode prepareForCompare() {
        return this;
    }

    @Override
    public final TextRunNode copy() {
        // The copy wraps the same RichText, so edits made through either node change the one
        // shared paragraph.
        return new TextRun(this.paragraph);
    }
}
