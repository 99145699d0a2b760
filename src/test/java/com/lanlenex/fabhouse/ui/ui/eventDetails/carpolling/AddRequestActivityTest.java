/*
 * Tests the carpooling request form, both for new requests and for editing an existing one. Each
 * test opens an event's carpooling section through Host, starts AddRequestActivity from the add or
 * edit button, fills one or more RequestView forms and submits them. It then compares the
 * backend's JSON for that event, fetched with Host.api, against what was entered. The h1600dp
 * qualifier makes Robolectric use a screen 1600dp tall. setUp and tearDown give each test a fresh
 * Host.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.views.RequestView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Add or edit carpooling requests (seeded users 33-34, events 32-33 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddRequestActivityTest {

    /**
     * Host.prepare runs before every test, so the event data read through Host.api begins each
     * test the same way.
     */
    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Logs in, taps the event date on home, opens carpooling on the event page and waits for its list. */
    private static EventDetailsActivity openCarpooling(String email, int eventId) {
        // This Host.openEvent call takes only the email's home activity and an event id, unlike
        // the index-and-title form used by the other test classes.
        EventDetailsActivity page = Host.openEvent(Host.home(email), eventId);
        page.carpolingBtn.performClick();
        // The check is already true and the timeout is zero, so this only lets the fragment opened
        // by the click start loading.
        Host.idleUntil(() -> true, 0);
        return page;
    }

    @Test
    public void newRequestsAreSentForTheChosenDaysAndTimes() {
        EventDetailsActivity page = openCarpooling("karim.rider@fabhouse.test", 32);
        RecyclerView list = page.findViewById(R.id.rvCarpooling);
        // The rider has no requests on event 32, so the test waits both for an empty adapter and
        // for the no-data view to be shown.
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 0
                && page.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE, 10000);
        page.findViewById(R.id.btnAddCarPooling).performClick();
        // Host.next returns the activity started from the page; the cast fails if the add button
        // opened anything else.
        AddRequestActivity add = (AddRequestActivity) Host.next(page, 5000);
        RequestView form = add.findViewById(R.id.requestView);
        form.getCityTv().setText("Chambery");
        form.getStateTv().setText("Savoie");
        form.getZipCodeTv().setText("73000");
        form.getFromFabHouseRb().setChecked(true);
        Spinner days = form.findViewById(R.id.dateSp);
        // The day spinner offers two days. Selecting index 1 picks the second one, which the
        // backend check later expects as the start date plus one day.
        assertEquals(2, days.getCount());
        days.setSelection(1);
        form.getTime().performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime followed by the positive button writes the time in HH:mm form with zero
        // padding, so 18 and 5 become "18:05".
        picker.updateTime(18, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("18:05", form.getTime().getText().toString());
        // The add button appends another RequestView to requestViewsList; the new form is its last
        // child.
        add.findViewById(R.id.btnAddRequestView).performClick();
        Host.idleUntil(() -> true, 0);
        ViewGroup forms = add.findViewById(R.id.requestViewsList);
        RequestView second = (RequestView) forms.getChildAt(forms.getChildCount() - 1);
        // The second form gets only a city and a zip code. Its state stays empty and its day and
        // time keep their defaults, which the backend check expects as an empty state and the
        // first day at 09:00:00.
        second.getCityTv().setText("Aix-les-Bains");
        second.getZipCodeTv().setText("73100");
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the activity once the request is done, and the wait allows up to 10
        // s for that.
        Host.idleUntil(add::isFinishing, 10000);
        assertEquals(add.getString(R.string.servey_sent), ShadowToast.getTextOfLatestToast());
        // The first ten characters of the event's start date are its yyyy-MM-dd part. LocalDate
        // parses it as day1, so day1.plusDays(1) is the second spinner entry.
        LocalDate day1 = LocalDate.parse(EventDetailsActivity.eventDetailsResponce.getStartDate().substring(0, 10));
        // The wait lasts until the second request is stored, so that both are present before the
        // JSON is read.
        Host.idleUntil(() -> Host.api("events/32/car-pooling").contains("Aix-les-Bains"), 10000);
        String both = Host.api("events/32/car-pooling");
        // The string is checked in the order the backend writes the fields, with seconds ":00"
        // added to the chosen time.
        assertTrue(both.contains("\"city\":\"Chambery\",\"state\":\"Savoie\",\"zip_code\":\"73000\",\"date\":\"" + day1.plusDays(1) + " 18:05:00\""));
        // Choosing the from-FabHouse radio button is stored as is_to_fabhouse false.
        assertTrue(both.contains("\"is_to_fabhouse\":false"));
        assertTrue(both.contains("\"city\":\"Aix-les-Bains\",\"state\":\"\",\"zip_code\":\"73100\",\"date\":\"" + day1 + " 09:00:00\""));
    }

    @Test
    public void editedRequestIsUpdated() {
        EventDetailsActivity page = openCarpooling("lea.rider@fabhouse.test", 33);
        RecyclerView list = page.findViewById(R.id.rvCarpooling);
        // The wait needs exactly one group row, holding exactly one request, before the edit
        // button is read from that row.
        Host.idleUntil(() -> list.getChildCount() == 1
                && ((RecyclerView) list.getChildAt(0).findViewById(R.id.carpoolingRequestListRV)).getChildCount() == 1, 10000);
        list.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        AddRequestActivity edit = (AddRequestActivity) Host.next(page, 5000);
        RequestView form = edit.findViewById(R.id.requestView);
        assertEquals("Nancy", form.getCityTv().getText().toString());
        assertEquals("08:30", form.getTime().getText().toString());
        assertTrue(form.getToFabHouseRb().isChecked());
        // When editing, only one form exists and the button that adds another is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.btnAddRequestView).getVisibility());
        form.getCityTv().setText("Metz");
        form.getZipCodeTv().setText("57000");
        edit.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(edit::isFinishing, 10000);
        assertEquals(edit.getString(R.string.request_updated), ShadowToast.getTextOfLatestToast());
        String now = Host.api("events/33/car-pooling");
        // The state keeps its stored value because only the city and zip code were changed.
        assertTrue(now.contains("\"city\":\"Metz\",\"state\":\"Meurthe-et-Moselle\",\"zip_code\":\"57000\""));
        // No trace of the old city may remain, which shows the request was updated rather than a
        // new one added.
        assertFalse(now.contains("Nancy"));
    }

    /** Mistake: the city is left empty; the form says so and nothing is sent. */
    @Test
    public void missingCityIsRefused() {
        EventDetailsActivity page = openCarpooling("lea.rider@fabhouse.test", 33);
        page.findViewById(R.id.btnAddCarPooling).performClick();
        AddRequestActivity add = (AddRequestActivity) Host.next(page, 5000);
        // The JSON is taken before submitting, so that an unchanged backend can be proven
        // afterwards.
        String before = Host.api("events/33/car-pooling");
        RequestView form = add.findViewById(R.id.requestView);
        // Only the zip code is filled in, which leaves the city empty.
        form.getZipCodeTv().setText("57000");
        add.findViewById(R.id.btnSubmit).performClick();
        Host.idleUntil(() -> true, 0);
        // The city field carries the required-field error, and the activity stays open.
        assertEquals(add.getString(R.string.error_field_required), form.getCityTv().getError().toString());
        assertFalse(add.isFinishing());
        // The backend JSON must be byte-for-byte what it was before the submit.
        assertEquals(before, Host.api("events/33/car-pooling"));
    }
}
