/*
 * Holds one target object and an integer kind, and on run() performs the single action that kind
 * selects on that target. The actions include posting or cancelling work, resuming or
 * disconnecting an API connection, flushing a LiveData pending value, driving list auto-scroll and
 * row animations, clearing push notifications and replaying unreported push logs. run() casts the
 * target to the type its case expects, so a target of the wrong type for its kind fails with a
 * ClassCastException. Kind 5 hands off to drainQueue, which runs a serial executor's queued tasks
 * one by one, holding the queue lock only between tasks.
 */
package app.task;

import common.Casts;
import common.ResultCallback;

import recycler.DefaultRowAnimator;
import recycler.FastScrollHelper;
import recycler.RowAnimator;

import refs.ClearableRefs;

import apiclient.ApiConnection;
import apiclient.ApiManager;
import apiclient.ApiRequest;
import apiclient.SignInHandler;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import scanner.AutoZoomController;
import scanner.ZoomReason;

import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import widget.DropDownList;
import widget.OverflowPresenter;

import views.ViewSupport;

import client.ApiClient;

import status.ConnectionStatus;

import concurrent.CancellableTask;
import concurrent.LogUtil;
import concurrent.QueueState;
import concurrent.SerialQueueExecutor;

import handlers.HandlerExecutor;

import jobs.JobRunnable;

import futures.CompleterFuture;

import stats.PushStats;

import agoo.NotifyReporter;
import agoo.PushFactory;

import push.service.CloudPushServiceHelper;
import push.service.CloudPushServiceImpl;

import notification.NotificationRegistry;

import tasks.CancelDispatcher;
import tasks.CancelListener;

import store.MessageStore;

import message.PushMessage;

import autoscroll.AutoScroller;
import autoscroll.RampScroller;

import utdid.ResetChecker;
import utdid.UtdidProvider;

/**
 * Immutable once built: both fields are final, so the same instance can be posted repeatedly, as
 * the auto-scroll case does with itself.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(); a value with no case of its own falls to the default branch,
     * which always throws.
     */
    public final int kind ;

    /**
     * Receiver of the action; the type it must have is decided by kind, not checked at
     * construction.
     */
    public final Object target ;

    /**
     * Fixes kind 11 and keeps only the request as target; the manager argument is not stored.
     */
    public DispatchRunnable ( ApiManager manager , ApiRequest request )
    {
        this.kind = 11 ;
        this.target = request ;
    }

    public DispatchRunnable ( Object target , int kind )
    {
        this.kind = kind ;
        this.target = target ;
    }

    /**
     * Stores the job as target with kind 17 whatever kind is passed; the kind parameter is not
     * read.
     */
    public DispatchRunnable ( JobRunnable job , int kind )
    {
        this.kind = 17 ;
        this.target = job ;
    }

    @Override
    public final void run ( )
    {
        switch ( kind ) {
        case 22:
            try {
                // Blocks the running thread for three seconds first; if interrupted, the interrupt
                // flag is restored and the reset check still runs at once instead of returning.
                Thread.sleep(3000L);
            } catch ( InterruptedException interrupted ) {
                Thread.currentThread ( ).interrupt ( );
            }

            // Any Throwable from building or running the checker is logged and swallowed, so this
            // case never passes a failure to whoever runs it.
            try {
                (new ResetChecker((Context)this.target, UtdidProvider.config)).triggerResetCheck();
                return;
            } catch (Throwable error) {
                UtdidProvider.LOG.error("triggerResetCheck failed", error);
                return;
            }
        case 20: {
            // Opens the overflow menu only when both the menu view and its presenter already
            // exist; otherwise the case quietly does nothing.
            ActionMenuView menuView = ( ( Toolbar ) this.target ).mMenuView ;
            if ( menuView != null ) {
                OverflowPresenter presenter = menuView.mPresenter ;
                if ( presenter != null ) {
                    presenter.showOverflowMenu ( ) ;
                    return;
                }
            }
            return;
        }
        case 15: {
            CloudPushServiceHelper helper = ( ( CloudPushServiceImpl ) this.target ).helper ;
            helper.getClass();

            NotificationRegistry instance = NotificationRegistry.getInstance();
            Context context = helper.context;
            instance.getClass();

            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            Map.Entry entry;
            // Cancels tracked notifications from the end of the shared id list backwards, removing
            // each id only after its cancel call returns, until the list is empty.
            while (!NotificationRegistry.notificationIds.isEmpty()) {
                ArrayList ids = NotificationRegistry.notificationIds;
                notificationManager.cancel(((Integer)ids.get(ids.size() - 1)).intValue());
                ids = NotificationRegistry.notificationIds;
                ids.remove(ids.size() - 1);
            }
            ConcurrentHashMap groupedMessages = NotificationRegistry.groupedMessages;

            Iterator iterator;
            // Empties each grouped message list before clearing the map, so any other holder of
            // one of those lists also sees it emptied; an exception here ends the case silently.
            if (!groupedMessages.isEmpty()) {
                try {
                    iterator = groupedMessages.entrySet().iterator();

                    while (iterator.hasNext()) {
                        entry = (Map.Entry)iterator.next();
                        List list = (List)entry.getValue();
                        if (list != null) {
                            list.clear();
                        }
                    }

                    groupedMessages.clear();
                } catch (Exception e) {
                    return;
                }
            }

            return;
        }
        case 19:
            ( ( DropDownList ) this.target ).resolveHoverTask = null ;
            ( ( DropDownList ) this.target ).drawableStateChanged ( ) ;
            return;
        case 21: {
            AutoScroller autoScroller = ( AutoScroller ) this.target ;
            DropDownList targetView = autoScroller.targetView ;
            RampScroller scroller = autoScroller.scroller ;
            int scrollBy ;
            // Frames run only while animating is true; each frame re-posts this runnable, so
            // setting animating to false is what ends the loop.
            if ( autoScroller.animating ) {
                // On the first frame after a restart request the ramp begins again: start time and
                // delta base become now, and stopTime -1 means no stop has been asked for yet.
                if ( autoScroller.needsReset ) {
                    autoScroller.needsReset = false ;
                    scroller.startTime = AnimationUtils.currentAnimationTimeMillis ( ) ;
                    scroller.stopTime = -1L ;
                    scroller.deltaTime = scroller.startTime ;
                    scroller.stopValue = 0.5F ;
                }

                // Keeps scrolling while no stop is set (stopTime <= 0) or while inside the
                // ramp-down window after it; with stopTime 1000 and rampDownDuration 500, frames
                // continue up to time 1500.
                if ( scroller.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis ( ) <= scroller.stopTime + ( long ) scroller.rampDownDuration ) {
                    if ( autoScroller.shouldAnimate ( ) ) {
                        // Sent only once per run. ACTION_CANCEL ends the list's own touch handling
                        // before it is scrolled from code.
                        if ( autoScroller.needsCancel ) {
                            autoScroller.needsCancel = false ;
                            long uptime = SystemClock.uptimeMillis ( ) ;
                            MotionEvent cancelEvent = MotionEvent.obtain ( uptime , uptime , MotionEvent.ACTION_CANCEL , 0.0F , 0.0F , 0 ) ;
                            targetView.onTouchEvent ( cancelEvent ) ;
                            cancelEvent.recycle ( ) ;
                        }

                        // A zero deltaTime means the ramp was never started, so there is no base
                        // time to measure this frame against.
                        if ( scroller.deltaTime == 0L ) {
                            throw new RuntimeException ( "Cannot compute scroll delta before calling start()" ) ;
                        }

                        long now = AnimationUtils.currentAnimationTimeMillis ( ) ;
                        float value = scroller.getValueAt ( now ) ;
                        // Updating deltaTime to now makes the next frame measure only its own
                        // elapsed time, not the whole run.
                        long elapsed = now - scroller.deltaTime ;
                        scroller.deltaTime = now ;
                        // Distance is elapsed ms times the eased factor 4v - 4v² times target
                        // velocity. At v = 0.5 the factor is 1.0, so 16 ms at velocity 2 scrolls
                        // 32 pixels; the factor is 0 at v = 0 and v = 1, and the int cast
                        // truncates.
                        scrollBy = ( int ) ( elapsed * ( value * 4.0F + ( float ) ( -4 ) * value * value ) * scroller.targetVelocity ) ;
                        autoScroller.listView.scrollListBy ( scrollBy ) ;
                        // reading the field makes sure ViewSupport is initialised
                        Field viewField = ViewSupport.reflectedField ;
                        // Re-posting itself for the next animation frame is what keeps the
                        // auto-scroll running.
                        targetView.postOnAnimation ( this ) ;
                    } else {
                        // shouldAnimate() said no, so the loop stops without re-posting.
                        autoScroller.animating = false ;
                    }
                } else {
                    autoScroller.animating = false ;
                }
            }
            return;
        }
        case 16:
            // The listener is called while the dispatcher's lock is held, so code in onCanceled
            // runs under that lock.
            synchronized ( ( ( CancelDispatcher ) this.target ).lock ) {
                ( ( CancelListener ) ( ( CancelDispatcher ) this.target ).listener ).onCanceled ( ) ;
            }
            return;
        case 17: {
            Object jobTarget = ( ( JobRunnable ) this.target ).target ;
            return;
        }
        case 12: {
            Object pendingValue ;
            // Takes the pending value and resets it to NOT_SET in one locked step, then delivers
            // it with setValue outside the lock so observers are not called while the lock is
            // held.
            synchronized ( ( ( LiveData ) this.target ).mDataLock ) {
                pendingValue = ( ( LiveData ) this.target ).mPendingData ;
                ( ( LiveData ) this.target ).mPendingData = LiveData.NOT_SET ;
            }

            ( ( LiveData ) this.target ).setValue ( pendingValue );
            return;
        }
        case 11:
            throw null;
        case 10:
            ( ( SignInHandler ) this.target ).callbacks.onSignInFailed ( new ConnectionStatus ( 4 ) );
            return;
        case 9: {
            // Here the target is a JobRunnable wrapping the connection; its client is disconnected
            // with a message naming the client's class.
            ApiClient client = ( ( ApiConnection ) ( ( JobRunnable ) this.target ).target ).client ;
            client.disconnect ( client.getClass ().getName ().concat ( " disconnecting because it was signed out." ) );
            return;
        }
        case 8:
            ( ( ApiConnection ) this.target ).resume ( );
            return;
        case 6:
            ( ( CompleterFuture ) this.target ).cancel ( true ) ;
            return;
        // If drainQueue throws an Error, state is reset to IDLE under the queue lock before
        // rethrowing, so the executor is not left marked RUNNING; RuntimeExceptions from tasks are
        // already caught inside drainQueue.
        case 5:
            try {
                drainQueue ( ) ;
                return;
            } catch ( Error error ) {
                synchronized ( ( ( SerialQueueExecutor ) this.target ).queue ) {
                    ( ( SerialQueueExecutor ) this.target ).state = QueueState.IDLE ;
                }
                throw error ;
            }
        case 7: {
            ClearableRefs refs = ( ClearableRefs ) this.target ;
            // Drops both references so the objects they held are no longer reachable through this
            // holder.
            refs.second = null ;
            refs.first = null ;
            return;
        }
        case 4: {
            ResultCallback callback = ( ResultCallback ) this.target ;
            // getAndSet(null) lets only the first run see a non-null value and remove the pending
            // task from the handler; later runs find null and skip removeCallbacks.
            if ( ( ( CancellableTask ) callback.pendingTask ).callbackRef.getAndSet ( null ) != null ) {
                ( ( Handler ) callback.handler ).removeCallbacks ( ( CancellableTask ) callback.pendingTask ) ;
            }
            return;
        }
        case 3:
            ( ( StaggeredGridLayoutManager ) this.target ).checkForGaps ( ) ;
            return;
        case 2: {
            // Acts only when the RecyclerView has an animator, which this case treats as a
            // DefaultRowAnimator.
            RowAnimator itemAnimator = ( ( RecyclerView ) this.target ).mItemAnimator ;
            if ( itemAnimator != null ) {
                DefaultRowAnimator animator = ( DefaultRowAnimator ) itemAnimator ;
                ArrayList pendingRemovals = animator.pendingRemovals ;
                ArrayList additionsList = animator.additionsList ;
                ArrayList changesList = animator.changesList ;
                ArrayList movesList = animator.movesList ;
                // Each pending list's emptiness is recorded before any list is cleared, because
                // the later steps decide their order from these saved flags, not from the lists'
                // current state.
                boolean removalsEmpty = pendingRemovals.isEmpty ( ) ;
                ArrayList pendingMoves = animator.pendingMoves ;
                boolean movesEmpty = pendingMoves.isEmpty ( ) ;
                ArrayList pendingChanges = animator.pendingChanges ;
                boolean changesEmpty = pendingChanges.isEmpty ( ) ;
                ArrayList pendingAdditions = animator.pendingAdditions ;
                boolean additionsEmpty = pendingAdditions.isEmpty ( ) ;
                // With all four pending lists empty, the case returns without touching any list.
                if ( ! removalsEmpty || ! movesEmpty || ! additionsEmpty || ! changesEmpty ) {
                    Iterator iterator = pendingRemovals.iterator ( ) ;
                    if ( iterator.hasNext ( ) ) {
                        iterator.next ( ).getClass ( ) ;
                        throw new ClassCastException ( ) ;
                    }

                    pendingRemovals.clear ( ) ;
                    if ( ! movesEmpty ) {
                        // Pending moves are copied into a fresh batch registered in movesList,
                        // then the pending list is cleared so new moves collect separately from
                        // this batch.
                        ArrayList moves = new ArrayList ( ) ;
                        moves.addAll ( pendingMoves ) ;
                        movesList.add ( moves ) ;
                        pendingMoves.clear ( ) ;
                        if ( ! removalsEmpty ) {
                            Casts.checkCast ( moves.get ( 0 ) ) ;
                            throw null ;
                        }

                        iterator = moves.iterator ( ) ;
                        if ( iterator.hasNext ( ) ) {
                            Casts.checkCast ( iterator.next ( ) ) ;
                            throw null ;
                        }

                        // An emptied batch is taken back out of movesList, so the list only holds
                        // batches still in progress.
                        moves.clear ( ) ;
                        movesList.remove ( moves ) ;
                    }

                    if ( ! changesEmpty ) {
                        // Same batching as for moves: copy pending changes into a batch in
                        // changesList and clear the pending list.
                        ArrayList changes = new ArrayList ( ) ;
                        changes.addAll ( pendingChanges ) ;
                        changesList.add ( changes ) ;
                        pendingChanges.clear ( ) ;
                        if ( ! removalsEmpty ) {
                            Casts.checkCast ( changes.get ( 0 ) ) ;
                            throw null ;
                        }

                        if ( changes.size ( ) > 0 ) {
                            Casts.checkCast ( changes.get ( 0 ) ) ;
                            throw null ;
                        }

                        changes.clear ( ) ;
                        changesList.remove ( changes ) ;
                    }

                    if ( ! additionsEmpty ) {
                        // Same batching for additions into additionsList.
                        ArrayList additions = new ArrayList ( ) ;
                        additions.addAll ( pendingAdditions ) ;
                        additionsList.add ( additions ) ;
                        pendingAdditions.clear ( ) ;
                        if ( ! removalsEmpty || ! movesEmpty || ! changesEmpty ) {
                            Math.max ( ! movesEmpty ? animator.moveDuration : 0L , ! changesEmpty ? animator.changeDuration : 0L ) ;
                            additions.get ( 0 ).getClass ( ) ;
                            throw new ClassCastException ( ) ;
                        }

                        iterator = additions.iterator ( ) ;
                        if ( iterator.hasNext ( ) ) {
                            iterator.next ( ).getClass ( ) ;
                            throw new ClassCastException ( ) ;
                        }

                        additions.clear ( ) ;
                        additionsList.remove ( additions ) ;
                    }
                }
            }

            return;
        }
        case 1: {
            FastScrollHelper scrollHelper = ( FastScrollHelper ) this.target ;
            // Starts hiding the fast-scroll thumb only from state 1 or 2; any other state returns
            // untouched.
            ValueAnimator animatorToHide = scrollHelper.showHideAnimator ;
            int animationState = scrollHelper.animationState ;
            if ( animationState != 1 ) {
                if ( animationState != 2 ) {
                    return;
                }
            } else {
                // In state 1 the running show/hide animation is cancelled first, so the new
                // animation starts from the value it had reached.
                animatorToHide.cancel ( );
            }

            // State 3 is set before starting, so a second run of this case during the hide finds
            // state 3 and returns.
            scrollHelper.animationState = 3 ;
            // Animates from the current animated value down to 0 over 500 ms; a thumb half shown
            // at 0.5 fades from 0.5 rather than jumping to full.
            animatorToHide.setFloatValues ( new float[] { ( ( Float ) animatorToHide.getAnimatedValue ( ) ).floatValue ( ) , 0.0F } ) ;
            animatorToHide.setDuration ( 500L ) ;
            animatorToHide.start ( ) ;
            return;
        }
        case 0: {
            // Does no work itself: it posts a new JobRunnable of kind 8 for the host onto the
            // host's handler executor.
            WorkHost host = ( WorkHost ) this.target ;
            ( ( HandlerExecutor ) host.executor ).post ( new JobRunnable ( host , 8 ) ) ;
            return;
        }
        case 13: {
            AutoZoomController controller = ( AutoZoomController ) this.target ;
            // Every check runs under the controller lock: zoom resets to 1.0 only if state is 2,
            // the controller is not released, a reset future exists and is not cancelled, zoom is
            // above 1.0, and the time since the last zoom has reached the configured threshold.
            synchronized ( controller.lock ) {
                if ( controller.state == 2 && ! controller.released.get ( ) ) {
                    Future resetFuture = controller.resetFuture ;
                    if ( resetFuture != null && ! resetFuture.isCancelled ( ) && controller.zoom > 1.0F ) {
                        if ( controller.elapsedSinceZoom ( ) >= controller.settings.resetThreshold ) {
                            AutoZoomController.LOG.info ( "Reset zoom = 1" ) ;
                            controller.setZoom ( 1.0F , ZoomReason.SCANNER_AUTO_ZOOM_AUTO_RESET , null ) ;
                        }
                    }
                }
            }
            return;
        }
        case 14: {
            // Counts each start, then builds the factory from the application context and copies
            // its notify manager and message store onto the service, so those service fields are
            // only set once this has run.
            PushStats.serviceStarts.incrementAndGet ( ) ;
            AgooInnerService service = ( AgooInnerService ) this.target ;
            service.agooFactory = PushFactory.create ( service.getApplicationContext ( ) ) ;
            service.notifyManager = service.agooFactory.notifyManager ;
            service.messageLocalStore = service.agooFactory.messageStore ;
            return;
        }
        case 18: {
            MessageStore store = ( ( PushFactory ) this.target ).messageStore ;
            store.getClass ( ) ;
            ArrayList messages = null ;
            SQLiteDatabase database = null ;
            Cursor cursor = null ;
            try {
                // Reads every not-yet-reported row into PushMessage objects; if no database is
                // returned, messages stays null and the case ends after cleanup with nothing
                // reported.
                database = store.dbHelper.getReadableDatabase ( ) ;
                if ( database != null ) {
                    messages = new ArrayList ( ) ;
                    cursor = database.rawQuery ( "select * from push_report_log where reported = 0" , null ) ;
                    if ( cursor != null ) {
                        // Column indexes are looked up once before the row loop rather than for
                        // every row.
                        int messageIdIndex = cursor.getColumnIndex ( "message_id" ) ;
                        int channelIndex = cursor.getColumnIndex ( "channel" ) ;
                        int typeIndex = cursor.getColumnIndex ( "type" ) ;
                        int messageIndex = cursor.getColumnIndex ( "message" ) ;
                        int extDataIndex = cursor.getColumnIndex ( "ext_data" ) ;
                        int createTimeIndex = cursor.getColumnIndex ( "create_time" ) ;

                        while ( cursor.moveToNext ( ) ) {
                            String messageId = cursor.getString ( messageIdIndex ) ;
                            String channel = cursor.getString ( channelIndex ) ;
                            String type = cursor.getString ( typeIndex ) ;
                            String message = cursor.getString ( messageIndex ) ;
                            String extData = cursor.getString ( extDataIndex ) ;
                            MessageStore.LOG.debug ( "type: " + type + " ,channel:" + channel + " ,cursor.id:" + messageId + " ,cursor.time:" + cursor.getString ( createTimeIndex ) ) ;
                            String reportType ;
                            // Maps the stored type to a report type; any other type, including
                            // null, gives a null report type, which is still passed on to
                            // buildMessage.
                            if ( TextUtils.equals ( "0" , type ) ) {
                                reportType = "4" ;
                            } else if ( TextUtils.equals ( "2" , type ) ) {
                                reportType = "8" ;
                            } else if ( TextUtils.equals ( "3" , type ) ) {
                                reportType = "9" ;
                            } else {
                                reportType = null ;
                            }

                            PushMessage pushMessage = MessageStore.buildMessage ( messageId , message , reportType , channel , extData ) ;
                            // Rows for which buildMessage returns null are skipped rather than
                            // stopping the read.
                            if ( pushMessage != null ) {
                                messages.add ( pushMessage ) ;
                            }
                        }
                    }
                }
            } catch ( Throwable error ) {

                // A failure while reading is only logged; messages still holds the rows added
                // before the error, and those are reported below.
                MessageStore.LOG.info ( "getUnReportedLogs error, e: " + error ) ;
            } finally {
                // Cursor then database are closed whatever happened above; a failure while closing
                // is only logged.
                try {
                    if ( cursor != null ) {
                        cursor.close ( ) ;
                    }
                    if ( database != null ) {
                        database.close ( ) ;
                    }
                } catch ( Throwable closeError ) {

                    MessageStore.LOG.info ( "getUnReportedLogs close cursor or db, e: " + closeError ) ;
                }
            }

            if ( messages == null ) return;

            if ( messages.size ( ) > 0 ) {
                PushFactory.LOG.info ( "reportCacheMsg size:" + messages.size ( ) ) ;
                int count = messages.size ( ) ;

                for ( int i = 0 ; i < count ; ++i ) {
                    PushMessage cached = ( PushMessage ) messages.get ( i ) ;
                    if ( cached != null ) {
                        // Each replayed message is flagged as coming from the cache before it is
                        // reported.
                        cached.fromCache = true ;
                        ( ( PushFactory ) this.target ).notifyManager.getClass ( ) ;
                        NotifyReporter.report ( cached ) ;
                    }
                }
            }
            return;
        }
        default:
            ( ( DetachedFragmentManager ) this.target ).getClass ( ) ;
            throw new IllegalStateException ( "FragmentManager has not been attached to a host." ) ;
        }
    }

    /**
     * Runs queued runnables one at a time until the queue is empty. On entry it claims the
     * executor by switching state to RUNNING and incrementing runCount, or returns at once if a
     * drain is already RUNNING. The queue lock is held only while claiming and polling, never
     * while a task runs, so a task can enqueue more work and this same loop will pick it up.
     */
    public void drainQueue() {
        SerialQueueExecutor target = (SerialQueueExecutor) this.target ;
        boolean hasStarted = false ;
        boolean shouldForceInterrupt = false ;
        try {
            Runnable nextToRun;
            while (true) {
                synchronized (target.queue) {
                    if (!hasStarted) {
                        if (target.state == QueueState.RUNNING) {
                            break;
                        }
                        target.runCount++;
                        target.state = QueueState.RUNNING;
                        hasStarted = true;
                    }
                    nextToRun = (Runnable) target.queue.poll();
                    if (nextToRun == null) {
                        // State and queue are updated under one lock, so this loop never leaves
                        // the executor RUNNING once it has seen the queue empty.
                        target.state = QueueState.IDLE;
                        break;
                    }
                }

                // Clears the thread's interrupt flag before each task so one task's interrupt does
                // not leak into the next, while remembering that an interrupt happened.
                shouldForceInterrupt |= Thread.interrupted();
                try {
                    nextToRun.run();
                } catch (RuntimeException e) {
                    LogUtil.error("SequentialExecutor",
                            "Exception while executing runnable " + nextToRun, e);
                }
            }
        }
        finally {
            // ставим  Interrupted флаг перед выходом, если он был installed
            if (shouldForceInterrupt) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
