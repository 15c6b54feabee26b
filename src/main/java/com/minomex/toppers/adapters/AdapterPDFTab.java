/*
 * Lists PDF items, each with a thumbnail and two buttons, one for a mobile copy and one for a
 * print copy. A button opens the local file if it exists and marks the item read; otherwise
 * premium users download it and other users go to PremiumActivity. A download shows a progress
 * dialog and writes the body to a .part file on an AsyncTask. It then renames the file, opens it,
 * marks it read and posts analytics with the seconds counted by a Handler timer. selectedChapter,
 * dateNow, mSeconds and mDialog hold the current download's state, and the next download
 * overwrites them.
 */
package com.minomex.toppers.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.GenericResponse;
import com.minomex.toppers.model.RefreshPDFModel;
import com.minomex.toppers.retrofitRestApi.PDfDownloadInterface;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.ui.PremiumActivity;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapter class of PDF downloads
 */
public class AdapterPDFTab extends BaseAdapter {
    private static String TAG = "Adapter_TestBookActivity";
    /**
     * Seconds elapsed in the current download. downloadPDFFile resets it to 0, and
     * syncDownloadAnalytics sends it.
     */
    private int mSeconds = 0;
    /**
     * Set to 1 while a download is in progress and to 0 otherwise.
     */
    private int mIsTimerRunning = 0;
    private Activity mContext;
    private LayoutInflater mInflator;
    private ViewGroup mParent;
    ArrayList<RefreshPDFModel.PDFItem> mPdfItems;
    private DatabaseOperations mDatabase;
    /**
     * Item id of the download in progress, kept as text. saveToDisk parses it back for markRead,
     * and analytics sends it as it is.
     */
    private String selectedChapter = null;
    private EasyPadhaiSharedPreferance easyPadhaiSharedPreferance;
    /**
     * Time the current download began, in Date.toString form, sent with analytics.
     */
    private String dateNow;

    public AdapterPDFTab(Activity context, ArrayList<RefreshPDFModel.PDFItem> values) {

        this.mContext = context;
        this.mInflator = LayoutInflater.from(context);
        this.mPdfItems = values;
        mDatabase = new DatabaseOperations(context);

        easyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(context);
    }

    /**
     * Bound to the looper of the thread that constructs the adapter. The timer's reposts and their
     * removal in stopTimer both go through it.
     */
    Handler handle = new Handler();

    /**
     * Reposts itself every second until stopTimer removes it. It counts only while
     * mIsTimerRunning is 1.
     */
    private void startTimer() {

        handle.post(new Runnable() {

            @Override
            public void run() {

                if (mIsTimerRunning == 1) {
                    mSeconds++;
                }
                // The repost happens whether or not counting is on, so the loop keeps running
                // until stopTimer clears the Handler.
                handle.postDelayed(this, 1000);// setting the timer
                // interval to
                // 1000=1 sec
            }
        });

    }

    /**
     * Stops counting and removes the posted runnable; downloadPDFFile resets mSeconds.
     */
    private void stopTimer() {
        mIsTimerRunning = 0;
        // Passing null removes every pending callback and message on this Handler, which ends the
        // repost loop.
        handle.removeCallbacksAndMessages(null);

    }

    @Override
    public int getCount() {
        return mPdfItems.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position, not the item; callers must index mPdfItems themselves.
        return position;
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final RefreshPDFModel.PDFItem item = mPdfItems.get(position);

        mParent = parent;

        // A fresh row is inflated on every call and the recycled view is ignored, so the listeners
        // below always capture this position's item.
        view = mInflator.inflate(R.layout.component_pdf_listview, null);
        TextView bookTitle = (TextView) view.findViewById(R.id.tv_tests_title);
        ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
        Button btForMobile = (Button) view.findViewById(R.id.btForMobile);
        Button btForPrintOut = (Button) view.findViewById(R.id.btForPrintOut);

        Holder holder = new Holder(bookTitle, position, ivThumbnail);
        view.setTag(holder);

        bookTitle.setText(item.getTitle());
        mDatabase.open();

        Picasso.get()
                .load(item.getThumbnail())
                .fit()
                .into(ivThumbnail);

        mDatabase.close();

        // The custom font below keeps this weight.
        if (item.getIsRead() == 1) {
            bookTitle.setTypeface(null, Typeface.NORMAL);
        } else {
            bookTitle.setTypeface(null, Typeface.BOLD);
        }
        bookTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Eczar-Medium.ttf"), item.getIsRead() == 1 ? Typeface.NORMAL : Typeface.BOLD);

        btForMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both buttons build the path as downloads dir/app dir name/prefix + title + .pdf.
                // Only the prefix string and the URL differ, so the mobile and print copies of a
                // title sit side by side.
                String downloadFileName = mContext.getString(R.string.downloadMobilePDFPrefix) + item.getTitle() + ".pdf";
                File pdfFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mContext.getString(R.string.mpsc_topper_dir_name) + "/" + downloadFileName);
                // An existing file opens straight away, with no premium check and no download, and
                // still counts as read.
                if (pdfFile.exists()) {
                    successCallback(downloadFileName);
                    markRead(item.getId());
                } else {
                    downloadOrViewPdf(downloadFileName, item.getMobileUrl(), item.getId());
                }
            }
        });

        btForPrintOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Same lookup as the mobile button, but with the print prefix and the print URL.
                String downloadFileName = mContext.getString(R.string.downloadPrintPDFPrefix) + item.getTitle() + ".pdf";
                File pdfFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mContext.getString(R.string.mpsc_topper_dir_name) + "/" + downloadFileName);
                if (pdfFile.exists()) {
                    successCallback(downloadFileName);
                    markRead(item.getId());
                } else {
                    downloadOrViewPdf(downloadFileName, item.getPrintUrl(), item.getId());
                }
            }
        });
        return view;
    }

    /**
     * An opened PDF counts as read in the PDF tab's header.
     */
    private void markRead(int pdfId) {
        // The database stays open only for this one update.
        mDatabase.open();
        mDatabase.updatePDFReadStatus(pdfId);
        mDatabase.close();
    }

    private void downloadOrViewPdf(String downloadFileName, String downloadUrl, int id) {
        // The premium flag is stored as the text "true". Any other value opens PremiumActivity
        // instead of downloading.
        if (TextUtils.equals(easyPadhaiSharedPreferance.getString("is_user_premium"), "true")) {
            downloadPDFFile(downloadFileName, downloadUrl, id);
        } else {
            Intent i = new Intent(mContext, PremiumActivity.class);
            mContext.startActivity(i);
        }
    }

    /**
     * Here fileName names the saved file and chapterId is the item id sent with analytics. The
     * date and timer start now, so mSeconds counts this download's time.
     */
    public void downloadPDFFile(String fileName, String url, int chapterId) {

        selectedChapter = String.valueOf(chapterId);

        dateNow = Calendar.getInstance().getTime().toString();

        // The first tick runs as soon as the looper reaches it, so mSeconds becomes 1 almost at
        // once. For example, a download that ends about 2.5 s later reports 3.
        mSeconds = 0;
        mIsTimerRunning = 1;

        startTimer();

        // Keeps only the part after the base URL, because Retrofit joins the relative path to the
        // base set below. A url without that text is passed on unchanged.
        String drivePath = url.replace("https://drive.google.com/", "");
        mDialog = new ProgressDialog(mContext);
        mDialog.setTitle(mContext.getString(R.string.dialog_plz_wait_msg));
        // Horizontal style lets setProgress in saveToDisk show the 0 to 100 percent value.
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMessage(mContext.getString(R.string.dialog_desc_msg));
        // The dialog cannot be cancelled; it is dismissed once the download ends, saved or not.
        mDialog.setCancelable(false);
        mDialog.show();


        // A new client and Retrofit instance are built for each download with no converter, so the
        // body arrives as a raw ResponseBody.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://drive.google.com/")
                .client(httpClient.build())
                .build();

        PDfDownloadInterface apiService = retrofit.create(PDfDownloadInterface.class);
        Call<ResponseBody> call = apiService.downloadFileByUrl(drivePath);

        // On Android, Retrofit runs enqueue off the main thread and delivers both callbacks on the
        // main thread, so the dialog can be dismissed directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Got the body for the file");
                    // Streaming the body to disk is blocking I/O, so it runs on an AsyncTask.
                    // saveToDisk ends the dialog and the timer itself.
                    new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            saveToDisk(response.body(), fileName);
                            return null;
                        }
                    }.execute();

                } else {
                    // A non-2xx status ends the dialog and the timer without saving anything.
                    Log.d(TAG, "Connection failed " + response.errorBody());
                    mDialog.dismiss();
                    stopTimer();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
                stopTimer();
                Toast.makeText(mContext, "onFailure", Toast.LENGTH_LONG).show();
                t.printStackTrace();
                Log.e(TAG, t.getMessage());
            }
        });

    }


    /**
     * The percent is held in a field so the runnable posted to the UI thread can read it. A later
     * chunk may overwrite it before that runnable runs, in which case the dialog shows the newer
     * value.
     */
    float mDialogProgress = 0;

    /**
     * Runs on the background thread. It creates the app folder if it is missing, refuses any name
     * that resolves outside that folder, streams the body, and only after a successful rename
     * opens the file, marks the item read and sends analytics.
     */
    public void saveToDisk(ResponseBody body, String filename) {
        try {

            File downloadDir = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mContext.getString(R.string.mpsc_topper_dir_name));
            // mkdir creates only the last folder level and returns false if it already exists. The
            // result is not checked, so the path check below runs either way.
            downloadDir.mkdir();
            Log.d(TAG, "is exists ::::: " + downloadDir.exists());
            File destinationFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mContext.getString(R.string.mpsc_topper_dir_name) + "/" + filename);
            // Rejects a title that leads outside the folder once joined, for example one
            // containing ../. The separator suffix stops a sibling folder whose name merely starts
            // with the same text from passing.
            if (!destinationFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + filename);
            }
            // The download is written beside the file and takes its name only once complete.
            File partFile = new File(destinationFile.getPath() + ".part");

            InputStream is = null;
            OutputStream os = null;

            try {
                Log.d(TAG, "File Size=" + body.contentLength());
                is = body.byteStream();
                // FileOutputStream creates or truncates the .part file, so a leftover from an
                // earlier attempt is overwritten.
                os = new FileOutputStream(partFile);

                byte data[] = new byte[4096];
                int count;
                int progress = 0;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    progress += count;
                    Log.d(TAG, "Progress: " + progress + "/" + body.contentLength() + " >>>> " + (float) progress / body.contentLength());
                    // Percent for the dialog, e.g. 2048 of 8192 bytes gives 25; 0 while the length
                    // is unknown (-1) or 0.
                    mDialogProgress = body.contentLength() > 0 ? ((float) progress / body.contentLength()) * 100 : 0;
                    // Views may only be changed on the UI thread, so each chunk posts its progress
                    // update there.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.setProgress((int) mDialogProgress);

                        }
                    });
                }

                os.flush();
                // renameTo returns false instead of throwing, so a failed rename becomes an
                // IOException and reaches the cleanup below.
                if (!partFile.renameTo(destinationFile)) throw new IOException("Could not rename " + partFile);
                Log.d(TAG, "File saved successfully!");
                // Opening the file, marking it read and sending analytics all follow the rename,
                // so a failed write never marks an item read.
                successCallback(filename);
                markRead(Integer.parseInt(selectedChapter));
                mDialog.dismiss();
                stopTimer();
                // Sent after stopTimer, so mSeconds no longer changes while the payload is built.
                syncDownloadAnalytics();


            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Failed to save the file!");
                // The partial file is deleted and the exception rethrown to the outer catch;
                // finally still closes both streams.
                partFile.delete();
                throw e;
            } finally {
                // An IOException thrown by close here also reaches the outer catch.
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            // The outer catch reports path checks, read, write and close failures through a toast
            // on the UI thread, and ends the dialog and the timer.
            mDialog.dismiss();
            stopTimer();
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Failed to save the file 02", Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
            return;
        }
    }

    /**
     * Created in downloadPDFFile and used by the callbacks and saveToDisk; each download replaces
     * it.
     */
    ProgressDialog mDialog;
    /**
     * Both callbacks are empty, so the result of the analytics upload is ignored and a failed send
     * is neither retried nor shown.
     */
    Callback downloadAnalyticsCallback = new Callback<GenericResponse>() {
        @Override
        public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        }

        @Override
        public void onFailure(Call call, Throwable t) {
        }
    };

    /**
     * Builds the payload in this order: user id, item id, start time, elapsed seconds. For
     * example, user 7, item 12 and 4 seconds gives [7, 12, start time, 4].
     */
    private void syncDownloadAnalytics() {
        EasyPadhaiSharedPreferance easyPadhaiSharedPreferance = new EasyPadhaiSharedPreferance(mContext);
        ArrayList<String> metaData = new ArrayList<String>();
        metaData.add(String.valueOf(easyPadhaiSharedPreferance.getInt("user_id")));
        metaData.add(selectedChapter);
        metaData.add(dateNow);
        metaData.add(String.valueOf(mSeconds));


        RetrofitRestApiProvider retrofitRestApiProvider = new RetrofitRestApiProvider(mContext, "https://studyapp.example");
        retrofitRestApiProvider.saveDownloadAnalytics(downloadAnalyticsCallback, metaData);
    }

    /**
     * Opens the file through the app's FileProvider authority in a chooser. The read grant lets
     * the chosen viewer open the content URI, and NO_HISTORY asks that the viewer not stay in the
     * activity stack.
     */
    private void successCallback(String filename) {
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + mContext.getString(R.string.mpsc_topper_dir_name) + "/" + filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.minomex.toppers.provider", file),
                "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            mContext.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the title view and the row position. The thumbnail argument is accepted but not
     * stored.
     */
    public class Holder {
        private TextView bookTitle;
        private int position;

        public Holder() {
        }

        public Holder(TextView bookTitle, int position, ImageView iv) {
            this.bookTitle = bookTitle;
            this.position = position;
        }

        public TextView getBookTitle() {
            return bookTitle;
        }

        public void setBookTitle(TextView bookTitle) {
            this.bookTitle = bookTitle;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

}
