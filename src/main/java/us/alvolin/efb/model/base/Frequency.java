/*
 * Plain holder of three strings copied as given; nothing parses freq, so it keeps the text form it
 * was stored in.
 */
package us.alvolin.efb.model.base;

/**
 * Airport frequency: type (e.g. ASOS, TWR), frequency and its use or remark.
 */
public class Frequency {
    String freq;
    String type;
    String use;

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }
}
