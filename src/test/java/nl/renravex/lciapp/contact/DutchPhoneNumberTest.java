/*
 * Checks AppUtils.toDutchPhoneNumber: only a leading 0 is replaced by +31, turning "0205550123"
 * into "+31205550123", other forms pass unchanged, and an empty number throws.
 */
package nl.renravex.lciapp.contact;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.util.AppUtils;

public class DutchPhoneNumberTest {

    @Test
    public void aLeadingZeroBecomesTheCountryCodeAndOtherFormsStay() {
        assertEquals("+31205550123", AppUtils.toDutchPhoneNumber("0205550123"));
        assertEquals("+31800-5551234", AppUtils.toDutchPhoneNumber("0800-5551234"));
        assertEquals("+31205550123", AppUtils.toDutchPhoneNumber("+31205550123"));
        assertEquals("112", AppUtils.toDutchPhoneNumber("112"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyNumberIsRefused() {
        AppUtils.toDutchPhoneNumber("");
    }
}
