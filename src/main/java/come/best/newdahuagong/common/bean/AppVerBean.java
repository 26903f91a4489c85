/*
 * Wraps the version-check reply; only data has a getter, so code and msg are read by nothing here.
 */
package come.best.newdahuagong.common.bean;

/**
 * The /api/common/check answer: {code, msg, data}.
 */
public class AppVerBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Version values are strings, so comparing them with an integer versionCode needs numeric
     * parsing; text order would put "10" before "9".
     */
    public static class DataBean {
        /** 最新版本号（versionCode） */
        private String newversion;
        /** 最低可用版本号，低于它须强制更新 */
        private String minversion;
        /** "1" 为强制更新 */
        private String enforce;
        private String name;
        private String content;
        private String downloadurl;

        public String getNewversion() {
            return newversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getEnforce() {
            return enforce;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
