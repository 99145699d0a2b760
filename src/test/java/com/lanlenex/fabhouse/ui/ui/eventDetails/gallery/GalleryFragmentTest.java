/*
 * Robolectric tests for an event's photo gallery, driven from the event page's gallery button.
 * openGallery and openFirstPhoto reach the gallery and the image viewer. choose and pick walk the
 * upload path: the chooser dialog starts a picker screen for a result, Host.start runs it, the
 * system's answer is fed to it, and its result goes back to the event page, which then starts
 * SelectImagesActivity. The tests upload a camera photo, view it and delete it; check that another
 * user's photo has no delete button; and pick two files, then decline the caution. Gallery totals
 * are checked through Host.api.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.Host;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.imageView.ImageViewerActivity;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The photo gallery of an event (seeded users 38-40, events 35-37 of the backend's data file). */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @After
    public void tearDown() {
        Host.finish();
    }

    /** Logs in, taps the event date on home, then the gallery button of the event page. */
    private static EventDetailsActivity openGallery(String email, int eventId) {
        EventDetailsActivity page = Host.openEvent(Host.home(email), eventId);
        page.findViewById(R.id.btnGotoGallery).performClick();
        Host.idleUntil(() -> page.findViewById(R.id.quilt) != null, 5000);
        return page;
    }

    /** Waits for the first tile of the gallery and taps it. */
    private static ImageViewerActivity openFirstPhoto(EventDetailsActivity page) {
        // Tiles arrive after the gallery's request, so the poll waits until the quilt has at least
        // one child; each child is a group whose first child is the photo that gets tapped.
        Host.idleUntil(() -> {
            QuiltView quilt = page.findViewById(R.id.quilt);
            return quilt != null && quilt.quilt.getChildCount() > 0;
        }, 10000);
        QuiltView quilt = page.findViewById(R.id.quilt);
        ((ViewGroup) quilt.quilt.getChildAt(0)).getChildAt(0).performClick();
        // The result of Host.next is cast to ImageViewerActivity, so the tap must start the viewer
        // or the cast fails.
        return (ImageViewerActivity) Host.next(page, 5000);
    }

    /** Taps upload, then camera or gallery in the chooser; returns the picker screen's request. */
    private static Intent choose(EventDetailsActivity page, int source) {
        page.findViewById(R.id.btnUploadBig).performClick();
        Host.idleUntil(() -> true, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(source).performClick();
        // The chooser must close itself as soon as a source is tapped.
        assertFalse(chooser.isShowing());
        // The source button starts the picker screen for a result; its intent is returned so that
        // pick can deliver the result back under that same request.
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    /** The picker screen runs, the system answers it, and its result goes back to the page. */
    private static SelectImagesActivity pick(EventDetailsActivity page, Intent request, String action, Intent answer) {
        Activity picker = Host.start(request);
        // The picker screen in turn asks the system for the photo, and the action check separates
        // a camera capture from a content fetch.
        Intent asked = shadowOf(picker).getNextStartedActivity();
        assertEquals(action, asked.getAction());
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        // The answer sets the picker's own result, and that result code and intent are then
        // delivered to the page under the original request.
        shadowOf(page).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return (SelectImagesActivity) Host.next(page, 5000);
    }

    @Test
    public void cameraPhotoIsUploadedShownAndDeleted() throws Exception {
        EventDetailsActivity page = openGallery("ugo.lens@fabhouse.test", 36);
        // The empty view must show first, so the total of 1 checked later counts only this upload.
        Host.idleUntil(() -> page.findViewById(R.id.no_photo_view).getVisibility() == View.VISIBLE, 10000);
        Intent request = choose(page, R.id.camerabtn);
        SelectImagesActivity select = pick(page, request, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        select.legendET.setText("Lab bench");
        select.findViewById(R.id.btnUploadBig).performClick();
        Host.idleUntil(() -> true, 0);
        // The upload asks for confirmation; tapping yes sends the photo, and the select screen
        // finishing marks that the upload is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Host.idleUntil(select::isFinishing, 10000);
        assertEquals(select.getString(R.string.photos_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.api("events/36/gallery").contains("\"total\":1"));

        // Back on the event page, the gallery opened again shows the photo; its owner deletes it.
        page.findViewById(R.id.btnBack).performClick();
        // Back pops the gallery, so the test waits until the gallery button can be found again
        // before opening the gallery a second time.
        Host.idleUntil(() -> page.findViewById(R.id.btnGotoGallery) != null, 5000);
        page.findViewById(R.id.btnGotoGallery).performClick();
        ImageViewerActivity viewer = openFirstPhoto(page);
        assertEquals("Lab bench", ((TextView) viewer.findViewById(R.id.imgDiscreption)).getText().toString());
        assertEquals("Ugo Lens", ((TextView) viewer.findViewById(R.id.ownerName)).getText().toString());
        // Delete opens a confirmation dialog; yes removes the photo and closes the viewer, after
        // which the event's total is back to 0.
        viewer.findViewById(R.id.btnDelete).performClick();
        Host.idleUntil(() -> true, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Host.idleUntil(viewer::isFinishing, 10000);
        assertEquals(viewer.getString(R.string.the_photo_has_been_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.api("events/36/gallery").contains("\"total\":0"));
    }

    @Test
    public void othersPhotoHasNoDeleteButton() {
        ImageViewerActivity viewer = openFirstPhoto(openGallery("tara.lens@fabhouse.test", 35));
        assertEquals("Ines at the lab", ((TextView) viewer.findViewById(R.id.imgDiscreption)).getText().toString());
        assertEquals("Ines Driver", ((TextView) viewer.findViewById(R.id.ownerName)).getText().toString());
        // Another user's photo shows its caption and owner, but its delete button is gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.btnDelete).getVisibility());
    }

    /** Photos picked from the gallery are all prepared; declining the caution sends nothing. */
    @Test
    public void galleryPhotosWaitForTheCaution() throws Exception {
        EventDetailsActivity page = openGallery("vera.lens@fabhouse.test", 37);
        // A ClipData holding two URIs is how the answer carries more than one picked file; its
        // label is null.
        ClipData two = ClipData.newRawUri(null, photo(page, "a.jpg"));
        two.addItem(new ClipData.Item(photo(page, "b.jpg")));
        Intent request = choose(page, R.id.gallery);
        Intent answer = new Intent();
        answer.setClipData(two);
        SelectImagesActivity select = pick(page, request, Intent.ACTION_GET_CONTENT, answer);
        RecyclerView strip = select.findViewById(R.id.recyclerView);
        // Both picked files are listed in the strip before anything is sent.
        assertEquals(2, strip.getAdapter().getItemCount());
        select.findViewById(R.id.btnUploadBig).performClick();
        Host.idleUntil(() -> true, 0);
        // Tapping no in the caution dialog must keep the screen open and leave the event's total
        // at 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        Host.idleUntil(() -> true, 0);
        assertFalse(select.isFinishing());
        assertTrue(Host.api("events/37/gallery").contains("\"total\":0"));
    }

    /** A JPEG file standing for a photo of the phone's gallery. */
    private static Uri photo(Activity activity, String name) throws Exception {
        // Writes a 90 by 60 bitmap as JPEG at quality 90 into the app's files directory;
        // try-with-resources closes the stream before the file URI is returned.
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
