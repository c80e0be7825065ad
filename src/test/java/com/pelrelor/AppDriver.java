package com.pelrelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrelor.server.ReplacementServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the phone for the app under Robolectric: starts activities the way the system would, lets the
 * main looper and the network calls run, and finds, taps and types into the views on screen.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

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
            if (component == null) continue; // other apps (browser, maps, share) are not here
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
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
        if (!v.isShown()) return null;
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
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        run(100);
    }

    public void type(String id, String text) {
        View v = find(id);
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
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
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
}
