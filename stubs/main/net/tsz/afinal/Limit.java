package net.tsz.afinal;

/*
 * Stand-in for the afinal library's Limit (afinal is not served): the most rows a FinalDb query
 * returns (SQL LIMIT ?).
 */
public class Limit {
    private int size;

    public Limit(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
