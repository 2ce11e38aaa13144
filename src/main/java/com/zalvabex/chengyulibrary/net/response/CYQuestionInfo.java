/*
 * Describes one question: answer and description texts, a grid count, two CYQuestionItemInfo lists
 * named chars and items, a play URL, an id, the previous wrong answer and a type code. Getters
 * hand back the stored list references, so edits to a returned list change this object. It does
 * not extend CYBaseResponse and carries no status fields.
 */
package com.zalvabex.chengyulibrary.net.response;

import java.util.List;

public class CYQuestionInfo {

    private String play_url;
    private String answer;
    private String desc;
    /**
     * grids is stored on its own, and nothing here checks it against the sizes of the chars or
     * items lists.
     */
    private int grids;
    /**
     * chars and items share an element type but are separate lists. Either may be null when unset.
     */
    private List<CYQuestionItemInfo> chars;
    private List<CYQuestionItemInfo> items;
    private String question_id; //问题id
    private String error_answer; //上次答错的答案
    private int type;  //题目的类型

    public String getAnswer() {
        return answer;
    }

    public List<CYQuestionItemInfo> getChars() {
        return chars;
    }

    public String getDesc() {
        return desc;
    }

    public String getError_answer() {
        return error_answer;
    }

    public int getGrids() {
        return grids;
    }

    public List<CYQuestionItemInfo> getItems() {
        return items;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChars(List<CYQuestionItemInfo> chars) {
        this.chars = chars;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setError_answer(String error_answer) {
        this.error_answer = error_answer;
    }

    public void setGrids(int grids) {
        this.grids = grids;
    }

    public void setItems(List<CYQuestionItemInfo> items) {
        this.items = items;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
