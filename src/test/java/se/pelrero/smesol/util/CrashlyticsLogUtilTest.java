/*
 * Checks that log helpers mask every digit of a phone number and drop only the t query parameter
 * of a URL.
 */
package se.pelrero.smesol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.HttpUrl;

import org.junit.Test;

public class CrashlyticsLogUtilTest {

    @Test
    public void masksEveryDigit() {
        // Each digit becomes '*' while '+', spaces and the comma stay; null gives null.
        assertEquals("+** ** ***,****", CrashlyticsLogUtil.obfuscatePhoneNumber("+46 70 123,4567"));
        assertNull(CrashlyticsLogUtil.obfuscatePhoneNumber(null));
    }

    @Test
    public void dropsOnlyTheToken() {
        assertEquals("https://h.example/api/x?messageId=1", CrashlyticsLogUtil.logUrlWithoutToken(
                HttpUrl.get("https://h.example/api/x?t=secret&messageId=1")));
        // When t was the only parameter, the '?' is dropped as well.
        assertEquals("https://h.example/p/1/sv",
                CrashlyticsLogUtil.logUrlWithoutToken("https://h.example/p/1/sv?t=a%2Bb"));
        assertEquals("https://h.example/a?at=1&jsonver=2",
                CrashlyticsLogUtil.logUrlWithoutToken("https://h.example/a?at=1&t=x&jsonver=2"));
    }
}
