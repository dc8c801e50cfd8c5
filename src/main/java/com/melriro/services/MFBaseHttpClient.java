/*
 * Template for a form POST to the server that runs off the UI thread behind a modal progress
 * dialog. Subclasses supply the URL and messages, how a parameter object becomes form fields, how
 * raw bytes become a response, and how a response yields the result. fetchDataAndDo shows the
 * dialog and runs the request and parsing in an AsyncTask. Back on the UI thread it dismisses the
 * dialog and calls onSuccess or onFailed on the request callback.
 */
package com.melriro.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class MFBaseHttpClient<ParamT, ResultT, ResponseT> {
	private Context context;
	/**
	 * Filled by getHttpResponseContent when a request fails, and handed to callback.onFailed on
	 * the UI thread.
	 */
	private String errorMsg;
	private Exception error;
	public MFBaseHttpClient(Context context) {
		this.context = context;
	}
	
	// 最终访问的url
	abstract String getUrl();
	
	// 网络访问中的提示
	abstract String getLoadingMessage();
	
	abstract String getFailedMessage();
	
	// 将参数VO转换为Map
	abstract Map<String, String> collectParameters(ParamT paramVO);
	
	// 解析返回值
	abstract ResponseT parseResponse(byte[] result);
	
	/**
	 * A null return counts as invalid data: the caller shows the failure toast and calls onFailed
	 * with no exception.
	 */
	abstract ResultT getResult(ResponseT response);
	
	/**
	 * Returns the body of an HTTP 200 response, or null for any other status or any exception. A
	 * non-200 status sets errorMsg to the status line but leaves error as it was.
	 */
	private byte[] getHttpResponseContent(String url,
			Map<String, String> params, final MFServerRequest<ResultT> callback) {
		LinkedList<BasicNameValuePair> listParams = new LinkedList<BasicNameValuePair>();
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		for (Iterator<Map.Entry<String, String>> ite = entrySet.iterator(); ite
				.hasNext();) {
			Map.Entry<String, String> item = ite.next();
			String key = item.getKey();
			String value = item.getValue();
			Log.i("MELRIRO", "key and value : " + key + "---" + value);
			listParams.add(new BasicNameValuePair(key, value));
		}
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			Log.i("MELRIRO", "url: "+url);
			HttpPost httpPost = new HttpPost(url);
			
			//Invoke request url
			httpPost.setEntity(new UrlEncodedFormEntity(listParams, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks until end of stream; a 2500-byte body takes reads of
				// 1024, 1024 and 452 bytes.
				for (int count = 0; (count = inputStream.read(buffer)) != -1;) {
					bos.write(buffer, 0, count);
				}
				// Decoding as UTF-8 and encoding back leaves well-formed UTF-8 unchanged;
				// malformed byte sequences become replacement characters.
				return new String(bos.toByteArray(), "UTF-8").getBytes("utf-8");
			}
			errorMsg = httpResponse.getStatusLine().toString();
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.toString();
			error = e;
		} finally {
			// Shutting the connection manager down in finally releases it after success, a non-200
			// status and an exception alike.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	public void fetchDataAndDo(final ParamT paramVO,
			final MFServerRequest<ResultT> callback) {

		final ProgressDialog progressDialog = new ProgressDialog(context);
		// Not cancelable, so the user cannot dismiss the dialog before the result arrives.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getLoadingMessage());
		try {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			AsyncTask<Object, Void, ResponseT> task = new AsyncTask<Object, Void, ResponseT>() {
				@Override
				protected ResponseT doInBackground(Object... args) {
					Map<String, String> params = collectParameters(paramVO);
					byte[] content = getHttpResponseContent(
							getUrl(), params, callback);
					if (content == null) {
						Log.e("MELRIRO", "arrayOfByte : array is null");
						return null;
					}
					return parseResponse(content);
				}

				@Override
				protected void onPostExecute(final ResponseT response) {
					// Any exception thrown by the callback is caught and only printed, so it does
					// not crash the UI thread.
					try {
						// 判断对话框的状态，如果是显示状态，那么就在这里关掉它。
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						// A null response covers both a failed transfer and a parser returning
						// null. In the second case errorMsg and error may still be null.
						if (response == null) {
							Toast.makeText(context,
									getFailedMessage(), Toast.LENGTH_LONG)
									.show();
							callback.onFailed(errorMsg, error);
						} else {
							ResultT result = getResult(response);

							if (result == null) {
								Toast.makeText(context,
										getFailedMessage(),
										Toast.LENGTH_SHORT).show();
								callback.onFailed("data is invalidate", null);
							} else {
								callback.onSuccess(result);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			task.execute(new Object[0]);
		} catch (Exception e) {
			// If showing the dialog or starting the task throws, the error is only logged and
			// neither callback method runs.
			Log.e("MELRIRO", "cannot show dialog due to: ", e);
			return;
		}
	}
}
