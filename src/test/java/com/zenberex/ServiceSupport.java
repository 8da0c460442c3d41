package com.zenberex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;

import com.zenberex.parser.SoapParser;
import com.zenberex.webservice.Webservices;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the web service's stand-in (stubs/server/ScoresServer.java) once for the test run, unless
 * it is already listening, waits for the app's AsyncTasks, which run on real threads, and posts the
 * SOAP operations that tests make themselves.
 */
public final class ServiceSupport {
	/** A page the service does not have: it answers 404 with a plain text body, no JSON. */
	public static final String MISSING = "http://scores-api.example/Missing.aspx?from=1";
	/** A port of the service's host where nothing listens: no reply at all. */
	public static final String REFUSED = "http://scores-api.example:1/GetNewsList.aspx?from=1";
	/** The two ways a GET fails: a reply that is no JSON, and none. */
	public static final String[] FAILING = { MISSING, REFUSED };

	private static Process server;

	private static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static synchronized void start() throws Exception {
		if (server != null || listening()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/server/ScoresServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 600 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** Waits until the dialog shown last, a task's progress dialog, has closed. */
	public static void dialogCloses() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
	}

	/** Posts the ScoreServices.asmx operation op with these elements (name, value, ...) and gives the reply. */
	public static String soap(String op, String url, String... elements) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < elements.length; i += 2) {
			body.append('<').append(elements[i]).append('>').append(TextUtils.htmlEncode(elements[i + 1]))
					.append("</").append(elements[i]).append('>');
		}
		return SoapParser.getResponseCodeFromWebServiceBySoapBody("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ op + " xmlns=\"http://tempuri.org/\">" + body + "</" + op
				+ "></soap:Body></soap:Envelope>", url);
	}

	/** A new user of the service with this name and photo link, registered as LoginDialog does; gives its id. */
	public static String register(String name, String photo) throws Exception {
		return new JSONObject(soap("Registration", Webservices.userregistration, "Name", name,
				"FacebookIdOrTwitterId", "test-" + System.nanoTime(), "deviceid", "", "image_link", photo))
				.getString("User_id");
	}
}
