/*
 * Base for signed object store HTTP requests. Subclasses check their parameters and build the
 * request, and execute runs both steps and sends it. A status of 400 or higher is turned into a
 * logged error. On that, or on any exception, the client's connection manager is shut down and
 * null is returned, so callers see either a response or null.
 */
package app.objectstore;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParserException;

import app.util.Logger;
import exception.ServiceException;
import http.HttpMethod;
import http.RequestSigner;
import model.ServiceError;
import app.server.ServerConfig;
import parser.ErrorResponseParser;

public abstract class ObjectRequest 
{
	protected RequestSigner signer = new RequestSigner();
	protected HttpMethod httpMethod;
	protected HttpClient httpClient;
	protected String accessKey;
	protected String secretKey;
	
	/**
	 * Static, so every request shares the endpoint taken from the server configuration.
	 */
	public static String baseUrl = ServerConfig.ossUrl;
	public static String host = ServerConfig.ossHost;
	
	public ObjectRequest(HttpMethod httpMethod) 
	{
		this.httpMethod = httpMethod;
		// Each request owns its own client, so shutting down its connection manager affects only
		// this request.
		httpClient = new DefaultHttpClient();
	}
	protected abstract void validateParams();
	protected abstract HttpUriRequest createRequest();
	
	protected HttpResponse execute() throws ServiceException {
		
		validateParams();

		try {
			HttpResponse response = httpClient.execute(this.createRequest());
			int statusCode = response.getStatusLine().getStatusCode();
			
			/* check status code of the response */
			if (statusCode / 100 > 3) {
				ServiceError error = parseErrorResponse(response);
				
				ServiceException e = new ServiceException(error);
				Logger.d("osse", e.getErrorCode());
				shutdownConnection();
				return null;
			}
			return response;
		} catch (ServiceException e) {
			Logger.d("osse", e.toString());
			shutdownConnection();
			return null;
		} catch (Exception e) {
			Logger.d("osse", e.toString());
			shutdownConnection();
			return null;
		}
	}
	
	protected ServiceError parseErrorResponse(HttpResponse response) throws IllegalStateException, XmlPullParserException, IOException {
		return new ErrorResponseParser().parse(response.getEntity().getContent());
	}
	
	protected void shutdownConnection()
	{
		httpClient.getConnectionManager().shutdown();
	}
	/**
	 * Set both keys before calling execute, since subclasses pass them to the signer when building
	 * the request.
	 */
	public void setAccessKey(String accessKey)
	{
		this.accessKey = accessKey;
	}
	public void setSecretKey(String secretKey)
	{
		this.secretKey = secretKey;
	}
}
