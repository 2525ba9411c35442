package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * One "alternative" item of the case information: type "1" is the over-65-with-chronic-disease
 * choice (with its diseases "1,2,3"), type "2" the over-65 choice.
 */
public class ChronicAlternative implements Serializable {
    private String type;
    private String choose;
    private String chronicdisease;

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

    public String getChronicdisease() {
        return chronicdisease;
    }

    public void setChronicdisease(String chronicdisease) {
        this.chronicdisease = chronicdisease;
    }
}
