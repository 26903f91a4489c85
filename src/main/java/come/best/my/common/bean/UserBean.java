/*
 * User record filled by Gson and stored as JSON by UserUtil; only the token and mobile are read,
 * and the token can be replaced.
 */
package come.best.my.common.bean;

/**
 * 登录接口返回的 userinfo
 */
public class UserBean {

    private int id;
    private int user_id;
    private String username;
    private String nickname;
    private String mobile;
    private String avatar;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }
}
