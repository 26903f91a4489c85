/*
 * Upload reply filled by Gson; only fullurl is read, through getFilePath.
 */
package come.best.my.common.bean;

/**
 * 图片上传接口返回：url 为相对地址，fullurl 为完整地址
 */
public class UploadBean {

    private String url;
    private String fullurl;

    public String getFilePath() {
        return fullurl;
    }
}
