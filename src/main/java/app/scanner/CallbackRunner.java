/*
 * Carries out one of many unrelated deferred actions, picked by the kind tag and fed by two
 * untyped arguments whose real types depend on that tag. Among them are replying to camera start
 * calls, registering a push channel device and handing off its queued token requests, checking
 * print job state, fanning out camera capture results, refreshing the camera list and stopping a
 * capture. ResultDispatcher posts kinds 0 and 1 to the main looper. The exception constructor
 * always selects kind 1, and the three-argument constructor takes the kind from the caller. A
 * wrong kind for the argument pair fails with a ClassCastException inside run.
 */
package app.scanner;

import access.CameraAccessError;
import access.CameraManagerWrapper;

import agoo.AgooChannel;
import agoo.ChannelState;
import agoo.TokenRequest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageWriter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.util.Log;
import android.view.Surface;

import kotlin.Pair;

import calls.MethodCall;

import camera.CameraImpl;
import camera.CaptureCallbackHolder;
import camera.ResultListener;

import channel.MethodChannelResult;

import results.ElsResultCodes;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

import els.connection.ElsSession;
import els.connection.ElsException;
import els.connection.ElsManager;

import core.CameraCaptureController;
import core.CameraEntry;
import core.CameraListError;
import core.CameraListSource;
import core.ResultCallback;

import utdid.UtdidProvider;


import font.FontCallback;

import future.CompletionCallback;

import launch.ServiceLauncher;

import logging.AgooLogger;

import preview.CameraPreviewInfo;

import printing.PrintTask;

import app.agoo.AgooRegisterHelper;

import results.RegisterResult;

import service.ServiceNameLookup;

import session.CaptureRequest;
import session.CaptureSessionError;
import session.CaptureSessionHandler;
import session.TaskRunnable;
import session.UseCaseState;

import kotlin.text.StringsKt;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

public final class CallbackRunner implements Runnable {
    /**
     * Selects the branch in run; any value without its own case falls into the default branch.
     */
    public final int kind;
    /**
     * The type and role of both arguments are fixed by kind. For example, kind 0 needs a
     * MethodChannelResult here and a CameraPreviewInfo in secondArg.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The arguments are stored crosswise: the result goes to firstArg and the exception to
     * secondArg, which is where case 1 reads them.
     */
    public CallbackRunner(Exception exception, MethodChannelResult result) {
        this.kind = 1;
        this.secondArg = exception;
        this.firstArg = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MethodChannelResult result = (MethodChannelResult) this.firstArg;
                CameraPreviewInfo info = (CameraPreviewInfo) this.secondArg;
                // Builds the reply with width and height nested under "size" and the other preview
                // fields at the top level.
                result.success(MapsKt.mapOf(
                        new Pair("textureId", info.textureId),
                        new Pair("size", MapsKt.mapOf(new Pair("width", info.width), new Pair("height", info.height))),
                        new Pair("naturalDeviceOrientation", info.naturalDeviceOrientation),
                        new Pair("handlesCropAndRotation", info.handlesCropAndRotation),
                        new Pair("sensorOrientation", info.sensorOrientation),
                        new Pair("currentTorchState", info.currentTorchState),
                        new Pair("numberOfCameras", info.numberOfCameras),
                        new Pair("cameraDirection", info.cameraDirection)));
                return;
            }
            case 1: {
                Exception exception = (Exception) this.secondArg;
                MethodChannelResult result = (MethodChannelResult) this.firstArg;
                // Checked in order against the three known scanner exceptions. Any other type, or
                // a null exception, gets the generic error code.
                if (exception instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (exception instanceof CameraOpenException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exception instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            }
            case 2:
                ((FontCallback) this.firstArg).onLoaded((Typeface) this.secondArg);
                return;
            case 3: {
                AgooChannel agooChannel = (AgooChannel) this.firstArg;
                Context context = (Context) this.secondArg;
                ElsManager elsClient = ElsManager.INSTANCE;
                AgooLogger logger = AgooRegisterHelper.logger;
                SecurityBoxService securityBoxService = SecurityBoxServiceFactory.getSecurityBoxService();
                String currentUtdid = UtdidProvider.getUtdid(context);
                // A missing UTDID becomes "". The cache check below also demands a non-blank
                // cached UTDID equal to this one, so an empty current id always forces
                // registration.
                if (currentUtdid == null) {
                    currentUtdid = "";
                }
                // Preferences left behind by the older ACCS-based agoo binding
                List legacyPrefNames = CollectionsKt.listOf(new String[]{"EMAS_AGOO_BINDAliyunPushmsgacs.cn-zhangjiakou.aliyuncs.com",
                        "EMAS_AGOO_BINDAliyunPushpre-msgacs.cn-zhangjiakou.aliyuncs.com"});
                boolean hasLegacyCache = false;
                try {
                    // Stops at the first preference file with a non-empty bind_status. An
                    // exception is only logged and keeps whatever flag value was set before it.
                    for (String prefName : (List<String>) legacyPrefNames) {
                        String bindStatus = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString("bind_status", null);
                        if (bindStatus != null && bindStatus.length() != 0) {
                            logger.debug("Found legacy agoo cache in SP: " + prefName);
                            hasLegacyCache = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    logger.warn("Error checking legacy agoo cache: " + e.getMessage());
                }
                if (hasLegacyCache) {
                    logger.debug("Legacy ACCS agoo cache detected, clearing");
                    List prefNamesToClear = CollectionsKt.listOf(new String[]{"EMAS_AGOO_BINDAliyunPushmsgacs.cn-zhangjiakou.aliyuncs.com",
                            "EMAS_AGOO_BINDAliyunPushpre-msgacs.cn-zhangjiakou.aliyuncs.com"});
                    try {
                        for (String prefName : (List<String>) prefNamesToClear) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                            // Only files that hold bind_status are touched, but clear() wipes
                            // every key in that file, and apply() writes asynchronously.
                            if (sharedPreferences.contains("bind_status")) {
                                sharedPreferences.edit().clear().apply();
                                logger.debug("Cleared legacy agoo cache: " + prefName);
                            }
                        }
                    } catch (Exception e) {
                        logger.warn("Error clearing legacy agoo cache: " + e.getMessage());
                    }
                }
                String sdkVersion = securityBoxService.getSDKVersionForAgoo();
                if (sdkVersion == null) {
                    sdkVersion = "";
                }
                // Comparing against the fixed expected version string cannot throw on null,
                // because null was replaced with "" above. A mismatch is only logged here, but it
                // makes the cache check below fail.
                boolean sameSdkVersion = sdkVersion.equals("4.0.0");
                if (!sameSdkVersion) {
                    logger.debug("SDK version changed: " + sdkVersion + " -> 4.0.0");
                }
                String agooDeviceId = securityBoxService.getAgooDeviceId();
                String uTDIDForAgoo = securityBoxService.getUTDIDForAgoo();
                RegisterResult registerResult;
                // The cached device id is reused only if all of these hold: no legacy cache, the
                // same SDK version, a non-blank cached device id, and a non-blank cached UTDID
                // equal to the current one. For example, if the cached UTDID differs from the
                // current one, registration runs again.
                if (!hasLegacyCache && sameSdkVersion && agooDeviceId != null && !StringsKt.isBlank(agooDeviceId) && uTDIDForAgoo != null
                        && !StringsKt.isBlank(uTDIDForAgoo) && uTDIDForAgoo.equals(currentUtdid)) {
                    logger.debug("Got agooDeviceId from cache: ".concat(agooDeviceId));
                    registerResult = ElsResultCodes.SUCCESS;
                } else {
                    logger.debug("Need to register AGOO device, hasLegacyCache=" + hasLegacyCache + ", cachedDeviceId=" + agooDeviceId
                            + ", cachedUTDID=" + uTDIDForAgoo + ", currentUTDID=" + currentUtdid);
                    try {
                        String request = AgooRegisterHelper.buildRegisterRequest(context);
                        logger.debug("Sending AGOO register request: ".concat(request));
                        ElsSession connection = elsClient.getHolder().getSession();
                        // With no open session nothing is sent, and the result is a connection
                        // error.
                        if (connection == null) {
                            logger.error("ELS connection not found");
                            registerResult = ElsResultCodes.ELS_CONNECTION_ERROR;
                        } else {
                            Charset charset = StandardCharsets.UTF_8;
                            byte[] bytes = request.getBytes(charset);
                            // The request travels as UTF-8 in a message of type 4 and blocks until
                            // the reply comes. The reply is decoded as UTF-8 and checked against
                            // the current UTDID.
                            byte[] responseBytes = connection.sendAndAwait(connection.newMessage(4, bytes));
                            String response = new String(responseBytes, charset);
                            logger.debug("AGOO register response: ".concat(response));
                            registerResult = AgooRegisterHelper.parseRegisterResult(response, currentUtdid);
                        }
                    } catch (ElsException e) {
                        logger.error("AGOO register failed: " + e.getMessage());
                        registerResult = ElsResultCodes.ELS_CONNECTION_ERROR;
                    } catch (Exception e) {
                        logger.error("AGOO register failed: " + e.getMessage());
                        registerResult = ElsResultCodes.ELS_INTERNAL_ERROR;
                    }
                }
                if (Objects.equals(ElsResultCodes.SUCCESS, registerResult)) {
                    agooChannel.state = ChannelState.INITIALIZED;
                    agooChannel.initialized.set(true);
                    // Reads the device id from the security box again after registration instead
                    // of reusing the value read before it. A null id reaches the callback as "".
                    String deviceId = SecurityBoxServiceFactory.getSecurityBoxService().getAgooDeviceId();
                    AgooLogger channelLogger = AgooChannel.logger;
                    channelLogger.debug("AgooChannel initialized successfully, agooDeviceId=" + deviceId);
                    ResultCallback callback = agooChannel.initCallback;
                    if (callback != null) {
                        if (deviceId == null) {
                            deviceId = "";
                        }
                        callback.onSuccess(deviceId);
                    }
                    ConcurrentHashMap pendingRequests = agooChannel.pendingRequests;
                    if (pendingRequests.isEmpty()) {
                        channelLogger.debug("No pending token requests to process");
                    } else {
                        channelLogger.debug("Processing " + pendingRequests.size() + " pending token requests");
                        Collection values = pendingRequests.values();
                        // Takes a snapshot of the queued requests and empties the map before
                        // dispatching. Each request then runs TaskRunnable kind 7 on its own new
                        // thread.
                        List requests = CollectionsKt.toList(values);
                        pendingRequests.clear();
                        for (TokenRequest tokenRequest : (List<TokenRequest>) requests) {
                            new Thread(new TaskRunnable(agooChannel, context, tokenRequest, 7)).start();
                        }
                    }
                    AgooLogger reportLogger = AgooChannel.logger;
                    try {
                        reportLogger.debug("Triggering cache message report...");
                        // The cache report is sent only when a custom service name is configured.
                        // It goes as an explicit intent to that class in this app's own package.
                        // Its errors are logged and do not change the successful result.
                        String serviceName = ServiceNameLookup.getCustomServiceName(context);
                        if (serviceName == null || serviceName.length() == 0) {
                            reportLogger.warn("agooCustomServiceName is empty, skip cache message report");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("org.agoo.android.intent.action.REPORT");
                            intent.setPackage(context.getPackageName());
                            intent.setClassName(context.getPackageName(), serviceName);
                            ServiceLauncher.start(context, intent, serviceName);
                        }
                    } catch (Exception e) {
                        reportLogger.error("triggerCacheMessageReport error: " + e.getMessage());
                    }
                } else {
                    // On failure the ELS client is closed and the channel reset to uninitialized.
                    // The callback receives the result's code and message.
                    elsClient.client().close();
                    agooChannel.state = ChannelState.UNINITIALIZED;
                    agooChannel.initialized.set(false);
                    AgooChannel.logger.error("AgooChannel initialization failed");
                    ResultCallback callback = agooChannel.initCallback;
                    if (callback != null) {
                        callback.onError(registerResult.code(), registerResult.message());
                    }
                }
                // The callback is cleared on both paths, so it fires at most once per
                // initialization.
                agooChannel.initCallback = null;
                return;
            }
            case 4: {
                PrintTask printTask = (PrintTask) this.firstArg;
                // A one-element array shared with the caller's polling loop; setting it to false
                // asks the loop to stop.
                boolean[] polling = (boolean[]) this.secondArg;
                MethodCall callback = printTask.callback;
                PrintJob printJob = printTask.printJob;
                // A missing print job is treated the same as a failed job.
                int state = printJob == null ? PrintJobInfo.STATE_FAILED : printJob.getInfo().getState();
                // Only completed, cancelled and failed jobs report a result and stop polling.
                // Queued, started or blocked jobs leave polling on for another check.
                if (state == PrintJobInfo.STATE_COMPLETED) {
                    callback.onPrintResult(printTask, true, null);
                    polling[0] = false;
                } else if (state == PrintJobInfo.STATE_CANCELED) {
                    callback.onPrintResult(printTask, false, null);
                    polling[0] = false;
                } else if (state == PrintJobInfo.STATE_FAILED) {
                    callback.onPrintResult(printTask, false, "Unable to print");
                    polling[0] = false;
                }
                return;
            }
            case 5: {
                PrintTask printTask = (PrintTask) this.firstArg;
                Exception error = (Exception) this.secondArg;
                MethodCall callback = printTask.callback;
                PrintJob printJob = printTask.printJob;
                // Reports success only if a job exists and is completed, and passes the exception
                // message along either way.
                callback.onPrintResult(printTask, printJob != null && printJob.isCompleted(), error.getMessage());
                return;
            }
            case 6:
                // Kinds 6 to 8 pass both arguments straight to static helpers of the Tika classes.
                ExternalParser.b((Process) this.firstArg, (InputStream) this.secondArg);
                return;
            case 7:
                AsyncProcessor.a((AsyncProcessor) this.firstArg, (TotalCounter) this.secondArg);
                return;
            case 8:
                ExternalEmbedder.a((InputStream) this.firstArg, (OutputStream) this.secondArg);
                return;
            case 9: {
                CaptureCallbackHolder holder = (CaptureCallbackHolder) this.firstArg;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.secondArg;
                // Listeners that return true are done. They are collected first and removed after
                // the loop, because removing from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                HashSet finished = new HashSet<>();
                HashSet callbacks = (HashSet) holder.callbacks;
                for (ResultListener listener : (HashSet<ResultListener>) callbacks) {
                    if (listener.onResult(totalCaptureResult)) {
                        finished.add(listener);
                    }
                }
                if (!finished.isEmpty()) {
                    callbacks.removeAll(finished);
                }
                return;
            }
            case 10: {
                CameraImpl camera = (CameraImpl) this.firstArg;
                String useCaseId = (String) this.secondArg;
                camera.debugLog("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap linkedHashMap = (LinkedHashMap) camera.attachState.attachInfos;
                // An unknown use case id is ignored. A known one is marked inactive and dropped
                // only if it is also no longer attached. The session config is refreshed in every
                // case.
                if (linkedHashMap.containsKey(useCaseId)) {
                    UseCaseState useCaseState = (UseCaseState) linkedHashMap.get(useCaseId);
                    useCaseState.active = false;
                    if (!useCaseState.attached) {
                        linkedHashMap.remove(useCaseId);
                    }
                }
                camera.updateSessionConfig();
                return;
            }
            case 11:
                ((CaptureSessionHandler) this.firstArg).onError((CaptureRequest) this.secondArg, CaptureSessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            case 12:
                ((Surface) this.firstArg).release();
                ((SurfaceTexture) this.secondArg).release();
                return;
            case 13: {
                CameraListSource cameraListSource = (CameraListSource) this.firstArg;
                CompletionCallback completionCallback = (CompletionCallback) this.secondArg;
                try {
                    // Each camera id becomes its own entry holding a one-element id list, so ids
                    // "0" and "1" yield two entries.
                    String[] cameraIds = ((CameraManagerWrapper) cameraListSource.cameraManager).getCameraIdList();
                    ArrayList arrayList = new ArrayList<>(cameraIds.length);
                    for (String cameraId : cameraIds) {
                        ArrayList ids = new ArrayList<>(ArraysKt.asList(new String[]{cameraId}));
                        arrayList.add(new CameraEntry(ids, null));
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null));
                    // The list source is published to before the completion callback runs, on both
                    // the success and the error path.
                    cameraListSource.publish(arrayList, null);
                    completionCallback.complete(arrayList);
                    return;
                } catch (CameraAccessError e) {
                    // On an access error the source publishes no list along with the wrapped
                    // error, and the callback fails with that same error.
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e);
                    CameraListError listError = new CameraListError(e);
                    cameraListSource.publish(null, listError);
                    completionCallback.fail(listError);
                    return;
                }
            }
            default: {
                // Kind 14 and any other unlisted kind stop the controller and clear the in-use
                // flag. They then close the image writer if one exists.
                CameraCaptureController cameraCaptureController = (CameraCaptureController) this.firstArg;
                MethodCall methodCall = (MethodCall) this.secondArg;
                cameraCaptureController.stop();
                ((AtomicBoolean) methodCall.inUse).set(false);
                ImageWriter imageWriter = (ImageWriter) methodCall.imageWriter;
                if (imageWriter != null) {
                    imageWriter.close();
                    return;
                }
                return;
            }
        }
    }

    public CallbackRunner(Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
