/*
 * Holds one level's data, read only through getters.
 */
package com.kh.chengyu.bean;

import java.util.List;

/**
 * One level of assets/data.json: the idiom's four characters with "?" in the blank, three
 * options, and the right one.
 */
public class DataBean {
    /**
     * Four entries, one per idiom character.
     */
    private List<String> dataList;
    /**
     * Three entries, one per option.
     */
    private List<String> itemList;
    /**
     * The correct option's text. No code in this class assigns any of these fields.
     */
    private String correctStr;

    public List<String> getDataList() {
        return dataList;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public String getCorrectStr() {
        return correctStr;
    }
}
