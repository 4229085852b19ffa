package net.zalnemex.zhinengwei;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.zalnemex.stubserver.BackendServer;
import net.zalnemex.zhinengwei.utils.ConstUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: the backend stand-in on the port that R.string.apiaddr names, fresh state for each
 * test, and the steps a user takes (start a screen, follow the screen it starts, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final int PORT = 18431;
    protected static BackendServer server;

    private static FileLock portLock;
    /** The screens of this test that are not destroyed, checked after it by controlFaults. */
    private static final List<Activity> screens = new ArrayList<>();

    /** A fresh stand-in for each test; the port is taken in turn by test runs of other builds on this machine. */
    @Before
    public void startServer() throws Exception {
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "znw-backend-" + PORT + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        server = BackendServer.start(PORT);
        toastsSeen = 0;
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.add(a); }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        // Each test is a fresh start of the app: the process-wide fields of ConstUtil start over too.
        ConstUtil.XIAOXITYPE = "";
        ConstUtil.XIAOXITAG = "";
        ConstUtil.QIANDAO = false;
        // FileProvider keeps each authority's roots in a static cache, and each test has folders of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() throws Exception {
        try {
            // Runs what the test left posted (ButterKnife enables clicks again in a post, for every later test too).
            ShadowLooper.idleMainLooper();
            StringBuilder faults = new StringBuilder();
            for (Activity a : screens) {
                faults.append(controlFaults(a));
            }
            assertTrue(faults.toString(), faults.length() == 0);
        } finally {
            server.stop();
            portLock.channel().close();
        }
    }

    /**
     * Lays a's screen out at the host's default size and names each shown view with a click listener that has no
     * size, shows neither text nor an image or lies outside the screen where nothing scrolls, and each list with rows
     * that has no height; "" when there is none.
     */
    public static String controlFaults(Activity a) {
        View decor = a.getWindow().getDecorView();
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, m.widthPixels, m.heightPixels);
        Set<String> faults = new LinkedHashSet<>();
        findFaults(decor, faults);
        return faults.isEmpty() ? "" : a.getClass().getSimpleName() + ": " + faults + "\n";
    }

    private static void findFaults(View v, Set<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() != View.NO_ID && (v.getId() & 0xff000000) != 0
                ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        if (v.hasOnClickListeners()) {
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " has no size");
            } else if (!shows(v)) {
                faults.add(name + " shows nothing");
            } else if (!inReach(v)) {
                faults.add(name + " is off the screen");
            }
        }
        int rows = v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
                ? ((AdapterView<?>) v).getAdapter().getCount()
                : v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                        ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
        if (rows > 0 && (v.getHeight() == 0 || ((ViewGroup) v).getChildCount() == 0)) {
            faults.add(name + " shows none of its " + rows + " rows");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findFaults(((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    /** A word, a hint, or an image: in v itself or in a shown view inside it. */
    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence hint = t.getHint();
            if (t.getText().length() > 0 || hint != null && hint.length() > 0) {
                return true;
            }
            for (Object d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** False when a parent that does not scroll (nor has room to) cuts v off entirely. */
    private static boolean inReach(View v) {
        int left = 0;
        int top = 0;
        int right = v.getWidth();
        int bottom = v.getHeight();
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup p = (ViewGroup) c.getParent();
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager || p.canScrollHorizontally(1)) {
                return true;
            }
            int dx = c.getLeft() - p.getScrollX();
            int dy = c.getTop() - p.getScrollY();
            left += dx;
            right += dx;
            top += dy;
            bottom += dy;
            if (right <= 0 || bottom <= 0 || left >= p.getWidth() || top >= p.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until cond holds (AsyncTasks and timers run on real threads), at most 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waitUntil with the main looper's clock moving 100 ms a step (lists start their refresh with postDelayed). */
    public static void settle(BooleanSupplier cond) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return cond.getAsBoolean();
        });
    }

    /** Waits for an AlertDialog on screen (not the progress dialog that a request shows) and returns it. */
    public static AlertDialog waitForDialog() {
        AlertDialog[] d = new AlertDialog[1];
        waitUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
                && !(d[0] instanceof ProgressDialog));
        return d[0];
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the screen that a started by startActivity and starts it the way Android would. */
    public static Activity follow(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return startIntent(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity startIntent(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int toastsSeen;

    /** Waits for a toast shown since the last one waited for, with this text. */
    public static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.shownToastCount() > toastsSeen && text.equals(lastToast()));
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** The text of each visible TextView (buttons and fields too) under v, one a line. */
    public static String screenText(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
