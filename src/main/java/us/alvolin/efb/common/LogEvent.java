/*
 * Holds one stored log record as a plain bean: an integer id, level, code, message, stack text and
 * an event timestamp. The fields are package-private and have setters for filling a record, but
 * only the id also has a getter.
 */
package us.alvolin.efb.common;

/**
 * One log record of the logs table of exceptions.sqlite, as Logger stores and posts it.
 */
public class LogEvent {
    int id;
    String level;
    String code;
    String msg;
    String stack;
    long event_ts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setEvent_ts(long event_ts) {
        this.event_ts = event_ts;
    }
}
