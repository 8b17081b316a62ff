// Stand-in for fetch2 Download (the Fetch download library is not served here): a snapshot of one download's state.
package com.tonyodev.fetch2;

public class Download {
    final Request request;
    final long created;
    Status status = Status.NONE;
    Error error = Error.NONE;
    long downloaded;
    long total = -1;

    Download(Request request, long created) {
        this.request = request;
        this.created = created;
    }

    Download copy() {
        Download copy = new Download(request, created);
        copy.status = status;
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        return copy;
    }

    public int getId() {
        return request.getId();
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    /** Percent done, -1 while the size is unknown. */
    public int getProgress() {
        if (status == Status.COMPLETED) {
            return 100;
        }
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    public long getCreated() {
        return created;
    }
}
