package com.miui.smarttravel.data.repo;

import static com.miui.smarttravel.main.card.TripServiceCardsTest.card;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.installPackage;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.openTrip;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Parcel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.main.MainActivity;
import com.miui.smarttravel.main.card.TransportationCard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J35: with NFC and the transit app (version > 111), the transit card of the destination city
 * comes from service/buscard with the SE id the transit app's service gives; "buy" opens the
 * server's skip intent marked with this app as the source. A card the data lists as activated on
 * that SE shows "已开通" instead of "buy".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class TransportationRepoTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /** NFC and the transit app, whose service gives the SE id SE01. */
    @Before
    public void transitApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        installPackage("com.miui.tsmclient", 112);
        // the transit app's service, as its binder answers requestTransit
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.miui.tsmclient.action.TRANSIT_OPEN_SERVICE").setPackage("com.miui.tsmclient"),
                new ComponentName("com.miui.tsmclient", "TransitOpenService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        data.enforceInterface("com.miui.tsmclient.open.IMiTransitOpenService");
                        reply.writeNoException();
                        reply.writeString("{\"resultCode\":0,\"data\":{\"seid\":\"SE01\",\"cplc\":\"CPLC01\"}}");
                        return true;
                    }
                });
    }

    @Test
    public void transitCardOfTheDestinationOpensItsPurchaseInTheTransitApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openTrip(env, env.uploadTrip(2, "CA1501", "PEK", "SHA", TripTestEnv.nextDeparture("08:00")));
        TripTestEnv.waitFor("the transit card", () -> card(main, TransportationCard.class) != null);

        TransportationCard transit = card(main, TransportationCard.class);
        assertTrue(texts(transit).contains("上海交通卡"));
        transit.findViewById(R.id.button_buy).performClick();
        assertEquals("tsmclient://transitcard/issue?cardType=SPTC&source_channel=com.miui.smarttravel",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void transitCardActivatedOnThisSeShowsSoInsteadOfBuy() throws Exception {
        // the data lists SE01 as activated for Beijing's card
        MainActivity main = openTrip(env, env.uploadTrip(1, "G2", "AOH", "VNP", TripTestEnv.nextDeparture("09:00")));
        TripTestEnv.waitFor("the transit card", () -> card(main, TransportationCard.class) != null);

        TransportationCard transit = card(main, TransportationCard.class);
        assertTrue(texts(transit).contains("已开通, 北京一卡通"));
        assertFalse(transit.buyButton.isShown());
    }
}
