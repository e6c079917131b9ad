package com.belvovio.comparison.internal.pipeline;

import com.belvovio.comparison.internal.core.lib.imaging.framework.descriptors.Descriptor;
import com.belvovio.comparison.internal.core.lib.imaging.framework.layout.LayoutItem;
import com.belvovio.comparison.internal.core.lib.imaging.framework.layout.LineProps;
import com.belvovio.comparison.internal.core.lib.imaging.framework.layout.Settings;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Entry;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Node;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.NodeList;
import com.belvovio.comparison.internal.core.lib.imaging.framework.nodes.Validator;
import com.belvovio.comparison.internal.core.lib.imaging.framework.records.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.lib.imaging.framework.util.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Transform bound to one layout header. Process keeps the first result code and applies the
 * optional record and header filters.
 */
public class DocumentTransform extends BaseTransform {
    private LayoutItem header;
    private int resultCode;

    public DocumentTransform(InputSource2 input, NodeList root, LayoutItem header, byte[] result) {
        super(input, header.getDescriptor().getType(), false, Settings.defaultOptions(), root);
        this.header = header;
        this.resultCode = 0;
        if (result != null) {
            this.getOutput().write(result, 0, result.length);
        }
        super.applyFlags(Settings.defaultFlags());
        this.valueProviders.add(new ValueProvider() {
            @Override
            public Node provide(NodeList records, Node record, String name, NodeList region) {
                // Ignores name and region. Returns the first record, or null for a null or empty
                // list.
                return records != null && records.size() != 0 ? records.get(0) : null;
            }
        });
        this.nameResolvers.add(new NameResolver() {
            @Override
            public Descriptor resolve(Node node, String name) {
                Entry entry = TypeUtils.cast(node, Entry.class);
                return entry == null ? null : entry.getPayload();
            }
        });
    }

    /**
     * False until process stores one of these two codes, because the initial value is 0.
     */
    public boolean isRecoverable() {
        switch (this.resultCode) {
            case -2146762487:
            case -2146762486:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean process(Node node, int[] results) {
        boolean hasResultCode = results.length > 0;
        // Only the first code is kept, and an empty array stores 0.
        this.resultCode = hasResultCode ? results[0] : 0;
        if (Settings.getRecordFilter() != null) {
            LineProps lineProps = this.header.getLineProps();
            if (!Settings.getRecordFilter().accept(lineProps, node, this.header, this.resultCode)) {
                return false;
            }
            // Passing the record filter counts as success even when there are no codes.
            hasResultCode = true;
        }
        // Once finished, the header filter is skipped.
        if (this.isFinished()) {
            return hasResultCode;
        }
        else {
            HeaderOnlyRecordData headerFilter = Settings.getHeaderFilter();
            if (headerFilter != null) {
                // fold each result code into a flag mask
                int resultFlags = 0;
                for (int result : results) {
                    if (result == -2146762490) {
                        resultFlags |= 1;
                    }
                    else if (result == -2146762481) {
                        resultFlags |= 2;
                    }
                    else {
                        // Any other code, 0 included, sets bit 4. For example, {-2146762490, 7}
                        // gives 1|4 = 5.
                        resultFlags |= 4;
                    }
                }
                Entry entry = new Entry(node.getData());
                Validator validator = new Validator();
                if (!validator.isValid(entry)) {
                    // An invalid entry sets bit 4 whatever the codes are.
                    resultFlags |= 4;
                }
                return headerFilter.accept(this.header, entry, validator, resultFlags);
            }
            else {
                return hasResultCode;
            }
        }
    }
}
