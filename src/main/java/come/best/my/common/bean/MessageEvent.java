package come.best.my.common.bean;

/**
 * EventBus 消息：9001 用户变化（data 为用户，退出时为 null），9002 支付成功，
 * 9007 数据变化（1 收藏，2 笔记，4 检查更新失败）
 */
public class MessageEvent<T> {

    private final int code;
    private final T data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
