/*
 * Static helpers for the Robolectric tests. reset waits until no other thread runs app code. It
 * then nulls each manager's static instance, empties FotoAdStrategy's static strings and
 * listeners, and registers one Recorder on the default EventBus. types and logged read back what
 * the code posted or logged. setNetwork sets the shadow network, and await polls a condition while
 * draining the main Looper.
 */
package com.fenlebex.masterclean;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.duapps.ad.e;
import com.fenlebex.adbuttonlib.TAdButtonGroup;
import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.masterclean.ad.cache.BatteryAdLoader;
import com.fenlebex.masterclean.ad.cache.ChargeAdLoader;
import com.fenlebex.masterclean.ad.cache.CleanAdManager;
import com.fenlebex.masterclean.ad.cache.CleanerConfigManager;
import com.fenlebex.masterclean.ad.cache.CpuAdManager;
import com.fenlebex.masterclean.ad.cache.FloatAdManager;
import com.fenlebex.masterclean.ad.cache.LockViewAdManager;
import com.fenlebex.masterclean.ad.cache.PagerTwoAdManager;
import com.fenlebex.masterclean.ad.cache.RemindAdManager;
import com.fenlebex.masterclean.ad.cache.ToolsAdManager;
import com.fenlebex.masterclean.model.MessageEventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the app's singletons and the ad stand-in made new for each test, the
 * network state, the EventBus messages seen, and a wait for work on other threads.
 */
public class AdTestSupport {
    /**
     * One Recorder serves the whole JVM; reset registers it once and clears its list, so
     * subscriptions never pile up across tests.
     */
    public static final Recorder RECORDER = new Recorder();

    public static class Recorder {
        /**
         * A copy-on-write list, because EventBus delivers on the posting thread, which can be a
         * background thread while a test is iterating.
         */
        public final List<MessageEventBus> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEventBus event) {
            this.events.add(event);
        }
    }

    /**
     * True once no other thread runs the app's code, at work or waiting in a Looper of its own.
     */
    public static boolean settled() {
        // Scans every live thread's stack for a com.fenlebex frame; the calling thread is skipped,
        // since it is running this code too.
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && Arrays.stream(t.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.fenlebex")));
    }

    public static void reset() throws Exception {
        // Waits first, so work left by the previous test cannot touch the singletons after they
        // are replaced.
        await(AdTestSupport::settled);
        ShadowLog.clear();
        for (Class<?> singleton : new Class<?>[]{LockViewAdManager.class, CleanAdManager.class, CpuAdManager.class,
                BatteryAdLoader.class, ChargeAdLoader.class, FloatAdManager.class, PagerTwoAdManager.class,
                RemindAdManager.class, ToolsAdManager.class, CleanerConfigManager.class, TAdButtonGroup.class}) {
            // The next getInstance then builds a fresh object; each listed class needs a static
            // field named instance.
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ReflectionHelpers.setStaticField(FotoAdStrategy.class, "madBtnInfo", "");
        ReflectionHelpers.setStaticField(FotoAdStrategy.class, "madWallInfo", "");
        ((List<?>) ReflectionHelpers.getStaticField(FotoAdStrategy.class, "listeners")).clear();
        e.setFill(null, null, null, null, null);
        // baiduAdEnabled starts true in every test; a test that needs the other path sets it false
        // itself.
        PhoneCleanerApplication.baiduAdEnabled = true;
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(RECORDER)) {
            EventBus.getDefault().register(RECORDER);
        }
        RECORDER.events.clear();
    }

    public static void serve(String title) {
        // Every text field derives from title, so a test can recognise the ad it gets back.
        e.setFill(title, title + " body", "http://127.0.0.1:9/icon.png", "http://127.0.0.1:9/image.png", "Install");
    }

    public static void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // connected chooses both the detailed state and the connected flag, so false gives a
        // network of that type that reports itself disconnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    /**
     * The types of the messages seen under that receiveName, in order.
     */
    public static List<Integer> types(String receiveName) {
        List<Integer> types = new ArrayList<>();
        for (MessageEventBus event : RECORDER.events) {
            // The equals call runs on the argument, so events with a null receiveName are skipped
            // rather than throwing.
            if (receiveName.equals(event.receiveName)) {
                types.add(event.type);
            }
        }
        return types;
    }

    /**
     * How often AdStatistics logged that event with that value.
     */
    public static int logged(String event, String value) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStatistics")) {
            // A message counts when it starts with the event and a space and contains "=value"
            // anywhere; "LockViewAd_BD x=Event_Cache" counts for logged("LockViewAd_BD",
            // "Event_Cache").
            if (item.msg.startsWith(event + " ") && item.msg.contains("=" + value)) {
                ++count;
            }
        }
        return count;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 2000 times with 10 ms sleeps, about 20 seconds, and idles the main Looper
        // each pass so that callbacks posted by background work run.
        for (int i = 0; i < 2000 && !condition.call(); ++i) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more check after the loop, so a condition that turns true on the last pass still
        // succeeds.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
