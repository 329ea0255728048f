/*
 * Turns a failed network call's exception into a short tip for display, or null when no tip
 * applies. An HttpException is matched on its status code, and socket-timeout, connect and parse
 * exception types each get their own tip.
 */
package com.zentatix.lcwxlhphone.rx;

import com.google.gson.JsonParseException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHelper {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * Only the exception's own class is checked, not its cause, so a wrapped exception returns
     * null. For example, HttpException 404 gives the access-error tip, 418 gives the generic
     * network-error tip, and an IllegalStateException gives null.
     */
    public static String exceptionTips(Throwable e) {
        String errorTips = null;
        if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                // A 401 gives null, as an unrecognised exception does, so callers showing tips
                // must handle null.
                case UNAUTHORIZED: //401未授权的请求
                    errorTips = null;
                    break;
                case FORBIDDEN: //403被禁止
                    errorTips = "服务器被禁止访问";
                    break;
                case NOT_FOUND: //404请求的资源不存在
                    errorTips = "访问出现错误";
                    break;
                case REQUEST_TIMEOUT: //408请求超时
                    errorTips = "访问服务请求超时";
                    break;
                case INTERNAL_SERVER_ERROR: //500内部错误
                    errorTips = "服务内部错误";
                    break;
                case BAD_GATEWAY: //502无效的请求
                    errorTips = "服务网关不可用";
                    break;
                case SERVICE_UNAVAILABLE: //503服务不可用
                    errorTips = "服务不可用";
                    break;
                case GATEWAY_TIMEOUT: //504网关超时
                    errorTips = "访问请求超时";
                    break;
                // Any status not listed above, such as 400 or 429, gets the generic network-error
                // tip.
                default:
                    errorTips = "网络错误";
                    break;
            }
        } else if (e instanceof SocketTimeoutException) {
            errorTips = "网络连接超时";
        } else if (e instanceof ConnectException) {
            errorTips = "网络连接异常";
        } else if ((e instanceof JsonParseException)
                || (e instanceof JSONException)
                || (e instanceof EOFException)) {
            // Gson and org.json parse errors and EOFException share the parse-error tip.
            errorTips = "数据解析错误";
        }
        return errorTips;
    }

}
