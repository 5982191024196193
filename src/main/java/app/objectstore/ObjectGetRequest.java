/*
 * Downloads one object from a bucket in an object store as an input stream. createRequest builds a
 * signed GET for the path bucket/key with optional range and conditional headers. The base class's
 * execute validates and sends it, and getContent hands back the response body, or null when
 * anything fails.
 */
package app.objectstore;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import model.ObjectResponseParser;
import model.Range;

import exception.ServiceException;

import http.HttpMethod;
import http.RequestSigner;

import common.OssUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class ObjectGetRequest extends ObjectRequest {	
	private Range<Integer> range;

	private String bucketName;
	private String objectKey;
	
	private Date ifModifiedSince;
	private Date ifUnmodifiedSince;
	private String ifMatch;
	private String ifNoneMatch;
	
	private String cacheControl; 
	private String contentEncoding; 
	private String contentDisposition; 
	private String expires; 
	private String contentLanguage; 
	private String contentType; 

	public ObjectGetRequest(String bucketName, String objectKey) {
		super(HttpMethod.GET);
		cacheControl = null; 
		contentEncoding = null; 
		contentDisposition = null; 
		expires = null; 
		contentLanguage = null; 
		contentType = null; 

		this.bucketName = bucketName;
		this.objectKey = objectKey;
	}

	/**
	 * Called by execute before the request is built; a null or empty bucket name or object key
	 * stops the call with an exception.
	 */
	protected void validateParams() {
		if(OssUtils.isEmpty(bucketName) || (OssUtils.isEmpty(objectKey)))
		{
			throw new IllegalArgumentException("bucketName or objectKey not properly set");
		}
	}

	@Override
	protected HttpUriRequest createRequest() 
	{
		// add object path
		String objectPath = "/" + bucketName + "/" + objectKey;

		// The encoded path serves both as the URL path and as the signed resource, so the two stay
		// identical.
		String canonicalizedResource = signer.encodePath(objectPath);

		String uri = baseUrl + canonicalizedResource;
		HttpGet get = new HttpGet(uri);
		
		// The same date string goes into the signature and the Date header, so the two agree.
		String date = OssUtils.getGmtDate();
		get.setHeader("Authorization", 
				RequestSigner.sign(this.accessKey, this.secretKey,  httpMethod.toString(), "", "", date, "", canonicalizedResource));

		get.setHeader("Date", date);
		get.setHeader("Host", host);
		
		// A Range header is added only when a range was set; its value is the bytes= prefix
		// followed by range.toString().
		if (range != null) RequestSigner.setOptionalHeader(get, "Range", "bytes=" + range.toString());
		RequestSigner.setOptionalHeader(get, "If-Modified-Since", OssUtils.formatDate(ifModifiedSince));
		RequestSigner.setOptionalHeader(get, "If-Unmodified-Since", OssUtils.formatDate(ifUnmodifiedSince));
		RequestSigner.setOptionalHeader(get, "If-Match", ifMatch);
		RequestSigner.setOptionalHeader(get, "If-None-Match", ifNoneMatch);
		
		return get;
	}

	public InputStream getContent()
			throws ServiceException {
		HttpResponse response = execute();
		// Null here means the server answered with an error status or the request failed.
		if (response == null) return null;
		
		ObjectResponseParser parser = new ObjectResponseParser(bucketName, objectKey);
		try {
			Map<String, String> headers = RequestSigner.extractHeaders(response);
			parser.setResponseHeaders(headers);
			// The caller reads the object body from this stream.
			return response.getEntity().getContent();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Reached when extracting headers or getting the body stream threw; the trace is printed
		// and null is returned.
		return null;
	}
	
	
	
	public void setRange(Range<Integer> range) {
		this.range = range;
	}
	
}
