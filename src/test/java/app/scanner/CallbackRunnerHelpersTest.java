/*
 * Checks CallbackRunner, which picks its behaviour from an integer kind. Print jobs report their
 * outcome over a channel, font callbacks receive a typeface, process and stream helpers copy
 * bytes, and a counter walks a directory tree. Each case runs inline, and the test then reads the
 * channel messages, collected values or streams.
 */
package app.scanner;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import app.core.MultiTaskRunnable;

import channel.MethodChannel;

import calls.MethodCall;

import common.FontRequestHolder;

import engine.FlutterEngine;

import font.FontCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printing.PrintTask;

@RunWith(RobolectricTestRunner.class)
public class CallbackRunnerHelpersTest {
    /**
     * PrintJob has no public constructor, so the test builds one by reflection from a PrintJobInfo
     * in the wanted state and the application's print manager.
     */
    static PrintJob job(int state) throws Exception {
        PrintJobInfo info = new PrintJobInfo();
        info.setState(state);
        Constructor<PrintJob> constructor = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
        constructor.setAccessible(true);
        return constructor.newInstance(info, RuntimeEnvironment.getApplication().getSystemService(Context.PRINT_SERVICE));
    }

    @Test
    public void printPollingAndFinishReportTheJobsEnd() throws Exception {
        FlutterEngine engine = new FlutterEngine();
        MethodCall channel = new MethodCall(new MethodChannel(engine, "printing"));
        // A completed job, a cancelled job and a missing job cover three outcomes, and each run
        // with kind 4 must also set the shared polling flag to false.
        PrintJob[] jobs = {job(PrintJobInfo.STATE_COMPLETED), job(PrintJobInfo.STATE_CANCELED), null};
        for (int i = 0; i < jobs.length; i++) {
            boolean[] polling = {true};
            new CallbackRunner(new PrintTask(channel, jobs[i], i), polling, 4).run();
            assertFalse(polling[0]);
        }
        // Kind 5 reports the job's end with the given exception's message as the error, here for a
        // completed job.
        new CallbackRunner(new PrintTask(channel, jobs[0], 3), new Exception("paper out"), 5).run();
        List<Object> reports = new ArrayList<>();
        for (Object[] sent : engine.sent("printing")) {
            assertEquals("onCompleted", sent[0]);
            Map report = (Map) sent[1];
            reports.add(report.get("job") + ":" + report.get("completed") + ":" + report.get("error"));
        }
        // Each report reads "job:completed:error". A missing job gives false with "Unable to
        // print", and a cancelled job gives false with no error.
        assertEquals(List.of("0:true:null", "1:false:null", "2:false:Unable to print", "3:true:paper out"), reports);
    }

    @Test
    public void fontCallbacksDeliverTheTypeface() {
        List<Typeface> delivered = new ArrayList<>();
        FontCallback callback = delivered::add;
        new CallbackRunner(callback, Typeface.MONOSPACE, 2).run();
        // A FontRequestHolder with a null callback is expected to drop its typeface, so only
        // MONOSPACE and SERIF arrive.
        new MultiTaskRunnable(new FontRequestHolder(callback), Typeface.SERIF, 6).run();
        new MultiTaskRunnable(new FontRequestHolder(null), Typeface.SANS_SERIF, 6).run();
        assertEquals(List.of(Typeface.MONOSPACE, Typeface.SERIF), delivered);
    }

    @Test
    public void processStreamHelpersCopyAndCount() throws Exception {
        // Uses the system cat command, so this test needs cat on the path. readAllBytes returns
        // only at end of stream, so the helper must also close the process input after writing.
        Process cat = new ProcessBuilder("cat").start();
        new CallbackRunner(cat, new ByteArrayInputStream("to the process".getBytes(StandardCharsets.UTF_8)), 6).run();
        assertEquals("to the process", new String(cat.getInputStream().readAllBytes(), StandardCharsets.UTF_8));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Kind 8 copies every byte from the input stream into the output stream.
        new CallbackRunner(new ByteArrayInputStream(new byte[]{1, 2, 3}), out, 8).run();
        assertArrayEquals(new byte[]{1, 2, 3}, out.toByteArray());

        Path dir = Files.createTempDirectory("pipes");
        Files.writeString(dir.resolve("a.txt"), "a");
        Files.createDirectories(dir.resolve("sub"));
        Files.writeString(dir.resolve("sub/b.txt"), "b");
        AsyncProcessor processor = new AsyncProcessor();
        // The tree holds two files, one of them in a subdirectory. The counter is expected to
        // count files at every depth but not directories, giving 2.
        new CallbackRunner(processor, new TotalCounter(dir), 7).run();
        assertEquals(2, processor.totalCount);
    }
}
