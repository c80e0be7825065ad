package com.pelrelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.server.ReplacementServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the phone for the app under Robolectric: starts activities the way the system would, lets the
 * main looper and the network calls run, and finds, taps and types into the views on screen.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The last intent the app sent outside itself (a browser, maps, the share sheet, a store). */
    public Intent outside;
    private Object answeredPermissions;

    /** Launches the app's launcher activity with the launcher's intent. */
    public AppDriver launch(Class<? extends Activity> launcher) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        stack.add(Robolectric.buildActivity(launcher, intent).setup());
        return this;
    }

    /** Starts the app from its launcher and signs in on the sign-in screen, as a user would. */
    public AppDriver signIn(String email, String password) {
        launch(com.pelrelor.activity.SplashActivity.class);
        run(3000);
        type("etLoginEmail", email);
        type("etLoginPassword", password);
        click("btnLogin");
        settle();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for ms of app time and of real time, following the activities the app starts and finishes. */
    public void run(long ms) {
        run(ms, false);
    }

    /**
     * Lets the app's server calls finish: runs the looper for at least 500 ms of app time, then until the
     * replacement server has had no call for 400 ms (at most 10 s). Not for waits on the app's own clocks
     * (the splash's 2 s, Rx debounce, Glide): use run(ms) for those.
     */
    public void settle() {
        run(10_000, true);
    }

    private void run(long ms, boolean untilQuiet) {
        long end = SystemClock.uptimeMillis() + (untilQuiet ? 500 : ms);
        long wallEnd = System.currentTimeMillis() + ms + 200;
        ReplacementServer server = ReplacementServer.start();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (SystemClock.uptimeMillis() < end || (System.currentTimeMillis() < wallEnd && !(untilQuiet && server.quietFor(400))));
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(component == null ? "" : component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                outside = next; // other apps (browser, maps, share, settings) are not here
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, next).setup());
        }
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                removed = true;
            }
        }
        if (removed && !stack.isEmpty() && !current().hasWindowFocus()) {
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    /** The windows on screen, the top one last: the current activity's and those opened above it. */
    public List<View> windows() {
        List<View> all = allWindows();
        int from = all.indexOf(current().getWindow().getDecorView());
        return from < 0 ? all : all.subList(from, all.size());
    }

    @SuppressWarnings("unchecked")
    private static List<View> allWindows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) if (v.isShown()) shown.add(v);
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown view, top window first, whose id name or text is key. */
    public View find(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String key) {
        if (!v.isShown() || covered(v)) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps the view (or the nearest clickable parent) named by id or text. */
    public void click(String key) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view on screen: " + key);
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        if (target.isClickable()) target.performClick(); else touch(v);
        run(100);
    }

    /** Types into the text field with that id name, or sets a date picker to a day given as yyyy-MM-dd. */
    public void type(String id, String text) {
        View v = find(id);
        if (v instanceof DatePicker) {
            String[] day = text.split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
            run(100);
            return;
        }
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field on screen: " + id);
        v.requestFocus();
        ((EditText) v).setText(text);
        run(100);
    }

    /** The back key, on the top window. */
    public void back() {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(100);
    }

    /** The resumed activity, its fragments, the windows on top and every shown view with id and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity a = current();
        out.append("activity ").append(a == null ? "none" : a.getClass().getName()).append('\n');
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) out.append("fragment ").append(f.getClass().getName()).append('\n');
            }
        }
        for (View w : windows()) {
            out.append("window ").append(w.getClass().getSimpleName()).append('\n');
            dump(w, "  ", out);
        }
        if (outside != null) out.append("outside intent ").append(describe(outside)).append('\n');
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (!v.isShown() || covered(v)) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) out.append(" [checked]");
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }

    /** A picture of the windows on screen, each drawn where it stands. */
    public void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (View w : windows()) {
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A finger's tap at the middle of the view, through its window (for rows that read touches, not clicks). */
    public void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        run(100);
    }

    /** Taps a bottom tab of TabHostActivity: home, search, profile, settings (or 0 to 3). */
    public void tab(String name) {
        int index = Arrays.asList("home", "search", "profile", "settings").indexOf(name.toLowerCase());
        TabLayout tabs = current().findViewById(R.id.tabLayout);
        tabs.getTabAt(index < 0 ? Integer.parseInt(name) : index).view.performClick();
        settle();
    }

    /** Scrolls the list to its end as a finger's fling would, so its scroll listeners run, then lets the app load. */
    public void scroll(String id) {
        View v = find(id);
        if (v == null) throw new IllegalArgumentException("no view on screen: " + id);
        for (int i = 0; i < 100 && v.canScrollVertically(1); i++) {
            v.scrollBy(0, 100_000);
            run(20);
        }
        settle();
    }

    /** The keyboard's action key (search, done) on the text field. */
    public void enter(String id) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field on screen: " + id);
        ((EditText) v).onEditorAction(((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** Hands TabHostActivity a location fix as Play services' fused provider would: its listener, nothing more. */
    public void location(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() instanceof TabHostActivity) ((TabHostActivity) c.get()).onLocationChanged(fix);
        }
        run(100);
    }

    /** Answers the app's last permission request as the system's dialog would: allow or deny. */
    public void permission(boolean allow) {
        Activity a = current();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null || request == answeredPermissions) throw new IllegalStateException("no permission request waiting");
        answeredPermissions = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    private static String describe(Intent intent) {
        List<String> keys = new ArrayList<>(intent.getExtras() == null ? new ArrayList<>() : intent.getExtras().keySet());
        Collections.sort(keys);
        return "action=" + intent.getAction() + " data=" + intent.getDataString() + " extras=" + keys;
    }

    /** Whether a later sibling with an opaque background hides the whole view (a screen added over another one). */
    private static boolean covered(View v) {
        if (!(v.getParent() instanceof ViewGroup)) return false;
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
            View s = parent.getChildAt(i);
            if (s.getVisibility() == View.VISIBLE && s.getBackground() != null && s.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && s.getWidth() > 0 && s.getLeft() <= v.getLeft()
                    && s.getTop() <= v.getTop() && s.getRight() >= v.getRight() && s.getBottom() >= v.getBottom()) return true;
        }
        return false;
    }

    /** The texts of the shown text views with that id name, all windows, in screen order. */
    public List<String> texts(String id) {
        List<String> found = new ArrayList<>();
        for (View w : windows()) collect(w, id, found);
        return found;
    }

    private static void collect(View v, String id, List<String> found) {
        if (!v.isShown() || covered(v)) return;
        if (v instanceof TextView && id.equals(idName(v))) found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** Taps the view with this id in the row (or other group) that shows text, such as a row's button or icon. */
    public void clickNear(String text, String id) {
        View v = find(text);
        if (v == null) throw new IllegalArgumentException("no view on screen: " + text);
        View target = null;
        while (target == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            target = find(v, id);
        }
        if (target == null) throw new IllegalArgumentException("no " + id + " near " + text);
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        run(100);
    }

    /** Taps the n-th (from 1) shown view with this id name, top window first, in screen order: for icons without text. */
    public void clickNth(String id, int n) {
        List<View> windows = windows();
        List<View> found = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0 && found.size() < n; i--) collectViews(windows.get(i), id, found);
        if (found.size() < n) throw new IllegalArgumentException("no view number " + n + " with id " + id);
        View target = found.get(n - 1);
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        run(100);
    }

    private static void collectViews(View v, String id, List<View> found) {
        if (!v.isShown() || covered(v)) return;
        if (id.equals(idName(v))) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectViews(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** Installs another app on the phone, as its user would from the store, with one screen that opens geo: and web links. */
    public void install(String packageName) {
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(app);
        ComponentName screen = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(screen);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : new String[]{"geo", "http", "https"}) filter.addDataScheme(scheme);
        shadowOf(pm).addIntentFilterForActivity(screen, filter);
    }

    /** Taps the page that the pager (a ViewPager) with this id shows. */
    public void clickPage(String id) {
        View v = find(id);
        if (!(v instanceof androidx.viewpager.widget.ViewPager)) throw new IllegalArgumentException("no pager on screen: " + id);
        ViewGroup pager = (ViewGroup) v;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                run(100);
                return;
            }
        }
        throw new IllegalStateException("no page shown in " + id);
    }

    /** Taps the back arrow of the toolbar on top (the screen's own "up" button, not the back key). */
    public void up() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> toolbars = new ArrayList<>();
            collectToolbars(windows.get(i), toolbars);
            for (View v : toolbars) {
                androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) v;
                for (int c = 0; toolbar.getNavigationIcon() != null && c < toolbar.getChildCount(); c++) {
                    View child = toolbar.getChildAt(c);
                    if (child instanceof android.widget.ImageButton && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                        child.performClick();
                        run(100);
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("no toolbar with a back arrow on screen");
    }

    /** Chooses the item with this title from the menu of the toolbar on top (its action icons and its "more options" list). */
    public void menu(String title) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> toolbars = new ArrayList<>();
            collectToolbars(windows.get(i), toolbars);
            for (View v : toolbars) {
                android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) v).getMenu();
                for (int m = 0; m < menu.size(); m++) {
                    if (menu.getItem(m).isVisible() && title.contentEquals(menu.getItem(m).getTitle())) {
                        menu.performIdentifierAction(menu.getItem(m).getItemId(), 0);
                        run(100);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no menu item on screen: " + title);
    }

    private static void collectToolbars(View v, List<View> found) {
        if (!v.isShown() || covered(v)) return;
        if (v instanceof androidx.appcompat.widget.Toolbar) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectToolbars(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /**
     * The text that the row of the list whose view nameId reads name shows in the view id, the row
     * bound as the list binds it (also a row scrolled out of sight).
     */
    @SuppressWarnings("unchecked")
    public String rowText(String list, int nameId, String name, int id) {
        RecyclerView recycler = (RecyclerView) find(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView text = row.itemView.findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) return row.itemView.<TextView>findViewById(id).getText().toString();
        }
        throw new IllegalArgumentException(name + " is not in " + list);
    }

    /**
     * What a new process of the app starts with, where the JVM of the tests keeps the last test's:
     * no dialogs in the app's static fields (an earlier test's "showing" dialog would keep the app
     * from showing its next one), the Facebook SDK on this application, the one-time-code and
     * "contact us" flags down, and no map screen.
     */
    public static void newProcess() {
        for (Class<?> owner : new Class<?>[]{com.pelrelor.utils.AppUtils.class, com.pelrelor.baseapi.BaseActivity.class}) {
            for (Field f : owner.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && android.app.Dialog.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        try {
            // Facebook's SDK, started once per JVM, would keep an earlier test's application (and its preferences).
            Field context = com.facebook.FacebookSdk.class.getDeclaredField("applicationContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.pelrelor.utils.AppConstants.isDebugMode = false;
        com.pelrelor.utils.AppConstants.isTestMode = false;
        TabHostActivity.otpShown = false;
        com.pelrelor.activity.LoginActivity.otpShown = false;
        com.pelrelor.activity.RegistrationActivity.otpShown = false;
        com.pelrelor.activity.MapActivity.instance = null; // TabHostActivity hands every location fix to the last map
    }
}
