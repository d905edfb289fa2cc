/*
 * Base of every answer class here; Gson fills code and msg, and neither has a setter.
 */
package io.galvafen.movie.dto;

/**
 * Fields the API answers on an error: msg (empty on success) and code.
 * ApiClient.resolveError reads them.
 */
public class BaseDTO {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
