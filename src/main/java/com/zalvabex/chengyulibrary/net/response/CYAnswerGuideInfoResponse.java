/*
 * Holds one response's fields on top of the status fields inherited from CYBaseResponse, each
 * behind a plain getter and setter with no checks or conversion. Ints read as 0 and strings as
 * null until they are set.
 */
package com.zalvabex.chengyulibrary.net.response;

public class CYAnswerGuideInfoResponse extends CYBaseResponse{

    private int show;
    private String title;
    private String progress;
    /**
     * amount and progress are kept as text, so any arithmetic or formatting on them is left to the
     * caller.
     */
    private String amount;
    private int task_status;
    private String taskid;

    public String getAmount() {
        return amount;
    }

    public String getProgress() {
        return progress;
    }

    public int getShow() {
        return show;
    }

    public int getTask_status() {
        return task_status;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
