/*
 * Static HTTP helpers built on Apache HttpClient, each call creating its own client. The GET
 * overloads return the response body as a string, or null on failure; the SOAP POST returns the
 * JSON span of the body, or "" on failure. The overloads that take a Context, AsyncTask and Dialog
 * also handle a connect or read timeout. They switch to the UI thread, dismiss the progress
 * dialog, show a TimeoutDialog and cancel the task.
 */
package com.zenberex.parser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenberex.view.TimeoutDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class SoapParser {

    /**
     * GET with 40000 ms connect and read timeouts that returns the body regardless of status code.
     * Failures are only logged and return null.
     */
    public static String getResponseCodeFromWebService(String url) {
        // Each call keeps its own body, so a failure or another thread's call cannot hand back an
        // earlier reply.
        String response = null;
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Non-2xx replies still return their body, so this value alone does not tell an error
            // page from data.
            response = EntityUtils.toString(httpResponse.getEntity());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            // Anything not caught above, such as an IllegalArgumentException from a malformed URL,
            // is logged and null is returned.
            Log.i("",""+e);

        }
        // Logs the body, or the text "null" after a failure, under an empty tag.
        Log.i("",""+response);
        return response;
    }




    public static String getResponseCodeFromWebServiceBySoapBody(String soapbody, String URL) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        HttpResponse httpResponse;
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
        try {
            StringEntity mEntity = new StringEntity(soapbody, "utf-8");
            mEntity.setContentType("text/xml");
            httppost.setEntity(mEntity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Starts as "", so any failure below, including a silent timeout, returns an empty string
        // rather than null.
        String res = "";
        try {
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
            httpResponse = httpclient.execute(httppost);
            HttpEntity entity = httpResponse.getEntity();
            res = EntityUtils.toString(entity);
            // Keeps the span from the first "{" to the last "}", e.g. "<r>{\"a\":1}</r>" becomes
            // "{\"a\":1}". A body without that span (an XML fault, an HTML error page) is returned
            // as it is, and the caller's JSON parsing fails on it.
            if(res.indexOf("{") >= 0 && res.lastIndexOf("}") > res.indexOf("{")) {
                res = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
            }


        } catch( ConnectTimeoutException e) {

        }catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {

        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * context must be an Activity, because showTimeOutDialog casts it.
     */
    public static String getResponseCodeFromWebService(final String url, final Context context, final AsyncTask task, final Dialog progressDialog) {
        String response = null;
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            response = EntityUtils.toString(httpResponse.getEntity());

        }  catch (SocketTimeoutException | ConnectTimeoutException e) {
            showTimeOutDialog(url, context, task, progressDialog);
            response = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            response = null;
        } catch (ClientProtocolException e) {
            response = null;
            e.printStackTrace();
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        }catch (Exception e) {
            response = null;
            Log.i("",""+e);

        }

        return response;
    }

    /**
     * Preconditions: context is an Activity, or the cast throws ClassCastException, and task and
     * progressDialog are non-null.
     */
    private static void showTimeOutDialog(final String url, final Context context, final AsyncTask task, final Dialog progressDialog) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // The progress dialog is dismissed before the timeout dialog opens, so the two are
                // never shown together.
                progressDialog.dismiss();
                TimeoutDialog mDialog = new TimeoutDialog(context, task, url);
                mDialog.show();
                // Touching outside the dialog does not close it.
                mDialog.setCanceledOnTouchOutside(false);
                // cancel(true) allows the task's thread to be interrupted and marks the task
                // cancelled, so AsyncTask calls onCancelled instead of onPostExecute.
                task.cancel(true);
            }
        });
    }

    /**
     * Like the four-argument overload but with a caller-set timeout. Failures return null, and a
     * timeout also shows the dialog.
     */
    public static String getResponseCodeFromWebService(String url, Context context, AsyncTask task, Dialog progressDialog, int connectionTimeOut) {
        String response = null;
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            // The same value caps both connecting and each read: 15000 gives 15 s for each, and 0
            // means no limit in HttpClient.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeOut);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, connectionTimeOut);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            response = EntityUtils.toString(httpResponse.getEntity());

        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            // Unlike the four-argument overload, these catches leave response as it is; it is
            // still null because it is only set after a full read.
            showTimeOutDialog(url, context, task, progressDialog);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            Log.i("",""+e);

        }

        return response;
    }
}
