/*
 * Holds one withdraw-chance record: an id, a status code and its text, and the rightnum and
 * totalnum counters, each behind a plain getter and setter. As a top-level class it can be created
 * without an enclosing instance, and CYAnswerInfoResponse uses it for today_chance.
 */
package com.zalvabex.chengyulibrary.net.response;

public class CYWithDrawChanceInfo {

        private String chanceid;
        private int chance_status;
        /**
         * rightnum and totalnum are independent ints, and nothing keeps rightnum at or below
         * totalnum.
         */
        private int rightnum;
        private int totalnum;
        private String status_desc;

        public int getChance_status() {
            return chance_status;
        }

        public String getChanceid() {
            return chanceid;
        }

        public int getRightnum() {
            return rightnum;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setChance_status(int chance_status) {
            this.chance_status = chance_status;
        }

        public void setChanceid(String chanceid) {
            this.chanceid = chanceid;
        }

        public void setRightnum(int rightnum) {
            this.rightnum = rightnum;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }
}
