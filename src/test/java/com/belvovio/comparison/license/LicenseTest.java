package com.belvovio.comparison.license;

import com.belvovio.comparison.common.exceptions.DocumentNotFoundException;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LicenseTest {

    /** A licence for this product whose signature was not made with the product's keys. */
    private static final String LICENCE = "<License><Data><LicensedTo>Test</LicensedTo><Products>"
            + "<Product>BelvoVio.Comparison for Java</Product></Products><EditionType>Enterprise</EditionType>"
            + "<SerialNumber>1</SerialNumber><SubscriptionExpiry>20991231</SubscriptionExpiry>"
            + "<LicenseExpiry>20991231</LicenseExpiry></Data><Signature>c2lnbmF0dXJl</Signature></License>";

    @TempDir
    Path folder;

    private static void assertRefusedBySignature(Executable setLicense) {
        InvalidOperationException2 refusal = assertThrows(InvalidOperationException2.class, setLicense);
        assertEquals("Invalid license signature. Please make sure the license file was not modified.", refusal.getMessage());
        assertFalse(License.isValidLicense());
    }

    @Test
    void licenceFromFilePathAndStreamIsReadAndRefused() throws Exception {
        Path file = Files.writeString(folder.resolve("BelvoVio.Comparison.lic"), LICENCE);
        License license = new License();

        assertRefusedBySignature(() -> license.setLicense(file.toString()));
        assertRefusedBySignature(() -> license.setLicense(file));
        assertRefusedBySignature(() -> license.setLicense(new ByteArrayInputStream(LICENCE.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void licenceServedOverHttpIsDownloadedAndRefused() {
        HttpServer server = startServer();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/BelvoVio.Comparison.lic";
            assertRefusedBySignature(() -> new License().setLicense(url));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void missingOrEmptyLicencePathIsReported() {
        License license = new License();
        assertThrows(DocumentNotFoundException.class, () -> license.setLicense(folder.resolve("none.lic").toString()));
        assertThrows(IllegalArgumentException.class, () -> license.setLicense(""));
        assertFalse(License.isValidLicense());
    }

    @Test
    void meteredKeysAreRefusedAndNothingIsConsumed() {
        Metered metered = new Metered();

        InvalidOperationException2 refusal = assertThrows(InvalidOperationException2.class, () -> metered.setMeteredKey("public key", "private key"));
        assertEquals("Authentication failed.", refusal.getMessage());
        assertThrows(IllegalArgumentException.class, () -> metered.setMeteredKey("", "private key"));
        assertThrows(IllegalArgumentException.class, () -> metered.setMeteredKey("public key", null));

        assertFalse(License.isMetered());
        assertEquals(0.0, Metered.getConsumptionQuantity());
        assertEquals(0.0, Metered.getConsumptionCredit());
    }

    private static HttpServer startServer() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = LICENCE.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
