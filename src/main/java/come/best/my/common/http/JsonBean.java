/*
 * Reply envelope filled by Gson in HttpClient; callbacks only receive it when code is 1, with data
 * parsed as T.
 */
package come.best.my.common.http;

/**
 * 服务端返回：{"code":1,"msg":"...","data":...}，code 为 1 表示成功
 */
public class JsonBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
