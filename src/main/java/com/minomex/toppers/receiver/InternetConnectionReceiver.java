/*
 * Refreshes the local article table in the background when the device gets network access, at most
 * once every eight hours. onReceive reacts to Wi-Fi state, connectivity or boot broadcasts, and,
 * if a network is connected, compares the current time with a timestamp kept in shared
 * preferences; the first time it only records the time. Once the window has passed, it reads the
 * highest stored article id and asks the backend for articles through RetrofitRestApiProvider. The
 * callback field then writes any returned articles into the database and posts a notification. The
 * fields are set in onReceive and read later by that callback, so onReceive must run first.
 */
package com.minomex.toppers.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.minomex.toppers.R;
import com.minomex.toppers.db.DatabaseOperations;
import com.minomex.toppers.model.RefreshArticleModel;
import com.minomex.toppers.retrofitRestApi.RetrofitRestApiProvider;
import com.minomex.toppers.ui.DashBoard;
import com.minomex.toppers.utils.Constants;
import com.minomex.toppers.utils.EasyPadhaiSharedPreferance;
import com.minomex.toppers.utils.EasyPadhaiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InternetConnectionReceiver extends BroadcastReceiver {

	private final static String TAG = InternetConnectionReceiver.class
			.getSimpleName();
	/**
	 * Replaced on each broadcast; the asynchronous callback reads mContext and mDatabase after
	 * onReceive has returned, so it sees the values from the latest broadcast.
	 */
	private EasyPadhaiSharedPreferance mSharedpref;
	private Context mContext;
	private DatabaseOperations mDatabase;

	@Override
	public void onReceive(Context context, Intent intent) {

		mSharedpref = new EasyPadhaiSharedPreferance(context);
		mDatabase = new DatabaseOperations(context);

		try {
			this.mContext = context;
			// Any other action does nothing; a null action throws inside the try and is only
			// printed.
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
					|| intent.getAction().equals(
							ConnectivityManager.CONNECTIVITY_ACTION)
					|| intent.getAction()
							.equals(Intent.ACTION_BOOT_COMPLETED)) {
				ConnectivityManager conn = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (conn == null) {
					return;
				}
				// With no active network, or one that is not connected, there is no refresh and
				// the stored timestamp is left unchanged.
				if (conn.getActiveNetworkInfo() != null
						&& conn.getActiveNetworkInfo().isConnected()) {
					String timeStampStr = mSharedpref
							.getString(Constants.SHARED_PREF_FETCH_NEW_DATA_TIMESTAMP);
					if (timeStampStr != null) {
						// A stored value that is not a number throws NumberFormatException, which
						// is caught below, so the refresh is skipped and that value stays stored.
						long timeStamp = Long.parseLong(timeStampStr);
						// refresh at most once every 8 hours
						long nextRefreshStamp = timeStamp
								+ 28800000;
						// Example: a stamp of 1,000,000,000 gives 1,028,800,000; a broadcast at
						// 1,028,800,001 refreshes, but one exactly at 1,028,800,000 does not,
						// because the test is strict.
						if (System.currentTimeMillis() > nextRefreshStamp) {
							callRefreshData();
							Log.d(TAG, "Timestamp is passed 8 hours");
							// The new stamp is written as soon as the request is queued, so the
							// next eight-hour window counts from now whether or not the fetch
							// later succeeds.
							mSharedpref
									.addString(
											Constants.SHARED_PREF_FETCH_NEW_DATA_TIMESTAMP,
											String.valueOf(System
													.currentTimeMillis()));
						}
					} else {
						// This is the first connected broadcast with no stored stamp: it only
						// starts the clock, so the first refresh comes at least eight hours later.
						mSharedpref.addString(
								Constants.SHARED_PREF_FETCH_NEW_DATA_TIMESTAMP,
								String.valueOf(System.currentTimeMillis()));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void callRefreshData() {
		if (EasyPadhaiUtils.checkInternetConnection(mContext)) {
			fetchArticlesData();
		}
	}

	private void fetchArticlesData() {
		mDatabase.open();
		// The largest article id already stored is sent with the request; the database is closed
		// before the network call because the reply arrives later and reopens it.
		int maxArticlesId = mDatabase.getMaxId(Constants.TABLE_ARTICLE);
		Log.d(TAG, "inside FetchArticlesData : maxId" + maxArticlesId);
		mDatabase.close();
		new RetrofitRestApiProvider(mContext, "https://backend.example")
				.fetchArticlesData(mFetchArticlesDataCallback, maxArticlesId);
	}

	Callback mFetchArticlesDataCallback = new Callback<RefreshArticleModel>() {

		@Override
		public void onResponse(Call<RefreshArticleModel> call,
				Response<RefreshArticleModel> response) {

			int totalArticles = 0;

			try {
				RefreshArticleModel refreshArticleModel = response.body();
				// Articles are inserted, and the user notified, only when the reply carries a
				// non-empty result list.
				if (refreshArticleModel != null
						&& refreshArticleModel.getArticles() != null
						&& refreshArticleModel.getArticles().getResult() != null
						&& refreshArticleModel.getArticles().getResult().size() > 0) {

					Log.d(TAG,
							"inside FetchArticlesData : refreshArticleModel "
									+ refreshArticleModel.getArticles()
											.isStatus());

					Log.d(TAG,
							"inside FetchArticlesData : refreshArticleModel "
									+ refreshArticleModel.getArticles()
											.getMessage());

					totalArticles = refreshArticleModel.getArticles()
							.getResult().size();

					Log.d(TAG, "inside FetchArticlesData : totalArticles "
							+ totalArticles);

					mDatabase.open();
					mDatabase.insertNewArticles(refreshArticleModel,
							totalArticles);

					mDatabase.close();

					if (totalArticles > 0) {
						// Example: 5 returned articles give the title "Added New 5articles on
						// dashboard", with no space before articles, as the string is built here.
						notifyUser("Added New " + totalArticles
								+ "articles on dashboard");
					}
				} else if (refreshArticleModel != null
						&& refreshArticleModel.getArticles() != null
						&& refreshArticleModel.getArticles().getMessage() != null
						&& refreshArticleModel.getArticles().getResult()
								.size() == 0) {
					// When the result is empty and the server sends a message, the message is
					// shown as a short toast instead of a notification.
					Toast.makeText(mContext, refreshArticleModel.getArticles()
							.getMessage(), Toast.LENGTH_SHORT).show();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		@Override
		public void onFailure(Call call, Throwable t) {
		}
	};

	/**
	 * Posts one notification that opens DashBoard. The id is R.mipmap.launcher, so a later notice
	 * replaces the earlier one.
	 */
	private void notifyUser(String msgContent) {
		Log.d(TAG, "inside showNotification : builded");

		Notification notification = new Notification(R.mipmap.launcher, "",
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_INSISTENT;
		notification.sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		Notification.Builder builder = new Notification.Builder(mContext);
		Intent notificationIntent = new Intent(mContext, DashBoard.class);

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and flag 0, so each call reuses the same PendingIntent for DashBoard.
		PendingIntent contentIntent = PendingIntent.getActivity(
				mContext, 0, notificationIntent, 0);
		builder.setSmallIcon(R.mipmap.launcher).setContentTitle(msgContent)
				.setContentIntent(contentIntent);

		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(R.mipmap.launcher, builder.getNotification());
	}
}
