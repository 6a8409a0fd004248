/*
 * Runs DispatchRunnable, which picks its action from an integer kind, against queues, live data,
 * toolbars, scroll and zoom controllers, list views and API work. Each case sets the fields the
 * kind reads, runs the runnable on the test thread and checks the state left behind. Idling the
 * main looper releases anything the action posted.
 */
package app.task;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.drawable.*;
import android.os.*;
import androidx.appcompat.widget.*;
import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import apiclient.*;
import autoscroll.AutoScroller;
import client.ApiClient;
import common.ResultCallback;
import concurrent.*;
import futures.CompleterFuture;
import handlers.HandlerExecutor;
import jobs.JobRunnable;
import recycler.FastScrollHelper;
import scanner.*;
import tasks.*;
import widget.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final List<Object> seen = new ArrayList<>();

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void queueDrainAndCallbacks() {
        SerialQueueExecutor executor = new SerialQueueExecutor();
        // The first task throws an exception. The drain must still run the second task, return the
        // executor to IDLE and record a run count of 1.
        executor.queue.add(() -> { throw new IllegalStateException(); });
        executor.queue.add(() -> seen.add("second"));
        new DispatchRunnable(executor, 5).run();
        assertEquals(QueueState.IDLE, executor.state);
        assertEquals(1, executor.runCount);
        LiveData live = new LiveData();
        // Kind 12 moves the pending value into the data and resets the pending slot to NOT_SET.
        live.mPendingData = "posted";
        new DispatchRunnable(live, 12).run();
        assertEquals("posted", live.mData);
        assertSame(LiveData.NOT_SET, live.mPendingData);
        new DispatchRunnable(new CancelDispatcher((CancelListener) () -> seen.add("canceled")), 16).run();
        Toolbar toolbar = new Toolbar();
        toolbar.mMenuView = new ActionMenuView();
        toolbar.mMenuView.mPresenter = new OverflowPresenter();
        // Kind 20 shows the toolbar's overflow menu through its menu view's presenter.
        new DispatchRunnable(toolbar, 20).run();
        assertTrue(toolbar.mMenuView.mPresenter.overflowShown);
        assertEquals(List.of("second", "canceled"), seen);
    }

    @Test
    public void drainLeavesQueueToRunningOwnerAndResetsOnError() {
        SerialQueueExecutor executor = new SerialQueueExecutor();
        executor.queue.add(() -> seen.add("task"));
        // With the executor already RUNNING, the drain leaves the queue to the owner already
        // running it and records no run.
        executor.state = QueueState.RUNNING;
        new DispatchRunnable(executor, 5).run();
        assertEquals(0, executor.runCount);
        executor.state = QueueState.IDLE;
        // An Error thrown by a task propagates out of the drain. The state is still reset to IDLE
        // and the remaining task stays queued for a later drain.
        executor.queue.addFirst(() -> { throw new AssertionError(); });
        assertThrows(AssertionError.class, () -> new DispatchRunnable(executor, 5).run());
        assertEquals(QueueState.IDLE, executor.state);
        assertEquals(1, executor.queue.size());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void fadeZoomResetAndHoverRefresh() {
        FastScrollHelper helper = new FastScrollHelper();
        // From state 2, kind 1 moves the helper to state 3 and starts the show/hide animation with
        // a 500 ms duration.
        helper.animationState = 2;
        new DispatchRunnable(helper, 1).run();
        assertEquals(3, helper.animationState);
        assertEquals(500L, helper.showHideAnimator.getDuration());
        assertTrue(helper.showHideAnimator.isStarted());
        AutoZoomController controller = new AutoZoomController();
        controller.state = 2;
        controller.resetFuture = new CompleterFuture();
        // Under the default settings the first run leaves the zoom at 2.0. With a threshold of 0,
        // the second run resets the zoom to 1.0 and records the auto-reset reason.
        controller.setZoom(2.0F, null, null);
        new DispatchRunnable(controller, 13).run();
        assertEquals(2.0F, controller.zoom, 0.0F);
        controller.settings.resetThreshold = 0L;
        new DispatchRunnable(controller, 13).run();
        assertEquals(ZoomReason.SCANNER_AUTO_ZOOM_AUTO_RESET, controller.reason);
        assertEquals(1.0F, controller.zoom, 0.0F);
        DropDownList list = new DropDownList(app());
        StateListDrawable background = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(1);
        background.addState(new int[] {android.R.attr.state_pressed}, pressed);
        list.setBackground(background);
        // An empty hover task lets setPressed run. setPressed alone does not make the pressed
        // layer current, but kind 19 then refreshes the drawable state so that it does.
        list.resolveHoverTask = () -> { };
        list.setPressed(true);
        assertNotSame(pressed, background.getCurrent());
        new DispatchRunnable(list, 19).run();
        assertSame(pressed, background.getCurrent());
    }

    @Test
    public void autoScrollRampsUntilTheListCannotScroll() {
        // Holds the scroll call count, the total distance scrolled and a flag deciding whether the
        // list can still scroll.
        int[] scrolled = {0, 0, 1};
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AutoScroller scroller = new AutoScroller(new DropDownList(activity) {
            @Override
            public boolean canScrollList(int direction) {
                return scrolled[2] == 1;
            }

            @Override
            public void scrollListBy(int y) {
                scrolled[0]++;
                scrolled[1] += y;
            }
        });
        // The list must be attached and laid out, by idling, before the scroller acts on it.
        activity.setContentView(scroller.targetView);
        idleMainLooper();
        scroller.scroller.targetVelocity = 2.0F;
        scroller.animating = scroller.needsReset = scroller.needsCancel = true;
        // The first frame only clears the reset and cancel flags and does not scroll.
        new DispatchRunnable(scroller, 21).run();
        assertFalse(scroller.needsReset || scroller.needsCancel);
        assertEquals(0, scrolled[1]);
        // Each run reposts itself for the next frame; the frames are run by hand here.
        android.os.SystemClock.sleep(100);
        // After the pause, the list has been scrolled more than once by a positive total distance.
        new DispatchRunnable(scroller, 21).run();
        assertTrue(scrolled[0] > 1 && scrolled[1] > 0);
        scrolled[2] = 0;
        // Once the list reports that it cannot scroll, the frame stops the animation.
        new DispatchRunnable(scroller, 21).run();
        assertFalse(scroller.animating);
    }

    @Test
    public void remainingKinds() {
        ApiClient client = new ApiClient();
        WorkHost host = new WorkHost(client, new HandlerExecutor(new Handler(Looper.getMainLooper())));
        // Kind 0 pauses the host and posts the resume to the main-looper executor, so the flag
        // clears only after idling.
        new DispatchRunnable(host, 0).run();
        assertTrue(host.paused);
        idleMainLooper();
        assertFalse(host.paused);
        Handler handler = new Handler(Looper.getMainLooper());
        CancellableTask task = new CancellableTask(() -> seen.add("late"));
        handler.postDelayed(task, 1000L);
        // Kind 4 removes the delayed task from the handler, so it still has not run after two
        // seconds of looper time.
        new DispatchRunnable(new ResultCallback(handler, task), 4).run();
        idleMainLooper(2, SECONDS);
        assertTrue(seen.isEmpty());
        // Kind 9 disconnects the client with a signed-out reason that names the client class.
        new DispatchRunnable((Object) new JobRunnable(new ApiConnection(client), 9), 9).run();
        assertEquals("client.ApiClient disconnecting because it was signed out.", client.disconnectReason);
    }
}
