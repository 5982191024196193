/*
 * Performs a GET for the configured request and follows 301, 302 and 307 redirects by calling
 * itself again. It then wraps the status, headers and body into a Response passed to onComplete,
 * and returns the body text. The redirected, redirectUrl, httpClient and httpGet fields from the
 * base class carry the redirect target and the current client between calls. Each attempt builds a
 * fresh client chosen by the URL's scheme. Errors found before sending go to fail and return "".
 */
package com.uzmap.pkg.uzkit.fineHttp;

import com.uzmap.pkg.common.util.StringUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.ssl.HttpClientFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

public class HttpRequestTask extends BaseHttpRequest {

	public HttpRequestTask(RequestParam param) {
		super(param);
	}

	/** Redirects followed so far; a chain longer than 20 (as browsers allow) ends as its last answer. */
	private int redirects;

	@Override
	protected String performRequest() {
		// Default result when no response could be read: network unreachable, check network settings
		String content = "\u7f51\u7edc\u65e0\u6cd5\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e";
		// Cancellation is checked at the start of every attempt, so it also stops a redirect chain
		// before its next hop.
		if (cancelled) {
			return "";
		}
		String targetUrl = param.url;
		if (targetUrl == null) {
			fail(new RequestException("url is invalid"));
			return "";
		}
		// On a nested call made at the redirect step below, the Location value stored there
		// replaces the configured URL.
		if (redirected && redirectUrl != null) {
			targetUrl = redirectUrl;
		}
		targetUrl = resolveUrl(targetUrl);
		// The scheme test runs on the resolved URL, so a plain-http URL redirected to an https
		// Location gets the SSL client on the next hop.
		if (targetUrl.startsWith("https")) {
			httpClient = HttpClientFactory.createSslClient(param);
		} else {
			httpClient = HttpClientFactory.createClient(param);
		}
		if (httpClient == null) {
			fail(new RequestException("client is empty!"));
			return "";
		}
		try {
			httpGet = new HttpGet(targetUrl);
		} catch (Exception e) {
			fail(new RequestException("url is invalid"));
			return "";
		}
		String cookie = UZCoreUtil.getCookie(targetUrl);
		if (cookie != null) {
			httpGet.addHeader("Cookie", cookie);
		}
		prepare();
		int statusCode = 0;
		JSONObject headers = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine status = response.getStatusLine();
			statusCode = status.getStatusCode();
			headers = parseHeaders(response.getAllHeaders());
			onResponse(targetUrl, response);
			// Other 3xx codes such as 303 are not followed; they fall into the default branch and
			// return their body.
			boolean mutiRedirect = statusCode == 301 || statusCode == 302 || statusCode == 307;
			if (mutiRedirect) {
				Header locationHeader = response.getFirstHeader("Location");
				String toUrl = locationHeader != null ? locationHeader.getValue() : null;
				if (toUrl != null && toUrl.length() > 0 && redirects++ < 20) {
					redirectUrl = toUrl;
					redirected = true;
					// Only the last hop builds a Response and calls onComplete, because the nested
					// call's content is returned directly. This frame's finally block still calls
					// release() after the nested call returns.
					return performRequest();
				}
				// A redirect without a usable Location, or past the 20th, yields empty content.
				content = "";
			} else {
				switch (statusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
				case HttpStatus.SC_ACCEPTED:
				case HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION:
				case HttpStatus.SC_NO_CONTENT:
				case HttpStatus.SC_RESET_CONTENT:
				case HttpStatus.SC_PARTIAL_CONTENT:
				case HttpStatus.SC_MULTI_STATUS: {
					HttpEntity entity = response.getEntity();
					content = readEntity(entity);
					entity.consumeContent();
					break;
				}
				// A non-success status with a non-empty body returns that body as error text,
				// while an empty body keeps the default message.
				default: {
					String data = readEntity(response.getEntity());
					if (!StringUtil.isEmpty(data)) {
						content = data;
					}
					break;
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Headers stay null when the exception came before they were parsed.
			statusCode = 0;
		} finally {
			release();
		}
		Response response = new Response(statusCode);
		response.setHeaders(headers);
		if (response.success()) {
			response.setContent(content);
			if (param.cache) {
				// The cache is keyed by the configured param.url, not by the final redirect
				// target, so a cached redirected page is stored under the URL first asked for.
				saveCache(param.url, content);
			}
		} else {
			response.setError(content);
		}
		onComplete(response);
		return content;
	}

}
