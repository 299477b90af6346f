/*
 * Holds one discount entry, filled from a server JSON object by `parseJSON` and stored in the
 * framework database with `id` as its key. Since it extends the serializable `Basebean`, it can
 * also travel between screens as an intent extra.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import org.json.JSONObject;
import org.kymjs.kjframe.database.annotate.Id;

/**
 * 特价信息
 */
public class Discount extends Basebean{
    /**
     * Marks `id` as the primary key that `KJDB` uses when saving and looking up entries.
     */
    @Id
    private int id;
    private String discountTitle;
    private String discountImage;
    private String url;
    private String discountIntro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public String getDiscountImage() {
        return discountImage;
    }

    public void setDiscountImage(String discountImage) {
        this.discountImage = discountImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDiscountIntro() {
        return discountIntro;
    }

    public void setDiscountIntro(String discountIntro) {
        this.discountIntro = discountIntro;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public void parseJSON(JSONObject jsonObj) throws NetRequestException {
        // The JSON keys differ from the field names (`sale_image` goes to `discountImage`, and so
        // on). Because `opt` calls are used, missing keys give default values instead of throwing,
        // and `checkJson` is not called here.
        id = jsonObj.optInt("id");
        discountImage = jsonObj.optString("sale_image");
        discountIntro = jsonObj.optString("sale_intro");
        discountTitle = jsonObj.optString("sale_title");
        url = jsonObj.optString("url");
    }
}
