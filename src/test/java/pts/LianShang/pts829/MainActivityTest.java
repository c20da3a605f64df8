/*
 * Drives MainActivity under Robolectric to check the bottom bar, tab switching, the back-key exit
 * dialog and the manifest's permissions. start builds and resumes the activity and idles the main
 * looper, tap clicks a view the same way, and assertSelected checks that exactly one slot shows
 * its selected button. Tests that change MainActivity.list_btns alter static state that is read at
 * start, so they assign it before calling start.
 */
package pts.LianShang.pts829;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import pts.LianShang.control.SaveInfoService;
import pts.LianShang.data.ButtonBean;
import pts.LianShang.fragment.HomeFragment;
import pts.LianShang.fragment.MemberFragment;
import pts.LianShang.fragment.MoreFragment;
import pts.LianShang.fragment.ShopFragment;
import pts.LianShang.fragment.TypeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parallel ids: NORMAL[i] and SELECTED[i] are the two buttons of slot i, five slots in all.
     */
    static final int[] NORMAL = {R.id.btn_main_a1, R.id.btn_main_a2, R.id.btn_main_a3, R.id.btn_main_a4, R.id.btn_main_a5};
    static final int[] SELECTED = {R.id.btn_main_b1, R.id.btn_main_b2, R.id.btn_main_b3, R.id.btn_main_b4, R.id.btn_main_b5};

    static MainActivity start() {
        // setup runs create, start and resume, so views and fragments exist on return.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted to the main thread, such as pending fragment transactions,
        // before any assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertSelected(MainActivity activity, int index) {
        for (int i = 0; i < NORMAL.length; i++) {
            // For index 2, slots 0, 1, 3 and 4 show the normal button and hide the selected one,
            // and slot 2 is the reverse.
            assertEquals(i == index ? View.GONE : View.VISIBLE, activity.findViewById(NORMAL[i]).getVisibility());
            assertEquals(i == index ? View.VISIBLE : View.GONE, activity.findViewById(SELECTED[i]).getVisibility());
        }
    }

    @Test
    public void startShowsTheTabsFromTheLauncherAndSelectsHome() {
        MainActivity activity = start();
        String[] names = activity.getResources().getStringArray(R.array.tab_names);
        int theme = Color.parseColor(activity.getString(R.string.theme_color));
        for (int i = 0; i < NORMAL.length; i++) {
            Button normal = activity.findViewById(NORMAL[i]);
            Button selected = activity.findViewById(SELECTED[i]);
            assertEquals(names[i], normal.getText().toString());
            assertEquals(names[i], selected.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each button must carry an
            // icon above its text.
            assertNotNull(normal.getCompoundDrawables()[1]);
            assertNotNull(selected.getCompoundDrawables()[1]);
            assertEquals(theme, selected.getCurrentTextColor());
        }
        assertSelected(activity, 0);
        // The divider line under the bar is painted with the same theme colour as the selected
        // text.
        assertEquals(theme, ((ColorDrawable) activity.findViewById(R.id.view_line).getBackground()).getColor());
        TextView title = activity.findViewById(R.id.text_home_title);
        // isShown requires the view and all its ancestors to be visible, so the home fragment is
        // really on screen.
        assertTrue(title.isShown());
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
    }

    @Test
    public void withoutBarDataTheBarKeepsItsDefaults() {
        // The runner has already run the application's onCreate for this test, so this null is
        // what MainActivity reads at start.
        MainActivity.list_btns = null;
        MainActivity activity = start();
        for (int i = 0; i < NORMAL.length; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(NORMAL[i]).getVisibility());
            assertEquals(View.GONE, activity.findViewById(SELECTED[i]).getVisibility());
        }
        tap(activity, R.id.btn_main_a2);
        // With no bar data no tab maps to a fragment, so tapping leaves the content frame empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_content));
    }

    @Test
    public void fewerTabsThanSlotsHidesTheRest() {
        MainActivity.list_btns = new ArrayList<ButtonBean>(Arrays.asList(
                new ButtonBean("A", "home"), new ButtonBean("B", "more"), new ButtonBean("C", "user")));
        MainActivity activity = start();
        for (int i = 0; i < NORMAL.length; i++) {
            // Visibility is checked on each button's parent, the slot holding both buttons; three
            // beans keep slots 0 to 2 and hide slots 3 and 4.
            View slot = (View) activity.findViewById(NORMAL[i]).getParent();
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, slot.getVisibility());
        }
        tap(activity, R.id.btn_main_a2);
        // The second bean's type is more, so the fragment follows the tab's type, not its slot
        // position.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_content) instanceof MoreFragment);
        assertSelected(activity, 1);
    }

    @Test
    public void tappingATabShowsItsFragmentAndKeepsTheOthers() {
        MainActivity activity = start();
        View home = activity.findViewById(R.id.text_home_title);
        Class<?>[] fragments = {HomeFragment.class, TypeFragment.class, ShopFragment.class, MemberFragment.class, MoreFragment.class};
        // Starts at 1 because home is already selected after start.
        for (int i = 1; i < NORMAL.length; i++) {
            tap(activity, NORMAL[i]);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_content);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.getView().isShown());
            assertFalse(home.isShown());
            assertSelected(activity, i);
        }
        tap(activity, R.id.btn_main_a1);
        // assertSame proves the home view was kept rather than recreated, so switching tabs hides
        // fragments instead of replacing them.
        assertSame(home, activity.findViewById(R.id.text_home_title));
        assertTrue(home.isShown());
        assertSelected(activity, 0);
    }

    @Test
    public void backAsksBeforeExitingAndConfirmClearsTheToken() {
        MainActivity activity = start();
        new SaveInfoService(activity).saveData("token", "abc");
        // An ACTION_UP back key is what opens the exit dialog.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // The negative button only closes the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns the exit into a
        // SecurityException; checkPermission allows every other check, including putting back the
        // old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Reached only if confirming never called System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // Confirming overwrites the token with an empty string rather than removing it, so the
        // read gives "" and not the null default.
        assertEquals("", activity.getSharedPreferences(SaveInfoService.PREFS_NAME, Context.MODE_PRIVATE).getString("token", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manifestDeclaresAndUsesTheJPushPermission() throws Exception {
        MainActivity activity = start();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        // The app both requests the push-message permission and declares it, as the first of its
        // own permissions.
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
        assertEquals(Manifest.permission.JPUSH_MESSAGE, info.permissions[0].name);
    }
}
