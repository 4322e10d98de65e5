/*
 * Collects the fields of one request through its setters and writes them as a single info line.
 * The fields live in a LinkedHashMap, so the line lists them in the order they were first set;
 * setting one again replaces its value but keeps its place.
 */
package fr.lorlerex.oceanotron.log;

import fr.lorlerex.oceanotron.valueObject.query.QueryVO;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs one line for a request, holding every field that was set.
 */
public class UsageLogger {

	private static Log logger = LogFactory.getLog(UsageLogger.class);

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setUserID(String userID) {
		fields.put("userID", userID);
	}

	public void setDate(String date) {
		fields.put("date", date);
	}

	public void setRemote_host(String remoteHost) {
		fields.put("remote_host", remoteHost);
	}

	public void setMethod(String method) {
		fields.put("method", method);
	}

	public void setRequestURL(String requestURL) {
		fields.put("requestURL", requestURL);
	}

	public void setRequest_parameters(String requestParameters) {
		fields.put("request_parameters", requestParameters);
	}

	public void setElapsedTime(long elapsedTime) {
		fields.put("elapsedTime", elapsedTime);
	}

	public void setURLreferrer(String referrer) {
		fields.put("URLreferrer", referrer);
	}

	public void setUserAgent(String userAgent) {
		fields.put("userAgent", userAgent);
	}

	public void setFrontdeskID(String frontdeskID) {
		fields.put("frontdeskID", frontdeskID);
	}

	public void setDataset(String dataset) {
		fields.put("dataset", dataset);
	}

	public void setPreparation_time(long preparationTime) {
		fields.put("preparation_time", preparationTime);
	}

	public void setQueryVO(QueryVO queryVO) {
		fields.put("queryVO", queryVO);
	}

	public void log() {
		StringBuilder line = new StringBuilder("usage");
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			// For userID "u1" then elapsedTime 42 the line is "usage; userID=u1; elapsedTime=42";
			// values are appended as text, so a null prints as "null".
			line.append("; ").append(field.getKey()).append('=').append(field.getValue());
		}
		// The map is never cleared, so calling log again writes the same fields again.
		logger.info(line);
	}
}
