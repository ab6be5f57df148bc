package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import prisavel.net.mapsv3_java.poidatabase.FuelUpdate;
import prisavel.net.mapsv3_java.poidatabase.Fuel_UpdateDao;
import prisavel.net.mapsv3_java.ui.pois.fuel.AddFuelDetailsFragment;
import prisavel.net.mapsv3_java.ui.pois.fuel.FuelUpdatesFragment;

/** Fuel reports synced from the document store into fuel_update, and the report form. */
@RunWith(RobolectricTestRunner.class)
public class FuelUpdatesTest {
    // Two fuel stations of the sample area.
    private static final String NAME = "Max Energy Sule";
    /**
     * The second station's coordinates give a different unique id, so its report must never be
     * synced for the first.
     */
    private static final double LAT = 16.7767, LON = 96.1603, OTHER_LAT = 16.7735, OTHER_LON = 96.1623;
    /**
     * answers() returns values in this order, so the expected lists follow it.
     */
    private static final String[] ANSWERS =
            {"aval92", "aval95", "aval_ad", "aval_sd", "aval_k", "is_waiting", "is_queue_short"};

    /**
     * These are the views that a Yes for 92 shows and a No hides.
     */
    private static final int[] DELIVERY_92 = {R.id.textView92UnloadedDateQ, R.id.editTextDate92UnloadedDate,
            R.id.textView92UnloadedTimeQ, R.id.editTextDate92UnloadedTime};

    private MainActivity activity;

    /** The database outlives a test in Robolectric's sandbox: each test starts with no synced reports. */
    @Before
    public void startWithAnEmptyLocalTable() throws Exception {
        onWorker(() -> {
            MapsApplication.Companion.getPoiDatabase().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM fuel_update");
            return null;
        });
        // Started after the delete, so the first screen sees no report left by an earlier test.
        activity = TestApp.start();
    }

    @Test
    public void openingAStationSyncsItsNewestFiveReportsAndListsThem() throws Exception {
        // Six reports for the station at 1000 to 6000 ms plus one elsewhere. Only the newest five,
        // 2000 to 6000, should sync.
        for (int i = 1; i <= 4; i++) {
            report(LAT, LON, i * 1000L, "comment", "report " + i);
        }
        long delivery = 1_700_000_000_000L;
        report(LAT, LON, 5000L, "aval_ad", 1, "aval_ad_date", delivery, "is_waiting", 1, "is_queue_short", 0,
                "comment", "report 5");
        report(LAT, LON, 6000L, "aval92", 0, "aval95", 1, "aval95date", delivery, "is_waiting", 1,
                "is_queue_short", 1, "comment", "newest");
        report(OTHER_LAT, OTHER_LON, 7000L, "comment", "other station");
        openStation();

        List<View> rows = rows(5);
        List<Long> synced = new ArrayList<>();
        for (FuelUpdate update : onWorker(() -> dao().loadAllFuel_Updates())) {
            assertEquals(UtilsMap.getUniqueId(LAT, LON), (long) update.getUnique_id());
            synced.add(update.getRecord_time());
        }
        assertEquals(List.of(6000L, 5000L, 4000L, 3000L, 2000L), synced);

        View newest = row(rows, "newest");
        assertEquals(NAME, text(newest, R.id.textViewAmenityName));
        assertEquals(format(6000L), text(newest, R.id.textViewAvalRecordTime));
        // aval92 0 reads "Not available" with its date hidden, 1 reads "Available" with the date,
        // and -1 reads "No information".
        assertEquals("Not available", text(newest, R.id.textViewAval92));
        assertEquals(View.GONE, newest.findViewById(R.id.textViewAval92DateTitle).getVisibility());
        assertEquals("Available", text(newest, R.id.textViewAval95));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.textViewAval95DateTitle).getVisibility());
        assertEquals(format(delivery), text(newest, R.id.textViewAval95Date));
        assertEquals("YES", text(newest, R.id.textViewWaiting));
        // is_queue_short 1 shows SHORT, and 0 shows LONG.
        assertEquals("SHORT", text(newest, R.id.textViewQueueDistance));
        View longQueue = row(rows, "report 5");
        assertEquals("No information", text(longQueue, R.id.textViewAval92));
        assertEquals("LONG", text(longQueue, R.id.textViewQueueDistance));
        assertEquals(View.VISIBLE, longQueue.findViewById(R.id.textViewQueueDistanceTitle).getVisibility());

        // Scrolled to the end and back, the top row reuses a cell that showed a date and hid titles.
        RecyclerView list = view().findViewById(R.id.recyclerviewFuelUpdates);
        for (int position : new int[]{4, 0}) {
            // A 300-pixel-high list fits only a few rows, so rows scrolled away are recycled for
            // the others.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 300);
        }
        View top = list.getChildAt(0);
        assertEquals("newest", text(top, R.id.textViewComment));
        // The newest report has no aval_ad date, so the reused cell must be cleared to "".
        assertEquals("", text(top, R.id.textViewAvalADDate));
        assertEquals(View.VISIBLE, top.findViewById(R.id.textViewAval95DateTitle).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.textViewWaitingTitle).getVisibility());
    }

    @Test
    public void theAddButtonOpensTheFormWhereYesAsksForDeliveryAndWaitingForTheQueue() {
        // Counts the timer threads before the updates screen first opens.
        long timers = timers();
        openForm();
        assertEquals(NAME, text(view(), R.id.textView));
        click(R.id.button92Yes);
        assertShown(View.VISIBLE, DELIVERY_92);
        click(R.id.button92No);
        assertShown(View.GONE, DELIVERY_92);
        click(R.id.buttonWaitingYes);
        assertShown(View.VISIBLE, R.id.textViewQueueDistanceQ, R.id.toggleButtonQueueDistance);

        // Back on the updates screen, only its new view's refresh timer runs.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // A filled sync time marks the updates view as loaded again.
        TestApp.idleUntil(() -> current() instanceof FuelUpdatesFragment && !text(view(), R.id.textViewAvalSyncTime).isEmpty());
        // Counted against the total before the first visit, so the first view's timer thread must
        // have ended.
        TestApp.idleUntil(() -> timers() == timers + 1);
    }

    private static long timers() {
        // java.util.Timer names its thread "Timer-" plus a number, so this counts live Timer
        // threads in the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void eachYesShowsOnlyItsOwnDeliveryFieldsAndTakingAnswersBackHidesThem() {
        openForm();
        int[] yes = {R.id.button92Yes, R.id.button95Yes, R.id.buttonAutoDieselYes, R.id.buttonSuperDieselYes};
        int[] dates = {R.id.editTextDate92UnloadedDate, R.id.editTextDate95UnloadedDate,
                R.id.editTextDateADUnloadedDate, R.id.editTextDateSDUnloadedDate};
        for (int i = 0; i < yes.length; i++) {
            click(yes[i]);
            for (int date : dates) {
                // Only the date field of the Yes just clicked is shown.
                assertShown(date == dates[i] ? View.VISIBLE : View.GONE, date);
            }
            // A second click on the checked Yes unchecks it and hides its date again.
            click(yes[i]);
            assertShown(View.GONE, dates[i]);
        }
        click(R.id.buttonWaitingYes);
        click(R.id.buttonWaitingNo);
        assertShown(View.GONE, R.id.textViewQueueDistanceQ, R.id.toggleButtonQueueDistance);
    }

    @Test
    public void aSubmittedReportIsStoredAndListedOnTheUpdatesScreen() throws Exception {
        openForm();
        click(R.id.button92Yes);
        click(R.id.editTextDate92UnloadedDate);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the date reads 05/03/2024.
        datePicker.updateDate(2024, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.editTextDate92UnloadedTime);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, shown as 14:30.
        timePicker.updateTime(14, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(R.id.button95No);
        click(R.id.buttonWaitingYes);
        click(R.id.buttonQueueShort);
        ((EditText) view().findViewById(R.id.editTextComments)).setText("Pump 2 open");
        submit(DialogInterface.BUTTON_POSITIVE);
        TestApp.idleUntil(() -> current() instanceof FuelUpdatesFragment);

        assertEquals("05/03/2024 14:30", text(row(rows(1), "Pump 2 open"), R.id.textViewAval92Date));

        DocumentSnapshot doc = stored().get(0);
        assertEquals(UtilsMap.getUniqueId(LAT, LON), (long) doc.getLong("unique_id"));
        assertEquals(NAME, doc.getString("poi_name"));
        assertEquals("05/03/2024 14:30", format(doc.getLong("aval92date")));
        // 92 Yes is 1, 95 No is 0, the three unanswered fuels are -1, waiting Yes is 1 and queue
        // short is 1.
        assertEquals(List.of(1L, 0L, -1L, -1L, -1L, 1L, 1L), answers(doc));
    }

    @Test
    public void cancelKeepsTheFormAndAnUnansweredFormStoresMinusOneForEveryAnswer() throws Exception {
        openForm();
        click(R.id.button92Yes);
        // The negative button closes the dialog, leaves the form and its answers as they were, and
        // stores nothing.
        submit(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(current() instanceof AddFuelDetailsFragment);
        assertTrue(((MaterialButton) view().findViewById(R.id.button92Yes)).isChecked());
        assertShown(View.VISIBLE, R.id.editTextDate92UnloadedDate);
        assertEquals(0, stored().size());

        // Unchecks 92 Yes again, so that answer goes back to -1 and no delivery date is stored.
        click(R.id.button92Yes);
        submit(DialogInterface.BUTTON_POSITIVE);
        TestApp.idleUntil(() -> current() instanceof FuelUpdatesFragment);
        DocumentSnapshot doc = stored().get(0);
        assertEquals(List.of(-1L, -1L, -1L, -1L, -1L, -1L, -1L), answers(doc));
        assertNull(doc.get("aval92date"));
        assertEquals("", doc.getString("comment"));
    }

    @Test
    public void reopeningWithinFiveMinutesShowsTheLastSyncAndRefreshSyncsAgain() throws Exception {
        String earlier = report(LAT, LON, 1000L, "comment", "earlier");
        // Four minutes ago is inside the five-minute window, so opening shows this stored sync
        // instead of fetching "later".
        long lastSync = System.currentTimeMillis() - 4 * 60 * 1000;
        // A local row as left by that sync: it holds only "earlier", with lastSync as its last
        // field.
        FuelUpdate synced = new FuelUpdate(earlier, UtilsMap.getUniqueId(LAT, LON), NAME, null, -1, null, -1, null,
                -1, null, -1, null, -1, null, -1, -1, "earlier", 1000L, lastSync);
        onWorker(() -> {
            dao().insertFule_UpdateAll(List.of(synced));
            return null;
        });
        // Added to the store after that sync, so it shows only after a refresh.
        report(LAT, LON, 2000L, "comment", "later");
        openStation();

        TestApp.idleUntil(() -> text(view(), R.id.textViewAvalSyncTime).equals(format(lastSync)));
        // Waits half a second more, so a sync started on opening would have had time to add a row
        // before the count is checked.
        long settled = System.currentTimeMillis() + 500;
        TestApp.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals("earlier", text(rows(1).get(0), R.id.textViewComment));
        View refresh = view().findViewById(R.id.buttonRefreshSync);
        // The refresh button appears by itself here and hides once the refresh has synced.
        TestApp.idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
        refresh.performClick();
        row(rows(2), "later");
        TestApp.idleUntil(() -> refresh.getVisibility() == View.GONE);
    }

    /** Adds a report to the document store as the form does: unanswered questions hold -1. */
    private static String report(double lat, double lon, long recordTime, Object... fields) {
        // fields alternate key and value, so an odd count throws on the missing value.
        Map<String, Object> doc = new HashMap<>();
        doc.put("unique_id", UtilsMap.getUniqueId(lat, lon));
        doc.put("poi_name", NAME);
        for (String answer : ANSWERS) {
            doc.put(answer, -1);
        }
        doc.put("record_time", recordTime);
        for (int i = 0; i < fields.length; i += 2) {
            doc.put((String) fields[i], fields[i + 1]);
        }
        // getResult does not wait: the add task must already be complete, or it throws.
        return FirebaseFirestore.getInstance().collection("fuel_updates").add(doc).getResult().getId();
    }

    private static List<DocumentSnapshot> stored() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("fuel_updates").addSnapshotListener((value, e) -> value.forEach(docs::add));
        // Runs the listener's first snapshot before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return docs;
    }

    private static List<Long> answers(DocumentSnapshot doc) {
        List<Long> answers = new ArrayList<>();
        for (String answer : ANSWERS) {
            answers.add(doc.getLong(answer));
        }
        return answers;
    }

    private static Fuel_UpdateDao dao() {
        return MapsApplication.Companion.getPoiDatabase().fuelUpdateDao();
    }

    /** Opens the station's updates as HomeFragment's fuel handler does. */
    private void openStation() {
        Bundle args = new Bundle();
        args.putString("amenityName", NAME);
        args.putString("osmId", null);
        args.putDouble("poi_lat", LAT);
        args.putDouble("poi_lon", LON);
        Navigation.findNavController(activity, R.id.nav_host_fragment)
                .navigate(R.id.action_navigation_home_to_fuelUpdatesFragment, args);
        TestApp.idleUntil(() -> current() instanceof FuelUpdatesFragment);
    }

    private void openForm() {
        openStation();
        click(R.id.imageButtonAddFuelDetails);
        TestApp.idleUntil(() -> current() instanceof AddFuelDetailsFragment);
    }

    private void submit(int button) {
        click(R.id.imageButtonSubmitFuelUpdate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private Fragment current() {
        return TestApp.currentFragment(activity);
    }

    private View view() {
        return current().requireView();
    }

    private void click(int id) {
        view().findViewById(id).performClick();
    }

    private void assertShown(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, view().findViewById(id).getVisibility());
        }
    }

    private List<View> rows(int count) {
        RecyclerView list = view().findViewById(R.id.recyclerviewFuelUpdates);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == count);
        return TestApp.layoutRows(list);
    }

    private static View row(List<View> rows, String comment) {
        for (View row : rows) {
            if (comment.equals(text(row, R.id.textViewComment))) {
                return row;
            }
        }
        throw new AssertionError("no report " + comment);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String format(long time) {
        // Uses the same pattern, default locale and default time zone for every expected date.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // Uses a new thread per call. get blocks until the work ends and rethrows its failure
        // wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }
}
