package com.raltevo.administrator.siliao.http;

/**
 * A successful backend reply, its data already parsed into the model that its request names.
 */
public class JsonResult<T> {

    private final T data;

    public JsonResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
