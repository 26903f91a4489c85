/*
 * Serializable entry with title, country, meaning, details, pinyin and a note flag. getFirst
 * derives a one-letter uppercase index key from it.
 */
package come.best.newdahuagong.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HomeListBean implements Serializable {

    private String title;
    private String country;
    private String meaning;
    private String details;
    private String pinyin;

    /**
     * The title gates everything: an empty title gives "" even when pinyin is set. Otherwise
     * pinyin wins over the title, e.g. title "abc" with pinyin "bei" gives "B", and the same title
     * with no pinyin gives "A".
     */
    public String getFirst()
    {
        if(TextUtils.isEmpty(getTitle()))
        {
            return "";
        }

        if(TextUtils.isEmpty(getPinyin()))
        {
            return String.valueOf(getTitle().toUpperCase().charAt(0));
        }
        return String.valueOf(getPinyin().toUpperCase().charAt(0));
    }

    /**
     * Null is turned into "", so getFirst's isEmpty check covers both cases and callers never get
     * null here.
     */
    public String getPinyin() {
        if(TextUtils.isEmpty(pinyin))
        {
            return "";
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isNote() {
        return isNote;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    /**
     * Starts false. It is only changed through setNote.
     */
    private boolean isNote = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    /**
     * Like getPinyin, this turns null into "", so text built from details never shows "null".
     */
    public String getDetails() {
        if(TextUtils.isEmpty(details))
        {
            return "";
        }
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
