package app.controller;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.network.LciApiClient;
import app.util.CommonUtils;
import callbacks.DownloadCallback;
import nl.renravex.lciapp.model.product.guideline.File;

/**
 * Fetches a PDF's bytes and writes them to a local file named by the caller.
 */
public class PdfDownloader {
	private final LciApiClient downloader;
	private final Context context;

	/**
	 * Creates a new PdfDownloader instance.
	 * 
	 * @param context the context used to obtain the API client and to write the downloaded file.
	 */
	public PdfDownloader(Context context) {
		this.context = context;
		this.downloader = LciApiClient.getInstance(context);
	}

	/**
	 * Instructs the {@link PdfDownloader} to fetch the given {@link File} object.
	 * @param name unique name for the file
	 * @param file the file for which to fetch the data.
	 * @param callback a callback to return the operation result.
	 */
	public void downloadPdf(String name, @Nullable File file, DownloadCallback callback) {
		// file must not be null. This is checked before the request is started.
		CommonUtils.requireNonNull(file, "Required argument file is null, cannot download file.");
		this.downloader.fetchBytes(file.getUrl(), new LciApiClient.ApiCallback<byte[]>() {

            @Override
            public void onSuccess(byte[] response) {
                // The file is written before completion is reported, so the callback can open it
                // straight away.
                CommonUtils.writeFile(context, name, response);
                callback.onDownloadComplete();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onDownloadError(error);
            }
        });
	}

}
