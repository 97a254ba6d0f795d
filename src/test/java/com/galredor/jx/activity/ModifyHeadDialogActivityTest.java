/*
 * Tests changing the avatar from a picked gallery image. pick() writes a real PNG into the cache
 * directory, records its path in Gallery, registers Gallery under the "gallery" authority, sets
 * App.user, then presses the pick button and delivers a gallery URI as the activity's result.
 * Gallery answers every query with that path in the DATA column, so the activity can find the file
 * behind the content URI. Gallery.path must be set before the result is delivered.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bralevo.lib.http.HttpRequest;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics lets Bitmap.createBitmap and compress produce real pixels and PNG bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyHeadDialogActivityTest extends ServerTest {

    /** The gallery: answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets the
         * value and the provider reads it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection, selection and order are ignored: every query returns one row
            // holding the current path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The user with that id picks a picture from the gallery. */
    private static ModifyHeadDialogActivity pick(String uid) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // A 300 by 200 image with every pixel set to one colour, enough for a valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFEA68A2);
        // The stream is closed before the path is handed out, so the file is fully written.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getAbsolutePath();
        // The authority matches the host of the URI delivered as the pick result.
        Robolectric.setupContentProvider(Gallery.class, "gallery");

        App.user = new User();
        App.user.setId(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ModifyHeadDialogActivity activity = Robolectric.setupActivity(ModifyHeadDialogActivity.class);
        activity.findViewById(R.id.text_getPhone).performClick();
        // Pressing the pick button must start an ACTION_PICK request for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Delivers RESULT_OK with the gallery URI, as the gallery app would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        return activity;
    }

    @Test
    public void galleryImageBecomesTheAvatar() throws Exception {
        ModifyHeadDialogActivity activity = pick("1");
        idleUntil(activity::isFinishing);

        // On success the activity finishes with result code 109.
        assertEquals(109, shadowOf(activity).getResultCode());
        String avatar = server.user("13800138000").getString("header_ico");
        // The stored avatar must point into the server's uploads path on its own port; the message
        // shows the actual value if the check fails.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:" + server.port() + "/uploads/"));
    }

    @Test
    public void aFailedProfileEditOrUploadClosesTheSpinner() throws Exception {
        // Id 99 is not a user on the server, so the profile edit fails; the spinner closes and the
        // activity stays open.
        ModifyHeadDialogActivity gone = pick("99");
        awaitToast("用户不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(gone.isFinishing());

        // Later requests are sent to a local address where the upload is expected to fail, and the
        // spinner must close there too.
        HttpRequest.getSingle().setApiDomain("http://127.0.0.1:1/");
        pick("1");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
