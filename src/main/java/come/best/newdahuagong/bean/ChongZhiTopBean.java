/*
 * Has only getters and no constructor or setters, so its fields are filled only by reflective JSON
 * parsing and stay null when a key is absent.
 */
package come.best.newdahuagong.bean;

/**
 * 充值卡：服务器返回的一张卡（id 用作下单的 card_id）
 */
public class ChongZhiTopBean {
    private String id;
    private String name;
    private String describe;
    private String price;
    private String image_text;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPrice() {
        return price;
    }

    public String getImage_text() {
        return image_text;
    }
}
