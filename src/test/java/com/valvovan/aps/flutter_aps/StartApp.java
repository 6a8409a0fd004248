/*
 * Smoke run of a launch on Robolectric with an NDEF launch intent. It prints the application
 * class, the push client and the registered channel names, then invokes one method on each of four
 * channels with null arguments and prints each answer.
 */
package com.valvovan.aps.flutter_aps;

import android.content.Intent;

import engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.notification.PushState;

// Start command: mvn -q test -Dtest=StartApp (launches the app on Robolectric and calls each channel once).
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The NDEF URI in the launch intent gives `getInitialNfcTexts` something to return.
        Intent intent = MainActivityTest.ndef(android.nfc.NdefRecord.createUri("https://example.com"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FlutterEngine engine = activity.engine;
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName() + ", push client: " + PushState.pushClient);
        System.out.println("channels: " + engine.handlers.keySet());
        String[][] calls = {{"app.channel.install", "canRequestPackageInstalls"}, {"app.channel.nfc_intent", "getInitialNfcTexts"},
                {"app.channel.ai_harness_storage", "resolvePrivateNoBackupDirectory"}, {"app.channel.push", "registration"}};
        for (String[] call : calls) {
            System.out.println(call[0] + " " + call[1] + " -> " + engine.invoke(call[0], call[1], null));
        }
    }
}
