package com.pelrelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrelor.activity.TabHostActivity;
import com.pelrelor.server.ReplacementServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    private final List<Activity> stopped = new ArrayList<>();
    private Object answeredPermissions;
    /** The intents the app sent to other apps (a browser, maps, the share sheet, a store), which do not run here. */
    private final List<Intent> outside = new ArrayList<>();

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
            finishPageLoads();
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
                outside.add(next); // other apps (browser, maps, share, store, settings) are not here
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            if (!stack.isEmpty() && !current().isFinishing()) stopped.add(stack.get(stack.size() - 1).pause().stop().get());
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
        if (removed && !stack.isEmpty() && stopped.remove(current())) { // a resumed one is not resumed again
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    /** The windows on screen, the top one last: the current activity's and those opened above it. */
    public List<View> windows() {
        List<View> all = allWindows();
        int from = all.indexOf(current().getWindow().getDecorView());
        if (from < 0) return all;
        List<View> shown = new ArrayList<>(all.subList(from, all.size()));
        // A re-created activity shows its restored sheets before its own window, which they are above.
        for (View w : all.subList(0, from)) if (activityOf(w.getContext()) == current()) shown.add(1, w);
        return shown;
    }

    private static Activity activityOf(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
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
        if (v.getParent() instanceof AdapterView) chooseRow(v); // a row of a drop-down or a dialog's list
        else if (target.isClickable()) target.performClick(); else touch(v);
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
        if (top == current().getWindow().getDecorView() || !windows().contains(top)) return;
        // A dialog that did not take the key from its view (some track it from ACTION_DOWN through
        // the window): the key again through the window's ViewRootImpl, as the system delivers it.
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(top);
            java.lang.reflect.Method dispatch = root.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class);
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run(20);
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        if (lastOutsideIntent() != null) out.append("outside intent ").append(describe(lastOutsideIntent())).append('\n');
        if (webView() != null) webActions().forEach((label, action) -> out.append("page action \"").append(label).append("\": ").append(action).append('\n'));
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
            if (v instanceof WebView) out.append(" url ").append(shadowOf((WebView) v).getLastLoadedUrl());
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

    // ---- web pages: the part of the WebView engine, which does not run here ----

    private final Map<WebView, Boolean> engines = new WeakHashMap<>();

    /** Does the engine's part for a WebView that appeared: its page loads, and later loads report too. */
    private void finishPageLoads() {
        for (View w : allWindows()) {
            WebView view = findWebView(w);
            if (view != null && !engines.containsKey(view)) {
                engines.put(view, true);
                shadowOf(view).performSuccessfulPageLoadClientCallbacks();
                WebViewClient client = shadowOf(view).getWebViewClient();
                String url = shadowOf(view).getLastLoadedUrl();
                if (client != null && url != null) {
                    client.onPageStarted(view, url, null);
                    client.onPageFinished(view, url);
                }
            }
        }
    }

    private static WebView findWebView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The WebView shown in the top window that has one, or null. */
    public WebView webView() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            WebView view = findWebView(windows.get(i));
            if (view != null) return view;
        }
        return null;
    }

    /** The page on screen goes to url, as when the user follows a link: the app's WebViewClient decides, else the page loads. */
    public void web(String url) {
        WebView view = webView();
        if (view == null) throw new IllegalStateException("no web page on screen");
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
        run(100);
    }

    /** The page's script calls JSBridge.showMessageInNative(url), the bridge the app gave the page. */
    public void js(String url) {
        WebView view = webView();
        Object bridge = view == null ? null : shadowOf(view).getJavascriptInterface("JSBridge");
        if (bridge == null) throw new IllegalStateException("no page with a JSBridge on screen");
        try {
            java.lang.reflect.Method method = bridge.getClass().getMethod("showMessageInNative", String.class);
            method.setAccessible(true);
            method.invoke(bridge, url);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /** The system re-creates the activity on screen, as after a rotation: its fragments and sheets come back from its saved state. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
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

    /**
     * Answers the app's permission request as the system's dialog would, allow or deny: the request
     * in progress (the last permission dialog the app opened; the framework answers a request made
     * while one is in progress at once, with nothing). The answer comes back through the
     * activity's result path for that request, which ends the request in progress and reaches the
     * activity's or fragment's handler.
     */
    public void permission(boolean allow) {
        Intent dialog = null;
        for (Intent sent : outside) if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(sent.getAction())) dialog = sent;
        if (dialog == null || dialog == answeredPermissions) throw new IllegalStateException("no permission request waiting");
        answeredPermissions = dialog;
        String[] permissions = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(current()).receiveResult(dialog, Activity.RESULT_OK, answer);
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
    /** What the replacement server's page on screen offers, by label: its buttons' script messages ("js URL") and its links ("web URL"). */
    public Map<String, String> webActions() {
        Map<String, String> actions = new LinkedHashMap<>();
        String url = shadowOf(webView()).getLastLoadedUrl();
        if (url == null || !url.startsWith(ReplacementServer.BASE_URL)) return actions; // only this machine's pages are fetched
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return actions;
        }
        Matcher m = Pattern.compile("<button onclick=\"JSBridge.showMessageInNative\\('(.*?)'\\)\">(.*?)</button>|<a href=\"(.*?)\">(.*?)</a>").matcher(html);
        while (m.find()) {
            if (m.group(1) != null) actions.put(unescape(m.group(2)), "js " + unescape(m.group(1)));
            else actions.put(unescape(m.group(4)), "web " + unescape(m.group(3)));
        }
        return actions;
    }

    /** Takes the action of the page on screen that has this label. */
    public void webAction(String label) {
        String action = webActions().get(label);
        if (action == null) throw new IllegalArgumentException("the page offers no " + label);
        if (action.startsWith("js ")) js(action.substring(3));
        else web(action.substring(4));
    }

    private static String unescape(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    // ---- lists: rows, their buttons, swipes ----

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

    /** Taps the item at this position of the list with this id. */
    public void clickItem(String listId, int position) {
        View list = find(listId);
        if (!(list instanceof ViewGroup) || ((ViewGroup) list).getChildCount() <= position) throw new IllegalArgumentException("no item " + position + " in " + listId);
        ((ViewGroup) list).getChildAt(position).performClick();
        run(100);
    }

    /** Swipes the list row that shows text to the left, as a finger would, letting the list redraw as it moves. */
    public void swipeLeft(String text) {
        View row = find(text);
        if (row == null) throw new IllegalArgumentException("no view on screen: " + text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        float x = at[0] + row.getWidth() * 0.9f;
        View root = row.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, android.view.MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(root, down, android.view.MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.06f, y);
        touch(root, down, android.view.MotionEvent.ACTION_UP, x - row.getWidth() * 0.6f, y);
        run(500);
        redraw(root);
    }

    /** Taps the screen inside the place of the view (or list row) named by key, at fractions of its width and height: for what is drawn there, not a view. */
    public void tapAt(String key, float fx, float fy) {
        View v = find(key);
        if (v == null) throw new IllegalArgumentException("no view on screen: " + key);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) && v.getParent() instanceof View) v = (View) v.getParent();
        int[] at = new int[2];
        ((View) v.getParent()).getLocationInWindow(at); // where the row stands, whether or not it is swiped aside
        at[0] += v.getLeft();
        at[1] += v.getTop();
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, android.view.MotionEvent.ACTION_DOWN, at[0] + v.getWidth() * fx, at[1] + v.getHeight() * fy);
        touch(root, down, android.view.MotionEvent.ACTION_UP, at[0] + v.getWidth() * fx, at[1] + v.getHeight() * fy);
        run(100);
    }

    private void touch(View root, long down, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        redraw(root);
    }

    /** Draws the window once, as the screen would after a change (lists draw their swiped rows then). */
    private static void redraw(View root) {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The intents the app sent to other apps (the browser, the store...), which do not run here; the last one, or null. */
    public Intent lastOutsideIntent() {
        return outside.isEmpty() ? null : outside.get(outside.size() - 1);
    }

    /**
     * Plays the camera or the gallery app for the app's pending picture request: answers it with the
     * picture in file, as the camera (a thumbnail in the "data" extra) or the gallery (a content uri
     * the app reads through its ContentResolver) would, through the activity result.
     */
    public void photo(String file) {
        Activity a = current();
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            String action = r.intent.getAction();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_PICK.equals(action)
                    || Intent.ACTION_GET_CONTENT.equals(action)) request = r;
        }
        if (request == null) throw new IllegalStateException("the app is not asking for a picture");
        if (!new File(file).isFile()) throw new IllegalArgumentException("no picture file: " + file);
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            byte[] picture;
            try {
                picture = java.nio.file.Files.readAllBytes(new File(file).toPath());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            result.putExtra("data", BitmapFactory.decodeByteArray(picture, 0, picture.length));
        } else {
            Uri uri = Uri.parse("content://media/external/images/media/" + Math.abs(file.hashCode()));
            shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            result.setData(uri);
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        run(100);
    }

    /** Closes the app: destroys its activities, newest first, so that what they registered is released. */
    public void quit() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Taps a row of a list (a spinner's drop-down, a dialog's choices) as the list reports it. */
    private static void chooseRow(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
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
    public String rowText(String list, int nameId, String name, int id) {
        return rowView(list, nameId, name, id).<TextView>findViewById(id).getText().toString();
    }

    /**
     * What a new process of the app starts with, where the JVM of the tests keeps the last test's:
     * no dialogs in the app's static fields (an earlier test's "showing" dialog would keep the app
     * from showing its next one), the Facebook SDK on this application, no filter, no location, no map
     * screen, and the one-time-code and "contact us" flags down.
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
        com.pelrelor.utils.AppConstants.pendingFilter = new com.pelrelor.model.SelectedFilter();
        com.pelrelor.utils.AppConstants.selectedFilter = new com.pelrelor.model.SelectedFilter();
        com.pelrelor.utils.AppConstants.filterInsurances.clear();
        com.pelrelor.utils.AppConfig.currentLatitude = "";
        com.pelrelor.utils.AppConfig.currentLongitude = "";
        com.pelrelor.utils.AppConstants.isDebugMode = false;
        com.pelrelor.utils.AppConstants.isTestMode = false;
        TabHostActivity.otpShown = false;
        com.pelrelor.activity.LoginActivity.otpShown = false;
        com.pelrelor.activity.RegistrationActivity.otpShown = false;
        com.pelrelor.activity.MapActivity.instance = null; // TabHostActivity hands every location fix to the last map
        try {
            // The local broadcasts' singleton would keep an earlier test's screens registered for "notificationReceived".
            Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // The snackbars' one would keep an earlier test's snackbar as shown, so that the next waits behind it.
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        installHomeScreen();
    }

    // ---- the hosts of pushes, notifications and links (FCM, the system tray, Firebase Dynamic Links, the home screen) ----

    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** A home screen on the phone that shows app badges: it takes the badge broadcasts that ShortcutBadger sends. */
    public static void installHomeScreen() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.PackageInfo launcher = new android.content.pm.PackageInfo();
        launcher.packageName = "com.android.launcher3";
        launcher.applicationInfo = new android.content.pm.ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        shadowOf(pm).installPackage(launcher);
        ComponentName badges = new ComponentName(launcher.packageName, launcher.packageName + ".BadgeReceiver");
        shadowOf(pm).addReceiverIfNotPresent(badges);
        shadowOf(pm).addIntentFilterForReceiver(badges, new android.content.IntentFilter(BADGE_COUNT_UPDATE));
    }

    /** The count the home screen last got for the app's icon, or -1 when it got none. */
    public int launcherBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE_COUNT_UPDATE.equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        }
        return -1;
    }

    /** Hands the app's messaging service a push with this data, as FCM delivers one (onMessageReceived). */
    public void push(Map<String, String> data) {
        android.os.Bundle message = new android.os.Bundle();
        message.putString("from", RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId));
        message.putString("google.message_id", "0:" + System.nanoTime());
        data.forEach(message::putString);
        Robolectric.setupService(com.pelrelor.fcm.FirebaseMessagingService.class).onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        run(100);
    }

    /** Hands the app's messaging service a new push token, as FCM does when it issues or renews one (onNewToken). */
    public void newToken(String token) {
        Robolectric.setupService(com.pelrelor.fcm.FirebaseMessagingService.class).onNewToken(token);
        run(100);
    }

    /** The newest notification the app posted, or null. */
    public android.service.notification.StatusBarNotification newestNotification() {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification n : shadowOf(manager).getActiveNotifications()) {
            if (newest == null || n.getNotification().when >= newest.getNotification().when) newest = n;
        }
        return newest;
    }

    /** What the tray and the home screen show: the newest notification, its channel, and the app's badge. */
    public String tray() {
        android.service.notification.StatusBarNotification n = newestNotification();
        String shown = n == null ? "no notification" : "notification on " + n.getNotification().getChannelId() + ": \""
                + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"";
        return shown + ", launcher badge " + launcherBadge();
    }

    /**
     * Taps the newest notification the app posted, as the system tray does: sends its content intent
     * (and takes an auto-cancel one away). An activity of the intent that is running gets it as a new
     * intent when the intent says CLEAR_TOP and SINGLE_TOP, after the activities above it finish.
     */
    public void tapNotification() {
        android.service.notification.StatusBarNotification n = newestNotification();
        if (n == null) throw new IllegalStateException("the app has posted no notification");
        if ((n.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class).cancel(n.getTag(), n.getId());
        }
        try {
            n.getNotification().contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        int clearTopSingleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (int i = stack.size() - 1; next != null && (next.getFlags() & clearTopSingleTop) == clearTopSingleTop && i >= 0; i--) {
            Activity running = stack.get(i).get();
            if (next.getComponent() != null && running.getClass().getName().equals(next.getComponent().getClassName()) && !running.isFinishing()) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                for (int above = stack.size() - 1; above > i; above--) stack.get(above).get().finish();
                follow();
                stack.get(i).newIntent(next);
                break;
            }
        }
        run(100);
    }

    /**
     * Opens a dynamic link as a tap on it would: SplashActivity starts with the link's VIEW intent, and
     * the link resolved in the extra where the Firebase Dynamic Links library reads it
     * (FirebaseDynamicLinks.getDynamicLink(intent) answers it).
     */
    public void link(String url) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Uri shortLink = Uri.parse("https://" + app.getString(R.string.dynamic_link_host) + "/?link=" + Uri.encode(url));
        Intent intent = new Intent(Intent.ACTION_VIEW, shortLink).addCategory(Intent.CATEGORY_BROWSABLE)
                .setClassName(app, com.pelrelor.activity.SplashActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
                new com.google.firebase.dynamiclinks.internal.DynamicLinkData(shortLink.toString(), url, 0, System.currentTimeMillis(), null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        app.startActivity(intent);
        run(100);
    }

    /** Chooses the n-th item (from 0) of the spinner with this id name, as a tap on its drop-down's row would. */
    public void select(String id, int n) {
        View v = find(id);
        if (!(v instanceof android.widget.Spinner)) throw new IllegalArgumentException("no spinner on screen: " + id);
        ((android.widget.Spinner) v).setSelection(n);
        run(100);
    }

    /** The view id of the row of the list whose view nameId reads name, the row bound as the list binds it (also one out of sight). */
    public View rowView(String list, int nameId, String name, int id) {
        for (View row : boundRows(list)) {
            TextView text = row.findViewById(nameId);
            if (text != null && name.contentEquals(text.getText())) return row.findViewById(id);
        }
        throw new IllegalArgumentException(name + " is not in " + list);
    }

    /** The texts of the view id in every row of the list, bound as the list binds them, in the list's order. */
    public List<String> rowTexts(String list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : boundRows(list)) {
            TextView text = row.findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Every row of the list, each bound as the list binds it, in the list's order. */
    @SuppressWarnings("unchecked")
    public List<View> boundRows(String list) {
        RecyclerView recycler = (RecyclerView) find(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycler.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** The screen (fragment) that the current activity shows in its frameContainer. */
    public Fragment shown() {
        return ((FragmentActivity) current()).getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The text of the view with that id name or text, or null when none is on screen. */
    public String text(String key) {
        View v = find(key);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** How many items the list with that id name holds. */
    public int items(String list) {
        return ((RecyclerView) find(list)).getAdapter().getItemCount();
    }

    /** Opens what the Search tab suggests under NAME once TYPED is typed, as a user taps a suggestion. */
    public void openSuggestion(String typed, String name) {
        tab("search");
        type("edtglobalSearch", typed);
        run(500);
        settle();
        click(name);
        settle();
    }
}
