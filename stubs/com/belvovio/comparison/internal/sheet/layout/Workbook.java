/*
 * Stand-in for the spreadsheet engine's workbook (the tree's internal/sheet/layout/Workbook.java
 * is a fragment of the engine that needs its missing core to compile, so it stays out of the
 * build). Loads xls, xlsx, xlsm and templates through Apache POI, csv by plain parsing; saves
 * through POI or as csv (see SheetFileIO). ods is refused with a load error. Members are those
 * the product code calls, under both names it uses (oS is this class in some files).
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Workbook {
    /** File format codes: 1 csv, 5 xls, 6 xlsx, 7 xlsm. */
    int fileFormat;
    final WorksheetCollection worksheets = new WorksheetCollection();
    final Properties properties = new Properties();
    final Settings settings = new Settings();

    /** The workbook's document properties. */
    public static class Properties {
        String author;
        String lastSavedBy;
        String company;
        DateValue createdTime;
        DateValue lastSaveTime;
        DateValue lastPrintTime;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String value) {
            author = value;
        }

        public String getLastSavedBy() {
            return lastSavedBy;
        }

        public void dK(String value) {
            lastSavedBy = value;
        }

        public String getCompany() {
            return company;
        }

        public void dJ(String value) {
            company = value;
        }

        public DateValue getCreatedTime() {
            return createdTime;
        }

        public void a(DateValue value) {
            createdTime = value;
        }

        public DateValue getLastSaveTime() {
            return lastSaveTime;
        }

        public void e(DateValue value) {
            lastSaveTime = value;
        }

        public DateValue getLastPrintTime() {
            return lastPrintTime;
        }

        public void c(DateValue value) {
            lastPrintTime = value;
        }
    }

    /** Workbook protection: the password the saved file is encrypted with. */
    public static class Protection {
        String password;

        public void setPassword(String value) {
            password = value == null || value.isEmpty() ? null : value;
        }
    }

    /** Workbook settings. */
    public static class Settings {
        Locale locale = Locale.getDefault();
        final Protection protection = new Protection();

        public void setLocale(Locale value) {
            locale = value;
        }

        public Protection getProtection() {
            return protection;
        }
    }

    /** The worksheets of a workbook. */
    public class WorksheetCollection implements Iterable<Worksheet> {
        final List<Worksheet> items = new ArrayList<>();

        @Override
        public Iterator<Worksheet> iterator() {
            return new ArrayList<>(items).iterator();
        }

        public int getCount() {
            return items.size();
        }

        public Worksheet get(int index) {
            return items.get(index);
        }

        public Worksheet getWorksheet(int index) {
            return items.get(index);
        }

        public void removeAt(int index) {
            items.remove(index);
        }

        /** Adds an empty sheet with the given name. */
        public Worksheet gj(String name) {
            Worksheet sheet = new Worksheet(name);
            items.add(sheet);
            return sheet;
        }

        /** The sheet with the given name, or null. */
        public Worksheet gh(String name) {
            for (Worksheet sheet : items) {
                if (sheet.name.equalsIgnoreCase(name)) {
                    return sheet;
                }
            }
            return null;
        }
    }

    public Workbook() {
        this(6);
    }

    /** A new workbook of a file format with one empty sheet. */
    public Workbook(int fileFormat) {
        this.fileFormat = fileFormat;
        worksheets.gj("Sheet1");
    }

    /** Loads a workbook; a missing or wrong password throws at("Invalid password."). */
    public Workbook(InputStream stream, gz options) throws Exception {
        settings.locale = options.locale;
        SheetFileIO.load(this, stream, options.password);
    }

    public Settings Rx() {
        return settings;
    }

    public Settings getSettings() {
        return settings;
    }

    public WorksheetCollection Ry() {
        return worksheets;
    }

    public WorksheetCollection getWorksheets() {
        return worksheets;
    }

    public WorksheetCollection getSheets() {
        return worksheets;
    }

    public Properties RG() {
        return properties;
    }

    public Properties getDefinedNames() {
        return properties;
    }

    /** The file format the workbook was loaded from or created for. */
    public int RI() {
        return fileFormat;
    }

    public int getSaveFormat() {
        return fileFormat;
    }

    /** Replaces the sheets and properties of this workbook with copies of another's. */
    public void copy(Workbook source) {
        worksheets.items.clear();
        for (Worksheet sheet : source.worksheets.items) {
            worksheets.gj(sheet.name).copyFrom(sheet);
        }
        properties.author = source.properties.author;
        properties.lastSavedBy = source.properties.lastSavedBy;
        properties.company = source.properties.company;
        properties.createdTime = source.properties.createdTime;
        properties.lastSaveTime = source.properties.lastSaveTime;
        properties.lastPrintTime = source.properties.lastPrintTime;
        fileFormat = source.fileFormat;
    }

    /** Saves in a file format code (see fileFormat). */
    public void save(OutputStream stream, int format) throws Exception {
        SheetFileIO.save(this, stream, format);
    }

    public void dispose() {
        // Nothing is held outside the Java heap.
    }
}
