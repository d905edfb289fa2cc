package io.galvafen.movie.dto;

/**
 * Fields the API answers on an error: msg (empty on success), code and the request it refused.
 * ApiClient.resolveError reads them.
 */
public class BaseDTO {
    private int code;
    private String msg;
    private String request;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest() {
        return request;
    }
}
