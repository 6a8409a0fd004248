/*
 * Connects the Flutter engine to native intents, push handling and NFC tags.
 * `configureFlutterEngine` opens four method channels and keeps two of them: the NFC channel in a
 * field and the push channel in the static `PushState.pushChannel`. Push-link intents are copied
 * with their data cleared before the Flutter side sees them. The unmodified intent goes to
 * `pushHelper` on `ThreadPools.executor`, but only when `MessagePushApplication` has set
 * `PushState.pushClient`. For other new intents, text from the intent data and its NDEF records is
 * gathered, with duplicates removed, and sent to Flutter as `onNfcTexts`.
 */
package com.valvovan.aps.flutter_aps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import app.core.MultiTaskRunnable;

import base.BaseFlutterActivity;

import channel.MethodChannel;

import engine.FlutterEngine;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import push.PushMessageHandler;

import push.notification.PushMethodHandler;
import push.notification.PushState;

import support.ThreadPools;

public final class MainActivity extends BaseFlutterActivity {
    /**
     * Holds the NFC intent channel. It stays null until `configureFlutterEngine` runs, and
     * `onNewIntent` drops NFC texts that arrive before then.
     */
    public MethodChannel channel;
    public final String installChannel = "app.channel.install";
    public final String nfcIntentChannel = "app.channel.nfc_intent";
    public final String aiHarnessStorageChannel = "app.channel.ai_harness_storage";

    /**
     * One handler is shared by every push hand-off from `onCreate` and `onNewIntent`; `onCreate`
     * fills in its context before the first task runs.
     */
    public final PushMessageHandler pushHelper = new PushMessageHandler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The check runs before `super.onCreate`, so the Flutter entry point only ever reads the
        // copy with its data removed.
        if (isThirdPushIntent(intent)) {
            // 清除 agoo thirdpush 链接数据后再交给 Flutter 入口处理
            Intent clone = new Intent(intent).setData(null);
            // The local `intent` still refers to the original with its data, and that original may
            // still go to the push handler below.
            setIntent(clone);
        }
        super.onCreate(savedInstanceState);
        // `PushState.pushClient` is null when push setup in `MessagePushApplication` was skipped
        // or threw, and then no push handling happens.
        if (PushState.pushClient != null) {
            // 仅在全新启动且不是从最近任务恢复时，把启动 Intent 交给推送处理
            Intent bootIntent = null;
            // A restored activity, or one relaunched from recents, passes a null boot intent, so
            // an old launch intent is not handled a second time.
            if (intent != null && savedInstanceState == null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                bootIntent = intent;
            }
            Context context = getApplicationContext();
            PushMessageHandler.LOG.debug("onCreate");
            pushHelper.context = context;
            // The work runs on the shared thread pool, off the main thread; the arguments 9 and
            // false are passed exactly as given.
            ThreadPools.executor.execute(new MultiTaskRunnable(pushHelper, bootIntent, 9, false));
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Each channel gets its own `PushMethodHandler` built with this activity and a distinct
        // index from 0 to 3.
        new MethodChannel(flutterEngine, installChannel).setMethodCallHandler(new PushMethodHandler(this, 0));
        channel = new MethodChannel(flutterEngine, nfcIntentChannel);
        channel.setMethodCallHandler(new PushMethodHandler(this, 1));
        new MethodChannel(flutterEngine, aiHarnessStorageChannel).setMethodCallHandler(new PushMethodHandler(this, 2));
        // Stored statically so `onRequestPermissionsResult` can notify Flutter through the same
        // channel.
        PushState.pushChannel = new MethodChannel(flutterEngine, "app.channel.push");
        PushState.pushChannel.setMethodCallHandler(new PushMethodHandler(this, 3));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        boolean thirdPush = isThirdPushIntent(intent);
        Intent routedIntent = intent;
        if (thirdPush) {
            // The copy without data goes to Flutter through `super.onNewIntent` and `setIntent`,
            // which keeps `getIntent()` in step with what Flutter received.
            routedIntent = new Intent(intent).setData(null);
        }
        super.onNewIntent(routedIntent);
        setIntent(routedIntent);
        if (PushState.pushClient != null) {
            PushMessageHandler.LOG.debug("onNewIntent");
            // The push handler gets the original intent, including its push link data.
            ThreadPools.executor.execute(new MultiTaskRunnable(pushHelper, intent, 9, false));
        }
        // Push-link intents skip NFC extraction; otherwise their link would be sent to Flutter as
        // an NFC text.
        if (!thirdPush) {
            // 将 Intent 中读取到的 NFC 文本转发给 Flutter 侧
            List<String> nfcTexts = extractNfcTexts(intent);
            if (!nfcTexts.isEmpty()) {
                MethodChannel call = channel;
                if (call != null) {
                    // Sends the deduplicated list with no result callback; nothing is sent when
                    // the list is empty.
                    call.call("onNfcTexts", nfcTexts, null);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 对应请求码的权限结果返回后，通知 Flutter 侧状态已变化
        if (requestCode == 7041) {
            // Only request code 7041 triggers the `changed` call, and it sends no arguments.
            MethodChannel call = PushState.pushChannel;
            if (call != null) {
                call.call("changed", null, null);
            }
        }
    }

    /**
     * 识别 Agoo 第三方推送的 thirdpush 链接。
     */
    public final boolean isThirdPushIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                return Objects.equals(data.getScheme(), "agoo") &&
                        Objects.equals(data.getHost(), getPackageName()) &&
                        Objects.equals(data.getPath(), "/thirdpush");
            }
        }
        return false;
    }

    /**
     * 将 Intent 数据串与 NDEF 记录中可读取的文本去重后转成字符串列表。
     */
    public static List<String> extractNfcTexts(Intent intent) {
        // `result` starts as an empty list, and an intent without NDEF messages leaves it that
        // way, so the record loop below does not run.
        List result = CollectionsKt.emptyList();
        // Intents replayed from recents return no texts, so an old tag is not reported again.
        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return result;
        }
        // LinkedHashSet 去重并保持插入顺序。
        LinkedHashSet<String> texts = new LinkedHashSet<String>();
        String dataString = intent.getDataString();
        if (dataString != null) {
            // The trimmed data string goes in first, so it comes before any record text in the
            // returned list.
            String dataText = StringsKt.trim(dataString).toString();
            if (dataText != null && dataText.length() > 0) {
                texts.add(dataText);
            }
        }
        // Elements that are not `NdefMessage` instances are skipped, and the remaining messages
        // keep their order in the array.
        Object[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMessages != null) {
            // 收集 Intent 携带的全部 NdefMessage。
            List<NdefMessage> messages = new ArrayList<NdefMessage>();
            result = messages;
            for (Object rawMessage : rawMessages) {
                NdefMessage message = (rawMessage instanceof NdefMessage) ? (NdefMessage) rawMessage : null;
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        for (NdefMessage message : (List<NdefMessage>) result) {
            for (NdefRecord record : message.getRecords()) {
                String text = null;
                short tnf = record.getTnf();
                // Each record is turned into at most one string; record types that match no branch
                // leave `text` null and are ignored.
                if (tnf == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI)) {
                    byte[] uriPayload = record.getPayload();
                    if (uriPayload.length != 0) {
                        // NDEF URI 首字节是缩写编码，需要还原成可直接识别的完整 URI。
                        String prefix;
                        switch (uriPayload[0] & 0xff) {
                            case 0x01:
                                prefix = "http://www.";
                                break;
                            case 0x02:
                                prefix = "https://www.";
                                break;
                            case 0x03:
                                prefix = "http://";
                                break;
                            case 0x04:
                                prefix = "https://";
                                break;
                            case 0x05:
                                prefix = "tel:";
                                break;
                            case 0x06:
                                prefix = "mailto:";
                                break;
                            case 0x07:
                                prefix = "ftp://anonymous:anonymous@";
                                break;
                            case 0x08:
                                prefix = "ftp://ftp.";
                                break;
                            case 0x09:
                                prefix = "ftps://";
                                break;
                            case 0x0A:
                                prefix = "sftp://";
                                break;
                            case 0x0B:
                                prefix = "smb://";
                                break;
                            case 0x0C:
                                prefix = "nfs://";
                                break;
                            case 0x0D:
                                prefix = "ftp://";
                                break;
                            case 0x0E:
                                prefix = "dav://";
                                break;
                            case 0x0F:
                                prefix = "news:";
                                break;
                            case 0x10:
                                prefix = "telnet://";
                                break;
                            case 0x11:
                                prefix = "imap:";
                                break;
                            case 0x12:
                                prefix = "rtsp://";
                                break;
                            case 0x13:
                                prefix = "urn:";
                                break;
                            case 0x14:
                                prefix = "pop:";
                                break;
                            case 0x15:
                                prefix = "sip:";
                                break;
                            case 0x16:
                                prefix = "sips:";
                                break;
                            case 0x17:
                                prefix = "tftp:";
                                break;
                            case 0x18:
                                prefix = "btspp://";
                                break;
                            case 0x19:
                                prefix = "btl2cap://";
                                break;
                            case 0x1A:
                                prefix = "btgoep://";
                                break;
                            case 0x1B:
                                prefix = "tcpobex://";
                                break;
                            case 0x1C:
                                prefix = "irdaobex://";
                                break;
                            case 0x1D:
                                prefix = "file://";
                                break;
                            case 0x1E:
                                prefix = "urn:epc:id:";
                                break;
                            case 0x1F:
                                prefix = "urn:epc:tag:";
                                break;
                            case 0x20:
                                prefix = "urn:epc:pat:";
                                break;
                            case 0x21:
                                prefix = "urn:epc:raw:";
                                break;
                            case 0x22:
                                prefix = "urn:epc:";
                                break;
                            case 0x23:
                                prefix = "urn:nfc:";
                                break;
                            default:
                                prefix = "";
                                break;
                        }
                        // The bytes after the prefix code are decoded as UTF-8; a payload of only
                        // the code byte gives just the prefix.
                        text = prefix.concat(new String(Arrays.copyOfRange(uriPayload, 1, uriPayload.length), Charsets.UTF_8));
                    }
                } else if (tnf == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    byte[] textPayload = record.getPayload();
                    if (textPayload.length != 0) {
                        // NDEF Text 首字节包含 UTF-16 标记与语言码长度，需要按其声明解析正文。
                        int status = textPayload[0];
                        // The language code length is the low six bits of the status byte. For
                        // example, status 0x02 with payload `02 'e' 'n' 'H' 'i'` skips three bytes
                        // and yields `Hi`.
                        int languageLength = status & 0x3F;
                        // A payload with no body after the language code yields no text.
                        if (textPayload.length > languageLength + 1) {
                            // Bit 7 of the status byte selects UTF-16 instead of UTF-8; sign
                            // extension of the byte keeps that bit, so the test also works for
                            // negative bytes.
                            Charset charset = (status & 0x80) == 0 ? Charsets.UTF_8 : Charsets.UTF_16;
                            text = new String(Arrays.copyOfRange(textPayload, languageLength + 1, textPayload.length), charset);
                        }
                    }
                } else if (tnf == NdefRecord.TNF_ABSOLUTE_URI) {
                    // For absolute-URI records the URI is in the type field, and the payload is
                    // ignored.
                    byte[] absoluteUri = record.getType();
                    text = new String(absoluteUri, Charsets.UTF_8);
                } else if (tnf == NdefRecord.TNF_MIME_MEDIA) {
                    byte[] typeBytes = record.getType();
                    // The MIME type is lowercased so `Text/Plain` also matches; only `text/`
                    // payloads are decoded, as UTF-8.
                    String mimeType = new String(typeBytes, Charsets.US_ASCII).toLowerCase(Locale.ROOT);
                    if (mimeType.startsWith("text/")) {
                        byte[] mimePayload = record.getPayload();
                        text = new String(mimePayload, Charsets.UTF_8);
                    }
                }
                // Blank or whitespace-only results are dropped, and a text the set already holds
                // keeps its first position.
                if (text != null) {
                    String payloadText = StringsKt.trim(text).toString();
                    if (payloadText != null && payloadText.length() > 0) {
                        texts.add(payloadText);
                    }
                }
            }
        }
        // Copies the set into a list in insertion order: the data string first, then record texts
        // in message and record order.
        result = CollectionsKt.toList(texts);
        return result;
    }

}
