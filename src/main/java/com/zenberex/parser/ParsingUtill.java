/*
 * Posts a SOAP request and extracts text from the reply with a SAX handler. StartParssing sends
 * the body through postSoapBody, then feeds the reply to Xml.parse with this object as handler.
 * startElement, characters and endElement share elementText, and closing the Envelope element
 * stores it in jessonData, which StartParssing returns.
 */
package com.zenberex.parser;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParsingUtill extends DefaultHandler {
	/**
	 * Written only when an Envelope element closes or when parsing fails, and kept on the instance
	 * between calls.
	 */
	private String jessonData;
	/**
	 * Holds the text gathered since the most recent start tag; each startElement clears it.
	 */
	private String elementText;
	Context mContext;

	public ParsingUtill(Context mContext) {
		this.mContext = mContext;

	}

	/**
	 * Network failures produce "", which makes Xml.parse throw; the exception is printed and null
	 * is returned, also on a reused instance.
	 */
	public String StartParssing(String soapbody, String url) {

		try {

			Xml.parse(postSoapBody(soapbody, url), ParsingUtill.this);

		} catch (Exception e) {
			e.printStackTrace();
			jessonData = null;
		}

		return jessonData;

	}

	private String postSoapBody(String soapbody, String URL) {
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
		String res = "";
		try {
			// Both connect and read limits are 40000 ms; a timeout returns "" without printing
			// anything.
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 40000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 40000);
			httpResponse = httpclient.execute(httppost);
			HttpEntity entity = httpResponse.getEntity();
			// The body is returned whatever the HTTP status.
			res = EntityUtils.toString(entity);

		} catch( ConnectTimeoutException e) {
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();

	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals("Envelope")) {
		
			// Each start tag clears elementText and end tags do not, so this holds the text of the
			// last innermost element plus anything after it. For
			// <Envelope><Body><R>{"a":1}</R></Body></Envelope> the result is {"a":1}.
			jessonData = elementText;

		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	   elementText = "";
		if (localName.equals("Envelope")) {

		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several calls, so the pieces are concatenated rather
		// than assigned.
		elementText = elementText.concat(new String(ch, start, length));

	}

}
