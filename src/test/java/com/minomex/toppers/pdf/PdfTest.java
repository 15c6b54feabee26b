/*
 * Tests the PDF list screen and its download flow under Robolectric. Before each test, the
 * backend's PDF list is fetched with the app's API client and inserted into the database. Each
 * test then builds PDFActivity, which shows the same ordered rows that item(row) reads, so row
 * numbers match between the screen and the database. Tapping a row's mobile button sends a
 * non-premium user to PremiumActivity, opens an already saved file, or downloads the file under a
 * progress dialog before opening a chooser. mobileUrl rewrites a row's URL in SQLite so that a
 * test can aim a download at a missing path or at a socket that cuts the response short.
 */
package com.minomex.toppers.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Environment;
import android.widget.ListView;

import com.minomex.toppers.R;
import com.minomex.toppers.TestSupport;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.ui.PDFActivity;
import com.minomex.toppers.ui.PdfDetailActivity;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    private StandInBackend backend;
    /**
     * The Robolectric application, used for preferences, the database and the download directory.
     */
    private Application app;

    @Before
    public void fillPdfsFromTheBackend() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        AtomicBoolean stored = new AtomicBoolean();
        // The callback runs off the test thread. The AtomicBoolean lets the wait below see that
        // the insert has finished.
        new RetrofitRestApiProvider(app, "https://backend.example").fetchPDF(new Callback<RefreshPDFModel>() {
            @Override
            public void onResponse(Call<RefreshPDFModel> call, Response<RefreshPDFModel> response) {
                DatabaseOperations db = new DatabaseOperations(app);
                db.open();
                db.insertNewPdfs(response.body(), response.body().getPdfs().getResult().size());
                db.close();
                stored.set(true);
            }

            // onFailure does nothing, so a failed fetch shows only as the 5000 ms wait timing out.
            @Override
            public void onFailure(Call<RefreshPDFModel> call, Throwable t) {
            }
        }, 0);
        TestSupport.awaitCondition(stored::get, 5000);
    }

    @After
    public void stopBackend() {
        TestSupport.stopBackend(backend);
    }

    private PDFActivity openPdfs() {
        PDFActivity pdfs = Robolectric.buildActivity(PDFActivity.class).setup().get();
        return pdfs;
    }

    /**
     * Clicks btForMobile on a row view built by the adapter's getView, which is not a view
     * attached to the list.
     */
    private void tapMobile(PDFActivity pdfs, int row) {
        ListView list = (ListView) pdfs.findViewById(R.id.lv_tests);
        list.getAdapter().getView(row, null, list).findViewById(R.id.btForMobile).performClick();
    }

    /**
     * Builds the path a mobile download is saved to: the app's external Downloads directory, the
     * app's directory name, then the prefix, the title and ".pdf".
     */
    private File saved(String title) {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + app.getString(R.string.mpsc_topper_dir_name)
                + "/" + app.getString(R.string.downloadMobilePDFPrefix) + title + ".pdf");
    }

    /** The row's PDF, in the order PDFActivity lists them. */
    private RefreshPDFModel.PDFItem item(int row) {
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        // Reads up to 50 PDFs in the order PDFActivity lists them and returns the requested row.
        RefreshPDFModel.PDFItem item = db.fetchPDFs(50).get(row);
        db.close();
        return item;
    }

    private int readCount() {
        DatabaseOperations db = new DatabaseOperations(app);
        db.open();
        int read = db.getReadPDFCount();
        db.close();
        return read;
    }

    /** Points the row's mobile copy at this address. */
    private void mobileUrl(int row, String url) {
        // Opens the app's database file directly to change one row's mobileContent. The id comes
        // from item(row), so the update hits the row shown at that position.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constants.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE pdfs SET mobileContent = ? WHERE id = ?", new Object[]{url, item(row).getId()});
        db.close();
    }

    private static boolean dialogClosed() {
        // Casts the latest dialog to ProgressDialog, so it must only be called once a download has
        // shown one.
        return !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing();
    }

    @Test
    public void premiumUserDownloadsThePdfAndOpensItThroughTheFileProvider() throws Exception {
        new EasyPadhaiSharedPreferance(app).addString("is_user_premium", "true");
        PDFActivity pdfs = openPdfs();
        RefreshPDFModel.PDFItem first = item(0);
        tapMobile(pdfs, 0);

        // The download runs off the main thread, so the chooser is awaited for up to 10000 ms.
        Intent chooser = TestSupport.awaitNextStartedActivity(pdfs, 10000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        // A content URI with this authority means the file is shared through a FileProvider rather
        // than as a file path.
        assertEquals("com.minomex.toppers.provider", view.getData().getAuthority());
        // The saved file must equal the sample PDF byte for byte. The sample is read by a path
        // relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/sample.pdf")), Files.readAllBytes(saved(first.getTitle()).toPath()));
        TestSupport.awaitCondition(() -> backend.downloadAnalytics().size() == 1, 5000);
        assertEquals(String.valueOf(first.getId()), backend.downloadAnalytics().get(0).get(1));
        // The completed download counts this PDF as read.
        assertEquals(1, readCount());
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void unpaidUserIsSentToPremiumAndASavedFileOpensWithoutARequest() throws Exception {
        new EasyPadhaiSharedPreferance(app).addString("is_user_premium", "false");
        PDFActivity pdfs = openPdfs();
        tapMobile(pdfs, 0);
        // An unpaid user gets PremiumActivity and no download.
        assertEquals(PremiumActivity.class.getName(), shadowOf(pdfs).getNextStartedActivity().getComponent().getClassName());

        RefreshPDFModel.PDFItem second = item(1);
        File file = saved(second.getTitle());
        // A file saved under the second row's title, together with a stopped backend, proves that
        // the chooser opens from the saved file with no request.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        backend.stop();
        tapMobile(pdfs, 1);
        Intent chooser = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // One PDF is counted as read after both taps.
        assertEquals(1, readCount());
    }

    @Test
    public void failedDownloadTakesTheProgressDialogDown() {
        new EasyPadhaiSharedPreferance(app).addString("is_user_premium", "true");
        PDFActivity pdfs = openPdfs();
        // Stopping the backend before the tap makes the download request fail, and the app then
        // shows the "onFailure" toast.
        backend.stop();
        tapMobile(pdfs, 0);
        TestSupport.awaitCondition(() -> "onFailure".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertNull(shadowOf(pdfs).getNextStartedActivity());
    }

    @Test
    public void rowClickOpensThePdfPageWithItsTitleAndUrl() {
        PDFActivity pdfs = openPdfs();
        ListView list = (ListView) pdfs.findViewById(R.id.lv_tests);
        RefreshPDFModel.PDFItem first = item(0);
        // Unlike tapMobile, this goes through the ListView's item click with a real row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(PdfDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.getTitle(), page.getStringExtra("extra_id"));
        assertEquals(first.getMobileUrl(), page.getStringExtra("extra_data"));
        // The row's mobile URL points at the running backend, which is the URL the detail screen
        // must load.
        assertTrue(first.getMobileUrl().startsWith(backend.url()));

        PdfDetailActivity detail = Robolectric.buildActivity(PdfDetailActivity.class, page).setup().get();
        assertEquals(first.getTitle(), detail.getSupportActionBar().getTitle());
        // The detail screen loads the URL directly into its WebView.
        assertEquals(first.getMobileUrl(), shadowOf((android.webkit.WebView) detail.findViewById(R.id.Webview)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedDownloadStopsItsTimerAndTheNextDownloadCountsOnlyItsOwnTime() {
        new EasyPadhaiSharedPreferance(app).addString("is_user_premium", "true");
        // Row 0 now points at a path the backend doesn't serve, so its download is refused.
        mobileUrl(0, backend.url() + "files/missing.pdf");
        PDFActivity pdfs = openPdfs();
        tapMobile(pdfs, 0);
        TestSupport.awaitCondition(PdfTest::dialogClosed, 10000);
        // Five seconds of main-looper time pass before the next download. A timer still running
        // from the refused download would count them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        tapMobile(pdfs, 1);
        TestSupport.awaitNextStartedActivity(pdfs, 10000);
        TestSupport.awaitCondition(() -> backend.downloadAnalytics().size() == 1, 5000);
        assertEquals(String.valueOf(item(1).getId()), backend.downloadAnalytics().get(0).get(1));
        // Index 3 of the record is "1", which is only the second download's own time and excludes
        // the five seconds idled before it.
        assertEquals("1", backend.downloadAnalytics().get(0).get(3));
    }

    @Test
    public void anInterruptedDownloadSaysSoLeavesNoFileAndIsFetchedAgain() throws Exception {
        new EasyPadhaiSharedPreferance(app).addString("is_user_premium", "true");
        // A local socket on a free port, accepting one connection, plays the server for row 0.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread answer = new Thread(() -> {
            try (Socket client = cut.accept()) {
                client.getInputStream().read(new byte[4096]);
                // Promises 100000 bytes but sends only a few, then closes the connection when the
                // try block ends, so the body is cut short.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        answer.start();
        // The backend URL is kept so it can be restored for the retry.
        String url = item(0).getMobileUrl();
        mobileUrl(0, "http://127.0.0.1:" + cut.getLocalPort() + "/files/sample.pdf");
        PDFActivity pdfs = openPdfs();
        tapMobile(pdfs, 0);
        TestSupport.awaitCondition(() -> "Failed to save the file 02".equals(ShadowToast.getTextOfLatestToast()), 10000);
        TestSupport.awaitCondition(PdfTest::dialogClosed, 5000);
        assertNull(shadowOf(pdfs).getNextStartedActivity());
        // The failed download counts nothing as read and leaves no partial file behind.
        assertEquals(0, readCount());
        assertFalse(saved(item(0).getTitle()).exists());
        cut.close();

        // With the URL restored, a fresh PDFActivity downloads again instead of opening a saved
        // copy, and the saved bytes match the sample.
        mobileUrl(0, url);
        pdfs = openPdfs();
        tapMobile(pdfs, 0);
        TestSupport.awaitNextStartedActivity(pdfs, 10000);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/sample.pdf")), Files.readAllBytes(saved(item(0).getTitle()).toPath()));
    }
}
