package com.belvovio.comparison.align;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.PasswordProtectedFileException;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.runtime.aJ;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.s;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.t;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.List;

public class ComparisonUtils {

    private ComparisonUtils() {
        // private access
    }

    public static String collapseSpaces(String str) {
        String result = str;
        while (StringHelper.o(result, "  ", (short) 4) != -1) {
            result = StringHelper.O(result, "  ", " ");
        }
        return result;
    }

    public static boolean contains(int[] index, int value) {
        for (int i : index) {
            if (i == value)
                return true;
        }
        return false;
    }

    public static String joinSelected(int[] selected, List<TableCell> rows) {
        return joinSelectedTexts(selected, rows);
    }


    public static String joinSelectedTexts(int[] selected, List<TableCell> rows) {
        StringBuilder deleted = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            // Check that selected contains current index
            if (ComparisonUtils.contains(selected, i)) {
                deleted.append(rows.get(i).getCellValue()).append(" ");
            }
        }

        return collapseSpaces(StringHelper.O(deleted.toString(), "\u0007", " "));
    }

    public static Document2 openDocument(Document document) {
        try {
            // Open with the password if one is given
            if (document.getPassword() != null) {
                return new Document2(document.getStream(), document.getPassword());
            } else {
                return new Document2(document.getStream());
            }
        } catch (t e) {
            ComparisonLogger.error(e, "5b5cbcebc6d4");
            throw new InvalidFileFormatException();
        } catch (s e) {
            ComparisonLogger.error(e, "066608e49e18");
            if (document.getPassword() == null) {
                throw new PasswordProtectedFileException();
            } else {
                throw new InvalidPasswordException();
            }
        } catch (aJ e) {
            ComparisonLogger.error(e, "0220bb22160d");
            throw new InvalidFileFormatException();
        } catch (Exception e) {
            ComparisonLogger.error(e, "894a3c1481fe");
            com.belvovio.comparison.internal.c.a.b.a.f.Culture culture = com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC();
            CultureInfo localization = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(culture));
            if (!SupportedLocales.isLocaleSupported(localization)) {
                ComparisonLogger.warning("Culture " + com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(culture) + " is not supported, set default culture");
                localization = new CultureInfo("en-US");
            }

            LocalizationResources resources = new LocalizationResources();
            throw new BaseComparisonException(resources.getString("INCORRECT.PASSWORD", localization));
        }
    }

}
