/*
 * Represents an ad error as a Throwable with a numeric code, a message, detail text, a session id
 * and a timestamp. One constructor takes a code and a message directly and falls back to the
 * ErrorType text when the message is null. The other wraps an existing throwable. For a
 * ServerException it takes the code and message from HeaderUtils.parseError, a trimmed session id,
 * the raw response body as detail, and a ServerErrorDetail read from the body's data object. Any
 * other throwable gets UNKNOWN_ERROR and its stack trace as detail.
 */
package com.tapsdk.tapad.exceptions;

import android.util.Pair;

import androidx.annotation.Keep;

import com.tapsdk.tapad.ErrorCodes;
import com.tapsdk.tapad.ErrorType;
import com.tapsdk.tapad.HeaderUtils;
import com.tapsdk.tapad.ServerException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告异常信息类
 * 错误码定义见 {@link ErrorCodes};
 * 错误码提示信息定义见 {@link ErrorType};
 */
@Keep
public class AdException extends Throwable {

	/** 错误码（字段名请勿修改） */
	public int code;
	/** 错误描述（字段名请勿修改） */
	public String message;
	/** 错误详情：错误栈或服务器响应内容 */
	public String detail;
	/** 本次请求的会话id */
    public String sessionId;
    /** 时间戳 */
    public long timestamp;
	/**
	 * 如果是从服务器端解析到的异常，这里保存解析的详情。否则为{@code null}.
	 */
	public ServerErrorDetail serverError;

	// ---------------------------------------------------------------------------------------

	/** 创建错误信息对象 */
	public AdException(int code ,String message) {
		// Delegates with no detail, session id or server error, and stamps the current time.
		this(code,message,null, null, System.currentTimeMillis(), null);
	}

    /** 创建错误信息对象
     * @param code 错误码
     * @param message 应用层提示信息，为{@code null}时使用错误码对应的提示信息
     * @param detail 错误调用堆栈信息
     * @param sessionId 会话ID
     * @param timestamp 时间戳
     * @param serverErrorDetail 服务错误提示信息
     */
	public AdException(int code, String message, String detail, String sessionId, long timestamp ,
					   ServerErrorDetail serverErrorDetail) {
		// super receives the raw message, which may be null, while the field below gets the
		// fallback, so Throwable.getMessage() and the message field can differ.
		super(message);
		this.code = code;
		// Only null triggers the ErrorType fallback; an empty string is kept as it is.
		this.message = null == message ? ErrorType.fromCode(code).getMessage() : message;
		this.detail = detail;
		this.sessionId = sessionId;
		this.timestamp = timestamp;
		this.serverError = serverErrorDetail;
	}

    /**
     * 从现有的异常创建错误信息对象
     * @param throwable 现有的异常
     */
	public AdException(Throwable throwable) {
		super(resolveTopLevelMessage(throwable));
        this.timestamp = System.currentTimeMillis();
        //服务器响应异常：从响应中解析code、message等信息
		if (throwable instanceof ServerException) {
            populateFromServerException((ServerException) throwable);
		} else { //其他异常情况(并统一添加上sdk内在的code和具体的错误堆栈信息)
			this.code = ErrorCodes.UNKNOWN_ERROR;
			// An empty message is kept here, unlike in resolveTopLevelMessage, which skips to
			// toString when the message is empty.
			this.message = null == throwable ? resolveTopLevelMessage(null)
					: null != throwable.getMessage() ? throwable.getMessage()
					: throwable.toString();
			this.detail = stackTraceAsString(throwable);
			this.serverError = null;
            this.sessionId = null;
		}
	}

	// ---------------------------------------------------------------------------------------

	private static ServerErrorDetail buildServerError(ServerException tse) {
		if (tse == null) {
			return null;
		}

        try {
            // Any parse failure, including a body that is not JSON, lands in the catch, which
            // returns the exception's own code and message with no extra.
            JSONObject jsonObject = new JSONObject(tse.responseBody);

            if (!jsonObject.has("data")) {
                return new ServerErrorDetail(tse.errorCode, tse.errorMessage, null);
            }

            jsonObject = jsonObject.getJSONObject("data");

            int serverCode = jsonObject.optInt("code", tse.errorCode);

            // error_description wins over msg. For example, data {"msg":"x"} yields the
            // exception's errorCode and the message x.
            String serverMessage = jsonObject.optString("error_description",
                    jsonObject.optString("msg", tse.errorMessage));

            Map<String, Object> extra = null;
            // A non-object extra makes getJSONObject throw, and the catch then discards the code
            // and message already read.
            if (jsonObject.has("extra") && !jsonObject.isNull("extra")) {
                extra = jsonToMap(jsonObject.getJSONObject("extra"));
            }

            return new ServerErrorDetail(serverCode, serverMessage, extra);
        } catch (Throwable e) {
            return new ServerErrorDetail(tse.errorCode, tse.errorMessage, null);
        }
	}

	/**
	 * Recurses only into nested objects; arrays and JSONObject.NULL values are stored unchanged.
	 */
	private static Map<String, Object> jsonToMap(JSONObject jsonObject) {
		Map<String, Object> result = new HashMap<>();

		if (jsonObject == null) {
			return result;
		}

		Iterator<String> iterator = jsonObject.keys();

		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value = jsonObject.opt(key);

			if (value instanceof JSONObject) {
				value = jsonToMap((JSONObject) value);
			}

			result.put(key, value);
		}

		return result;
	}

	/** 确保调用该函数的前提，是tse是经由服务器端返回的响应异常
     * @param tse 服务器端返回的响应异常
     */
	private void populateFromServerException(ServerException tse) {
		try {

            //获取code和message
			Pair<Integer, String> result = HeaderUtils.parseError(tse);

			// A null or -1 code becomes UNKNOWN_ERROR. A null result pair throws here and is
			// caught below.
			this.code = null != result.first && result.first != -1 ? result.first:
			                    ErrorCodes.UNKNOWN_ERROR;
			this.message = null != result.second && result.second.length() > 0 ? result.second
					: tse.errorMessage;

		} catch (Exception e) {
			this.code = ErrorCodes.UNKNOWN_ERROR;
			this.message = "parse server response error:" + e.getMessage();
		}

		//获取sessionId
        this.sessionId = tse.trackBackData != null ? tse.trackBackData.sessionId : null;
		// The fallback id is used only when the primary id is null, not when it is blank.
		if (null == this.sessionId && tse.trackBackData != null) {
			this.sessionId = tse.trackBackData.fallbackSessionId;
		}

		// Trimming and then nulling blank ids means callers see either a non-blank id or null.
		if (sessionId != null) {
			sessionId = sessionId.trim();

			if (sessionId.isEmpty()) {
				sessionId = null;
			}
		}

		//获取detail
		this.detail = tse.responseBody; //body

		//获取serverError
		this.serverError = buildServerError(tse);
	}

	private static String resolveTopLevelMessage(Throwable throwable) {
		if (throwable == null) {
			// Fixed default text, used when no throwable is supplied.
			return "\u672a\u77e5\u9519\u8bef";
		} else if (throwable.getMessage() != null && throwable.getMessage().length() > 0) {
			return throwable.getMessage();
		} else {
			// Used when the message is null or empty; toString gives at least the class name.
			return throwable.toString();
		}
	}

	private static String stackTraceAsString(Throwable throwable) {

		if (throwable == null) {
			return null;
		}

		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			return stringWriter.toString();
		} catch (Throwable e) {
			// If printing the trace fails, falls back to the one-line toString.
			return throwable.toString();
		}

	}

	// ---------------------------------------------------------------------------------------

	@Override
	public String toString() {
		return "AdException{" +
				"code=" + code +
				", message='" + message + '\'' +
				", detail='" + detail + '\'' +
				", sessionId='" + sessionId + '\'' +
                ", timestamp=" + timestamp +
				", serverError=" + serverError +
				'}';
	}

	// ---------------------------------------------------------------------------------------

	/**
	 * 服务器端错误细节
	 */
	@Keep
	public static class ServerErrorDetail {

		/**
		 * 服务器错误码
		 */
		public final int serverCode;

		/**
		 * 服务器侧返回的处理信息。一般来说总代表处理出错的详情，但并不保证一定是error信息。
		 */
		public final String serverMessage;

		/**
		 * 服务器返回的「extra」内容
		 */
		public final Map<String, Object> extra;

		/**
		 * 构造函数
		 * @param serverCode		错误码
		 * @param serverMessage		逻辑处理结果
		 * @param extra				服务器返回的额外信息
		 */
		public ServerErrorDetail(int serverCode, String serverMessage,
								 Map<String, Object> extra) {
			this.serverCode = serverCode;
			this.serverMessage = serverMessage;
			// An empty extra map is normalised to null, so readers only need a null check.
			this.extra = extra == null || extra.isEmpty() ? null : extra;
		}

		@Override
		public String toString() {
			return "ServerErrorDetail{" +
					"serverCode=" + serverCode +
					", serverMessage='" + serverMessage + '\'' +
					", extra=" + extra +
					'}';
		}
	}

}
