/*
 * Maps one row of the xUtils table idiom: the database generates id on insert, callers set the
 * chengyu, pinyin and shiyi columns through the setters, and the class has no getters.
 */
package com.zalvabex.chengyu.cy;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 成语：词、拼音、释义
 */
@Table(name = "idiom")
public class Idiom {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "chengyu")
    private String chengyu;
    @Column(name = "pinyin")
    private String pinyin;
    @Column(name = "shiyi")
    private String shiyi;

    public void setChengyu(String chengyu) {
        this.chengyu = chengyu;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }
}
