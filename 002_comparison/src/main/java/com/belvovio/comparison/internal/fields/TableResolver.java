package com.belvovio.comparison.internal.fields;

class TableResolver {
    private StorageNode root;
    private StorageNode table;
    private ReportSection context;

    TableResolver(StorageNode root, ReportSection context) {
        this.root = root;
        this.context = context;
    }

    void run() {
        loadTables();
        collectEntries();
    }

    private void loadTables() {
        table = (StorageNode) ((StorageNode) root.getEntry(XorStringDecoder.decode(new byte[]{}))).getEntry(XorStringDecoder.decode(new byte[]{}));
        LzssDecoder decoder = new LzssDecoder(((LookupByteBuffer) table.getEntry(XorStringDecoder.decode(new byte[]{}))).getBuffer());
        decoder.decode();
        SectionDataParser dataParser = new SectionDataParser(decoder.toByteArray(), context);
        dataParser.parse();
    }

    private void collectEntries() {
        Iterable links = context.getLinks();
        BranchBuilder builder = new BranchBuilder();

        for (SectionLink link : (Iterable<SectionLink>) links) {
            if (!link.isLinked()) continue;
            LookupByteBuffer buffer = (LookupByteBuffer) table.getEntry(link.getKey());
            if (buffer == null) continue;
            try {
                context.getBranches().add(builder.build(link, buffer.getBuffer()));
            } catch (RuntimeException ignored) {
                // entries whose data cannot be read are skipped
            }
        }
    }
}
