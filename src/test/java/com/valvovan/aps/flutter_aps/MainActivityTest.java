/*
 * Robolectric tests for MainActivity that build it through `buildActivity`. They check the method
 * channels registered on its engine at launch. They check how NDEF records from the launch intent
 * and from `onNewIntent` become trimmed, deduplicated text lists on the NFC channel. They also
 * check that a thirdpush view link is removed from the intent and forwarded as a broadcast, and
 * that only permission result 7041 announces a change on the push channel. `PushState.pushClient`
 * is static, so it is cleared before each test, and a test that needs push sets a client itself.
 */
package com.valvovan.aps.flutter_aps;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.notification.PushState;
import push.service.CloudPushServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String NFC = "app.channel.nfc_intent";

    @Before
    public void reset() {
        PushState.pushClient = null;
    }

    static MainActivity launch(Intent intent) {
        // `setup()` takes the activity through create, start and resume, so the engine and its
        // channels already exist when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Intent ndef(NdefRecord... records) {
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(records)});
    }

    /**
     * Builds an NFC Text record payload: a status byte, then the ASCII language code, then the
     * body in the given charset, under the well-known TNF with the Text type and an empty id.
     */
    static NdefRecord text(int status, String lang, String body, java.nio.charset.Charset cs) {
        byte[] l = lang.getBytes(StandardCharsets.US_ASCII), b = body.getBytes(cs);
        byte[] p = new byte[1 + l.length + b.length];
        // The low bits of the status byte hold the language-code length, and the caller's flags
        // are OR-ed above them. For example, status 0 with "en" gives 2, and 0x80 with "de" gives
        // 0x82, the UTF-16 flag of the Text record format.
        p[0] = (byte) (status | l.length);
        System.arraycopy(l, 0, p, 1, l.length);
        System.arraycopy(b, 0, p, 1 + l.length, b.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], p);
    }

    @Test
    public void launchKeepsPushOffAndRegistersChannels() {
        MainActivity activity = launch(new Intent());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MessagePushApplication);
        assertNull(PushState.pushClient);
        // `containsAll` only requires these four channels to be registered, so other channels on
        // the engine do not fail the test.
        assertTrue(activity.engine.handlers.keySet().containsAll(Arrays.asList("app.channel.install", NFC, "app.channel.ai_harness_storage", "app.channel.push")));
        // The static push channel must be bound to this activity's engine, not to another
        // instance.
        assertSame(PushState.pushChannel.engine, activity.engine);
        assertEquals("notImplemented", activity.engine.invoke(NFC, "other", null).status);
    }

    @Test
    public void initialNfcTextsAnswerLaunchIntentTexts() {
        // The body " hello " is expected back as "hello", so text bodies are trimmed. The URI
        // record contributes its full URI string.
        Intent intent = ndef(text(0, "en", " hello ", StandardCharsets.UTF_8), NdefRecord.createUri("https://example.com/a"));
        assertEquals(Arrays.asList("hello", "https://example.com/a"),
                launch(intent).engine.invoke(NFC, "getInitialNfcTexts", null).value);
    }

    @Test
    public void newIntentSendsDeduplicatedTexts() {
        MainActivity activity = launch(new Intent());
        // In the NFC URI record format the first payload byte is a prefix code. The assertion
        // below expects 0x05 followed by "12" to read as "tel:12".
        byte[] tel = {0x05, '1', '2'};
        // Six records cover the cases: UTF-16 text, a prefixed URI, an absolute URI, a text/plain
        // MIME record with mixed-case type repeating the first text, an image MIME record, and an
        // empty text.
        activity.onNewIntent(ndef(
                text(0x80, "de", "grüß", StandardCharsets.UTF_16),
                new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], tel),
                new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, "urn:x".getBytes(), new byte[0], new byte[0]),
                NdefRecord.createMime("Text/Plain", "grüß".getBytes(StandardCharsets.UTF_8)),
                NdefRecord.createMime("image/png", new byte[]{1}),
                text(0, "en", "", StandardCharsets.UTF_8)));
        List<Object[]> sent = activity.engine.sent(NFC);
        assertEquals(1, sent.size());
        assertEquals("onNfcTexts", sent.get(0)[0]);
        // Only three entries remain. The MIME text duplicates "grüß" and is dropped, the image and
        // the empty text yield nothing, and order follows the records.
        assertEquals(Arrays.asList("grüß", "tel:12", "urn:x"), sent.get(0)[1]);
        // History launches and thirdpush links are not scanned.
        activity.onNewIntent(ndef(NdefRecord.createUri("https://example.com")).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("agoo://com.valvovan.aps.flutter_aps/thirdpush")));
        // Still one call, so neither of the two intents above produced another onNfcTexts.
        assertEquals(1, sent.size());
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void thirdPushLinkIsStrippedAndGivenToPushHelper() throws Exception {
        PushState.pushClient = CloudPushServiceImpl.instance;
        // The body query parameter holds a percent-encoded JSON object whose id the assertion
        // below expects as messageId "m7".
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("agoo://com.valvovan.aps.flutter_aps/thirdpush?body=%7B%22id%22%3A%22m7%22%7D")));
        assertNull(activity.getIntent().getData());
        // The forwarded broadcast may arrive later, so the loop polls the recorded broadcasts
        // every 10 ms for up to 5 s before asserting.
        long end = System.currentTimeMillis() + 5000;
        List<Intent> sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        }
        assertEquals("thirdpush", activity.pushHelper.source);
        // The parsed message is forwarded to the receiver.
        assertEquals("m7", sent.get(0).getStringExtra("messageId"));
    }

    @Test
    public void permissionResult7041SendsChanged() {
        MainActivity activity = launch(new Intent());
        // Request code 1 is ignored. Only 7041, the code used when registration asks for
        // permission, sends "changed".
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(7041, new String[0], new int[0]);
        List<Object[]> sent = activity.engine.sent("app.channel.push");
        assertEquals(1, sent.size());
        assertEquals("changed", sent.get(0)[0]);
    }
}
