/*
 * One Runnable type carries many unrelated jobs: the int kind picks the branch in run(), and
 * payload and target hold that job's two inputs, cast to whatever the branch expects. Kinds 0 to
 * 10 each have a case, and any other value falls to the default, which runs a serial task. All
 * three fields are final and set only in the constructors. A kind paired with objects of the wrong
 * types fails with ClassCastException only once run() executes.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.oldagoo.AgooInnerService;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.Checks;
import account.ResolveAccountResult;
import agoo.ServiceHolder;
import api.ClientConnection;
import api.SignInCoordinator;
import callbacks.Completer;
import client.ApiClient;
import common.Cell;
import common.FontRequestHolder;
import deferred.DeferredHandler;
import deferred.DeferredValue;
import deferred.Placeholder;
import futures.ChainedFuture;
import futures.CompleterFuture;
import futures.FutureUtils;
import inject.ValueProvider;
import listen.PendingResult;
import mlkit.TaskException;
import push.PushMessageHandler;
import pushconfig.ParserHolder;
import pushparse.MessageParser;
import serial.SerialTask;
import signin.SignInResult;
import status.ConnectionStatus;
import store.ByteStore;
import tasks.CompleteListener;
import tasks.ListenerEntry;
import tasks.SuccessListener;
import tasks.TaskResult;
import tasks.TaskSource;
import font.FontCallback;

public final class MultiTaskRunnable implements Runnable{

/**
 * Selects the branch of run() and of toString(); only kind 0 has its own toString.
 */
public final int kind;

public final Object payload;

public final Object target;

public MultiTaskRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
}



/**
 * Takes target before payload, the reverse of the constructor above, so the argument order must
 * match the signature used.
 */
public MultiTaskRunnable(Object target, Object payload, int kind, boolean b) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
}

/**
 * Always kind 8: data is written under key, and the store argument is not kept.
 */
public MultiTaskRunnable(ByteStore store, byte[] data, String key) {
        this.kind = 8;
        this.payload = data;
        this.target = key;
}

/**
 * Kind 9 job: target is the PushMessageHandler and payload the Intent. A null intent ends it at
 * once; any throwable from extraction becomes a null string. Throwables from the remaining steps
 * are logged under buildMessage instead of leaving run().
 */
private final void parsePushMessage() {
        String pack;
        Intent intent = null;
        try {
                if (this.payload == null) {
                        return;
                }
                try {
                        pack = PushMessageHandler.extractPayload((PushMessageHandler)this.target, (Intent)this.payload);
                } catch (Throwable unused) {
                        pack = null;
                }
                // TextUtils.isEmpty is true for null as well as "", so a failed extraction ends
                // here with a warning; the single | evaluates both checks.
                if (TextUtils.isEmpty(pack) | TextUtils.isEmpty(((PushMessageHandler)this.target).source)) {
                        PushMessageHandler.LOG.warn("Not push data, ignore source:" + ((PushMessageHandler)this.target).source);
                } else {
                        try {
                                // The null test is repeated inside the ParserHolder class lock, so
                                // a thread that waited on the lock sees the parser set by the
                                // thread before it and does not create a second one.
                                if (ParserHolder.parser == null) {
                                        synchronized (ParserHolder.class) {
                                                if (ParserHolder.parser == null) {
                                                        ParserHolder.parser = new MessageParser();
                                                }
                                        }
                                }
                                PushMessageHandler handler = (PushMessageHandler)this.target;
                                Context context = handler.context;
                                intent = MessageParser.parse(context, pack, handler.source);
                        } catch (Throwable unused2) {
                        }
                        if (intent == null) {
                                PushMessageHandler.LOG.warn("Parse message failed, ignore");
                        } else {
                                PushMessageHandler.notifyMessage((PushMessageHandler)this.target, intent);
                                PushMessageHandler.forwardMessage((PushMessageHandler)this.target, intent);
                        }
                }
        } catch (Throwable th) {
                PushMessageHandler.LOG.error("buildMessage", th);
        }
}

@Override
public final void run() {
        // Every case ends in return, so no branch falls through into the next.
        switch (this.kind) {
            default: {
                // Default branch: payload is the SerialTask and target the Runnable. runningThread
                // holds the thread currently inside the task; finding it already set means another
                // run has not finished, so this one throws before running anything.
                SerialTask serialTask = (SerialTask)this.payload;
                AtomicReference atomicReference = (AtomicReference)serialTask.runningThread;
                if (atomicReference.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                Runnable runnable = (Runnable)this.target;
                try {
                    runnable.run();
                }
                catch (Throwable throwable) {
                    // On failure the slot is cleared and finish() called before rethrowing; an
                    // exception from this cleanup is attached to the original as suppressed.
                    try {
                        atomicReference.set(null);
                        serialTask.finish();
                    }
                    catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                atomicReference.set(null);
                serialTask.finish();
                return;
            }
            case 10: {
                // Kind 10: the callable's outcome is set on the TaskSource's task. TaskException
                // is caught before Exception, so it is passed on unchanged while any other
                // Exception is wrapped in a new TaskException; Errors are not caught here.
                Callable callable = (Callable)this.payload;
                TaskResult taskResult = ((TaskSource)this.target).task;
                Object result;
                try {
                    result = callable.call();
                }
                catch (TaskException taskException) {
                    taskResult.setException(taskException);
                    return;
                }
                catch (Exception exception) {
                    taskResult.setException(new TaskException("Internal error has occurred when executing ML Kit tasks", exception));
                    return;
                }
                taskResult.setResult(result);
                return;
            }
            case 9: {
                parsePushMessage();
                return;
            }
            case 8: {
                ByteStore.write((String)this.target, (byte[])this.payload, true);
                return;
            }
            case 7: {
                // Kind 7: a value that is no longer Placeholder.EMPTY has already been provided,
                // so a second call throws instead of replacing it.
                DeferredValue deferredValue = (DeferredValue)this.payload;
                ValueProvider provider = (ValueProvider)this.target;
                if (deferredValue.value != Placeholder.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                synchronized (deferredValue) {
                    // The handler is taken and cleared and the value set together, under the
                    // value's monitor; the handler is called after the monitor is released.
                    handler = deferredValue.handler;
                    deferredValue.handler = null;
                    deferredValue.value = provider;
                }
                handler.handle(provider);
                return;
            }
            case 6: {
                // Kind 6: the typeface comes in target and the holder in payload; when the holder
                // has no callback, nothing happens.
                Typeface typeface = (Typeface)this.target;
                FontRequestHolder holder = (FontRequestHolder)this.payload;
                FontCallback fontCallback = (FontCallback)holder.callback;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                    return;
                }
                return;
            }
            case 5: {
                // Kind 5 hands getResult() to a SuccessListener; kind 4 hands the whole TaskResult
                // to a CompleteListener. Both calls happen while holding entry.lock, so they are
                // serialized with any other code locking that object.
                ListenerEntry entry = (ListenerEntry)this.target;
                synchronized (entry.lock) {
                    ((SuccessListener)entry.listener).onSuccess(((TaskResult)this.payload).getResult());
                }
                return;
            }
            case 4: {
                ListenerEntry entry = (ListenerEntry)this.target;
                synchronized (entry.lock) {
                    ((CompleteListener)entry.listener).onComplete((TaskResult)this.payload);
                }
                return;
            }
            case 3: {
                ((AgooInnerService)((ServiceHolder)this.target).service).onHandleIntent((Intent)this.payload);
                return;
            }
            case 2: {
                // Kind 2: a zero errorCode on the sign-in status means success, and the resolve
                // result must then be non-null with its own zero errorCode. Each path that returns
                // normally disconnects signInClient once: the resolve-failure path disconnects
                // itself, and the others share the call at the end.
                SignInCoordinator coordinator = (SignInCoordinator)this.target;
                SignInResult signInResult = (SignInResult)this.payload;
                ConnectionStatus connectionStatus = signInResult.status;
                if (connectionStatus.errorCode == 0) {
                    ResolveAccountResult resolveResult = signInResult.resolveResult;
                    Checks.checkNotNull(resolveResult);
                    ConnectionStatus resolveStatus = resolveResult.status;
                    if (resolveStatus.errorCode != 0) {
                        String string = String.valueOf(resolveStatus);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(string), exception);
                        coordinator.connection.onSignInFailed(resolveStatus);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    ClientConnection connection = coordinator.connection;
                    IBinder iBinder = resolveResult.accessorBinder;
                    AccountAccessor accountAccessor = null;
                    if (iBinder != null) {
                        // queryLocalInterface returns the local object when the binder lives in
                        // this process; otherwise the binder is wrapped in an AccountAccessorProxy
                        // for the same descriptor.
                        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (iInterface instanceof AccountAccessor) {
                            accountAccessor = (AccountAccessor)iInterface;
                        } else {
                            accountAccessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }
                    Set scopes = coordinator.scopes;
                    // Accessor and scopes are both required. They are stored on the connection,
                    // and getRemoteService is called right away only if the connection is already
                    // connected; a null binder or null scopes instead fails with
                    // ConnectionStatus(4).
                    if (accountAccessor != null && scopes != null) {
                        connection.accountAccessor = accountAccessor;
                        connection.scopes = scopes;
                        if (connection.connected) {
                            ((ApiClient)connection.client).getRemoteService(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.onSignInFailed(new ConnectionStatus(4));
                    }
                } else {
                    coordinator.connection.onSignInFailed(connectionStatus);
                }
                coordinator.signInClient.disconnect();
                return;
            }
            case 1: {
                try {
                    // Kind 1: target is the ChainedFuture and payload the PendingResult it waits
                    // on. The value, or an ExecutionException's cause, goes to the completer when
                    // there is one; cancellation cancels the chained future without interrupting.
                    // pending is cleared in finally, whatever the outcome.
                    CompleterFuture future = (ChainedFuture)this.target;
                    Object value = FutureUtils.getUninterruptibly((PendingResult)this.payload);
                    Completer completer = future.completer;
                    if (completer != null) {
                        completer.set(value);
                    }
                }
                catch (CancellationException cancellationException) {
                    ((ChainedFuture)this.target).cancel(false);
                }
                catch (ExecutionException executionException) {
                    CompleterFuture future = (ChainedFuture)this.target;
                    Throwable throwable = executionException.getCause();
                    Completer completer = future.completer;
                    if (completer != null) {
                        completer.setException(throwable);
                    }
                }
                finally {
                    ((ChainedFuture)this.target).pending = null;
                }
                return;
            }
            case 0: {
                Throwable throwable = null;
                // Kind 0: payload is a ResultFuture and target a ProgressCallback. A FailureValue
                // already held goes to onFailure without calling get(); one with a null cause is
                // handled like a success and goes through get().
                Object state = ((ResultFuture)this.payload).value;
                if (state instanceof FailureValue) {
                    throwable = ((FailureValue)state).cause;
                }
                if (throwable == null) {
                    Object result;
                    try {
                        ResultSource future = (ResultFuture)this.payload;
                        // This IllegalStateException is caught by the Throwable handler below and
                        // reported through onFailure, like any other failure of get().
                        if (!future.isDone()) {
                            throw new IllegalStateException(Formats.format("Future was expected to be done: %s", future));
                        }
                        // Wait for the result without giving up on interrupts, restoring the flag afterwards.
                        boolean interrupted = false;
                        try {
                            while (true) {
                                try {
                                    result = future.get();
                                    break;
                                }
                                catch (InterruptedException interruptedException) {
                                    interrupted = true;
                                }
                            }
                        }
                        finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    catch (ExecutionException executionException) {
                        ((ProgressCallback)this.target).onFailure(executionException.getCause());
                        return;
                    }
                    catch (Throwable throwable2) {
                        ((ProgressCallback)this.target).onFailure(throwable2);
                        return;
                    }
                    // Reached only after get() returned. A progress of 0.4 skips the block and
                    // only clears busy. A progress of 1.0 first stores the value and calls
                    // update(false) under tracker.lock, then calls apply outside the lock. Failure
                    // paths return earlier through onFailure.
                    ProgressCallback callback = (ProgressCallback)this.target;
                    Float progress = (Float)result;
                    if (progress >= 1.0F) {
                        ProgressTracker tracker = callback.owner;
                        float floatValue = progress;
                        synchronized (tracker.lock) {
                            tracker.value = floatValue;
                            tracker.update(false);
                        }
                        callback.owner.apply(callback.request, callback.options, progress, callback.listener);
                    }
                    callback.owner.busy.set(false);
                    return;
                }
                ((ProgressCallback)this.target).onFailure(throwable);
                return;
            }
        }
}

@Override
public String toString() {
        // Only kind 0 builds its own description; every other kind uses Object.toString.
        switch (this.kind) {
            case 0: {
                // Starts from the simple class name, then appends a new Cell holding the callback
                // by linking it after the builder's tail and making it the new tail.
                DescriptionBuilder descriptionBuilder = new DescriptionBuilder(MultiTaskRunnable.class.getSimpleName());
                ProgressCallback callback = (ProgressCallback)this.target;
                Cell cell = new Cell(27, false);
                ((Cell)descriptionBuilder.tail).next = cell;
                descriptionBuilder.tail = cell;
                cell.value = callback;
                return descriptionBuilder.toString();
            }
            default: {
                return super.toString();
            }
        }
}
}
