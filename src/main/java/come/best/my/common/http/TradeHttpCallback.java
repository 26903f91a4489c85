package come.best.my.common.http;

/**
 * 请求回调：T 为返回 JSON 解析成的类型，onSuccess 在主线程、code 为 1 时调用
 */
public abstract class TradeHttpCallback<T> {

    public abstract void onSuccess(T t);

    /**
     * 请求期间是否显示加载框
     */
    public boolean showLoadingDialog() {
        return false;
    }
}
