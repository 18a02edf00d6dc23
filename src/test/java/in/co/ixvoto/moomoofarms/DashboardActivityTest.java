/*
 * Drives the order pager through Robolectric, from the quantity page to the summary, and posts the
 * order to a local OrderServer. Every value the pages share sits in static Utils fields. Each test
 * therefore clears them first, then fills them either by clicking through the pages or all at once
 * with order(). Posting runs AsyncHttpRequest inline and drains the main looper, so the reply is
 * handled before the asserts run.
 */
package in.co.ixvoto.moomoofarms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import in.co.ixvoto.moomoofarms.Fragment.ConfirmFragment;
import in.co.ixvoto.moomoofarms.Fragment.NameFragment;
import in.co.ixvoto.moomoofarms.Fragment.OrderFragment;
import in.co.ixvoto.moomoofarms.Utils.CallRequest;
import in.co.ixvoto.moomoofarms.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import orderserver.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order pager's pages, as DashboardActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private DashboardActivity activity;
    private OrderServer server;

    /**
     * The Utils fields are static and outlive each test, so the order and language are reset to a
     * blank English order before every case.
     */
    @Before
    public void newOrder() {
        Utils.selectedLang = 0;
        Utils.name = Utils.mobile = Utils.address = "";
        Utils.quantity = 0;
        Utils.total_cost = Utils.lat = Utils.longt = 0;
    }

    /**
     * Only the posting tests create a server; in the others the field stays null.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private DashboardActivity start() {
        // setup() takes the activity through create, start and resume, so the pager and its first
        // pages exist on return. The instance is kept for later checks on finishing and on started
        // intents.
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        return activity;
    }

    /** Moves the pager page by page, as a person does, and returns the page's fragment. */
    static <T extends Fragment> T page(DashboardActivity activity, int position, Class<T> type) {
        // Steps one page at a time from the current one, so every page in between is created on
        // the way. If the pager is already at or past position, nothing moves. Draining the main
        // looper after each step lets the scroll and the fragment transactions finish.
        for (int i = DashboardActivity.viewPager.getCurrentItem() + 1; i <= position; i++) {
            DashboardActivity.viewPager.setCurrentItem(i, true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the first attached fragment of the wanted class, whichever page it is on, and
        // fails the test if none has been created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void fourPagesWithEnglishOrKhmerTitles() {
        start();
        PagerAdapter adapter = DashboardActivity.viewPager.getAdapter();
        assertEquals(4, adapter.getCount());
        String[] english = {"Order", "Name", "Location", "Confirm"};
        for (int i = 0; i < 4; i++) {
            assertEquals(english[i], adapter.getPageTitle(i));
        }
        // The same adapter is asked again after the switch, so the test expects titles to follow
        // Utils.selectedLang at the time of each call; Khmer is checked on the first and last
        // titles only.
        Utils.selectedLang = 1;
        assertEquals("លំដាប់", adapter.getPageTitle(0));
        assertEquals("អះអាង", adapter.getPageTitle(3));
    }

    @Test
    public void orderPageStoresTheBottlesAndTheirCost() {
        OrderFragment order = page(start(), 0, OrderFragment.class);

        // An empty quantity must set an error and leave the pager on page 0.
        order.next.performClick();
        assertNotNull(order.etquantity.getError());
        assertEquals(0, DashboardActivity.viewPager.getCurrentItem());

        order.etquantity.setText("3");
        order.next.performClick();
        assertEquals(3, Utils.quantity);
        // 3 bottles at 1.5 each give 4.5; the small delta allows for double arithmetic.
        assertEquals(3 * OrderFragment.BOTTLE_PRICE, Utils.total_cost, 1e-9);
        assertEquals(1, DashboardActivity.viewPager.getCurrentItem());
    }

    @Test
    public void namePageNeedsNameAndPhone() {
        NameFragment name = page(start(), 1, NameFragment.class);

        name.etphn.setText("012345678");
        // A phone number without a name must set the name error and keep the pager on page 1.
        name.dropoff_location.performClick();
        assertNotNull(name.etname.getError());
        assertEquals(1, DashboardActivity.viewPager.getCurrentItem());

        name.etname.setText("Sok");
        name.etphn.setText("");
        name.dropoff_location.performClick();
        // A name without a phone number sets the phone error. Utils.name still being empty shows
        // that nothing is stored until both fields pass.
        assertNotNull(name.etphn.getError());
        assertEquals("", Utils.name);

        name.etphn.setText("012345678");
        name.dropoff_location.performClick();
        // With both fields filled the values are stored, and the pager moves to the location page
        // at index 2.
        assertEquals("Sok", Utils.name);
        assertEquals("012345678", Utils.mobile);
        assertEquals(2, DashboardActivity.viewPager.getCurrentItem());
    }

    /**
     * Fills every shared field as if all pages had been completed; total_cost 3.0 matches 2
     * bottles at 1.5.
     */
    private void order() {
        Utils.name = "Sok Dara";
        Utils.mobile = "012345678";
        Utils.address = "12 Street 240, Phnom Penh";
        Utils.quantity = 2;
        Utils.total_cost = 3.0;
        Utils.lat = 11.55;
        Utils.longt = 104.92;
    }

    @Test
    public void summaryShowsTheOrderInEnglishOrKhmer() {
        order();
        ConfirmFragment confirm = page(start(), 3, ConfirmFragment.class);
        // The three summary views are joined so that each value only has to appear somewhere in
        // them; "Total cost: 3.0" is how the double 3.0 prints.
        String summary = confirm.delevered.getText() + " " + confirm.order_place.getText() + " " + confirm.total_cost.getText();
        for (String value : new String[]{"2", "12 Street 240, Phnom Penh", "Sok Dara", "012345678", "Total cost: 3.0"}) {
            assertTrue(summary, summary.contains(value));
        }

        Utils.selectedLang = 1;
        // A fresh activity is started after the language switch, so the summary page is created
        // with the Khmer resources.
        confirm = page(start(), 3, ConfirmFragment.class);
        assertEquals(activity.getString(R.string.khmer_confirmation), confirm.confirmation.getText().toString());
        assertEquals(activity.getString(R.string.khmer_place_order), confirm.next.getText().toString());
        assertTrue(confirm.delevered.getText().toString().contains("ដប"));
    }

    private void placeOrder() throws Exception {
        server = new OrderServer(0);
        // The URL points at the port the server reports, so the post reaches this test's server.
        CallRequest.serverUrl = "http://localhost:" + server.port() + "/";
        // Makes the AsyncTask run its background work inline on the calling thread. The idle that
        // follows delivers onPostExecute, so the reply has been handled when placeOrder returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Page 3 is the summary, and its place-order button starts the post.
        page(start(), 3, ConfirmFragment.class).next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placedOrderReachesTheServerAndOpensTheThankYouScreen() throws Exception {
        order();
        placeOrder();

        // Exactly one order must arrive, carrying the fields set by order().
        assertEquals(1, server.orders.size());
        assertEquals("Sok Dara", server.orders.get(0).get("name"));
        assertEquals("12 Street 240, Phnom Penh", server.orders.get(0).get("address"));
        // After a successful post the thank-you screen is started and the pager activity finishes.
        assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrderShowsTheToast() throws Exception {
        order();
        // With an empty address the server stores nothing, and the toast reports the failure while
        // the pager stays open.
        Utils.address = "";
        placeOrder();

        assertTrue(server.orders.isEmpty());
        assertEquals("Something went wrong ! Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void orderWithoutANameGoesBackToTheNamePage() throws Exception {
        order();
        // Without a name nothing is posted; a toast is shown and the pager returns to the name
        // page at index 1.
        Utils.name = "";
        placeOrder();

        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DashboardActivity.viewPager.getCurrentItem());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        order();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes Utils.isNetworkAvailable return false, so the post must stop
        // before anything is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        placeOrder();

        assertEquals("Please connect to internet !", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thankYouScreenShowsTheOrderAndGoesHome() {
        order();
        // The thank-you screen is built directly and reads the order from Utils, so order() alone
        // is enough to set it up.
        ConfirmOrderActivity thanks = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();

        assertEquals("Total cost: 3.0", thanks.totCost.getText().toString());
        // The detail line is built from the quantity and the address.
        assertEquals("2 bottles will be delevered to 12 Street 240, Phnom Penh", thanks.orderDetail.getText().toString());
        assertTrue(thanks.thankYou.getText().toString().contains("012345678"));

        // Home opens IntroductionActivity and closes the thank-you screen.
        thanks.home.performClick();
        assertEquals(IntroductionActivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
        assertTrue(thanks.isFinishing());
    }
}
