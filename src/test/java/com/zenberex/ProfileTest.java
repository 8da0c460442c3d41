/*
 * Robolectric tests of EditProfileActivity against the local SOAP service that ServiceSupport
 * starts once per class. Each test registers its own user by SOAP and stores its id in Prefs, then
 * builds the screen and waits for the app's AsyncTasks. The @Before hook must be installed before
 * any screen is built, because it is the only thing that counts those tasks. Saves are checked by
 * reading the profile back with GetProfile. The camera test routes MediaStore lookups to the Media
 * provider below, which hands back a JPEG written by the test.
 */
package com.zenberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenberex.other.Prefs;
import com.zenberex.webservice.Webservices;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	// the app's AsyncTasks not yet done with their background work
	private final AtomicInteger pending = new AtomicInteger();

	@BeforeClass
	public static void server() throws Exception {
		// ServiceSupport.start returns at once if a server process was already launched or
		// something answers on port 80, so every test class may call it.
		ServiceSupport.start();
	}

	@Before
	public void trackTasks() {
		// Each task is counted before it is queued on the real thread pool. The count drops in
		// finally, so a task that throws still reaches zero and settle cannot hang on it.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					pending.decrementAndGet();
				}
			});
		});
	}

	// Job 28: the stored name and photo show; a new name is saved with the photo, and both are
	// read back from the server.
	@Test
	public void nameAndPhotoAreShownAndSaved() throws Exception {
		JSONObject before = profile(register(""));
		EditProfileActivity screen = open();
		ImageView photo = screen.findViewById(R.id.editprofile_img_profileimage);
		// The photo loads asynchronously, so the assertion waits until a decoded bitmap has been
		// set on the view.
		ServiceSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals("مستخدم الملف", ((EditText) screen.findViewById(R.id.editprofile_txt_showname)).getText().toString());

		// The ampersand checks that the name survives the trip through the SOAP XML body
		// unchanged, since a bare & is not valid XML.
		JSONObject after = save(screen, "سالم & فهد");
		assertEquals("سالم & فهد", after.getString("User_Name"));
		// A changed link shows that a photo was uploaded along with the name.
		assertNotEquals(before.getString("Image_Link"), after.getString("Image_Link"));
	}

	// Job 28 (the mended Edit button): with no photo to send, the new name alone is saved and
	// the stored link is kept.
	@Test
	public void nameAloneIsSavedWithoutPhoto() throws Exception {
		String missing = "http://scores-api.example/profile-photo-missing";
		register(missing);
		// open still returns without a photo, because settle waits only on the name text and the
		// task count.
		EditProfileActivity screen = open();

		JSONObject after = save(screen, "ناصر");
		assertEquals("ناصر", after.getString("User_Name"));
		assertEquals(missing, after.getString("Image_Link"));
	}

	// A new user (of this test's own) with that photo link, stored as the signed-in user.
	private static String register(String photo) throws Exception {
		// FacebookIdOrTwitterId is made unique with System.nanoTime, so every call creates a new
		// user, even with the same name.
		String id = ServiceSupport.register("مستخدم الملف", photo);
		// This must run before open(), because save() later reads the id back from the same Prefs.
		new Prefs(RuntimeEnvironment.getApplication()).setUserId(id);
		return id;
	}

	// As the menu's Profile opens it; returns once the profile and its photo download are done.
	private EditProfileActivity open() throws Exception {
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// does.
		EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
		settle(screen);
		return screen;
	}

	private void settle(EditProfileActivity screen) throws Exception {
		EditText name = screen.findViewById(R.id.editprofile_txt_showname);
		// The name alone is not enough, because the photo download can still be running after the
		// name is filled in.
		ServiceSupport.waitFor(() -> name.getText().length() > 0 && pending.get() == 0);
		// A task's result is posted to the main looper before the finally block lowers the count,
		// so this idle delivers the last onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject save(EditProfileActivity screen, String name) throws Exception {
		((EditText) screen.findViewById(R.id.editprofile_txt_showname)).setText(name);
		screen.findViewById(R.id.editprofile_btn_edit).performClick();
		// The screen finishes itself after a successful save, and the loop gives up with "timed
		// out" after about 30 seconds.
		ServiceSupport.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.text_profile_saved), ShadowToast.getTextOfLatestToast());
		// The profile is read from the server, not from the screen, so the test checks what was
		// actually stored.
		return profile(new Prefs(screen).getUserId());
	}

	private static JSONObject profile(String userId) throws Exception {
		// GetProfile replies with a JSON object as text, and the tests read User_Name and
		// Image_Link from it.
		return new JSONObject(ServiceSupport.soap("GetProfile", Webservices.getprofile_webservice, "user_id", userId));
	}

	// Job 28: a photo from the camera reaches the screen even when the screen was made anew (a
	// rotation) while the camera ran.
	@Test
	public void cameraPhotoArrivesAfterTheScreenIsRecreated() throws Exception {
		register("");
		File shot = File.createTempFile("camera", ".jpg");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// MediaStore URIs use the authority "media", so the app's insert and query calls for the
		// shot reach Media.
		Robolectric.setupContentProvider(Media.class, "media");
		Media.path = shot.getAbsolutePath();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is reported as mounted with free blocks, so external storage appears usable to
		// the screen.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);

		ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class).setup();
		settle(controller.get());
		controller.get().findViewById(R.id.editprofile_img_profileimage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());

		// recreate destroys this instance and builds a new one, as a rotation does, so the result
		// below reaches a screen that did not start the camera.
		controller.recreate();
		EditProfileActivity screen = controller.get();
		settle(screen);
		// Passing the same intent lets Robolectric match the request code the old instance used.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
		ImageView photo = screen.findViewById(R.id.editprofile_img_profileimage);
		assertEquals(200, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	/** The camera's MediaStore entry: inserted for the shot, and giving back its file. */
	public static class Media extends ContentProvider {
		/**
		 * The field is static because Robolectric creates the provider instance itself; the test
		 * sets the path afterwards.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing is stored: every insert gives back the given URI with "/1" appended.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its arguments, returns one row whose DATA column holds the
			// shot's path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}
}
