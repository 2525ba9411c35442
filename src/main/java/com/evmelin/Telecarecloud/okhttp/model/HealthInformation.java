/*
 * Plain holder for an information item's name and int id, with no parent class.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class HealthInformation {
    private String InformationName;
    /**
     * Being an int, it reads 0 until set and is never null.
     */
    private int Informationld;


    public String getInformationName(){
        return InformationName;
    }

    public void setInformationName(String value){
        this.InformationName = value;
    }


    public int getInformationld(){
        return Informationld;
    }

    public void setInformationld(int value){
        this.Informationld = value;
    }
}
