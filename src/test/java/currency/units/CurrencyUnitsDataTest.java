package currency.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.miui.smarttravel.net.bean.CurrencyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How one server rate list becomes conversions in both directions. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyUnitsDataTest {

    private static CurrencyBean rates(String json) {
        return new Gson().fromJson(json, CurrencyBean.class);
    }

    @Test
    public void aRateConvertsBothWaysAndAnExplicitReverseRateWins() {
        CurrencyUnitsData data = new CurrencyUnitsData();
        assertTrue(data.updateRates(rates("{\"rate\":[{\"n1\":\"USD\",\"n2\":\"CNY\",\"r\":\"8\"},"
                + "{\"n1\":\"USD\",\"n2\":\"JPY\",\"r\":\"150\"},{\"n1\":\"JPY\",\"n2\":\"USD\",\"r\":\"0.005\"}]}"), 1L));

        assertEquals("80", data.convert("USD", "10", "CNY", true));
        assertEquals("1.25", data.convert("CNY", "10", "USD", true));
        // JPY to USD has its own rate, so the one derived from USD to JPY (1/150) is not used.
        assertEquals("5", data.convert("JPY", "1000", "USD", true));
        assertEquals("7", data.convert("CNY", "7", "CNY", true));
        assertNull(data.convert("CNY", "7", "JPY", true));
    }
}
