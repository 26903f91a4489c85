/*
 * Wraps a single UserBean in a field named userinfo, with a getter and setter.
 */
package come.best.newdahuagong.bean;

import come.best.my.common.bean.UserBean;

public class LoginBean {

    private UserBean userinfo;

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }
}
