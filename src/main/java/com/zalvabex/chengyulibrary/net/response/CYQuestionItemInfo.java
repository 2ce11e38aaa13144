/*
 * Describes one character cell of a question: its text, a hide flag, x and y coordinates, the
 * idioms it belongs to with their index lists, and extra index, state and selection fields.
 * Accessors store and return values directly, so lists are shared with callers and no field is
 * checked against another.
 */
package com.zalvabex.chengyulibrary.net.response;

import java.util.List;

public class CYQuestionItemInfo {

    /**
     * An int flag rather than a boolean. Unset, it reads as 0.
     */
    private int is_hide;
    private String char_txt;
    private List<String> chengyu;
    /**
     * 冗余index
     */
    private int index;
    /**
     * 当前状态
     */
    private int state;

    /**
     * Its accessors are isSelected() and setSelected(), following boolean naming rather than the
     * field name.
     */
    private boolean isSelected; //是否是选中状态的item
    /**
     * A list of integer lists, null until set. Nothing here checks the inner lists' lengths or
     * ties them to the chengyu list.
     */
    private List<List<Integer>> chengyu_index;
    /**
     * index_x and index_y are plain ints with no bounds check against any grid size.
     */
    private int index_x;
    private int index_y;
    private int is_same;//当前成语内，是否有相同的字

    public int getIs_same() {
        return is_same;
    }

    public void setIs_same(int is_same) {
        this.is_same = is_same;
    }

    public int getIndex_x() {
        return index_x;
    }

    public void setIndex_x(int index_x) {
        this.index_x = index_x;
    }

    public int getIndex_y() {
        return index_y;
    }

    public void setIndex_y(int index_y) {
        this.index_y = index_y;
    }

    public List<List<Integer>> getChengyu_index() {
        return chengyu_index;
    }

    public void setChengyu_index(List<List<Integer>> chengyu_index) {
        this.chengyu_index = chengyu_index;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public String getChar_txt() {
        return char_txt;
    }

    public List<String> getChengyu() {
        return chengyu;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public boolean isSelected() {
        return isSelected;
    }


    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public void setChar_txt(String char_txt) {
        this.char_txt = char_txt;
    }

    public void setChengyu(List<String> chengyu) {
        this.chengyu = chengyu;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
