package com.belvovio.comparison.localization;

import com.belvovio.comparison.utils.CultureInfo;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LocalizationResourcesTest {

    @Test
    void stringsComeFromTheCultureResources() {
        LocalizationResources resources = new LocalizationResources();
        assertEquals("Comparison date: ", resources.getString("COMPARISON.DATE", new CultureInfo("en", "US")));
        assertNull(resources.getString("COMPARISON.DATE", new CultureInfo("de-DE")));
    }
}
