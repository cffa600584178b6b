/*
 * Drives the app's picture and sound screens under Robolectric: the picture picker fed by a fake
 * media store, the full-screen pager, voice recording and playback, the camera screen, the
 * rotate-and-keep editor, and the paint board reached through the image source panel. Each test
 * builds its activity, acts on views found by breadth-first search (find by type, text by exact
 * shown text), waits with the inherited settle, and reads the result intent the activity set.
 * picture writes small JPEG files into the app's external files directory so the screens decode
 * real files. touch sends single motion events to a view.
 */
package com.fennorix.teacher.business.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.activity.PaintBoardActivity;
import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.business.widget.record.RecorderButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures from the device's store, recording a voice and playing it back. */
public class ImagesAndAudioTest extends LoggedInTest {

    /**
     * The media store offers three rows and only two have files behind them, so the grid is
     * expected to settle at two items, with first at position 0.
     */
    @Test
    public void pickingAPictureFromTheDeviceStore() throws Exception {
        String first = picture("a.jpg");
        String second = picture("b.jpg");
        MatrixCursor store = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
        store.addRow(new Object[]{first, 1700000200L});
        store.addRow(new Object[]{second, 1700000100L});
        // This path has no file, so the picker is expected to leave the row out. That is why the
        // grid below waits for 2 items, not 3.
        store.addRow(new Object[]{"/gone/c.jpg", 1700000300L}); // a picture deleted since
        // the device's media store
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query gets this same cursor, whatever its uri, projection, selection or sort
            // order, so the picker sees exactly the rows added above, in the order they were
            // added.
            public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) { return store; }
            public String getType(android.net.Uri uri) { return null; }
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
            public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
            public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        });

        // count 1 caps the selection at one picture, so the second tap below has to be refused.
        Activity picker = Robolectric.buildActivity(SelectImageActivity.class, new Intent().putExtra("count", 1)).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        assertTrue(settle(() -> grid.getAdapter().getCount() == 2));
        View newest = grid.getAdapter().getView(0, null, grid);
        View older = grid.getAdapter().getView(1, null, grid);
        // The first tap selects a picture. The second would exceed the count of 1, so it is
        // refused with the toast instead of being added.
        newest.findViewById(R.id.id_item_select).performClick();
        older.findViewById(R.id.id_item_select).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());

        // The button shows selected over allowed (1/1). Finishing returns only the accepted path,
        // under images.
        text(picker, "完成(1/1)").performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertArrayEquals(new String[]{first}, result.getStringArrayExtra("images"));
    }

    /** Pictures shown full screen (here ones deleted since): turning the pages leaves the placeholder picture that the pages share drawable. */
    @Test
    public void turningFullScreenPicturesKeepsThePlaceholders() throws Exception {
        // None of these five paths has a file, so every page can only show the placeholder.
        String[] gone = {"/gone/1.jpg", "/gone/2.jpg", "/gone/3.jpg", "/gone/4.jpg", "/gone/5.jpg"};
        Activity zoom = Robolectric.buildActivity(ZoomImageActivity.class, new Intent().putExtra("urls", gone)).setup().get();
        ViewGroup pager = zoom.findViewById(R.id.viewPager);
        // Waits until four pages exist and the first and last of them hold drawables with one
        // ConstantState, which is the placeholder they share.
        assertTrue(settle(() -> pager.getChildCount() == 4 && shown(pager, 0).getConstantState() == shown(pager, 3).getConstantState()));
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(4, false);
        // Jumping straight to the last page without animation makes the pager remove and create
        // pages. The counter reading 5/5 shows the jump was handled.
        assertTrue(settle(() -> "5/5".equals(((TextView) zoom.findViewById(R.id.textView)).getText().toString())));
        // A removed page that recycled its bitmap would recycle the one all pages share. So each
        // page still in the pager has its bitmap checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertFalse(((android.graphics.drawable.BitmapDrawable) shown(pager, i)).getBitmap().isRecycled());
        }
    }

    /**
     * page is a child index of the pager. After the jump it need not match the adapter position.
     */
    private static android.graphics.drawable.Drawable shown(ViewGroup pager, int page) {
        return ((android.widget.ImageView) pager.getChildAt(page).findViewById(R.id.imageView)).getDrawable();
    }

    @Test
    public void recordingAVoiceAndPlayingItBack() throws Exception {
        Activity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecorderButton button = find(record.getWindow().getDecorView(), RecorderButton.class);
        touch(button, MotionEvent.ACTION_DOWN); // the first touch asks for the microphone
        // Runs what the first touch posted before the button is released.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(button, MotionEvent.ACTION_UP);
        // A second press followed by a long click starts the recording. The recording is then held
        // for over 1.2 s of real time.
        touch(button, MotionEvent.ACTION_DOWN);
        button.performLongClick(); // held down: recording starts
        long start = System.currentTimeMillis();
        // Used only as a wait: the result is ignored, and the main looper keeps being idled, so
        // the recorder's callbacks run meanwhile.
        settle(() -> System.currentTimeMillis() - start > 1200);
        touch(button, MotionEvent.ACTION_UP);
        // Releasing ends the recording and finishes with RESULT_RECORDED, the path of an .amr file
        // and its length. About 1.2 s held must give at least 0.6 s.
        assertTrue(settle(record::isFinishing));
        assertEquals(RecordActivity.RESULT_RECORDED, shadowOf(record).getResultCode());
        Intent data = shadowOf(record).getResultIntent();
        String path = data.getStringExtra("recordPath");
        assertNotNull(path);
        assertTrue(path.endsWith(".amr"));
        assertTrue(data.getFloatExtra("seconds", 0) >= 0.6f);

        // The one-element array lets the callback lambda set a flag that settle then polls.
        final boolean[] done = {false};
        RecordPlayer.play(path, player -> done[0] = true);
        assertTrue(settle(() -> done[0]));
    }

    @Test
    public void takingAPicture() throws Exception {
        org.robolectric.android.controller.ActivityController<CameraBanhaiActivity> controller =
                Robolectric.buildActivity(CameraBanhaiActivity.class).setup();
        CameraBanhaiActivity camera = controller.get();
        android.view.SurfaceView preview = find(camera.getWindow().getDecorView(), android.view.SurfaceView.class);
        // surfaceCreated is called directly with the preview's holder, as the platform would once
        // the surface exists, before the shoot button is pressed.
        camera.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.imgbtn_shoot).performClick();
        assertTrue(settle(camera::isFinishing));
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        // A non-empty file at the returned path shows that the photo was written.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void turningAPictureAndKeepingIt() throws Exception {
        // A 40x20 landscape picture. After one turn the kept file must be 20 wide and 40 high.
        String path = picture("wide.jpg", 40, 20);
        Activity edit = Robolectric.buildActivity(EditImageActivity.class, new Intent().putExtra("url", path)).setup().get();
        android.widget.ImageView image = edit.findViewById(R.id.imageView);
        // Waits for the decoded picture at its full width of 40, so the rotation acts on the
        // loaded image.
        assertTrue(settle(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 40));
        // Rotating reveals the confirm control. Confirming puts the turned file's path under url.
        edit.findViewById(R.id.rl_rotation).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_confirm).getVisibility());
        edit.findViewById(R.id.rl_confirm).performClick();
        String turned = shadowOf(edit).getResultIntent().getStringExtra("url");
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, so the saved file's size is
        // checked without decoding its pixels.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(turned, size);
        assertEquals(20, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (10,10), with down time and event time both now. It is recycled after
        // dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String picture(String name) throws Exception {
        // 20x20 square by default.
        return picture(name, 20, 20);
    }

    private static String picture(String name, int width, int height) throws Exception {
        // Files go in the app's external files directory, and a repeated name overwrites the
        // earlier file. The absolute path returned is what the screens take as extras.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /** The image source panel's paint board: a stroke drawn and kept hands a picture back through the panel. */
    @Test
    public void aDrawingOnThePaintBoardComesBackAsAnImage() throws Exception {
        Activity panel = Robolectric.buildActivity(AddImageActivity.class).setup().get();
        panel.findViewById(R.id.but_addpaintboard).performClick();
        // The panel starts the board for a result. That intent builds the board here and later
        // carries the board's answer back to the panel.
        Intent start = shadowOf(panel).getNextStartedActivityForResult().intent;
        Activity board = Robolectric.buildActivity(PaintBoardActivity.class, start).setup().visible().get();
        // find returns the decor view itself, since the root is tested first. The loop then
        // descends through each group's last child to the innermost view, which is taken as the
        // drawing surface.
        View paper = find(board.getWindow().getDecorView(), View.class);
        while (paper instanceof ViewGroup) {
            paper = ((ViewGroup) paper).getChildAt(((ViewGroup) paper).getChildCount() - 1);
        }
        long now = SystemClock.uptimeMillis();
        // A down at (10,10), then a move to (60,60) 50 ms later, draws one stroke.
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 60, 0));
        // 完成 saves the drawing, and the file's path comes back as the first entry of images.
        text(board, "完成").performClick();
        Intent drawn = shadowOf(board).getResultIntent();
        String path = drawn.getStringArrayExtra("images")[0];
        assertTrue(new File(path).length() > 0);

        // The board's result is handed to the panel as the answer to its own request. The panel
        // then finishes with RESULT_OK and passes the same single path on.
        shadowOf(panel).receiveResult(start, Activity.RESULT_OK, drawn);
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        assertArrayEquals(new String[]{path}, shadowOf(panel).getResultIntent().getStringArrayExtra("images"));
    }

    /**
     * Breadth-first from the decor view for a TextView whose text equals the given one exactly.
     * Unlike the inherited find by text, hidden views are searched too, and no match fails the
     * test.
     */
    private static View text(Activity activity, String text) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    /**
     * Breadth-first, so the shallowest match wins and the root itself is tested first. Returns
     * null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
