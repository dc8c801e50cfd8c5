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
	
	abstract ResultT getResult(ResponseT response);
	
	private byte[] getHttpResponseContent(String url,
			Map<String, String> params, final MFServerRequest<ResultT> paramDoAfter) {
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
				for (int ii = 0; (ii = inputStream.read(buffer)) != -1;) {
					bos.write(buffer, 0, ii);
				}
				return new String(bos.toByteArray(), "UTF-8").getBytes("utf-8");
			}
			errorMsg = httpResponse.getStatusLine().toString();
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.toString();
			error = e;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	public void fetchDataAndDo(final ParamT paramVO,
			final MFServerRequest<ResultT> paramDoAfter) {

		final ProgressDialog localProgressDialog = new ProgressDialog(context);
		localProgressDialog.setCancelable(false);
		localProgressDialog.setMessage(getLoadingMessage());
		try {
			if (!localProgressDialog.isShowing()) {
				localProgressDialog.show();
			}

			AsyncTask<Object, Void, ResponseT> localMF = new AsyncTask<Object, Void, ResponseT>() {
				@Override
				protected ResponseT doInBackground(Object... paramAnonymousArrayOfString) {
					Map<String, String> localMap = collectParameters(paramVO);
					byte[] arrayOfByte = getHttpResponseContent(
							getUrl(), localMap, paramDoAfter);
					if (arrayOfByte == null) {
						Log.e("MELRIRO", "arrayOfByte : array is null");
						return null;
					}
					ResponseT localObject = parseResponse(arrayOfByte);
					return localObject;
				}

				@Override
				protected void onPostExecute(final Object response) {
					try {
						// 判断对话框的状态，如果是显示状态，那么就在这里关掉它。
						if (localProgressDialog.isShowing())
							localProgressDialog.dismiss();
						if (response == null) {
							Toast.makeText(context,
									getFailedMessage(), Toast.LENGTH_LONG)
									.show();
							paramDoAfter.onFailed(errorMsg, error);
						} else {
							ResultT localObject = getResult((ResponseT)response);

							if (localObject == null) {
								Toast.makeText(context,
										getFailedMessage(),
										Toast.LENGTH_SHORT).show();
								paramDoAfter.onFailed("data is invalidate", null);
							} else {
								paramDoAfter.onSuccess(localObject);
							}
						}
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
			};
			localMF.execute(new Object[0]);
		} catch (Exception localException) {
			Log.e("MELRIRO", "cannot show dialog due to: ", localException);
			return;
		}
	}
}
