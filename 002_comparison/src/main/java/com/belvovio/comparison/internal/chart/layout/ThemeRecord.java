/*
 * Builds and writes a record that carries a theme package. writeTheme copies every non-folder
 * entry of the ThemeTemplate zip into a new in-memory zip and adds a theme1.xml generated from the
 * context. It stores the package after a 16-byte header only when the total fits. write emits a
 * 4-byte header of type and length followed by the body, and nothing at all while the length is 0.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.office.engine.spreadsheet.formats.resources.ThemeTemplate;
import com.belvovio.comparison.internal.office.engine.spreadsheet.formats.zip.Artifact;
import com.belvovio.comparison.internal.office.engine.spreadsheet.formats.zip.Border3;
import com.belvovio.comparison.internal.office.engine.spreadsheet.formats.zip.PartOutput;
import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.ByteConverter;
import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.io.MemoryStream;
import com.belvovio.comparison.internal.office.engine.spreadsheet.platform.system.io.Stream;

class ThemeRecord extends BiffRecord {

    /**
     * Sets only the type. Length and body are filled in by writeTheme when the package fits.
     */
    ThemeRecord() {
        setType(2198);
    }

    ThemeRecord(int id) {
        setType(2198);

        setSize(16);
        body = new byte[16];
        body[0] = (byte) 150;
        body[1] = 8;

        // The four bytes of id go into bytes 12 to 15. Bytes 2 to 11 stay zero.
        System.arraycopy(ByteConverter.getBytes(id), 0, body, 12, 4);
    }

    private static XmlPartWriter createEntry(String name, PartOutput output) throws Exception {
        // Starts a new entry stamped with the current time. Content written through the returned
        // writer, formatted with setting 1, goes into that entry.
        Artifact entry = output.createEntry(name);

        entry.setTime(CalendarDate.now());

        output.putNextEntry(entry);

        XmlPartWriter driverWriter = new XmlPartWriter(output, TextCodecs.getDefaultEncoding());

        driverWriter.setFormatting(1);

        return driverWriter;
    }

    private void writeEntries(Border3 zs, PartOutput output) throws Exception {
        for (Artifact entry : (Iterable<Artifact>) zs) {
            if (entry.isDirectory()) {
                // Skip folder entries
                continue;
            }

            copyEntry(entry, entry.getName(), zs, output);
        }
    }

    private void copyEntry(Artifact entry, String partName, Border3 zs,
            PartOutput output) throws Exception {
        Artifact otherEntry = output.createEntry(partName);

        otherEntry.setTime(CalendarDate.now());

        output.putNextEntry(otherEntry);

        // Copies in 1024-byte chunks until a read returns 0 or less, then closes the source stream
        // and the entry.
        byte[] buffer = new byte[1024];

        int bytesRead;

        Stream s = zs.getInputStream(entry);

        do {
            bytesRead = s.read(buffer, 0, buffer.length);
            output.write(buffer, 0, bytesRead);
        } while (bytesRead > 0);

        s.close();

        output.closeEntry();
    }

    void writeTheme(EvalContext context) throws Exception {
        MemoryStream otherStream = new MemoryStream();
        PartOutput otherOutput = new PartOutput(otherStream);

        MemoryStream oiinputstream = new MemoryStream();
        byte[] cdfv2 = ThemeTemplate.getBytes();
        oiinputstream.write(cdfv2, 0, cdfv2.length);
        // Rewinds the memory stream to its start so Border3 reads the template from its first
        // byte.
        oiinputstream.seek(0L, 0);
        Border3 zs = Border3.open(oiinputstream);

        writeEntries(zs, otherOutput);
        // Add the theme part
        XmlPartWriter driverWriter = createEntry("theme/theme/theme1.xml",
                otherOutput);

        new ThemeXmlWriter(context).write(driverWriter);

        driverWriter.close();

        // finish completes the zip so that otherStream holds the whole package before its length
        // is checked.
        otherOutput.finish();

        // Store the theme package in the record only if it fits
        if (otherStream.getLength() + 16 <= 8224) {
            // The length counts the 16-byte header plus the package, so a 5000-byte package gives
            // 5016. An 8300-byte package would need 8316, which exceeds 8224, so length and body
            // are left as they were.
            setLength((short) (otherStream.getLength() + 16));

            body = new byte[getLength()];
            body[0] = (byte) 150;
            body[1] = 8;

            // Package bytes start at offset 16. Header bytes 2 to 15 stay zero.
            System.arraycopy(otherStream.toArray(), 0, body, 16,
                    (int) otherStream.getLength());
        }
    }

    @Override
    void write(RecordStream stream) throws Exception {
        // A record with length 0 writes nothing, not even its header.
        if (getLength() == 0) {
            return;
        }

        byte[] data = new byte[4];
        // Takes the first two bytes of each value's ByteConverter form for type and length, in
        // that order.
        System.arraycopy(ByteConverter.getBytes(getType()), 0, data, 0, 2);
        System.arraycopy(ByteConverter.getBytes(getLength()), 0, data, 2, 2);
        stream.write(data);
        stream.write(body);
    }
}
