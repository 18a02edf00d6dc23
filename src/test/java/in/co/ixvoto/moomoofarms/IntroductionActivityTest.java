/*
 * Checks the opening screen: its texts in each language, the request to turn location on when GPS
 * is off or missing, and the start button that opens the order pager. Each test starts the
 * activity through the package's launcher intent, so the tests also confirm that the manifest's
 * launcher is IntroductionActivity. The shared language is static and is set back to English
 * before each case.
 */
package in.co.ixvoto.moomoofarms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import in.co.ixvoto.moomoofarms.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void englishOrder() {
        // selectedLang survives from one test to the next, so it is set back to 0 before each
        // case.
        Utils.selectedLang = 0;
    }

    private IntroductionActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast fails if the manifest's launcher activity is a different class.
        return (IntroductionActivity) Robolectric.buildActivity(IntroductionActivity.class, launch).setup().get();
    }

    /** Launches on a device whose GPS provider is off, or that has none. */
    private IntroductionActivity launchWithGpsOff(boolean present) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // present true keeps a GPS provider that is turned off; false removes it, as on a device
        // that has no GPS.
        if (present) {
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        } else {
            shadowOf(manager).removeProvider(LocationManager.GPS_PROVIDER);
        }
        return launch();
    }

    @Test
    public void opensWithTheEnglishTexts() {
        IntroductionActivity activity = launch();

        assertEquals(app.getString(R.string.english_welcome), activity.welcome.getText().toString());
        assertEquals(app.getString(R.string.english_introduction_txt), activity.txt.getText().toString());
        assertEquals(app.getString(R.string.english_start_over), activity.startOrder.getText().toString());
    }

    @Test
    public void languageButtonsSwitchTheTextsAndTheSharedLanguage() {
        IntroductionActivity activity = launch();

        // Each button sets the shared language and relabels the screen at once, without restarting
        // it.
        activity.khmer.performClick();
        assertEquals(1, Utils.selectedLang);
        assertEquals(app.getString(R.string.khmer_welcome), activity.welcome.getText().toString());
        assertEquals(app.getString(R.string.khmer_healthy), activity.healhy.getText().toString());
        assertEquals(app.getString(R.string.khmer_start_over), activity.startOrder.getText().toString());

        activity.english.performClick();
        assertEquals(0, Utils.selectedLang);
        assertEquals(app.getString(R.string.english_welcome), activity.welcome.getText().toString());
        assertEquals(app.getString(R.string.english_healthy), activity.healhy.getText().toString());
    }

    @Test
    public void gpsOffAsksToTurnLocationOnAndAnOkRestartsTheScreen() {
        IntroductionActivity activity = launchWithGpsOff(true);

        // With GPS off, the screen asks for the location settings screen for a result, under
        // REQUEST_LOCATION.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(IntroductionActivity.REQUEST_LOCATION, settings.requestCode);

        // Feeding back RESULT_OK must start IntroductionActivity again and finish the old
        // instance.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(IntroductionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noGpsProviderShowsTheToast() {
        IntroductionActivity activity = launchWithGpsOff(false);

        // Without a GPS provider there is nothing to turn on, so only the toast is shown and no
        // settings screen is requested.
        assertEquals("Gps not Supported", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void startOrderOpensThePagerAndFinishes() {
        IntroductionActivity activity = launch();

        // Start must open the pager and finish the opening screen.
        activity.startOrder.performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
