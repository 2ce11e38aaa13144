/*
 * Set-only payload for one answer submission on top of the common fields; each field stays null,
 * or 0 for serial_right, until its setter runs, and only reflection such as JSON serialization
 * reads them back.
 */
package com.zalvabex.chengyulibrary.net.request;

/**
 * 提交答题结果
 */
public class CYAnswerResultRequest extends CYBaseRequestData {

    private String question_id;
    private String answer;
    private int serial_right; // 连对次数
    private String result;
    private String type;

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSerial_right(int serial_right) {
        this.serial_right = serial_right;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }
}
