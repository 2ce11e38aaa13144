/*
 * Models the result of submitting an answer: the CYBaseResponse status fields plus result ids,
 * amounts, location codes, a nested LevelInfo and a parallel set of novice fields. Getters return
 * fields as stored and setters overwrite them, with no cross-field checks, so one response may
 * carry regular and novice values at once. Ints default to 0 and object fields to null until set.
 */
package com.zalvabex.chengyulibrary.net.response;

public class CYAnswerResultResponse extends CYBaseResponse {

    private int new_chance;
    private String resultid;
    private String anti_addict;
    /**
     * Typed as the non-static inner class LevelInfo, so a value for it must be created through an
     * existing CYAnswerResultResponse.
     */
    private LevelInfo level;
    private String result_desc;
    private String amount;
    /**
     * direct_get is an int flag. Unset, it reads as 0, the same as an explicit 0.
     */
    private int direct_get;
    private String location_code;
    private String double_resultid;//二倍领取的结果id
    private String novice_resultid; //新手积攒的结果id
    /**
     * Being an int, an unset value reads as 0, which per the note above is not the novice value 1.
     */
    private int is_novice;//1 表示新手
    private String novice_location_code;// 新手地图位置
    /**
     * novice_amount, novice_resultid and novice_location_code mirror amount, resultid and
     * location_code. The class keeps the two sets independent and never fills one from the other.
     */
    private String novice_amount;

    public String getAmount() {
        return amount;
    }

    public String getAnti_addict() {
        return anti_addict;
    }

    public int getDirect_get() {
        return direct_get;
    }

    public LevelInfo getLevel() {
        return level;
    }

    public String getLocation_code() {
        return location_code;
    }

    public int getNew_chance() {
        return new_chance;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public String getResultid() {
        return resultid;
    }

    public String getDouble_resultid() {
        return double_resultid;
    }

    public int getIs_novice() {
        return is_novice;
    }

    public String getNovice_amount() {
        return novice_amount;
    }

    public String getNovice_location_code() {
        return novice_location_code;
    }

    public String getNovice_resultid() {
        return novice_resultid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnti_addict(String anti_addict) {
        this.anti_addict = anti_addict;
    }

    public void setDirect_get(int direct_get) {
        this.direct_get = direct_get;
    }

    public void setLevel(LevelInfo level) {
        this.level = level;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public void setNew_chance(int new_chance) {
        this.new_chance = new_chance;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }

    public void setResultid(String resultid) {
        this.resultid = resultid;
    }

    public void setDouble_resultid(String double_resultid) {
        this.double_resultid = double_resultid;
    }

    public void setIs_novice(int is_novice) {
        this.is_novice = is_novice;
    }

    public void setNovice_amount(String novice_amount) {
        this.novice_amount = novice_amount;
    }

    public void setNovice_location_code(String novice_location_code) {
        this.novice_location_code = novice_location_code;
    }

    public void setNovice_resultid(String novice_resultid) {
        this.novice_resultid = novice_resultid;
    }

    /**
     * Non-static inner class holding level data. last_level and cur_level are plain ints with no
     * ordering enforced, so cur_level may be lower than, equal to or higher than last_level.
     */
    public class LevelInfo {

        private String level_hint;
        private int last_level;
        private String level_desc;
        private int cur_level;

        public String getLevel_hint() {
            return level_hint;
        }

        public int getLast_level() {
            return last_level;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public int getCur_level() {
            return cur_level;
        }

        public void setLevel_hint(String level_hint) {
            this.level_hint = level_hint;
        }

        public void setLast_level(int last_level) {
            this.last_level = last_level;
        }

        public void setLevel_desc(String level_desc) {
            this.level_desc = level_desc;
        }

        public void setCur_level(int cur_level) {
            this.cur_level = cur_level;
        }
    }
}
