package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One service plan item of the case information: type "1" diabetes, "2" primary kidney, "3" end
 * kidney, with the participation answer.
 */
public class ChronicServiceplan implements Serializable {
    private String type;
    private String choose;
    private String participatein;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public String getParticipatein() {
        return participatein;
    }

    public void setParticipatein(String participatein) {
        this.participatein = participatein;
    }
}
